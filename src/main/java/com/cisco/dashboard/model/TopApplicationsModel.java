/*
 * Holds one row of per-application traffic data as a mutable bean: a name, a serial number, an
 * icon type, a numeric total byte count and two text-valued figures. Each value is read and
 * written through a plain getter and setter pair, with no checks.
 */
package com.cisco.dashboard.model;

public class TopApplicationsModel {

    private String applicationName;
    private String serial_num;
    private String icon_type;
    /**
     * This is the only field kept as a number, so a caller can sort or sum it; the other fields
     * are stored as text exactly as passed in.
     */
    private long bytes_total;
    private String bytes_90s;
    private String clientDataTransfard;

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public String getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    public long getBytes_total() {
        return bytes_total;
    }

    public void setBytes_total(long bytes_total) {
        this.bytes_total = bytes_total;
    }

    public String getBytes_90s() {
        return bytes_90s;
    }

    public void setBytes_90s(String bytes_90s) {
        this.bytes_90s = bytes_90s;
    }

    public String getClientDataTransfard() {
        return clientDataTransfard;
    }

    public void setClientDataTransfard(String clientDataTransfard) {
        this.clientDataTransfard = clientDataTransfard;
    }
}
