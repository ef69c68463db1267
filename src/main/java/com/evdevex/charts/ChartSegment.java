package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * {@code ChartSegment} class is the base class that is used to draw the
 * individual segments of the series.
 */
public abstract class ChartSegment {
	float mAlpha = 1.0f;
	int mColor = Color.WHITE;
	int mStrokeColor = Color.WHITE;
	float mStrokeWidth;
	float mAnimationValue;

	boolean isSelected = false;
	/**
	 * Both paint getters reconfigure this one Paint. A returned paint holds only until the next
	 * call to either getter, and mPaint must be assigned first.
	 */
	Paint mPaint;

	/**
	 * Returns the paint configured to draw the stroke of the segment.
	 * 
	 * @return Paint
	 */
	protected Paint getStrokePaint() {
		mPaint.setColor(mStrokeColor);
		// Stroke width is in density-independent units, for example 2 at density 3 gives 6 pixels.
		mPaint.setStrokeWidth(mStrokeWidth * SfChart.DENSITY);
		mPaint.setStyle(Paint.Style.STROKE);
		return mPaint;
	}

	/**
	 * Returns the paint configured with the fill color and alpha value of the
	 * segment.
	 * 
	 * @return Paint
	 */
	protected Paint getFillPaint() {
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mColor);
		// Segment alpha is applied only to a colored, unselected segment whose paint is opaque
		// after setColor or whose alpha is not 1. For example, 0.5 gives (int) 127.5 = 127.
		if (mColor != Color.TRANSPARENT
				&& (mPaint.getAlpha() == 255 || mAlpha != 1) && !isSelected)
			mPaint.setAlpha((int) (getAlpha() * 255));
		return mPaint;
	}

	/**
	 * Performs test to determine if the point falls within the segment.
	 * 
	 * @param x
	 *            x
	 * @param y
	 *            y
	 * @param px
	 *            px
	 * @param py
	 *            py
	 * @param width
	 *            width
	 * @return boolean
	 */
	static boolean isRectContains(float x, float y, float px, float py,
			float width) {
		// use at least 20 as the hit size
		width = width < 20 ? 20 : width;
		// The hit area is a square around (x, y) with a half-side of width times DENSITY, at least
		// 20 times DENSITY. The bounds are strict, so a point on an edge misses.
		return x - width * SfChart.DENSITY < px
				&& px < x + width * SfChart.DENSITY
				&& y - width * SfChart.DENSITY < py
				&& py < y + width * SfChart.DENSITY;

	}

	/**
	 * Test to determine if the point falls within the segment.
	 * 
	 * @param x1
	 *            x1
	 * @param y1
	 *            y1
	 * @param x2
	 *            x2
	 * @param y2
	 *            y2
	 * @param px
	 *            px
	 * @param py
	 *            py
	 * @return boolean
	 */
	static boolean isRectContains(float x1, float y1, float x2, float y2,
			float px, float py) {
		// The bounds are strict and assume x1 < x2 and y1 < y2. A point on an edge misses.
		return x1 < px && px < x2 && y1 < py && py < y2;
	}

	/**
	 * Gets the alpha property of the segment.
	 * 
	 * @return float
	 */
	public float getAlpha() {
		return mAlpha;
	}

	/**
	 * Gets the fill color of the segment.
	 * 
	 * @return int
	 */
	public int getColor() {
		return mColor;
	}

	/**
	 * Gets the stroke color of the segment.
	 * 
	 * @return int
	 */
	public int getStrokeColor() {
		return mStrokeColor;
	}

	/**
	 * Gets the stroke width of the segment.
	 * 
	 * @return float
	 */
	public float getStrokeWidth() {
		return mStrokeWidth;
	}

	/**
	 * Called when trying to perform a hit test on the segment.
	 * 
	 * @param x
	 *            x
	 * @param y
	 *            y
	 * @return int
	 */
	protected abstract int hitTest(float x, float y);

	boolean isRectContains(float x1, float y1, float x2, float y2, float x,
			float y, float size) {
		// This variant pads the rectangle by size in raw units, not scaled by DENSITY, with a
		// minimum of 20.
		if (size < 20) {
			size = 20;
		}
		return x1 - size < x && x < x2 + size && y1 - size < y && y < y2 + size;
	}

	/**
	 * This method is triggered to draw the element using the Canvas class
	 * instance passed as parameter.
	 * 
	 * @param canvas
	 */
	public abstract void onDraw(Canvas canvas);

	public void onLayout() {

	}

	/**
	 * Sets the alpha of the segment.
	 * 
	 * @param alpha
	 */
	public void setAlpha(float alpha) {
		this.mAlpha = alpha;
	}

	/**
	 * Sets the fill Color of the segment.
	 * 
	 * @param color
	 */
	public void setColor(int color) {
		this.mColor = color;
	}

	/**
	 * Sets the Stroke Color of the segment.
	 * 
	 * @param strokeColor
	 */
	public void setStrokeColor(int strokeColor) {
		this.mStrokeColor = strokeColor;
	}

	/**
	 * Sets the Stroke width of the segment.
	 * 
	 * @param strokeWidth
	 */
	public void setStrokeWidth(float strokeWidth) {
		this.mStrokeWidth = strokeWidth;
	}
}
