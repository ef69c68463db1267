/*
 * One pie wedge: PieSeries fills its start, sweep and value through setData, onLayout derives its
 * bounds and label and tooltip points, onDraw paints it with the animation progress, and hitTest
 * maps a touch back to its index. Angles are clockwise degrees from the positive x axis, as
 * Canvas.drawArc uses, and mEndAngle holds the sweep. onLayout must run first, since it creates
 * mCurrentBounds.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.evdevex.charts.enums.CircularSeriesDataMarkerPosition;

public class PieSegment extends ChartSegment {

	private static final float DEGREES_TO_RADIANS = 0.017453292F;

	float mStartAngle;
	float mEndAngle;

	float labelX;
	float labelY;

	float tooltipX;
	float tooltipY;

	PieSeries series;

	float mRadius;
	float centerX;
	float centerY;
	RectF mActualBounds;
	RectF mCurrentBounds;
	float centerAngle;

	float mActualStartAngle;
	float mActualEndAngle;

	float yValue;

	@Override
	public void onLayout() {

		int explodeIndex = series.mExplodeIndex;
		int index = series.mChartSegments.indexOf(this);

		boolean exploded = series.mExplodeAll;
		float preferredSize = Math.min(series.mArea.mAvailableSize.mWidth,
				series.mArea.mAvailableSize.mHeight);

		// The pie is a square of side min(width, height) times the coefficient, centred on
		// series.center; a 400x300 area, centre (200,150) and coefficient 0.8 give diameter 240,
		// left 80, top 30.
		float diameter = preferredSize * series.mCircularCoefficient;

		mRadius = diameter / 2;

		float pieLeftCoordinate = series.center.x * 2 - diameter;
		pieLeftCoordinate /= 2;

		float pieTopCoordinate = series.center.y * 2 - diameter;
		pieTopCoordinate /= 2;

		mActualBounds = new RectF(pieLeftCoordinate, pieTopCoordinate, pieLeftCoordinate + diameter,
				pieTopCoordinate + diameter);

		centerX = series.center.x;
		centerY = series.center.y;

		mCurrentBounds = new RectF(mActualBounds);

		// The centre is read before exploding, so label and tooltip points use the unmoved centre
		// and add mExplodeRadius to the radius instead.
		centerX = mCurrentBounds.centerX();
		centerY = mCurrentBounds.centerY();

		if (index == explodeIndex || exploded) {
			// This is the mid-angle start + sweep/2 in radians; start 30, sweep 60 gives 60
			// degrees.
			float start = mStartAngle * 2 * DEGREES_TO_RADIANS;
			start = start + mEndAngle * DEGREES_TO_RADIANS;
			start = start / 2;
			series.explodeBounds(mActualBounds, start);
			mCurrentBounds = new RectF(mActualBounds);
		}

		centerAngle = mStartAngle + mEndAngle / 2;
		centerAngle = centerAngle * DEGREES_TO_RADIANS;

		// series.radius is shared: every segment resets it here and may halve it below, so the
		// value left belongs to the last segment laid out.
		series.radius = mRadius;
		float tempRadius = (index == series.getExplodeIndex() || exploded) ? series.radius
				+ series.mExplodeRadius : series.radius;
		RectF bounds = series.mArea.getSeriesBounds();
		tooltipX = centerX + (float) Math.cos(centerAngle) * tempRadius + bounds.left;
		tooltipY = centerY + (float) Math.sin(centerAngle) * tempRadius + bounds.top;

		if (series.mDataMarkerPosition == CircularSeriesDataMarkerPosition.Inside) {
			series.radius = diameter / 4;
		}

		tempRadius = (index == series.getExplodeIndex() || exploded) ? series.radius
				+ series.mExplodeRadius : series.radius;
		labelX = centerX + (float) Math.cos(centerAngle) * tempRadius;
		labelY = centerY + (float) Math.sin(centerAngle) * tempRadius;

	}

	@Override
	public void onDraw(Canvas canvas) {

		if (mCurrentBounds == null || Double.isNaN(yValue)) {
			return;
		}

		// As mAnimationValue goes 0 to 1 the start moves from the series start to the segment's,
		// the sweep grows and the bounds grow about their centre; at 0.5 with series start 0,
		// start 90, sweep 60 the wedge runs from 45 for 30 degrees at half size.
		float pieAngle = series.mStartAngle + (mStartAngle - series.mStartAngle) * mAnimationValue;
		float pieCurrentAngle = pieAngle;
		float swipeAngle = mEndAngle * mAnimationValue;

		float segmentX = mActualBounds.width() * mAnimationValue;
		float segmentY = mActualBounds.height() * mAnimationValue;

		float originX = mActualBounds.left + (mActualBounds.width() - segmentX) / 2;
		float originY = mActualBounds.top + (mActualBounds.height() - segmentY) / 2;

		mCurrentBounds.set(originX, originY, segmentX + originX, segmentY + originY);
		canvas.drawArc(mCurrentBounds, pieCurrentAngle, swipeAngle, true, getFillPaint());
		if (mStrokeWidth > 0 && mStrokeColor != Color.TRANSPARENT)
			canvas.drawArc(mCurrentBounds, pieCurrentAngle, swipeAngle, true, getStrokePaint());

	}

	@Override
	protected int hitTest(float x, float y) {
		if (isPointInPieSegment(mRadius, x, y)) {
			return series.getChartSegments().indexOf(this);
		}
		return -1;
	}

	boolean isPointInPieSegment(double radius, double x, double y) {
		double xDiameter = x - mCurrentBounds.centerX();
		double yDiameter = y - mCurrentBounds.centerY();

		double hypotenuse = Math.sqrt(xDiameter * xDiameter + yDiameter * yDiameter);
		double hitTestAngle = getAngle((float) x, (float) y);
		double startAngleTemp = Math.abs(mStartAngle);
		double endAngleTemp = Math.abs(mEndAngle);
		double startAngleCurrent = series.mStartAngle;
		double endAngleCurrent = series.mEndAngle;
		double swipeAngle = startAngleTemp + endAngleTemp;

		// For a series running past 360, an angle below the series start is lifted by 360 to meet
		// the wrapped range: series 90..450, segment 420..480, a touch at 30 becomes 390 and
		// misses, one at 70 becomes 430 and hits.
		if (startAngleCurrent < endAngleCurrent) {
			if (series.mStartAngle > 0) {
				if (swipeAngle > 360 && hitTestAngle < series.mStartAngle)
					hitTestAngle += 360;
			}

		} else {
			if (mEndAngle > 0) {
				if (swipeAngle < 360 && hitTestAngle > mStartAngle)
					hitTestAngle += 360;
			}
		}

		if (hypotenuse <= radius) {
			if (series.mStartAngle > series.mEndAngle) {
				if (mStartAngle > hitTestAngle && hitTestAngle > swipeAngle)
					return true;
			} else {
				return Math.abs(mStartAngle) < hitTestAngle && hitTestAngle < swipeAngle;
			}
		}
		return false;
	}

	/**
	 * Flipping y makes atan2 counter-clockwise; negating negative results and taking positive ones
	 * from 2π gives clockwise degrees: straight below 90, left 180, above 270, right 360 rather
	 * than 0.
	 */
	double getAngle(float x, float y) {

		double xDiameter = x - mCurrentBounds.centerX();
		double yDiameter = y - mCurrentBounds.centerY();

		yDiameter = -yDiameter;
		double reference = Math.atan2(yDiameter, xDiameter);
		if (reference < 0) {
			reference = Math.abs(reference);
		} else {
			reference = 2 * Math.PI - reference;
		}
		reference = Math.toDegrees(reference);
		return reference;
	}

	public float getEndAngle() {
		return mEndAngle;
	}

	public float getRadius() {
		return mRadius;
	}

	public float getStartAngle() {
		return mStartAngle;
	}

	public float getYValue() {
		return yValue;
	}

	public void setData(float startAngle, float endAngle, float yValue) {
		this.mStartAngle = startAngle;
		this.mEndAngle = endAngle;
		this.yValue = yValue;
	}
}
