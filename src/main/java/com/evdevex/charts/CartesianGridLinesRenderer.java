package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evdevex.charts.enums.Orientation;

/**
 * Draws the major and minor grid lines of the cartesian axes across the series clip rect: a
 * vertical line at each label of a horizontal axis and a horizontal line at each label of a
 * vertical axis.
 */
class CartesianGridLinesRenderer implements LayoutCalculator {

    SfChart mArea;

    CartesianGridLinesRenderer() {
    }

    /**
     * The axis layout has already placed the axes, so the grid lines only need the whole size.
     */
    @Override
    public Size measure(Size availableSize) {
        return availableSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF clipRect = mArea.mSeriesClipRect;
        if (clipRect == null) {
            return;
        }
        for (ChartAxis axis : mArea.mAxes) {
            if (axis.mArrangeRect == null || axis.mVisibleRange == null) {
                continue;
            }
            if (axis.canDrawMajorGridLines()) {
                Paint paint = axis.mMajorGridLineStyle.getPaint();
                for (ChartAxis.ChartAxisLabel label : axis.mVisibleLabels) {
                    drawLine(canvas, axis, clipRect, label.position, paint);
                }
            }
            if (axis instanceof RangeAxisBase && axis.mSmallTickRequired && ((RangeAxisBase) axis).canDrawMinorGridLines()) {
                RangeAxisBase rangeAxis = (RangeAxisBase) axis;
                Paint paint = rangeAxis.mMinorGridLineStyle.getPaint();
                for (Double point : rangeAxis.mSmallTickPoints) {
                    drawLine(canvas, axis, clipRect, point, paint);
                }
            }
        }
    }

    private void drawLine(Canvas canvas, ChartAxis axis, RectF clipRect, double value, Paint paint) {
        if (axis.mOrientation == Orientation.Horizontal) {
            float x = axis.mArrangeRect.left + axis.valueToPoint(value);
            canvas.drawLine(x, clipRect.top, x, clipRect.bottom, paint);
        } else {
            float y = axis.mArrangeRect.top + axis.valueToPoint(value);
            canvas.drawLine(clipRect.left, y, clipRect.right, y, paint);
        }
    }
}
