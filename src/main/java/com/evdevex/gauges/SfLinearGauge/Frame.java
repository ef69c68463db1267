/*
 * View that keeps a package-private link to an SfLinearGauge and reads the gauge's frame
 * background color when drawing; the gauge field must be set before drawing does anything.
 */
package com.evdevex.gauges.SfLinearGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Frame extends View {
    SfLinearGauge gauge;

    public Frame(Context context) {
        this(context, null);
    }
    public Frame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no gauge attached, onDraw returns without even calling super.onDraw.
        if (gauge != null) {
            Paint paint = new Paint();
            paint.setColor(gauge.frameBackgroundColor);
            paint.setAntiAlias(true);

            super.onDraw(canvas);
        }
    }
}
