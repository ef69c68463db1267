package com.evdevex.gauges.SfCircularGauge;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.evdevex.gauges.SfCircularGauge.enums.HeaderAlignment;

/**
 * A text drawn on the circular gauge, either at one of the anchor alignments or, with
 * HeaderAlignment.Custom, at a relative position (0..1 on each axis) of the gauge.
 */
public class Header {
    SfCircularGauge gauge;
    int textColor = Color.BLACK;
    /**
     * Stored unscaled; the renderer multiplies it by DENSITY when drawing.
     */
    double textSize = 15;
    Typeface textStyle = Typeface.DEFAULT;
    String text = "";
    HeaderAlignment headerAlignment = HeaderAlignment.Custom;
    PointF position = new PointF(0.5f, 0.5f);

    public HeaderAlignment getHeaderAlignment() {
        return headerAlignment;
    }

    public void setHeaderAlignment(HeaderAlignment headerAlignment) {
        this.headerAlignment = headerAlignment;
        refresh();
    }

    public void setText(String text) {
        this.text = text;
        refresh();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        refresh();
    }

    public void setTextSize(double textSize) {
        this.textSize = textSize;
        refresh();
    }

    public void setTextStyle(Typeface textStyle) {
        this.textStyle = textStyle;
        refresh();
    }

    /**
     * Sets the relative position used with HeaderAlignment.Custom, e.g. (0.5, 0.7) is centred
     * horizontally, 70 % down the gauge.
     */
    public void setPosition(PointF position) {
        this.position = position;
        refresh();
    }

    private void refresh() {
        if (gauge != null)
            gauge.refreshGauge();
    }
}
