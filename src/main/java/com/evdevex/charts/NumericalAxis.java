/*
 * Turns the data extent, optional user limits and a padding mode into the range and tick interval
 * the base range axis lays out. calculateActualRange picks the raw range, applyRangePadding widens
 * it through calculateNumericalRangePadding, and calculateActualInterval and calculateVisibleRange
 * supply the interval, which zooming recomputes. mMinimum and mMaximum use NaN for "not set", and
 * a side the user set is never padded.
 */
package com.evdevex.charts;

import com.evdevex.charts.enums.NumericalPadding;
import com.evdevex.charts.enums.Orientation;

/**
 * Create a numerical axis to plot a series of numeric data points along an
 * axis.
 */
public class NumericalAxis extends RangeAxisBase {
	NumericalPadding mRangePadding = NumericalPadding.Auto;
	double mMinimum = Double.NaN;
	double mMaximum = Double.NaN;
	boolean mStartRangeFromZero;

	public NumericalAxis() {
		setStripLines(new ObservableArrayList<NumericalStripLine>());
	}

	/**
	 * A collection of StripLine objects used to highlight visually, a range of
	 * values along an axis using a band of color or a line.
	 * 
	 * @return The strip lines collection.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ObservableArrayList<NumericalStripLine> getStripLines() {
		return (ObservableArrayList<NumericalStripLine>) (ObservableArrayList) mStripLines;
	}

	/**
	 * Sets the strip lines.
	 * 
	 * @param stripLines
	 *            the new strip lines
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setStripLines(ObservableArrayList<NumericalStripLine> stripLines) {
		if (stripLines != null) {
			mStripLines = (ObservableArrayList<ChartStripLine>) (ObservableArrayList) stripLines;
			mStripLines.setOnCollectionChangedListener(stripLinesCollectionChanged);
			if (mStripLines.size() > 0) {
				mStripLines.get(0).invalidate();
			} else {
				layoutAxis();
			}
		} else {
			mStripLines = null;
			layoutAxis();
		}
	}

	/**
	 * Sets the padding to be applied on the axis range. The default value is
	 * Auto.
	 * 
	 */
	public void setRangePadding(NumericalPadding value) {
		if (mRangePadding != value) {
			mRangePadding = value;
			layoutAxis();
		}
	}

	/**
	 * Sets the minimum value for the given axis.
	 * 
	 */
	public void setMinimum(double value) {
		mMinimum = value;
		onMinMaxChanged();
	}
	
	final void onMinMaxChanged()
	{
		// With both limits NaN nothing happens, so an mActualRange built earlier is kept, but
		// calculateActualRange ignores it because neither limit is set.
		if(!Double.isNaN(mMinimum) || !Double.isNaN(mMaximum))
		{			
			// The filler values only complete the pair: when one limit is NaN,
			// calculateActualRange and applyRangePadding take that side from the data instead.
			double min = (Double.isNaN(mMinimum)) ? Double.MIN_VALUE: mMinimum;
			double max = (Double.isNaN(mMaximum)) ? Double.MAX_VALUE: mMaximum;
			mActualRange = new DoubleRange(min,max);
			layoutAxis();
		}
	}

	/**
	 * Sets the maximum value for the given axis.
	 * 
	 */
	public void setMaximum(double value) {
		mMaximum = value;
		onMinMaxChanged();
	}

	/** Calculates double range padding for the axis. */
	private DoubleRange calculateNumericalRangePadding(DoubleRange range, double niceInterval) {
		NumericalPadding padding = actualRangePadding();
		if (padding == NumericalPadding.Auto) {
			return range;
		} else if (padding == NumericalPadding.Normal) {
			// start used when padding the end; zero for ranges that begin below zero
			double referenceStart = range.mStart;
			double start;
			// Negative start: push it out by a twentieth of itself, step one more interval if the
			// remainder is 0.635 of an interval or more below zero, then floor to a multiple
			// (Java's % is negative here); -10 with interval 10 becomes -10.5 and floors to -20.
			if (range.mStart < 0) {
				start = range.mStart + range.mStart / 20;
				if (niceInterval * 0.365 >= niceInterval + start % niceInterval) {
					start -= niceInterval;
				}
				double remainder = start % niceInterval;
				start = remainder < 0 ? start - niceInterval - remainder : start;
				referenceStart = 0;
			} else {
				// A start below five sixths of the end drops to zero, otherwise it is lowered by
				// half the span and floored; with interval 20, 10..100 starts at 0 and 90..100
				// goes 85 to 80.
				if (range.mStart < range.mEnd * (5d / 6d)) {
					start = 0;
				} else {
					start = range.mStart - (range.mEnd - range.mStart) / 2;
				}
				double remainder = start % niceInterval;
				if (remainder > 0) {
					start -= remainder;
				}
			}
			// The end gains a twentieth of its distance from referenceStart; landing within 0.365
			// of an interval below the next multiple adds a whole interval before rounding up, so
			// end 90 from 0 with interval 20 becomes 120, not 100.
			double end = range.mEnd + ((range.mEnd - referenceStart) / 20);
			if (0.365 * niceInterval >= niceInterval - end % niceInterval) {
				end += niceInterval;
			}
			double endRemainder = end % niceInterval;
			if (endRemainder > 0) {
				end = end + niceInterval - endRemainder;
			}
			range = new DoubleRange(start, end);
			// A zero start re-rounds the end to calculateActualInterval's interval and writes that
			// interval to mActualInterval as a side effect.
			if (range.mStart == 0) {
				mActualInterval = calculateActualInterval(range, mAvailableSize);
				double y1 = Math.ceil(range.mEnd / mActualInterval) * mActualInterval;
				range = new DoubleRange(0, y1);
			}
		} else if (padding == NumericalPadding.Round || padding == NumericalPadding.Additional) {
			// Round snaps outward to interval multiples and Additional adds one interval on each
			// side: 3..47 with interval 10 gives 0..50 or -10..60.
			double start = Math.floor(range.mStart / niceInterval) * niceInterval;
			double end = Math.ceil(range.mEnd / niceInterval) * niceInterval;
			start = padding == NumericalPadding.Additional ? start - niceInterval : start;
			end = padding == NumericalPadding.Additional ? end + niceInterval : end;
			range = new DoubleRange(start, end);
		}
		return range;
	}

	@Override
	protected DoubleRange calculateActualRange() {

		if (mActualRange == null) {
			return super.calculateActualRange();
		} else if (!Double.isNaN(mMinimum) && !Double.isNaN(mMaximum)) {
			return mActualRange;
		} else {
			DoubleRange actualRange = super.calculateActualRange();
			// Checked before the single limits, so with a positive data start it overrides
			// mMinimum and mMaximum.
			if (mStartRangeFromZero && actualRange.mStart > 0) {
				return new DoubleRange(0, actualRange.mEnd);
			} else if (!Double.isNaN(mMinimum)) {
				return new DoubleRange(mMinimum, actualRange.mEnd);
			} else if (!Double.isNaN(mMaximum)) {
				return new DoubleRange(actualRange.mStart, mMaximum);
			} else {
				return actualRange;
			}
		}
	}

	@Override
	protected DoubleRange applyRangePadding(DoubleRange actualRange, double interval) {

		// With one limit set, the padded range supplies only the other side; minimum 0, data end
		// 47, Round with interval 10 gives 0..50.
		if (!Double.isNaN(mMinimum) && !Double.isNaN(mMaximum)) {
			return actualRange;
		} else if (Double.isNaN(mMinimum) && Double.isNaN(mMaximum)) {
			DoubleRange paddedRange = super.applyRangePadding(actualRange, interval);
			return calculateNumericalRangePadding(paddedRange, interval);
		} else {
			DoubleRange paddedRange = super.applyRangePadding(actualRange, interval);
			paddedRange = calculateNumericalRangePadding(paddedRange, interval);
			if (!Double.isNaN(mMinimum))
				return new DoubleRange(actualRange.mStart, paddedRange.mEnd);
			else
				return new DoubleRange(paddedRange.mStart, actualRange.mEnd);

		}
	}

	final NumericalPadding actualRangePadding() {

		// Auto becomes Round only for a vertical axis of a non-transposed first visible series or
		// a horizontal axis of a transposed one.
		if (mRangePadding == NumericalPadding.Auto && (mSfChart != null && mSfChart.mVisibleSeries.size() > 0)) {
			if ((mOrientation == Orientation.Vertical && !mSfChart.mVisibleSeries.get(0)
					.isActualTransposed())
					|| (mOrientation == Orientation.Horizontal && mSfChart.mVisibleSeries.get(0)
							.isActualTransposed())) {
				return NumericalPadding.Round;
			}
		}
		return mRangePadding;
	}

	@Override
	protected double calculateActualInterval(DoubleRange range, Size availableSize) {
		if (Double.isNaN(mInterval) || mInterval <= 0) {
			return super.calculateNiceInterval(range, availableSize);
		} else {
			return mInterval;
		}
	}

	@Override
	protected void calculateVisibleRange(Size sizeChart) {
		super.calculateVisibleRange(sizeChart);
		// Only zooming or scrolling recomputes the visible interval; a user interval is kept then
		// unless mAutoIntervalOnZoomingEnabled is set.
		if (mZoomFactor < 1.0f || mZoomPosition > 0.0f) {
			if (!Double.isNaN(mInterval)) {
				mVisibleInterval = (mAutoIntervalOnZoomingEnabled) ? calculateNiceInterval(
						mVisibleRange, sizeChart) : mInterval;
			} else {
				mVisibleInterval = calculateNiceInterval(mVisibleRange, sizeChart);
			}
		}
	}

	/**
	 * @return the maximum
	 */
	public double getMaximum() {
		return mMaximum;
	}

	/**
	 * @return the minimum
	 */
	public double getMinimum() {
		return mMinimum;
	}

	/**
	 * @return the rangePadding
	 */
	public NumericalPadding getRangePadding() {
		return mRangePadding;
	}

}
