/*
 * Enum of two constants, Visible then Gone, in this order.
 */
package com.evdevex.charts.enums;

public enum Visibility {
    Visible,
    Gone
}
