package com.evdevex.charts;

import android.graphics.Color;

import com.evdevex.charts.enums.EdgeLabelsVisibilityMode;

import java.math.BigDecimal;
import java.util.ArrayList;

public abstract class RangeAxisBase extends ChartAxis {

    /**
     * To set the range axis major gridlines, minor gridlines and ticklines.
     */

    private boolean mShowMinorGridLines = true;

    /**
     * Number of minor ticks drawn between two major ticks; zero or less disables them.
     */
    int mMinorTicksPerInterval;

    /**
     * To set the label visibility at left and right edges.
     */

    EdgeLabelsVisibilityMode mEdgeLabelsVisibilityMode = EdgeLabelsVisibilityMode.Default;

    /**
     * To set the stroke color, stroke width for MinorGridLines.
     * You can also set the line styles for MinorGridLines, stoke color.
     */

    ChartLineStyle mMinorGridLineStyle;

    /**
     * To set the stroke color, stroke width and tick size for MinorTicks.
     * You can also set the ticksize, line styles for MinorTicks stoke color.
     */

    ChartAxisTickStyle mMinorTickStyle;

    /**
     * Rebuilt from scratch on every label pass.
     */
    final ArrayList<Double> mSmallTickPoints = new ArrayList<Double>();

    protected RangeAxisBase() {
        super();

        mMinorGridLineStyle = new ChartLineStyle();
        mMinorGridLineStyle.valueChangedListener = this;
        mMinorGridLineStyle.setStrokeColor(Color.rgb(184, 184, 184));
        mMinorGridLineStyle.setStrokeWidth(0.3f);
        mMinorGridLineStyle.getPaint().setAntiAlias(true);

        mMinorTickStyle = new ChartAxisTickStyle();
        mMinorTickStyle.setTickSize(4);

        mMinorTickStyle.valueChangedListener = this;
    }

    boolean canDrawMinorGridLines() {
        return mShowMinorGridLines && mMinorGridLineStyle.canDraw();
    }

    public void setMinorTicksPerInterval(int minorTickCount) {
        if (mMinorTicksPerInterval == minorTickCount)
            return;

        mMinorTicksPerInterval = minorTickCount;
        mSmallTickRequired = minorTickCount > 0;
        layoutAxis();
    }

    public void setShowMinorGridLines(boolean showMinorGridlines) {
        if (mShowMinorGridLines == showMinorGridlines)
            return;

        mShowMinorGridLines = showMinorGridlines;
        layoutAxis();
    }

    public void setEdgeLabelsVisibilityMode(EdgeLabelsVisibilityMode edgeLabelsVisibility) {
        if (mEdgeLabelsVisibilityMode == edgeLabelsVisibility)
            return;
        mEdgeLabelsVisibilityMode = edgeLabelsVisibility;
        layoutAxis();
    }

    @Override
    protected void generateVisibleLabels() {
        double interval, start;
        mSmallTickPoints.clear();
        interval = mVisibleInterval;

        // Default: Round to the main interval;
        start = mVisibleRange.mStart - (mVisibleRange.mStart % mVisibleInterval);

        // In these modes the first label sits exactly on the visible start. The Visible mode
        // applies only when the axis is not zoomed.
        if (getEdgeLabelsVisibilityMode() == EdgeLabelsVisibilityMode.AlwaysVisible ||
                (getEdgeLabelsVisibilityMode() == EdgeLabelsVisibilityMode.Visible && mZoomFactor == 1)) {
            start = mVisibleRange.mStart;
        }

        // BigDecimal addition keeps steps such as 0.1 + 0.2 at 0.3 instead of 0.30000000000000004.
        // The infinity check stops the loop once the value overflows.
        for (double i = start; (i <= mVisibleRange.mEnd) && !Double.isInfinite(i); i = BigDecimal.valueOf(i).add(BigDecimal.valueOf(interval)).doubleValue()) {
            if (mVisibleRange.inside(i)) {
                mVisibleLabels.add(new ChartAxisLabel(i, getLabelContent(i)));
                tickPositions.add(i);
            }
            // Minor ticks are added even when the major value is outside the range, so a partial
            // first interval still gets its ticks.
            if (mMinorTicksPerInterval > 0)
                addSmallTicksPoint(i, interval);
        }

        //Add the last label/tick if the edge label visibility is in Visible or Always mode
        if (mVisibleLabels.size() > 0 &&
                (mVisibleLabels.get(mVisibleLabels.size() - 1).getPosition() != mVisibleRange.mEnd) && (getEdgeLabelsVisibilityMode() == EdgeLabelsVisibilityMode.AlwaysVisible ||
                        (getEdgeLabelsVisibilityMode() == EdgeLabelsVisibilityMode.Visible && mZoomFactor == 1)
                                && (mVisibleLabels.get(mVisibleLabels.size() - 1).getPosition() < mVisibleRange.mEnd))) {
            // Puts a final label and tick exactly on the visible end for the edge visibility
            // modes.
            mVisibleLabels.add(new ChartAxisLabel(mVisibleRange.mEnd, getLabelContent(mVisibleRange.mEnd)));
            tickPositions.add(mVisibleRange.mEnd);
        }
    }

    protected void addSmallTicksPoint(double i, double interval) {
        // With interval 10 and 4 minor ticks, smallInterval is 2, giving ticks at i+2, i+4, i+6
        // and i+8. Rounding to two decimals stops drift such as 9.9999 from adding a tick on the
        // next major value.
        double smallInterval = interval / (mMinorTicksPerInterval + 1);
        double end = mVisibleRange.mEnd;
        double sMax = i + interval;
        for (double j = i + smallInterval; Math.round(j * 100) / 100.0d < sMax && j <= end; j = j + smallInterval) {
            if (mVisibleRange.inside(j)) {
                mSmallTickPoints.add(j);
            }
        }
    }

    @Override
    public float valueToPolarCoefficient(double value) {
        // Maps the visible start to 0 and the end to 1; with start 0 and delta 50, the value 25
        // gives 0.5.
        return (float) ((value - mVisibleRange.mStart) / (mVisibleRange.mDelta * 1f));
    }

    /**
     * return EdgeLabelsVisibilityMode which used to set the label visibility at left and right edges
     *
     * @return EdgeLabelsVisibilityMode
     */
    public EdgeLabelsVisibilityMode getEdgeLabelsVisibilityMode() {
        return mEdgeLabelsVisibilityMode;
    }

    public ChartLineStyle getMinorGridLineStyle() {
        return mMinorGridLineStyle;
    }

    public ChartAxisTickStyle getMinorTickStyle() {
        return mMinorTickStyle;
    }

    /**
     * Gets the number of minor ticks drawn between two major ticks.
     *
     * @return int MinorTicksPerInterval
     */
    public int getMinorTicksPerInterval() {
        return mMinorTicksPerInterval;
    }

    /**
     * Returns whether minor gridlines are to be drawn.
     *
     * @return boolean ShowMinorGridLines
     * @see com.evdevex.charts.RangeAxisBase#getMinorTicksPerInterval
     */
    public boolean getShowMinorGridLines() {
        return mShowMinorGridLines;
    }
}
