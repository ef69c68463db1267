package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Class {@link SplineSegment} is used to draw the segments for {@link SplineSeries}.
 * <br/>
 */
public class SplineSegment extends ChartSegment {

    double mStartPointX;
    double mStartPointY;
    double mEndPointX;
    double mEndPointY;
    double mStartControlPointX;
    double mStartControlPointY;
    double mEndControlPointX;
    double mEndControlPointY;
    float startX;
    float startY;
    float endX;
    float endY;
    SplineSeries mSeries;
    ChartAxis xAxis;
    ChartAxis yAxis;
    Path path = new Path();

    /**
     * Function set the data to the segment.
     * @return void.
     * @param x1 , first point x position of segment
     * @param y1 , first point y position of segment
     * @param controlX1 , first control point x position of segment
     * @param controlY1 , first control point y position of segment
     * @param controlX2 , second control point x position of segment
     * @param controlY2 , second control point y position of segment
     * @param x2 , second point x position of segment
     * @param y2 , second point y position of segment
     */
    public void setData(double x1, double y1, double controlX1, double controlY1, double controlX2, double controlY2, double x2, double y2) {
        this.mStartPointX = x1;
        this.mStartControlPointX = controlX1;
        this.mEndControlPointX = controlX2;
        this.mEndPointX = x2;
        this.mStartPointY = y1;
        this.mStartControlPointY = controlY1;
        this.mEndControlPointY = controlY2;
        this.mEndPointY = y2;
        // mSeries must be assigned before this call, because updateMinMax writes the series range
        // through it.
        updateMinMax();
    }

    private void updateMinMax() {
        // The x range uses only the start x for the minimum and the end x for the maximum. The y
        // range also includes both control points. A cubic curve stays within its four points'
        // convex hull, so the curve fits the range.
        if (mSeries.xAxisMin > mStartPointX)
            mSeries.xAxisMin = this.mStartPointX;
        if (mSeries.xAxisMax < mEndPointX)
            mSeries.xAxisMax = this.mEndPointX;
        if (mSeries.yAxisMin > mStartPointY)
            mSeries.yAxisMin = this.mStartPointY;
        if (mSeries.yAxisMin > mStartControlPointY)
            mSeries.yAxisMin = this.mStartControlPointY;
        if (mSeries.yAxisMin > mEndControlPointY)
            mSeries.yAxisMin = this.mEndControlPointY;
        if (mSeries.yAxisMin > mEndPointY)
            mSeries.yAxisMin = this.mEndPointY;
        if (mSeries.yAxisMax < mStartPointY)
            mSeries.yAxisMax = this.mStartPointY;
        if (mSeries.yAxisMax < mStartControlPointY)
            mSeries.yAxisMax = this.mStartControlPointY;
        if (mSeries.yAxisMax < mEndControlPointY)
            mSeries.yAxisMax = this.mEndControlPointY;
        if (mSeries.yAxisMax < mEndPointY)
            mSeries.yAxisMax = this.mEndPointY;
    }

    @Override
    public void onLayout() {
        xAxis = mSeries.getActualXAxis();
        yAxis = mSeries.getActualYAxis();
        // The path is reset so that it holds only this segment's curve after every layout.
        path.reset();
        startX = mSeries.transformToVisibleX(mStartPointX, mStartPointY);
        startY = mSeries.transformToVisibleY(mStartPointX, mStartPointY);
        endX = mSeries.transformToVisibleX(mEndPointX, mEndPointY);
        endY = mSeries.transformToVisibleY(mEndPointX, mEndPointY);
        float controlX1 = mSeries.transformToVisibleX(mStartControlPointX, mStartControlPointY);
        float controlY1 = mSeries.transformToVisibleY(mStartControlPointX, mStartControlPointY);
        float controlX2 = mSeries.transformToVisibleX(mEndControlPointX, mEndControlPointY);
        float controlY2 = mSeries.transformToVisibleY(mEndControlPointX, mEndControlPointY);
        path.moveTo(startX, startY);
        // This is a cubic Bézier from start to end shaped by the two control points.
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, endX, endY);
    }

    @Override
    protected Paint getStrokePaint() {
        Paint paint = super.getStrokePaint();
        // The stroke is drawn in the segment color, whatever color the base paint carries.
        paint.setColor(mColor);
        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw the spline curve
        if (mStrokeWidth > 0 && !Double.isNaN(startY)) {
            mSeries.animateSeriesClipRect(canvas);
            canvas.drawPath(path, getStrokePaint());
        }
    }

    @Override
    protected int hitTest(float x, float y) {
        // Only the segment's start point is tested. The last segment also tests its end point and
        // reports index + 1, so with 3 segments the final data point maps to 3.
        if (isRectContains(startX, startY, x, y, mSeries.getStrokeWidth()))
            return mSeries.getChartSegments().indexOf(this);
        else if (mSeries.getChartSegments().indexOf(this) == mSeries.getChartSegments().size() - 1) {
            if (isRectContains(endX, endY, x, y, mSeries.getStrokeWidth()))
                return mSeries.getChartSegments().indexOf(this) + 1;
        }

        return -1;
    }

    public float getX1() {
        return startX;
    }

    public float getX2() {
        return endX;
    }

    public float getY1() {
        return startY;
    }

    public float getY2() {
        return endY;
    }
}
