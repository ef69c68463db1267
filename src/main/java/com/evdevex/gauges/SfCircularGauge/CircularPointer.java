package com.evdevex.gauges.SfCircularGauge;

import android.animation.ObjectAnimator;
import android.graphics.Color;

/**
 * Provides information about circular gauge pointer options.
 * <p/>
 * It has built-in support to customize its width, color, value, etc.
 */
public class CircularPointer {
    double value = 0;
    double width = SfCircularGauge.DENSITY * 10;
    int color = Color.parseColor("#FF777777");
    boolean enableAnimation = true;

    /**
     * This field is static, so all pointers share one listener, and setting it on any pointer
     * replaces it for every pointer.
     */
    static PointerPositionChangedListener PointerPositionChangedListener;

    SfCircularGauge mBaseGauge;
    ScaleRenderer mScaleRender;
    CircularScale mCircularScale;
    PointerRenderer mPointerRenderer;

    /**
     * Description:set value to pointer or it can update the value of the pointer
     *
     * @param value value
     */
    public void setValue(double value) {
        // The animation runs from the stored old value to the new one, so this.value must still
        // hold the old value here. It is assigned last.
        if (mPointerRenderer != null && enableAnimation) {
            ObjectAnimator pointerAnimation = ObjectAnimator.ofFloat(mPointerRenderer, "value", (float) this.value, (float) value);
            pointerAnimation.setDuration(1500);
            pointerAnimation.start();
        }

        // The renderer also gets the new value directly, so it holds it even when animation is
        // disabled. With no renderer attached, only this.value is stored.
        if (mPointerRenderer != null) {
            mPointerRenderer.value = (float) value;
        }
        this.value = value;
    }

    /**
     * @param value value
     * @see #setValue(double)
     */
    public void setPointerValue(float value) {
        // Unlike setValue, this neither animates nor touches the renderer. It stores the value and
        // redraws the gauge when one is attached.
        this.value = value;
        if (mBaseGauge != null) {
            mBaseGauge.refreshGauge();
        }
    }

    /**
     * Description:sets the width for pointer
     *
     * @param width width
     */
    public void setWidth(double width) {
        // Width is stored scaled by density, so getWidth returns the scaled figure: setWidth(10)
        // at density 2 reads back 20.
        this.width = width * SfCircularGauge.DENSITY;
        if (mBaseGauge != null) {
            mBaseGauge.refreshGauge();
        }
    }

    /**
     * Description:sets the color for pointer
     *
     * @param color to set color for pointer
     */

    public void setColor(int color) {
        this.color = color;
        if (mBaseGauge != null) {
            mBaseGauge.refreshGauge();
        }
    }

    /**
     * Used to set the EnableAnimation.
     * @param enableAnimation to set EnableAnimation
     */
    public void setEnableAnimation(boolean enableAnimation) {
        this.enableAnimation = enableAnimation;
        if (mBaseGauge != null) {
            mBaseGauge.refreshGauge();
        }
    }

    public interface PointerPositionChangedListener {
        void onPointerPositionChanged(Object sender, PointerPosition pointerPosition);
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void PointerPositionChanged(Object sender, PointerPosition pointerPosition) {
        if (PointerPositionChangedListener != null)
            PointerPositionChangedListener.onPointerPositionChanged(sender, pointerPosition);
    }

    /**
     * Description:gets the color for pointer
     *
     * @return The pointer color
     */
    public int getColor() {
        return color;
    }

    /**
     * Description:gets the value for pointer
     *
     * @return The pointer value
     */
    public double getValue() {
        return value;
    }

    /**
     * Description:gets the width for pointer
     *
     * @return The size of width
     */
    public double getWidth() {
        return width;
    }

    public boolean isEnableAnimation() {
        return enableAnimation;
    }

    /**
     * @param listener listener
     * @see #setPointerPositionChangedListener(PointerPositionChangedListener listener)
     */
    @Deprecated
    public void setPointePositionChangedListener(PointerPositionChangedListener listener) {
        PointerPositionChangedListener = listener;
    }

    /**
     * @param listener listener
     * @see <p>
     * PointerPositionChangedListener is event to get any change on position of pointer
     * </p>
     */
    public void setPointerPositionChangedListener(PointerPositionChangedListener listener) {
        PointerPositionChangedListener = listener;
    }
}
