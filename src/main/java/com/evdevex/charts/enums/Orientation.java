/*
 * Three constants, Horizontal, Vertical and Auto, declared in this order.
 */
package com.evdevex.charts.enums;

public enum Orientation {
    Horizontal,
    Vertical,
    Auto
}
