/*
 * Four constants, Right, Bottom, Left, Top, declared in this order.
 */
package com.evdevex.charts.enums;

public enum ChartElementPosition {
    Right,
    Bottom,
    Left,
    Top
}
