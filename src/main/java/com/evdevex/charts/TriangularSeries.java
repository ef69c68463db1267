package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerLabelPosition;

/**
 * An abstract class for the triangular series.
 */
public abstract class TriangularSeries extends AccumulationSeries {
    float mExplodeOffset = 26f;
    float mGapRatio;
    int mConnectorLineColor = Color.WHITE;

    /**
     * Constructs the default triangular series.
     */
    public TriangularSeries() {
        super();
    }

    /**
     * Sets the gap ratio of the triangular series.
     */
    public void setGapRatio(float value) {
        if (mGapRatio == value) {
            return;
        }
        mGapRatio = value;
        // Clearing the flag makes updateArea rebuild the segments with the new value.
        mSegmentsCreated = false;
        updateArea();
    }

    /**
     * Sets the explode offset of the triangular series.
     */
    public void setExplodeOffset(float offset) {
        if (mExplodeOffset == offset) {
            return;
        }
        mExplodeOffset = offset;
        mSegmentsCreated = false;
        updateArea();
    }

    @Override
    /**
     * This method used to draw the data marker and data label for triangular series.
     */
    void drawMarkerAndLabel() {
        double[] xValues = getXValues();
        double[] yValues = getYValues();
        boolean showMarker = dataMarker.showMarker;
        boolean showDataLabel = dataMarker.showLabel;
        float startValue, endValue;
        startValue = dataMarker.getConnectorLineStyle().connectorRotationAngle;
        endValue = dataMarker.getConnectorLineStyle().connectorHeight;
        Paint markerFillPaint = dataMarker.markerFillPaint;
        Paint markerStrokePaint = dataMarker.markerStrokePaint;
        float angle = (float) Math.toRadians(startValue);
        Paint connectorLinePaint = dataMarker.connectorLineStyle.getPaint();
        // White is treated as not yet set and is replaced once by the connector style's stroke
        // color. A white set on purpose is replaced in the same way.
        if (mConnectorLineColor == Color.WHITE) {
            mConnectorLineColor = dataMarker.connectorLineStyle.getStrokeColor();
        }
        dataMarkerLabels.clear();
        // Points are processed from last to first, so labels and views are added in reverse index
        // order.
        for (int i = mDataCount - 1; i >= 0; i--) {
            double xVal = xValues[i], yVal = yValues[i];
            DataMarkerLabel dataMarkerLabel = new DataMarkerLabel();
            // Points with a NaN y value get no marker, label or connector.
            if (!Double.isNaN(yVal)) {

                int color = mChartSegments.get(i).getColor();
                float markerX = getMarkerXPos(i, xVal);
                float markerY = getMarkerYPos(i, yVal);
                // When the series is transposed, the marker x and y positions are swapped.
                if (isActualTransposed()) {
                    markerX = getMarkerYPos(i, yVal);
                    markerY = getMarkerXPos(i, xVal);
                }
                if (showMarker) {
                    setDataMarker(i, dataMarkerLabel, markerFillPaint, markerStrokePaint, markerX, markerY);
                }
                if (showDataLabel) {
                    setDataMarkerLabel(i, dataMarkerLabel, String.valueOf(yVal), markerX, markerY);
                }
                // The label text is measured even when labels are hidden, because its size places
                // the connector start.
                String dataLabel = getMarkerLabelContent(i, dataMarkerLabel);
                Size size;
                if (dataMarkerLabel.mView != null) {
                    size = dataMarker.labelStyle.getViewSize(dataMarkerLabel.mView);
                } else {
                    size = dataMarker.labelStyle.measureLabel(dataLabel);
                }
                // A connector is built only when its height is positive. The label is then placed
                // at the connector's end instead of at the marker.
                if (endValue > 0f) {
                    Path connectorline = new Path();
                    float startX = getConnectorLineStartPointX(i, markerX, size);
                    float startY = getConnectorLineStartPointY(i, markerY, size);
                    connectorline.moveTo(startX, startY);
                    float endX = getConnectorLineEndPointX(i, startX, yVal, angle, endValue);
                    float endY = getConnectorLineEndPointY(i, startY, yVal, angle, endValue);
                    // In Auto position, the connector end is clamped inside the series clip
                    // rectangle.
                    if (dataMarker.labelStyle.getLabelPosition() == DataMarkerLabelPosition.Auto) {
                        if (endX < 0) {
                            endX = 0;
                        } else if (endX > mArea.mSeriesClipRect.width()) {
                            endX = mArea.mSeriesClipRect.width();
                        }
                        if (endY < 0) {
                            endY = 0;
                        } else if (endY > mArea.mSeriesClipRect.height()) {
                            endY = mArea.mSeriesClipRect.height();
                        }
                    }
                    connectorline.lineTo(endX, endY);
                    if (dataMarker.mUseSeriesPalette && !dataMarker.connectorLineStyle.isStrokeColorChanged) {
                        if (i == getSelectedDataPointIndex() && mDataPointSelectionEnabled) {
                            // Integer.MAX_VALUE means no selection color is set, so the normal
                            // color is used.
                            if (mSelectedDataPointColor != Integer.MAX_VALUE) {
                                connectorLinePaint.setColor(getSelectedDataPointColor());
                            } else {
                                connectorLinePaint.setColor(getSeriesColor(i));
                            }
                        } else {
                            connectorLinePaint.setColor(getSeriesColor(i));
                        }
                    } else {
                        if (i == getSelectedDataPointIndex() && mDataPointSelectionEnabled) {
                            if (mSelectedDataPointColor != Integer.MAX_VALUE) {
                                connectorLinePaint.setColor(getSelectedDataPointColor());
                            } else {
                                connectorLinePaint.setColor(mConnectorLineColor);
                            }
                        } else {
                            connectorLinePaint.setColor(mConnectorLineColor);
                        }
                    }
                    if (dataMarker.connectorLineStyle.canDraw()) {
                        dataMarkerLabel.connectorlinePath = connectorline;
                        dataMarkerLabel.mConnectorLinePaint = new Paint(connectorLinePaint);
                    }
                    // From here on the label is placed at the connector end.
                    markerX = endX;
                    markerY = endY;
                }
                if (showDataLabel) {
                    drawTriangularSeriesLabel(dataMarkerLabel, dataLabel, i, markerX, markerY, size, color);
                }

                if (!dataMarkerLabels.contains(dataMarkerLabel)) {
                    dataMarkerLabels.add(dataMarkerLabel);
                    // Position the custom label view, adding it to the renderer if needed
                    if (dataMarkerLabel.mView != null && dataMarker.showLabel) {
                        View view = dataMarkerLabel.mView;
                        PointF markerPoints = ChartDataMarkerHelper.getDataMarkerPosition(view, dataMarker, dataMarkerLabel);
                        // While the renderer holds fewer children than data points, the view is
                        // added. Otherwise the existing child at the label's index is moved.
                        if (((DataMarkerRenderer) mDataMarkerRenderer).getChildCount() < mDataCount) {
                            view.setX(markerPoints.x);
                            view.setY(markerPoints.y);
                            ((DataMarkerRenderer) mDataMarkerRenderer).addView(view);
                        } else {
                            ((DataMarkerRenderer) mDataMarkerRenderer).getChildAt(dataMarkerLabel.getIndex()).setX(markerPoints.x);
                            ((DataMarkerRenderer) mDataMarkerRenderer).getChildAt(dataMarkerLabel.getIndex()).setY(markerPoints.y);
                        }
                        // This keeps the label view above sibling views.
                        view.bringToFront();
                    }
                }
            }
        }
    }

    /**
     * This method used to draw the data label for triangular series.
     *
     * @param label
     * @param dataLabel
     * @param index
     * @param markerX
     * @param markerY
     * @param size
     * @param color
     */
    private void drawTriangularSeriesLabel(DataMarkerLabel label, String dataLabel, int index, float markerX, float markerY, Size size, int color) {
        float padding = 0;
        // Padding is used only when no connector line is drawn.
        if (dataMarker.getConnectorLineStyle().connectorHeight == 0) {
            padding = dataMarker.labelStyle.getLabelPaddingWithDensity();
        }
        float offsetX = dataMarker.labelStyle.getOffsetX();
        float offsetY = dataMarker.labelStyle.getOffsetY();
        switch (dataMarker.labelStyle.labelPosition) {
            // Inner and Outer placement is left to subclasses; the base methods do nothing.
            case Inner:
                drawInnerLabel(index, label, dataLabel, markerX + offsetX, markerY + offsetY, size.mWidth, size.mHeight, padding);
                break;
            case Outer:
                drawOuterLabel(index, label, dataLabel, markerX + offsetX, markerY + offsetY, size.mWidth, size.mHeight, padding);
                break;
            case Auto:
                // With no gap, an Auto label is shifted so it stays inside the clip rectangle. For
                // example, with width 40 and padding 5, markerX 10 gives 10 - 20 - 5 <= 0, so
                // markerX becomes 25.
                if (getGapRatio() == 0) {
                    if (markerX - size.mWidth / 2 - padding <= 0) {
                        markerX = size.mWidth / 2 + padding;
                    } else if (markerX + size.mWidth / 2 + padding >= mArea.mSeriesClipRect.width()) {
                        markerX = mArea.mSeriesClipRect.width() - size.mWidth / 2 - padding;
                    }
                    if (markerY - size.mHeight / 2 - padding <= 0) {
                        markerY = size.mHeight / 2 + padding;
                    } else if (markerY + size.mHeight / 2 + padding >= mArea.mSeriesClipRect.height()) {
                        markerY = mArea.mSeriesClipRect.height() - size.mHeight / 2 - padding;
                    }
                }
                setDataMarkerLabel(index, label, dataLabel, markerX + offsetX, markerY + offsetY);
                break;
            case Center:
                setDataMarkerLabel(index, label, dataLabel, markerX + offsetX, markerY + offsetY);
                break;
        }
    }

    /**
     * This method will calculate the x-position of the connector line end point.
     * 
     * @param index
     * @param x
     * @param y
     */
    float getConnectorLineEndPointX(int index, float x, double y, float angle, float endValue) {
        // The angle is in radians. With angle 0 and length 10, the end is 10 px right of x.
        return (float) (x + endValue * Math.cos(angle));
    }

    /**
     * This method will calculate the y-position of the connector line end point.
     * 
     * @param index
     * @param y
     * @param age
     * @param startValue
     * @param endValue
     */
    float getConnectorLineEndPointY(int index, float y, double age, float startValue, float endValue) {
        // startValue is the angle in radians. The sine is subtracted because screen y grows
        // downward, so 90 degrees with length 10 ends 10 px above y.
        return (float) (y - endValue * Math.sin(startValue));
    }

    /**
     * This method will calculate the x-position of the Funnel/pyramid connector line start point of outer label.
     * 
     * @param index
     * @param x
     * @param size
     */
    float getConnectorLineStartPointX(int index, float x, Size size) {
        return x;
    }

    /**
     * This method will calculate the y-position of the Funnel/pyramid connector line start point of outer label.
     * 
     * @param index
     * @param y
     * @param size
     */
    float getConnectorLineStartPointY(int index, float y, Size size) {
        return y;
    }

    /**
     * Returns the explode offset of the triangular series.
     */
    public float getExplodeOffset() {
        return mExplodeOffset;
    }

    /**
     * Returns the gap ratio of the triangular series.
     */
    public float getGapRatio() {
        return mGapRatio;
    }

    /**
     * This method will calculate the x-position of the data point marker for triangular series.
     * 
     * @param index
     * @param x
     */
    protected float getMarkerXPos(int index, double x) {
        // The base position is 0; subclasses supply the real marker x.
        return 0;
    }

    /**
     * This method will calculate the y-position of the data point marker for triangular series.
     * 
     * @param index
     * @param y
     */
    protected float getMarkerYPos(int index, double y) {
        // The base position is 0; subclasses supply the real marker y.
        return 0;
    }

    /**
     * This method will draw the DataMarkerLabel in Inner position.
     * @param index
     * @param dataMarkerLabel
     * @param dataLabel
     * @param markerX
     * @param markerY
     * @param labelWidth
     * @param labelHeight
     * @param padding
     */
    void drawInnerLabel(int index, DataMarkerLabel dataMarkerLabel, String dataLabel, float markerX, float markerY, float labelWidth, float labelHeight, float padding)  {
    }

    /**
     * This method will draw the DataMarkerLabel in Outer position.
     * @param index
     * @param dataMarkerLabel
     * @param dataLabel
     * @param markerX
     * @param markerY
     * @param labelWidth
     * @param labelHeight
     * @param padding
     */
    void drawOuterLabel(int index, DataMarkerLabel dataMarkerLabel, String dataLabel, float markerX, float markerY, float labelWidth, float labelHeight, float padding) {
    }

    @Override
    TooltipInfo getTooltipInfo(float pointX, float pointY, ChartTooltipBehavior tooltip) {
        TooltipInfo info = super.getTooltipInfo(pointX, pointY, tooltip);
        // A null result is returned unchanged.
        if (info == null) {
            return info;
        }
        // This cast requires every segment of this series to be a TriangularSegment. The tooltip
        // is anchored at the segment's tooltip point, not at the touch point.
        info.mXPosition = ((TriangularSegment) getChartSegments().get(info.mDataPointIndex)).tooltipX;
        info.mYPosition = ((TriangularSegment) getChartSegments().get(info.mDataPointIndex)).tooltipY;
        calculateTooltipRect(info, tooltip);
        return info;
    }

}
