/*
 * Wraps the list of PedestrianTrend entries from "pedestrian_trends"; the list is null when that
 * key is absent.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import java.util.ArrayList;

public class PedTrend {

    private ArrayList<PedestrianTrend> pedestrian_trends;

    public ArrayList<PedestrianTrend> getPedestrianTrends() {
        return pedestrian_trends;
    }

    public void setPedestrianTrends(ArrayList<PedestrianTrend> pedestrian_trends) {
        this.pedestrian_trends = pedestrian_trends;
    }
}
