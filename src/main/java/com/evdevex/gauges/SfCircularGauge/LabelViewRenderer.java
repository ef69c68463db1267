/*
 * Draws the numeric labels of a circular gauge scale onto a canvas passed in by the caller. The
 * one drawing method reads its settings from the CircularScale: start value, interval, decimal
 * digits, prefix and postfix, label offset, radius factor and rim width. It also reads the gauge
 * type from the SfCircularGauge. It then places labelCount + 1 labels one after another along an
 * arc. For each label it formats the current value, advances the value by the interval, picks a
 * radius and centre offsets for the gauge type, places the text with the sine and cosine of the
 * current angle, and steps the angle. The fields are scratch state that every call overwrites.
 */
package com.evdevex.gauges.SfCircularGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evdevex.gauges.SfCircularGauge.enums.GaugeType;

/**
 * Label view definition
 */
public class LabelViewRenderer extends FrameLayout {
    /**
     * Copy of the scale's numberOfDecimalDigits, taken on each draw. A negative value selects
     * automatic formatting; zero or more fixes the number of decimals.
     */
    int fractionalDigit;
    /**
     * Numeric value of the label being drawn. It is reset to the scale start on each call and
     * grows by the interval after each label is formatted.
     */
    double labelText;
    double radius;

    /**
     * labelText dereferences gauge and cs without checks, so both must be supplied through the
     * three-argument constructor before drawing.
     */
    SfCircularGauge gauge = null;
    CircularScale cs = null;

    /**
     * Per-call working values: the angular step and current angle in radians, the measured label
     * width, and the computed text anchor.
     */
    double anglularSpaceForlabel, widthOfLabels, angle, l_X_Pos, l_Y_Pos;
    Context mContext;

    public LabelViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelViewRenderer(Context context, SfCircularGauge circularGauge, CircularScale circularScale) {
        // Chains to the attribute constructor with no attributes, then keeps the gauge and scale
        // that labelText reads.
        this(context, null);
        gauge = circularGauge;
        this.cs = circularScale;
        mContext = context;
    }

    /**
     * h is the sweep in degrees, spread over labelCount gaps, and labelEnd sets the starting angle
     * in degrees. width and height bound the drawing area. Comparing labelHeight with fixedValue
     * picks one of two placement tables, and both values also feed the offsets.
     */
    public void labelText(Canvas canvas, Paint paint, double labelCount, double width, double height, double fixedValue, double labelHeight, double labelwidth, double labelEnd, double h) {
        // Only the integer part of the end value is measured, without prefix, postfix or decimals.
        // Half of this width is taken off every radius so labels sit inside the arc, and it also
        // shifts the text anchor.
        widthOfLabels = paint.measureText(String.valueOf((int) cs.endValue));
        // hei holds half the width and wid half the height, despite the names. radius starts as
        // the smaller of the two and is replaced per gauge type below.
        double hei = width / 2;
        double wid = height / 2;
        radius = Math.min(hei, wid);
        labelText = cs.startValue;

        // angular step between two labels, in radians
        anglularSpaceForlabel = (h / labelCount) * (Math.PI / 180);
        // x subtracts radius * sin and y adds radius * cos, so angle 0 lies straight below the
        // reference point and growing angles move clockwise on screen. Example: labelEnd = 135
        // puts the first label at 45 degrees, and h = 270 over labelCount = 10 adds 27 degrees per
        // label.
        angle = (labelEnd - 90) * Math.PI / 180;
        String strLabelText;
        fractionalDigit = cs.numberOfDecimalDigits;
        // The bound is inclusive so both ends of the sweep get a label: ten gaps give eleven
        // labels. With labelCount 0 a single label is drawn at the start angle.
        for (int i = 0; i <= labelCount; i++) {
            // Automatic format: values print without decimals only when both the start value and
            // the interval are whole numbers. For example, start 0 with interval 10 gives "0",
            // "10", "20"; otherwise the value prints as a float, such as "2.5".
            if (fractionalDigit < 0) {
                if ((int) cs.startValue == cs.startValue && (int) cs.interval == cs.interval)
                    strLabelText = cs.labelPrefix + String.valueOf((int) labelText) + cs.labelPostfix;
                else {
                    strLabelText = cs.labelPrefix + String.valueOf((float) labelText) + cs.labelPostfix;
                }
            } else {
                // String.format uses the default locale, so the decimal separator follows the
                // device settings. For example, 12.5 with two digits gives "12.50".
                String formatted = String.format("%." + String.valueOf(fractionalDigit) + "f", labelText);
                strLabelText = cs.labelPrefix + formatted + cs.labelPostfix;
            }
            // The value advances after formatting, so label i shows startValue + i * interval. The
            // sum builds up in a double, so rounding can gather over many labels.
            labelText += cs.interval;

            // Each gauge type computes its own radius in the same pattern. It takes a base length,
            // subtracts half the label width, multiplies by (1 - LabelOffset), then by
            // radiusFactor.
            if (labelHeight > fixedValue) {
                if (gauge.gaugeType == GaugeType.North) {
                    radius = Math.min(hei, height) - widthOfLabels / 2;
                    // Example: base 200, label width 30, LabelOffset 0.1 and radiusFactor 1 give
                    // (200 - 15) * 0.9 = 166.5.
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    // fixedValue serves as the horizontal reference. It is moved left by half the
                    // rim width, and the sine term is subtracted from it.
                    l_X_Pos = (float) (fixedValue - (cs.rimWidth / 2) - (radius * Math.sin(angle)));

                } else if (gauge.gaugeType == GaugeType.West) {

                    radius = Math.min(width, labelHeight) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;

                    l_X_Pos = (float) (fixedValue + (cs.rimWidth / 2) - widthOfLabels / 2 + (labelHeight - widthOfLabels / 2) / 2 - radius * Math.sin(angle));

                } else if (gauge.gaugeType == GaugeType.East) {

                    radius = Math.min(width, labelHeight) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    if ((angle / (Math.PI / 180)) >= 270 && (angle / (Math.PI / 180)) <= 180) {
                        l_X_Pos = (float) (fixedValue - widthOfLabels / 2 - (labelHeight - widthOfLabels / 2) / 2 - radius * Math.sin(angle));

                    } else
                        l_X_Pos = (float) (fixedValue - widthOfLabels / 2 - (labelHeight - widthOfLabels / 2) / 2 - radius * Math.sin(angle));


                } else if (gauge.gaugeType == GaugeType.South) {
                    radius = Math.min(hei, labelHeight) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    // South takes the smaller of half the width and labelHeight as its base
                    // length, then centres the text by shifting left half the label width.
                    l_X_Pos = (float) (fixedValue - widthOfLabels / 2 - radius * Math.sin(angle));
                } else if (gauge.gaugeType == GaugeType.NorthEast) {
                    radius = Math.min(width, height) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_X_Pos = (float) (fixedValue - widthOfLabels / 2 - (hei - widthOfLabels / 2) - radius * Math.sin(angle));
                } else if (gauge.gaugeType == GaugeType.NorthWest) {
                    radius = Math.min(width, height) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_X_Pos = (float) (width - widthOfLabels / 2 - radius * Math.sin(angle));
                } else if (gauge.gaugeType == GaugeType.SouthEast) {
                    radius = Math.min(width, height) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_X_Pos = (float) (fixedValue - widthOfLabels / 2 - (hei - widthOfLabels / 2) - radius * Math.sin(angle));
                } else if (gauge.gaugeType == GaugeType.SouthWest) {
                    radius = Math.min(width, height) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_X_Pos = (float) (width - widthOfLabels / 2 - radius * Math.sin(angle));
                } else {
                    // Any type not listed above uses half the width as its base length. Both sides
                    // of the angle test compute the same x.
                    radius = hei - (widthOfLabels / 2);
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    if ((angle / (Math.PI / 180)) >= 0 && (angle / (Math.PI / 180)) <= 180) {
                        l_X_Pos = (float) (fixedValue - widthOfLabels / 2 - radius * Math.sin(angle));

                    } else
                        l_X_Pos = (float) (fixedValue - widthOfLabels / 2 - radius * Math.sin(angle));

                }
                // The y pass repeats each type's radius calculation with the same inputs, so x and
                // y of one label use the same radius.
                if (gauge.gaugeType == GaugeType.North) {
                    radius = Math.min(hei, height) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_Y_Pos = (float) (labelHeight + (hei / 2) + radius * Math.cos(angle));

                } else if (gauge.gaugeType == GaugeType.West) {
                    radius = Math.min(width, labelHeight) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    if ((angle / (Math.PI / 180)) >= 90 && (angle / (Math.PI / 180)) <= 180) {
                        l_Y_Pos = (float) (radius * Math.cos(angle) + labelHeight);
                    } else
                        l_Y_Pos = (float) (widthOfLabels / 2 + labelHeight + radius * Math.cos(angle));

                } else if (gauge.gaugeType == GaugeType.East) {
                    radius = Math.min(width, labelHeight) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_Y_Pos = (float) (labelHeight - cs.rimWidth / 2 + widthOfLabels / 2 + radius * Math.cos(angle));
                } else if (gauge.gaugeType == GaugeType.South) {
                    radius = Math.min(hei, labelHeight) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    // The vertical reference here is labelHeight pulled up by a quarter of the
                    // width and pushed down by half the label width.
                    l_Y_Pos = (float) (widthOfLabels / 2 + labelHeight - hei / 2 + radius * Math.cos(angle));
                } else if (gauge.gaugeType == GaugeType.NorthEast) {
                    radius = Math.min(width, height) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_Y_Pos = (float) (labelHeight + hei + radius * Math.cos(angle));
                } else if (gauge.gaugeType == GaugeType.NorthWest) {
                    radius = Math.min(width, height) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_Y_Pos = (float) (labelHeight + hei + radius * Math.cos(angle));
                } else if (gauge.gaugeType == GaugeType.SouthEast) {
                    radius = Math.min(width, height) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_Y_Pos = (float) (labelHeight - (hei - widthOfLabels / 2) + radius * Math.cos(angle));
                } else if (gauge.gaugeType == GaugeType.SouthWest) {
                    radius = Math.min(width, height) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_Y_Pos = (float) (labelHeight - (hei - widthOfLabels / 2) + radius * Math.cos(angle));
                } else {
                    radius = hei - (widthOfLabels / 2);
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    if ((angle / (Math.PI / 180)) >= 0 && (angle / (Math.PI / 180)) <= 180) {
                        l_Y_Pos = (float) (labelHeight - cs.rimWidth / 2 + widthOfLabels / 2 + radius * Math.cos(angle));

                    } else
                        l_Y_Pos = (float) (labelHeight - cs.rimWidth / 2 + widthOfLabels / 2 + radius * Math.cos(angle));

                }


            } else {
                // Second placement table, used when labelHeight does not exceed fixedValue. Here
                // each branch sets x and y together.
                if (gauge.gaugeType == GaugeType.North) {
                    radius = Math.min(height, hei) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_X_Pos = (float) (fixedValue - widthOfLabels / 2 - radius * Math.sin(angle));
                    l_Y_Pos = (float) (labelHeight + labelHeight - widthOfLabels / 2 + cs.rimWidth / 2 + radius * Math.cos(angle));

                } else if (gauge.gaugeType == GaugeType.West) {
                    radius = Math.min(wid, width) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_X_Pos = (float) (fixedValue + (cs.rimWidth / 2) - widthOfLabels / 2 + (labelHeight - widthOfLabels / 2) / 2 - radius * Math.sin(angle));
                    l_Y_Pos = (float) (radius * Math.cos(angle) + labelHeight);

                } else if (gauge.gaugeType == GaugeType.East) {
                    radius = Math.min(wid, width) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_X_Pos = (float) (fixedValue - widthOfLabels / 2 - (labelHeight - widthOfLabels / 2) / 2 - radius * Math.sin(angle));
                    l_Y_Pos = (float) (radius * Math.cos(angle) + labelHeight);

                } else if (gauge.gaugeType == GaugeType.South) {
                    radius = Math.min(height, hei) - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_X_Pos = (float) (fixedValue - radius * Math.sin(angle));
                    // labelHeight cancels out here, leaving y as half the label width plus the
                    // cosine term.
                    l_Y_Pos = (float) (labelHeight - labelHeight + widthOfLabels / 2 + radius * Math.cos(angle));
                } else if (gauge.gaugeType == GaugeType.NorthEast) {
                    // The four corner types in this table use the full height as their base
                    // length, with no halving.
                    radius = height - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_X_Pos = (float) (fixedValue - labelHeight - radius * Math.sin(angle));
                    l_Y_Pos = (float) (radius * Math.cos(angle) + height);
                } else if (gauge.gaugeType == GaugeType.NorthWest) {
                    radius = height - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_X_Pos = (float) (fixedValue + labelHeight - widthOfLabels / 2 - radius * Math.sin(angle));
                    l_Y_Pos = (float) (radius * Math.cos(angle) + height);
                } else if (gauge.gaugeType == GaugeType.SouthEast) {
                    radius = height - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_X_Pos = (float) (fixedValue - labelHeight - radius * Math.sin(angle));
                    l_Y_Pos = (float) (widthOfLabels / 2 + radius * Math.cos(angle));
                } else if (gauge.gaugeType == GaugeType.SouthWest) {
                    radius = height - widthOfLabels / 2;
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_X_Pos = (float) (fixedValue + labelHeight - widthOfLabels / 2 - radius * Math.sin(angle));
                    l_Y_Pos = (float) (widthOfLabels / 2 + radius * Math.cos(angle));
                } else {
                    // Here the default case takes half the height as its base length, while the
                    // first table takes half the width.
                    radius = wid - (widthOfLabels / 2);
                    radius = radius * (1 - cs.LabelOffset);
                    radius = radius * cs.radiusFactor;
                    l_X_Pos = (float) (fixedValue - widthOfLabels / 2 - radius * Math.sin(angle));
                    l_Y_Pos = (float) (labelHeight - cs.rimWidth / 2 + widthOfLabels / 2 + radius * Math.cos(angle));
                }
            }
            // drawText treats y as the text baseline and x according to the paint's alignment, so
            // the caller's paint decides how the anchor is read.
            canvas.drawText(String.valueOf(strLabelText), (float) l_X_Pos, (float) l_Y_Pos, paint);
            // The angle carries across loop passes and is set afresh only at the start of each
            // call.
            angle += anglularSpaceForlabel;
        }
    }
}
