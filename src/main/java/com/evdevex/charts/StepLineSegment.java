package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * StepLineSegment is a chart segment that represents a straight line geometry
 * for the step line series.
 */

public class StepLineSegment extends ChartSegment {

  StepLineSeries mStepLineSeries;
  ChartAxis mXAxis, mYAxis;
  private double mX1, mX2, mY1, mY2;
  private float mX1Pos, mX2Pos, mY1Pos, mY2Pos;

  /**
   * Set the start point values to the segment, X1, Y1 is the start point
   * and X2, Y2 is the end point of the segment drawn.
   * @param point  List of XAxis and YAxis values
   */
  public void setData(double[] point) {
    // The array holds x1, y1, x2, y2 in that order, so at least four entries are needed.
    mX1 = point[0];
    mY1 = point[1];
    mX2 = point[2];
    mY2 = point[3];
    // mStepLineSeries must be set before setData, since the ranges are written to it.
    updateMinMax();
  }

  private void updateMinMax() {
    // Only x1 can lower the minimum and only x2 raise the maximum, which relies on x1 <= x2.
    if (mX1 < mStepLineSeries.xAxisMin) {
      mStepLineSeries.xAxisMin = mX1;
    }
    if (mX2 > mStepLineSeries.xAxisMax) {
      mStepLineSeries.xAxisMax = mX2;
    }
    if (mY1 < mStepLineSeries.yAxisMin) {
      mStepLineSeries.yAxisMin = mY1;
    }
    if (mY1 > mStepLineSeries.yAxisMax) {
      mStepLineSeries.yAxisMax = mY1;
    }
    if (mY2 < mStepLineSeries.yAxisMin) {
      mStepLineSeries.yAxisMin = mY2;
    }
    if (mY2 > mStepLineSeries.yAxisMax) {
      mStepLineSeries.yAxisMax = mY2;
    }
  }

  @Override
  public void onLayout() {
    mXAxis = mStepLineSeries.getActualXAxis();
    DoubleRange visibleRange = mXAxis.mVisibleRange;
    double minXVal = visibleRange.mStart;
    double maxXVal = visibleRange.mEnd;
    //Calculating position for valid range
    if ((mX1 >= minXVal && mX1 <= maxXVal) || (mX2 >= minXVal && mX2 <= maxXVal)
        || (mX1 < minXVal && mX2 > maxXVal)) {

      mX1Pos = mStepLineSeries.transformToVisibleX(mX1, mY1);
      mY1Pos = mStepLineSeries.transformToVisibleY(mX1, mY1);
      mX2Pos = mStepLineSeries.transformToVisibleX(mX2, mY2);
      mY2Pos = mStepLineSeries.transformToVisibleY(mX2, mY2);
    } else {

      mX1Pos = Float.NaN;
      mY1Pos = Float.NaN;
      mX2Pos = Float.NaN;
      mY2Pos = Float.NaN;

    }
  }

  @Override
  protected Paint getStrokePaint() {
    final Paint paint = super.getStrokePaint();
    paint.setColor(mColor);
    // Square caps extend each line by half the stroke width, so the horizontal and vertical lines
    // meet without a notch at the corner.
    paint.setStrokeCap(Paint.Cap.SQUARE);
    return paint;
  }

  @Override
  public void onDraw(Canvas canvas) {
    //Setting seriesClipRect to prevent the line from exceeding series bounds
    mStepLineSeries.animateSeriesClipRect(canvas);
    // Draws the step as a horizontal run at y1 from x1 to x2, then a vertical edge at x2 to y2:
    // (0, 10) to (1, 20) runs flat at 10, then rises to 20.
    canvas.drawLine(mX1Pos, mY1Pos, mX2Pos, mY1Pos, getStrokePaint());
    canvas.drawLine(mX2Pos, mY1Pos, mX2Pos, mY2Pos, getStrokePaint());

  }

  @Override
  protected int hitTest(float x, float y) {
    int segmentPosition = -1;
    // A hit on the start point returns this segment's index. Only the last segment also tests its
    // end point, returning the index one past itself so the final point gets its own marker.
    if (isRectContains(mX1Pos, mY1Pos, x, y, mStepLineSeries.getStrokeWidth())) {
      segmentPosition = mStepLineSeries.getChartSegments().indexOf(this);
      return segmentPosition;
    } else {
      //Adding last separate dataMarker for StepLineSeries
      if (mStepLineSeries.getChartSegments().indexOf(this) == mStepLineSeries.getChartSegments().size() - 1 && isRectContains(mX2Pos, mY2Pos, x, y, mStepLineSeries.getStrokeWidth()))
        segmentPosition = mStepLineSeries.getChartSegments().indexOf(this) + 1;
    }
    return segmentPosition;
  }

  public float getX1() {
    return mX1Pos;
  }

  public float getX2() {
    return mX2Pos;
  }

  public float getY1() {
    return mY1Pos;
  }

  public float getY2() {
    return mY2Pos;
  }
}
