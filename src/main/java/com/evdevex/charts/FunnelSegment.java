package com.evdevex.charts;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * Represents the single segment of funnel series and provides methods that you can
 * use to customize the segments of the funnel series.
 * 
 * @see FunnelSeries
 */
public class FunnelSegment extends TriangularSegment {

	float mTop;
	float mBottom;
	float mLabelX;
	float mLabelY;
	float mActualHeight;
	float mTopRadius;
	float mBottomRadius;
	/** The exploded offset of the segment. */
	float mExplodeOffset;

	/** The minimum width of the funnel segment. */
	float mMinimumWidth;
	float mWidthLabelBottomY;
	@Override
	public void onLayout() {
		int explode = mSeries.mExplodeIndex;
		int index = mSeries.mChartSegments.indexOf(this);
		Size size = mSeries.mArea.mAvailableSize;
		float width = size.mWidth;
		float height = size.mHeight;
		RectF rect = new RectF(0, 0, width, height);

		// Only the segment at the series' explode index is shifted right, by the offset scaled by
		// screen density.
		if (index == explode) {
			float explodeOffset = mSeries.mExplodeOffset;
			rect.offset(explodeOffset * SfChart.DENSITY, 0);
		}

		/*
		 * Calculate shear angle
		 */
		float shear = 0.5f * (1 - (mMinimumWidth / rect.width()));

		/*
		 * Is it tapered at top or bottom?
		 */
		Boolean isTaperedAtTop = mTopRadius >= shear, isTaperedAtBottom = mBottomRadius > shear, isTapered = isTaperedAtTop ^ isTaperedAtBottom;

		float top = mBottom - mTop;
		// The radii differ by half the segment height, so this reduces to 2 × shear, the fraction
		// of total height where the inset y/2 reaches shear.
		float middle = (top * shear) / (mBottomRadius - mTopRadius);

		// Inset at each edge is half its height fraction, capped at shear so the funnel never gets
		// narrower than the minimum width.
		float p2y = Math.min(mTopRadius, shear);
		float p4y = Math.min(mBottomRadius, shear);

		path = new Path();

		path.moveTo(rect.left + (p2y * rect.width()), rect.top + mTop * rect.height()); // P1
		path.lineTo(rect.left + ((1 - p2y) * rect.width()), rect.top + mTop * rect.height()); // P2

		if (isTapered) {
			path.lineTo(rect.left + ((1 - shear) * rect.width()), rect.top + (middle * rect.height()));
		}

		path.lineTo(rect.left + ((1 - p4y) * rect.width()), rect.top + mBottom * rect.height()); // P3
		path.lineTo(rect.left + (p4y * rect.width()), rect.top + mBottom * rect.height()); // P4

		if (isTapered) {
			path.lineTo(rect.left + (shear * rect.width()), rect.top + (middle * rect.height()));
		}

		path.close();

		mLabelX = rect.left + (rect.width() / 2);
		mLabelY = rect.top + (((mTop + mBottom) * rect.height()) / 2);

		RectF bounds = mSeries.mArea.getSeriesBounds();

		// Tooltip anchor is the top centre of the segment, offset into the chart's coordinates by
		// the series bounds.
		tooltipX = mLabelX + bounds.left;
		tooltipY = rect.top + mTop * rect.height() + bounds.top;

		// Half of the segment's pixel height, used to place the data marker labels.
		mActualHeight = ((mBottom - mTop) * rect.height()) / 2;
		mWidthLabelBottomY = rect.top + mBottom * rect.height();
	}

	@Override
	protected int hitTest(float x, float y) {
		RectF bounds = new RectF();
		Region region = new Region();
		path.computeBounds(bounds, true);
		// Pixel bounds are truncated to ints, so touches within a pixel of a fractional edge may
		// miss.
		region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

		if (region.contains((int) x, (int) y)) {
			// Returns the segment's position in the series list, or -1 when the point is outside.
			int index = mSeries.getChartSegments().indexOf(this);
			return index;
		}
		return -1;
	}

	/**
	 * Set the data 
	 * 
	 * @param top
	 * @param height
	 * @param explodeOffset
	 * @param minimumWidth
	 */
	public void setData(float top, float height, float explodeOffset, float minimumWidth) {
		// top and height are fractions of the available height, from 0 at the top to 1 at the
		// bottom; each edge's inset is half its fraction.
		mTop = top;
		mBottom = mTop + height;
		mTopRadius = mTop / 2;
		mBottomRadius = mBottom / 2;
		mExplodeOffset = explodeOffset;
		mMinimumWidth = minimumWidth;
	}
}
