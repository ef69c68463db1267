/*
 * Splits the sweep from mStartAngle to mEndAngle among the points in proportion to their absolute
 * values, one PieSegment each. The marker, angle and tooltip lookups read positions the segments
 * stored in onLayout, so layout must come first. Tooltips start from the base class hit, move to
 * the segment's rim point, and generateTooltipRect places the label box on the side the segment's
 * mid-angle faces.
 */
package com.evdevex.charts;

import com.evdevex.charts.enums.ChartColorPalette;
import com.evdevex.charts.enums.ChartElementPosition;

/**
 * Represents a pie series.
 * 
 */
public class PieSeries extends CircularSeries {

	public PieSeries() {
		mPaint.setAntiAlias(true);
		mColorModel.setColorPalette(ChartColorPalette.Metro);
	}

	@Override
	protected void createSegments() {

		int size = mDataCount;
		float currentPos = mStartAngle;
		float sweep = mEndAngle - mStartAngle;
		double tempCoeff = sweep;
		// Rounding only feeds the test, so a sweep a float hair over 360 stays a full circle,
		// while 450 is reduced to 90.
		tempCoeff = Math.round(tempCoeff * 100);
		tempCoeff = tempCoeff / 100; // value rounded to two decimal places
		if (Math.abs(tempCoeff) > 360) {
			sweep = sweep % 360;
		}

		double[] yValues = getYValues();

		if (yValues != null) {
			// Absolute values, NaN skipped, so a negative value gets a slice by its size.
			float total = 0;
			for (int iterator = 0; iterator < size; iterator++) {
				if (!Double.isNaN(yValues[iterator])) {
					total = (float) (total + Math.abs(yValues[iterator]));
				}
			}

			for (int index = 0; index < size; index++) {
				double gapDouble = yValues[index];
				gapDouble = Double.isNaN(gapDouble) ? 0 : gapDouble;
				float gapAngle = (float) Math.abs(gapDouble);
				// Example: sweep 360, values 10, 30, NaN, 60 give total 100, sweeps 36, 108, 0,
				// 216 starting at 0, 36, 144, 144. When every value is zero or NaN, total is 0 and
				// every sweep comes out NaN.
				float angle = sweep / total;
				float coeff = gapAngle * angle;

				PieSegment pieSegment = (PieSegment) createSegment();
				pieSegment.series = this;
				// The stored value keeps NaN, which makes PieSegment.onDraw skip it.
				pieSegment.setData(currentPos, coeff, (float) yValues[index]);

				mChartSegments.add(pieSegment);
				currentPos += coeff;
			}
		}
	}

	@Override
	protected ChartSegment createSegment() {
		return new PieSegment();
	}

	@Override
	protected float getAngle(int position) {
		return ((PieSegment) mChartSegments.get(position)).centerAngle;
	}

	/**
	 * The angle argument is unused; the label point already includes explode and inside placement.
	 */
	@Override
	protected float getMarkerXPos(int index, double angle) {
		return ((PieSegment) mChartSegments.get(index)).labelX;
	}

	@Override
	protected float getMarkerYPos(int index, double angle) {
		return ((PieSegment) mChartSegments.get(index)).labelY;
	}

	@Override
	TooltipInfo getTooltipInfo(float x, float y, ChartTooltipBehavior tooltip) {
		TooltipInfo tooltipInfo = super.getTooltipInfo(x, y, tooltip);
		if (tooltipInfo == null)
			return tooltipInfo;
		tooltipInfo.mXPosition = ((PieSegment) getChartSegments()
				.get(tooltipInfo.mDataPointIndex)).tooltipX;
		tooltipInfo.mYPosition = ((PieSegment) getChartSegments()
				.get(tooltipInfo.mDataPointIndex)).tooltipY;

		calculateTooltipRect(tooltipInfo, tooltip);

		return tooltipInfo;
	}

	@Override
	void generateTooltipRect(ChartTooltipBehavior tooltipBehavior, Size textSize) {

		PieSegment pieSegment = ((PieSegment) getChartSegments()
				.get(tooltipBehavior.mTooltipInfo.mDataPointIndex));
		// (start + (sweep + start)) / 2 is the mid-angle start + sweep/2 in degrees; a negative
		// result fits none of the first three ranges and ends in the Top branch.
		float angle = (pieSegment.getStartAngle() + (pieSegment.getEndAngle() + pieSegment.getStartAngle())) / 2;
		angle = angle % 360;
		float dy = 0;

		// Right side (clockwise, so 90 is straight down): the box starts mPointerLength right of
		// the anchor, vertically centred, then nudged down for 15..55 and up for 305..345; start
		// 0, sweep 90 gives 45 and, with text height 40, a 15 shift down.
		if ((angle >= 0 && angle < 55) || (angle > 305 && angle <= 360)) {// Right
																			// position

			float top = tooltipBehavior.mTooltipInfo.mYPosition
					- (float) textSize.mHeight / 2;
			float bottom = tooltipBehavior.mTooltipInfo.mYPosition
					+ (float) textSize.mHeight / 2;
			if (angle >= 15 && angle < 35) {
				dy = (textSize.mHeight / 2 - 5);
			} else if (angle >= 35 && angle < 55) {
				dy = (textSize.mHeight / 2 - 5);
			} else if (angle >= 325 && angle <= 345) {
				dy = -(textSize.mHeight / 2 - 5);
			} else if (angle >= 305 && angle < 325) {
				dy = -(textSize.mHeight / 2);
			}

			tooltipBehavior.mTooltipInfo.mLabelRect.set(tooltipBehavior.mTooltipInfo.mXPosition
					+ tooltipBehavior.mPointerLength, top + dy,
					tooltipBehavior.mTooltipInfo.mXPosition + textSize.mWidth
							+ tooltipBehavior.mPointerLength, bottom + dy);
			tooltipBehavior.mActualPosition = ChartElementPosition.Right;
		} else if (angle >= 55 && angle < 135) { // Bottom position
			float dx = 0;
			if ((angle >= 55) && (angle < 75)) {
				dx = textSize.mWidth / 2 - 5;
			} else if ((angle >= 105) && (angle <= 135)) {
				dx = -(textSize.mWidth / 2 - 5);
			}

			tooltipBehavior.mTooltipInfo.mLabelRect.set(tooltipBehavior.mTooltipInfo.mXPosition
					- textSize.mWidth / 2 + dx, tooltipBehavior.mTooltipInfo.mYPosition
					+ tooltipBehavior.mPointerLength, tooltipBehavior.mTooltipInfo.mXPosition
					+ textSize.mWidth / 2 + dx, tooltipBehavior.mTooltipInfo.mYPosition
					+ textSize.mHeight + tooltipBehavior.mPointerLength);
			tooltipBehavior.mActualPosition = ChartElementPosition.Bottom;
		} else if (angle >= 135 && angle < 235) {// Left Position

			float top = tooltipBehavior.mTooltipInfo.mYPosition
					- (float) textSize.mHeight / 2;
			float bottom = tooltipBehavior.mTooltipInfo.mYPosition
					+ (float) textSize.mHeight / 2;

			if (angle >= 155 && angle < 165) {
				dy = (textSize.mHeight / 2);
			} else if (angle >= 135 && angle < 155) {
				dy = (textSize.mHeight / 2 + 5);
			} else if ((angle >= 195) && (angle <= 215)) {
				dy = -(textSize.mHeight / 2 + 5);
			} else if ((angle >= 215) && (angle < 235)) {
				dy = -(textSize.mHeight / 2);
			}

			tooltipBehavior.mTooltipInfo.mLabelRect.set(tooltipBehavior.mTooltipInfo.mXPosition
					- tooltipBehavior.mPointerLength - textSize.mWidth,
					top + dy, tooltipBehavior.mTooltipInfo.mXPosition
							- tooltipBehavior.mPointerLength, bottom + dy);
			tooltipBehavior.mActualPosition = ChartElementPosition.Left;
		} else {// Top Position
			float dx = 0;
			if ((angle >= 235) && (angle < 255)) {
				dx = -(textSize.mWidth / 2 - 5);
			} else if ((angle >= 285) && (angle <= 305)) {
				dx = textSize.mWidth / 2 - 5;
			}

			tooltipBehavior.mTooltipInfo.mLabelRect.set(tooltipBehavior.mTooltipInfo.mXPosition
					- textSize.mWidth / 2 + dx, tooltipBehavior.mTooltipInfo.mYPosition
					- tooltipBehavior.mPointerLength - textSize.mHeight,
					tooltipBehavior.mTooltipInfo.mXPosition + textSize.mWidth / 2 + dx,
					tooltipBehavior.mTooltipInfo.mYPosition - tooltipBehavior.mPointerLength);
			tooltipBehavior.mActualPosition = ChartElementPosition.Top;
		}
	}
}
