/*
 * Android view that paints the chart's technical indicators: on each draw it clips to the
 * rectangle last passed to setClipBounds, then calls onDraw on every indicator in
 * sfChart.mIndicators that is visible and has a data manager, in list order, so later indicators
 * paint over earlier ones.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evdevex.charts.enums.Visibility;

public class TechnicalIndicatorRenderer extends View implements ChartRenderer {
    SfChart sfChart;
    private RectF mClipRect;

    public TechnicalIndicatorRenderer(Context context, SfChart sfChart) {
        super(context);
    }

    public TechnicalIndicatorRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TechnicalIndicatorRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // With no clip rect set, indicators may draw across the whole view.
        if (mClipRect != null) {
            canvas.clipRect(mClipRect);
        }
        if (sfChart != null) {
            for (FinancialTechnicalIndicator indicator : sfChart.mIndicators) {
                // Indicators without a data manager are skipped, so their onDraw never runs before
                // data is attached.
                if (indicator.mChartDataManager != null
                        && indicator.getVisibility() == com.evdevex.charts.enums.Visibility.Visible) {
                    indicator.onDraw(canvas);
                }
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setClipBounds(RectF clipRect) {
        if (mClipRect != clipRect) {
            mClipRect = clipRect;
        }
    }
}
