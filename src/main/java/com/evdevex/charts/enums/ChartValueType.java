/*
 * Returned by ChartDataManager.readXValues and stored as an indicator's x type.
 */
package com.evdevex.charts.enums;

public enum ChartValueType {
    Date,
    None,
    Double
}
