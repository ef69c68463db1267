/*
 * Three constants, Center, Near and Far, declared in this order.
 */
package com.evdevex.charts.enums;

public enum ChartLabelAlignment {
    Center,
    Near,
    Far
}
