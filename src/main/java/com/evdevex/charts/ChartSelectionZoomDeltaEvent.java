/*
 * Adds a cancel flag, read by isCancel and set by setCancel, to the inherited event.
 */
package com.evdevex.charts;

public class ChartSelectionZoomDeltaEvent extends ChartSelectionZoomEvent {
	boolean cancel;

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		if (this.cancel == cancel)
			return;
		this.cancel = cancel;
	}
}
