package com.cisco.dashboard.model;

/**
 * One point of the internet (cloud) speed chart, kept apart from WifiDataPoint so that each chart
 * has its own tooltip adapter: x is the sample number, y the speed in Mbps, and timeInMillis the
 * moment it was taken. timeInMillis stays 0 until set.
 */
public class WifiDataPointUpload {

    private int x;
    private double y;
    private long timeInMillis;

    public WifiDataPointUpload(int x, double y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }
}
