package com.cisco.dashboard.model;

/**
 * Per-application record for a client: a name, a total byte count, a usage string and a serial
 * number, read and written only through plain accessors.
 */
public class ClientDetailAppsModel {
	private String name;
	/**
	 * Held as a long, so byte totals above the int range are kept.
	 */
	private long bytesTotal;
	private String usage;
	private int serial_num;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getBytesTotal() {
		return bytesTotal;
	}

	public void setBytesTotal(long bytesTotal) {
		this.bytesTotal = bytesTotal;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public int getSerial_num() {
		return serial_num;
	}

	public void setSerial_num(int serial_num) {
		this.serial_num = serial_num;
	}

}
