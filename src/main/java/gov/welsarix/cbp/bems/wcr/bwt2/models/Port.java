/*
 * Full record for one port crossing. It carries identity fields (border, port name and number,
 * crossing name), status and timing strings, coordinates, notices, and one nested lane record each
 * for commercial, passenger and pedestrian traffic. Gson fills every field by name from its
 * snake_case key. An absent key leaves the field null, including any of the three lane records, so
 * callers must check each before reading it.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

public class Port {

    private String border;
    /**
     * Null when the port has no commercial lane data in the input; the passenger and pedestrian
     * lane fields behave the same way.
     */
    private CommercialVehicleLanes commercial_vehicle_lanes;
    /**
     * Free text kept as given; null or empty when there is no notice.
     */
    private String construction_notice;
    private String crossing_name;
    /**
     * The date and time stay separate, unparsed strings, so any ordering or age check must parse
     * them first.
     */
    private String date;
    private String hours;
    /**
     * The coordinates are strings here, while PortLocation uses doubles; they need parsing before
     * any distance math.
     */
    private String latitude;
    private String longitude;
    private PassengerVehicleLanes passenger_vehicle_lanes;
    private PedestrianLanes pedestrian_lanes;
    private String port_name;
    private String port_number;
    /**
     * Status is raw text, so comparisons against it are exact string matches.
     */
    private String port_status;
    /**
     * Kept as a string, not a boolean, so it is checked as text.
     */
    private String publish;
    private String time;
    private String url;

    public String getBorder() {
        return border;
    }

    public CommercialVehicleLanes getCommercialVehicleLanes() {
        return commercial_vehicle_lanes;
    }

    public String getConstructionNotice() {
        return construction_notice;
    }

    public String getCrossingName() {
        return crossing_name;
    }

    public String getDate() {
        return date;
    }

    public String getHours() {
        return hours;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public PassengerVehicleLanes getPassengerVehicleLanes() {
        return passenger_vehicle_lanes;
    }

    public PedestrianLanes getPedestrianLanes() {
        return pedestrian_lanes;
    }

    public String getPortName() {
        return port_name;
    }

    public String getPortNumber() {
        return port_number;
    }

    public String getPortStatus() {
        return port_status;
    }

    public String getPublish() {
        return publish;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public void setCommercialVehicleLanes(CommercialVehicleLanes commercial_vehicle_lanes) {
        this.commercial_vehicle_lanes = commercial_vehicle_lanes;
    }

    public void setConstructionNotice(String construction_notice) {
        this.construction_notice = construction_notice;
    }

    public void setCrossingName(String crossing_name) {
        this.crossing_name = crossing_name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPassengerVehicleLanes(PassengerVehicleLanes passenger_vehicle_lanes) {
        this.passenger_vehicle_lanes = passenger_vehicle_lanes;
    }

    public void setPedestrianLanes(PedestrianLanes pedestrian_lanes) {
        this.pedestrian_lanes = pedestrian_lanes;
    }

    public void setPortName(String port_name) {
        this.port_name = port_name;
    }

    public void setPortNumber(String port_number) {
        this.port_number = port_number;
    }

    public void setPortStatus(String port_status) {
        this.port_status = port_status;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
