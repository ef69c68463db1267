/*
 * Enum of two constants, Outside then Inside, in this order.
 */
package com.evdevex.charts.enums;

public enum LegendPosition {
    Outside,
    Inside
}
