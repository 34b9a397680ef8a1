package com.cisco.dashboard.model;

/**
 * This device as the controller sees it, filled by DeviceInfoParser. Strings stay null and both
 * rates stay 0 until set.
 */
public class DeviceInfo {

    private String deviceMac;
    private String userName;
    private String hostName;
    private String apMac;
    private String rssi;
    private String channel;
    private String capabilities;
    private double maxAPRate;
    private double maxClientRate;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * MAC address of the AP the device is joined to.
     */
    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    /**
     * Kept as the server's text, e.g. "-57".
     */
    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * Highest link rate of the AP, in Mbps.
     */
    public double getMaxAPRate() {
        return maxAPRate;
    }

    public void setMaxAPRate(double maxAPRate) {
        this.maxAPRate = maxAPRate;
    }

    /**
     * Highest link rate of the device, in Mbps.
     */
    public double getMaxClientRate() {
        return maxClientRate;
    }

    public void setMaxClientRate(double maxClientRate) {
        this.maxClientRate = maxClientRate;
    }
}
