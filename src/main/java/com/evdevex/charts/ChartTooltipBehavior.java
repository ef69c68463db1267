package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdevex.charts.enums.ChartElementPosition;

import java.text.DecimalFormat;

/**
 * Shows a tooltip with the values of the data point under a tap. The series fills a TooltipInfo
 * with the label and its box; the box is shown as a TooltipView on the root layout, and a pointer
 * from the data point to the box is drawn on the behavior layer. A tap away from every point hides
 * the tooltip.
 */
public class ChartTooltipBehavior extends ChartBehavior {

    /**
     * The side of the data point where the series placed the label box.
     */
    ChartElementPosition mActualPosition = ChartElementPosition.Top;

    /**
     * The label box of the shown tooltip, in the coordinates of getSeriesBounds (the root layout).
     */
    RectF mLabelRect = new RectF();

    /**
     * The view that shows the label box, or null before the first tooltip.
     */
    TooltipView mTooltipView;

    /**
     * The gap between the data point and the label box, in pixels.
     */
    float mPointerLength = 10;

    /**
     * The info of the shown tooltip, or null while none is shown.
     */
    TooltipInfo mTooltipInfo;

    /**
     * The style of the tooltip label; the series measure the label with it.
     */
    ChartLabelStyle mLabelStyle;

    private final Paint mPointerPaint;

    private final DecimalFormat mFormat = new DecimalFormat("0.##");

    public ChartTooltipBehavior() {
        mLabelStyle = new ChartLabelStyle();
        mLabelStyle.setBackgroundColor(Color.rgb(64, 64, 64));
        mLabelStyle.setTextColor(Color.WHITE);
        mLabelStyle.marginLeft = 5;
        mLabelStyle.marginTop = 5;
        mLabelStyle.marginRight = 5;
        mLabelStyle.marginBottom = 5;
        mPointerPaint = new Paint();
        mPointerPaint.setAntiAlias(true);
        mPointerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    void init() {
        super.init();
        // The text size and the pointer follow the density of the chart this behavior joins.
        mLabelStyle.setTextSize(12);
        mLabelStyle.getTextPaint();
        mPointerLength = 10 * SfChart.DENSITY;
    }

    @Override
    protected void onTouchUp(float x, float y) {
        super.onTouchUp(x, y);
        // The series take the touch in chart coordinates, as it comes. Each placement starts
        // above the point, whatever side the last one ended on.
        for (int i = sfChart.mVisibleSeries.size() - 1; i >= 0; i--) {
            ChartSeries series = sfChart.mVisibleSeries.get(i);
            mActualPosition = ChartElementPosition.Top;
            TooltipInfo info = series.getTooltipInfo(x, y, this);
            if (info != null) {
                show(info);
                return;
            }
        }
        hide(false);
    }

    /**
     * Shows the tooltip of the given info in its label box.
     */
    void show(TooltipInfo info) {
        hide(false);
        mTooltipInfo = info;
        mLabelRect = new RectF(info.mLabelRect);

        if (mTooltipView == null) {
            mTooltipView = new TooltipView(sfChart.getContext());
        }
        mTooltipView.mTooltipBehavior = this;
        mTooltipView.mSeries = info.mSeries;
        mTooltipView.mChartDataPoint = info.mChartDataPoint;
        mTooltipView.mXPosition = info.mXPosition;
        mTooltipView.mYPosition = info.mYPosition;
        mTooltipView.mLabel = info.mLabel;
        mTooltipView.setAlpha(1);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) Math.ceil(mLabelRect.width()), (int) Math.ceil(mLabelRect.height()));
        mTooltipView.setX(mLabelRect.left);
        mTooltipView.setY(mLabelRect.top);
        sfChart.mRootLayout.addView(mTooltipView, params);
        sfChart.raiseOnTooltipCreatedListener(mTooltipView);
        invalidate();
    }

    /**
     * Hides the shown tooltip. An animated hide fades the view out before removing it.
     */
    void hide(boolean animate) {
        if (mTooltipInfo == null || mTooltipView == null) {
            return;
        }
        final TooltipView tooltipView = mTooltipView;
        sfChart.raiseOnTooltipDismissListener(tooltipView);
        mTooltipInfo = null;
        if (animate) {
            tooltipView.animate().alpha(0).withEndAction(new Runnable() {
                @Override
                public void run() {
                    removeView(tooltipView);
                }
            });
        } else {
            removeView(tooltipView);
        }
        invalidate();
    }

    private void removeView(TooltipView tooltipView) {
        if (tooltipView.getParent() != null) {
            ((ViewGroup) tooltipView.getParent()).removeView(tooltipView);
        }
    }

    /**
     * Formats a value for a tooltip label with at most two decimals.
     */
    String getFormattedValue(double value) {
        return mFormat.format(value);
    }

    /**
     * Draws the label box of the tooltip view: the filled and stroked rounded box and the label
     * centred in it.
     */
    void drawTooltip(Canvas canvas, TooltipView tooltipView) {
        RectF rect = tooltipView.getLabelRect();
        float radius = tooltipView.getCornerRadius() * SfChart.DENSITY;
        canvas.drawRoundRect(rect, radius, radius, mLabelStyle.getBackgroundPaint());
        if (mLabelStyle.getStrokePaint().getStrokeWidth() > 0) {
            canvas.drawRoundRect(rect, radius, radius, mLabelStyle.getStrokePaint());
        }
        if (tooltipView.getLabel() != null) {
            mLabelStyle.drawLabel(canvas, tooltipView.getLabel(), rect.centerX(), rect.centerY());
        }
    }

    /**
     * Draws the pointer: a triangle from the data point to the near side of the label box.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mTooltipInfo == null) {
            return;
        }
        float x = mTooltipInfo.mXPosition;
        float y = mTooltipInfo.mYPosition;
        float half = mPointerLength / 2;
        Path path = new Path();
        path.moveTo(x, y);
        if (mActualPosition == ChartElementPosition.Top) {
            path.lineTo(x - half, mLabelRect.bottom);
            path.lineTo(x + half, mLabelRect.bottom);
        } else if (mActualPosition == ChartElementPosition.Bottom) {
            path.lineTo(x - half, mLabelRect.top);
            path.lineTo(x + half, mLabelRect.top);
        } else if (mActualPosition == ChartElementPosition.Left) {
            path.lineTo(mLabelRect.right, y - half);
            path.lineTo(mLabelRect.right, y + half);
        } else {
            path.lineTo(mLabelRect.left, y - half);
            path.lineTo(mLabelRect.left, y + half);
        }
        path.close();
        mPointerPaint.setColor(mLabelStyle.getBackgroundColor());
        canvas.drawPath(path, mPointerPaint);
    }
}
