/*
 * Three constants, Both, Histogram and Line, declared in this order.
 */
package com.evdevex.charts.enums;

public enum MACDType {
    Both,
    Histogram,
    Line
}
