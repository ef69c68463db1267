/*
 * Holds a port id, names and a position for use with map and location code. Position is kept
 * twice: as a Maps LatLng and as separate lat/lng doubles. Only the doubles feed getDistance. The
 * two-argument constructor sets only latLng, leaving lat and lng at 0.0, so distances from such
 * objects are measured from 0,0.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

public class PortLocation {
    public String portId;
    public LatLng latLng;
    public String crossingName;
    public String portName;
    /**
     * Read by getDistance; they must be set through the four-argument constructor or the setters.
     */
    public double lat, lng;

    public PortLocation() {}

    public PortLocation(String portId, LatLng latLng) {
        this.portId = portId;
        this.latLng = latLng;
    }

    public PortLocation(String portId, LatLng latLng, double lat, double lng) {
        this.portId = portId;
        this.latLng = latLng;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Returns the straight-line distance to source in miles, as a string with two decimals.
     */
    public String getDistance(Location source) {
        // The provider name is irrelevant here, since this Location only carries coordinates for
        // distanceTo.
        Location destination = new Location("");
        destination.setLatitude(lat);
        destination.setLongitude(lng);

        double distance = destination.distanceTo(source); // in meters

        // One mile is 1609.344 metres, so for example 3218.688 m becomes 2.0 miles.
        double miles = distance / 1609.344; // distance in miles

        // The "#.00" pattern always prints two decimals but no leading zero, so 0.5 miles prints
        // as ".50" and 2.0 prints as "2.00".
        DecimalFormat df = new DecimalFormat("#.00");


        return "" + df.format(miles);
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCrossingName() {
        return crossingName;
    }

    public String getPortName() {
        return portName;
    }

    public void setCrossingName(String crossingName) {
        this.crossingName = crossingName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
