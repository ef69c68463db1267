/*
 * Holds one trend entry: a time string and the average wait for the fast and standard lanes, all
 * kept as strings. The snake_case field names are what Gson matches against JSON keys by default.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

public class CommercialTrend {

    private String fast_lane_average_wait;
    private String standard_lane_average_wait;
    private String time;

    public String getFastLaneAverageWait() {
        return fast_lane_average_wait;
    }

    public String getStandardLaneAverageWait() {
        return standard_lane_average_wait;
    }

    public String getTime() {
        return time;
    }

    public void setFastLaneAverageWait(String fast_lane_average_wait) {
        this.fast_lane_average_wait = fast_lane_average_wait;
    }

    public void setStandardLaneAverageWait(String standard_lane_average_wait) {
        this.standard_lane_average_wait = standard_lane_average_wait;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
