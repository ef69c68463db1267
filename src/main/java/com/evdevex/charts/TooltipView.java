package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * This class is used to hold the details about the tooltip view.
 *
 */
public class TooltipView extends FrameLayout {
    ChartSeries mSeries;
    ChartDataPoint mChartDataPoint;

    /**
     * A float holding corner radius value
     */
    float mCornerRadius = 3.5f;
    float mXPosition, mYPosition;
    String mLabel;
    ChartTooltipBehavior mTooltipBehavior;
    private RectF mRect;

    public TooltipView(Context context) {
        super(context);
        // A FrameLayout skips onDraw by default; without this flag the tooltip would never be
        // painted.
        setWillNotDraw(false);
        mRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the tooltip behavior holds tooltip info.
        if (mTooltipBehavior.mTooltipInfo == null) {
            return;
        }
        // mRect now refers to the tooltip info's own label rectangle, so the set call below also
        // changes that object.
        mRect = mTooltipBehavior.mTooltipInfo.mLabelRect;
        // The rectangle is moved to the origin in this view's coordinates and keeps the behavior's
        // label size. For example, a 60x20 label becomes (0, 0, 60, 20).
        mRect.set(0, 0, mTooltipBehavior.mLabelRect.width(), mTooltipBehavior.mLabelRect.height());
        if (mTooltipBehavior.mTooltipView != null) {
            mTooltipBehavior.drawTooltip(canvas, this);
        }
    }

    /**
     * This method will return {@link ChartDataPoint} object
     * and the {@link ChartDataPoint} object will have details about the tooltip view.
     *
     * @return {@link ChartDataPoint}
     */
    public ChartDataPoint getChartDataPoint() {
        return mChartDataPoint;
    }

    /**
     * This method will return {@link float} value
     * and the {@link float} value will have corner radius value of the tooltip.
     *
     * @return {@link float}
     */
    public float getCornerRadius() {
        return mCornerRadius;
    }

    /**
     * This method will return {@link String} value
     * and the {@link String} value will have label value of the tooltip.
     *
     * @return {@link String}
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * This method will return {@link RectF} value
     * and the {@link RectF} value will have tooltip label rectangle.
     */
    public RectF getLabelRect() {
        // Until the first onDraw this is the empty rectangle made in the constructor.
        return mRect;
    }

    /**
     * This method will return {@link ChartSeries} value
     *
     * @return {@link ChartSeries}
     */
    public ChartSeries getSeries() {
        return mSeries;
    }

    /**
     * This method will return {@link float} value
     * and the {@link float} value will have x position of tooltip.
     *
     * @return {@link float}
     */
    public float getXPosition() {
        return mXPosition;
    }

    /**
     * This method will return {@link float} value
     * and the {@link float} value will have y position of tooltip.
     *
     * @return {@link float}
     */
    public float getYPosition() {
        return mYPosition;
    }

    /**
     * This method will set corner radius value of the tooltip.
     *
     * @param value
     */
    public void setCornerRadius(float value) {
        if (mCornerRadius == value) {
            return;
        }
        mCornerRadius = value;
    }
    
    /**
     * This method will set tooltip label value. 
     *
     * @param value
     */
    public void setLabel(String value) {
        // Strings are compared by reference, so an equal but distinct string is still stored.
        if (mLabel == value) {
            return;
        }
        mLabel = value;
    }
}
