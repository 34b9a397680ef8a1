/*
 * Holds one WLAN or access-point usage row as a mutable bean and builds comparators for it.
 * getComparator chains any number of SortParameter keys and tries each in the order given until
 * one separates the two rows. usageComparator ranks rows by usage alone, highest first. toString
 * joins name, MAC address and bandwidth with no separator.
 */
package com.cisco.dashboard.model;

import java.util.Comparator;

public class TopWlansModel {

    private String ap_name;
    private String mac_addr;
    private int ap_cl;
    private long usage;
    private long bw;

    /**
     * The comparator stores the array it is given, so the key order here is the tie-break order.
     * With no keys, every pair compares equal.
     */
    public static Comparator<TopWlansModel> getComparator(SortParameter... parameters) {
        return new TopWlanComparator(parameters);
    }

    public static Comparator<TopWlansModel> usageComparator() {
        return new TopWlanUsageComparator();
    }

    public String getAp_name() {
        return ap_name;
    }

    public void setAp_name(String ap_name) {
        this.ap_name = ap_name;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public int getAp_cl() {
        return ap_cl;
    }

    public void setAp_cl(int ap_cl) {
        this.ap_cl = ap_cl;
    }

    public long getUsage() {
        return usage;
    }

    public void setUsage(long usage) {
        this.usage = usage;
    }

    public long getBw() {
        return bw;
    }

    public void setBw(long bw) {
        this.bw = bw;
    }

    @Override
    public String toString() {
        // Concatenation uses no delimiter: name "ap1", MAC "aa" and bw 5 give "ap1aa5", and a null
        // name or MAC shows as the text null.
        return getAp_name() + getMac_addr() + getBw();
    }

    /**
     * Each value picks a field and a direction: NAME uses ap_name, USAGE uses usage, and CLIENT
     * uses ap_cl.
     */
    public enum SortParameter {
        NAME_ASCENDING,
        NAME_DESCENDING,
        USAGE_ASCENDING,
        USAGE_DESCENDING,
        CLIENT_ASCENDING,
        CLIENT_DESCENDING
    }

    private static class TopWlanComparator implements Comparator<TopWlansModel> {

        private SortParameter[] parameters;

        private TopWlanComparator(SortParameter[] parameters){
            this.parameters = parameters;
        }

        @Override
        public int compare(TopWlansModel t, TopWlansModel t1) {
            // Each key returns at its first nonzero result and breaks to the next key on a tie.
            // With keys USAGE_DESCENDING then NAME_ASCENDING, two rows with usage 10 named b and a
            // tie on usage, so a precedes b by name.
            for (SortParameter parameter : parameters) {
                switch (parameter) {
                    case NAME_ASCENDING: {
                        // String compareTo is case-sensitive and needs ap_name to be non-null on
                        // both rows; otherwise a NullPointerException ends the sort.
                        int compareToValue = t.ap_name.compareTo(t1.ap_name);
                        if (compareToValue != 0)
                            return compareToValue;
                        break;
                    }
                    case NAME_DESCENDING: {
                        int compareToValue = t1.ap_name.compareTo(t.ap_name);
                        if (compareToValue != 0)
                            return compareToValue;
                        break;
                    }
                    case USAGE_ASCENDING: {
                        int compareToValue = Long.valueOf(t.usage).compareTo(Long.valueOf(t1.usage));
                        if (compareToValue != 0)
                            return compareToValue;
                        break;
                    }
                    case USAGE_DESCENDING: {
                        int compareToValue = Long.valueOf(t1.usage).compareTo(Long.valueOf(t.usage));
                        if (compareToValue != 0)
                            return compareToValue;
                        break;
                    }
                    case CLIENT_ASCENDING: {
                        int compareToValue = Integer.valueOf(t.ap_cl).compareTo(Integer.valueOf(t1.ap_cl));
                        if (compareToValue != 0)
                            return compareToValue;
                        break;
                    }
                    case CLIENT_DESCENDING: {
                        int compareToValue = Integer.valueOf(t1.ap_cl).compareTo(Integer.valueOf(t.ap_cl));
                        if (compareToValue != 0)
                            return compareToValue;
                        break;
                    }

                    default:
                        break;
                }
            }
            // Reached when every key ties or when no key was given.
            return 0;
        }
    }

    private static class TopWlanUsageComparator implements Comparator<TopWlansModel> {
        @Override
        public int compare(TopWlansModel t, TopWlansModel t1) {
            // Applies the same descending-by-usage rule as USAGE_DESCENDING used on its own.
            int usageComparison = Long.valueOf(t1.usage).compareTo(Long.valueOf(t.usage));
            if (usageComparison != 0)
                return usageComparison;

            return 0;
        }
    }
}
