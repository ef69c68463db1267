package gov.welsarix.cbp.bems.wcr.bwt2.models;

import java.util.ArrayList;

/**
 * Holds the items array of titled sections. It is null when the key is absent.
 */
public class PortItems {

    private ArrayList<Item> items;

    public ArrayList<Item> getItems() {
        return items;
    }
}
