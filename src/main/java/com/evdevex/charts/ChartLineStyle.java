package com.evdevex.charts;

import android.graphics.Paint;

/**
 * Style of a line (axis line, grid lines, connector lines). The paint strokes; its width starts
 * at 0, so nothing is drawn until a width is set.
 */
public class ChartLineStyle extends ChartStyle {

    /**
     * Set when a stroke colour is set, so series stop using their palette colour for the line.
     */
    boolean isStrokeColorChanged;
    private Paint paint = new Paint();

    public ChartLineStyle() {
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getStrokeColor() {
        return paint.getColor();
    }

    public void setStrokeColor(int strokeColor) {
        isStrokeColorChanged = true;
        if (paint.getColor() == strokeColor) return;
        paint.setColor(strokeColor);
        onValueChanged("ChartLineStyle.strokeColor", false);
    }

    public void setStrokeWidth(float strokeWidth) {
        if (paint.getStrokeWidth() == strokeWidth) return;
        paint.setStrokeWidth(strokeWidth);
        onValueChanged("ChartLineStyle.strokeWidth", true);
    }

    /**
     * A line is drawn only with a positive stroke width.
     */
    boolean canDraw() {
        return paint.getStrokeWidth() > 0;
    }

    Paint getPaint() {
        return paint;
    }
}
