package com.evdevex.rangenavigator.enums;

/**
 * Aligns a scale label inside the date interval it names.
 */
public enum LabelAlignment {

    /**
     * The label starts at the beginning of its interval, after the left margin.
     */
    LEFT,

    /**
     * The label is centered in its interval.
     */
    CENTER,

    /**
     * The label ends at the end of its interval, before the right margin.
     */
    RIGHT
}
