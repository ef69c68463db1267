/*
 * Turns x/y data into one ScatterSegment per point, sized from a width and height kept in DP and
 * multiplied by SfChart.DENSITY to get pixels. Changing either size clears mSegmentsCreated and
 * calls updateArea, so the segments are rebuilt with the new size. The label, connector and
 * tooltip overrides read each segment's pixel marker size. They place data-marker labels,
 * connector starts and tooltips at the marker's edge instead of its centre.
 */
package com.evdevex.charts;

import android.graphics.RectF;

import com.evdevex.charts.enums.ChartElementPosition;
import com.evdevex.charts.enums.DataMarkerLabelPosition;

/**
 * Class {@link ScatterSeries} is used to generate the segments for ScatterSeries.
 * <br/>
 * <p/>
 * Add the segment to the segments list.
 * <br/>
 */
public class ScatterSeries extends XyDataSeries {

    /**
     * Marker size in DP; both sides default to 4.
     */
    private float mScatterHeight = 4;
    private float mScatterWidth = 4;

    /**
     * An unchanged colour returns early, so onColorChanged runs only on a real change.
     */
    public void setStrokeColor(int color) {
        if (this.strokeColor == color)
            return;

        this.strokeColor = color;
        onColorChanged();
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }


    /**
     * Set the width in DP, Default value is 4 DP.
     *
     * @return void.
     * @param scatterWidth, width of the scatter point.
     * @see ScatterSeries#getScatterWidth()
     */
    public void setScatterWidth(float scatterWidth) {
        if (mScatterWidth == scatterWidth)
            return;
        mScatterWidth = scatterWidth;
        // Existing segments keep their old pixel size until segments are created again.
        mSegmentsCreated = false;
        updateArea();
    }

    /**
     * Set the height in DP, Default value is 4 DP.
     *
     * @return void.
     *
     *  @param scatterHeight, height of the scatter point.
     * @see ScatterSeries#getScatterHeight()
     */
    public void setScatterHeight(float scatterHeight) {
        if (mScatterHeight == scatterHeight)
            return;
        mScatterHeight = scatterHeight;
        mSegmentsCreated = false;
        updateArea();
    }

    /**
     * Anti-aliasing smooths the ellipse edges, and the 0.6 alpha lets overlapping markers show
     * through one another.
     */
    public ScatterSeries() {
        mPaint.setAntiAlias(true);
        mAlpha = 0.6f;
        getDataMarker().setUseSeriesPalette(false);
    }



    @Override
    protected void createSegments() {
        double[] xValues = getXValues();
        double[] yValues = getYValues();
        // Walks mDataCount points, so both value arrays must hold at least that many entries.
        for (int i = 0; i < mDataCount; i++) {
            createScatterSegment(xValues[i], yValues[i], mScatterWidth * SfChart.DENSITY, mScatterHeight * SfChart.DENSITY);
        }
    }

    private void createScatterSegment(double x, double y, float scatterWidth, float scatterHeight) {
        // The cast holds because createSegment returns a ScatterSegment; a subclass overriding
        // createSegment must keep returning one.
        ScatterSegment segment = (ScatterSegment) createSegment();
        // Must come before setData, whose updateMinMax reads this series.
        segment.mSeries = this;
        segment.setData(x, y, scatterWidth, scatterHeight);
        this.mChartSegments.add(segment);
    }

    @Override
    protected ChartSegment createSegment() {
        return new ScatterSegment();
    }


    @Override
    void drawInnerLabel(int index, DataMarkerLabel dataMarkerLabel, String label, float x, float y,
                        float textLabelWidth, float textLabelHeight, double angle, float yloc) {
        // With no connector, the label moves from the marker centre to just inside its top edge.
        // Example: y 100, marker height 8, label height 10, yloc 2 gives 100 - 4 + 5 + 2 = 103.
        if (getDataMarker().getConnectorLineStyle().getConnectorHeight() == 0) {
            y = y - ((ScatterSegment) mChartSegments.get(index)).mScatterHeight / 2 + textLabelHeight / 2 + yloc;
        }
        setDataMarkerLabel(index, dataMarkerLabel, label, x, y);
    }

    @Override
    void drawOuterLabel(int index, DataMarkerLabel dataMarkerLabel, String label, float x, float y,
                        float textLabelWidth, float textLabelHeight, double angle, float yloc) {
        // With no connector, the label sits above the marker. The same numbers give 100 - 4 - 5 -
        // 2 = 89.
        if (getDataMarker().getConnectorLineStyle().getConnectorHeight() == 0) {
            y = y - ((ScatterSegment) mChartSegments.get(index)).mScatterHeight / 2 - textLabelHeight / 2 - yloc;
        }
        setDataMarkerLabel(index, dataMarkerLabel, label, x, y);
    }

    @Override
    void drawAutoLabel(int index, DataMarkerLabel dataMarkerLabel, String label, float x, float y,
                       float textLabelWidth, float textLabelHeight, double angle, float yloc) {
        // When both axes report a zoom factor below 1, the label takes the outer placement without
        // clamping; otherwise it is kept inside mSeriesClipRect.
        if (getXAxis().getZoomFactor() < 1 && getYAxis().getZoomFactor() < 1) {
            if (getDataMarker().getConnectorLineStyle().getConnectorHeight() == 0) {
                y = y - ((ScatterSegment) mChartSegments.get(index)).mScatterHeight / 2 - textLabelHeight / 2 - yloc;
            }
        } else {
            // Clamps the label horizontally within the clip width. Example: label width 40, yloc 2
            // and x 10 give 10 - 20 - 2 = -12 <= 0, so x becomes 22.
            x = ((x - textLabelWidth / 2 - yloc) <= 0) ? textLabelWidth / 2 + yloc :
                    (x + textLabelWidth / 2 + yloc >= mArea.mSeriesClipRect.width()) ?
                            mArea.mSeriesClipRect.width() - textLabelWidth / 2 - yloc : x;
            // A label that would cross the top moves below the marker, one crossing the bottom is
            // pinned above it, and otherwise it takes the outer placement when there is no
            // connector. Example: y 5, marker height 8, label height 10, yloc 2 gives 5 - 4 - 10 -
            // 2 = -11 <= 0, so y becomes 5 + 4 + 5 + 2 = 16.
            y = (y - ((ScatterSegment) mChartSegments.get(index)).mScatterHeight / 2 - textLabelHeight - yloc <= 0) ?
                    y + ((ScatterSegment) mChartSegments.get(index)).mScatterHeight / 2
                            + textLabelHeight / 2 + yloc :
                    (y + textLabelHeight / 2 + yloc >= mArea.mSeriesClipRect.height()) ?
                            mArea.mSeriesClipRect.height() - ((ScatterSegment) mChartSegments.get(index)).mScatterHeight / 2 - textLabelHeight / 2 - yloc :
                            (getDataMarker().getConnectorLineStyle().getConnectorHeight() == 0) ?
                                    y - ((ScatterSegment) mChartSegments.get(index)).mScatterHeight / 2 - textLabelHeight / 2 - yloc :
                                    y;
        }

        setDataMarkerLabel(index, dataMarkerLabel, label, x, y);
    }

    @Override
    float getConnectorLineStartPointX(int index, float x1, float angle, Size labelSize) {
        // Moves the start along the angle, in radians as Math.cos expects: by half the marker
        // width for Outer, or by half the width minus half the label height for Inner.
        if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer)
            x1 = (float) (x1 + Math.cos(angle) * ((ScatterSegment) mChartSegments.get(index)).mScatterWidth / 2);
        else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner) {
            float connectorHeight = (((ScatterSegment) mChartSegments.get(index)).mScatterWidth / 2 - labelSize.mHeight / 2);
            x1 = (float) (x1 + connectorHeight * Math.cos(angle));
        }
        return x1;
    }

    @Override
    float getConnectorLineStartPointY(int index, float y1, float angle, Size labelSize) {
        // Subtracts the sine, since screen y grows downward. Outer uses half the marker height
        // here, while Inner still uses half the marker width.
        if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer)
            y1 = (float) (y1 - Math.sin(angle) * ((ScatterSegment) mChartSegments.get(index)).mScatterHeight / 2);
        else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner) {
            float connectorHeight = (((ScatterSegment) mChartSegments.get(index)).mScatterWidth / 2 - labelSize.mHeight / 2);
            y1 = (float) (y1 - Math.sin(angle) * connectorHeight);
        }
        return y1;
    }

    @Override
    TooltipInfo getTooltipInfo(float x1, float y1, ChartTooltipBehavior mTooltipBehavior) {
        RectF modifiedRect = mArea.getSeriesBounds();
        TooltipInfo toolTipInfo = super.getTooltipInfo(x1, y1, mTooltipBehavior);
        // No tooltip is shown when the base lookup finds nothing or gives a NaN anchor.
        if (toolTipInfo == null || Double.isNaN(toolTipInfo.mYPosition) || Double.isNaN(toolTipInfo.mXPosition))
            return null;

        // Half the marker size in pixels, used both for the edge tests and for shifting the
        // anchor.
        float scatterWidth = getScatterWidth() * SfChart.DENSITY / 2;
        float scatterHeight = getScatterHeight() * SfChart.DENSITY / 2;

        // A marker touching a series edge gets its tooltip flipped inward. If no edge is hit,
        // mActualPosition keeps the side the base placement chose.
        if ((toolTipInfo.mXPosition - scatterWidth) <= modifiedRect.left || toolTipInfo.mXPosition <= modifiedRect.left)
            mTooltipBehavior.mActualPosition = ChartElementPosition.Right;
        else if ((toolTipInfo.mXPosition + scatterWidth) >= modifiedRect.right || toolTipInfo.mXPosition >= modifiedRect.right)
            mTooltipBehavior.mActualPosition = ChartElementPosition.Left;
        else if ((toolTipInfo.mYPosition - scatterHeight) <= modifiedRect.top || toolTipInfo.mYPosition <= modifiedRect.top)
            mTooltipBehavior.mActualPosition = ChartElementPosition.Bottom;
        else if (((toolTipInfo.mYPosition + scatterHeight) >= modifiedRect.bottom) || (toolTipInfo.mYPosition >= modifiedRect.bottom))
            mTooltipBehavior.mActualPosition = ChartElementPosition.Top;


        // Moves the anchor to the marker edge on the chosen side; any position other than Left,
        // Right or Top moves it down. Example: x 200 with a 4 DP width at density 2 gives a half
        // width of 4, so Right yields 204.
        if (mTooltipBehavior.mActualPosition == ChartElementPosition.Left)
            toolTipInfo.mXPosition -= scatterWidth;
        else if (mTooltipBehavior.mActualPosition == ChartElementPosition.Right)
            toolTipInfo.mXPosition += scatterWidth;
        else if (mTooltipBehavior.mActualPosition == ChartElementPosition.Top)
            toolTipInfo.mYPosition -= scatterHeight;
        else
            toolTipInfo.mYPosition += scatterHeight;



        // The tooltip rectangle is computed from the shifted anchor.
        calculateTooltipRect(toolTipInfo, mTooltipBehavior);
        return toolTipInfo;
    }

    public float getScatterHeight() {
        return mScatterHeight;
    }

    public float getScatterWidth() {
        return mScatterWidth;
    }

}
