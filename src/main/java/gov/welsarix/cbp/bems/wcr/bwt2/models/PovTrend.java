/*
 * Wraps the list of PassengerTrend entries from "passenger_trends"; the list is null when that key
 * is absent.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import java.util.ArrayList;

public class PovTrend {

    private ArrayList<PassengerTrend> passenger_trends;

    public ArrayList<PassengerTrend> getPassengerTrends() {
        return passenger_trends;
    }

    public void setPassengerTrends(ArrayList<PassengerTrend> passenger_trends) {
        this.passenger_trends = passenger_trends;
    }
}
