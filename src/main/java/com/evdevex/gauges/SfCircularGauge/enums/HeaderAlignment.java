package com.evdevex.gauges.SfCircularGauge.enums;

/**
 * Where a header is placed in the gauge. Custom places it by the header's relative position.
 */
public enum HeaderAlignment {
    TopLeft,
    Top,
    TopRight,
    Left,
    Center,
    Right,
    BottomLeft,
    Bottom,
    BottomRight,
    Custom
}
