/*
 * Pairs a title with a list of SectionItem entries read from "section_items"; either is null when
 * its key is absent.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import java.util.ArrayList;

public class Item {

    private ArrayList<SectionItem> section_items;
    private String title;

    public ArrayList<SectionItem> getSectionItems() {
        return section_items;
    }

    public String getTitle() {
        return title;
    }

    public void setSectionItems(ArrayList<SectionItem> section_items) {
        this.section_items = section_items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
