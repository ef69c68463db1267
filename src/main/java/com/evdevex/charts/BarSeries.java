package com.evdevex.charts;

import android.graphics.RectF;

import com.evdevex.charts.enums.ChartElementPosition;
import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.DataMarkerPosition;

/**
 * Bar series: columns laid out horizontally, side by side with the other side-by-side series.
 * Like StackingBarSeries, the actual orientation is the reverse of the transposed flag. Its static
 * helpers place labels, connector lines and tooltips for any series drawn as bars.
 */
public class BarSeries extends XyDataSeries {

    @Override
    boolean isActualTransposed() {
        return !mTransposed;
    }

    @Override
    boolean isSideBySide() {
        return true;
    }

    @Override
    double getActualSpacing() {
        return 0;
    }

    @Override
    double getActualWidth() {
        return 0.8;
    }

    /**
     * Each point becomes a segment across its slot around x, from its y value to 0.
     */
    @Override
    protected void createSegments() {
        double[] xValues = getXValues();
        double[] yValues = getYValues();
        boolean indexed = isIndexed() || xValues == null;
        for (int i = 0; i < mDataCount; i++) {
            double x = indexed ? i : xValues[i];
            ColumnSegment segment = (ColumnSegment) createSegment();
            segment.columnSeries = this;
            segment.setData(new double[]{x + sbsInfo.mStart, yValues[i], x + sbsInfo.mEnd, 0, x});
            mChartSegments.add(segment);
        }
    }

    @Override
    protected ChartSegment createSegment() {
        return new ColumnSegment();
    }

    /**
     * The bar form of ColumnSeries.drawColumnAutoLabel, in screen coordinates where the value
     * runs along x: "above" a column becomes "right of" a bar for a positive value. Y is kept inside
     * the clip height: with a height of 20, a y of 4 becomes 10.
     */
    static void drawBarAutoLabel(ColumnSeries series, DataMarkerPosition dataMarkerPosition, int index, DataMarkerLabel dataMarkerLabel, String labelContent, float xPos, float yPos, float width, float height, double actualYValue, float labelPadding) {
        float x = xPos;
        float y = yPos;
        float left = width / 2;
        float top = height / 2;
        float clipWidth = series.mArea.mSeriesClipRect.width();
        float clipHeight = series.mArea.mSeriesClipRect.height();
        if (y - top <= 0)
            y = top;
        else if (y + top >= clipHeight)
            y = clipHeight - top;

        if (dataMarkerPosition == DataMarkerPosition.Top || dataMarkerPosition == DataMarkerPosition.Center) {
            if (actualYValue > 0) {
                // Right of the end when it fits; otherwise at the right edge with a connector line,
                // or back inside the bar without one.
                if (x + width + labelPadding >= clipWidth) {
                    if (series.dataMarker.getConnectorLineStyle().getConnectorHeight() > 0)
                        x = clipWidth - left - labelPadding;
                    else
                        x = x - left - labelPadding;
                } else if (x - left - labelPadding <= 0)
                    x = left;
                else
                    x = x + left + labelPadding;
            } else {
                // A zero or negative value puts the label left of the end.
                if (x + left >= clipWidth)
                    x = clipWidth - left;
                else if (x - width - labelPadding <= 0) {
                    if (series.dataMarker.getConnectorLineStyle().getConnectorHeight() > 0)
                        x = left;
                    else
                        x = x + left;
                    x = x + labelPadding;
                } else
                    x = x - left - labelPadding;
            }
        } else {
            // At Bottom the label sits beside the baseline, half a width plus padding from either
            // edge; a positive value puts it left of the baseline, any other value right of it.
            if (x + left + labelPadding >= clipWidth)
                x = clipWidth - left - labelPadding;
            else if (x - left - labelPadding <= 0)
                x = left + labelPadding;
            else if (actualYValue > 0)
                x = x - left - labelPadding;
            else
                x = x + left + labelPadding;
        }
        series.setDataMarkerLabel(index, dataMarkerLabel, labelContent, x, y);
    }

    /**
     * The bar form of ColumnSeries.getColumnConnectorLineEndPointY: adding moves right. For a
     * positive value, Bottom with Inner labels and any other position with non-Inner labels go
     * right, and the other two cases go left; other values reverse this.
     */
    static float getBarConnectorLineEndPointX(ChartDataMarker dataMarker, DataMarkerPosition dataMarkerPosition, int index, float markerPosX, double actualYValue, float connectorLineAngle, float connectorHeight) {
        float offset = (float) (Math.cos(connectorLineAngle) * connectorHeight);
        boolean inner = dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner;
        boolean right = dataMarkerPosition == DataMarkerPosition.Bottom ? inner : !inner;
        if (!(actualYValue > 0))
            right = !right;
        return right ? markerPosX + offset : markerPosX - offset;
    }

    /**
     * Points the tooltip of a bar at the bar's end: the side of segmentRect nearest the touched
     * value (tooltipInfo.mXPosition), at the bar's vertical centre. It opens away from the bar
     * (Right for an end on the right) unless the end, plus half the marker, reaches the series
     * bounds; then it opens back over the bar. Rectangles are in chart coordinates.
     */
    static void arrangeBarSeriesTooltip(ChartTooltipBehavior tooltipBehavior, TooltipInfo tooltipInfo, RectF segmentRect, RectF bounds, float markerWidth, float markerHeight) {
        boolean endIsRight = Math.abs(tooltipInfo.mXPosition - segmentRect.right) <= Math.abs(tooltipInfo.mXPosition - segmentRect.left);
        tooltipInfo.mYPosition = segmentRect.centerY();
        if (endIsRight) {
            if (segmentRect.right + markerWidth / 2 >= bounds.right) {
                tooltipBehavior.mActualPosition = ChartElementPosition.Left;
                tooltipInfo.mXPosition = segmentRect.right - markerWidth / 2;
            } else {
                tooltipBehavior.mActualPosition = ChartElementPosition.Right;
                tooltipInfo.mXPosition = segmentRect.right + markerWidth / 2;
            }
        } else {
            if (segmentRect.left - markerWidth / 2 <= bounds.left) {
                tooltipBehavior.mActualPosition = ChartElementPosition.Right;
                tooltipInfo.mXPosition = segmentRect.left + markerWidth / 2;
            } else {
                tooltipBehavior.mActualPosition = ChartElementPosition.Left;
                tooltipInfo.mXPosition = segmentRect.left - markerWidth / 2;
            }
        }
        // The label rectangle follows the moved anchor and the chosen side.
        tooltipInfo.mSeries.calculateTooltipRect(tooltipInfo, tooltipBehavior);
    }
}
