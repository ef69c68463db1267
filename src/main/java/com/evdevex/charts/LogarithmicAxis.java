/*
 * Maps chart values onto an axis with a logarithmic scale by working in exponent space.
 * mVisibleLogRange holds exponents of mLogarithmicBase, while mVisibleRange and mActualRange hold
 * the matching data values. The range comes either from the data, rounded out to whole exponents,
 * or from the Minimum and Maximum limits, and setVisibleRange keeps the exponent range and the
 * data range in step. Zooming, tick and label generation and the value-to-coefficient mapping all
 * step linearly through exponents and convert back with getPowValue. They read mVisibleLogRange,
 * which calculateActualRange or calculateActualInterval sets first.
 */
package com.evdevex.charts;

import com.evdevex.charts.enums.EdgeLabelsVisibilityMode;

public class LogarithmicAxis extends RangeAxisBase {
    /**
     * NaN means the limit is not set; with neither limit set, the range comes from the data.
     */
    double mMinimum = Double.NaN;
    double mMaximum = Double.NaN;
    double mLogarithmicBase = 10;
    /**
     * Visible range as exponents: data 1..1000 in base 10 is held here as 0..3. Label, tick, zoom
     * and coefficient code read it.
     */
    DoubleRange mVisibleLogRange;

    /**
     * Gets or sets value that indicates the logarithmic base of the logarithmic axis.
     */
    public void setLogarithmicBase(double logarithmicBase) {
        if (mLogarithmicBase == logarithmicBase)
            return;
        mLogarithmicBase = logarithmicBase;
        this.layoutAxis();
    }

    /**
     * Gets or sets the value indicates the static minimum for the logarithmic axis.
     */
    public void setMinimum(double minimum) {
        if (mMinimum == minimum)
            return;
        mMinimum = minimum;
        onMinMaxChanged();
    }

    /**
     * Gets or sets the value indicates the static maximum for the logarithmic axis.
     */
    public void setMaximum(double maximum) {
        if (mMaximum == maximum)
            return;
        mMaximum = maximum;
        onMinMaxChanged();
    }

    public ObservableArrayList<NumericalStripLine> getStripLines() {
        // Casts the base-class strip-line list through the raw type, so both views share one list.
        return (ObservableArrayList<NumericalStripLine>) (ObservableArrayList) mStripLines;
    }

    /**
     * Gets or sets collection of stripline which is used to mark a range in the logarithmic axis.
     */
    public void setStripLines(ObservableArrayList<NumericalStripLine> stripLines) {
        // A null list is ignored and the current one is kept. The new list gets
        // stripLinesCollectionChanged as its listener, and a non-empty list has its first strip
        // line invalidated at once.
        if (stripLines != null) {
            mStripLines = (ObservableArrayList<ChartStripLine>) (ObservableArrayList) stripLines;
            mStripLines.setOnCollectionChangedListener(stripLinesCollectionChanged);
            if (mStripLines.size() > 0)
                mStripLines.get(0).invalidate();
        }
    }

    public LogarithmicAxis() {
        super();
        // Goes through setStripLines so that even the empty default list gets the change listener.
        setStripLines(new ObservableArrayList<NumericalStripLine>());
    }

    /**
     * Occurs when minimum or maximum property has been changed.
     */
    private void onMinMaxChanged() {
        // Stores the limits in mActualRange as data values. If both limits are NaN it is left
        // untouched, so the range comes from the data.
        double min;
        double max;
        if (Double.isNaN(mMinimum) && Double.isNaN(mMaximum))
            return;

        // With only a maximum set, the lower end becomes the smallest positive double. A zero or
        // negative minimum becomes 1, whose exponent is 0.
        if (Double.isNaN(mMinimum))
            min = Double.MIN_VALUE;
        else {
            min = mMinimum > 0 ? mMinimum : 1;
        }

        if (Double.isNaN(mMaximum))
            max = Double.MAX_VALUE;
        else
            max = mMaximum;

        mActualRange = new DoubleRange(min, max);
        this.layoutAxis();
    }

    protected DoubleRange calculateActualRange() {
        // All branches return data values and keep the exponents in mVisibleLogRange. With only
        // one limit set, the fixed end comes from mActualRange and the other end from the data.
        if (Double.isNaN(mMinimum) && Double.isNaN(mMaximum)) {
            DoubleRange doubleRange = super.calculateActualRange();
            return calculateLogRange(doubleRange);
        } else if (!Double.isNaN(mMinimum) && !Double.isNaN(mMaximum)) {
            // mActualRange.mStart is the minimum as clamped by onMinMaxChanged, so a minimum of -5
            // gives exponent 0 here; the maximum is used as it is.
            return setVisibleRange(getLogValue(mActualRange.mStart), getLogValue(mMaximum));
        } else {
            DoubleRange doubleRange = super.calculateActualRange();
            DoubleRange logRange = calculateLogRange(doubleRange);
            if (!Double.isNaN(mMinimum))
                return setVisibleRange(getLogValue(mActualRange.mStart), getLogValue(logRange.mEnd));
            else if (!Double.isNaN(mMaximum))
                return setVisibleRange(getLogValue(logRange.mStart), getLogValue(mMaximum));
            else
                return mActualRange;
        }
    }

    private DoubleRange calculateLogRange(DoubleRange range) {
        if (range.isEmpty())
            return range;
        // A non-positive start is raised to 1 before taking the log. If a log is not finite, the
        // start falls back to range.mStart and the end falls back to mLogarithmicBase, used as an
        // exponent.
        double low = range.mStart > 0 ? range.mStart : 1;
        double high = range.mEnd;
        double logStart = getLogValue(low);
        logStart = Double.isInfinite(logStart) || Double.isNaN(logStart) ? range.mStart
                : logStart;
        double logEnd = getLogValue(high);
        logEnd = Double.isInfinite(logEnd) || Double.isNaN(logEnd) ? mLogarithmicBase : logEnd;
        // Rounds out to whole exponents: data 3..450 in base 10 gives logs 0.48 and 2.65, so
        // exponents 0..3 and a data range of 1..1000.
        return setVisibleRange((int) Math.floor(logStart / 1.0),
                (int) Math.ceil(logEnd / 1.0));
    }

    protected void generateVisibleLabels() {
        double prevTickValue;
        double currentTickValue;
        double tempStart;
        double tempEnd;
        double visibleInterval = this.mVisibleInterval;
        mSmallTickPoints.clear();
        int minorTicks = mMinorTicksPerInterval;
        // Ticks start exactly at the visible start when both limits and an interval are fixed, or
        // when edge labels must show. Otherwise the start is rounded down to a multiple of
        // mActualInterval: 1.3 with interval 0.5 gives 1.0, which the inside check below then
        // skips.
        if ((!Double.isNaN(mMinimum) && !Double.isNaN(mMaximum) && !Double.isNaN(mInterval))
                || this.getEdgeLabelsVisibilityMode() == EdgeLabelsVisibilityMode.AlwaysVisible
                || (this.getEdgeLabelsVisibilityMode() == EdgeLabelsVisibilityMode.Visible && this
                .getZoomFactor() == 1)) {
            tempStart = mVisibleLogRange.mStart;
        } else {
            tempStart = (mVisibleLogRange.mStart - mVisibleLogRange.mStart % mActualInterval);
        }
        prevTickValue = tempStart;
        tempEnd = mVisibleLogRange.mEnd;

        // Steps through exponents by the visible interval. Each tick inside the range adds a label
        // and a tick position as data values, so base 10 exponents 0, 1 and 2 give 1, 10 and 100.
        for (currentTickValue = tempStart; currentTickValue <= tempEnd; currentTickValue = prevTickValue
                + visibleInterval) {
            if (mVisibleLogRange.inside(currentTickValue)) {
                mVisibleLabels.add(new ChartAxisLabel(getPowValue(currentTickValue),
                        getLabelContent(getPowValue(currentTickValue))));
                tickPositions.add(getPowValue(currentTickValue));
                if (minorTicks > 0)
                    addSmallTicksPoint(currentTickValue, visibleInterval);
            }
            prevTickValue = currentTickValue;
        }

        // prevTickValue now holds the last tick at or below the end. If that tick is not the end,
        // a label is added at the end when the maximum fixes that end or when edge labels are
        // shown.
        if (prevTickValue != tempEnd && ((!Double.isNaN(mMaximum)
                && mVisibleLogRange.mEnd == getLogValue(mMaximum))
                || this.getEdgeLabelsVisibilityMode() == EdgeLabelsVisibilityMode.AlwaysVisible
                || (this.getEdgeLabelsVisibilityMode() == EdgeLabelsVisibilityMode.Visible && mZoomFactor == 1))) {
            mVisibleLabels.add(new ChartAxisLabel(getPowValue(mVisibleLogRange.mEnd),
                    getLabelContent(getPowValue(mVisibleLogRange.mEnd))));
            tickPositions.add(getPowValue(mVisibleLogRange.mEnd));
        }
    }

    protected void addSmallTicksPoint(double currentTickValue, double visibleInterval) {
        double minorTicks = mMinorTicksPerInterval;
        // Minor ticks fill the gap from the previous major tick, one mVisibleInterval back, to
        // this one, evenly spaced in data values. Base 10, interval 1, tick 2 and four minor ticks
        // give step (100 - 10) / 5 = 18, so 28, 46, 64 and 82.
        double currentSmallTick = getPowValue(currentTickValue - mVisibleInterval);
        double nextLabelValue = getPowValue(currentTickValue);
        double smallTicks = (nextLabelValue - currentSmallTick) / (minorTicks + 1);
        double currentTemp = currentSmallTick + smallTicks;
        double current = getLogValue(currentTemp);

        // Each candidate is turned into an exponent only to test it against the visible log range;
        // the point stored is a data value.
        while (currentTemp < nextLabelValue) {
            if (mVisibleLogRange.inside(current))
                mSmallTickPoints.add(getPowValue(current));
            currentTemp = currentTemp + smallTicks;
            current = getLogValue(currentTemp);
        }

    }

    protected double calculateActualInterval(DoubleRange visibleRange, Size availableSize) {
        if (Double.isNaN(mInterval)) {
            int seriesCount = this.mSfChart.mVisibleSeries.size();
            // Without series the range is the default one, taken as exponents, unless both limits
            // gave the exponents already.
            if (seriesCount == 0 && (Double.isNaN(mMinimum) || Double.isNaN(mMaximum)))
                mVisibleLogRange = visibleRange;
            // The interval is in exponents and comes from mVisibleLogRange, not from the data
            // range passed in.
            return calculateNiceInterval(mVisibleLogRange, availableSize);
        } else
            return mInterval;
    }

    /**
     * <summary>Calculates nice interval for the Axis.</summary>
     * <param name="range">The given range.</param>
     * <param name="axisSize">The size of the Axis.</param>
     */
    protected double calculateNiceInterval(DoubleRange range, Size axisSize) {
        double desiredIntervalCount;
        double min;
        double angle;
        double factor;

        // Only the span of mVisibleLogRange is used. angle is the power of ten at or below that
        // span: 1 for a span of 3, 10 for a span of 25.
        min = mVisibleLogRange.mDelta;
        desiredIntervalCount = this.getActualDesiredIntervalsCount(axisSize);
        angle = Math.pow(10, Math.floor(Math.log10(min)));
        factor = min;

        // mIntervalDivs is scanned in order, keeping the last multiple of angle that gives no more
        // intervals than desired. If the first multiple already gives too many, the span itself is
        // returned.
        for (double i : mIntervalDivs) {
            double tempFactor = i * angle;
            if (desiredIntervalCount < min / tempFactor)
                break;
            factor = tempFactor;
        }
        return factor;
    }

    public float valueToCoefficient(double value) {
        double doubleValue;
        // Non-positive values are placed as if they were 1. Over exponents 0..3 in base 10, the
        // value 100 gives (2 - 0) / 3 ≈ 0.667, or 0.333 when inversed.
        double logValue = getLogValue(value > 0 ? value : 1);
        doubleValue = (logValue - mVisibleLogRange.mStart) / mVisibleLogRange.mDelta;
        return (float) (mIsInversed ? 1 - doubleValue : doubleValue);
    }

    public double coefficientToValue(double coefficient) {
        double doubleValue;
        doubleValue = (mIsInversed ? 1 - coefficient : coefficient);
        // Inverse of valueToCoefficient: 0.5 over exponents 0..3 gives 10^1.5 ≈ 31.6.
        return getPowValue(mVisibleLogRange.mStart + mVisibleLogRange.mDelta * doubleValue);
    }

    private DoubleRange setVisibleRange(double low, double high) {
        // Callers return this data range, while label, tick and zoom code read the exponent range,
        // so the two must change together.
        mVisibleLogRange = new DoubleRange(low, high);
        mVisibleRange = new DoubleRange(getPowValue(low), getPowValue(high));
        return mVisibleRange;
    }

    void updateAutoScrollingDelta(DoubleRange range, double desiredRange) {
        // The zoom factor is the share of the exponent span that runs from log(end - delta) to the
        // visible end, and the position pins that window to the far end. End 1000 and delta 900
        // over exponents 0..3 give log 100 = 2, so factor 1/3 and position 2/3.
        mZoomFactor = (float) (new DoubleRange(
                getLogValue(range.mEnd - mAutoScrollingDelta), mVisibleLogRange.mEnd).mDelta / mVisibleLogRange.mDelta);
        mZoomPosition = 1.0f - mZoomFactor;
    }

    protected void calculateVisibleRange(Size availableSize) {
        DoubleRange visibleLogRange = mVisibleLogRange;
        // Starts from the full range and interval; only a zoom factor below 1 narrows the window.
        mVisibleRange = mActualRange;
        mVisibleInterval = mActualInterval;

        if ((mZoomFactor < 1.0)) {
            // The window is placed in exponent space and then pushed back inside the bounds. Span
            // 0..4 with position 0.75 and factor 0.5 gives 3..5, which is shifted to 2..4.
            double start = visibleLogRange.mStart
                    + visibleLogRange.mDelta * mZoomPosition;
            double end = visibleLogRange.mDelta * mZoomFactor + start;

            if (start < visibleLogRange.mStart) {
                end += visibleLogRange.mStart - start;
                start = visibleLogRange.mStart;
            }
            if (end > visibleLogRange.mEnd) {
                start -= end - visibleLogRange.mEnd;
                end = visibleLogRange.mEnd;
            }

            mVisibleLogRange = new DoubleRange(start, end);
            mVisibleRange = new DoubleRange(getPowValue(start), getPowValue(end));
        }

    }

    double getLogValue(double value) {
        // Change of base. A value of 0 gives negative infinity and a negative value gives NaN; the
        // callers above either check for these or clamp their input first.
        return Math.log(value) / Math.log(mLogarithmicBase);
    }

    double getPowValue(double value) {
        // Inverse of getLogValue: turns an exponent back into a data value.
        return Math.pow(mLogarithmicBase, value);
    }

    /**
     * Gets or sets value that indicates the logarithmic base of the logarithmic axis.
     */
    public double getLogarithmicBase() {
        return mLogarithmicBase;
    }

    /**
     * Gets or sets the value indicates the static maximum for the logarithmic axis.
     */
    public double getMaximum() {
        return mMaximum;
    }

    public double getMinimum() {
        return mMinimum;
    }
}
