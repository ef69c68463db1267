/*
 * Enum of two constants, Linear then Surface, in this order.
 */
package com.evdevex.charts.enums;

public enum ChartPyramidMode {
    Linear,
    Surface
}
