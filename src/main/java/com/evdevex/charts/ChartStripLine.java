package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.enums.Visibility;

/**
 * A band across the series area that marks a range of an axis, from mActualStart over mWidth,
 * optionally repeated every mRepeatEvery until mActualRepeatUntil.
 */
public abstract class ChartStripLine {

    double mActualStart;
    double mWidth;
    double mRepeatEvery;
    double mActualRepeatUntil;
    ChartAxis mAxis;
    ChartStripLineLabelStyle mLabelStyle = new ChartStripLineLabelStyle();
    Visibility mVisibility = Visibility.Visible;
    private Paint mPaint;

    public ChartStripLine() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.LTGRAY);
    }

    public Visibility getVisibility() {
        return mVisibility;
    }

    /**
     * The repeat step in axis units, measured from the strip start.
     */
    abstract double getActualPeriodStrip();

    /**
     * The end value of a band that starts at the given value.
     */
    abstract double getActualWidth(double start);

    /**
     * Redraws the strip lines once the axis is on a chart.
     */
    void invalidate() {
        if (mAxis != null && mAxis.mSfChart != null)
            mAxis.mSfChart.mChartStripLinesRenderer.invalidate();
    }

    /**
     * Fills one band, or one band per repeat step while a band still starts before the repeat end.
     * A horizontal axis gives vertical bands over the full height; a vertical axis gives horizontal
     * bands over the full width.
     */
    void drawStripLines(Canvas canvas, ChartAxis axis, ChartStripLine stripLine) {
        double start = stripLine.mActualStart;
        if (Double.isNaN(start))
            return;
        double period = stripLine.mRepeatEvery > 0 ? stripLine.getActualPeriodStrip() : 0;
        do {
            float from = axis.valueToPoint(start);
            float to = axis.valueToPoint(stripLine.getActualWidth(start));
            if (axis.mOrientation == Orientation.Horizontal)
                canvas.drawRect(Math.min(from, to), 0, Math.max(from, to), canvas.getHeight(), mPaint);
            else
                canvas.drawRect(0, Math.min(from, to), canvas.getWidth(), Math.max(from, to), mPaint);
            start += period;
        } while (period > 0 && start < stripLine.mActualRepeatUntil);
    }
}
