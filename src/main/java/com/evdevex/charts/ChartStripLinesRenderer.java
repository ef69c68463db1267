/*
 * Draws the strip lines of every chart axis onto a single view. onDraw first clips the canvas to
 * the bounds last given to setClipBounds, then walks each axis of the chart and has each of its
 * strip lines whose visibility is not Gone draw itself against that axis. Only the constructor
 * that takes the chart sets the chart reference, so a view built from XML attributes alone draws
 * nothing.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Helper class to draw the axis stripline elements.
 */
public class ChartStripLinesRenderer extends View implements ChartRenderer {

    /***
     * Store the sfchart in helper class.
     */
    SfChart sfChart;

    /***
     * Store the clip bounds.
     */
    private RectF mClipRect;

    public ChartStripLinesRenderer(Context context, SfChart chart) {
        super(context);
        sfChart = chart;
    }

    public ChartStripLinesRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChartStripLinesRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping comes before any strip line is drawn, so strip lines that reach past the bounds
        // are cut off at their edges.
        if (mClipRect != null) {
            canvas.clipRect(mClipRect);
        }

        if (sfChart != null) {
            
            for (ChartAxis axis : sfChart.mAxes) {
                if (axis.mStripLines != null && axis.mStripLines.size() > 0) {

                    for (ChartStripLine stripLine : axis.mStripLines) {
                        if (stripLine.getVisibility() != com.evdevex.charts.enums.Visibility.Gone) {
                            stripLine.drawStripLines(canvas, axis, stripLine);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setClipBounds(RectF rect) {
        // Stores the caller's RectF object itself, so changes later made to that same object take
        // effect at the next draw.
        if (mClipRect != rect) {
            mClipRect = rect;
        }

    }

    @Override
    public View getView() {
        return this;
    }
}
