package com.evdevex.gauges.SfLinearGauge;

public class SymbolPointer extends LinearPointer {

    double offset = 0;

    /**
     * Sets the Offset of the pointer.
     * Applies the Offset to the pointers based on the given Offset value.
     * @param value The Offset value.
     */
    public void setOffset(double value) {
        this.offset = value;
        // The gauge is set only once a refresh has attached this pointer; until then the new
        // offset just waits.
        if (this.baseGauge != null) {
            this.baseGauge.refreshGauge();
        }
    }
    /**
     * Gets the Offset of the pointer.
     * @return Returns Offset of the pointer.
     */
    public double getOffset() {
        return this.offset;
    }
}
