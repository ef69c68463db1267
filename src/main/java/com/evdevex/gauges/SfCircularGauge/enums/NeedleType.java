package com.evdevex.gauges.SfCircularGauge.enums;

/**
 * The shape of a needle pointer: Bar draws a straight line, Triangle a filled triangle.
 */
public enum NeedleType {
    Bar,
    Triangle
}
