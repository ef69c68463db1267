/*
 * Three constants, Auto, Round and Additional, declared in this order.
 */
package com.evdevex.charts.enums;

public enum DateTimeRangePadding {
    Auto,
    Round,
    Additional
}
