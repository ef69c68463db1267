package com.evdevex.charts;

/**
 * This event fires at the time of ChartAxis zoom.
 */
public class ChartZoomStartEvent extends ChartZoomEvent {
    
    /**
     * This is used to cancel the zooming.
     */
    boolean cancel;

    /**
     * Initializes a new instance of ChartZoomStartEvent class.
     */
    public ChartZoomStartEvent() {
    }

    /**
     * Gets the value for cancel.
     *
     * @return boolean value.
     */
    public boolean isCancel() {
        return cancel;
    }

    /**
     * Sets the value for cancel.
     *
     * @param value boolean value.
     */
    public void setCancel(boolean value) {
        // cancel starts false, so zooming goes ahead unless a handler sets it true.
        if (this.cancel == value) return;
        this.cancel = value;
    }
}
