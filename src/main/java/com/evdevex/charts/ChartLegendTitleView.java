/*
 * A TextView subclass whose constructors pass straight to TextView; it adds no drawing or
 * behaviour of its own.
 */
package com.evdevex.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The header text of the chart legend.
 */
public class ChartLegendTitleView extends TextView {

    public ChartLegendTitleView(Context context) {
        super(context);
    }

    /**
     * The AttributeSet form is the one layout inflation calls when the view is declared in XML.
     */
    public ChartLegendTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
