/*
 * Holds the name, MAC, client count and usage value for one access point entry, and supplies a
 * comparator that orders such entries. getComparator wraps any sequence of SortParameter values
 * into a comparator that tries them in the order given and returns the first non-zero result.
 * Later parameters therefore only break ties left by earlier ones. A selected flag, false at
 * construction, travels with the data but plays no part in comparison or toString.
 */
package com.cisco.dashboard.model;

import java.util.Comparator;

public class AllAPsModel {

    public static enum SortParameter{NO_CLIENTS_ASCENDING, NO_CLIENTS_DESCENDING,
        NAME_ASCENDING, NAME_DESCENDING, USAGE_ASCENDING, USAGE_DESCENDING}

    private String ap_name, mac_addr, isInternalAP;
    private int ap_cl;
    private long ap_Vm;

    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Example: getComparator(NO_CLIENTS_DESCENDING, NAME_ASCENDING) puts the entry with more
     * clients first and, when counts match, puts the alphabetically earlier name first. With no
     * parameters every pair compares equal.
     */
    public static Comparator<AllAPsModel> getComparator(SortParameter... parameters) {
        return new AllApsComparator(parameters);
    }

    public AllAPsModel() {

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

    public long getAp_Vm() {
        return ap_Vm;
    }

    public void setAp_Vm(long ap_Vm) {
        this.ap_Vm = ap_Vm;
    }

    public String getIsInternalAP() {
        return isInternalAP;
    }

    public void setIsInternalAP(String isInternalAP) {
        this.isInternalAP = isInternalAP;
    }

    @Override
    public String toString() {
        // The three values are joined with no separator, so name "AP1", MAC "aa:bb" and usage 5
        // give "AP1aa:bb5".
        return getAp_name() + getMac_addr() + getAp_Vm();
    }

    private static class AllApsComparator implements Comparator<AllAPsModel> {

        /**
         * Kept as the varargs array passed in; the order within the array is the priority order.
         */
        private SortParameter[] parameters;

        private AllApsComparator(SortParameter[] parameters) {
            this.parameters = parameters;
        }

        @Override
        public int compare(AllAPsModel apsModel1, AllAPsModel apsModel2) {
            int comparison;

            for (SortParameter parameter : parameters) {
                switch (parameter) {
                    case NO_CLIENTS_ASCENDING:
                        // Ascending by count, so fewer clients sort first: 3 versus 7 gives -4.
                        comparison = apsModel1.ap_cl - apsModel2.ap_cl;
                        if (comparison != 0) return comparison;
                        break;
                    case NO_CLIENTS_DESCENDING:
                        comparison = apsModel2.ap_cl - apsModel1.ap_cl;
                        if (comparison != 0) return comparison;
                        break;
                    case NAME_ASCENDING:
                        // Uses String natural order, which is case-sensitive, and needs ap_name to
                        // be non-null on both entries.
                        comparison = apsModel1.ap_name.compareTo(apsModel2.ap_name);
                        if (comparison != 0) return comparison;
                        break;
                    case NAME_DESCENDING:
                        comparison = apsModel2.ap_name.compareTo(apsModel1.ap_name);
                        if (comparison != 0) return comparison;
                        break;
                    case USAGE_ASCENDING:
                        comparison = Long.valueOf(apsModel2.ap_Vm).compareTo(Long.valueOf(apsModel1.ap_Vm));
                        if (comparison != 0) return comparison;
                        break;
                    case USAGE_DESCENDING:
                        comparison = Long.valueOf(apsModel1.ap_Vm).compareTo(Long.valueOf(apsModel2.ap_Vm));
                        if (comparison != 0) return comparison;
                        break;
                }
            }

            // Reached when every parameter ties, or when none were given.
            return 0;
        }
    }
}
