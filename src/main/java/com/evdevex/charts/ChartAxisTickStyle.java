/*
 * Holds the length and stroke paint of axis tick marks, defaulting to length 5 and a 1-wide light
 * grey stroke, and reports only real changes through onValueChanged.
 */
package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;

public class ChartAxisTickStyle extends ChartStyle {

    float size = 5;
    private Paint paint = new Paint();

    public ChartAxisTickStyle() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(184, 184, 184));
    }

    public float getTickSize() {
        return size;
    }

    public void setTickSize(float tickSize) {
        if (this.size == tickSize) return;
        this.size = tickSize;
        onValueChanged("ChartTickStyle.size", true);
    }

    public int getStrokeColor() {
        return paint.getColor();
    }

    public void setStrokeColor(int strokeColor) {
        if (this.paint.getColor() == strokeColor) return;
        paint.setColor(strokeColor);
        // Size and width changes pass true, while color changes pass false.
        onValueChanged("ChartTickStyle.strokeColor", false);
    }

    public void setStrokeWidth(float strokeWidth) {
        if (paint.getStrokeWidth() == strokeWidth) return;
        paint.setStrokeWidth(strokeWidth);
        onValueChanged("ChartTickStyle.strokeWidth", true);
    }

    public float getStrokeWidth() {
        return paint.getStrokeWidth();
    }

    /**
     * Ticks are drawable only when both stroke width and length are above zero.
     */
    boolean canDraw() {
        return paint.getStrokeWidth() > 0 && size > 0;
    }

    /**
     * Returns the live paint, so edits made on it skip onValueChanged.
     */
    Paint getPaint() {
        return paint;
    }
}
