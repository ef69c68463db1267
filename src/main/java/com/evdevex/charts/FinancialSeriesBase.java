/*
 * Supplies the shared behaviour of chart series whose data points carry high, low, open and close
 * values: technical indicator binding, bull and bear coloring, data marker placement and tooltips.
 * Indicators in the chart area whose series name equals this series' name are collected when the
 * series attaches to the chart, rebound whenever the data source changes, and given the series'
 * visibility. drawMarkerAndLabel walks every segment, computes a pixel anchor for each of the four
 * values and passes it through drawMarkerAndOffsetLabels (marker, connector line, label offset)
 * and then a positioning helper that shifts the label before storing it. getSeriesColor colors
 * each segment bull or bear by comparing its previous close with its close, unless one series
 * color is set.
 */
package com.evdevex.charts;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.LabelContent;
import com.evdevex.charts.enums.Visibility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * It is the base class for all the financial series types.
 */
public abstract class FinancialSeriesBase extends CartesianSeries {

    /**
     * Holds the name of the series.
     */
    String mName;

    /**
     * Holds the bull fill color of the series.
     */
    int bullFillColor = -7297201;

    /**
     * Holds the bear fill color of the series.
     */
    int bearFillColor = -4107962;

    /**
     * Holds the connector line color of the data markers.
     */
    int connectorLineColor = -1;

    /**
     * Indicators bound to this series because their series name matches mName; created in
     * onAttachedToChart, set to null when the name is cleared, and consulted by setDataSource and
     * setVisibility.
     */
    ArrayList<FinancialTechnicalIndicator> registeredTechnicalIndicator;

    /**
     * Set the name of the series.
     *
     * @param series Series string value.
     */
    public void setName(String series) {
        // This is a reference comparison, so an equal but distinct string still goes through the
        // registration and area update below.
        if (mName == series) {
            return;
        }

        mName = series;

        // With a name and an area, each area indicator naming this series is asked to register it
        // through its own registerSeries rather than being added to the list here.
        if (mName != null) {
            if (mArea != null) {
                for (FinancialTechnicalIndicator indicator : mArea.mIndicators) {
                    if (mName.equals(indicator.getSeriesName())) {
                        indicator.registerSeries(this);
                    }
                }
            }
        } else {
            // With the list gone, setDataSource and setVisibility reach no indicators until
            // onAttachedToChart rebuilds it.
            registeredTechnicalIndicator = null;
        }

        // The area is refreshed only when the series is already attached; before that mArea is
        // null.
        if (mArea != null) {
            updateArea();
        }
    }

    /**
     * Sets the data source and rebinds the registered technical indicators.
     *
     * @param source the data source constructed with collection object.
     */
    @Override
    public void setDataSource(Iterable source) {
        // The base class stores the new data first, so each indicator rebinds against the values
        // that are now current.
        super.setDataSource(source);

        if (registeredTechnicalIndicator != null) {
            for (FinancialTechnicalIndicator indicator : registeredTechnicalIndicator) {
                indicator.bindDataSource(this);
            }
        }
    }

    /**
     * Called when the chart attaches to series.
     */
    @Override
    protected void onAttachedToChart() {
        super.onAttachedToChart();

        // Created only once and kept across attaches, so indicators added earlier survive a second
        // attach.
        if (registeredTechnicalIndicator == null) {
            registeredTechnicalIndicator = new ArrayList<>();
        }

        for (FinancialTechnicalIndicator indicator : mArea.mIndicators) {
            // A null name matches no indicator; the contains check stops a repeated attach from
            // adding or binding the same indicator twice.
            if (mName != null && mName.equals(indicator.getSeriesName()) && !registeredTechnicalIndicator.contains(indicator)) {
                registeredTechnicalIndicator.add(indicator);
                indicator.bindDataSource(this);
            }
        }
    }

    /**
     * Sets Visibility property for the indicators.
     *
     * @param currentVisibility visibility value to the indicators.
     */
    @Override
    public void setVisibility(Visibility currentVisibility) {

        // Indicators take the new visibility before the series itself, and only those already
        // registered are affected.
        if (registeredTechnicalIndicator != null) {
            for (FinancialTechnicalIndicator indicator : registeredTechnicalIndicator) {
                indicator.setVisibility(currentVisibility);
            }
        }
        super.setVisibility(currentVisibility);
    }

    /**
     * Sets the bear fill color of the series.
     *
     * @param color bear fill color is used to fill the segment.
     */
    public void setBearFillColor(int color) {
        // An unchanged color returns early, skipping the segment update and the two redraw
        // requests in updateColors.
        if (bearFillColor == color) {
            return;
        }

        bearFillColor = color;
        updateColors();
    }

    /**
     * Sets the bull fill color of the series.
     *
     * @param color bull fill color is used to fill the segment.
     */
    public void setBullFillColor(int color) {
        if (bullFillColor == color) {
            return;
        }

        bullFillColor = color;
        updateColors();
    }

    /**
     * Gets the high values of the series.
     *
     * @return highValues return as double.
     */
    double[] getHighValues() {
        // Returns the data manager's own array, not a copy, so callers must not write to it; null
        // until a data manager exists. The three getters below follow the same rule for low, open
        // and close values.
        if (mChartDataManager != null) {
            return mChartDataManager.highValues;
        }
        return null;
    }

    /**
     * Gets the low values of the series.
     *
     * @return lowValues return as double.
     */
    double[] getLowValues() {
        if (mChartDataManager != null) {
            return mChartDataManager.lowValues;
        }
        return null;
    }

    /**
     * Gets the open values of the series.
     *
     * @return openValues return as double.
     */
    double[] getOpenValues() {
        if (mChartDataManager != null) {
            return mChartDataManager.openValues;
        }
        return null;
    }

    /**
     * Gets the close values of the series.
     *
     * @return closeValues return as double.
     */
    double[] getCloseValues() {
        if (mChartDataManager != null) {
            return mChartDataManager.closeValues;
        }
        return null;
    }

    /**
     * Builds a straight path of length connectorHeight from (xPosition, yPosition) at
     * connectorRotationAngle degrees and returns its far end as the label anchor. The sine is
     * subtracted because screen y grows downward, so positive angles point up: height 20 at 90
     * degrees gives cos about 0 and sin 1, so the end is (x, y - 20).
     */
    final PointF updateConnectorLine(int index, DataMarkerLabel dataMarkerLabel, float xPosition, float yPosition) {
        PointF point;
        float height = dataMarker.getConnectorLineStyle().connectorHeight;
        float angle = (float) Math.toRadians(dataMarker.getConnectorLineStyle().connectorRotationAngle);
        Paint connectorLinePaint = dataMarker.connectorLineStyle.getPaint();

        float x1 = xPosition;
        float y1 = yPosition;
        float x2;
        float y2;

        Path connectorPath = new Path();
        connectorPath.reset();

        connectorPath.moveTo(x1, y1);

        x2 = (float) (x1 + (height * Math.cos(angle)));
        y2 = (float) (y1 - (height * Math.sin(angle)));

        // Clamping happens only for Auto label position with both axes unzoomed: the end is kept
        // inside the series clip rect. For example x1 = 5, angle 180 and height 20 give x2 = -15,
        // which is clamped to 0.
        if ((dataMarker.labelStyle.getLabelPosition() == DataMarkerLabelPosition.Auto) && (getXAxis().getZoomFactor() == 1.0) && (getYAxis().getZoomFactor() == 1.0)) {
            if (x2 < 0) {
                x2 = 0;
            } else if (x2 > mArea.mSeriesClipRect.width()) {
                x2 = mArea.mSeriesClipRect.width();
            }

            if (y2 < 0) {
                y2 = 0;
            } else if (y2 > mArea.mSeriesClipRect.height()) {
                y2 = mArea.mSeriesClipRect.height();
            }
        }

        connectorPath.lineTo(x2, y2);

        // Color choice in order: the segment color when the series palette is used and the
        // connector stroke was not explicitly changed; the segment color for the selected point
        // when selection is enabled with a selection color set; otherwise connectorLineColor.
        if (dataMarker.mUseSeriesPalette && !dataMarker.connectorLineStyle.isStrokeColorChanged) {
            connectorLinePaint.setColor(mChartSegments.get(index).getColor());
        } else if (index == getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor != Integer.MAX_VALUE) {
            connectorLinePaint.setColor(mChartSegments.get(index).getColor());
        } else {
            connectorLinePaint.setColor(connectorLineColor);
        }

        point = new PointF(x2, y2);

        // The paint is copied because the style's paint is shared and recolored for every label;
        // the copy keeps this label's color fixed. Nothing is stored when the style cannot draw.
        if (dataMarker.connectorLineStyle.canDraw()) {
            dataMarkerLabel.connectorlinePath = connectorPath;
            dataMarkerLabel.mConnectorLinePaint = new Paint(connectorLinePaint);
        }

        return point;

    }

    /**
     * Draw high,low, open and close markers and data marker label.
     */
    @Override
    void drawMarkerAndLabel() {
        // Rebuilds all data marker labels and custom label views for every segment, four per data
        // point (high, low, open, close), each going through value text, measurement, marker and
        // offset, then final placement.
        int segmentsCount = 0;
        double highValue;
        double lowValue;
        boolean isCandle = this instanceof CandleSeries;
        String highValueLabel;
        String lowValueLabel;
        String openValueLabel;
        String closeValueLabel;
        // While the field still holds -1, it takes the connector style's stroke color; later calls
        // keep that copy rather than reading the style again.
        if (connectorLineColor == -1)
            connectorLineColor = dataMarker.connectorLineStyle.getStrokeColor();
        PointF point = new PointF();
        Size measureSize = null;
        // The label list is rebuilt from nothing on each call, so labels from earlier draws never
        // accumulate.
        dataMarkerLabels.clear();
        HiLoOpenCloseSegment segment;
        DataMarkerLabel highDataMarkerLabel;
        DataMarkerLabel openDataMarkerLabel;
        DataMarkerLabel closeDataMarkerLabel;
        DataMarkerLabel lowDataMarkerLabel;
        View dataMarkerView;
        // Index of the next reused data marker view, kept across all segments.
        int childCount = 0;
        // Relies on mChartSegments holding at least mDataCount segments, each a
        // HiLoOpenCloseSegment, or the cast or get fails.
        while (segmentsCount < mDataCount) {
            segment = (HiLoOpenCloseSegment) mChartSegments.get(segmentsCount);
            highDataMarkerLabel = new DataMarkerLabel();
            lowDataMarkerLabel = new DataMarkerLabel();
            openDataMarkerLabel = new DataMarkerLabel();
            closeDataMarkerLabel = new DataMarkerLabel();
            // A NaN in any of the four values skips the whole segment: no marker, label or view is
            // made for it.
            if (Double.isNaN(segment.high) || Double.isNaN(segment.low) || Double.isNaN(segment.open) || Double.isNaN(segment.close)) {
                segmentsCount++;
                continue;
            }
            // High and low come from the data manager arrays by index, while open and close below
            // come from the segment itself.
            highValue = mChartDataManager.highValues[segmentsCount];
            lowValue = mChartDataManager.lowValues[segmentsCount];
            // Draw high and low values.
            point.x = transformToVisibleX(segment.centerX, highValue);
            // The upper anchor always uses the larger of high and low. When high > low it carries
            // the high label; otherwise the low label sits there, still positioned by
            // drawHighValue. For high 10 and low 12 the top point is at 12 and shows the low text.
            point.y = transformToVisibleY(segment.centerX, highValue > lowValue ? highValue : lowValue);
            if (highValue > lowValue) {
                if (dataMarker.showMarker) {
                    setDataMarker(segmentsCount, highDataMarkerLabel, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, point.x, point.y);
                }
                if (dataMarker.showLabel) {
                    setDataMarkerLabel(segmentsCount, highDataMarkerLabel, String.valueOf(highValue), point.x, point.y);
                }
                highValueLabel = getHighLabel(segmentsCount, highDataMarkerLabel);
                // A custom label view is measured by its own size, otherwise the text is measured;
                // the half width and half height drive the label shifts in the position helpers.
                measureSize = highDataMarkerLabel.mView != null ? dataMarker.labelStyle.getViewSize(highDataMarkerLabel.mView) : dataMarker.labelStyle.measureLabel(highValueLabel);
                // drawMarkerAndOffsetLabels rewrites point to the connector end plus the label
                // offset, so the label call below positions from the moved point, not the raw
                // value point.
                if (dataMarker.showMarker || (dataMarker.connectorLineStyle.connectorHeight > 0))
                    drawMarkerAndOffsetLabels(segmentsCount, highDataMarkerLabel, point);
                if (dataMarker.showLabel) {
                    drawHighValue(segmentsCount, highDataMarkerLabel, highValueLabel, point.x, point.y, measureSize);
                }
            } else {
                if (dataMarker.showMarker) {
                    setDataMarker(segmentsCount, lowDataMarkerLabel, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, point.x, point.y);
                }
                if (dataMarker.showLabel) {
                    setDataMarkerLabel(segmentsCount, lowDataMarkerLabel, String.valueOf(lowValue), point.x, point.y);
                }
                lowValueLabel = getLowLabel(segmentsCount, lowDataMarkerLabel);
                measureSize = lowDataMarkerLabel.mView != null ? dataMarker.labelStyle.getViewSize(lowDataMarkerLabel.mView) : dataMarker.labelStyle.measureLabel(lowValueLabel);
                if (dataMarker.showMarker || (dataMarker.connectorLineStyle.connectorHeight > 0))
                    drawMarkerAndOffsetLabels(segmentsCount, lowDataMarkerLabel, point);
                if (dataMarker.showLabel) {
                    drawHighValue(segmentsCount, lowDataMarkerLabel, lowValueLabel, point.x, point.y, measureSize);
                }
            }

            // The lower anchor uses the smaller value and drawLowValue. When high equals low both
            // passes take the else branch, so only the low label is filled and this pass
            // overwrites the position set above.
            point.x = transformToVisibleX(segment.centerX, lowValue);
            point.y = transformToVisibleY(segment.centerX, highValue < lowValue ? highValue : lowValue);
            if (highValue < lowValue) {
                if (dataMarker.showMarker) {
                    setDataMarker(segmentsCount, highDataMarkerLabel, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, point.x, point.y);
                }
                if (dataMarker.showLabel) {
                    setDataMarkerLabel(segmentsCount, highDataMarkerLabel, String.valueOf(highValue), point.x, point.y);
                }
                highValueLabel = getHighLabel(segmentsCount, highDataMarkerLabel);
                measureSize = highDataMarkerLabel.mView != null ? dataMarker.labelStyle.getViewSize(highDataMarkerLabel.mView) : dataMarker.labelStyle.measureLabel(highValueLabel);
                if (dataMarker.showMarker || (dataMarker.connectorLineStyle.connectorHeight > 0)) {
                    drawMarkerAndOffsetLabels(segmentsCount, highDataMarkerLabel, point);
                }
                if (dataMarker.showLabel) {
                    drawLowValue(segmentsCount, highDataMarkerLabel, highValueLabel, point.x, point.y, measureSize);
                }
            } else {
                if (dataMarker.showMarker) {
                    setDataMarker(segmentsCount, lowDataMarkerLabel, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, point.x, point.y);
                }
                if (dataMarker.showLabel) {
                    setDataMarkerLabel(segmentsCount, lowDataMarkerLabel, String.valueOf(lowValue), point.x, point.y);
                }
                lowValueLabel = getLowLabel(segmentsCount, lowDataMarkerLabel);
                measureSize = lowDataMarkerLabel.mView != null ? dataMarker.labelStyle.getViewSize(lowDataMarkerLabel.mView) : dataMarker.labelStyle.measureLabel(lowValueLabel);
                if (dataMarker.showMarker || (dataMarker.connectorLineStyle.connectorHeight > 0)) {
                    drawMarkerAndOffsetLabels(segmentsCount, lowDataMarkerLabel, point);
                }
                if (dataMarker.showLabel) {
                    drawLowValue(segmentsCount, lowDataMarkerLabel, lowValueLabel, point.x, point.y, measureSize);
                }
            }

            // Draw open and close values.
            point.x = isCandle && !isActualTransposed() ? segment.centerLow : segment.openPointX;
            // Together with the line above: for candle series the open anchor takes centerLow as x
            // when not transposed and lowPointY as y when transposed; other series use the
            // segment's open point.
            point.y = isCandle && isActualTransposed() ? segment.lowPointY : segment.openPointY;
            if (dataMarker.showMarker) {
                setDataMarker(segmentsCount, openDataMarkerLabel, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, point.x, point.y);
            }
            if (dataMarker.showLabel) {
                setDataMarkerLabel(segmentsCount, openDataMarkerLabel, String.valueOf(segment.open), point.x, point.y);
            }
            openValueLabel = getOpenLabel(segmentsCount, openDataMarkerLabel);
            measureSize = openDataMarkerLabel.mView != null ? dataMarker.labelStyle.getViewSize(openDataMarkerLabel.mView) : dataMarker.labelStyle.measureLabel(openValueLabel);
            if (dataMarker.showMarker || (dataMarker.connectorLineStyle.connectorHeight > 0))
                drawMarkerAndOffsetLabels(segmentsCount, openDataMarkerLabel, point);
            if (dataMarker.showLabel) {
                drawOpenValue(segmentsCount, openDataMarkerLabel, openValueLabel, point.x, point.y, measureSize);
            }

            // The close anchor follows the same rule, with centerHigh and highPointY for candle
            // series and the segment's close point otherwise.
            point.x = isCandle && !isActualTransposed() ? segment.centerHigh : segment.closePointX;
            point.y = isCandle && isActualTransposed() ? segment.highPointY : segment.closePointY;
            if (dataMarker.showMarker) {
                setDataMarker(segmentsCount, closeDataMarkerLabel, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, point.x, point.y);
            }
            if (dataMarker.showLabel) {
                setDataMarkerLabel(segmentsCount, closeDataMarkerLabel, String.valueOf(segment.close), point.x, point.y);
            }
            closeValueLabel = getCloseLabel(segmentsCount, closeDataMarkerLabel);
            measureSize = closeDataMarkerLabel.mView != null ? dataMarker.labelStyle.getViewSize(closeDataMarkerLabel.mView) : dataMarker.labelStyle.measureLabel(closeValueLabel);
            if (dataMarker.showMarker || (dataMarker.connectorLineStyle.connectorHeight > 0))
                drawMarkerAndOffsetLabels(segmentsCount, closeDataMarkerLabel, point);
            if (dataMarker.showLabel) {
                drawCloseValue(segmentsCount, closeDataMarkerLabel, closeValueLabel, point.x, point.y, measureSize);
            }
            // Each label is listed once; only a label that has a custom view, with labels shown,
            // is placed in the renderer at the position the helper computes.
            if (!dataMarkerLabels.contains(highDataMarkerLabel)) {
                dataMarkerLabels.add(highDataMarkerLabel);
                if (highDataMarkerLabel.mView != null && dataMarker.showLabel) {

                    dataMarkerView = highDataMarkerLabel.mView;
                    PointF location = ChartDataMarkerHelper.getDataMarkerPosition(dataMarkerView, dataMarker, highDataMarkerLabel);

                    // The renderer holds up to four views per data point. Below that count a view
                    // is positioned and added; once full, the existing child at childCount is
                    // moved instead, so childCount steps through the children 0, 1, 2 and so on
                    // across all segments. With 3 data points the limit is 12.
                    if ((((DataMarkerRenderer) mDataMarkerRenderer).getChildCount()) < (mDataCount * 4)) {
                        dataMarkerView.setX(location.x);
                        dataMarkerView.setY(location.y);
                        ((DataMarkerRenderer) mDataMarkerRenderer).addView(dataMarkerView);
                    } else {
                        (((DataMarkerRenderer) mDataMarkerRenderer).getChildAt(childCount)).setX(location.x);
                        (((DataMarkerRenderer) mDataMarkerRenderer).getChildAt(childCount)).setY(location.y);
                        childCount++;
                    }
                    // Raises the view above the renderer's other child views so overlapping labels
                    // show the latest one.
                    dataMarkerView.bringToFront();
                }
            }
            // Same placement steps as for the high label, applied to the low label's view and
            // sharing the same childCount.
            if (!dataMarkerLabels.contains(lowDataMarkerLabel)) {
                dataMarkerLabels.add(lowDataMarkerLabel);
                if (lowDataMarkerLabel.mView != null && dataMarker.showLabel) {

                    dataMarkerView = lowDataMarkerLabel.mView;
                    PointF location = ChartDataMarkerHelper.getDataMarkerPosition(dataMarkerView, dataMarker, lowDataMarkerLabel);

                    if ((((DataMarkerRenderer) mDataMarkerRenderer).getChildCount()) < (mDataCount * 4)) {
                        dataMarkerView.setX(location.x);
                        dataMarkerView.setY(location.y);
                        ((DataMarkerRenderer) mDataMarkerRenderer).addView(dataMarkerView);
                    } else {
                        (((DataMarkerRenderer) mDataMarkerRenderer).getChildAt(childCount)).setX(location.x);
                        (((DataMarkerRenderer) mDataMarkerRenderer).getChildAt(childCount)).setY(location.y);
                        childCount++;
                    }
                    dataMarkerView.bringToFront();
                }
            }

            // Same placement steps for the open label's view.
            if (!dataMarkerLabels.contains(openDataMarkerLabel)) {
                dataMarkerLabels.add(openDataMarkerLabel);
                if (openDataMarkerLabel.mView != null && dataMarker.showLabel) {

                    dataMarkerView = openDataMarkerLabel.mView;
                    PointF location = ChartDataMarkerHelper.getDataMarkerPosition(dataMarkerView, dataMarker, openDataMarkerLabel);

                    if ((((DataMarkerRenderer) mDataMarkerRenderer).getChildCount()) < (mDataCount * 4)) {
                        dataMarkerView.setX(location.x);
                        dataMarkerView.setY(location.y);
                        ((DataMarkerRenderer) mDataMarkerRenderer).addView(dataMarkerView);
                    } else {
                        (((DataMarkerRenderer) mDataMarkerRenderer).getChildAt(childCount)).setX(location.x);
                        (((DataMarkerRenderer) mDataMarkerRenderer).getChildAt(childCount)).setY(location.y);
                        childCount++;
                    }
                    dataMarkerView.bringToFront();
                }
            }

            // Same placement steps for the close label's view.
            if (!dataMarkerLabels.contains(closeDataMarkerLabel)) {
                dataMarkerLabels.add(closeDataMarkerLabel);
                if (closeDataMarkerLabel.mView != null && dataMarker.showLabel) {

                    dataMarkerView = closeDataMarkerLabel.mView;
                    PointF location = ChartDataMarkerHelper.getDataMarkerPosition(dataMarkerView, dataMarker, closeDataMarkerLabel);

                    if ((((DataMarkerRenderer) mDataMarkerRenderer).getChildCount()) < (mDataCount * 4)) {
                        dataMarkerView.setX(location.x);
                        dataMarkerView.setY(location.y);
                        ((DataMarkerRenderer) mDataMarkerRenderer).addView(dataMarkerView);
                    } else {
                        ((DataMarkerRenderer) mDataMarkerRenderer).getChildAt(childCount).setX(location.x);
                        (((DataMarkerRenderer) mDataMarkerRenderer).getChildAt(childCount)).setY(location.y);
                        childCount++;
                    }
                    dataMarkerView.bringToFront();
                }
            }

            // Reached only for segments with all four values present; NaN segments advance
            // earlier.
            segmentsCount++;
        }
    }

    /**
     * Draws the marker, then moves the anchor and writes it back into the caller's pointF.
     * Example: point (100, 50), connector height 20 at 90 degrees and label offset (5, 0) end at
     * (105, 30).
     */
    private final void drawMarkerAndOffsetLabels(int segmentsCount, DataMarkerLabel dataMarkerLabel, PointF pointF) {

        float x = pointF.x;
        float y = pointF.y;
        if (dataMarker.showMarker) {
            setDataMarker(segmentsCount, dataMarkerLabel, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, x, y);
        }

        // Without a connector the label stays anchored on the value point itself, only shifted by
        // the offset.
        if (dataMarker.getConnectorLineStyle().connectorHeight > 0) {
            PointF startPoint = updateConnectorLine(segmentsCount, dataMarkerLabel, x, y);
            x = startPoint.x;
            y = startPoint.y;
        }

        pointF.x = (x + dataMarker.labelStyle.getOffsetX());
        pointF.y = (y + dataMarker.labelStyle.getOffsetY());

    }

    /**
     * Places a label on the upper side of its point. Padding applies only without a connector,
     * since the connector already separates label and point. Outer pushes the label center up by
     * half its height plus padding, or right by half its width when transposed; Inner pushes the
     * opposite way.
     */
    private final void drawHighValue(int segmentsCount, DataMarkerLabel label, String labelFmt, float x, float y, Size measureSize) {
        float position;
        if (dataMarker.getConnectorLineStyle().connectorHeight == 0) {
            position = dataMarker.labelStyle.getLabelPaddingWithDensity();
        } else {
            position = 0;
        }

        if (dataMarker.labelStyle.labelPosition != DataMarkerLabelPosition.Inner) {
            if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer) {
                if (isActualTransposed())
                    x += ((measureSize.mWidth / 2) + position);
                else
                    y -= ((measureSize.mHeight / 2) + position);

            } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Auto) {
                // Auto clamping runs only when neither axis is zoomed below 1. For a label 40 wide
                // at x = 10, 10 - 20 <= 0, so x becomes 20 and the label's left edge touches the
                // clip rect.
                if (!(getXAxis().getZoomFactor() < 1) && !(getYAxis().getZoomFactor() < 1)) {
                    if ((x - (measureSize.mWidth / 2)) <= 0) {
                        x = measureSize.mWidth / 2;
                    } else if (x >= (mArea.mSeriesClipRect.width() - (measureSize.mWidth / 2))) {
                        x = mArea.mSeriesClipRect.width() - (measureSize.mWidth / 2);
                    }

                    // Vertical clamp: for a label 16 high at y = 5, y becomes 8 plus padding so
                    // the label is not cut at the top.
                    if (y <= (measureSize.mHeight / 2)) {
                        y = (measureSize.mHeight / 2) + position;
                    } else if (y >= (mArea.mSeriesClipRect.height() - (measureSize.mHeight / 2))) {
                        y = mArea.mSeriesClipRect.height() - (measureSize.mHeight / 2) - position;
                    }
                }
            }
        } else {
            if (isActualTransposed())
                x -= (measureSize.mWidth / 2) + position;
            else
                y += (measureSize.mHeight / 2) + position;
        }

        setDataMarkerLabel(segmentsCount, label, labelFmt, x, y);
    }

    /**
     * Mirror of drawHighValue for the lower side: Outer moves the label down, or left when
     * transposed, and Inner moves it up or right, by half the label size plus padding.
     */
    private final void drawLowValue(int segmentsCount, DataMarkerLabel label, String labelFmt, float x, float y, Size measureSize) {
        float position;
        if (dataMarker.getConnectorLineStyle().connectorHeight == 0) {
            position = dataMarker.labelStyle.getLabelPaddingWithDensity();
        } else {
            position = 0;
        }

        if (dataMarker.labelStyle.labelPosition != DataMarkerLabelPosition.Inner) {
            if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer) {
                if (isActualTransposed())
                    x -= ((measureSize.mWidth / 2) + position);
                else
                    y += ((measureSize.mHeight / 2) + position);

            } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Auto) {
                // Same zoom guard as in drawHighValue; zoomed-in axes leave the label unclamped.
                if (!(getXAxis().getZoomFactor() < 1) && !(getYAxis().getZoomFactor() < 1)) {
                    if (x <= (measureSize.mWidth / 2)) {
                        x = (measureSize.mWidth / 2);
                    } else if (x >= (mArea.mSeriesClipRect.width() - (measureSize.mWidth / 2))) {
                        x = mArea.mSeriesClipRect.width() - (measureSize.mWidth / 2);
                    }

                    if (y <= (measureSize.mHeight / 2)) {
                        y = (measureSize.mHeight / 2) + position;
                    } else if (y >= (mArea.mSeriesClipRect.height() - (measureSize.mHeight / 2) - position)) {
                        y = mArea.mSeriesClipRect.height() - (measureSize.mHeight / 2) - position;
                    }
                }
            }
        } else {
            if (isActualTransposed())
                x += (measureSize.mWidth / 2) + position;
            else
                y -= (measureSize.mHeight / 2) + position;
        }

        setDataMarkerLabel(segmentsCount, label, labelFmt, x, y);
    }

    /**
     * Draw close values.
     */
    void drawCloseValue(int segmentsIndex, DataMarkerLabel label, String labelText, float xPosition, float yPosition, Size measuredSize) {

    }

    /**
     * Draw open values.
     */
    void drawOpenValue(int segmentsIndex, DataMarkerLabel label, String labelText, float xPosition, float yPosition, Size measuredSize) {

    }


    /*
    Returns the high label.
     */
    private final String getHighLabel(int segmentIndex, DataMarkerLabel label) {
        // Builds the high value's label text: raw value or percentage, optional number format,
        // then the listener's text if a listener is set.
        String labelText = "";
        // Null when no data manager exists; callers then measure a null label.
        if (mChartDataManager == null) {
            return null;
        } else if (dataMarker.labelContent == LabelContent.YValue) {
            labelText = String.valueOf(mChartDataManager.highValues[segmentIndex]);
        } else if (dataMarker.labelContent == LabelContent.Percentage) {
            // Percentage is this point's share of the total of all highs: high 25 against a total
            // of 200 gives 12.5.
            labelText = String.valueOf((mChartDataManager.highValues[segmentIndex] / mChartDataManager.getTotalHigh().doubleValue()) * 100);
        }

        // The text is parsed back to a double and reformatted with the label format as a
        // DecimalFormat pattern; for pattern "#.00" the value 12.5 becomes "12.50".
        if (dataMarker.labelStyle.labelFormat != null) {
            DecimalFormat decimalFmt = new DecimalFormat(dataMarker.labelStyle.labelFormat);
            labelText = decimalFmt.format(Double.parseDouble(labelText));
        }

        // The listener receives the label object and whatever its mLabel holds afterwards replaces
        // the computed text.
        if (onDataMarkerLabelCreatedListener != null) {
            onDataMarkerLabelCreatedListener.onLabelCreated(label);
            labelText = label.mLabel;
        }

        return labelText;
    }

    /*
    Returns the low label.
     */
    private final String getLowLabel(int segmentIndex, DataMarkerLabel label) {
        // Same steps as getHighLabel, using low values and the total of all lows.
        String labelText = "";
        if (mChartDataManager == null) {
            return null;
        } else if (dataMarker.labelContent == LabelContent.YValue) {
            labelText = String.valueOf(mChartDataManager.lowValues[segmentIndex]);
        } else if (dataMarker.labelContent == LabelContent.Percentage) {
            labelText = String.valueOf((mChartDataManager.lowValues[segmentIndex] / mChartDataManager.getTotalLow().doubleValue()) * 100);
        }

        if (dataMarker.labelStyle.labelFormat != null) {
            DecimalFormat decimalFmt = new DecimalFormat(dataMarker.labelStyle.labelFormat);
            labelText = decimalFmt.format(Double.parseDouble(labelText));
        }

        if (onDataMarkerLabelCreatedListener != null) {
            onDataMarkerLabelCreatedListener.onLabelCreated(label);
            labelText = label.mLabel;
        }

        return labelText;
    }

    /*
    Return the open label.
     */
    private final String getOpenLabel(int segmentIndex, DataMarkerLabel label) {
        // Same steps as getHighLabel, using open values and the total of all opens.
        String labelText = "";
        if (mChartDataManager == null) {
            return null;
        } else if (dataMarker.labelContent == LabelContent.YValue) {
            labelText = String.valueOf(mChartDataManager.openValues[segmentIndex]);
        } else if (dataMarker.labelContent == LabelContent.Percentage) {
            labelText = String.valueOf((mChartDataManager.openValues[segmentIndex] / mChartDataManager.getTotalOpen().doubleValue()) * 100);
        }

        if (dataMarker.labelStyle.labelFormat != null) {
            DecimalFormat decimalFmt = new DecimalFormat(dataMarker.labelStyle.labelFormat);
            labelText = decimalFmt.format(Double.parseDouble(labelText));
        }

        if (onDataMarkerLabelCreatedListener != null) {
            onDataMarkerLabelCreatedListener.onLabelCreated(label);
            labelText = label.mLabel;
        }

        return labelText;
    }

    /*
    Returns the close label.
     */
    private final String getCloseLabel(int segmentIndex, DataMarkerLabel dataMarkerLabel) {
        // Same steps as getHighLabel, using close values and the total of all closes.
        String labelText = "";
        if (mChartDataManager == null) {
            return null;
        } else if (dataMarker.labelContent == LabelContent.YValue) {
            labelText = String.valueOf(mChartDataManager.closeValues[segmentIndex]);
        } else if (dataMarker.labelContent == LabelContent.Percentage) {
            labelText = String.valueOf((mChartDataManager.closeValues[segmentIndex] / mChartDataManager.getTotalClose().doubleValue()) * 100);
        }

        if (dataMarker.labelStyle.labelFormat != null) {
            DecimalFormat decimalFmt = new DecimalFormat(dataMarker.labelStyle.labelFormat);
            labelText = decimalFmt.format(Double.parseDouble(labelText));
        }

        if (onDataMarkerLabelCreatedListener != null) {
            onDataMarkerLabelCreatedListener.onLabelCreated(dataMarkerLabel);
            labelText = dataMarkerLabel.mLabel;
        }

        return labelText;
    }

    /*
   Updates the series colors.
    */
    private final void updateColors() {
        // Only HiLoOpenCloseSegment instances refresh their bull and bear fills; other segment
        // types are skipped.
        for (ChartSegment segment : mChartSegments) {
            if (segment instanceof HiLoOpenCloseSegment) {
                ((HiLoOpenCloseSegment) segment).updateBullFillBearFill();
            }
        }

        // Each renderer is asked to redraw only if it exists, so a color change before attachment
        // just updates the segments.
        if (mSeriesRenderer != null) {
            mSeriesRenderer.getView().invalidate();
        }

        if (mDataMarkerRenderer != null) {
            mDataMarkerRenderer.getView().invalidate();
        }
    }

    /**
     * Gets the series color of the segments.
     *
     * @param index The data point index value.
     * @return return the series color integer value.
     */
    @Override
    int getSeriesColor(int index) {
        // Indexes outside the segment list fall back to the base class color.
        if (getChartSegments().size() > index && index >= 0) {
            HiLoOpenCloseSegment segment = (HiLoOpenCloseSegment) getChartSegments().get(index);

            // Integer.MAX_VALUE means no single series color is set. When one is set it wins for
            // every segment, and non-candle series also use it as the stroke.
            if (mColor != Integer.MAX_VALUE) {
                if (!(this instanceof CandleSeries)) {
                    segment.mStrokeColor = mColor;
                }
                return mColor;
            } else {
                int color;
                // A rise from the previous close is bull, anything else bear: previous close 10
                // and close 12 gives bull, 12 and 12 gives bear. The segment's fill and stroke
                // both take the chosen color.
                if (segment.previousClose < segment.close) {
                    segment.setColor(bullFillColor);
                    color = bullFillColor;
                } else {
                    segment.setColor(bearFillColor);
                    color = bearFillColor;

                }
                segment.mStrokeColor = color;
                return color;
            }

        } else {
            return super.getSeriesColor(index);
        }
    }

    @Override
    boolean isRangeSeries() {
        return true;
    }

    /**
     * Gets the bear fill color of the series.
     *
     * @return integer value is returned.
     */
    public int getBearFillColor() {
        return bearFillColor;
    }

    /**
     * Gets the bull fill color of the series.
     *
     * @return integer value is returned.
     */
    public int getBullFillColor() {
        return bullFillColor;
    }

    /**
     * Return the tooltip Info falls on the given coordinates.
     *
     * @return The instance of {@link TooltipInfo} will be returned.
     */
    @Override
    TooltipInfo getTooltipInfo(float touchX, float touchY, ChartTooltipBehavior behavior) {
        // Touches outside the series bounds produce no tooltip.
        if (!mArea.getSeriesBounds().contains(touchX, touchY)) {
            return null;
        }

        // A negative index means no data point was hit.
        int dataPointIndex = getTooltipIndex(touchX, touchY);
        if (dataPointIndex < 0)
            return null;

        // The data source must hold ChartDataPoint items; otherwise this cast throws.
        ChartDataPoint dataPoint = getChartDataPoint(dataPointIndex);

        double xValue = getXValues()[dataPointIndex];

        double yValue;
        double high, low, open, close;
        // A data point whose x value does not map to a pixel on the x axis produces no tooltip.
        if (!Double.isNaN(mArea.valueToPoint(getXAxis(), xValue))) {
            high = mChartDataManager.highValues[dataPointIndex];
            low = mChartDataManager.lowValues[dataPointIndex];
            open = mChartDataManager.openValues[dataPointIndex];
            close = mChartDataManager.closeValues[dataPointIndex];
            // The tooltip is anchored at the largest of the four values: high 15, low 9, open 11
            // and close 14 give 15, the top of the segment.
            yValue = (high > low ? high : low) > (open > close ? open : close) ? (high > low ? high : low) : (open > close ? open : close);
        } else {
            return null;
        }

        float toolTipPositionX, toolTipPositionY;
        toolTipPositionY = mArea.valueToPoint(getYAxis(), yValue);
        toolTipPositionX = mArea.valueToPoint(getXAxis(), getXValues()[dataPointIndex]);
        // Four lines, each a localized name followed by the value formatted by the tooltip
        // behavior.
        String label = mArea.getResources().getString(R.string.sfchart_high_label) + " : " + behavior.getFormattedValue(high)
                + "\n " + mArea.getResources().getString(R.string.sfchart_low_label) + " : " + behavior.getFormattedValue(low)
                + " \n " + mArea.getResources().getString(R.string.sfchart_open_label) + " : " + behavior.getFormattedValue(open)
                + "\n " + mArea.getResources().getString(R.string.sfchart_close_label) + " : " + behavior.getFormattedValue(close);
        // When the chart is transposed the axes swap, so the x and y pixel positions are swapped.
        if (isActualTransposed()) {
            float x = toolTipPositionX;
            float y = toolTipPositionY;
            toolTipPositionX = y;
            toolTipPositionY = x;
        }

        TooltipInfo tooltipInfo = new TooltipInfo();
        tooltipInfo.mSeries = this;
        tooltipInfo.mXPosition = toolTipPositionX;
        tooltipInfo.mYPosition = toolTipPositionY;
        tooltipInfo.mDataPointIndex = dataPointIndex;
        tooltipInfo.mLabel = label;
        tooltipInfo.mChartDataPoint = dataPoint;

        // The tooltip rectangle is computed from the filled info before it is returned.
        calculateTooltipRect(tooltipInfo, behavior);
        return tooltipInfo;
    }

    /**
     * Gets the name of the series.
     *
     * @return name
     */
    public String getName() {
        // Returns the name as last set, which may be null.
        return mName;
    }
}
