/*
 * Builds the slices of a pyramid chart from the series' y values, as shares of a unit-height
 * stack. createSegments sums the absolute non-NaN values and then picks a layout. Linear mode
 * makes each slice's height proportional to its value. Any other mode sizes slices so that their
 * areas follow the values, using the larger root of a quadratic that solveQuadraticEquation leaves
 * in mRoot1/mRoot2 for getSurfaceHeight to read. Every data index gets one PyramidSegment in
 * mChartSegments, and the label and connector methods read each segment's label point and
 * mActualHeight at the matching index.
 */
package com.evdevex.charts;

import com.evdevex.charts.enums.ChartColorPalette;
import com.evdevex.charts.enums.ChartPyramidMode;
import com.evdevex.charts.enums.DataMarkerLabelPosition;

/**
 * A Pyramid series is a pyramid with shape oriented upwards or inverted. The width and height of
 * pyramid shaped segments are proportional to the data points. This can be used to displays stages
 */
public class PyramidSeries extends TriangularSeries
{

    /**
     * Scratch roots written by solveQuadraticEquation and read straight after by getSurfaceHeight;
     * they carry nothing between calls.
     */
    float mRoot1;
    float mRoot2;
    /**
     * Linear gives heights proportional to values; every other mode takes the area-based path in
     * createSegments.
     */
    ChartPyramidMode mPyramidMode = ChartPyramidMode.Linear;

    /**
     * Initializes a new instance of the {@link PyramidSeries} class. Default color palette is
     * Metro
     */
    public PyramidSeries()
    {
        mPaint.setAntiAlias(true);
        mColorModel.setColorPalette(ChartColorPalette.Metro);
    }

    /**
     * Sets Mode of pyramid shape
     *
     * @param pyramidMode mode of pyramid shape
     */
    public void setPyramidMode(ChartPyramidMode pyramidMode)
    {
        // An unchanged mode returns early, so the segments are not thrown away and rebuilt for
        // nothing.
        if (mPyramidMode == pyramidMode)
        {
            return;
        }

        mPyramidMode = pyramidMode;
        // Clearing the flag before updateArea makes the next layout call createSegments again with
        // the new mode.
        mSegmentsCreated = false;
        updateArea();
    }

    @Override
    protected void createSegments()
    {

        int size = mDataCount;
        double[] yValues = getYValues();
        float gapRatio = mGapRatio;
        ChartPyramidMode mode = mPyramidMode;
        if (yValues != null)
        {
            // Every slice is later sized as a share of this total, so negative values count by
            // their magnitude and NaN adds nothing.
            float totalvalue = 0;
            for (int i = 0; i < size; i++)
            {

                if (!Double.isNaN(yValues[i]))
                {
                    totalvalue += Math.abs(yValues[i]);
                }

            }

            // Only the surface layout uses this per-space gap; the linear layout takes the raw
            // ratio and splits it among non-NaN points itself. A single point gets no gap, which
            // also avoids dividing by zero.
            double gap = size == 1 ? 0 : gapRatio / (size - 1); // Gap per segment

            if (mode == ChartPyramidMode.Linear)
            {
                calculateLinearSegment(totalvalue, gapRatio, size, yValues);
            }
            else
            {
                calculateSurfaceSegment(totalvalue, gap, size, yValues);
            }
        }
    }

    private void calculateLinearSegment(float totalValue, float gapRatio, int size,
                                        double[] yValues)
    {
        int nonNan = size;
        float gap = gapRatio;
        // This equals (1 - gap) / total, so the slice heights add up to 1 - gap and the gaps fill
        // the rest. Example: values 2, 3, 5 with gap 0.1 give 0.09 per unit, heights 0.18, 0.27
        // and 0.45, and starts 0, 0.23 and 0.55, ending at 1.0.
        double actualValue = 1.0 / (totalValue * ((gap / (1.0f - gap) + 1.0f)));
        double height = 0;
        double segmentheight;

        for (int i = 0; i < size; i++)
        {
            if (Double.isNaN(yValues[i]))
            {
                --nonNan;
            }

        }

        for (int i = 0; i < size; i++)
        {
            // A NaN value still creates a zero-height segment, so segment indexes stay aligned
            // with data indexes for labels; only non-NaN values move the position on.
            segmentheight = Math.abs(!Double.isNaN(yValues[i]) ? yValues[i] : 0) * actualValue;
            createPyramidSegment(height, segmentheight);
            if (!Double.isNaN(yValues[i]))
            {
                height = height + (gap / (nonNan - 1)) + segmentheight;
            }

        }
    }

    private void calculateSurfaceSegment(float totalValue, double gap, int size,
                                         double[] yValues)
    {
        float[] heights = new float[size];
        float[] adjHeights = new float[size];
        float previousHeight = 0;
        // The gap is scaled by the surface height of the whole total, so it is in the same raw
        // units as the adjusted heights.
        double gapPerSegment = getSurfaceHeight(0, totalValue) * gap;

        for (int i = 0; i < size; i++)
        {
            heights[i] = previousHeight;
            adjHeights[i] = getSurfaceHeight(previousHeight,
                    Math.abs(!Double.isNaN(yValues[i]) ? yValues[i] : 0));
            if (!Double.isNaN(yValues[i]))
            {
                previousHeight += adjHeights[i] + gapPerSegment;
            }

        }

        // The last non-NaN slice added a trailing gap, which is removed; the reciprocal then
        // scales the stack to 0..1. Example: values 1 and 3 with no gap give raw heights 1 and 1,
        // so the slices span 0-0.5 and 0.5-1.0, whose squared-height areas 0.25 and 0.75 keep the
        // 1:3 ratio.
        double totalHeightPerValue = previousHeight - gapPerSegment;
        double actualValue = 1.0 / totalHeightPerValue;
        double commulativeheight;
        double adjHeight;

        for (int i = 0; i < size; i++)
        {
            // NaN entries are placed at position 0 with the zero height computed for them.
            commulativeheight = !Double.isNaN(yValues[i]) ? actualValue * heights[i] : 0;
            adjHeight = adjHeights[i] * actualValue;

            createPyramidSegment(commulativeheight, adjHeight);
        }
    }

    /**
     * Solves x² + 2·total·x − value = 0 and returns the larger root. That root is the height h
     * with (total + h)² − total² = value, so a slice's area grows with its value as a triangle's
     * area grows with the square of its height. NaN comes back only when there is no real root.
     */
    private float getSurfaceHeight(float total, double value)
    {
        float maxValue;
        float a = total * 2;
        float b = (float) value * -1;
        if (solveQuadraticEquation(a, b))
        {
            maxValue = Math.max(mRoot1, mRoot2);
        }
        else
        {
            return Float.NaN;
        }

        return maxValue;
    }

    private boolean solveQuadraticEquation(float a, float b)
    {
        mRoot1 = 0.0f;
        mRoot2 = 0.0f;
        double discriminant = (double) a * a - 4 * b;
        if (discriminant >= 0.0d)
        {
            float sqrt = (float) Math.sqrt(discriminant);
            mRoot1 = (-a - sqrt) / 2;
            mRoot2 = (-a + sqrt) / 2;
            return true;
        }

        return false;
    }

    /**
     * The segment gets a link back to this series and the explode offset, then joins
     * mChartSegments in data order.
     */
    private void createPyramidSegment(double currentPos, double segmentheight)
    {
        PyramidSegment segment = (PyramidSegment) createSegment();
        segment.mSeries = this;

        segment.setData(currentPos, segmentheight, mExplodeOffset);
        mChartSegments.add(segment);
    }

    @Override
    protected ChartSegment createSegment()
    {
        return new PyramidSegment();
    }

    /**
     * Marker positions ignore the data x and y and use the label point the segment computed, so
     * segments must exist before markers are placed.
     */
    @Override
    protected float getMarkerXPos(int index, double x)
    {
        return ((PyramidSegment) mChartSegments.get(index)).mLabelX;
    }

    @Override
    protected float getMarkerYPos(int index, double y)
    {
        return ((PyramidSegment) mChartSegments.get(index)).mLabelY;
    }

    @Override
    void drawOuterLabel(int pos, DataMarkerLabel label, String text, float labelX, float labelY,
                        float width, float height, float top)
    {

        // With no connector, the label moves up by the segment's actual height and back down by
        // half its own height plus top. With a connector, it is only centred by half its height.
        if (getDataMarker().getConnectorLineStyle().getConnectorHeight() == 0)
        {
            labelY = labelY - ((PyramidSegment) mChartSegments.get(pos)).mActualHeight + height / 2 + top;
        }
        else
        {
            labelY = labelY - height / 2;
        }
        setDataMarkerLabel(pos, label, text, labelX, labelY);
    }

    @Override
    void drawInnerLabel(int pos, DataMarkerLabel label, String text, float labelX, float labelY,
                        float width, float height, float bottom)
    {

        // Mirrors drawOuterLabel: without a connector the label moves down by the segment height
        // less half its own height and bottom.
        if (getDataMarker().getConnectorLineStyle().getConnectorHeight() == 0)
        {
            labelY = labelY + ((PyramidSegment) mChartSegments.get(pos)).mActualHeight - height / 2 - bottom;
        }
        else
        {
            labelY = labelY + height / 2;
        }
        setDataMarkerLabel(pos, label, text, labelX, labelY);
    }

    @Override
    float getConnectorLineStartPointY(int index, float top, Size labelSize)
    {

        // Inner labels start the connector lower by the segment height less half the label height,
        // and Outer labels start it higher. Any other position leaves top unchanged.
        if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner)
        {
            top = top + ((PyramidSegment) mChartSegments.get(index)).mActualHeight - labelSize.mHeight / 2;
        }
        else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer)
        {
            top = top - ((PyramidSegment) mChartSegments.get(index)).mActualHeight + labelSize.mHeight / 2;
        }

        return top;
    }

    /**
     * Returns the shape of pyramid
     *
     * @return pyramid shape
     */
    public ChartPyramidMode getPyramidMode()
    {
        return mPyramidMode;
    }

}
