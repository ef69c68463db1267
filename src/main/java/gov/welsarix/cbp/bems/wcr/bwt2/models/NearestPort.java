/*
 * Wraps the list of NearestPortItem read from "port_items"; null when that key is absent.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import java.util.ArrayList;

public class NearestPort {

    private ArrayList<NearestPortItem> port_items;

    public ArrayList<NearestPortItem> getPortItems() {
        return port_items;
    }

    public void setPortItems(ArrayList<NearestPortItem> port_items) {
        this.port_items = port_items;
    }
}
