package com.evdevex.charts;

/**
 * A series that is plotted against a pair of axes and reports its x and y ranges to them.
 */
public interface AxisBase {
    ChartAxis getActualXAxis();

    ChartAxis getActualYAxis();

    DoubleRange getXRange();

    DoubleRange getYRange();
}
