package com.cisco.dashboard.model;

/**
 * One AP of the pending busiest-AP list, filled by TopPendingBusiestApsParser. Only the name is
 * shown.
 */
public class TopPendingBusiestApsModel {

    private String serial_number;
    private String name;
    private String macaddr;

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMacaddr(String macaddr) {
        this.macaddr = macaddr;
    }
}
