package com.evdevex.charts;

/**
 * Passed to the chart's zoom listeners.
 */
public class ChartSelectionZoomEvent {
}
