package com.evdevex.charts;

import android.graphics.Canvas;

/**
 * A part of the chart layout (axis, grid lines, axis labels and ticks) that measures itself for
 * the available size and then draws.
 */
public interface LayoutCalculator {
    /**
     * Returns the size this part wants within the available size.
     */
    Size measure(Size availableSize);

    void onDraw(Canvas canvas);
}
