package gov.welsarix.cbp.bems.wcr.bwt2.models;

import java.util.ArrayList;

/**
 * One route of a directions response: the driving distance in metres and the duration in seconds,
 * each 0 when missing from the JSON, and its legs.
 */
public class Route {

    private double distance;
    private double duration;
    private ArrayList<Leg> legs;

    public double getDistance() {
        return distance;
    }

    public double getDuration() {
        return duration;
    }
}
