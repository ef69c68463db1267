package com.evdevex.charts;

/**
 * Style and text of an axis title.
 */
public class AxisTitleStyle extends ChartLabelStyle {

    ChartAxis axis;
    String mText;

    public String getText() {
        return mText;
    }

    /**
     * A new text changes the axis size, so it asks for a new layout.
     */
    public void setText(String text) {
        if (mText == text) return;
        mText = text;
        onValueChanged("AxisTitleStyle.text", true);
    }
}
