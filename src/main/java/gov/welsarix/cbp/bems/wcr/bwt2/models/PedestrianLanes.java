/*
 * Describes the pedestrian lanes of a crossing: maximum lanes, automation type, segment bounds,
 * and nested Ready and standard lane records. It has no NEXUS/SENTRI or FAST group, unlike the
 * vehicle lane classes.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

public class PedestrianLanes {

    private String maximum_lanes;
    private String ped_automation_type;
    private String ped_segment_from;
    private String ped_segment_to;
    /**
     * Either nested record may be null when its key is missing from the input.
     */
    private ReadyLanes ready_lanes;
    private StandardLanes standard_lanes;

    public String getMaximumLanes() {
        return maximum_lanes;
    }

    public String getPedAutomationType() {
        return ped_automation_type;
    }

    public String getPedSegmentFrom() {
        return ped_segment_from;
    }

    public String getPedSegmentTo() {
        return ped_segment_to;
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

    public void setPedAutomationType(String ped_automation_type) {
        this.ped_automation_type = ped_automation_type;
    }

    public void setPedSegmentFrom(String ped_segment_from) {
        this.ped_segment_from = ped_segment_from;
    }

    public void setPedSegmentTo(String ped_segment_to) {
        this.ped_segment_to = ped_segment_to;
    }

    public void setReadyLanes(ReadyLanes ready_lanes) {
        this.ready_lanes = ready_lanes;
    }

    public void setStandardLanes(StandardLanes standard_lanes) {
        this.standard_lanes = standard_lanes;
    }
}
