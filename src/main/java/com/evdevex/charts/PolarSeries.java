/*
 * Plots a series on polar axes, either as one area segment that covers every point or as a chain
 * of line segments between consecutive points. createSegments builds the segments from the data
 * manager's x and y arrays, based on the draw type and the closed flag. Changing either setting
 * clears mSegmentsCreated and calls updateArea, so segments are rebuilt. transformVisiblePoint
 * maps a value pair to a pixel through the y axis radius and the x axis polar angle, and marker
 * placement, hit testing and tooltips all go through it. updateRange picks one of two stored bound
 * sets by draw type and publishes them through getXRange and getYRange.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.PolarChartDrawType;

import java.util.ArrayList;
import java.util.List;

/**
 * PolarSeries render the series in Polar Space
 **/

public class PolarSeries extends ChartSeries implements AxisBase {

    /**
     * Explicit axes; while these are null, getActualXAxis and getActualYAxis fall back to the
     * area's primary and secondary axes.
     */
    private ChartAxis mXAxis;
    private RangeAxisBase mYAxis;
    /**
     * View of the renderer, captured in getRenderer so that setPathEffect can change its layer
     * type later; null until a renderer has been made.
     */
    View view;
    /**
     * White acts as the unset value: drawMarkerAndLabel replaces it with the connector line
     * style's stroke color whenever it finds it still white.
     */
    int connectorLineColor = Color.WHITE;
    /**
     * Double.MAX_VALUE marks a minimum as unset and -Double.MAX_VALUE marks a maximum as unset;
     * updateRange turns any bound still at its marker into 0.
     */
    double xAxisMin = Double.MAX_VALUE, xAxisMax = -Double.MAX_VALUE, yAxisMin = Double.MAX_VALUE, yAxisMax = -Double.MAX_VALUE;
    /**
     * Second bound set, read by updateRange for the Area draw type; the unsuffixed set is read for
     * Line.
     */
    double xAxisMin1 = Double.MAX_VALUE, xAxisMax1 = -Double.MAX_VALUE, yAxisMin1 = Double.MAX_VALUE, yAxisMax1 = -Double.MAX_VALUE;
    /**
     * Rebuilt on every updateRange call and returned as-is by getXRange and getYRange; null before
     * the first call.
     */
    DoubleRange mYRange, mXRange;

    /**
     * Area is the default; createSegment and createSegments branch on this to choose between one
     * area segment and many line segments.
     */
    PolarChartDrawType mDrawType = PolarChartDrawType.Area;
    /**
     * Read only on the Line path of createSegments, where it adds a segment from the last point
     * back to the first.
     */
    boolean mIsClosed = true;

    public PolarSeries() {
        // The paint is inherited from ChartSeries; antialiasing is enabled once, here, for the
        // life of the series.
        mPaint.setAntiAlias(true);
    }

    /**
     * Gets the stroke color of the PolarSeries.
     *
     * @return the stroke color as an int value.
     * @see SfChart
     */
    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * Sets the stroke color of the PolarSeries.
     *
     * @param strokeColor defines the stroke color.
     *                    int value.
     */
    public void setStrokeColor(int strokeColor) {
        // An equal color returns early, so onColorChanged runs only on a real change.
        if (this.strokeColor == strokeColor)
            return;
        this.strokeColor = strokeColor;
        onColorChanged();
    }

    /**
     * Sets {@code DrawType} to control the appearance and behavior of the series.
     *
     * @param drawType Type of the DrawType.The {@link PolarChartDrawType} enumeration
     * {@link PolarChartDrawType#Line Line}
     * and {@link PolarChartDrawType#Area Area} sets the DrawType of the series.
     * @see PolarChartDrawType
     */
    public void setDrawType(PolarChartDrawType drawType) {
        if (mDrawType == drawType)
            return;

        mDrawType = drawType;
        // Segments of the old kind must not be reused, because Area builds a PolarRadarAreaSegment
        // and Line builds PolarRadarLineSegment instances.
        mSegmentsCreated = false;
        updateArea();
    }

    /**
     * When set to true, enclose the series with a line by connecting the starting point to the end point
     **/

    public void setClosed(boolean closed) {
        if (mIsClosed == closed)
            return;
        // Only the Line segments depend on this flag, yet the same rebuild as in setDrawType
        // follows for either type.
        mIsClosed = closed;
        mSegmentsCreated = false;
        updateArea();
    }

    /**
     * A dash path effect to use with series stroke paint.This allows to add free hand, zigzag
     * effects to the boundary lines.
     */
    public PathEffect getPathEffect() {
        return mPaint.getPathEffect();
    }

    public void setPathEffect(PathEffect path) {
        // Before getRenderer has run, view is null and only the paint changes; getRenderer then
        // applies the software layer if an effect is already set by then.
        if (view != null) {
            if (path != null) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        mPaint.setPathEffect(path);
    }

    @Override
    ChartRenderer getRenderer(Context context) {
        ChartRenderer renderer = super.getRenderer(context);
        // An effect set before the renderer existed had no view to act on, so its software layer
        // is applied here.
        if (getPathEffect() != null) {
            renderer.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        view = renderer.getView();
        return renderer;
    }

    double[] getYValues() {
        // Null when no data manager is attached; callers in this class index the result directly,
        // so they need a manager.
        if (mChartDataManager != null)
            return mChartDataManager.yValues;
        return null;
    }

    @Override
    void updateRange() {
        // With no values folded into the bounds, every range built below ends up as 0 to 0.
        if (xAxisMin == Double.MAX_VALUE)
            xAxisMin = 0;
        if (xAxisMax == -Double.MAX_VALUE)
            xAxisMax = 0;
        if (yAxisMin == Double.MAX_VALUE)
            yAxisMin = 0;
        if (yAxisMax == -Double.MAX_VALUE)
            yAxisMax = 0;
        if (xAxisMin1 == Double.MAX_VALUE)
            xAxisMin1 = 0;
        if (xAxisMax1 == -Double.MAX_VALUE)
            xAxisMax1 = 0;
        if (yAxisMin1 == Double.MAX_VALUE)
            yAxisMin1 = 0;
        if (yAxisMax1 == -Double.MAX_VALUE)
            yAxisMax1 = 0;

        // Area reads the suffixed bounds, Line reads the plain ones.
        if (mDrawType == PolarChartDrawType.Area) {
            mXRange = new DoubleRange(xAxisMin1, xAxisMax1);
            mYRange = new DoubleRange(yAxisMin1, yAxisMax1);
        } else {
            mXRange = new DoubleRange(xAxisMin, xAxisMax);
            mYRange = new DoubleRange(yAxisMin, yAxisMax);
        }

        // A lone point with no segments yet gets zero-width ranges at its own values; for example,
        // the single point (3, 7) yields x range 3..3 and y range 7..7.
        if (mChartSegments.size() == 0 && mDataCount == 1
                && mChartDataManager != null) {
            double[] xValues = getXValues();
            double[] yValues = mChartDataManager.yValues;
            if (xValues != null && xValues.length > 0) {
                double x = xValues[0];
                mXRange = new DoubleRange(x, x);
            }
            if (yValues != null && yValues.length > 0) {
                double y = yValues[0];
                mYRange = new DoubleRange(y, y);
            }
        }

        // For Area, a positive y start is lowered to 0 while a negative one is kept: 5..20 becomes
        // 0..20, but -4..20 stays -4..20.
        if (mDrawType == PolarChartDrawType.Area) {
            if (mYRange != null) {
                double start = mYRange.mStart;
                start = start > 0 ? 0 : start;
                mYRange = new DoubleRange(start, mYRange.mEnd);
            }
        }
    }

    @Override
    public ChartAxis getActualXAxis() {
        // The series' own axis wins; with neither the axis nor an area set, the result is null.
        if (mXAxis == null && mArea != null) {
            return mArea.mPrimaryAxis;
        }
        return mXAxis;
    }

    @Override
    public RangeAxisBase getActualYAxis() {
        if (mYAxis == null && mArea != null) {
            return mArea.mSecondaryAxis;
        }

        return mYAxis;
    }

    @Override
    void drawMarkerAndLabel() {
        // Both arrays are indexed up to mDataCount below, so each must hold at least that many
        // values.
        double[] xValue = getXValues();
        double[] yValue = getYValues();
        double xValues = 0;
        double yValues = 0;

        boolean showMarker = dataMarker.showMarker;
        boolean showDataLabel = dataMarker.showLabel;

        // Connector angle in degrees and connector length; a length above zero is also what turns
        // the connector on.
        float connecterLineAngle = dataMarker.getConnectorLineStyle().connectorRotationAngle;
        float gapAngle = dataMarker.getConnectorLineStyle().connectorHeight;

        Paint markerPaint = dataMarker.markerFillPaint;
        Paint markerStrokWidthPaint = dataMarker.markerStrokePaint;

        float radianAngle = (float) Math.toRadians(connecterLineAngle);
        Paint connectorPaint = dataMarker.connectorLineStyle.getPaint();
        if (connectorLineColor == Color.WHITE) {
            connectorLineColor = dataMarker.connectorLineStyle.getStrokeColor();
        }

        // Labels are rebuilt from scratch on every pass.
        dataMarkerLabels.clear();
        for (int pointIndex = 0; pointIndex < mDataCount; pointIndex++) {
            xValues = xValue[pointIndex];
            yValues = yValue[pointIndex];

            DataMarkerLabel dataLabel = new DataMarkerLabel();
            // Points with a NaN y get no marker, label or connector.
            if (!Double.isNaN(yValues)) {
                PointF pointF = transformVisiblePoint(xValues, yValues);
                float x = pointF.x;
                float y = pointF.y;

                // In a transposed chart the screen coordinates swap before any placement.
                if (isActualTransposed()) {
                    x = pointF.y;
                    y = pointF.x;
                }

                if (showMarker) {
                    setDataMarker(pointIndex, dataLabel, markerPaint,
                            markerStrokWidthPaint, x, y);
                }

                if (showDataLabel) {
                    setDataMarkerLabel(pointIndex, dataLabel, String.valueOf(yValues), x, y);
                }

                String markerLabelContent = getMarkerLabelContent(pointIndex, dataLabel);

                dataLabel.setLabel(String.valueOf(yValues));
                // The measured size drives the Inner and Outer shifts in drawPolarSeriesLabel: a
                // custom view is measured as a view, and plain text is measured by its content.
                Size labelSize = null;
                if(dataLabel.mView != null)
                {
                    labelSize = dataMarker.labelStyle.getViewSize(dataLabel.mView);
                } else {
                    labelSize = dataMarker.labelStyle.measureLabel(markerLabelContent);
                }

                //if not zero means we need to draw connector line.
                if (gapAngle > 0) {
                    Path path = new Path();
                    float startX = x;
                    float startY = y;
                    path.moveTo(startX, startY);

                    // The end point lies the connector length away along the angle, with y
                    // subtracted because screen y grows downward; for example, angle 90 and length
                    // 10 from (50, 50) end near (50, 40).
                    x = (float) (startX + (gapAngle * Math.cos(radianAngle)));
                    y = (float) (startY - (gapAngle * Math.sin(radianAngle)));

                    // Clamping happens only for Auto placement; other positions may extend past
                    // the clip rect.
                    if(dataMarker.labelStyle.getLabelPosition() == DataMarkerLabelPosition.Auto) {
                        // Keep the connector end inside the series clip rect.
                        if (x < 0) {
                            x = 0;
                        } else {
                            x = x > mArea.mSeriesClipRect.width() ? (mArea.mSeriesClipRect.width()) : x;
                        }
                        if (y < 0) {
                            y = 0;
                        } else {
                            y = y > mArea.mSeriesClipRect.height() ? (mArea.mSeriesClipRect.height()) : y;
                        }
                    }

                    path.lineTo(x, y);

                    // In both branches, the selection color wins when selection is enabled, the
                    // point is selected and a color is set (Integer.MAX_VALUE means none).
                    // Otherwise the per-point palette color or the fixed connector color is used.
                    if (dataMarker.mUseSeriesPalette && !dataMarker.connectorLineStyle.isStrokeColorChanged) {
                        if (pointIndex == getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor !=  Integer.MAX_VALUE) {
                            connectorPaint.setColor(getSelectedDataPointColor());
                        } else {
                            connectorPaint.setColor(getSeriesColor(pointIndex));
                        }
                    } else {
                        if (pointIndex == getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor !=  Integer.MAX_VALUE) {
                            connectorPaint.setColor(getSelectedDataPointColor());
                        } else {
                            connectorPaint.setColor(connectorLineColor);
                        }
                    }

                    // The paint is copied so each label keeps its own color, because
                    // connectorPaint is shared and recolored for every point.
                    if(dataMarker.connectorLineStyle.canDraw()) {
                        dataLabel.connectorlinePath = path;
                        dataLabel.mConnectorLinePaint = new Paint(connectorPaint);
                    }
                }

                // When a connector was computed, x and y now hold its end, so the label is placed
                // at its tip rather than at the point.
                if (showDataLabel) {
                    drawPolarSeriesLabel(dataLabel, yValues, pointIndex, x, y, labelSize);
                }

                // A label view is attached once; later passes only move it.
                if (!dataMarkerLabels.contains(dataLabel)) {
                    dataMarkerLabels.add(dataLabel);

                    if(dataLabel.mView != null && dataMarker.showLabel) {
                        View view = dataLabel.mView;
                        PointF position = ChartDataMarkerHelper.getDataMarkerPosition(view, dataMarker, dataLabel);
                        // Fewer children than points means views are still being added on a first
                        // pass; after that, the existing child at the label's index is moved
                        // instead.
                        if(((DataMarkerRenderer) mDataMarkerRenderer).getChildCount() < mDataCount) {
                            view.setX(position.x);
                            view.setY(position.y);
                            ((DataMarkerRenderer) mDataMarkerRenderer).addView(view);
                        } else {
                            ((DataMarkerRenderer) mDataMarkerRenderer).getChildAt(dataLabel.getIndex()).setX(position.x);
                            ((DataMarkerRenderer) mDataMarkerRenderer).getChildAt(dataLabel.getIndex()).setY(position.y);
                        }

                        // Bring the label to front.
                        view.bringToFront();
                        view.bringToFront();
                    }
                }
            }
        }
    }

    private void drawPolarSeriesLabel(DataMarkerLabel dataLabel, double yValues, int pointIndex, float x, float y, Size labelSize) {
        // With no connector, the label padding takes the connector's place, so Inner and Outer
        // labels still clear the point.
        float connectorLineHeight = 0;
        if (dataMarker.getConnectorLineStyle().connectorHeight == 0) {
            connectorLineHeight = dataMarker.labelStyle.getLabelPaddingWithDensity();
        }

        float offsetX = dataMarker.labelStyle.getOffsetX();
        float offsetY = dataMarker.labelStyle.getOffsetY();

        DataMarkerLabelPosition position = dataMarker.labelStyle.labelPosition;
        // Auto and Center both put the label at the offset point, while Inner and Outer shift it
        // further by the point's quadrant.
        switch (position) {
            case Auto:
                setDataMarkerLabel(pointIndex, dataLabel, getMarkerLabelContent(pointIndex, dataLabel), x + offsetX, y + offsetY);
                break;
            case Inner:
                drawInnerLabel(pointIndex, dataLabel, x + offsetX, y + offsetY, labelSize.mWidth, labelSize.mHeight, connectorLineHeight);
                break;
            case Outer:
                drawOuterLabel(pointIndex, dataLabel, x + offsetX, y + offsetY, labelSize.mWidth, labelSize.mHeight, connectorLineHeight);
                break;
            case Center:
                setDataMarkerLabel(pointIndex, dataLabel, getMarkerLabelContent(pointIndex, dataLabel), x + offsetX, y + offsetY);
                break;
            default:
                break;
        }
    }

    PointF transformVisiblePoint(double xVal, double yVal) {
        // This is the smaller clip dimension minus twice the y axis's rendered height; for
        // example, a 400x300 clip with an axis height of 20 gives 260.
        float clipRegionWidth = Math.min(mArea.getSeriesClipRect().width(), mArea.getSeriesClipRect().height()) - (2 * getActualYAxis().mRenderedRect.height());
        float y = getActualYAxis().valueToPoint(yVal);
        // The radius is half the smaller x axis available dimension, minus the y pixel, minus half
        // of clipRegionWidth; for example, 400x300 available, a y pixel of 10 and a
        // clipRegionWidth of 260 give 150 - 10 - 130 = 10.
        float w = (Math.min((getActualXAxis().mAvailableSize.getWidth() / 2), (getActualXAxis().mAvailableSize.getHeight() / 2)) - y) - (clipRegionWidth / 2);
        float valueToPolarAngle = (float) getActualXAxis().valueToPolarAngle(xVal);
        // The x value sets the angle, and the x axis converts radius plus angle into a point.
        PointF point = getActualXAxis().polarAngleToPoint(w, valueToPolarAngle);
        return point;
    }

    void drawInnerLabel(int index, DataMarkerLabel markerLabel, float x, float y, float labelSizeWidth, float labelSizeHeight, float connectorLineHeight) {
        // With no connector, the label moves by half its size plus padding, away from the point
        // according to the quadrant of getAngle; for example, angle 45 moves it left and up. With
        // a connector it only moves down by half its height.
        if (dataMarker.getConnectorLineStyle().getConnectorHeight() == 0) {
            if (getAngle(index) > -90 && getAngle(index) < 0) {
                x = x - labelSizeWidth / 2 - connectorLineHeight;
                y = y + labelSizeHeight / 2 + connectorLineHeight;
            } else if (getAngle(index) > 0 && getAngle(index) < 90) {
                x = x - labelSizeWidth / 2 - connectorLineHeight;
                y = y - labelSizeHeight / 2 - connectorLineHeight;
            } else if (getAngle(index) > 90 && getAngle(index) < 180) {
                x = x + labelSizeWidth / 2 + connectorLineHeight;
                y = y - labelSizeHeight / 2 - connectorLineHeight;
            } else if (getAngle(index) > 180 && getAngle(index) < 270) {
                x = x + labelSizeWidth / 2 + connectorLineHeight;
                y = y + labelSizeHeight / 2 + connectorLineHeight;
            } else if (getAngle(index) == -90 || getAngle(index) == 270) {
                y = y + labelSizeHeight / 2 + connectorLineHeight;
            } else if (getAngle(index) == 0) {
                x = x + labelSizeWidth / 2 + connectorLineHeight;
            } else if (getAngle(index) == 90) {
                y = y - labelSizeHeight / 2 - connectorLineHeight;
            } else if (getAngle(index) == 180) {
                x = x + labelSizeWidth / 2 + connectorLineHeight;
            }
        } else {
            y = y + labelSizeHeight / 2 + connectorLineHeight;
        }

        setDataMarkerLabel(index, markerLabel, getMarkerLabelContent(index, markerLabel), x, y);
    }

    void drawOuterLabel(int textIndex, DataMarkerLabel textAnnotation, float x, float y, float width, float height, float connectorLineHeight) {
        // In every quadrant the signs are the reverse of drawInnerLabel, and likewise at -90/270
        // and 90; 0 and 180 still shift right, and with a connector the label moves up instead of
        // down.
        if (dataMarker.getConnectorLineStyle().getConnectorHeight() == 0) {
            if (getAngle(textIndex) > -90 && getAngle(textIndex) < 0) {
                x = x + width / 2 + connectorLineHeight;
                y = y - height / 2 - connectorLineHeight;
            } else if (getAngle(textIndex) > 0 && getAngle(textIndex) < 90) {
                x = x + width / 2 + connectorLineHeight;
                y = y + height / 2 + connectorLineHeight;
            } else if (getAngle(textIndex) > 90 && getAngle(textIndex) < 180) {
                x = x - width / 2 - connectorLineHeight;
                y = y + height / 2 + connectorLineHeight;
            } else if (getAngle(textIndex) > 180 && getAngle(textIndex) < 270) {
                x = x - width / 2 - connectorLineHeight;
                y = y - height / 2 - connectorLineHeight;
            } else if (getAngle(textIndex) == -90 || getAngle(textIndex) == 270) {
                y = y - height / 2 - connectorLineHeight;
            } else if (getAngle(textIndex) == 0) {
                x = x + width / 2 + connectorLineHeight;
            } else if (getAngle(textIndex) == 90) {
                y = y + height / 2 + connectorLineHeight;
            } else if (getAngle(textIndex) == 180) {
                x = x + width / 2 + connectorLineHeight;
            }
        } else {
            y = y - height / 2 - connectorLineHeight;
        }

        setDataMarkerLabel(textIndex, textAnnotation, getMarkerLabelContent(textIndex, textAnnotation), x, y);
    }

    /**
     * Line takes the angle of the point's x value, as its segment does, since an open line has no
     * segment from the last point; Area reads the per-point angle list of its single segment.
     * Subtracting 90 turns an angle of 90 into 0.
     */
    float getAngle(int textIndex) {
        // For Area, the area segment must already exist, since the angle is read from
        // mChartSegments.get(0).
        return (mDrawType == PolarChartDrawType.Line ?
                ((float) getActualXAxis().valueToPolarAngle(getXValues()[textIndex])) :
                ((PolarRadarAreaSegment) mChartSegments.get(0)).angles.get(textIndex).floatValue()) - 90;
    }

    @Override
    public int getDataPointIndex(float x, float y) {
        double[] xValue = getXValues();
        double[] yValue = getYValues();

        // The touch point is made relative to the series bounds, the space transformVisiblePoint
        // works in.
        float left = x - mArea.getSeriesBounds().left;
        float top = y - mArea.getSeriesBounds().top;

        // The first point that isRectContains accepts, using the stroke width as tolerance, is
        // returned; -1 means no point matched.
        for (int i = 0; i < mDataCount; i++) {
            PointF pt = transformVisiblePoint(xValue[i], yValue[i]);
            float x1 = pt.x;
            float y1 = pt.y;
            if (ChartSegment.isRectContains(x1, y1, left, top, getStrokeWidth()))
                return i;
        }

        return -1;
    }

    @Override
    TooltipInfo getTooltipInfo(float x, float y, ChartTooltipBehavior behavior) {
        RectF seriesBounds = mArea.getSeriesBounds();

        // A negative index means no point is under the touch, so no tooltip is shown.
        int index = getTooltipIndex(x, y);
        if (index < 0)
            return null;
        String label = null;

        // The data source is taken to be a list of ChartDataPoint, indexed in the same order as
        // the x values.
        @SuppressWarnings("unchecked")
        List<ChartDataPoint> dataPoints = (List<ChartDataPoint>) getDataSource();
        ChartDataPoint dataPoint = dataPoints.get(index);

        double xValue = getXValues()[index];
        if (dataPoint.yValue == null)
            return null;
        double yValue = dataPoint.yValue.doubleValue();

        // The position is computed in series space and then shifted into view space by the bounds'
        // origin.
        x = transformVisiblePoint(xValue, yValue).x;
        x += seriesBounds.left;
        y = transformVisiblePoint(xValue, yValue).y;
        y += seriesBounds.top;

        if (Double.isNaN(x))
            return null;

        if (dataPoint.yValue == null)
            return null;

        label = behavior.getFormattedValue(yValue);

        if (Double.isNaN(yValue))
            return null;

        // Keep the tooltip position within the series bounds.
        y = seriesBounds.top < y ? y : seriesBounds.top;
        // For example, with bounds top 10 and bottom 300, a y of 320 becomes 300 and a y of 5
        // becomes 10.
        y = seriesBounds.bottom > y ? y : seriesBounds.bottom;
        x = seriesBounds.left < x ? x : seriesBounds.left;
        x = seriesBounds.right > x ? x : seriesBounds.right;

        TooltipInfo tooltipInfo = new TooltipInfo();
        tooltipInfo.mSeries = this;
        tooltipInfo.mXPosition = x;
        tooltipInfo.mYPosition = y;
        tooltipInfo.mDataPointIndex = index;
        tooltipInfo.mLabel = label;
        tooltipInfo.mChartDataPoint = dataPoint;

        // The tooltip rectangle is worked out only after the position has been clamped, so it
        // starts from the in-bounds point.
        calculateTooltipRect(tooltipInfo, behavior);

        return tooltipInfo;
    }

    @Override
    protected void createSegments() {
        double[] xValues = getXValues();
        double[] yValues = getYValues();
        int length = mDataCount;

        // Area packs every point into a single segment; with no points, setData receives null
        // lists.
        if (mDrawType == PolarChartDrawType.Area) {
            ArrayList<Double> xlist = null, ylist = null;

            for (int i = 0; i < length; i++) {
                if (xlist == null) {
                    xlist = new ArrayList<Double>();
                    ylist = new ArrayList<Double>();
                }

                xlist.add(xValues[i]);
                ylist.add(yValues[i]);
            }

            // The cast holds because createSegment returns an area segment while the draw type is
            // Area.
            PolarRadarAreaSegment segment = (PolarRadarAreaSegment) createSegment();
            segment.series = this;
            segment.setData(xlist, ylist);
            mChartSegments.add(segment);
        } else if (mDataCount == 1) {
            createLineSegment(xValues[0], yValues[0], Double.NaN, Double.NaN);
        } else {
            // One segment per consecutive pair, and when closed, a last one back to the start; for
            // example, four closed points give 0-1, 1-2, 2-3 and 3-0.
            if (!isIndexed()) {
                for (int i = 0; i < length - 1; i++) {
                    createLineSegment(xValues[i], yValues[i], xValues[i + 1], yValues[i + 1]);
                    if (i == length - 2 && IsClosed()) {

                        createLineSegment(xValues[i + 1], yValues[i + 1], xValues[0], yValues[0]);
                    }
                }
            } else {
                // Indexed data uses the position as x, and closes the same way.
                for (int i = 0; i < length - 1; i++) {
                    // Indexed data uses each point's position as its x value.
                    createLineSegment(i, yValues[i], i + 1, yValues[i + 1]);
                }
                if (IsClosed()) {
                    createLineSegment(length - 1, yValues[length - 1], 0, yValues[0]);
                }
            }
        }
    }

    private final void createLineSegment(double x1, double y1, double x2, double y2) {
        // The cast depends on createSegment returning a line segment, which it does for any draw
        // type other than Area.
        PolarRadarLineSegment segment = (PolarRadarLineSegment) createSegment();
        segment.series = this;
        segment.setData(new double[]{x1, y1, x2, y2});
        mChartSegments.add(segment);
    }

    @Override
    protected ChartSegment createSegment() {
        if (mDrawType == PolarChartDrawType.Area)
            return new PolarRadarAreaSegment();
        else
            return new PolarRadarLineSegment();
    }

    public boolean IsClosed() {
        return mIsClosed;
    }

    public PolarChartDrawType getDrawType() {
        return mDrawType;
    }

    @Override
    boolean isIndividualSegment() {
        return false;
    }

    @Override
    public DoubleRange getXRange() {
        return mXRange;
    }

    @Override
    public DoubleRange getYRange() {
        return mYRange;
    }
}
