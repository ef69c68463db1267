package com.evdevex.charts;

import com.evdevex.charts.enums.DateTimeIntervalType;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Strip line on a date-time axis. Width and repeat interval are counted in calendar units rather
 * than fixed milliseconds.
 */
public class DateTimeStripLine extends ChartStripLine
{
	Date mStart;
	Date mRepeatUntil;
	/**
	 * Auto means the unit is taken from the axis interval type each time it is needed.
	 */
	DateTimeIntervalType mWidthType, mRepeatEveryType;
	public DateTimeStripLine()
	{
		super();
		mWidthType = DateTimeIntervalType.Auto;
		mRepeatEveryType = DateTimeIntervalType.Auto;
	}
	
	/**
	 * <p>
	 * This property sets the starting date for the strip
	 * </p>
	 * 
	 * {@code Date date=new Date();
	 	DateTimeStripLine stripline=new DateTimeStripLine();
	 	stripline.setStart(date);}
	 * 
	 * @param start property for setting the start date for the strip
	 */
	public void setStart(Date start)
	{
		if (mStart == start)
			return;
		mStart = start;
		// The start is also stored as epoch milliseconds. A null date fails here, because getTime
		// is called on it.
		mActualStart = start.getTime();
		// Only an attached strip is invalidated.
		if (mAxis != null)
			invalidate();
	}
	
	/**
	 * <p>
	 * This property is set to repeat the strip until a specified date
	 * </p>
	 * 
	 * {@code Date date=new Date();
	 	DateTimeStripLine stripline=new DateTimeStripLine();
	 	stripline.setRepeatUntil(date);}
	 * 
	 * @param value property for repeating the strip-line
	 */
	public void setRepeatUntil(Date value)
	{
		if (mRepeatUntil == value)
			return;
		mRepeatUntil = value;
		// As with setStart, a null date fails on getTime.
		mActualRepeatUntil = value.getTime();
		if (mAxis != null)
			invalidate();
	}
	
	/**
	 * <p>
	 * This property is set to repeat the strip at the constant period interval
	 * </p>
	 * 
	 * {@code DateTimeIntervalType type=DateTimeIntervalType.Months;
	 	DateTimeStripLine stripline=new DateTimeStripLine();
	 	stripline.setRepeatEveryType(type);}
	 * 
	 * @param type property for repeating the strip-line by a mentioned interval
	 */
	public void setRepeatEveryType(DateTimeIntervalType type)
	{
		if (mRepeatEveryType == type)
			return;
		mRepeatEveryType = type;
		if (mAxis != null)
			invalidate();
	}
	
	/**
	 * <p>
	 * This property sets the width of the strip
	 * </p>
	 * 
	 * {@code DateTimeIntervalType type=DateTimeIntervalType.Months;
	 	DateTimeStripLine stripline=new DateTimeStripLine();
	 	stripline.setWidthType(type);}
	 * 
	 * @param type property for setting the width of the strip
	 */
	public void setWidthType(DateTimeIntervalType type)
	{
		if (mWidthType == type)
			return;
		mWidthType = type;
		if (mAxis != null)
			invalidate();
	}
	
	/**
	 * Returns the end time in milliseconds, not a duration, unlike getPeriodStrip.
	 */
	double getWidth(double start)
	{
		DateTimeIntervalType type = mWidthType;
		// Auto requires the axis to be a DateTimeAxis. The cast fails for any other axis type.
		if (type == DateTimeIntervalType.Auto)
		{
			((DateTimeAxis) mAxis).calculateDateTimeIntervalType(mAxis.mActualRange , mAxis.mAvailableSize);
			type = ((DateTimeAxis) mAxis).mDateTimeIntervalType;
		}
		Calendar c = new GregorianCalendar();
	    c.setTimeInMillis((long) start);
	    long endValue;
	    switch (type)
	    {
	    	case Milliseconds:
	    		// The width is cut to an int, so a width of 1.5 adds 1 unit.
	    		c.add(Calendar.MILLISECOND, (int) mWidth);
				endValue = c.getTimeInMillis();
				return endValue;
				
	        case Seconds:
	        	c.add(Calendar.SECOND, (int) mWidth);
				endValue = c.getTimeInMillis();
				return endValue;
				
	        case Minutes:
	        	c.add(Calendar.MINUTE, (int) mWidth);
				endValue = c.getTimeInMillis();
				return endValue;
				
			case Hours:
				c.add(Calendar.HOUR, (int) mWidth);
				endValue = c.getTimeInMillis();
				return endValue;
				
			case Days:
				c.add(Calendar.DAY_OF_MONTH, (int) mWidth);
				endValue = c.getTimeInMillis();
				return endValue;
				
			case Months:
				// Calendar clamps the day, so adding a month to a 31st lands on the last day of a
				// shorter month.
				c.add(Calendar.MONTH, (int) mWidth);
				endValue = c.getTimeInMillis();
				return endValue;
				
			case Years:
				c.add(Calendar.YEAR, (int) mWidth);
				endValue = c.getTimeInMillis();
				return endValue;
				
			// Any other type returns 0.
			default:
				return 0;
	    }
	}
	
	/**
	 * Returns the repeat interval in milliseconds, measured from the strip start only. A one-month
	 * repeat from a 30-day month gives 2,592,000,000, and that same length is used for every
	 * repeat.
	 */
	double getPeriodStrip()
	{
		DateTimeIntervalType type = mRepeatEveryType;
        if (type == DateTimeIntervalType.Auto)
        {
        	((DateTimeAxis) mAxis).calculateDateTimeIntervalType(mAxis.mActualRange , mAxis.mAvailableSize);
            type = ((DateTimeAxis) mAxis).mDateTimeIntervalType;
        }
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis((long)mActualStart);
        long endValue;
        
        switch (type)
        {
        	case Milliseconds:
        		c.add(Calendar.MILLISECOND, (int) mRepeatEvery);
				endValue = c.getTimeInMillis();
				// Subtracting the start turns the calendar result into a duration.
				return endValue - mActualStart;
				
	        case Seconds:
	        	c.add(Calendar.SECOND, (int) mRepeatEvery);
				endValue = c.getTimeInMillis();
				return endValue - mActualStart;
				
	        case Minutes:
	        	c.add(Calendar.MINUTE, (int) mRepeatEvery);
				endValue = c.getTimeInMillis();
				return endValue - mActualStart;
				
			case Hours:
				c.add(Calendar.HOUR, (int) mRepeatEvery);
				endValue = c.getTimeInMillis();
				return endValue - mActualStart;
				
			case Days:
				c.add(Calendar.DAY_OF_MONTH, (int) mRepeatEvery);
				endValue = c.getTimeInMillis();
				return endValue - mActualStart;
				
			case Months:
				c.add(Calendar.MONTH, (int) mRepeatEvery);
				endValue = c.getTimeInMillis();
				return endValue - mActualStart;
				
			case Years:
				c.add(Calendar.YEAR, (int) mRepeatEvery);
				endValue = c.getTimeInMillis();
				return endValue - mActualStart;
				
			// Any other type returns 0.
			default:
				return 0;
        }
	}
	
	@Override
	double getActualPeriodStrip()
	{
		return getPeriodStrip();
	}
	
	@Override
	double getActualWidth(double start)
	{
		return getWidth(start);
	}
	
	/**
	 * <p>
	 * This property gets the interval type for repeating the strip
	 * </p>
	 * 
	 * {@code DateTimeStripLine stripline=new DateTimeStripLine();
	 	stripline.getRepeatEveryType();}
	 * 
	 * @return Returns the actual interval type for repeating the stripLine
	 */
	public DateTimeIntervalType getRepeatEveryType()
	{
		return mRepeatEveryType;
	}
	
	/**
	 * <p>
	 * This property gets the date for repeating the strip for the datetime axis
	 * </p>
	 * 
	 * {@code DateTimeStripLine stripline=new DateTimeStripLine();
	 	stripline.getRepeatUntil();}
	 * 
	 * @return Returns the actual date for repeating the stripline 
	 */
	public Date getRepeatUntil()
	{
		return mRepeatUntil;
	}
	
	/**
	 * <p>
	 * This property gets the start position of the strip-line for the datetime axis.
	 * </p>
	 * 
	 * {@code DateTimeStripLine stripline=new DateTimeStripLine();
	 	stripline.getStart();}
	 * 
	 * @return Returns the actual position of the strip-line
	 */
	public Date getStart()
	{
		return mStart;
	}
	
	/**
	 * <p>
	 * This property gets the width for the strip-line for the datetime axis.
	 * </p>
	 * 
	 * {@code DateTimeStripLine stripline=new DateTimeStripLine();
	 	stripline.getWidthType();}
	 * 
	 * @return Returns the actual width of the strip-line in terms of interval type
	 */
	public DateTimeIntervalType getWidthType()
	{
		return mWidthType;
	}
}
