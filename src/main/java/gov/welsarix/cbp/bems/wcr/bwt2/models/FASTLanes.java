/*
 * Holds the status of one lane group: delay in minutes, lanes open, operational status and update
 * time. Every value is kept as a string, so numeric use needs parsing. PassengerVehicleLanes'
 * NEXUSSENTRILanes has the same shape.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

public class FASTLanes {

    /**
     * Snake_case names match the JSON keys, so Gson fills these by name.
     */
    private String delay_minutes;
    private String lanes_open;
    private String operational_status;
    private String update_time;

    public String getDelayMinutes() {
        return delay_minutes;
    }

    public String getLanesOpen() {
        return lanes_open;
    }

    public String getOperationalStatus() {
        return operational_status;
    }

    public String getUpdateTime() {
        return update_time;
    }

    public void setDelayMinutes(String delay_minutes) {
        this.delay_minutes = delay_minutes;
    }

    public void setLanesOpen(String lanes_open) {
        this.lanes_open = lanes_open;
    }

    public void setOperationalStatus(String operational_status) {
        this.operational_status = operational_status;
    }

    public void setUpdateTime(String update_time) {
        this.update_time = update_time;
    }
}
