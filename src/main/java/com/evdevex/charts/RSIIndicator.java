package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * Renders the RSI Indicator
 */
public class RSIIndicator extends FinancialTechnicalIndicator
{
    /**
     * A period of 0 or less is treated as 1 when points are computed and indexed.
     */
    private int mPeriod = 14;
    // signal line color of the indicator
    private int mSignalLineColor = Color.BLUE;
    // upper line color of the indicator
    private int mUpperLineColor = Color.parseColor("#ff0000");
    // lower line color of the indicator
    private int mLowerLineColor = Color.parseColor("#008000");

    /**
     * Period is used to calculate the indicator points
     *
     * @param period used to calculate the indicator points
     */
    public void setPeriod(int period)
    {
        if (mPeriod == period)
        {
            return;
        }
        mPeriod = period;
        // Forces generatePoints to run again with the new period.
        mPointsGenerated = false;
        updateArea();
    }

    /**
     * Signal line color of the indicator
     *
     * @param signalLineColor color value
     */
    public void setSignalLineColor(int signalLineColor)
    {
        if (mSignalLineColor == signalLineColor)
        {
            return;
        }
        mSignalLineColor = signalLineColor;
        if (sfChart != null)
        {
            sfChart.mTechnicalIndicatorRenderer.invalidate();
        }
    }

    /**
     * Upper line color of the indicator
     *
     * @param upperLineColor color value
     */
    public void setUpperLineColor(int upperLineColor)
    {
        if (mUpperLineColor == upperLineColor)
        {
            return;
        }
        mUpperLineColor = upperLineColor;
        if (sfChart != null)
        {
            sfChart.mTechnicalIndicatorRenderer.invalidate();
        }
    }

    /**
     * Lower line color of the indicator
     *
     * @param lowerLineColor color value
     */
    public void setLowerLineColor(int lowerLineColor)
    {
        if (mLowerLineColor == lowerLineColor)
        {
            return;
        }
        mLowerLineColor = lowerLineColor;
        if (sfChart != null)
        {
            sfChart.mTechnicalIndicatorRenderer.invalidate();
        }
    }

    @Override
    double getDataPoint(int index)
    {
        // The first RSI value belongs to data index period, so yPoints is offset by it. With
        // period 14, data index 14 reads yPoints[0], and indices below 14 return NaN.
        int offset = mPeriod > 0 ? mPeriod : 1;
        index -= offset;
        if (index >= 0)
        {
            return yPoints.get(index);
        }

        return Double.NaN;
    }

    @Override
    protected void generatePoints()
    {
        super.generatePoints();
        path = new Path();
        // The range starts at 30..70 so it spans the two reference lines drawn in onDraw.
        yAxisMax = 70;
        yAxisMin = 30;
        double prevClose, gain, loss;
        ArrayList<Double> closeValues = new ArrayList<Double>();
        double averageGain, averageLoss;

        double[] xValues = mChartDataManager.xValues;
        xPoints = new ArrayList<Double>();
        yPoints = new ArrayList<Double>();

        averageGain = averageLoss = 0;
        int period = mPeriod > 0 ? mPeriod : 1;

        // NaN closes are taken as 0, which keeps the list aligned with xValues.
        for (int i = 0; i < mDataCount; i++)
        {
            double value = 0;
            if (!Double.isNaN(mChartDataManager.closeValues[i]))
            {
                value = mChartDataManager.closeValues[i];
            }
            closeValues.add(value);
        }

        // Needs more than period data points, because closeValues.get(period) throws otherwise.
        prevClose = closeValues.get(0);

        // Seed step: simple averages of the gains and losses over the first period changes. An
        // unchanged close adds to neither.
        for (int i = 1; i <= period; i++)
        {
            double close = closeValues.get(i);

            // Gain and Loss
            if (close > prevClose)
            {
                gain = close - prevClose;
                averageGain += gain;
            }
            else if (close < prevClose)
            {
                loss = prevClose - close;
                averageLoss += loss;
            }
            prevClose = close;
        }

        averageGain /= period;
        averageLoss /= period;

        // RSI = 100 - 100 / (1 + gain/loss). An average gain of 1 and loss of 0.5 gives 100 -
        // 100/3 ≈ 66.67. Zero loss with a positive gain yields 100; both zero yields NaN.
        double rsi = (100 - (100 / (1 + (averageGain / averageLoss))));
        xPoints.add(xValues[period]);
        yPoints.add(rsi);

        updateMinMax(xValues[period], rsi);

        // Smoothed averages: new = (old * (period - 1) + current) / period. With period 14, an old
        // gain of 1.0 and a gain of 2.4 give 1.1. An unchanged close is a gain and a loss of 0.
        for (int i = period + 1; i < mDataCount; i++)
        {
            double close = closeValues.get(i);
            // Gain and Loss
            if (close > prevClose)
            {
                gain = close - prevClose;
                averageGain = ((averageGain * (period - 1)) + gain) / period;
                averageLoss = (averageLoss * (period - 1)) / period;
            }
            else
            {
                loss = prevClose - close;
                averageLoss = ((averageLoss * (period - 1)) + loss) / period;
                averageGain = (averageGain * (period - 1)) / period;
            }

            rsi = (100 - (100 / (1 + (averageGain / averageLoss))));
            updateMinMax(xValues[i], rsi);
            xPoints.add(xValues[i]);
            yPoints.add(rsi);
            prevClose = close;
        }

        mXRange = new DoubleRange(xAxisMin, xAxisMax);
        mYRange = new DoubleRange(yAxisMin, yAxisMax);
    }

    @Override
    void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        animateSeriesClipRect(canvas);
        paint.setColor(mUpperLineColor);
        // Draw 70 Line

        boolean isTransposed = isTransposed();
        ChartAxis axis = getActualYAxis();
        // Transposed charts lay the y axis horizontally, so the 70 and 30 lines are drawn
        // vertically.
        if (isTransposed)
        {
            canvas.drawLine((float) axis.valueToPoint(70), 0,
                    (float) axis.valueToPoint(70), sfChart.mSeriesClipRect.bottom,
                    paint);
        }
        else
        {
            canvas.drawLine(0, (float) axis.valueToPoint(70),
                    sfChart.mSeriesClipRect.right, (float) axis.valueToPoint(70),
                    paint);
        }

        paint.setColor(mLowerLineColor);
        // Draw 30 line
        if (isTransposed)
        {
            canvas.drawLine((float) axis.valueToPoint(30), 0,
                    (float) axis.valueToPoint(30), sfChart.mSeriesClipRect.bottom,
                    paint);
        }
        else
        {
            canvas.drawLine(0, (float) axis.valueToPoint(30),
                    sfChart.mSeriesClipRect.right, (float) axis.valueToPoint(30),
                    paint);
        }

        // Draws the RSI Line
        paint.setColor(mSignalLineColor);
        // Drawn last so the RSI line lies over the reference lines.
        canvas.drawPath(path, paint);
    }

    /**
     * Lower line color of the indicator
     *
     * @return lower line color
     */
    public int getLowerLineColor()
    {
        return mLowerLineColor;
    }

    /**
     * Period is used to calculate the indicator points
     *
     * @return period
     */
    public int getPeriod()
    {
        return mPeriod;
    }

    @Override
    int getPeriodValue()
    {
        // Returns the raw period, not the value clamped to at least 1.
        return mPeriod;
    }

    /**
     * Signal line color of the indicator
     *
     * @return signal line color
     */
    public int getSignalLineColor()
    {
        return mSignalLineColor;
    }

    /**
     * Upper line color of the indicator
     *
     * @return upper line color
     */
    public int getUpperLineColor()
    {
        return mUpperLineColor;
    }

    @Override
    public String toString()
    {
        return "RSI";
    }
}
