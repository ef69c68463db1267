/*
 * Draws one series' data markers as an overlay view, using the positions precomputed in each
 * DataMarkerLabel of mSeries.dataMarkerLabels. For each label, onDraw paints the connector path,
 * the marker shape and the label text, all clipped to the rect passed to setClipBounds.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdevex.charts.enums.Visibility;

public class DataMarkerRenderer extends RelativeLayout implements ChartRenderer
{
	ChartSeries mSeries;
	RectF mClipRect;

	public DataMarkerRenderer(Context context, final ChartSeries series)
	{
		super(context);
		mSeries = series;
		// A ViewGroup skips onDraw by default; this enables it.
		setWillNotDraw(false);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Without a clip rect, the canvas is left unclipped.
		if (mClipRect != null)
			canvas.clipRect(mClipRect);
		View v;
		
		for (DataMarkerLabel label : mSeries.dataMarkerLabels) 
		{
     		v = label.mView;
		    // Draws nothing when the series is empty, has no marker, is not Visible, or this view
		    // is hidden.
		    if (mSeries.mDataCount > 0 && mSeries.dataMarker != null &&
		    		mSeries.mVisibility == com.evdevex.charts.enums.Visibility.Visible && getView().getVisibility()==View.VISIBLE) 
		    {
		    	// Because && binds tighter than ||, canDraw only gates the circular-series branch;
		    	// a positive connector height alone is enough to draw the path.
		    	if (mSeries.dataMarker.isShowLabel() && ( (mSeries.dataMarker.getConnectorLineStyle().getConnectorHeight() > 0) || ((mSeries instanceof CircularSeries) && (label.connectorlinePath!=null)) && (mSeries.dataMarker.getConnectorLineStyle().canDraw()))) 
		    		canvas.drawPath(label.connectorlinePath, label.mConnectorLinePaint);
		      
		    	if (mSeries.dataMarker.isShowMarker()) 
		    	     mSeries.drawDataMarker(label.mIndex, canvas, label.mMarfillPaint, label.mMarStrokePaint, label.mXMarPos, label.mYMarPos);
		     	// Labels that carry a View skip text drawing here.
		     	if (mSeries.dataMarker.isShowLabel() && (v == null)) 
		     		 mSeries.drawDataMarkerLabel(label.mIndex, canvas, label.getLabel(), label.mXLblPos, label.mYLblPos);      
		    }
		}
	}
	
	@Override
	public View getView()
	{
		return this;
	}
	
	@Override
	public void setClipBounds(RectF clip)
	{
		if (mClipRect != clip)
			mClipRect = clip;
	}
}
