package com.evdevex.charts;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.evdevex.charts.enums.ChartDock;
import com.evdevex.charts.enums.LegendPosition;
import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.enums.Visibility;

/**
 * Legend displays list of series information of corresponding chart.
 */
public class ChartLegend
{
    /**
     * Label options are used to customize the appearance of the legend item label.
     */
    ChartLegendLabelStyle labelStyle;

    LegendPosition mLegendPosition = LegendPosition.Outside;

    ChartDock mDockPosition = ChartDock.Top;

    int mItemMarginLeft = 4;

    int mItemMarginRight = 4;

    int mItemMarginTop = 4;

    int mItemMarginBottom = 4;

    /**
     * Toggles visibility of series on legend touch action.
     */
    boolean mToggleSeriesVisibility;

    /**
     * Toggles visibility of this legend.
     */
    Visibility mVisibility = Visibility.Gone;

    /**
     * Toggles visibility of legend icons.
     */
    Visibility mIconVisibility = Visibility.Visible;

    int mIconWidth = 10;

    int mIconHeight = 10;

    Orientation mOrientation = Orientation.Auto;

    ChartLegendLayout legendLayout;

    ChartLegendTitleView titleView;

    SfChart area;

    float mX;

    float mY;

    /**
     * Initializes new instance for {@link ChartLegend}
     *
     * @param context to get context
     */
    public ChartLegend(Context context)
    {
        // The back reference is required because every label style setter reaches the items
        // through legend.legendLayout.
        labelStyle = new ChartLegendLabelStyle();
        labelStyle.legend = this;
        // The layout is created eagerly, so legendLayout is non-null after construction. Its
        // legendItems stays null until the first item is added.
        legendLayout = new ChartLegendLayout(context, this);
        // The initial dock and position are copied to the layout here. Later changes reach it only
        // through the setters.
        legendLayout.setLegendLayoutGravity(mDockPosition);
        legendLayout.legendPosition = mLegendPosition;
    }

    /**
     * MarginLeft for legend item
     *
     * @param margin to set MarginLeft property
     */
    public void setItemMarginLeft(int margin)
    {
        // The early return avoids a relayout when the value is unchanged. The other margin setters
        // follow the same rule.
        if (mItemMarginLeft == margin)
            return;

        this.mItemMarginLeft = margin;
        updateMargin();
    }

    /**
     * MarginRight for legend item
     *
     * @param margin to set MarginRight property
     */
    public void setItemMarginRight(int margin)
    {
        if (mItemMarginRight == margin)
            return;

        this.mItemMarginRight = margin;
        updateMargin();

    }

    /**
     * MarginTop for legend item
     *
     * @param margin to set MarginTop property
     */
    public void setItemMarginTop(int margin)
    {
        if (mItemMarginTop == margin)
            return;

        this.mItemMarginTop = margin;
        updateMargin();
    }

    /**
     * MarginBottom for legend item
     *
     * @param margin to set MarginBottom property
     */
    public void setItemMarginBottom(int margin)
    {
        if (mItemMarginBottom == margin)
            return;

        this.mItemMarginBottom = margin;
        updateMargin();
    }

    /**
     * Returns the title view of the legend.
     *
     * @return The view that displays the legend header.
     */
    public ChartLegendTitleView getTitle()
    {
        // The title view is created lazily and needs area to be set, because its context comes
        // from the chart. It replaces the header slot right away only while the legend is Visible.
        if (titleView == null)
        {
            titleView = new ChartLegendTitleView(area.getContext());
            if (this.legendLayout != null)
            {
                if (mVisibility == Visibility.Visible)
                {
                    legendLayout.setHeaderView();
                }
            }
        }
        return titleView;
    }

    /**
     * Gets or sets the visibility of legend icon.
     *
     * @param visibility the visibility of legend icon
     */
    public void setIconVisibility(Visibility visibility)
    {
        if (mIconVisibility != visibility)
        {
            mIconVisibility = visibility;
            // Before the first item is added there are no icons to update. Items added later take
            // the current visibility from applyLegendIconParams.
            if (this.legendLayout != null && this.legendLayout.legendItems != null)
                updateLegendIconVisibility();
        }
    }

    void updateLegendIconVisibility()
    {
        for (ChartLegendItem item : legendLayout.legendItems)
        {
            if (mIconVisibility == Visibility.Visible)
            {
                item.legendIcon.setVisibility(View.VISIBLE);
            } else
            {
                item.legendIcon.setVisibility(View.GONE);
            }

            if (area != null)
            {
                area.scheduleUpdateArea();
            }
        }
    }

    /**
     * Sets the width for legend icon.
     *
     * @param width the legend icon width, default value = 10
     */
    public void setIconWidth(int width)
    {
        // Sizes are in dp and are scaled by SfChart.DENSITY when they are applied to each icon.
        if (mIconWidth != width)
        {
            mIconWidth = width;
            updateIcon();
        }
    }

    /**
     * Sets the height for legend icon.
     *
     * @param height the legend icon height, default value = 10
     */
    public void setIconHeight(int height)
    {
        if (mIconHeight != height)
        {
            mIconHeight = height;
            updateIcon();
        }
    }

    void updateIcon()
    {
        if (this.legendLayout != null && this.legendLayout.legendItems != null)
        {
            for (ChartLegendItem item : this.legendLayout.legendItems)
            {
                legendLayout.applyLegendIconParams(item.legendIcon, item.legendIcon.mColor);
                item.legendIcon.requestLayout();
            }
            // Reaching this line requires area to be non-null whenever legend items exist.
            area.scheduleUpdateArea();
        }
    }

    /**
     * Layout for legend items.
     *
     * @param orientation the orientation of the legend items, default value = Auto
     */
    public void setOrientation(Orientation orientation)
    {
        // There is no equality check, so the orientation and a relayout are always reapplied.
        this.mOrientation = orientation;
        legendLayout.setItemsLayoutOrientation(this);

        if (area != null)
            area.scheduleUpdateArea();
    }

    /**
     * Gets or sets the visibility of the chart legend.
     *
     * @param visibility for legend
     */
    public void setVisibility(Visibility visibility)
    {
        if (mVisibility != visibility)
        {
            mVisibility = visibility;
            // A non-null item list means the legend view has already been built and attached, so
            // only its visibility is toggled.
            if (legendLayout.legendItems != null)
            {
                if (mVisibility == Visibility.Visible)
                {
                    legendLayout.setVisibility(View.VISIBLE);
                } else
                {
                    legendLayout.setVisibility(View.GONE);
                }

                // Only an Outside legend triggers an area update. An Inside legend is placed over
                // the series clip rect.
                if (mLegendPosition == LegendPosition.Outside)
                    area.scheduleUpdateArea();
            } else
            {
                // While no items exist, hiding does nothing. The first switch to Visible attaches
                // the view to the root layout, adds an item for each series shown on the legend,
                // and then positions it.
                if (mVisibility == Visibility.Visible)
                {
                    if (getView().getParent() == null)
                        area.mRootLayout.addView(getView());
                    for (ChartSeries series : area.mSeries)
                    {
                        if (series.mVisibilityOnLegend == Visibility.Visible)
                            addLegendItem(-1, series);
                    }
                    updateLegendPosition();
                }
            }
        }
    }

    /**
     * Gets or sets the position of legend.
     * LegendPosition will respects with property of Dock position.
     *
     * @param position the legend position
     */
    public void setLegendPosition(LegendPosition position)
    {
        if (mLegendPosition != position)
        {
            this.mLegendPosition = position;
            // Before the legend is attached to an area, only the field is stored.
            if (area != null && legendLayout != null)
            {
                legendLayout.legendPosition = position;
                area.scheduleUpdateArea();
            }
        }
    }

    /**
     * Gets or sets the dock position of legend.
     *
     * @param position the dock position of legend
     */
    public void setDockPosition(ChartDock position)
    {
        if (mDockPosition != position)
        {
            this.mDockPosition = position;
            if (area != null && legendLayout != null)
            {
                // The order matters: Auto orientation depends on the dock, so the orientation is
                // set before the position is recomputed.
                legendLayout.setLegendLayoutGravity(position);
                legendLayout.setItemsLayoutOrientation(this);
                legendLayout.isChange = false;
                updateLegendPosition();
                area.scheduleUpdateArea();
            }
        }
    }

    /**
     * Gets or sets the offset of x-position for legend
     *
     * @param x Value of the x-position
     */
    public void setOffsetX(float x)
    {
        // The offsets take effect only for Floating. They are stored otherwise, and
        // setDockPosition applies them once the dock becomes Floating.
        this.mX = x;
        if (mDockPosition == ChartDock.Floating)
        {
            updateLegendPosition();
        }
    }

    /**
     * Gets or sets the offset of y-position for legend
     *
     * @param y Value of the y-position
     */
    public void setOffsetY(float y)
    {
        this.mY = y;
        if (mDockPosition == ChartDock.Floating)
        {
            updateLegendPosition();
        }
    }

    /**
     * Updates the legend items.
     */
    void updateLegendItem(ChartSeries series)
    {
        if (this.legendLayout != null && this.legendLayout.legendItems != null)
        {
            for (ChartLegendItem item : this.legendLayout.legendItems)
            {
                // Only the first item bound to the series is switched.
                if (item.mSeries == series)
                {
                    item.switchLegendIconView();
                    break;
                }
            }
        }
    }

    /**
     * Margin update.
     */
    private void updateMargin()
    {
        if (this.legendLayout != null && this.legendLayout.legendItems != null)
        {
            for (ChartLegendItem item : this.legendLayout.legendItems)
            {
                this.legendLayout.applyLegendMargin(this, item);
            }
            area.scheduleUpdateArea();
        }
    }

    /**
     * Gets the view for ChartLegend
     * 
     * @return View it represents ChartLegend View
     */
    View getView()
    {
        return legendLayout.getView();
    }

    /**
     * Adds the chart legend item into a legend layout.
     */
    void addLegendItem(int index, ChartSeries series)
    {
        if (series.mVisibilityOnLegend == Visibility.Visible)
            legendLayout.addLegendItem(index, series);

        // A hidden series gets its icon switched as soon as its item is added.
        if (series.mVisibility == Visibility.Gone)
            updateLegendItem(series);
    }

    /**
     * Clears legend items.
     */
    void clear()
    {
        // Only the views are removed. The legendItems list keeps its entries.
        legendLayout.itemsLayout.removeAllViews();
    }

    /**
     * Removes the series that is removed from the chart.
     *
     * @param series The series that is removed from the chart.
     */
    void removeLegendItem(ChartSeries series)
    {
        // This delegates to the layout, which rebuilds the remaining icon colours.
        if (legendLayout != null)
            legendLayout.removeLegendItem(series);
    }

    /**
     * Updates the position of legend
     */
    void updateLegendPosition()
    {
        // Positioning is skipped while the layout has no params, which is the case before the
        // legend view has been attached to a parent or given params. The cast requires a
        // RelativeLayout parent.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) legendLayout.getLayoutParams();
        if (lp == null)
            return;

        if (this.mLegendPosition == LegendPosition.Outside)
        {
            // Every entry of the rules array except the last is reset to 0 before the dock rules
            // below are added, so alignment left from an earlier dock cannot combine with the new
            // one. Inside and Floating keep their rules.
            for (int i = 0; i < lp.getRules().length - 1; i++)
            {
                lp.getRules()[i] = 0;
            }
        }

        int titleHeight = 0;

        // A floating legend ignores LegendPosition. With the frame reset to 0, setX and setY place
        // it at (mX, mY) in parent coordinates.
        if (mDockPosition == ChartDock.Floating)
        {
            legendLayout.setLeft(0);
            legendLayout.setTop(0);
            legendLayout.setRight(0);
            legendLayout.setBottom(0);
            legendLayout.setX(mX);
            legendLayout.setY(mY);
        } else if (this.mLegendPosition == LegendPosition.Inside)
        {
            if (!TextUtils.isEmpty(area.mTitle.getText()))
                titleHeight = area.mTitle.getMeasuredHeight();

            if (mDockPosition == ChartDock.Top)
            {
                // This centres the legend on the clip rect. For example, left 20, width 300 and
                // legend width 100 give x = 20 + 150 - 50 = 120. The half of the measured width
                // uses integer division, so an odd width rounds down.
                legendLayout.setX(area.mSeriesClipRect.left + ((area.mSeriesClipRect.width() / 2.0f) - ((legendLayout.getMeasuredWidth() / 2))));
                legendLayout.setY(area.mSeriesClipRect.top + titleHeight);
            } else if (mDockPosition == ChartDock.Left)
            {
                legendLayout.setX(area.mSeriesClipRect.left);
                legendLayout
                        .setY(area.mSeriesClipRect.top + ((area.mSeriesClipRect.height() / 2.0f) - ((legendLayout.getMeasuredHeight() / 2))) + titleHeight);
            } else if (mDockPosition == ChartDock.Bottom)
            {
                legendLayout.setX(area.mSeriesClipRect.left + ((area.mSeriesClipRect.width() / 2.0f) - ((legendLayout.getMeasuredWidth() / 2))));
                // The legend's bottom edge sits on the clip rect's bottom, shifted down by
                // titleHeight.
                legendLayout.setY(area.mSeriesClipRect.bottom - legendLayout.getMeasuredHeight() + titleHeight);
            } else if (mDockPosition == ChartDock.Right)
            {
                // The legend's right edge is aligned with the clip rect's right edge.
                legendLayout.setX(area.mSeriesClipRect.right - legendLayout.getMeasuredWidth());
                legendLayout
                        .setY(area.mSeriesClipRect.top + ((area.mSeriesClipRect.height() / 2.0f) - ((legendLayout.getMeasuredHeight() / 2))) + titleHeight);
            }
        } else
        {
            legendLayout.setTranslationX(0);
            legendLayout.setTranslationY(0);
            if (mDockPosition == ChartDock.Top)
            {
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (mDockPosition == ChartDock.Left)
            {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
            } else if (mDockPosition == ChartDock.Bottom)
            {
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if (mDockPosition == ChartDock.Right)
            {
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        }
    }

    /**
     * Gets or sets the dock position of legend.
     */
    public ChartDock getDockPosition()
    {
        return mDockPosition;
    }

    /**
     * Gets the legend icon height.
     */
    public int getIconHeight()
    {
        return mIconHeight;
    }

    /**
     * Gets or sets the visibility of legend icon.
     */
    public Visibility getIconVisibility()
    {
        return mIconVisibility;
    }

    /**
     * Gets the legend icon width.
     */
    public int getIconWidth()
    {
        return mIconWidth;
    }

    /**
     * Gets the MarginBottom of legend item.
     */
    public int getItemMarginBottom()
    {
        return mItemMarginBottom;
    }

    /**
     * Gets the MarginLeft of legend item.
     */
    public int getItemMarginLeft()
    {
        return mItemMarginLeft;
    }

    /**
     * Gets the MarginRight of legend item.
     */
    public int getItemMarginRight()
    {
        return mItemMarginRight;
    }

    /**
     * Gets the MarginTop of legend item.
     */
    public int getItemMarginTop()
    {
        return mItemMarginTop;
    }

    public ChartLegendLabelStyle getLabelStyle()
    {
        return labelStyle;
    }

    /**
     * Gets or sets the position of legend.
     * LegendPosition will respects with property of DockPosition.
     */
    public LegendPosition getLegendPosition()
    {
        return mLegendPosition;
    }

    /**
     * Gets or sets the offset of x-position for legend
     */
    public float getOffsetX()
    {
        return mX;
    }

    /**
     * Gets or sets the offset of y-position for legend
     */
    public float getOffsetY()
    {
        return mY;
    }

    /**
     * Gets the orientation of ChartLegendItems
     */
    public Orientation getOrientation()
    {
        return mOrientation;
    }

    /**
     * Toggles visibility of series on legend touch action.
     */
    public boolean getToggleSeriesVisibility()
    {
        return mToggleSeriesVisibility;
    }

    /**
     * Gets or sets the visibility of the chart legend.
     */
    public Visibility getVisibility()
    {
        return mVisibility;
    }

    /**
     * Toggles visibility of series on legend touch action.
     *
     * @param enable for toggleSeriesVisibility
     */
    public void setToggleSeriesVisibility(boolean enable)
    {
        this.mToggleSeriesVisibility = enable;
    }
}
