/*
 * Describes one colored band on a LinearScale from startValue to endValue, with an offset and
 * start and end widths. Setters for color, start, end and offset ask the attached gauge to
 * refresh, while the width setters only store the value.
 */
package com.evdevex.gauges.SfLinearGauge;

import android.content.Context;
import android.graphics.Color;

public class LinearRange {
    ScaleRenderer scaleRenderer;

    SfLinearGauge gauge;

    int color = Color.parseColor("#32B8C6");

    /**
     * Defaults cover 0 to 50, half of LinearScale's default 0 to 100.
     */
    double startValue = 0;

    double endValue = 50;

    double offset = 0;

    double startWidth = 30;

    double endWidth = 30;

    public LinearRange(){

    }
    /**
     * Links the range to a gauge at once; a range made with the public constructor gets its gauge
     * from LinearScale.setRanges or updateRanges.
     */
    LinearRange(Context context, SfLinearGauge gauge) {
        this.gauge = gauge;
    }

    public void setColor(int color) {
        this.color = color;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setStartValue(double startValue) {
        this.startValue = startValue;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setEndValue(double endValue) {
        this.endValue = endValue;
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

    public double getEndValue() {
        return endValue;
    }

    public double getEndWidth() {
        return endWidth;
    }

    public double getOffset() {
        return offset;
    }

    public double getStartValue() {
        return startValue;
    }

    public double getStartWidth() {
        return startWidth;
    }
    public void setEndWidth(double endWidth) {
        this.endWidth = endWidth;
    }

    public void setStartWidth(double startWidth) {
        this.startWidth = startWidth;
    }
}
