/*
 * Mutable value holder that pairs a label (arcName), a numeric result and a color kept as a
 * String. The constructor fills all three fields, and each field has a plain getter and setter.
 */
package com.cisco.dashboard.graph;

public class BarSeriesResult {

    private String arcName;
    private double result;
    private String arccolor;

    public String getArcName() {
        return arcName;
    }

    public BarSeriesResult(String arcName, double result, String arccolor) {
        this.arcName = arcName;
        this.result = result;

        this.arccolor = arccolor;
    }

    public void setArcName(String arcName) {
        this.arcName = arcName;
    }

    public double getResult() {
        return result;
    }

    public void setResult(double result) {
        this.result = result;
    }

    public String getArccolor() {
        return arccolor;
    }

    public void setArccolor(String arccolor) {
        this.arccolor = arccolor;
    }
}
