/*
 * Holds the length, stroke width, color and offset for one set of scale ticks; each setter stores
 * the value and, when a gauge is linked, calls refreshGauge so the change appears.
 */
package com.evdevex.gauges.SfLinearGauge;

import android.graphics.Color;

public class LinearTickSettings {
    /**
     * Set by LinearScale.setMajorTickSettings or setMinorTickSettings; while null, the setters
     * only store values.
     */
    SfLinearGauge gauge;

    double length = 7;

    double strokeWidth = 0;

    int color = Color.parseColor("#AFAFAF");

    double offset = 0;

    public void setLength(double size) {
        length = size;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setStrokeWidth(double Width) {
        strokeWidth = Width;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setColor(int color) {
        this.color = color;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setOffset(double offset) {
        this.offset = offset;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }
    public int getColor() {
        return color;
    }

    public double getLength() {
        return length;
    }

    public double getOffset() {
        return offset;
    }

    public double getStrokeWidth() {
        return strokeWidth;
    }
}
