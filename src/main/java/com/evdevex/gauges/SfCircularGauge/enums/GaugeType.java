package com.evdevex.gauges.SfCircularGauge.enums;

/**
 * The part of the circle a circular gauge uses. Default takes the start and sweep angles from the
 * scale; the others are fixed half or quarter gauges named after the side they face.
 */
public enum GaugeType {
    Default,
    North,
    South,
    East,
    West,
    NorthEast,
    NorthWest,
    SouthEast,
    SouthWest
}
