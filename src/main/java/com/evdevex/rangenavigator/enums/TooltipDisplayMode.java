package com.evdevex.rangenavigator.enums;

/**
 * Decides when the thumb tooltips of the range navigator are shown.
 */
public enum TooltipDisplayMode {

    /**
     * The tooltips stay visible on every draw.
     */
    ALWAYS,

    /**
     * The tooltips show while the thumbs are redrawn, for example during a drag, and hide 500 ms
     * after the last draw.
     */
    ON_DEMAND
}
