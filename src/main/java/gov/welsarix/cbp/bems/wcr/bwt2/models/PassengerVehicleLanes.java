/*
 * Describes the passenger-vehicle lanes of a crossing: maximum lanes, automation type, segment
 * bounds, and nested NEXUS/SENTRI, Ready and standard lane records. Every nested record is null
 * when its key is absent, so callers must check each one before reading it.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import com.google.gson.annotations.SerializedName;

public class PassengerVehicleLanes {

    /**
     * A string like the other counts; parse it before arithmetic.
     */
    private String maximum_lanes;
    /**
     * Maps the upper-case "NEXUS_SENTRI_lanes" key, which the lower-case field name would not
     * match by default.
     */
    @SerializedName("NEXUS_SENTRI_lanes")
    private NEXUSSENTRILanes nexus_sentri_lanes;
    private String pv_automation_type;
    private String pv_segment_from;
    private String pv_segment_to;
    private ReadyLanes ready_lanes;
    private StandardLanes standard_lanes;

    public String getMaximumLanes() {
        return maximum_lanes;
    }

    public NEXUSSENTRILanes getNexusSentriLanes() {
        return nexus_sentri_lanes;
    }

    public String getPvAutomationType() {
        return pv_automation_type;
    }

    public String getPvSegmentFrom() {
        return pv_segment_from;
    }

    public String getPvSegmentTo() {
        return pv_segment_to;
    }

    public ReadyLanes getReadyLanes() {
        return ready_lanes;
    }

    public StandardLanes getStandardLanes() {
        return standard_lanes;
    }

    public void setMaximumLanes(String maximum_lanes) {
        this.maximum_lanes = maximum_lanes;
    }

    public void setNexusSentriLanes(NEXUSSENTRILanes nexus_sentri_lanes) {
        this.nexus_sentri_lanes = nexus_sentri_lanes;
    }

    public void setPvAutomationType(String pv_automation_type) {
        this.pv_automation_type = pv_automation_type;
    }

    public void setPvSegmentFrom(String pv_segment_from) {
        this.pv_segment_from = pv_segment_from;
    }

    public void setPvSegmentTo(String pv_segment_to) {
        this.pv_segment_to = pv_segment_to;
    }

    public void setReadyLanes(ReadyLanes ready_lanes) {
        this.ready_lanes = ready_lanes;
    }

    public void setStandardLanes(StandardLanes standard_lanes) {
        this.standard_lanes = standard_lanes;
    }
}
