/*
 * Holds the settings of one gauge scale: the value range and step, the arc angles, the rim, the
 * labels, the ticks, and the lists of ranges and pointers. Each setter stores its value and then
 * calls refresh(). refresh() redraws through the owning gauge only once mGauge is set, and
 * SfCircularGauge.refreshGauge sets it when the scale is part of the gauge's list. Setters called
 * before that only store. Setters that take a width multiply it by DENSITY, while the label text
 * size is stored as given.
 */
package com.evdevex.gauges.SfCircularGauge;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * One scale of a circular gauge: its value span, angles, rim, labels, ticks, ranges and pointers.
 * Widths are stored scaled by density, the label text size unscaled (it is scaled when drawn).
 * The scale draws only when endValue is greater than startValue.
 */
public class CircularScale {
    /**
     * Stays null until the gauge's refreshGauge links this scale. While it is null, refresh() does
     * nothing.
     */
    SfCircularGauge mGauge;
    double startValue = 0;
    double endValue = 100;
    double interval = 10;
    /**
     * Used only by GaugeType.Default; the other gauge types have fixed angles.
     */
    double startAngle = 135;
    double sweepAngle = 270;
    double radiusFactor = 1;
    /**
     * Setting the rim width through setRimWidth multiplies the argument by DENSITY. For example,
     * 10 on a density-2 display stores 20.
     */
    double rimWidth = SfCircularGauge.DENSITY * 20;
    int rimColor = Color.parseColor("#FFC4C4C4");
    boolean showRim = true;
    /**
     * The setters store the caller's list itself. Adding to it later does not redraw until
     * something calls refreshGauge, which also links new ranges and pointers.
     */
    ArrayList<CircularRange> circularRanges = new ArrayList<CircularRange>();
    ArrayList<CircularPointer> circularPointers = new ArrayList<CircularPointer>();
    int labelColor = Color.BLACK;
    double labelTextSize = 12;
    Typeface labelTextStyle = Typeface.DEFAULT;
    boolean showLabels = true;
    double LabelOffset = 0.25;
    String labelPrefix = "";
    String labelPostfix = "";
    /**
     * A negative count formats the labels automatically.
     */
    int numberOfDecimalDigits = -1;
    TickSetting majorTickSettings = new TickSetting();
    TickSetting minorTickSettings = new TickSetting();
    int minorTicksPerInterval = 4;
    boolean showTicks = true;

    public CircularScale() {
        // Only the minor ticks are made smaller here, to 4 by 1 density-scaled units. On a
        // density-2 display that is 8 by 2 pixels. The major ticks keep the TickSetting defaults.
        minorTickSettings.size = 4 * SfCircularGauge.DENSITY;
        minorTickSettings.width = 1 * SfCircularGauge.DENSITY;
    }

    public double getStartValue() {
        return startValue;
    }

    public double getEndValue() {
        return endValue;
    }

    public void setStartValue(double startValue) {
        this.startValue = startValue;
        refresh();
    }

    public void setEndValue(double endValue) {
        this.endValue = endValue;
        refresh();
    }

    /**
     * The value step between two major ticks and labels; must be greater than 0.
     */
    public void setInterval(double interval) {
        this.interval = interval;
        refresh();
    }

    public void setStartAngle(double startAngle) {
        this.startAngle = startAngle;
        refresh();
    }

    public void setSweepAngle(double sweepAngle) {
        this.sweepAngle = sweepAngle;
        refresh();
    }

    /**
     * The scale radius as a fraction of the largest radius that fits; must be greater than 0.
     */
    public void setRadiusFactor(double radiusFactor) {
        this.radiusFactor = radiusFactor;
        refresh();
    }

    public void setRimWidth(double rimWidth) {
        // This width is stored already scaled, unlike labelTextSize. For example, 20 at density
        // 1.5 stores 30.
        this.rimWidth = rimWidth * SfCircularGauge.DENSITY;
        refresh();
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        refresh();
    }

    public void setShowRim(boolean showRim) {
        this.showRim = showRim;
        refresh();
    }

    public void setCircularRanges(ArrayList<CircularRange> circularRanges) {
        this.circularRanges = circularRanges;
        refresh();
    }

    public void setCircularPointers(ArrayList<CircularPointer> circularPointers) {
        this.circularPointers = circularPointers;
        refresh();
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        refresh();
    }

    public void setLabelTextSize(double labelTextSize) {
        this.labelTextSize = labelTextSize;
        refresh();
    }

    public void setLabelTextStyle(Typeface labelTextStyle) {
        this.labelTextStyle = labelTextStyle;
        refresh();
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
        refresh();
    }

    public void setLabelOffset(double labelOffset) {
        this.LabelOffset = labelOffset;
        refresh();
    }

    public void setLabelPrefix(String labelPrefix) {
        this.labelPrefix = labelPrefix;
        refresh();
    }

    public void setLabelPostfix(String labelPostfix) {
        this.labelPostfix = labelPostfix;
        refresh();
    }

    public void setNumberOfDecimalDigits(int numberOfDecimalDigits) {
        this.numberOfDecimalDigits = numberOfDecimalDigits;
        refresh();
    }

    public void setMajorTickSettings(TickSetting majorTickSettings) {
        // A replacement TickSetting is linked to the gauge only by the refreshGauge call that
        // refresh() makes. Until the scale belongs to a gauge, it stays unlinked.
        this.majorTickSettings = majorTickSettings;
        refresh();
    }

    public void setMinorTickSettings(TickSetting minorTickSettings) {
        this.minorTickSettings = minorTickSettings;
        refresh();
    }

    public void setMinorTicksPerInterval(int minorTicksPerInterval) {
        this.minorTicksPerInterval = minorTicksPerInterval;
        refresh();
    }

    public void setShowTicks(boolean showTicks) {
        this.showTicks = showTicks;
        refresh();
    }

    private void refresh() {
        // Every setter redraws through here, so a change shows only for a scale already attached
        // to a gauge.
        if (mGauge != null)
            mGauge.refreshGauge();
    }
}
