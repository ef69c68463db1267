/*
 * Draws every header label of the attached SfLinearGauge as text, turning each label's percent
 * position into pixels from the gauge's size, centre and visual rectangle. One Paint is set to
 * each label's color, size and typeface before measuring and drawing it.
 */
package com.evdevex.gauges.SfLinearGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LinearLabelRenderer extends View {
    /*
     *   Gets the Base linear gauge.
     */
    SfLinearGauge gauge;
    /*
     *   Gets the paint section for linear gauge.
     */
    Paint paint;

    public LinearLabelRenderer(Context context) {
        this(context, null);
    }
    public LinearLabelRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /*
     * Draw the labels in linear gauge
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint = new Paint();
        paint.setAntiAlias(true);

        if (gauge != null) {
            if (gauge.headers != null) {
                for (LinearLabel label : gauge.headers) {
                    // Links the label to this gauge so its later setters call refreshGauge.
                    label.gauge = gauge;
                    paint.setColor(label.getTextColor());
                    paint.setTextSize((float) label.getTextSize());
                    paint.setTypeface(label.fontStyle);
                    double fontLength = paint.measureText(label.text);
                    double x, y;

                    if (gauge.orientation == SfLinearGauge.Orientation.Horizontal) {
                        // Horizontal x spans the full gauge width and is moved left by half the
                        // text width so the text centers on the point; width 400, x 50 and text 60
                        // wide give 170.
                        x = ((gauge.gaugeWidth * (label.position.x / 100)) - (fontLength / 2));
                        y = (gauge.centreY - (gauge.visualRect.height() / 2.0F)) + (gauge.visualRect.height() * (label.position.y / 100));
                    } else {
                        x = (gauge.centreX - (gauge.visualRect.width() / 2.0F)) + (gauge.visualRect.width() * (label.position.x / 100)) - (fontLength / 2);
                        y = (gauge.gaugeHeight * (label.position.y / 100));
                    }

                    canvas.drawText(label.text, (float) x, (float) y, paint);
                }

            }
        }
    }
}
