/*
 * Three constants, Top, Bottom and Center, declared in this order.
 */
package com.evdevex.charts.enums;

public enum DataMarkerPosition {
    Top,
    Bottom,
    Center
}
