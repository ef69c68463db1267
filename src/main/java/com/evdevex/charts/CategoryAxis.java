package com.evdevex.charts;

import com.evdevex.charts.enums.LabelPlacement;

/**
 * An axis of categories. Each data point takes the whole-number position of its index, and the
 * labels show the x values of the points at those positions.
 */
public class CategoryAxis extends ChartAxis {

    /**
     * With labels between ticks, each category owns the span from half a position before to half
     * a position after it, so the range is widened by half a position at both ends.
     */
    LabelPlacement mLabelPlacement = LabelPlacement.BetweenTicks;

    public CategoryAxis() {
        super();
    }

    /**
     * Gets where the labels are placed relative to the ticks.
     *
     * @return LabelPlacement
     */
    public LabelPlacement getLabelPlacement() {
        return mLabelPlacement;
    }

    /**
     * Categories are whole positions, so the interval is a whole number of at least 1: the set
     * interval, or the nice interval for the available size rounded up.
     */
    @Override
    protected double calculateActualInterval(DoubleRange range, Size measureBounds) {
        if (!Double.isNaN(mInterval) && mInterval > 0) {
            return Math.max(1, Math.ceil(mInterval));
        }
        return Math.max(1, Math.ceil(calculateNiceInterval(range, measureBounds)));
    }

    @Override
    protected DoubleRange applyRangePadding(DoubleRange range, double interval) {
        // Polar charts keep the rounding of the base axis, since their categories go round the
        // circle.
        if (mSfChart.getSeries().size() > 0 && mSfChart.mSeries.get(0) instanceof PolarSeries) {
            return super.applyRangePadding(range, interval);
        }
        if (mLabelPlacement == LabelPlacement.BetweenTicks) {
            return new DoubleRange(range.mStart - 0.5, range.mEnd + 0.5);
        }
        return range;
    }

    /**
     * The label of a position is the x value of the point at that index in the first visible
     * series that uses this axis and has such a point. Positions without a point get the number.
     */
    @Override
    protected Object getLabelContent(double position) {
        int index = (int) Math.round(position);
        for (ChartSeries series : mSfChart.mVisibleSeries) {
            if (((AxisBase) series).getActualXAxis() == this && index >= 0 && index < series.mDataCount) {
                return String.valueOf(series.getActualXValues(index));
            }
        }
        return super.getLabelContent(position);
    }
}
