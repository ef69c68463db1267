/*
 * Auto, then units from Milliseconds up to Years, in order.
 */
package com.evdevex.charts.enums;

public enum DateTimeDeltaType {
    Auto,
    Milliseconds,
    Seconds,
    Minutes,
    Hours,
    Days,
    Months,
    Years
}
