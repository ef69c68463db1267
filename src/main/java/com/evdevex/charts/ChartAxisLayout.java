package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer that draws the axes of the current area type through its layout calculator.
 */
class ChartAxisLayout extends View {

    /**
     * The cartesian or polar axis layout, set by the chart for its area type.
     */
    LayoutCalculator axisLayout;

    public ChartAxisLayout(Context context) {
        super(context);
    }

    public ChartAxisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (axisLayout != null) {
            axisLayout.onDraw(canvas);
        }
    }
}
