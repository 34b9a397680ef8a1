package com.cisco.dashboard.dto;

import android.text.TextUtils;

/**
 * 
 * Auto wraps controller information
 * 
 */
public class ControllerItem implements IControllerItem, Cloneable {
	
	/**
	 * controller id
	 */
	private long mControllerId;
	
	/**
	 * controller username
	 */
    private String mUsername;
    
    /** 
     * controller password
     */
    private String mPassword;
    
    /** 
     * controller management ip
     */
    private String mManagementIP;
    
    /**
     * controller friendly display name
     */
    private String mControllerName;
    
    /**
     * remember me flag (aka: stores password)
     */
    private boolean mRememberMe;
    
    private String mVersion;
    private String mControllerModel;
    private long mLastLoginTime;
    private String mUpTime;
    
    /**
     * Instantiates the controller item.
     * 
     * @param username the username used to login to the controller
     * @param password the password used to login to the controller
     * @param managementIP the ip address (or hostname) used to connect to the controller
     * @param controllerName the preferred controller friendly display name
     * @param rememberMe determines whether the password provided is stored (or not)
     * @param version controller version
     * @param model model number
     * @param lastLogin last login timestamp
     * @param upTime controller uptime
     */
    public ControllerItem(
    		String username, 
    		String password, 
    		String managementIP, 
    		String controllerName, 
    		boolean rememberMe,
    		String version, String model, long lastLogin,String upTime ) {
    	mUsername = username;
    	mPassword = password;
    	mManagementIP = managementIP;
    	mControllerName = controllerName;
    	mRememberMe = rememberMe;
    	mVersion = version;
    	this.mControllerModel = model;
    	this.mLastLoginTime = lastLogin;
    	this.mUpTime = upTime;
    }
    
    /**
     * Create controller item with just an IP address
     * @param ip
     */
    public ControllerItem(String ip) {
    	// Every other field keeps its default: null strings, remember me off, and ID and last
    	// login time 0. Such an item never has login credentials.
    	mManagementIP = ip;
    }
    
    /**
     * Instantiates the controller item, using the current time as last login time.
     * 
     * @param username the username used to login to the controller
     * @param password the password used to login to the controller
     * @param managementIP the ip address (or hostname) used to connect to the controller
     * @param controllerName the preferred controller friendly display name
     * @param rememberMe determines whether the password provided is stored (or not)
     * @param version controller version
     * @param model model number
     * @param upTime controller uptime
     */
    public ControllerItem(
    		String username, 
    		String password, 
    		String managementIP, 
    		String controllerName, 
    		boolean rememberMe,
    		String version, String model,String upTime )
    {
    	// Stamps the last login time with the current wall-clock time in milliseconds.
    	this(username, password, managementIP, controllerName, rememberMe, version, model, System.currentTimeMillis(),upTime);
    }
    
    /**
     * Copy constructor
     */
    public ControllerItem(ControllerItem other) {
    	this.mUsername = other.mUsername;
    	this.mManagementIP = other.mManagementIP;
    	this.mControllerName = other.mControllerName;
    	this.mRememberMe = other.mRememberMe;
    	// The ID is copied here, but the other constructors leave it at 0 until setControllerID is
    	// called.
    	this.mControllerId = other.mControllerId;
    	this.mVersion = other.mVersion;
    	this.mControllerModel = other.mControllerModel;
    	this.mLastLoginTime = other.mLastLoginTime;
    	this.mUpTime = other.mUpTime;
    	// password may not receive a direct copy, so decide here:
    	if (other.mRememberMe)  {
    		this.mPassword = other.mPassword;
    	} else {
    		this.mPassword = null;
    	}
    }
    
    public void resetLoginTime() {
    	mLastLoginTime = System.currentTimeMillis();
    }
    
    /**
     * Hashes only the management IP, matching equals. A null IP hashes to 31 (31 * 1 + 0).
     */
    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((mManagementIP == null) ? 0 : mManagementIP
						.hashCode());
		return result;
	}

	/**
	 * Equality rests on the management IP alone, so two items for the same address are equal even
	 * with different names, users or IDs. Keep hashCode in step with this rule.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ControllerItem other = (ControllerItem) obj;
		if (mManagementIP == null) {
			if (other.mManagementIP != null)
				return false;
		} else if (!mManagementIP.equals(other.mManagementIP))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see com.cisco.dashboard.dto.IControllerItem#getControllerName()
	 */
	@Override
	public String getControllerName() {
		return mControllerName;
	}

	/* (non-Javadoc)
	 * @see com.cisco.dashboard.dto.IControllerItem#getUsername()
	 */
	@Override
	public String getUsername() {
		return mUsername;
	}

	/* (non-Javadoc)
	 * @see com.cisco.dashboard.dto.IControllerItem#getPassword()
	 */
	@Override
	public String getPassword() {
		return mPassword;
	}

	/* (non-Javadoc)
	 * @see com.cisco.dashboard.dto.IControllerItem#getManagementIP()
	 */
	@Override
	public String getManagementIP() {
		return mManagementIP;
	}
	
	@Override
	public ControllerItem clone() {
		try {
			// A shallow field copy. Unlike the copy constructor, it keeps the password whatever
			// the remember me flag.
			return (ControllerItem) super.clone();
		} catch (CloneNotSupportedException e) {
			return this;
		}
	}

	/* (non-Javadoc)
	 * @see com.cisco.dashboard.dto.IControllerItem#hasLoginCredentials()
	 */
	@Override
	public boolean hasLoginCredentials() {
		// Null and empty strings both count as missing, so both username and password must be
		// non-empty. After clearPassword this returns false.
		return !TextUtils.isEmpty(mUsername) && !TextUtils.isEmpty(mPassword);
	}

	/* (non-Javadoc)
	 * @see com.cisco.dashboard.dto.IControllerItem#rememberMe()
	 */
	@Override
	public boolean rememberMe() {
		return mRememberMe;
	}
	
	/**
	 * Clears the password held by this item.
	 */
	public void clearPassword() {
		mPassword = null;
	}
	
	/**
	 * Same effect as resetLoginTime: stores the current time in milliseconds as the last login
	 * time.
	 */
	public void login() {
		mLastLoginTime = System.currentTimeMillis();
	}
	
	/**
	 * Set the controller ID
	 * @param id
	 */
	public void setControllerID(long id) {
		mControllerId = id;
	}

	/* Non-Javadoc
	 * @see com.cisco.dashboard.dto.IControllerItem#getID()
	 */
	@Override
	public long getID() {
		return mControllerId;
	}
	
	@Override
	public String getControllerVersion() {
		return mVersion;
	}

	@Override
	public long getLastLoginTime() {
		return mLastLoginTime;
	}

	@Override
	public String getModelNumber() {
		return mControllerModel;
	}
	
	@Override
	public String getUpTime() {
		return mUpTime;
	}

	
}
