/*
 * Data item for either one doughnut slice or one application's client count. The three-argument
 * constructor fills name, result and color through the setters. The two-argument constructor sets
 * only application and NoOfClient, which leaves arcName null and result and arccolor at 0. dummy
 * starts at 1 in every instance.
 */
package com.cisco.dashboard.graph;

public class DoughnutSeriesResult {
    private String arcName;
    private double result;
    private int arccolor;
    private int dummy = 1;
    String application;
    private int NoOfClient;

    public int getDummy() {
        return dummy;
    }

    public void setDummy(int dummy) {
        this.dummy = dummy;
    }

    public DoughnutSeriesResult(String arcName, double result, int arccolor) {
        setArcName(arcName);
        setResult(result);
        setArccolor(arccolor);
    }

    public DoughnutSeriesResult(String appname, int noOfClient) {
        this.application=appname;
        this.NoOfClient=noOfClient;
    }

    public int getNoOfClient() {
        return NoOfClient;
    }

    public void setNoOfClient(int noOfClient) {
        NoOfClient = noOfClient;
    }

    public int getArccolor() {
        return arccolor;
    }

    public void setArccolor(int arccolor) {
        this.arccolor = arccolor;
    }

    public String getArcName() {
        return arcName;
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
}
