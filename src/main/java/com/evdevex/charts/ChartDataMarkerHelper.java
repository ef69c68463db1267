package com.evdevex.charts;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerPosition;

/**
 * Places data marker labels beside their points. Positions are label centres in series
 * coordinates, where y grows downward. Outer puts a label outside the column or bar end, Inner
 * inside it; the label keeps a gap of the padding from the point.
 */
class ChartDataMarkerHelper {

    /**
     * Outer labels of a column: above the point for a positive value (below at Bottom, where the
     * point is the baseline), reversed for other values. height is the label height.
     */
    static void drawColumnOuterPosition(XyDataSeries series, int index, DataMarkerLabel dataMarkerLabel, String labelContent, float x, float y, float height, double value, float padding, DataMarkerPosition dataMarkerPosition) {
        boolean up = isOutward(value, dataMarkerPosition);
        series.setDataMarkerLabel(index, dataMarkerLabel, labelContent, x, up ? y - height / 2 - padding : y + height / 2 + padding);
    }

    /**
     * Inner labels of a column: the opposite side to drawColumnOuterPosition.
     */
    static void drawColumnInnerPosition(XyDataSeries series, int index, DataMarkerLabel dataMarkerLabel, String labelContent, float x, float y, float height, double value, float padding, DataMarkerPosition dataMarkerPosition) {
        boolean up = !isOutward(value, dataMarkerPosition);
        series.setDataMarkerLabel(index, dataMarkerLabel, labelContent, x, up ? y - height / 2 - padding : y + height / 2 + padding);
    }

    /**
     * Outer labels of a bar: right of the point for a positive value (left at Bottom), reversed
     * for other values. width is the label width.
     */
    static void drawBarOuterPosition(XyDataSeries series, int index, DataMarkerLabel dataMarkerLabel, String labelContent, float x, float y, float width, double value, float padding, DataMarkerPosition dataMarkerPosition) {
        boolean right = isOutward(value, dataMarkerPosition);
        series.setDataMarkerLabel(index, dataMarkerLabel, labelContent, right ? x + width / 2 + padding : x - width / 2 - padding, y);
    }

    /**
     * Inner labels of a bar: the opposite side to drawBarOuterPosition.
     */
    static void drawBarInnerPosition(XyDataSeries series, int index, DataMarkerLabel dataMarkerLabel, String labelContent, float x, float y, float width, double value, float padding, DataMarkerPosition dataMarkerPosition) {
        boolean right = !isOutward(value, dataMarkerPosition);
        series.setDataMarkerLabel(index, dataMarkerLabel, labelContent, right ? x + width / 2 + padding : x - width / 2 - padding, y);
    }

    /**
     * A column or bar grows away from zero, so its outside is in the value's direction, except
     * at Bottom, where the marker sits at the baseline and the outside is behind it.
     */
    private static boolean isOutward(double value, DataMarkerPosition dataMarkerPosition) {
        boolean outward = value > 0;
        return dataMarkerPosition == DataMarkerPosition.Bottom ? !outward : outward;
    }

    /**
     * Outer labels of a line sit above the point, or right of it when the series is transposed.
     */
    static void drawLineOuterPosition(FastLineSeries series, int index, DataMarkerLabel dataMarkerLabel, String labelContent, float x, float y, float width, float height, float padding) {
        if (series.isActualTransposed())
            series.setDataMarkerLabel(index, dataMarkerLabel, labelContent, x + width / 2 + padding, y);
        else
            series.setDataMarkerLabel(index, dataMarkerLabel, labelContent, x, y - height / 2 - padding);
    }

    /**
     * Inner labels of a line sit below the point, or left of it when the series is transposed.
     */
    static void drawLineInnerPosition(FastLineSeries series, int index, DataMarkerLabel dataMarkerLabel, String labelContent, float x, float y, float width, float height, float padding) {
        if (series.isActualTransposed())
            series.setDataMarkerLabel(index, dataMarkerLabel, labelContent, x - width / 2 - padding, y);
        else
            series.setDataMarkerLabel(index, dataMarkerLabel, labelContent, x, y + height / 2 + padding);
    }

    /**
     * Auto labels of a line go where Outer puts them, or to the Inner side when they would leave
     * the clip rect there; across that direction they are kept inside the clip rect.
     */
    static void drawLineAutoPosition(FastLineSeries series, int index, DataMarkerLabel dataMarkerLabel, String labelContent, float x, float y, float width, float height, float padding, RectF clipRect) {
        float posX = x, posY = y;
        if (series.isActualTransposed()) {
            posX = x + width / 2 + padding;
            if (posX + width / 2 > clipRect.width())
                posX = x - width / 2 - padding;
            posY = clamp(y, height / 2, clipRect.height());
        } else {
            posY = y - height / 2 - padding;
            if (posY - height / 2 < 0)
                posY = y + height / 2 + padding;
            posX = clamp(x, width / 2, clipRect.width());
        }
        series.setDataMarkerLabel(index, dataMarkerLabel, labelContent, posX, posY);
    }

    /**
     * Keeps a label centre at least half its size inside 0..length.
     */
    static float clamp(float position, float halfSize, float length) {
        if (position - halfSize < 0)
            return halfSize;
        if (position + halfSize > length)
            return length - halfSize;
        return position;
    }

    /**
     * Outer labels of an area sit above a positive point and below other points (right and left
     * when transposed).
     */
    static void drawAreaOuterPosition(StepAreaSeries series, int index, DataMarkerLabel dataMarkerLabel, String labelContent, float x, float y, float width, float height, double value, float padding) {
        drawAreaLabel(series, index, dataMarkerLabel, labelContent, x, y, width, height, value > 0, padding);
    }

    /**
     * Inner labels of an area go to the opposite side, into the filled area.
     */
    static void drawAreaInnerPosition(StepAreaSeries series, int index, DataMarkerLabel dataMarkerLabel, String labelContent, float x, float y, float width, float height, double value, float padding) {
        drawAreaLabel(series, index, dataMarkerLabel, labelContent, x, y, width, height, !(value > 0), padding);
    }

    private static void drawAreaLabel(StepAreaSeries series, int index, DataMarkerLabel dataMarkerLabel, String labelContent, float x, float y, float width, float height, boolean outward, float padding) {
        if (series.isActualTransposed())
            series.setDataMarkerLabel(index, dataMarkerLabel, labelContent, outward ? x + width / 2 + padding : x - width / 2 - padding, y);
        else
            series.setDataMarkerLabel(index, dataMarkerLabel, labelContent, x, outward ? y - height / 2 - padding : y + height / 2 + padding);
    }

    /**
     * The top-left corner for a label view so that the view, with its label style margins, is
     * centred on the label position.
     */
    static PointF getDataMarkerPosition(View view, ChartDataMarker dataMarker, DataMarkerLabel dataMarkerLabel) {
        Size size = dataMarker.labelStyle.getViewSize(view);
        return new PointF(dataMarkerLabel.mXLblPos - size.mWidth / 2 + dataMarker.labelStyle.marginLeft * SfChart.DENSITY,
                dataMarkerLabel.mYLblPos - size.mHeight / 2 + dataMarker.labelStyle.marginTop * SfChart.DENSITY);
    }
}
