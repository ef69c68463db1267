/*
 * Lays out markers, connector lines and labels for series that plot a high and a low value for
 * each x value, and builds their tooltips. drawMarkerAndLabel walks each data point and maps x,
 * high and low through the axes, swapping roles when the chart is transposed. It places markers,
 * extends optional connector lines by the configured angle and height, and then passes both end
 * points to drawShowLabel, which positions the high and low labels by the Inner, Outer or Auto
 * setting. Label text comes from getHighLabel and getLowLabel, which read the data manager's
 * arrays, apply the optional decimal format and let the label-created listener replace the text.
 * The x, high and low arrays must each hold at least mDataCount entries.
 */
package com.evdevex.charts;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.LabelContent;

import java.text.DecimalFormat;
import java.util.List;

/**
 * <p>
 * Series which range a certain series based on the high and low values
 * of the data points
 * </p>
 */
public abstract class RangeSeriesBase extends CartesianSeries {

    /**
     * Colour for connector lines. While it still equals Color.WHITE, drawMarkerAndLabel replaces
     * it with the connector style's stroke colour. Because it is a field, the replacement persists
     * across redraws.
     */
    int connectorLineColor = Color.WHITE;

    /**
     * Returns the data manager's high values, or null when no data manager is attached. The array
     * is returned directly, so callers read the manager's own storage.
     */
    double[] getHighValues() {
        if (this.mChartDataManager != null) {
            return this.mChartDataManager.highValues;
        }

        return null;
    }

    /**
     * Returns the data manager's low values, or null when no data manager is attached, in the same
     * way as getHighValues.
     */
    double[] getLowValues() {
        if (this.mChartDataManager != null) {
            return this.mChartDataManager.lowValues;
        }

        return null;
    }

    /**
     * Rebuilds dataMarkerLabels from scratch on every call, creating one high and one low
     * DataMarkerLabel per data point. It then positions markers, connector paths, label text and
     * any custom label views for both ends of the range.
     */
    @Override
    void drawMarkerAndLabel() {

        double[] xValues = getXValues();
        double[] highValues = getHighValues();
        double[] lowValues = getLowValues();

        boolean showMarker = dataMarker.showMarker;
        boolean showLabel = dataMarker.showLabel;
        float angle = dataMarker.getConnectorLineStyle().connectorRotationAngle;
        float height = dataMarker.getConnectorLineStyle().connectorHeight;
        Paint markerFill = dataMarker.markerFillPaint;
        Paint markerStroke = dataMarker.markerStrokePaint;

        // The style stores the connector angle in degrees, but Math.cos and Math.sin in the
        // end-point helpers expect radians. For example, 90 becomes about 1.5708, giving cos about
        // 0 and sin 1.
        angle = (float) Math.toRadians(angle);
        Paint connectorLinePaint = dataMarker.connectorLineStyle.getPaint();

        if (connectorLineColor == Color.WHITE) {
            connectorLineColor = dataMarker.connectorLineStyle.getStrokeColor();
        }

        // count indexes existing children of the renderer when custom label views are reused
        // instead of added. It is shared by the high and low branches, so it advances once per
        // reused view.
        dataMarkerLabels.clear();
        int count = 0;
        for (int index = 0; index < mDataCount; index++) {
            double x = xValues[index];
            double high = highValues[index];
            double low = lowValues[index];
            DataMarkerLabel highLabel = new DataMarkerLabel();
            DataMarkerLabel lowLabel = new DataMarkerLabel();
            // A point with a NaN high or low is skipped entirely: no marker, connector or label is
            // produced, and its two new label objects are discarded.
            if (Double.isNaN(high) || Double.isNaN(low)) {
                continue;
            }

            float highX, highY, lowX, lowY;

            // When transposed, the high and low values map along the horizontal axis and the
            // shared x value along the vertical one. Otherwise x gives both horizontal positions
            // and high and low give the two vertical ones.
            if (isActualTransposed()) {
                lowX = getMarkerLowPos(index, low);
                highX = getMarkerHighPos(index, high);
                highY = getMarkerXPos(index, x);
                lowY = getMarkerXPos(index, x);
            } else {
                highX = getMarkerXPos(index, x);
                lowX = getMarkerXPos(index, x);
                highY = getMarkerHighPos(index, high);
                lowY = getMarkerLowPos(index, low);
            }

            //Draw marker
            if (showMarker) {
                // Both ends of the range use the same fill and stroke paints.
                setDataMarker(index, highLabel, markerFill, markerStroke, highX, highY);
                setDataMarker(index, lowLabel, markerFill, markerStroke, lowX, lowY);
            }

            // Draw label
            if (showLabel) {
                // The raw value is set here first. drawShowLabel later calls setDataMarkerLabel
                // again on the same label with the final text and the adjusted position.
                setDataMarkerLabel(index, highLabel, String.valueOf(high), highX, highY);
                setDataMarkerLabel(index, lowLabel, String.valueOf(low), lowX, lowY);
            }

            // Called after the optional setDataMarkerLabel above, so a label-created listener
            // receives label objects that are already populated when labels are shown.
            String highString = getHighLabel(index, highLabel);
            String lowString = getLowLabel(index, lowLabel);

            // A label with a custom view is sized from that view. Otherwise the text is measured,
            // so the placement logic below always has a width and height to work with.
            Size highLabelSize = (highLabel.mView != null) ? dataMarker.labelStyle.getViewSize(highLabel.mView) : dataMarker.labelStyle.measureLabel(highString);
            Size lowLabelSize = (lowLabel.mView != null) ? dataMarker.labelStyle.getViewSize(lowLabel.mView) : dataMarker.labelStyle.measureLabel(lowString);

            // A connector is built only for a positive height. With height 0, the label anchors
            // stay at the marker positions, and the label methods add density padding instead.
            if (height > 0) {
                Path highConnector = new Path();
                Path lowConnector = new Path();

                highConnector.moveTo(highX, highY);
                lowConnector.moveTo(lowX, lowY);

                highX = getConnectorLineEndPointX(index, highX, high, angle, height);
                lowX = getConnectorLineEndPointX(index, lowX, low, angle, height);

                // The end point that holds the larger value takes the High direction. If low
                // exceeds high, the helpers swap so the connectors still point away from each
                // other.
                if(high > low) {
                    highY = getConnectorLineEndPointHighY(index, highY, high, angle, height);
                    lowY = getConnectorLineEndPointLowY(index, lowY, low, angle, height);
                } else {
                    highY = getConnectorLineEndPointLowY(index, highY, high, angle, height);
                    lowY = getConnectorLineEndPointHighY(index, lowY, low, angle, height);
                }

                // Under Auto positioning at zoom factor 1 on both axes, each connector end is
                // clamped into the series clip rect. For example, with a width of 300, highX 320
                // becomes 300 and -5 becomes 0. When either axis is zoomed, the ends may leave the
                // rect.
                if ((dataMarker.labelStyle.getLabelPosition() == DataMarkerLabelPosition.Auto) &&
                        (getXAxis().getZoomFactor() == 1) && (getYAxis().getZoomFactor() == 1)) {
                    if (highX < 0) {
                        highX = 0;
                    } else if (highX > mArea.mSeriesClipRect.width()) {
                        highX = mArea.mSeriesClipRect.width();
                    }

                    if (highY < 0) {
                        highY = 0;
                    } else if (highY > mArea.mSeriesClipRect.height()) {
                        highY = mArea.mSeriesClipRect.height();
                    }

                    if (lowY < 0) {
                        lowY = 0;
                    } else if (lowY > mArea.mSeriesClipRect.height()) {
                        lowY = mArea.mSeriesClipRect.height();
                    }

                    if (lowX < 0) {
                        lowX = 0;
                    } else if (lowX > mArea.mSeriesClipRect.width()) {
                        lowX = mArea.mSeriesClipRect.width();
                    }
                }

                //draw connector line
                highConnector.lineTo(highX, highY);
                lowConnector.lineTo(lowX, lowY);

                // Unless the series palette is in use and the connector stroke colour is
                // unchanged, the connector takes connectorLineColor; in that palette case it takes
                // the per-point series colour. In both cases, the selected point, with selection
                // enabled and a selected colour other than Integer.MAX_VALUE, uses the selection
                // colour.
                if (!(dataMarker.mUseSeriesPalette && !(dataMarker.connectorLineStyle.isStrokeColorChanged)))
                    if ((index == getSelectedDataPointIndex() && mDataPointSelectionEnabled)
                            && mSelectedDataPointColor != Integer.MAX_VALUE) {
                        connectorLinePaint.setColor(getSelectedDataPointColor());
                    } else {
                        connectorLinePaint.setColor(connectorLineColor);
                    } else {
                    if ((index == getSelectedDataPointIndex() && mDataPointSelectionEnabled)
                            && mSelectedDataPointColor != Integer.MAX_VALUE) {
                        connectorLinePaint.setColor(getSelectedDataPointColor());
                    } else {
                        connectorLinePaint.setColor(getSeriesColor(index));
                    }
                }

                // connectorLinePaint is one shared object recoloured on every iteration, so each
                // label gets its own Paint copy. Without the copy, all connectors would end up
                // with the last point's colour.
                if (dataMarker.connectorLineStyle.canDraw()) {
                    highLabel.connectorlinePath = highConnector;
                    lowLabel.connectorlinePath = lowConnector;
                    highLabel.mConnectorLinePaint = new Paint(connectorLinePaint);
                    lowLabel.mConnectorLinePaint = new Paint(connectorLinePaint);
                }
            }


            // Label placement uses the connector end points, or the marker points when there is no
            // connector.
            if (showLabel) {
                drawShowLabel(highLabel, lowLabel, index, lowX, highX, highY, lowY, high, low, highString, lowString, highLabelSize, lowLabelSize);
            }

            // Custom views are placed inside the renderer. While the renderer has fewer than
            // mDataCount * 2 children (two views per point), the view is added. After that, the
            // child at count is moved to the new position instead.
            if (!dataMarkerLabels.contains(highLabel)) {
                dataMarkerLabels.add(highLabel);
                View view = highLabel.mView;
                if (view != null && dataMarker.showLabel) {
                    PointF position = ChartDataMarkerHelper.getDataMarkerPosition(view, dataMarker, highLabel);
                    if (((DataMarkerRenderer)mDataMarkerRenderer).getChildCount() < (mDataCount * 2)) {
                        view.setX(position.x);
                        view.setY(position.y);
                        ((DataMarkerRenderer)mDataMarkerRenderer).addView(view);
                    } else {
                        ((DataMarkerRenderer)mDataMarkerRenderer).getChildAt(count).setX(position.x);
                        ((DataMarkerRenderer)mDataMarkerRenderer).getChildAt(count).setY(position.y);
                        count++;
                    }
                    view.bringToFront();
                }
            }

            // Same view handling as for the high label. count keeps advancing from the high label,
            // so reused children are taken in high, low, high, low order.
            if (!dataMarkerLabels.contains(lowLabel)) {
                dataMarkerLabels.add(lowLabel);
                View view = lowLabel.mView;
                if (view != null && dataMarker.showLabel) {
                    PointF position = ChartDataMarkerHelper.getDataMarkerPosition(view, dataMarker, lowLabel);
                    if (((DataMarkerRenderer)mDataMarkerRenderer).getChildCount() < (mDataCount * 2)) {
                        view.setX(position.x);
                        view.setY(position.y);
                        ((DataMarkerRenderer)mDataMarkerRenderer).addView(view);
                    } else {
                        ((DataMarkerRenderer)mDataMarkerRenderer).getChildAt(count).setX(position.x);
                        ((DataMarkerRenderer)mDataMarkerRenderer).getChildAt(count).setY(position.y);
                        count++;
                    }
                    view.bringToFront();
                }
            }
        }

    }

    /**
     * Adds the style offsets to both end points and then places the two labels. When high is not
     * greater than low, the texts and positions are swapped, so the High placement rules always
     * act on the larger value's end.
     */
    private void drawShowLabel(DataMarkerLabel highLabel, DataMarkerLabel lowLabel, int index, float lowEndX,
                               float highEndX, float highEndY, float lowEndY, double high, double low,
                               String highString, String lowString, Size highLabelSize, Size lowLabelSize) {
        final float offsetX = dataMarker.labelStyle.getOffsetX();
        final float offsetY = dataMarker.labelStyle.getOffsetY();

        final float lowLabelX = lowEndX + offsetX, highLabelX = highEndX + offsetX;
        final float highLabelY = highEndY + offsetY, lowLabelY = lowEndY + offsetY;

        if (high > low) {
            drawRangeSeriesHighLabel(highLabel, highString, index, highLabelX, highLabelY, highLabelSize);
            drawRangeSeriesLowLabel(lowLabel, lowString, index, lowLabelX, lowLabelY, lowLabelSize);
        } else {
            drawRangeSeriesHighLabel(highLabel, lowString, index, lowLabelX, lowLabelY, highLabelSize);
            drawRangeSeriesLowLabel(lowLabel, highString, index, highLabelX, highLabelY, lowLabelSize);

        }
    }

    /**
     * Places the label for the larger value. Inner moves it half a label plus padding toward the
     * low end, and Outer moves it the same distance away. For example, non-transposed Outer with
     * labelY 100, height 20 and padding 4 gives 100 - 10 - 4 = 86. Padding applies only when there
     * is no connector.
     */
    private void drawRangeSeriesHighLabel(DataMarkerLabel dataMarkerLabel, String text, int index, float labelX,
                                          float labelY, Size size) {
        float paddingY;
        if (dataMarker.getConnectorLineStyle().connectorHeight == 0) {
            paddingY = dataMarker.labelStyle.getLabelPaddingWithDensity();
        } else {
            paddingY = 0;
        }

        if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner) {
            if (!isActualTransposed()) {
                labelY += size.mHeight / 2 + paddingY;
            } else {
                labelX += size.mWidth / 2 + paddingY;
            }
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer) {
            if (isActualTransposed()) {
                labelX = labelX - size.mWidth / 2 - paddingY;
            } else {
                labelY = labelY - size.mHeight / 2 - paddingY;
            }
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Auto) {
            if (isActualTransposed()) {
                if (getXAxis().getZoomFactor() < 1 || getYAxis().getZoomFactor() < 1) {
                    labelX = labelX + size.mWidth / 2 + paddingY;
                } else {
                    if (labelX <= 0) {
                        labelX = size.mWidth / 2 + paddingY;
                    } else if (labelX + size.mWidth + paddingY >= mArea.mSeriesClipRect.width()) {
                        if(dataMarker.getConnectorLineStyle().connectorHeight > 0) {
                            labelX = mArea.mSeriesClipRect.width() - size.mWidth / 2;
                        } else {
                            labelX = labelX - size.mWidth / 2 - paddingY;
                        }
                    } else {
                        labelX = labelX + size.mWidth / 2 + paddingY;

                    }

                    if (labelY <= 0) {
                        labelY = size.mHeight / 2 + paddingY;
                    } else if (labelY >= mArea.mSeriesClipRect.height()) {
                        labelY = mArea.mSeriesClipRect.height();
                        labelY = labelY - size.mHeight / 2 - paddingY;
                    }
                }
            } else {
                if (getXAxis().getZoomFactor() < 1 || getYAxis().getZoomFactor() < 1) {
                    labelY = labelY - size.mHeight / 2 - paddingY;
                } else {
                    // Clamps the horizontal centre to half the label width from each edge. For
                    // example, with a width of 300 and a label width of 40, labelX 290 becomes 280
                    // and labelX 10 becomes 20.
                    if (labelX - (size.mWidth / 2) <= 0) {
                        labelX = size.mWidth / 2;
                    } else if (labelX >= mArea.mSeriesClipRect.width() - (size.mWidth / 2)) {
                        labelX = mArea.mSeriesClipRect.width() - (size.mWidth / 2);
                    }

                    // If the label would cross the top, it is pushed down to just inside it. Near
                    // the bottom, it is held half a label plus padding above the bottom edge.
                    // Otherwise it sits above the anchor.
                    if (labelY - size.mHeight - paddingY <= 0) {
                        if(dataMarker.getConnectorLineStyle().getConnectorHeight() > 0) {
                            labelY = size.mHeight / 2;
                        } else {
                            labelY += size.mHeight / 2;
                        }
                        labelY = labelY + paddingY;
                    } else if (labelY + size.mHeight / 2 + paddingY >= mArea.mSeriesClipRect.height()) {
                        labelY = mArea.mSeriesClipRect.height();
                        labelY = labelY - size.mHeight / 2 - paddingY;
                    } else {
                        labelY = labelY - size.mHeight / 2 - paddingY;
                    }
                }
            }
        }
        setDataMarkerLabel(index, dataMarkerLabel, text, labelX, labelY);
    }

    /**
     * Mirror of drawRangeSeriesHighLabel for the smaller value's end. Inner moves the label toward
     * the high end, and Outer moves it away, by half the label size plus padding, which is applied
     * only without a connector.
     */
    private void drawRangeSeriesLowLabel(DataMarkerLabel dataMarkerLabel, String text, int index, float labelX,
                                         float labelY, Size size) {
        float paddingY;
        if (dataMarker.getConnectorLineStyle().connectorHeight == 0) {
            paddingY = dataMarker.labelStyle.getLabelPaddingWithDensity();
        } else {
            paddingY = 0;
        }

        if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner) {
            if (!isActualTransposed()) {
                labelY = labelY - size.mHeight / 2 - paddingY;
            } else {
                labelX = labelX - size.mWidth / 2 - paddingY;
            }
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer) {
            if (isActualTransposed()) {
                labelX = labelX + size.mWidth / 2 + paddingY;
            } else {
                labelY += size.mHeight / 2 + paddingY;
            }
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Auto) {
            if (isActualTransposed()) {
                if (getXAxis().getZoomFactor() < 1 || getYAxis().getZoomFactor() < 1) {
                    labelX = labelX - size.mWidth / 2 - paddingY;
                } else {
                    // Transposed Auto: the low label normally sits on the lower-x side. It is
                    // pushed right when it would cross the left edge and held inside the right
                    // edge when it would cross that.
                    if (labelX - size.mWidth - paddingY <= 0) {
                        if(dataMarker.getConnectorLineStyle().connectorHeight > 0) {
                            labelX = size.mWidth / 2;
                        } else {
                            labelX += size.mWidth / 2;
                        }

                        labelX += paddingY;
                    } else if (labelX + size.mWidth / 2 + paddingY >= mArea.mSeriesClipRect.width()) {
                        labelX = mArea.mSeriesClipRect.width();
                        labelX = labelX - size.mWidth / 2 - paddingY;
                    } else {
                        labelX = labelX - size.mWidth / 2 - paddingY;
                    }

                    if (labelY - size.mHeight <= 0) {
                        labelY = size.mHeight / 2 + paddingY;
                    } else if (labelY + size.mHeight / 2 + paddingY >= mArea.mSeriesClipRect.height()) {
                        labelY = mArea.mSeriesClipRect.height();
                        labelY = labelY - size.mHeight / 2 - paddingY;
                    }
                }
            } else {
                if (getXAxis().getZoomFactor() < 1 || getYAxis().getZoomFactor() < 1) {
                    labelY = labelY + size.mHeight / 2 + paddingY;
                } else {
                    // Non-transposed Auto keeps the label centre between half a label width and
                    // width minus half a width, as the high label does.
                    if (labelX <= size.mWidth / 2) {
                        labelX = size.mWidth / 2;
                    } else if (labelX >= mArea.mSeriesClipRect.width() - (size.mWidth / 2)) {
                        labelX = mArea.mSeriesClipRect.width() - (size.mWidth / 2);
                    }
                    // Vertically, the low label normally sits below its anchor by half its height
                    // plus padding. Near the top edge it is pinned just inside. Near the bottom it
                    // is moved above the anchor, first snapping to the bottom edge when a
                    // connector exists.
                    if (labelY - (size.mHeight / 2) - paddingY <= 0) {
                        labelY = size.mHeight / 2;
                        labelY += paddingY;
                    } else if (labelY + size.mHeight + paddingY >= mArea.mSeriesClipRect.height()) {
                        if(dataMarker.getConnectorLineStyle().getConnectorHeight() > 0) {
                            labelY = mArea.mSeriesClipRect.height();
                        }

                        labelY = labelY - size.mHeight / 2 - paddingY;
                    } else {
                        labelY += size.mHeight / 2;
                        labelY += paddingY;
                    }
                }
            }
        }
        setDataMarkerLabel(index, dataMarkerLabel, text, labelX, labelY);
    }

    /**
     * Builds the high label text: the value for YValue, or its share of the high total times 100
     * for Percentage. For example, 25 of a total of 200 gives 12.5. A non-null labelFormat
     * reparses and formats the text, and a registered listener's mLabel replaces it. Returns null
     * without a data manager.
     */
    private final String getHighLabel(int index, DataMarkerLabel dataMarkerLabel) {
        if (this.mChartDataManager == null) {
            return null;
        }
        String label = "";
        if (dataMarker.labelContent == LabelContent.YValue) {
            label = String.valueOf(this.mChartDataManager.highValues[index]);
        } else if (dataMarker.labelContent == LabelContent.Percentage) {
            label = String.valueOf((this.mChartDataManager.highValues[index] / this.mChartDataManager.getTotalHigh().doubleValue()) * 100);
        }

        if (dataMarker.labelStyle.labelFormat != null) {
            DecimalFormat formatter = new DecimalFormat(dataMarker.labelStyle.labelFormat);
            label = formatter.format(Double.parseDouble(label));
        }

        if (onDataMarkerLabelCreatedListener != null) {
            onDataMarkerLabelCreatedListener.onLabelCreated(dataMarkerLabel);
            label = dataMarkerLabel.mLabel;
        }

        return label;
    }

    /**
     * Same as getHighLabel but uses the low values and the low total.
     */
    private final String getLowLabel(int index, DataMarkerLabel dataMarkerLabel) {
        if (this.mChartDataManager == null) {
            return null;
        }
        String label = "";
        if (dataMarker.labelContent == LabelContent.YValue) {
            label = String.valueOf(this.mChartDataManager.lowValues[index]);
        } else if (dataMarker.labelContent == LabelContent.Percentage) {
            label = String.valueOf((this.mChartDataManager.lowValues[index] / this.mChartDataManager.getTotalLow().doubleValue()) * 100);
        }

        if (dataMarker.labelStyle.labelFormat != null) {
            DecimalFormat formatter = new DecimalFormat(dataMarker.labelStyle.labelFormat);
            label = formatter.format(Double.parseDouble(label));
        }

        if (onDataMarkerLabelCreatedListener != null) {
            onDataMarkerLabelCreatedListener.onLabelCreated(dataMarkerLabel);
            label = dataMarkerLabel.mLabel;
        }

        return label;
    }

    /**
     * Default mapping of an x value to a pixel on the actual x axis. The index argument is unused
     * here, so overriding series can offset positions per point.
     */
    protected float getMarkerXPos(int index, double currentXValue) {
        return getActualXAxis().valueToPoint(currentXValue);
    }

    /**
     * Default mapping of a high value to a pixel on the actual y axis. Overrides can adjust per
     * index.
     */
    protected float getMarkerHighPos(int index, double value) {
        return getActualYAxis().valueToPoint(value);
    }

    /**
     * Default mapping of a low value to a pixel on the actual y axis. Overrides can adjust per
     * index.
     */
    protected float getMarkerLowPos(int index, double value) {
        return getActualYAxis().valueToPoint(value);
    }

    /**
     * Shifts the given coordinate by cos(angle) * height. For example, an angle of 0 radians and a
     * height of 10 moves it by 10, and an angle of 90 degrees converted to radians leaves it
     * nearly unchanged.
     */
    private float getConnectorLineEndPointX(int index, float yPos, double startPoint, float angle, float height) {
        return (float) (yPos + Math.cos(angle) * height);
    }

    /**
     * Subtracts sin(angle) * height for non-Inner positions and adds it for Inner. For example,
     * with a height of 10 at 90 degrees, yPos 100 becomes 90, or 110 for Inner.
     */
    private float getConnectorLineEndPointHighY(int index, float yPos, double startPoint, float angle, float height) {
        return (float) (dataMarker.getLabelStyle().getLabelPosition() == DataMarkerLabelPosition.Inner ?
                yPos + Math.sin(angle) * height : yPos - Math.sin(angle) * height);
    }

    /**
     * Opposite sign to the High variant, so the low connector runs away from the high one unless
     * the position is Inner, where both turn inward.
     */
    private float getConnectorLineEndPointLowY(int index, float yPos, double startPoint, float angle, float height) {
        return (float) (dataMarker.getLabelStyle().getLabelPosition() == DataMarkerLabelPosition.Inner ?
                yPos - Math.sin(angle) * height : yPos + Math.sin(angle) * height);
    }

    /**
     * Returns null for touches outside the series bounds, for no matching point, or for an x value
     * that maps to NaN. Otherwise the tooltip sits at the point's x and its high value, with text
     * showing both high and low.
     */
    @Override
    TooltipInfo getTooltipInfo(float x, float y, ChartTooltipBehavior behavior) {
        if (!mArea.getSeriesBounds().contains(x, y)) {
            return null;
        }
        int index = getTooltipIndex(x, y);
        if (index < 0) {
            return null;
        }
        // Assumes the data source is a List of ChartDataPoint; the cast is not checked.
        List<ChartDataPoint> dataPoints = (List<ChartDataPoint>) getDataSource();
        ChartDataPoint dataPoint = dataPoints.get(index);
        double xValue = getXValues()[index];

        float midX = mArea.valueToPoint(getXAxis(), xValue);
        if (!Float.isNaN(midX)) {
            double high = this.mChartDataManager.highValues[index];
            double low = this.mChartDataManager.lowValues[index];

            float midY = mArea.valueToPoint(this.getYAxis(), high);
            // Side-by-side series sit in a slot offset from the x value, so the tooltip moves to
            // the slot's middle. For example, x 2 with start -0.4 and end 0.4 gives 2 + (-0.4) +
            // 0.4 = 2.0, and with start 0 and end 0.3 it gives 2.15.
            if (isSideBySide()) {
                double xVal = xValue + this.sbsInfo.mStart + (this.sbsInfo.mEnd - this.sbsInfo.mStart) / 2;
                midX = mArea.valueToPoint(getXAxis(), xVal);
            }
            Resources resource = mArea.getResources();
            String labelText = resource.getString(R.string.sfchart_high_label) + " : " +
                    behavior.getFormattedValue(high) + "\n  " + resource.getString(R.string.sfchart_low_label) + " : " +
                    behavior.getFormattedValue(low);

            // The positions were computed in x and y axis order, so a transposed chart swaps them
            // into screen order.
            if (isActualTransposed()) {
                float tmp = midX;
                midX = midY;
                midY = tmp;
            }

            TooltipInfo tooltipInfo = new TooltipInfo();
            tooltipInfo.mSeries = this;
            tooltipInfo.mXPosition = midX;
            tooltipInfo.mYPosition = midY;
            tooltipInfo.mDataPointIndex = index;
            tooltipInfo.mChartDataPoint = dataPoint;
            tooltipInfo.mLabel = labelText;
            // Computes the tooltip rectangle from the position and label just set, so all fields
            // must be assigned before this call.
            calculateTooltipRect(tooltipInfo, behavior);
            return tooltipInfo;
        }

        return null;
    }

    /**
     * Marks the series as one with separate high and low values per point.
     */
    @Override
    boolean isRangeSeries() {
        return true;
    }
}
