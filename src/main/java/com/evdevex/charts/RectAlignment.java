package com.evdevex.charts;

/**
 * Where a trackball label sits relative to its point.
 */
public enum RectAlignment {
    Top
}
