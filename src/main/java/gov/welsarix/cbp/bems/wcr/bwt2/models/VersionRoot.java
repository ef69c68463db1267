/*
 * Wraps a list of version items that is null until set. The getter hands back the stored list
 * itself.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

import java.util.ArrayList;

public class VersionRoot
{
    private ArrayList<VersionItem> version_items;

    public ArrayList<VersionItem> getVersionItems() {return version_items;}

    public void setVersionItems(ArrayList<VersionItem> version_items) {this.version_items = version_items;}
}
