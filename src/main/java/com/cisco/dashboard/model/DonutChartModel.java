package com.cisco.dashboard.model;

/**
 * Pairs an application name with a client count for a donut chart slice.
 */
public class DonutChartModel {
	private String application;
	private int NoOfClient;

	public int getNoOfClient() {
		return NoOfClient;
	}
	public void setNoOfClient(int noOfClient) {
		this.NoOfClient = noOfClient;
	}
	/**
	 * This accessor pair reads and writes the application field.
	 */
	public String getSignalStrenght() {
		return application;
	}
	public void setSignalStrenght(String application) {
		this.application = application;
	}
	public DonutChartModel(String application, int NoOfClient){
		this.NoOfClient =NoOfClient;
		this.application =application;


	}
	/**
	 * No-arg constructor leaves application null and the count 0.
	 */
	public DonutChartModel(){

	}

}
