package gov.welsarix.cbp.bems.wcr.bwt2;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import gov.welsarix.cbp.bems.wcr.bwt2.models.PortLocation;

import java.util.Comparator;

/**
 * Comparator for sorting port locations by distance from current location
 */
public class SortPortLocation implements Comparator<PortLocation> {
    LatLng currentLoc;


    /**
     * Constructor for SortPortLocation
     * @param currentLoc
     */
    public SortPortLocation(LatLng currentLoc) {
        this.currentLoc = currentLoc;
    }

    /**
     * Compare the distance of two ports from current location
     * @param o1
     * @param o2
     * @return
     */
    @Override
    public int compare(PortLocation o1, PortLocation o2) {
        double lat1 = o1.latLng.latitude;
        double lon1 = o1.latLng.longitude;

        double lat2 = o2.latLng.latitude;
        double lon2 = o2.latLng.longitude;

        // Distances are in metres. A nearer o1 gives a negative result. The distances are
        // compared exactly, so ports compare as equal only when their distances are equal.
        return Double.compare(distance(currentLoc.latitude, currentLoc.longitude, lat1, lon1),
        distance(currentLoc.latitude, currentLoc.longitude, lat2, lon2));

    }

    /**
     * Wrapper method of calculating distance between two points
     * @param lat1
     * @param lon1
     * @param lat2
     * @param lon2
     * @return
     */
    public double distance(double lat1, double lon1, double lat2, double lon2) {

        // The provider name is left empty because these Location objects only carry coordinates
        // for distanceTo.
        Location loc1 = new Location("");
        loc1.setLatitude(lat1);
        loc1.setLongitude(lon1);

        Location loc2 = new Location("");
        loc2.setLatitude(lat2);
        loc2.setLongitude(lon2);

        return loc1.distanceTo(loc2);
    }
}
