/*
 * Holds the settings of one linear scale: value bounds and interval, bar look, label format, tick
 * visibility and tick settings, and the lists of ranges and pointers drawn on it. The gauge field
 * ties it to its SfLinearGauge; each setter stores a value and, once a gauge is attached, calls
 * refreshGauge so the change is redrawn. Ranges and pointers receive the same gauge reference
 * through setRanges, setPointers or updateRanges, so their own setters refresh the gauge too.
 */
package com.evdevex.gauges.SfLinearGauge;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;

public class LinearScale {
    SfLinearGauge gauge;

    /**
     * getRanges returns this same list, so ranges added through it are not linked to the gauge
     * here until updateRanges or setRanges runs.
     */
    ArrayList<LinearRange> ranges = new ArrayList<LinearRange>();

    ArrayList<LinearPointer> pointers = new ArrayList<LinearPointer>();

    double minimum = 0;

    double maximum = 100;

    double interval = 20;

    int scaleBarColor = Color.parseColor("#EDEDED");

    double scaleBarSize = 0;

    double scaleBarLength = 100;

    double labelFontSize = 17;

    Typeface labelFontStyle = Typeface.create("Helvetica", Typeface.NORMAL);
    int labelColor = Color.parseColor("#545454");

    String labelPrefix = "";

    String labelPostfix = "";

    double labelOffset = 0;

    double minorTicksPerInterval = 2;

    boolean showLabels = true;

    boolean showTicks = true;

    boolean showScale = true;

    /**
     * Both tick settings start with a null gauge, and updateRanges does not link them, so only the
     * two tick setters below give them a gauge.
     */
    LinearTickSettings majorTickSettings = new LinearTickSettings();

    LinearTickSettings minorTickSettings = new LinearTickSettings();

    /**
     * Replaces the whole list and links each range to this scale's gauge; a null list throws
     * NullPointerException at ranges.size().
     */
    public void setRanges(ArrayList<LinearRange> ranges) {
        this.ranges = ranges;
        for (int i = 0; i < ranges.size(); i++) {
            ranges.get(i).gauge = gauge;
        }
        // With a gauge attached, setting ranges also resets both tick settings to one shared color
        // and to lengths 25 and 15, overriding earlier tick changes; each of those setters may
        // refresh the gauge itself before the final refreshGauge.
        if (gauge != null) {
            majorTickSettings.setColor(Color.parseColor("#AFAFAF"));
            minorTickSettings.setColor(Color.parseColor("#AFAFAF"));
            majorTickSettings.setLength(25);
            minorTickSettings.setLength(15);
            gauge.refreshGauge();
        }
    }

    /**
     * Re-links every range and pointer to the current gauge; call it after the gauge field changes
     * or after items are added straight to the lists, or their setters will not refresh the gauge.
     * Ranges get gauge, pointers get baseGauge.
     */
    protected void updateRanges() {
        for (int i = 0; i < ranges.size(); i++) {
            ranges.get(i).gauge = gauge;
        }
        for (int i = 0; i < pointers.size(); i++) {
            pointers.get(i).baseGauge = gauge;
        }
    }

    /**
     * Same linking as setRanges but through baseGauge; each pointer's scale field is not set here
     * and tick settings are left unchanged.
     */
    public void setPointers(ArrayList<LinearPointer> pointers) {
        this.pointers = pointers;
        for (int i = 0; i < pointers.size(); i++) {
            pointers.get(i).baseGauge = gauge;
        }
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }


    public void setMinimum(double min) {
        minimum = min;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }
    public void setMaximum(double max) {
        maximum = max;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setInterval(double number) {
        interval = number;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setScaleBarColor(int color) {
        scaleBarColor = color;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setScaleBarSize(double size) {
        scaleBarSize = size;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setScaleBarLength(double value) {
        scaleBarLength = value;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setLabelFontSize(double size) {
        labelFontSize = size;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setLabelFontStyle(Typeface style) {
        labelFontStyle = style;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setLabelColor(int color) {
        labelColor = color;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setLabelPrefix(String prefix) {
        labelPrefix = prefix;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setLabelPostfix(String postfix) {
        labelPostfix = postfix;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setLabelOffset(double offset) {
        labelOffset = offset;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setMinorTicksPerInterval(double minorTicksPerInterval) {
        this.minorTicksPerInterval = minorTicksPerInterval;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setShowLabels(boolean show) {
        showLabels = show;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setShowTicks(boolean visible) {
        showTicks = visible;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    public void setShowScale(boolean visible) {
        showScale = visible;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }


    /**
     * Links the passed settings to this scale's gauge before storing them, so later calls on them
     * refresh the gauge; passing null throws NullPointerException.
     */
    public void setMajorTickSettings(LinearTickSettings majorTickSettings) {
        majorTickSettings.gauge = gauge;
        this.majorTickSettings = majorTickSettings;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }

    /**
     * Same as setMajorTickSettings, for the minor ticks.
     */
    public void setMinorTickSettings(LinearTickSettings minorTickSettings) {
        minorTickSettings.gauge = gauge;
        this.minorTickSettings = minorTickSettings;
        if (gauge != null) {
            gauge.refreshGauge();
        }
    }



    public double getInterval() {
        return interval;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public double getLabelFontSize() {
        return labelFontSize;
    }

    public Typeface getLabelFontStyle() {
        return labelFontStyle;
    }

    public double getLabelOffset() {
        return labelOffset;
    }

    public String getLabelPostfix() {
        return labelPostfix;
    }

    public String getLabelPrefix() {
        return labelPrefix;
    }

    public LinearTickSettings getMajorTickSettings() {
        return majorTickSettings;
    }

    public double getMaximum() {
        return maximum;
    }

    public double getMinimum() {
        return minimum;
    }

    public LinearTickSettings getMinorTickSettings() {
        return minorTickSettings;
    }

    public double getMinorTicksPerInterval() {
        return minorTicksPerInterval;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<LinearPointer> getPointers() {
        return pointers;
    }

    public ArrayList<LinearRange> getRanges() {
        return ranges;
    }


    public int getScaleBarColor() {
        return scaleBarColor;
    }

    public double getScaleBarLength() {
        return scaleBarLength;
    }

    public double getScaleBarSize() {
        return scaleBarSize;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public boolean isShowScale() {
        return showScale;
    }

    public boolean isShowTicks() {
        return showTicks;
    }
}
