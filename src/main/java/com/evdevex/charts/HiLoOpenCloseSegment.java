package com.evdevex.charts;

import android.graphics.Canvas;

/**
 * One point of a financial series: a line from high to low, with the open and close drawn as a
 * candle body (CandleSeries) or as ticks to the left and right of that line.
 */
public class HiLoOpenCloseSegment extends ChartSegment {

    FinancialSeriesBase mSeries;
    double x1, x2, centerX;
    double open, high, low, close;
    /**
     * The close of the point before, NaN for the first point. A close above it makes the segment
     * bull.
     */
    double previousClose = Double.NaN;

    /**
     * Screen positions from onLayout: (centerHigh, highPointY) is the high end of the line and
     * (centerLow, lowPointY) its low end; the open point sits at x1 and the close point at x2.
     */
    float centerHigh, centerLow, highPointY, lowPointY;
    float openPointX, openPointY, closePointX, closePointY;

    /**
     * data holds x1, x2, centre x, open, high, low, close and the previous close. mSeries must be
     * set first, since the series ranges are widened here.
     */
    void setData(double[] data) {
        x1 = data[0];
        x2 = data[1];
        centerX = data[2];
        open = data[3];
        high = data[4];
        low = data[5];
        close = data[6];
        previousClose = data[7];
        if (x1 < mSeries.xAxisMin)
            mSeries.xAxisMin = x1;
        if (x2 > mSeries.xAxisMax)
            mSeries.xAxisMax = x2;
        if (Math.min(high, low) < mSeries.yAxisMin)
            mSeries.yAxisMin = Math.min(high, low);
        if (Math.max(high, low) > mSeries.yAxisMax)
            mSeries.yAxisMax = Math.max(high, low);
    }

    /**
     * Takes the bull or bear colour, or the series colour when one is set.
     */
    void updateBullFillBearFill() {
        setColor(mSeries.getSeriesColor(mSeries.getChartSegments().indexOf(this)));
    }

    @Override
    public void onLayout() {
        centerHigh = mSeries.transformToVisibleX(centerX, high);
        highPointY = mSeries.transformToVisibleY(centerX, high);
        centerLow = mSeries.transformToVisibleX(centerX, low);
        lowPointY = mSeries.transformToVisibleY(centerX, low);
        openPointX = mSeries.transformToVisibleX(x1, open);
        openPointY = mSeries.transformToVisibleY(x1, open);
        closePointX = mSeries.transformToVisibleX(x2, close);
        closePointY = mSeries.transformToVisibleY(x2, close);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (Double.isNaN(high) || Double.isNaN(low) || Double.isNaN(open) || Double.isNaN(close))
            return;
        onLayout();
        // The line runs from high to low through the centre.
        canvas.drawLine(centerHigh, highPointY, centerLow, lowPointY, getStrokePaint());
        if (mSeries instanceof CandleSeries) {
            // The body spans x1..x2 between open and close.
            float left = Math.min(openPointX, closePointX);
            float right = Math.max(openPointX, closePointX);
            float top = Math.min(openPointY, closePointY);
            float bottom = Math.max(openPointY, closePointY);
            canvas.drawRect(left, top, right, bottom, getFillPaint());
        } else {
            // Ticks run from the centre line to the open point and to the close point.
            if (mSeries.isActualTransposed()) {
                canvas.drawLine(openPointX, openPointY, openPointX, highPointY, getStrokePaint());
                canvas.drawLine(closePointX, closePointY, closePointX, highPointY, getStrokePaint());
            } else {
                canvas.drawLine(openPointX, openPointY, centerHigh, openPointY, getStrokePaint());
                canvas.drawLine(closePointX, closePointY, centerHigh, closePointY, getStrokePaint());
            }
        }
    }

    @Override
    protected int hitTest(float x, float y) {
        float left = Math.min(Math.min(openPointX, closePointX), Math.min(centerHigh, centerLow));
        float right = Math.max(Math.max(openPointX, closePointX), Math.max(centerHigh, centerLow));
        float top = Math.min(Math.min(openPointY, closePointY), Math.min(highPointY, lowPointY));
        float bottom = Math.max(Math.max(openPointY, closePointY), Math.max(highPointY, lowPointY));
        if (isRectContains(left, top, right, bottom, x, y))
            return mSeries.getChartSegments().indexOf(this);
        return -1;
    }
}
