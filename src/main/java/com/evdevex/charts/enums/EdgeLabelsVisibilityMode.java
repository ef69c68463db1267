/*
 * Three constants, Default, AlwaysVisible and Visible, in this order.
 */
package com.evdevex.charts.enums;

public enum EdgeLabelsVisibilityMode {
    Default,
    AlwaysVisible,
    Visible
}
