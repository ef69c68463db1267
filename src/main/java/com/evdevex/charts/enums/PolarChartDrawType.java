/*
 * Enum of two constants, Area then Line, in this order.
 */
package com.evdevex.charts.enums;

public enum PolarChartDrawType {
    Area,
    Line
}
