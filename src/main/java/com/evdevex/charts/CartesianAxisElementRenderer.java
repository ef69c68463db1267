package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evdevex.charts.enums.AxisElementPosition;
import com.evdevex.charts.enums.Orientation;

import java.util.List;

/**
 * Measures and draws the axis line and the major and minor ticks of one cartesian axis. The line
 * lies on the edge of the box next to the plot area; outside ticks fill the box and inside ticks
 * reach into the plot area.
 */
class CartesianAxisElementRenderer implements LayoutCalculator {

    ChartAxis mAxis;

    /**
     * The size of the element box from the last measure.
     */
    Size mDesiredSize = Size.EMPTY;

    CartesianAxisElementRenderer(ChartAxis axis) {
        mAxis = axis;
    }

    /**
     * Ticks sit outside unless the axis puts them inside.
     */
    boolean isInside() {
        return mAxis.tickPosition == AxisElementPosition.Inside;
    }

    /**
     * The box is as thick as the longest outside tick, and has no thickness with inside ticks.
     */
    @Override
    public Size measure(Size availableSize) {
        float tickSize = 0;
        if (!isInside()) {
            tickSize = mAxis.mMajorTickStyle.canDraw() ? mAxis.mMajorTickStyle.getTickSize() : 0;
            if (mAxis instanceof RangeAxisBase && mAxis.mSmallTickRequired && ((RangeAxisBase) mAxis).mMinorTickStyle.canDraw()) {
                tickSize = Math.max(tickSize, ((RangeAxisBase) mAxis).mMinorTickStyle.getTickSize());
            }
        }
        mDesiredSize = mAxis.mOrientation == Orientation.Horizontal ? new Size(availableSize.mWidth, tickSize)
                : new Size(tickSize, availableSize.mHeight);
        return mDesiredSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        boolean horizontal = mAxis.mOrientation == Orientation.Horizontal;
        float thickness = horizontal ? mDesiredSize.mHeight : mDesiredSize.mWidth;
        // The plot side of the box: the top of a bottom axis, the right of a left axis.
        boolean innerAtStart = horizontal != mAxis.isOpposedPosition();
        float inner = innerAtStart ? 0 : thickness;
        // Ticks point away from the plot area, or into it when inside.
        float direction = (innerAtStart ? 1 : -1) * (isInside() ? -1 : 1);
        float length = horizontal ? mAxis.mArrangeRect.width() : mAxis.mArrangeRect.height();

        if (mAxis.mMajorTickStyle.canDraw()) {
            float tickSize = mAxis.mMajorTickStyle.getTickSize();
            for (ChartAxis.ChartAxisLabel label : mAxis.mVisibleLabels) {
                drawTick(canvas, mAxis.valueToPoint(label.position), inner, direction * tickSize, horizontal, mAxis.mMajorTickStyle.getPaint());
            }
        }

        if (mAxis instanceof RangeAxisBase && mAxis.mSmallTickRequired) {
            RangeAxisBase rangeAxis = (RangeAxisBase) mAxis;
            if (rangeAxis.mMinorTickStyle.canDraw()) {
                float tickSize = rangeAxis.mMinorTickStyle.getTickSize();
                List<Double> points = rangeAxis.mSmallTickPoints;
                for (Double point : points) {
                    drawTick(canvas, mAxis.valueToPoint(point), inner, direction * tickSize, horizontal, rangeAxis.mMinorTickStyle.getPaint());
                }
            }
        }

        if (mAxis.mLineStyle.canDraw()) {
            Paint paint = mAxis.mLineStyle.getPaint();
            if (horizontal) {
                canvas.drawLine(0, inner, length, inner, paint);
            } else {
                canvas.drawLine(inner, 0, inner, length, paint);
            }
        }
    }

    private void drawTick(Canvas canvas, float position, float start, float size, boolean horizontal, Paint paint) {
        if (horizontal) {
            canvas.drawLine(position, start, position, start + size, paint);
        } else {
            canvas.drawLine(start, position, start + size, position, paint);
        }
    }
}
