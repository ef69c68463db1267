package com.evdevex.charts;

/**
 * Financial series that draws each point as a candle: a body between open and close and a line
 * from high to low. Candles are placed side by side like columns, 0.8 of a slot wide.
 */
public class CandleSeries extends FinancialSeriesBase {

    @Override
    boolean isSideBySide() {
        return true;
    }

    @Override
    double getActualSpacing() {
        return 0;
    }

    @Override
    double getActualWidth() {
        return 0.8;
    }

    @Override
    protected void createSegments() {
        double[] xValues = getXValues();
        double[] openValues = getOpenValues();
        double[] highValues = getHighValues();
        double[] lowValues = getLowValues();
        double[] closeValues = getCloseValues();
        boolean indexed = isIndexed() || xValues == null;
        for (int i = 0; i < mDataCount; i++) {
            double x = indexed ? i : xValues[i];
            HiLoOpenCloseSegment segment = (HiLoOpenCloseSegment) createSegment();
            segment.mSeries = this;
            segment.setData(new double[]{x + sbsInfo.mStart, x + sbsInfo.mEnd, x, openValues[i], highValues[i],
                    lowValues[i], closeValues[i], i > 0 ? closeValues[i - 1] : Double.NaN});
            mChartSegments.add(segment);
        }
    }

    @Override
    protected ChartSegment createSegment() {
        return new HiLoOpenCloseSegment();
    }
}
