/*
 * Groups a port's name, number and crossing name with a nested PortItems record. Every field is
 * filled by name from its snake_case key and stays null when that key is absent.
 */
package gov.welsarix.cbp.bems.wcr.bwt2.models;

public class MoreInfoModel {

    private String crossing_name;
    private PortItems port_items;
    private String port_name;
    /**
     * A string, so any leading zeros in the port number are kept.
     */
    private String port_number;

    public String getCrossingName() {
        return crossing_name;
    }

    public PortItems getPortItems() {
        return port_items;
    }

    public String getPortName() {
        return port_name;
    }

    public String getPortNumber() {
        return port_number;
    }

    public void setCrossingName(String crossing_name) {
        this.crossing_name = crossing_name;
    }

    public void setPortItems(PortItems port_items) {
        this.port_items = port_items;
    }

    public void setPortName(String port_name) {
        this.port_name = port_name;
    }

    public void setPortNumber(String port_number) {
        this.port_number = port_number;
    }
}
