package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Momentum indicator, plotting each closing value as a percentage of the
 * closing value one period earlier.
 */
public class MomentumIndicator extends FinancialTechnicalIndicator {

	private int mPeriod = 10;

	private int mUpperLineColor = Color.parseColor("#ff0000");

	private int mSignalLineColor = Color.BLUE;

	/**
	 * Setting the period (for the current value) of momentum value calculation.
	 * The default value is 10.
	 * 
	 * @param period
	 */
	public void setPeriod(int period) {
		// An unchanged period keeps the generated points; otherwise clearing mPointsGenerated
		// forces regeneration.
		if (mPeriod == period)
			return;
		mPeriod = period;
		mPointsGenerated = false;
		updateArea();
	}

	/**
	 * Setting the color of the line drawn at the 100 level.
	 * 
	 * @param color
	 */
	public void setUpperLineColor(int color) {
		if (mUpperLineColor == color)
			return;
		mUpperLineColor = color;
		if (sfChart != null)
			sfChart.mTechnicalIndicatorRenderer.invalidate();
	}

	/**
	 * Setting the color of the line that represents the changes in the
	 * Momentum. You can use any valid android color to change the color.
	 * 
	 * @param color
	 */
	public void setSignalLineColor(int color) {
		if (mSignalLineColor == color)
			return;
		mSignalLineColor = color;
		if (sfChart != null)
			sfChart.mTechnicalIndicatorRenderer.invalidate();
	}

	@Override
	double getDataPoint(int index) {
		// Data index i maps to yPoints[i - period] because points start only at index period.
		// Example: period 10, index 12 reads yPoints[2]; indices below period return NaN. A period
		// of 0 or less counts as 1, as in generatePoints.
		index = index - ((mPeriod <= 0) ? 1 : mPeriod);
		if (index >= 0) {
			return yPoints.get(index);
		} else {
			return Double.NaN;
		}
	}

	@Override
	protected void generatePoints() {
		super.generatePoints();
		path = new Path();
		double xValues[] = mChartDataManager.xValues;

		List<Double> yValues = new ArrayList<Double>();
		xPoints = new ArrayList<Double>();
		yPoints = new ArrayList<Double>();
		int period = (mPeriod <= 0) ? 1 : mPeriod;

		for (int dataIndex = 0; dataIndex < mDataCount; dataIndex++) {
			double value = 0;
			// A NaN close counts as 0 rather than skipping the point, so indices stay aligned with
			// xValues.
			value = (Double.isNaN(mChartDataManager.closeValues[dataIndex])) ? 0
					: mChartDataManager.closeValues[dataIndex];
			yValues.add(value);
		}

		for (int dataIndex = 0; dataIndex < mDataCount; dataIndex++) {
			double yValue = 0d;
			// Only indices at or past the period yield a point, so the lists hold mDataCount -
			// period entries.
			if (dataIndex >= period) {
				// Close as a percentage of the close one period back. Example: 110 against 100
				// gives 110, so 100 means unchanged.
				// A zero (or missing) close one period back has no percentage, so the point is NaN.
				double previous = yValues.get(dataIndex - period);
				yValue = (previous == 0) ? Double.NaN
						: (yValues.get(dataIndex) / previous * 100);
				if (!Double.isNaN(yValue))
					updateMinMax(xValues[dataIndex], yValue);
				xPoints.add(xValues[dataIndex]);
				yPoints.add(yValue);
			}
		}

		// Built from the extremes that updateMinMax collected in the loop above.
		mXRange = new DoubleRange(xAxisMin, xAxisMax);
		mYRange = new DoubleRange(yAxisMin, yAxisMax);
	}

	@Override
	void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(mUpperLineColor);
		animateSeriesClipRect(canvas);
		Boolean isTransposed = isTransposed();
		ChartAxis axis = getActualYAxis();
		// A transposed chart places the value axis horizontally, so the 100 level becomes a
		// vertical line.
		if (isTransposed) {
			canvas.drawLine(axis.valueToPoint(100.0), 0,
					axis.valueToPoint(100.0),
					sfChart.mSeriesClipRect.bottom, paint);
		} else {
			canvas.drawLine(0, axis.valueToPoint(100.0),
					sfChart.mSeriesClipRect.right,
					axis.valueToPoint(100.0), paint);
		}
		paint.setColor(mSignalLineColor);
		canvas.drawPath(path, paint);
	}

	public int getPeriod() {
		return mPeriod;
	}

	@Override
	int getPeriodValue() {
		return mPeriod;
	}

	public int getSignalLineColor() {
		return mSignalLineColor;
	}

	public int getUpperLineColor() {
		return mUpperLineColor;
	}

	@Override
	public String toString() {
		return "Momentum";
	}

}
