package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import com.evdevex.charts.enums.Visibility;

import java.util.ArrayList;
import java.util.List;

/**
 * Class {@link SimpleMovingAverageIndicator} used to create the simple moving average indicator points
 */

public class SimpleMovingAverageIndicator extends FinancialTechnicalIndicator {

    private int mPeriod = 50;
    private int mSignalLineColor = Color.BLUE;

    /**
     * Set the moving average smoothing period value. The default value is 50.
     * @param period period value
     */
    public void setPeriod(int period) {
        if (mPeriod == period)
            return;
        mPeriod = period;
        // The averages depend on the period, so the points must be rebuilt.
        mPointsGenerated = false;
        updateArea();
    }

    /**
     * Set the color to signal line. By default, the color is BLUE.
     * @param color Moving average signalline color.
     */
    public void setSignalLineColor(int color) {
        if (mSignalLineColor == color)
            return;
        this.mSignalLineColor = color;
        if (sfChart != null)
            sfChart.mTechnicalIndicatorRenderer.invalidate();
    }

    @Override
    double getDataPoint(int index) {
        // A non-positive period is treated as 1, matching generatePoints.
        int period = mPeriod <= 0 ? 1 : mPeriod;
        // yPoints[0] is the average ending at data index period - 1. With period 3, index 4 maps
        // to yPoints[2], and indices 0 and 1 give NaN.
        int pointIndex = (index - period) + 1;
        if (pointIndex >= 0)
            return yPoints.get(pointIndex);
        return Double.NaN;
    }

    @Override
    protected void generatePoints() {
        super.generatePoints();

        // With no data manager, the previous path and points are kept.
        if (mChartDataManager == null)
            return;

        path = new Path();
        double xValues[] = mChartDataManager.xValues;
        List<Double> closingPrice = new ArrayList<>();
        xPoints = new ArrayList<>();
        yPoints = new ArrayList<>();
        int period = (mPeriod > 0) ? mPeriod : 1;
        double xValue;
        int index = period - 1;
        // Get the closing price points.
        for (int i = 0; i < mDataCount; i++) {
            // A NaN close counts as 0 in the average.
            double yValue = !Double.isNaN(mChartDataManager.closeValues[i]) ? mChartDataManager.closeValues[i] : 0d;
            closingPrice.add(yValue);
        }
        int count = closingPrice.size();
        // Calculate the simple moving average values
        while (count >= period) {
            double sum = 0;
            for (int i = 0; i < period; i++) {
                sum += closingPrice.get(i);
            }
            double sma = sum / period;
            closingPrice.remove(0);
            count = closingPrice.size();
            // Each average is plotted at the x of its window's last point, starting at period - 1.
            xValue = xValues[index];
            updateMinMax(xValue, sma);
            xPoints.add(xValue);
            yPoints.add(sma);
            index++;
        }
        // The ranges are only replaced when there are at least two data points.
        if (mDataCount > 1) {
            mXRange = new DoubleRange(xAxisMin, xAxisMax);
            mYRange = new DoubleRange(yAxisMin, yAxisMax);
        }
    }

    @Override
    void onDraw(Canvas canvas) {
        if (getVisibility() == Visibility.Visible) {
            if (mChartDataManager == null)
                return;

            super.onDraw(canvas);
            paint.setColor(mSignalLineColor);
            animateSeriesClipRect(canvas);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Returns the moving average period value.
     * @return period
     */
    public int getPeriod() {
        return mPeriod;
    }

    @Override
    int getPeriodValue() {
        return mPeriod;
    }

    /**
     * Returns the moving average signal line color.
     * @return color
     */
    public int getSignalLineColor() {
        return mSignalLineColor;
    }

    /**
     * Returns the moving average indicator name.
     * @return SMA
     */
    @Override
    public String toString() {
        return "SMA";
    }
}
