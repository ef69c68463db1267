package com.evdevex.charts;

/**
 * This event fires at the time of zooming,You can get the current zoom position, current zoom factor, previous zoom position and 
 * previous zoom factor.
 */
public class ChartZoomDeltaEvent extends ChartZoomEvent {
    
    /**
     * This is used to cancel the zooming.
     */
    boolean cancel;

    /**
     * Stores the previous zoom factor.
     */
    float previousZoomFactor;

    /**
     * Stores the previous zoom position.
     */
    float previousZoomPosition;

    /**
     * Initializes a new instance of ChartZoomDeltaEvent class.
     */
    public ChartZoomDeltaEvent() {
    }

    /**
     * Gets the previous zoom factor.
     *
     * @return float value.
     */
    public float getPreviousZoomFactor() {
        // This is the factor from before this zoom step, for comparison with the current one.
        return previousZoomFactor;
    }

    /**
     * Gets the previous zoom position.
     *
     * @return float value.
     */
    public float getPreviousZoomPosition() {
        // This is the position from before this zoom step, for comparison with the current one.
        return previousZoomPosition;
    }

    /**
     * Gets the cancel.
     *
     * @return boolean value cancel.
     */
    public boolean isCancel() {
        return cancel;
    }

    /**
     * Sets the value for cancel.
     *
     * @param value boolean value cancel.
     */
    public void setCancel(boolean value) {
        // cancel starts false. Setting it true asks to cancel the zoom, and setting an equal value
        // changes nothing.
        if (this.cancel == value) {
            return;
        }
        this.cancel = value;
    }

}
