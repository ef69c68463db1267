package com.evdevex.charts;

/**
 * {@link RangeColumnSeries} is a cartesian series that draws columns from high and low values.
 */
public class RangeColumnSeries extends RangeSeriesBase {

    private double mSpacing = 0;

    /**
     * Column width as a fraction of the side-by-side slot.
     */
    private double mWidth = 0.8;

    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * To set the stroke color
     *
     * @param color stroke color
     */
    public void setStrokeColor(int color) {
        if (strokeColor == color) {
            return;
        }

        strokeColor = color;
        onColorChanged();
    }

    /**
     * To set the spacing between each series
     *
     * @param spacing is assign the spacing between each series
     */
    public void setSpacing(final double spacing) {
        if (mSpacing != spacing) {
            mSpacing = spacing;
            // Spacing changes the column edges, so segments are rebuilt and the side-by-side
            // offsets recomputed.
            mSegmentsCreated = false;
            updateSbsValues();
            updateArea();
        }
    }

    public void setWidth(final double columnWidth) {
        if (mWidth != columnWidth) {
            mWidth = columnWidth;
            updateSbsSeries();
        }
    }

    @Override
    protected void createSegments() {
        double x;

        double[] xValues = getXValues();
        double[] highValues = getHighValues();
        double[] lowValues = getLowValues();

        int dataCount = mDataCount;

        for (int i = 0; i < dataCount; i++) {
            x = (xValues[i]);

            // sbsInfo holds this series' slot offsets relative to the x value.
            double left = x + sbsInfo.mStart;
            double right = x + sbsInfo.mEnd;

            createColumnSegment(left, highValues[i], right, lowValues[i], x);
        }
    }

    private void createColumnSegment(double left, double high, double right, double low, double center) {
        ColumnSegment columnSegment = (ColumnSegment) createSegment();
        columnSegment.columnSeries = this;
        // Data order is left, high, right, low, center.
        columnSegment.setData(new double[]{left, high, right, low, center});
        mChartSegments.add(columnSegment);
    }

    @Override
    protected ChartSegment createSegment() {
        return new ColumnSegment();
    }

    @Override
    protected float getMarkerXPos(int index, double index1) {
        // The incoming value is replaced by the column center. This relies on segments matching
        // data indices one to one, as createSegments builds them.
        index1 = ((ColumnSegment) mChartSegments.get(index)).center;
        return super.getMarkerXPos(index, index1);
    }

    @Override
    boolean isSideBySide() {
        // Columns share the x slot with other side-by-side series.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    double getActualSpacing() {
        return mSpacing;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    double getActualWidth() {
        return mWidth;
    }

    /**
     * To get the spacing between each series
     *
     * @return spacing is assign the space between each series
     */
    public double getSpacing() {
        return mSpacing;
    }

    /**
     * To get the width of the column series
     *
     * @return width
     */
    public double getWidth() {
        return mWidth;
    }
}
