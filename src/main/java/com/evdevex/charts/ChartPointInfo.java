package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

/**
 * {@code ChartPointInfo} class contains the information of data point values
 * used in ChartTrackball behavior along with the current data point index and
 * position.
 */
public class ChartPointInfo implements Comparable<Object> {
	float mXPosition;
	float mYPosition;
	float mMarkerXPos;
	float mMarkerYPos;
	int mDataPointIndex;
	ChartSeries mSeries;
	String mLabel;
	boolean mVisible = true;
	ChartDataPoint mChartDataPoint;
	/**
	 * A new label is visible, aligned to the top, and drawn on white until these are changed.
	 */
	RectAlignment mAlignment = RectAlignment.Top;
	int mColor = Color.WHITE;
	View mTrackballView;
	RectF mLabelRect;
	/**
	 * The point's values on its x and y axes, which the trackball axis labels show.
	 */
	double mXValue, mYValue;

	/**
	 * These are the default trackball label settings. isTextColorUpdated is set back to false
	 * after setTextColor, so this white default leaves the flag false.
	 */
	ChartTrackballLabelStyle mLabelStyle = new ChartTrackballLabelStyle() {
		{
			setTextSize(13);
			setStrokeColor(Color.BLACK);
			setTextColor(Color.WHITE);
			isTextColorUpdated = false;
			setStrokeWidth(1);
			setMarginBottom(5);
			setMarginLeft(5);
			setMarginRight(5);
			setMarginTop(5);
		}
	};

	/**
	 * Points are ordered by x position when the series is transposed and by y position otherwise.
	 * The float difference is cut to an int, so points less than one pixel apart compare as equal.
	 * The argument must be a ChartPointInfo, and mSeries must be set.
	 */
	public int compareTo(Object another) {
		if (mSeries.isActualTransposed())
			return (int) (mXPosition - ((ChartPointInfo) another).mXPosition);
		return (int) (mYPosition - ((ChartPointInfo) another).mYPosition);
	}

	/**
	 * It returns the data point associated with the current series.
	 * 
	 * @return ChartDataPoint
	 */
	public ChartDataPoint getChartDataPoint() {
		return mChartDataPoint;
	}

	/**
	 * It returns the value of the color associated with the trackball label
	 * rectangle.
	 * 
	 * @return int value of the trackball rectangle color.
	 */
	public int getColor() {
		return mColor;
	}

	/**
	 * It returns the index of the current data point associated with the
	 * position of the trackball label.
	 * 
	 * @return int
	 */
	public int getDataPointIndex() {
		return mDataPointIndex;
	}

	/**
	 * It returns the label associated with the current data point.
	 * 
	 * @return String value of the trackball label.
	 */
	public String getLabel() {
		return mLabel;
	}

	/**
	 * It returns the label style of the current data point trackball label.
	 * 
	 * @return ChartLabelStyle
	 */
	public ChartLabelStyle getLabelStyle() {
		return mLabelStyle;
	}

	/**
	 * It returns the series for which the trackball is positioned.
	 * 
	 * @return ChartSeries
	 */
	public ChartSeries getSeries() {
		return mSeries;
	}

	/**
	 * It returns the x-position of the data point label.
	 * 
	 * @return float
	 */
	public float getXPosition() {
		return mXPosition;
	}

	/**
	 * It returns the y-position of the data point label.
	 * 
	 * @return float
	 */
	public float getYPosition() {
		return mYPosition;
	}

	/**
	 * It indicates whether the data point trackball label should be shown or
	 * not on the chart.
	 * 
	 * @return boolean
	 */
	public boolean isVisible() {
		return mVisible;
	}

	/**
	 * It sets the string value as the label associated with the current data
	 * point.
	 * 
	 * @param value
	 *            value
	 */
	public void setLabel(String value) {
		// The check compares references, not contents. An equal but distinct string is still
		// assigned, with the same result.
		if (mLabel == value)
			return;
		mLabel = value;
	}

	/**
	 * It indicates whether the data point trackball label should be visible
	 * or not.
	 * 
	 * @param isVisible
	 *            isVisible
	 */
	public void setVisible(boolean isVisible) {
		if (mVisible == isVisible)
			return;
		mVisible = isVisible;
	}
}
