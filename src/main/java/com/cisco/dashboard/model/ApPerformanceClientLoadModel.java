/*
 * Holds the McValue and MnValue strings, two ints cl0 and cl1, and a long dataRate. Each accessor
 * only reads or writes its field, so values default to null or 0 and nothing is checked or
 * converted.
 */
package com.cisco.dashboard.model;

public class ApPerformanceClientLoadModel {
    private String McValue;
    private String MnValue;
    private int cl0;
    private int cl1;
    private long dataRate;

    public String getMcValue() {
        return McValue;
    }

    public void setMcValue(String mcValue) {
        McValue = mcValue;
    }

    public String getMnValue() {
        return MnValue;
    }

    public void setMnValue(String mnValue) {
        MnValue = mnValue;
    }

    public int getCl0() {
        return cl0;
    }

    public void setCl0(int cl0) {
        this.cl0 = cl0;
    }

    public int getCl1() {
        return cl1;
    }

    public void setCl1(int cl1) {
        this.cl1 = cl1;
    }

    public long getDataRate() {
        return dataRate;
    }

    public void setDataRate(long dataRate) {
        this.dataRate = dataRate;
    }
}
