/*
 * Builds a step area chart from the series' parallel x and y arrays. createSegments splits them
 * into runs of non-NaN y values, and each run becomes one StepAreaSegment holding a filled stepped
 * area. Each NaN point gets a separate empty segment, which only feeds its x into the axis bounds.
 * updateRange pulls the y range down to include zero so the area's baseline stays visible.
 * Tooltips are found by hit-testing each segment's fill path and then mapping the nearest data
 * point back to its position in the data source.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerLabelPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * StepAreaSeries represents an area which increases or decreases a value like step.
 */
public class StepAreaSeries extends XyDataSeries {

  /**
   * The stroke color is used to color the step area series.
   * @param strokeColor color of the step area stroke
   */
  public void setStrokeColor(int strokeColor) {
    // Returns early when the color is unchanged, so onColorChanged fires only on a real change.
    if (this.strokeColor == strokeColor) return;
    this.strokeColor = strokeColor;
    onColorChanged();
  }

  public int getStrokeColor() {
    return strokeColor;
  }

  public StepAreaSeries(){
    mPaint.setAntiAlias(true);
  }

  @Override
  void updateRange() {
    super.updateRange();
    // Only the lower y bound is adjusted. For example, a range of 3..8 becomes 0..8, while -2..8
    // stays as it is. A null range is left untouched.
    if(mYRange != null){
      double minY = mYRange.mStart;
      if(minY > 0) minY = 0;
      mYRange = new DoubleRange(minY, mYRange.mEnd);
    }
  }

  @Override
  protected void createSegments() {
    createStepLineAreaSegment(getXValues(), getYValues());
  }

  private void createStepLineAreaSegment(final double[] x, final double[] y) {
    ArrayList<Double> xValues = null;
    ArrayList<Double> yValues = null;
    // Reads x and y up to mDataCount, so both arrays must be at least that long. The run lists are
    // created lazily on the first non-NaN value after a break.
    for (int i = 0; i < mDataCount; i++) {
      if (!Double.isNaN(y[i])) {
        if (xValues == null) {
          xValues = new ArrayList<>();
          yValues = new ArrayList<>();
        }
        xValues.add(x[i]);
        yValues.add(y[i]);
      }
      // A run closes at a NaN or at the last index. Example: y=[1,2,NaN,4] gives a segment for
      // indices 0..1, an empty segment for index 2, and a segment for index 3.
      if (Double.isNaN(y[i]) || i == mDataCount - 1) {
        if (xValues != null) {
          final StepAreaSegment segment = (StepAreaSegment) createSegment();
          // The series is assigned before setData because setData reads it.
          segment.series = this;
          segment.setData(xValues, yValues);
          mChartSegments.add(segment);
          xValues = null;
        }
        if (Double.isNaN(y[i])) {
          // Resetting xValues alone is enough. The next non-NaN value sees null and recreates both
          // lists.
          createEmptyPointSegment(x[i], y[i]);
          xValues = null;
        }
      }
    }
  }

  /**
   * The segment is flagged empty and never added to mChartSegments. Its only effect comes through
   * setData: a NaN y fails both comparisons, so only the x bounds can widen.
   */
  private void createEmptyPointSegment(double x, double y) {
    ArrayList<Double> xValues = new ArrayList<>();
    ArrayList<Double> yValues = new ArrayList<>();
    xValues.add(x);
    yValues.add(y);
    final StepAreaSegment segment = (StepAreaSegment) createSegment();
    segment.series = this;
    segment.isEmpty = true;
    segment.setData(xValues, yValues);
  }

  @Override
  protected ChartSegment createSegment() {
    return new StepAreaSegment();
  }

  @Override
  public ChartRenderer getRenderer(Context context) {
    super.getRenderer(context);
    // After the base call, the renderer's view is switched to a software layer.
    mSeriesRenderer.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    return mSeriesRenderer;
  }

  @Override
  public int getDataPointIndex(float x, float y) {
    float originX = (x - this.mArea.getSeriesBounds().left);
    float originY = (y - this.mArea.getSeriesBounds().top);
    // The first point whose pixel position lies within the stroke-width tolerance of the touch,
    // relative to the series bounds, wins. Otherwise the method returns -1.
    for (int i = 0; i < this.mDataCount; i++) {
      PointF pt = new PointF();
      pt.x = (float) this.getActualXAxis().valueToPoint(this.getXValues()[i]);
      pt.y = (float) this.getActualYAxis().valueToPoint(this.getYValues()[i]);
      if (ChartSegment.isRectContains((float) pt.x, (float) pt.y, originX,
        originY, this.getStrokeWidth()))
        return i;
    }
    return -1;
  }

  @Override
  void drawInnerLabel(int labelIndex, DataMarkerLabel labelTemplate,
                      String resultText, float xPos, float yPos, float labelWidth,
                      float labelHeight, double actualYAxisValue, float dataMarkerPadding) {
    ChartDataMarkerHelper.drawAreaInnerPosition(this, labelIndex, labelTemplate,
      resultText, xPos, yPos, labelWidth,
      labelHeight, actualYAxisValue, dataMarkerPadding);
  }

  @Override
  void drawOuterLabel(int labelIndex, DataMarkerLabel labelTemplate,
                      String resultText, float xPos, float yPos, float labelWidth,
                      float labelHeight, double actualYAxisValue, float dataMarkerPadding) {
    ChartDataMarkerHelper.drawAreaOuterPosition(this, labelIndex, labelTemplate,
      resultText, xPos, yPos, labelWidth,
      labelHeight, actualYAxisValue, dataMarkerPadding);
  }

  @Override
  void drawAutoLabel(int labelIndex, DataMarkerLabel labelTemplate,
                     String resultText, float xPos, float yPos, float labelWidth,
                     float labelHeight, double actualYAxisValue, float dataMarkerPadding) {
    float labelX, labelY;
    // The label goes beyond the point, away from the baseline, by half its size plus padding. In a
    // transposed chart, positive values go right and the rest go left; otherwise positive values
    // go up and the rest go down.
    if (isActualTransposed()) {
      if (actualYAxisValue > 0) {
        labelX = xPos + labelWidth / 2 + dataMarkerPadding;
      } else
        labelX = xPos - labelWidth / 2 - dataMarkerPadding;
      labelY = yPos;
    } else {
      if (actualYAxisValue > 0)
        labelY = yPos - labelHeight / 2 - dataMarkerPadding;
      else
        labelY = yPos + labelHeight / 2 + dataMarkerPadding;
      labelX = xPos;
    }
    // The label is then clamped into the series clip rect. Example: a width of 300, labelX 295,
    // labelWidth 40 and padding 5 give 295+20+5 ≥ 300, so labelX becomes 275.
    if (labelX - labelWidth / 2 - dataMarkerPadding <= 0)
      labelX = labelWidth / 2 + dataMarkerPadding;
    else if (labelX + labelWidth / 2 + dataMarkerPadding >= mArea.mSeriesClipRect.width())
      labelX = mArea.mSeriesClipRect.width() - labelWidth / 2 - dataMarkerPadding;
    // Example: yPos 20, height 20, padding 5 and a positive value give labelY 5. Then 5-20-5 ≤ 0
    // moves it to 15.
    if (labelY - labelHeight - dataMarkerPadding <= 0)
      labelY = labelHeight / 2 + dataMarkerPadding;
    else if (labelY + labelHeight / 2 + dataMarkerPadding >= mArea.mSeriesClipRect.height())
      labelY = mArea.mSeriesClipRect.height() - labelHeight / 2 - dataMarkerPadding;
    setDataMarkerLabel(labelIndex, labelTemplate, resultText, labelX, labelY);
  }

  @Override
  float getConnectorLineEndPointX(int index, float pointX, double y,
                                  float angle, float lineHeight) {
    // angle is passed to Math.cos, so it is in radians.
    return (float) (pointX + Math.cos(angle) * lineHeight);
  }

  @Override
  float getConnectorLineEndPointY(int index, float pointY, double y,
                                  float angle, float lineHeight) {
    // For inner labels, the connector runs from positive values toward larger screen y and from
    // others the other way. Outer labels reverse this.
    if(dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner)  return (float) ((y > 0) ? pointY + Math.sin(angle) * lineHeight
        : pointY - Math.sin(angle) * lineHeight);
    else
      return (float) ((y > 0) ? pointY - Math.sin(angle) * lineHeight
          : pointY + Math.sin(angle) * lineHeight);
  }

  @Override
  boolean isIndividualSegment() {
    return false;
  }

  @Override
  int getTooltipIndex(float x, float y) {
    for (ChartSegment chartSegment : getChartSegments()) {
      StepAreaSegment areaSegment = (StepAreaSegment) chartSegment;
      // The touch is shifted into segment coordinates by removing both the series-bounds origin
      // and the padding. Only the first segment whose fill contains it is considered.
      if (areaSegment.isPathSelected(x - (mArea.getSeriesBounds().left + mArea.getPaddingLeft()), y - (mArea.getPaddingTop() + mArea.getSeriesBounds().top))) {
        List<ChartDataPoint> arrayList = findNearestChartPoints(x - mArea.getPaddingLeft(), y - mArea.getPaddingTop());
        int index = 0;
        // The index is found by scanning the data source for an item equal to the first nearest
        // point. If none matches, the result is -1.
        for (Object point : getDataSource()) {
          if (arrayList.get(0).equals(point))
            return index;
          index++;
        }
        return -1;
      }
    }
    return -1;
  }
}
