/*
 * Holds one leg of a route: numeric distance, duration and weight, a summary string and a list of
 * steps. A missing numeric key leaves its field at the Java default 0.0.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import java.util.ArrayList;

public class Leg {

    private double distance;
    private double duration;
    /**
     * Typed as Object, so Gson turns each step into generic maps, lists, strings and doubles
     * rather than a dedicated class.
     */
    private ArrayList<Object> steps;
    private String summary;
    private double weight;

    public double getDistance() {
        return distance;
    }

    public double getDuration() {
        return duration;
    }

    public ArrayList<Object> getSteps() {
        return steps;
    }

    public String getSummary() {
        return summary;
    }

    public double getWeight() {
        return weight;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setSteps(ArrayList<Object> steps) {
        this.steps = steps;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
