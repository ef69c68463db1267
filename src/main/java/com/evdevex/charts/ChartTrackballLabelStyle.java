package com.evdevex.charts;

/**
 * Style of the trackball labels.
 */
public class ChartTrackballLabelStyle extends ChartLabelStyle {
}
