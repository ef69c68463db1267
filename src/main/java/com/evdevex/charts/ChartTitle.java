package com.evdevex.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title of the chart, shown above the chart area.
 */
public class ChartTitle extends TextView {

    /**
     * The chart that owns this title.
     */
    SfChart area;

    public ChartTitle(Context context) {
        super(context);
    }

    public ChartTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
