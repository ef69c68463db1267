package com.evdevex.charts;

/**
 * Passed to OnSelectionChangingListener before a selection changes. Setting cancel keeps the
 * current selection.
 */
public class ChartSelectionChangingEvent extends ChartSelectionEvent {

    boolean cancel;

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean value) {
        cancel = value;
    }
}
