package com.cisco.dashboard.day0.helper;

/** Identify settings pages and step notifications. */
public enum Day0Settings {
	
	/** Name and place settings page. */
	SETTING_NAME_PLACE, 
	
	/** Network connection settings page. */
	SETTING_CONNECT_NETWORK,
	
	/** Adding or join Wireless Network. */
	SETTING_CREATE_WIRELESS_NETWORK,
	
	/** Configuration of the advanced wireless settings. */
	SETTING_OPTIONAL_ADVANCED,
	
	/** Configuration the controller. */
	SETTING_SUBMIT_CONTROLLER
	
	;
}
