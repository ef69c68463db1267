/*
 * Enum with a single constant, Hide, and no other members.
 */
package com.evdevex.charts.enums;

public enum AxisLabelsIntersectAction {
    Hide
}
