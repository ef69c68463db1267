package com.evdevex.charts;

/**
 * Selects the data point under a tap. The chart is asked first through its selection-changing
 * listener, which can cancel the change; an accepted change is applied to the series and reported
 * through the selection-changed listener. Tapping the selected point clears the selection.
 */
public class ChartSelectionBehavior extends ChartBehavior {

    /**
     * True for the behavior the chart adds by itself for series with selection enabled. A
     * selection behavior supplied by the user replaces it.
     */
    boolean isDefaultBehavior;

    public ChartSelectionBehavior() {
    }

    @Override
    protected void onTouchUp(float x, float y) {
        super.onTouchUp(x, y);
        // Touches are in chart coordinates; the series bounds are measured inside the padding.
        float pointX = x - sfChart.getPaddingLeft();
        float pointY = y - sfChart.getPaddingTop();
        // The series drawn last lies on top, so it is hit first.
        for (int i = sfChart.mVisibleSeries.size() - 1; i >= 0; i--) {
            ChartSeries series = sfChart.mVisibleSeries.get(i);
            if (!series.mDataPointSelectionEnabled) {
                continue;
            }
            int index = series.getDataPointIndex(pointX, pointY);
            if (index < 0) {
                continue;
            }
            selectDataPoint(series, index == series.getSelectedDataPointIndex() ? -1 : index);
            return;
        }
    }

    /**
     * Raises the changing event and, unless a listener cancels it, selects the index (or clears
     * the selection for -1) and raises the changed event.
     */
    void selectDataPoint(ChartSeries series, int index) {
        int previousIndex = series.getSelectedDataPointIndex();
        ChartSegment segment = index >= 0 && index < series.mChartSegments.size() ? series.mChartSegments.get(index) : null;

        ChartSelectionChangingEvent changingEvent = new ChartSelectionChangingEvent();
        changingEvent.setSelectedSeries(series);
        changingEvent.setSelectedDataPointIndex(index);
        changingEvent.setPreviousSelectedIndex(previousIndex);
        changingEvent.setSelectedSegment(segment);
        sfChart.raiseOnSelectionChangingListener(changingEvent);
        if (changingEvent.isCancel()) {
            return;
        }

        series.setSelectedDataPointIndex(index);

        ChartSelectionEvent changedEvent = new ChartSelectionEvent();
        changedEvent.setSelectedSeries(series);
        changedEvent.setSelectedDataPointIndex(index);
        changedEvent.setPreviousSelectedIndex(previousIndex);
        changedEvent.setSelectedSegment(segment);
        sfChart.raiseOnSelectionChangedListener(changedEvent);
    }
}
