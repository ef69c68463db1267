/*
 * Eleven marker shape constants, from Ellipse through Square, in order.
 */
package com.evdevex.charts.enums;

public enum DataMarkerType {
    Ellipse,
    HorizontalLine,
    VerticalLine,
    Diamond,
    Cross,
    Hexagon,
    Pentagon,
    Plus,
    InvertedTriangle,
    Triangle,
    Square
}
