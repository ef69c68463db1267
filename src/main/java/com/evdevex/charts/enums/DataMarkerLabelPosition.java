/*
 * Four constants, Auto, Inner, Outer, Center, declared in this order.
 */
package com.evdevex.charts.enums;

public enum DataMarkerLabelPosition {
    Auto,
    Inner,
    Outer,
    Center
}
