/*
 * Turns the series' x/y data into column segments and places their data marker labels, connector
 * lines and tooltips. Each segment runs from zero up (or down) to its y value. Its horizontal
 * extent is the data x shifted by the side-by-side offsets in sbsInfo, which the base class
 * derives from the width and spacing returned here. Changing spacing marks segments for rebuilding
 * and refreshes the area. When the chart is transposed, label, connector and tooltip placement go
 * to BarSeries or the bar helpers; otherwise column logic is used. dataMarkerPosition (Top by
 * default) selects whether markers sit at the value, at half of it, or at zero.
 */
package com.evdevex.charts;

import android.graphics.RectF;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.DataMarkerPosition;

public class ColumnSeries extends XyDataSeries
{
	/**
	 * Defaults are spacing 0.0 and width 0.8; the side-by-side layout reads them through
	 * getActualSpacing and getActualWidth.
	 */
	private double mSpacing,mWidth;
	/**
	 * Package-private so the marker placement code can read it; the constructor sets it to Top.
	 */
	DataMarkerPosition dataMarkerPosition;
	
	public ColumnSeries()
	{
		super();
		mSpacing = 0.0d;
		mWidth = 0.8d;
		dataMarkerPosition = DataMarkerPosition.Top;
	}
	
	/**
	 * <p>
	 * Consider this code sample to set the Data Marker label position 
	 * </p>
	 * 
	 * {@code chart = (SfChart) findViewById(R.id.chart1);
     *  ColumnSeries series=new ColumnSeries();
     *  series.setDataMarkerPosition(DataMarkerPosition.Center);}
	 * 
	 * @param dataMarkerPosition indicates the position of data marker. 
	 */
	public void setDataMarkerPosition(DataMarkerPosition dataMarkerPosition) 
	{
		// An unchanged position returns early, so no redraw is requested.
		if (this.dataMarkerPosition == dataMarkerPosition)
			return;
		this.dataMarkerPosition = dataMarkerPosition;
		// The series may have no data marker, so invalidation happens only when one exists.
		if (dataMarker != null)
			dataMarker.invalidate();
	}
	
	/**
	 * <p>
	 * Sets the Stroke color for the series
	 * </p>
	 * 
	 * {@code ColumnSeries series=new ColumnSeries();
	 *  series.setStrokeColor(Color.CYAN);}
	 * 
	 * @param strokeColor property for drawing stroke
	 */
	public void setStrokeColor(int strokeColor)
	{
		// An equal color returns early and skips onColorChanged.
		if (this.strokeColor == strokeColor)
			return;
		this.strokeColor = strokeColor;
		onColorChanged();
	}
	
	/**
	 * <p>
	 * Gets the actual Stroke color which is drawn for the series
	 * </p>
	 * 
	 * {@code ColumnSeries series=new ColumnSeries();
	 *  series.setStrokeColor(Color.CYAN);
	 *  series.getStrokeColor();}
	 * 
	 * @return Returns the actual Stroke color
	 */
	public int getStrokeColor(){
		return strokeColor;
	}
	
	/**
	 * <p>
	 * Consider this code sample to set the Spacing between two column 
	 * </p>
	 * 
	 * {@code chart = (SfChart) findViewById(R.id.chart1);
     *  ColumnSeries series=new ColumnSeries();
     *  series.setSpacing(0.9d);}
	 * 
	 * @param value property for drawing Spacing
	 */
	public void setSpacing(double value)
	{
		if (mSpacing != value)
		{
			mSpacing = value;
			// Clearing mSegmentsCreated makes the segments rebuild with the new offsets; the
			// side-by-side values are recomputed before the area is updated.
			mSegmentsCreated = false;
			updateSbsValues();
			updateArea();
		}
	}
	
	/**
	 * <p>
	 * Gets the actual space between two column 
	 * </p>
	 * 
	 * {@code ColumnSeries series=new ColumnSeries();
	 *  series.setSpacing(1.0d);
	 *  series.getSpacing();}
	 * 
	 * @return Returns the actual Spacing
	 */
	public double getSpacing()
	{
		return mSpacing;
	}
	
	/**
	 * <p>
	 * Sets the Width for the Column.
	 * </p>
	 * 
	 * {@code ColumnSeries series=new ColumnSeries();
	 *  series.setWidth(0.9d);}
	 * 
	 * @param value property for drawing Column Width
	 */
	public void setWidth(double value)
	{
		if (mWidth != value)
		{
			mWidth = value;
			// Unlike setSpacing, this only delegates to updateSbsSeries and does not clear
			// mSegmentsCreated here.
			updateSbsSeries();
		}
	}
	
	/**
	 * This property gets the actual Width for the Column
	 * @return Returns the actual Width
	 */
	public double getWidth()
	{
		return mWidth;
	}
	
	@Override
	void updateRange()
	{
		super.updateRange();
		// Left alone when the base class produced no range.
		if (mYRange != null)
		{
			// Pulls the range start down to zero so columns drawn from zero stay visible: a range
			// of 5..20 becomes 0..20, while -3..20 is kept.
			double yStart = mYRange.mStart > 0 ? 0 : mYRange.mStart;
			mYRange = new DoubleRange(yStart, mYRange.mEnd);
		}
	}
	
	@Override
	boolean isSideBySide()
	{
		// Always true, so this series gets a side-by-side slot and a populated sbsInfo.
		return true;
	}
	
	@Override
	protected void createSegments() {
		double[] xValues = getXValues();
		double[] yValues = getYValues();
		int count = mDataCount;
		boolean val = isIndexed();
		// Indexed series, or series without x values, use the point index as x.
		boolean b = !val && xValues != null;
		for (int i = 0; i < count; i++)
		{
			final double x = b ? xValues[i] : i;
			// With x = 3, sbsInfo.mStart = -0.4 and mEnd = 0.4, the segment spans 2.6 to 3.4 and
			// runs from yValues[3] to 0, with center 3. yValues must hold at least mDataCount
			// entries.
			createColumnSegment((x + sbsInfo.mStart), yValues[i], (x + sbsInfo.mEnd), 0, x);
		}
	}
	
	private final void createColumnSegment(double x1, double y1, double x2, double y2, double center)
	{
		// The cast needs createSegment to return a ColumnSegment, so an override must keep that
		// type.
		ColumnSegment segment = (ColumnSegment) createSegment();
		segment.columnSeries = this;
		// The data order is left x, top y, right x, base y, then the unshifted data x as center.
		segment.setData(new double[]{ x1, y1, x2, y2, center });
		mChartSegments.add(segment);
	}
	
	@Override
	protected ChartSegment createSegment() {
		return new ColumnSegment();
	}
	
	@Override
	protected float getMarkerYPos(int index, double yValue) {
		// Bottom anchors the marker at the zero line and Center at half the value; for example, y
		// = 10 maps valueToPoint(5). Any other position uses the base placement.
		if (dataMarkerPosition == DataMarkerPosition.Bottom) {
			return (float) getActualYAxis().valueToPoint(0);
		} else if (dataMarkerPosition == DataMarkerPosition.Center) {
			return (float) getActualYAxis().valueToPoint(yValue / 2);
		} else {
			return super.getMarkerYPos(index, yValue);
		}
	}
	
	@Override
	protected float getMarkerXPos(int index, double xValue) {
		// Passes the center stored at creation instead of xValue, so a segment must already exist
		// at index.
		return super.getMarkerXPos(index, ((ColumnSegment) mChartSegments.get(index)).center);
	}
	
	/**
	 * Positions are label centers. x is clamped so the label stays inside the clip rect's width. y
	 * moves above or below the point depending on the position and the sign of the value, and is
	 * pulled back inside the rect near its edges.
	 */
	static void drawColumnAutoLabel(CartesianSeries series, DataMarkerPosition dataMarkerPosition, int index, DataMarkerLabel dataMarkerLabel, String labelContent, float xPos, float yPos, float width, float height, double actualYValue, float labelPadding)
	{
		float left=0,top=0;
		float x = xPos;
		float y = yPos;
        if (dataMarkerPosition == DataMarkerPosition.Top || dataMarkerPosition == DataMarkerPosition.Center)
        {
            if (actualYValue > 0)
            {
                left =  width / 2;
                // Clamps x to [width/2, clipWidth - width/2]; for example, width 40 and x 10 give
                // x = 20.
                if (x - left <= 0)
                    x =  left;
                else if (x + left >= series.mArea.mSeriesClipRect.width())
                    x =  series.mArea.mSeriesClipRect.width() - left;
                
                // For a positive value at Top or Center, the label would cross the top edge, so it
                // is placed near that edge instead of above the point.
                if (y - height - labelPadding <= 0)
                {
                    top =  height / 2;
                    // With a connector line the label is placed from the top edge instead of the data point
                    if (series.dataMarker.getConnectorLineStyle().getConnectorHeight() > 0)
                        y = top + labelPadding;
                    else
                        y = top + y + labelPadding;
                }
                else
                {
                    top =  height / 2;
                    // Otherwise the label goes above the point by half its height plus padding,
                    // unless it would pass the bottom; for example, y = 100, height 20 and padding
                    // 5 give 85.
                    if ((y + top + labelPadding) >= series.mArea.mSeriesClipRect.height())
                        y =  series.mArea.mSeriesClipRect.height() - top;
                    else
                        y =  y - top - labelPadding;
                }
            }
            else
            {
            	left =  width / 2;
            	if (x - left <= 0)
            		x = left;
            	else if ((x +  left) >= series.mArea.mSeriesClipRect.width())
            		x =  series.mArea.mSeriesClipRect.width() - left;

            	// Non-positive values put the label below the point, or at half its height when
            	// the point is near the top.
            	if ((y - height / 2) <= 0)
            	{
            		top =  height / 2;
            		y = top;
            	}
            	else
            	{
            		top =  height / 2;
            		if ((y + height + labelPadding) >= series.mArea.mSeriesClipRect.height())
            		{
            			if (series.dataMarker.getConnectorLineStyle().getConnectorHeight() > 0)
            				y =  series.mArea.mSeriesClipRect.height() - top;
            			else
            				y =  y - top;
            			// Padding is subtracted in both connector branches once the label would
            			// pass the bottom edge.
            			y= y-labelPadding;
            		}
            		else
            			y =  y + top + labelPadding;
            	}
            }
        }
        else
        {
        	// Bottom (and any other position) clamps the same way and then offsets from the
        	// zero-line point.
        	left =  width / 2;
        	if (x - left <= 0)
        		x = left;
        	else if (x + left >= series.mArea.mSeriesClipRect.width())
        		x =  series.mArea.mSeriesClipRect.width() - left;

        	if ((y - height / 2 - labelPadding) <= 0)
        	{
        		top =  height / 2;
        		y =  top + labelPadding;
        	}
        	else
        	{
        		top =  height / 2;
        		if ((y + top + labelPadding) >= series.mArea.mSeriesClipRect.height())
        			y =  series.mArea.mSeriesClipRect.height() - top - labelPadding;
        		else
        		{
                	// Screen y grows downward, so positive values shift the label down by half
                	// height plus padding and other values shift it up.
                	if (actualYValue > 0)
                		y =  y + top + labelPadding;
                	else
                		y =  y - top - labelPadding;
        		}
        	}
        }
        // Stores the final center on the label through the series.
        series.setDataMarkerLabel(index, dataMarkerLabel, labelContent, x, y);
    }	
	
	@Override
	void drawAutoLabel(int index, DataMarkerLabel dataMarkerLabel, String labelContent, float xPos, float yPos, float width, float height, double actualYValue, float labelPadding){
		// Transposed charts lay labels out horizontally, so the bar placement is used.
		if (isActualTransposed())
			BarSeries.drawBarAutoLabel(this, getDataMarkerPosition(), index, dataMarkerLabel, labelContent, xPos, yPos, width, height, actualYValue, labelPadding);
		else
			ColumnSeries.drawColumnAutoLabel(this, getDataMarkerPosition(), index, dataMarkerLabel, labelContent, xPos, yPos, width, height, actualYValue, labelPadding);
		
    }
	
	@Override
	void drawInnerLabel(int index, DataMarkerLabel dataMarkerLabel, String labelContent, float xLabel, float yLabel, float width, float height,double actualYValue, float labelPadding){
		// Inner placement passes width to the bar helper and height to the column helper, which is
		// the extent along each value axis.
		if(isActualTransposed())
			ChartDataMarkerHelper.drawBarInnerPosition(this, index, dataMarkerLabel, labelContent, xLabel, yLabel,width, actualYValue, labelPadding, getDataMarkerPosition());
		else
			ChartDataMarkerHelper.drawColumnInnerPosition(this, index, dataMarkerLabel, labelContent, xLabel, yLabel,height, actualYValue, labelPadding, getDataMarkerPosition());
	}
	
	@Override
	void drawOuterLabel(int index, DataMarkerLabel dataMarkerLabel, String labelContent, float xLabel, float yLabel, float width, float height,double actualYValue, float labelPadding){
		// Outer placement follows the same split as inner placement.
		if(isActualTransposed())
			ChartDataMarkerHelper.drawBarOuterPosition(this, index, dataMarkerLabel, labelContent, xLabel, yLabel,width, actualYValue, labelPadding, getDataMarkerPosition());
		else
			ChartDataMarkerHelper.drawColumnOuterPosition(this, index, dataMarkerLabel, labelContent, xLabel, yLabel,height, actualYValue, labelPadding, getDataMarkerPosition());
	}
	
	@Override
	float getConnectorLineEndPointX(int index, float markerPosX, double actualYValue, float connectorLineAngle, float connectorHeight) {
		float connLinePosX =0;
		if(isActualTransposed())
		{
			connLinePosX = BarSeries.getBarConnectorLineEndPointX(getDataMarker(), getDataMarkerPosition(), index, markerPosX, actualYValue, connectorLineAngle, connectorHeight);
		}
		else
		{
			// Upright columns offset x by cos(angle) × connectorHeight, with the angle in radians
			// as Math.cos expects.
			connLinePosX =(float) (markerPosX + Math.cos(connectorLineAngle) * connectorHeight);
		}
		return connLinePosX;
	}
	
	@Override
	float getConnectorLineEndPointY(int index, float markerPosY, double actualYValue,float connectorLineAngle, float connectorHeight){
		float connLinePosY=0;
		if(isActualTransposed())
		{
			connLinePosY=(float)(markerPosY -Math.sin(connectorLineAngle)*connectorHeight);
		}
		else
		{
			connLinePosY=ColumnSeries.getColumnConnectorLineEndPointY(getDataMarker(), getDataMarkerPosition(), index, markerPosY, actualYValue, connectorLineAngle, connectorHeight);
		}
		return connLinePosY;
	}
	
	/**
	 * Screen y grows downward, so subtracting moves the end up. For positive values, Bottom+Inner
	 * goes up, Bottom+Outer goes down, other Inner goes down and other Outer goes up; non-positive
	 * values flip each case.
	 */
	static float getColumnConnectorLineEndPointY(ChartDataMarker dataMarker,DataMarkerPosition dataMarkerPosition, int index, float markerPosY, double actualYValue,float connectorLineAngle, float connectorHeight) {
		float connLinePosY=0;
		if(dataMarkerPosition==DataMarkerPosition.Bottom){
			if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner)
		        connLinePosY = (float) (actualYValue > 0 ? markerPosY - (Math.sin(connectorLineAngle) * connectorHeight) : markerPosY + (Math.sin(connectorLineAngle) * connectorHeight));
			else{
				connLinePosY = (float) (actualYValue > 0 ? markerPosY + (Math.sin(connectorLineAngle) * connectorHeight) : markerPosY - (Math.sin(connectorLineAngle) * connectorHeight));
			}
		}else{
			if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner)
		        connLinePosY = (float) (actualYValue > 0 ? markerPosY + (Math.sin(connectorLineAngle) * connectorHeight) : markerPosY - (Math.sin(connectorLineAngle) * connectorHeight));
			else{
				connLinePosY = (float) (actualYValue > 0 ? markerPosY - (Math.sin(connectorLineAngle) * connectorHeight) : markerPosY + (Math.sin(connectorLineAngle) * connectorHeight));
			}
		}
		return connLinePosY;
	}

	@Override
	double getDataMarkerLabelPostion(int index) {
		// Gives the y value the label is anchored to: unchanged for Top, 0 for Bottom, and half
		// for Center (for example, 8 becomes 4).
		double index_yValue = getYValues()[index];
		if(dataMarkerPosition == DataMarkerPosition.Bottom)
			index_yValue = 0;
		else if(dataMarkerPosition == DataMarkerPosition.Center)
			index_yValue /= 2;
		return index_yValue;
	}
	
	@Override
	TooltipInfo getTooltipInfo(float clickX, float clickY, ChartTooltipBehavior tooltip)
	{
		// Only transposed charts get column-bounded tooltip placement; otherwise the base result
		// is returned unchanged.
		if(isTransposed()){
			RectF segmentBounds = mArea.getSeriesBounds();
			TooltipInfo tooltipInfo=super.getTooltipInfo(clickX, clickY, tooltip);
			if(tooltipInfo!=null ){
				// A NaN position means no usable point, which falls through to null.
				if(!Double.isNaN(tooltipInfo.mYPosition)&&(!Double.isNaN(tooltipInfo.mXPosition))){
					calculateTooltipRect(tooltipInfo,tooltip);
					ColumnSegment segment=(ColumnSegment)getChartSegments().get(tooltipInfo.mDataPointIndex);
					// Segment edges are shifted by the series bounds origin into area coordinates,
					// then clamped to those bounds.
					float x1 = (float) segment.getLeft()+ segmentBounds.left;
					float x2 = (float) segment.getRight()+ segmentBounds.left;
					float y1 = (float) segment.getTop()+ segmentBounds.top;
					float y2 = (float) segment.getBottom()+ segmentBounds.top;
					if(x1 < segmentBounds.left)
						x1 = segmentBounds.left;
					if(x2 >  segmentBounds.right)
						x2 = segmentBounds.right;
					if(y1 < segmentBounds.top)
						y1 = segmentBounds.top;
					if(y2 > segmentBounds.bottom)
						y2 = segmentBounds.bottom;

					// Marker size counts only when markers are shown at Top, so the tooltip can
					// clear them.
					float markerWidth = (getDataMarker().isShowMarker()&&getDataMarkerPosition()==DataMarkerPosition.Top)?getDataMarker().markerWidth:0f;
					float markerHeight = (getDataMarker().isShowMarker()&&getDataMarkerPosition()==DataMarkerPosition.Top)?getDataMarker().markerHeight:0f;
					BarSeries.arrangeBarSeriesTooltip(tooltip, tooltipInfo, new RectF(x1, y1, x2, y2),segmentBounds,markerWidth,markerHeight);
					return tooltipInfo;
				}	
			}
			// Reached when the base lookup found nothing or gave a NaN position.
			return null;
		}
		else
			return super.getTooltipInfo(clickX, clickY, tooltip);
	}
	
	@Override
	double getActualSpacing()
	{
		return mSpacing;
	}
	
	@Override
	double getActualWidth()
	{
		return mWidth;
	}
	
	/**
	 * <p>
	 * This property gets the data marker label position for the series
	 * </p>
	 * 
	 * {@code ColumnSeries series=new ColumnSeries();
	 * 	series.setDataMarkerPosition(DataMarkerPosition.Center);
	 * 	series.getDataMarkerPosition();}
	 * 
	 * @return Returns the position of data marker. 
	 */
	public DataMarkerPosition getDataMarkerPosition()
	{
		return dataMarkerPosition;
	}
}
