package com.evdevex.gauges.SfLinearGauge;

/**
 * A pointer drawn as a filled bar along the scale, from the start of the scale bar to the pointer
 * value. Its thickness is the stroke width; PointerRender does the drawing.
 */
public class BarPointer extends LinearPointer {
}
