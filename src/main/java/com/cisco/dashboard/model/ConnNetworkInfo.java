package com.cisco.dashboard.model;

/**
 * Network details of the connection, filled by NetworkInfoParser. Every field stays null until
 * set.
 */
public class ConnNetworkInfo {

    private String ipaddr;
    private String ipv6;
    private String mobRole;
    private String vlan;

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public void setMobRole(String mobRole) {
        this.mobRole = mobRole;
    }

    public void setVlan(String vlan) {
        this.vlan = vlan;
    }
}
