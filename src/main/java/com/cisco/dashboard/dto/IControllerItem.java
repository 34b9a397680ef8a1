package com.cisco.dashboard.dto;

/**
 * 
 * Interface wrapping the controller information/model
 *  
 */
public interface IControllerItem {

	/**
	 * controller friendly display name
	 */
	public abstract String getControllerName();

	/**
	 * controller username
	 */
	public abstract String getUsername();

	/**
	 * controller password (or null if not stored)
	 */
	public abstract String getPassword();

	/**
	 * controller management ip
	 */
	public abstract String getManagementIP();

	/**
	 * Does controller contain login credentials
	 */
	public abstract boolean hasLoginCredentials();

	/**
	 * Checks to see if password can be stored/restored later
	 */
	public abstract boolean rememberMe();

	/**
	 * Controller ID
	 */
	public abstract long getID();
	

	/**
	 * Retrieve version of the controller
	 */
	public abstract String getControllerVersion();


	/**
	 * Retrieve last login time
	 */
	public abstract long getLastLoginTime();
	
	/**
	 * Retrieve the model number
	 */
	public abstract String getModelNumber();
	
	/**
	 * Retrieve the uptime
	 */
	public abstract String getUpTime();

}
