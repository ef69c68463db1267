/*
 * Holds one scatter point and draws it as an ellipse. setData widens the owning series' x/y
 * extents. onLayout maps the point to view pixels and builds its bounding box. onDraw fills and
 * optionally strokes that ellipse, and hitTest checks a touch against the same ellipse. mSeries
 * must be assigned before setData, because updateMinMax reads and writes the series fields.
 * onLayout must run before onDraw and hitTest, since both read mX1Pos, mY1Pos and mRectF.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

/**
 * Class {@link ScatterSegment} is used to draw the segments for {@link ScatterSeries}.
 * <br/>
 */
public class ScatterSegment extends ChartSegment {
    double mX1;
    double mY1;
    /**
     * Full-size pixel bounding box of the ellipse, centred on the mapped point; mActualRect holds
     * what onDraw actually draws.
     */
    RectF mRectF = new RectF();
    RectF mActualRect = new RectF();
    float mX1Pos;
    float mY1Pos;
    float mScatterWidth;
    float mScatterHeight;

    protected ScatterSeries mSeries;

    /**
     * Function set the data to the segment.
     * @return void.
     * @param x , x value of point used to draw segment
     * @param y , y value of point used to draw segment
     * @param scatterWidth , width of the scatter
     * @param scatterHeight , height of the scatter
     */
    public void setData(double x, double y, float scatterWidth, float scatterHeight) {
        this.mX1 = x;
        this.mY1 = y;
        this.mScatterWidth = scatterWidth;
        this.mScatterHeight = scatterHeight;
        updateMinMax();
    }

    /**
     * Each of the four checks stands alone and only ever widens the series extents, so the first
     * point outside the current range can move both a min and a max.
     */
    private void updateMinMax() {
        if (mX1 < mSeries.xAxisMin)
            mSeries.xAxisMin = this.mX1;
        if (mY1 < mSeries.yAxisMin)
            mSeries.yAxisMin = this.mY1;
        if (mX1 > mSeries.xAxisMax)
            mSeries.xAxisMax = this.mX1;
        if (mY1 > mSeries.yAxisMax)
            mSeries.yAxisMax = this.mY1;
    }

    @Override
    public void onLayout() {
        ChartAxis xAxis = mSeries.getActualXAxis();
        double visibleXMin = xAxis.mVisibleRange.mStart;
        double visibleXMax = xAxis.mVisibleRange.mEnd;
        // Only x is tested against the visible range, with both ends inclusive, so a point outside
        // the visible y range still gets pixel positions.
        if (this.mX1 >= visibleXMin && this.mX1 <= visibleXMax) {
            this.mX1Pos = mSeries.transformToVisibleX(this.mX1, this.mY1);
            this.mY1Pos = mSeries.transformToVisibleY(this.mX1, this.mY1);
        } else {
            // NaN positions make mRectF NaN too, so onDraw skips the point, and hitTest returns -1
            // because NaN <= 1 is false.
            this.mY1Pos = this.mX1Pos = (float) Double.NaN;
        }
        // Example: centre (100, 50), width 8 and height 6 give the box (96, 47, 104, 53).
        mRectF.set(mX1Pos - mScatterWidth / 2, mY1Pos - mScatterHeight / 2, mX1Pos + mScatterWidth / 2, mY1Pos + mScatterHeight / 2);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw the oval segment
        if (!Double.isNaN(mRectF.top)) {
            if (mSeries.canAnimate()) {
                // Scales the box about its centre. With an animation value of 0.5, an 8 by 6 box
                // is drawn as 4 by 3.
                float width = mRectF.width() * mAnimationValue;
                float height = mRectF.height() * mAnimationValue;
                mActualRect.set(mRectF.centerX() - width / 2, mRectF.centerY() - height / 2, mRectF.centerX() + width / 2, mRectF.centerY() + height / 2);
            } else
                mActualRect = mRectF;

            canvas.drawOval(mActualRect, getFillPaint());

            // The outline is drawn over the fill only when it has a positive width and a
            // non-transparent colour.
            if (mStrokeWidth > 0 && mStrokeColor != Color.TRANSPARENT) {
                canvas.drawOval(mActualRect, getStrokePaint());
            }

        }
    }


    @Override
    protected int hitTest(float x, float y) {
        double xd = (x - mX1Pos);
        double yd = (y - mY1Pos);
        // Ellipse equation: r <= 1 means the touch is inside. Example: width 8, height 6 and
        // offset (2, 0) give 4/16 = 0.25, which is a hit, and the index comes from a linear
        // indexOf.
        double r = Math.pow(xd, 2) / Math.pow(mScatterWidth / 2, 2) + Math.pow(yd, 2) / Math.pow(mScatterHeight / 2, 2);
        if (r <= 1)
            return mSeries.getChartSegments().indexOf(this);

        return -1;
    }

    public float getCenterX() {
        return mX1Pos;
    }

    public float getCenterY() {
        return mY1Pos;
    }

    public float getScatterHeight() {
        return mScatterHeight;
    }

    public float getScatterWidth() {
        return mScatterWidth;
    }
}
