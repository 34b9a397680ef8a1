package com.cisco.dashboard.model;

/**
 * One point of the local speed chart: x is the sample number, y the speed in Mbps, and
 * timeInMillis the moment it was taken, shown by the chart tooltip. timeInMillis stays 0 until
 * set.
 */
public class WifiDataPoint {

    private int x;
    private double y;
    private long timeInMillis;

    public WifiDataPoint(int x, double y) {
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
