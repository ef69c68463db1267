package com.evdevex.charts;

import com.evdevex.charts.enums.ChartValueType;

/**
 * Turns an indicator's data source of ChartDataPoints into the x, high, low and close arrays the
 * indicators compute from, the x values read as a series reads them. Missing values become NaN.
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

    void setDataSource(Iterable source) {
        mDataSource = source;
        int count = ChartDataManager.count(source);
        xValues = new double[count];
        highValues = new double[count];
        lowValues = new double[count];
        closeValues = new double[count];
        ChartValueType xValueType = ChartDataManager.readXValues(source, xValues);
        int i = 0;
        if (source != null) {
            for (Object item : source) {
                ChartDataPoint point = (ChartDataPoint) item;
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
