/*
 * Turns a series' x and y arrays into line pieces for Canvas.drawLines, dropping points too close
 * together to be seen. setData stores the arrays and writes the data extent into the owning
 * series; onLayout reads the visible axis ranges, transforms kept points to pixels and fills
 * mPoints; onDraw and hitTest rely on mPoints and on the axes cached by onLayout, so layout has to
 * come first. A null xValues array is handled like an indexed series, with the index as x.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Represents segment points of fast line series
 */
public class FastLineSegment extends ChartSegment {
    double[] xValues;
    double[] yValues;
    FastLineSeries mSeries;
    /**
     * Flat groups of four floats, x1 y1 x2 y2, one group per drawn line piece.
     */
    float[] mPoints;
    /**
     * Assigned only in onLayout; hitTest reads them.
     */
    ChartAxis xAxis, yAxis;

    FastLineSegment() {

    }

    /**
     * Sets data to the fast line segment.
     *
     * @param xValues array
     * @param yValues array
     */
    public void setData(double[] xValues, double[] yValues) {
        this.xValues = xValues;
        this.yValues = yValues;
        updateMinMax();
    }

    /**
     * Updates the x axis and Y axis min max values based on x and y values.
     */
    final void updateMinMax() {
        // mSeries has to be set before setData runs, since the data count and indexing come from
        // it.
        int dataCount = mSeries.mDataCount;
        boolean isIndexed = mSeries.isIndexed();
        double minX, maxX, minY, maxY;
        minX = 0;
        minY = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        maxY = -Double.MAX_VALUE;

        // Indexed data spans x from 0 to count - 1 without scanning x; with no points maxX is -1
        // and the y bounds keep their Double.MAX_VALUE starts. NaN values fail every comparison
        // and so never become a bound.
        if (isIndexed) {
            maxX = dataCount - 1;
            for (int i = 0; i < dataCount; i++) {
                double temp = yValues[i];

                if (temp > maxY)
                    maxY = temp;

                if (temp < minY)
                    minY = temp;
            }
        } else {
            minX = Double.MAX_VALUE;
            for (int i = 0; i < dataCount; i++) {
                double tempX = xValues[i];
                double tempY = yValues[i];

                if (tempX > maxX)
                    maxX = tempX;

                if (tempX < minX)
                    minX = tempX;

                if (tempY > maxY)
                    maxY = tempY;

                if (tempY < minY)
                    minY = tempY;
            }
        }

        mSeries.xAxisMin = minX;
        mSeries.xAxisMax = maxX;
        mSeries.yAxisMin = minY;
        mSeries.yAxisMax = maxY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLayout() {
        xAxis = mSeries.getActualXAxis();
        yAxis = mSeries.getActualYAxis();

        double xDelta = xAxis.mVisibleRange.mDelta;
        double yDelta = yAxis.mVisibleRange.mDelta;

        double minXValue = xAxis.mVisibleRange.mEnd;
        double maxXValue = xAxis.mVisibleRange.mStart;

        // Data units per pixel: a visible delta of 100 over 500 pixels gives 0.2, and a point that
        // moves less than this on both axes from the last kept point is dropped.
        double minDx = Math.abs((xDelta * 1) / (xAxis.mArrangeRect.width()));
        double minDy = Math.abs((yDelta * 1) / (yAxis.mArrangeRect.height()));

        double dX, dY;
        float x1, y1, rX2, rY2;
        dX = dY = 0;
        rX2 = rY2 = 0;

        int dataCount = mSeries.mDataCount;

        int startX = 0;
        // Each kept point adds one four-float piece from the previous kept point, and there are at
        // most dataCount - 1 of them, so dataCount * 4 floats is enough.
        float tempPts[] = new float[dataCount * 4];

        if (xValues == null || mSeries.isIndexed()) {
            if (dataCount > 0) {
                dY = yValues[0];
                rX2 = mSeries.transformToVisibleX(dX, dY);
                rY2 = mSeries.transformToVisibleY(dX, dY);
            }

            // last point that was added to the line
            double prevX = 0, prevY = dY;

            for (int i = 1; i < dataCount; i++) {
                // Carries the last kept pixel point forward; a skipped point leaves rX2 untouched,
                // so the next piece still starts where the line ended.
                x1 = rX2;
                y1 = rY2;

                dX = i;
                dY = yValues[i];

                // Keeps indices within one of the visible range, whose start is held in maxXValue
                // and end in minXValue: a range of 10 to 20 keeps indices 9 to 21.
                if (dX > minXValue + 1 || dX < maxXValue - 1) {
                    continue;
                }

                // skip points closer than one pixel to the last added point
                if (!(Math.abs(prevX - dX) >= minDx || Math.abs(prevY - dY) >= minDy)) {
                    continue;
                }

                rX2 = mSeries.transformToVisibleX(dX, dY);
                rY2 = mSeries.transformToVisibleY(dX, dY);

                tempPts[startX] = x1;
                tempPts[startX + 1] = y1;
                tempPts[startX + 2] = rX2;
                tempPts[startX + 3] = rY2;
                startX += 4;

                prevX = dX;
                prevY = dY;
            }
        } else {
            if (dataCount > 0) {
                dX = xValues[0];
                dY = yValues[0];
                rX2 = mSeries.transformToVisibleX(dX, dY);
                rY2 = mSeries.transformToVisibleY(dX, dY);
            }

            // last point that was added to the line
            double prevX = dX, prevY = dY;

            for (int i = 1; i < dataCount; i++) {
                x1 = rX2;
                y1 = rY2;

                dX = xValues[i];
                dY = yValues[i];

                if (!(dX <= minXValue || dX >= maxXValue)) {
                    continue;
                }

                // skip points closer than one pixel to the last added point
                if (!(Math.abs(prevX - dX) >= minDx || Math.abs(prevY - dY) >= minDy)) {
                    continue;
                }

                rX2 = mSeries.transformToVisibleX(dX, dY);
                rY2 = mSeries.transformToVisibleY(dX, dY);

                tempPts[startX] = x1;
                tempPts[startX + 1] = y1;
                tempPts[startX + 2] = rX2;
                tempPts[startX + 3] = rY2;
                startX += 4;

                prevX = dX;
                prevY = dY;
            }
        }

        // Trims the buffer to the floats actually written.
        mPoints = new float[startX];
        System.arraycopy(tempPts, 0, mPoints, 0, startX);
    }

    @Override
    protected Paint getStrokePaint() {
        Paint p = super.getStrokePaint();
        // The stroke colour comes from the segment's mColor, replacing the colour the base paint
        // held.
        p.setColor(mColor);
        return p;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (mStrokeWidth > 0) {
            // Clips to the series animation rectangle, then draws every piece in one call.
            mSeries.animateSeriesClipRect(canvas);
            canvas.drawLines(mPoints, getStrokePaint());
        }
    }

    @Override
    protected int hitTest(float x, float y) {
        for (int i = 0; i < mSeries.mDataCount; i++) {
            // Returns the first data index, not a segment index, whose pixel position
            // isRectContains matches, with the stroke width as its size.
            float rX = xAxis.valueToPoint(xValues == null || mSeries.isIndexed() ? i : xValues[i]);
            float rY = yAxis.valueToPoint(yValues[i]);
            if (isRectContains(rX, rY, x, y, mSeries.getStrokeWidth()))
                return i;
        }

        return -1;
    }
}
