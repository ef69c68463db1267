package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer that draws the grid lines of the current area type through its layout calculator.
 */
class GridLinesRenderer extends View {

    /**
     * The cartesian or polar grid line renderer, set by the chart for its area type.
     */
    LayoutCalculator axisLayout;

    public GridLinesRenderer(Context context) {
        super(context);
    }

    public GridLinesRenderer(Context context, AttributeSet attrs) {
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
