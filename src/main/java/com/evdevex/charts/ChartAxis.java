package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.evdevex.charts.enums.AxisElementPosition;
import com.evdevex.charts.enums.AxisLabelsIntersectAction;
import com.evdevex.charts.enums.ChartValueType;
import com.evdevex.charts.enums.EdgeLabelsDrawingMode;
import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.enums.Visibility;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The abstract class defines the common properties and methods used in cartesian axis and polar axis
 */
public abstract class ChartAxis implements ChartStyle.OnValueChangedListener {
    //region Members

    boolean mIsInversed;
    /**
     * When the chart's orientation is horizontal, then the width value of this rect will be the
     * available size of the axis and the y-axis will be placed according to the x and y values
     * of the rect. When the chart is vertical, then the height value of this rect will be the
     * available size of the axis with x and y values.
     */
    RectF mArrangeRect;
    /**
     * To calculate the desired size of the axis via AxisRenderer i.e. by using axis layout
     * calculators.
     */
    Size mComputedDesiredSize;
    Size mAvailableSize;
    /**
     * The offset value to start the first values for all the elements of axis when zoom level
     * initiated.
     */
    float mZoomPosition;
    /**
     * NaN means auto scrolling is off.
     */
    double mAutoScrollingDelta = Double.NaN;
    /**
     * A value of 1 shows the whole actual range; values below 1 zoom in.
     */
    float mZoomFactor = 1;
    Visibility mVisibility = Visibility.Visible;
    boolean canScale = true;
    boolean isScrolling;
    boolean isTransposeCheckPosted;
    /**
     * The position of the ticks to be placed inside or outside of the axis line.
     */
    AxisElementPosition tickPosition;
    /**
     * The maximum number of labels to be displayed in the axis.
     */
    int mMaximumLabels = 3;
    /**
     * The behavior of the axis label when it intersects with its adjacent labels
     */
    AxisLabelsIntersectAction mLabelsIntersectAction = AxisLabelsIntersectAction.Hide;
    /**
     * The behavior of the labels to be rendered at the very extremes of the chart axis.
     */
    EdgeLabelsDrawingMode mEdgeLabelsDrawingMode = EdgeLabelsDrawingMode.Center;
    /**
     * The interval between labels of the Axis, which determines the smallest calculated interval to show the labels are regularly spaced.
     */
    double mInterval = Double.NaN;
    /**
     * Offset from oppose axis to prevent edge data points from smashing into the edge of plot area.
     */
    float mPlotOffset;
    /**
     * The offset of the axis line; changing it only redraws the axis.
     */
    float axisLineOffset;
    /**
     * A title for the axis, which describes about the scale of the axis.
     */
    AxisTitleStyle mTitle;
    /**
     * The plot offset used for layout: mPlotOffset with NaN replaced by 0.
     */
    float mActualPlotOffset;
    ChartLineStyle mLineStyle;
    ChartLineStyle mMajorGridLineStyle;
    /**
     * The style and appearance of the ticks in the major axis, which are placed at regular intervals on the axis.
     */
    ChartAxisTickStyle mMajorTickStyle;
    /**
     * The flag that indicates whether to draw the smaller ticks.
     */
    boolean mSmallTickRequired;
    private boolean mShowMajorGridLines = true;
    boolean canAutoScroll = true;
    /**
     * The flag that determines whether to show the trackball UI or not.
     */
    boolean mShowTrackballInfo;
    /**
     * The style of the trackball label.
     */
    ChartTrackballAxisLabelStyle mTrackballLabelStyle;
    View mTrackballAxisView;
    /**
     * The interval between visible labels. It equals mActualInterval unless a custom visible range
     * with auto interval on zooming sets it.
     */
    double mVisibleInterval;
    boolean mAutoIntervalOnZoomingEnabled = true;
    /**
     * The angle, at which the labels are rotated.
     */
    float labelRotationAngle;
    float labelExtent;
    /**
     * Whether the axis is rendered opposite to its default position.
     */
    boolean mOpposedPosition;
    /**
     * A collection of labels used in the axis of the chart.
     */
    ObservableArrayList<ChartAxisLabel> mVisibleLabels;
    /**
     * A collection of points with regular spaced coefficient value of ticks, to place the ticks.
     */
    ArrayList<Double> tickPositions;
    /**
     * Storing information about the current axis total position offset from left of the chart,
     * which includes the chart layout offset also.
     */
    float leftOffset;
    /**
     * Storing information about the current axis total position offset from top of the chart,
     * which includes the chart layout offset also.
     */
    float topOffset;
    float mInsidePadding;
    /**
     * The list of series that are associated with the Chart Axis.
     */
    ArrayList<ChartSeries> mRegisteredSeries;
    /**
     * The arrange rect minus the plot offset at both ends along the axis.
     */
    RectF mRenderedRect;
    LayoutCalculator mAxisLabelsRenderer;
    LayoutCalculator mAxisElementRenderer;
    ChartCartesianAxisRenderer mAxisRenderer;
    /**
     * The property actual range of the axis.
     */
    DoubleRange mActualRange;
    /**
     * The range of the axis values to be displayed in the axis range after zooming.
     */
    DoubleRange mVisibleRange;
    /**
     * The name of the axis, which can be used to associate an axis with the series.
     */
    String mName;
    /**
     * The behavior of the chart axis to render as Horizontal or Vertical. Horizontal is applicable to XAxis and Vertical is applicable to YAxis.
     */
    Orientation mOrientation;
    /**
     * The style of the cartesian axis labels like background color, text size, etc.
     */
    ChartAxisLabelStyle mLabelStyle;
    /**
     * The chart that hosts this axis.
     */
    SfChart mSfChart;
    /**
     * Axes paired with this one through registered series, kept in both directions.
     */
    private ArrayList<ChartAxis> mAssociatedAxes;
    /**
     * A collection of strip lines, to mark specific range along axis values.
     */
    ObservableArrayList<ChartStripLine> mStripLines;
    /**
     * The interval from calculateActualInterval for the full actual range. It is also the
     * alignment base for the first visible label.
     */
    double mActualInterval;
    /**
     * The number of series that are existing side by side mode.
     */
    int sideBySideSeriesCount;

    /**
     * Specifies to invoke the ActualRangeChanged event, for notifying changes in the axis range.
     */
    OnActualRangeChangedListener onActualRangeChangedListener;
    /**
     * Nice interval multipliers, largest first; calculateNiceInterval relies on this order.
     */
    final int[] mIntervalDivs = new int[]{10, 5, 2, 1};
    /**
     * Defines to label creation event for the axis.
     */
    OnLabelCreatedListener onLabelCreatedListener;

    //endregion

    ObservableArrayList.OnCollectionChangedListener axisCollectionChanged = new ObservableArrayList.OnCollectionChangedListener() {
        @Override
        public void onAddAll(int startIndex) {
        }

        @Override
        public void onAddIndex(int index, Object object) {

        }

        @Override
        public void onAddObject(Object object) {
            // Fires for each label as it is added, after it is in the list, so the index is its
            // place among the labels built so far.
            if (onLabelCreatedListener != null) {
                onLabelCreatedListener.onLabelCreated(mVisibleLabels.indexOf(object), (ChartAxisLabel) object);
            }
        }

        @Override
        public void onRemoveIndex(int index, Object object) {

        }

        @Override
        public void onRemoveObject(Object object) {

        }

        @Override
        public void onSetObject(int index, Object oldObject, Object object) {

        }

        @Override
        public void onClearList() {
        }
    };

    ObservableArrayList.OnCollectionChangedListener stripLinesCollectionChanged = new ObservableArrayList.OnCollectionChangedListener() {
        @Override
        public void onAddAll(int startIndex) {
        }

        @Override
        public void onAddIndex(int index, Object object) {
            ChartStripLine chartStripLine = ((ChartStripLine) object);
            // Strip lines that are added or replaced are bound to this axis and report their label
            // style changes to it. Removal only repaints the strip lines, while clearing schedules
            // a full layout.
            chartStripLine.mAxis = ChartAxis.this;
            chartStripLine.mLabelStyle.valueChangedListener = ChartAxis.this;
            chartStripLine.mLabelStyle.mAxis = ChartAxis.this;
            chartStripLine.invalidate();
        }

        @Override
        public void onAddObject(Object object) {
            ChartStripLine chartStripLine = ((ChartStripLine) object);
            chartStripLine.mAxis = ChartAxis.this;
            chartStripLine.mLabelStyle.valueChangedListener = ChartAxis.this;
            chartStripLine.mLabelStyle.mAxis = ChartAxis.this;
            chartStripLine.invalidate();
        }

        @Override
        public void onRemoveIndex(int index, Object object) {
            mSfChart.mChartStripLinesRenderer.invalidate();
        }

        @Override
        public void onRemoveObject(Object object) {
            mSfChart.mChartStripLinesRenderer.invalidate();
        }

        @Override
        public void onSetObject(int index, Object oldObject, Object object) {
            ChartStripLine chartStripLine = ((ChartStripLine) object);
            chartStripLine.mAxis = ChartAxis.this;
            chartStripLine.mLabelStyle.valueChangedListener = ChartAxis.this;
            chartStripLine.mLabelStyle.mAxis = ChartAxis.this;
            chartStripLine.invalidate();
        }

        @Override
        public void onClearList() {
            layoutAxis();
        }
    };

    //region Properties
    /**
     * Defines whether to show ticks on the axis and defines the axis tick position
     *
     * @param value AxisElementPosition
     */
    public void setTickPosition(AxisElementPosition value) {
        if (tickPosition == value) {
            return;
        }
        tickPosition = value;
        onValueChanged("ChartAxis.tickPosition", true);
    }
    
    /**
     * Defines the rotation angle for axis labels. Its the value of rotation angle by which the labels are rotated.
     *
     * @param value float
     */
    public void setLabelRotationAngle(float value) {
        if (labelRotationAngle == value) {
            return;
        }
        labelRotationAngle = value;
        layoutAxis();
    }

    /**
     * Defines the offset between axis label and axis line. Its the offset value between the axis lines and axis label.
     *
     * @param value float
     */
    public void setAxisLineOffset(float value) {
        if (axisLineOffset == value) {
            return;
        }
        axisLineOffset = value;
        redrawAxis();
    }

    /**
     * Defines the label extent for the axis labels.
     *
     * @param value float
     */
    public void setLabelExtent(float value) {
        if (labelExtent == value) {
            return;
        }
        labelExtent = value;
        layoutAxis();
    }

    /**
     * Defines the regular spacing between labels, which determines the smallest calculated interval to show the labels are regularly spaced.
     *
     * @param value double
     */
    public void setInterval(double value) {
        if (mInterval == value) {
            return;
        }
        mInterval = value;
        layoutAxis();
    }

    /**
     * Defines the offset value of the axis, which is used to start the first series value and end the last series value with an offset.
     *
     * @param value float
     */
    public void setPlotOffset(float value) {
        if (mPlotOffset != value) {
            mPlotOffset = value;
            // A NaN plot offset is kept as set but treated as 0 for layout. Because NaN never
            // equals itself, setting NaN again still schedules a layout.
            mActualPlotOffset = Float.isNaN(mPlotOffset) ? 0 : mPlotOffset;
            layoutAxis();
        }
    }

    /**
     * Sets a value to indicate whether or not the axis is to be rendered. Default value is Visible.
     *
     * @param value Visibility
     */
    public void setVisibility(Visibility value) {
        if (mVisibility != value) {
            mVisibility = value;
            layoutAxis();
        }
    }

    /**
     * Gets a value that indicates whether the axis is rendered inversed.
     *
     * @return boolean
     */
    public boolean isInversed() {
        return this.mIsInversed;
    }

    /**
     * Defines the value which indicates whether the chart axis to be rendered as Inversed or Normal. Inverse axis will be rendered from right to left in XAxis and bottom to top for YAxis.
     *
     * @param value boolean
     */
    public void setInversed(boolean value) {
        if (mIsInversed != value) {
            mIsInversed = value;
            layoutAxis();
        }
    }

    /**
     * Defines the number of labels to be placed automatically within the minimum and maximum range for the appropriate size of available space.
     *
     * @param value int
     */
    public void setMaximumLabels(int value) {
        if (mMaximumLabels != value) {
            mMaximumLabels = value;
            layoutAxis();
        }
    }

    /**
     * Defines the flag used to set the visibility of major grid lines present in the axis.
     *
     * @param value boolean.
     */
    public void setShowMajorGridLines(boolean value) {
        if (mShowMajorGridLines == value) {
            return;
        }
        mShowMajorGridLines = value;
        layoutAxis();
    }

    /**
     * Grid lines need both the flag and a style that can draw.
     */
    boolean canDrawMajorGridLines() {
        return mShowMajorGridLines && mMajorGridLineStyle.canDraw();
    }

    /**
     * Gets the style and appearance of a title used in major axis.
     *
     * @return The AxisTitleStyle.
     */
    public AxisTitleStyle getTitle() {
        // The title style is created on first access.
        if (mTitle == null) {
            initTitle();
        }
        return mTitle;
    }

    /**
     * Defines the behavior of the Axis label when it intersects with its adjacent labels.
     *
     * @param value AxisLabelsIntersectAction.
     * @see AxisLabelsIntersectAction
     */
    public void setLabelsIntersectAction(AxisLabelsIntersectAction value) {
        if (mLabelsIntersectAction != value) {
            mLabelsIntersectAction = value;
            layoutAxis();
        }
    }

    /**
     * Defines the behavior of the labels to be rendered at the very extremes of the chart axis.
     *
     * @param value EdgeLabelsDrawingMode.
     */
    public void setEdgeLabelsDrawingMode(EdgeLabelsDrawingMode value) {
        if (mEdgeLabelsDrawingMode != value) {
            mEdgeLabelsDrawingMode = value;
            layoutAxis();
        }
    }


    /**
     * Defines a rect in which axis get arranged, returns a rect with available Size for axis/offset for the axis, which actually have a impact for true position of axis.
     *
     * @param value RectF.
     */

    void setArrangeRect(RectF value) {
        // Compared by reference, so passing the same RectF instance after changing it does not
        // rebuild the rendered rect.
        if (mArrangeRect == value) {
            return;
        }
        mArrangeRect = value;
        if (mOrientation == Orientation.Horizontal) {
            // The plot offset is cut from both ends along the axis, and the size is clamped to 0
            // when twice the offset exceeds the rect. A 300-wide rect with offset 10 renders from
            // left + 10 with a width of 280.
            float width = Math.max(0, value.width() - (mActualPlotOffset * 2));
            float x = value.left + mActualPlotOffset;
            float y = value.top;
            mRenderedRect = new RectF(x, y, x + width, y + value.height());
        } else {
            float x = value.left;
            float y = value.top + mActualPlotOffset;
            float height = Math.max(0, value.height() - (mActualPlotOffset * 2));
            mRenderedRect = new RectF(x, y, x + value.width(), y + height);
        }

        // These offsets equal the plot offset along the axis and 0 across it. valueToPoint adds
        // them to every pixel position.
        leftOffset = mRenderedRect.left - mArrangeRect.left;
        topOffset = mRenderedRect.top - mArrangeRect.top;

        // The renderer is sized with the full arrange rect, including the plot offset.
        if (mAxisRenderer != null) {
            mAxisRenderer.layout(new Size(mArrangeRect.width(), mArrangeRect.height()));
        }
    }

    /**
     * Defines a value to enable interval for an axis automatically when range property of an axis changes.
     *
     * @param value boolean
     */
    public void setAutoIntervalOnZoomingEnabled(boolean value) {
        if (mAutoIntervalOnZoomingEnabled == value) {
            return;
        }
        mAutoIntervalOnZoomingEnabled = value;
        layoutAxis();
    }

    /**
     * Gets or sets a value indicating the offset value of data plotted in the axis at the beginning.
     * The zoomPosition is a factor of the entire axis range and the position will be offset based on the value.
     *
     * @param value float .
     */
    public void setZoomPosition(float value) {
        if (mZoomPosition != value) {
            mZoomPosition = value;
            layoutAxis();
        }
    }

    /**
     * Defines the auto scrolling feature of scroll bar, which allows you to get a duration in continuous series along the axis.
     *
     * @param value double
     */
    public void setAutoScrollingDelta(double value) {
        // NaN turns auto scrolling off. Because NaN never equals itself, setting NaN again still
        // schedules a layout.
        if (mAutoScrollingDelta == value) {
            return;
        }
        mAutoScrollingDelta = value;
        layoutAxis();
    }

    /**
     * Sets a value determining the visible part of the axis relative to the entire axis range.
     * The zoomFactor is a factor of the entire axis range.
     *
     * @param value float .
     */
    public void setZoomFactor(float value) {
        if (mZoomFactor != value) {
            mZoomFactor = value;
            layoutAxis();
        }
    }

    /**
     * Defines the value to indicate whether or not to the axis to be rendered at opposite to it's default position.
     *
     * @param value boolean
     */
    public void setOpposedPosition(boolean value) {
        if (mOpposedPosition != value) {
            mOpposedPosition = value;
            layoutAxis();
        }
    }

    /**
     * Defines the name of the axis, which can be used to associate an axis with the series.
     *
     * @param value String
     */
    public void setName(String value) {
        // Names are compared by reference, so an equal string from another instance still
        // schedules a layout.
        if (mName == value) {
            return;
        }
        mName = value;
        layoutAxis();
    }

    //endregion

    public ChartAxis() {
        init();
    }

    @Override
    public void onValueChanged(String propertyName, boolean relayout) {

        // true schedules a full layout; false only repaints the axis and grid lines.
        if (relayout) {
            layoutAxis();
        } else {
            redrawAxis();
        }

    }

    private void init() {
        mVisibleLabels = new ObservableArrayList<>();
        mVisibleLabels.setOnCollectionChangedListener(axisCollectionChanged);
        tickPositions = new ArrayList<>();
        mLineStyle = new ChartLineStyle();
        mLineStyle.valueChangedListener = this;
        mLineStyle.setStrokeWidth(1);
        mLineStyle.setStrokeColor(Color.rgb(0xb8, 0xb8, 0xb8));
        mLabelStyle = new ChartAxisLabelStyle();
        mLabelStyle.valueChangedListener = this;
        mLabelStyle.setTextColor(Color.rgb(89, 89, 89));
        mLabelStyle.setTextSize(9);
        mLabelStyle.marginTop = 1.5f;
        mLabelStyle.marginLeft = 1.5f;
        mLabelStyle.marginRight = 1.5f;
        mLabelStyle.marginBottom = 1.5f;
        mMajorGridLineStyle = new ChartLineStyle();
        mMajorGridLineStyle.valueChangedListener = this;
        mMajorGridLineStyle.setStrokeColor(Color.rgb(0xb8, 0xb8, 0xb8));
        mMajorGridLineStyle.setStrokeWidth(0.5f);
        mMajorGridLineStyle.getPaint().setAntiAlias(true);
        mMajorTickStyle = new ChartAxisTickStyle();
        mMajorTickStyle.valueChangedListener = this;

        mTrackballLabelStyle = new ChartTrackballAxisLabelStyle();
        mTrackballLabelStyle.mAxis = this;
        mRegisteredSeries = new ArrayList<>();
        mAssociatedAxes = new ArrayList<>();
    }

    private void initTitle() {
        mTitle = new AxisTitleStyle();
        mTitle.axis = this;
        mTitle.valueChangedListener = this;
        mTitle.setTextSize(12);
        mTitle.marginTop = 7f;
        mTitle.marginBottom = 7f;
        mTitle.marginLeft = 7f;
        mTitle.marginRight = 7f;
    }

    DoubleRange addDefaultRange(Double position) {
        // The default range is one unit wide and starts at the given position.
        DoubleRange defaultRange = new DoubleRange(position, position + 1);
        return defaultRange;
    }

    private void updateRenderers() {
        if (mAxisLabelsRenderer == null) {
            mAxisLabelsRenderer = new CartesianAxisLabelsRenderer(this);
        }
        if (mAxisElementRenderer == null) {
            mAxisElementRenderer = new CartesianAxisElementRenderer(this);
        }
        // Renderers are reused across layouts. The calculator list is cleared and refilled, labels
        // before elements, so it never holds duplicates.
        if (mAxisRenderer != null) {
            mAxisRenderer.mLayoutCalculators.clear();
        } else {
            mAxisRenderer = new ChartCartesianAxisRenderer(this);
        }

        mAxisRenderer.mLayoutCalculators.add(mAxisLabelsRenderer);
        mAxisRenderer.mLayoutCalculators.add(mAxisElementRenderer);
    }


    void postTransposeCheck() {
        // The check is posted at most once while one is pending, so registering several series in
        // a row queues a single check. That check runs later on the UI thread.
        if (!isTransposeCheckPosted && mSfChart != null) {
            this.mSfChart.post(new Runnable() {
                @Override
                public void run() {

                    for (ChartSeries series :
                            mRegisteredSeries) {
                        // Every registered series must share the transposed state of the first
                        // one; a mixed axis fails with IllegalStateException. The casts expect
                        // only cartesian series to be registered.
                        if (((CartesianSeries) mRegisteredSeries.get(0)).isActualTransposed() != ((CartesianSeries) series).isActualTransposed()) {
                            throw new IllegalStateException("The Axis of " + mRegisteredSeries.get(0).getClass() + " is not compatible with the Axis of " + series.getClass());
                        }
                    }

                    // The flag is cleared only after the check passes, so a later registration can
                    // post a new check.
                    isTransposeCheckPosted = false;
                }
            });
            isTransposeCheckPosted = true;
        }
    }

    /**
     * Add the series which should be associated with axis.
     *
     * @param series The series should belongs to axis. It could be XAxis, YAxis or both.
     */
    void addRegisteredSeries(ChartSeries series) {
        mRegisteredSeries.add(series);
        CartesianSeries cartesianSeries = (CartesianSeries) series;
        ChartAxis xAxis = cartesianSeries.getXAxis(), yAxis = cartesianSeries.getYAxis();
        if (xAxis != null && yAxis != null) {
            // Links the series' x and y axes to each other in both directions without duplicates.
            if (!xAxis.mAssociatedAxes.contains(yAxis)) {
                xAxis.mAssociatedAxes.add(yAxis);
            }

            if (!yAxis.mAssociatedAxes.contains(xAxis)) {
                yAxis.mAssociatedAxes.add(xAxis);
            }
        }

        postTransposeCheck();
    }

    /**
     * Remove the mapped series in the currently associated axis
     *
     * @param series The series to remove the mapping with axis.
     */
    void removeRegisteredSeries(ChartSeries series) {
        mRegisteredSeries.remove(series);
        CartesianSeries cartesianSeries = (CartesianSeries) series;
        ChartAxis xAxis = cartesianSeries.getActualXAxis(), yAxis = cartesianSeries.getActualYAxis();
        if (mSfChart != null && xAxis != null && yAxis != null) {
            // A link to an axis is dropped only when that axis is no longer among the chart's
            // axes. Removing a series alone leaves axes that are still in the chart linked.
            if (!mSfChart.mAxes.contains(yAxis)) {
                xAxis.mAssociatedAxes.remove(yAxis);
            }

            if (!mSfChart.mAxes.contains(xAxis)) {
                yAxis.mAssociatedAxes.remove(xAxis);
            }
        }
    }

    /**
     * Calculate the actual range based on the set range for series in the axis and actual interval. And conditionally calculate the visible range and interval for scroll bar
     *
     * @param availableSize Measure
     */
    private final void calculateRangeAndInterval(Size availableSize) {
        // While an auto-scrolling axis is being scrolled, only the visible range is recomputed
        // from the zoom values. The actual range and interval from the last layout stay as they
        // are.
        if (isScrolling && !Double.isNaN(mAutoScrollingDelta)) {
            calculateVisibleRange(availableSize);
        } else {
            DoubleRange actualRange = this.calculateActualRange();
            // An empty union becomes [0, 1], and a zero-width range becomes [start, start + 1], so
            // the actual range has a non-zero delta before the interval is computed.
            if (actualRange.isEmpty()) {
                actualRange = addDefaultRange(0d);
            }
            if (actualRange.getStart() == actualRange.getEnd()) {
                actualRange = addDefaultRange(actualRange.mStart);
            }

            // The plot offset is removed from both ends of the axis length before the interval is
            // chosen, matching the rect built in setArrangeRect.
            if (mOrientation == Orientation.Horizontal) {
                availableSize = new Size(availableSize.mWidth - (mActualPlotOffset * 2), availableSize.mHeight);
            } else {
                availableSize = new Size(availableSize.mWidth, availableSize.mHeight - (mActualPlotOffset * 2));
            }

            mActualInterval = calculateActualInterval(actualRange, availableSize);

            mActualRange = applyRangePadding(actualRange, mActualInterval);

            // Auto scrolling is applied only once. canAutoScroll is cleared afterwards, so later
            // layouts keep the current zoom values instead of resetting them to the end of the
            // range.
            if (!Double.isNaN(mAutoScrollingDelta) && mAutoScrollingDelta > 0 && canAutoScroll) {
                updateAutoScrollingDelta(mActualRange, mAutoScrollingDelta);
                canAutoScroll = false;
            }

            // A registered range listener takes over and may replace both ranges. The zoom-based
            // calculation runs only when the listener leaves the visible range empty.
            if (onActualRangeChangedListener != null) {
                applyCustomVisibleRange(availableSize);
            } else {
                calculateVisibleRange(availableSize);
            }
        }
    }

    /**
     * Shows the last autoScrollingDelta units of the actual range. With an actual range of [0,
     * 100] and a delta of 20, the visible range is [80, 100], the zoom factor is 0.2 and the zoom
     * position is 0.8.
     */
    void updateAutoScrollingDelta(DoubleRange actualRange, double autoScrollingDelta) {
        mVisibleRange = new DoubleRange((actualRange.getEnd() - autoScrollingDelta), mActualRange.mEnd);
        mZoomFactor = (float) (mVisibleRange.mDelta / mActualRange.mDelta);
        mZoomPosition = 1 - mZoomFactor;
    }

    void applyCustomVisibleRange(Size measure) {
        ActualRangeChangedEvent event = new ActualRangeChangedEvent(this);
        event.setActualMaximum(mActualRange.getEnd());
        event.setActualMinimum(mActualRange.getStart());
        onActualRangeChangedListener.onActualRangeChanged(event);
        DoubleRange actualRange = event.getActualRange();

        // This is a reference comparison: the interval is recomputed only when the event hands
        // back a different range object from the one it was given.
        if (actualRange != mActualRange) {
            mActualRange = actualRange;
            mActualInterval = calculateActualInterval(actualRange, measure);
        }

        DoubleRange visibleRange = event.getVisibleRange();
        // An empty visible range from the listener means no custom zoom, so the zoom factor and
        // position decide the visible range.
        if (visibleRange.isEmpty()) {
            calculateVisibleRange(measure);
        } else {
            mVisibleRange = visibleRange;
            mVisibleInterval = mAutoIntervalOnZoomingEnabled ? calculateNiceInterval(visibleRange, measure) : mActualInterval;
            // Zoom position and factor are derived back from the custom visible range to keep them
            // consistent with it. An actual range of [0, 100] with a visible range of [20, 50]
            // gives position 0.2 and factor 0.3.
            mZoomPosition = (float) ((mVisibleRange.getStart() - mActualRange.getStart()) / mActualRange.getDelta());
            mZoomFactor = (float) ((mVisibleRange.getEnd() - mVisibleRange.getStart()) / mActualRange.getDelta());
        }
    }

    void computeDesiredSize(Size availableSize) {
        mAvailableSize = availableSize;
        calculateRangeAndInterval(availableSize);
        // A collapsed axis still builds its labels but takes no space across its direction: zero
        // height for a horizontal axis and zero width for a vertical one. Its renderer is dropped.
        if (mVisibility == Visibility.Visible) {
            mInsidePadding = 0;
            updateRenderers();
            updateLabels();
            mComputedDesiredSize = mAxisRenderer.computeSize(availableSize);
        } else {
            updateLabels();
            mActualPlotOffset = Float.isNaN(mPlotOffset) ? 0 : mPlotOffset;
            mInsidePadding = 0;
            mAxisRenderer = null;
            mComputedDesiredSize = mOrientation == Orientation.Horizontal ? new Size(availableSize.mWidth, 0) :
                    new Size(0, availableSize.mHeight);
        }
    }

    /**
     * Does nothing until the axis belongs to a chart.
     */
    final void layoutAxis() {
        if (mSfChart != null) {
            mSfChart.scheduleUpdateArea();
        }
    }

    final void redrawAxis() {
        if (mSfChart != null) {
            mSfChart.mAxisRenderer.invalidate();
            mSfChart.mGridLinesRenderer.invalidate();
        }
    }

    private final void updateLabels() {
        // The label list is rebuilt only for a positive visible delta; otherwise the previous
        // labels stay. A maximum of 0 or less leaves the axis without labels.
        if (this.mVisibleRange.mDelta > 0) {
            this.mVisibleLabels.clear();
            tickPositions.clear();
            if (mMaximumLabels > 0) {
                generateVisibleLabels();

                // Inversed axes list labels from the range end to the start, and the label
                // positions stay unchanged.
                if (isInversed()) {
                    Collections.reverse(mVisibleLabels);
                }
            }
        }
    }

    /**
     * To generate visible labels for axis
     */
    protected void generateVisibleLabels() {
        double interval = this.mVisibleInterval;
        double start = mVisibleRange.mStart;
        // Starts at the nearest multiple of the actual interval toward zero from the visible
        // start, so labels fall on interval multiples; candidates outside the range are skipped
        // below. For example, start 3.7 with interval 2 gives 3.7 - 1.7 = 2.0, which is skipped,
        // so 4.0 becomes the first label when the visible interval is also 2. Java's remainder
        // keeps the sign of the start, so a start of -3.7 gives -2.0.
        double value = start - (start % mActualInterval);

        // Steps by the visible interval, which can differ from the actual interval after zooming.
        // The interval must be positive or this loop never ends.
        while (value <= mVisibleRange.mEnd) {
            if (mVisibleRange.inside(value)) {
                Object label = getLabelContent(value);
                mVisibleLabels.add(new ChartAxisLabel(value, label));
            }
            value += interval;
        }
    }

    protected Object getLabelContent(double value) {
        String labelFormat = mLabelStyle.getLabelFormat();
        // A missing format is replaced by an empty pattern so both formatters can be built.
        if (labelFormat == null)
            labelFormat = "";

        // Dates are used only when the first registered series has date x values and this axis
        // carries those x values. That is the vertical axis when the first visible series is
        // transposed, and the horizontal axis otherwise. The double is read as milliseconds, as
        // DateFormat does for any Number.
        if (mRegisteredSeries != null && mRegisteredSeries.size() > 0 && mRegisteredSeries.get(0).mXAxisValueType == ChartValueType.Date && ((mOrientation == Orientation.Vertical && mSfChart.mVisibleSeries != null && mSfChart.mVisibleSeries.size() > 0 && mSfChart.mVisibleSeries.get(0).isActualTransposed()) || (mOrientation == Orientation.Horizontal && mSfChart.mVisibleSeries != null && mSfChart.mVisibleSeries.size() > 0 && !mSfChart.mVisibleSeries.get(0).isActualTransposed()))) {
            // An empty pattern falls back to the locale's default date pattern.
            SimpleDateFormat dateFormat = labelFormat.isEmpty() ? new SimpleDateFormat() : new SimpleDateFormat(labelFormat);
            return dateFormat.format(value);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat(labelFormat);
            // Numeric labels are capped at six decimal places.
            decimalFormat.setMaximumFractionDigits(6);
            return decimalFormat.format(value);
        }
    }

    /**
     * Calculate the desired intervals
     *
     * @param availableSize Measure
     * @return desired intervals
     */

    protected double getActualDesiredIntervalsCount(Size availableSize) {

        double availableSpace = this.mOrientation == Orientation.Horizontal ? availableSize.mWidth : availableSize.mHeight;

        // Converts the extent to density-independent units and allows 1.5 intervals per 100 units
        // per maximum label. Horizontal axes are scaled by 0.54, and the result is never less than
        // 1. For 1080 px at density 3 with the default 3 labels, a horizontal axis wants 360 × 1.5
        // × 0.54 × 3 / 100 ≈ 8.75 intervals and a vertical axis wants 16.2.
        return Math.max(((availableSpace / SfChart.DENSITY) * 1.5 * (this.mOrientation == Orientation.Horizontal ? 0.54 : 1) * this.mMaximumLabels) / 100d, 1);
    }

    /**
     * Calculate the nice interval
     *
     * @param range         of axis
     * @param measureBounds of axis
     * @return nice interval
     */
    protected double calculateNiceInterval(DoubleRange range, Size measureBounds) {
        double delta = range.mDelta;
        double desireIntervals = getActualDesiredIntervalsCount(measureBounds);

        // Estimate the range
        double actualInterval = delta / desireIntervals;
        // This is the power of ten at or below the raw interval, so 28.57 gives 10. Ten times this
        // factor is always above the raw interval, so the first candidate always replaces
        // roundOff.
        double intervalFactor = Math.pow(10, Math.floor(Math.log10(actualInterval)));
        double roundOff = actualInterval;

        // mIntervalDivs is ordered from largest to smallest, so the loop keeps the smallest nice
        // step whose interval count does not exceed the desired count. For a delta of 100 with 3.5
        // desired intervals, the factor is 10. The steps 100 and 50 give 1 and 2 intervals and are
        // kept; 20 gives 5 and stops the loop, so 50 is returned.
        for (int index = 0; index < ChartAxis.this.mIntervalDivs.length; index++) {
            double temproundOff = intervalFactor * mIntervalDivs[index];
            if (desireIntervals < (delta / temproundOff))
                break;
            else
                roundOff = temproundOff;

        }


        return roundOff;

    }

    /**
     * Apply the padding for actual range and make the axis as 'nice range' which normally round off values to the next interval.
     *
     * @param range    the range which is already calculated
     * @param interval the interval for axis
     * @return DoubleRange
     */
    protected DoubleRange applyRangePadding(DoubleRange range, double interval) {
        if (mSfChart.getSeries().size() > 0 && mSfChart.mSeries.get(0) instanceof PolarSeries) {
            // Polar axes round the range outward to whole intervals, so [3, 17] with interval 5
            // becomes [0, 20]. Only the chart's first series decides this.
            double roundedStart = Math.floor(range.getStart() / interval) * interval;
            double roundedEnd = Math.ceil(range.getEnd() / interval) * interval;

            range = new DoubleRange(roundedStart, roundedEnd);
        }
        return range;
    }

    /**
     * Calculate the visible rage of axis based on zoom factor and zoom position
     *
     * @param rangeDrawArea the rendered rect which is already arranged for the axis
     */
    protected void calculateVisibleRange(Size rangeDrawArea) {
        // A zoom factor of 1 or more shows the whole actual range with the actual interval. The
        // visible interval is not recalculated here, even when zoomed.
        mVisibleRange = mActualRange;
        mVisibleInterval = mActualInterval;

        if (mZoomFactor < 1) {
            double s = mActualRange.mStart + mZoomPosition * mActualRange.mDelta;
            double e = s + mZoomFactor * mActualRange.mDelta;
            // The window is shifted back inside the actual range while keeping its width. An
            // actual range of [0, 100] with factor 0.5 and position 0.7 first gives [70, 120],
            // which shifts to [50, 100]. A start before the range is pushed forward the same way.
            if (s < mActualRange.mStart) {
                e += mActualRange.mStart - s;
                s = mActualRange.mStart;
            }

            if (e > mActualRange.mEnd) {
                s -= e - mActualRange.mEnd;
                e = mActualRange.mEnd;
            }

            mVisibleRange = new DoubleRange(s, e);
        }
    }


    private void setStyle(int value) {
    }

    /**
     * Calculate actual range for delta
     *
     * @param range         to calculate actual range
     * @param measureBounds of axis
     * @return actualInterval
     */
    protected double calculateActualInterval(DoubleRange range, Size measureBounds) {
        // The base axis always uses an interval of 1; subclasses override this.
        return 1;
    }

    /**
     * Calculate actual range
     *
     * @return actual range
     */
    protected DoubleRange calculateActualRange() {
        DoubleRange range = DoubleRange.getEmpty();

        // The range is the union of the x ranges of series that use this as their x axis and the y
        // ranges of series that use it as their y axis. The x role wins when a series uses it for
        // both. Each indicator is then given this axis and the range being built.
        for (ChartSeries series : mSfChart.mVisibleSeries) {
            AxisBase seriesProvider = (AxisBase) series;
            if (seriesProvider.getActualXAxis() == this) {
                range.union(seriesProvider.getXRange());
            } else if (seriesProvider.getActualYAxis() == this) {
                range.union(seriesProvider.getYRange());
            }
        }

        for (FinancialTechnicalIndicator indicator : mSfChart.mIndicators) {

            indicator.updateAxisRange(this, range);
        }

        return range;
    }

    /**
     * Convert a coefficient which ranges between 0 to 1 to the axis value.
     *
     * @param coefficient The coefficient value of axis
     * @return Double Axis value based on axis range
     */
    public double coefficientToValue(double coefficient) {
        double val = coefficient;
        // Mirrors valueToCoefficient, so converting a value to a coefficient and back returns the
        // same value, on inversed axes too.
        if (mIsInversed) {
            val = 1.0 - coefficient;
        }

        return mVisibleRange.mStart + val * mVisibleRange.mDelta;
    }

    /**
     * Convert the axis value to normal coefficient value whose range only between 0 to 1.
     *
     * @param value Axis data point
     * @return Double Normal coefficient value
     */
    public float valueToCoefficient(double value) {
        // The visible delta is the divisor, so a zero delta yields an infinite or NaN coefficient.
        // Values outside the visible range give coefficients below 0 or above 1.
        double coefficient = (value - mVisibleRange.mStart) / mVisibleRange.mDelta;

        if (mIsInversed) {
            coefficient = 1.0 - coefficient;
        }

        return (float) coefficient;
    }

    /**
     * Converts the data point value to pixel coordinate value related to an axis.
     *
     * @param value The data point value of an axis.
     * @return Float Pixel coordinate value related to an axis.
     */
    public float valueToPoint(double value) {
        float coefficient = this.valueToCoefficient(value);
        // Screen y grows downwards, so a vertical axis flips the coefficient to put the range
        // start at the bottom.
        if (mOrientation == Orientation.Horizontal)
            return coefficient * mRenderedRect.width() + this.leftOffset;
        else
            return (1 - coefficient) * this.mRenderedRect.height() + topOffset;
    }

    /**
     * Converts the pixel value related to an axis to data point value with respect to axis. If the axis is not attached to a chart, function returns NaN value.
     *
     * @param point The pixel coordinate value related to an axis.
     * @return Float Data point value with respect to axis.
     */
    public float pointToValue(PointF point) {
        // Returns NaN when the axis has no chart; otherwise it is the inverse of valueToPoint.
        return mSfChart != null ? (float) (mOrientation == Orientation.Horizontal ? this.coefficientToValue((point.x - this.leftOffset)
                / this.mRenderedRect.width()) : this.coefficientToValue(1 - (point.y - topOffset)
                / this.mRenderedRect.height())) : Float.NaN;
    }

    double pointToValue(double x, double y) {
        if (mSfChart != null) {
            if (mOrientation == Orientation.Horizontal) {
                return this.coefficientToValue((x - this.leftOffset)
                        / this.mRenderedRect.width());
            }

            return this.coefficientToValue(1 - (y - topOffset)
                    / this.mRenderedRect.height());

        } else return Double.NaN;
    }

    double valueToPolarAngle(double v) {

        return valueToPolarCoefficient(v) * 360;
    }

    /**
     * Convert the value to polar coefficient value which ranges between 0 to 1.
     *
     * @param value The value to calculate polar coefficient value of a polar axis
     * @return Float Polar coefficient value of the polar axis.
     */
    public float valueToPolarCoefficient(double value) {
        double interval;
        if (mVisibleLabels.size() > 0) {
            // The scale is shrunk by one label step so the range end lands one step short of 360
            // degrees and does not meet the start at 0. With 4 labels the step is 0.25, and the
            // range end maps to 0.75, which is 270 degrees. Without labels, the step is 1 / (delta
            // + 1).
            interval = 1 / (double) mVisibleLabels.size();
        } else {
            interval = 1 / (mVisibleRange.mDelta + 1);
        }
        return (float) (((value - mVisibleRange.mStart) / mVisibleRange.mDelta) * (1 - interval));
    }

    /**
     * Gets the point from the given angle and radius in a polar chart.
     *
     * @param radius The radius of a polar chart.
     * @param angle  The angle of a polar chart.
     * @return PointF Data point related to an axis.
     */
    PointF polarAngleToPoint(float radius, float angle) {
        PointF point = new PointF();
        if (mIsInversed) angle = -angle;
        // Subtracting 90 degrees puts angle 0 at the top of the circle because screen y grows
        // downward. Angles then run clockwise, and an inversed axis negates the angle to run
        // counterclockwise.
        double angleRadian = (angle - 90) * Math.PI / 180;
        point.x = (float) (mSfChart.polarAxisCenter.x + Math.cos(angleRadian) * radius);
        point.y = (float) (mSfChart.polarAxisCenter.y + radius * Math.sin(angleRadian));
        return point;
    }

    //region Public Members

    /**
     * Gets the axes that are associated with this axis through the registered series.
     */
    public ArrayList<ChartAxis> getAssociatedAxes() {
        return mAssociatedAxes;
    }

    /**
     * Defines a value indicating the auto scrolling feature of axis.
     * This auto scrolling is different from the scrolling done by user interaction.
     * Set the required range you want to show along the scrolling direction axis.
     * The scrolling thumb resize automatically to fit the specified range.
     *
     * @return double
     */
    public double getAutoScrollingDelta() {
        return mAutoScrollingDelta;
    }

    /**
     * Gets and sets the offset of axis line, Its the offset value between the axis line and both the label and element.
     *
     * @return float
     */
    public float getAxisLineOffset() {
        return axisLineOffset;
    }

    /**
     * Gets the behavior of the labels to be rendered at the very extremes of the chart axis.
     *
     * @return EdgeLabelsDrawingMode.
     */
    public EdgeLabelsDrawingMode getEdgeLabelsDrawingMode() {
        return mEdgeLabelsDrawingMode;
    }

    /**
     * Gets and sets fixed regular spacing between axis values.
     * If nothing is specified, default behaviour is taken for interval.
     *
     * @return double.
     */
    public double getInterval() {
        return mInterval;
    }

    /**
     * Gets the label extent for the axis labels.
     *
     * @return float
     */
    public float getLabelExtent() {
        return labelExtent;
    }

    /**
     * Gets the angle in which the axis labels are rotated.
     *
     * @return float;
     */
    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    /**
     * Gets the style and appearance of the labels in the axis.
     *
     * @return The ChartAxisLabelStyle.
     */
    public ChartAxisLabelStyle getLabelStyle() {
        return mLabelStyle;
    }

    /**
     * Gets the behavior of the axis label when it intersects with its adjacent labels.
     *
     * @return The AxisLabelsIntersectAction.
     */
    public AxisLabelsIntersectAction getLabelsIntersectAction() {
        return mLabelsIntersectAction;
    }

    /**
     * Gets the appearance of the axis line in the major axis.
     *
     * @return The ChartLineStyle.
     */
    public ChartLineStyle getLineStyle() {
        return mLineStyle;
    }

    /**
     * Gets the style and appearance of the line properties of the major grid line of the major axis.
     *
     * @return The ChartLineStyle.
     */
    public ChartLineStyle getMajorGridLineStyle() {
        return mMajorGridLineStyle;
    }

    /**
     * Gets the style and appearance of the ticks in the major axis, which are placed at regular intervals on the axis.
     *
     * @return The ChartAxisTickStyle.
     */
    public ChartAxisTickStyle getMajorTickStyle() {
        return mMajorTickStyle;
    }

    /**
     * Gets a value, that denotes the maximum number of labels to be displayed in the axis.
     *
     * @return int
     */
    public int getMaximumLabels() {
        return mMaximumLabels;
    }

    /**
     * Gets the name of the axis, which can be used to associate an axis with the series.
     *
     * @return String
     */
    public String getName() {
        return mName;
    }

    /**
     * Gets the behavior of the axes to be rendered as either horizontally or vertically. The horizontal axis is applicable for the XAxis and vertical axis is applicable for YAxis.
     *
     * @return The orientation used to render the chart axis.
     */
    public Orientation getOrientation() {
        return mOrientation;
    }

    /**
     * Gets the offset value of the axis, which is used to start the first series value and end the last series value with an offset.
     *
     * @return float
     */
    public float getPlotOffset() {
        return mPlotOffset;
    }

    /**
     * Gets the flag used to set the visibility of major grid lines present in the axis.
     *
     * @return boolean;
     */
    public boolean getShowMajorGridLines() {
        return mShowMajorGridLines;
    }

    /**
     * Gets a value to indicate whether the trackball UI to be show or not.
     *
     * @return boolean
     * @see ChartTrackBall
     */
    public boolean getShowTrackballInfo() {
        return mShowTrackballInfo;
    }

    /**
     * Gets the position of the ticks to be placed inside or outside of the axis line.
     *
     * @return AxisElementPosition
     */
    public AxisElementPosition getTickPosition() {
        return tickPosition;
    }

    /**
     * Gets the style of the Trackball label.
     *
     * @return The ChartTrackballAxisLabelStyle.
     * @see ChartTrackBall
     */
    public ChartTrackballAxisLabelStyle getTrackballLabelStyle() {
        return mTrackballLabelStyle;
    }

    /**
     * Gets a value indicating whether the axis is to be rendered or not. Default value is Visible.
     *
     * @return Visibility
     */
    public Visibility getVisibility() {
        return mVisibility;
    }

    /**
     * Gets a collection of labels used in the axis of the chart.
     *
     * @return ObservableArrayList
     */
    public ObservableArrayList<ChartAxisLabel> getVisibleLabels() {
        return mVisibleLabels;
    }

    /**
     * Gets the range of the axis values to be displayed in the axis range after zooming.
     *
     * @return Range
     */
    public DoubleRange getVisibleRange() {
        return mVisibleRange;
    }

    /**
     * Gets a value determining the visible part of the axis relative to the entire axis range.
     * The zoomFactor is a factor of the entire axis range.
     *
     * @return float
     */
    public float getZoomFactor() {
        return mZoomFactor;
    }

    /**
     * Gets a value indicating the offset value of data plotted in the axis at the beginning.
     * The zoomPosition is a factor of the entire axis range and the position will be offset based on the value.
     *
     * @return float
     */
    public float getZoomPosition() {
        return mZoomPosition;
    }

    /**
     * Gets a value that indicates whether the interval is calculated automatically for the visible range when zoomed.
     *
     * @return boolean
     */

    public boolean isAutoIntervalOnZoomingEnabled() {
        return mAutoIntervalOnZoomingEnabled;
    }

    /**
     * Gets a value indicating whether the axis is to be rendered at opposite to its default position.
     * By default The primary X-axis is at the bottom and primary Y-axis is at left.
     *
     * @return boolean
     */
    public boolean isOpposedPosition() {
        return mOpposedPosition;
    }

    /**
     * Sets the OnActualRangeChangedListener event, which notifies the event, while changes in the actual range.
     *
     * @param listener
     */
    public void setOnActualRangeChangedListener(OnActualRangeChangedListener listener) {
        onActualRangeChangedListener = listener;
    }

    /**
     * Defines to perform action when axis label is create.
     *
     * @param listener
     */
    public void setOnLabelCreatedListener(OnLabelCreatedListener listener) {
        onLabelCreatedListener = listener;
    }

    /**
     * Defines the value to show or hide the trackball info
     *
     * @param value
     * @see ChartTrackBall
     */
    public void setShowTrackballInfo(boolean value) {
        mShowTrackballInfo = value;
    }

    /**
     * Interface to ActualRangeChanged
     */
    public interface OnActualRangeChangedListener {
        /**
         * To notify actual range change
         *
         * @param event ActualRangeChangedEvent in axis
         */
        void onActualRangeChanged(ActualRangeChangedEvent event);
    }

    /**
     * Interface to Label Created Event
     */
    public interface OnLabelCreatedListener {
        /**
         * To notify that an axis label has been created
         *
         * @param labelIndex Index in visible Labels
         * @param label      ChartAxisLabel
         */
        void onLabelCreated(int labelIndex, ChartAxisLabel label);
    }

    /**
     * Represents the axis label for rendering.
     */
    public class ChartAxisLabel {
        /**
         * Position to place the corresponding label along the axis.
         */
        double position;
        /**
         * To indicate the visibility of axis label.
         */
        boolean isVisible = true;
        /**
         * The content of the label.
         */
        Object labelContent;

        ChartAxisLabel(double position, Object labelContent) {
            this.position = position;
            this.labelContent = labelContent;
        }

        public Object getLabelContent() {
            return labelContent;
        }

        public double getPosition() {
            return position;
        }

        public boolean isVisible() {
            return isVisible;
        }

        public void setIsVisible(boolean isVisible) {
            this.isVisible = isVisible;
        }

        public void setLabelContent(Object labelContent) {
            this.labelContent = labelContent;
        }

        public void setPosition(double position) {
            this.position = position;
        }
    }
    //endregion
}
