/*
 * HorizontalLabelLayout moves Shift labels inside and hides Hide ones.
 */
package com.evdevex.charts.enums;

public enum EdgeLabelsDrawingMode {
    Center,
    Shift,
    Hide
}
