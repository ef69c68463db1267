/*
 * Holds one pedestrian trend entry: a time string with the Ready and standard lane average waits,
 * all strings filled by name from snake_case keys.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

public class PedestrianTrend {

    private String ready_lane_average_wait;
    private String standard_lane_average_wait;
    private String time;

    public String getReadyLaneAverageWait() {
        return ready_lane_average_wait;
    }

    public String getStandardLaneAverageWait() {
        return standard_lane_average_wait;
    }

    public String getTime() {
        return time;
    }

    public void setReadyLaneAverageWait(String ready_lane_average_wait) {
        this.ready_lane_average_wait = ready_lane_average_wait;
    }

    public void setStandardLaneAverageWait(String standard_lane_average_wait) {
        this.standard_lane_average_wait = standard_lane_average_wait;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
