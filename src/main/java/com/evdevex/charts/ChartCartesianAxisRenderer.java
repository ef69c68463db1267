package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.evdevex.charts.enums.AxisElementPosition;
import com.evdevex.charts.enums.Orientation;

import java.util.ArrayList;

/**
 * Lays out and draws one cartesian axis inside its arrange rect. Starting at the plot edge and
 * moving outward, it stacks the boxes of its layout calculators (the elements, then the labels)
 * and the axis title. Labels placed inside are drawn on the plot side and take no thickness.
 */
class ChartCartesianAxisRenderer {

    ChartAxis mAxis;

    /**
     * The calculators of the axis. The elements box lies at the line, and the others stack
     * outward beyond it in list order.
     */
    ArrayList<LayoutCalculator> mLayoutCalculators;

    /**
     * The size of each calculator from the last measure, in list order.
     */
    private final ArrayList<Size> mDesiredSizes = new ArrayList<>();

    /**
     * The measured title box, before the rotation of a vertical title.
     */
    private Size mTitleSize = Size.EMPTY;

    ChartCartesianAxisRenderer(ChartAxis axis) {
        mAxis = axis;
        mLayoutCalculators = new ArrayList<>();
    }

    /**
     * Measures every calculator and the title, and returns the axis size: the available length
     * along the axis and the sum of the stacked thicknesses across it.
     */
    Size computeSize(Size availableSize) {
        boolean horizontal = mAxis.mOrientation == Orientation.Horizontal;
        float thickness = measureCalculators(availableSize);

        mTitleSize = Size.EMPTY;
        String title = getTitleText();
        if (title != null && title.length() > 0) {
            mTitleSize = mAxis.mTitle.measureLabel(title);
            // A vertical title is rotated, so its height lies across the axis either way.
            thickness += mTitleSize.mHeight;
        }

        return horizontal ? new Size(availableSize.mWidth, thickness) : new Size(thickness, availableSize.mHeight);
    }

    /**
     * Measures the calculators again at the final size of the axis, so the labels are placed
     * along its real length.
     */
    void layout(Size finalSize) {
        measureCalculators(finalSize);
    }

    private float measureCalculators(Size size) {
        boolean horizontal = mAxis.mOrientation == Orientation.Horizontal;
        float thickness = 0;
        mDesiredSizes.clear();
        for (LayoutCalculator calculator : mLayoutCalculators) {
            Size desiredSize = calculator.measure(size);
            mDesiredSizes.add(desiredSize);
            if (!isInside(calculator)) {
                thickness += horizontal ? desiredSize.mHeight : desiredSize.mWidth;
            }
        }
        return thickness;
    }

    private boolean isInside(LayoutCalculator calculator) {
        return calculator instanceof CartesianAxisLabelsRenderer && mAxis.mLabelStyle.labelsPosition == AxisElementPosition.Inside;
    }

    private String getTitleText() {
        return mAxis.mTitle == null ? null : mAxis.mTitle.getText();
    }

    void onDraw(Canvas canvas) {
        RectF arrangeRect = mAxis.mArrangeRect;
        if (arrangeRect == null) {
            return;
        }
        boolean horizontal = mAxis.mOrientation == Orientation.Horizontal;
        float thickness = horizontal ? arrangeRect.height() : arrangeRect.width();
        // The plot edge is the top of a bottom axis, the bottom of a top axis, the right of a left
        // axis and the left of a right axis.
        boolean innerAtStart = horizontal != mAxis.isOpposedPosition();
        float direction = innerAtStart ? 1 : -1;
        // The labels keep the axis line offset from the line, beyond the ticks of the elements
        // box, which comes after them in the list.
        float cursor = (innerAtStart ? 0 : thickness) + direction * mAxis.axisLineOffset;
        for (int i = 0; i < mLayoutCalculators.size() && i < mDesiredSizes.size(); i++) {
            if (mLayoutCalculators.get(i) instanceof CartesianAxisElementRenderer) {
                cursor += direction * (horizontal ? mDesiredSizes.get(i).mHeight : mDesiredSizes.get(i).mWidth);
            }
        }

        canvas.save();
        canvas.translate(arrangeRect.left, arrangeRect.top);
        for (int i = 0; i < mLayoutCalculators.size() && i < mDesiredSizes.size(); i++) {
            LayoutCalculator calculator = mLayoutCalculators.get(i);
            Size size = mDesiredSizes.get(i);
            float extent = horizontal ? size.mHeight : size.mWidth;
            float start;
            if (isInside(calculator)) {
                // Inside labels lie against the line on the plot side.
                start = innerAtStart ? -extent : thickness;
            } else if (calculator instanceof CartesianAxisElementRenderer) {
                // The elements box starts at the line itself.
                float line = innerAtStart ? 0 : thickness;
                start = innerAtStart ? line : line - extent;
            } else {
                start = innerAtStart ? cursor : cursor - extent;
                cursor += direction * extent;
            }
            canvas.save();
            if (horizontal) {
                canvas.translate(0, start);
            } else {
                canvas.translate(start, 0);
            }
            calculator.onDraw(canvas);
            canvas.restore();
        }

        String title = getTitleText();
        if (title != null && title.length() > 0 && mTitleSize.mHeight > 0) {
            float center = cursor + direction * mTitleSize.mHeight / 2;
            if (horizontal) {
                mAxis.mTitle.drawLabel(canvas, title, arrangeRect.width() / 2, center);
            } else {
                float y = arrangeRect.height() / 2;
                canvas.save();
                // A left title reads upward and a right title reads downward.
                canvas.rotate(mAxis.isOpposedPosition() ? 90 : -90, center, y);
                mAxis.mTitle.drawLabel(canvas, title, center, y);
                canvas.restore();
            }
        }
        canvas.restore();
    }
}
