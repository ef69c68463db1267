package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * A line between two neighbouring points of a polar series drawn as lines. A single point has a
 * NaN end and draws nothing.
 */
public class PolarRadarLineSegment extends ChartSegment {

    PolarSeries series;
    /**
     * The polar angle of the start point, 0 at the top and clockwise, set by onLayout.
     */
    float angle;
    private double mX1, mY1, mX2, mY2;

    /**
     * The array holds x1, y1, x2, y2. series must be set first, since its line ranges are widened
     * here.
     */
    public void setData(double[] data) {
        mX1 = data[0];
        mY1 = data[1];
        mX2 = data[2];
        mY2 = data[3];
        // Comparisons with a NaN end are false, so it never changes the ranges.
        if (mX1 < series.xAxisMin)
            series.xAxisMin = mX1;
        if (mX2 < series.xAxisMin)
            series.xAxisMin = mX2;
        if (mX1 > series.xAxisMax)
            series.xAxisMax = mX1;
        if (mX2 > series.xAxisMax)
            series.xAxisMax = mX2;
        if (mY1 < series.yAxisMin)
            series.yAxisMin = mY1;
        if (mY2 < series.yAxisMin)
            series.yAxisMin = mY2;
        if (mY1 > series.yAxisMax)
            series.yAxisMax = mY1;
        if (mY2 > series.yAxisMax)
            series.yAxisMax = mY2;
    }

    @Override
    public void onLayout() {
        angle = (float) series.getActualXAxis().valueToPolarAngle(mX1);
    }

    @Override
    protected Paint getStrokePaint() {
        Paint paint = super.getStrokePaint();
        paint.setColor(mColor);
        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        onLayout();
        if (Double.isNaN(mX2) || Double.isNaN(mY2))
            return;
        PointF start = series.transformVisiblePoint(mX1, mY1);
        PointF end = series.transformVisiblePoint(mX2, mY2);
        canvas.drawLine(start.x, start.y, end.x, end.y, getStrokePaint());
    }

    @Override
    protected int hitTest(float x, float y) {
        PointF start = series.transformVisiblePoint(mX1, mY1);
        if (isRectContains(start.x, start.y, x, y, series.getStrokeWidth()))
            return series.getChartSegments().indexOf(this);
        return -1;
    }
}
