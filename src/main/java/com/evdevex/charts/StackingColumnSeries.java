/*
 * Builds stacked column segments and places their markers, labels, connectors and tooltips. Each
 * data point becomes one ColumnSegment spanning its x value plus the sbsInfo offsets, from
 * topValues to bottomValues. Segments are appended in data order, so segment i matches point i.
 * Marker y and label anchors come from the stack top, bottom or midpoint by dataMarkerPosition,
 * and marker x from the segment centre. When the inherited isActualTransposed is true, labels and
 * connectors use the static StackingBarSeries helpers. drawStackingColumnAutoLabel and
 * getStackingColumnConnectorLineEndPointY serve both classes in the other orientation.
 */
package com.evdevex.charts;

import android.graphics.RectF;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.DataMarkerPosition;

/**
 * Represents the Stacking Column series of the chart.
 * 
 * Chart main class is the <b>ChartView</b> class, this class must be declared in xml file as a
 * parent of <b>ChartAxis</b> and <b>ChartSeries</b> classes. Stacking Column series can be added
 * to the Chart as follows:
 * 
 * Xml:
 * <br/>
 * < com.evdevex.charts.ChartView
 *      android:id="@+id/chart"
 *      android:layout_width="fill_parent"
 *      android:layout_height="fill_parent"
 * ><br/>
 *    < com.evdevex.charts.CategoryAxis ></com.evdevex.charts.CategoryAxis><br/>
 *    <  com.evdevex.charts.NumericalAxis | com.evdevex.charts.CategoryAxis></com.evdevex.charts.NumericalAxis><br/>
 *    < com.evdevex.charts.StackingColumnSeries ></com.evdevex.charts.StackingColumnSeries><br/>
 * </com.evdevex.charts.ChartView><br/>
 *      
 */
public class StackingColumnSeries extends StackingSeriesBase{
	/**
	 * Gap between columns in a category, default 0, returned by getActualSpacing.
	 */
	private double mSpacing = 0;
	/**
	 * Column width as a ratio of the space per category, default 0.8, returned by getActualWidth.
	 */
	private double mWidth = 0.8;

	/**
	 * Top anchors markers at topValues, Bottom at bottomValues and Center at their midpoint.
	 */
	DataMarkerPosition dataMarkerPosition = DataMarkerPosition.Top;

	/**
	 * Sets the position of the Data Marker in Series.
	 */
	public void setDataMarkerPosition(DataMarkerPosition value) {
		if(dataMarkerPosition == value) return;
		dataMarkerPosition = value;
		// Invalidates only an already created marker; a marker built later reads the new position
		// itself.
		if(dataMarker != null){
			dataMarker.invalidate();
		}
	}
	
	/**
	 * Sets the distance between the columns within a category.
	 */
	public void setSpacing(double value) {
		if (mSpacing != value) {
			// Segments are flagged stale first because their coordinates depend on spacing, then
			// updateSbsValues and updateArea run.
			mSegmentsCreated = false;
			mSpacing = value;
			updateSbsValues();
			updateArea();
		}
	}

	/**
	 * Sets the width of the columns as a ratio to the available space.
	 */
	public void setWidth(double value) {
		if (mWidth != value) {
			mWidth = value;
			updateSbsSeries();
		}
	}
	
	/**
	 * Always true, so this series reports itself as side by side regardless of configuration.
	 */
	@Override
	boolean isSideBySide() {
		return true;
	}

	@Override
	protected void createSegments() {
        // Relies on topValues and bottomValues already holding stacked extents for each of the
        // mDataCount points.
        double[] xValues= getXValues();
        int count = mDataCount;
        for (int i = 0; i < count; i++) {
			double xValue = xValues[i];
			// Example: x value 2 with mStart -0.4 and mEnd 0.4 spans 1.6 to 2.4 with centre 2. y0
			// is the stack top and y2 its bottom.
			double x0 = xValue + sbsInfo.mStart;
			double x2 = xValue + sbsInfo.mEnd;
			double x1 = xValue;
			double y0 = topValues[i];
			double y2 = bottomValues[i];
			createColumnSegment(x0, y0, x2, y2, x1);
		}
	}
	
	private final void createColumnSegment(double x0, double y0, double x2, double y2, double x1){
		ColumnSegment segment = (ColumnSegment) createSegment();
		segment.columnSeries = this;
		segment.setData(new double[]{x0, y0, x2, y2, x1});
		// Data-order appending keeps segment index equal to point index for getMarkerXPos and
		// getTooltipInfo.
		mChartSegments.add(segment);
	}
	
	@Override
	protected ChartSegment createSegment() {
		return new ColumnSegment();
	}
	
	@Override
	protected float getMarkerYPos(int index, double value){
		    // Top delegates to StackingSeriesBase, which replaces value with topValues[index].
		    if(dataMarkerPosition == DataMarkerPosition.Bottom)
		    	return getActualYAxis().valueToPoint(bottomValues[index]);
		    else if (dataMarkerPosition == DataMarkerPosition.Center)
		    	return getActualYAxis().valueToPoint((topValues[index] + bottomValues[index]) / 2);
		    else
		    	return super.getMarkerYPos(index, value);
	}

	@Override
	protected float getMarkerXPos(int index, double value){
		// Uses the segment centre instead of the passed value so the marker is centred on its
		// column.
		ColumnSegment segment = (ColumnSegment)mChartSegments.get(index);
		value = segment.center;
		return super.getMarkerXPos(index, value);
	}
	
	@Override
    void drawInnerLabel(int pointIndex,
                        DataMarkerLabel dataMarkerLabel, String labelContent, float x,
                        float y, float height, float width, double value, float markerHeight) {

    	// The transposed case uses bar helpers with height as the size argument; the column case
    	// passes width.
    	if( isActualTransposed() ) 
			ChartDataMarkerHelper.drawBarInnerPosition(this, pointIndex, dataMarkerLabel,labelContent, x, y, height, value,markerHeight, getDataMarkerPosition());
    	else
			ChartDataMarkerHelper.drawColumnInnerPosition(this, pointIndex, dataMarkerLabel,labelContent, x, y,width, value,markerHeight, getDataMarkerPosition());
        }

    @Override
    void drawOuterLabel(int pointIndex,
                        DataMarkerLabel dataMarkerLabel, String labelContent, float x,
                        float y, float height, float width, double value, float markerHeight) {
    	if( isActualTransposed() )
    		ChartDataMarkerHelper.drawBarOuterPosition(this, pointIndex, dataMarkerLabel,labelContent, x, y, height, value,markerHeight, getDataMarkerPosition());
    	else
	        ChartDataMarkerHelper.drawColumnOuterPosition(this, pointIndex,
	                dataMarkerLabel, labelContent, x, y, width, value,
	                markerHeight, getDataMarkerPosition());
     }

    @Override
    void drawAutoLabel(int pointIndex, DataMarkerLabel dataMarkerLabel, String labelContent,
                       float x, float y, float height, float width, double value, float markerHeight) {
    	if( isActualTransposed() )
    		 StackingBarSeries.drawStackingBarAutoLabel(this, getDataMarkerPosition(), pointIndex,
                     dataMarkerLabel, labelContent, x, y, height, width, value,
                     markerHeight);
    	else
    		drawStackingColumnAutoLabel(this, getDataMarkerPosition(), pointIndex,
                dataMarkerLabel, labelContent, x, y, height, width, value, markerHeight);
    }

    /**
     * Places a label vertically from y, using width/2 plus markerHeight as the offset, and in the
     * unzoomed case keeps x within the clip width.
     */
    static void drawStackingColumnAutoLabel(CartesianSeries xydataSeries,
                                            DataMarkerPosition dataMarkerPosition, int pointIndex,
                                            DataMarkerLabel dataMarkerLabel, String labelContent, float x,
                                            float y, float height, float width, double value, float markerHeight) {
        float posX = x;
        float posY;

        float xZoomFactor = xydataSeries.getXAxis().getZoomFactor();
        float yZoomFactor = xydataSeries.getYAxis().getZoomFactor();
        // With either axis zoomed (factor below 1), only position and sign choose the side.
        // Example: y 200, width 16, markerHeight 4, value 5 gives 188 at Bottom and 212 otherwise.
        if ((xZoomFactor < 1) || (yZoomFactor < 1)) {
            if (dataMarkerPosition == DataMarkerPosition.Bottom) {
                posY = value > 0 ? y - (width / 2) - markerHeight : y
                        + (width / 2) + markerHeight;

            } else {
                posY = value > 0 ? y + (width / 2) + markerHeight : y
                        - (width / 2) - markerHeight;
            }

        } else {
            // Horizontal clamp. Example with clip width 400, height 20 and markerHeight 4: x 5
            // becomes 14 and x 395 becomes 386.
            if (x - height / 2 - markerHeight <= 0)
                posX = (height / 2) + markerHeight;
            else if (x + height / 2 + markerHeight >= xydataSeries.mArea.mSeriesClipRect.width())
                posX = xydataSeries.mArea.mSeriesClipRect.width() - (height / 2) - markerHeight;
            // Near the top, the label is pushed below y rather than pinned: y 5 with width 16 and
            // markerHeight 4 gives 17. Near the bottom it is pinned inside the clip height.
            // Elsewhere the zoomed rule applies.
            if (y - width / 2 - markerHeight <= 0) {
                posY = y + (width / 2) + markerHeight;
            } else if (y + width / 2 + markerHeight >= xydataSeries.mArea.mSeriesClipRect.height())
                posY = xydataSeries.mArea.mSeriesClipRect.height() - (width / 2) - markerHeight;
            else if (dataMarkerPosition == DataMarkerPosition.Bottom) {
                posY = value > 0 ? y - (width / 2) - markerHeight : y
                        + (width / 2) + markerHeight;
            } else {
                posY = value > 0 ? y + (width / 2) + markerHeight : y
                        - (width / 2) - markerHeight;
            }
        }
        xydataSeries.setDataMarkerLabel(pointIndex, dataMarkerLabel,
                xydataSeries.getMarkerLabelContent(pointIndex, dataMarkerLabel), posX, posY);
    }

    @Override
    float getConnectorLineEndPointX(int pointIndex, float x, double value,
                                    float angle, float length) {
    	// Transposed: the x end comes from the shared bar helper and the y end rises by
    	// sin(angle)*length. Otherwise x shifts by cos(angle)*length and y is decided by the
    	// column helper.
    	if( isActualTransposed() ) {
    		return StackingBarSeries.getStackingBarConnectorLineEndPointX(getDataMarker(),
    				getDataMarkerPosition(), pointIndex, x, value, angle, length);
    	}
    	return (float) (x + Math.cos(angle) * length);
	}
    @Override
    float getConnectorLineEndPointY(int pointIndex, float y, double value,
                                    float angle, float length) {
    	if( isActualTransposed() ) {
    		return (float) (y - Math.sin(angle) * length);
    	}
        return getStackingColumnConnectorLineEndPointY(getDataMarker(),
                getDataMarkerPosition(), pointIndex, y, value, angle, length);
    }

    /**
     * The sign of sin(angle)*length depends on Bottom versus other positions, Outer versus other
     * label positions, and value sign. Zero follows the positive branch under Bottom and the
     * non-positive branch otherwise. Example: y 100, angle 90 degrees in radians, length 10, Top,
     * Outer, value 3 gives 90.
     */
    static float getStackingColumnConnectorLineEndPointY(ChartDataMarker dataMarker,
                                                         DataMarkerPosition dataMarkerPosition, int pointIndex, float y,
                                                         double value, float angle, float length) {
        if (dataMarkerPosition == DataMarkerPosition.Bottom) {
            if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer)
                return (float) (value < 0 ? y - Math.sin(angle) * length
                        : y + Math.sin(angle) * length);
            else
                return (float) (value < 0 ? y + Math.sin(angle) * length
                        : y - Math.sin(angle) * length);

        } else {
            if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer)
                return (float) (value > 0 ? y - Math.sin(angle) * length
                        : y + Math.sin(angle) * length);
            else
                return (float) (value > 0 ? y + Math.sin(angle) * length
                        : y - Math.sin(angle) * length);
        }
    }

    @Override
    double getDataMarkerLabelPostion(int index) {
        // Returns the anchor value for the label. Example: top 30 and bottom 10 give 30, 10 or 20
        // for Top, Bottom or Center.
        double value = topValues[index];
        double bottomValue = bottomValues[index];
        if (dataMarkerPosition == DataMarkerPosition.Bottom)
            value = bottomValue;
        else if (dataMarkerPosition == DataMarkerPosition.Center)
            value = (value + bottomValue) / 2;
        return value;
    }
    
    /**
	 * Calculates <b>TooltipInfo</b> from touch position value.
	 * 
	 * @return TooltipInfo
	 */
    @Override
    TooltipInfo getTooltipInfo(float x, float y, ChartTooltipBehavior tooltipBehavior) {
		// Column-shaped tooltip placement runs only when isTransposed() is true; otherwise the
		// base tooltip is returned unchanged.
		if(isTransposed()){
	        RectF offsetRect = mArea.getSeriesBounds();
	        TooltipInfo tooltipInfo = super.getTooltipInfo(x, y, tooltipBehavior);
	        // null is returned when no point is found or its position is NaN.
	        if (tooltipInfo == null || Double.isNaN(tooltipInfo.mYPosition) || Double.isNaN(tooltipInfo.mXPosition))
	            return null;
	        calculateTooltipRect(tooltipInfo, tooltipBehavior);
	        // Segment edges are offset by the series bounds' left and top to get view coordinates.
	        // They are indexed by mDataPointIndex because segments follow data order.
	        float lft = ((ColumnSegment) this.getChartSegments().get(tooltipInfo.mDataPointIndex)).getLeft() + offsetRect.left;
	        float rht = ((ColumnSegment) this.getChartSegments().get(tooltipInfo.mDataPointIndex)).getRight() + offsetRect.left;
	        float top = ((ColumnSegment) this.getChartSegments().get(tooltipInfo.mDataPointIndex)).getTop() + offsetRect.top;
	        float bottm = ((ColumnSegment) this.getChartSegments().get(tooltipInfo.mDataPointIndex)).getBottom() + offsetRect.top;

	        // Clamps to the series bounds so the anchor rectangle stays inside the plot area.
	        if (lft < offsetRect.left)
	            lft = offsetRect.left;
	        if (rht > offsetRect.right)
	            rht = offsetRect.right;
	        if (top < offsetRect.top)
	            top = offsetRect.top;
	        if (bottm > offsetRect.bottom)
	            bottm = offsetRect.bottom;

	        // Marker size is reserved only for shown markers at Top; otherwise 0.
	        float markerHeight = getDataMarker().isShowMarker()  && getDataMarkerPosition() == DataMarkerPosition.Top ? getDataMarker().markerHeight : 0;
	        float markerWidth = getDataMarker().isShowMarker()  && getDataMarkerPosition() == DataMarkerPosition.Top ? getDataMarker().markerWidth : 0;

	        RectF symbolNamePos = new RectF(lft, top, rht, bottm);

	        BarSeries.arrangeBarSeriesTooltip(tooltipBehavior, tooltipInfo, symbolNamePos,
	        		offsetRect, markerWidth, markerHeight);
	        return tooltipInfo;
		} else
			return super.getTooltipInfo(x, y, tooltipBehavior);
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
     * Gets the distance between the columns within a category.
     * 
     * @return double
     */
    public double getSpacing() {

        return mSpacing;
    }

    /**
	 * Gets the width of the columns in a category as a ratio to the available
	 * space.
	 * 
	 * @return double
	 */
    public double getWidth() {

        return mWidth;
    }

}
