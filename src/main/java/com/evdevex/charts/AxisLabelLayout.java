package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.evdevex.charts.enums.AxisElementPosition;
import com.evdevex.charts.enums.AxisLabelsIntersectAction;
import com.evdevex.charts.enums.Orientation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the axis label layouts. It measures every visible label of the axis, and the
 * subclasses place the measured boxes along the axis and draw them.
 */
abstract class AxisLabelLayout {

    /**
     * The axis whose visible labels are laid out.
     */
    ChartAxis mAxis;

    /**
     * The box of each label: its text size plus the label margins.
     */
    List<Size> mDesiredSize;

    /**
     * The box of each label after rotation by the axis label rotation angle.
     */
    List<Size> mComputedSize;

    /**
     * True when the axis labels are rotated.
     */
    boolean mNeedToRotate;

    /**
     * The label boxes of each row (or column) keyed by label index.
     */
    ArrayList<LinkedHashMap<Integer, RectF>> mRectByRowsAndCols;

    /**
     * The union of the boxes of the shown labels, from the last layoutElements.
     */
    RectF mBounds = new RectF();

    /**
     * The label margins in pixels.
     */
    float marginLeft, marginTop, marginRight, marginBottom;

    AxisLabelLayout(ChartAxis axis) {
        mAxis = axis;
        mDesiredSize = new ArrayList<>();
        mComputedSize = new ArrayList<>();
    }

    /**
     * Measures every visible label. The result is the space the labels need across the axis;
     * subclasses refine it once the boxes are placed.
     */
    Size measure(Size availableSize) {
        ChartAxisLabelStyle labelStyle = mAxis.mLabelStyle;
        marginLeft = labelStyle.getMarginLeft() * SfChart.DENSITY;
        marginTop = labelStyle.getMarginTop() * SfChart.DENSITY;
        marginRight = labelStyle.getMarginRight() * SfChart.DENSITY;
        marginBottom = labelStyle.getMarginBottom() * SfChart.DENSITY;

        float angle = mAxis.labelRotationAngle % 360;
        mNeedToRotate = angle != 0;

        mDesiredSize.clear();
        mComputedSize.clear();
        float maxWidth = 0, maxHeight = 0;
        for (ChartAxis.ChartAxisLabel label : mAxis.mVisibleLabels) {
            Size textSize = labelStyle.measureAxisLabel(label.labelContent.toString());
            Size desiredSize = new Size(textSize.mWidth + marginLeft + marginRight,
                    textSize.mHeight + marginTop + marginBottom);
            Size computedSize = mNeedToRotate ? getRotatedSize(angle, desiredSize) : desiredSize;
            mDesiredSize.add(desiredSize);
            mComputedSize.add(computedSize);
            maxWidth = Math.max(maxWidth, computedSize.mWidth);
            maxHeight = Math.max(maxHeight, computedSize.mHeight);
        }
        return mAxis.mOrientation == Orientation.Horizontal ? new Size(availableSize.mWidth, maxHeight)
                : new Size(maxWidth, availableSize.mHeight);
    }

    /**
     * Hides labels that overlap the previous visible label of their row when the axis asks for
     * it, and returns the extent of all rows across the axis.
     */
    protected float layoutElements() {
        boolean horizontal = mAxis.mOrientation == Orientation.Horizontal;
        float extent = 0;
        mBounds.setEmpty();
        for (LinkedHashMap<Integer, RectF> row : mRectByRowsAndCols) {
            RectF previous = null;
            float rowExtent = 0;
            for (Map.Entry<Integer, RectF> entry : row.entrySet()) {
                RectF rect = entry.getValue();
                ChartAxis.ChartAxisLabel label = mAxis.mVisibleLabels.get(entry.getKey());
                if (!label.isVisible) {
                    continue;
                }
                if (mAxis.mLabelsIntersectAction == AxisLabelsIntersectAction.Hide && previous != null
                        && RectF.intersects(previous, rect)) {
                    label.isVisible = false;
                    continue;
                }
                previous = rect;
                mBounds.union(rect);
                rowExtent = Math.max(rowExtent, horizontal ? rect.height() : rect.width());
            }
            extent += rowExtent;
        }
        return extent;
    }

    /**
     * Draws the labels inside a box of the given size.
     */
    protected abstract void onDraw(Canvas canvas, Size size);

    /**
     * Fills and strokes a label box whose top left corner is at x, y.
     */
    void drawLabelBackground(Canvas canvas, float x, float y, Size size) {
        ChartAxisLabelStyle labelStyle = mAxis.mLabelStyle;
        canvas.drawRect(x, y, x + size.mWidth, y + size.mHeight, labelStyle.getBackgroundPaint());
        if (labelStyle.getStrokePaint().getStrokeWidth() > 0) {
            canvas.drawRect(x, y, x + size.mWidth, y + size.mHeight, labelStyle.getStrokePaint());
        }
    }

    /**
     * Labels grow away from the plot area. They run to the opposed side when the axis is opposed,
     * or when its labels sit inside, but not both.
     */
    boolean isOpposed() {
        boolean inside = mAxis.mLabelStyle.labelsPosition == AxisElementPosition.Inside;
        return mAxis.isOpposedPosition() != inside;
    }

    /**
     * The bounding box of a box of the given size rotated by angle degrees. A 40x10 box at 90
     * degrees gives 10x40.
     */
    static Size getRotatedSize(float angle, Size size) {
        double radians = Math.toRadians(angle);
        double cos = Math.abs(Math.cos(radians));
        double sin = Math.abs(Math.sin(radians));
        float width = (float) (size.mWidth * cos + size.mHeight * sin);
        float height = (float) (size.mWidth * sin + size.mHeight * cos);
        return new Size(width, height);
    }
}
