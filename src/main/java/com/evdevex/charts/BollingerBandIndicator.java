package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import com.evdevex.charts.enums.Visibility;

import java.util.ArrayList;

/**
 * BollingerBandIndicator is a type of volatility indicator
 * which moves with price, however it is designed to move up and down when volatility changes.
 * The Bollinger Band comprises of three lines that are drawn in relation to the
 * price.
 * The lines consist of two outer bands that are usually referred to as “the bands” trapping
 * the inner line which will help to identify relative high
 * and low levels of the underlying data
 */

public class BollingerBandIndicator extends FinancialTechnicalIndicator {

    /**
     * Specifies period of the BollingerBandIndicator
     *
     * @default 20
     */
    private int mPeriod = 20;

    /**
     * Specifies signal line color of the Bollinger Bands
     *
     * @default Blue
     */
    private int mSignalLineColor = Color.BLUE;

    /**
     * Specifies upper line color of the Bollinger Bands
     *
     * @default Red
     */
    private int mUpperLineColor = Color.parseColor("#ff0000");

    /**
     * Specifies lower line color of the Bollinger Bands
     *
     * @default Green
     */
    private int mLowerLineColor = Color.parseColor("#008000");

    /**
     * path1 holds the upper band and path2 the signal line; the lower band is drawn from the
     * inherited path, because yPoints hold lower band values.
     */
    private Path path1, path2;

    /**
     * Standard deviation multiplier used to plot the Bollinger Band
     *
     * @default 2
     */
    private int mStandardDeviation = 2;

    /**
     * Used to store signal line
     */
    private ArrayList<Double> mSignalLine;

    /**
     * Used to store upper band
     */
    private ArrayList<Double> mUpperBand;

    /**
     * Specifies period of the BollingerBandIndicator
     */
    public void setPeriod(int value) {
        if (mPeriod != value) {
            mPeriod = value;
            // A new period changes every computed value, so the points are marked stale before the
            // area is updated.
            mPointsGenerated = false;
            updateArea();
        }
    }

    /**
     * Specifies signal line color of the Bollinger Bands
     */
    public void setSignalLineColor(int value) {
        if (mSignalLineColor != value) {
            mSignalLineColor = value;
            // A colour can be set before the indicator is attached to a chart. Only a redraw is
            // needed because no values change.
            if (sfChart != null) {
                sfChart.mTechnicalIndicatorRenderer.invalidate();
            }
        }
    }

    /**
     * Specifies upper line color of the Bollinger Bands
     */
    public void setUpperLineColor(int value) {
        if (mUpperLineColor != value) {
            mUpperLineColor = value;
            if (sfChart != null) {
                sfChart.mTechnicalIndicatorRenderer.invalidate();
            }
        }
    }

    /**
     * Specifies lower line color of the Bollinger Bands
     */
    public void setLowerLineColor(int value) {
        if (mLowerLineColor != value) {
            mLowerLineColor = value;
            if (sfChart != null) {
                sfChart.mTechnicalIndicatorRenderer.invalidate();
            }
        }
    }

    /**
     * Determines the plot of Bollinger Band width
     */
    public void setStandardDeviation(int value) {
        if (mStandardDeviation != value) {
            mStandardDeviation = value;
            // The multiplier scales every band offset, so the points are regenerated.
            mPointsGenerated = false;
            updateArea();
        }
    }

    /**
     * Create Bollinger Band Indicator
     */
    public BollingerBandIndicator() {

    }

    /**
     * Gets the upper band, signal line and lower band values at the given point index,
     * or null when the index lies before the first full period.
     */
    ArrayList<Double> getDataPoints(int pointIndex) {
        // Use the same clamp as generatePoints. The stored lists start at data index period - 1,
        // so index 25 with period 20 reads list entry 6.
        int period = mPeriod <= 0 ? 1 : mPeriod;
        int startpoint = pointIndex - period + 1;
        if (startpoint >= 0) {
            ArrayList<Double> bandValues = new ArrayList<Double>();
            // The order is upper band, signal line, lower band; yPoints hold the lower band.
            bandValues.add(mUpperBand.get(startpoint));
            bandValues.add(mSignalLine.get(startpoint));
            bandValues.add(yPoints.get(startpoint));
            return bandValues;
        } else {
            return null;
        }
    }

    /**
     * To add the Bollinger band information to trackball.
     */
    @Override
    void addTrackballInfo(ChartTrackballBehavior trackballBehavior,
                          CartesianSeries series, int pointIndex, float xPosition, float yPosition) {
        ArrayList<Double> bandValues = getDataPoints(pointIndex);
        if (bandValues != null) {
            String textBollinger = toString() + " [" + getPeriod() + "]" + "["
                    + getStandardDeviation() + "]" + " : "
                    + trackballBehavior.getFormattedValue(bandValues.get(1));
            String textTop = "Top : "
                    + trackballBehavior.getFormattedValue(bandValues.get(0));
            String textBottom = "Bottom : "
                    + trackballBehavior.getFormattedValue(bandValues.get(2));
            // Each label is added with the value it shows: signal line, upper band, lower band.
            trackballBehavior.updateDataPointInfo(series, pointIndex,
                    textBollinger, bandValues.get(1), xPosition, yPosition);
            trackballBehavior.updateDataPointInfo(series, pointIndex, textTop,
                    bandValues.get(0), xPosition, yPosition);
            trackballBehavior.updateDataPointInfo(series, pointIndex,
                    textBottom, bandValues.get(2), xPosition, yPosition);
        }
    }

    /**
     * Generates actual points for this indicator
     */
    @Override
    protected void generatePoints() {
        // xPoints and yPoints are replaced below, so anything the base call left in them is
        // discarded.
        super.generatePoints();
        int point = mDataCount;
        // A multiplier or period of zero or less falls back to 1.
        int standardDeviation = mStandardDeviation <= 0 ? 1 : mStandardDeviation;
        int range = mPeriod <= 0 ? 1 : mPeriod;
        int indexPeriod = Math.round(range);

        ArrayList<Double> mean = new ArrayList<Double>();
        ArrayList<Double> sqdifferences = new ArrayList<Double>();
        ArrayList<Double> lowerBand = new ArrayList<Double>();
        ArrayList<Double> upperBand = new ArrayList<Double>();
        ArrayList<Double> signalLine = new ArrayList<Double>();
        xPoints = new ArrayList<Double>();
        yPoints = new ArrayList<Double>();
        mUpperBand = new ArrayList<Double>();
        mSignalLine = new ArrayList<Double>();

        double standardVar, up, down, div;

        double standard;
        double sum = 0;
        double total = 0;

        /*
         * special calculation for first period Sum of values till period
         * Average is sum / Period
         */

        for (int k = 0; k < indexPeriod; k++) {
            // NaN closes count as 0. For closes 1 to 20 with period 20, sum is 210 and the average
            // is 10.5.
            double value = Double.isNaN(mChartDataManager.closeValues[k]) ? 0
                    : mChartDataManager.closeValues[k];
            sum = sum + value;
        }
        double average = sum / range;
        for (int i = 0; i < point; i++) {
            // Before the first full window, each point takes the first-window average as its mean
            // and adds its squared difference to total; no band value exists yet.
            if (i < (indexPeriod - 1)) {
                // points before the first full period use the first period average
                mean.add(i, average);
                double closeValue = Double
                        .isNaN(mChartDataManager.closeValues[i]) ? 0
                        : mChartDataManager.closeValues[i];
                sqdifferences.add(i, Math.pow((closeValue - average), 2));
                total = total + sqdifferences.get(i);
            } else if ((i >= (indexPeriod - 1)) && i < point) {
                // a full period is available
                double value = Double.isNaN(mChartDataManager.closeValues[i]) ? 0
                        : mChartDataManager.closeValues[i];
                // This is a sliding window. The entering close is added and the close one period
                // back is removed; with period 3, i = 3 adds c3 and drops c0.
                if (i - range >= 0) {

                    sum = sum
                            + (value
                            - (Double.isNaN(mChartDataManager.closeValues[i
                            - indexPeriod]) ? 0
                            : mChartDataManager.closeValues[i - indexPeriod]));
                    average = sum / range;
                    mean.add(i, average);
                    sqdifferences.add(i, Math.pow((value - average), 2));
                    // Each stored squared difference keeps the mean in effect when it was stored,
                    // and the one leaving the window is subtracted.
                    total = total + ((sqdifferences.get(i))
                            - (sqdifferences.get(i - indexPeriod)));

                } else {
                    // At i == period - 1 nothing leaves the window yet, so the first-window
                    // average stays the mean.
                    mean.add(i, average);
                    sqdifferences.add(i, Math.pow((value - average), 2));
                    total = total + (sqdifferences.get(i));
                }
                // Population deviation over the period: total 8 with period 2 gives 2, and a
                // multiplier of 2 puts the bands at mean ± 4.
                standardVar = Math.sqrt((total) / range);
                standard = mean.get(i);

                up = standardVar * standardDeviation;
                down = up;

                up = standard + up;
                down = standard - down;

                // At the first full window, indices 0 to period - 2 are backfilled with this
                // window's values. This must run before the add at i, or add(i, ...) throws
                // because the list would be shorter than i.
                if ((i + 1) == indexPeriod) {
                    for (int k = 0; k < indexPeriod - 1; k++) {
                        signalLine.add(k, mean.get(i));
                        upperBand.add(k, up);
                        lowerBand.add(k, down);
                        div = Math.max(mean.get(i), Math.max(up, down));
                        double y = Math.min(mean.get(i),
                                Math.min(up, down));
                        // Backfilled entries widen the axis bounds even though they are never
                        // exported for drawing.
                        yAxisMax = Math.max(yAxisMax, div);
                        yAxisMin = Math.min(yAxisMin, y);
                        xAxisMax = Math.max(xAxisMax, mChartDataManager.xValues[k]);
                        xAxisMin = Math.min(xAxisMin, mChartDataManager.xValues[k]);
                    }
                }
                signalLine.add(i, mean.get(i));
                upperBand.add(i, up);
                lowerBand.add(i, down);
                div = Math.max(mean.get(i), Math.max(up, down));
                double y = Math.min(mean.get(i), Math.min(up, down));
                yAxisMax = Math.max(yAxisMax, div);
                yAxisMin = Math.min(yAxisMin, y);
                xAxisMax = Math.max(xAxisMax, mChartDataManager.xValues[i]);
                xAxisMin = Math.min(xAxisMin, mChartDataManager.xValues[i]);
                mXRange = new DoubleRange(xAxisMin, xAxisMax);
                mYRange = new DoubleRange(yAxisMin, yAxisMax);
            }
        }

        // For a single point the ranges stay as set inside the loop, if it reached a full window.
        if (mDataCount > 1) {
            mXRange = new DoubleRange(xAxisMin, xAxisMax);
            mYRange = new DoubleRange(yAxisMin, yAxisMax);
        }

        // Only indices from period - 1 onward are exported. This keeps xPoints, yPoints,
        // mUpperBand and mSignalLine equal in length and aligned, which getDataPoints relies on.
        for (int i = 0; i < mDataCount; i++) {
            if (i >= (indexPeriod - 1)) {
                xPoints.add(mChartDataManager.xValues[i]);
                yPoints.add(lowerBand.get(i));
                mUpperBand.add(upperBand.get(i));
                mSignalLine.add(signalLine.get(i));
            }
        }
    }

    /**
     * To draw the Bollinger band indicator
     */
    @Override
    void onDraw(Canvas canvas) {

        if (getVisibility() == Visibility.Visible && mChartDataManager != null) {
            // The paths are rebuilt on every draw, so they always match the current axis scaling.
            path1 = new Path();
            path2 = new Path();
            super.onDraw(canvas);
            ChartAxis xaxis = getActualXAxis();
            ChartAxis yaxis = getActualYAxis();

            boolean firstPointAdded = false;
            // When the chart is transposed, the y axis maps to the horizontal coordinate and the x
            // axis to the vertical one.
            Boolean mChartTransposed = isTransposed();
            for (int i = 0; i < xPoints.size(); i++) {
                // The first exported point starts each path; later points extend it.
                if (!firstPointAdded) {
                    if (mChartTransposed) {
                        path1.moveTo(
                                (float) yaxis.valueToPoint(mUpperBand.get(i)),
                                (float) xaxis.valueToPoint(xPoints.get(i)));

                        path2.moveTo(
                                (float) yaxis.valueToPoint(mSignalLine.get(i)),
                                (float) xaxis.valueToPoint(xPoints.get(i)));

                    } else {
                        path1.moveTo(
                                (float) xaxis.valueToPoint(xPoints.get(i)),
                                (float) yaxis.valueToPoint(mUpperBand.get(i)));

                        path2.moveTo(
                                (float) xaxis.valueToPoint(xPoints.get(i)),
                                (float) yaxis.valueToPoint(mSignalLine.get(i)));
                    }
                    firstPointAdded = true;
                } else {

                    if (mChartTransposed) {
                        path1.lineTo(
                                (float) yaxis.valueToPoint(mUpperBand.get(i)),
                                (float) xaxis.valueToPoint(xPoints.get(i)));

                        path2.lineTo(
                                (float) yaxis.valueToPoint(mSignalLine.get(i)),
                                (float) xaxis.valueToPoint(xPoints.get(i)));

                    } else {
                        path1.lineTo(
                                (float) xaxis.valueToPoint(xPoints.get(i)),
                                (float) yaxis.valueToPoint(mUpperBand.get(i)));

                        path2.lineTo(
                                (float) xaxis.valueToPoint(xPoints.get(i)),
                                (float) yaxis.valueToPoint(mSignalLine.get(i)));
                    }
                }
            }

            // The clip applies to all three paths. Later paths paint over earlier ones: signal
            // line, then upper band, then lower band.
            animateSeriesClipRect(canvas);
            paint.setColor(mSignalLineColor);
            canvas.drawPath(path2, paint);
            paint.setColor(mUpperLineColor);
            canvas.drawPath(path1, paint);
            paint.setColor(mLowerLineColor);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Determines the color of Lower Line.
     */
    public int getLowerLineColor() {
        return mLowerLineColor;
    }

    /**
     * Specifies Period for the Bollinger band
     */
    public int getPeriod() {
        return mPeriod;
    }

    /**
     * Determines the color of Signal line
     */
    public int getSignalLineColor() {
        return mSignalLineColor;
    }

    /**
     * Determines the plot of Bollinger Band width.
     */
    public int getStandardDeviation() {
        return mStandardDeviation;
    }

    /**
     * Determines the color of upper line
     */
    public int getUpperLineColor() {
        return mUpperLineColor;
    }

    /**
     * Returns the String value
     */
    @Override
    public String toString() {
        return "BB";
    }
}
