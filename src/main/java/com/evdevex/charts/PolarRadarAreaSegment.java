package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The single segment of a polar series drawn as an area: a filled polygon through all points.
 */
public class PolarRadarAreaSegment extends ChartSegment {

    PolarSeries series;
    /**
     * The polar angle of each point, 0 at the top and clockwise, filled in by onLayout.
     */
    List<Double> angles = new ArrayList<>();
    private ArrayList<Double> mXValues, mYValues;
    private Path mPath;

    /**
     * Lists are null when the series has no points. series must be set first, since its area
     * ranges are widened here.
     */
    public void setData(ArrayList<Double> xValues, ArrayList<Double> yValues) {
        mXValues = xValues;
        mYValues = yValues;
        if (xValues == null)
            return;
        for (int i = 0; i < xValues.size(); i++) {
            double x = xValues.get(i);
            double y = yValues.get(i);
            if (x < series.xAxisMin1)
                series.xAxisMin1 = x;
            if (x > series.xAxisMax1)
                series.xAxisMax1 = x;
            if (y < series.yAxisMin1)
                series.yAxisMin1 = y;
            if (y > series.yAxisMax1)
                series.yAxisMax1 = y;
        }
    }

    @Override
    public void onLayout() {
        angles.clear();
        mPath = new Path();
        if (mXValues == null)
            return;
        for (int i = 0; i < mXValues.size(); i++) {
            angles.add(series.getActualXAxis().valueToPolarAngle(mXValues.get(i)));
            PointF point = series.transformVisiblePoint(mXValues.get(i), mYValues.get(i));
            if (i == 0)
                mPath.moveTo(point.x, point.y);
            else
                mPath.lineTo(point.x, point.y);
        }
        mPath.close();
    }

    @Override
    public void onDraw(Canvas canvas) {
        onLayout();
        canvas.drawPath(mPath, getFillPaint());
        if (mStrokeWidth > 0)
            canvas.drawPath(mPath, getStrokePaint());
    }

    @Override
    protected int hitTest(float x, float y) {
        return series.getDataPointIndex(x, y);
    }
}
