package com.evdevex.charts;

import android.graphics.RectF;

/**
 * What a tooltip shows: the touched data point, its series and label, and where the tooltip
 * points to. mLabelRect starts empty and is sized when the tooltip is drawn.
 */
public class TooltipInfo {
    float mXPosition;
    float mYPosition;
    int mDataPointIndex;
    ChartSeries mSeries;
    String mLabel;
    ChartDataPoint mChartDataPoint;
    RectF mLabelRect = new RectF();
}
