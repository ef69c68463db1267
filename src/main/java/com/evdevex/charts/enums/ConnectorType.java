/*
 * Enum of two constants, Line then Bezier, in this order.
 */
package com.evdevex.charts.enums;

public enum ConnectorType {
    Line,
    Bezier
}
