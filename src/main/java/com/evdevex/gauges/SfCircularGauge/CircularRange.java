package com.evdevex.gauges.SfCircularGauge;

import android.graphics.Color;

/**
 * Provides information about values required for range collection
 */
public class CircularRange {

    int color = Color.CYAN;
    double startValue = 0;
    double endValue = 0;
    /**
     * The default is 10 scaled by density, the same as what setWidth(10) would store.
     */
    double width = SfCircularGauge.DENSITY * 10;
    double offset = 0.4;
    SfCircularGauge mGauge;

    /**
     * Description:to set color for range
     *
     * @param color the range color
     */
    public void setColor(int color) {
        this.color = color;
        if (mGauge != null) {
            mGauge.refreshGauge();
        }
    }

    /**
     * Description:to set start value of range
     *
     * @param startValue start value
     */
    public void setStartValue(double startValue) {
        // Start and end are stored independently. Nothing here orders them or limits them to the
        // scale.
        this.startValue = startValue;
        if (mGauge != null) {
            mGauge.refreshGauge();
        }
    }

    /**
     * Description:to set end value of range
     *
     * @param endValue to set end value
     */
    public void setEndValue(double endValue) {
        this.endValue = endValue;
        if (mGauge != null) {
            mGauge.refreshGauge();
        }
    }

    /**
     * Description:to set range width
     *
     * @param width for range
     */
    public void setWidth(double width) {
        // Width is multiplied by density on set, so setWidth(10) at density 3 reads back 30 from
        // getWidth.
        this.width = width * SfCircularGauge.DENSITY;
        if (mGauge != null) {
            mGauge.refreshGauge();
        }
    }

    /**
     * Description:to set the offset
     *
     * @param offset offset
     */
    public void setOffset(double offset) {
        // Offset is stored as given, with no density scaling, unlike width.
        this.offset = offset;
        if (mGauge != null) {
            mGauge.refreshGauge();
        }
    }

    /**
     * Description:to get the range color
     *
     * @return The range color
     */
    public int getColor() {
        return color;
    }

    /**
     * Description:to get the range end value
     *
     * @return The end value
     */
    public double getEndValue() {
        return endValue;
    }

    /**
     * Description:to get the offset
     *
     * @return The offset
     */
    public double getOffset() {
        return offset;
    }

    /**
     * Description:to get the range start value
     *
     * @return The start value
     */
    public double getStartValue() {
        return startValue;
    }

    /**
     * Description:to get the range width
     *
     * @return The size of width
     */
    public double getWidth() {
        return width;
    }
}
