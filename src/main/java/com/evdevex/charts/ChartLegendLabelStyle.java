package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;

/**
 * Provides the label styles for the chart legend.
 * <p/>
 * To customize the label style, use the label style available in chart legend.
 */
public class ChartLegendLabelStyle
{
    /**
     * Label margins are applied as TextView padding in raw pixels, unscaled by density.
     */
    int marginTop = 2;

    int marginBottom = 2;

    int marginRight = 2;

    int marginLeft = 2;

    int textColor = Color.BLACK;

    /**
     * The initial application through applyLabelStyle reads this value as dip.
     */
    int textSize = 13;

    Typeface typeface = Typeface.DEFAULT;

    /**
     * ChartLegend's constructor sets this back reference, and every update method dereferences it.
     */
    ChartLegend legend;

    /**
     * Set the top margin of legend item.
     *
     * @param marginTop for legend item
     */
    public void setMarginTop(int marginTop)
    {
        if (this.marginTop != marginTop)
        {
            this.marginTop = marginTop;
            updateMargin();
        }
    }

    /**
     * Set the bottom margin of legend item.
     *
     * @param marginBottom for legend item
     */
    public void setMarginBottom(int marginBottom)
    {
        if (this.marginBottom != marginBottom)
        {
            this.marginBottom = marginBottom;
            updateMargin();
        }
    }

    /**
     * Set the margin right of legend item.
     *
     * @param marginRight for legend item
     */
    public void setMarginRight(int marginRight)
    {
        if (this.marginRight != marginRight)
        {
            this.marginRight = marginRight;
            updateMargin();
        }
    }

    /**
     * Set the margin left of legend item.
     *
     * @param marginLeft for legend item
     */
    public void setMarginLeft(int marginLeft)
    {
        if (this.marginLeft != marginLeft)
        {
            this.marginLeft = marginLeft;
            updateMargin();
        }
    }

    /**
     * Sets the color for the label legend text.
     *
     * @param color the legend text color, default value = Color.BLACK
     */
    public void setTextColor(int color)
    {
        if (this.textColor != color)
        {
            this.textColor = color;
            updateTextColor();
        }
    }

    /**
     * Margin update.
     */
    void updateMargin()
    {
        // Margin changes also require the legend to be attached to an area. Changing the padding
        // re-lays out the label view itself, so no area update is scheduled.
        if (legend.legendLayout != null && legend.area != null && legend.legendLayout.legendItems != null)
        {
            for (ChartLegendItem item : legend.legendLayout.legendItems)
            {
                // The argument order is left, top, right, bottom, as View.setPadding expects.
                item.labelView.setPadding(marginLeft, marginTop, marginRight, marginBottom);
            }
        }
    }

    /**
     * Textcolor update.
     */
    void updateTextColor()
    {
        if (legend.legendLayout != null && legend.legendLayout.legendItems != null)
        {
            for (ChartLegendItem item : legend.legendLayout.legendItems)
            {
                item.labelView.setTextColor(textColor);
            }
        }

    }

    /**
     * Sets the size for the label.
     *
     * @param size the legend label text size, default value = 13
     */
    public void setTextSize(int size)
    {
        if (this.textSize != size)
        {
            this.textSize = size;
            updateTextSize();
        }
    }

    /**
     * TextSize update.
     */
    void updateTextSize()
    {
        if (legend.legendLayout != null)
        {
            if (legend.legendLayout.legendItems != null)
            {
                for (ChartLegendItem item : legend.legendLayout.legendItems)
                {
                    item.labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                }
            }

            // Text size changes the measured legend size, so the chart area is scheduled for an
            // update. Colour and typeface changes skip this.
            if (legend.area != null)
                legend.area.scheduleUpdateArea();
        }
    }

    /**
     * Sets the font Typeface for the legend label.
     *
     * @param font the legend text font, default value = DEFAULT
     */
    public void setTypeface(Typeface font)
    {
        // Typefaces are compared by reference, so an equal but distinct instance is still applied.
        if (this.typeface != font)
        {
            this.typeface = font;
            updateTypeface();
        }
    }

    /**
     * Typeface update.
     */
    void updateTypeface()
    {
        if (legend.legendLayout != null && legend.legendLayout.legendItems != null)
        {
            for (ChartLegendItem item : legend.legendLayout.legendItems)
            {
                item.labelView.setTypeface(typeface);
            }
        }
    }

    /**
     * Gets the bottom margin of legend item.
     */
    public int getMarginBottom()
    {
        return marginBottom;
    }

    /**
     * Gets the left margin of legend item
     */
    public int getMarginLeft()
    {
        return marginLeft;
    }

    /**
     * Gets the right margin of legend item
     */
    public int getMarginRight()
    {
        return marginRight;
    }

    /**
     * Gets the top margin of legend item.
     */
    public int getMarginTop()
    {
        return marginTop;
    }

    /**
     * Gets the color for the label legend text.
     */
    public int getTextColor()
    {
        return textColor;
    }

    /**
     * Gets the size for the label.
     */
    public int getTextSize()
    {
        return textSize;
    }

    /**
     * Gets the font Typeface for the legend label.
     */
    public Typeface getTypeface()
    {
        return typeface;
    }
}
