/*
 * Describes one port entry with an int id and string codes, names, lane, coordinates, publish
 * flag, radius and url. Gson fills each field by name from its snake_case key.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

public class NearestPortItem {

    private String code;
    private String crossing_name;
    /**
     * The only numeric field; an absent key leaves it 0, and a non-numeric JSON value makes Gson's
     * parse fail.
     */
    private int id;
    private String lane;
    /**
     * Latitude and longitude are strings here; they must be parsed to double before they can go
     * into PortLocation's lat and lng.
     */
    private String latitude;
    private String longitude;
    private String port_code;
    private String port_name;
    /**
     * Kept as a raw string, so callers must compare it as text rather than as a boolean.
     */
    private String publish;
    /**
     * Also a string, so any distance check against it needs parsing first.
     */
    private String radius;
    private String url;

    public String getCode() {
        return code;
    }

    public String getCrossingName() {
        return crossing_name;
    }

    public int getId() {
        return id;
    }

    public String getLane() {
        return lane;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPortCode() {
        return port_code;
    }

    public String getPortName() {
        return port_name;
    }

    public String getPublish() {
        return publish;
    }

    public String getRadius() {
        return radius;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCrossingName(String crossing_name) {
        this.crossing_name = crossing_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLane(String lane) {
        this.lane = lane;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPortCode(String port_code) {
        this.port_code = port_code;
    }

    public void setPortName(String port_name) {
        this.port_name = port_name;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
