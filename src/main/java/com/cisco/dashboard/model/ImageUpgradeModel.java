package com.cisco.dashboard.model;

/**
 * Progress record for one image upgrade keyed by apName: percent done and an error string, all set
 * at construction and changeable through setters.
 */
public class ImageUpgradeModel {
	private String apName;
	private int upgradePercent;
	private String errorString;

	/**
	 * The only constructor, so every instance is built with all three values; a null errorString
	 * is stored as given.
	 */
	public ImageUpgradeModel(String apName, int upgradePercent,
			String errorString) {
		super();
		this.apName = apName;
		this.upgradePercent = upgradePercent;
		this.errorString = errorString;
	}

	public String getApName() {
		return apName;
	}

	public void setApName(String apName) {
		this.apName = apName;
	}

	public int getUpgradePercent() {
		return upgradePercent;
	}

	public void setUpgradePercent(int upgradePercent) {
		this.upgradePercent = upgradePercent;
	}

	public String getErrorString() {
		return errorString;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

}
