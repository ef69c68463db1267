package com.evdevex.charts;

import java.util.Iterator;

/**
 * The Base class for Stacking Series in {@link com.evdevex.charts.ChartView } <br/>
 */
public abstract class StackingSeriesBase extends XyDataSeries {

    /**
     * Saves the stacking group name that the series belongs to.
     */
    String mGroupingLabel;

    /**
     * Saves the bottom values of the series.
     */
    double[] bottomValues;

    /**
     * Saves the top values of the series.
     */
    double[] topValues;

    /**
     * Sets the color of the STROKE.
     */
    public void setStrokeColor(int color) {

        if (strokeColor == color) {
            return;
        }
        strokeColor = color;
        onColorChanged();
    }

    /**
     * Gets the color of the STROKE.
     */
    public int getStrokeColor() {

        return strokeColor;
    }

    /**
	 * Sets the grouping label for the Stacking Series.
	 */
    public void setGroupingLabel(String value) {

        // Strings are compared by reference here, so an equal label from a different String
        // instance still triggers a rebuild.
        if (mGroupingLabel != value) {
            mGroupingLabel = value;
            if (mArea != null) {
                // A grouping change can move every series' slot and stack, so the cached
                // side-by-side positions are cleared and all visible series are rebuilt.
                mArea.sideBySideSeriesPosition = null;
                Iterator<ChartSeries> it = mArea.mVisibleSeries.iterator();
                while (it.hasNext()) {
                    ChartSeries series = it.next();
                    series.mSegmentsCreated = false;
                }
                mArea.scheduleUpdateArea();
            }
        }
    }

    @Override
    protected void onDataChanged() {
        // Both arrays are reallocated as zeros sized to the new count before the base update, and
        // every stacking series in the area is marked for rebuild, not just this one.
        bottomValues = new double[mDataCount];
        topValues = new double[mDataCount];
        if (mArea != null) {
            Iterator<ChartSeries> it = mArea.mVisibleSeries.iterator();
            while (it.hasNext()) {
                ChartSeries series = it.next();
                if (series instanceof StackingSeriesBase) {
                    series.mSegmentsCreated = false;
                }
            }
        }
        super.onDataChanged();
    }

    @Override
    protected float getMarkerYPos(int index, double value) {
        // The marker sits at the top of the stack, not at the raw value.
        return super.getMarkerYPos(index, topValues[index]);
    }

    /**
     * Gets the grouping label for the Stacking series.
     */
    public String getGroupingLabel() {
        return mGroupingLabel;
    }
}
