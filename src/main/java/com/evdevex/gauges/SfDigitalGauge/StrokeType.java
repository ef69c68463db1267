package com.evdevex.gauges.SfDigitalGauge;

/**
 * The shape of a segment's ends: Triangle pointed, Rounded round, Flat square-cut. Dots of the
 * dot matrix are square with Flat and round otherwise.
 */
public enum StrokeType {
    Triangle,
    Rounded,
    Flat
}
