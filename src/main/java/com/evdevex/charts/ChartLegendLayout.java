/*
 * Builds and maintains the visible legend for a chart: it inflates the legend layout, keeps a
 * title header at the top and fills an items layout with one ChartLegendItem per series, or one
 * per data point for an accumulation series in an area of type 1. ChartLegend owns this view,
 * creates it in its own constructor and forwards every change to it. The methods here read the
 * owner's icon size, margins, label style, orientation and dock. The list legendItems is kept in
 * the same order as the item views, and the private count picks the series color for the next
 * appended item.
 */
package com.evdevex.charts;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.charts.enums.ChartDock;
import com.evdevex.charts.enums.ChartValueType;
import com.evdevex.charts.enums.LegendPosition;
import com.evdevex.charts.enums.Orientation;

import java.util.ArrayList;

/**
 * ChartLegendLayout shows the list of series info of corresponding chart.
 */
public class ChartLegendLayout extends LinearLayout
{
    /**
     * Container from the inflated layout; a replacement title view is inserted into it at index 0.
     */
    LinearLayout legendGroupView;

    ChartLegendTitleView header;

    LinearLayout itemsLayout;

    /**
     * Stays null until the first addLegendItem call; ChartLegend tests it for null before walking
     * the items.
     */
    ArrayList<ChartLegendItem> legendItems;

    /**
     * Color index for the next appended item; it restarts at 0 when the list is empty or when the
     * accumulation items are rebuilt.
     */
    private int count;

    ChartLegend legend;

    /**
     * Cleared by ChartLegend.setDockPosition.
     */
    boolean isChange = true;

    /**
     * Copy of the owner's legend position, set in the ChartLegend constructor and in
     * setLegendPosition.
     */
    LegendPosition legendPosition;

    View legendView;

    ChartDock legendLayoutGravity = ChartDock.Top;

    public ChartLegendLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ChartLegendLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * The legend must be stored before setHeaderView runs, because that method reads
     * legend.titleView; inflating with attachToRoot set to true returns this layout, so legendView
     * is this view.
     */
    public ChartLegendLayout(Context context, ChartLegend legend)
    {
        super(context);
        this.legend = legend;
        legendView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chart_legend, this, true);
        legendGroupView = (LinearLayout) findViewById(R.id.legendViewGroup);
        setHeaderView();
        itemsLayout = (LinearLayout) findViewById(R.id.legendItemsLayout);
    }

    /**
     * Gets the view for ChartLegend
     *
     * @return View it represents ChartLegendLayout View
     */
    public View getView()
    {
        // The orientation is applied again on every fetch, so it follows the current orientation
        // and dock settings.
        setItemsLayoutOrientation(legend);
        return legendView;
    }

    /**
     * Adds the header text.
     */
    void setHeaderView()
    {
        // On the first call the inflated header becomes the legend's title. Later calls, as from
        // ChartLegend.getTitle after it makes its own title view, take the old header out and put
        // the new one first.
        if (legend.titleView == null)
            header = legend.titleView = (ChartLegendTitleView) findViewById(R.id.legendHeader);
        else
        {
            legendGroupView.removeView(header);
            header = legend.titleView;
            legendGroupView.addView(legend.titleView, 0);
        }

        // Sets the header's visibility from the text it has right now.
        setHeaderVisibility();
        // A title set later shows or hides the header too.
        header.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                setHeaderVisibility();
            }
        });
    }

    /**
     * Sets the orientation for the itemslayout.
     *
     * @param legend of chart
     */

    void setItemsLayoutOrientation(ChartLegend legend)
    {
        // An explicit orientation wins. With Auto, a Left, Right or Floating dock stacks the items
        // vertically and any other dock lays them out horizontally.
        if (legend.mOrientation == Orientation.Horizontal)
        {
            itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else if (legend.mOrientation == Orientation.Vertical)
        {
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        } else
        {
            if (legend.mDockPosition == ChartDock.Left || legend.mDockPosition == ChartDock.Right ||
                    (legend.mDockPosition == ChartDock.Floating && legend.mOrientation == Orientation.Auto))
                itemsLayout.setOrientation(LinearLayout.VERTICAL);
            else
                itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    /**
     * Adds the chart legend item into a legend layout.
     */
    void addLegendItem(int index, ChartSeries series)
    {
        // A series that is not attached to an area gets no legend item.
        if (series.mArea == null)
            return;

        if (legendItems == null)
        {
            legendItems = new ArrayList<ChartLegendItem>();
            // The header's visibility is synced once, when the first item is added.
            setHeaderVisibility();
        } else
        {
            // For an accumulation series in an area of type 1, each call throws away all earlier
            // items and views and rebuilds them from its data points.
            if (series.mArea.areaType == 1 && series instanceof AccumulationSeries)
            {
                legendItems = new ArrayList<ChartLegendItem>();
                itemsLayout.removeAllViews();
            }
        }

        if (series.mArea.areaType == 1 && series instanceof AccumulationSeries)
        {
            // Checks whether series visibility is true or not.
            if (series.mVisibilityOnLegend == com.evdevex.charts.enums.Visibility.Visible)
            {
                // The point items are colored by their position, so item i gets
                // series.getSeriesColor(i).
                count = 0;
                // Loops through the number of data count in series.
                for (int i = 0; i < series.mDataCount; i++)
                {
                    Object value = series.getActualXValues(i);

                    // If XValueType of series is Double, convert Double to long.
                    if (series.mXAxisValueType == ChartValueType.Double)
                    {
                        // Whole double x values are stored as longs, so 3.0 becomes the Long 3
                        // while 2.5 stays a Double.
                        double xVal = ((Double) value).doubleValue();
                        if (xVal == (long) xVal)
                        {
                            value = ((long) xVal);
                        }
                    }

                    ChartLegendItem legendItem = new ChartLegendItem(getContext());

                    legendItem.mSeries = series;

                    legendItem.labelVal = value;
                    // Adds the legend item into the legend layout.
                    itemsLayout.addView(legendItem.getView());

                    // The icon may be null; when it exists it takes the color of the data point at
                    // this position.
                    if (legendItem.legendIcon != null)
                    {
                        legendItem.legendIcon.mSeries = series;
                        int actualColor = series.getSeriesColor(count);
                        applyLegendIconParams(legendItem.legendIcon, actualColor);
                    }

                    applyLabelStyle(legend.labelStyle, legendItem.labelView);
                    applyLegendMargin(legend, legendItem);

                    legendItems.add(legendItem);
                    count++;
                }
            }
        } else
        {
            // Any other series gets a single item.
            ChartLegendItem legendItem = new ChartLegendItem(getContext());

            int actualColor = 0;

            // With an empty list the count restarts, so the first series gets color 0.
            if (legendItems.size() == 0)
                count = 0;

            legendItem.mSeries = series;
            // An index of -1 means append: the color comes from count, which goes up by one at the
            // end.
            if (index == -1)
            {
                itemsLayout.addView(legendItem.getView());
                legendItems.add(legendItem);
                actualColor = series.getSeriesColor(count);
            } else
            {
                // An index past the end is clamped, so index 7 with 3 items appends at position 3.
                if (index > (legendItems.size()))
                    index = legendItems.size();

                itemsLayout.addView(legendItem.getView(), index);
                legendItems.add(index, legendItem);
                actualColor = series.getSeriesColor(index);
                // Only an insert before the last position recolors the items from the insert point
                // onward, the new item included.
                if (index < (legendItems.size() - 1))
                {
                    for (int i = index; i < legendItems.size(); i++)
                    {
                        updateLegendIconColor(legendItems.get(i));
                    }
                }
            }

            if (legendItem.legendIcon != null)
            {
                legendItem.legendIcon.mSeries = series;
                // The new item's icon then takes the color from its insertion index, overwriting
                // what the recolor loop set.
                applyLegendIconParams(legendItem.legendIcon, actualColor);
            }
            applyLabelStyle(legend.labelStyle, legendItem.labelView);
            applyLegendMargin(legend, legendItem);

            // Count advances only on appends, not on inserts at an index.
            if (index == -1)
                count++;
        }
    }

    /**
     * Removes the series that is removed from the chart.
     *
     * @param series The series that is removed from the chart.
     */
    void removeLegendItem(ChartSeries series)
    {
        // A plain series loses only its own item, found by equals, and the remaining icons are
        // recolored from their series' positions in the area.
        if (!(series instanceof AccumulationSeries))
        {
            ChartLegendItem currentItem = null;

            for (ChartLegendItem item : legendItems)
            {
                if (item.mSeries.equals(series))
                {
                    currentItem = item;
                    break;
                }
            }

            if (currentItem != null)
            {
                legendItems.remove(currentItem);
                itemsLayout.removeView(currentItem);
            }

            for (ChartLegendItem item : legendItems)
                updateLegendIconColor(item);
        } else
        {
            // An accumulation series clears every item and view, since all of them belong to its
            // data points.
            legendItems.clear();
            itemsLayout.removeAllViews();
            itemsLayout.invalidate();
        }
    }

    /**
     * Updates the chart legend item label.
     *
     * @param series The series whose legend label is updated.
     */
    void updateLegendLabel(ChartSeries series)
    {
        if (legendItems != null)
        {
            for (ChartLegendItem item : legendItems)
            {
                // Only the first item for the series is refreshed, through its getView.
                if (item.mSeries == series)
                {
                    // The items of an accumulation series keep their x values.
                    item.getView();
                    break;
                }
            }
        }
    }

    /**
     * Updates the chart legend item icon color.
     *
     * @param item of series.
     */
    void updateLegendIconColor(ChartLegendItem item)
    {
        int actualColor;
        ChartSeries series = item.mSeries;
        if (series instanceof AccumulationSeries)
        {
            // For an accumulation series the item's position is the point index, so with selected
            // index 2 the third item gets the selection color.
            if (legendItems.indexOf(item) == (series.getSelectedDataPointIndex()))
            {
                actualColor = series.getSelectedDataPointColor();
            } else
            {
                actualColor = series.getSeriesColor(legendItems.indexOf(item));
            }
        } else
        {
            // For a plain series the color follows the series' position in the area's series list.
            actualColor = series.getSeriesColor(series.mArea.mSeries.indexOf(series));
        }

        // Visible series get the new color and a redraw right away; for a hidden series the color
        // is only stored in mActualColor.
        if (item.mSeries.mVisibility == com.evdevex.charts.enums.Visibility.Visible)
        {
            applyLegendIconParams(item.legendIcon, actualColor);
            item.legendIcon.invalidate();
        } else
        {
            item.legendIcon.mActualColor = actualColor;
        }
    }

    /**
     * Sets the visibility of the header text.
     */
    void setHeaderVisibility()
    {
        // The header shows only when its text is not empty.
        if (header.length() > 0)
            header.setVisibility(View.VISIBLE);
        else
            header.setVisibility(View.GONE);
    }

    /**
     * Sets the layout param for legend icon
     *
     * @param legendIcon  to which the params are applied.
     * @param actualColor of series to which legend icons is mapped.
     */
    void applyLegendIconParams(ChartLegendIconView legendIcon, int actualColor)
    {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) legendIcon.getLayoutParams();

        // Icon sizes are scaled by density and cut to int, so 10 at a density of 1.5 gives 15
        // pixels.
        params.height = (int) (legend.getIconHeight() * SfChart.DENSITY);
        params.width = (int) (legend.getIconWidth() * SfChart.DENSITY);

        if (legend.mIconVisibility == com.evdevex.charts.enums.Visibility.Visible)
            legendIcon.setVisibility(View.VISIBLE);
        else
            legendIcon.setVisibility(View.GONE);

        // The color is only stored here; callers redraw or relayout the icon.
        legendIcon.mColor = actualColor;
    }

    /**
     * Sets the margin to the legend items.
     */
    void applyLegendMargin(ChartLegend legend, ChartLegendItem legendItem)
    {
        LinearLayout.LayoutParams legendItemLayout = (LinearLayout.LayoutParams) legendItem.getLayoutParams();
        // Item margins are in dp and scaled by density, so the default 4 at a density of 2 gives 8
        // pixels.
        legendItemLayout.setMargins((int) (legend.mItemMarginLeft * SfChart.DENSITY), (int) (legend.mItemMarginTop * SfChart.DENSITY), (int) (legend.mItemMarginRight * SfChart.DENSITY), (int) (legend.mItemMarginBottom * SfChart.DENSITY));
        // Setting the params again makes the view request a new layout.
        legendItem.setLayoutParams(legendItemLayout);
    }

    /**
     * Sets the legend label style to the legend layout.
     */
    void applyLabelStyle(ChartLegendLabelStyle labelStyle, TextView labelView)
    {
        labelView.setTextColor(labelStyle.textColor);
        // Text size is set in dip, while the label padding on the next lines uses the style
        // margins as raw pixels.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelStyle.textSize);
        labelView.setTypeface(labelStyle.typeface);
        labelView.setPadding(labelStyle.marginLeft, labelStyle.marginTop, labelStyle.marginRight, labelStyle.marginBottom);
    }

    /**
     * Gets the the dock position of legend.
     *
     * @return The dock position of legend.
     */
    public ChartDock getLegendLayoutGravity()
    {
        return legendLayoutGravity;
    }

    /**
     * Sets the the value for the legend layout dock.
     *
     * @param legendLayoutGravity The dockposition of legend.
     */
    public void setLegendLayoutGravity(ChartDock legendLayoutGravity)
    {
        // The dock is only stored here; no gravity is applied to the view.
        this.legendLayoutGravity = legendLayoutGravity;
    }
}
