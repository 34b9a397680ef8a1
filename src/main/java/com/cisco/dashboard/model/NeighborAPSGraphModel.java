package com.cisco.dashboard.model;

import java.util.List;

/**
 * Groups NeighborAPsModel entries into self, neighbor and rogue lists, and holds the RSSI and
 * channel ranges that calculateGraphVal computes over a list. The range fields stay zero until
 * that method is called, and the lists stay null until their setters are.
 */
public class NeighborAPSGraphModel {

	/**
	 * Package-private, so same-package code can read these without the getters.
	 */
	int maxRssi;
	int minRssi;
	int maxChannelVal;
	int minChannelVal;
	private List<NeighborAPsModel> selfList;
	private List<NeighborAPsModel> neighborList;
	private List<NeighborAPsModel> rogueList;

	public int getMinChannelVal() {
		return minChannelVal;
	}

	public void setMinChannelVal(int minChannelVal) {
		this.minChannelVal = minChannelVal;
	}

	public int getMaxRssi() {
		return maxRssi;
	}

	public void setMaxRssi(int maxRssi) {
		this.maxRssi = maxRssi;
	}

	public int getMinRssi() {
		return minRssi;
	}

	public void setMinRssi(int minRssi) {
		this.minRssi = minRssi;
	}

	public int getMaxChannelVal() {
		return maxChannelVal;
	}

	public void setMaxChannelVal(int maxChannelVal) {
		this.maxChannelVal = maxChannelVal;
	}

	public List<NeighborAPsModel> getSelfList() {
		return selfList;
	}

	public void setSelfList(List<NeighborAPsModel> selfList) {
		this.selfList = selfList;
	}

	public List<NeighborAPsModel> getNeighborList() {
		return neighborList;
	}

	public void setNeighborList(List<NeighborAPsModel> neighborList) {
		this.neighborList = neighborList;
	}

	public List<NeighborAPsModel> getRogueList() {
		return rogueList;
	}

	public void setRogueList(List<NeighborAPsModel> rogueList) {
		this.rogueList = rogueList;
	}

	/**
	 * One pass: both extremes start at the first entry, then each later entry can raise the max or
	 * lower the min. RSSI values -70, -85, -40 give min -85, then max -40. Empty input throws
	 * IndexOutOfBoundsException at get(0) before any field is set.
	 */
	public void calculateGraphVal(List<NeighborAPsModel> nbrAPList) {
		int maxRssi = nbrAPList.get(0).getRssi();
		int minRssi = nbrAPList.get(0).getRssi();
		int maxChannelVal = nbrAPList.get(0).getChannel();
		int minChannelVal = nbrAPList.get(0).getChannel();
		for (int i = 1; i < nbrAPList.size(); i++) {
			int currentRssi = nbrAPList.get(i).getRssi();
			if (currentRssi > maxRssi) {
				maxRssi = currentRssi;
			} else if (currentRssi < minRssi) {
				minRssi = currentRssi;
			}

			int currentChannel = nbrAPList.get(i).getChannel();
			if (currentChannel > maxChannelVal) {
				maxChannelVal = currentChannel;
			} else if (currentChannel < minChannelVal) {
				minChannelVal = currentChannel;
			}
		}
		// Results are written only after the loop, so an exception during the scan leaves the
		// previous values in place.
		this.setMaxRssi(maxRssi);
		this.setMinRssi(minRssi);
		this.setMaxChannelVal(maxChannelVal);
		this.setMinChannelVal(minChannelVal);
	}

}
