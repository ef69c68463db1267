package com.evdevex.charts;

import android.graphics.RectF;

import com.evdevex.charts.enums.ChartElementPosition;
import com.evdevex.charts.enums.DataMarkerLabelPosition;

/**
 * Renders a bubble series in a Cartesian chart.
 * <p/>
 * Each data point is drawn as a circle whose radius is scaled between the minimum and
 * maximum radius according to its size value.
 */

public class BubbleSeries extends XyDataSeries {

    /**
     * Radius with which the bubble is drawn for the largest size value.
     */
    private float mMaximumRadius = 40;

    /**
     * Radius with which the bubble is drawn for a size value of zero.
     */
    private float mMinimumRadius = 20;

    /**
     * Creates a bubble series.
     */
    public BubbleSeries() {
        mPaint.setAntiAlias(true);
    }

    /**
     * Specifies the Stroke color for the bubble. The color can be
     * specified here using the int value of a specific argb
     */
    public void setStrokeColor(int strokeColor) {
        if (this.strokeColor == strokeColor) {
            return;
        }
        this.strokeColor = strokeColor;
        onColorChanged();
    }

    /**
     * Determines Stroke color for the bubble.
     */
    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * Sets the minimum Radius of the Bubble symbol. The specified
     * units are in Density Independent Pixel.
     */
    public void setMinimumRadius(float radius) {
        // Segments are invalidated even when the value is unchanged.
        if (mMinimumRadius != radius)
            mMinimumRadius = radius;

        mSegmentsCreated = false;
        updateArea();
    }

    /**
     * Sets the maximum Radius of the Bubble symbol. The specified
     * units are in Density Independent Pixel.
     */
    public void setMaximumRadius(float radius) {
        if (mMaximumRadius != radius)
            mMaximumRadius = radius;

        mSegmentsCreated = false;
        updateArea();
    }

    /**
     * Determines the Maximum Radius of the Bubble symbol.
     */
    public float getMaximumRadius() {
        return mMaximumRadius;
    }

    /**
     * Determines the Minimum Radius of the Bubble symbol.
     */
    public float getMinimumRadius() {
        return mMinimumRadius;
    }

    /**
     * It will create the required segments for this series.
     */
    @Override
    protected void createSegments() {

        final double[] xValues = getXValues();
        final double[] yValues = getYValues();
        final double[] size = getSize();
        // This reads size[0], so the size values must be non-empty. The maximum is taken over
        // signed values, while radii use absolute values.
        double maxValue = size[0];

        for (int i = 0; i < size.length; i++) {
            double value = size[i];
            if (value > maxValue) {
                maxValue = value;
            }
        }

        final int count = mDataCount;
        // When the series is indexed or has no x values, the point index is used as x.
        if (!isIndexed() && xValues != null) {
            for (int i = 0; i < count; i++) {
                createBubbleSegment(xValues[i], yValues[i], Math.abs(size[i]),
                        maxValue);
            }
        } else {
            for (int i = 0; i < count; i++) {
                createBubbleSegment(i, yValues[i], Math.abs(size[i]),
                        maxValue);
            }
        }
    }

    /**
     * Create a bubble segment at the given data point.
     *
     * @param x x point of the bubble
     * @param y y point of the bubble
     */
    private final void createBubbleSegment(double x, double y, double sizeValue,
                                           double maxSize) {

        // The radius is interpolated linearly in pixels: minimum 20, maximum 40, density 2 and
        // size 5 of a maximum 10 give 40 + 40 * 0.5 = 80. When maxSize is 0 the ratio is not
        // finite.
        final float max = mMaximumRadius * SfChart.DENSITY - mMinimumRadius * SfChart.DENSITY;
        float radiusSize = (float) (sizeValue / maxSize);
        final float finalradius = mMinimumRadius * SfChart.DENSITY + max * radiusSize;

        BubbleSegment segment = (BubbleSegment) createSegment();
        // The series is assigned before setData because setData widens the series bounds.
        segment.mSeries = this;
        double[] data = new double[]{x, y, finalradius};
        segment.setData(data);
        mChartSegments.add(segment);
    }

    /**
     * Gets the Size values.
     *
     * @return the size values, or null when no data manager is set
     */
    double[] getSize() {
        double[] sizes = null;

        // Returns null when no data manager is set.
        if (mChartDataManager != null) {
            return mChartDataManager.sizeValues;
        }
        return sizes;
    }

    /**
     * Creates a new segment specific to the Bubble Series.
     */
    @Override
    protected ChartSegment createSegment() {
        return new BubbleSegment();
    }

    /**
     * Draws the label of the Bubble Series specifically.
     */
    @Override
    void drawInnerLabel(int index, DataMarkerLabel label, String text, float x, float y,
                        float chartPadding, float labelAngle, double grirdSize, float labelPadding
    )

    {
        // With no connector, the label is moved up by the bubble radius and then back down by half
        // of labelAngle plus padding, so it sits just inside the top edge.
        if (getDataMarker().getConnectorLineStyle().getConnectorHeight() == 0)
            y = (float) (y - ((BubbleSegment) mChartSegments.get(index)).mSize + labelAngle / 2 + labelPadding);
        setDataMarkerLabel(index, label, text, x, y);
    }

    /**
     * Draws the label of the Bubble Series specifically.
     */
    @Override
    void drawOuterLabel(int index, DataMarkerLabel label, String text, float x, float y,
                        float chartPadding, float labelAngle, double grirdSize, float labelPadding
    )

    {
        // With no connector, the label sits above the top edge by half of labelAngle plus padding.
        if (getDataMarker().getConnectorLineStyle().getConnectorHeight() == 0)
            y = (float) (y - ((BubbleSegment) mChartSegments.get(index)).mSize - labelAngle / 2 - labelPadding);
        setDataMarkerLabel(index, label, text, x, y);
    }

    /**
     * Draws the label of the Bubble Series specifically.
     */
    @Override
    void drawAutoLabel(int index, DataMarkerLabel label, String text, float x, float y,
                       float chartPadding, float labelAngle, double grirdSize, float labelPadding
    ){
        // Clamping runs only when neither axis is zoomed in. chartPadding / 2 is used as the
        // horizontal half extent and labelAngle / 2 as the vertical one, to keep the label within
        // the clip rect.
        if ( !(getXAxis().getZoomFactor() < 1) && !(getYAxis().getZoomFactor() < 1)) {
            float renderSize = chartPadding / 2;
            if ((x - renderSize) - labelPadding <= 0) {
                x = renderSize + labelPadding;
            } else if ((x + renderSize) + labelPadding >= mArea.mSeriesClipRect.width()) {
                x = mArea.mSeriesClipRect.width() - renderSize - labelPadding;
            }
            renderSize = labelAngle / 2;
            if ((y - renderSize) - labelPadding <= 0) {
                y = renderSize + labelPadding;
            } else if ((y + renderSize) + labelPadding >= mArea.mSeriesClipRect.height()) {
                y = mArea.mSeriesClipRect.height() - renderSize - labelPadding;
            }
        }

        setDataMarkerLabel(index, label, text, x, y);
    }

    /**
     * Get the Label Connector line Startx Postion for Bubble Series Specifically
     *
     * @param index
     * @param labelPointX
     * @param angle
     * @param size
     * @return
     */
    @Override
    float getConnectorLineStartPointX(int index, float labelPointX, float angle, Size size) {
        // The connector starts on the bubble edge for Outer, and half the label height inside it
        // for Inner. Other positions are not shifted.
        if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer) {
            labelPointX += Math.cos(angle) * (((BubbleSegment) mChartSegments.get(index)).mSize);
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner)
            labelPointX += Math.cos(angle) * (((BubbleSegment) mChartSegments.get(index)).mSize - size.mHeight / 2);
        return labelPointX;
    }

    /**
     * Get the Label Connector line Starty Postion for Bubble Series Specifically
     *
     * @param index
     * @param labelPointY
     * @param angle
     * @param size
     * @return
     */
    @Override
    float getConnectorLineStartPointY(int index, float labelPointY, float angle, Size size) {
        if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer) {
            // Subtracting the sine accounts for screen y growing downward.
            labelPointY -= Math.sin(angle) * (((BubbleSegment) mChartSegments.get(index)).mSize);
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner)
            labelPointY -= Math.sin(angle) * (((BubbleSegment) mChartSegments.get(index)).mSize - size.mHeight / 2);
        return labelPointY;
    }

    @Override
    TooltipInfo getTooltipInfo(float x, float y, ChartTooltipBehavior tooltipBehavior) {
        final RectF bounds = mArea.getSeriesBounds();
        TooltipInfo info = super.getTooltipInfo(x, y, tooltipBehavior);
        // No hit, or a NaN position, means no tooltip.
        if (info == null ||
                Double.isNaN(info.mYPosition) || Double.isNaN(info.mXPosition)) {
            return null;
        }

        BubbleSegment segment = (BubbleSegment) getChartSegments().get(info.mDataPointIndex);
        float tooltipRadius = segment.getRadius();
        // The tooltip goes to the side away from the first edge the bubble touches, checked left,
        // right, top, bottom. If none is touched, the side the base placement chose is kept.
        if ((info.mXPosition - tooltipRadius <= bounds.left) ||
                (info.mXPosition <= bounds.left)) {
            tooltipBehavior.mActualPosition = ChartElementPosition.Right;
        } else if ((info.mXPosition + tooltipRadius >= bounds.right) ||
                (info.mXPosition >= bounds.right)) {
            tooltipBehavior.mActualPosition = ChartElementPosition.Left;
        } else if ((info.mYPosition - tooltipRadius <= bounds.top) ||
                (info.mYPosition <= bounds.top)) {
            tooltipBehavior.mActualPosition = ChartElementPosition.Bottom;
        } else if ((info.mYPosition + tooltipRadius >= bounds.bottom) ||
                (info.mYPosition >= bounds.bottom)) {
            tooltipBehavior.mActualPosition = ChartElementPosition.Top;
        }
        // The tooltip is shifted by the radius to the bubble edge; any position other than Left,
        // Right or Top shifts it downward.
        if (tooltipBehavior.mActualPosition == ChartElementPosition.Left) {
            info.mXPosition -= tooltipRadius;
        } else if (tooltipBehavior.mActualPosition == ChartElementPosition.Right) {
            info.mXPosition += tooltipRadius;
        } else if (tooltipBehavior.mActualPosition == ChartElementPosition.Top) {
            info.mYPosition -= tooltipRadius;
        } else {
            info.mYPosition += tooltipRadius;
        }
        calculateTooltipRect(info, tooltipBehavior);
        return info;
    }
}
