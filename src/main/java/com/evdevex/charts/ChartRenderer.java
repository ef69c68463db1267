package com.evdevex.charts;

import android.graphics.RectF;
import android.view.View;

/**
 * A layer of the chart that draws into its own view, clipped to the series area.
 */
public interface ChartRenderer {
    View getView();

    void setClipBounds(RectF clipRect);
}
