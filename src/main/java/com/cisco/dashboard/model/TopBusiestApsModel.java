/*
 * Holds one access-point row of traffic data as a mutable bean and supplies a comparator that
 * orders such rows by total bytes, largest first. A row is built either empty and filled through
 * setters, or in one call through the full constructor, which routes each value through its
 * setter.
 */
package com.cisco.dashboard.model;

import java.util.Comparator;

public class TopBusiestApsModel {

    private String serial_number;
    private String name;
    private String mac_address;
    private String oper_status;
    private long bytes_total;
    private String bytes_90s;
    private String count;

    public TopBusiestApsModel() { }

    /**
     * bytes_total arrives as an int and widens to long in setBytes_total, so totals above
     * Integer.MAX_VALUE cannot be passed here and must go through the setter.
     */
    public TopBusiestApsModel(String serial_number, String name, String mac_address, String oper_status, int bytes_total,
                              String bytes_90s, String count) {
        this.setSerial_number(serial_number);
        this.setName(name);
        this.setMac_address(mac_address);
        this.setOper_status(oper_status);
        this.setBytes_total(bytes_total);
        this.setBytes_90s(bytes_90s);
        this.setCount(count);
    }

    /**
     * Returns a fresh comparator on each call; it holds no state, so sharing or discarding it
     * makes no difference.
     */
    public static Comparator<TopBusiestApsModel> getComparator() {
        return new TopAPsComparator();
    }

    public String getOper_status() {
        return oper_status;
    }

    public void setOper_status(String oper_status) {
        this.oper_status = oper_status;
    }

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

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    private static class TopAPsComparator implements Comparator<TopBusiestApsModel> {

        @Override
        public int compare(TopBusiestApsModel topBusiestApsModel, TopBusiestApsModel t1) {
            // Comparing the second argument against the first reverses natural order: with
            // bytes_total 500 and 200, 200.compareTo(500) is negative, so the 500 row sorts first.
            // Equal totals return 0, which leaves ties in input order under a stable sort such as
            // List.sort.
            int compareToValue = Long.valueOf(t1.bytes_total).compareTo(Long.valueOf(topBusiestApsModel.bytes_total));
            if (compareToValue != 0)
                return compareToValue;

            return 0;
        }
    }
}
