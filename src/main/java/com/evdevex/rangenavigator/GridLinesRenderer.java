package com.evdevex.rangenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws, at the start of every label interval, a grid line across the content and a tick line
 * across the label row.
 */
class GridLinesRenderer extends View {

    SfDateTimeRangeNavigator mDateTimeRangeNavigator;

    public GridLinesRenderer(Context context) {
        super(context);
    }

    /**
     * Interval starts at or outside the ends of the scale get no line, since the first and last
     * intervals are cut there.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas, mDateTimeRangeNavigator.mMinorLabelsRenderer);
        drawLines(canvas, mDateTimeRangeNavigator.mMajorLabelsRenderer);
    }

    private void drawLines(Canvas canvas, LabelsRenderer labelsRenderer) {
        ScaleStyle scaleStyle = labelsRenderer.mScaleStyle;
        for (RangeNavigatorLabel label : labelsRenderer.mLabels) {
            float position = (float) label.getGridLinePosition();
            if (position <= 0 || position >= labelsRenderer.mAvailableWidth) {
                continue;
            }
            if (scaleStyle.mShowGridLines) {
                canvas.drawLine(position, mDateTimeRangeNavigator.mContentClipRect.top, position, mDateTimeRangeNavigator.mContentClipRect.bottom, scaleStyle.getGridLinePaint());
            }
            if (scaleStyle.mVisibility) {
                canvas.drawLine(position, labelsRenderer.mRowTop, position, labelsRenderer.mRowBottom, scaleStyle.getTickLinePaint());
            }
        }
    }
}
