/*
 * Turns the series' high and low arrays into area segments and maps touch points back to data
 * indices. createSegments walks the points in order and collects each run of points that have both
 * a high and a low value into one RangeAreaSegment. When both values are NaN, the current run is
 * closed and that point becomes its own segment flagged as empty. getDataPointIndex and
 * getTooltipIndex use the series area's bounds and padding to turn touch coordinates into an
 * index, returning -1 on a miss.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RangeAreaSeries extends RangeSeriesBase {
    public void setStrokeColor(int color) {
        // Returns early so an unchanged color does not trigger onColorChanged.
        if (strokeColor == color) {
            return;
        }

        strokeColor = color;
        onColorChanged();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public RangeAreaSeries() {
        this.mPaint.setAntiAlias(true);
        setAlpha(0.6f);
        strokeColor = Color.WHITE;
    }

    @Override
    protected void createSegments() {
        createRangeAreaSegment(getXValues(), getHighValues(), getLowValues());
    }

    private final void createRangeAreaSegment(double[] XValues, double[] highY, double[] lowY) {
        ArrayList<Double> xValues = null;
        ArrayList<Double> highYValues = null;
        ArrayList<Double> lowYValues = null;
        // Example: high [1, NaN, 3, 4] and low [0, NaN, 2, 2] give three segments: [x0], an empty
        // segment for x1, and [x2, x3], which is closed because i is the last index.
        for (int i = 0; i < mDataCount; i++) {
            // A point with only one NaN is neither added nor treated as a break, so the run
            // continues past it.
            if (!Double.isNaN(highY[i]) && !Double.isNaN(lowY[i])) {
                if (xValues == null) {
                    xValues = new ArrayList<>();
                    highYValues = new ArrayList<>();
                    lowYValues = new ArrayList<>();
                }
                xValues.add(XValues[i]);
                highYValues.add(highY[i]);
                lowYValues.add(lowY[i]);
            }
            // The last index always closes a pending run, even when that point was skipped.
            if ((Double.isNaN(highY[i]) && Double.isNaN(lowY[i])) || i == mDataCount - 1) {
                if (xValues != null) {
                    RangeAreaSegment rangeAreaSegment = (RangeAreaSegment) createSegment();
                    rangeAreaSegment.series = this;
                    rangeAreaSegment.setData(xValues, highYValues, lowYValues);
                    mChartSegments.add(rangeAreaSegment);
                    // Only xValues is reset because the check before it recreates all three lists,
                    // so the next run never appends to lists already passed to a segment.
                    xValues = null;
                }
                if (Double.isNaN(highY[i]) && Double.isNaN(lowY[i])) {
                    createEmptyPointSegment(XValues[i], highY[i], lowY[i]);
                    xValues = null;
                }
            }
        }
    }

    private void createEmptyPointSegment(double x, double highY, double lowY) {
        final ArrayList<Double> xData = new ArrayList<>();
        final ArrayList<Double> highData = new ArrayList<>();
        final ArrayList<Double> lowData = new ArrayList<>();
        xData.add(x);
        highData.add(highY);
        lowData.add(lowY);
        RangeAreaSegment rangeAreaSegment = (RangeAreaSegment) createSegment();
        rangeAreaSegment.series = this;
        rangeAreaSegment.isEmpty = true;
        rangeAreaSegment.setData(xData, highData, lowData);
        mChartSegments.add(rangeAreaSegment);
    }

    @Override
    protected ChartSegment createSegment() {
        return new RangeAreaSegment();
    }

    @Override
    public ChartRenderer getRenderer(Context context) {
        super.getRenderer(context);
        mSeriesRenderer.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return mSeriesRenderer;
    }

    @Override
    public int getDataPointIndex(float x, float y) {
        // Moves the touch point by the series bounds' top-left corner before comparing it with the
        // axis positions.
        x -= mArea.getSeriesBounds().left;
        y -= mArea.getSeriesBounds().top;
        for (int i = 0; i < mDataCount; i++) {
            float xValue = getActualXAxis().valueToPoint(getXValues()[i]);
            float highYValue = getActualYAxis().valueToPoint(getHighValues()[i]);
            float lowYValue = getActualYAxis().valueToPoint(getLowValues()[i]);
            // The high end is tested before the low end, and the first index that matches wins.
            if (ChartSegment.isRectContains(xValue, highYValue, x, y, getStrokeWidth()))
                return i;
            if (ChartSegment.isRectContains(xValue, lowYValue, x, y, getStrokeWidth()))
                return i;
        }
        return -1;
    }

    @Override
    int getTooltipIndex(float x, float y) {
        for (ChartSegment segment : getChartSegments()) {
            // Unlike getDataPointIndex, this subtracts the area's padding as well as the bounds.
            if (((RangeAreaSegment) segment).isPathSelected(
                    x - (mArea.getSeriesBounds().left + (float) mArea.getPaddingLeft()),
                    y - ((float) mArea.getPaddingTop() + mArea.getSeriesBounds().top))) {
                List<ChartDataPoint> dataPoints = findNearestChartPoints(x - mArea.getPaddingLeft(), y - mArea.getPaddingTop());
                // Finds the position of the nearest point in the data source, so the index is in
                // data-source order.
                return ((List<? extends Object>) getDataSource()).indexOf(dataPoints.get(0));
            }
        }
        return -1;
    }

    @Override
    boolean isIndividualSegment() {
        return false;
    }
}
