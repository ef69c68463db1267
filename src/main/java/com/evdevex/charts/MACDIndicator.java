/*
 * Computes MACD from the chart's closing values and draws it as a MACD line, a signal line and a
 * histogram. generatePoints builds the short and long exponential moving averages and stores their
 * difference as the MACD series (yPoints, with x values in xPoints). It then smooths that series
 * over the trigger period into signalEMA and stores MACD minus signal in histogramPoints, widening
 * the axis ranges as it goes. onDraw draws whichever lines and bars the MACD type selects, and
 * getDataPoints maps a data index back into these lists for the trackball. Setters that change the
 * computation clear mPointsGenerated so the points are rebuilt; the colour setters only redraw.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.evdevex.charts.enums.MACDType;
import com.evdevex.charts.enums.Visibility;

import java.util.ArrayList;

public class MACDIndicator extends FinancialTechnicalIndicator {
    // MACD-Moving Average Convergence/Divergence

    private int mShortPeriod = 12;
    /**
     * Periods of the short and long averages. Values of 0 or less count as 1 in the computation,
     * and nothing is generated unless short is at most long and long is below the data count.
     */
    private int mLongPeriod = 26;

    // Trigger period is for signal line
    private int mTrigger = 9;

    /**
     * Selects what onDraw paints (the two lines, the histogram or both) and changes the
     * trackball's histogram label.
     */
    private MACDType mMACDType = MACDType.Both;
    private int mSignalLineColor = Color.BLUE;
    private int mMACDLineColor = Color.parseColor("#ff9933");
    private int mHistogramColor = Color.parseColor("#ccccff");

    /**
     * MACD values, one for each data index from longPeriod - 1 onward; they are also the input of
     * the signal EMA.
     */
    private final ArrayList<Double> macdPoints = new ArrayList<>();
    /**
     * signalEMA and histogramPoints both begin at data index longPeriod + trigger - 2, and
     * xPoints1 holds the x values of that same stretch.
     */
    private ArrayList<Double> signalEMA = new ArrayList<>();
    private final ArrayList<Double> histogramPoints = new ArrayList<>();
    private java.util.ArrayList<java.lang.Double> xPoints1;

    public void setShortPeriod(int shortPeriod) {
        if (mShortPeriod == shortPeriod)
            return;
        mShortPeriod = shortPeriod;
        // Clearing mPointsGenerated makes the points be rebuilt with the new setting; the other
        // period setters and the type setter do the same.
        mPointsGenerated = false;
        updateArea();
    }

    public void setLongPeriod(int longPeriod) {
        if (mLongPeriod == longPeriod)
            return;
        mLongPeriod = longPeriod;
        mPointsGenerated = false;
        updateArea();
    }

    public void setTrigger(int trigger) {
        if (mTrigger == trigger)
            return;
        mTrigger = trigger;
        mPointsGenerated = false;
        updateArea();
    }

    public void setMACDType(MACDType mACDType) {
        if (mMACDType == mACDType)
            return;
        mMACDType = mACDType;
        mPointsGenerated = false;
        updateArea();
    }

    public void setSignalLineColor(int signalLineColor) {
        if (mSignalLineColor == signalLineColor)
            return;
        mSignalLineColor = signalLineColor;
        // A colour change alters only the drawing, so the renderer is invalidated without
        // regenerating points. Before the indicator is attached to a chart, nothing is redrawn.
        if (sfChart != null)
            sfChart.mTechnicalIndicatorRenderer.invalidate();
    }

    public void setMACDLineColor(int mACDLineColor) {
        if (mMACDLineColor == mACDLineColor)
            return;
        mMACDLineColor = mACDLineColor;
        if (sfChart != null)
            sfChart.mTechnicalIndicatorRenderer.invalidate();
    }

    public void setHistogramColor(int histogramColor) {
        if (mHistogramColor == histogramColor)
            return;
        mHistogramColor = histogramColor;
        if (sfChart != null)
            sfChart.mTechnicalIndicatorRenderer.invalidate();
    }

    protected java.util.ArrayList<java.lang.Double> getDataPoints(int xIndex) {
        java.util.ArrayList<Double> dataPointsArray = new ArrayList<>();
        int longPeriod = (mLongPeriod > 0) ? mLongPeriod : 1;
        int trigger = (mTrigger > 0) ? mTrigger : 1;

        // MACD value k belongs to data index k + longPeriod - 1. With periods 26 and 9, index 30
        // gives only yPoints[5], while index 40 gives yPoints[15] plus signal and histogram entry
        // 7.
        if (xIndex - longPeriod + 1 >= 0) {
            dataPointsArray.add(yPoints.get(xIndex - longPeriod + 1));
        }

        if (xIndex - longPeriod - trigger + 2 >= 0) {
            dataPointsArray.add(signalEMA.get(xIndex - longPeriod - trigger + 2));
        }

        if (xIndex - longPeriod - trigger + 2 >= 0) {
            dataPointsArray.add(histogramPoints.get(xIndex - longPeriod - trigger + 2));
        }

        // null tells addTrackballInfo that the index lies before the first MACD value.
        return dataPointsArray.size() > 0 ? dataPointsArray : null;
    }

    void addTrackballInfo(ChartTrackballBehavior chartTrackballBehavior,
                          CartesianSeries cartesianSeries, int index, float x, float y) {
        // Entries come in the order MACD, signal, histogram, so the list size shows which ones are
        // present. The MACD label reads like "MACD [26][12] : value", with the long period first.
        java.util.ArrayList<java.lang.Double> dataPointPositionArray = getDataPoints(index);

        if (dataPointPositionArray != null) {
            // MACD line
            if (dataPointPositionArray.size() > 0) {
                chartTrackballBehavior.updateDataPointInfo(cartesianSeries, index,
                        toString()
                                + " ["
                                + getLongPeriod()
                                + "]"
                                + "["
                                + getShortPeriod()
                                + "]"
                                + " : "
                                + chartTrackballBehavior.getFormattedValue(dataPointPositionArray
                                .get(0)), dataPointPositionArray.get(0), x, y);
            }
            // signal line
            if (dataPointPositionArray.size() > 1) {
                chartTrackballBehavior.updateDataPointInfo(cartesianSeries, index, toString()
                        + " EMA" + " [" + getTrigger() + "] : "
                        + chartTrackballBehavior.getFormattedValue(dataPointPositionArray.get(1)),
                        dataPointPositionArray.get(1), x, y);
            }
            // histogram
            if (dataPointPositionArray.size() > 2) {
                // When only the histogram is shown, its label carries all three periods; otherwise
                // it is labelled Histogram.
                if (getMACDType() == MACDType.Histogram)
                    chartTrackballBehavior.updateDataPointInfo(cartesianSeries, index, toString()
                            + " [" + getLongPeriod() + "]" + "[" + getShortPeriod() + "]" + "["
                            + getTrigger() + "]" + " : "
                            + chartTrackballBehavior.getFormattedValue(dataPointPositionArray
                            .get(2)), dataPointPositionArray.get(2), x, y);
                else
                    chartTrackballBehavior.updateDataPointInfo(cartesianSeries, index, toString()
                            + " Histogram "
                            + ":"
                            + chartTrackballBehavior.getFormattedValue(dataPointPositionArray
                            .get(2)), dataPointPositionArray.get(2), x, y);
            }
        }
    }

    private ArrayList<Double> calculateEMA(int period, boolean isMACDEMA) {
        double sum = 0.0;
        double prev = 0.0;
        // Smoothing factor: 2 / 13 ≈ 0.154 for period 12, and 0.5 for period 3.
        double multiplier = 2.0 / (period + 1);
        ArrayList<Double> emaValues = new ArrayList<>();

        if (!isMACDEMA) {
            // The seed is the plain average of the first period values, with NaN counted as 0 but
            // still counted in the divisor. Each later value is prev * (1 - m) + value * m, so the
            // list has count - period + 1 entries, the first one aligned to index period - 1.
            for (int i = 0; i < period; i++) {
                sum += (!Double.isNaN(mChartDataManager.closeValues[i])) ? mChartDataManager.closeValues[i]
                        : 0;
            }

            prev = sum / period;
            emaValues.add(prev);
            // With period 3 over closes 2, 4, 6, 8: the seed is (2 + 4 + 6) / 3 = 4, then 4 * 0.5
            // + 8 * 0.5 = 6, giving [4, 6].
            for (int i = period; i < mDataCount; i++) {
                prev = prev
                        * (1 - multiplier)
                        + ((!Double.isNaN(mChartDataManager.closeValues[i])) ? mChartDataManager.closeValues[i]
                        : 0) * multiplier;
                emaValues.add(prev);
            }

        } else {
            // Same scheme over the MACD values, so the signal list is trigger - 1 entries shorter
            // than macdPoints.
            for (int i = 0; i < period; i++) {
                sum += (Double.isNaN(macdPoints.get(i))) ? 0 : macdPoints.get(i);
            }

            prev = sum / period;
            emaValues.add(prev);

            for (int i = period; i < macdPoints.size(); i++) {
                prev = prev
                        * (1 - multiplier)
                        + ((Double.isNaN(macdPoints.get(i))) ? 0 : macdPoints.get(i))
                        * multiplier;
                emaValues.add(prev);
            }
        }
        return emaValues;
    }

    protected void generatePoints() {
        super.generatePoints();
        if (mChartDataManager != null) {
            // Each run builds new x and y lists and clears the MACD and histogram lists, so their
            // old contents do not mix in.
            xPoints = new ArrayList<>();
            yPoints = new ArrayList<>();
            xPoints1 = new ArrayList<>();
            macdPoints.clear();
            histogramPoints.clear();
            int shortPeriod, longPeriod, difference, startIndex, startIndex1;
            longPeriod = (mLongPeriod > 0) ? mLongPeriod : 1;
            shortPeriod = (mShortPeriod > 0) ? mShortPeriod : 1;
            int triggerPeriod = (mTrigger > 0) ? mTrigger : 1;
            // longPeriod < mDataCount leaves at least two MACD values and keeps both EMA seeds
            // inside the data.
            if (longPeriod < mDataCount && shortPeriod <= longPeriod && shortPeriod > 0
                    && longPeriod > 0) {
                // shortEMA starts longPeriod - shortPeriod entries earlier in the data, and this
                // offset lines it up with longEMA: shortEMA[index + difference] and longEMA[index]
                // both sit at data index index + longPeriod - 1.
                difference = longPeriod - shortPeriod;
                startIndex = 0;
                path = new Path();
                double[] xValues = mChartDataManager.xValues;

                // Short EMA of the closing values.
                ArrayList<Double> shortEMA = calculateEMA(shortPeriod, false);

                // Long EMA of the closing values.
                ArrayList<Double> longEMA = calculateEMA(longPeriod, false);

                // Makes dots from MACD values
                for (int index = 0; index < longEMA.size(); index++) {

                    // Store all substracted values in macdPoints array
                    double macdValue = shortEMA.get(index + difference) - longEMA.get(index);
                    // With 100 values and periods 12 and 26, this yields 75 MACD values for data
                    // indices 25 to 99.
                    yPoints.add(macdValue);

                    macdPoints.add(macdValue);

                    // Find out the longEMA range.
                    updateMinMax(xValues[index + longPeriod - 1], macdValue);
                }

                // Assign points to X axis.
                startIndex = startIndex + longPeriod - 1;

                // Covers data indices longPeriod - 1 to the end, so xPoints matches yPoints one to
                // one.
                for (startIndex1 = startIndex; startIndex1 < mDataCount; startIndex1++) {
                    xPoints.add(xValues[startIndex1]);
                }

                // Unable to calculate EMA and histogram points if the trigger exceeds the MACD points
                if (triggerPeriod > macdPoints.size() || triggerPeriod <= 0) {
                    if (this.mDataCount > 1) {
                        mXRange = new DoubleRange(xAxisMin, xAxisMax);
                        mYRange = new DoubleRange(yAxisMin, yAxisMax);
                    }
                    return;
                }

                // The first signal value sits at data index longPeriod + trigger - 2, which is 33
                // for 26 and 9. The loop below then runs exactly signalEMA.size() times. If the
                // trigger exceeded the MACD count, signalEMA was left as before and the ranges
                // cover the MACD line only.
                startIndex = startIndex + (triggerPeriod - 1);

                // Bind current points to trigger EMA.
                signalEMA = calculateEMA(triggerPeriod, true);

                difference = 0;
                // Runs count - longPeriod - trigger + 2 times, which equals the signal length (67
                // for 100 values with periods 26 and 9), widening the ranges with each signal
                // value.
                for (startIndex1 = startIndex; startIndex1 < mDataCount; startIndex1++) {
                    xPoints1.add(xValues[startIndex1]);
                    updateMinMax(xValues[startIndex1], signalEMA.get(difference));
                    difference++;
                }

                //Assign difference between macd & signal EMA value to histogram
                int histogramIndex = 0;
                // macdPoints[trigger - 1 + j] sits at the same data index as signalEMA[j], because
                // the signal's first value averages MACD entries 0 to trigger - 1.
                difference = triggerPeriod - 1;
                for (startIndex1 = startIndex; startIndex1 < mDataCount; startIndex1++) {
                    double differenceValue = macdPoints.get(difference)
                            - signalEMA.get(histogramIndex);
                    histogramPoints.add(differenceValue);
                    updateMinMax(xValues[startIndex1], differenceValue);
                    ++difference;
                    ++histogramIndex;

                }

                // The ranges are set only when there is more than one data value.
                if (this.mDataCount > 1) {
                    mXRange = new DoubleRange(xAxisMin, xAxisMax);
                    mYRange = new DoubleRange(yAxisMin, yAxisMax);
                }
            }
        }

    }

    void onDraw(Canvas canvas) {
        // Checks the raw periods, so a period of 0 or less draws nothing, as does a long period
        // that is not below the data count.
        if (mLongPeriod >= mDataCount || mShortPeriod > mLongPeriod || mShortPeriod <= 0
                || mLongPeriod <= 0 || getVisibility() != Visibility.Visible
                || mChartDataManager == null) {
            return;
        }
        Boolean isTransposed;
        ChartAxis xAxis;
        ChartAxis yAxis;
        animateSeriesClipRect(canvas);
        if (mMACDType == MACDType.Line || mMACDType == MACDType.Both) {
            super.onDraw(canvas);
            // After super.onDraw, path is drawn in the MACD colour. It is then reset and rebuilt
            // from xPoints1 and signalEMA for the signal line, using the same paint.
            paint.setColor(mMACDLineColor);
            canvas.drawPath(path, paint);
            paint.setColor(mSignalLineColor);
            path.reset();

            boolean status = false;
            isTransposed = this.isTransposed();
            xAxis = this.getActualXAxis();
            yAxis = this.getActualYAxis();
            for (int index = 0; index < xPoints1.size(); index++) {
                // The first point starts the path with moveTo and each later one extends it with
                // lineTo; when transposed, values go on the horizontal axis.
                if (status) {
                    path.lineTo(isTransposed ? yAxis.valueToPoint(signalEMA.get(index))
                                    : xAxis.valueToPoint(xPoints1.get(index)),
                            isTransposed ? xAxis.valueToPoint(xPoints1.get(index)) : yAxis
                                    .valueToPoint(signalEMA.get(index)));
                } else {
                    status = true;
                    // For the first point, transposition is taken from the chart's first series;
                    // later points use this indicator's own setting.
                    if (sfChart.getSeries().size() > 0
                            && ((CartesianSeries) sfChart.getSeries().get(0)).isTransposed()) {
                        path.moveTo(yAxis.valueToPoint(signalEMA.get(index)),
                                xAxis.valueToPoint(xPoints1.get(index)));
                    } else {
                        path.moveTo(xAxis.valueToPoint(xPoints1.get(index)),
                                yAxis.valueToPoint(signalEMA.get(index)));
                    }

                }
            }
            canvas.drawPath(path, paint);
        }
        if (mMACDType == MACDType.Histogram || mMACDType == MACDType.Both) {
            drawHistogramPoint(canvas);
        }

    }

    private void drawHistogramPoint(Canvas canvas) {
        Paint paint = new Paint();
        float point1, point2, point3, point4;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mHistogramColor);

        int longPeriod = (mLongPeriod > 0) ? mLongPeriod : 1;
        int trigger = (mTrigger > 0) ? mTrigger : 1;

        // Bars begin at the first data index that has a signal value: 33 for periods 26 and 9.
        int startIndex = longPeriod + trigger - 2;

        int difference = mDataCount - startIndex;
        double xVal, xPadding;
        // Each bar gets an equal share of the clip width, with 20% padding on each side. 600 px
        // over 60 bars gives a 10 px slot, 2 px of padding and a 6 px bar that starts 2 px past
        // its x position.
        xVal = sfChart.mSeriesClipRect.width() / difference;
        xPadding = ((20 * xVal) / 100);
        Boolean isTransposed = this.isTransposed();
        ChartAxis xAxis = this.getActualXAxis();
        ChartAxis yAxis = this.getActualYAxis();

        int index = 0;
        for (int xIndex = 0; xIndex < mDataCount; xIndex++) {
            if (xIndex < startIndex)
                continue;
            if (isTransposed) {
                point3 = yAxis.valueToPoint(mChartDataManager.xValues[xIndex]) + (float) xPadding;
                point2 = xAxis.valueToPoint(histogramPoints.get(index));
                point4 = point3 + (float) (xVal - (2 * xPadding));
                // Bars run from the zero line to the value, on whichever side of zero the value
                // lies.
                point1 = xAxis.valueToPoint(0d);
            } else {
                point3 = xAxis.valueToPoint(mChartDataManager.xValues[xIndex]) + (float) xPadding;
                point2 = yAxis.valueToPoint(histogramPoints.get(index));
                point4 = point3 + (float) (xVal - (2 * xPadding));
                point1 = yAxis.valueToPoint(0d);
            }
            // Swapping puts the smaller coordinate first, so drawRect gets left < right and top <
            // bottom for negative values too.
            if (point3 > point4) {
                float temp = point3;
                point3 = point4;
                point4 = temp;
            }
            if (point2 > point1) {
                float temp = point2;
                point2 = point1;
                point1 = temp;
            }
            canvas.drawRect(point3, point2, point4, point1, paint);
            // index walks through histogramPoints in step with the data indices from startIndex
            // on.
            index++;
        }

    }

    public int getHistogramColor() {
        return mHistogramColor;
    }

    public int getLongPeriod() {
        return mLongPeriod;
    }

    public int getMACDLineColor() {
        return mMACDLineColor;
    }

    public MACDType getMACDType() {
        return mMACDType;
    }

    public int getShortPeriod() {
        return mShortPeriod;
    }

    public int getSignalLineColor() {
        return mSignalLineColor;
    }

    /**
     * Gets or sets a value that indicates the trigger period for Signal line.
     */
    public int getTrigger() {
        return mTrigger;
    }

    /**
     * Returns the string representation of the series, which can be used as series or technical indicator name.
     */
    @Override
    public String toString() {
        // Also the prefix of every trackball label.
        return "MACD";
    }
}
