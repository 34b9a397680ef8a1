package com.cisco.dashboard.model;

import com.cisco.business.R;

/**
 * Describes one interferer entry (mac, RSSI, channel, relation, severity, duty cycle) and exposes
 * it through IInterfaceTitle. That view presents severity as the category and channel as the
 * value, each turned into a string.
 */
public class CleanAirModel implements IInterfaceTitle {
	private String mac;
	private int rssi;
	private int channel;
	private String relation;
	private int severity;
	private int dutycycle;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public int getRssi() {
		return rssi;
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

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public int getDutycycle() {
		return dutycycle;
	}

	public void setDutycycle(int dutycycle) {
		this.dutycycle = dutycycle;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cisco.dashboard.model.IInterfaceTitle#getCategoryValue()
	 */
	@Override
	public String getCategoryValue() {
		// String.valueOf of an int never returns null, so a default severity of 0 yields "0".
		return String.valueOf(this.severity);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getValue()
	 */
	@Override
	public String getValue() {
		return String.valueOf(this.channel);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getMacValue()
	 */
	@Override
	public String getMacValue() {

		// Always returns null, so the mac field is not exposed through this interface method;
		// callers must use getMac for it.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getTitleCategory()
	 */
	@Override
	public int getTitleCategory() {

		// Resource id for the label of the severity category returned by getCategoryValue.
		return R.string.rf_severity_tooltip;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getTitleValue()
	 */
	@Override
	public int getTitleValue() {

		// Resource id for the label of the channel value returned by getValue.
		return R.string.channel;
	}

}
