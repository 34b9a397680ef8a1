package com.cisco.dashboard.model;

/**
 * One client of the AP detail client list, filled by APDetailClientsParser. Strings stay null and
 * signalIn stays 0 until set.
 */
public class APDetailClientModel {

    private String mac_addr;
    private String description;
    private String associatedTime;
    private String usage;
    private String os;
    private String ssid;
    private String capabilities;
    private int signalIn;

    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAssociatedTime(String associatedTime) {
        this.associatedTime = associatedTime;
    }

    /**
     * The usage text as the server sends it; the list row shows it unchanged.
     */
    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setSignalIn(int signalIn) {
        this.signalIn = signalIn;
    }
}
