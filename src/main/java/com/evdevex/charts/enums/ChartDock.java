/*
 * Five constants: Top, Floating, Left, Bottom and Right, in order.
 */
package com.evdevex.charts.enums;

public enum ChartDock {
    Top,
    Floating,
    Left,
    Bottom,
    Right
}
