/*
 * Auto, then units from Years down to Milliseconds, in order.
 */
package com.evdevex.charts.enums;

public enum DateTimeIntervalType {
    Auto,
    Years,
    Months,
    Days,
    Hours,
    Minutes,
    Seconds,
    Milliseconds
}
