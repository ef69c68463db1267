/*
 * Builds the data markers, value labels and connector lines for the points of an XY series.
 * drawMarkerAndLabel turns each point's x and y values into screen positions through the actual
 * axes, swapping them for transposed series. It then sizes the label, optionally draws a connector
 * line from the point, and places the label at the line's end. Label views are added to or moved
 * within the data marker renderer view. Subclasses adjust the layout through overridable hooks for
 * label position, connector start and end points, and marker coordinates.
 */
package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;
import android.widget.RelativeLayout;

import com.evdevex.charts.enums.DataMarkerLabelPosition;

/**
 * Abstract class which will be exposed to all XY series.
 */
public abstract class XyDataSeries extends CartesianSeries {

    /**
     * White works as an unset marker: the first drawMarkerAndLabel call replaces it with the
     * connector style's stroke colour and keeps that colour from then on.
     */
    int connectorLineColor = Color.WHITE;

    /**
     * Get the Y-axis values.
     *
     * @return Returns the Y-values.
     */
    double[] getYValues() {
        // Returns null when no data manager is attached; drawMarkerAndLabel indexes this array
        // without checking.
        if (this.mChartDataManager != null)
            return this.mChartDataManager.yValues;
        return null;
    }

    /**
     * Creates the data markers, labels and connector lines for the visible data points.
     */
    @Override
    void drawMarkerAndLabel() {
        double[] xVal = getXValues();
        double[] yVal = getYValues();

        boolean showMarker = dataMarker.showMarker;
        boolean showLabel = dataMarker.showLabel;
        float angle = dataMarker.getConnectorLineStyle().connectorRotationAngle;
        float length = dataMarker.getConnectorLineStyle().connectorHeight;
        Paint markerFillPaint = dataMarker.markerFillPaint;
        Paint markerStrokePaint = dataMarker.markerStrokePaint;
        float angleToRadian = (float) Math.toRadians(angle);

        Paint connectorLinePaint = dataMarker.connectorLineStyle.getPaint();
        if (connectorLineColor == Color.WHITE)
            connectorLineColor = dataMarker.connectorLineStyle.getStrokeColor();

        double dataMarkerLabelPosition = 0;
        dataMarkerLabels.clear();
        // Every label is rebuilt from scratch on each call, because the list was cleared just
        // above.
        for (int i = 0; i < mDataCount; i++) {
            float cy = Float.NaN, cx = Float.NaN;
            double y = yVal[i];
            double x = xVal[i];
            DataMarkerLabel dLabel = new DataMarkerLabel();
            // Points with a NaN y value get no marker, label or connector.
            if (Double.isNaN(y))
                continue;
            cx = this.getMarkerXPos(i, x);
            cy = this.getMarkerYPos(i, y);

            // For a transposed series, the horizontal screen position comes from the y value and
            // the vertical one from the x value.
            if (this.isActualTransposed()) {
                cx = this.getMarkerYPos(i, y);
                cy = this.getMarkerXPos(i, x);
            }

            DoubleRange rangeX = this.getActualXAxis().mVisibleRange;
            DoubleRange rangeY = this.getActualYAxis().mVisibleRange;

            if (showMarker) {
                this.setDataMarker(i, dLabel, markerFillPaint, markerStrokePaint, cx, cy);
            }

            if (showLabel)
                this.setDataMarkerLabel(i, dLabel, String.valueOf(y), cx, cy);

            String labelData = this.getMarkerLabelContent(i, dLabel);
            dataMarkerLabelPosition = this.getDataMarkerLabelPostion(i);
            // Because && binds tighter than ||, a label backed by a view always passes. Any other
            // label needs x within the visible x range and the label position within the visible y
            // range; the base getDataMarkerLabelPostion returns NaN, which fails every comparison,
            // so here only x filters.
            boolean isRangeContains = dLabel.mView != null || !(x < rangeX.mStart) && !(x > rangeX.mEnd) && !(dataMarkerLabelPosition < rangeY.mStart) &&
                    !(dataMarkerLabelPosition > rangeY.mEnd);

            if (!isRangeContains)
                continue;

            Size drawSize = dLabel.mView != null ? dataMarker.labelStyle.getViewSize(dLabel.mView) : dataMarker.labelStyle.measureLabel(labelData);

            // A connector is built only for a positive length; after it, cx and cy hold the line's
            // end, so the label is placed there and not on the point.
            if (length > 0) {
                Path linePath = new Path();
                float connectorLineCenterX = 0, connectorLineCenterY = 0;
                connectorLineCenterX = cx;
                connectorLineCenterY = cy;
                Size size = drawSize;

                connectorLineCenterX = this.getConnectorLineStartPointX(i, connectorLineCenterX, angleToRadian, size);
                connectorLineCenterY = this.getConnectorLineStartPointY(i, connectorLineCenterY, angleToRadian, size);
                linePath.moveTo(connectorLineCenterX, connectorLineCenterY);

                cx = this.getConnectorLineEndPointX(i, connectorLineCenterX, y, angleToRadian, length);
                cy = this.getConnectorLineEndPointY(i, connectorLineCenterY, y, angleToRadian, length);
                // With Auto placement and no zoom on either axis, the end point is clamped to the
                // series clip rectangle so the label stays visible.
                if ((this.dataMarker.labelStyle.getLabelPosition() == DataMarkerLabelPosition.Auto) && this.getXAxis().getZoomFactor() == 1 && this.getYAxis().getZoomFactor() == 1) {
                    if (cx < 0)
                        cx = 0;
                    else if (cx > this.mArea.mSeriesClipRect.width())
                        cx = this.mArea.mSeriesClipRect.width();
                    if (cy < 0)
                        cy = 0;
                    else if (cy > this.mArea.mSeriesClipRect.height())
                        cy = this.mArea.mSeriesClipRect.height();
                }
                linePath.lineTo(cx, cy);
                // A selected point takes the selection colour when selection is on and that colour
                // is set, since Integer.MAX_VALUE means unset. Otherwise the palette colour is
                // used, or the fixed connector colour.
                if (dataMarker.mUseSeriesPalette && !dataMarker.connectorLineStyle.isStrokeColorChanged) {
                    if (i == this.getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor != Integer.MAX_VALUE) {
                        connectorLinePaint.setColor(this.getSelectedDataPointColor());
                    } else {
                        connectorLinePaint.setColor(this.getSeriesColor(i));
                    }
                } else {
                    if (i == this.getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor != Integer.MAX_VALUE) {
                        connectorLinePaint.setColor(this.getSelectedDataPointColor());
                    } else {
                        connectorLinePaint.setColor(connectorLineColor);
                    }
                }
                if (this.dataMarker.connectorLineStyle.canDraw()) {
                    dLabel.connectorlinePath = linePath;
                    // The shared paint is changed on every pass, so each label keeps its own copy
                    // to hold its colour.
                    dLabel.mConnectorLinePaint = new Paint(connectorLinePaint);
                }
            }

            if (showLabel) {
                Size labelSize = drawSize;
                this.drawXYSeriesLabel(dLabel, y, i, cx, cy, labelSize);
            }

            if (!dataMarkerLabels.contains(dLabel)) {
                dataMarkerLabels.add(dLabel);
                if (dLabel.mView != null && this.dataMarker.showLabel) {

                    View view = dLabel.mView;
                    PointF p = ChartDataMarkerHelper.getDataMarkerPosition(view, this.dataMarker, dLabel);
                    // While the renderer has fewer children than data points, each view is placed
                    // and added; after that, the existing child at the label's index is moved
                    // instead.
                    if ((((DataMarkerRenderer) this.mDataMarkerRenderer).getChildCount()) < mDataCount) {
                        view.setX(p.x);
                        view.setY(p.y);
                        ((DataMarkerRenderer) this.mDataMarkerRenderer).addView(view);
                    } else {
                        ((DataMarkerRenderer) this.mDataMarkerRenderer).getChildAt(dLabel.getIndex()).setX(p.x);
                        ((DataMarkerRenderer) this.mDataMarkerRenderer).getChildAt(dLabel.getIndex()).setY(p.y);
                    }
                    // Child visibility is tied to the point's real x and y values against the
                    // visible ranges, not to the label position used above.
                    if (((RelativeLayout) this.mDataMarkerRenderer).getChildCount() > i) {
                        if ((x < rangeX.mStart) || (x > rangeX.mEnd) || (y < rangeY.mStart) || (y > rangeY.mEnd))
                            ((RelativeLayout) this.mDataMarkerRenderer).getChildAt(i).setVisibility(View.INVISIBLE);
                        else
                            ((RelativeLayout) this.mDataMarkerRenderer).getChildAt(i).setVisibility(View.VISIBLE);
                    }
                    view.bringToFront();
                }
            }
        }
    }

    /**
     * Used to draw the DataMarkerLabels for XYdataSeries.
     */
    private void drawXYSeriesLabel(DataMarkerLabel dLabel, double y, int i, float cx, float cy, Size labelSize) {

        // Label padding applies only when there is no connector line; with a connector, the line's
        // length already spaces the label from the point.
        float padding = 0;
        if (dataMarker.getConnectorLineStyle().connectorHeight == 0) {
            padding = dataMarker.labelStyle.getLabelPaddingWithDensity();
        }

        float offsetX = dataMarker.labelStyle.getOffsetX();
        float offsetY = dataMarker.labelStyle.getOffsetY();
        // Auto, Outer and Inner go to the hooks below, which do nothing here; Center places the
        // label directly at the offset point.
        switch (dataMarker.labelStyle.labelPosition) {

            case Auto:
                this.drawAutoLabel(i, dLabel, this.getMarkerLabelContent(i, dLabel), cx + offsetX, cy + offsetY, labelSize.mWidth, labelSize.mHeight, y, padding);
                break;
            case Outer:
                this.drawOuterLabel(i, dLabel, this.getMarkerLabelContent(i, dLabel), cx + offsetX, cy + offsetY, labelSize.mWidth, labelSize.mHeight, y, padding);
                break;
            case Inner:
                this.drawInnerLabel(i, dLabel, this.getMarkerLabelContent(i, dLabel), cx + offsetX, cy + offsetY, labelSize.mWidth, labelSize.mHeight, y, padding);
                break;
            case Center:
                this.setDataMarkerLabel(i, dLabel, this.getMarkerLabelContent(i, dLabel), cx + offsetX, cy + offsetY);
                break;
            default:
                break;
        }
    }

    /**
     * Position hooks for Auto, Outer and Inner labels; they do nothing in this class, so a series
     * must override them for those modes to show a label.
     */
    void drawAutoLabel(int index, DataMarkerLabel label, String data, float x, float y, float width, float height, double value, float padding) {
    }

    void drawOuterLabel(int index, DataMarkerLabel label, String data, float x, float y, float width, float height, double value, float padding) {
    }

    void drawInnerLabel(int index, DataMarkerLabel label, String data, float x, float y, float width, float height, double value, float padding) {
    }

    /**
     * Start point hooks that return the point unchanged, so by default the connector starts at the
     * marker centre.
     */
    float getConnectorLineStartPointX(int index, float x, float r, Size size) {
        return x;
    }

    float getConnectorLineStartPointY(int index, float y, float r, Size size) {
        return y;
    }

    /**
     * Moves along the angle in screen space; y is subtracted because screen y grows downward. For
     * example, 90 degrees and length 10 give an end point about 10 pixels straight above the
     * start.
     */
    float getConnectorLineEndPointX(int index, float x, double y, float angle, float length) {
        float temp = (float) (x + Math.cos(angle) * length);
        return temp;
    }

    float getConnectorLineEndPointY(int index, float y, double yValue, float angle, float length) {
        float temp = (float) (y - (Math.sin(angle)) * length);
        return temp;
    }

    /**
     * Used to get the X position of the DataMarker
     *
     * @param i     the int value
     * @param xVal  the double value
     * @return x the float value
     */
    protected float getMarkerXPos(int i, double xVal) {
        // Maps the data value to a pixel position through the actual x axis; i is not used here
        // but lets overrides depend on the point.
        float x = this.getActualXAxis().valueToPoint(xVal);
        return x;
    }

    /**
     * Used to get the Y position of the DataMarker
     *
     * @param i     the int value
     * @param yVal  the double value
     * @return y the float value
     */
    protected float getMarkerYPos(int i, double yVal) {
        float y = this.getActualYAxis().valueToPoint(yVal);
        return y;
    }

    /**
     * The default NaN passes every visible-range check in drawMarkerAndLabel, so only overrides
     * that return a real position filter labels on y.
     */
    double getDataMarkerLabelPostion(int index) {
        return Double.NaN;
    }
}
