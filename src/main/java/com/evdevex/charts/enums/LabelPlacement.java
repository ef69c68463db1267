/*
 * Enum with a single constant, BetweenTicks, and no other members.
 */
package com.evdevex.charts.enums;

public enum LabelPlacement {
    BetweenTicks
}
