package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evdevex.charts.enums.ChartLabelAlignment;
import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.enums.Visibility;

/**
 * A band across the series area that marks a range of an axis, from mActualStart over mWidth,
 * optionally repeated every mRepeatEvery until mActualRepeatUntil.
 */
public abstract class ChartStripLine {

    double mActualStart;
    double mWidth;
    double mRepeatEvery;
    double mActualRepeatUntil;
    ChartAxis mAxis;
    ChartStripLineLabelStyle mLabelStyle = new ChartStripLineLabelStyle();
    Visibility mVisibility = Visibility.Visible;
    /**
     * The label drawn in each band with the label style's alignment and angle; none when null.
     */
    String mText;
    private Paint mPaint;

    public ChartStripLine() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.LTGRAY);
    }

    public Visibility getVisibility() {
        return mVisibility;
    }

    /**
     * Sets the size of a band in axis units (calendar units of the width type on a date-time axis).
     */
    public void setWidth(double value) {
        if (mWidth == value)
            return;
        mWidth = value;
        invalidate();
    }

    /**
     * Sets the step at which the band repeats; 0 draws a single band.
     */
    public void setRepeatEvery(double value) {
        if (mRepeatEvery == value)
            return;
        mRepeatEvery = value;
        invalidate();
    }

    public void setText(String value) {
        mText = value;
        invalidate();
    }

    public ChartStripLineLabelStyle getLabelStyle() {
        return mLabelStyle;
    }

    /**
     * The repeat step in axis units, measured from the strip start.
     */
    abstract double getActualPeriodStrip();

    /**
     * The end value of a band that starts at the given value.
     */
    abstract double getActualWidth(double start);

    /**
     * Redraws the strip lines once the axis is on a chart.
     */
    void invalidate() {
        if (mAxis != null && mAxis.mSfChart != null)
            mAxis.mSfChart.mChartStripLinesRenderer.invalidate();
    }

    /**
     * Fills one band, or one band per repeat step while a band still starts before the repeat end.
     * A horizontal axis gives vertical bands over the full height; a vertical axis gives horizontal
     * bands over the full width.
     */
    void drawStripLines(Canvas canvas, ChartAxis axis, ChartStripLine stripLine) {
        double start = stripLine.mActualStart;
        if (Double.isNaN(start))
            return;
        double period = stripLine.mRepeatEvery > 0 ? stripLine.getActualPeriodStrip() : 0;
        do {
            float from = axis.valueToPoint(start);
            float to = axis.valueToPoint(stripLine.getActualWidth(start));
            RectF band = axis.mOrientation == Orientation.Horizontal
                    ? new RectF(Math.min(from, to), 0, Math.max(from, to), canvas.getHeight())
                    : new RectF(0, Math.min(from, to), canvas.getWidth(), Math.max(from, to));
            canvas.drawRect(band, mPaint);
            if (stripLine.mText != null)
                drawLabel(canvas, band);
            start += period;
        } while (period > 0 && start < stripLine.mActualRepeatUntil);
    }

    /**
     * Near puts the label at the band's left (top) edge, Far at its right (bottom) edge and Center
     * in the middle; the label then turns by the style's angle about its centre.
     */
    private void drawLabel(Canvas canvas, RectF band) {
        Size size = mLabelStyle.measureLabel(mText);
        float x = align(mLabelStyle.mHorizontalLabelAlignment, band.left, band.right, size.mWidth);
        float y = align(mLabelStyle.mVerticalLabelAlignment, band.top, band.bottom, size.mHeight);
        canvas.save();
        canvas.rotate(mLabelStyle.mAngle, x, y);
        mLabelStyle.drawBackground(canvas, x, y);
        mLabelStyle.drawLabel(canvas, mText, x, y);
        canvas.restore();
    }

    private static float align(ChartLabelAlignment alignment, float start, float end, float size) {
        if (alignment == ChartLabelAlignment.Near)
            return start + size / 2;
        if (alignment == ChartLabelAlignment.Far)
            return end - size / 2;
        return (start + end) / 2;
    }
}
