package com.evdevex.gauges.SfCircularGauge;

import android.graphics.PointF;

/**
 * Where a pointer was drawn, reported to the PointerPositionChangedListener on every draw.
 */
public class PointerPosition {
    PointF pointerValuePosition;
    PointF rangeStartPosition;
    float rangeStartValue;
    float pointerValue;

    /**
     * The point on the pointer's arc at the pointer value, in the renderer's coordinates.
     */
    public PointF getPointerValuePosition() {
        return pointerValuePosition;
    }

    /**
     * The point on the pointer's arc at the range start (the scale start for a needle).
     */
    public PointF getRangeStartPosition() {
        return rangeStartPosition;
    }

    public float getRangeStartValue() {
        return rangeStartValue;
    }

    public float getPointerValue() {
        return pointerValue;
    }
}
