/*
 * Wraps one list of chart points, created empty in the constructor so it is not null unless
 * reassigned.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import com.evdevex.charts.ChartDataPoint;
import com.evdevex.charts.ObservableArrayList;

public class TrendData
{
    public ObservableArrayList<ChartDataPoint> trendData;
    
    public TrendData()
    {
        trendData = new ObservableArrayList<>();
    }
}
