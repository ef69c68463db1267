/*
 * Computes and draws a stochastic oscillator from the chart's close, low and high values.
 * generatePoints copies those values, and computeStochastics turns each window of the base period
 * into a 0–100 reading. smaCal then runs twice: first it smooths those readings over the K period
 * into %K (xPoints/yPoints), then it smooths %K over the D period into %D
 * (xPoints1/mSignalLineValues). onDraw draws reference lines at 80 and 20, the %K path through the
 * base class, and a polyline for %D. getDataPoints maps a data index back into those two lists for
 * the trackball, so it must use the same offsets as the calculation.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import java.util.ArrayList;

public class StochasticIndicator extends FinancialTechnicalIndicator {
    /**
     * Used to hold the periods of StochasticIndicator.
     */
    private int mPeriod = 12;
    /**
     * Used to hold the k periods of StochasticIndicator.
     */
    private int mKPeriod = 3;
    /**
     * Used to hold the d periods of StochasticIndicator.
     */
    private int mDPeriod = 5;
    /**
     * Used to hold the getSignalLineColor of StochasticIndicator.
     */
    private int mSignalLineColor = Color.BLUE;
    /**
     * Used to hold the getUpperLineColor of StochasticIndicator.
     */
    private int mUpperLineColor = Color.parseColor("#ff0000");
    /**
     * Used to hold the getLowerLineColor of StochasticIndicator.
     */
    private int mLowerLineColor = Color.parseColor("#008000");
    /**
     * Used to hold the getPeriodLineColor of StochasticIndicator.
     */
    private int mPeriodLineColor = Color.YELLOW;
    /**
     * Copies of the data manager's close, low and high values with NaN replaced by 0, rebuilt on
     * every generatePoints call.
     */
    private final ArrayList<Double> closeValues = new ArrayList<>();
    private final ArrayList<Double> lowValues = new ArrayList<>();
    private final ArrayList<Double> highValues = new ArrayList<>();
    /**
     * Raw stochastic readings; element 0 belongs to data index period - 1.
     */
    private final ArrayList<Double> stochasticValues = new ArrayList<>();
    /**
     * %D values, parallel to xPoints1; element 0 sits at data index period + kPeriod + dPeriod -
     * 3.
     */
    private final ArrayList<Double> mSignalLineValues = new ArrayList<>();
    /**
     * X values for the %D line, replaced by a new list in each generatePoints call.
     */
    private ArrayList<Double> xPoints1 = new ArrayList<>();

    public void setPeriod(int period) {
        // Setting the same value returns early, so no recalculation happens.
        if (mPeriod == period)
            return;
        mPeriod = period;
        // Clearing the generated flag and updating the area lets the %K and %D series be rebuilt
        // with the new period.
        mPointsGenerated = false;
        updateArea();
    }

    public void setSignalLineColor(int signalLineColor) {
        if (mSignalLineColor == signalLineColor)
            return;
        mSignalLineColor = signalLineColor;

        // A colour change only needs a redraw, and the renderer is reached only once a chart is
        // attached.
        if (sfChart != null) {
            sfChart.mTechnicalIndicatorRenderer.invalidate();
        }
    }

    public void setUpperLineColor(int upperLineColor) {
        if (mUpperLineColor == upperLineColor)
            return;
        mUpperLineColor = upperLineColor;

        if (sfChart != null) {
            sfChart.mTechnicalIndicatorRenderer.invalidate();
        }
    }

    public void setLowerLineColor(int lowerLineColor) {
        if (mLowerLineColor == lowerLineColor)
            return;
        mLowerLineColor = lowerLineColor;

        if (sfChart != null) {
            sfChart.mTechnicalIndicatorRenderer.invalidate();
        }
    }

    public void setKPeriod(int kperiod) {
        if (mKPeriod == kperiod)
            return;
        mKPeriod = kperiod;
        mPointsGenerated = false;
        updateArea();
    }

    public void setDPeriod(int dperiod) {
        if (mDPeriod == dperiod)
            return;
        mDPeriod = dperiod;
        mPointsGenerated = false;
        updateArea();
    }

    public void setPeriodLineColor(int periodLineColor) {
        if (mPeriodLineColor == periodLineColor)
            return;
        mPeriodLineColor = periodLineColor;
        updateArea();
    }

    /**
     * Returns the %K value and, when it exists, the %D value for a data index, or null when the
     * index precedes the first %K point.
     */
    ArrayList<Double> getDataPoints(int index) {
        ArrayList<Double> point = new ArrayList<>();
        int kPeriod = mKPeriod > 0 ? mKPeriod : 1;
        int dPeriod = mDPeriod > 0 ? mDPeriod : 1;
        int period = mPeriod > 0 ? mPeriod : 1;
        // Subtracting the clamped periods inverts the offsets used in smaCal, where %K element j
        // sits at data index period + kPeriod - 2 + j; with period 12, kPeriod 3 and dPeriod 5,
        // data index 17 gives kindex 4 and dindex 0.
        index -= period;
        int kindex = index - kPeriod + 2;
        if (kindex >= 0) {
            point.add(yPoints.get(kindex));
        }
        // dindex is never above kindex because dPeriod is at least 1, so when only one value is
        // returned it is %K.
        int dindex = index - dPeriod - kPeriod + 3;
        if (dindex >= 0) {
            point.add(mSignalLineValues.get(dindex));
        }
        return point.size() > 0 ? point : null;
    }

    @Override
    void addTrackballInfo(ChartTrackballBehavior trackballBehavior, CartesianSeries cartesianSeries, int index, float x, float y) {
        // Element 0 is %K and element 1 is %D, so each gets its own header line.
        ArrayList<Double> dataPoint = getDataPoints(index);
        if (dataPoint != null) {
            if (dataPoint.size() > 0) {
                String header = this.toString() + " [" + getPeriodValue() + "] %K[" + getKPeriod() + "] : " +
                        trackballBehavior.getFormattedValue(dataPoint.get(0));
                trackballBehavior.updateDataPointInfo(cartesianSeries, index, header,
                        dataPoint.get(0), x, y);
            }
            if (dataPoint.size() > 1) {
                String header = "%D[" + getDPeriod() + "] : " +
                        trackballBehavior.getFormattedValue(dataPoint.get(1));
                trackballBehavior.updateDataPointInfo(cartesianSeries, index, header,
                        dataPoint.get(1), x, y);
            }
        }
    }

    /**
     * Fills stochasticValues only when there are more points than the period; otherwise the list
     * stays empty.
     */
    private void computeStochastics(int _periods) {
        if (mDataCount > _periods) {
            ArrayList<Double> lowestlows = new ArrayList<>();
            ArrayList<Double> highesttops = new ArrayList<>();
            // Placeholders keep lowestlows and highesttops aligned with data indexes, so they can
            // be read with the same index as closeValues.
            for (int i = 0; i < _periods - 1; i++) {
                highesttops.add(0.0);
                lowestlows.add(0.0);
            }
            for (int index = _periods - 1; index < mDataCount; index++) {
                double lowestLeast = Double.MAX_VALUE;
                double highestLeast = -Double.MAX_VALUE;
                // Scans the period values ending at index, inclusive.
                for (int loopCounter = 0; loopCounter < _periods; loopCounter++) {
                    lowestLeast = Math.min(lowestLeast, lowValues.get(index - loopCounter));
                    highestLeast = Math.max(highestLeast, highValues.get(index - loopCounter));
                }
                highesttops.add(highestLeast);
                lowestlows.add(lowestLeast);
            }
            for (int index = _periods - 1; index < mDataCount; index++) {
                double numerator = closeValues.get(index) - lowestlows.get(index) + 0;
                double denominator = highesttops.get(index) - lowestlows.get(index) + 0;
                // A flat window, where highest equals lowest, yields 0 instead of dividing by
                // zero; otherwise close 15 with low 10 and high 20 gives 50.
                stochasticValues.add(denominator == 0 ? 0 : numerator / denominator * 100);
            }
        }
    }

    /**
     * Averages a sliding window of kPeriods values, reading stochasticValues when isStochastic is
     * true and yPoints (%K) otherwise, and appends each average to the matching x and y lists. The
     * first input value sits at data index periods - 1, so offset starts at the data index of the
     * first average.
     */
    private void smaCal(int periods, int kPeriods, boolean isStochastic) {
        path = new Path();
        // Too few points leaves an empty path and no output; with period 12 and kPeriod 3, at
        // least 15 points are needed.
        if (mDataCount < kPeriods + periods) {
            return;
        }
        double[] xArray = mChartDataManager.xValues;
        path.reset();
        int i = periods - 1;
        int offset = kPeriods - 1 + i;
        ArrayList<Double> stochastic = new ArrayList<>();
        int count = 0;
        // Takes mDataCount - periods + 1 values, which is the length of the list being read.
        for (; i < mDataCount; i++) {
            stochastic.add(isStochastic ? stochasticValues.get(count) : yPoints.get(count));
            count += 1;
        }
        while (stochastic.size() >= kPeriods) {
            double SMA = 0.0;
            for (int innerCount = 0; innerCount < kPeriods; innerCount++) {
                SMA += stochastic.get(innerCount);
            }
            SMA /= kPeriods;
            updateMinMax(xArray[offset], SMA);
            // Dropping the oldest value slides the window by one; with 9 inputs and kPeriods 3,
            // the loop yields 7 averages.
            stochastic.remove(0);
            if (isStochastic) {
                xPoints.add(xArray[offset]);
                yPoints.add(SMA);
            } else {
                xPoints1.add(xArray[offset]);
                mSignalLineValues.add(SMA);
            }
            offset += 1;
        }

        if (mDataCount <= 1)
            return;

        // The ranges are built only after every average has passed through updateMinMax.
        mXRange = new DoubleRange(xAxisMin, xAxisMax);
        mYRange = new DoubleRange(yAxisMin, yAxisMax);
    }

    @Override
    protected void generatePoints() {
        super.generatePoints();
        // Seeds the y bounds with the 80 and 20 reference levels before the averages are fed
        // through updateMinMax.
        yAxisMax = 80;
        yAxisMin = 20;
        closeValues.clear();
        lowValues.clear();
        highValues.clear();
        stochasticValues.clear();
        mSignalLineValues.clear();
        for (int i = 0; i < mDataCount; i++) {
            // NaN inputs are stored as 0 so the min, max and average steps stay numeric.
            closeValues.add(Double.isNaN(mChartDataManager.closeValues[i])
                    ? 0 : mChartDataManager.closeValues[i]);
            lowValues.add(Double.isNaN(mChartDataManager.lowValues[i])
                    ? 0 : mChartDataManager.lowValues[i]);
            highValues.add(Double.isNaN(mChartDataManager.highValues[i])
                    ? 0 : mChartDataManager.highValues[i]);
        }

        // Periods below 1 are treated as 1, the same clamping getDataPoints uses.
        int dPeriod = mDPeriod > 0 ? mDPeriod : 1;
        int kPeriod = mKPeriod > 0 ? mKPeriod : 1;
        int period = mPeriod > 0 ? mPeriod : 1;
        xPoints = new ArrayList<>();
        xPoints1 = new ArrayList<>();
        // %K must come before %D because the second smaCal reads yPoints by position; its start of
        // period + kPeriod - 1 is one past the data index of the first %K value.
        yPoints = new ArrayList<>();
        // Calling Stochastic calculation.
        computeStochastics(period);
        // Calling SMA calculation for %K values.
        smaCal(period, kPeriod, true);
        // Calling SMA calculation for %D Values.
        smaCal(period + kPeriod - 1, dPeriod, false);
    }

    @Override
    void onDraw(Canvas canvas) {
        animateSeriesClipRect(canvas);
        // The 80 and 20 lines are drawn first so the indicator lines appear over them.
        paint.setColor(mUpperLineColor);
        Boolean isTransposed = isTransposed();
        ChartAxis xAxis = getActualXAxis();
        ChartAxis yAxis = getActualYAxis();
        float y;
        // When transposed, y values map to the horizontal direction, so each level becomes a
        // vertical line down the clip rect.
        if (isTransposed) {
            y = (float) yAxis.valueToPoint(80);
            canvas.drawLine(y, 0, y, sfChart.mSeriesClipRect.bottom, paint);
        } else {
            y = (float) yAxis.valueToPoint(80);
            canvas.drawLine(0, y, sfChart.mSeriesClipRect.right, y, paint);
        }
        paint.setColor(mLowerLineColor);
        if (isTransposed) {
            y = (float) yAxis.valueToPoint(20);
            canvas.drawLine(y, 0, y, sfChart.mSeriesClipRect.bottom, paint);
        } else {
            y = (float) yAxis.valueToPoint(20);
            canvas.drawLine(0, y, sfChart.mSeriesClipRect.right, y, paint);
        }
        // %K is drawn in the signal line colour, through the base class and then the path.
        paint.setColor(mSignalLineColor);
        super.onDraw(canvas);
        canvas.drawPath(path, paint);

        paint.setColor(mPeriodLineColor);
        // The path is reused for %D; resetting it after drawing keeps the %K segments out of this
        // polyline.
        path.reset();
        boolean moveTo = false;
        for (int i = 0; i < xPoints1.size(); i++) {
            // The first point starts the subpath with moveTo and later points extend it.
            if (moveTo) {
                if (isTransposed) {
                    path.lineTo(
                            (float) yAxis.valueToPoint(mSignalLineValues.get(i)),
                            (float) xAxis.valueToPoint(xPoints1.get(i)));
                } else {
                    path.lineTo(
                            (float) xAxis.valueToPoint(xPoints1.get(i)),
                            (float) yAxis.valueToPoint(mSignalLineValues.get(i)));
                }
            } else {
                if (isTransposed) {
                    path.moveTo(
                            (float) yAxis.valueToPoint(mSignalLineValues.get(i)),
                            (float) xAxis.valueToPoint(xPoints1.get(i)));
                } else {
                    path.moveTo(
                            (float) xAxis.valueToPoint(xPoints1.get(i)),
                            (float) yAxis.valueToPoint(mSignalLineValues.get(i)));
                }
                moveTo = true;
            }
        }
        canvas.drawPath(path, paint);
    }

    public int getDPeriod() {
        return mDPeriod;
    }

    public int getKPeriod() {
        return mKPeriod;
    }

    public int getLowerLineColor() {
        return mLowerLineColor;
    }

    public int getPeriod() {
        return mPeriod;
    }

    public int getPeriodLineColor() {
        return mPeriodLineColor;
    }

    @Override
    int getPeriodValue() {
        return mPeriod;
    }

    public int getSignalLineColor() {
        return mSignalLineColor;
    }

    public int getUpperLineColor() {
        return mUpperLineColor;
    }

    @Override
    public String toString() {
        return "Stochastic";
    }
}
