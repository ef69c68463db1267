/*
 * Turns a numeric axis whose values are epoch milliseconds (held as doubles) into calendar-aware
 * intervals, labels and padded ranges. In Auto mode, the interval search tries years, then months,
 * days, hours, minutes, seconds and milliseconds, and records the chosen unit in
 * mActualIntervalType. Label stepping (increaseInterval), start snapping (niceStart) and range
 * padding all read that unit, so the search must run before them. Every setter stores its value
 * and calls layoutAxis. Minimum and maximum also rebuild mActualRange, which calculateActualRange
 * and applyRangePadding consult to keep user-fixed ends unchanged.
 */
package com.evdevex.charts;

import com.evdevex.charts.enums.DateTimeDeltaType;
import com.evdevex.charts.enums.DateTimeIntervalType;
import com.evdevex.charts.enums.DateTimeRangePadding;
import com.evdevex.charts.enums.EdgeLabelsVisibilityMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

/**
 * Represents a DateTime axis
 */
public class DateTimeAxis extends RangeAxisBase {
	/**
	 * Requested unit for intervals; Auto lets calculateDateTimeIntervalType choose the unit from
	 * the range length.
	 */
	DateTimeIntervalType mIntervalType = DateTimeIntervalType.Auto;
	/**
	 * Only Round and Additional change the range in applyDateRagePadding; any other value returns
	 * the range unchanged.
	 */
	DateTimeRangePadding mRangePadding = DateTimeRangePadding.Auto;
	/**
	 * Null means this end of the range comes from the data instead of a fixed date.
	 */
	Date mMaximum;
	Date mMinimum;
	/**
	 * Unit actually used to step labels, snap the first label and pad the range; set by
	 * setIntervalType, by the Auto search and by calculateVisibleRange.
	 */
	DateTimeIntervalType mActualIntervalType = DateTimeIntervalType.Auto;
	/**
	 * Written only by the Auto search; getActualAutoScrollingDeltaType reads it when no explicit
	 * interval type is set.
	 */
	DateTimeIntervalType mDateTimeIntervalType = DateTimeIntervalType.Auto;
	/**
	 * Auto is resolved lazily by getActualAutoScrollingDeltaType, which overwrites this field with
	 * the resolved type.
	 */
	DateTimeDeltaType mAutoScrollingDeltaType = DateTimeDeltaType.Auto;

	/**
	 * Initializes a new instance of the DateTimeAxis class
	 */
	public DateTimeAxis() {
		// Goes through the setter so the empty list also gets the collection-changed listener, and
		// the empty branch lays out the axis.
		setStripLines(new ObservableArrayList<DateTimeStripLine>());
	}

	/**
	 * Gets or sets a collection of stripline objects that need to be added to
	 * axis
	 */
	public ObservableArrayList<DateTimeStripLine> getStripLines() {
		// The double cast through the raw type is needed because generic lists are invariant; it
		// returns the base field itself, so edits to the result change the axis's strip lines.
		return (ObservableArrayList<DateTimeStripLine>) (ObservableArrayList) mStripLines;
	}

	/**
	 * Gets or sets a collection of stripline objects that need to be added to
	 * axis
	 */
	public void setStripLines(ObservableArrayList<DateTimeStripLine> value) {
		if (value != null) {
			mStripLines = (ObservableArrayList<ChartStripLine>) (ObservableArrayList) value;
			// Without this listener, later additions or removals would not reach
			// stripLinesCollectionChanged.
			mStripLines.setOnCollectionChangedListener(stripLinesCollectionChanged);
			// A non-empty list invalidates its first strip line; an empty list lays out the axis
			// directly.
			if (mStripLines.size() > 0)
				mStripLines.get(0).invalidate();
			else
				layoutAxis();
		} else {
			mStripLines = null;
			layoutAxis();
		}
	}

	/**
	 * Gets or sets the minimum value for a axis.
	 */
	public void setMinimum(Date value) {
		// Reference comparison: an equal Date held in a different object still triggers a
		// relayout.
		if (mMinimum == value)
			return;
		mMinimum = value;
		layoutAxis();
		// Rebuilds mActualRange from both bounds, then lays out again.
		onMinMaxChanged();
	}

	/**
	 * Gets or sets the maximum value for axis.
	 */
	public void setMaximum(Date value) {
		if (mMaximum == value)
			return;
		mMaximum = value;
		layoutAxis();
		onMinMaxChanged();
	}

	/**
	 * Gets or sets the value by which the range minimum and range maximum is
	 * rounded.
	 */
	public void setRangePadding(DateTimeRangePadding value) {
		if (mRangePadding == value)
			return;

		mRangePadding = value;
		layoutAxis();
	}

	/**
	 * Gets or sets the interval type of axis.
	 */
	public void setIntervalType(DateTimeIntervalType value) {
		if (mIntervalType != value) {
			mIntervalType = value;
			// Copied at once, so stepping uses the new unit before any recalculation; setting Auto
			// stores Auto here, which niceStart treats as nothing to snap until the search runs.
			mActualIntervalType = mIntervalType;
			layoutAxis();
		}
	}

	/**
	 * Gets or sets the delta type for auto scrolling.
	 */
	public void setAutoScrollingDeltaType(DateTimeDeltaType value) {
		if (mAutoScrollingDeltaType != value) {
			mAutoScrollingDeltaType = value;
			layoutAxis();
		}
	}

	@Override
	protected double calculateNiceInterval(DoubleRange range, Size size) {
		// The returned interval counts units of mActualIntervalType, not milliseconds.
		return calculateDateTimeIntervalType(range, size);
	}

	/**
	 * Expresses the range length as a count of the chosen unit and asks the base class for a nice
	 * interval over 0 to that count; increaseInterval later multiplies the result by the unit's
	 * length.
	 */
	double calculateDateTimeIntervalType(DoubleRange range, Size size) {
		Calendar startDate = Calendar.getInstance();
		startDate.setTimeInMillis((long) range.mStart);
		Calendar endDate = Calendar.getInstance();
		endDate.setTimeInMillis((long) range.mEnd);
		double interval = 0;
		switch (mIntervalType) {
			case Years:
				interval = super.calculateNiceInterval(
						new DoubleRange(0, getTotalYears((long) range.mStart, (long) range.mEnd)), size);
				break;
			case Months:
				interval = super.calculateNiceInterval(
						new DoubleRange(0, getTotalMonths((long) range.mStart, (long) range.mEnd)), size);
				break;
			case Days:
				// 1000*60*60*24 is 86,400,000 ms per day; for example, a delta of 259,200,000 ms
				// gives a 0..3 day range.
				interval = super.calculateNiceInterval(new DoubleRange(0, range.mDelta / (1000 * 60 * 60 * 24)), size);
				break;
			case Hours:
				interval = super.calculateNiceInterval(new DoubleRange(0, range.mDelta / (1000 * 60 * 60)), size);
				break;
			case Minutes:
				interval = super.calculateNiceInterval(new DoubleRange(0, range.mDelta / (1000 * 60)), size);
				break;
			case Seconds:
				interval = super.calculateNiceInterval(new DoubleRange(0, range.mDelta / 1000), size);
				break;
			case Milliseconds:
				// The cast drops any fractional millisecond of the delta.
				interval = super.calculateNiceInterval(new DoubleRange(0, (long) range.mDelta), size);
				break;
			case Auto:
				// Picks the largest unit whose nice interval is at least one.
				double niceValue = super.calculateNiceInterval(
						new DoubleRange(0, getTotalYears((long) range.mStart, (long) range.mEnd)), size);

				// Both fields are set: mActualIntervalType drives stepping and padding,
				// mDateTimeIntervalType drives the auto-scrolling unit.
				if (niceValue >= 1) {
					mActualIntervalType = DateTimeIntervalType.Years;

					mDateTimeIntervalType = DateTimeIntervalType.Years;

					interval = niceValue;
				} else {
					niceValue = super.calculateNiceInterval(
							new DoubleRange(0, getTotalMonths((long) range.mStart, (long) range.mEnd)), size);
					// Reached when the year count gives a nice interval below one, for example 0.5
					// year; months are then tried.
					if (niceValue >= 1) {
						mActualIntervalType = DateTimeIntervalType.Months;

						mDateTimeIntervalType = DateTimeIntervalType.Months;

						interval = niceValue;
					} else {
						// TimeUnit conversions truncate toward zero, so 36 hours counts as 1 day
						// and 59 minutes as 0 hours.
						long time = (long) range.mDelta;
						niceValue = super.calculateNiceInterval(new DoubleRange(0, TimeUnit.MILLISECONDS.toDays(time)), size);

						if (niceValue >= 1) {
							mActualIntervalType = DateTimeIntervalType.Days;
							mDateTimeIntervalType = DateTimeIntervalType.Days;
							interval = niceValue;
						} else {
							niceValue = super.calculateNiceInterval(new DoubleRange(0, TimeUnit.MILLISECONDS.toHours(time)), size);

							if (niceValue >= 1) {
								mActualIntervalType = DateTimeIntervalType.Hours;
								mDateTimeIntervalType = DateTimeIntervalType.Hours;
								interval = niceValue;
							} else {
								niceValue = super.calculateNiceInterval(new DoubleRange(0, TimeUnit.MILLISECONDS.toMinutes(time)), size);
								if (niceValue >= 1) {
									mActualIntervalType = DateTimeIntervalType.Minutes;
									mDateTimeIntervalType = DateTimeIntervalType.Minutes;
									interval = niceValue;
								} else {
									niceValue = super.calculateNiceInterval(new DoubleRange(0, TimeUnit.MILLISECONDS.toSeconds(time)), size);
									if (niceValue >= 1) {
										mActualIntervalType = DateTimeIntervalType.Seconds;
										mDateTimeIntervalType = DateTimeIntervalType.Seconds;
										interval = niceValue;
									} else {
										// Milliseconds are accepted without a threshold, so every
										// pass through the Auto case sets both type fields.
										niceValue = super.calculateNiceInterval(new DoubleRange(0, time), size);
										mActualIntervalType = DateTimeIntervalType.Milliseconds;
										mDateTimeIntervalType = DateTimeIntervalType.Milliseconds;
										interval = niceValue;
									}
								}
							}
						}
					}
				}
				break;
		}
		return interval;
	}

	/**
	 * Counts months by stepping the start forward one calendar month at a time until it reaches or
	 * passes the end, so a partial month counts as one: Jan 15 to Mar 1 steps to Feb 15 (1) and
	 * Mar 15 (2) and returns 2. It returns 0 when the end is not after the start, and runs once
	 * per month spanned.
	 */
	private final double getTotalMonths(long startDate, long endDate) {
		int months = 0;
		Calendar startCal = Calendar.getInstance();
		startCal.setTime(new Date(startDate));

		Calendar endCal = Calendar.getInstance();
		endCal.setTime(new Date(endDate));

		while (endCal.getTimeInMillis() > startCal.getTimeInMillis()) {
			months++;
			startCal.add(Calendar.MONTH, 1);
		}
		return months;
	}

	/**
	 * Same stepping by whole years: 2020-06-01 to 2021-01-01 steps once to 2021-06-01 and returns
	 * 1.
	 */
	private final double getTotalYears(long startDate, long endDate) {
		int years = 0;
		Calendar startCal = Calendar.getInstance();
		startCal.setTime(new Date(startDate));

		Calendar endCal = Calendar.getInstance();
		endCal.setTime(new Date(endDate));

		while (endCal.getTimeInMillis() > startCal.getTimeInMillis()) {
			years++;
			startCal.add(Calendar.YEAR, 1);
		}
		return years;
	}

	@Override
	protected double calculateActualInterval(DoubleRange range, Size size) {
		double niceval;
		// Only a positive, non-NaN explicit interval is kept; otherwise the nice interval is
		// computed and returned.
		if (!Double.isNaN(mInterval) && !(mInterval <= 0))
			niceval = mInterval;
		else
			return calculateNiceInterval(range, size);

		// In Auto mode the search still runs, only to set mActualIntervalType; its result is
		// discarded, so the explicit interval is read in whichever unit the search picks.
		if (mIntervalType == DateTimeIntervalType.Auto)
			calculateNiceInterval(range, size);

		return niceval;
	}

	@Override
	protected DoubleRange calculateActualRange() {

		// No bound has been set yet, so the range comes entirely from the base class.
		if (mActualRange == null) {
			return super.calculateActualRange();
		}

		// With both bounds set, the range built by onMinMaxChanged is used as is.
		if (mMinimum != null && mMaximum != null) {
			return mActualRange;
		}

		DoubleRange range = super.calculateActualRange();

		// A single bound replaces only its own end of the data-derived range.
		if (mMinimum != null) {
			return new DoubleRange(mMinimum.getTime(), range.mEnd);
		} else if (mMaximum != null) {
			return new DoubleRange(range.mStart, mMaximum.getTime());
		}

		return range;
	}

	@Override
	protected void calculateVisibleRange(Size size) {

		// The base class must set mVisibleRange first, because both branches below compute the
		// interval over it.
		super.calculateVisibleRange(size);

		// True when the axis is zoomed in or panned away from the start.
		if (mZoomFactor < 1 || mZoomPosition > 0) {
			if (mInterval == 0 && Double.isNaN(mInterval))
				mVisibleInterval = calculateNiceInterval(mVisibleRange, size);
			else if (mAutoIntervalOnZoomingEnabled)
				mVisibleInterval = calculateNiceInterval(mVisibleRange, size);
			else
				mVisibleInterval = mActualInterval;
		} else {
			// When not zoomed, the requested unit is restored into the actual type before the
			// interval is reused.
			if (mIntervalType != DateTimeIntervalType.Auto)
				mActualIntervalType = mIntervalType;

			if (mInterval == 0 && Double.isNaN(mInterval))
				mVisibleInterval = calculateNiceInterval(mVisibleRange, size);
			else
				mVisibleInterval = mActualInterval;
		}
	}

	@Override
	protected void generateVisibleLabels() {
		double startValue = mVisibleRange.mStart;

		mSmallTickPoints.clear();

		double interval;

		Calendar baseDate = Calendar.getInstance();
		baseDate.setTimeInMillis((long) startValue);

		// Advances one step from the visible start to measure a step length in milliseconds; for
		// months and years this depends on the start date. It is used only as the small-tick
		// spacing.
		increaseInterval(baseDate);

		interval = baseDate.getTimeInMillis() - (long) startValue;

		// Resets to the visible start before snapping, because increaseInterval changed the
		// calendar in place.
		baseDate.setTimeInMillis((long) startValue);

		niceStart(baseDate);

		double value = baseDate.getTimeInMillis();

		Calendar startDate = Calendar.getInstance();
		startDate.setTimeInMillis((long) mVisibleRange.mStart);

		// When the snapped start differs from the visible start, an extra label is placed at the
		// exact start, but only in AlwaysVisible mode, or in Visible mode with no zoom.
		if (value != startDate.getTimeInMillis()
				&& (getEdgeLabelsVisibilityMode() == EdgeLabelsVisibilityMode.AlwaysVisible
				|| (getEdgeLabelsVisibilityMode() == EdgeLabelsVisibilityMode.Visible && mZoomFactor == 1))) {
			mVisibleLabels.add(new ChartAxisLabel(startDate.getTimeInMillis(),
					getLabelContent(startDate.getTimeInMillis())));
			tickPositions.add((double) (long) (startDate.getTimeInMillis()));
		}

		// Steps with the calendar, so month and year steps follow real calendar lengths. Snapped
		// values before the visible start get no label but still get small ticks.
		while (value <= mVisibleRange.mEnd) {
			if (mVisibleRange.inside(value)) {
				mVisibleLabels.add(new ChartAxisLabel(value, getLabelContent(value)));
				tickPositions.add(value);
			}

			if (mSmallTickRequired) {
				addSmallTicksPoint(value, interval);
			}

			increaseInterval(baseDate);
			value = baseDate.getTimeInMillis();
		}

		// Mirrors the start-edge rule: it adds a label at the exact visible end when the last
		// label falls elsewhere.
		if (mVisibleLabels.size() > 0 && mVisibleLabels.get(mVisibleLabels.size() - 1).getPosition() != mVisibleRange.mEnd && (getEdgeLabelsVisibilityMode() == EdgeLabelsVisibilityMode.AlwaysVisible
				|| (getEdgeLabelsVisibilityMode() == EdgeLabelsVisibilityMode.Visible && mZoomFactor == 1))) {
			Calendar endDate = Calendar.getInstance();
			endDate.setTimeInMillis((long) mVisibleRange.mEnd);
			mVisibleLabels.add(new ChartAxisLabel(endDate.getTimeInMillis(),
					getLabelContent(endDate.getTimeInMillis())));
			tickPositions.add((double) (long) (endDate.getTimeInMillis()));
		}
	}

	/**
	 * Advances the calendar in place by mVisibleInterval units of the actual type. Seconds through
	 * days add fixed millisecond counts; months and years use calendar arithmetic. A fractional
	 * part is handled separately: 1.5 months adds 1 month, then addMonth(0.5). Years turn a
	 * fraction into whole months: 2.5 years adds 2 years and 6 months. The Auto type leaves the
	 * calendar unchanged.
	 */
	private final void increaseInterval(Calendar startValue) {
		double interval;
		switch (mActualIntervalType) {
			case Milliseconds:
				// Milliseconds are rounded up, so a fractional interval such as 0.4 still advances
				// by 1 ms.
				startValue.add(Calendar.MILLISECOND, (int) (Math.ceil(mVisibleInterval)));
				break;
			case Seconds:
				startValue.setTimeInMillis(startValue.getTimeInMillis() + (long) (1000 * mVisibleInterval));
				break;
			case Minutes:
				startValue.setTimeInMillis(startValue.getTimeInMillis() + (long) (1000 * 60 * mVisibleInterval));
				break;
			case Hours:
				startValue.setTimeInMillis(startValue.getTimeInMillis() + (long) (1000 * 60 * 60 * mVisibleInterval));
				break;
			case Days:
				startValue
						.setTimeInMillis(startValue.getTimeInMillis() + (long) (1000 * 60 * 60 * 24 * mVisibleInterval));
				break;
			case Months:
				startValue.add(Calendar.MONTH, (int) mVisibleInterval);
				interval = mVisibleInterval - (int) mVisibleInterval;
				if (interval > 0)
					addMonth(startValue, interval);
				break;
			case Years:
				startValue.add(Calendar.YEAR, (int) mVisibleInterval);
				interval = mVisibleInterval - (int) mVisibleInterval;
				if (interval > 0)
					startValue.add(Calendar.MONTH, (int) (interval * 12));
				break;
		}
	}

	// Adds a fraction of the length of the month following the current one.
	private void addMonth(Calendar startValue, double interval) {
		int daysInMonth = 0;
		// The leap-year test follows the Gregorian rule: divisible by 400, or by 4 but not by 100;
		// 2000 is a leap year, 1900 is not.
		switch (startValue.get(Calendar.MONTH)) {
			case Calendar.JANUARY:
				int year = startValue.get(Calendar.YEAR);
				boolean isLeapYear = (year % 400 == 0)
						|| ((year % 4 == 0) && !(year % 100 == 0));
				daysInMonth = isLeapYear ? 29 : 28;
				break;
			case Calendar.FEBRUARY:
				daysInMonth = 31;
				break;
			case Calendar.MARCH:
				daysInMonth = 30;
				break;
			case Calendar.APRIL:
				daysInMonth = 31;
				break;
			case Calendar.MAY:
				daysInMonth = 30;
				break;
			case Calendar.JUNE:
				daysInMonth = 31;
				break;
			case Calendar.JULY:
				daysInMonth = 31;
				break;
			case Calendar.AUGUST:
				daysInMonth = 30;
				break;
			case Calendar.SEPTEMBER:
				daysInMonth = 31;
				break;
			case Calendar.OCTOBER:
				daysInMonth = 30;
				break;
			case Calendar.NOVEMBER:
				daysInMonth = 31;
				break;
			case Calendar.DECEMBER:
				daysInMonth = 31;
				break;
		}

		// Days times 86,400 seconds times the fraction, truncated to whole seconds before
		// converting to ms; 0.5 of a 30-day month gives 1,296,000 s, which is 1,296,000,000 ms.
		long month = TimeUnit.SECONDS.toMillis((long) (60 * 60 * 24 * daysInMonth * interval));
		startValue.setTimeInMillis(startValue.getTimeInMillis() + month);
	}

	/**
	 * Snaps the calendar down to a multiple of mVisibleInterval in the field of the actual unit
	 * and zeroes the smaller fields set here; set(...) leaves MILLISECOND as it was. Example:
	 * Hours, interval 6, hour 14 gives (int)(14/6)=2, so 12, so 12:00:00.
	 */
	private final void niceStart(Calendar startValue) {
		if (mActualIntervalType == DateTimeIntervalType.Auto) {
			return;
		}

		double skip;
		switch (mActualIntervalType) {
			case Years:
				// Year 2023 with interval 5 gives 404*5 = 2020, so Jan 1 2020; a non-positive
				// result is clamped to year 1.
				skip = (int) (startValue.get(Calendar.YEAR) / mVisibleInterval) * mVisibleInterval;
				int skipValue = (int) skip;
				startValue.set(skipValue <= 0 ? 1 : skipValue, 0, 1, 0, 0, 0);
				break;
			case Months:
				// MONTH is zero-based: index 7 (August) with interval 3 gives 6, which is passed
				// as 5 (June).
				skip = (int) (startValue.get(Calendar.MONTH) / mVisibleInterval) * mVisibleInterval;
				skipValue = (int) skip;
				skipValue = skipValue < 0 ? 0 : skipValue;
				startValue.set(startValue.get(Calendar.YEAR), skipValue - 1, 1, 0, 0, 0);
				break;
			case Days:
				// Day 17 with interval 5 gives 15; day 3 gives 0, which is clamped to day 1
				// because days start at 1.
				skip = (int) (startValue.get(Calendar.DAY_OF_MONTH) / mVisibleInterval) * mVisibleInterval;
				skipValue = (int) skip;
				skipValue = skipValue <= 0 ? 1 : skipValue;
				startValue.set(startValue.get(Calendar.YEAR), startValue.get(Calendar.MONTH), skipValue, 0, 0, 0);
				break;
			case Hours:
				skip = (int) (startValue.get(Calendar.HOUR_OF_DAY) / mVisibleInterval) * mVisibleInterval;
				skipValue = (int) skip;
				startValue.set(startValue.get(Calendar.YEAR), startValue.get(Calendar.MONTH),
						startValue.get(Calendar.DAY_OF_MONTH), skipValue, 0, 0);
				break;
			case Minutes:
				skip = (int) (startValue.get(Calendar.MINUTE) / mVisibleInterval) * mVisibleInterval;
				skipValue = (int) skip;
				startValue.set(startValue.get(Calendar.YEAR), startValue.get(Calendar.MONTH),
						startValue.get(Calendar.DAY_OF_MONTH), startValue.get(Calendar.HOUR_OF_DAY), skipValue, 0);
				break;
			case Seconds:
				skip = (int) (startValue.get(Calendar.SECOND) / mVisibleInterval) * mVisibleInterval;
				skipValue = (int) skip;
				startValue.set(startValue.get(Calendar.YEAR), startValue.get(Calendar.MONTH),
						startValue.get(Calendar.DAY_OF_MONTH), startValue.get(Calendar.HOUR_OF_DAY), startValue
								.get(Calendar.MINUTE), skipValue);
				break;
			case Milliseconds:
				skip = (int) (startValue.get(Calendar.MILLISECOND) / mVisibleInterval) * mVisibleInterval;
				skipValue = (int) skip;
				startValue.set(Calendar.MILLISECOND, skipValue);
				break;
		}
	}

	@Override
	protected Object getLabelContent(double value) {
		// Falls back to a day/month-name/year pattern. A new formatter per call uses the default
		// locale and time zone.
		String labelFormat = mLabelStyle.getLabelFormat();

		if (labelFormat == null)
			labelFormat = "dd/MMM/yyyy";

		SimpleDateFormat dateFormat = new SimpleDateFormat(labelFormat);

		return dateFormat.format(new Date((long) value));
	}

	private final void onMinMaxChanged() {
		// Unset bounds fall back to these extremes before the range is stored.
		double min = Double.MIN_VALUE;
		double max = Double.MAX_VALUE;
		if (mMinimum != null)
			min = mMinimum.getTime();

		if (mMaximum != null)
			max = mMaximum.getTime();

		// Stored so calculateActualRange can return it unchanged once both bounds are set.
		mActualRange = new DoubleRange(min, max, true);
		layoutAxis();
	}

	/**
	 * Ends fixed by the user are never padded: with both fixed the range passes through, and with
	 * one fixed only the free end is taken from the padded range.
	 */
	@Override
	protected DoubleRange applyRangePadding(DoubleRange doubleRange, double range) {
		DoubleRange doubleRage = doubleRange;
		if (mMinimum == null && mMaximum == null) {
			doubleRage = applyDateRagePadding(doubleRange, range);
		} else if (mMinimum != null && mMaximum != null) {
			doubleRage = doubleRange;
		} else {
			DoubleRange range1 = applyDateRagePadding(doubleRange, range);
			doubleRage = mMinimum != null ? new DoubleRange(doubleRange.mStart, range1.mEnd)
					: new DoubleRange(range1.mStart, doubleRange.mEnd);
		}

		return doubleRage;
	}

	/**
	 * The range argument is the interval in units of mActualIntervalType; each helper snaps the
	 * start down by the remainder of its own field and moves the end by the same amount.
	 */
	private final DoubleRange applyDateRagePadding(DoubleRange doubleRange, double range) {
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis((long) doubleRange.mStart);

		Calendar end = Calendar.getInstance();
		end.setTimeInMillis((long) doubleRange.mEnd);

		if (mRangePadding == DateTimeRangePadding.Round || mRangePadding == DateTimeRangePadding.Additional) {

			switch (mActualIntervalType) {
				case Years:
					doubleRange = applyRangePaddingYears(range, start, end);
					break;
				case Months:
					doubleRange = applyRangePaddingForMonths(range, start, end);
					break;
				case Days:
					doubleRange = applyRangePaddingForDays(range, start, end);
					break;
				case Hours:
					doubleRange = applyRangePaddingForHours(range, start, end);
					break;
				case Minutes:
					doubleRange = applyRangePaddingForMinutes(range, start, end);
					break;
				case Seconds:
					doubleRange = applyRangePaddingForSeconds(range, start, end);
					break;
				case Milliseconds:
					doubleRange = applyRangePaddingForMillis(range, start, end);
					break;
			}
		}
		return doubleRange;
	}

	/**
	 * For example, range 250 with millisecond field 730: (int)(2.92)=2, so 500, so the remainder
	 * is 230. The start moves back 230 and the end forward 230; Additional then widens each side
	 * by another 250.
	 */
	private DoubleRange applyRangePaddingForMillis(double range, Calendar start, Calendar end) {
		double round;
		int value = start.get(Calendar.MILLISECOND);
		round = (int) (value / range) * range;
		round = value - (int) round;
		start.add(Calendar.MILLISECOND, -((int) round));
		end.add(Calendar.MILLISECOND, (int) round);

		if (mRangePadding == DateTimeRangePadding.Additional) {
			start.add(Calendar.MILLISECOND, -((int) range));
			end.add(Calendar.MILLISECOND, (int) range);
		}
		return new DoubleRange(start.getTimeInMillis(), end.getTimeInMillis());
	}

	private DoubleRange applyRangePaddingForSeconds(double range, Calendar start, Calendar end) {
		double round;
		int value = start.get(Calendar.SECOND);
		round = (int) (value / range) * range;
		round = value - (int) round;
		start.add(Calendar.SECOND, -((int) round));
		end.add(Calendar.SECOND, (int) round);

		if (mRangePadding == DateTimeRangePadding.Additional) {
			start.add(Calendar.SECOND, -((int) range));
			end.add(Calendar.SECOND, (int) range);
		}
		return new DoubleRange(start.getTimeInMillis(), end.getTimeInMillis());
	}

	private DoubleRange applyRangePaddingForMinutes(double range, Calendar start, Calendar end) {
		double round;
		int value = start.get(Calendar.MINUTE);
		round = (int) (value / range) * range;
		round = value - (int) round;
		start.add(Calendar.MINUTE, -((int) round));
		// The start is floored to a whole minute and the end filled to its last second.
		start.set(Calendar.SECOND, 0);

		end.add(Calendar.MINUTE, (int) round);
		end.set(Calendar.SECOND, 59);

		if (mRangePadding == DateTimeRangePadding.Additional) {
			start.add(Calendar.MINUTE, -((int) range));
			end.add(Calendar.MINUTE, (int) range);
		}
		return new DoubleRange(start.getTimeInMillis(), end.getTimeInMillis());
	}

	private DoubleRange applyRangePaddingForHours(double range, Calendar start, Calendar end) {
		double round;
		int value = start.get(Calendar.HOUR_OF_DAY);
		round = (int) (value / range) * range;
		round = value - (int) round;
		start.add(Calendar.HOUR, -((int) round));
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);

		end.add(Calendar.HOUR, (int) round);
		end.set(Calendar.MINUTE, 59);
		end.set(Calendar.SECOND, 59);

		if (mRangePadding == DateTimeRangePadding.Additional) {
			start.add(Calendar.HOUR, -((int) range));
			end.add(Calendar.HOUR, (int) range);
		}
		return new DoubleRange(start.getTimeInMillis(), end.getTimeInMillis());
	}

	private DoubleRange applyRangePaddingForDays(double range, Calendar start, Calendar end) {
		double round;
		int value = start.get(Calendar.DAY_OF_MONTH);
		round = (int) (value / range) * range;
		// A snapped day of 0 is treated as 1: day 3 with interval 5 moves back 2, to day 1.
		// DAY_OF_YEAR arithmetic lets the shift cross month boundaries.
		round = value - ((int) round <= 0 ? 1 : (int) round);
		start.add(Calendar.DAY_OF_YEAR, -((int) round));
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);

		end.add(Calendar.DAY_OF_YEAR, (int) round);
		end.set(Calendar.HOUR_OF_DAY, 23);
		end.set(Calendar.MINUTE, 59);
		end.set(Calendar.SECOND, 59);

		if (mRangePadding == DateTimeRangePadding.Additional) {
			start.add(Calendar.DAY_OF_YEAR, -((int) range));
			end.add(Calendar.DAY_OF_YEAR, (int) range);
		}
		return new DoubleRange(start.getTimeInMillis(), end.getTimeInMillis());
	}

	private DoubleRange applyRangePaddingForMonths(double range, Calendar start, Calendar end) {
		double round;
		int value = start.get(Calendar.MONTH);
		// Zero-based month index 7 with interval 3 snaps to 6, so the start moves back 1 month and
		// the end forward 1.
		round = (int) (value / range) * range;
		round = value - (int) round;
		start.add(Calendar.MONTH, -((int) round));
		end.add(Calendar.MONTH, (int) round);

		start.set(Calendar.DAY_OF_MONTH, 1);
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);

		// getActualMaximum gives the real last day (28 to 31) of the end month after it has been
		// shifted.
		end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
		end.set(Calendar.HOUR_OF_DAY, 23);
		end.set(Calendar.MINUTE, 59);
		end.set(Calendar.SECOND, 59);

		if (mRangePadding == DateTimeRangePadding.Additional) {
			start.add(Calendar.MONTH, -((int) range));
			end.add(Calendar.MONTH, (int) range);
		}
		return new DoubleRange(start.getTimeInMillis(), end.getTimeInMillis());
	}

	/**
	 * The start year is snapped to a multiple of the interval and the end is shifted by the same
	 * offset. For 2023..2027 with interval 5: start 2020, end 2027+3=2030, so Jan 1 2020 00:00:00
	 * to Dec 31 2030 23:59:59. Additional widens this to 2015..2035.
	 */
	private DoubleRange applyRangePaddingYears(double range, Calendar start, Calendar end) {
		double round;
		int value = start.get(Calendar.YEAR);
		round = (int) (value / range) * range;
		int startYear = (int) (round);

		round = end.get(Calendar.YEAR) + (value - startYear);
		int endYear = (int) (round);

		startYear = startYear <= 0 ? 1 : startYear;
		endYear = endYear <= 0 ? 1 : endYear;
		return mRangePadding == DateTimeRangePadding.Round ? new DoubleRange(
				new GregorianCalendar(startYear, 0, 1, 0, 0, 0).getTimeInMillis(),
				new GregorianCalendar(endYear, 11, 31, 23, 59, 59).getTimeInMillis()) : new DoubleRange(
				new GregorianCalendar(startYear - (int) range, 0, 1, 0, 0, 0).getTimeInMillis(),
				new GregorianCalendar(endYear + (int) range, 11, 31, 23, 59, 59).getTimeInMillis());

	}

	@Override
	DoubleRange addDefaultRange(Double maxValue) {
		// A default span of 86,400,000 ms, one day, starting at the given value.
		return new DoubleRange(maxValue, maxValue + 86400000);
	}

	/**
	 * Resolves Auto by running the interval search over mActualRange and mAvailableSize and
	 * mapping the unit one-to-one. The result overwrites mAutoScrollingDeltaType, so later calls
	 * skip the search and the public getter reports the resolved type.
	 */
	private DateTimeDeltaType getActualAutoScrollingDeltaType() {
		if (mAutoScrollingDeltaType == DateTimeDeltaType.Auto) {
			calculateDateTimeIntervalType(mActualRange, mAvailableSize);
			// An explicit interval type takes priority over the unit found by the search.
			switch (mIntervalType != DateTimeIntervalType.Auto ? mIntervalType : mDateTimeIntervalType) {
				case Milliseconds:
					mAutoScrollingDeltaType = DateTimeDeltaType.Milliseconds;
					break;
				case Seconds:
					mAutoScrollingDeltaType = DateTimeDeltaType.Seconds;
					break;
				case Minutes:
					mAutoScrollingDeltaType = DateTimeDeltaType.Minutes;
					break;
				case Hours:
					mAutoScrollingDeltaType = DateTimeDeltaType.Hours;
					break;
				case Days:
					mAutoScrollingDeltaType = DateTimeDeltaType.Days;
					break;
				case Months:
					mAutoScrollingDeltaType = DateTimeDeltaType.Months;
					break;
				case Years:
					mAutoScrollingDeltaType = DateTimeDeltaType.Years;
					break;
				default:
					mAutoScrollingDeltaType = DateTimeDeltaType.Auto;
					break;
			}
			return mAutoScrollingDeltaType;
		} else
			return mAutoScrollingDeltaType;
	}

	/**
	 * Converts mAutoScrollingDelta from the resolved unit into milliseconds; the incoming delta is
	 * kept only when the type stays Auto.
	 */
	@Override
	void updateAutoScrollingDelta(DoubleRange actualRange, double delta) {
		switch (getActualAutoScrollingDeltaType()) {
			case Milliseconds:
				delta = Math.ceil(mAutoScrollingDelta);
				break;
			case Seconds:
				delta = TimeUnit.SECONDS.toMillis((long) mAutoScrollingDelta);
				break;
			case Minutes:
				delta = TimeUnit.MINUTES.toMillis((long) mAutoScrollingDelta);
				break;
			case Hours:
				delta = TimeUnit.HOURS.toMillis((long) mAutoScrollingDelta);
				break;
			case Days:
				delta = TimeUnit.DAYS.toMillis((long) mAutoScrollingDelta);
				break;
			case Months:
				Calendar endMonth = new GregorianCalendar();
				endMonth.setTimeInMillis((long) mActualRange.mEnd);
				// Months and years are measured backward from the range end, so the length follows
				// the calendar: one month back from Mar 31 lands on the last day of February.
				endMonth.add(Calendar.MONTH, (int) -mAutoScrollingDelta);
				delta = actualRange.mEnd - endMonth.getTimeInMillis();
				break;
			case Years:
				Calendar endYear = new GregorianCalendar();
				endYear.setTimeInMillis((long) mActualRange.mEnd);
				endYear.add(Calendar.YEAR, (int) -mAutoScrollingDelta);
				delta = actualRange.mEnd - endYear.getTimeInMillis();
				break;
		}
		super.updateAutoScrollingDelta(mActualRange, delta);
	}

	/**
	 * Gets the actual interval type of axis.
	 */
	public DateTimeIntervalType getActualIntervalType() {
		// Reflects the last explicit setting, Auto search or unzoomed restore, whichever ran most
		// recently.
		return mActualIntervalType;
	}

	/**
	 * Gets the delta type for auto scrolling.
	 */
	public DateTimeDeltaType getAutoScrollingDeltaType() {
		return mAutoScrollingDeltaType;
	}

	/**
	 * Gets the interval type of the axis.
	 */
	public DateTimeIntervalType getIntervalType() {
		return mIntervalType;
	}

	/**
	 * Gets a value that indicates the maximum value of axis.
	 */
	public Date getMaximum() {
		return mMaximum;
	}

	/**
	 * Gets a value that indicates the minimum value of axis.
	 */
	public Date getMinimum() {
		return mMinimum;
	}

	/**
	 * Gets range padding of axis.
	 */
	public DateTimeRangePadding getRangePadding() {
		return mRangePadding;
	}
}
