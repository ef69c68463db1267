/*
 * Draws a polar chart axis as spokes spaced evenly around a circle, with a major tick line and a
 * text label at the outer end of each spoke. onDraw works out the spoke count, stores the axis in
 * a field, and then calls drawMajorTick and drawAxisLabel, which both read that field and the
 * spoke count. mArea has to be assigned before onDraw runs, since both drawing methods read the
 * secondary axis size through it.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.evdevex.charts.enums.Visibility;

class ChartPolarAxisRenderer {

	private float mTotalSpokes;
	ChartAxis axis;
	SfChart mArea;

	public ChartPolarAxisRenderer() {
	}

	/**
	 * A category axis gets one spoke per visible label; any other axis gets one fewer, so 5
	 * numeric labels give 4 spokes. If there are no spokes, the 360/0 angle is infinite and
	 * neither loop runs.
	 */
	public void onDraw(Canvas canvas, ChartAxis axis) {
		if (axis instanceof CategoryAxis)
			mTotalSpokes = axis.getVisibleLabels().size();
		else
			mTotalSpokes = (axis.getVisibleLabels().size() - 1);

		this.axis = axis;

		// A hidden axis returns before both the ticks and the labels are drawn.
		if (axis.getVisibility() == Visibility.Visible) {
			drawMajorTick(canvas);
		} else {
			return;
		}
		drawAxisLabel(canvas);

	}

	void drawMajorTick(Canvas canvas) {
		// Example: 4 spokes give 90 degrees apart, at angles 0, 90, 180 and 270.
		float angle = 360f / mTotalSpokes;
		// Ticks start at the secondary axis's computed height and extend outward by the major tick
		// size.
		double tickstart = mArea.getSecondaryAxis().mComputedDesiredSize
				.getHeight();
		double tickend = tickstart + axis.mMajorTickStyle.getTickSize();

		for (int i = 0; i < mTotalSpokes; i++) {
			PointF polarPoint1 = axis.polarAngleToPoint((float) tickstart,
					i * angle);

			PointF polarPoint2 = axis.polarAngleToPoint((float) tickend, i
					* angle);
			canvas.drawLine(polarPoint1.x, polarPoint1.y, polarPoint2.x,
					polarPoint2.y, axis.getMajorTickStyle().getPaint());
		}

	}

	void drawAxisLabel(Canvas canvas) {

		float angle = 360f / mTotalSpokes;

		for (int i = 0; i < mTotalSpokes; i++) {
			ChartAxisLabelStyle axisLabelStyle = axis.getLabelStyle();
			Size size = axis.getLabelStyle().measureLabel(
					axis.getVisibleLabels().get(i).getLabelContent()
							.toString());

			float labelwidth = size.getWidth()
					+ axis.getLabelStyle().getMarginLeft()
					+ axis.getLabelStyle().getMarginRight();
			float labelheight = size.getHeight()
					+ axis.getLabelStyle().getMarginTop()
					+ axis.getLabelStyle().getMarginBottom();

			float height = mArea.mSecondaryAxis.mComputedDesiredSize
					.getHeight();
			float tickSize = axis.getMajorTickStyle().getTickSize();
			float currentAngle = i * angle;

			// Labels are anchored just past the outer end of the tick on the same spoke.
			float labelstart = height + tickSize;
			PointF p = axis.polarAngleToPoint(labelstart, currentAngle);

			// To find labelAngle from currentAngle
			float labelAngle = currentAngle - 90;
			// Offset the label position depending on the angle range it falls in
			if (axis.isInversed()) {
				if (labelAngle == -90f) {
					p.x = (float) (p.x - (labelwidth / 2) + axisLabelStyle.marginLeft);
					p.y = p.y - (labelheight / 2);
				} else if (labelAngle == 0)
				{
					p.x = p.x - labelwidth + axisLabelStyle.getMarginLeft();
					p.y = p.y + axisLabelStyle.getMarginTop();
				} else if (labelAngle == 90f)
				{
					p.x = (float) (p.x - (labelwidth / 2f) + axisLabelStyle.marginLeft);
					p.y = p.y + (labelheight / 2f) + axisLabelStyle.getMarginTop();
				} else if (labelAngle == 180)
				{
					p.x = p.x + axisLabelStyle.getMarginLeft();
					p.y = p.y + axisLabelStyle.getMarginTop();
				} else if (isBetween(labelAngle, 1, 89))
				{
					p.x = p.x - labelwidth + axisLabelStyle.getMarginRight();
					p.y = p.y + (labelheight / 2f) + axisLabelStyle.getMarginTop();
				} else if (isBetween(labelAngle, 91, 179))
				{
					p.x = p.x + axisLabelStyle.getMarginLeft();
					p.y = p.y + (labelheight / 2);
				} else if (isBetween(labelAngle, 181, 269))
				{
					p.x = p.x + axisLabelStyle.getMarginLeft();
					p.y = p.y + axisLabelStyle.getMarginTop();
				} else if (isBetween(labelAngle, -90f, 0f))
				{
					p.x = p.x - labelwidth + axisLabelStyle.getMarginLeft();
					p.y = p.y - axisLabelStyle.getMarginBottom();
				}
			} else if (labelAngle == -90f) {
				p.x = (float) (p.x - (labelwidth / 2) + axisLabelStyle.marginLeft);
				p.y = p.y - (labelheight / 2);
			} else if (labelAngle == 0)
			{
				p.x = p.x + axisLabelStyle.getMarginLeft();
				p.y = p.y + axisLabelStyle.getMarginTop();
			} else if (labelAngle == 90f)
			{
				p.x = (float) (p.x - (labelwidth / 2f) + axisLabelStyle.marginLeft);
				p.y = p.y + (labelheight / 2f) + axisLabelStyle.getMarginTop();
			} else if (labelAngle == 180)
			{
				p.x = p.x - labelwidth + axisLabelStyle.getMarginLeft();
				p.y = p.y + axisLabelStyle.getMarginTop();
			} else if (isBetween(labelAngle, 1, 89))
			{
				p.x = p.x + axisLabelStyle.getMarginLeft();
				p.y = p.y + (labelheight / 2);
			} else if (isBetween(labelAngle, 91, 179))
			{
				p.x = p.x - labelwidth + +axisLabelStyle.getMarginRight();
				p.y = p.y + (labelheight / 2) + axisLabelStyle.getMarginTop();
			} else if (isBetween(labelAngle, 181, 269))
			{
				p.x = p.x - labelwidth + axisLabelStyle.getMarginLeft();
				p.y = p.y - axisLabelStyle.getMarginBottom();
			} else if (isBetween(labelAngle, -90f, 0f))
			{
				p.x = p.x + axisLabelStyle.getMarginLeft();
				p.y = p.y + axisLabelStyle.getMarginTop();
			}

			// The point is passed as the text origin, so p.y is where the label's baseline sits.
			canvas.drawText((String) axis.getVisibleLabels().get(i)
					.getLabelContent(), p.x, p.y, axisLabelStyle
					.getTextPaint());

		}
	}

	/**
	 * Both bounds are inclusive.
	 */
	boolean isBetween(float value, float min, float max) {
		if (min <= value && value <= max) {
			return true;
		}
		return false;
	}
}
