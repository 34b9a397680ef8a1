/*
 * Pairs an operating-system name with a client value, both text, set at construction and
 * replaceable later through setters; neither is checked or converted.
 */
package com.cisco.dashboard.model;

public class TopOsListItem {

    private String oSName;
    private String client;

    public TopOsListItem(String oSName, String client) {
        this.oSName = oSName;
        this.client = client;
    }

    public String getoSName() {
        return oSName;
    }

    public void setoSName(String oSName) {
        this.oSName = oSName;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
