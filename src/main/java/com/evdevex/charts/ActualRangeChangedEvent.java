package com.evdevex.charts;

/**
 * Passed to ChartAxis.OnActualRangeChangedListener with the computed actual range, so the
 * listener can change it. The visible range stays empty, so the axis zoom decides it.
 */
public class ActualRangeChangedEvent {

    private ChartAxis mAxis;
    private double mActualMinimum;
    private double mActualMaximum;

    public ActualRangeChangedEvent(ChartAxis axis) {
        mAxis = axis;
    }

    public void setActualMinimum(double value) {
        mActualMinimum = value;
    }

    public void setActualMaximum(double value) {
        mActualMaximum = value;
    }

    /**
     * Returns the axis's own range object while minimum and maximum are unchanged, and a new range
     * otherwise.
     */
    public DoubleRange getActualRange() {
        DoubleRange actualRange = mAxis.mActualRange;
        if (actualRange.getStart() == mActualMinimum && actualRange.getEnd() == mActualMaximum)
            return actualRange;
        return new DoubleRange(mActualMinimum, mActualMaximum);
    }

    public DoubleRange getVisibleRange() {
        return DoubleRange.getEmpty();
    }
}
