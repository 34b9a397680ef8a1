/*
 * Sorts the access points in a "data" array into three NeighborAPsModel lists by their "relation"
 * value (neighbor, rogue or self). It packs the lists, together with the highest channel seen,
 * into one NeighborAPSGraphModel. Each entry must carry "mac" and "channel"; "ethmac", "rssi" and
 * "name" are optional. The lists and the maximum are stored only after the whole array is read. So
 * if "data" is missing or an error stops the loop, none of them is set on the returned model.
 */
package com.cisco.dashboard.parser;

import android.text.TextUtils;
import android.util.Log;

import com.cisco.dashboard.model.NeighborAPSGraphModel;
import com.cisco.dashboard.model.NeighborAPsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NeighborApsParser extends BaseParser {
	
	private static final String LOGTAG = NeighborApsParser.class.getSimpleName();
	
	private static final String TAG_DATA = "data";
	private static final String TAG_MAC_ADDR = "mac";
	private static final String TAG_ETH_MAC = "ethmac";
	private static final String TAG_NAME = "name";
	private static final String TAG_RSSI = "rssi";
	private static final String TAG_CHANNEL = "channel";
	private static final String TAG_RELATION = "relation";

	/**
	 * Relation values are compared case-insensitively, so "Rogue" and "rogue" go into the same
	 * list.
	 */
	private static final String TAG_SELF = "self";
	private static final String TAG_ROGUE = "rogue";
	private static final String TAG_NEIGHBOR = "neighbor";

	@Override
	public NeighborAPSGraphModel parseData(String jsonString) {
		
		NeighborAPSGraphModel neighborAPSGraphModel = new NeighborAPSGraphModel();
		List<NeighborAPsModel> neighborList = new ArrayList<NeighborAPsModel>();
		List<NeighborAPsModel> rogueList = new ArrayList<NeighborAPsModel>();
		List<NeighborAPsModel> selfList = new ArrayList<NeighborAPsModel>();
		NeighborAPsModel neighborAPsModel;
		JSONObject jsonObject;
		JSONArray jsonArray;
		try {
			jsonObject = new JSONObject(jsonString);
			if(jsonObject.has(TAG_DATA)) {
				jsonArray = jsonObject.getJSONArray(TAG_DATA);
				// relation is declared outside the loop and reset for each entry, so an entry
				// without "relation" has an empty relation.
				String relation = "";
				// Starts at 0, so an empty array or one with only non-positive channels gives a
				// maximum of 0. Channels 1, 6 and 11 give 11.
				int maxChannel = 0;
				for(int i=0; i< jsonArray.length(); i++) {
					JSONObject jsnObject = jsonArray.getJSONObject(i);
					neighborAPsModel = new NeighborAPsModel();
					// getString throws when "mac" is missing, so every entry that gets past this
					// line has a MAC address.
					neighborAPsModel.setMac(jsnObject.getString(TAG_MAC_ADDR));
					if(jsnObject.has(TAG_ETH_MAC))
					neighborAPsModel.setEthMac(jsnObject.getString(TAG_ETH_MAC));
					if(jsnObject.has(TAG_RSSI))
					neighborAPsModel.setRssi(jsnObject.getInt(TAG_RSSI));
					// The AP name is filled from the "name" field, falling back to "mac".
					if(jsnObject.has(TAG_MAC_ADDR))
					neighborAPsModel.setApName(jsnObject.has(TAG_NAME) ? jsnObject.getString(TAG_NAME) : jsnObject.getString(TAG_MAC_ADDR));
					
					// Channel is required: getInt throws JSONException when it is absent or not a
					// number, which ends the loop.
					int channel = jsnObject.getInt(TAG_CHANNEL);
						if(maxChannel < channel)
							maxChannel = channel;
					
					neighborAPsModel.setChannel(channel);
					relation = jsnObject.has(TAG_RELATION) ? jsnObject.getString(TAG_RELATION) : "";

					// Entries with an empty or unrecognised relation still count toward maxChannel
					// but are not put in any list.
					if(!TextUtils.isEmpty(relation)) {
						neighborAPsModel.setRelation(relation);
						if(relation.equalsIgnoreCase(TAG_NEIGHBOR)) {
							neighborList.add(neighborAPsModel);
						} else if(relation.equalsIgnoreCase(TAG_ROGUE)) {
							rogueList.add(neighborAPsModel);
						} else if(relation.equalsIgnoreCase(TAG_SELF)) {
							selfList.add(neighborAPsModel);

						}
					}
				}
				
				neighborAPSGraphModel.setNeighborList(neighborList);
				neighborAPSGraphModel.setRogueList(rogueList);
				neighborAPSGraphModel.setSelfList(selfList);
				neighborAPSGraphModel.setMaxChannelVal(maxChannel);
			}


		} catch (JSONException e) {
			Log.e(LOGTAG, "Exception Occured while parsing", e);
			
		}
		catch (NullPointerException e) {
			Log.e(LOGTAG, "Exception Occured while parsing", e);
			
		}
		return neighborAPSGraphModel;
	}

}
