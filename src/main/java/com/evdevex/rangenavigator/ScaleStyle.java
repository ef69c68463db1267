package com.evdevex.rangenavigator;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Typeface;

import com.evdevex.rangenavigator.enums.LabelAlignment;
import com.evdevex.rangenavigator.enums.ScalePosition;

/**
 * Customizes the style of the DateTimeRangeNavigator scale.
 */
public class ScaleStyle {
    /**
     * Stores the renderer of the major labels, invalidated when a drawing property changes.
     */
    LabelsRenderer mMajorScaleLabelsRenderer;
    /**
     * Stores the renderer of the grid lines, invalidated when a drawing property changes.
     */
    GridLinesRenderer mGridLinesRenderer;
    /**
     * Stores the renderer of the minor labels, invalidated when a drawing property changes.
     */
    LabelsRenderer mMinorScaleLabelsRenderer;
    /**
     * Stores the maximum width of the labels.
     */
    float maximumLabelWidth;
    /**
     * Store the range navigator object. To update the view when the range navigator's property gets changed dynamically.
     */
    SfDateTimeRangeNavigator mDateTimeRangeNavigator;
    /**
     * Gets or sets the label start margin in pixels using the value of {@link #getLabelMarginLeft()}.
     * The margin for the {@linkplain #getSelectedLabelMarginLeft() selected label} can be customized by setting the {@link #getSelectedLabelMarginLeft()} property.
     *
     * </p><b>Method: </b>setLabelMarginLeft
     */
    private float mLabelMarginLeft = 3.5f;
    /**
     * Gets or sets the label top margin in pixels using the value of {@link #getLabelMarginTop()}.
     *
     * </p><b>Method: </b>setLabelMarginTop
     */
    private float mLabelMarginTop = 6.5f;
    /**
     * Gets or sets the label bottom margin in pixels using the value of {@link #getLabelMarginBottom()}.
     *
     * </p><b>Method: </b>setLabelMarginBottom
     */
    private float mLabelMarginBottom = 6.5f;
    /**
     * Gets or sets the label end margin in pixels using the value of {@link #getLabelMarginRight()}.
     * The margin for the {@linkplain #getSelectedLabelMarginRight() selected label} can be customized by setting the {@link #getSelectedLabelMarginRight()} property.
     *
     * </p><b>Method: </b>setLabelMarginRight
     */
    private float mLabelMarginRight = 3.5f;
    /**
     * Gets or sets the label start margin in pixels using the value of {@link #getSelectedLabelMarginLeft()}.
     * The margin for the {@linkplain #getLabelMarginLeft() label} can be customized by setting the {@link #getLabelMarginLeft()} property.
     *
     * </p><b>Method: </b>setSelectedLabelMarginLeft
     */
    private float mSelectedLabelMarginLeft = 3.5f;
    /**
     * Gets or sets the label top margin in pixels using the value of {@link #getSelectedLabelMarginTop()}.
     *
     * </p><b>Method: </b>setSelectedLabelMarginTop
     */
    private float mSelectedLabelMarginTop = 6.5f;
    /**
     * Gets or sets the label bottom margin in pixels using the value of {@link #getSelectedLabelMarginBottom()}.
     *
     * </p><b>Method: </b>setSelectedLabelMarginBottom
     */
    private float mSelectedLabelMarginBottom = 6.5f;
    /**
     * Gets or sets the label end margin in pixels using the value of {@link #getSelectedLabelMarginRight()}.
     * The margin for the {@linkplain #getLabelMarginRight() label} can be customized by setting the {@link #getLabelMarginRight()} property.
     *
     * </p><b>Method: </b>setSelectedLabelMarginRight
     */
    private float mSelectedLabelMarginRight = 3.5f;
    /**
     * Gets or sets the value that enables showing the grid lines
     * using the value of {@link #getShowGridLines()}.
     * </p><b>Method: </b>setShowGridLines
     */
    boolean mShowGridLines = true;
    /**
     * Gets or sets the position of the major scale labels using the value of {@link #getPosition()}.
     * </p>The default value of this property is {@link com.evdevex.rangenavigator.enums.ScalePosition#OUTSIDE OUTSIDE}.
     *
     * </p><b>Method: </b>setPosition
     */
    private ScalePosition mPosition = ScalePosition.OUTSIDE;
    /**
     * Gets or sets the value that control the visibility of scales.
     * </p>The default value of this property is true.
     *
     * </p><b>Method: </b>setVisible
     */
    boolean mVisibility = true;
    /**
     * Controls the label text settings.
     *
     * </p><b>Method: </b>setLabelTextColor
     * </p><b>Method: </b>setLabelTextSize
     * </p><b>Method: </b>setLabelTypeface
     */
    private Paint mLabelTextPaint = new Paint();
    /**
     * Controls the label background settings.
     *
     * </p><b>Method: </b>setLabelBackgroundColor
     */
    private Paint mLabelBackgroundPaint;
    /**
     * Controls the label stroke settings.
     *
     * </p><b>Method: </b>setLabelStrokeColor
     * </p><b>Method: </b>setLabelStrokeWidth
     */
    private Paint mLabelStrokePaint;
    /**
     * Gets or sets the alignment of the labels
     * using the value of {@link #getLabelAlignment()}.
     * </p>The default value of this property is {@link com.evdevex.rangenavigator.enums.LabelAlignment#CENTER CENTER}.
     *
     * </p><b>Method: </b>setLabelAlignment
     */
    private LabelAlignment mLabelAlignment;
    /**
     * Controls the selected label text settings.
     *
     * </p><b>Method: </b>setSelectedLabelTextColor
     * </p><b>Method: </b>setSelectedLabelTextSize
     * </p><b>Method: </b>setSelectedLabelTypeface
     */
    private Paint mSelectedLabelTextPaint;
    /**
     * Controls the selected label background settings.
     *
     * </p><b>Method: </b>setSelectedLabelBackgroundColor
     */
    private Paint mSelectedLabelBackgroundPaint;
    /**
     * Controls the selected label stroke settings.
     *
     * </p><b>Method: </b>setSelectedLabelStrokeColor
     * </p><b>Method: </b>setSelectedLabelStrokeWidth
     */
    private Paint mSelectedLabelStrokePaint;
    /**
     * Grid line paint, handed to the grid line renderer through getGridLinePaint. Its changes only
     * need a repaint, so they never schedule a layout.
     */
    private Paint mGridLinePaint;
    /**
     * Tick lines use a gray whose alpha byte is 0x50, so they draw partly transparent over the
     * content.
     */
    private Paint mTickLinePaint;

    /**
     * Defaults are declared in density-independent units and converted to pixels once here. With
     * DENSITY 2 the text size becomes 18, the top and bottom margins 13, and the left and right
     * margins 7.
     */
    public ScaleStyle() {
        mLabelTextPaint.setStyle(Paint.Style.FILL);
        mLabelTextPaint.setAntiAlias(true);
        // Text size 9 is converted to pixels with the same DENSITY factor used for the margins.
        mLabelTextPaint.setTextSize(9 * SfDateTimeRangeNavigator.DENSITY);

        mLabelBackgroundPaint = new Paint();
        mLabelBackgroundPaint.setStyle(Paint.Style.FILL);
        mLabelBackgroundPaint.setAntiAlias(true);
        mLabelBackgroundPaint.setColor(0xFFEFEFF4);

        mLabelStrokePaint = new Paint();
        mLabelStrokePaint.setStyle(Paint.Style.STROKE);
        mLabelStrokePaint.setAntiAlias(true);
        // A fully transparent stroke means the label border does not show until a color with a
        // nonzero alpha is set.
        mLabelStrokePaint.setColor(0x00000000);

        // Margins are scaled only here. The margin setters store their value as given, so those
        // values are already pixels. With DENSITY 3, 6.5 becomes 19.5 and 3.5 becomes 10.5.
        mLabelMarginTop = mLabelMarginTop * SfDateTimeRangeNavigator.DENSITY;
        mLabelMarginBottom = mLabelMarginBottom * SfDateTimeRangeNavigator.DENSITY;
        mLabelMarginRight = mLabelMarginRight * SfDateTimeRangeNavigator.DENSITY;
        mLabelMarginLeft = mLabelMarginLeft * SfDateTimeRangeNavigator.DENSITY;

        mLabelAlignment = LabelAlignment.CENTER;

        mSelectedLabelTextPaint = new Paint();
        mSelectedLabelTextPaint = new Paint();
        // Selected labels are told apart by this color. Plain labels keep the Paint default color.
        mSelectedLabelTextPaint.setColor(0xFF29ABE2);
        mSelectedLabelTextPaint.setStyle(Paint.Style.FILL);
        mSelectedLabelTextPaint.setAntiAlias(true);
        mSelectedLabelTextPaint.setTextSize(9 * SfDateTimeRangeNavigator.DENSITY);

        mSelectedLabelBackgroundPaint = new Paint();
        mSelectedLabelBackgroundPaint.setStyle(Paint.Style.FILL);
        mSelectedLabelBackgroundPaint.setAntiAlias(true);
        mSelectedLabelBackgroundPaint.setColor(0xFFEFEFF4);

        mSelectedLabelStrokePaint = new Paint();
        mSelectedLabelStrokePaint.setStyle(Paint.Style.STROKE);
        mSelectedLabelStrokePaint.setAntiAlias(true);
        mSelectedLabelStrokePaint.setColor(0x00000000);

        // Selected label margins get the same one-time conversion to pixels as the plain label
        // margins.
        mSelectedLabelMarginTop = mSelectedLabelMarginTop * SfDateTimeRangeNavigator.DENSITY;
        mSelectedLabelMarginBottom = mSelectedLabelMarginBottom * SfDateTimeRangeNavigator.DENSITY;
        mSelectedLabelMarginLeft = mSelectedLabelMarginLeft * SfDateTimeRangeNavigator.DENSITY;
        mSelectedLabelMarginRight = mSelectedLabelMarginRight * SfDateTimeRangeNavigator.DENSITY;

        mGridLinePaint = new Paint();
        mGridLinePaint.setColor(Color.rgb(184, 184, 184));
        mGridLinePaint.setStyle(Paint.Style.STROKE);
        // A stroke width of 1 is not multiplied by DENSITY, so the grid line stays one pixel wide
        // at any density.
        mGridLinePaint.setStrokeWidth(1);

        mTickLinePaint = new Paint();
        mTickLinePaint.setColor(0x50999999);
        mTickLinePaint.setStyle(Paint.Style.STROKE);
        mTickLinePaint.setStrokeWidth(1);
    }

    /**
     * Gets or sets the position of the major scale labels using the value of {@link #getPosition()}.
     * </p>The default value of this property is {@link com.evdevex.rangenavigator.enums.ScalePosition#OUTSIDE OUTSIDE}.
     */
    public void setPosition(ScalePosition value) {
        // Position moves the labels relative to the content, so a full update is scheduled rather
        // than a repaint.
        mPosition = value;
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the alignment of the labels
     * using the value of {@link #getLabelAlignment()}.
     * </p>The default value of this property is {@link com.evdevex.rangenavigator.enums.LabelAlignment#CENTER CENTER}.
     */
    public void setLabelAlignment(LabelAlignment value) {
        mLabelAlignment = value;
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the font typeface of the label text
     * using the value of {@link #getLabelTypeface()}.
     */
    public Typeface getLabelTypeface() {
        return mLabelTextPaint.getTypeface();
    }

    /**
     * Typefaces are compared by reference, so only the same instance is skipped. A new typeface
     * changes text metrics and label size, so layout is required.
     */
    public void setLabelTypeface(Typeface value) {
        if (mLabelTextPaint.getTypeface() == value) {
            return;
        }

        mLabelTextPaint.setTypeface(value);
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the value that specifies the label start margin
     * using the value of  {@link #getLabelMarginLeft()}.
     * The default value is 3.5 scaled by the screen density.
     */
    public void setLabelMarginLeft(float value) {
        // The equality check avoids scheduling an update when nothing changes. Margins change the
        // label box size, so a full layout is requested.
        if (mLabelMarginLeft == value) {
            return;
        }
        mLabelMarginLeft = value;
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the value that specifies the label top margin
     * using the value of {@link #getLabelMarginTop()}.
     * The default value is 6.5 scaled by the screen density.
     */
    public void setLabelMarginTop(float value) {
        // Top and bottom margins add to the label height, which changes the space the scale takes,
        // so layout is required.
        if (mLabelMarginTop == value) {
            return;
        }
        mLabelMarginTop = value;
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the value that specifies the label bottom margin
     * using the value of {@link #getLabelMarginBottom()}.
     * The default value is 6.5 scaled by the screen density.
     */
    public void setLabelMarginBottom(float value) {
        if (mLabelMarginBottom == value) {
            return;
        }
        mLabelMarginBottom = value;
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the value that specifies the label end margin
     * using the value of {@link #getLabelMarginRight() }.
     * The default value is 3.5 scaled by the screen density.
     */
    public void setLabelMarginRight(float value) {
        if (mLabelMarginRight == value) {
            return;
        }
        mLabelMarginRight = value;
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the size of the label text
     * using the value of {@link #getLabelTextSize()}.
     * The default size is 9 scaled by the screen density.
     */
    public float getLabelTextSize() {
        return mLabelTextPaint.getTextSize();
    }

    /**
     * The value is multiplied by DENSITY before it is stored. For example, 12 at DENSITY 2 stores
     * 24, and getLabelTextSize then returns 24.
     */
    public void setLabelTextSize(float value) {
        if (mLabelTextPaint.getTextSize() == value * SfDateTimeRangeNavigator.DENSITY) {
            return;
        }

        mLabelTextPaint.setTextSize(value * SfDateTimeRangeNavigator.DENSITY);
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the color of label text
     * using the value of {@link #getLabelTextColor()}.
     */
    public int getLabelTextColor() {
        return mLabelTextPaint.getColor();
    }

    /**
     * Color does not change any geometry, so only the renderers are invalidated and no layout is
     * scheduled.
     */
    public void setLabelTextColor(int value) {
        if (mLabelTextPaint.getColor() == value) {
            return;
        }

        mLabelTextPaint.setColor(value);
        OnScaleValueChanged(false);
    }

    /**
     * Gets or sets the color of the label background
     * using the value of {@link #getLabelBackgroundColor()}.
     */
    public int getLabelBackgroundColor() {
        return mLabelBackgroundPaint.getColor();
    }

    /**
     * Background color is drawn behind the label only, so a repaint is enough.
     */
    public void setLabelBackgroundColor(int value) {
        if (mLabelBackgroundPaint.getColor() == value) {
            return;
        }

        mLabelBackgroundPaint.setColor(value);
        OnScaleValueChanged(false);
    }

    /**
     * Gets or sets the stroke color of the label
     * using the value of {@link #getLabelStrokeColor()}.
     */
    public int getLabelStrokeColor() {
        return mLabelStrokePaint.getColor();
    }

    public void setLabelStrokeColor(int value) {
        if (mLabelStrokePaint.getColor() == value) {
            return;
        }

        mLabelStrokePaint.setColor(value);
        OnScaleValueChanged(false);
    }

    /**
     * Gets or sets the stroke width of the label
     * using the value of {@link #getLabelStrokeWidth()}.
     * The default value is 0.
     */
    public float getLabelStrokeWidth() {
        return mLabelStrokePaint.getStrokeWidth();
    }

    /**
     * Stroke width is treated as paint-only here and triggers a repaint, not a layout.
     */
    public void setLabelStrokeWidth(float value) {
        if (mLabelStrokePaint.getStrokeWidth() == value) {
            return;
        }

        mLabelStrokePaint.setStrokeWidth(value);
        OnScaleValueChanged(false);
    }

    /**
     * Gets or sets the font typeface of the selected label text
     * using the value of {@link #getSelectedLabelTypeface()}.
     */
    public Typeface getSelectedLabelTypeface() {
        return mSelectedLabelTextPaint.getTypeface();
    }

    /**
     * As with the plain label, reference comparison decides the skip, and a new typeface forces
     * layout.
     */
    public void setSelectedLabelTypeface(Typeface value) {
        if (mSelectedLabelTextPaint.getTypeface() == value) {
            return;
        }
        mSelectedLabelTextPaint.setTypeface(value);
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the selected label start margin
     * using the value of {@link #getSelectedLabelMarginLeft()}.
     * The default value is 3.5 scaled by the screen density.
     */
    public void setSelectedLabelMarginLeft(float value) {
        // Selected label margins change the selected label box, so they request layout like the
        // plain margins.
        if (mSelectedLabelMarginLeft == value) {
            return;
        }

        mSelectedLabelMarginLeft = value;
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the selected label top margin
     * using the value of {@link #getSelectedLabelMarginTop()}.
     * The default value is 6.5 scaled by the screen density.
     */
    public void setSelectedLabelMarginTop(float value) {
        if (mSelectedLabelMarginTop == value) {
            return;
        }

        mSelectedLabelMarginTop = value;
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the selected label bottom margin
     * using the value of {@link #getSelectedLabelMarginBottom()}.
     * The default value is 6.5 scaled by the screen density.
     */
    public void setSelectedLabelMarginBottom(float value) {
        if (mSelectedLabelMarginBottom == value) {
            return;
        }
        mSelectedLabelMarginBottom = value;
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the selected label end margin
     * using the value of {@link #getSelectedLabelMarginRight() }.
     * The default value is 3.5 scaled by the screen density.
     */
    public void setSelectedLabelMarginRight(float value) {
        if (mSelectedLabelMarginRight == value) {
            return;
        }

        mSelectedLabelMarginRight = value;
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the size of the selected label text
     * using the value of {@link #getSelectedLabelTextSize()}.
     * The default size is 9 scaled by the screen density.
     */
    public float getSelectedLabelTextSize() {
        return mSelectedLabelTextPaint.getTextSize();
    }

    public void setSelectedLabelTextSize(float value) {
        if (mSelectedLabelTextPaint.getTextSize() == value) {
            return;
        }

        mSelectedLabelTextPaint.setTextSize(value);
        OnScaleValueChanged(true);
    }

    /**
     * Gets or sets the color of the selected label text
     * using the value of {@link #getSelectedLabelTextColor()}.
     */
    public int getSelectedLabelTextColor() {
        return mSelectedLabelTextPaint.getColor();
    }

    /**
     * Only the paint color changes, so the scale is repainted without relayout.
     */
    public void setSelectedLabelTextColor(int value) {
        if (mSelectedLabelTextPaint.getColor() == value) {
            return;
        }

        mSelectedLabelTextPaint.setColor(value);
        OnScaleValueChanged(false);
    }

    /**
     * Gets or sets the color of the selected label background
     * using the value of {@link #getSelectedLabelBackgroundColor()}.
     */
    public int getSelectedLabelBackgroundColor() {
        return mSelectedLabelBackgroundPaint.getColor();
    }

    public void setSelectedLabelBackgroundColor(int value) {
        if (mSelectedLabelBackgroundPaint.getColor() == value) {
            return;
        }

        mSelectedLabelBackgroundPaint.setColor(value);
        OnScaleValueChanged(false);
    }

    /**
     * Gets or sets stroke color of the selected label
     * using the value of {@link #getSelectedLabelStrokeColor()}.
     */
    public int getSelectedLabelStrokeColor() {
        return mSelectedLabelStrokePaint.getColor();
    }

    public void setSelectedLabelStrokeColor(int value) {
        if (mSelectedLabelStrokePaint.getColor() == value) {
            return;
        }

        mSelectedLabelStrokePaint.setColor(value);
        OnScaleValueChanged(false);
    }

    /**
     * Gets or sets stroke width of the selected label
     * using the value of {@link #getSelectedLabelStrokeWidth()}.
     * The default value is 0.
     */
    public float getSelectedLabelStrokeWidth() {
        return mSelectedLabelStrokePaint.getStrokeWidth();
    }

    public void setSelectedLabelStrokeWidth(float value) {
        if (mSelectedLabelStrokePaint.getStrokeWidth() == value) {
            return;
        }

        mSelectedLabelStrokePaint.setStrokeWidth(value);
        OnScaleValueChanged(false);
    }

    /**
     * Gets or sets the value that enables showing the grid lines
     * using the value of {@link #getShowGridLines()}.
     */
    public void setShowGridLines(boolean value) {
        // There is no equality check, so every call repaints even when the flag is unchanged.
        mShowGridLines = value;
        OnScaleValueChanged(false);
    }

    /**
     * Gets or sets the color of the grid lines
     * using the value of {@link #getGridLineColor()}.
     */
    public int getGridLineColor() {
        return mGridLinePaint.getColor();
    }

    /**
     * Changing the color of the shared grid paint is picked up by the renderer on its next draw.
     */
    public void setGridLineColor(int value) {
        if (mGridLinePaint.getColor() == value) {
            return;
        }

        mGridLinePaint.setColor(value);
        OnScaleValueChanged(false);
    }

    /**
     * Gets or sets the thickness of the grid lines
     * using the value of {@link #getGridLineWidth()}.
     * The default value is 1.
     */
    public float getGridLineWidth() {
        return mGridLinePaint.getStrokeWidth();
    }

    public void setGridLineWidth(float value) {
        if (mGridLinePaint.getStrokeWidth() == value) {
            return;
        }

        mGridLinePaint.setStrokeWidth(value);
        OnScaleValueChanged(false);
    }

    /**
     * Gets or sets the value that can be used to customize the pattern of grid line.
     * </p>The default value of this property is null which draws a solid line.
     */
    public PathEffect getGridLinePathEffect() {
        return mGridLinePaint.getPathEffect();
    }

    /**
     * Path effects are compared by reference. A different instance with the same pattern still
     * triggers a repaint.
     */
    public void setGridLinePathEffect(PathEffect value) {
        if (mGridLinePaint.getPathEffect() == value) {
            return;
        }

        mGridLinePaint.setPathEffect(value);
        OnScaleValueChanged(false);
    }

    /**
     * Gets or sets the thickness of the tick lines
     * using the value of {@link #getTickLineWidth()}.
     */
    public float getTickLineWidth() {
        return mTickLinePaint.getStrokeWidth();
    }

    /**
     * Tick width only affects drawing, so no layout pass is requested.
     */
    public void setTickLineWidth(float value) {
        if (mTickLinePaint.getStrokeWidth() == value) {
            return;
        }
        mTickLinePaint.setStrokeWidth(value);
        OnScaleValueChanged(false);
    }

    /**
     * Gets or sets the color of the tick lines
     * using the value of {@link #getTickLineColor()}.
     */
    public int getTickLineColor() {
        return mTickLinePaint.getColor();
    }

    public void setTickLineColor(int value) {
        if (mTickLinePaint.getColor() == value) {
            return;
        }

        mTickLinePaint.setColor(value);
        OnScaleValueChanged(false);
    }

    /**
     * Routes every property change. When isRequireLayout is true, the navigator schedules a full
     * update. Otherwise only the existing renderers are invalidated. mDateTimeRangeNavigator must
     * be assigned before any layout-affecting setter runs, and mGridLinesRenderer before any
     * repaint-only setter runs. The label renderers may still be null.
     */
    private void OnScaleValueChanged(boolean isRequireLayout) {
        if (isRequireLayout) {
            mDateTimeRangeNavigator.scheduleUpdate();
        } else {
            // The label renderers may not exist yet, so each is checked before it is invalidated.
            if (mMajorScaleLabelsRenderer != null) {
                mMajorScaleLabelsRenderer.invalidate();
            }
            if (mMinorScaleLabelsRenderer != null) {
                mMinorScaleLabelsRenderer.invalidate();
            }
            mGridLinesRenderer.invalidate();
        }
    }

    /**
     * Returns the live Paint instance. Changing it directly bypasses OnScaleValueChanged, so
     * nothing is redrawn until another update happens.
     */
    Paint getGridLinePaint() {
        return mGridLinePaint;
    }

    public LabelAlignment getLabelAlignment() {
        return mLabelAlignment;
    }

    Paint getLabelBackgroundPaint() {
        return mLabelBackgroundPaint;
    }

    public float getLabelMarginBottom() {
        return mLabelMarginBottom;
    }

    public float getLabelMarginLeft() {
        return mLabelMarginLeft;
    }

    public float getLabelMarginRight() {
        return mLabelMarginRight;
    }

    public float getLabelMarginTop() {
        return mLabelMarginTop;
    }

    Paint getLabelStrokePaint() {
        return mLabelStrokePaint;
    }

    /**
     * Renderers measure and draw with this same instance, so its text size is already in pixels.
     */
    Paint getLabelTextPaint() {
        return mLabelTextPaint;
    }

    public ScalePosition getPosition() {
        return mPosition;
    }

    Paint getSelectedLabelBackgroundPaint() {
        return mSelectedLabelBackgroundPaint;
    }

    public float getSelectedLabelMarginBottom() {
        return mSelectedLabelMarginBottom;
    }

    public float getSelectedLabelMarginLeft() {
        return mSelectedLabelMarginLeft;
    }

    public float getSelectedLabelMarginRight() {
        return mSelectedLabelMarginRight;
    }

    public float getSelectedLabelMarginTop() {
        return mSelectedLabelMarginTop;
    }

    Paint getSelectedLabelStrokePaint() {
        return mSelectedLabelStrokePaint;
    }

    Paint getSelectedLabelTextPaint() {
        return mSelectedLabelTextPaint;
    }

    public boolean getShowGridLines() {
        return mShowGridLines;
    }

    Paint getTickLinePaint() {
        return mTickLinePaint;
    }

    public boolean isVisible() {
        return mVisibility;
    }

    public void setVisible(boolean value) {
        mVisibility = value;
    }
}
