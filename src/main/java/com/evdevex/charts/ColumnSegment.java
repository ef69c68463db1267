/*
 * Holds one column of a Cartesian series. setData takes the raw corners and widens the series'
 * axis min and max. onDraw turns the corners into pixels, scaled by the animation value, and
 * stores the rectangle that hitTest and the getters read. columnSeries must be set before setData,
 * which writes into it.
 */
package com.evdevex.charts;

import android.graphics.Canvas;

public class ColumnSegment extends ChartSegment {
    double x1, y1, x2, y2, center;

    double actualHeight;
    float mLeft, mRight, mTop, mBottom;
    CartesianSeries columnSeries;

    /**
     * Expects data as {x1, y1, x2, y2, x}, where x is the point's x-value used for the range. For
     * example, x1=2 and x2=4 give a center of 3.
     */
    public void setData(double[] data) {
        x1 = data[0];
        y1 = data[1];
        x2 = data[2];
        y2 = data[3];
        double x = data[4];
        center = x1 + (x2 - x1) / 2;
        updateMinMax(x);
    }

    /**
     * Both y corners are checked, so the range grows whichever corner is higher.
     */
    private void updateMinMax(double x) {
        if (x < columnSeries.xAxisMin) {
            columnSeries.xAxisMin = x;
        }
        if (x > columnSeries.xAxisMax) {
            columnSeries.xAxisMax = x;
        }

        if (y1 > columnSeries.yAxisMax) {
            columnSeries.yAxisMax = y1;
        }
        if (y1 < columnSeries.yAxisMin) {
            columnSeries.yAxisMin = y1;
        }
        if (y2 > columnSeries.yAxisMax) {
            columnSeries.yAxisMax = y2;
        }
        if (y2 < columnSeries.yAxisMin) {
            columnSeries.yAxisMin = y2;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (Double.isNaN(mTop) || columnSeries.getActualYAxis() == null) {
            return;
        }

        ChartAxis axis = columnSeries.getActualXAxis();
        // Rounds the visible range out to whole values, so 1.3..4.6 becomes 1..5.
        double start = Math.floor(axis.mVisibleRange.mStart);
        double end = Math.ceil(axis.mVisibleRange.mEnd);
        boolean visible = true;
        // A column counts as visible when either edge lies inside the range, or when it spans the
        // range start. For example, with start=1, x1=0.6 and x2=1.4 is visible.
        if (!(x1 >= start && x1 <= end) && !(x2 >= start && x2 <= end)) {
            if (!(start >= x1 && start <= x2)) {
                // Outside the visible range: the bounds are left unchanged and mLeft is invalidated.
                mLeft = Float.NaN;
                visible = false;
            }
        }

        if (visible) {
            float x1Val, y1Val, x2Val, y2Val;

            // Animated range columns grow out from their midpoint. With y1Val=100, y2Val=200 and
            // an animation value of 0.5, the half size is 50, which gives 125..175.
            if (columnSeries.canAnimate() && columnSeries instanceof RangeSeriesBase) {
                x1Val = columnSeries.transformToVisibleX(x1, y1);
                y1Val = columnSeries.transformToVisibleY(x1, y1);
                x2Val = columnSeries.transformToVisibleX(x2, y2);
                y2Val = columnSeries.transformToVisibleY(x2, y2);
                if (columnSeries.isActualTransposed()) {
                    float halfWidth = (x2Val - x1Val) / 2;
                    x1Val = x1Val + halfWidth - mAnimationValue * halfWidth;
                    x2Val = x2Val - halfWidth + mAnimationValue * halfWidth;
                } else {
                    float halfHeight = (y2Val - y1Val) / 2;
                    y1Val = y1Val + halfHeight - mAnimationValue * halfHeight;
                    y2Val = y2Val - halfHeight + mAnimationValue * halfHeight;
                }
            } else {
                // Scaling y by the animation value makes other columns grow from a y of 0.
                x1Val = columnSeries.transformToVisibleX(x1, (y1 * mAnimationValue));
                y1Val = columnSeries.transformToVisibleY(x1, (y1 * mAnimationValue));
                x2Val = columnSeries.transformToVisibleX(x2, (y2 * mAnimationValue));
                y2Val = columnSeries.transformToVisibleY(x2, (y2 * mAnimationValue));
            }
            mTop = y1Val;
            mBottom = y2Val;
            // Puts the edges in order, so left is never greater than right and top is never
            // greater than bottom, even on inverted or transposed axes.
            if (x1Val > x2Val) {
                mLeft = x2Val;
                mRight = x1Val;
            } else {
                mLeft = x1Val;
                mRight = x2Val;
            }

            if (y1Val > y2Val) {
                mTop = y2Val;
                mBottom = y1Val;
            }
        }

        canvas.drawRect(mLeft, mTop, mRight, mBottom, getFillPaint());

        // Insets the outline by half the stroke width, so the stroke stays inside the fill. A
        // width of 4 gives an inset of 2.
        if (mStrokeWidth > 0 && mStrokeColor != 0) {
            float strokeOffset = mStrokeWidth / 2;
            canvas.drawRect(mLeft + strokeOffset, mTop + strokeOffset, mRight - strokeOffset, mBottom - strokeOffset, getStrokePaint());
        }
    }

    @Override
    protected int hitTest(float x, float y) {
        // The result is this segment's index in the series' segment list.
        if (isRectContains(mLeft, mTop, mRight, mBottom, x, y)) {
            return columnSeries.getChartSegments().indexOf(this);
        } else {
            return -1;
        }
    }

    public float getBottom() {
        return mBottom;
    }

    public float getLeft() {
        return mLeft;
    }

    public float getRight() {
        return mRight;
    }

    public float getTop() {
        return mTop;
    }

    /**
     * Keeps the bottom fixed, so a bottom of 300 and a height of 50 give a top of 250.
     */
    void updateHeight(float height) {
        mTop = mBottom - height;
    }
}
