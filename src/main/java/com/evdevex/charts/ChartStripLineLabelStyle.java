package com.evdevex.charts;

import com.evdevex.charts.enums.ChartLabelAlignment;

/**
 * This class is used to customize the appearance of the ChartStripLine text. It is used to style the ChartStripLine by using the tools like color, font family,
 * font style, font size and font weight.
 */
public class ChartStripLineLabelStyle extends ChartLabelStyle {

    /**
     * Stores the angle of the stripline text.
     */
    float mAngle;

    /**
     * Stores the owner axis.
     */
    ChartAxis mAxis;

    /**
     * Stores the label alignment of the stripline text.
     */
    ChartLabelAlignment mHorizontalLabelAlignment = ChartLabelAlignment.Center;

    /**
     * Stores the label alignment of the stripline text.
     */
    ChartLabelAlignment mVerticalLabelAlignment = ChartLabelAlignment.Center;

    /**
     * Initializes a new instance of ChartStripLineLabelStyle class.
     */
    public ChartStripLineLabelStyle() {
    }

    /**
     * Sets the angle of the stripline text.
     *
     * @param value The angle value to be set.
     */
    public void setAngle(float value) {
        // An unchanged angle returns early, so setting the same value never forces the strip lines
        // to redraw.
        if (mAngle == value) {
            return;
        }
        mAngle = value;
        // Until the style is attached to an axis, the angle is only stored and no redraw is
        // requested.
        if (mAxis != null) {
            // This renderer draws the strip lines of every axis, so the whole layer is
            // invalidated, not just this line.
            mAxis.mSfChart.mChartStripLinesRenderer.invalidate();
        }
    }

    /**
     * Sets the alignment behavior of the stripline text.
     *
     * @param value The ChartLabelAlignment value.
     */
    public void setHorizontalLabelAlignment(ChartLabelAlignment value) {
        // Same rule as setAngle: an equal value is a no-op, and a redraw is requested only once
        // mAxis is set.
        if (mHorizontalLabelAlignment == value) return;
        mHorizontalLabelAlignment = value;
        if (mAxis != null) {
            mAxis.mSfChart.mChartStripLinesRenderer.invalidate();
        }
    }

    /**
     * Sets the alignment behavior of the stripline text.
     *
     * @param value The ChartLabelAlignment value.
     */
    public void setVerticalLabelAlignment(ChartLabelAlignment value) {
        // Same rule as setAngle: an equal value is a no-op, and a redraw is requested only once
        // mAxis is set.
        if (mVerticalLabelAlignment == value) return;
        mVerticalLabelAlignment = value;
        if (mAxis != null) {
            mAxis.mSfChart.mChartStripLinesRenderer.invalidate();
        }
    }

    /**
     * Gets the angle of the stripline text.
     *
     * @return The angle of the stripline text.
     */
    public float getAngle() {
        return mAngle;
    }

    /**
     * Gets the alignment behavior of the stripline text.
     *
     * @return The ChartLabelAlignment value.
     */
    public ChartLabelAlignment getHorizontalLabelAlignment() {
        return mHorizontalLabelAlignment;
    }

    /**
     * Gets the alignment behavior of the stripline text.
     *
     * @return The ChartLabelAlignment value.
     */
    public ChartLabelAlignment getVerticalLabelAlignment() {
        return mVerticalLabelAlignment;
    }

}
