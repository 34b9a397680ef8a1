/*
 * Holds one client row of traffic data as a mutable bean whose only constructor is the default, so
 * every field starts null or zero until its setter runs. A static factory hands out a comparator
 * that ranks rows by total bytes in descending order.
 */
package com.cisco.dashboard.model;

import java.util.Comparator;

public class TopBusiestClientsModel {

    private String name;
    private String serial_num;
    private String icon_type;
    /**
     * This is the comparator's sort key; the other figures are kept as text and play no part in
     * ordering.
     */
    private long bytes_total;
    private String bytes_90s;
    private String mac_addr;
    private String dev_type;
    private String cl_id;

    public static Comparator<TopBusiestClientsModel> getComparator() {
        return new TopClientsComparator();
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public String getDev_type() {
        return dev_type;
    }

    public void setDev_type(String dev_type) {
        this.dev_type = dev_type;
    }

    public void setCl_id(String cl_id) {
        this.cl_id = cl_id;
    }

    public String getCl_id() {
        return cl_id;
    }

    private static class TopClientsComparator implements Comparator<TopBusiestClientsModel> {

        @Override
        public int compare(TopBusiestClientsModel t, TopBusiestClientsModel t1) {
            // Swapping the arguments gives descending order: totals 300 and 900 give
            // 900.compareTo(300) > 0, so the 900 row comes first. Rows with equal totals compare
            // as 0.
            int compareToValue = Long.valueOf(t1.bytes_total).compareTo(Long.valueOf(t.bytes_total));
            if (compareToValue != 0)
                return compareToValue;

            return 0;
        }
    }
}
