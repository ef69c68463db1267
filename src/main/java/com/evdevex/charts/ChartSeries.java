package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evdevex.charts.enums.ChartElementPosition;
import com.evdevex.charts.enums.ChartValueType;
import com.evdevex.charts.enums.LabelContent;
import com.evdevex.charts.enums.Visibility;
import com.evdevex.charts.utils.ChartShapeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class of every series. It turns its data source into value arrays through the data
 * manager, builds segments from them and draws them, with data markers, through its renderers.
 */
public abstract class ChartSeries {

    ChartDataMarker dataMarker;
    /**
     * The labels of the last drawMarkerAndLabel pass, drawn by the data marker renderer.
     */
    ArrayList<DataMarkerLabel> dataMarkerLabels = new ArrayList<DataMarkerLabel>();
    /**
     * The chart this series is attached to, null until it is added.
     */
    SfChart mArea;
    ChartDataManager mChartDataManager;
    List<ChartSegment> mChartSegments = new ArrayList<ChartSegment>();
    int mDataCount;
    ChartRenderer mSeriesRenderer;
    ChartRenderer mDataMarkerRenderer;
    boolean mDataPointSelectionEnabled;
    /**
     * Integer.MAX_VALUE means no selection colour is set.
     */
    int mSelectedDataPointColor = Integer.MAX_VALUE;
    /**
     * -1 means no point is selected.
     */
    int mSelectedDataPointIndex = -1;
    boolean mIsAnimationActive;
    /**
     * Shared by all segments of the series; each segment reconfigures it before drawing.
     */
    Paint mPaint = new Paint();
    /**
     * Cleared whenever the segments must be rebuilt at the next updateArea.
     */
    boolean mSegmentsCreated;
    boolean mTransposed;
    Visibility mVisibility = Visibility.Visible;
    Visibility mVisibilityOnLegend = Visibility.Visible;
    /**
     * Double for numeric x values, Date for dates (stored as milliseconds) and None for any other
     * x value, which is placed at its index.
     */
    ChartValueType mXAxisValueType = ChartValueType.None;
    int strokeColor;
    /**
     * Stroke width in density-independent units.
     */
    float mStrokeWidth = 2;
    float mAlpha = 1;
    String mLabel;
    private ChartAnimator mAnimator;

    //region Data

    public Iterable getDataSource() {
        return mChartDataManager != null ? mChartDataManager.getDataSource() : null;
    }

    /**
     * Sets the data points of the series. An ObservableArrayList is watched, so later changes to
     * it redraw the series.
     */
    public void setDataSource(Iterable source) {
        if (mChartDataManager == null) {
            mChartDataManager = new ChartDataManager(this);
        }
        mChartDataManager.setDataSource(source);
    }

    /**
     * Called by the data manager after the value arrays were rebuilt.
     */
    protected void onDataChanged() {
        mSegmentsCreated = false;
        updateArea();
    }

    double[] getXValues() {
        if (mChartDataManager != null)
            return mChartDataManager.xValues;
        return null;
    }

    /**
     * Numeric x values are returned as Double; other x values (dates, categories) as given in the
     * data point.
     */
    Object getActualXValues(int index) {
        if (mXAxisValueType == ChartValueType.Double)
            return getXValues()[index];
        ChartDataPoint point = getChartDataPoint(index);
        return point != null ? point.getX() : null;
    }

    /**
     * The data point at index in the data source, which may be any Iterable; null past its end.
     */
    ChartDataPoint getChartDataPoint(int index) {
        int i = 0;
        for (Object point : getDataSource()) {
            if (i++ == index)
                return (ChartDataPoint) point;
        }
        return null;
    }

    /**
     * Points whose x value is neither a number nor a date are placed at their index.
     */
    boolean isIndexed() {
        return mXAxisValueType == ChartValueType.None;
    }

    //endregion

    //region Segments and rendering

    protected abstract ChartSegment createSegment();

    protected abstract void createSegments();

    /**
     * Rebuilds the segments from the current values and colours them.
     */
    void internalCreateSegments() {
        mChartSegments.clear();
        if (mDataCount > 0) {
            createSegments();
        }
        for (ChartSegment segment : mChartSegments) {
            segment.mPaint = mPaint;
            updateColor(segment);
        }
    }

    ChartRenderer getRenderer(Context context) {
        if (mSeriesRenderer == null) {
            mSeriesRenderer = new SeriesRenderer(context, this);
        }
        return mSeriesRenderer;
    }

    void addSeriesView(FrameLayout seriesLayout, RelativeLayout dataMarkerLayout) {
        View seriesView = getRenderer(seriesLayout.getContext()).getView();
        if (seriesView.getParent() == null) {
            seriesLayout.addView(seriesView);
        }
        if (mDataMarkerRenderer == null) {
            mDataMarkerRenderer = new DataMarkerRenderer(dataMarkerLayout.getContext(), this);
        }
        if (mDataMarkerRenderer.getView().getParent() == null) {
            dataMarkerLayout.addView(mDataMarkerRenderer.getView());
        }
        if (dataMarker != null) {
            dataMarker.view = mDataMarkerRenderer.getView();
        }
        int visibility = mVisibility == Visibility.Visible ? View.VISIBLE : View.GONE;
        seriesView.setVisibility(visibility);
        mDataMarkerRenderer.getView().setVisibility(visibility);
    }

    void removeSeriesView(FrameLayout seriesLayout, RelativeLayout dataMarkerLayout) {
        if (mSeriesRenderer != null) {
            seriesLayout.removeView(mSeriesRenderer.getView());
        }
        if (mDataMarkerRenderer != null) {
            dataMarkerLayout.removeView(mDataMarkerRenderer.getView());
        }
    }

    /**
     * Lays out the segments for the current axes and redraws the series. The renderers sit at the
     * series clip rect origin, so they clip to 0,0 - width,height.
     */
    void invalidate() {
        for (ChartSegment segment : mChartSegments) {
            segment.onLayout();
        }
        RectF clipRect = new RectF(0, 0, mArea.mSeriesClipRect.width(), mArea.mSeriesClipRect.height());
        if (mSeriesRenderer != null) {
            mSeriesRenderer.setClipBounds(clipRect);
            mSeriesRenderer.getView().invalidate();
        }
        if (mDataMarkerRenderer != null) {
            mDataMarkerRenderer.setClipBounds(clipRect);
            mDataMarkerRenderer.getView().invalidate();
        }
    }

    /**
     * Accumulation series have no axis ranges; axis-based series override this.
     */
    void updateRange() {
    }

    void updateArea() {
        if (mArea != null) {
            mArea.scheduleUpdateArea();
        }
    }

    /**
     * Sets the segment colours again and redraws the series and its legend icon.
     */
    void onColorChanged() {
        if (mArea == null)
            return;
        for (ChartSegment segment : mChartSegments) {
            updateColor(segment);
        }
        if (mSeriesRenderer != null) {
            mSeriesRenderer.getView().invalidate();
        }
        if (mDataMarkerRenderer != null) {
            mDataMarkerRenderer.getView().invalidate();
        }
        mArea.updateLegendColor(this);
    }

    /**
     * The selected point of a series drawn one segment per point takes the selection colour, while
     * selection is enabled and a selection colour is set.
     */
    void updateColor(ChartSegment segment) {
        int index = mChartSegments.indexOf(segment);
        boolean selected = isIndividualSegment() && isSelectedPoint(index);
        segment.isSelected = selected;
        // Before the fill, since a financial series gives the wick its colour in getSeriesColor.
        segment.setStrokeColor(strokeColor);
        segment.setColor(selected ? mSelectedDataPointColor : getSeriesColor(index));
        segment.setStrokeWidth(mStrokeWidth);
        segment.setAlpha(mAlpha);
    }

    private boolean isSelectedPoint(int index) {
        return mDataPointSelectionEnabled && index == mSelectedDataPointIndex && mSelectedDataPointColor != Integer.MAX_VALUE;
    }

    /**
     * The palette colour of this series' place in the chart. Series coloured per point override
     * this and use the index.
     */
    int getSeriesColor(int index) {
        return mArea.mColorModel.getColor(mArea.getSeriesIndex(this));
    }

    boolean canAnimate() {
        return mIsAnimationActive;
    }

    ChartAnimator getAnimator() {
        if (mAnimator == null) {
            mAnimator = new ChartAnimator(this);
        }
        return mAnimator;
    }

    /**
     * Called for every animation frame.
     */
    void updateAnimation() {
        if (mSeriesRenderer != null) {
            mSeriesRenderer.getView().invalidate();
        }
    }

    /**
     * Whether each segment stands for one data point (false for series drawn as one path).
     */
    boolean isIndividualSegment() {
        return true;
    }

    boolean isSideBySide() {
        return false;
    }

    boolean isActualTransposed() {
        return mTransposed;
    }

    protected void onAttachedToChart() {
        if (mDataPointSelectionEnabled) {
            addSelectionBehavior();
        }
    }

    /**
     * Point selection needs a selection behavior on the chart; a default one is added and gives
     * way to any selection behavior the user adds.
     */
    private void addSelectionBehavior() {
        for (ChartBehavior behavior : mArea.getBehaviors()) {
            if (behavior instanceof ChartSelectionBehavior)
                return;
        }
        ChartSelectionBehavior selectionBehavior = new ChartSelectionBehavior();
        selectionBehavior.isDefaultBehavior = true;
        mArea.getBehaviors().add(selectionBehavior);
    }

    //endregion

    //region Data markers

    public ChartDataMarker getDataMarker() {
        if (dataMarker == null) {
            dataMarker = new ChartDataMarker(this);
        }
        if (mDataMarkerRenderer != null) {
            dataMarker.view = mDataMarkerRenderer.getView();
        }
        return dataMarker;
    }

    abstract void drawMarkerAndLabel();

    void setDataMarker(int index, DataMarkerLabel label, Paint fillPaint, Paint strokePaint, float x, float y) {
        label.mIndex = index;
        label.mMarfillPaint = fillPaint;
        label.mMarStrokePaint = strokePaint;
        label.mXMarPos = x;
        label.mYMarPos = y;
    }

    void setDataMarkerLabel(int index, DataMarkerLabel label, String text, float x, float y) {
        label.mIndex = index;
        label.mLabel = text;
        label.mXLblPos = x;
        label.mYLblPos = y;
    }

    /**
     * The label text of a point: its y value, or its share of the y total for Percentage, in the
     * label format.
     */
    String getMarkerLabelContent(int index, DataMarkerLabel label) {
        double value = mChartDataManager.yValues[index];
        if (dataMarker.labelContent == LabelContent.Percentage) {
            value = value / mChartDataManager.getTotalY().doubleValue() * 100;
        }
        if (dataMarker.labelStyle.labelFormat != null) {
            return new DecimalFormat(dataMarker.labelStyle.labelFormat).format(value);
        }
        return String.valueOf(value);
    }

    /**
     * The fill takes the point's colour (or the selection colour) when the marker uses the series
     * palette, otherwise the marker colour.
     */
    void drawDataMarker(int index, Canvas canvas, Paint fillPaint, Paint strokePaint, float x, float y) {
        Paint fill = new Paint(fillPaint);
        if (dataMarker.mUseSeriesPalette) {
            fill.setColor(isSelectedPoint(index) ? mSelectedDataPointColor : getSeriesColor(index));
        }
        float width = dataMarker.markerWidth * SfChart.DENSITY;
        float height = dataMarker.markerHeight * SfChart.DENSITY;
        Path path = new Path();
        switch (dataMarker.markerType) {
            case Diamond:
                ChartShapeUtils.drawDiamond(path, x, y, width, height);
                break;
            case Cross:
                ChartShapeUtils.drawCross(path, x, y, width, height);
                break;
            case Hexagon:
                ChartShapeUtils.drawHexagon(path, x, y, width, height);
                break;
            case Pentagon:
                ChartShapeUtils.drawPentagon(path, x, y, width, height);
                break;
            case Plus:
                ChartShapeUtils.drawPlus(path, x, y, width, height);
                break;
            case InvertedTriangle:
                ChartShapeUtils.drawInvertedTriangle(path, x, y, width, height);
                break;
            case Triangle:
                ChartShapeUtils.drawTriangle(path, x, y, width, height);
                break;
            case Square:
                path.addRect(x - width / 2, y - height / 2, x + width / 2, y + height / 2, Path.Direction.CW);
                break;
            case VerticalLine:
                canvas.drawLine(x, y - height / 2, x, y + height / 2, strokePaint);
                return;
            case HorizontalLine:
                canvas.drawLine(x - width / 2, y, x + width / 2, y, strokePaint);
                return;
            default:
                path.addOval(new RectF(x - width / 2, y - height / 2, x + width / 2, y + height / 2), Path.Direction.CW);
                break;
        }
        canvas.drawPath(path, fill);
        if (strokePaint.getStrokeWidth() > 0) {
            canvas.drawPath(path, strokePaint);
        }
    }

    /**
     * Draws a label centred on x, y. With the series palette and no background colour of its own,
     * the label sits on the point's colour in a contrasting text colour.
     */
    void drawDataMarkerLabel(int index, Canvas canvas, String label, float x, float y) {
        ChartDataMarkerLabelStyle style = dataMarker.labelStyle;
        canvas.save();
        canvas.rotate(style.mLabelAngle, x, y);
        style.measureLabel(label);
        int textColor = style.getTextColor();
        if (dataMarker.mUseSeriesPalette && !style.isBackgroundColorUpdated) {
            int color = isSelectedPoint(index) ? mSelectedDataPointColor : getSeriesColor(index);
            int backgroundColor = style.getBackgroundColor();
            style.backgroundPaint.setColor(color);
            if (!style.isTextColorUpdated)
                style.textPaint.setColor(ChartColorModel.getContrastColor(color));
            style.drawBackground(canvas, x, y);
            style.backgroundPaint.setColor(backgroundColor);
        } else if (style.canDraw()) {
            style.drawBackground(canvas, x, y);
        }
        style.drawLabel(canvas, label, x, y);
        style.textPaint.setColor(textColor);
        canvas.restore();
    }

    //endregion

    //region Selection and tooltip

    /**
     * Returns the index of the point under x, y (in series bounds coordinates, like
     * getSeriesBounds()), or -1.
     */
    public int getDataPointIndex(float x, float y) {
        RectF bounds = mArea.getSeriesBounds();
        for (ChartSegment segment : mChartSegments) {
            int index = segment.hitTest(x - bounds.left, y - bounds.top);
            if (index >= 0)
                return index;
        }
        return -1;
    }

    /**
     * Returns the index of the point under a touch at x, y of the chart view, or -1.
     */
    int getTooltipIndex(float x, float y) {
        return getDataPointIndex(x - mArea.getPaddingLeft(), y - mArea.getPaddingTop());
    }

    /**
     * The tooltip of the touched point, anchored at the touch; axis-based and accumulation series
     * move the anchor to the point.
     */
    TooltipInfo getTooltipInfo(float x, float y, ChartTooltipBehavior tooltip) {
        int index = getTooltipIndex(x, y);
        if (index < 0)
            return null;
        double yValue = mChartDataManager.yValues[index];
        if (Double.isNaN(yValue))
            return null;
        TooltipInfo tooltipInfo = new TooltipInfo();
        tooltipInfo.mSeries = this;
        tooltipInfo.mDataPointIndex = index;
        tooltipInfo.mChartDataPoint = getChartDataPoint(index);
        tooltipInfo.mLabel = tooltip.getFormattedValue(yValue);
        tooltipInfo.mXPosition = x - mArea.getPaddingLeft();
        tooltipInfo.mYPosition = y - mArea.getPaddingTop();
        return tooltipInfo;
    }

    /**
     * Places the label rect of the tooltip beside its anchor, one pointer length away on the side
     * given by the tooltip's position, and keeps it inside the series bounds along that side.
     */
    void calculateTooltipRect(TooltipInfo tooltipInfo, ChartTooltipBehavior tooltip) {
        Size size = tooltip.mLabelStyle.measureLabel(tooltipInfo.mLabel);
        tooltip.mTooltipInfo = tooltipInfo;
        if (this instanceof AccumulationSeries) {
            ((AccumulationSeries) this).generateTooltipRect(tooltip, size);
            return;
        }
        float x = tooltipInfo.mXPosition;
        float y = tooltipInfo.mYPosition;
        float pointer = tooltip.mPointerLength;
        RectF rect = tooltipInfo.mLabelRect;
        RectF bounds = mArea.getSeriesBounds();
        if (tooltip.mActualPosition == ChartElementPosition.Left || tooltip.mActualPosition == ChartElementPosition.Right) {
            if (tooltip.mActualPosition == ChartElementPosition.Left)
                rect.set(x - pointer - size.mWidth, y - size.mHeight / 2, x - pointer, y + size.mHeight / 2);
            else
                rect.set(x + pointer, y - size.mHeight / 2, x + pointer + size.mWidth, y + size.mHeight / 2);
            if (rect.top < bounds.top)
                rect.offset(0, bounds.top - rect.top);
            else if (rect.bottom > bounds.bottom)
                rect.offset(0, bounds.bottom - rect.bottom);
        } else {
            if (tooltip.mActualPosition == ChartElementPosition.Bottom)
                rect.set(x - size.mWidth / 2, y + pointer, x + size.mWidth / 2, y + pointer + size.mHeight);
            else {
                tooltip.mActualPosition = ChartElementPosition.Top;
                rect.set(x - size.mWidth / 2, y - pointer - size.mHeight, x + size.mWidth / 2, y - pointer);
            }
            // A box with no room on its side of the point goes to the other side.
            if (rect.top < bounds.top) {
                tooltip.mActualPosition = ChartElementPosition.Bottom;
                rect.offsetTo(rect.left, y + pointer);
            } else if (rect.bottom > bounds.bottom) {
                tooltip.mActualPosition = ChartElementPosition.Top;
                rect.offsetTo(rect.left, y - pointer - size.mHeight);
            }
            if (rect.left < bounds.left)
                rect.offset(bounds.left - rect.left, 0);
            else if (rect.right > bounds.right)
                rect.offset(bounds.right - rect.right, 0);
        }
    }

    public int getSelectedDataPointIndex() {
        return mSelectedDataPointIndex;
    }

    public void setSelectedDataPointIndex(int index) {
        if (mSelectedDataPointIndex == index)
            return;
        mSelectedDataPointIndex = index;
        onColorChanged();
    }

    public int getSelectedDataPointColor() {
        return mSelectedDataPointColor;
    }

    public void setSelectedDataPointColor(int color) {
        if (mSelectedDataPointColor == color)
            return;
        mSelectedDataPointColor = color;
        onColorChanged();
    }

    public void setDataPointSelectionEnabled(boolean enabled) {
        if (mDataPointSelectionEnabled == enabled)
            return;
        mDataPointSelectionEnabled = enabled;
        if (mArea != null && enabled)
            addSelectionBehavior();
        onColorChanged();
    }

    void onTouchDown(MotionEvent event) {
    }

    void onTouchUp(MotionEvent event) {
    }

    //endregion

    //region Properties

    /**
     * Shows or hides the series. A hidden series leaves the chart's visible series, so it takes no
     * part in the axis ranges or the side-by-side slots.
     */
    public void setVisibility(Visibility visibility) {
        if (mVisibility == visibility)
            return;
        mVisibility = visibility;
        int viewVisibility = visibility == Visibility.Visible ? View.VISIBLE : View.GONE;
        if (mSeriesRenderer != null)
            mSeriesRenderer.getView().setVisibility(viewVisibility);
        if (mDataMarkerRenderer != null)
            mDataMarkerRenderer.getView().setVisibility(viewVisibility);
        if (mArea == null)
            return;
        if (mArea.mLegend != null)
            mArea.mLegend.updateLegendItem(this);
        if (visibility == Visibility.Visible) {
            if (!mArea.mVisibleSeries.contains(this)) {
                // Keeps the order of the series collection among the visible series.
                int position = 0;
                for (ChartSeries series : mArea.mSeries) {
                    if (series == this)
                        break;
                    if (mArea.mVisibleSeries.contains(series))
                        position++;
                }
                mArea.mVisibleSeries.add(position, this);
            }
        } else {
            mArea.mVisibleSeries.remove(this);
        }
        mArea.sideBySideSeriesPosition = null;
        mArea.stackingValuesCalculated = false;
        for (ChartSeries series : mArea.mVisibleSeries) {
            series.mSegmentsCreated = false;
        }
        mArea.scheduleUpdateArea();
    }

    public List<ChartSegment> getChartSegments() {
        return mChartSegments;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public String getLabel() {
        return mLabel;
    }

    /**
     * Sets the label, which the series' legend item shows.
     */
    public void setLabel(String label) {
        mLabel = label;
        if (mArea != null && mArea.mLegend != null)
            mArea.mLegend.legendLayout.updateLegendLabel(this);
    }

    //endregion
}
