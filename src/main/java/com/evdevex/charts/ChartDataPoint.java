package com.evdevex.charts;

/**
 * The ChartDataPoint class is used to store x and y values.
 */
public class ChartDataPoint<Tx extends Comparable,Ty extends Number>
{
    /**
     * No constructor sets index, so it stays 0 unless assigned elsewhere.
     */
    int index;
    Tx xValue;
    Ty yValue;

    /**
     * Any of these that a constructor does not assign stays null.
     */
    Ty open, close, high, low, volume, size;

    /**
     * Initializes a new instance of the ChartDataPoint class. Represents a point with X and Y values.
     */
    public ChartDataPoint(Tx x, Ty y)
    {
        this.xValue = x;
        this.yValue = y;
    }

    /**
     * Initializes a new instance of the ChartDataPoint class. Represents a point with x, y, and size values.
     */
    public ChartDataPoint(Tx x, Ty y, Ty size)
    {
        this.xValue = x;
        this.yValue = y;
        // High mirrors y and low mirrors size, so getHigh and getLow return those two values for a
        // point built this way.
        this.high = y;

        this.size = size;
        this.low = size;
    }

    /**
     * Initializes a new instance of the ChartDataPoint class. Represents a point with X, Open, High, Low, and Close values.
     */
    public ChartDataPoint(Tx x, Ty open, Ty high, Ty low, Ty close)
    {
        // yValue is not assigned here, so getY returns null for open/high/low/close points.
        this.xValue = x;
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }

    /**
     * Initializes a new instance of the ChartDataPoint class. Represents a point with X, Open, High, Low, Close and volume values.
     */
    public ChartDataPoint(Tx x, Ty open, Ty high, Ty low, Ty close, Ty volume)
    {
        this.xValue = x;
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
        this.volume = volume;
    }

    /**
     * Gets the closing value of the data point.
     */
    public Ty getClose()
    {
        return close;
    }


    /**
     * Gets the high value of the data point.
     */
    public Ty getHigh()
    {
        return high;
    }

    /**
     * Gets the low value of the data point.
     */
    public Ty getLow()
    {
        return low;
    }


    /**
     * Gets the opening value of the data point.
     */
    public Ty getOpen()
    {
        return open;
    }

    /**
     * Only the three-argument constructor assigns size; every other form returns null.
     */
    Ty getSize(){
        return size;
    }


    /**
     * Gets the volume of the data point.
     */
    public Ty getVolume()
    {
        return volume;
    }

    /**
     * Gets the x value of the data point.
     */
    public Tx getX()
    {
        return xValue;
    }

    /**
     * Gets the y value of the data point.
     */
    public Ty getY()
    {
        return yValue;
    }

}
