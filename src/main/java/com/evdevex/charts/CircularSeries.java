/*
 * Lays out a round series and its data labels. invalidate sizes the radius from the available
 * area, then moves the center with getActualCenter when the sweep is partial. It must run before
 * drawing, because radius and center feed every label calculation. drawMarkerAndLabel walks the
 * points, optionally in an order sorted by side and height. For each point it builds a connector
 * from the marker through renderConnectorLine and places the label through renderMarkerAndLabel
 * and the Inner, Outer, Auto or Center helpers. With smart labels, each candidate rectangle is
 * tested against those already in bounds and moved, by stacking or by stepping round a circle,
 * until it fits; mCurrentRect, mPrevRect, bounds, mLabelsIntersected and mDataMarkerOrder carry
 * that state between the helpers within one pass.
 */
package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.evdevex.charts.enums.CircularSeriesDataMarkerPosition;
import com.evdevex.charts.enums.ConnectorType;
import com.evdevex.charts.enums.DataMarkerLabelPosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base class for circular series. It cannot be directly instantiated.
 */
public abstract class CircularSeries extends AccumulationSeries
{
	/**
	 * Pie center after getActualCenter has shifted it for a partial sweep; set in invalidate and
	 * used by the smart-label searches as the origin of their search circles.
	 */
	PointF center;
	/**
	 * Set in invalidate to the coefficient times half the smaller available side; it also scales
	 * the OutsideExtended connector length and the label columns.
	 */
	float radius;
	ConnectorType mConnectorType = ConnectorType.Line;
	/**
	 * Sweep limits in degrees; the default 0 to 360 crosses 90, 180 and 270, so getActualCenter
	 * leaves the center where it is.
	 */
	float mStartAngle;
	float mEndAngle = 360;
	float mCircularCoefficient = .8f;
	float mExplodeRadius = 10;
	boolean mSmartLabelsEnabled;
	/**
	 * Half of each is used as the edge margin when Auto labels are clamped to the series clip
	 * rect.
	 */
	float labelWidth,labelHeight;
	CircularSeriesDataMarkerPosition mDataMarkerPosition=CircularSeriesDataMarkerPosition.Inside;
    /**
     * Rectangle of the label being placed; isIntersect tests it against bounds, and getEdges and
     * the search loops overwrite it.
     */
    private RectF mCurrentRect;
	/**
	 * Rectangles of labels already placed during the current drawMarkerAndLabel pass; cleared at
	 * the end of that pass, so each pass starts empty.
	 */
	private ArrayList<RectF> bounds=new ArrayList<RectF>();
	/**
	 * Last rectangle placed in OutsideExtended smart mode; a label that overlaps is stacked just
	 * below it.
	 */
	private RectF mPrevRect =new RectF();
	/**
	 * While true, renderConnectorLine skips the connector and the label and drawMarkerAndLabel
	 * does not add the label; reset for each point and by getSmartLabelsPosition.
	 */
	private boolean mLabelsIntersected;
	/**
	 * Connector path for the current point; the smart-label routines replace it with a fresh Path
	 * and give it to the label.
	 */
	private Path mConnectorLine;
	/**
	 * White acts as the unset value: drawMarkerAndLabel replaces it with the connector style's
	 * stroke color.
	 */
	int connectorLineColor=Color.WHITE;
	/**
	 * Point indices in drawing order for OutsideExtended smart labels: left-half points by marker
	 * y, then right-half points by marker y.
	 */
	private ArrayList<Integer> mDataMarkerOrder=new ArrayList<Integer>();


	/**
     * Enabling the SmartLabels position prevents the label intersection.
     * @param enabled
     */
	public void setSmartLabelsEnabled(boolean enabled)
	{
		// An equal value returns early, so no relayout is triggered.
		if (mSmartLabelsEnabled==enabled) 
			return;
		mSmartLabelsEnabled=enabled;
        updateArea();			
	}
	
	/**
	 * It gets or sets the ConnectorType for Label.
	 * @param connecotr
	 */
	public void setConnectorType(ConnectorType connecotr)
	{
		if (this.mConnectorType!=connecotr) 
		{
		  this.mConnectorType = connecotr;
		  // Before the series has an area there is nothing to refresh; the value is kept and used
		  // once the area exists.
		  if (this.mArea != null) 
		   {
			mArea.scheduleUpdateArea();
		   }
		}
	}
	
	/**
	 * It defines the position of the Label for each segment. 
	 * @param circularSeriesDataMarkerPosition
	 */
	public void setDataMarkerPosition(CircularSeriesDataMarkerPosition circularSeriesDataMarkerPosition)
	{
		if (this.mDataMarkerPosition!=circularSeriesDataMarkerPosition) 
		{
			this.mDataMarkerPosition = circularSeriesDataMarkerPosition;
			if (this.mArea != null) 
			{
				mArea.scheduleUpdateArea();
			}
		}		
	}
	
	/**
	 * A coefficient value that controls 
	 * the size of circular series with respect to the chart size. 
	 * The default value is 0.8. It simply multiplies with the series radius.	
	 * @param circularCoefficient
	 */
	public void setCircularCoefficient(float circularCoefficient)
	{
		// Only a real change triggers updateArea; the radius itself is recomputed in invalidate.
		if (this.mCircularCoefficient != circularCoefficient) 
		{
			this.mCircularCoefficient = circularCoefficient;
			updateArea();
		}
	}
	
	/**
	 * A value determines the distance of the pie slice from 
	 * the center of the pie chart when uses explode the segment.
	 * @param explodeRadius
	 */
	public void setExplodeRadius(float explodeRadius)
	{
		if (this.mExplodeRadius==explodeRadius)
			return;
		this.mExplodeRadius = explodeRadius;
		updateArea();		
	}
	
	/**
	 * Specifies the end angle of the CircularSeries in degrees. The 0 to 360 degrees angle is on the clockwise direction.
	 * @param endAngle
	 */
	public void setEndAngle(float endAngle)
	{
		if (this.mEndAngle != endAngle) 
		{
			this.mEndAngle = endAngle;
			// Unlike the coefficient and explode setters, a sweep change also clears
			// mSegmentsCreated before updating the area.
			mSegmentsCreated = false;
			updateArea();
		}
	}
	
	/**
	 * Specifies the start angle of the CircularSeries in degrees. The 0 to 360 degrees angle is on the clockwise direction. 
	 * @param startAngle
	 */
	public void setStartAngle(float startAngle)
	{
		if (this.mStartAngle!=startAngle) 
		{
			this.mStartAngle = startAngle;
			mSegmentsCreated = false;
			updateArea();
		}
	}
	
	/*
	* Calculates the center of the series for the start and end angles
	* */
	PointF getActualCenter(float xcenter,float ycenter,float radius)
	{
		PointF desiredCenter;
		double radian1,radian2;
		desiredCenter = new PointF(xcenter,ycenter);
		// Both angles are folded into the 1260-degree window -630 to 630, which the quarter-turn
		// table below spans; for example 0 and 360 stay as they are, while -700 becomes 560.
		float angleStart = wrapAngle(mStartAngle, -630, 630);
		float angleEnd = wrapAngle(mEndAngle, -630, 630);
		// Every multiple of 90 degrees in that window; those strictly inside the sweep are the
		// axis directions the arc passes through.
		float[] range = new float[] { -630, -540, -450, -360, -270, -180, -90, 0, 90, 180, 270, 360, 450,
				540, 630 };
		ArrayList<Integer> rangeBetween = new ArrayList<Integer>();
		int indx=0; 	
		// The sweep may run either way, so the lower of the two angles serves as the bottom bound.
		// Each crossing is stored normalized to 0..359, so -270 is kept as 90, and indx ends equal
		// to the number of crossings.
		if (angleStart < angleEnd) 
		{
	        for (int i = 0; i < range.length; i++) 
	        {
	            if (range[i] > angleStart && range[i] < angleEnd)
	            {
	                float quadrant = range[i] % 360;
	                if ((range[i]% 360) < 0.0f)
	                    quadrant = quadrant + 360;
	                indx++;
	                rangeBetween.add((int)quadrant);
	            }
	        }
	    }
	    else
	    {
	        for (int i = 0; i < range.length; i++)
	        {
	            if (range[i] < angleStart && range[i] > angleEnd)
	            {
	                float quadrant = range[i] % 360;
	                if ((range[i] % 360) < 0.0f)
	                    quadrant = quadrant + 360;
	                indx++;
	                rangeBetween.add((int)quadrant);
	            }
	        }
	    }
		// Arc end points on the circle, computed in radians; with screen y growing downward,
		// increasing angles run clockwise.
		radian1 = angleStart * Math.PI / 180;
		radian2 = angleEnd * Math.PI / 180;
		PointF firstPoint,secondPoint;
		firstPoint = new PointF((float)(xcenter+radius*Math.cos(radian1)), (float)(ycenter+radius*Math.sin(radian1)));
		secondPoint = new PointF((float)(xcenter+radius*Math.cos(radian2)), (float)(ycenter+radius*Math.sin(radian2)));
		PointF rectPt2;
		// With three or more crossings no case matches and the plain center is returned.
		switch(indx)
		{
			// No axis crossed: take the farther end point on each axis, find the midpoint between
			// it and the center, and reflect the center through that midpoint. Example: center
			// (100,100), radius 50 and sweep 0..60 give ends (150,100) and (125,143.3), midpoint
			// (125,121.65) and center (75,78.35).
			case 0:
		        float x1, y1;
		        x1 = (Math.abs(xcenter-firstPoint.x)>Math.abs(xcenter-secondPoint.x))?firstPoint.x:secondPoint.x;
		        y1 = (Math.abs(ycenter-firstPoint.y)>Math.abs(ycenter-secondPoint.y))?firstPoint.y:secondPoint.y;
		        PointF tempPoint = new PointF((Math.abs(x1 + xcenter) / 2), (Math.abs(y1 + ycenter)/ 2));
		        desiredCenter.x = (xcenter-(tempPoint.x) + xcenter);
		        desiredCenter.y =(ycenter-(tempPoint.y) + ycenter);
		        break;
		    // One crossing: build a rectangle from the arc ends and the point where the arc meets
		    // that axis, then shift the center by its offset from the rectangle's middle, unless
		    // that offset reaches the radius. Example: center (100,100), radius 50 and sweep
		    // 0..120 cross 90, giving p1 (75,100), p2 (150,150), middle (112.5,125) and center
		    // (87.5,75).
		    case 1:
		        PointF p1=new PointF();
		        PointF p2=new PointF();
		        radian1 =(float)(rangeBetween.get(0) * Math.PI / 180);
		        PointF otherPoint = new PointF((float)(xcenter+radius*Math.cos(radian1)), (float)(ycenter+radius*Math.sin(radian1)));
		        switch(rangeBetween.get(0))
		        {
		        	case 0:
		        	case 360:
		                p1=new PointF(xcenter,secondPoint.y);
		                p2=new PointF(otherPoint.x,firstPoint.y);
		        		break;
		        	case 90:
		                p1=new PointF(secondPoint.x,ycenter);
		                p2=new PointF(firstPoint.x,otherPoint.y);		        		
		        		break;		        		
		        	case 180:
		                p1=new PointF(otherPoint.x,firstPoint.y);
		                p2=new PointF(xcenter,secondPoint.y);		        		
		        		break;	
		        	case 270:
		                p1=new PointF(firstPoint.x,otherPoint.y);
		                p2=new PointF(secondPoint.x,ycenter);		        		
		        		break;	
		        }
		        PointF tempPoint1 = new PointF((p1.x+p2.x)/2, (p1.y+p2.y)/2);
		        desiredCenter.x = ((xcenter-(tempPoint1.x)>=radius) ? 0 : xcenter-tempPoint1.x) + xcenter;
		        desiredCenter.y = ycenter+((ycenter-tempPoint1.y) >= radius ? 0 : ycenter - tempPoint1.y);
		        break;
			// Two crossings: one rectangle corner comes from the two axis points and the opposite
			// one from the end points' extremes chosen by getMinMaxValue. On any axis where the
			// half-span or the offset reaches the radius, the center does not move.
			case 2:
		        radian1 = (float)(rangeBetween.get(0) * Math.PI / 180);
		        radian2 = (float)(rangeBetween.get(1) * Math.PI / 180);
		        PointF p3 = new PointF((float)(xcenter+radius*Math.cos(radian2)), (float)(ycenter+radius*Math.sin(radian2)));
		        PointF p4 = new PointF((float)(xcenter+radius*Math.cos(radian1)), (float)(ycenter+radius*Math.sin(radian1)));
	        	PointF tempPt1;
		        // For the 0/90 and 180/270 pairs the corner takes x from the first axis point and
		        // y from the second; the other pairs swap them.
		        if (rangeBetween.get(0)==0 && rangeBetween.get(1)==90 || rangeBetween.get(0)==180 && rangeBetween.get(1)==270)
		        	tempPt1=new PointF(p4.x,p3.y);
		        else
		        	tempPt1=new PointF(p3.x,p4.y);
		        if (rangeBetween.get(0)==0 || rangeBetween.get(0)==180)
		        	rectPt2=new PointF(getMinMaxValue(firstPoint, secondPoint, rangeBetween.get(0)), getMinMaxValue(firstPoint, secondPoint, rangeBetween.get(1)));
		        else
		        	rectPt2=new PointF(getMinMaxValue(firstPoint, secondPoint, rangeBetween.get(1)), getMinMaxValue(firstPoint, secondPoint, rangeBetween.get(0)));		        		
		        PointF tempPt2 = new PointF((Math.abs(tempPt1.x - rectPt2.x) / 2 >= radius) ? 0 : (tempPt1.x + rectPt2.x)/2,
		        		(Math.abs(tempPt1.y - rectPt2.y) / 2 >= radius) ? 0 : (tempPt1.y + rectPt2.y)/2);
		        desiredCenter.x = ((tempPt2.x==0 || (xcenter - tempPt2.x)>=radius) ? 0 : xcenter-tempPt2.x) + xcenter;
		        desiredCenter.y = ycenter + ((tempPt2.y==0 || (ycenter - tempPt2.y)>=radius) ? 0 : ycenter-tempPt2.y);
		        break;
		}
		return desiredCenter;
	}
	
	/**
	 * Returns the extreme of the two end points on the side facing the given axis direction: 0
	 * gives the minimum x, 90 the minimum y, 180 the maximum x and 270 the maximum y; any other
	 * value gives 0.
	 */
	float getMinMaxValue(PointF firstPt,PointF secondPt,int quaderent)
	{
        float minX = Math.min(firstPt.x, secondPt.x);
        float maxX = Math.max(firstPt.x, secondPt.x);
        float minY = Math.min(firstPt.y, secondPt.y);
        float maxY = Math.max(firstPt.y, secondPt.y);
        switch (quaderent)
        {
			case 0 : return minX;
            case 90: return minY;
            case 180: return maxX;
            case 270: return maxY;
            case 360: return minX;
            default: return 0;
        }
	}
	
	public float getCircularCoefficient()
	{
		return mCircularCoefficient;
	}
	
	/* Gets the connector type of the series */
	public ConnectorType getConnectorType()
	{
		return mConnectorType;
	}

	/* Gets the dataMarker position of the segment */
	public CircularSeriesDataMarkerPosition getDataMarkerPosition()
	{
		return mDataMarkerPosition;
	}
	
	/*
	 *Gets the end angle of the series 
	 */
	public float getEndAngle()
	{
		return mEndAngle;
	}

	public float getExplodeRadius()
	{
		return mExplodeRadius;
	}

	/**
	 * Marker positions are 0 here; the method is protected so a subclass can place markers on its
	 * segments, and every connector and label in this class starts from that point.
	 */
	protected float getMarkerXPos(int index,double yValue)
	{
		return 0;
	}

	protected float getMarkerYPos(int index, double yValue) 
	{
		return 0;
	}
	
	/*
	 *Gets the start angle of the series 
	 */
	public float getStartAngle()
	{
		return mStartAngle;
	}

	/* Specifies whether the DataMarker/DataPoint labels positions are smartly placed.*/
	public boolean isSmartLabelsEnabled()
	{
		return mSmartLabelsEnabled;
	}	
	
	/* Offsets the rectangle by the explode radius along the given angle */
	void explodeBounds(RectF rect, float angle)
	{
		// The angle is in radians and the distance is scaled by SfChart.DENSITY; for example,
		// explode radius 10 at density 2 and angle 0 moves the rectangle 20 to the right.
		rect.offset((float)(mExplodeRadius * Math.cos(angle) * SfChart.DENSITY), (float)(mExplodeRadius * Math.sin(angle)) * SfChart.DENSITY);
	}	
	
	@Override
	void drawMarkerAndLabel()
	{
		double[] xValues=getXValues();
		double[] yValues=getYValues();
		// Only OutsideExtended uses the side columns and the fixed connector length below.
		boolean isSmartLabelsRight=(mDataMarkerPosition==CircularSeriesDataMarkerPosition.OutsideExtended);
		if (isSmartLabelsRight && mSmartLabelsEnabled)
		{								
			// Orders the labels of each side by their vertical position
	        HashMap<Integer, Float> dict = new HashMap<Integer, Float>();
	        for (int i = 0; i < mDataCount; i++)
	        {
	        	// Angles are taken modulo a full turn in radians; between about 1.57 and 4.71 (90
	        	// to 270 degrees) the point lies on the left half. The left set is sorted first,
	        	// so its indices head mDataMarkerOrder.
	        	if (getAngle(i) % (2 * Math.PI) > 1.57 && getAngle(i) % (2 * Math.PI) < 4.71)                
	                dict.put(i, getMarkerYPos(i,yValues[i]));
	        }
	        // sortByValues appends to mDataMarkerOrder, so the map is cleared and refilled with
	        // the right half for the second call.
	        sortByValues(dict);
	        dict.clear();
	        for (int i = 0; i < mDataCount; i++)
	        {
	        	if (getAngle(i) % (2 * Math.PI) <= 1.57 || getAngle(i) % (2 * Math.PI) >= 4.71)                
	                dict.put(i, getMarkerYPos(i,yValues[i]));
	        }
	        sortByValues(dict);
	        // The two halves take every point whose angle compares normally, so with no points the
	        // order is empty; the labels are then cleared and nothing is drawn.
	        if (mDataMarkerOrder.size() == 0)
	        {
	            dataMarkerLabels.clear();
	            return;
	        }
		}
		// OutsideExtended uses a connector a tenth of the radius long; the other positions use the
		// style's connector height.
		float connectorHeight = isSmartLabelsRight ? radius * 0.1f : dataMarker.connectorLineStyle.connectorHeight;        
		// Left and right x columns for OutsideExtended labels, otherwise null; only the
		// OutsideExtended branch of renderConnectorLine reads it.
		float[] labelPosition= isSmartLabelsRight ? getLabelPosition() : null;
        // The first pass swaps the white default for the connector style's stroke color.
        if (connectorLineColor== Color.WHITE)        
            connectorLineColor= dataMarker.connectorLineStyle.getStrokeColor();        
		dataMarkerLabels.clear();
		for (int i = 0; i < mDataCount; i++)
		{			
			// In OutsideExtended smart mode the points are visited in mDataMarkerOrder, so each
			// side is placed from the top down, which the stacking in renderConnectorLine relies
			// on.
			final int index=getIndex(i);
			int color =mChartSegments.get(index).getColor();
			double xValue=xValues[index];
			double yValue=yValues[index];
			DataMarkerLabel dataMarkerLabel = new DataMarkerLabel();
			// Points with no y value get no marker, connector or label.
			if (Double.isNaN(yValue))
                continue;
			float xLocation = getMarkerXPos(index,xValue);
			float yLocation = getMarkerYPos(index,yValue);
			if (connectorHeight > 0)
			{
				// The connector starts at the marker and runs along the point's angle for
				// connectorHeight to an elbow (X1, Y1); renderConnectorLine carries it on to the
				// label.
				mConnectorLine =new Path();
				float angle = getAngle(index);
				mConnectorLine.moveTo(xLocation, yLocation);
				float X1,Y1;
                X1 = (float)(xLocation + connectorHeight * Math.cos(angle));
                Y1 = (float)(yLocation + connectorHeight * Math.sin(angle));
                // Reset for each point so that one dropped label does not drop the next.
                mLabelsIntersected = false;
                renderConnectorLine(index,angle, X1,Y1,xLocation, yLocation, labelPosition, mConnectorLine,dataMarkerLabel);
			}
            else
            	renderMarkerAndLabel(index,xLocation, yLocation,xLocation, yLocation, color,dataMarkerLabel);
			// A label is added only once, and only when it was not dropped for running past the
			// bottom of the clip rect or flagged by a connector routine.
			if (!dataMarkerLabels.contains(dataMarkerLabel) && !mLabelsIntersected)
		    {
			 dataMarkerLabels.add(dataMarkerLabel);
			 if(dataMarkerLabel.mView!=null)
			 {
				View dataLabelView=dataMarkerLabel.mView;
				PointF dataMarkerPosition = ChartDataMarkerHelper.getDataMarkerPosition(dataLabelView, dataMarker, dataMarkerLabel);
				// While the renderer holds fewer views than there are points, each view is placed
				// and added. After that the existing children are moved, looked up by the label's
				// index, so the child order must match the label index.
				if(((DataMarkerRenderer)mDataMarkerRenderer).getChildCount()<mDataCount)
				{
					dataLabelView.setX(dataMarkerPosition.x);
					dataLabelView.setY(dataMarkerPosition.y);
					((DataMarkerRenderer)mDataMarkerRenderer).addView(dataLabelView);
				}
			    else
			    {
			    	((DataMarkerRenderer)mDataMarkerRenderer).getChildAt(dataMarkerLabel.getIndex()).setX(dataMarkerPosition.x);
			    	((DataMarkerRenderer)mDataMarkerRenderer).getChildAt(dataMarkerLabel.getIndex()).setY(dataMarkerPosition.y);
			    }	
			    dataLabelView.bringToFront();            
			 }  
		    }
		}
		// Clearing both lists here means every pass rebuilds placements and order from scratch.
		bounds.clear();
		mDataMarkerOrder.clear();
	}
	
	/**
	 * Sorts the map's entries by value, breaks ties by key, and appends the keys to
	 * mDataMarkerOrder without clearing it first. Example: {3: 40, 1: 40, 2: 10} appends 2, 1, 3.
	 */
	private void sortByValues(HashMap hashMap) 
	{
	    List list = new ArrayList(hashMap.entrySet());
	    Collections.sort(list, new Comparator() 
	    {	        
	        public int compare(Object obj1, Object obj2) 
	        {
	            return ((Comparable) ((Map.Entry) (obj1)).getValue()).compareTo(((Map.Entry) (obj2)).getValue()) == 0?((Comparable) ((Map.Entry) (obj1)).getKey()).compareTo(((Map.Entry) (obj2)).getKey())
	                        : ((Comparable) ((Map.Entry) (obj1)).getValue()).compareTo(((Map.Entry) (obj2)).getValue());
	        }

	        
	    });
	    for (Iterator it = list.iterator(); it.hasNext();) 
	    {
	        Map.Entry entry = (Map.Entry) it.next();
	        mDataMarkerOrder.add((Integer)entry.getKey());
	    }
	}
	/**
	 * Maps a loop position to a point index; outside OutsideExtended smart mode it returns the
	 * position unchanged.
	 */
	private int getIndex(int position)
    {
        return (mDataMarkerPosition == CircularSeriesDataMarkerPosition.OutsideExtended && mSmartLabelsEnabled) ? mDataMarkerOrder.get(position) : position;
    }
	
	/**
	 * Carries the connector from the elbow (X1, Y1) to the label anchor, picks its color, and
	 * passes the anchor to renderMarkerAndLabel. Outside and OutsideExtended move the anchor
	 * beyond the elbow; Inside ends the line at the elbow.
	 */
	private void renderConnectorLine(int index,float angle,float X1,float Y1,float xLocation,float yLocation,float[] labelPosition,Path connectorline,DataMarkerLabel dataMarkerLabel)
	{
		float xPosition=X1;
		float yPosition=Y1;
        float xBendLocation = 0;
		boolean isBend = false;
        double currentAngle = angle % (2 * Math.PI);
        int segmentColor = mChartSegments.get(index).getColor();
        boolean isLeftSide =(currentAngle > 1.57 && currentAngle < 4.71);
        Paint paint = dataMarker.connectorLineStyle.getPaint();
        // Called before the size check below, which reads dataMarkerLabel.mView.
        getMarkerLabelContent(index, dataMarkerLabel);
		if (mDataMarkerPosition==CircularSeriesDataMarkerPosition.OutsideExtended || mDataMarkerPosition==CircularSeriesDataMarkerPosition.Outside) 
		{
			if (mDataMarkerPosition==CircularSeriesDataMarkerPosition.OutsideExtended) 
			{
                Size measuredSize;
                // A custom label view is measured as a view; otherwise the text of the y value is
                // measured.
                if(dataMarkerLabel.mView!=null)
                	measuredSize=dataMarker.labelStyle.getViewSize(dataMarkerLabel.mView);
                else
                	measuredSize= dataMarker.labelStyle.measureLabel(String.valueOf(getYValues()[index]));
                float halfWidth;
                // The anchor is aligned to its side's column, and halfWidth's sign points inward;
                // length is a tenth of the distance from the marker to that point.
                if (isLeftSide)
                {
                    xPosition =labelPosition[0] - measuredSize.mWidth / 2;
                    halfWidth = measuredSize.mWidth / 2;
                }
                else
                {
                    xPosition = labelPosition[1]- measuredSize.mWidth / 2;
                    halfWidth = -measuredSize.mWidth / 2;
                }
				// Example, left side: column 60, width 40 and marker at (200, Y1) start x at 40;
				// length is 160/10 = 16, and the final x is 60 + 16 = 76. A right-side label ends
				// at its column minus length.
				float length = (float)Math.sqrt(Math.pow(xLocation - xPosition, 2) + Math.pow(yLocation - Y1, 2)) /10;
                if (isLeftSide)
                    xPosition = xPosition + length + halfWidth;
                else
                    xPosition = xPosition - length - halfWidth;
                // Labels are stacked: an overlap with any placed rect pushes this one to just
                // below mPrevRect plus the bottom margin. A bend point is set a tenth of the
                // radius inward from xPosition + halfWidth.
                if (mSmartLabelsEnabled)
                {
                    mCurrentRect =dataMarker.labelStyle.getLabelRect(xPosition, yPosition, measuredSize.mWidth, measuredSize.mHeight);
                    if (isIntersect())
                    {
                    	xBendLocation=(float)(isLeftSide?(xPosition+halfWidth)+(radius/2)*0.2:(xPosition+halfWidth)-(radius/2)*0.2);
                        yPosition = mPrevRect.bottom + dataMarker.labelStyle.marginBottom + mCurrentRect.height() / 2;
                        mCurrentRect =dataMarker.labelStyle.getLabelRect(xPosition, yPosition, measuredSize.mWidth, measuredSize.mHeight);                        
                        isBend = true;
                    }
                    mPrevRect = mCurrentRect;
                    bounds.add(mCurrentRect);
                    // A label pushed past the bottom of the clip rect is dropped together with its
                    // connector.
                    if (mCurrentRect.bottom>mArea.mSeriesClipRect.height())
                        mLabelsIntersected = true;
                }
			}
			else
			{
				// Outside: the line carries on horizontally outward by half the connector height.
				float lineExtendLength = dataMarker.connectorLineStyle.connectorHeight / 2;
				xPosition = X1 + (isLeftSide ? -lineExtendLength : lineExtendLength);
		      }
			// Without smart labels, Auto keeps the elbow and the anchor inside the clip rect, half
			// a label size from any edge they touch or cross.
			if ((dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Auto)&& !mSmartLabelsEnabled )
			{
		        if (X1 <= 0)
		            X1 = labelWidth / 2;
		        else if (X1 >=mArea.mSeriesClipRect.width())
		            X1 = mArea.mSeriesClipRect.width() - labelWidth / 2;
		        if (Y1 <= 0)
		            Y1 = labelHeight / 2;
		        else if (Y1 >= mArea.mSeriesClipRect.height())
		            Y1 = mArea.mSeriesClipRect.height() - labelHeight / 2;
		        if (xPosition <= 0)
		            xPosition = labelWidth / 2;
		        else if (xPosition >= mArea.mSeriesClipRect.width())
		            xPosition = mArea.mSeriesClipRect.width() - labelWidth / 2;
		        if (yPosition <= 0)
		            yPosition = labelHeight / 2;
		        else if (yPosition >= mArea.mSeriesClipRect.height())
		            yPosition = mArea.mSeriesClipRect.height() - labelHeight / 2;
			}
            // Line draws straight segments and adds the bend point only when it lies further out
            // than the elbow; Bezier draws one quadratic curve with the elbow as its control
            // point.
            if (mConnectorType == ConnectorType.Line)
            {
            	connectorline.lineTo(X1, Y1);            
                if (isBend)
                {
                    if (isLeftSide ? xBendLocation < X1 : xBendLocation > X1) 
                        connectorline.lineTo(xBendLocation, labelHeight / 2 + yPosition);
                    connectorline.lineTo(xPosition, yPosition);
                }
                else
                    connectorline.lineTo(xPosition, yPosition);
            }
            else if (mConnectorType == ConnectorType.Bezier)
            	connectorline.quadTo(X1, Y1, xPosition, yPosition);	
            X1=xPosition;	
            // Palette coloring uses the point's series color unless the style's stroke color was
            // changed. A selected point, with selection on, takes the selection color;
            // Integer.MAX_VALUE means no selection color is set.
            if (dataMarker.mUseSeriesPalette && !dataMarker.connectorLineStyle.isStrokeColorChanged)
            {
                if (index == getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor !=Integer.MAX_VALUE)
                	paint.setColor(getSelectedDataPointColor());
                else
                    paint.setColor(getSeriesColor(index));
            }
            else
            {
            	if (index == getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor !=Integer.MAX_VALUE)
                	paint.setColor(getSelectedDataPointColor());
                else
                paint.setColor(connectorLineColor);	
            }  	
		}
		else
		{
	        // Inside: the connector ends at the elbow, which becomes the label anchor.
	        if (dataMarker.labelStyle.labelPosition ==DataMarkerLabelPosition.Auto)
	        {
	            if (X1 <= 0)
	                X1 = labelWidth / 2;
	            else if (X1 >= mArea.mSeriesClipRect.width())
	                X1 = mArea.mSeriesClipRect.width() - labelWidth / 2;
	            if (Y1 <= 0)
	                Y1 = labelHeight / 2;
	            else if (Y1 >= mArea.mSeriesClipRect.height())
	                Y1 = mArea.mSeriesClipRect.height() - labelHeight / 2;
	        }
	        connectorline.lineTo(X1, Y1);
			xPosition=X1;
			yPosition=Y1;
            if (dataMarker.mUseSeriesPalette && !dataMarker.connectorLineStyle.isStrokeColorChanged)
            {
                if (index == getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor !=Integer.MAX_VALUE)
                	paint.setColor(getSelectedDataPointColor());
                else
                    paint.setColor(getSeriesColor(index));
            }
            else
            {
            	if (index == getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor !=Integer.MAX_VALUE)
                	paint.setColor(getSelectedDataPointColor());
                else
                paint.setColor(connectorLineColor);	
            }  	
	   	}
		// With smart labels in Inside or Outside mode the smart-label routines attach the
		// connector instead, so this step is skipped. The paint is copied because the style's
		// paint is recolored for the next point.
		if (!(mSmartLabelsEnabled && mDataMarkerPosition != CircularSeriesDataMarkerPosition.OutsideExtended) )
		{
			if (dataMarker.connectorLineStyle.canDraw() && !mLabelsIntersected)
			{
				dataMarkerLabel.connectorlinePath=connectorline;
				dataMarkerLabel.mConnectorLinePaint=new Paint(paint);
			}
		}
		// A label dropped here gets neither a marker nor a label.
		if (!mLabelsIntersected)
			renderMarkerAndLabel(index, xLocation, yLocation, xPosition, yPosition, segmentColor,dataMarkerLabel);
	}
	
	/**
	 * Places the marker, then positions the label by the style's labelPosition. The label offsets
	 * apply to Auto, Inner and Outer, but Center uses the raw anchor.
	 */
	private void renderMarkerAndLabel(int i,float xLocation,float yLocation,float xPosition,float yPosition,int color,DataMarkerLabel dataMarkerLabel)
	{
		// With smart labels in Inside or Outside mode the marker is left to the smart-label
		// routines.
		if ((dataMarker.showMarker && ( !mSmartLabelsEnabled || mDataMarkerPosition == CircularSeriesDataMarkerPosition.OutsideExtended)))
			setDataMarker(i, dataMarkerLabel, dataMarker.markerFillPaint, dataMarker.markerStrokePaint,xLocation,yLocation);
		if (dataMarker.showLabel)
		{
			float currentXPosition =xPosition + dataMarker.labelStyle.offsetX;
			float currentYPosition =yPosition + dataMarker.labelStyle.offsetY;
			if (dataMarker.showMarker)
				setDataMarker(i, dataMarkerLabel, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, xLocation, yLocation);
            if (dataMarker.showLabel)
                setDataMarkerLabel(i, dataMarkerLabel, String.valueOf(getYValues()[i]), xPosition, yPosition);
			String label =getMarkerLabelContent(i,dataMarkerLabel);
			dataMarkerLabel.setLabel(String.valueOf(getYValues()[i]));
			Size labelSize;
			if(dataMarkerLabel.mView!=null)
				labelSize=dataMarker.labelStyle.getViewSize(dataMarkerLabel.mView);
			else
				labelSize =dataMarker.labelStyle.measureLabel(label);
            float start=labelSize.mWidth;
            float top=labelSize.mHeight;
			// With y growing downward, angles below pi point into the lower half, so
			// isInColumnSmartLabels marks the lower half and isLeftSideSmartLabels the left half.
			double currentAngle =getAngle(i) % (2 * Math.PI);            
			boolean isLeftSideSmartLabels =(currentAngle> 1.57 && currentAngle < 4.71);
			boolean isInColumnSmartLabels =(currentAngle < 3.14);
			float padding;
            // Padding applies only when there is no connector; with a connector the label sits at
            // the connector's end.
            if (dataMarker.getConnectorLineStyle().connectorHeight == 0)
                padding=dataMarker.labelStyle.getLabelPaddingWithDensity();
            else
                padding = 0;
			switch (dataMarker.labelStyle.labelPosition) 
			{
				case Auto:					
					 drawAutoLabel(i, dataMarkerLabel, label, currentXPosition, currentYPosition, start, top,padding);
					break;
				case Inner:
				    drawInnerLabel(i, dataMarkerLabel, label, currentXPosition, currentYPosition,  isLeftSideSmartLabels,isInColumnSmartLabels,start, top,padding);
					break;
				case Outer:
				    drawOuterLabel(i, dataMarkerLabel, label, currentXPosition, currentYPosition, isLeftSideSmartLabels, isInColumnSmartLabels,start, top,padding);			
					break;
				case Center:
					// Center goes through the overlap search only in Inside or Outside smart mode.
					if (mSmartLabelsEnabled && mDataMarkerPosition != CircularSeriesDataMarkerPosition.OutsideExtended)
					{
						PointF point =getSmartLabelsPosition(i,dataMarkerLabel, label, xPosition, yPosition, start, top);
						xPosition=point.x;
						yPosition=point.y;
					}
	                setDataMarkerLabel(i, dataMarkerLabel, label, xPosition, yPosition);
					break;
			}
		}		
	}
	
	 /**
	  * Moves the label toward the pie's middle by half its size, plus padding where used: right
	  * for left-half points and up for lower-half points. OutsideExtended, and Outside with a
	  * connector, move it only along x.
	  */
	 void drawInnerLabel(int index, DataMarkerLabel dataMarkerLabel, String label,
	                      float xPos, float yPos, boolean isLeftSide, boolean isInColumn,
	                      float width, float height, float padding) 
	 {
        if (mDataMarkerPosition == CircularSeriesDataMarkerPosition.Inside)            
        {
            xPos = isLeftSide ? xPos + width / 2 + padding : xPos - width / 2 - padding;
            yPos = isInColumn ? (yPos - height / 2 - padding) : (yPos + height / 2 + padding);
        }
		else if (mDataMarkerPosition == CircularSeriesDataMarkerPosition.Outside)
		{
			ConnectorLineStyle contentStyle = getDataMarker().getConnectorLineStyle();
	        if (contentStyle.getConnectorHeight() == 0)
	        {
	            if (isLeftSide)
	            {
	                xPos = (xPos + width / 2 + padding);
			        yPos = isInColumn ? (yPos - height / 2 - padding) : (yPos + height / 2 + padding);
	            }
				else
				{
	                xPos = (xPos - width / 2 - padding);
			        yPos = isInColumn ? (yPos - height / 2 - padding) : (yPos + height / 2 + padding);
				}
	        }
            else			
	            xPos = (isLeftSide ? xPos + width / 2 : xPos - width / 2) + padding; 	                
		}
        else if (mDataMarkerPosition == CircularSeriesDataMarkerPosition.OutsideExtended)          
            xPos = isLeftSide ? xPos + width / 2 : xPos - width / 2; 
		
        // In Inside and Outside smart mode the shifted position is only the starting point of the
        // overlap search.
        if (mSmartLabelsEnabled && mDataMarkerPosition != CircularSeriesDataMarkerPosition.OutsideExtended) 
        {
            PointF ret = getSmartLabelsPosition(index, dataMarkerLabel,label, xPos, yPos, width, height);
            xPos = ret.x;
            yPos = ret.y;
        }
	    setDataMarkerLabel(index, dataMarkerLabel, label, xPos, yPos);
	}
	
	/**
	 * Mirror of drawInnerLabel: the label moves away from the middle, left for left-half points
	 * and down for lower-half points.
	 */
	void drawOuterLabel(int index, DataMarkerLabel dataMarkerLabel, String label,
            float xPos, float yPos, boolean isLeftSide, boolean isInColumn,
            float width, float height, float padding)
	{
		if (mDataMarkerPosition == CircularSeriesDataMarkerPosition.Inside)
		{
            if (isLeftSide)
            {
                xPos = (xPos - width / 2 - padding);
                yPos = isInColumn ? (yPos + height / 2 + padding) : (yPos - height / 2 - padding);
            }
            else
            {
                xPos = (xPos + width / 2 + padding);
                yPos = isInColumn ? (yPos + height / 2 + padding) : (yPos - height / 2 - padding);            	
            }
		}
		else if (mDataMarkerPosition == CircularSeriesDataMarkerPosition.Outside)
		{
	        ConnectorLineStyle contentStyle = getDataMarker().getConnectorLineStyle();
            if (contentStyle.getConnectorHeight() == 0)
            {
                xPos = isLeftSide ? (xPos - width / 2 - padding) : (xPos +  width / 2 + padding);
                yPos = isInColumn ? ((yPos + (height / 2)) + padding) : ((yPos - (height / 2)) - padding);                
            }
            else	
                xPos = isLeftSide ? (xPos - width / 2 - padding) : (xPos + width / 2 + padding);
		}
        else if (mDataMarkerPosition == CircularSeriesDataMarkerPosition.OutsideExtended)            
            xPos = (isLeftSide)?(xPos-width/2):(xPos + width/2);
            
        if (mSmartLabelsEnabled && mDataMarkerPosition !=CircularSeriesDataMarkerPosition.OutsideExtended)
        {
            PointF point = getSmartLabelsPosition(index,dataMarkerLabel, label, xPos, yPos, width, height);
    		xPos=point.x;
    		yPos=point.y;
        }
        setDataMarkerLabel(index, dataMarkerLabel, label, xPos, yPos);    
	}	
	
	/**
	 * Pushes the label box, padding included, back inside the clip rect; for example x 10, width
	 * 40 and padding 4 give 10 - 20 - 4 <= 0, so x becomes 24.
	 */
	void drawAutoLabel(int index, DataMarkerLabel dataMarkerLabel, String label,
            float xPos, float yPos,float width, float height, float padding)
	{
        if (xPos - width / 2 - padding <= 0)
            xPos =(width / 2 + padding);
        else if (xPos + width / 2 + padding >= mArea.mSeriesClipRect.width())
            xPos =(mArea.mSeriesClipRect.width() - width / 2 - padding);
        if (yPos - height / 2 - padding <= 0)
            yPos = (height / 2 + padding);
        else if (yPos + height / 2 + padding >= mArea.mSeriesClipRect.height())
            yPos =(mArea.mSeriesClipRect.height() - height / 2 - padding);
 
		if (mSmartLabelsEnabled&& mDataMarkerPosition != CircularSeriesDataMarkerPosition.OutsideExtended)
        {
            PointF point = getSmartLabelsPosition(index,dataMarkerLabel, label, xPos, yPos, width, height);
            xPos = point.x;
            yPos = point.y;
        }
		setDataMarkerLabel(index, dataMarkerLabel, label, xPos, yPos);
	}
	
	/**
	 * Column x for each side. The left column sits 1.5 radii left of the middle, but no closer to
	 * the edge than the widest left label. The right column sits 1.5 radii right of the middle,
	 * but leaves room for the widest right label. Example: width 400, radius 100 and widest right
	 * label 60 give min(340, 350) = 340.
	 */
	private float[] getLabelPosition()
	{
		float labelWidth = 0;
		float labelWidthLeft = 0;
		String label;
		for (int i = 0; i < mDataCount; i++)
		{
			label = String.valueOf(getYValues()[i]);
			double currentAngle = getAngle(i) % (2 * Math.PI);
		    boolean isLeftSide = ((currentAngle > 1.57) && (currentAngle < 4.71));
		    Size measuredSize = dataMarker.labelStyle.measureLabel(label);
	        if (isLeftSide)
	            labelWidthLeft = Math.max(labelWidthLeft, measuredSize.mWidth);
	        else
	            labelWidth = Math.max(labelWidth, measuredSize.mWidth);			
		}
        float minValue = mArea.mAvailableSize.getWidth() - labelWidth;
        float maxValue = (mArea.mAvailableSize.getWidth() / 2) + radius + (radius * (float)0.5);
        float minValueLeft = (mArea.mAvailableSize.getWidth() / 2) - radius - (radius * (float)0.5);
        minValueLeft = (minValueLeft < labelWidthLeft) ? labelWidthLeft : minValueLeft;
        maxValue = maxValue > minValue ? minValue : maxValue;		
		return new float[] {(minValueLeft),maxValue};
	}
	
	/**
	 * Gives every index the same connector rotation angle, in radians, here; it is protected so a
	 * subclass can give each point its own angle, which drives the side tests, the connector
	 * direction and the search circles.
	 */
	protected float getAngle(int index) {
		return dataMarker.connectorLineStyle.connectorRotationAngle;
	}

	@Override
	void invalidate()
	{
		// Example: 400 by 300 available with the default 0.8 gives a radius of 0.8 * 150 = 120.
		radius=mCircularCoefficient*(Math.min(mArea.mAvailableSize.mWidth, mArea.mAvailableSize.mHeight)/2f);
		// Radius and center are set before super.invalidate, so later layout and drawing see the
		// current values.
		center=getActualCenter((float)(mArea.mAvailableSize.mWidth*0.5), (float)(mArea.mAvailableSize.mHeight*0.5), radius);
		super.invalidate();
	}
	
	/**
	 * Starts from the label's position and steps it round a circle of twice the radius, plus the
	 * connector height and the mean label size, 0.01 radian at a time until it clears every placed
	 * label. The loop ends when a free spot is found or after one full turn.
	 */
	private PointF getSmartLabelsForInside(int index,float xPos, float yPos, float width, float height,DataMarkerLabel dataMarkerLabel)
	{
		boolean isConnLineDrawn=false;
		float angle = getAngle(index);
        double offset = 0.01;
        // The circle's radius uses mCurrentRect's size, so mCurrentRect must be set before this
        // method is called.
        float connHeight = radius * 2 + dataMarker.getConnectorLineStyle().connectorHeight + ((float)(mCurrentRect.width() + mCurrentRect.height()) / 2);
        float startAngle = angle;
        double[] XValues=getXValues();
        double[] YValues=getYValues();
        float Y1;
        float Left;
        int flag = 0;
        boolean isMoved = false;
        // The first candidate is the label's own position, pulled back inside the clip rect.
        PointF point=getEdges(xPos, yPos, width, height);
		Left=point.x;
		Y1=point.y;
        // Drawing the connector also sets mLabelsIntersected; getSmartLabelsPosition clears it
        // afterwards.
        if (dataMarker.connectorLineStyle.connectorHeight > 0)
            isConnLineDrawn = drawSmartLabelsConnectorLineforInside(Left, Y1,XValues,YValues,index);
        do
        {
            if (isIntersect())
            {
                flag = 1;
                isMoved = true;
                angle = (float)(angle + offset);
                xPos = center.x + (float)(connHeight * Math.cos(angle));
                yPos = center.y + (float)(connHeight * Math.sin(angle));
                mCurrentRect=dataMarker.labelStyle.getLabelRect(xPos, yPos, width, height);
                point=getEdges(xPos, yPos, width, height);
        		Left=point.x;
        		Y1=point.y;
            }
            else
                flag = 0;
        }
		while (flag != 0 && angle - startAngle < 2 * Math.PI);
        // A moved label gets a connector from its marker to the new spot, even when
        // connectorHeight is 0.
        if (isMoved)
        {
            mLabelsIntersected = true;
            isConnLineDrawn = drawSmartLabelsConnectorLineforInside(Left,Y1,XValues,YValues,index);
        }
        if (isConnLineDrawn)
        {
    		dataMarkerLabel.connectorlinePath=mConnectorLine;
    		dataMarkerLabel.mConnectorLinePaint=new Paint(dataMarker.connectorLineStyle.getPaint());
        }
        // The marker is placed here because renderMarkerAndLabel skips it in this mode.
        if (dataMarker.showMarker)
        {
            float markerX =getMarkerXPos(index,XValues[index]);
            float markerY = getMarkerYPos(index,YValues[index]);
            setDataMarker(index, dataMarkerLabel, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, markerX, markerY);
        }
		return new PointF(Left, Y1);
	}
	
	private PointF getSmartLabelsForOutside(int index,float xPos, float yPos, float width, float height,DataMarkerLabel dataMarkerLabel)
	{
        float angle = getAngle(index);
        float currentAngle = angle;
        double offset = 0.01;
        // Search circle radius: the pie radius plus the connector height plus the label's mean
        // side; for example radius 100, connector 20 and a 40 by 20 label give 150.
        float connHeight = radius + dataMarker.getConnectorLineStyle().connectorHeight + ((width + height) / 2);
        double[] XValues=getXValues();
        double[] YValues=getYValues();
        float Y1;
        float Left;
        int flag = 0; 
        boolean isMoved = false;
		boolean isConnLineDrawn = false;
		PointF point=getEdges(xPos, yPos, width, height);
		Left=point.x;
		Y1=point.y;
		
        if (dataMarker.connectorLineStyle.connectorHeight > 0)
            isConnLineDrawn = drawSmartLabelsConnectorLineforOutside(Left, Y1, XValues,YValues,index,angle);
        do
        {
            if (isIntersect())
            {
                flag = 1;
                isMoved = true;
                currentAngle = (float)(currentAngle + offset);
                xPos = center.x + (float)(connHeight *Math.cos(currentAngle));
                yPos = center.y + (float)(connHeight *Math.sin(currentAngle));
    			mCurrentRect=dataMarker.labelStyle.getLabelRect(xPos, yPos, width, height);
                point=getEdges(xPos, yPos, width, height);
        		Left=point.x;
        		Y1=point.y;
            }
            else
                flag = 0;
        }
		while (flag != 0 && currentAngle - angle < 2 * Math.PI);
        // The connector is redrawn to the moved spot, keeping the original angle for its elbow.
        if (isMoved)
        	isConnLineDrawn = drawSmartLabelsConnectorLineforOutside(Left,Y1,XValues,YValues,index,angle);
        if (isConnLineDrawn)
        {
        	dataMarkerLabel.connectorlinePath=mConnectorLine;
    		dataMarkerLabel.mConnectorLinePaint=new Paint(dataMarker.connectorLineStyle.getPaint());            
        }
        if (dataMarker.showMarker)
        {
            float markerX =getMarkerXPos(index,XValues[index]);
            float markerY = getMarkerYPos(index,YValues[index]);
            setDataMarker(index, dataMarkerLabel, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, markerX, markerY);
        }
		return new PointF(Left, Y1);
	}
	
	/**
	 * The elbow lies along the angle at connectorHeight + explode radius - connectorHeight/1.5
	 * from the marker; for example 30 + 10 - 20 = 20. Always returns true and sets
	 * mLabelsIntersected.
	 */
	private boolean drawSmartLabelsConnectorLineforOutside(float Left,float Y1,double[] XVal,double[] YVal, int index,float angle)
	{
		mConnectorLine = new Path();
		mLabelsIntersected=true;
		mConnectorLine.moveTo(getMarkerXPos(index,XVal[index]), getMarkerYPos(index,YVal[index]));
        if (mConnectorType ==ConnectorType.Line)
        {
        	mConnectorLine.lineTo((float)(getMarkerXPos(index,XVal[index])+Math.cos(angle)*(dataMarker.connectorLineStyle.connectorHeight+mExplodeRadius-dataMarker.connectorLineStyle.connectorHeight/1.5)), (float)(getMarkerYPos(index,YVal[index])+Math.sin(angle) * (dataMarker.connectorLineStyle.connectorHeight+mExplodeRadius-dataMarker.connectorLineStyle.connectorHeight/1.5)));
        	mConnectorLine.lineTo(Left, Y1);
        }
        else
            mConnectorLine.quadTo((float)(getMarkerXPos(index,XVal[index])+Math.cos(angle) *(dataMarker.connectorLineStyle.connectorHeight+mExplodeRadius-dataMarker.connectorLineStyle.connectorHeight/1.5)), (float)(getMarkerYPos(index,YVal[index])+Math.sin(angle) * (dataMarker.connectorLineStyle.connectorHeight+mExplodeRadius-dataMarker.connectorLineStyle.connectorHeight/1.5)),Left,Y1);		
		return true;
	}
	
	/**
	 * Draws a straight line from the marker to the label; always returns true and sets
	 * mLabelsIntersected.
	 */
	private boolean drawSmartLabelsConnectorLineforInside(float Left,float Y1,double[] XVal,double[] YVal, int index)
	{
		mConnectorLine = new Path();
		mLabelsIntersected=true;
		mConnectorLine.moveTo(getMarkerXPos(index,XVal[index]), getMarkerYPos(index,YVal[index]));
        mConnectorLine.lineTo(Left, Y1);
		return true;
	}
	
	/**
	 * True when mCurrentRect overlaps any placed rect. RectF.intersects needs a positive overlap,
	 * so labels that only touch are allowed; with bounds empty the result is false.
	 */
	boolean isIntersect()
	{  
	    for (RectF currentRect : bounds)
	    {
	        if (RectF.intersects(currentRect, mCurrentRect))
	            return true;	        
	    }
	    return false;
	}
	
	/* Moves the label back inside the series clip rect when it crosses an edge */
	private PointF getEdges(float xPos, float yPos, float width, float height)	
	{
		boolean isOutside = false;
        // Right and bottom are checked before left and top, so a label larger than the clip rect
        // ends up against the left or top edge. Example: clip width 300, rect right 320 and width
        // 40 give x = 280.
        if (mCurrentRect.right > mArea.mSeriesClipRect.width())
        {
            xPos = (mArea.mSeriesClipRect.width() - (mCurrentRect.width() / 2));
            isOutside = true;
        }
        if (mCurrentRect.bottom > mArea.mSeriesClipRect.height())
        {
            yPos = (mArea.mSeriesClipRect.height() - (mCurrentRect.height() / 2));
            isOutside = true;
        }
        if (mCurrentRect.left < 0)
        {
            xPos = (mCurrentRect.width() / 2);  
            isOutside = true;
        }
        if (mCurrentRect.top < 0)
        {
            yPos = (mCurrentRect.height() / 2);
            isOutside = true;
        }
        // mCurrentRect is rebuilt only when the label moved, keeping it in step with the returned
        // point.
        if (isOutside)
        {
			mCurrentRect=dataMarker.labelStyle.getLabelRect(xPos, yPos, width, height);           
        }		
		return new PointF(xPos,yPos);	
	}
	
	/**
	 * Runs the outside search for Outside and the inside search otherwise, then records the final
	 * rect in bounds so later labels avoid it.
	 */
	private PointF getSmartLabelsPosition(int index,DataMarkerLabel dataMarkerLabel,String label, float xPos, float yPos, float width, float height) 
	{
		float currentXPosition = xPos;
		float currentYPosition = yPos;
		mCurrentRect =dataMarker.labelStyle.getLabelRect(xPos, yPos, width, height);
		if (getDataMarkerPosition() ==CircularSeriesDataMarkerPosition.Outside)
		{
			PointF pt=getSmartLabelsForOutside(index, currentXPosition, currentYPosition, width, height,dataMarkerLabel);
			currentXPosition=pt.x;
			currentYPosition=pt.y;
		}
		else
		{	
			PointF pt=getSmartLabelsForInside(index, currentXPosition, currentYPosition, width, height,dataMarkerLabel);
			currentXPosition=pt.x;
			currentYPosition=pt.y;
		}
        // Cleared because the connector routines set it; if it stayed set, drawMarkerAndLabel
        // would not add this label.
        mLabelsIntersected = false;
        bounds.add(mCurrentRect);
		return new PointF(currentXPosition, currentYPosition);
	}
  	
	/**
	 * Folds the angle into the range from start to end using Java's remainder, which keeps the
	 * sign, and adds one range while the result falls below start; a zero-width range returns
	 * start.
	 */
	private float wrapAngle(float angle, int start, int end)
    {
        int range = end - start;
        float wrappedAngle;
        if (range == 0)
        {
            return start;
        }
        wrappedAngle = start + ((angle - start) % range);
        while (wrappedAngle < start)
        {
            wrappedAngle += range;
        }
        return wrappedAngle;
    }
}
