package com.cisco.dashboard.model;

/**
 * One operating system of the top client OS list, filled by TopOSParser. count is kept as the
 * server's text; its readers parse it as an integer.
 */
public class TopOsModel {

    private String serial_number;
    private String name;
    private String icon_type;
    private String count;

    /**
     * The rank of the entry as text; "1" is the top OS.
     */
    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
