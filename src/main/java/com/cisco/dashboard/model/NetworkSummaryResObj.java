package com.cisco.dashboard.model;

/**
 * Summary counts for a network, all held as strings: APs up, down and pending, WLANs up and down,
 * a_clients, b_clients, regular and guest clients, rogue clients and APs, intf_a and intf_b. It
 * also holds a user name, and has only getters, setters and toString for a one-line dump.
 */
public class NetworkSummaryResObj {
	/**
	 * Counts are strings, so callers must parse them to do arithmetic, and unset fields are null.
	 */
	private String aps_up;
	private String aps_down;
	private String wlans_up;
	private String wlans_down;
	private String a_clients;
	private String b_clients;
	private String rogue_clients;
	private String rogue_aps;
	private String intf_a;
	private String intf_b;
	private String regular_clients;
	private String guest_clients;
	/**
	 * userName is carried alongside the counts and printed last by toString.
	 */
	private String userName;
	private String aps_pending;

	public String getRegular_clients() {
		return regular_clients;
	}
	public void setRegular_clients(String regular_clients) {
		this.regular_clients = regular_clients;
	}
	public String getGuest_clients() {
		return guest_clients;
	}
	public void setGuest_clients(String guest_clients) {
		this.guest_clients = guest_clients;
	}
	public String getAps_up() {
		return aps_up;
	}
	public void setAps_up(String aps_up) {
		this.aps_up = aps_up;
	}
	public String getAps_down() {
		return aps_down;
	}
	public void setAps_down(String aps_down) {
		this.aps_down = aps_down;
	}
	public String getWlans_up() {
		return wlans_up;
	}
	public void setWlans_up(String wlans_up) {
		this.wlans_up = wlans_up;
	}
	public String getWlans_down() {
		return wlans_down;
	}
	public void setWlans_down(String wlans_down) {
		this.wlans_down = wlans_down;
	}
	public String getA_clients() {
		return a_clients;
	}
	public void setA_clients(String a_clients) {
		this.a_clients = a_clients;
	}
	public String getB_clients() {
		return b_clients;
	}
	public void setB_clients(String b_clients) {
		this.b_clients = b_clients;
	}
	public String getRogue_clients() {
		return rogue_clients;
	}
	public void setRogue_clients(String rogue_clients) {
		this.rogue_clients = rogue_clients;
	}
	public String getRogue_aps() {
		return rogue_aps;
	}
	public void setRogue_aps(String rogue_aps) {
		this.rogue_aps = rogue_aps;
	}
	public String getIntf_a() {
		return intf_a;
	}
	public void setIntf_a(String intf_a) {
		this.intf_a = intf_a;
	}
	public String getIntf_b() {
		return intf_b;
	}
	public void setIntf_b(String intf_b) {
		this.intf_b = intf_b;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAps_pending() {
		return aps_pending;
	}
	public void setAps_pending(String aps_pending) {
		this.aps_pending = aps_pending;
	}

	@Override
	public String toString() {
		// Appends each value straight after its label with no separator, so aps_up 3 and aps_down
		// 1 start the text as " APs_up3APs_down1"; null fields print as "null". The
		// regular_clients value follows the label total_clients, and aps_pending is not included.
		return " APs_up"+this.getAps_up()+"APs_down"+this.getAps_down()+"wlans_up"+this.getWlans_up()+ "wlans_down"+this.getWlans_down()
		+"a_clients"+this.getA_clients()+"b_clients"+this.getB_clients()+"total_clients"+this.getRegular_clients()
		+"Guest_clients"+this.getGuest_clients()+"rogue_clients"+this.getRogue_clients()+"rogue_aps"+this.getRogue_aps()+
		"intf_a"+this.getIntf_a()+"intf_b"+this.getIntf_b()+"username "+this.getUserName();
	}
}
