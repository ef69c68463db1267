/*
 * Holds size, stroke width, color and radial offset for one kind of tick, storing size and width
 * in pixels as value × SfCircularGauge.DENSITY. Setters refresh the gauge when mGauge is set.
 */
package com.evdevex.gauges.SfCircularGauge;

import android.graphics.Color;

public class TickSetting {
    SfCircularGauge mGauge;
	double size, width;
	int color;
	double offset;
	
	public TickSetting()
	{
		color = Color.WHITE;
		size = 7.0f * SfCircularGauge.DENSITY;
		width = 3.0f * SfCircularGauge.DENSITY;
		offset = 0.1;
	}
	
	public void setSize(double size)
	{
	    this.size = size * SfCircularGauge.DENSITY;
	    if(mGauge != null)
            mGauge.refreshGauge();
	}
	
	public void setWidth(double width)
	{
	    this.width = width * SfCircularGauge.DENSITY;
	    if(mGauge != null)
            mGauge.refreshGauge();
	}
	
	public void setColor(int color)
	{
		this.color = color;
		if(mGauge != null)
            mGauge.refreshGauge();
	}
	
	/**
	 * Only values above 1 are clamped; since DrawTicks scales radii by 1 - offset, 1 puts ticks on
	 * their anchor and negative values push them outward.
	 */
	public void setOffset(double offset)
	{
		if(offset > 1)
			this.offset = 1;
		else
			this.offset = offset;
		if(mGauge != null)
            mGauge.refreshGauge();
	}
	
	public int getColor()
	{
		return color;
	}
	
	public double getOffset()
	{
		return offset;		
	}
	
	public double getSize()
	{
	    return size;
	}
	
	public double getWidth()
	{
	    return width;
	}
}
