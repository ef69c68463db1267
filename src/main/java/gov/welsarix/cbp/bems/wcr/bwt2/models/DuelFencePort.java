/*
 * Wraps a list of DuelFencePortItem read from the key "port", even though the accessors are named
 * getPortItems.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import java.util.ArrayList;

public class DuelFencePort {

    private ArrayList<DuelFencePortItem> port;

    public ArrayList<DuelFencePortItem> getPortItems() {
        return port;
    }

    public void setPortItems(ArrayList<DuelFencePortItem> port) {
        this.port = port;
    }
}
