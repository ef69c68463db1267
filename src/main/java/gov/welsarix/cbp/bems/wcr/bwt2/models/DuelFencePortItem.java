package gov.welsarix.cbp.bems.wcr.bwt2.models;

import java.util.ArrayList;

/**
 * One port of the geofences asset: its port code and the geofences that replace the port's single
 * nearest-port entry. Gson fills each field from the key of the same name.
 */
public class DuelFencePortItem {

    private String port_code;
    private ArrayList<geofenceDef> geofences;

    public String getPortCode() {
        return port_code;
    }

    public ArrayList<geofenceDef> getGeofences() {
        return geofences;
    }

    /**
     * One geofence of a port. All values are strings; latitude, longitude and radius must be
     * numeric, because they are parsed when the geofence is built.
     */
    public static class geofenceDef {

        private String latitude;
        private String longitude;
        private String radius;
        private String code;
        private String lane;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getRadius() {
            return radius;
        }

        public String getCode() {
            return code;
        }

        public String getLane() {
            return lane;
        }
    }
}
