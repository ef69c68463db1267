/*
 * A View that paints one series by drawing its segments in list order, clipped to mClipRect when
 * one is set.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public class SeriesRenderer extends View implements ChartRenderer {

    ChartSeries mSeries;
    RectF mClipRect;

    public SeriesRenderer(Context context, ChartSeries series) {
        super(context);
        this.mSeries = series;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mClipRect != null)
            canvas.clipRect(mClipRect);
        if (mSeries.mDataCount > 0) {
            for (int i = 0; i < mSeries.getChartSegments().size(); i++) {
                ChartSegment segment = (ChartSegment) mSeries.getChartSegments().get(i);
                // The animator's value while animating, otherwise 1, so segments that scale by it
                // are drawn at full size.
                segment.mAnimationValue = mSeries.canAnimate() ? mSeries.getAnimator().getAnimationValue() : 1;
                segment.onDraw(canvas);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setClipBounds(RectF clipRect) {
        // Keeps the given rectangle by reference and does not invalidate, so the new clip takes
        // effect on the next draw.
        if (this.mClipRect != clipRect)
            this.mClipRect = clipRect;
    }

}
