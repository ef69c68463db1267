/*
 * Four constants, Auto, Normal, Round, Additional, declared in this order.
 */
package com.evdevex.charts.enums;

public enum NumericalPadding {
    Auto,
    Normal,
    Round,
    Additional
}
