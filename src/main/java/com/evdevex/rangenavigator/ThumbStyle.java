package com.evdevex.rangenavigator;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;

/**
 * This class provides thumb customization options like width, height, color and stroke width.
 */
public class ThumbStyle {
    float mWidth = 16f;
    float mHeight = 33f;
    ThumbRenderer mThumbRenderer;
    SfDateTimeRangeNavigator mDateTimeRangeNavigator;
    private Paint mLinePaint;
    private Paint mStrokePaint;
    private Paint mBackgroundPaint;

    public int getStrokeColor() {
        return mStrokePaint.getColor();
    }

    /**
     * Used to set single color for stroke
     *
     * @param strokeColor single color for stroke
     */
    public void setStrokeColor(int strokeColor) {
        mStrokePaint.setColor(strokeColor);
        onThumbValueChanged(false);
    }

    public float getStrokeWidth() {
        return mStrokePaint.getStrokeWidth();

    }

    /**
     * Used to set strokeWidth for thumb
     *
     * @param strokeWidth stroke width for thumb
     */
    public void setStrokeWidth(float strokeWidth) {
        mStrokePaint.setStrokeWidth(strokeWidth);
        onThumbValueChanged(false);
    }

    public int getBackgroundColor() {
        return mBackgroundPaint.getColor();
    }

    /**
     * Used to set color for thumb
     *
     * @param color background color for thumb
     */
    public void setBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        onThumbValueChanged(false);
    }

    /**
     * Used to set width for thumb
     *
     * @param width sets width property for thumb
     */
    public void setWidth(float width) {
        // The value is stored as given in pixels and is not multiplied by DENSITY like the
        // default.
        mWidth = width;
        onThumbValueChanged(true);
    }

    /**
     * Used to set height for thumb
     *
     * @param height sets height property for thumb
     */
    public void setHeight(float height) {
        // The value is stored as given in pixels and is not multiplied by DENSITY like the
        // default.
        mHeight = height;
        onThumbValueChanged(true);
    }

    public int getLineColor() {
        return mLinePaint.getColor();
    }

    /**
     * Used to set single color for line
     *
     * @param lineColor Used to set single color for line
     */
    public void setLineColor(int lineColor) {
        mLinePaint.setColor(lineColor);
        onThumbValueChanged(false);
    }

    public float getLineWidth() {
        return mLinePaint.getStrokeWidth();
    }

    /**
     * Sets the stroke width for the line inside the thumb
     *
     * @param lineWidth Sets the line width for the navigation line on the thumb
     */
    public void setLineWidth(float lineWidth) {
        mLinePaint.setStrokeWidth(lineWidth);
        onThumbValueChanged(false);
    }

    public PathEffect getLinePathEffect() {
        return mLinePaint.getPathEffect();
    }

    /**
     * Sets the stroke of the line inside the thumb
     *
     * @param pathEffect Sets thumb line pattern
     */
    public void setLinePathEffect(PathEffect pathEffect) {
        mLinePaint.setPathEffect(pathEffect);
        onThumbValueChanged(false);
    }

    /**
     * Constructor for the ThumbStyle class.
     * It defines width and height of the thumb.
     */
    ThumbStyle() {
        // Defaults are in dp and are scaled to pixels once here. For example, at DENSITY 2 the
        // width 16 becomes 32 and the height 33 becomes 66.
        mWidth *= SfDateTimeRangeNavigator.DENSITY;
        mHeight *= SfDateTimeRangeNavigator.DENSITY;
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(0xFF007AFF);
        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(0xFF007AFF);
        // Sets a default border of 0.7 dp, which is 1.4 px at DENSITY 2.
        mStrokePaint.setStrokeWidth(SfDateTimeRangeNavigator.DENSITY * 0.7f);
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(Color.WHITE);
    }

    /**
     * A size change needs a new layout through scheduleUpdate, while a paint change only needs the
     * thumb redrawn. Every setter calls this method, so mDateTimeRangeNavigator and mThumbRenderer
     * must be assigned before any setter runs. The constructor leaves both unset.
     */
    private void onThumbValueChanged(boolean isLayoutChanged) {
        if (isLayoutChanged)
            mDateTimeRangeNavigator.scheduleUpdate();
        else
            mThumbRenderer.invalidate();
    }

    /**
     * Returns thumb background paint.
     *
     * @return Paint
     */
    Paint getBackgroundPaint() {
        // Returns the live paint. Changes made through it do not call onThumbValueChanged, so the
        // caller must trigger its own redraw.
        return mBackgroundPaint;
    }

    public float getHeight() {
        return mHeight;
    }

    /**
     * Returns line paint for thumb.
     *
     * @return Paint
     */
    Paint getLinePaint() {
        return mLinePaint;
    }

    /**
     * Returns thumb stroke paint.
     *
     * @return Paint
     */
    Paint getStrokePaint() {
        return mStrokePaint;
    }

    public float getWidth() {
        return mWidth;
    }
}
