/*
 * Carries a subset of what APDetailModel holds: the same ten text fields, from name to
 * max_capabilities, and the client count. It has no radio capability objects and no memory,
 * firmware or tech values. Each accessor only reads or writes its field, so values start as null
 * or 0 and nothing is validated or converted.
 */
package com.cisco.dashboard.model;

public class APGeneralInfoModel {
    /**
     * max_capabilities here is a single string; this class has no per-band breakdown.
     */
    private String name, location, mac_addr, ip_addr, cdp_lldp, model_domain, serial_num,
            groups, mode_subMode, max_capabilities;
    private int num_clients;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The count is an int defaulting to 0, so an unset count can't be told apart from a real zero.
     */
    public int getNum_clients() {
        return num_clients;
    }

    public void setNum_clients(int num_clients) {
        this.num_clients = num_clients;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public String getIp_addr() {
        return ip_addr;
    }

    public void setIp_addr(String ip_addr) {
        this.ip_addr = ip_addr;
    }

    public String getCdp_lldp() {
        return cdp_lldp;
    }

    public void setCdp_lldp(String cdp_lldp) {
        this.cdp_lldp = cdp_lldp;
    }

    public String getModel_domain() {
        return model_domain;
    }

    public void setModel_domain(String model_domain) {
        this.model_domain = model_domain;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getMode_subMode() {
        return mode_subMode;
    }

    public void setMode_subMode(String mode_subMode) {
        this.mode_subMode = mode_subMode;
    }

    public String getMax_capabilities() {
        return max_capabilities;
    }

    public void setMax_capabilities(String max_capabilities) {
        this.max_capabilities = max_capabilities;
    }

}
