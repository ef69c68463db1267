package com.evdevex.gauges.SfCircularGauge;

import android.graphics.Color;

import com.evdevex.gauges.SfCircularGauge.enums.NeedleType;

/**
 * A needle from the scale centre towards the value, with a round knob at its pivot.
 */
public class NeedlePointer extends CircularPointer {
    /**
     * Stored scaled by density, like the pointer width.
     */
    double knobRadius = SfCircularGauge.DENSITY * 10;
    /**
     * Needle length as a fraction of the scale radius.
     */
    double lengthFactor = 0.8;
    int knobColor = Color.parseColor("#FF777777");
    NeedleType type = NeedleType.Triangle;

    public void setKnobRadius(double knobRadius) {
        this.knobRadius = knobRadius * SfCircularGauge.DENSITY;
        if (mBaseGauge != null) {
            mBaseGauge.refreshGauge();
        }
    }

    public void setLengthFactor(double lengthFactor) {
        this.lengthFactor = lengthFactor;
        if (mBaseGauge != null) {
            mBaseGauge.refreshGauge();
        }
    }

    public void setKnobColor(int knobColor) {
        this.knobColor = knobColor;
        if (mBaseGauge != null) {
            mBaseGauge.refreshGauge();
        }
    }

    public void setType(NeedleType type) {
        this.type = type;
        if (mBaseGauge != null) {
            mBaseGauge.refreshGauge();
        }
    }
}
