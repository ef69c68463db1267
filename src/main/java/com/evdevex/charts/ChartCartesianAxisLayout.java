package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.utils.ChartLayoutUtils;

/**
 * Lays out the cartesian axes of the chart around the series clip rect. Horizontal axes sit below
 * the clip rect (above when opposed) and vertical axes to its left (right when opposed); several
 * axes on one side are stacked outward in the order of the chart's axes.
 */
class ChartCartesianAxisLayout implements LayoutCalculator {

    SfChart mArea;

    ChartCartesianAxisLayout() {
    }

    /**
     * Measures every axis, sets the series clip rect and the axis thickness of the chart and
     * arranges each axis beside the clip rect.
     */
    @Override
    public Size measure(Size availableSize) {
        RectF rect = new RectF(0, 0, availableSize.mWidth, availableSize.mHeight);

        // A first pass with the whole size gives the thickness of every axis. The second pass
        // measures each axis again along the length the clip rect leaves it, since the interval
        // and the labels depend on that length.
        for (ChartAxis axis : mArea.mAxes) {
            axis.computeDesiredSize(new Size(availableSize.mWidth, availableSize.mHeight));
        }
        RectF clipRect = subtractAxes(rect);
        for (ChartAxis axis : mArea.mAxes) {
            if (axis.mOrientation == Orientation.Horizontal) {
                axis.computeDesiredSize(new Size(clipRect.width(), availableSize.mHeight));
            } else {
                axis.computeDesiredSize(new Size(availableSize.mWidth, clipRect.height()));
            }
        }
        clipRect = subtractAxes(rect);

        float left = 0, top = 0, right = 0, bottom = 0;
        for (ChartAxis axis : mArea.mAxes) {
            Size size = axis.mComputedDesiredSize;
            if (axis.mOrientation == Orientation.Horizontal) {
                if (axis.isOpposedPosition()) {
                    top += size.mHeight;
                    axis.setArrangeRect(new RectF(clipRect.left, clipRect.top - top, clipRect.right, clipRect.top - top + size.mHeight));
                } else {
                    axis.setArrangeRect(new RectF(clipRect.left, clipRect.bottom + bottom, clipRect.right, clipRect.bottom + bottom + size.mHeight));
                    bottom += size.mHeight;
                }
            } else {
                if (axis.isOpposedPosition()) {
                    axis.setArrangeRect(new RectF(clipRect.right + right, clipRect.top, clipRect.right + right + size.mWidth, clipRect.bottom));
                    right += size.mWidth;
                } else {
                    left += size.mWidth;
                    axis.setArrangeRect(new RectF(clipRect.left - left, clipRect.top, clipRect.left - left + size.mWidth, clipRect.bottom));
                }
            }
        }

        mArea.mSeriesClipRect = clipRect;
        mArea.setAxisThickness(left, top, right, bottom);
        return availableSize;
    }

    /**
     * The rect left after the desired thickness of every axis is taken from its side. The end
     * labels are centred on the ends of their axis, so each side also keeps room for the part of
     * them that reaches past the rect.
     */
    private RectF subtractAxes(RectF rect) {
        float left = 0, top = 0, right = 0, bottom = 0;
        RectF reach = new RectF();
        for (ChartAxis axis : mArea.mAxes) {
            Size size = axis.mComputedDesiredSize;
            RectF bounds = axis.mAxisRenderer == null ? new RectF() : ((CartesianAxisLabelsRenderer) axis.mAxisLabelsRenderer).mLabelLayout.mBounds;
            float offset = axis.mActualPlotOffset;
            if (axis.mOrientation == Orientation.Horizontal) {
                reach.left = Math.max(reach.left, -bounds.left - offset);
                reach.right = Math.max(reach.right, bounds.right + offset - size.mWidth);
                if (axis.isOpposedPosition()) {
                    top += size.mHeight;
                } else {
                    bottom += size.mHeight;
                }
            } else {
                reach.top = Math.max(reach.top, -bounds.top - offset);
                reach.bottom = Math.max(reach.bottom, bounds.bottom + offset - size.mHeight);
                if (axis.isOpposedPosition()) {
                    right += size.mWidth;
                } else {
                    left += size.mWidth;
                }
            }
        }
        return ChartLayoutUtils.subtractThickness(rect, Math.max(left, reach.left), Math.max(top, reach.top),
                Math.max(right, reach.right), Math.max(bottom, reach.bottom));
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (ChartAxis axis : mArea.mAxes) {
            if (axis.mAxisRenderer != null) {
                axis.mAxisRenderer.onDraw(canvas);
            }
        }
    }
}
