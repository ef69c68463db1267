/*
 * Turns one run of consecutive x/y values into a filled step-shaped area, plus an optional outline
 * drawn along its top edge. The owning series must be assigned first. After that, setData stores
 * the lists and widens the series' axis bounds. onLayout then rebuilds the fill path and, when a
 * stroke width is set, the stroke path in screen coordinates. onDraw paints both paths inside clip
 * rectangles, and the series uses isPathSelected to test a touch point against the filled area.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.evdevex.charts.enums.LabelPlacement;

import java.util.ArrayList;

/**
 * StepAreaSegment is a chart segment that represents a area geometry for the
 * step area series.
 */
public class StepAreaSegment extends ChartSegment {
  // the fill path and stroke path is used to draw step Area Segment.
  private final Path fillPath = new Path();
  private final Path strokePath = new Path();
  /**
   * Size of the x list given to setData. The path builders read both lists up to this count, so
   * the y list must hold at least as many entries.
   */
  private int dataCount;
  private ArrayList<Double> xValues;
  private ArrayList<Double> yValues;
  /**
   * Must be set before setData, because setData reads isIndexed and writes the series' axis
   * bounds.
   */
  XyDataSeries series;
  /**
   * Marks placeholder segments built for NaN points. onLayout and onDraw skip them, so their paths
   * are never built or painted.
   */
  boolean isEmpty;

  /**
   * Sets the X and Y values to the area segment.
   * @param x X Value to set
   * @param y Y Value to set
   */
  public void setData(ArrayList<Double> x, ArrayList<Double> y) {
    dataCount = x.size();
    // The lists are kept by reference, so the getters below return the same list objects the
    // caller passed in.
    xValues = x;
    yValues = y;
    double xMin = Double.MAX_VALUE;
    double xMax = -Double.MAX_VALUE;
    double yMin = Double.MAX_VALUE;
    double yMax = -Double.MAX_VALUE;
    // For an indexed series the x range is the whole series, 0 to mDataCount - 1, not just this
    // run, so only y is scanned. For example, a 10-point series gives x 0..9 whatever this run
    // holds.
    if (series.isIndexed()) {
      xMin = 0;
      xMax = series.mDataCount - 1;
      for (int i = 0; i < dataCount; i++) {
        double yValue = y.get(i);
        if (yValue > yMax) {
          yMax = yValue;
        }
        if (yValue < yMin) {
          yMin = yValue;
        }
      }
    } else {
      xMin = Double.MAX_VALUE;
      xMax = -Double.MAX_VALUE;
      // Example: x=[1,3,2], y=[5,-1,4] yields x 1..3 and y -1..5. With empty lists the sentinels
      // stay at ±MAX_VALUE and leave the series bounds unchanged in the min/max merge.
      for (int i = 0; i < dataCount; i++) {
        double xValue = x.get(i);
        double yValue = y.get(i);
        if (xValue > xMax) {
          xMax = xValue;
        }
        if (xValue < xMin) {
          xMin = xValue;
        }
        if (yValue > yMax) {
          yMax = yValue;
        }
        if (yValue < yMin) {
          yMin = yValue;
        }
      }
    }
    // Bounds are only ever widened, so the series range covers every segment fed through setData.
    series.xAxisMin = Math.min(xMin, series.xAxisMin);
    series.xAxisMax = Math.max(xMax, series.xAxisMax);
    series.yAxisMin = Math.min(yMin, series.yAxisMin);
    series.yAxisMax = Math.max(yMax, series.yAxisMax);
  }

  @Override
  public void onLayout() {
    // Paths are rebuilt only when the whole series has at least two points. Otherwise they keep
    // whatever they held before.
    if (series.mDataCount > 1) {
      if (!isEmpty) {
        generateInteriorPoints();
        if (mStrokeWidth > 0) {
          generateStrokePoints(xValues, yValues);
        }
      }
    }
  }

  /**
   * Finds whether the point exists in the area segment.
   * @param x X location to check
   * @param y Y location to check
   * @return True for the specified point exists
   */
  final boolean isPathSelected(float x, float y) {
    final RectF bounds = new RectF();
    // The path's bounds, truncated to ints, serve as the clip region that Region.setPath needs.
    // Touch coordinates are truncated the same way before the containment test.
    fillPath.computeBounds(bounds, true);
    final Region r = new Region();
    r.setPath(fillPath, new Region((int) bounds.left, (int) bounds.top,
      (int) bounds.right, (int) bounds.bottom));
    return r.contains((int) x, (int) y);
  }

  private void generateInteriorPoints() {
    float sideOffset = 0f;
    // On a category axis whose labels sit between ticks, each step is widened by half a category
    // on each side.
    if (((series.getXAxis() instanceof CategoryAxis) && ((CategoryAxis) series.getXAxis()).getLabelPlacement() == LabelPlacement.BetweenTicks)) {
      sideOffset = 0.5f;
    }
    // The area starts on the baseline (y = 0) below the first x.
    float x1 = series.transformToVisibleX(xValues.get(0) - sideOffset, 0);

    float y1 = series.transformToVisibleY(xValues.get(0) - sideOffset, 0);
    float x2 = series.transformToVisibleX(xValues.get(dataCount - 1) + sideOffset, 0);

    float y2 = series.transformToVisibleY(xValues.get(dataCount - 1) + sideOffset, 0);
    fillPath.reset();
    fillPath.moveTo(x1, y1);
    // Each point adds a vertical rise to (x_i, y_i) and then a flat run at y_i to the next x.
    // Example: x=[0,1,2], y=[3,5,4], no offset gives
    // (0,0)→(0,3)→(1,3)→(1,5)→(2,5)→(2,4)→(2,4)→(2,0).
    for (int i = 0; i < dataCount; i++) {
      float x = series.transformToVisibleX(xValues.get(i) - sideOffset, yValues.get(i));
      float y = series.transformToVisibleY(xValues.get(i) - sideOffset, yValues.get(i));
      float xNext;
      float yNext;
      // The last point has no successor, so it reuses its own x and extends by +sideOffset to
      // close the final step.
      if (i == dataCount - 1) {
        xNext = series.transformToVisibleX(xValues.get(xValues.size() > i + 1 ? i + 1 : i) + sideOffset, yValues.get(i));
        yNext = series.transformToVisibleY(xValues.get(xValues.size() > i + 1 ? i + 1 : i) + sideOffset, yValues.get(i));
      } else {
        xNext = series.transformToVisibleX(xValues.get(xValues.size() > i + 1 ? i + 1 : i) - sideOffset, yValues.get(i));
        yNext = series.transformToVisibleY(xValues.get(xValues.size() > i + 1 ? i + 1 : i) - sideOffset, yValues.get(i));
      }
      fillPath.lineTo(x, y);
      fillPath.lineTo(xNext, yNext);
    }
    // Drops back to the baseline. Filling the open path closes it back to the start.
    fillPath.lineTo(x2, y2);
  }

  private void generateStrokePoints(final ArrayList<Double> xValues,
                                    final ArrayList<Double> yValues) {
    float sideOffset = 0f;
    if (((series.getXAxis() instanceof CategoryAxis) && ((CategoryAxis) series.getXAxis()).getLabelPlacement() == LabelPlacement.BetweenTicks)) {
      sideOffset = 0.5f;
    }
    float x1;
    float y1;
    float x2;
    float y2;
    // Unlike the fill, the outline starts at the first point's own y rather than at the baseline.
    x1 = series.transformToVisibleX(xValues.get(0) - sideOffset, yValues.get(0));
    y1 = series.transformToVisibleY(xValues.get(0) - sideOffset, yValues.get(0));
    x2 = series.transformToVisibleX(xValues.get(dataCount - 1) + sideOffset, yValues.get(dataCount - 1));
    y2 = series.transformToVisibleY(xValues.get(dataCount - 1) + sideOffset, yValues.get(dataCount - 1));
    // Example: a series stroke width of 4 gives an offset of 2. A non-negative point at screen
    // (100,50) becomes (98,52), while a negative one becomes (102,48).
    final float strokeOffset = this.series.mStrokeWidth / 2.0f;
    strokePath.reset();
    strokePath.moveTo(x1, y1);
    for (int i = 0; i < dataCount; i++) {
      float x = series.transformToVisibleX(xValues.get(i) - sideOffset, yValues.get(i));
      float y = series.transformToVisibleY(xValues.get(i) - sideOffset, yValues.get(i));
      float xNext = series.transformToVisibleX(xValues.get(xValues.size() > i + 1 ? i + 1 : i) - sideOffset, yValues.get(i));
      float yNext = series.transformToVisibleY(xValues.get(xValues.size() > i + 1 ? i + 1 : i) - sideOffset, yValues.get(i));
      strokePath.lineTo(x - ((yValues.get(i)) >= 0 ? strokeOffset : -strokeOffset), y + ((yValues.get(i)) >= 0 ? strokeOffset : -strokeOffset));
      strokePath.lineTo(xNext - ((yValues.get(i)) >= 0 ? strokeOffset : -strokeOffset), yNext + ((yValues.get(i)) >= 0 ? strokeOffset : -strokeOffset));
    }
    strokePath.lineTo(x2 - ((yValues.get(dataCount - 1)) >= 0 ? strokeOffset : -strokeOffset), y2 + ((yValues.get(dataCount - 1)) >= 0 ? strokeOffset : -strokeOffset));
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (isEmpty) {
      return;
    }
    // Setting seriesClipRect to prevent the line from exceeding series bounds
    series.animateSeriesClipRect(canvas);
    canvas.drawPath(fillPath, getFillPaint());
    // A stroke color of 0 (fully transparent) or a zero width skips the outline.
    if (mStrokeWidth > 0 && mStrokeColor != 0) {
      canvas.save();
      final ChartAxis xAxis = series.getActualXAxis();
      // The outline is clipped to half an x-unit beyond the series' data range, matching the
      // half-category sideOffset, and vertically to the series clip rect. save/restore keeps that
      // clip from affecting later drawing.
      final float clipX1 = xAxis.valueToPoint(series.xAxisMin - 0.5);
      final float clipX2 = xAxis.valueToPoint(series.xAxisMax + 0.5);
      final float clipY1 = series.mArea.mSeriesClipRect.top;
      final float clipY2 = series.mArea.mSeriesClipRect.bottom;
      canvas.clipRect(clipX1, clipY1, clipX2, clipY2);
      final Paint paint = getStrokePaint();
      canvas.drawPath(strokePath, paint);
      canvas.restore();
    }
  }

  @Override
  protected int hitTest(float x, float y) {
    // Never reports a hit. Touches on the area are resolved through isPathSelected from the series
    // instead.
    return -1;
  }

  public ArrayList<Double> getXValues() {
    return xValues;
  }

  public ArrayList<Double> getYValues() {
    return yValues;
  }
}
