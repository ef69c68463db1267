package com.evdevex.charts;

/**
 * Line series drawn as a natural cubic spline through its points: one SplineSegment, a cubic
 * Bezier curve, per pair of neighbouring points.
 */
public class SplineSeries extends XyDataSeries {

    @Override
    protected void createSegments() {
        double[] xValues = getXValues();
        double[] yValues = getYValues();
        int count = mDataCount;
        double[] x = new double[count];
        for (int i = 0; i < count; i++)
            x[i] = (isIndexed() || xValues == null) ? i : xValues[i];
        double[] secondDerivatives = naturalSpline(x, yValues, count);
        for (int i = 0; i < count - 1; i++) {
            // The Bezier control points of the cubic between two points sit a third of the way
            // along, corrected by the second derivatives at both ends.
            double dx = x[i + 1] - x[i];
            double controlX1 = x[i] + dx / 3;
            double controlY1 = yValues[i] + (yValues[i + 1] - yValues[i]) / 3
                    - dx * dx * (2 * secondDerivatives[i] + secondDerivatives[i + 1]) / 18;
            double controlX2 = x[i] + 2 * dx / 3;
            double controlY2 = yValues[i] + 2 * (yValues[i + 1] - yValues[i]) / 3
                    - dx * dx * (secondDerivatives[i] + 2 * secondDerivatives[i + 1]) / 18;
            SplineSegment segment = (SplineSegment) createSegment();
            segment.mSeries = this;
            segment.setData(x[i], yValues[i], controlX1, controlY1, controlX2, controlY2, x[i + 1], yValues[i + 1]);
            mChartSegments.add(segment);
        }
    }

    /**
     * Second derivatives of the natural spline (zero at both ends), solved with the tridiagonal
     * algorithm.
     */
    private static double[] naturalSpline(double[] x, double[] y, int count) {
        double[] result = new double[count];
        double[] u = new double[count];
        for (int i = 1; i < count - 1; i++) {
            double sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
            double p = sig * result[i - 1] + 2;
            result[i] = (sig - 1) / p;
            u[i] = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
            u[i] = (6 * u[i] / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p;
        }
        if (count > 0)
            result[count - 1] = 0;
        for (int k = count - 2; k >= 0; k--)
            result[k] = result[k] * result[k + 1] + u[k];
        return result;
    }

    @Override
    protected ChartSegment createSegment() {
        return new SplineSegment();
    }
}
