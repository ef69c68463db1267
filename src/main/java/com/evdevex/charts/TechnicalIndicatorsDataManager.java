package com.evdevex.charts;

import com.evdevex.charts.enums.ChartValueType;

import java.util.Date;

/**
 * Turns an indicator's data source of ChartDataPoints into the x, high, low and close arrays the
 * indicators compute from. Missing values become NaN.
 */
class TechnicalIndicatorsDataManager {

    private final FinancialTechnicalIndicator mIndicator;
    private Iterable mDataSource;
    double[] xValues, highValues, lowValues, closeValues;

    TechnicalIndicatorsDataManager(FinancialTechnicalIndicator indicator) {
        mIndicator = indicator;
    }

    Iterable getDataSource() {
        return mDataSource;
    }

    /**
     * Numbers give their value and dates their time in milliseconds; any other x value gives the
     * point's index.
     */
    void setDataSource(Iterable source) {
        mDataSource = source;
        int count = 0;
        if (source != null) {
            for (Object point : source) {
                count++;
            }
        }
        xValues = new double[count];
        highValues = new double[count];
        lowValues = new double[count];
        closeValues = new double[count];
        ChartValueType xValueType = ChartValueType.None;
        int i = 0;
        if (source != null) {
            for (Object item : source) {
                ChartDataPoint point = (ChartDataPoint) item;
                Object x = point.xValue;
                if (x instanceof Number) {
                    xValues[i] = ((Number) x).doubleValue();
                    xValueType = ChartValueType.Double;
                } else if (x instanceof Date) {
                    xValues[i] = ((Date) x).getTime();
                    xValueType = ChartValueType.Date;
                } else {
                    xValues[i] = i;
                }
                highValues[i] = ChartDataManager.toDouble(point.high);
                lowValues[i] = ChartDataManager.toDouble(point.low);
                closeValues[i] = ChartDataManager.toDouble(point.close);
                i++;
            }
        }
        mIndicator.mXAxisValueType = xValueType;
        mIndicator.mDataCount = count;
        mIndicator.updateArea();
    }
}
