package com.evdevex.charts;

import android.graphics.RectF;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerLabelPosition;

/**
 * The ChartDataMarkerLabelStyle class allows you to customize the (border and fill) style of labels used to label data points in the chart.
 */
public class ChartDataMarkerLabelStyle extends ChartLabelStyle
{
	/**
	 * Stored unscaled; getLabelPaddingWithDensity multiplies it by SfChart.DENSITY, so the default
	 * 3 at a density of 2 gives 6.
	 */
	float labelPadding = 3f;
	float offsetX, offsetY;
	DataMarkerLabelPosition labelPosition = DataMarkerLabelPosition.Auto;
	float mLabelAngle;

	/**
	 * Gets and sets the position of a label with respect to a data point.
	 */
	public void setLabelPosition(DataMarkerLabelPosition position)
	{
		// An unchanged value returns early, so no change notification is raised for it.
		if (labelPosition == position)
			return;
		labelPosition = position;
		onValueChanged("ChartLabelStyle.labelPosition", true);
	}

	float getLabelPaddingWithDensity()
	{
		return labelPadding * SfChart.DENSITY;
	}

	/**
	 * Gets and sets the space between the label and the data point symbol position by specified value.
	 */
	public void setLabelPadding(float padding)
	{
		if (this.labelPadding == padding)
			return;
		this.labelPadding = padding;
		onValueChanged("ChartLabelStyle.labelPadding", true);
	}

	/**
	 * Gets and sets the horizontal offset to shift labels from their actual position.
	 */
	public void setOffsetX(float value)
	{
		if (offsetX == value)
			return;
		offsetX = value;
		onValueChanged("ChartLabelStyle.offsetX", true);
	}

	/**
	 * Gets and sets the vertical offset to shift labels from their actual position.
	 */
	public void setOffsetY(float value)
	{
		if (offsetY == value)
			return;
		offsetY = value;
		onValueChanged("ChartLabelStyle.offsetY", true);
	}

	/**
	 * Gets and sets the angle of label rendering.
	 */
	public void setAngle(float angle)
	{
		if (mLabelAngle == angle)
			return;
		this.mLabelAngle = angle;
		onValueChanged("ChartLabelStyle.mLabelAngle", true);
	}

	@Override
	Size measureLabel(String text)
	{
		// Any non-zero angle returns the rotated bounding size, but super.measureLabel still
		// caches the unrotated size in labelSize, which drawBackground uses.
		if (mLabelAngle != 0)
			return AxisLabelLayout.getRotatedSize(mLabelAngle, super.measureLabel(text));
		return super.measureLabel(text);
	}

	Size getViewSize(View view)
	{
		// Measuring with UNSPECIFIED and a size of 0 lets the view report its natural width and
		// height.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		float w = view.getMeasuredWidth() + (marginLeft + marginRight) * SfChart.DENSITY;
		float h = view.getMeasuredHeight() + (marginTop + marginBottom) * SfChart.DENSITY;
		return new Size(w, h);
	}

	RectF getLabelRect(float x, float y, float w, float h)
	{
		// The rectangle is centred on (x, y); x = 10 and w = 4 give a horizontal span from 8 to
		// 12.
		float x_start = x - w / 2;
		float x_end = x + w / 2;
		float y_start = y - h / 2;
		float y_end = y + h / 2;
		return new RectF(x_start, y_start, x_end, y_end);
	}

	/**
	 * Gets the angle of label rendering.
	 */
	public float getAngle()
	{
		return mLabelAngle;
	}

	/**
	 * Gets the space between the label and the data point symbol position by specified value.
	 */
	public float getLabelPadding()
	{
		return labelPadding;
	}

	/**
	 * Gets the position of a label with respect to a data point.
	 */
	public DataMarkerLabelPosition getLabelPosition()
	{
		return labelPosition;
	}

	/**
	 * Gets the horizontal offset to shift labels from their actual position.
	 */
	public float getOffsetX()
	{
		return offsetX;
	}

	/**
	 * Gets the vertical offset to shift labels from their actual position.
	 */
	public float getOffsetY()
	{
		return offsetY;
	}
}
