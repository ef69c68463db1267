/*
 * Holds marker shape, size, paints and label options for the data points of one series, and asks
 * an attached view to redraw when they change. The drawing itself is done by the series through
 * drawMarkerAndLabel. One change listener is shared by the label style and the connector line
 * style, so edits to either also invalidate the view. Until view is assigned, invalidate does
 * nothing. Choosing percentage content adds a quoted percent sign to the label format unless the
 * style's isLabelFormatUpdated flag is set.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerType;
import com.evdevex.charts.enums.LabelContent;

/**
 * Represents the data marker class provides the options to customize
 * data point.
 */
public class ChartDataMarker {

    /**
     * Both paints are anti-aliased; fill defaults to blue and stroke keeps the Paint defaults.
     */
    Paint markerFillPaint;
    Paint markerStrokePaint;
    ChartSeries chartSeries;
    ChartDataMarkerLabelStyle labelStyle;
    ConnectorLineStyle connectorLineStyle;
    LabelContent labelContent = LabelContent.YValue;
    boolean showLabel;
    boolean showMarker;
    /**
     * The view redrawn by invalidate; it is not assigned in this class.
     */
    View view;
    ChartStyle.OnValueChangedListener valueChangedListener;
    DataMarkerType markerType = DataMarkerType.Ellipse;
    float markerWidth = 7f, markerHeight = 7f;
    boolean mUseSeriesPalette = true;

    public ChartDataMarker(ChartSeries series) {

        // Every label or connector style change redraws, whatever the option or flag.
        valueChangedListener = new ChartStyle.OnValueChangedListener() {
            @Override
            public void onValueChanged(String option, boolean updateMeasureList) {
                invalidate();
            }
        };
        markerStrokePaint = new Paint();
        markerStrokePaint.setAntiAlias(true);
        markerStrokePaint.setStyle(Paint.Style.STROKE);
        markerFillPaint = new Paint();
        markerFillPaint.setStyle(Paint.Style.FILL);
        markerFillPaint.setAntiAlias(true);
        markerFillPaint.setColor(Color.BLUE);
        labelStyle = new ChartDataMarkerLabelStyle();
        // Label defaults are margins of 3.5 on every side, stroke width 0, text size 11 and format
        // "#.##".
        labelStyle.setMarginTop(3.5f);
        labelStyle.setMarginBottom(3.5f);
        labelStyle.setMarginLeft(3.5f);
        labelStyle.setMarginRight(3.5f);
        labelStyle.setStrokeWidth(0);
        labelStyle.setTextSize(11f);
        labelStyle.valueChangedListener = valueChangedListener;
        labelStyle.labelFormat = "#.##";
        connectorLineStyle = new ConnectorLineStyle();
        connectorLineStyle.setStrokeWidth(1f);
        connectorLineStyle.valueChangedListener = valueChangedListener;
        connectorLineStyle.getPaint().setAntiAlias(true);
        chartSeries = series;
    }

    public float getMarkerStrokeWidth() {
        return markerStrokePaint.getStrokeWidth();
    }

    /**
     * Unlike the other setters here, this one asks for no redraw, so the new width shows at the
     * next invalidate.
     */
    public void setMarkerStrokeWidth(float strokeWidth) {
        markerStrokePaint.setStrokeWidth(strokeWidth);
    }

    public int getMarkerColor() {
        return markerFillPaint.getColor();
    }

    /**
     * There is no equality check, so every call invalidates.
     */
    public void setMarkerColor(int color) {
        markerFillPaint.setColor(color);
        invalidate();
    }

    public int getMarkerStrokeColor() {
        return markerStrokePaint.getColor();
    }

    public void setMarkerStrokeColor(int color) {
        markerStrokePaint.setColor(color);
        invalidate();
    }

    public boolean getUseSeriesPalette() {
        return mUseSeriesPalette;
    }

    public void setUseSeriesPalette(boolean useSeriesPalette) {
        if (this.mUseSeriesPalette == useSeriesPalette) return;
        this.mUseSeriesPalette = useSeriesPalette;
        invalidate();
    }

    public ConnectorLineStyle getConnectorLineStyle() {
        return connectorLineStyle;
    }

    public LabelContent getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(LabelContent labelContent) {
        if (this.labelContent == labelContent) return;
        // Unless isLabelFormatUpdated is set, switching to Percentage appends the quoted percent
        // once, turning "#.##" into "#.##'%'", and switching to anything else removes it again. A
        // format with that flag set is left untouched.
        if (labelContent == LabelContent.Percentage && !labelStyle.isLabelFormatUpdated) {
            if (!labelStyle.labelFormat.contains("'%'"))
                labelStyle.labelFormat += "'%'";
        } else if (!labelStyle.isLabelFormatUpdated && labelStyle.labelFormat.contains("'%'"))
            labelStyle.labelFormat = labelStyle.labelFormat.replace("'%'", "");
        this.labelContent = labelContent;
        invalidate();
    }

    public ChartDataMarkerLabelStyle getLabelStyle() {
        return labelStyle;
    }

    public float getMarkerHeight() {
        return markerHeight;
    }

    public void setMarkerHeight(float height) {
        if (this.markerHeight == height) return;
        this.markerHeight = height;
        invalidate();
    }

    public DataMarkerType getMarkerType() {
        return markerType;
    }

    public void setMarkerType(DataMarkerType markerType) {
        if (this.markerType == markerType) return;
        this.markerType = markerType;
        invalidate();
    }

    public float getMarkerWidth() {
        return markerWidth;
    }

    public void setMarkerWidth(float width) {
        if (this.markerWidth == width) return;
        this.markerWidth = width;
        invalidate();
    }

    public ChartSeries getSeries() {
        return chartSeries;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        if (this.showLabel == showLabel) return;
        this.showLabel = showLabel;
        invalidate();
    }

    public boolean isShowMarker() {
        return showMarker;
    }

    public void setShowMarker(boolean showMarker) {
        if (this.showMarker == showMarker) return;
        this.showMarker = showMarker;
        invalidate();
    }

    /**
     * The canvas is not used; the series draws markers and labels itself.
     */
    void onDraw(Canvas canvas) {
        chartSeries.drawMarkerAndLabel();
    }

    /**
     * Does nothing while no view is attached.
     */
    void invalidate() {
        if (view != null) view.invalidate();
    }
}
