package com.evdevex.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the layers of the chart area: grid lines, strip lines, series, indicators, axes and data
 * markers. Its position in the root layout offsets the series bounds.
 */
class ChartAreaLayout extends FrameLayout {

    /**
     * The chart that owns this area.
     */
    SfChart area;

    public ChartAreaLayout(Context context) {
        super(context);
        // Edge axis labels may reach past the area, into the space above or beside it.
        setClipChildren(false);
    }

    public ChartAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }
}
