/*
 * Holds the previous and current selected data point indices and the selected series and segment.
 * Each package-private setter returns early when the value is unchanged.
 */
package com.evdevex.charts;

public class ChartSelectionEvent {
	/**
	 * Both indices stay at -1 until a setter assigns them.
	 */
	int mPreviousSelectedIndex = -1;
	int mSelectedDataPointIndex = -1;
	ChartSeries mSelectedSeries;
	ChartSegment mSelectedSegment;

	public int getPreviousSelectedIndex() {
		return mPreviousSelectedIndex;
	}

	public int getSelectedDataPointIndex() {
		return mSelectedDataPointIndex;
	}

	public ChartSegment getSelectedSegment() {
		return mSelectedSegment;
	}

	public ChartSeries getSelectedSeries() {
		return mSelectedSeries;
	}

	void setPreviousSelectedIndex(int value) {
		if (mPreviousSelectedIndex == value)
			return;
		mPreviousSelectedIndex = value;
	}

	void setSelectedDataPointIndex(int value) {
		if (mSelectedDataPointIndex == value)
			return;
		mSelectedDataPointIndex = value;
	}

	void setSelectedSegment(ChartSegment value) {
		if (mSelectedSegment == value)
			return;
		mSelectedSegment = value;
	}

	void setSelectedSeries(ChartSeries value) {
		if (mSelectedSeries == value)
			return;
		mSelectedSeries = value;
	}
}
