package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import com.evdevex.charts.enums.Visibility;

import java.util.ArrayList;
import java.util.List;

/**
 * The <code>ExponentialMovingAverageIndicator</code> class is used to calculate Moving Average indicator to the
 * financial series and enable the indicator for series by using the <code>indicators</code> property.
 */
public class ExponentialMovingAverageIndicator extends FinancialTechnicalIndicator {

    private int mSignalLineColor = Color.BLUE;

    /**
     * The <code>mPeriod</code> field holds the interval time (day, month, year) which is to be taken for calculating moving average value.
     */
    private int mPeriod = 50;

    /**
     * Sets the interval time to calculate the moving average value.
     *
     * @param period the period
     */
    public void setPeriod(int period) {
        if (mPeriod == period)
            return;
        this.mPeriod = period;
        // Clearing the flag forces generatePoints to run again with the new period.
        mPointsGenerated = false;
        updateArea();
    }

    /**
     * Sets the line color of the moving average value.
     *
     * @param color the signal line color
     */
    public void setSignalLineColor(int color) {
        if (mSignalLineColor == color)
            return;

        this.mSignalLineColor = color;

        // A repaint is requested only once the indicator is attached to a chart.
        if (sfChart != null)
            sfChart.mTechnicalIndicatorRenderer.invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    double getDataPoint(int index) {
        // A period of 0 or less is treated as 1. The first period - 1 data indices have no EMA
        // value. For example, with period 3, index 2 maps to yPoints[0] and index 1 gives NaN.
        int period = mPeriod <= 0 ? 1 : mPeriod;
        index = index - period + 1;

        if (index >= 0) {
            return yPoints.get(index);
        } else {
            return Double.NaN;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void generatePoints() {
        super.generatePoints();
        if (mChartDataManager == null)
            return;
        path = new Path();

        final double[] xValues = mChartDataManager.xValues;
        final List<Double> closeValues = new ArrayList<>();
        final List<Double> emaValues = new ArrayList<>();

        xPoints = new ArrayList<>();
        yPoints = new ArrayList<>();
        int period = mPeriod <= 0 ? 1 : mPeriod;
        // This is the smoothing factor; for example, period 9 gives k = 0.2.
        double k = 2.0 / (period + 1);
        double closeSum = 0;

        // The seed is the simple average of the first period closes, with NaN counted as 0. This
        // reads at most the first period entries of closeValues, never past mDataCount.
        for (int i = 0; i < period && i < mDataCount; i++) {
            double closePoint = mChartDataManager.closeValues[i];
            closeValues.add((Double.isNaN(closePoint) ? 0 : closePoint));
            closeSum += closeValues.get(i);
        }

        emaValues.add(closeSum / period);

        for (int i = period; i < mDataCount; i++) {
            double closePoint = mChartDataManager.closeValues[i];
            closePoint = (Double.isNaN(closePoint)) ? 0 : closePoint;
            // emaValues holds the seed plus one entry per later point, so index i - period is the
            // previous EMA. For example, with k 0.2, previous 10 and close 15, the new EMA is 11.
            emaValues.add((closePoint - emaValues.get(i - period)) * k +
                    emaValues.get(i - period));
        }

        for (int i = 0; i < mDataCount; i++) {
            if (i >= period - 1) {
                int index = i - (period - 1);
                updateMinMax(xValues[i], emaValues.get(index));

                // The j-th EMA is plotted at the x of data point j + period - 1, where its window
                // ends.
                xPoints.add(xValues[i]);
                yPoints.add(emaValues.get(index));
            }
        }

        // The ranges are set only when there is more than one data point.
        if (mDataCount > 1) {
            mXRange = new DoubleRange(xAxisMin, xAxisMax);
            mYRange = new DoubleRange(yAxisMin, yAxisMax);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void onDraw(Canvas canvas) {
        if (getVisibility() != Visibility.Visible || mChartDataManager == null)
            return;

        super.onDraw(canvas);

        paint.setColor(mSignalLineColor);

        animateSeriesClipRect(canvas);

        canvas.drawPath(path, paint);
    }

    /**
     * Gets the interval time to calculate the moving average values.
     */
    public int getPeriod() {
        return mPeriod;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    int getPeriodValue() {
        return mPeriod;
    }

    /**
     * Gets the color of the moving average line.
     */
    public int getSignalLineColor() {
        return mSignalLineColor;
    }

    @Override
    public String toString() {
        return "EMA";
    }
}
