package com.evdevex.charts;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Holds one data point's label text, an optional custom view, and separate positions for the label
 * and for the marker, plus the paints and connector path used by the renderer.
 */
public class DataMarkerLabel 
{
	int mIndex;
	String mLabel;
	Paint mMarfillPaint, mMarStrokePaint;
	Paint mConnectorLinePaint;
	/**
	 * Only the label position is exposed through getXPos and getYPos. The marker position is set
	 * inside the package.
	 */
	float mXLblPos, mYLblPos ,mXMarPos, mYMarPos;
	View mView;
	Path connectorlinePath;
	
	/**
	 * Leaves the index at 0 and the label null.
	 */
	public DataMarkerLabel(){}
	
	public DataMarkerLabel(int index, String label)
	{
		mIndex = index;
		mLabel = label;
	}
	
	/**
	 * <p>
	 * Gets the index of this data
	 * </p>
	 * 
	 * {@code DataMarkerLabel dmlabel=new DataMarkerLabel();
	 	dmlabel.getIndex();}
	 * 
	 * @return Returns the index of this data
	 */
	public int getIndex()
	{
		return mIndex;
	}
	
	/**
	 * <p>
	 * Gets the label of this data.
	 * </p>
	 * 
	 * {@code DataMarkerLabel dmlabel=new DataMarkerLabel();
	 	dmlabel.getLabel();}
	 * 
	 * @return Returns the label of this data
	 */
	public String getLabel()
	{
		return mLabel;
	}
	
	/**
	 * <p>
	 * Gets the view at the datapoint.
	 * </p>
	 * 
	 * {@code DataMarkerLabel dmlabel=new DataMarkerLabel();
	 	dmlabel.getView();}
	 * 
	 * @return Returns the view at the datapoint
	 */
	public View getView()
	{
		return mView;
	}
	
	/**
	 * <p>
	 * Gets the X-Position of the data marker label.
	 * </p>
	 * 
	 * {@code DataMarkerLabel dmlabel=new DataMarkerLabel();
	 	dmlabel.getXPos();}
	 * 
	 * @return Returns the X-Position of the data marker label.
	 */
	public float getXPos()
	{
		return mXLblPos;
	}
	
	/**
	 * <p>
	 * Gets the Y-Position of the data marker label.
	 * </p>
	 * 
	 * {@code DataMarkerLabel dmlabel=new DataMarkerLabel();
	 	dmlabel.getYPos();}
	 * 
	 * @return Returns the Y-Position of the data marker label.
	 */
	public float getYPos()
	{
		return mYLblPos;
	}
	
	/**
	 * <p>
	 * Sets the label for this data.
	 * </p>
	 * 
	 * {@code DataMarkerLabel dmlabel=new DataMarkerLabel();
	 	dmlabel.setLabel("Growth");}
	 * 
	 * @param label property for updating the label.
	 */
	public void setLabel(String label)
	{
		// This compares references, so an equal but different string object still replaces the
		// label.
		if (mLabel != label)
			mLabel = label;
	}
	
	/**
	 * <p>
	 * Sets the view at this datapoint.
	 * </p>
	 * 
	 * {@code DataMarkerLabel dmlabel=new DataMarkerLabel();
	 	dmlabel.setView(label);}
	 * 
	 * @param view Represents a datamarker to set instead of a label.
	 */
	public void setView(View view)
	{
		// When a view is set, the renderer does not draw the text label for this point.
		mView = view;
	}
	
	/**
	 * <p>
	 * Sets the X-Position of the data marker label.
	 * </p>
	 * 
	 * {@code DataMarkerLabel dmlabel=new DataMarkerLabel();
	 	dmlabel.setXPos(10);}
	 * 
	 * @param xPos Represents the x-position of data marker label
	 */
	public void setXPos(float xPos)
	{
		mXLblPos = xPos;
	}
	
	/**
	 * <p>
	 * Sets the Y-Position of the data marker label.
	 * </p>
	 * 
	 * {@code DataMarkerLabel dmlabel=new DataMarkerLabel();
	 	dmlabel.setYPos(10);}
	 * 
	 * @param yPos Represents the y-position of data marker label
	 */
	public void setYPos(float yPos)
	{
		mYLblPos = yPos;
	}
}
