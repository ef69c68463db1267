/*
 * Three constants: Inside, OutsideExtended and Outside, declared in this order.
 */
package com.evdevex.charts.enums;

public enum CircularSeriesDataMarkerPosition {
    Inside,
    OutsideExtended,
    Outside
}
