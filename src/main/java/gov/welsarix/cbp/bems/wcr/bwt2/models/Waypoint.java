/*
 * Pairs a name with a list of numbers. The list is stored by reference, and its length is never
 * checked.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import java.util.ArrayList;

public class Waypoint {

    private ArrayList<Double> location;

    public ArrayList<Double> getLocation() { return location; }

    private String name;

    public String getName() { return name; }

    public void setLocation(ArrayList<Double> location) { this.location = location; }

    public void setName(String name) { this.name = name; }
}
