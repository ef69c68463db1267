package com.evdevex.charts;

/**
 * Line series that steps from one point to the next: one StepLineSegment per pair of
 * neighbouring points.
 */
public class StepLineSeries extends XyDataSeries {

    @Override
    protected void createSegments() {
        double[] xValues = getXValues();
        double[] yValues = getYValues();
        boolean indexed = isIndexed() || xValues == null;
        for (int i = 0; i < mDataCount - 1; i++) {
            StepLineSegment segment = (StepLineSegment) createSegment();
            segment.mStepLineSeries = this;
            segment.setData(new double[]{indexed ? i : xValues[i], yValues[i], indexed ? i + 1 : xValues[i + 1], yValues[i + 1]});
            mChartSegments.add(segment);
        }
    }

    @Override
    protected ChartSegment createSegment() {
        return new StepLineSegment();
    }
}
