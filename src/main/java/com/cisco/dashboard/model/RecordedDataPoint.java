package com.cisco.dashboard.model;

import java.util.Date;

/**
 * One entry of the recorded speed list: a single reading, or an average over the readings taken
 * while the record button was held. For a single reading averaged stays false, endDate stays null
 * and averagedOnSeconds stays 0.
 */
public class RecordedDataPoint {

    private int index;
    private double speed;
    private Date startDate;
    private Date endDate;
    private boolean averaged;
    private int averagedOnSeconds;

    /**
     * Position of the entry in the list, starting at 1.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Speed in Mbps.
     */
    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isAveraged() {
        return averaged;
    }

    public void setAveraged(boolean averaged) {
        this.averaged = averaged;
    }

    public int getAveragedOnSeconds() {
        return averagedOnSeconds;
    }

    public void setAveragedOnSeconds(int averagedOnSeconds) {
        this.averagedOnSeconds = averagedOnSeconds;
    }
}
