package com.evdevex.rangenavigator;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * This class provides tooltip customization options like margins, text, color and stroke width.
 */
public class TooltipStyle {
    private Paint mLabelBackgroundPaint;
    private Paint mLabelStrokePaint;
    private Paint mLabelTextPaint = new Paint();
    /**
     * Margins are declared in dp and are scaled to pixels in the constructor. For example, 3.5
     * becomes 7 px and 6.5 becomes 13 px at DENSITY 2.
     */
    private float mLabelMarginLeft = 3.5f;
    private float mLabelMarginTop = 6.5f;
    private float mLabelMarginBottom = 6.5f;
    private float mLabelMarginRight = 3.5f;
    ThumbRenderer mThumbRenderer;

    public Typeface getTypeface() {
        return mLabelTextPaint.getTypeface();
    }

    /**
     * Used to set typeface for the tooltip label text.
     *
     * @param typeface Sets tooltip label typeface.
     */
    public void setTypeface(Typeface typeface) {

        // This compares references, so a separate but equivalent Typeface still counts as a change
        // and causes a redraw.
        if (mLabelTextPaint.getTypeface() == typeface) {
            return;
        }

        mLabelTextPaint.setTypeface(typeface);
        OnToolTipValueChanged();
    }

    /**
     * Used to set left margin value for tooltip label
     *
     * @param marginLeft Sets tooltip label left margin.
     */
    public void setMarginLeft(float marginLeft) {

        // Setting the current value again is a no-op and causes no redraw. The comparison is exact
        // float equality. New values are taken as pixels, not dp.
        if (mLabelMarginLeft == marginLeft) {
            return;
        }

        mLabelMarginLeft = marginLeft;
        OnToolTipValueChanged();
    }

    /**
     * Used to set top margin value for tooltip label
     *
     * @param marginTop Sets tooltip label top margin.
     */
    public void setMarginTop(float marginTop) {

        if (mLabelMarginTop == marginTop) {
            return;
        }

        mLabelMarginTop = marginTop;
        OnToolTipValueChanged();
    }

    /**
     * Used to set bottom margin value for tooltip label
     *
     * @param marginBottom Sets tooltip label bottom margin.
     */
    public void setMarginBottom(float marginBottom) {
        if (mLabelMarginBottom == marginBottom) {
            return;
        }

        mLabelMarginBottom = marginBottom;
        OnToolTipValueChanged();
    }

    /**
     * Used to set right margin value for tooltip label
     *
     * @param marginRight Sets tooltip label right margin.
     */
    public void setMarginRight(float marginRight) {

        if (mLabelMarginRight == marginRight) {
            return;
        }

        mLabelMarginRight = marginRight;
        OnToolTipValueChanged();
    }

    public float getTextSize() {
        return mLabelTextPaint.getTextSize();
    }

    /**
     * Used to set text size for tooltip label
     *
     * @param fontSize Sets tooltip label text size.
     */
    public void setTextSize(float fontSize) {
        // Paint text size is in pixels, so this compares against the scaled size and not against
        // dp.
        if (mLabelTextPaint.getTextSize() == fontSize) {
            return;
        }

        mLabelTextPaint.setTextSize(fontSize);
        OnToolTipValueChanged();
    }

    public int getTextColor() {
        return mLabelTextPaint.getColor();
    }

    /**
     * Customize the Tooltip text color.
     *
     * @param color The color value to set.
     */
    public void setTextColor(int color) {

        if (mLabelTextPaint.getColor() == color) {
            return;
        }

        mLabelTextPaint.setColor(color);
        OnToolTipValueChanged();
    }

    public int getBackgroundColor() {
        return mLabelBackgroundPaint.getColor();
    }

    public void setBackgroundColor(int color) {

        if (mLabelBackgroundPaint.getColor() == color) {
            return;
        }

        mLabelBackgroundPaint.setColor(color);
        OnToolTipValueChanged();
    }

    public int getStrokeColor() {
        return mLabelStrokePaint.getColor();
    }

    /**
     * Color for border stroke of the tooltip .
     *
     * @param strokeColor Sets tooltip border stroke color.
     */
    public void setStrokeColor(int strokeColor) {
        if (mLabelStrokePaint.getColor() == strokeColor) {
            return;
        }

        mLabelStrokePaint.setColor(strokeColor);
        OnToolTipValueChanged();
    }

    public float getStrokeWidth() {
        return mLabelStrokePaint.getStrokeWidth();
    }

    /**
     * Sets the stroke width for the border stroke of the tooltip.
     *
     * @param strokeWidth Sets tooltip border stroke width.
     */
    public void setStrokeWidth(float strokeWidth) {
        if (mLabelStrokePaint.getStrokeWidth() == strokeWidth) {
            return;
        }

        mLabelStrokePaint.setStrokeWidth(strokeWidth);
        OnToolTipValueChanged();
    }

    public TooltipStyle() {
        mLabelTextPaint.setStyle(Paint.Style.FILL);
        mLabelTextPaint.setAntiAlias(true);
        mLabelTextPaint.setColor(Color.WHITE);
        // Sets a 9 dp label text size, which is 18 px at DENSITY 2.
        mLabelTextPaint.setTextSize(9 * SfDateTimeRangeNavigator.DENSITY);

        mLabelBackgroundPaint = new Paint();
        mLabelBackgroundPaint.setStyle(Paint.Style.FILL);
        mLabelBackgroundPaint.setAntiAlias(true);
        mLabelBackgroundPaint.setColor(0xFF007AFF);

        mLabelStrokePaint = new Paint();
        mLabelStrokePaint.setStyle(Paint.Style.STROKE);
        mLabelStrokePaint.setAntiAlias(true);
        // The border is invisible by default. Its width stays at the Paint default until
        // setStrokeWidth is called.
        mLabelStrokePaint.setColor(Color.TRANSPARENT);

        mLabelMarginTop *= SfDateTimeRangeNavigator.DENSITY;
        mLabelMarginBottom *= SfDateTimeRangeNavigator.DENSITY;
        mLabelMarginRight *= SfDateTimeRangeNavigator.DENSITY;
        mLabelMarginLeft *= SfDateTimeRangeNavigator.DENSITY;
    }

    /**
     * mThumbRenderer is assigned outside this class. A setter that changes a value before that
     * assignment throws a NullPointerException.
     */
    private void OnToolTipValueChanged() {
        mThumbRenderer.invalidate();
    }

    /**
     * Returns the live paint. Edits made through it do not invalidate the renderer.
     */
    Paint getLabelBackgroundPaint() {
        return mLabelBackgroundPaint;
    }

    /**
     * Returns tooltip background stroke paint.
     *
     * @return Paint
     */
    Paint getLabelStrokePaint() {
        return mLabelStrokePaint;
    }

    /**
     * Returns tooltip label text paint.
     *
     * @return Paint
     */
    Paint getLabelTextPaint() {
        return mLabelTextPaint;
    }

    public float getMarginBottom() {
        return mLabelMarginBottom;
    }

    public float getMarginLeft() {
        return mLabelMarginLeft;
    }

    public float getMarginRight() {
        return mLabelMarginRight;
    }

    public float getMarginTop() {
        return mLabelMarginTop;
    }

}
