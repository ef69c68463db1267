package com.evdevex.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evdevex.charts.enums.ChartDock;
import com.evdevex.charts.enums.LegendPosition;

/**
 * The root of the chart layers. It holds the title, the chart area, the legend and the behavior
 * layer. The chart area gets the space below the title that an outside legend leaves, and that
 * space becomes the actual size of the chart.
 */
class ChartRootLayout extends RelativeLayout {

    /**
     * The position of the chart area from the last measure.
     */
    private int mAreaLeft, mAreaTop;

    /**
     * The height the title takes, or 0 without title text.
     */
    private int mTitleHeight;

    public ChartRootLayout(Context context) {
        super(context);
    }

    public ChartRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        SfChart chart = (SfChart) getParent();
        if (chart == null || chart.mAreaLayout == null) {
            return;
        }

        mTitleHeight = 0;
        if (chart.mTitle != null && chart.mTitle.getVisibility() == View.VISIBLE && chart.mTitle.getText().length() > 0) {
            mTitleHeight = chart.mTitle.getMeasuredHeight();
        }

        int left = 0, top = mTitleHeight, right = 0, bottom = 0;
        View legendView = getOutsideLegendView(chart);
        if (legendView != null) {
            ChartDock dock = chart.mLegend.mDockPosition;
            if (dock == ChartDock.Top) {
                top += legendView.getMeasuredHeight();
            } else if (dock == ChartDock.Bottom) {
                bottom += legendView.getMeasuredHeight();
            } else if (dock == ChartDock.Left) {
                left += legendView.getMeasuredWidth();
            } else if (dock == ChartDock.Right) {
                right += legendView.getMeasuredWidth();
            }
        }

        int areaWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - left - right);
        int areaHeight = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - top - bottom);
        mAreaLeft = getPaddingLeft() + left;
        mAreaTop = getPaddingTop() + top;
        chart.mAreaLayout.measure(MeasureSpec.makeMeasureSpec(areaWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(areaHeight, MeasureSpec.EXACTLY));

        // A new object each time, since the chart compares it with the size it measured last.
        if (chart.mActualSize.mWidth != areaWidth || chart.mActualSize.mHeight != areaHeight) {
            chart.mActualSize = new Size(areaWidth, areaHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        SfChart chart = (SfChart) getParent();
        if (chart == null || chart.mAreaLayout == null) {
            return;
        }
        chart.mAreaLayout.layout(mAreaLeft, mAreaTop, mAreaLeft + chart.mAreaLayout.getMeasuredWidth(),
                mAreaTop + chart.mAreaLayout.getMeasuredHeight());

        // A legend docked on top goes below the title.
        View legendView = getOutsideLegendView(chart);
        if (legendView != null && chart.mLegend.mDockPosition == ChartDock.Top) {
            legendView.offsetTopAndBottom(mTitleHeight);
        }
    }

    /**
     * The legend view when it is shown outside the chart area at a docked side, otherwise null.
     */
    private View getOutsideLegendView(SfChart chart) {
        ChartLegend legend = chart.mLegend;
        if (legend == null || legend.mVisibility != com.evdevex.charts.enums.Visibility.Visible || legend.mLegendPosition != LegendPosition.Outside
                || legend.mDockPosition == ChartDock.Floating) {
            return null;
        }
        View legendView = legend.getView();
        if (legendView == null || legendView.getParent() != this || legendView.getVisibility() == View.GONE) {
            return null;
        }
        return legendView;
    }
}
