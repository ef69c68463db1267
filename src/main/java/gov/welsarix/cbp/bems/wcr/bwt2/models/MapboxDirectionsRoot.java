/*
 * Top-level shape of a Mapbox Directions response: a status code, a list of Route, a request uuid
 * and a list of Waypoint.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import java.util.ArrayList;

public class MapboxDirectionsRoot {

    /**
     * Holds the response status as a string; callers compare it as text.
     */
    private String code;
    private ArrayList<Route> routes;
    private String uuid;
    private ArrayList<Waypoint> waypoints;

    public String getCode() {
        return code;
    }

    public ArrayList<Route> getRoutes() {
        return routes;
    }

    public String getUuid() {
        return uuid;
    }

    public ArrayList<Waypoint> getWaypoints() {
        return waypoints;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRoutes(ArrayList<Route> routes) {
        this.routes = routes;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWaypoints(ArrayList<Waypoint> waypoints) {
        this.waypoints = waypoints;
    }
}
