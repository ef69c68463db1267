package com.evdevex.charts;

/**
 * Base of the chart styles. A style tells its owner about each changed value through
 * valueChangedListener.
 */
public class ChartStyle {

    OnValueChangedListener valueChangedListener;

    /**
     * Forwards a changed value to the owner, if one is listening. relayout asks for a new
     * measure; otherwise a redraw is enough.
     */
    void onValueChanged(String propertyName, boolean relayout) {
        if (valueChangedListener != null)
            valueChangedListener.onValueChanged(propertyName, relayout);
    }

    /**
     * Receives the changed values of a style.
     */
    public interface OnValueChangedListener {
        void onValueChanged(String propertyName, boolean relayout);
    }
}
