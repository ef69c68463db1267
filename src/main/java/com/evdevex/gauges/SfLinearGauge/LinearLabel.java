/*
 * Holds one text label for an SfLinearGauge: its text, size, typeface, color and position. The
 * setters for text, size, font and color store the value and then, when a gauge is attached, ask
 * it to refresh; setPosition only stores.
 */
package com.evdevex.gauges.SfLinearGauge;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;

public class LinearLabel {
    SfLinearGauge gauge;

    String text = "";

    double textSize = 12;

    Typeface fontStyle = Typeface.create("Helvetica", Typeface.NORMAL);

    int textColor = Color.WHITE;

    /**
     * Position is in percent of the gauge area, since LinearLabelRenderer divides x and y by 100,
     * so (50, 70) puts the text centered across and 70% of the way down.
     */
    PointF position = new PointF(50, 70);

    public void setText(String text) {
        this.text = text;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setTextSize(double textSize) {
        this.textSize = textSize;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setFontStyle(Typeface fontStyle) {
        this.fontStyle = fontStyle;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public Typeface getFontStyle() {
        return fontStyle;
    }

    public PointF getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public double getTextSize() {
        return textSize;
    }
    public void setPosition(PointF position) {
        this.position = position;
    }
}
