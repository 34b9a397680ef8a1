package com.cisco.dashboard.model;

import com.cisco.business.R;

/**
 * One neighbor entry (mac, ethMac, RSSI, apName, channel, relation) presented through
 * IInterfaceTitle with apName as the category, RSSI as the value and ethMac as the MAC.
 */
public class NeighborAPsModel implements IInterfaceTitle {
	private String mac;
	private String ethMac;
	private int rssi;
	private String apName;
	/**
	 * Channel is kept as an int; none of the interface methods here use it.
	 */
	private int channel;
	private String relation;

	public String getMac() {
		return mac;
	}

	public String getEthMac() {
		return ethMac;
	}

	public void setEthMac(String ethMac) {
		this.ethMac = ethMac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public int getRssi() {
		return rssi;
	}

	public String getApName() {
		return apName;
	}

	public void setApName(String apName) {
		this.apName = apName;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getCategoryValue()
	 */
	@Override
	public String getCategoryValue() {
		// Returns null when setApName was never called.
		return this.apName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getValue()
	 */
	@Override
	public String getValue() {
		// RSSI is turned into text, e.g. -67 becomes "-67".
		return String.valueOf(this.rssi);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getMacValue()
	 */
	@Override
	public String getMacValue() {
		// Uses ethMac, not mac, as the MAC shown through the interface.
		return this.ethMac;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getTitleCategory()
	 */
	@Override
	public int getTitleCategory() {
		// String resource ids for the category and value labels.
		return R.string.mac_name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getTitleValue()
	 */
	@Override
	public int getTitleValue() {

		return R.string.rssi;
	}

}
