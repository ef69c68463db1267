/*
 * Groups one port number and weekday with three trend objects, each reached through a getter and
 * setter pair. Every setter stores the reference it is given, so later changes to a passed trend
 * object show through this one.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

public class Trend
{
    private CovTrend cov_trend;
    
    public CovTrend getCovTrend() {return cov_trend;}
    
    private PedTrend ped_trend;
    
    public PedTrend getPedTrend() {return ped_trend;}
    
    private String port_number;
    
    public String getPortNumber() {return port_number;}
    
    private PovTrend pov_trend;
    
    public PovTrend getPovTrend() {return pov_trend;}
    
    /**
     * Kept as free text, and nothing limits it to valid day names.
     */
    private String weekday;
    
    public String getWeekday() {return weekday;}
    
    public void setCovTrend(CovTrend cov_trend) {this.cov_trend = cov_trend;}
    
    public void setPedTrend(PedTrend ped_trend) {this.ped_trend = ped_trend;}
    
    public void setPortNumber(String port_number) {this.port_number = port_number;}
    
    public void setPovTrend(PovTrend pov_trend) {this.pov_trend = pov_trend;}
    
    public void setWeekday(String weekday) {this.weekday = weekday;}
}
