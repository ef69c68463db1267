package com.evdevex.charts;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One legend entry: a colour icon and a label in a row. The label is the series label, or
 * labelVal (an x value) for the items of an accumulation series. A tap shows or hides the series
 * when the legend toggles series visibility.
 */
public class ChartLegendItem extends LinearLayout {

    /**
     * The colour the icon takes while its series is hidden.
     */
    private static final int HIDDEN_COLOR = Color.LTGRAY;

    ChartSeries mSeries;
    Object labelVal;
    ChartLegendIconView legendIcon;
    TextView labelView;

    public ChartLegendItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        legendIcon = new ChartLegendIconView(context);
        addView(legendIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        addView(labelView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSeries.mArea.mLegend.mToggleSeriesVisibility) {
                    mSeries.setVisibility(mSeries.mVisibility == com.evdevex.charts.enums.Visibility.Visible
                            ? com.evdevex.charts.enums.Visibility.Gone : com.evdevex.charts.enums.Visibility.Visible);
                }
            }
        });
    }

    /**
     * Sets the label text from mSeries and labelVal, which must be set first, and returns this
     * item.
     */
    View getView() {
        labelView.setText(labelVal != null ? String.valueOf(labelVal) : mSeries.getLabel());
        return this;
    }

    /**
     * Greys the icon out when the series is hidden, keeping its colour in mActualColor, and
     * restores that colour when the series is shown again.
     */
    void switchLegendIconView() {
        if (mSeries.mVisibility == com.evdevex.charts.enums.Visibility.Visible) {
            if (legendIcon.mColor == HIDDEN_COLOR)
                legendIcon.mColor = legendIcon.mActualColor;
        } else if (legendIcon.mColor != HIDDEN_COLOR) {
            legendIcon.mActualColor = legendIcon.mColor;
            legendIcon.mColor = HIDDEN_COLOR;
        }
        legendIcon.invalidate();
    }
}
