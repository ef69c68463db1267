/*
 * A view layer that, on each draw, has every behavior of the chart paint onto its canvas, and
 * draws nothing when the chart's behavior list is null.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * The top layer of the chart, on which every behavior draws.
 */
class BehaviorRenderer extends View {

    SfChart mChart;

    public BehaviorRenderer(Context context, SfChart chart) {
        super(context);
        mChart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mChart.mBehaviors == null) {
            return;
        }
        // Behaviors draw in list order, so a later behavior paints over an earlier one.
        for (ChartBehavior behavior : mChart.mBehaviors) {
            behavior.onDraw(canvas);
        }
    }
}
