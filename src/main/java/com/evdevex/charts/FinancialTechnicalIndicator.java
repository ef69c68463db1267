package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.evdevex.charts.enums.ChartValueType;
import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.enums.Visibility;

import java.util.ArrayList;

/**
 * Base class for the financial technical indicators drawn in a chart.
 */
public abstract class FinancialTechnicalIndicator {
    /**
     * Populated by validateRegisterSeries through registerSeries; null until a series name matches
     * a financial series in the chart.
     */
    SfChart sfChart;
    FinancialSeriesBase registeredSeries;
    boolean mPointsGenerated = false;

    private ChartAnimator mAnimation;

    ChartAxis mXAxis;
    RangeAxisBase mYAxis;

    /**
     * MAX_VALUE/-MAX_VALUE pairs are the "no data yet" markers that updateAxisRange checks before
     * merging these ranges.
     */
    double xAxisMin = Double.MAX_VALUE;
    double xAxisMax = -Double.MAX_VALUE;

    double yAxisMin = Double.MAX_VALUE;
    double yAxisMax = -Double.MAX_VALUE;

    DoubleRange mXRange = new DoubleRange(Double.MAX_VALUE, Double.MIN_VALUE);
    DoubleRange mYRange = new DoubleRange(Double.MAX_VALUE, Double.MIN_VALUE);

    protected ArrayList<Double> xPoints;
    protected ArrayList<Double> yPoints;
    ChartValueType mXAxisValueType = ChartValueType.None;
    int mDataCount;

    final Paint paint = new Paint();

    private String mSeriesName;

    TechnicalIndicatorsDataManager mChartDataManager;
    Path path;

    boolean mAnimationEnabled = true;
    private double mAnimationDuration = 1;
    boolean mCanAnimate = false;

    boolean mIsAnimationActive = false;

    private Visibility mVisibility = Visibility.Visible;

    float mStrokeWidth = 3f;

    /**
     * Only the first FinancialSeriesBase whose name equals mSeriesName is registered; nothing
     * happens when the name or chart is null.
     */
    void validateRegisterSeries() {
        if (mSeriesName != null && sfChart != null) {
            for (ChartSeries series : sfChart.mSeries) {
                if (series instanceof FinancialSeriesBase) {
                    FinancialSeriesBase registerSeries = (FinancialSeriesBase) series;
                    if (registerSeries.mName.equals(mSeriesName)) {
                        registerSeries(registerSeries);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Get x-axis
     */
    ChartAxis getActualXAxis() {
        // Fallback order: the indicator's own axis, then the registered series' axis, then the
        // chart's primary axis.
        if (mXAxis != null) {
            return mXAxis;
        } else if (registeredSeries != null && registeredSeries.getActualXAxis() != null) {
            return registeredSeries.getActualXAxis();
        } else if (sfChart != null) {
            return sfChart.mPrimaryAxis;
        }

        return null;
    }

    RangeAxisBase getActualYAxis() {
        if (mYAxis != null) {
            return mYAxis;
        } else if (registeredSeries != null && registeredSeries.getActualYAxis() != null) {
            return registeredSeries.getActualYAxis();
        } else if (sfChart != null) {
            return sfChart.mSecondaryAxis;
        }

        return null;
    }

    void updateArea() {
        if (sfChart != null) {
            sfChart.scheduleUpdateArea();
        }
    }

    /**
     * Get IsTransposed.
     * 
     * @return
     */
    boolean isTransposed() {
        // The transposed flag is taken from the first series registered on the x-axis, else on the
        // y-axis; false when neither axis has one.
        ArrayList<ChartSeries> registeredSeries;
        ChartAxis xAxis = getActualXAxis();
        if (xAxis != null) {
            registeredSeries = xAxis.mRegisteredSeries;
            if (registeredSeries != null && registeredSeries.size() > 0) {
                return registeredSeries.get(0).mTransposed;
            }
        }

        ChartAxis yAxis = getActualYAxis();
        if (yAxis != null) {
            registeredSeries = yAxis.mRegisteredSeries;
            if (registeredSeries != null && registeredSeries.size() > 0) {
                return registeredSeries.get(0).mTransposed;
            }
        }
        return false;
    }

    /**
     * Points are marked stale before the new series is bound, so the next layout regenerates them
     * from its data.
     */
    void registerSeries(FinancialSeriesBase registerSeries) {
        mPointsGenerated = false;
        registeredSeries = registerSeries;
        bindDataSource(registerSeries);
        if (registerSeries != null) {
            setVisibility(registerSeries.mVisibility);
            if (registerSeries.registeredTechnicalIndicator == null) {
                registerSeries.registeredTechnicalIndicator = new ArrayList<FinancialTechnicalIndicator>();
            }
            // Added without checking for an existing entry, so registering twice with one series
            // lists this indicator twice.
            registerSeries.registeredTechnicalIndicator.add(this);
        }
        updateArea();
    }

    /**
     * BindDataSource to the chart.
     * 
     * @param series
     */
    void bindDataSource(FinancialSeriesBase series) {
        // Created lazily here and in setDataSource; either may run first.
        if (mChartDataManager == null) {
            mChartDataManager = new TechnicalIndicatorsDataManager(this);
        }

        if (series == null) {
            mChartDataManager.setDataSource(null);
        } else {
            // A source already set on the indicator is kept, and animation is only re-armed when
            // the series' source is actually adopted.
            if (series.getDataSource() != null && mChartDataManager.getDataSource() == null) {
                mChartDataManager.setDataSource(series.getDataSource());
                mCanAnimate = mIsAnimationActive = mAnimationEnabled;
            }
        }
    }

    /**
     * Update axis range
     * 
     * @param axis
     * @param axisRange
     */
    void updateAxisRange(ChartAxis axis, DoubleRange axisRange) {
        // Hidden indicators never widen axis ranges. Only one range is merged per call, and the
        // y-axis match is checked first.
        if (getVisibility() == Visibility.Visible && mChartDataManager != null) {
            if (getActualYAxis() == axis && yAxisMax != -Double.MAX_VALUE && yAxisMin != Double.MAX_VALUE) {
                axisRange.union(mYRange);
            } else if (getActualXAxis() == axis && xAxisMax != -Double.MAX_VALUE && xAxisMin != Double.MAX_VALUE) {
                axisRange.union(mXRange);
            }
        }
    }

    /**
     * Gets Animation.
     * 
     * @return
     */
    public boolean isAnimationEnabled() {
        return mAnimationEnabled;
    }

    /**
     * Sets Animation.
     * 
     * @param enable
     */
    public void setAnimationEnabled(boolean enable) {
        mAnimationEnabled = enable;
        if (enable) {
            mCanAnimate = true;
            mIsAnimationActive = true;
        } else {
            // Listeners are detached and the animator dropped, so getAnimator builds a fresh one
            // if animation is enabled again.
            if (mAnimation != null && mAnimation.mAnimator != null) {
                mAnimation.mAnimator.removeUpdateListener(mAnimation.mListener);
                mAnimation.mAnimator.removeAllListeners();
            }
            mAnimation = null;
        }
    }

    /**
     * Gets value that decides whether series, associated with the indicator must be drawn in the chart or not.
     * Default value is {@link com.evdevex.charts.enums.Visibility#Visible}
     * 
     * @return
     */
    public Visibility getVisibility() {
        return mVisibility;
    }

    /**
     * Sets value that decides whether series, associated with the indicator must be drawn in the chart or not.
     * Default value is {@link com.evdevex.charts.enums.Visibility#Visible}
     * 
     * @param visibility
     */
    public void setVisibility(Visibility visibility) {
        // Only an actual change schedules a chart update.
        if (visibility != mVisibility) {
            mVisibility = visibility;
            updateArea();
        }
    }

    /**
     * Gets the stroke thickness value of a indicator series.
     * 
     * @return
     */
    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    /**
     * Sets the stroke thickness value of a indicator series.
     * 
     * @param strokeThickness
     */
    public void setStrokeWidth(float strokeThickness) {
        if (mStrokeWidth == strokeThickness) {
            return;
        }

        mStrokeWidth = strokeThickness;
        if (sfChart != null)
            sfChart.mTechnicalIndicatorRenderer.invalidate();
    }

    /**
     * Gets data source of indicator. Default value is null.
     * 
     * @return
     */
    public Iterable getDataSource() {
        return mChartDataManager != null ? mChartDataManager.getDataSource() : null;
    }

    /**
     * Sets data source of indicator. Default value is null.
     * 
     * @param source
     */
    public void setDataSource(Iterable source) {
        if (mChartDataManager == null) {
            mChartDataManager = new TechnicalIndicatorsDataManager(this);
        }

        // Marking points stale forces regeneration on the next layout pass.
        mPointsGenerated = false;
        mChartDataManager.setDataSource(source);
        mIsAnimationActive = mCanAnimate = mAnimationEnabled;
    }

    /**
     * Gets x-axis of the indicator.
     * 
     * @return
     */
    public ChartAxis getXAxis() {
        return mXAxis;
    }

    /**
     * Sets x-axis of the indicator.
     * 
     * @param xaxis
     */
    public void setXAxis(ChartAxis xaxis) {
        if (mXAxis == xaxis)
            return;

        // Any previous own axis is removed from the chart before the new one is added. Without a
        // chart the axis is only given its orientation and is not added.
        if (sfChart != null) {
            if (mXAxis != null && sfChart.mAxes.contains(mXAxis))
                sfChart.mAxes.remove(mXAxis);
            if (xaxis != null) {
                sfChart.mAxes.add(xaxis);
                xaxis.mSfChart = sfChart;
                // Default orientation; generatePoints swaps it when the series is transposed.
                xaxis.mOrientation = Orientation.Horizontal;
            }

            mPointsGenerated = false;
        } else if (xaxis != null) {
            xaxis.mOrientation = Orientation.Horizontal;
        }

        mXAxis = xaxis;
        updateArea();
    }

    /**
     * Gets y-axis of the indicator.
     * 
     * @return
     */
    public RangeAxisBase getYAxis() {
        return mYAxis;
    }

    /**
     * Sets y-axis of the indicator.
     * 
     * @param yaxis
     */
    public void setYAxis(RangeAxisBase yaxis) {
        if (mYAxis == yaxis)
            return;

        if (sfChart != null) {
            if (mYAxis != null && sfChart.mAxes.contains(mYAxis))
                sfChart.mAxes.remove(mYAxis);
            if (yaxis != null) {
                sfChart.mAxes.add(yaxis);
                yaxis.mSfChart = sfChart;
                // Default orientation; generatePoints swaps it when the series is transposed.
                yaxis.mOrientation = Orientation.Vertical;
            }

            mPointsGenerated = false;
        } else if (yaxis != null) {
            yaxis.mOrientation = Orientation.Vertical;
        }

        mYAxis = yaxis;
        updateArea();
    }

    /**
     * Gets series name associated to indicator.
     * 
     * @return
     */
    public String getSeriesName() {
        return mSeriesName;
    }

    /**
     * Sets series name associated to indicator.
     * 
     * @param value
     */
    public void setSeriesName(String value) {
        // Strings are compared by reference here, so an equal name held in another String instance
        // still runs registration again.
        if (mSeriesName == value) {
            return;
        }

        mSeriesName = value;
        if (registeredSeries != null) {
            registerSeries(null);
        }
        validateRegisterSeries();
    }

    /**
     * Gets duration in seconds of the animation.
     * 
     * @return
     */
    public double getAnimationDuration() {
        return mAnimationDuration;
    }

    /**
     * Sets duration in seconds of the animation.
     * 
     * @param duration
     */
    public void setAnimationDuration(double duration) {
        mAnimationDuration = duration;
    }

    /**
     * Runs animation programmatically.
     */
    public void animate() {
        mCanAnimate = true;
        mIsAnimationActive = true;
        // Duration is in seconds and the animator takes milliseconds: 1.5 s becomes 1500; the cast
        // drops any fraction of a millisecond.
        getAnimator().animate((int) (getAnimationDuration() * 1000));
    }

    /**
     * Gets the period value of the indicator.
     */
    int getPeriodValue() {
        // Returns 0 here; the trackball label shows this value in brackets.
        return 0;
    }

    /**
     * Gets segment value.
     * 
     * @param index
     * @return
     */
    double getDataPoint(int index) {
        // Returns 0 here; a NaN result makes addTrackballInfo skip the index.
        return 0;
    }

    /**
     * Method called when changing source collection.
     */
    protected void onDataChanged() {
        // Does nothing until the indicator is attached to a chart with an indicator renderer.
        if (sfChart != null && sfChart.mTechnicalIndicatorRenderer != null) {
            mPointsGenerated = false;
            sfChart.mTechnicalIndicatorRenderer.getView().requestLayout();
            updateArea();
        }
    }

    /**
     * Get animator of the indicator
     * 
     * @return
     */
    private ChartAnimator getAnimator() {
        if (mAnimation == null) {
            mAnimation = new ChartAnimator(this);
        }
        return mAnimation;
    }

    /**
     * Start animation
     */
    private void startAnimation() {
        // Runs only when animation is enabled, armed (mCanAnimate) and marked active.
        if (canAnimate() && mIsAnimationActive) {
            getAnimator().animate((int) (getAnimationDuration() * 1000));
        }
    }

    /**
     * Update animation
     */
    void updateAnimation() {
        if (sfChart != null) {
            sfChart.mTechnicalIndicatorRenderer.getView().invalidate();
        }
    }

    /**
     * Update x and y axis maximum and minimum
     * @param x
     * @param y
     */
    void updateMinMax(double x, double y) {
        // Only accumulates; nothing in this class resets these bounds.
        yAxisMax = Math.max(yAxisMax, y);
        yAxisMin = Math.min(yAxisMin, y);
        xAxisMax = Math.max(xAxisMax, x);
        xAxisMin = Math.min(xAxisMin, x);
    }

    /**
     * Generate Points
     */
    protected void generatePoints() {
        // Only axes assigned to the indicator itself are reoriented; inherited axes keep their
        // orientation.
        if (mXAxis != null || mYAxis != null) {
            if (isTransposed()) {
                if (mXAxis != null)
                    mXAxis.mOrientation = Orientation.Vertical;
                if (mYAxis != null)
                    mYAxis.mOrientation = Orientation.Horizontal;

            } else {
                if (mXAxis != null)
                    mXAxis.mOrientation = Orientation.Horizontal;
                if (mYAxis != null)
                    mYAxis.mOrientation = Orientation.Vertical;

            }
        }

        startAnimation();

        // The paint is reconfigured on every generation, so stroke width changes take effect on
        // the next pass.
        paint.setStrokeWidth(mStrokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Add trackball info
     * @param trackball
     * @param series
     * @param index
     * @param x
     * @param y
     */
    void addTrackballInfo(ChartTrackballBehavior trackball, CartesianSeries series, int index, float x, float y) {
        double actualY = getDataPoint(index);

        if (!Double.isNaN(actualY)) {
            // For example, a period of 14 gives "<toString()> [14] : <formatted value>".
            String label = toString() + " [" + getPeriodValue() + "] : " + trackball.getFormattedValue(actualY);

            trackball.updateDataPointInfo(series, index, label, actualY, x, y);
        }
    }

    /**
     * Clip series area to animate
     * @param canvas
     */
    void animateSeriesClipRect(Canvas canvas) {
        RectF rect = sfChart.mSeriesClipRect;
        float width = rect.width();
        // The clip grows from the left with the animation value: a 400 px wide area at 0.25 shows
        // 100 px.
        canvas.clipRect(0, 0, width * getAnimator().mAnimationValue, rect.height(), Region.Op.INTERSECT);
    }

    /**
     * Draw indicator series
     * @param canvas
     */
    void onDraw(Canvas canvas) {
        // A hidden indicator returns before the path is replaced, so the previous path stays in
        // the field.
        if (mVisibility != Visibility.Visible)
            return;
        path = new Path();
        ChartAxis xAxis = getActualXAxis();
        ChartAxis yAxis = getActualYAxis();
        Boolean isTransposed = isTransposed();
        int counter = 0;
        boolean draw = false;

        if (xPoints == null)
            return;

        // yPoints must have at least as many entries as xPoints. The first point starts the path
        // and each later point adds a line segment.
        while (counter < xPoints.size()) {
            if (draw) {
                // When transposed the y value maps to the horizontal screen coordinate and the x
                // value to the vertical one.
                if (isTransposed)
                    path.lineTo((float) yAxis.valueToPoint(yPoints.get(counter)), (float) xAxis.valueToPoint(xPoints.get(counter)));
                else
                    path.lineTo((float) xAxis.valueToPoint(xPoints.get(counter)), (float) yAxis.valueToPoint(yPoints.get(counter)));
            } else {
                if (isTransposed)
                    path.moveTo((float) yAxis.valueToPoint(yPoints.get(counter)), (float) xAxis.valueToPoint(xPoints.get(counter)));
                else
                    path.moveTo((float) xAxis.valueToPoint(xPoints.get(counter)), (float) yAxis.valueToPoint(yPoints.get(counter)));

                draw = true;
            }

            counter++;
        }
    }

    /**
     * Returns true if the indicator can be animated
     * 
     * @return
     */
    private boolean canAnimate() {
        return mCanAnimate && mAnimationEnabled;
    }

    /**
     * Returns the chart instance this indicator is associated with.
     * 
     * @return
     */
    public SfChart getChart() {
        return sfChart;
    }
}
