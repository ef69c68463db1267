package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.evdevex.charts.enums.Orientation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a trackball after a long press: a vertical line at the nearest data point of each visible
 * cartesian series, a marker on each point and a label with its value. Indicators registered on a
 * series add their own labels. Moving the finger moves the trackball; lifting it hides it.
 */
public class ChartTrackballBehavior extends ChartBehavior {

    /**
     * The points the trackball shows, rebuilt on every move.
     */
    ArrayList<ChartPointInfo> mPointInfos = new ArrayList<>();

    /**
     * True from a long press until the touch ends.
     */
    boolean mIsActivated;

    private final Paint mLinePaint;
    private final ChartTrackballMarkerStyle mMarkerStyle = new ChartTrackballMarkerStyle();
    private final DecimalFormat mFormat = new DecimalFormat("0.##");

    public ChartTrackballBehavior() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(2);
    }

    @Override
    protected void onLongPress(float x, float y) {
        mIsActivated = true;
        showTrackball(x, y);
    }

    @Override
    protected void onTouchMove(float x, float y) {
        if (mIsActivated) {
            showTrackball(x, y);
        }
    }

    @Override
    protected void onTouchUp(float x, float y) {
        super.onTouchUp(x, y);
        if (mIsActivated) {
            mIsActivated = false;
            mPointInfos.clear();
            invalidate();
        }
    }

    /**
     * Collects the data point nearest to the touch in each visible cartesian series, lets the
     * registered indicators add theirs, reports the labels and redraws.
     */
    void showTrackball(float x, float y) {
        mPointInfos.clear();
        // Touches are in chart coordinates; the series bounds are measured inside the padding.
        float pointX = x - sfChart.getPaddingLeft();
        float pointY = y - sfChart.getPaddingTop();
        for (ChartSeries chartSeries : sfChart.mVisibleSeries) {
            if (!(chartSeries instanceof CartesianSeries) || chartSeries.mDataCount == 0) {
                continue;
            }
            CartesianSeries series = (CartesianSeries) chartSeries;
            ChartAxis xAxis = series.getActualXAxis();
            if (xAxis == null || series.getActualYAxis() == null) {
                continue;
            }
            double touchValue = sfChart.pointToValue(xAxis, pointX, pointY);
            double[] xValues = series.getXValues();
            boolean indexed = series.isIndexed() || xValues == null;
            int nearest = -1;
            double distance = Double.MAX_VALUE;
            for (int i = 0; i < series.mDataCount; i++) {
                double xValue = indexed ? i : xValues[i];
                if (Math.abs(xValue - touchValue) < distance) {
                    distance = Math.abs(xValue - touchValue);
                    nearest = i;
                }
            }
            double xValue = indexed ? nearest : xValues[nearest];
            double[] yValues = series instanceof FinancialSeriesBase ? series.mChartDataManager.closeValues : series.mChartDataManager.yValues;
            double yValue = yValues != null ? yValues[nearest] : Double.NaN;
            float markerX = getPosition(series, xValue, yValue, true);
            float markerY = getPosition(series, xValue, yValue, false);
            updateDataPointInfo(series, nearest, getFormattedValue(yValue), yValue, markerX, markerY);

            if (sfChart.mIndicators != null) {
                for (FinancialTechnicalIndicator indicator : sfChart.mIndicators) {
                    if (series instanceof FinancialSeriesBase && ((FinancialSeriesBase) series).registeredTechnicalIndicator != null && ((FinancialSeriesBase) series).registeredTechnicalIndicator.contains(indicator)) {
                        indicator.addTrackballInfo(this, series, nearest, markerX, markerY);
                    }
                }
            }
        }
        sfChart.raiseOnLabelsGeneratedListener(mPointInfos);
        invalidate();
    }

    /**
     * The chart position of a data point along x or y; a transposed series swaps the axes.
     */
    private float getPosition(CartesianSeries series, double xValue, double yValue, boolean horizontal) {
        boolean transposed = series.isActualTransposed();
        if (horizontal != transposed) {
            return sfChart.valueToPoint(series.getActualXAxis(), xValue);
        }
        return sfChart.valueToPoint(series.getActualYAxis(), yValue);
    }

    /**
     * Formats a value for a trackball label with at most two decimals.
     */
    String getFormattedValue(double value) {
        return mFormat.format(value);
    }

    /**
     * Adds a label for a data point. The label sits at the given x; a value on the series' y
     * axis gives its y, and a NaN value (or a transposed series) keeps the given y.
     */
    void updateDataPointInfo(CartesianSeries series, int index, String label, double value, float x, float y) {
        ChartPointInfo pointInfo = new ChartPointInfo();
        pointInfo.mSeries = series;
        pointInfo.mDataPointIndex = index;
        pointInfo.mLabel = label;
        float markerY = Double.isNaN(value) || series.isActualTransposed() ? y : sfChart.valueToPoint(series.getActualYAxis(), value);
        pointInfo.mMarkerXPos = x;
        pointInfo.mMarkerYPos = markerY;
        pointInfo.mXPosition = x;
        pointInfo.mYPosition = markerY;
        pointInfo.mColor = series.getSeriesColor(index);
        double[] xValues = series.getXValues();
        pointInfo.mXValue = series.isIndexed() || xValues == null ? index : xValues[index];
        pointInfo.mYValue = value;
        mPointInfos.add(pointInfo);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mIsActivated || mPointInfos.isEmpty()) {
            return;
        }
        float top = sfChart.getSeriesBounds().top;
        float bottom = sfChart.getSeriesBounds().bottom;
        float lineX = mPointInfos.get(0).mXPosition;
        canvas.drawLine(lineX, top, lineX, bottom, mLinePaint);

        float radius = mMarkerStyle.getMarkerHeightWithDensity() / 2;
        for (ChartPointInfo pointInfo : mPointInfos) {
            if (!pointInfo.mVisible) {
                continue;
            }
            // A marker without a colour of its own takes the point's colour.
            mMarkerStyle.mPaint.setColor(pointInfo.mColor);
            mMarkerStyle.drawMarker(canvas, pointInfo.mMarkerXPos, pointInfo.mMarkerYPos);
            if (pointInfo.mLabel != null) {
                ChartLabelStyle labelStyle = pointInfo.mLabelStyle;
                Size size = labelStyle.measureLabel(pointInfo.mLabel);
                // The label sits above its marker, or below it where the chart's top would cut it,
                // within the chart's sides, on the point's colour unless a background is set.
                float centerX = ChartDataMarkerHelper.clamp(pointInfo.mXPosition, size.mWidth / 2, behaviorRenderer.getWidth());
                float centerY = pointInfo.mYPosition - radius - size.mHeight / 2;
                if (centerY < size.mHeight / 2)
                    centerY = pointInfo.mYPosition + radius + size.mHeight / 2;
                if (!labelStyle.isBackgroundColorUpdated)
                    labelStyle.backgroundPaint.setColor(pointInfo.mColor);
                labelStyle.drawBackground(canvas, centerX, centerY);
                labelStyle.drawLabel(canvas, pointInfo.mLabel, centerX, centerY);
            }
            CartesianSeries series = (CartesianSeries) pointInfo.mSeries;
            drawAxisLabel(canvas, series.getActualXAxis(), pointInfo.mXValue, pointInfo);
            drawAxisLabel(canvas, series.getActualYAxis(), pointInfo.mYValue, pointInfo);
        }
    }

    /**
     * Draws the trackball label of an axis that shows trackball info: the point's value on that
     * axis, at the point's position along the axis, where the axis meets the plot, kept inside the
     * chart.
     */
    private void drawAxisLabel(Canvas canvas, ChartAxis axis, double value, ChartPointInfo pointInfo) {
        if (!axis.mShowTrackballInfo || Double.isNaN(value)) {
            return;
        }
        ChartTrackballAxisLabelStyle style = axis.mTrackballLabelStyle;
        String label = String.valueOf(axis.getLabelContent(value));
        Size size = style.measureLabel(label);
        // The arrange rect is in chart area coordinates; the series bounds give its offset.
        RectF bounds = sfChart.getSeriesBounds();
        RectF rect = new RectF(axis.mArrangeRect);
        rect.offset(bounds.left - sfChart.mSeriesClipRect.left, bounds.top - sfChart.mSeriesClipRect.top);
        float x = pointInfo.mMarkerXPos, y = pointInfo.mMarkerYPos;
        if (axis.mOrientation == Orientation.Horizontal) {
            y = axis.isOpposedPosition() ? rect.bottom - size.mHeight / 2 : rect.top + size.mHeight / 2;
        } else {
            x = axis.isOpposedPosition() ? rect.left + size.mWidth / 2 : rect.right - size.mWidth / 2;
        }
        x = ChartDataMarkerHelper.clamp(x, size.mWidth / 2, behaviorRenderer.getWidth());
        PointF location = style.updateLabelAlignment(x, y);
        style.drawBackground(canvas, x, y);
        style.drawLabel(canvas, label, location.x, location.y);
    }
}
