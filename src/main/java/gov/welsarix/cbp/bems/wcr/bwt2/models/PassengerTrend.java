/*
 * Holds one passenger trend entry: a time string and the average waits for the NEXUS/SENTRI, Ready
 * and standard lanes. All values are strings and are filled by name from snake_case keys.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

public class PassengerTrend {

    /**
     * Each average stays a string, so charting or comparing the values requires parsing. A missing
     * key leaves null, not zero.
     */
    private String nexus_sentri_lane_average_wait;
    private String ready_lane_average_wait;
    private String standard_lane_average_wait;
    private String time;

    public String getNexusSentriLaneAverageWait() {
        return nexus_sentri_lane_average_wait;
    }

    public String getReadyLaneAverageWait() {
        return ready_lane_average_wait;
    }

    public String getStandardLaneAverageWait() {
        return standard_lane_average_wait;
    }

    public String getTime() {
        return time;
    }

    public void setNexusSentriLaneAverageWait(String nexus_sentri_lane_average_wait) {
        this.nexus_sentri_lane_average_wait = nexus_sentri_lane_average_wait;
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
