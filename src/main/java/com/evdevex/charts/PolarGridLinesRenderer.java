package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * Draws the grid of a polar chart: a circle at each label of the radius axis and a spoke at each
 * label of the primary axis.
 */
class PolarGridLinesRenderer implements LayoutCalculator {

    SfChart mArea;

    PolarGridLinesRenderer() {
    }

    /**
     * The polar axis layout has already placed the axes.
     */
    @Override
    public Size measure(Size availableSize) {
        return availableSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        ChartAxis xAxis = mArea.mPrimaryAxis;
        RangeAxisBase yAxis = mArea.mSecondaryAxis;
        PointF center = mArea.polarAxisCenter;
        if (xAxis == null || yAxis == null || center == null || yAxis.mComputedDesiredSize == null) {
            return;
        }
        float radius = yAxis.mComputedDesiredSize.mHeight;

        if (yAxis.canDrawMajorGridLines()) {
            Paint paint = yAxis.mMajorGridLineStyle.getPaint();
            for (ChartAxis.ChartAxisLabel label : yAxis.mVisibleLabels) {
                float circleRadius = radius * yAxis.valueToCoefficient(label.position);
                canvas.drawCircle(center.x, center.y, circleRadius, paint);
            }
        }

        if (xAxis.canDrawMajorGridLines()) {
            Paint paint = xAxis.mMajorGridLineStyle.getPaint();
            for (ChartAxis.ChartAxisLabel label : xAxis.mVisibleLabels) {
                PointF end = xAxis.polarAngleToPoint(radius, (float) xAxis.valueToPolarAngle(label.position));
                canvas.drawLine(center.x, center.y, end.x, end.y, paint);
            }
        }
    }
}
