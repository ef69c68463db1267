package com.evdevex.gauges.SfDigitalGauge;

/**
 * How the digital gauge draws its characters.
 */
public enum CharacterTypes {
    SegmentSeven,
    SegmentFourteen,
    SegmentSixteen,
    EightCrossEightDotMatrix
}
