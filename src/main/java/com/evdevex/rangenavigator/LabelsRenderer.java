package com.evdevex.rangenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.evdevex.rangenavigator.enums.LabelAlignment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Draws one row of date labels of the range navigator: the minor row names the finest interval
 * that fits, the major row the next coarser one.
 */
class LabelsRenderer extends View {

    /**
     * Interval levels from the coarsest to the finest.
     */
    static final int[] INTERVAL_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    /**
     * Approximate length of one interval of each level, used only to choose the level.
     */
    static final double[] INTERVAL_MILLISECONDS = {365.25 * 86400000d, 30.44 * 86400000d, 86400000d, 3600000d, 60000d};
    /**
     * Steps tried per level; each divides the next coarser interval, so the labels stay aligned.
     */
    static final int[][] INTERVAL_STEPS = {{1}, {1, 3, 6}, {1}, {1, 3, 6, 12}, {1, 5, 15, 30}};
    static final String[] MINOR_FORMATS = {"yyyy", "MMM", "dd", "HH:mm", "HH:mm"};
    static final String[] MAJOR_FORMATS = {"yyyy", "MMMM yyyy", "dd MMM yyyy", "dd MMM yyyy HH:mm"};

    /**
     * The pixel width onto which mMinimum..mMaximum is mapped.
     */
    double mAvailableWidth;
    /**
     * Top and bottom of the label row, in the coordinates of the navigator.
     */
    float mRowTop;
    float mRowBottom;
    /**
     * The labels of the current layout, one per interval, in date order.
     */
    ArrayList<RangeNavigatorLabel> mLabels = new ArrayList<RangeNavigatorLabel>();
    ScaleStyle mScaleStyle;
    SfDateTimeRangeNavigator mDateTimeRangeNavigator;
    /**
     * True for the major row, which uses MAJOR_FORMATS.
     */
    boolean mIsMajor;

    public LabelsRenderer(Context context) {
        super(context);
    }

    /**
     * Height of the row: the taller of the plain and the selected text plus the plain top and
     * bottom margins.
     */
    float getRowHeight() {
        Paint.FontMetrics metrics = mScaleStyle.getLabelTextPaint().getFontMetrics();
        Paint.FontMetrics selectedMetrics = mScaleStyle.getSelectedLabelTextPaint().getFontMetrics();
        float textHeight = Math.max(metrics.descent - metrics.ascent, selectedMetrics.descent - selectedMetrics.ascent);
        return textHeight + mScaleStyle.getLabelMarginTop() + mScaleStyle.getLabelMarginBottom();
    }

    /**
     * Width of a label box holding the given text with the plain or the selected paint, whichever
     * is wider.
     */
    private float getLabelWidth(String text) {
        return Math.max(mScaleStyle.getLabelTextPaint().measureText(text) + mScaleStyle.getLabelMarginLeft() + mScaleStyle.getLabelMarginRight(),
                mScaleStyle.getSelectedLabelTextPaint().measureText(text) + mScaleStyle.getSelectedLabelMarginLeft() + mScaleStyle.getSelectedLabelMarginRight());
    }

    /**
     * Returns the finest level and step, as {level, step}, whose interval is at least as wide as
     * its label. Years step as far as needed. maximumLabelWidth is left at the width of the label
     * of the returned level.
     */
    int[] getFittingInterval() {
        double pixelsPerMillisecond = mAvailableWidth / (double) (mDateTimeRangeNavigator.mMaximum.getTime() - mDateTimeRangeNavigator.mMinimum.getTime());
        for (int level = INTERVAL_FIELDS.length - 1; level > 0; level--) {
            mScaleStyle.maximumLabelWidth = getLabelWidth(new SimpleDateFormat(MINOR_FORMATS[level]).format(mDateTimeRangeNavigator.mMinimum));
            for (int step : INTERVAL_STEPS[level]) {
                if (INTERVAL_MILLISECONDS[level] * step * pixelsPerMillisecond >= mScaleStyle.maximumLabelWidth) {
                    return new int[]{level, step};
                }
            }
        }
        mScaleStyle.maximumLabelWidth = getLabelWidth(new SimpleDateFormat(MINOR_FORMATS[0]).format(mDateTimeRangeNavigator.mMinimum));
        return new int[]{0, Math.max(1, (int) Math.ceil(mScaleStyle.maximumLabelWidth / (INTERVAL_MILLISECONDS[0] * pixelsPerMillisecond)))};
    }

    /**
     * Builds one label per interval of the level, stepping by the given number of intervals. The
     * first and last intervals are cut at mMinimum and mMaximum. A label overlapping the previous
     * visible one is hidden.
     */
    void updateLabels(int level, int step) {
        mLabels.clear();
        if (level < 0 || mAvailableWidth <= 0) {
            return;
        }
        long minimum = mDateTimeRangeNavigator.mMinimum.getTime();
        long maximum = mDateTimeRangeNavigator.mMaximum.getTime();
        SimpleDateFormat format = new SimpleDateFormat(mIsMajor ? MAJOR_FORMATS[level] : MINOR_FORMATS[level]);
        Paint textPaint = mScaleStyle.getLabelTextPaint();
        LabelAlignment alignment = mScaleStyle.getLabelAlignment();

        // Truncates the minimum to the start of its interval, e.g. 14 Mar 2020 10:30 becomes
        // 1 Mar 2020 00:00 for months.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minimum);
        for (int i = level + 1; i < INTERVAL_FIELDS.length; i++) {
            calendar.set(INTERVAL_FIELDS[i], calendar.getActualMinimum(INTERVAL_FIELDS[i]));
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (step > 1) {
            calendar.set(INTERVAL_FIELDS[level], calendar.get(INTERVAL_FIELDS[level]) / step * step);
        }

        float previousRight = Float.NEGATIVE_INFINITY;
        while (calendar.getTimeInMillis() < maximum) {
            long start = calendar.getTimeInMillis();
            calendar.add(INTERVAL_FIELDS[level], step);
            long end = calendar.getTimeInMillis();
            float startPosition = getPosition(Math.max(start, minimum));
            float endPosition = getPosition(Math.min(end, maximum));
            String text = format.format(new Date(start));
            float textWidth = textPaint.measureText(text);
            float labelPosition;
            if (alignment == LabelAlignment.LEFT) {
                labelPosition = startPosition + mScaleStyle.getLabelMarginLeft() + textWidth / 2;
            } else if (alignment == LabelAlignment.RIGHT) {
                labelPosition = endPosition - mScaleStyle.getLabelMarginRight() - textWidth / 2;
            } else {
                labelPosition = (startPosition + endPosition) / 2;
            }
            RangeNavigatorLabel label = new RangeNavigatorLabel(labelPosition, getPosition(start), text);
            float left = labelPosition - textWidth / 2 - mScaleStyle.getLabelMarginLeft();
            if (left < previousRight) {
                label.setIsVisible(false);
            } else {
                previousRight = labelPosition + textWidth / 2 + mScaleStyle.getLabelMarginRight();
            }
            mLabels.add(label);
        }
    }

    private float getPosition(long time) {
        return (float) ((time - mDateTimeRangeNavigator.mMinimum.getTime()) * (double) mAvailableWidth
                / (mDateTimeRangeNavigator.mMaximum.getTime() - mDateTimeRangeNavigator.mMinimum.getTime()));
    }

    /**
     * Labels between the two thumbs are drawn with the selected paints and margins.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mScaleStyle.mVisibility) {
            return;
        }
        ThumbRenderer thumbRenderer = mDateTimeRangeNavigator.mThumbRenderer;
        float rowCenter = (mRowTop + mRowBottom) / 2;
        for (RangeNavigatorLabel label : mLabels) {
            if (!label.isVisible()) {
                continue;
            }
            float position = (float) label.getLabelPosition();
            boolean isSelected = position >= thumbRenderer.mLeftThumbPosition && position <= thumbRenderer.mRightThumbPosition;
            Paint textPaint = isSelected ? mScaleStyle.getSelectedLabelTextPaint() : mScaleStyle.getLabelTextPaint();
            Paint backgroundPaint = isSelected ? mScaleStyle.getSelectedLabelBackgroundPaint() : mScaleStyle.getLabelBackgroundPaint();
            Paint strokePaint = isSelected ? mScaleStyle.getSelectedLabelStrokePaint() : mScaleStyle.getLabelStrokePaint();
            float marginLeft = isSelected ? mScaleStyle.getSelectedLabelMarginLeft() : mScaleStyle.getLabelMarginLeft();
            float marginRight = isSelected ? mScaleStyle.getSelectedLabelMarginRight() : mScaleStyle.getLabelMarginRight();
            float marginTop = isSelected ? mScaleStyle.getSelectedLabelMarginTop() : mScaleStyle.getLabelMarginTop();
            float marginBottom = isSelected ? mScaleStyle.getSelectedLabelMarginBottom() : mScaleStyle.getLabelMarginBottom();

            String text = String.valueOf(label.getLabelContent());
            float textWidth = textPaint.measureText(text);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float boxHeight = metrics.descent - metrics.ascent + marginTop + marginBottom;
            float boxTop = rowCenter - boxHeight / 2;
            float left = position - textWidth / 2 - marginLeft;
            float right = position + textWidth / 2 + marginRight;
            canvas.drawRect(left, boxTop, right, boxTop + boxHeight, backgroundPaint);
            canvas.drawRect(left, boxTop, right, boxTop + boxHeight, strokePaint);
            canvas.drawText(text, position - textWidth / 2, boxTop + marginTop - metrics.ascent, textPaint);
        }
    }
}
