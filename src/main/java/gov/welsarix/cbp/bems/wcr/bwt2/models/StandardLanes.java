/*
 * Mirrors ReadyLanes field for field: four strings with plain accessors. It is kept as a separate
 * type although nothing in it differs, so a change made to one class is not carried over to the
 * other.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

public class StandardLanes {
    /**
     * Like every field here, this is null until set, and the setters accept null or empty strings.
     */
    private String delay_minutes;

    public String getDelayMinutes() {return delay_minutes;}

    private String lanes_open;

    public String getLanesOpen() {return lanes_open;}

    private String operational_status;

    public String getOperationalStatus() {return operational_status;}

    private String update_time;

    public String getUpdateTime() {return update_time;}

    public void setDelayMinutes(String delay_minutes) {this.delay_minutes = delay_minutes;}

    public void setLanesOpen(String lanes_open) {this.lanes_open = lanes_open;}

    public void setOperationalStatus(String operational_status) {this.operational_status = operational_status;}

    public void setUpdateTime(String update_time) {this.update_time = update_time;}
}
