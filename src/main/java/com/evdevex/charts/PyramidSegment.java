/*
 * Shapes one band of a pyramid as a trapezoid within the area's available size, from a normalized
 * start y and height given through setData. onLayout turns those fractions into a path, a label
 * point and a tooltip anchor, and shifts the band sideways when it is the series' explode index.
 * hitTest then checks a touch against that path, so onLayout must run first.
 */
package com.evdevex.charts;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * It is used to represent the pyramid segment.
 */
public class PyramidSegment extends TriangularSegment {

	double mCurrY, mHeight;
	float mExplodeOffset;
	float mLabelX, mLabelY;
	float mActualHeight;

	/**
	 * Sets the y position and height of the segment in pyramid chart.
	 *
	 * @param y
	 *            position of the pyramid segment.
	 * @param height
	 *            of the pyramid segment.
	 * @param explosionOffset
	 *                        distance needed to explode the pyramid segment.
	 */
    public void setData(double y, double height, float explosionOffset) {
        mCurrY = y;
        mHeight = height;
        mExplodeOffset = explosionOffset;
    }

	@Override
	public void onLayout() {
		int explodeIndex = mSeries.mExplodeIndex;
		int index = mSeries.mChartSegments.indexOf(this);
		float y1 = (float) mCurrY;
		float y2 = (float) (mCurrY + mHeight);
		// The side inset shrinks as y grows, so the apex sits at y 0; for example, y1 0.2 gives x1
		// 0.4, and the top edge spans 0.4 to 0.6 of the width.
		float x1 = (1 - y1) * 0.5f, x2 = (1 - y2) * 0.5f;

		Size availableSize = mSeries.mArea.mAvailableSize;
		float w = availableSize.mWidth, h = availableSize.mHeight;
		RectF rect = new RectF(0, 0, w, h);

        // Only the segment at the explode index is moved, to the right by the density-scaled
        // offset.
        if (index == explodeIndex)
            rect.offset(mSeries.mExplodeOffset * SfChart.DENSITY, 0);

        path = new Path();
        path.moveTo(rect.left + (x1 * rect.width()), rect.top + (y1 * rect.height()));
        path.lineTo(rect.left + ((1 - x1) * rect.width()), rect.top + (y1 * rect.height()));
        path.lineTo(rect.left + (1 - x2) * rect.width(), rect.top + (y2 * rect.height()));
        path.lineTo(rect.left + (x2) * rect.width(), rect.top + (y2 * rect.height()));
        path.close();

        mLabelX = rect.left + (rect.width() / 2);
        mLabelY = rect.top + ((y1 + y2) * rect.height() / 2);
        // Half the band's pixel height; for example, a band from 0.2 to 0.6 on a 500-pixel height
        // gives 100.
        mActualHeight = ((y2 - y1) * rect.height()) / 2;
        RectF bounds = mSeries.mArea.getSeriesBounds();

        tooltipX = mLabelX + bounds.left;
        // The tooltip is anchored at the center of the band's top edge, in view coordinates.
        tooltipY = rect.top + (y1 * rect.height()) + bounds.top;
	}

	@Override
	protected int hitTest(float x, float y) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);

        Region region = new Region();
        // The region is limited to the path's bounds, so only points inside the trapezoid count; a
        // hit returns this segment's index in the series.
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

        if (region.contains((int) x, (int) y)) {
            return mSeries.getChartSegments().indexOf(this);
        }
        return -1;
	}
}
