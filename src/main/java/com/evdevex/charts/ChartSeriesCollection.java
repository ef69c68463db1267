package com.evdevex.charts;

/**
 * The series of a chart. SfChart listens to it to add and remove the series views.
 */
public class ChartSeriesCollection extends ObservableArrayList<ChartSeries> {

    public ChartSeriesCollection() {
        super();
    }
}
