/*
 * Carries the axis and zoom position for a scroll, and a cancel flag that a handler can set.
 */
package com.evdevex.charts;

public class ChartScrollEvent {

	boolean cancel;
	float zoomPosition;
	ChartAxis chartAxis;

	public ChartAxis getChartAxis() {
		return chartAxis;
	}

	public float getZoomPosition() {
		return zoomPosition;
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		if (this.cancel == cancel)
			return;
		this.cancel = cancel;
	}
}
