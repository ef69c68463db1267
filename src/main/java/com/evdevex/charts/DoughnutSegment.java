/*
 * Lays out, draws and hit-tests one ring-shaped slice of a doughnut series. onLayout and onDraw
 * both run updatePosition, which sizes an outer square from the series area, applies any explode
 * offset, shrinks mCurrentBounds to the hole and places the label and tooltip; updateSegmentPath
 * then builds the slice outline from those bounds. Angles are in degrees, mEndAngle is used as the
 * sweep, and both scale with mAnimationValue while animating.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.evdevex.charts.enums.CircularSeriesDataMarkerPosition;

/**
 * Represents a segment of the doughnut series
 */
public class DoughnutSegment extends PieSegment {
    Path segmentPath = new Path();
    /**
     * Hole radius: the doughnut coefficient times half the outer side, e.g. 0.4 × 50 = 20 for a
     * 100-pixel square.
     */
    float innerRadius;

    public DoughnutSegment() {
        mActualBounds = new RectF(0, 0, 0, 0);
        mCurrentBounds = new RectF(mActualBounds);
    }

    @Override
    public void setData(float startAngle, float endAngle, float yValue) {
        this.mStartAngle = startAngle;
        this.mEndAngle = endAngle;

        // True when the start angle is zero or too small to change the sum; the sweep is then cut
        // by 0.0001 degrees.
        if (mStartAngle + mEndAngle == mEndAngle) {
            mEndAngle = (float) (mEndAngle - 0.0001);
        }

        this.yValue = yValue;
    }

    @Override
    public void onLayout() {
        super.onLayout();

        if (!Double.isNaN(yValue)) {
            updatePosition();
        }
    }

    void updatePosition() {
        float minOfWH = Math.min(series.mArea.mAvailableSize.mWidth, series.mArea.mAvailableSize.mHeight);
        float mOuterWidth = Math.min(minOfWH, minOfWH) * series.mCircularCoefficient;
        mRadius = mOuterWidth / 2.f;
        // Square of side mOuterWidth centred on the series centre: centre (200, 150) and width 100
        // give left 150, top 100, right 250, bottom 200.
        mActualBounds.set((series.center.x * 2 - mOuterWidth) / 2,
                (series.center.y * 2 - mOuterWidth) / 2,
                (series.center.x * 2 - mOuterWidth) / 2 + mOuterWidth,
                (series.center.y * 2 - mOuterWidth) / 2 + mOuterWidth);
        mCurrentBounds.set(mActualBounds.left,
                mActualBounds.top,
                mActualBounds.right,
                mActualBounds.bottom);
        centerX = mCurrentBounds.centerX();
        centerY = mCurrentBounds.centerY();

        if (series.mExplodeIndex == series.mChartSegments.indexOf(this) || series.mExplodeAll) {
            // The angle is the slice's animated middle in radians. centerX and centerY were taken
            // before exploding, so the label and tooltip add mExplodeRadius to their distance
            // instead.
            float angle = (((series.mStartAngle + (mStartAngle - series.mStartAngle) * mAnimationValue)) * 2 * .017453292f +
                    mEndAngle * mAnimationValue * .017453292f) / 2;
            series.explodeBounds(mActualBounds, angle);
            mCurrentBounds = new RectF(mActualBounds);
        }

        innerRadius = ((DoughnutSeries) series).mDoughnutCoefficient * (Math.min(mActualBounds.width(),
                mActualBounds.height()) / 2.f);
        mCurrentBounds.set(mCurrentBounds.centerX() - innerRadius,
                mCurrentBounds.centerY() - innerRadius,
                mCurrentBounds.centerX() + innerRadius,
                mCurrentBounds.centerY() + innerRadius);
        // mEndAngle holds the sweep, so the middle of the segment is start + sweep / 2
        centerAngle = (mStartAngle + mEndAngle / 2) * .017453292f;

        // series.radius is shared by all segments, so each one resets it from its own mRadius
        // before using it.
        series.radius = mRadius;

        float tooltipPosition = (series.mChartSegments.indexOf(this) == series.getExplodeIndex() ||
                series.mExplodeAll) ? (series.radius + series.mExplodeRadius) : (series.radius);
        // Tooltips are shifted by the series bounds origin; the label coordinates below are not.
        tooltipX = centerX + (float) Math.cos(centerAngle) * tooltipPosition +
                series.mArea.getSeriesBounds().left;
        tooltipY = centerY + (float) Math.sin(centerAngle) * tooltipPosition +
                series.mArea.getSeriesBounds().top;

        if (series.mDataMarkerPosition == CircularSeriesDataMarkerPosition.Inside) {
            // Inside labels sit mid-ring at (R + r) / 2: outer radius 50 and hole 20 give 35.
            series.radius = (mOuterWidth / 4) + innerRadius / 2;
        }

        float labelPosition = (series.mChartSegments.indexOf(this) == series.getExplodeIndex() ||
                series.mExplodeAll) ? (series.radius + series.mExplodeRadius) : (series.radius);
        labelX = centerX + (float) Math.cos(centerAngle) * labelPosition;
        labelY = centerY + (float) Math.sin(centerAngle) * labelPosition;
    }

    void updateSegmentPath() {
        segmentPath.reset();

        // While animating, the start swings in from the series start angle and the sweep grows
        // from zero.
        final float startAngleValue = (series.mStartAngle + (mStartAngle - series.mStartAngle) * mAnimationValue);
        final float endAngleValue = mEndAngle * mAnimationValue;

        updatePosition();

        segmentPath.moveTo((float) ((mCurrentBounds.centerX()) + (innerRadius * Math.cos(startAngleValue * (Math.PI / 180)))),
                (float) ((mCurrentBounds.centerY()) + (innerRadius * Math.sin(startAngleValue * (Math.PI / 180)))));

        segmentPath.arcTo(mActualBounds, startAngleValue, endAngleValue, true);
        // The inner arc runs backwards to the start angle; the line arcTo adds to reach it and the
        // close in onDraw complete the ring slice.
        segmentPath.arcTo(mCurrentBounds, startAngleValue + endAngleValue, -endAngleValue, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!Double.isNaN(yValue)) {
            updateSegmentPath();

            segmentPath.close();

            canvas.drawPath(segmentPath, getFillPaint());

            // Colour 0 is fully transparent, so no outline pass is made.
            if (mStrokeWidth > 0 && mStrokeColor != 0) {
                canvas.drawPath(segmentPath, getStrokePaint());
            }
        }
    }

    @Override
    protected int hitTest(float x, float y) {
        if (isPointInSegment(mRadius, x, y)) {
            return series.getChartSegments().indexOf(this);
        }

        return -1;
    }

    boolean isPointInSegment(double radius, double x, double y) {
        double diffX = x - mCurrentBounds.centerX();
        double diffY = y - mCurrentBounds.centerY();

        // Touch angle in degrees, moved from the (-180, 180] range of atan2 into [0, 360).
        double angle = Math.toDegrees(Math.atan2(diffY, diffX));
        if (angle < 0)
            angle = 360 + angle;

        double distance = diffX * diffX + diffY * diffY;

        double total = Math.abs(mStartAngle) + Math.abs(mEndAngle);
        if (series.mStartAngle < series.mEndAngle) {
            // Lets slices cross 0 degrees when the series runs forward: series start 270, slice
            // start 300 and sweep 90 give total 390, and a touch at 10 degrees becomes 370.
            if (series.mStartAngle > 0 && total > 360 && angle < series.mStartAngle)
                angle += 360;
        } else if (mEndAngle > 0 && total < 360 && angle > mStartAngle)
            angle += 360;

        // Squared distances avoid a square root; both ring edges count as inside, while the angle
        // bounds below are exclusive.
        if (distance >= (innerRadius * innerRadius) && distance <= radius * radius) {
            if (series.mStartAngle > series.mEndAngle) {
                if (mStartAngle > angle && angle > total) {
                    return true;
                }
            } else {
                if (Math.abs(mStartAngle) < angle && angle < total)
                    return true;
            }
        }
        return false;
    }
}
