package com.cisco.dashboard.model;

/**
 * Pair of ints, signal strength and client count, for one bar chart entry.
 */
public class BarChartModel {
	private int SignalStrenght;
	private int NoOfClient;

	public int getNoOfClient() {
		return NoOfClient;
	}
	public void setNoOfClient(int noOfClient) {
		this.NoOfClient = noOfClient;
	}
	public int getSignalStrenght() {
		return SignalStrenght;
	}
	public void setSignalStrenght(int signalStrenght) {
		SignalStrenght = signalStrenght;
	}
	/**
	 * The only constructor, so both values must be supplied when an instance is created.
	 */
	public BarChartModel(int SignalStrenght, int NoOfClient){
		this.SignalStrenght =SignalStrenght;
		this.NoOfClient =NoOfClient;
	}

}
