/*
 * Fills the value arrays by walking the source three times: once to count the points, once for the
 * x values, and once for the other values. It then hands the x type and the count to the series
 * and calls its onDataChanged. setDataSource and every list callback take this same path, and each
 * rebuild replaces all arrays.
 */
package com.evdevex.charts;

import com.evdevex.charts.enums.ChartValueType;

import java.util.Date;

/**
 * Turns a series' data source of ChartDataPoints into value arrays, one entry per point. Missing
 * values become NaN. An ObservableArrayList source is watched, so every change to it rebuilds the
 * arrays and redraws the series.
 */
class ChartDataManager {

    private final ChartSeries mSeries;
    /**
     * May be null; the count is then zero and every array is empty.
     */
    private Iterable mDataSource;
    /**
     * Each array has one entry per point, in iteration order. Each rebuild assigns new arrays, so
     * a reference kept from before a change still holds the old values.
     */
    double[] xValues, yValues, highValues, lowValues, openValues, closeValues, sizeValues;

    /**
     * Each callback ignores its arguments and rebuilds everything, so one change costs a full pass
     * over the list.
     */
    private final ObservableArrayList.OnCollectionChangedListener mCollectionChanged = new ObservableArrayList.OnCollectionChangedListener() {
        @Override
        public void onAddAll(int index) {
            generateValues();
        }

        @Override
        public void onAddIndex(int index, Object value) {
            generateValues();
        }

        @Override
        public void onAddObject(Object value) {
            generateValues();
        }

        @Override
        public void onClearList() {
            generateValues();
        }

        @Override
        public void onRemoveIndex(int index, Object value) {
            generateValues();
        }

        @Override
        public void onRemoveObject(Object value) {
            generateValues();
        }

        @Override
        public void onSetObject(int index, Object oldValue, Object value) {
            generateValues();
        }
    };

    ChartDataManager(ChartSeries series) {
        mSeries = series;
    }

    Iterable getDataSource() {
        return mDataSource;
    }

    void setDataSource(Iterable source) {
        // The previous list stops reporting to this series.
        if (mDataSource instanceof ObservableArrayList && mDataSource != source) {
            ((ObservableArrayList) mDataSource).setOnCollectionChangedListener(null);
        }
        mDataSource = source;
        if (source instanceof ObservableArrayList) {
            ((ObservableArrayList) source).setOnCollectionChangedListener(mCollectionChanged);
        }
        // Runs even when the same source is set again, which forces a rebuild.
        generateValues();
    }

    private void generateValues() {
        int count = count(mDataSource);
        xValues = new double[count];
        yValues = new double[count];
        highValues = new double[count];
        lowValues = new double[count];
        openValues = new double[count];
        closeValues = new double[count];
        sizeValues = new double[count];
        // Every item must be a ChartDataPoint; the casts here and below throw ClassCastException
        // otherwise.
        ChartValueType xValueType = readXValues(mDataSource, xValues);
        int i = 0;
        if (mDataSource != null) {
            for (Object item : mDataSource) {
                ChartDataPoint point = (ChartDataPoint) item;
                yValues[i] = toDouble(point.yValue);
                highValues[i] = toDouble(point.high);
                lowValues[i] = toDouble(point.low);
                openValues[i] = toDouble(point.open);
                closeValues[i] = toDouble(point.close);
                sizeValues[i] = toDouble(point.size);
                i++;
            }
        }
        // The type and count are written before onDataChanged, so the series sees the new values
        // when it reacts.
        mSeries.mXAxisValueType = xValueType;
        mSeries.mDataCount = count;
        mSeries.onDataChanged();
    }

    static int count(Iterable source) {
        int count = 0;
        if (source != null) {
            for (Object point : source) {
                count++;
            }
        }
        return count;
    }

    /**
     * Numbers give their value and dates their time in milliseconds; any other x value (a
     * category) gives the point's index. Returns the type of the x values.
     */
    static ChartValueType readXValues(Iterable source, double[] xValues) {
        // Stays None when no x value is a Number or Date, for example when every x value is a
        // string.
        ChartValueType xValueType = ChartValueType.None;
        int i = 0;
        if (source != null) {
            for (Object item : source) {
                Object x = ((ChartDataPoint) item).xValue;
                // With mixed types, the last Number or Date seen sets the type. For x values 5,
                // "a", 7 the arrays become [5, 1, 7] and the type is Double.
                if (x instanceof Number) {
                    xValues[i] = ((Number) x).doubleValue();
                    xValueType = ChartValueType.Double;
                } else if (x instanceof Date) {
                    xValues[i] = ((Date) x).getTime();
                    xValueType = ChartValueType.Date;
                } else {
                    // A category takes the index of its point in iteration order, counted over all
                    // points, not only the categories.
                    xValues[i] = i;
                }
                i++;
            }
        }
        return xValueType;
    }

    static double toDouble(Number value) {
        // A null value gives NaN, so a missing field stays distinct from zero.
        return value != null ? value.doubleValue() : Double.NaN;
    }

    /**
     * The totals add the magnitudes of the values and skip NaN; percentages are taken of them.
     */
    Double getTotalY() {
        return getTotal(yValues);
    }

    Double getTotalHigh() {
        return getTotal(highValues);
    }

    Double getTotalLow() {
        return getTotal(lowValues);
    }

    Double getTotalOpen() {
        return getTotal(openValues);
    }

    Double getTotalClose() {
        return getTotal(closeValues);
    }

    private static Double getTotal(double[] values) {
        // For the values [3, -2, NaN] the total is 3 + 2 = 5; an empty array gives 0.
        double total = 0;
        for (double value : values) {
            if (!Double.isNaN(value))
                total += Math.abs(value);
        }
        return total;
    }
}
