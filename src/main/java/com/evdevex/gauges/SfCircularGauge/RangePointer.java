package com.evdevex.gauges.SfCircularGauge;

/**
 * The pointer of a circular gauge that indicates a range of the circular scale.
 * The range start can be changed dynamically by the setRangeStart method
 */

public class RangePointer extends CircularPointer {

    double offset = 0, rangeStart = 0;

    /**
     * To set the range start value for the range pointer and refresh the gauge
     * By default the value is 0
     */
    public void setRangeStart(double rangeStart) {
        this.rangeStart = rangeStart;
        // Refreshes only once attached to a gauge; before that the value is just stored.
        if (mBaseGauge != null)
            mBaseGauge.refreshGauge();
    }

    /**
     * To get the offset value of the range pointer
     */
    public double getOffset() {
        return offset;
    }

    /**
     * To get the range start value of the range pointer
     */
    public double getRangeStart() {
        return rangeStart;
    }

    /**
     * To set the offset value for the range pointer
     */
    public void setOffset(double offset) {
        // Unlike setRangeStart, this does not refresh the gauge.
        this.offset = offset;
    }
}
