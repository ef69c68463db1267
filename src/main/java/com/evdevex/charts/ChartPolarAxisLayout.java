package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.evdevex.charts.enums.Visibility;

/**
 * Lays out the axes of a polar chart. The series use the whole area, the polar centre is its
 * middle, the primary axis runs around the circle and the secondary axis is the radius, from the
 * centre upward. Room is kept outside the circle for the ticks and labels of the primary axis.
 */
class ChartPolarAxisLayout implements LayoutCalculator {

    SfChart mArea;

    /**
     * Draws the ticks and labels of the primary axis around the circle.
     */
    private final ChartPolarAxisRenderer mPolarAxisRenderer = new ChartPolarAxisRenderer();

    ChartPolarAxisLayout() {
    }

    @Override
    public Size measure(Size availableSize) {
        float width = availableSize.mWidth;
        float height = availableSize.mHeight;
        mArea.mSeriesClipRect = new RectF(0, 0, width, height);
        mArea.polarAxisCenter = new PointF(width / 2, height / 2);

        for (ChartAxis axis : mArea.mAxes) {
            axis.computeDesiredSize(new Size(width, height));
        }

        ChartAxis xAxis = mArea.mPrimaryAxis;
        RangeAxisBase yAxis = mArea.mSecondaryAxis;
        if (xAxis == null || yAxis == null) {
            return availableSize;
        }

        // The circle shrinks by the largest primary label and the tick length.
        float labelSpace = 0;
        for (ChartAxis.ChartAxisLabel label : xAxis.mVisibleLabels) {
            Size size = xAxis.mLabelStyle.measureLabel(label.labelContent.toString());
            labelSpace = Math.max(labelSpace, Math.max(size.mWidth, size.mHeight));
        }
        float radius = Math.max(0, Math.min(width, height) / 2 - labelSpace - xAxis.mMajorTickStyle.getTickSize());

        PointF center = mArea.polarAxisCenter;
        // The radius axis is as long as the radius, so a value maps to its distance from the
        // centre. Its desired height is the radius the ticks and labels start from.
        yAxis.mComputedDesiredSize = new Size(0, radius);
        yAxis.setArrangeRect(new RectF(center.x, center.y - radius, center.x, center.y));
        xAxis.setArrangeRect(new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius));
        return availableSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        ChartAxis xAxis = mArea.mPrimaryAxis;
        RangeAxisBase yAxis = mArea.mSecondaryAxis;
        if (xAxis == null || yAxis == null || yAxis.mComputedDesiredSize == null) {
            return;
        }
        mPolarAxisRenderer.mArea = mArea;
        mPolarAxisRenderer.onDraw(canvas, xAxis);

        // The radius labels run up from the centre, each beside its circle.
        if (yAxis.getVisibility() == Visibility.Visible) {
            PointF center = mArea.polarAxisCenter;
            ChartAxisLabelStyle labelStyle = yAxis.mLabelStyle;
            for (ChartAxis.ChartAxisLabel label : yAxis.mVisibleLabels) {
                float y = yAxis.mArrangeRect.top + yAxis.valueToPoint(label.position);
                String text = label.labelContent.toString();
                Size size = labelStyle.measureLabel(text);
                labelStyle.drawLabel(canvas, text, center.x + size.mWidth / 2, y);
            }
        }
    }
}
