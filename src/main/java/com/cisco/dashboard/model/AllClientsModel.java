/*
 * Holds one client's display values as strings: client name, host name, an AP name, and MAC and IP
 * addresses. It also carries a selected flag that starts false. Each accessor only reads or writes
 * its field, so nothing is validated or normalised.
 */
package com.cisco.dashboard.model;

public class AllClientsModel {
    private String clientName, hostName, apName;
    private String macAddr, ipVal;
    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getApName(){
        return apName;
    }
    public void setApName(String apName){
        this.apName = apName;
    }

    public String getIpVal() {
        return ipVal;
    }

    public void setIpVal(String ipVal) {
        this.ipVal = ipVal;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }


}
