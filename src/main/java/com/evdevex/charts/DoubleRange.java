package com.evdevex.charts;

/**
 * The <code>DoubleRange</code> class provides the start and end range values for the axis
 */
public class DoubleRange {
    /**
     * The <code>mEnd</code> field holds the end range
     */
    double mEnd;

    /**
     * The <code>mDelta</code> field holds the difference between start and end range
     */
    double mDelta;

    /**
     * The <code>mIsEmpty</code> field is used to check whether the specified range is empty or not
     */
    boolean mIsEmpty;

    /**
     * The <code>mStart</code> field holds the start range
     */
    double mStart;

    /**
     * Creates an empty DoubleRange instance
     */
    public static DoubleRange getEmpty() {
        // NaN bounds make validateRange mark the range empty; mDelta keeps its default of 0.
        return new DoubleRange(Double.NaN, Double.NaN);
    }

    /**
     * Creates a new instance of <code>DoubleRange</code> class and it initializes the given start and end range,
     * also specifies whether the given values are kept in the given order.
     *
     * @param start         the start range value
     * @param end           the end range value
     * @param needValidate  true to keep the start and end range as given, false to arrange them in order
     */
    public DoubleRange(double start, double end, boolean needValidate) {
        this.mStart = start;
        this.mEnd = end;
        // With needValidate true the bounds stay as given, so start may exceed end and mDelta may
        // be negative.
        validateRange(start, end, needValidate);
    }

    /**
     * Creates a new instance of <code>DoubleRange</code> class and it initializes the given start and end range.
     *
     * @param start the start range value
     * @param end   the end range value
     */
    public DoubleRange(double start, double end) {
        this.mStart = start;
        this.mEnd = end;
        validateRange(start, end, false);
    }

    /**
     * Creates a new instance of <code>DoubleRange</code> class and it initializes the start and end range from the
     * given array of double values.
     *
     * @param values the values whose minimum and maximum form the range
     */
    public DoubleRange(double[] values) {
        // The seeds ensure the first value replaces both bounds. NaN entries never win a
        // comparison, so they are skipped. An empty or all-NaN array leaves the seeds, which
        // validateRange then swaps.
        mStart = Double.MAX_VALUE;
        mEnd = -Double.MAX_VALUE;
        for (double val : values) {
            if (mStart > val) {
                mStart = val;
            }
            if (mEnd < val) {
                mEnd = val;
            }
        }
        validateRange(mStart, mEnd, false);

    }

    /**
     * Merges the two ranges, and updates the current range with the combined range.
     *
     * @param range the double range
     */
    public void union(DoubleRange range) {
        // Nothing to merge when the other range is null or empty; this one stays unchanged.
        if (range == null || range.mIsEmpty)
            return;

        // Math.min and Math.max return NaN if either argument is NaN, so a NaN bound here is first
        // replaced by the other range's bound. For example, empty ∪ [2, 5] gives [2, 5].
        double minStart = (Double.isNaN(mStart)) ? range.mStart : mStart;
        double maxEnd = (Double.isNaN(mEnd)) ? range.mEnd : mEnd;

        mStart = Math.min(minStart, range.mStart);
        mEnd = Math.max(maxEnd, range.mEnd);

        validateRange(mStart, mEnd, false);
    }

    /**
     * Validates the specified start and end range.
     */
    private final void validateRange(double start, double end, boolean needValidate) {
        // An empty range leaves mDelta at its previous value.
        if (Double.isNaN(start) || Double.isNaN(end)) {
            mIsEmpty = true;
            return;
        }
        mIsEmpty = false;
        // Passing false orders the bounds so that start <= end. For example, (5, 2) becomes start
        // 2, end 5, delta 3.
        if (!needValidate) {
            if (start > end) {
                mStart = end;
                mEnd = start;
            } else {
                mStart = start;
                mEnd = end;
            }
        }

        mDelta = mEnd - mStart;
    }

    /**
     * Checks whether the specified value is inside the range or not
     *
     * @param value the value to check whether the value is inside the range or not
     * @return true if the specified value is inside the range; otherwise false.
     */
    public boolean inside(double value) {
        // An empty range contains no value, not even NaN.
        if (mIsEmpty)
            return false;

        // Both ends are inclusive.
        return ((value <= mEnd) && (value >= mStart));
    }

    /**
     * Gets the min value of the the range
     *
     * @return Min value of range
     */
    public double getStart() {
        return mStart;
    }

    /**
     * Gets the max value of the range
     *
     * @return Max value of range
     */
    public double getEnd() {
        return mEnd;
    }

    /**
     * Gets the difference between end and start values of the range
     *
     * @return Range difference
     */
    public double getDelta() {
        return mDelta;
    }

    /**
     * Gets the boolean value of the range which indicates whether the range is empty or not.
     *
     * @return Returns true if the range is empty, otherwise false.
     */
    public boolean isEmpty() {
        return mIsEmpty;
    }
}
