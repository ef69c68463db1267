/*
 * Computes a triangular moving average over the data manager's close values and draws it as a line
 * in the signal color. generatePoints takes a simple moving average of the closes and fills its
 * leading entries with means of the closes so far. It then takes a second simple moving average of
 * that series with the same period, filling xPoints and yPoints and widening the axis ranges.
 * Changing the period clears mPointsGenerated, while changing the color only invalidates the
 * indicator renderer.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Path;

import com.evdevex.charts.enums.Visibility;

import java.util.ArrayList;

/**
 * A class that containing the properties, methods and events to configure the triangular moving average technical indicator.
 */
public class TriangularMovingAverageIndicator extends FinancialTechnicalIndicator {
    /**
     * A period of zero or below is read as 1 in generatePoints and getDataPoint, but both getters
     * return it unchanged.
     */
    private int mPeriod = 50;
    private int mSignalLineColor = 0xFF0000FF;
    ArrayList<Double> tmaValues;

    /**
     * Constructs the default triangular moving average
     */
    public TriangularMovingAverageIndicator() {
        super();
    }

    /**
     * The period used to generate the this triangular moving average.
     */
    public void setPeriod(int value) {
        if (mPeriod == value) {
            return;
        }
        mPeriod = value;
        // Marks the generated points as stale so they are computed again with the new period.
        mPointsGenerated = false;
        updateArea();
    }

    /**
     * The color of the signal line.
     */
    public void setSignalLineColor(int color) {
        if (mSignalLineColor == color) {
            return;
        }
        mSignalLineColor = color;
        // The color is only applied in onDraw, so a redraw is enough and nothing is recomputed.
        if (sfChart != null) {
            sfChart.mTechnicalIndicatorRenderer.invalidate();
        }
    }

    @Override
    double getDataPoint(int seriesIndex) {
        int period = mPeriod;
        if (period <= 0) {
            period = 1;
        }
        // The first average sits at series index period - 1, so yPoints[k] belongs to series index
        // k + period - 1. With period 3, series index 4 reads yPoints[2], and indices 0 and 1 give
        // NaN.
        int index = seriesIndex - period + 1;
        if (index >= 0) {
            return yPoints.get(index);
        } else {
            return Double.NaN;
        }
    }

    @Override
    protected void generatePoints() {
        super.generatePoints();

        if (mChartDataManager == null) {
            return;
        }

        path = new Path();
        double[] xValues = mChartDataManager.xValues;
        ArrayList<Double> closeValues = new ArrayList<>();
        ArrayList<Double> smaValues = new ArrayList<>();
        ArrayList<Double> sma_values = new ArrayList<>();
        tmaValues = new ArrayList<>();
        xPoints = new ArrayList<>();
        yPoints = new ArrayList<>();

        int period = (mPeriod > 0) ? mPeriod : 1;
        int seriesIndex = period - 1;

        if (period < 1) {
            return;
        }

        // Nothing is computed unless there are more points than the period, so a period equal to
        // the count leaves the lists empty.
        if (period < mDataCount) {
            for (int i = 0; i < mDataCount; i++) {
                // NaN closes count as zero in every average.
                double closePrice = (Double.isNaN(mChartDataManager.closeValues[i])) ? 0d : mChartDataManager.closeValues[i];
                closeValues.add(closePrice);
            }

            // The partial averages below read the first closes, which the window drops.
            ArrayList<Double> firstCloses = new ArrayList<>(closeValues);

            // Each pass averages the first period entries and then drops the head, giving count -
            // period + 1 full-window averages. For example, closes 1,2,3,4,5 with period 3 give
            // 2,3,4.
            for (int i = closeValues.size(); i >= period; i = closeValues.size()) {
                double sum = 0;
                for (int j = 0; j < period; j++) {
                    sum += closeValues.get(j);
                }
                smaValues.add(sum / period);
                closeValues.remove(0);
            }

            // Indices before the first full window get the mean of the closes up to them, so there
            // is one entry per data point. The example becomes 1,1.5,2,3,4.
            for (int i = 0; i < mDataCount; i++) {
                if (i < seriesIndex) {
                    double sum = 0;
                    for (int j = 0; j < i + 1; j++) {
                        sum += firstCloses.get(j);
                    }
                    sma_values.add(sum / (i + 1));
                } else {
                    sma_values.add(smaValues.get(i - seriesIndex));
                }
            }

            // The second pass averages sma_values with the same period. The example yields 1.5,
            // about 2.17 and 3, placed at x indices 2, 3 and 4.
            for (int i = sma_values.size(); i >= period; i = sma_values.size()) {
                double sum = 0;
                for (int j = 0; j < period; j++) {
                    sum += sma_values.get(j);
                }
                double value = sum / period;
                tmaValues.add(value);
                sma_values.remove(0);
                updateMinMax(xValues[seriesIndex], value);
                xPoints.add(xValues[seriesIndex]);
                yPoints.add(value);
                seriesIndex++;
            }
        }

        // The ranges are replaced only when there is more than one data point.
        if (mDataCount > 1) {
            mXRange = new DoubleRange(xAxisMin, xAxisMax);
            mYRange = new DoubleRange(yAxisMin, yAxisMax);
        }
    }

    @Override
    void onDraw(Canvas canvas) {
        if (getVisibility() != Visibility.Visible) {
            return;
        }

        if (mChartDataManager == null) {
            return;
        }

        super.onDraw(canvas);

        // The signal color is set on the paint, and the animated series clip is applied before the
        // path is drawn.
        paint.setColor(mSignalLineColor);
        animateSeriesClipRect(canvas);
        canvas.drawPath(path, paint);
    }

    /**
     * The period used to generate the this triangular moving average.
     */
    public int getPeriod() {
        return mPeriod;
    }

    @Override
    int getPeriodValue() {
        return mPeriod;
    }

    /**
     * The color of the signal line.
     */
    public int getSignalLineColor() {
        return mSignalLineColor;
    }

    @Override
    public String toString() {
        return "TMA";
    }

}
