package com.cisco.dashboard.model;

import com.cisco.business.R;

import java.util.ArrayList;

/**
 * Bucket of clients by connection speed range, shown through IInterfaceTitle as a "min - max"
 * category with the client count as its value. It can also carry a list of its own buckets and a
 * list of integer counts.
 */
public class ClientDistributionDataRatesModel implements IInterfaceTitle{

	private int ConnectionSpeedMin;
	private int ConnectionSpeedMax;
	private int NumOfClients;
	/**
	 * Created empty with the object, so getNoOfClientsList is non-null until a caller sets null;
	 * dataRatesModelList below starts null instead.
	 */
	private ArrayList<Integer>noOfClientsList= new ArrayList<Integer>();
	private ArrayList<ClientDistributionDataRatesModel>dataRatesModelList;
	public ArrayList<Integer> getNoOfClientsList() {
		return noOfClientsList;
	}
	public void setNoOfClientsList(ArrayList<Integer> noOfClientsList) {
		this.noOfClientsList = noOfClientsList;
	}
	public ArrayList<ClientDistributionDataRatesModel> getDataRatesModelList() {
		return dataRatesModelList;
	}
	public void setDataRatesModelList(ArrayList<ClientDistributionDataRatesModel> dataRatesModelList) {
		this.dataRatesModelList = dataRatesModelList;
	}
	public int getConnectionSpeedMin() {
		return ConnectionSpeedMin;
	}
	public void setConnectionSpeedMin(int connectionSpeedMin) {
		ConnectionSpeedMin = connectionSpeedMin;
	}
	public int getConnectionSpeedMax() {
		return ConnectionSpeedMax;
	}
	public void setConnectionSpeedMax(int connectionSpeedMax) {
		ConnectionSpeedMax = connectionSpeedMax;
	}
	public int getNumOfClients() {
		return NumOfClients;
	}
	public void setNumOfClients(int numOfClients) {
		NumOfClients = numOfClients;
	}

	/* (non-Javadoc)
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getCategoryValue()
	 */
	@Override
	public String getCategoryValue() {
		// Builds the label from both bounds, e.g. min 6 and max 54 give "6 - 54"; the
		// concatenation is already a String, so String.valueOf returns it unchanged.
		return String.valueOf(this.ConnectionSpeedMin+" - "+this.ConnectionSpeedMax);
	}
	/* (non-Javadoc)
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getValue()
	 */
	@Override
	public String getValue() {
		return String.valueOf(this.NumOfClients);
	}
	/* (non-Javadoc)
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getMacValue()
	 */
	@Override
	public String getMacValue() {
		// Returns null; buckets carry no MAC.
		return null;
	}
	/* (non-Javadoc)
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getTitleCategory()
	 */
	@Override
	public int getTitleCategory() {
		// The labels come from string resources matching the speed-range category and the
		// client-count value.
		return R.string.rf_connection_rate;
	}
	/* (non-Javadoc)
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getTitleValue()
	 */
	@Override
	public int getTitleValue() {
		return R.string.no_clients;
	}


}
