package com.evdevex.gauges.SfLinearGauge;

import android.animation.ObjectAnimator;
import android.graphics.Color;

/**
 * A value marker on a LinearScale. Its drawing is delegated to pointerRender once that is set.
 */
public class LinearPointer {
    LinearScale scale;

    SfLinearGauge baseGauge;

    double value = 0;

    double strokeWidth = 3;

    int color = Color.parseColor("#FF777777");

    /**
     *   Represents whether to enable Animation for Pointer(s).
     */
    boolean enableAnimation = false;

    /**
     *  Renders this pointer.
     */
    PointerRender pointerRender;

    /**
     *   Gets or sets the value of the linear gauge pointer..
     */
    public void setValue(double value)
    {
        // The animator drives pointerRender's "value" property by its setter, from the old value
        // to the new one over 500 ms.
        if (pointerRender!=null&&isEnableAnimation()) {
            ObjectAnimator valueanimate=ObjectAnimator.ofFloat(pointerRender,"value",(float)this.value , (float)value);
            valueanimate.setDuration(500);
            valueanimate.start();
        }
        // The old value must be read for the animator before it is overwritten here.
        this.value=value;
        if(pointerRender!=null) pointerRender.setValue((float)value);
    }
    /**
     *  Set property for the Linear Pointer.
     * @param value
     */
    protected void setPointervalue(float value) {
        this.value = value;
        if (baseGauge != null) {
            if (!isEnableAnimation()) {
                baseGauge.refreshGauge();
            }
        }
    }

    /**
     *  Gets and sets the Color of linear gauge pointer.
     * @param color
     */
    public void setColor(int color) {
        this.color = color;
        if (baseGauge != null) {
            baseGauge.refreshGauge();
        }
    }

    /**
     *   Represents whether to enable Animation for Pointer(s).
     * @param enableAnimation
     */
    public void setEnableAnimation(boolean enableAnimation) {
        this.enableAnimation = enableAnimation;
        if (baseGauge != null) {
            baseGauge.refreshGauge();
        }
    }

    public int getColor() {
        return color;
    }

    public double getStrokeWidth() {
        return strokeWidth;
    }

    public double getValue() {
        return value;
    }
    public boolean isEnableAnimation() {
        return enableAnimation;
    }

    public void setStrokeWidth(double strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
