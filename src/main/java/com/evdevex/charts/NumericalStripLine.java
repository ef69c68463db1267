/*
 * Strip line with double start and repeat limit; the setters mirror each value into the base
 * class's actual fields and invalidate only once attached to an axis.
 */
package com.evdevex.charts;

public class NumericalStripLine extends ChartStripLine {

	double mStart = Double.NaN;

	double mRepeatUntil;

	/**
	 * Sets the start value of the StripLine.
	 * 
	 */
	public void setStart(double value) {
		if (mStart == value)
			return;
		mStart = value;
		mActualStart = mStart;
		if (mAxis != null) {
			invalidate();
		}
	}

	/**
	 * The Until value for the recurring StripLines.
	 * 
	 */
	public void setRepeatUntil(double value) {
		if (mRepeatUntil == value)
			return;
		mRepeatUntil = value;
		mActualRepeatUntil = value;
		if (mAxis != null) {
			invalidate();
		}
	}

	@Override
	double getActualPeriodStrip() {
		return mRepeatEvery;
	}

	/**
	 * Returns the end coordinate, start plus width, not a width.
	 */
	@Override
	double getActualWidth(double tempStart) {
		return (tempStart + mWidth);
	}

	public double getRepeatUntil() {
		return mRepeatUntil;
	}

	public double getStart() {
		return mStart;
	}

}
