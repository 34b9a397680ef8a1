/*
 * Holds lists of CleanAirModel entries and the severity and channel ranges over a list.
 * calculateGraphVal finds those ranges in one pass and stores them through the setters for later
 * reads, and the range fields stay zero until it runs.
 */
package com.cisco.dashboard.model;

import java.util.List;

public class CleanAirGraphModel {

	/**
	 * These four range fields are package-private, so classes in the same package can read them
	 * without the getters.
	 */
	int maxChannelVal;
	int minChannelVal;
	int minSeverity;
	int maxSeverity;
	private List<CleanAirModel> InterfererList;
	private List<CleanAirModel> selfList;

	public int getMaxChannelVal() {
		return maxChannelVal;
	}

	public void setMaxChannelVal(int maxChannelVal) {
		this.maxChannelVal = maxChannelVal;
	}

	public int getMinChannelVal() {
		return minChannelVal;
	}

	public void setMinChannelVal(int minChannelVal) {
		this.minChannelVal = minChannelVal;
	}

	public int getMinSeverity() {
		return minSeverity;
	}

	public void setMinSeverity(int minSeverity) {
		this.minSeverity = minSeverity;
	}

	public int getMaxSeverity() {
		return maxSeverity;
	}

	public void setMaxSeverity(int maxSeverity) {
		this.maxSeverity = maxSeverity;
	}

	public List<CleanAirModel> getInterfererList() {
		return InterfererList;
	}

	public void setInterfererList(List<CleanAirModel> interfererList) {
		InterfererList = interfererList;
	}

	public List<CleanAirModel> getSelfList() {
		return selfList;
	}

	public void setSelfList(List<CleanAirModel> selfList) {
		this.selfList = selfList;
	}

	/**
	 * Starts both extremes at the first entry and scans the rest; for severities 5, 2, 9 the min
	 * drops to 2, then the max rises to 9. An empty list makes get(0) throw
	 * IndexOutOfBoundsException before any field is set.
	 */
	public void calculateGraphVal(List<CleanAirModel> nbrAPList) {
		int maxSeverity = nbrAPList.get(0).getSeverity();
		int minSeverity = nbrAPList.get(0).getSeverity();
		int maxChannelVal = nbrAPList.get(0).getChannel();
		int minChannelVal = nbrAPList.get(0).getChannel();
		for (int i = 1; i < nbrAPList.size(); i++) {
			int currentSeverity = nbrAPList.get(i).getSeverity();
			// The else-if is enough because a value above the current max cannot also be below the
			// current min.
			if (currentSeverity > maxSeverity) {
				maxSeverity = currentSeverity;
			} else if (currentSeverity < minSeverity) {
				minSeverity = currentSeverity;
			}

			int currentChannel = nbrAPList.get(i).getChannel();
			if (currentChannel > maxChannelVal) {
				maxChannelVal = currentChannel;
			} else if (currentChannel < minChannelVal) {
				minChannelVal = currentChannel;
			}
		}
		setMaxChannelVal(maxChannelVal);
		setMinChannelVal(minChannelVal);
		setMaxSeverity(maxSeverity);
		setMinSeverity(minSeverity);

	}
}
