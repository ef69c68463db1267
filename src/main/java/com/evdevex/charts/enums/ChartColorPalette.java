/*
 * Five palette constants, from Metro through Custom, in this order.
 */
package com.evdevex.charts.enums;

public enum ChartColorPalette {
    Metro,
    None,
    TomatoSpectrum,
    Pineapple,
    Custom
}
