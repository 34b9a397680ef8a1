/*
 * Plain data holder for ping results against a controller address: average latency, a time string,
 * packets sent and received, and an unreachable flag. A list field lets one instance carry further
 * instances of the same type.
 */
package com.cisco.dashboard.model;

import java.util.List;

public class ApPingModel {

	private float averageLatency;

	private String controllerIp;

	private String timeMs;

	private int pktTransmitted;

	private int pktReceived;

	/**
	 * Starts null, so a caller that reads it before setApPingmodelList is called gets null rather
	 * than an empty list.
	 */
	private List<ApPingModel> apPingmodelList;
	/**
	 * Read through isUnreachable and written through setUnreachable, following the boolean bean
	 * naming.
	 */
	private boolean isUnreachable;

	public float getAverageLatency() {
		return averageLatency;
	}

	public void setAverageLatency(float averageLatency) {
		this.averageLatency = averageLatency;
	}

	public String getControllerIp() {
		return controllerIp;
	}

	public void setControllerIp(String controllerIp) {
		this.controllerIp = controllerIp;
	}

	public String getTimeMs() {
		return timeMs;
	}

	public void setTimeMs(String timeMs) {
		this.timeMs = timeMs;
	}

	public int getPktTransmitted() {
		return pktTransmitted;
	}

	public void setPktTransmitted(int pktTransmitted) {
		this.pktTransmitted = pktTransmitted;
	}

	public int getPktReceived() {
		return pktReceived;
	}

	public void setPktReceived(int pktReceived) {
		this.pktReceived = pktReceived;
	}

	public List<ApPingModel> getApPingmodelList() {
		return apPingmodelList;
	}

	public void setApPingmodelList(List<ApPingModel> apPingmodelList) {
		this.apPingmodelList = apPingmodelList;
	}

	public boolean isUnreachable() {
		return isUnreachable;
	}

	public void setUnreachable(boolean isUnreachable) {
		this.isUnreachable = isUnreachable;
	}

}
