/*
 * Builds stacked bar segments and places their markers, labels, connectors and tooltips.
 * createSegments turns each x value, widened by the sbsInfo start and end offsets, together with
 * the stacked topValues and bottomValues, into one BarSegment. Segments are appended in data
 * order, so segment i matches point i. Marker, label and connector code reads the same arrays and
 * segments and picks the stack top, bottom or midpoint by dataMarkerPosition. It switches between
 * bar and column geometry on isActualTransposed, which inverts mTransposed. The static auto-label
 * and connector helpers here are also called by StackingColumnSeries.
 */
package com.evdevex.charts;

import android.graphics.RectF;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.DataMarkerPosition;

/**
 * Represents the Stacking Bar series of the chart. Chart main class is the <b>ChartView</b> class,
 * this class must be declared in xml file as a parent of <b>ChartAxis</b> and <b>ChartSeries</b>
 * classes. Stacking Bar series can be added to the Chart as follows: <br/> Xml: <br/> <
 * com.evdevex.charts.ChartView android:id="@+id/chart" android:layout_width="fill_parent"
 * android:layout_height="fill_parent" > <br/> <
 * com.evdevex.charts.CategoryAxis ></com.evdevex.charts.CategoryAxis> <br/> <
 * com.evdevex.charts.NumericalAxis |
 * com.evdevex.charts.CategoryAxis></com.evdevex.charts.NumericalAxis> <br/> <
 * com.evdevex.charts.StackingBarSeries ></com.evdevex.charts.StackingBarSeries> <br/> <
 * /com.evdevex.charts.ChartView> <br/>
 */
public class StackingBarSeries extends StackingSeriesBase {
    /**
     * Gap between bars in a category. It defaults to 0 and getActualSpacing returns it unchanged.
     */
    private double mSpacing = 0;
    /**
     * Bar width as a ratio of the space available per category. It defaults to 0.8 and
     * getActualWidth returns it.
     */
    private double mWidth = 0.8;
    /**
     * Chooses which stack value anchors markers and labels: Top uses topValues, Bottom uses
     * bottomValues and Center uses their midpoint.
     */
    DataMarkerPosition dataMarkerPosition = DataMarkerPosition.Top;

    /**
     * Sets the position of the Data Marker in Series.
     */
    public void setDataMarkerPosition(DataMarkerPosition value) {
        // An unchanged value returns early so the marker is not invalidated needlessly.
        if (dataMarkerPosition == value)
            return;
        dataMarkerPosition = value;
        // getDataMarker creates the marker lazily, so while none exists there is nothing to
        // redraw; the new position is read once it is built.
        if (dataMarker != null) {
            dataMarker.invalidate();
        }
    }

    /**
     * Sets the distance between the bars within a category.
     */
    public void setSpacing(double value) {
        if (mSpacing != value) {
            mSpacing = value;
            // Segment coordinates depend on spacing, so segments are flagged stale before
            // updateSbsValues and updateArea run.
            mSegmentsCreated = false;
            updateSbsValues();
            updateArea();
        }
    }

    /**
     * Sets the width of the bars as a ratio to the available space.
     */
    public void setWidth(double value) {
        if (mWidth != value) {
            mWidth = value;
            updateSbsSeries();
        }
    }

    /**
     * Inverts the transposed flag: bar label and connector geometry applies when mTransposed is
     * false and column geometry when it is true.
     */
    @Override
    boolean isActualTransposed() {
        return !mTransposed;
    }

    @Override
    public ChartDataMarker getDataMarker() {
        // Created on first access. The connector rotation angle is set to 0 only at creation, so a
        // later change made through the returned marker is kept.
        if (dataMarker == null) {
            dataMarker = new ChartDataMarker(this);
            dataMarker.getConnectorLineStyle().connectorRotationAngle = 0;
        }
        return super.getDataMarker();
    }

    @Override
    boolean isSideBySide() {
        return true;
    }

    @Override
    protected void createSegments() {
        // Expects topValues and bottomValues to hold stacked extents for each of the mDataCount
        // points; StackingSeriesBase sizes both arrays on data change.
        double[] xValues = getXValues();
        getYValues();
        int count = mDataCount;
        for (int i = 0; i < count; i++) {
            double xValue = xValues[i];
            // Example: x value 3 with mStart -0.4 and mEnd 0.4 gives a segment from 2.6 to 3.4
            // centred on 3. y0 is the stack top and y2 its bottom.
            double x0 = xValue + sbsInfo.mStart;
            double x2 = xValue + sbsInfo.mEnd;
            double x1 = xValue;
            double y0 = topValues[i];
            double y2 = bottomValues[i];
            createBarSegment(x0, y0, x2, y2, x1);
        }
    }

    private final void createBarSegment(double x0, double y0, double x2, double y2, double x1) {
        BarSegment segment = (BarSegment)createSegment();
        segment.barSeries = this;
        segment.setData(new double[]{x0, y0, x2, y2, x1});
        // Appending in data order keeps list index equal to data point index, which getMarkerXPos
        // and getTooltipInfo depend on.
        mChartSegments.add(segment);
    }

    @Override
    protected ChartSegment createSegment() {
        return new BarSegment();
    }

    @Override
    protected float getMarkerXPos(int index, double value) {
        // The passed value is replaced by the segment centre so the marker sits in the middle of
        // its bar along the category axis.
        BarSegment segment = (BarSegment) mChartSegments.get(index);
        value = segment.center;
        return super.getMarkerXPos(index, value);
    }

    @Override
    protected float getMarkerYPos(int index, double value) {
        // Bottom and Center convert the stack bottom or midpoint directly. Top falls through to
        // StackingSeriesBase, which substitutes topValues[index].
        if (dataMarkerPosition == DataMarkerPosition.Bottom)
            return getActualYAxis().valueToPoint(bottomValues[index]);
        else if (dataMarkerPosition == DataMarkerPosition.Center)
            return getActualYAxis().valueToPoint(
                    (topValues[index] + bottomValues[index]) / 2);
        else
            return super.getMarkerYPos(index, value);
    }

    @Override
    void drawInnerLabel(int pointIndex, DataMarkerLabel dataMarkerLabel,
                        String labelContent, float x, float y, float height, float width,
                        double value, float markerHeight) {

        // Bar placement helpers run when the actual orientation is transposed, column helpers
        // otherwise.
        if (isActualTransposed())
            ChartDataMarkerHelper.drawBarInnerPosition(this, pointIndex, dataMarkerLabel,
                    labelContent, x, y, height, value, markerHeight,
                    getDataMarkerPosition());
        else
            ChartDataMarkerHelper.drawColumnInnerPosition(this, pointIndex, dataMarkerLabel,
                    labelContent, x, y, height, value, markerHeight,
                    getDataMarkerPosition());

    }

    @Override
    void drawOuterLabel(int pointIndex, DataMarkerLabel dataMarkerLabel,
                        String labelContent, float x, float y, float height, float width,
                        double value, float markerHeight) {
        if (isActualTransposed())
            ChartDataMarkerHelper.drawBarOuterPosition(this, pointIndex, dataMarkerLabel,
                    labelContent, x, y, height, value, markerHeight,
                    getDataMarkerPosition());
        else
            ChartDataMarkerHelper.drawColumnOuterPosition(this, pointIndex,
                    dataMarkerLabel, labelContent, x, y, height, value,
                    markerHeight, getDataMarkerPosition());
    }

    @Override
    void drawAutoLabel(int pointIndex, DataMarkerLabel dataMarkerLabel,
                       String labelContent, float x, float y, float height, float width,
                       double value, float markerHeight) {
        if (isActualTransposed())
            drawStackingBarAutoLabel(this, getDataMarkerPosition(), pointIndex,
                    dataMarkerLabel, labelContent, x, y, height, width, value,
                    markerHeight);
        else
            StackingColumnSeries.drawStackingColumnAutoLabel(this, getDataMarkerPosition(),
                    pointIndex, dataMarkerLabel, labelContent, x, y, height, width,
                    value, markerHeight);
    }

    /**
     * Places a label along x using height/2 plus markerHeight as the offset, and keeps y inside
     * the clip rectangle using width/2 plus markerHeight.
     */
    static void drawStackingBarAutoLabel(CartesianSeries xydataSeries,
                                         DataMarkerPosition dataMarkerPosition, int pointIndex,
                                         DataMarkerLabel dataMarkerLabel, String labelContent,
                                         float x, float y, float height, float width, double value,
                                         float markerHeight) {
        float posX;

        float xZoomFactor = xydataSeries.getXAxis().getZoomFactor();
        float yZoomFactor = xydataSeries.getYAxis().getZoomFactor();
        // When either axis has a zoom factor below 1, no edge clamping is done and only position
        // and value sign pick the side. Example: x 100, height 20, markerHeight 4, value 5 gives
        // 114 at Bottom and 86 otherwise.
        if ((xZoomFactor < 1) || (yZoomFactor < 1)) {

            if (dataMarkerPosition == DataMarkerPosition.Bottom) {
                posX = value > 0 ? x + (height / 2) + markerHeight : x
                        - (height / 2) - markerHeight;

            } else {
                posX = value > 0 ? x - (height / 2) - markerHeight : x
                        + (height / 2) + markerHeight;
            }

        } else {
            // Unzoomed, the label defaults to the left side. If that reaches the left edge, it is
            // pinned at height/2 plus markerHeight from the edge.
            posX = x - height / 2 - markerHeight;
            // Otherwise it moves right only if the right side fits inside the clip width and the
            // sign matches the position: positive values at Bottom, zero or negative values
            // elsewhere.
            if (posX <= 0)
                posX = (height / 2) + markerHeight;
            else if (!(x + height / 2 + markerHeight >= xydataSeries.mArea.mSeriesClipRect.width())
                    && (dataMarkerPosition == DataMarkerPosition.Bottom ? value > 0 : !(value > 0)))
                posX = x + (height / 2) + markerHeight;
            // Example with clip height 300, width 16 and markerHeight 4: y 5 becomes 12 and y 295
            // becomes 288.
            if (y - width / 2 - markerHeight <= 0)
                y = (width / 2) + markerHeight;
            else if (y + width / 2 + markerHeight >= xydataSeries.mArea.mSeriesClipRect.height())
                y = xydataSeries.mArea.mSeriesClipRect.height() - (width / 2) - markerHeight;
        }
        xydataSeries.setDataMarkerLabel(pointIndex, dataMarkerLabel,
                xydataSeries.getMarkerLabelContent(pointIndex, dataMarkerLabel), posX, y);
    }

    @Override
    float getConnectorLineEndPointX(int pointIndex, float x, double value,
                                    float angle, float length) {
        // Transposed: the x end comes from the shared bar helper and the y end always rises by
        // sin(angle)*length. Otherwise x shifts by cos(angle)*length and the column helper decides
        // y.
        if (isActualTransposed())
            return getStackingBarConnectorLineEndPointX(getDataMarker(),
                    getDataMarkerPosition(), pointIndex, x, value, angle, length);
        return (float) (x + Math.cos(angle) * length);
    }

    @Override
    float getConnectorLineEndPointY(int pointIndex, float y, double value,
                                    float angle, float length) {
        if (isActualTransposed())
            return (float) (y - Math.sin(angle) * length);
        return StackingColumnSeries.getStackingColumnConnectorLineEndPointY(getDataMarker(),
                getDataMarkerPosition(), pointIndex, y, value, angle, length);
    }

    /**
     * The sign of cos(angle)*length depends on Bottom versus other positions, Outer versus other
     * label positions, and value sign, with zero treated like a negative value. Example: x 50,
     * angle 0, length 10, Top, Outer: value 3 gives 60 and value -3 gives 40. Bottom reverses
     * each.
     */
    static float getStackingBarConnectorLineEndPointX(ChartDataMarker dataMarker,
                                                      DataMarkerPosition dataMarkerPosition, int pointIndex, float x,
                                                      double value, float angle, float length) {
        if (dataMarkerPosition == DataMarkerPosition.Bottom) {
            if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer)
                return (float) (value > 0 ? x - Math.cos(angle) * length
                        : x + Math.cos(angle) * length);
            else
                return (float) (value > 0 ? x + Math.cos(angle) * length
                        : x - Math.cos(angle) * length);

        } else {
            if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer)
                return (float) (value > 0 ? x + Math.cos(angle) * length
                        : x - Math.cos(angle) * length);
            else
                return (float) (value > 0 ? x - Math.cos(angle) * length
                        : x + Math.cos(angle) * length);
        }
    }

    @Override
    double getDataMarkerLabelPostion(int index) {
        // Returns the data value where the label is anchored. Example: top 30 and bottom 10 give
        // 30 for Top, 10 for Bottom and 20 for Center.
        double value = topValues[index];
        double bottomValue = bottomValues[index];
        if (dataMarkerPosition == DataMarkerPosition.Bottom)
            value = bottomValue;
        else if (dataMarkerPosition == DataMarkerPosition.Center)
            value = (value + bottomValue) / 2;
        return value;
    }

    @Override
    TooltipInfo getTooltipInfo(float x, float y, ChartTooltipBehavior tooltipBehavior) {
        // The base tooltip is used unchanged when isTransposed() is true; bar-shaped placement
        // runs only otherwise.
        if (isTransposed())
            return super.getTooltipInfo(x, y, tooltipBehavior);
        RectF offsetRect = mArea.getSeriesBounds();
        TooltipInfo tooltipInfo = super.getTooltipInfo(x, y, tooltipBehavior);
        // null is returned when the base finds no point or its position is NaN.
        if (tooltipInfo == null || Double.isNaN(tooltipInfo.mYPosition) || Double.isNaN(tooltipInfo.mXPosition))
            return null;
        calculateTooltipRect(tooltipInfo, tooltipBehavior);

        // Segment bounds are relative to the series area, so the series bounds' left and top are
        // added. mDataPointIndex indexes segments because they were appended in data order.
        float lft = ((BarSegment) this.getChartSegments().get(tooltipInfo.mDataPointIndex)).getLeft() + offsetRect.left;
        float rht = ((BarSegment) this.getChartSegments().get(tooltipInfo.mDataPointIndex)).getRight() + offsetRect.left;
        float yTop = ((BarSegment) this.getChartSegments().get(tooltipInfo.mDataPointIndex)).getTop() + offsetRect.top;
        float yBottm = ((BarSegment) this.getChartSegments().get(tooltipInfo.mDataPointIndex)).getBottom() + offsetRect.top;

        // Clamps the rectangle to the series bounds so the tooltip anchor never extends past the
        // plot area.
        if (lft < offsetRect.left)
            lft = offsetRect.left;
        if (rht > offsetRect.right)
            rht = offsetRect.right;
        if (yTop < offsetRect.top)
            yTop = offsetRect.top;
        if (yBottm > offsetRect.bottom)
            yBottm = offsetRect.bottom;

        // Marker size is counted only when markers are shown and placed at Top; otherwise it is 0.
        float markerHeight = getDataMarker().isShowMarker()
                && getDataMarkerPosition() == DataMarkerPosition.Top ? getDataMarker().markerHeight
                : 0;
        float markerWidth = getDataMarker().isShowMarker()
                && getDataMarkerPosition() == DataMarkerPosition.Top ? getDataMarker().markerWidth
                : 0;

        RectF symbolNamePos = new RectF(lft, yTop, rht, yBottm);

        // The shared bar tooltip routine positions the tooltip relative to the clamped bar
        // rectangle.
        BarSeries.arrangeBarSeriesTooltip(tooltipBehavior, tooltipInfo, symbolNamePos,
                offsetRect, markerWidth, markerHeight);
        return tooltipInfo;
    }


    @Override
    double getActualSpacing() {
        return mSpacing;
    }

    @Override
    double getActualWidth() {
        return mWidth;
    }

    /*
    * Indicates the Data Marker position in the Series.
    */
    public DataMarkerPosition getDataMarkerPosition() {
        return dataMarkerPosition;
    }

    /**
     * Gets the distance between the bars within a category.
     *
     * @return double
     */
    public double getSpacing() {

        return mSpacing;
    }

    /**
     * Gets the width of the bars, expressed as a ratio of the available space per
     * category.
     */
    public double getWidth() {

        return mWidth;
    }

}
