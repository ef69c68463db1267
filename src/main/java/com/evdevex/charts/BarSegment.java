package com.evdevex.charts;

/**
 * A bar of a stacking bar series. It is laid out and drawn like a column; the bar series is
 * transposed, so the column's x runs along the vertical axis.
 */
public class BarSegment extends ColumnSegment {

    StackingBarSeries barSeries;

    /**
     * barSeries must be set first; it becomes the series the column code reads its axes from.
     */
    @Override
    public void setData(double[] data) {
        columnSeries = barSeries;
        super.setData(data);
    }
}
