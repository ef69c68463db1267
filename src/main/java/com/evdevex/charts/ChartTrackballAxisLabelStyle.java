package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import com.evdevex.charts.enums.ChartLabelAlignment;

/**
 * This class is used to customize the appearance of the ChartTrackballLabel. It is used to style the ChartTrackballLabel by using the tools like
 * color, font family, font style, font size and font weight.
 */
public class ChartTrackballAxisLabelStyle extends ChartLabelStyle {

    /**
     * stores the ChartAxis instance.
     */
    ChartAxis mAxis;

    /**
     * Stores the chart labels aligmnent.
     */
    ChartLabelAlignment mLabelAlignment;

    /**
     * Initializes a new instance of ChartTrackballAxisLabelStyle class.
     */
    public ChartTrackballAxisLabelStyle() {
        // Defaults are white text and stroke on a black background, size 9, a margin of 5 on every
        // side, and centered alignment.
        this.setTextColor(Color.WHITE);
        this.setTextSize(9);
        this.setStrokeWidth(1);
        this.setStrokeColor(Color.WHITE);
        this.setBackgroundColor(Color.BLACK);
        this.setMarginBottom(5);
        this.setMarginTop(5);
        this.setMarginRight(5);
        this.setMarginLeft(5);
        // mLabelAlignment starts null, so the setter's equality check never skips this first
        // assignment.
        setLabelAlignment(ChartLabelAlignment.Center);
    }

    /**
     * Updates the labels alignment and draws the background for the labels.
     *
     * @param canvas the canvas to be updated all the changes of a labels.
     * @param x      the value of x coordinate.
     * @param y      the value of y coordinate.
     */
    @Override
    void drawBackground(Canvas canvas, float x, float y) {
        // The background is drawn at the alignment-shifted point, not at the raw (x, y).
        PointF labelsLocation = updateLabelAlignment(x, y);
        super.drawBackground(canvas, labelsLocation.x, labelsLocation.y);
    }

    /**
     * Returns the labels location by updating chart labels aligmnet.
     *
     * @param x, the value of x coordinate which to be updated labels alignment.
     * @param y, the value of y coordinate which to be updated labels alignment.
     * @return the labels locations x and y values are returned to draw it in canvas.
     */
    PointF updateLabelAlignment(float x, float y) {
        // mAxis must be set. Only the first registered series decides orientation, and with no
        // registered series the point is returned unchanged.
        if (mAxis.mRegisteredSeries.size() > 0) {
            if (mAxis.mRegisteredSeries.get(0).isActualTransposed()) {
                // Transposed series shift vertically. Near moves up by half the rect height plus
                // the bottom margin, and Far moves down by half the height plus the top margin.
                // Example: height 20 and margins 5 turn y 100 into 85 for Near and 115 for Far.
                if (mLabelAlignment == ChartLabelAlignment.Near) {
                    y = y - rect.height() / 2 - marginBottom;
                } else if (mLabelAlignment == ChartLabelAlignment.Far) {
                    y = y + rect.height() / 2 + marginTop;
                }
            } else {
                // Otherwise the shift is horizontal: Near moves left by half the width plus the
                // right margin, and Far moves right by half the width plus the left margin. Center
                // leaves the point unchanged.
                if (mLabelAlignment == ChartLabelAlignment.Near) {
                    x = x - rect.width() / 2 - marginRight;
                } else if (mLabelAlignment == ChartLabelAlignment.Far) {
                    x = x + rect.width() / 2 + marginLeft;
                }
            }
        }
        return new PointF(x, y);
    }

    /**
     * Gets the label alignment in ChartTrackballAxisLabelStyle.
     *
     * @return the ChartLabelAlignment assigned instance.
     */
    public ChartLabelAlignment getLabelAlignment() {
        return mLabelAlignment;
    }

    /**
     * Sets the label alignment in ChartTrackballAxisLabelStyle.
     *
     * @param value The ChartLabelAlignment value to be set.
     */
    public void setLabelAlignment(ChartLabelAlignment value) {
        if (mLabelAlignment == value) return;
        mLabelAlignment = value;
    }
}
