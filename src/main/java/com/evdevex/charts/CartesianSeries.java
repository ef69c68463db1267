package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.evdevex.charts.enums.Orientation;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the series plotted against an x and a y axis.
 */
public abstract class CartesianSeries extends ChartSeries implements AxisBase {

    private ChartAxis mXAxis;
    private RangeAxisBase mYAxis;
    /**
     * Set by SfChart while it assigns side-by-side positions.
     */
    boolean isSbsValueCalculated;
    int sideBySideIndex;
    /**
     * The slot of this series around each x value, in x axis units (e.g. -0.4..0.4). Empty until
     * SfChart.updateSBS assigns it.
     */
    DoubleRange sbsInfo = DoubleRange.getEmpty();
    /**
     * Integer.MAX_VALUE means no colour is set, so the chart palette colours the series.
     */
    int mColor = Integer.MAX_VALUE;
    DoubleRange mXRange, mYRange;
    /**
     * The data bounds, widened by the segments as they are created. Bounds left at their seeds
     * mean no data and become 0 in updateRange.
     */
    double xAxisMin = Double.MAX_VALUE, xAxisMax = -Double.MAX_VALUE, yAxisMin = Double.MAX_VALUE, yAxisMax = -Double.MAX_VALUE;
    OnDataMarkerLabelCreatedListener onDataMarkerLabelCreatedListener;

    /**
     * Receives each data marker label before it is drawn; whatever the label holds afterwards is
     * shown.
     */
    public interface OnDataMarkerLabelCreatedListener {
        void onLabelCreated(DataMarkerLabel label);
    }

    //region Axes

    public ChartAxis getXAxis() {
        return mXAxis;
    }

    /**
     * Sets the x axis. The series is registered with the new axis, which lies along the chart's
     * bottom unless the series is transposed.
     */
    public void setXAxis(ChartAxis axis) {
        if (mXAxis == axis)
            return;
        if (mXAxis != null)
            mXAxis.removeRegisteredSeries(this);
        mXAxis = axis;
        if (axis != null) {
            axis.mOrientation = isActualTransposed() ? Orientation.Vertical : Orientation.Horizontal;
            axis.addRegisteredSeries(this);
            addAxisToChart(axis);
        }
        mSegmentsCreated = false;
        updateArea();
    }

    public RangeAxisBase getYAxis() {
        return mYAxis;
    }

    public void setYAxis(RangeAxisBase axis) {
        if (mYAxis == axis)
            return;
        if (mYAxis != null)
            mYAxis.removeRegisteredSeries(this);
        mYAxis = axis;
        if (axis != null) {
            axis.mOrientation = isActualTransposed() ? Orientation.Horizontal : Orientation.Vertical;
            axis.addRegisteredSeries(this);
            addAxisToChart(axis);
        }
        mSegmentsCreated = false;
        updateArea();
    }

    private void addAxisToChart(ChartAxis axis) {
        if (mArea != null) {
            axis.mSfChart = mArea;
            if (!mArea.mAxes.contains(axis))
                mArea.mAxes.add(axis);
        }
    }

    /**
     * The x axis, or the chart's primary axis when none is set.
     */
    @Override
    public ChartAxis getActualXAxis() {
        if (mXAxis == null && mArea != null)
            return mArea.mPrimaryAxis;
        return mXAxis;
    }

    @Override
    public RangeAxisBase getActualYAxis() {
        if (mYAxis == null && mArea != null)
            return mArea.mSecondaryAxis;
        return mYAxis;
    }

    @Override
    public DoubleRange getXRange() {
        return mXRange;
    }

    @Override
    public DoubleRange getYRange() {
        return mYRange;
    }

    //endregion

    //region Segments and ranges

    @Override
    void internalCreateSegments() {
        xAxisMin = Double.MAX_VALUE;
        xAxisMax = -Double.MAX_VALUE;
        yAxisMin = Double.MAX_VALUE;
        yAxisMax = -Double.MAX_VALUE;
        // Side-by-side series take their slot from the chart: the smallest x gap sizes the slots,
        // the positions give each series its slot, and stacked series get their bottom and top
        // values once the positions exist.
        if (isSideBySide()) {
            mArea.invalidateMinWidth();
            mArea.calculateSbsPosition();
            if (mArea.mPreviousSBSMinWidth != mArea.mSideBySideMinWidth)
                mArea.updateSBS();
            mArea.updateStackingValues();
        }
        super.internalCreateSegments();
    }

    /**
     * Takes the ranges from the bounds the segments collected. Bounds still at their seeds become
     * 0, so a series without data gives 0..0.
     */
    @Override
    void updateRange() {
        if (xAxisMin == Double.MAX_VALUE)
            xAxisMin = 0;
        if (xAxisMax == -Double.MAX_VALUE)
            xAxisMax = 0;
        if (yAxisMin == Double.MAX_VALUE)
            yAxisMin = 0;
        if (yAxisMax == -Double.MAX_VALUE)
            yAxisMax = 0;
        mXRange = new DoubleRange(xAxisMin, xAxisMax);
        mYRange = new DoubleRange(yAxisMin, yAxisMax);
    }

    /**
     * A data change can change the smallest x gap, which sizes the side-by-side slots of every
     * such series in the chart.
     */
    @Override
    protected void onDataChanged() {
        if (mArea != null && isSideBySide()) {
            mArea.stackingValuesCalculated = false;
            mArea.invalidateMinWidth();
            if (mArea.mPreviousSBSMinWidth != mArea.mSideBySideMinWidth)
                updateSbsSeries();
        }
        super.onDataChanged();
    }

    /**
     * Adds this series' x values to the chart's smallest side-by-side gap.
     */
    void updateMinWidth() {
        if (mArea != null && mChartDataManager != null && mDataCount > 1) {
            mArea.updateMinWidth(getXValues(), mDataCount, isIndexed());
        }
    }

    /**
     * Recomputes the side-by-side slots after a spacing change.
     */
    void updateSbsValues() {
        if (mArea != null) {
            mArea.updateSBS();
        }
    }

    /**
     * A width change resizes every slot, so all side-by-side series rebuild their segments.
     */
    void updateSbsSeries() {
        if (mArea != null) {
            mArea.updateSBS();
            for (ChartSeries series : mArea.mVisibleSeries) {
                if (series.isSideBySide())
                    series.mSegmentsCreated = false;
            }
            mArea.scheduleUpdateArea();
        }
    }

    /**
     * Defaults for side-by-side placement; the side-by-side series override them.
     */
    double getActualSpacing() {
        return 0;
    }

    double getActualWidth() {
        return 0.8;
    }

    boolean isRangeSeries() {
        return false;
    }

    public boolean isTransposed() {
        return mTransposed;
    }

    /**
     * The horizontal pixel of a point in series coordinates; the y value lies horizontally when
     * the series is transposed.
     */
    float transformToVisibleX(double x, double y) {
        if (isActualTransposed())
            return getActualYAxis().valueToPoint(y);
        return getActualXAxis().valueToPoint(x);
    }

    float transformToVisibleY(double x, double y) {
        if (isActualTransposed())
            return getActualXAxis().valueToPoint(x);
        return getActualYAxis().valueToPoint(y);
    }

    /**
     * While the series animates, the drawing is revealed from the start of the x axis.
     */
    void animateSeriesClipRect(Canvas canvas) {
        if (canAnimate()) {
            float value = getAnimator().getAnimationValue();
            RectF clipRect = mArea.mSeriesClipRect;
            if (isActualTransposed())
                canvas.clipRect(0, clipRect.height() * (1 - value), clipRect.width(), clipRect.height());
            else
                canvas.clipRect(0, 0, clipRect.width() * value, clipRect.height());
        }
    }

    /**
     * The data points whose x value is nearest to the x value under x, y (in series bounds
     * coordinates).
     */
    List<ChartDataPoint> findNearestChartPoints(float x, float y) {
        double value = mArea.pointToValue(getActualXAxis(), x, y);
        double[] xValues = getXValues();
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < mDataCount; i++) {
            nearest = Math.min(nearest, Math.abs(xValues[i] - value));
        }
        List<ChartDataPoint> points = new ArrayList<ChartDataPoint>();
        int i = 0;
        for (Object point : getDataSource()) {
            if (i < mDataCount && Math.abs(xValues[i] - value) == nearest)
                points.add((ChartDataPoint) point);
            i++;
        }
        return points;
    }

    //endregion

    //region Colour, labels and tooltip

    /**
     * A colour set on the series replaces the palette colour.
     */
    @Override
    int getSeriesColor(int index) {
        if (mColor != Integer.MAX_VALUE)
            return mColor;
        return super.getSeriesColor(index);
    }

    public void setColor(int color) {
        if (mColor == color)
            return;
        mColor = color;
        onColorChanged();
    }

    public void setAlpha(float alpha) {
        if (mAlpha == alpha)
            return;
        mAlpha = alpha;
        onColorChanged();
    }

    /**
     * The listener may change the label; its text then replaces the computed one.
     */
    @Override
    String getMarkerLabelContent(int index, DataMarkerLabel label) {
        String content = super.getMarkerLabelContent(index, label);
        if (onDataMarkerLabelCreatedListener != null) {
            onDataMarkerLabelCreatedListener.onLabelCreated(label);
            content = label.mLabel;
        }
        return content;
    }

    /**
     * Anchors the tooltip at the touched point, at the middle of its side-by-side slot.
     */
    @Override
    TooltipInfo getTooltipInfo(float x, float y, ChartTooltipBehavior tooltip) {
        TooltipInfo tooltipInfo = super.getTooltipInfo(x, y, tooltip);
        if (tooltipInfo == null)
            return null;
        int index = tooltipInfo.mDataPointIndex;
        double xValue = getXValues()[index];
        double yValue = mChartDataManager.yValues[index];
        if (isSideBySide())
            xValue += sbsInfo.mStart + (sbsInfo.mEnd - sbsInfo.mStart) / 2;
        RectF bounds = mArea.getSeriesBounds();
        tooltipInfo.mXPosition = transformToVisibleX(xValue, yValue) + bounds.left;
        tooltipInfo.mYPosition = transformToVisibleY(xValue, yValue) + bounds.top;
        calculateTooltipRect(tooltipInfo, tooltip);
        return tooltipInfo;
    }

    //endregion
}
