/*
 * Describes the commercial-vehicle lanes of a crossing: automation type, segment bounds, a maximum
 * lane count, and nested FASTLanes and StandardLanes records. Each field is filled by name from
 * its snake_case key, except fast_lanes. A nested record is null when its key is absent.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import com.google.gson.annotations.SerializedName;

public class CommercialVehicleLanes {

    private String cv_automation_type;
    private String cv_segment_from;
    private String cv_segment_to;
    /**
     * Gson reads this field from the "FAST_lanes" key, so the Java field can be renamed freely but
     * the annotation value must match the JSON.
     */
    @SerializedName("FAST_lanes")
    private FASTLanes fast_lanes;
    /**
     * Kept as a string, so callers must parse it before doing any arithmetic with it.
     */
    private String maximum_lanes;
    private StandardLanes standard_lanes;

    public String getCvAutomationType() {
        return cv_automation_type;
    }

    public String getCvSegmentFrom() {
        return cv_segment_from;
    }

    public String getCvSegmentTo() {
        return cv_segment_to;
    }

    public FASTLanes getFastLanes() {
        return fast_lanes;
    }

    public String getMaximumLanes() {
        return maximum_lanes;
    }

    public StandardLanes getStandardLanes() {
        return standard_lanes;
    }

    public void setCvAutomationType(String cv_automation_type) {
        this.cv_automation_type = cv_automation_type;
    }

    public void setCvSegmentFrom(String cv_segment_from) {
        this.cv_segment_from = cv_segment_from;
    }

    public void setCvSegmentTo(String cv_segment_to) {
        this.cv_segment_to = cv_segment_to;
    }

    public void setFastLanes(FASTLanes fast_lanes) {
        this.fast_lanes = fast_lanes;
    }

    public void setMaximumLanes(String maximum_lanes) {
        this.maximum_lanes = maximum_lanes;
    }

    public void setStandardLanes(StandardLanes standard_lanes) {
        this.standard_lanes = standard_lanes;
    }
}
