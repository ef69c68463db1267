package com.evdevex.rangenavigator.enums;

/**
 * Places a row of scale labels relative to the content area of the range navigator.
 */
public enum ScalePosition {

    /**
     * The label row takes its own space, so the content area shrinks by the row height.
     */
    OUTSIDE,

    /**
     * The label row is drawn over the edge of the content area, which keeps the full height.
     */
    INSIDE
}
