/*
 * Holds a MAC address, three counts and two APPerformanceBaseModel radios. The accessor names
 * don't mirror the fields: setChannel and getchannels use channels, getNoNeighbours and
 * setNoOfNeighbours use noOfNeighbours, and getNoRogus and setNoRogus use noOfRogus. All values
 * default to null or 0.
 */
package com.cisco.dashboard.model;

public class ApDetailRogusModel {

    private String mac_addr;
    private int channels, noOfNeighbours, noOfRogus;

    private APPerformanceBaseModel radio2GHz, radio5GHz;

    public int getNoNeighbours() {
        return noOfNeighbours;
    }

    public void setNoOfNeighbours(int noOfNeighbours) {
        this.noOfNeighbours = noOfNeighbours;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public int getchannels() {
        return channels;
    }

    public void setChannel(int channels) {
        this.channels = channels;
    }

    public int getNoRogus() {
        return noOfRogus;
    }

    public void setNoRogus(int noOfRogus) {
        this.noOfRogus = noOfRogus;
    }

    public APPerformanceBaseModel getRadio2GHz() {
        return radio2GHz;
    }

    public void setRadio2GHz(APPerformanceBaseModel radio2GHz) {
        this.radio2GHz = radio2GHz;
    }

    public APPerformanceBaseModel getRadio5GHz() {
        return radio5GHz;
    }

    public void setRadio5GHz(APPerformanceBaseModel radio5GHz) {
        this.radio5GHz = radio5GHz;
    }


}
