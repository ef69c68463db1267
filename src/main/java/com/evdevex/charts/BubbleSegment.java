package com.evdevex.charts;

import android.graphics.Canvas;

/**
 * Represents a Segment for Bubble series.
 */
public class BubbleSegment extends ChartSegment {

    /**
     * series to which this segment belongs.
     */
    BubbleSeries mSeries;

    /**
     * data points x value in series scale.
     */
    double mX1;

    /**
     * data points y value in series scale.
     */
    double mY1;

    /**
     * size of the bubble in pixel.
     */
    double mSize;

    /**
     * data points x position.
     */
    private float mX1Pos;

    /**
     * data points y position.
     */
    private float mY1Pos;

    /**
     * Constructor for BubbleSegment.
     */
    public BubbleSegment() {
    }

    /**
     * Sets the x,y and size values data from the series and updates series bounds.
     *
     * @param data x,y and size values of the data point.
     */
    public void setData(double[] data) {
        // The data layout is {x, y, radius in pixels}. mSeries must already be set, because
        // updateMinMax writes to it.
        mX1 = data[0];
        mY1 = data[1];
        mSize = data[2];
        updateMinMax();
    }

    /**
     * update the series min and max bounds.
     */
    private void updateMinMax() {
        // Bounds only ever widen and use the centre alone, so a bubble's radius can extend past
        // the series range.
        if (mX1 < mSeries.xAxisMin) {
            mSeries.xAxisMin = mX1;
        }
        if (mY1 < mSeries.yAxisMin) {
            mSeries.yAxisMin = mY1;
        }
        if (mX1 > mSeries.xAxisMax) {
            mSeries.xAxisMax = mX1;
        }
        if (mY1 > mSeries.yAxisMax) {
            mSeries.yAxisMax = mY1;
        }
    }

    /**
     * Calculate the actual position for drawing at specified data points.
     */
    @Override
    public void onLayout() {
        ChartAxis xAxis = mSeries.getActualXAxis();
        final DoubleRange range = xAxis.mVisibleRange;
        final double min = range.mStart, max = range.mEnd;
        // Outside the visible x range, only mX1Pos becomes NaN; mY1Pos keeps its value from the
        // last layout.
        if (mX1 >= min && mX1 <= max) {
            mX1Pos = (float) mSeries.transformToVisibleX(mX1, mY1);
            mY1Pos = (float) mSeries.transformToVisibleY(mX1, mY1);
        } else {
            mX1Pos = Float.NaN;
        }
    }

    /**
     * Draws the segment for Bubble series.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (!Double.isNaN(mX1Pos)) {
            // The radius is scaled by mAnimationValue: at 0.5, a 40 px bubble is drawn at 20 px.
            canvas.drawCircle(mX1Pos, mY1Pos, (float) mSize * mAnimationValue, getFillPaint());
            // The outline is drawn only for a positive width and a non-zero colour.
            if (mStrokeWidth > 0 && mStrokeColor != 0) {
                canvas.drawCircle(mX1Pos, mY1Pos, (float) mSize * mAnimationValue, getStrokePaint());
            }
        }
    }

    /**
     * Calculate the segment index at a given data point.
     *
     * @param px x value of point from where hit has to be found.
     * @param py y value of point from where hit has to be found.
     * @return returns the segment index if hit is found else returns -1
     */
    @Override
    protected int hitTest(float px, float py) {
        double x = px - mX1Pos, y = py - mY1Pos;
        double distance = Math.sqrt(x * x + y * y);
        // The hit area includes the stroke width, so a 20 px bubble with a 2 px stroke is hit
        // within 22 px.
        return (distance <= mSize + mStrokeWidth) ? mSeries.getChartSegments().indexOf(this) : -1;
    }

    /**
     * Gets the x value at center of the bubble.
     */
    public float getCenterX() {
        return mX1Pos;
    }

    /**
     * Gets the y value at center of the bubble.
     */
    public float getCenterY() {
        return mY1Pos;
    }

    /**
     * Gets the radius of the bubble.
     */
    public float getRadius() {
        return (float) mSize;
    }
}
