/*
 * Wraps a list of CommercialTrend entries read from the "commercial_trends" key; the list is null
 * when that key is absent.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import java.util.ArrayList;

public class CovTrend {

    private ArrayList<CommercialTrend> commercial_trends;

    public ArrayList<CommercialTrend> getCommercialTrends() {
        return commercial_trends;
    }

    public void setCommercialTrends(ArrayList<CommercialTrend> commercial_trends) {
        this.commercial_trends = commercial_trends;
    }
}
