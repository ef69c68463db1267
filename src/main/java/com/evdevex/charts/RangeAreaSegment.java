/*
 * Draws one filled band of a range-area chart between a line of high values and a line of low
 * values. setData stores the x, high and low lists and widens the owning series' axis ranges, so
 * series must be set before it is called. onLayout then turns the lists into a closed fill outline
 * and two stroke contours in screen coordinates. onDraw paints the fill and then the stroke,
 * clipped to the series' x range. Selection goes through isPathSelected on the fill path, because
 * hitTest gives no index.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.ArrayList;

public class RangeAreaSegment extends ChartSegment
{
    // Segments' x values
    ArrayList<Double> xValues;
    // Segments' high values
    ArrayList<Double> highValues;
    // Segments' low values
    ArrayList<Double> lowValues;
    // Segment's data counts
    int dataCount;
    // Reference to the series.
    RangeSeriesBase series;

    // Interior path
    Path fillPath = new Path();
    /**
     * When set, onLayout and onDraw do nothing; setData does not change it.
     */
    boolean isEmpty;
    // Stroke Path
    Path strokePath = new Path();

    /**
     * The lists are stored as given, and the count comes from xValues, so the high and low lists
     * need at least as many entries.
     */
    public void setData(ArrayList<Double> xValues, ArrayList<Double> highValues,
                 ArrayList<Double> lowValues)
    {
        this.dataCount = xValues.size();
        this.xValues = xValues;
        this.highValues = highValues;
        this.lowValues = lowValues;

        double xMin, yMin, xMax, yMax;
        xMin = yMin = Double.MAX_VALUE;
        xMax = yMax = -Double.MAX_VALUE;

        // In indexed mode the x range is fixed at 0 to the series' point count minus 1, and only
        // the y values are scanned.
        if (series.isIndexed())
        {
            xMin = 0;
            xMax = series.mDataCount - 1;

            for (int i = 0; i < dataCount; i++)
            {
                double highY, lowY;
                highY = highValues.get(i);
                lowY = lowValues.get(i);

                // High and low are each tested against both bounds, so a point whose low lies
                // above its high still widens the range. Example: highs 5, 7 and lows 2, 8 give
                // yMin 2 and yMax 8.
                if (highY > yMax)
                {
                    yMax = highY;
                }

                if (lowY < yMin)
                {
                    yMin = lowY;
                }
                if (lowY > yMax)
                {
                    yMax = lowY;
                }

                if (highY < yMin)
                {
                    yMin = highY;
                }
            }
        }
        else
        {
            for (int i = 0; i < dataCount; i++)
            {
                double xVal, highY, lowY;
                xVal = xValues.get(i);
                highY = highValues.get(i);
                lowY = lowValues.get(i);

                if (xVal > xMax)
                {
                    xMax = xVal;
                }
                if (xVal < xMin)
                {
                    xMin = xVal;
                }

                if (highY > yMax)
                {
                    yMax = highY;
                }

                if (lowY < yMin)
                {
                    yMin = lowY;
                }
                if (lowY > yMax)
                {
                    yMax = lowY;
                }

                if (highY < yMin)
                {
                    yMin = highY;
                }
            }
        }
        // Merging by min and max lets several segments widen the series range without shrinking
        // it. In non-indexed mode, empty lists leave it unchanged, because the starting extremes
        // lose every comparison.
        series.xAxisMin = Math.min(xMin, series.xAxisMin);
        series.xAxisMax = Math.max(xMax, series.xAxisMax);
        series.yAxisMin = Math.min(yMin, series.yAxisMin);
        series.yAxisMax = Math.max(yMax, series.yAxisMax);
    }

    /**
     * Generates point collection.
     */
    @Override
    public void onLayout()
    {
        // The path builders read the first and last elements, so with fewer than two series points
        // or an empty segment the paths are not rebuilt.
        if (series.mDataCount <= 1 || isEmpty)
        {
            return;
        }
        generateInteriorPoints();
        // The stroke path is rebuilt only when the segment's stroke width is positive, and onDraw
        // draws it only under the same check.
        if (mStrokeWidth > 0)
        {
            generateStrokePoints();
        }
    }

    /**
     * The fill path becomes a region clipped to its own bounds, and the touch point is truncated
     * to whole pixels before the containment test.
     */
    final boolean isPathSelected(float x, float y)
    {
        RectF bounds = new RectF();
        fillPath.computeBounds(bounds, true);
        Region reg = new Region();
        reg.setPath(fillPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        return reg.contains((int) x, (int) y);
    }

    void generateInteriorPoints()
    {
        float x, y;
        // The first and last low points are kept so the outline can start at the first low and
        // drop from the last high to the last low.
        x = series.transformToVisibleX(xValues.get(0), lowValues.get(0));
        y = series.transformToVisibleY(xValues.get(0), lowValues.get(0));
        float labelX = x;
        float labelY = y;

        x = series.transformToVisibleX(xValues.get(dataCount - 1),
                lowValues.get(dataCount - 1));
        y = series.transformToVisibleY(xValues.get(dataCount - 1),
                lowValues.get(dataCount - 1));
        float labelX1 = x;
        float labelY1 = y;

        fillPath.reset();
        fillPath.moveTo(labelX, labelY);
        // The outline runs along every high point from left to right and then back along the lows.
        // The return loop stops at index 1 because filling closes the contour back to the start
        // point at index 0.
        for (int i = 0; i < dataCount; i++)
        {

            x = series.transformToVisibleX(xValues.get(i), highValues.get(i));
            y = series.transformToVisibleY(xValues.get(i), highValues.get(i));
            fillPath.lineTo(x, y);
        }
        fillPath.lineTo(labelX1, labelY1);

        for (int i = dataCount - 1; i > 0; i--)
        {
            x = series.transformToVisibleX(xValues.get(i), lowValues.get(i));
            y = series.transformToVisibleY(xValues.get(i), lowValues.get(i));
            fillPath.lineTo(x, y);
        }

    }

    void generateStrokePoints()
    {
        float x, y, x1, y1, x2, y2;
        strokePath.reset();
        x = series.transformToVisibleX(xValues.get(0), highValues.get(0));
        y = series.transformToVisibleY(xValues.get(0), highValues.get(0));
        x1 = series.transformToVisibleX(xValues.get(dataCount - 1),
                lowValues.get(dataCount - 1));
        y1 = series.transformToVisibleY(xValues.get(dataCount - 1),
                lowValues.get(dataCount - 1));
        float px = x;
        float py = y;
        float px1 = x1;
        float py1 = y1;

        // Each stroke point is shifted sideways by half the series stroke width: right where its x
        // value is 0, left otherwise. Example: with stroke width 4, a point at x 0 is drawn 2 px
        // right and a point at x 3 is drawn 2 px left.
        float diff = series.mStrokeWidth / 2;
        if (xValues.get(0) != 0)
        {
            diff = -diff;
        }

        strokePath.moveTo(px + diff, py);
        for (int i = 1; i < dataCount; i++)
        {
            x = series.transformToVisibleX(xValues.get(i), highValues.get(i));
            y = series.transformToVisibleY(xValues.get(i), highValues.get(i));
            if (xValues.get(i) == 0)
            {
                diff = series.mStrokeWidth / 2;
            }
            else
            {
                diff = -series.mStrokeWidth / 2;
            }
            strokePath.lineTo(x + diff, y);
        }
        // The low line is a separate contour. It starts at the unshifted last low point and then
        // visits every low point back to index 0 with the same sideways shift.
        strokePath.moveTo(px1, py1);
        for (int i = (dataCount - 1); i >= 0; i--)
        {
            x2 = series.transformToVisibleX(xValues.get(i), lowValues.get(i));
            y2 = series.transformToVisibleY(xValues.get(i), lowValues.get(i));
            if (xValues.get(i) == 0)
            {
                diff = series.mStrokeWidth / 2;
            }
            else
            {
                diff = -series.mStrokeWidth / 2;
            }
            strokePath.lineTo(x2 + diff, y2);
        }
    }

    /**
     * Handles the Segments Draw.
     *
     * @param canvas The canvas object.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        if (isEmpty)
        {
            return;
        }

        // The animation clip is applied before the fill, so the fill and stroke reveal together.
        series.animateSeriesClipRect(canvas);
        // Draw the interior path
        canvas.drawPath(fillPath, getFillPaint());
        // The stroke is skipped when it has no width or is fully transparent.
        if (mStrokeWidth > 0 && mStrokeColor != Color.TRANSPARENT)
        {
            // Create clip rect
            canvas.save();
            // The clip confines the stroke between the pixel positions of the series' x minimum
            // and maximum, so shifted ends and round caps stay within that range. save and restore
            // keep the clip from reaching later drawing.
            ChartAxis xAxis = series.getActualXAxis();
            // Clip rect for the segments.
            canvas.clipRect((float) xAxis.valueToPoint(series.xAxisMin),
                    series.mArea.mSeriesClipRect.top,
                    (float) xAxis.valueToPoint(series.xAxisMax),
                    series.mArea.mSeriesClipRect.bottom);
            // Draw the stroke path
            Paint paint = getStrokePaint();
            paint.setStrokeCap(Paint.Cap.ROUND);
            // A white stroke colour is replaced with the segment's own colour.
            if (mStrokeColor == Color.WHITE)
            {
                paint.setColor(mColor);
            }
            else
            {
                paint.setColor(mStrokeColor);
            }
            canvas.drawPath(strokePath, paint);
            // Restore back after applying clip.
            canvas.restore();
        }
    }

    /**
     * Always reports no hit here; touch selection uses isPathSelected instead.
     */
    @Override
    protected int hitTest(float x, float y)
    {
        return -1;
    }

    /**
     * Return High values for the Range area Series
     */
    public ArrayList<Double> getHighValues()
    {
        // Returns the list that setData stored, not a copy, so changes to it show up at the next
        // layout.
        return this.highValues;
    }

    /**
     * Return Low values for the Range area Series
     */
    public ArrayList<Double> getLowValues()
    {
        return this.lowValues;
    }

    /**
     * Return X values for the Range area Series
     */
    public ArrayList<Double> getXValues()
    {
        return this.xValues;
    }
}
