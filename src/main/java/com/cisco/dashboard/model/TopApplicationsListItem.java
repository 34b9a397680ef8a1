package com.cisco.dashboard.model;

/**
 * Three strings for one application row: name, usage percentage and data transferred, set by the
 * constructor and changeable through setters.
 */
public class TopApplicationsListItem {
	private String applicationName;
	private String usagePercentage;
	private String clientDataTransfard;

	/**
	 * Argument order is name, data transferred, then usage percentage; both later arguments are
	 * Strings, so a swapped call still compiles.
	 */
	public TopApplicationsListItem(String applicationName,String clientDataTransfard,String usagePercentage ) {
		super();
		this.applicationName = applicationName;
		this.usagePercentage = usagePercentage;
		this.clientDataTransfard=clientDataTransfard;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getUsagePercentage() {
		return usagePercentage;
	}

	public void setUsagePercentage(String usagePercentage) {
		this.usagePercentage = usagePercentage;
	}

	public String getClientDataTransfard() {
		return clientDataTransfard;
	}

	public void setClientDataTransfard(String clientDataTransfard) {
		this.clientDataTransfard = clientDataTransfard;
	}

}
