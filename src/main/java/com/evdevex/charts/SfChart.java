/*
 * Hosts an Android chart view that stacks title, axis, grid line, strip line, technical indicator,
 * series, data marker and behavior layers inside one FrameLayout. Series, behaviors and technical
 * indicators are added through observable collections, and their listeners attach each item to the
 * chart. Each change calls scheduleUpdateArea, which sets mIsScheduled and requests a layout;
 * onLayout then runs updateArea, which builds segments, measures the axes, moves the series layers
 * onto mSeriesClipRect and clears the flag. The first series decides the area type (Cartesian,
 * none or polar), and that type picks the axis and grid line layouts. Side-by-side slots and
 * stacked bottom and top values are computed on demand and cached in sideBySideSeriesPosition and
 * stackingValuesCalculated; adding, inserting, removing or clearing series resets that cache.
 */
package com.evdevex.charts;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evdevex.charts.enums.ChartColorPalette;
import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.enums.Visibility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SfChart extends FrameLayout {

    /**
     * Holds a layout which manages every other layout in the SfChart.
     */
    ChartRootLayout mRootLayout;
    /**
     * Holds a layout which manages the all the series of the SfChart.
     */
    ChartAreaLayout mAreaLayout;
    /**
     * Display density of the device.
     */
    static float DENSITY = -1f;
    /**
     * Stores the available size to measure the axes.
     */
    Size mAvailableSize;

    /**
     * Stores the actual size of the SfChart.
     */
    Size mActualSize;

    /**
     * Stores the series bounds.
     */
    RectF mSeriesBounds;

    /**
     * Holds the title of the chart.
     */
    ChartTitle mTitle;

    /**
     * Holds the grid line renderer for an AreaType.
     */
    GridLinesRenderer mGridLinesRenderer;

    /**
     * Holds the axis renderer for an AreaType.
     */
    ChartAxisLayout mAxisRenderer;

    /**
     * Holds the strip lines renderer for an AreaType.
     */
    ChartStripLinesRenderer mChartStripLinesRenderer;

    /**
     * Holds the layout for positioning the series.
     */
    FrameLayout mSeriesLayout;

    /**
     * Holds the behavior renderer.
     */
    BehaviorRenderer mBehaviorRenderer;

    /**
     * Holds the technical indicator .
     */
    TechnicalIndicatorRenderer mTechnicalIndicatorRenderer;

    /**
     * Holds the seriesClipRect area.
     */
    RectF mSeriesClipRect = new RectF();

    /**
     * Holds whether the side by side series are placed side by side.
     */
    boolean mSideBySideSeriesPlacement = true;

    /**
     * A flag to identify whether the touch is handled by the SfChart.
     */
    boolean handled = false;

    /**
     * A flag to identify whether the Pan and Zoom option of the chart is enabled.
     */
    boolean isZoomPanEnabled = false;

    /**
     * Maps a zero-based slot number to the series drawn in that slot; null means the slots must be
     * rebuilt by calculateSbsPosition. Keys are filled consecutively from 0, which updateSBS,
     * getTotalWidth and getGroupedSeries rely on when they loop from 0 to size(). addSeries,
     * addSeriesAtIndex and removeSeries set it back to null when a side-by-side or stacking series
     * changes.
     */
    HashMap<Integer, List<ChartSeries>> sideBySideSeriesPosition;
    /**
     * Set by updateStackingValues once the bottom and top values are filled, so later calls return
     * at once; cleared on every series add, insert, remove and clear so the next pass stacks the
     * values again.
     */
    boolean stackingValuesCalculated;

    /**
     * Color model used to define the colour for each series.
     */
    ChartColorModel mColorModel;

    /**
     * Checks whether the touch is down currently on the chart
     */
    boolean isTouchDown;

    /**
     * Area types: Cartesian axes, no axes and polar axis.
     */
    static final int CARTESIAN_AXES = 0;
    /**
     * Used for accumulation series; setAreaType hides the axis and grid line layers for this type,
     * and measureAxis then gives the whole available size to the series.
     */
    static final int NONE = 1;
    /**
     * Used for polar series; addSeries and invalidateVisibleSeries also choose it for any first
     * series that is neither Cartesian nor accumulation.
     */
    static final int POLAR_AXIS = 2;

    /**
     * Holds the layout for the data markers.
     */
    RelativeLayout mDataMarkerLayout;

    /**
     * Holds the type of the axes
     */
    int areaType = -1;

    /**
     * Holds the collection of axis.
     */
    ArrayList<ChartAxis> mAxes;

    /**
     * Holds the collection of series.
     */
    ChartSeriesCollection mSeries;

    /**
     * Holds the current SfChart is scheduled to update(measure and arrange) the view.
     */
    boolean mIsScheduled;

    /**
     * Holds the thickness of the axes.
     */
    float mAxisLeft, mAxisRight, mAxisBottom, mAxisTop;

    /**
     * Holds the visible series of the chart.
     */
    ChartSeriesCollection mVisibleSeries;

    /**
     * Holds the minimum width of sideBySide series
     */
    double mSideBySideMinWidth = Double.MAX_VALUE;
    /**
     * Keeps the value mSideBySideMinWidth had before invalidateMinWidth last reset it to
     * Double.MAX_VALUE.
     */
    double mPreviousSBSMinWidth;

    /**
     * Holds the primary axis
     */
    ChartAxis mPrimaryAxis;

    /**
     * Holds the secondary axis
     */
    RangeAxisBase mSecondaryAxis;

    /**
     * Holds the legend
     */
    ChartLegend mLegend;

    /**
     * Holds the collection of behavior(s).
     */
    ObservableArrayList<ChartBehavior> mBehaviors;

    /**
     * Holds the collection of technical indicators.
     */
    ObservableArrayList<FinancialTechnicalIndicator> mIndicators;

    /**
     * Holds the center of polar axis.
     */
    PointF polarAxisCenter;

    /**
     * Listener reference that listens for ResetZoom event.
     */
    OnResetZoomListener onResetZoomListener;

    /**
     * Listener reference that listens for Scroll event.
     */
    OnScrollListener onScrollListener;

    /**
     * Listener reference that listens for SelectionChanged event.
     */
    OnSelectionChangedListener onSelectionChangedListener;

    /**
     * Listener reference that listens for SelectionChanging event.
     */
    OnSelectionChangingListener onSelectionChangingListener;

    /**
     * Listener reference that listens for SelectionZoomDelta event.
     */
    OnSelectionZoomDeltaListener onSelectionZoomDeltaListener;

    /**
     * Listener reference that listens for SelectionZoomEnd event.
     */
    OnSelectionZoomEndListener onSelectionZoomEndListener;

    /**
     * Listener reference that listens for SelectionZoomStart event.
     */
    OnSelectionZoomStartListener onSelectionZoomStartListener;

    /**
     * Listener reference that listens for LabelsGenerated event.
     */
    private OnLabelsGeneratedListener mOnLabelsGeneratedListener;

    /**
     * Listener reference that listens for TooltipCreated event.
     */
    private OnTooltipCreatedListener mTooltipCreatedListener;

    /**
     * Listener reference that listens for TooltipDismiss event.
     */
    private OnTooltipDismissListener mTooltipDismissListener;

    /**
     * Listener reference that listens for ZoomDelta event.
     */
    OnZoomDeltaListener onZoomDeltaListener;

    /**
     * Listener reference that listens for ZoomEnd event.
     */
    OnZoomEndListener onZoomEndListener;

    /**
     * Listener reference that listens for ZoomStart event.
     */
    OnZoomStartListener onZoomStartListener;

    /**
     * Passes a null attribute set to the two-argument constructor, which runs init.
     */
    public SfChart(Context context) {
        this(context, null);
    }

    /**
     * Every constructor ends in init, so all layers, collections and listeners are in place before
     * the view is returned to the caller.
     */
    public SfChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Same set-up as the two-argument constructor, with a default style attribute passed on to
     * FrameLayout.
     */
    public SfChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Initializing @SfChart by inflating chart_layout. Initializes chart layouts like title
     * layout, axis layout, series layout etc...
     */
    private final void init() {
        // Read before any layer is created, so code that uses DENSITY during inflation or later
        // sees this device's value.
        DENSITY = getContext().getResources().getDisplayMetrics().density;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated layers become children of this FrameLayout and the
        // findViewById lookups below can find them; each cast requires the layout to declare that
        // exact view class under that id.
        inflater.inflate(R.layout.chart_layout, this, true);
        mRootLayout = (ChartRootLayout) findViewById(R.id.rootLayout);

        mAreaLayout = (ChartAreaLayout) findViewById(R.id.chartAreaLayout);
        // The area layout, strip line renderer, indicator renderer and title each get a
        // back-reference to this chart right after lookup, before any series exists.
        mAreaLayout.area = this;

        mGridLinesRenderer = (GridLinesRenderer) findViewById(R.id.gridLineLayout);
        mAxisRenderer = (ChartAxisLayout) findViewById(R.id.axisLayout);

        mChartStripLinesRenderer = (ChartStripLinesRenderer) findViewById(R.id.stripLinesLayout);
        mChartStripLinesRenderer.sfChart = this;

        mTechnicalIndicatorRenderer = (TechnicalIndicatorRenderer) findViewById(R.id.technicalIndicatorLayout);
        mTechnicalIndicatorRenderer.sfChart = this;

        mSeriesLayout = (FrameLayout) findViewById(R.id.seriesLayout);
        mDataMarkerLayout = (RelativeLayout) findViewById(R.id.dataMarkerLayout);

        // mVisibleSeries holds only the series that match the current area type and are Visible;
        // mSeries holds every series the user added.
        mVisibleSeries = new ChartSeriesCollection();
        mSeries = new ChartSeriesCollection();
        // The listener is attached before any series is added, so each later add, insert, set,
        // remove or clear on mSeries reaches addSeries, addSeriesAtIndex, removeSeries or the
        // clear handler.
        mSeries.setOnCollectionChangedListener(seriesCollectionChanged);
        // mAxes is an ObservableArrayList but no collection listener is attached to it here;
        // series, indicators and the axis setters add and remove axes directly.
        mAxes = new ObservableArrayList<ChartAxis>();
        // Both setters also attach the behavior and indicator listeners, so items added to these
        // lists later are wired to the chart.
        setBehaviors(new ObservableArrayList<ChartBehavior>());
        setTechnicalIndicators(new ObservableArrayList<FinancialTechnicalIndicator>());

        // The default palette is set before the change listener is attached, so this first
        // setColorPalette call does not run the recoloring code below.
        mColorModel = new ChartColorModel();
        mColorModel.setColorPalette(ChartColorPalette.Metro);
        mColorModel.setValueChangedListener(new ChartColorModel.ValueChangedListener() {
            @Override
            public void valueChanged(String value) {
                // Only series in mVisibleSeries are recolored; each of their segments is passed to
                // updateColor.
                for (ChartSeries series : mVisibleSeries) {
                    List<ChartSegment> segments = series.mChartSegments;
                    for (ChartSegment segment : segments) {
                        series.updateColor(segment);
                    }
                }

                // A null argument makes updateLegendColor refresh every legend item rather than
                // one series' item.
                updateLegendColor(null);

                // Recoloring only changes segment state, so a layout pass is requested for the
                // series to redraw.
                scheduleUpdateArea();
            }
        });

        // With both off, children may draw past their own bounds and into this view's padding.
        setClipChildren(false);
        setClipToPadding(false);

        // Created in code instead of inflated, and appended to the root layout after the inflated
        // children.
        mBehaviorRenderer = new BehaviorRenderer(getContext(), this);
        mRootLayout.addView(mBehaviorRenderer);

        mTitle = (ChartTitle) findViewById(R.id.chartTitle);
        mTitle.area = this;
        // Title defaults: text size 18, 10 pixels of bottom padding and black text; callers can
        // change them through getTitle.
        mTitle.setTextSize(18);
        mTitle.setPadding(0, 0, 0, 10);
        mTitle.setTextColor(Color.BLACK);

        Configuration config = getContext().getResources().getConfiguration();
        // Masks screenLayout down to its size bucket; large and xlarge screens get 20 pixels of
        // padding on each side, smaller ones 10. setPadding takes raw pixels, so the gap is not
        // scaled by DENSITY.
        if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE) {
            setPadding(20, 20, 20, 20);
        } else {
            setPadding(10, 10, 10, 10);
        }

        mSeriesBounds = new RectF();
        mActualSize = Size.EMPTY;
        mAvailableSize = Size.EMPTY;
        // areaType starts at -1, so this call passes the equality check in setAreaType and
        // installs the Cartesian axis and grid line layouts before any series is added.
        setAreaType(CARTESIAN_AXES);
    }

    /**
     * Adds the technical indicators to the chart and handles accordingly.
     * @param indicator
     */
    private void addTechnicalIndicator(FinancialTechnicalIndicator indicator) {
        // Links the indicator to this chart, then registers its own x and y axes in mAxes so they
        // are measured with the chart's other axes.
        indicator.sfChart = this;
        // adds the YAxis and XAxis of technical indicators to axis collection
        if (indicator.mXAxis != null) {
            indicator.mXAxis.mSfChart = this;
            mAxes.add(indicator.mXAxis);
        }

        if (indicator.mYAxis != null) {
            indicator.mYAxis.mSfChart = this;
            mAxes.add(indicator.mYAxis);
        }

        // Lets the indicator check its registered series before a layout pass is requested.
        indicator.validateRegisterSeries();
        scheduleUpdateArea();
    }

    /**
     * Undoes addTechnicalIndicator: drops the indicator's axes from mAxes and takes the indicator
     * off its registered series' list, then requests a layout pass so the chart redraws without
     * it.
     */
    void removeTechnicalIndicator(FinancialTechnicalIndicator indicator) {
        if (indicator.mYAxis != null) {
            mAxes.remove(indicator.mYAxis);
        }

        if (indicator.mXAxis != null) {
            mAxes.remove(indicator.mXAxis);
        }

        if(indicator.registeredSeries != null){
            indicator.registeredSeries.registeredTechnicalIndicator.remove(indicator);
        }

        scheduleUpdateArea();
    }

    /**
     * Triggered when selection is applied to SfChart or a new series is selected.
     */
    void raiseOnSelectionChangedListener(ChartSelectionEvent args) {
        // Each raise method is a no-op when no listener is set, and passes this chart as the first
        // argument to the listener.
        if (onSelectionChangedListener != null){
            onSelectionChangedListener.onSelectionChanged(this, args);
        }
    }

    /**
     * Triggered when selection is changing.
     */
    void raiseOnSelectionChangingListener(ChartSelectionChangingEvent args) {
        if (onSelectionChangingListener != null){
            onSelectionChangingListener.onSelectionChanging(this, args);
        }
    }

    /**
     * Triggered when the datalabels are got generated.
     */
    void raiseOnLabelsGeneratedListener(List<ChartPointInfo> args) {
        if (mOnLabelsGeneratedListener != null) {
            mOnLabelsGeneratedListener.onLabelsGenerated(this, args);
        }
    }

    /**
     * Triggered when the tooltip view is created.
     */
    void raiseOnTooltipCreatedListener(TooltipView args) {
        if (mTooltipCreatedListener != null) {
            mTooltipCreatedListener.onCreated(this, args);
        }
    }

    /**
     * Triggered when the tooltip view is dismissed.
     */
    void raiseOnTooltipDismissListener(TooltipView args) {
        if (mTooltipDismissListener != null) {
            mTooltipDismissListener.onDismiss(this, args);
        }
    }

    /**
     * Coalesces changes: only the first call after a layout pass calls requestLayout, and later
     * calls do nothing until updateArea clears mIsScheduled. While the flag is set, onMeasure also
     * skips measureAxis and leaves measuring to updateArea.
     */
    void scheduleUpdateArea() {
        if (!mIsScheduled) {
            mIsScheduled = true;
            mRootLayout.requestLayout();
        }
    }

    /**
     * This method returns the total values for 100% stacked group series.
     * @return map of x value to total y value.
     */
    final HashMap<Double, Double> getTotalValues(List<ChartSeries> series, StackingSeriesBase curseries) {
        // Returns null for a null or empty list. Otherwise it sums absolute y values per x value
        // over the visible series whose class name contains "100" and which are registered on
        // curseries' x axis; a NaN y counts as 0. Example: A has y 2 and -3 at x 1 and 2, B has y
        // 6 and 1 at the same x values, giving {1: 8, 2: 4}.
        HashMap<Double, Double> totalValue = null;
        if (series != null && series.size() > 0) {
            totalValue = new HashMap<Double, Double>();
            for (ChartSeries cseries : series) {
                if (((cseries.getClass().getName().contains("100"))) && (cseries.mVisibility == com.evdevex.charts.enums.Visibility.Visible) && curseries.getActualXAxis().mRegisteredSeries.contains(cseries)) {
                    StackingSeriesBase scseries = (StackingSeriesBase) cseries;
                    double[] yValues = scseries.getYValues();
                    double[] xValues = scseries.getXValues();
                    for (int i = 0; i < scseries.mDataCount; i++) {
                        double yValue = yValues[i];
                        if (Double.isNaN(yValue))
                            yValue = 0;
                        // Repeated x values inside one series also add into the same total, since
                        // the map is keyed only by x.
                        if (totalValue.containsKey(xValues[i])) {
                            totalValue.put(xValues[i], Math.abs(yValue) + totalValue.get(xValues[i]));
                        } else {
                            totalValue.put(xValues[i], Math.abs(yValue));
                        }
                    }
                }
            }
        }

        return totalValue;
    }

    /**
     * Adds up the widest actual width found in each slot. Example: slot 0 holds a series of width
     * 0.8 and slot 1 holds widths 0.6 and 0.7, so the total is 0.8 + 0.7 = 1.5; it is 0 when no
     * slots are built.
     */
    private double getTotalWidth() {
        double totalWidth = 0;
        if (sideBySideSeriesPosition != null) {
            for (int i = 0; i < sideBySideSeriesPosition.size(); i++) {
                List<ChartSeries> arrValues = sideBySideSeriesPosition.get(i);
                double sideBySideWidth = 0;
                for (ChartSeries value : arrValues) {
                    CartesianSeries cseries = ((CartesianSeries) value);
                    // Narrower series are skipped, and a series of equal width overwrites with the
                    // same value, so the result is the maximum width in the slot.
                    if (sideBySideWidth > cseries.getActualWidth()) continue;
                    sideBySideWidth = cseries.getActualWidth();
                }
                totalWidth += sideBySideWidth;
            }
        }

        return totalWidth;
    }

    /**
     * Same maximum as one slot in getTotalWidth; an empty list gives 0.
     */
    private double getSBSMaxWidth(List<ChartSeries> arrSeries) {
        double sbsMaxWidth = 0;
        for (ChartSeries series : arrSeries) {
            CartesianSeries cseries = ((CartesianSeries) series);
            if (sbsMaxWidth > cseries.getActualWidth()) continue;
            sbsMaxWidth = cseries.getActualWidth();
        }
        return sbsMaxWidth;
    }

    /**
     * Find the value of side by side series and set DoubleRange for each series.
     */
    final void updateSBS() {
        // Requires the slots from calculateSbsPosition; without them no series gets an sbsInfo
        // range here.
        if (sideBySideSeriesPosition == null)
            return;
        // Average slot width, which scales the whole group: a total of 1.5 over 2 slots gives
        // 0.75, so slots start at -0.375 when dWidth is 1.
        double calculateWidth = getTotalWidth() / sideBySideSeriesPosition.size();
        // Start and end of the current side by side position; series of one position share the start.
        double startPosition = 0;
        double endPosition = 0;
        double sbsNormalSpacing, sbsWidth;
        for (int i = 0; i < sideBySideSeriesPosition.size(); i++) {
            List<ChartSeries> arrSBS = sideBySideSeriesPosition.get(i);
            double sbsMaxWidth = getSBSMaxWidth(arrSBS);
            for (ChartSeries series : arrSBS) {
                CartesianSeries cseries = ((CartesianSeries) series);
                // Spacing and width are each clamped to 0..1 before use, so a width of 1.3 counts
                // as 1 and a spacing of -0.2 as 0.
                sbsNormalSpacing = (cseries.getActualSpacing() < 0) ? 0 : (cseries.getActualSpacing() > 1) ? 1 : cseries.getActualSpacing();
                sbsWidth = cseries.getActualWidth() < 0 ? 0 : (cseries.getActualWidth() > 1) ? 1 : cseries.getActualWidth();
                // With side-by-side placement off, every series is centered on its x value with
                // half its width on each side: width 0.8 gives the range -0.4 to 0.4, so series
                // overlap.
                if (!mSideBySideSeriesPlacement) {
                    cseries.sbsInfo = new DoubleRange(-sbsWidth / 2, sbsWidth / 2);
                } else {
                    if (cseries.getActualXAxis() == null) {
                        cseries.sbsInfo = DoubleRange.getEmpty();
                    }

                    // dWidth is the smallest gap between x values found by updateMinWidth, or 1
                    // when none has been recorded, so ranges are in x-axis units.
                    double dWidth = mSideBySideMinWidth == Double.MAX_VALUE ? 1 : mSideBySideMinWidth;

                    int sbsCount = cseries.getActualXAxis().sideBySideSeriesCount;
                    // The first slot starts half the scaled group width left of the x value, so
                    // the slots as a whole are centered on it; later slots start where the
                    // previous one ended (see the end of the outer loop).
                    if (cseries.sideBySideIndex == 0) {
                        startPosition = -dWidth * calculateWidth / 2;
                    }

                    // A series narrower than its slot's widest one is moved in by half the
                    // difference, which centers it in the slot. Example: slot max 0.8, this series
                    // 0.4, two slots, dWidth 1: offset (0.4 / 2) * 1 / 2 = 0.1 and length 0.4 / 2
                    // = 0.2, so it fills start + 0.1 to start + 0.3 of a 0.4 slot.
                    double totalSpacing = startPosition + ((sbsMaxWidth - sbsWidth) / sbsCount) * dWidth / 2;
                    double currentCount = (sbsWidth / sbsCount) * dWidth + totalSpacing;
                    // Spacing is scaled the same way as the width and half of it is removed from
                    // each end. Example: spacing 0.2, dWidth 1, two slots gives 0.1, so the range
                    // shrinks by 0.05 on each side.
                    sbsNormalSpacing = ((sbsNormalSpacing * dWidth) / sbsCount);
                    if (!Double.isNaN(totalSpacing)) {
                        totalSpacing = totalSpacing + (sbsNormalSpacing / 2);
                        currentCount = currentCount - (sbsNormalSpacing / 2);
                    }

                    // Worked case with two slots, widths 0.8, spacing 0 and dWidth 1:
                    // calculateWidth is 0.8, slot 0 gets -0.4 to 0 and slot 1 gets 0 to 0.4.
                    cseries.sbsInfo = new DoubleRange(totalSpacing, currentCount);
                    // Half the spacing is added back, so the next slot begins at this slot's outer
                    // edge rather than at the shrunk range.
                    endPosition = currentCount + (sbsNormalSpacing / 2);
                }
            }
            // startPosition only moves after the inner loop, so all series in one slot are placed
            // from the same start.
            startPosition = endPosition;
        }
    }

    /**
     * Calculate the value of Stacking series in chart.
     */
    final void updateStackingValues() {
        // Returns at once when the slots are not built, since getGroupedSeries needs them, or when
        // the values are already stacked.
        if (sideBySideSeriesPosition == null || stackingValuesCalculated) {
            return;
        }
        for (ChartSeries cseries : mVisibleSeries) {
            // Set on the first visible series, so the flag stays false when mVisibleSeries is
            // empty.
            stackingValuesCalculated = true;
            if (cseries instanceof StackingSeriesBase) {
                StackingSeriesBase currentSeries = (StackingSeriesBase) cseries;
                // For each visible stacking series, every stacking series on its x axis that is
                // not Gone starts a fresh pass with empty positive and negative running totals.
                ArrayList<ChartSeries> items = currentSeries.getActualXAxis().mRegisteredSeries;
                for (ChartSeries series : items) {
                    if (series instanceof StackingSeriesBase && series.mVisibility != com.evdevex.charts.enums.Visibility.Gone) {
                        StackingSeriesBase localSeries = (StackingSeriesBase) series;
                        HashMap<Double, Double> posvalues = new HashMap<Double, Double>();
                        HashMap<Double, Double> negvalues = new HashMap<Double, Double>();
                        StackingSeriesBase prevSr = null;
                        for (ChartSeries csryAxis : currentSeries.getActualYAxis().mRegisteredSeries) {
                            if (csryAxis instanceof StackingSeriesBase) {
                                StackingSeriesBase stkSeries = (StackingSeriesBase) csryAxis;
                                // Only series on the same x axis, of the same class as localSeries
                                // and not Gone are stacked; they are visited in the y axis'
                                // registration order, which is the stacking order.
                                if (currentSeries.getActualXAxis().mRegisteredSeries.contains(stkSeries) && compareSeries(stkSeries, localSeries) && csryAxis.mVisibility != com.evdevex.charts.enums.Visibility.Gone) {
                                    // When consecutive stacked series carry different grouping
                                    // labels, the running totals start again, so each label forms
                                    // its own stack.
                                    if (checkGroupingSeries(prevSr, stkSeries)) {
                                        posvalues = new HashMap<Double, Double>();
                                        negvalues = new HashMap<Double, Double>();
                                    }
                                    // Percentages for 100% series are taken over the series of
                                    // this slot, or over every series on the y axis when the
                                    // series is in no slot.
                                    List<ChartSeries> arSeries = getGroupedSeries(csryAxis);
                                    if (arSeries == null) {
                                        arSeries = currentSeries.getActualYAxis().mRegisteredSeries;
                                    }
                                    HashMap<Double, Double> totalSeries = getTotalValues(arSeries, currentSeries);
                                    double yval;
                                    int dataCount = stkSeries.mDataCount;
                                    double[] yValues = stkSeries.getYValues();
                                    double[] xValues = stkSeries.getXValues();
                                    for (int i = 0; i < dataCount; i++) {
                                        // yval holds the x value of the point, which keys the
                                        // running totals, so points sharing an x value stack on
                                        // each other.
                                        yval = xValues[i];
                                        double curseriesY = yValues[i];
                                        //find the percentage calculation for 100% type only
                                        if (totalSeries != null && totalSeries.size() > 0 && csryAxis.getClass().toString().contains("100")) {
                                            curseriesY = (curseriesY / totalSeries.get(yval)) * 100;
                                            if (Double.isNaN(curseriesY)) {
                                                curseriesY = 0;
                                            }
                                        }
                                        // Zero counts as positive. Positive values stack upward: A
                                        // = 3 and then B = 2 at the same x give A a bottom of 0
                                        // and a top of 3, and B a bottom of 3 and a top of 5.
                                        if (curseriesY >= 0) {
                                            if (!posvalues.containsKey(yval)) {
                                                posvalues.put(yval, curseriesY);
                                                stkSeries.bottomValues[i] = 0;
                                                stkSeries.topValues[i] = curseriesY;
                                            } else {
                                                curseriesY += posvalues.get(yval);
                                                stkSeries.bottomValues[i] = posvalues.get(yval);
                                                stkSeries.topValues[i] = curseriesY;
                                                posvalues.put(yval, curseriesY);
                                            }
                                        } else {
                                            // Negative values keep their own totals and stack
                                            // downward: A = -1 and then B = -2 give A a range of 0
                                            // to -1 and B a range of -1 to -3, leaving positive
                                            // stacks untouched.
                                            if (!negvalues.containsKey(yval)) {
                                                negvalues.put(yval, curseriesY);
                                                stkSeries.bottomValues[i] = 0;
                                                stkSeries.topValues[i] = curseriesY;
                                            } else {
                                                stkSeries.bottomValues[i] = negvalues.get(yval);
                                                stkSeries.topValues[i] = negvalues.get(yval) + curseriesY;
                                                negvalues.put(yval, negvalues.get(yval) + curseriesY);
                                            }
                                        }
                                    }
                                    // prevSr keeps the last stacked series so checkGroupingSeries
                                    // can compare its label with the next one; currentSeries also
                                    // moves to it, so later axis and total lookups in this pass
                                    // use that series.
                                    currentSeries = stkSeries;
                                    prevSr = currentSeries;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the group series for 100% stacked chart
     *
     * @return List of ChartSeries.
     */
    List<ChartSeries> getGroupedSeries(ChartSeries pSeries) {
        // Linear search over slot keys 0..size-1; returns the first slot list that holds the
        // series, or null when it is in none. The caller guarantees the map is built.
        for (int i = 0; i < sideBySideSeriesPosition.size(); i++) {
            if (sideBySideSeriesPosition.get(i).contains(pSeries))
                return sideBySideSeriesPosition.get(i);
        }
        return null;
    }

    /**
     * Returns true only when both series are given, their grouping labels differ (a null label
     * counts as an empty string), and the current series is registered on the previous one's x
     * axis. Example: "A" then "B" gives true, "A" then "A" gives false, null then "" gives false.
     * The result tells updateStackingValues to reset its totals.
     */
    boolean checkGroupingSeries(StackingSeriesBase previousSeries, StackingSeriesBase currentSeries) {
        boolean sameGroup = false;
        String prevGroup = "";
        String curSeries = "";
        if (previousSeries != null && currentSeries != null) {
            prevGroup = (previousSeries.mGroupingLabel != null) ? ("" + previousSeries.mGroupingLabel) : "";
            curSeries = (currentSeries.mGroupingLabel != null) ? ("" + currentSeries.mGroupingLabel) : "";
        }
        if (previousSeries != null && !(prevGroup.equals(curSeries))) {
            if (previousSeries.getActualXAxis().mRegisteredSeries.contains(currentSeries)) {
                sameGroup = true;
            }
        }
        return sameGroup;
    }

    /**
     * Calculate the position of the side by side series and set its side by side width and spacing for
     * each series.
     */
    final void calculateSbsPosition() {
        // Builds the slots only when they are missing; additions and removals set the map to null
        // to force a rebuild.
        if (sideBySideSeriesPosition != null) {
            return;
        }

        sideBySideSeriesPosition = new HashMap<Integer, List<ChartSeries>>();
        // Clears every visible Cartesian series' placed flag first, so each side-by-side series is
        // put in exactly one slot during this rebuild.
        for (ChartSeries cseries : mVisibleSeries) {
            if (cseries instanceof CartesianSeries) {
                CartesianSeries cartSeries = (CartesianSeries) cseries;
                cartSeries.isSbsValueCalculated = false;
            }
        }
        for (ChartSeries cseries : mVisibleSeries) {
            if (cseries instanceof CartesianSeries) {
                CartesianSeries currentSeries = (CartesianSeries) cseries;
                HashMap<String, Integer> sidePos = new HashMap<String, Integer>();
                if (currentSeries.getActualXAxis() == null)
                    continue;
                int sidePosition = -1;
                // Slots of each x axis are numbered from the current map size, so several x axes
                // share one map with consecutive keys while sideBySideIndex starts again at 0 for
                // each axis.
                int positionOffset = sideBySideSeriesPosition.size();
                for (ChartSeries series : currentSeries.getActualXAxis().mRegisteredSeries) {
                    if (series.isSideBySide()) {
                        CartesianSeries scseries = (CartesianSeries) series;
                        // A series already placed through another series that shares its axis is
                        // skipped.
                        if (scseries.isSbsValueCalculated) {
                            continue;
                        }
                        if (scseries instanceof StackingSeriesBase) {
                            for (ChartSeries series1 : scseries.getActualYAxis().mRegisteredSeries) {
                                // Stacking series are grouped over the y axis of the side-by-side
                                // series, but only those also registered on its x axis.
                                if (!scseries.getActualXAxis().mRegisteredSeries.contains(series1)) {
                                    continue;
                                }
                                if (series1 instanceof StackingSeriesBase) {
                                    StackingSeriesBase stkSeries = (StackingSeriesBase) series1;
                                    if (stkSeries.isSbsValueCalculated)
                                        continue;
                                    // Concatenation turns a null grouping label into the string
                                    // "null", so all unlabeled stacking series share one key.
                                    String key = "" + stkSeries.mGroupingLabel;
                                    // Size of the slot last used for this key, or 0 when the key
                                    // is new.
                                    int sideBySideCount = (sideBySideSeriesPosition.size() > 0 && sidePos.size() > 0 && sidePos.containsKey(key)) ? sideBySideSeriesPosition.get(positionOffset + sidePos.get(key)).size() : 0;
                                    boolean compatible = false;
                                    if (sideBySideCount > 0) {
                                        StackingSeriesBase prevSeries = (StackingSeriesBase) (sideBySideSeriesPosition.get(positionOffset + sidePos.get(key)).get(sideBySideCount - 1));
                                        // A series joins the key's slot only when the last series
                                        // there lists it on its y axis and has the same class;
                                        // otherwise it opens a new slot and the key is moved to
                                        // that slot.
                                        if (prevSeries != null && prevSeries.getActualYAxis().mRegisteredSeries.contains(stkSeries) && compareSeries(prevSeries, stkSeries)) {
                                            compatible = true;
                                        }
                                    }
                                    if (sidePos.containsKey(key) && compatible) {
                                        List<ChartSeries> sbsseries = sideBySideSeriesPosition.get(positionOffset + sidePos.get(key));
                                        sbsseries.add(stkSeries);
                                        stkSeries.sideBySideIndex = sidePos.get(key);
                                        stkSeries.isSbsValueCalculated = true;
                                    } else {
                                        sidePosition++;
                                        sidePos.put(key, sidePosition);
                                        // The x axis' slot count grows with each new slot.
                                        // Example: two stacked columns labeled "A" of the same
                                        // class and one labeled "B" give slots 0 (both "A") and 1
                                        // ("B"), and a count of 2.
                                        currentSeries.getXAxis().sideBySideSeriesCount = sidePosition + 1;
                                        sideBySideSeriesPosition.put(positionOffset + sidePosition, new ArrayList<ChartSeries>());
                                        sideBySideSeriesPosition.get(positionOffset + sidePosition).add(stkSeries);
                                        stkSeries.sideBySideIndex = sidePosition;
                                        stkSeries.isSbsValueCalculated = true;
                                    }
                                }
                            }
                        } else {
                            // A side-by-side series that is not stacking always gets a slot of its
                            // own.
                            sidePosition++;
                            sideBySideSeriesPosition.put(positionOffset + sidePosition, new ArrayList<ChartSeries>());
                            currentSeries.getXAxis().sideBySideSeriesCount = sidePosition + 1;
                            sideBySideSeriesPosition.get(positionOffset + sidePosition).add(scseries);
                            scseries.sideBySideIndex = sidePosition;
                            scseries.isSbsValueCalculated = true;
                        }
                    }
                }
                // Ranges are recomputed over all slots built so far after each series' axis is
                // processed, so the last call sets the final ranges.
                updateSBS();
            }
        }
    }

    boolean compareSeries(StackingSeriesBase first, StackingSeriesBase second) {
        // Compares the runtime classes through their toString forms, so only series of the exact
        // same class count as compatible; a subclass does not match its parent.
        return (first.getClass().toString().equals(second.getClass().toString()));
    }

    /**
     * Update the minimum width for the chart X-axis.
     */
    final void invalidateMinWidth() {
        // Rebuilds the smallest x gap from scratch, keeping the old value in mPreviousSBSMinWidth.
        // It scans all of mSeries, not only visible series, and ignores series with one point or
        // no data manager.
        mPreviousSBSMinWidth = mSideBySideMinWidth;
        mSideBySideMinWidth = Double.MAX_VALUE;
        if (mSeries != null) {
            for (ChartSeries series : mSeries) {
                if (series instanceof CartesianSeries) {
                    CartesianSeries cseries = (CartesianSeries) series;
                    if (cseries.isSideBySide() && cseries.mChartDataManager != null) {
                        if (cseries.mDataCount > 1) {
                            updateMinWidth(cseries.mChartDataManager.xValues, cseries.mDataCount, cseries.isIndexed());
                        }
                    }
                }
            }
        }
    }

    /**
     * Update the minimum width for the chart X-axis.
     */
    final void updateMinWidth(double[] xValues, int seriesCount, boolean isIndexed) {
        double minimumWidth;
        // Finds the smallest nonzero gap between sorted x values. Example: x values 5, 1, 3, 3
        // sort to 1, 3, 3, 5 with gaps 2, 0 and 2, so the result is 2; indexed series or null
        // values give 1.
        if (xValues != null && !isIndexed) {
            minimumWidth = Double.MAX_VALUE;
            // The sort runs on a copy, so the series' own x order stays as it was.
            double[] values = xValues.clone();
            Arrays.sort(values, 0, seriesCount);
            for (int i = 0; i < seriesCount - 1; i++) {
                double current = values[i + 1] - values[i];
                if (current != 0)
                    minimumWidth = Math.min(Math.abs(current), minimumWidth);
            }
        } else {
            minimumWidth = 1;
        }
        // When all x values are equal no gap is found, and the width falls back to 1.
        if (minimumWidth == Double.MAX_VALUE) {
            minimumWidth = 1;
        }
        // Keeps the smallest gap over all series seen since the last reset.
        mSideBySideMinWidth = Math.min(mSideBySideMinWidth, minimumWidth);
        // Returns at once unless the slots are built and the stacked values are stale.
        updateStackingValues();
    }

    /**
     * Called when user change the color model value which inturn changes the color of series.
     * So this method updates the legend icon color accordingly.
     */
    void updateLegendColor(ChartSeries singleSeries) {
        // Does nothing when there is no legend, it is not Visible, or it has no layout or items.
        if (mLegend == null || mLegend.mVisibility != com.evdevex.charts.enums.Visibility.Visible || mLegend.legendLayout == null || mLegend.legendLayout.legendItems == null) {
            return;
        }

        for (ChartLegendItem legendItem : mLegend.legendLayout.legendItems) {
            // With a non-accumulation series, only that series' legend item is refreshed and the
            // loop stops at it; a null or accumulation series refreshes every item.
            if (singleSeries != null && !(singleSeries instanceof AccumulationSeries)) {
                if (singleSeries == legendItem.mSeries) {
                    mLegend.legendLayout.updateLegendIconColor(legendItem);
                    return;
                }
            } else {
                mLegend.legendLayout.updateLegendIconColor(legendItem);
            }
        }
    }

    /**
     * Called to add a series to the chart.
     */
    final void addSeries(ChartSeries series) {
        // Any new series may change the stacks, so stacked values are computed again on the next
        // pass.
        stackingValuesCalculated = false;
        // The first series to become visible decides the area type: Cartesian, accumulation (no
        // axes) or, for anything else, polar.
        if (mVisibleSeries.size() == 0) {
            if (series instanceof CartesianSeries) {
                setAreaType(CARTESIAN_AXES);
            } else if (series instanceof AccumulationSeries) {
                setAreaType(NONE);
            } else {
                setAreaType(POLAR_AXIS);
            }
        }

        series.mArea = this;
        // The series adds its views to the shared series and data marker layers.
        series.addSeriesView(mSeriesLayout, mDataMarkerLayout);
        if (series instanceof CartesianSeries) {
            CartesianSeries cseries = (CartesianSeries) series;

            // Each axis is added to mAxes once and pointed back at this chart, so an axis shared
            // by several series is measured once.
            if (cseries.getXAxis() != null) {
                if (!mAxes.contains(cseries.getXAxis())) {
                    mAxes.add(cseries.getXAxis());
                }
                cseries.getXAxis().mSfChart = this;
            }

            if (cseries.getYAxis() != null) {
                cseries.getYAxis().mSfChart = this;
                if (!mAxes.contains(cseries.getYAxis())) {
                    mAxes.add(cseries.getYAxis());
                }
            }

            // A new side-by-side series changes the slot layout, so the slots are rebuilt on the
            // next pass.
            if (cseries.isSideBySide()) {
                sideBySideSeriesPosition = null;
            }

            // A series joins mVisibleSeries only when it is Visible and its family matches the
            // current area type; a series of another family stays attached but updateArea skips
            // it.
            if ((areaType == CARTESIAN_AXES || areaType == Integer.MAX_VALUE) && (series.mVisibility == com.evdevex.charts.enums.Visibility.Visible)) {
                mVisibleSeries.add(series);
            }

        } else if (series instanceof AccumulationSeries && ((areaType == NONE || areaType == Integer.MAX_VALUE)) && (series.mVisibility == com.evdevex.charts.enums.Visibility.Visible)) {
            mVisibleSeries.add(series);
        } else if (series instanceof PolarSeries && ((areaType == POLAR_AXIS || areaType == Integer.MAX_VALUE)) && (series.mVisibility == com.evdevex.charts.enums.Visibility.Visible)) {
            mVisibleSeries.add(series);
        }

        // The legend item goes at the series' position in mSeries.
        addLegend(mSeries.indexOf(series), series);
        series.onAttachedToChart();
        // Marks every visible series for segment creation, not only the new one, before requesting
        // the layout pass.
        resetSegments();
        scheduleUpdateArea();
    }

    /**
     * Called to insert series in specified index.
     */
    final void addSeriesAtIndex(int index, ChartSeries series) {
        // Unlike addSeries, the area type is first recomputed from whatever is now first in
        // mSeries, which may rebuild mVisibleSeries; the contains checks below then keep the
        // series from being listed twice.
        stackingValuesCalculated = false;
        // Update the visible series when the series visibility changed and added to series collection.
        invalidateVisibleSeries();

        series.mArea = this;
        series.addSeriesView(mSeriesLayout, mDataMarkerLayout);
        if (series instanceof CartesianSeries) {
            CartesianSeries cseries = (CartesianSeries) series;

            if (cseries.getXAxis() != null) {
                if (!mAxes.contains(cseries.getXAxis())) {
                    mAxes.add(cseries.getXAxis());
                }
                cseries.getXAxis().mSfChart = this;
            }

            if (cseries.getYAxis() != null) {
                cseries.getYAxis().mSfChart = this;
                if (!mAxes.contains(cseries.getYAxis())) {
                    mAxes.add(cseries.getYAxis());
                }
            }

            if (cseries.isSideBySide()) {
                sideBySideSeriesPosition = null;
            }

            if ((areaType == CARTESIAN_AXES || areaType == Integer.MAX_VALUE) && (series.mVisibility == com.evdevex.charts.enums.Visibility.Visible) && (!mVisibleSeries.contains(series))) {
                mVisibleSeries.add(series);
            }

        } else if (series instanceof AccumulationSeries && ((areaType == NONE || areaType == Integer.MAX_VALUE)) && (series.mVisibility == com.evdevex.charts.enums.Visibility.Visible) && (!mVisibleSeries.contains(series))) {
            mVisibleSeries.add(series);
        } else if (series instanceof PolarSeries && ((areaType == POLAR_AXIS || areaType == Integer.MAX_VALUE)) && (series.mVisibility == com.evdevex.charts.enums.Visibility.Visible) && (!mVisibleSeries.contains(series))) {
            mVisibleSeries.add(series);
        }

        // Unlike addSeries, the legend item goes at the given index.
        addLegend(index, series);
        series.onAttachedToChart();
        resetSegments();
        scheduleUpdateArea();
    }

    /**
     * Called to add a legend item for added series.
     */
    void addLegend(int index, ChartSeries series) {
        // A legend item is added only when a legend exists and is Visible and the series is set to
        // show on it.
        if ((mLegend != null) && (mLegend.mVisibility == com.evdevex.charts.enums.Visibility.Visible) && (series.mVisibilityOnLegend == com.evdevex.charts.enums.Visibility.Visible)) {
            mLegend.addLegendItem(index, series);
        }
    }

    /**
     * Called to remove the series from the chart.
     */
    final void removeSeries(ChartSeries series) {
        // The legend item and visible entry go first, then invalidateVisibleSeries may switch the
        // area type if the family of the first remaining series differs.
        stackingValuesCalculated = false;
        if (mLegend != null && series.mVisibilityOnLegend == com.evdevex.charts.enums.Visibility.Visible) {
            mLegend.removeLegendItem(series);
        }
        if (mVisibleSeries.contains(series)) {
            mVisibleSeries.remove(series);
        }
        invalidateVisibleSeries();
        series.removeSeriesView(mSeriesLayout, mDataMarkerLayout);
        // Removing series form axis
        if (!(series instanceof AccumulationSeries) && !(series instanceof PolarSeries)) {
            CartesianSeries cseries = (CartesianSeries) series;
            ChartAxis xaxis = cseries.getXAxis();
            ChartAxis yaxis = cseries.getYAxis();
            if (xaxis != null) {
                if (xaxis.mRegisteredSeries.contains(series)) {
                    xaxis.removeRegisteredSeries(series);
                }
                // An axis that no longer has registered series leaves mAxes, unless it is the
                // chart's primary (x) or secondary (y) axis.
                if ((xaxis.mRegisteredSeries.size() == 0) && !(xaxis == mPrimaryAxis)) {
                    mAxes.remove(xaxis);
                }
            }
            if (yaxis != null) {
                if (yaxis.mRegisteredSeries.contains(series)) {
                    yaxis.removeRegisteredSeries(series);
                }
                if ((yaxis.mRegisteredSeries.size() == 0) && !(yaxis == mSecondaryAxis)) {
                    mAxes.remove(yaxis);
                }
            }
        }

        // Removing a side-by-side or stacking series changes the slots, so they are rebuilt.
        if (series.isSideBySide() || series instanceof StackingSeriesBase) {
            sideBySideSeriesPosition = null;
        }

        resetSegments();
        scheduleUpdateArea();
    }

    /**
     * With no series the chart falls back to Cartesian axes and an empty visible list. Otherwise
     * the first series' family decides the area type, and only when the type changes is the
     * visible list rebuilt.
     */
    void invalidateVisibleSeries() {
        if (mSeries.size() == 0) {
            setAreaType(CARTESIAN_AXES);
            mVisibleSeries.clear();
        } else {
            // Calculating the area type from the first series.
            int newSeriesTypeIndex = (mSeries.get(0) instanceof CartesianSeries) ?
                    CARTESIAN_AXES : ((mSeries.get(0) instanceof AccumulationSeries) ?
                    NONE : POLAR_AXIS);
            // Removing all the series when changing the Area type.
            if (newSeriesTypeIndex != areaType) {
                setAreaType(newSeriesTypeIndex);
                mVisibleSeries.clear();
                // Every series view is shown first; Visible series whose family does not match the
                // new area type then have their views set to GONE.
                for (ChartSeries cseries : mSeries) {
                    if (cseries.mSeriesRenderer != null) {
                        cseries.mSeriesRenderer.getView().setVisibility(View.VISIBLE);
                    }
                    if (cseries.mVisibility == com.evdevex.charts.enums.Visibility.Visible) {
                        if (areaType == CARTESIAN_AXES && (cseries instanceof CartesianSeries)) {
                            mVisibleSeries.add(cseries);
                        } else if (areaType == NONE && (cseries instanceof AccumulationSeries)) {
                            mVisibleSeries.add(cseries);
                        } else if (areaType == POLAR_AXIS && (cseries instanceof PolarSeries)) {
                            mVisibleSeries.add(cseries);
                        } else {
                            if (cseries.mSeriesRenderer != null) {
                                cseries.mSeriesRenderer.getView().setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Flags every visible series so updateArea creates its segments again on the next pass.
     */
    private void resetSegments() {
        Iterator<ChartSeries> iterator = mVisibleSeries.iterator();
        while (iterator.hasNext()) {
            ChartSeries series = iterator.next();
            series.mSegmentsCreated = false;
        }
    }

    /**
     * Set the default primary and secondary axis for series, which doesn't have axis (xAxis, yAxis)
     */
    void setAxisforSeries(CartesianSeries series) {
        // Series without their own axes use the chart's primary axis for x and secondary axis for
        // y; if those are null, the series' axes stay null.
        if (series != null) {
            if (series.getXAxis() == null) {
                series.setXAxis(mPrimaryAxis);
            }
            if (series.getYAxis() == null) {
                series.setYAxis(mSecondaryAxis);
            }
        }
    }

    /**
     * @return int Index of series in ChartSeriesCollection.
     */
    int getSeriesIndex(ChartSeries series) {
        // Position in mSeries, which is also the legend index addSeries uses.
        return mSeries.indexOf(series);
    }

    /**
     * Set the type of the area type of the chart.
     */
    private void setAreaType(int seriesType) {
        // Setting the same type keeps the current axis and grid line layouts; each real change
        // builds fresh ones linked back to this chart.
        if (areaType == seriesType) return;
        areaType = seriesType;
        // Without axes, both the axis and grid line layers are hidden.
        if (areaType == NONE) {
            mAxisRenderer.setVisibility(View.GONE);
            mGridLinesRenderer.setVisibility(View.GONE);
        } else if (areaType == CARTESIAN_AXES) {
            mGridLinesRenderer.axisLayout = new CartesianGridLinesRenderer();
            ((CartesianGridLinesRenderer) mGridLinesRenderer.axisLayout).mArea = this;
            mAxisRenderer.axisLayout = new ChartCartesianAxisLayout();
            ((ChartCartesianAxisLayout) mAxisRenderer.axisLayout).mArea = this;
            mAxisRenderer.setVisibility(View.VISIBLE);
            mGridLinesRenderer.setVisibility(View.VISIBLE);
        } else {
            mGridLinesRenderer.axisLayout = new PolarGridLinesRenderer();
            ((PolarGridLinesRenderer) mGridLinesRenderer.axisLayout).mArea = this;
            mAxisRenderer.axisLayout = new ChartPolarAxisLayout();
            ((ChartPolarAxisLayout) mAxisRenderer.axisLayout).mArea = this;
            mAxisRenderer.setVisibility(View.VISIBLE);
            mGridLinesRenderer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Measure the @ChartAxisLayout and @GridLinesRenderer
     */
    private void measureAxis() {
        // To measure the axis if the area type is cartesian axis or polar axis
        if ((areaType == CARTESIAN_AXES) || (areaType == POLAR_AXIS) || (areaType == Integer.MAX_VALUE)) {
            // The axis and grid line layouts are measured with mAvailableSize before the layers
            // are moved, so the moves below use the clip rect this measurement leaves.
            mAxisRenderer.axisLayout.measure(mAvailableSize);
            mAxisRenderer.invalidate();

            mGridLinesRenderer.axisLayout.measure(mAvailableSize);
            mGridLinesRenderer.invalidate();
        } else if (areaType == NONE) {
            // Without axes the series get the whole available size, starting at the layout origin.
            mSeriesClipRect = new RectF(0, 0, mAvailableSize.mWidth, mAvailableSize.mHeight);
        }

        // series Layout should be fixed based on the series clip rect
        mSeriesLayout.setX(mSeriesClipRect.left);
        mSeriesLayout.setY(mSeriesClipRect.top);
        mDataMarkerLayout.setX(mSeriesClipRect.left);
        mDataMarkerLayout.setY(mSeriesClipRect.top);


        mChartStripLinesRenderer.setX(mSeriesClipRect.left);
        mChartStripLinesRenderer.setY(mSeriesClipRect.top);

        mTechnicalIndicatorRenderer.setX(mSeriesClipRect.left);
        mTechnicalIndicatorRenderer.setY(mSeriesClipRect.top);
        // The indicator and strip line layers are clipped in their own coordinates, from 0,0 to
        // the clip rect's width and height, since they were just moved to its top-left corner.
        mTechnicalIndicatorRenderer.setClipBounds(new RectF(0, 0, mSeriesClipRect.width(), mSeriesClipRect.height()));

        mChartStripLinesRenderer.setClipBounds(new RectF(0, 0, mSeriesClipRect.width(), mSeriesClipRect.height()));
    }

    /**
     * Replaces the whole collection and hooks the behavior listener to it; behaviors already in
     * the new list are not passed to that listener here, so they are not linked or initialized by
     * this call.
     */
    public void setBehaviors(ObservableArrayList<ChartBehavior> behaviors) {
        mBehaviors = behaviors;
        mBehaviors.setOnCollectionChangedListener(behaviorCollectionChanged);
    }

    /**
     * Replaces the indicator collection and hooks its listener; indicators already in the list are
     * not passed through addTechnicalIndicator by this call.
     */
    public void setTechnicalIndicators(ObservableArrayList<FinancialTechnicalIndicator> indicators) {
        mIndicators = indicators;
        mIndicators.setOnCollectionChangedListener(indicatorCollectionChanged);
    }

    /**
     * Runs when a selection behavior is added: if the list holds both a default and a non-default
     * selection behavior, the last default one found is removed. Example: [default, user] leaves
     * [user]; a list with only the default keeps it.
     */
    void removeDefaultSelectionBehaviors() {
        int behaviorIndex = -1;
        boolean isDelete = false;
        for (ChartBehavior mBehavior : mBehaviors) {
            if (mBehavior instanceof ChartSelectionBehavior) {
                if (((ChartSelectionBehavior) mBehavior).isDefaultBehavior) {
                    behaviorIndex = mBehaviors.indexOf(mBehavior);
                } else {
                    isDelete = true;
                }
            }
        }
        if (behaviorIndex >= 0 && isDelete) {
            mBehaviors.remove(behaviorIndex);
        }
    }

    /**
     * Removes the last tooltip behavior in the list other than obj, whether or not it is a default
     * one; at most one behavior is removed per call.
     */
    void removeDefaultTooltipBehaviors(Object obj) {
        int behaviorIndex = -1;
        for (ChartBehavior mBehavior : mBehaviors) {
            if (mBehavior instanceof ChartTooltipBehavior && obj != mBehavior)
                behaviorIndex = mBehaviors.indexOf(mBehavior);
        }
        if (behaviorIndex >= 0) {
            mBehaviors.remove(behaviorIndex);
        }
    }

    /**
     * Updates the rootLayout, areaLayout, axisLayout,axesLayout and seriesLayouts and distributes
     * the rendering area for all the layouts of the chart.
     */
    void updateArea() {
        // Axes are filled in before segments are built, so segments see the default primary and
        // secondary axes.
        for (ChartSeries series : mVisibleSeries) {
            if (series instanceof CartesianSeries) {
                setAxisforSeries((CartesianSeries) series);
            }
        }
        for (ChartSeries series : mVisibleSeries) {
            // Segments are rebuilt only for series flagged by add, remove, reload or axis changes,
            // and each flag is cleared once they are built.
            if (!series.mSegmentsCreated) {
                series.internalCreateSegments();
                series.mSegmentsCreated = true;
            }
            //invokes axis update range for registered series
            if (series instanceof AxisBase) {
                series.updateRange();
            }
        }

        if (mIndicators != null) {
            for (FinancialTechnicalIndicator indicator : mIndicators) {
                // An indicator generates its points once, when it is Visible, has a data manager
                // and a data source; mPointsGenerated then skips it on later passes.
                if (indicator.getVisibility() == com.evdevex.charts.enums.Visibility.Visible && !indicator.mPointsGenerated && indicator.mChartDataManager != null) {
                    if (indicator.getVisibility() == com.evdevex.charts.enums.Visibility.Visible) {
                        if (indicator.getDataSource() != null)
                            indicator.generatePoints();
                    }
                }
            }
        }

        if (mTechnicalIndicatorRenderer != null) {
            mTechnicalIndicatorRenderer.invalidate();
        }

        // Runs after segments and indicator points exist and before the series are invalidated, so
        // they redraw at the layer positions just set.
        measureAxis();
        for (ChartSeries series : mVisibleSeries) {
            series.invalidate();
            if (series.dataMarker != null) {
                series.drawMarkerAndLabel();
            }
        }
        // An inside legend is placed over the series clip rect, so it follows each new clip rect.
        if (mLegend != null && mLegend.mVisibility == com.evdevex.charts.enums.Visibility.Visible && mLegend.mLegendPosition == com.evdevex.charts.enums.LegendPosition.Inside)
            mLegend.updateLegendPosition();

        // Cleared before behaviors are notified, so a change made inside onLayoutUpdated schedules
        // a new pass instead of being dropped.
        mIsScheduled = false;

        if (mBehaviorRenderer != null) {
            mBehaviorRenderer.invalidate();
        }

        if (mChartStripLinesRenderer != null) {
            mChartStripLinesRenderer.getView().invalidate();
        }

        /**
         * Method call to provide call back when layout is updated
         */
        if (mBehaviors != null) {
            // Every behavior is told after the layout is finished, so it can use the new clip rect
            // and axis ranges.
            for (ChartBehavior mBehavior : mBehaviors) {
                mBehavior.onLayoutUpdated();
            }
        }

        /**
         * Deactivates the scrolling during touch move. Hence reset the flag when touch up occurs.
         */
        if (!isTouchDown) {
            // With no finger down, every axis' isScrolling flag is cleared once the layout is
            // done.
            Iterator<ChartAxis> iterator = mAxes.iterator();
            while (iterator.hasNext()) {
                ChartAxis axis = iterator.next();
                axis.isScrolling = false;
            }
        }
    }

    /**
     * Created lazily on first call and linked to this chart; it is not added to any layout here.
     */
    public ChartLegend getLegend() {
        if (mLegend == null) {
            mLegend = new ChartLegend(getContext());
            mLegend.area = this;
        }
        return mLegend;
    }


    /**
     * Returns the live list, so changes to it affect the axes the chart uses.
     */
    public ArrayList<ChartAxis> getAxes() {
        return mAxes;
    }

    public ObservableArrayList<ChartBehavior> getBehaviors() {
        return mBehaviors;
    }

    public ChartColorModel getColorModel() {
        return mColorModel;
    }

    public ChartAxis getPrimaryAxis() {
        return mPrimaryAxis;
    }

    public RangeAxisBase getSecondaryAxis() {
        return mSecondaryAxis;
    }

    public ChartSeriesCollection getSeries() {
        return mSeries;
    }

    public RectF getSeriesClipRect() {
        return mSeriesClipRect;
    }

   public ObservableArrayList<FinancialTechnicalIndicator> getTechnicalIndicators() {
        return mIndicators;
    }

    public ChartTitle getTitle() {
        return mTitle;
    }

    public boolean isSideBySideSeriesPlacement() {
        return mSideBySideSeriesPlacement;
    }

    /**
     * No-op when the value is unchanged; otherwise only the side-by-side visible series rebuild
     * their segments and ranges.
     */
    public void setSideBySideSeriesPlacement(boolean sideBySideSeriesPlacementValue) {
        if (mSideBySideSeriesPlacement != sideBySideSeriesPlacementValue) {
            this.mSideBySideSeriesPlacement = sideBySideSeriesPlacementValue;
            for (ChartSeries series : mVisibleSeries) {
                if (series.isSideBySide()) {
                    series.mSegmentsCreated = false;
                }
            }
            scheduleUpdateArea();
        }
    }

    public void setSeries(ChartSeriesCollection series) {
        // Passing the current collection does nothing.
        if (mSeries == series) {
            return;
        }

        if (mSeries != null) {
            // removeSeries does not change mSeries itself, so the old collection can be iterated
            // while each series is detached.
            for (ChartSeries removeSrs : mSeries) {
                removeSeries(removeSrs);
            }
        }

        // A null argument installs an empty collection; the listener is attached before the new
        // series are added one by one.
        mSeries = series != null ? series : new ChartSeriesCollection();
        mVisibleSeries.clear();
        mSeries.setOnCollectionChangedListener(seriesCollectionChanged);
        for (ChartSeries addSrs : mSeries) {
            addSeries(addSrs);
        }
    }

    /**
     * Sets the primary axis of the chart.
     */
    public void setPrimaryAxis(ChartAxis axis) {
        // Passing the current axis does nothing; passing null removes the primary axis and
        // detaches it from each visible series using it, flagging their segments for rebuild.
        if (mPrimaryAxis == axis) {
            return;
        }

        if (axis == null && mPrimaryAxis != null) {
            mAxes.remove(mPrimaryAxis);
            for (ChartSeries series : mVisibleSeries) {
                if (series instanceof CartesianSeries) {
                    CartesianSeries cSeries = (CartesianSeries) series;
                    if (cSeries.getXAxis() == mPrimaryAxis) {
                        cSeries.setXAxis(null);
                        series.mSegmentsCreated = false;
                    }
                }
            }
            mPrimaryAxis = null;
            scheduleUpdateArea();
            return;
        }

        // The primary axis is always forced horizontal, whatever orientation it had.
        axis.mOrientation = Orientation.Horizontal;
        // The old primary axis leaves mAxes and series pointing at it lose their x axis, so
        // updateArea will hand them the new one.
        if (mPrimaryAxis != null && mAxes.contains(mPrimaryAxis)) {
            mAxes.remove(mPrimaryAxis);
            for (ChartSeries series : mVisibleSeries) {
                if (series instanceof CartesianSeries) {
                    CartesianSeries cSeries = (CartesianSeries) series;
                    if (cSeries.getXAxis() == mPrimaryAxis) {
                        cSeries.setXAxis(null);
                    }
                }
            }
        }
        mPrimaryAxis = axis;
        axis.mSfChart = this;
        if (!mAxes.contains(axis)) {
            // Inserted at index 0, ahead of series and indicator axes.
            mAxes.add(0, axis);
        }
        for (ChartSeries series : mVisibleSeries) {
            if (series instanceof CartesianSeries) {
                CartesianSeries cSeries = (CartesianSeries) series;
                // Side-by-side series left without an x axis recompute their minimum width against
                // the new axis.
                if (cSeries.getXAxis() == null && cSeries.isSideBySide()) {
                    cSeries.updateMinWidth();
                }
            }
        }
        scheduleUpdateArea();
    }

    /**
     * Sets the secondary axis of the chart.
     */
    public void setSecondaryAxis(RangeAxisBase axis) {
        // Same rules as setPrimaryAxis, for the y axis: null removes it from mAxes and from
        // visible series using it.
        if (mSecondaryAxis == axis) {
            return;
        }

        if (axis == null && mSecondaryAxis != null) {
            mAxes.remove(mSecondaryAxis);
            for (ChartSeries series : mVisibleSeries) {
                if (series instanceof CartesianSeries) {
                    CartesianSeries cSeries = (CartesianSeries) series;
                    if (cSeries.getYAxis() == mSecondaryAxis) {
                        cSeries.setYAxis(null);
                        series.mSegmentsCreated = false;
                    }
                }
            }
            mSecondaryAxis = null;
            scheduleUpdateArea();
            return;
        }

        // The secondary axis is always forced vertical.
        axis.mOrientation = Orientation.Vertical;
        if (mSecondaryAxis != null && mAxes.contains(mSecondaryAxis)) {
            mAxes.remove(mSecondaryAxis);
            for (ChartSeries series : mVisibleSeries) {
                if (series instanceof CartesianSeries) {
                    CartesianSeries cSeries = (CartesianSeries) series;
                    if (cSeries.getYAxis() == mSecondaryAxis) {
                        cSeries.setYAxis(null);
                    }
                }
            }
        }
        mSecondaryAxis = axis;
        axis.mSfChart = this;
        if (!mAxes.contains(axis)) {
            // Also inserted at index 0, so whichever of the two axes was set last comes first in
            // mAxes.
            mAxes.add(0, axis);
        }
        scheduleUpdateArea();
    }

    /**
     * Redraws the axes, grid lines, series, data markers and strip lines.
     */
    public void redrawChart() {
        // Only redraws the existing views; segments, ranges and layout are not recomputed, and
        // hidden series are invalidated too.
        if (mAxisRenderer != null) {
            mAxisRenderer.invalidate();
        }

        if (mGridLinesRenderer != null) {
            mGridLinesRenderer.invalidate();
        }

        if (mSeries != null) {
            for (ChartSeries series : mSeries) {
                if (series.mSeriesRenderer != null) {
                    series.mSeriesRenderer.getView().invalidate();
                }
                if (series.mDataMarkerRenderer != null) {
                    series.mDataMarkerRenderer.getView().invalidate();
                }
            }
        }

        if (mChartStripLinesRenderer != null) {
            mChartStripLinesRenderer.getView().invalidate();
        }
    }

    /**
     * Calculate the appearance of axis, series and other elements of chart with the provided values
     */
    public void reloadChart() {
        // Flags every series, not just visible ones, then requests one layout pass to rebuild
        // them.
        Iterator<ChartSeries> iterator = mSeries.iterator();
        while (iterator.hasNext()) {
            ChartSeries series = iterator.next();
            series.mSegmentsCreated = false;
        }
        scheduleUpdateArea();
    }

    /**
     * This method get a x and y pixel value and returns it's value for the given axis.
     *
     * @return float value.
     */
    public float pointToValue(ChartAxis pAxis, PointF pPoint) {
        // Shifts a chart-relative point into series-area coordinates before the axis converts it.
        // Example: point (150, 80) with series bounds at left 50, top 20 reaches the axis as (100,
        // 60).
        float point = pAxis.pointToValue(new PointF(pPoint.x - getSeriesBounds().left, pPoint.y - getSeriesBounds().top));
        return point;
    }

    /**
     * This method get a x and y pixel value and returns it's value for the given axis.
     *
     * @return double value.
     */
    double pointToValue(ChartAxis axis, double x, double y) {
        // Same shift as the PointF overload, with separate double coordinates.
        double point = axis.pointToValue(x - getSeriesBounds().left, y - getSeriesBounds().top);
        return point;
    }

    /**
     * Return the series bound of the chart.
     *
     * @return RectF value.
     */
    public RectF getSeriesBounds() {
        // The clip rect is relative to the area layout, so the area layout's position is added.
        // The same RectF is reused, so its values change on the next call.
        mSeriesBounds.set(mSeriesClipRect.left + mAreaLayout.getX(),
                mSeriesClipRect.top + mAreaLayout.getY(),
                mSeriesClipRect.right + mAreaLayout.getX(),
                mSeriesClipRect.bottom + mAreaLayout.getY());
        return mSeriesBounds;
    }

    /**
     * This method get a x or y value and returns it's pixel value for the given axis.
     *
     * @return float value.
     */
    public float valueToPoint(ChartAxis axis, double value) {
        // Inverse of pointToValue: horizontal axes add the series bounds' left edge, all others
        // its top edge; a null axis gives NaN.
        if (axis != null) {
            float pointValue;
            if (axis.mOrientation == Orientation.Horizontal) {
                pointValue = axis.valueToPoint(value) + getSeriesBounds().left;
            } else {
                pointValue = axis.valueToPoint(value) + getSeriesBounds().top;
            }
            return pointValue;
        }
        return Float.NaN;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the default measure, it returns early when heightMeasureSpec is 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (heightMeasureSpec == 0) {
            return;
        }
        // Axes are remeasured here only when the size changed and no update is pending; a pending
        // update measures them in updateArea instead.
        if (mActualSize.mHeight != mAvailableSize.mHeight || mActualSize.mWidth != mAvailableSize.mWidth) {
            mAvailableSize = mActualSize;
            if (!mIsScheduled) {
                measureAxis();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every layout pass runs updateArea, whether or not an update was scheduled.
        super.onLayout(changed, left, top, right, bottom);
        updateArea();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Accumulation series that explode on touch get down and up events and mark the touch as
        // handled.
        handled = false;
        for (ChartSeries series : mSeries) {
            if ((series instanceof AccumulationSeries && ((AccumulationSeries) series).isExplodableOnTouch())) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    series.onTouchDown(event);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    series.onTouchUp(event);
                }
                handled = true;
            }
        }
        // When any behavior exists, every behavior sees every event and the touch counts as
        // handled.
        if (getBehaviors() != null && getBehaviors().size() >= 1) {
            handled = true;
            for (ChartBehavior mBehavior : mBehaviors) {
                mBehavior.onTouchEvent(event);
            }
            if (getParent() != null) {
                // The padding is subtracted so the touch is tested in the clip rect's coordinates;
                // inside it, the parent is asked not to intercept, which keeps scroll containers
                // from taking the gesture.
                if (mSeriesClipRect.contains(event.getX() - getPaddingLeft(), event.getY() - getPaddingTop())) {
                    getParent().requestDisallowInterceptTouchEvent(handled);
                }
            }
        }
        super.onTouchEvent(event);
        // Returning true claims the gesture, so later events of the same touch reach this view.
        return handled;
    }

    /**
     * Set the axis thickness for every axis in the chart
     */
    void setAxisThickness(float left, float top, float right, float bottom) {
        // Stores the space taken by axes on each side as given.
        mAxisLeft = left;
        mAxisBottom = bottom;
        mAxisRight = right;
        mAxisTop = top;
    }

    /**
     * This interface method called when the labels are generated in the chart.
     */
    public interface OnLabelsGeneratedListener {
        void onLabelsGenerated(SfChart chart, List<ChartPointInfo> event);
    }

    /**
     * Sets a labels generated listener for the chart.
     */
    public void setOnLabelsGeneratedListener(OnLabelsGeneratedListener listener) {
        mOnLabelsGeneratedListener = listener;
    }

    /**
     * This interface method called when the selection is made at every point.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(SfChart chart, ChartSelectionEvent event);
    }

    /**
     * Sets a selection changed listener on for chart.
     */
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        // A null listener leaves the current one in place.
        if (listener != null) {
            onSelectionChangedListener = listener;
        }
    }

    /**
     * This interface method called before the selected dataPoint changed.
     */
    public interface OnSelectionChangingListener {
        void onSelectionChanging(SfChart chart, ChartSelectionChangingEvent event);
    }

    /**
     * Sets a selection changing listener on for chart.
     */
    public void setOnSelectionChangingListener(OnSelectionChangingListener listener) {
        onSelectionChangingListener = listener;
    }

    /**
     * This interface method called during the range selection zooming of the chart.
     */
    public interface OnSelectionZoomDeltaListener {
        /**
         * Each zoom, scroll and reset listener interface declares one method that receives this
         * chart and the event.
         */
        public void OnSelectionZoomDeltaListener(SfChart chart, ChartSelectionZoomDeltaEvent e);
    }

    /**
     * Sets a selection zoom delta listener for the chart.
     */
    public void setOnSelectionZoomDeltaListener(OnSelectionZoomDeltaListener listener) {
        onSelectionZoomDeltaListener = listener;
    }

    /**
     * This interface method called when the range selection zooming of the chart ended
     */
    public interface OnSelectionZoomEndListener {
        public void OnSelectionZoomEndListener(SfChart chart, ChartSelectionZoomEvent e);
    }

    /**
     * Sets a selection zoom end listener for the chart.
     */
    public void setOnSelectionZoomEndListener(OnSelectionZoomEndListener listener) {
        onSelectionZoomEndListener = listener;
    }

    /**
     * This interface method called when the range selection zooming of the chart started
     */
    public interface OnSelectionZoomStartListener {
        public void onSelectionZoomStartListener(SfChart chart, ChartSelectionZoomEvent e);
    }

    /**
     * Sets a selection zoom start listener for the chart.
     */
    public void setOnSelectionZoomStartListener(OnSelectionZoomStartListener listener) {
        onSelectionZoomStartListener = listener;
    }

    /**
     * Sets a tooltip created listener for the chart.
     */
    public void setOnTooltipCreatedListener(OnTooltipCreatedListener listener) {
        mTooltipCreatedListener = listener;
    }

    /**
     * This interface method called when the tooltip is created.
     */
    public interface OnTooltipCreatedListener {
        void onCreated(SfChart chart, TooltipView event);
    }

    /**
     * Sets a tooltip dismiss listener for the chart.
     */
    public void setOnTooltipDismissListener(OnTooltipDismissListener listener) {
        mTooltipDismissListener = listener;
    }

    /**
     * This interface method called when the tooltip is dismissed.
     */
    public interface OnTooltipDismissListener {
        void onDismiss(SfChart chart, TooltipView event);
    }

    /**
     * This interface method called when the zooming started in the chart.
     */
    public interface OnZoomStartListener {
        public void OnZoomStartListener(SfChart chart, ChartZoomStartEvent e);
    }

    /**
     * Sets a zoom start listener for the chart
     */
    public void setOnZoomStartListener(OnZoomStartListener listener) {
        onZoomStartListener = listener;
    }

    /**
     * This interface method called when the zooming ended in the chart.
     */
    public interface OnZoomEndListener {
        public void OnZoomEndListener(SfChart chart, ChartZoomEvent e);
    }

    /**
     * Sets a zoom end listener for the chart
     */
    public void setOnZoomEndListener(OnZoomEndListener listener) {
        onZoomEndListener = listener;
    }

    /**
     * This interface method called when the zooming is in progress in the chart.
     */
    public interface OnZoomDeltaListener {
        public void OnZoomDeltaListener(SfChart chart, ChartZoomDeltaEvent e);
    }

    /**
     * Sets a zoom delta listener for the chart
     */
    public void setOnZoomDeltaListener(OnZoomDeltaListener listener) {
        onZoomDeltaListener = listener;
    }

    /**
     * This interface method called when the scrolling is in progress in the chart.
     */
    public interface OnScrollListener {
        public void OnScrollListener(SfChart chart, ChartScrollEvent e);
    }

    /**
     * Sets a scroll listener for the chart
     */
    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /**
     * This interface method called when the zoom and pan were reset.
     */
    public interface OnResetZoomListener {
        public void OnResetZoomListener(SfChart chart, ChartResetZoomEvent e);
    }

    /**
     * Sets a reset zoom listener for the chart.
     */
    public void setOnResetZoomListener(OnResetZoomListener listener) {
        onResetZoomListener = listener;
    }

    /**
     * Routes every change to mSeries into the add and remove methods, so series are attached and
     * detached in one place.
     */
    ObservableArrayList.OnCollectionChangedListener seriesCollectionChanged = new ObservableArrayList.OnCollectionChangedListener() {
        @Override
        public void onSetObject(int index, Object oldObject, Object obj) {
            // A replaced series is fully detached first, then the new one is inserted at the same
            // index.
            ChartSeries oldValue = (ChartSeries) oldObject;
            removeSeries(oldValue);
            addSeriesAtIndex(index, (ChartSeries) obj);
        }

        @Override
        public void onAddObject(Object obj) {
            addSeries((ChartSeries) obj);
        }

        @Override
        public void onAddAll(int index) {
        }

        @Override
        public void onAddIndex(int index, Object obj) {
            addSeriesAtIndex(index, (ChartSeries) obj);
        }

        @Override
        public void onRemoveObject(Object obj) {
            removeSeries((ChartSeries) obj);
        }

        @Override
        public void onRemoveIndex(int index, Object obj) {
            // Removal by index is handled the same as removal by object.
            removeSeries((ChartSeries) obj);
        }

        @Override
        public void onClearList() {
            // Reset the state of stacking values.
            stackingValuesCalculated = false;

            // Child views are removed from the last to the first, so the remaining indices stay
            // valid during the loop.
            for (int i = mSeriesLayout.getChildCount() - 1; i >= 0; i--) {
                mSeriesLayout.removeViewAt(i);
            }

            if (mLegend != null)
                mLegend.clear();

            if (mDataMarkerLayout != null) {
                for (int i = mDataMarkerLayout.getChildCount() - 1; i >= 0; i--) {
                    mDataMarkerLayout.removeViewAt(i);
                }
            }

            // Only visible Cartesian series are detached from their axes here; each axis other
            // than the primary or secondary leaves mAxes even if other series still use it.
            for (int i = mVisibleSeries.size() - 1; i >= 0; i--) {
                ChartSeries series = mVisibleSeries.get(i);

                if (series instanceof CartesianSeries) {
                    CartesianSeries srs = (CartesianSeries) series;
                    ChartAxis xAxis = srs.getXAxis();
                    ChartAxis yAxis = srs.getYAxis();

                    if (xAxis != null) {
                        if (xAxis.mRegisteredSeries.contains(series)) {
                            xAxis.removeRegisteredSeries(series);
                        }
                        if ((xAxis != mPrimaryAxis)) {
                            mAxes.remove(xAxis);
                        }
                    }

                    if (yAxis != null) {
                        if (yAxis.mRegisteredSeries.contains(series)) {
                            yAxis.removeRegisteredSeries(series);
                        }
                        if (yAxis != mSecondaryAxis) {
                            mAxes.remove(yAxis);
                        }
                    }
                }

            }
            // The visible list is emptied only after the loop above has used it to find the axes.
            mVisibleSeries.clear();
            scheduleUpdateArea();
        }
    };

    /**
     * Only additions are handled: the behavior is linked to the chart, duplicate selection or
     * tooltip behaviors are removed, and only then is init called.
     */
    ObservableArrayList.OnCollectionChangedListener behaviorCollectionChanged = new ObservableArrayList.OnCollectionChangedListener() {
        @Override
        public void onAddObject(Object obj) {
            ChartBehavior behavior = (ChartBehavior) obj;
            behavior.sfChart = SfChart.this;
            if (behavior instanceof ChartSelectionBehavior) {
                removeDefaultSelectionBehaviors();
            }
            if (behavior instanceof ChartTooltipBehavior && obj instanceof ChartTooltipBehavior) {
                removeDefaultTooltipBehaviors(obj);
            }
            behavior.init();
        }

        @Override
        public void onAddIndex(int index, Object obj) {
        }

        @Override
        public void onAddAll(int index) {
        }

        @Override
        public void onSetObject(int index, Object oldObject, Object obj) {
        }

        @Override
        public void onRemoveObject(Object obj) {
        }

        @Override
        public void onRemoveIndex(int index, Object obj) {
        }

        @Override
        public void onClearList() {
        }
    };

    /**
     * Added indicators, at any index, go through addTechnicalIndicator, which ignores the index;
     * removals by object or index go through removeTechnicalIndicator.
     */
    ObservableArrayList.OnCollectionChangedListener indicatorCollectionChanged = new ObservableArrayList.OnCollectionChangedListener() {
        @Override
        public void onAddObject(Object obj) {
            addTechnicalIndicator((FinancialTechnicalIndicator) obj);
        }

        @Override
        public void onAddIndex(int index, Object obj) {
            addTechnicalIndicator((FinancialTechnicalIndicator) obj);
        }

        @Override
        public void onAddAll(int index) {
        }

        @Override
        public void onSetObject(int index, Object oldObject, Object obj) {
        }

        @Override
        public void onRemoveObject(Object obj) {
            removeTechnicalIndicator((FinancialTechnicalIndicator) obj);
        }

        @Override
        public void onRemoveIndex(int index, Object obj) {
            removeTechnicalIndicator((FinancialTechnicalIndicator) obj);
        }

        @Override
        public void onClearList() {
        }
    };
}
