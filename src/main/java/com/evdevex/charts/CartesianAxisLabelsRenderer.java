package com.evdevex.charts;

import android.graphics.Canvas;

import com.evdevex.charts.enums.Orientation;

/**
 * Measures and draws the labels of one cartesian axis through the label layout that fits the
 * axis orientation.
 */
class CartesianAxisLabelsRenderer implements LayoutCalculator {

    ChartAxis mAxis;

    /**
     * Vertical or horizontal, matching the orientation of the axis at the last measure.
     */
    AxisLabelLayout mLabelLayout;

    /**
     * The size of the label box from the last measure.
     */
    Size mDesiredSize = Size.EMPTY;

    CartesianAxisLabelsRenderer(ChartAxis axis) {
        mAxis = axis;
    }

    @Override
    public Size measure(Size availableSize) {
        // The orientation of an axis can change when it moves to the other role, so the layout is
        // replaced whenever it no longer fits.
        if (mAxis.mOrientation == Orientation.Horizontal) {
            if (!(mLabelLayout instanceof HorizontalLabelLayout)) {
                mLabelLayout = new HorizontalLabelLayout(mAxis);
            }
        } else if (!(mLabelLayout instanceof VerticalLabelLayout)) {
            mLabelLayout = new VerticalLabelLayout(mAxis);
        }
        mDesiredSize = mLabelLayout.measure(availableSize);
        return mDesiredSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mLabelLayout != null) {
            mLabelLayout.onDraw(canvas, mDesiredSize);
        }
    }
}
