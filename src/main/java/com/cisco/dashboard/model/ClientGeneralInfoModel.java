package com.cisco.dashboard.model;

/**
 * General and connection details of one client, filled key by key by ClientDetailGeneralParser.
 * capabilities and nearBy start empty, not null: the parser appends to capabilities and the
 * client screen reads nearBy without a null check. volume starts at -1, which means no value.
 * The other strings stay null until set.
 */
public class ClientGeneralInfoModel {

    private String macAddr;
    private String userName;
    private String hostName;
    private String status;
    private String ssid;
    private String snr;
    private String apName;
    private String apMacAddr;
    private String nearBy = "";
    private String deviceType;
    private String capabilities = "";
    private String connRate;
    private long volume = -1;
    private String channel;
    private String RSSI;

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Either the association time in seconds, as digits, or a plain status text.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSnr() {
        return snr;
    }

    public void setSnr(String snr) {
        this.snr = snr;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApMacAddr() {
        return apMacAddr;
    }

    public void setApMacAddr(String apMacAddr) {
        this.apMacAddr = apMacAddr;
    }

    /**
     * The APs that hear the client. Never null unless null is set.
     */
    public String getNearBy() {
        return nearBy;
    }

    public void setNearBy(String nearBy) {
        this.nearBy = nearBy;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getConnRate() {
        return connRate;
    }

    public void setConnRate(String connRate) {
        this.connRate = connRate;
    }

    /**
     * Bytes moved by the client, or -1 when the server sent none.
     */
    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getRSSI() {
        return RSSI;
    }

    public void setRSSI(String RSSI) {
        this.RSSI = RSSI;
    }
}
