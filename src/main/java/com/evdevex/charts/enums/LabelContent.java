/*
 * Enum of two constants, YValue then Percentage, in this order.
 */
package com.evdevex.charts.enums;

public enum LabelContent {
    YValue,
    Percentage
}
