/*
 * Reads the network part of a client's details, a "data" array of key/value pairs, into a
 * ConnNetworkInfo holding IP address, IPv6 address, mobility role and VLAN. Keys match
 * case-insensitively and other keys are ignored. A null or absent "data" gives null, and a JSON
 * error is logged with the partly filled object returned.
 */
package com.cisco.dashboard.parser;

import android.util.Log;

import com.cisco.dashboard.model.ConnNetworkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkInfoParser extends BaseParser {

	private static final String LOGTAG = NetworkInfoParser.class.getSimpleName();
	
	private static final String TAG_KEY = "key";
	private static final String TAG_VAL = "value";
	private static final String TAG_IP_ADDR = "IP Address";
	private static final String TAG_IPV6 = "IPv6 Address";
	private static final String TAG_MOB_ROLE = "Mobility Role";
	private static final String TAG_VLAN = "VLAN";

	@Override
	public ConnNetworkInfo parseData(String jsonString) {
		ConnNetworkInfo connNetworkInfo = new ConnNetworkInfo();
		JSONObject jsonObject;
		JSONArray jsonArray;
		try {
			jsonObject = new JSONObject(jsonString);
			// A null result here differs from an object with every field unset, which is what a
			// present but empty array produces.
			if(jsonObject.isNull("data"))
				return null;
			jsonArray = jsonObject.getJSONArray("data");
			for(int i=0; i< jsonArray.length(); i++) {
				JSONObject jsnObject = jsonArray.getJSONObject(i);
				
				String key = getString(jsnObject, TAG_KEY);
				
				 if(key.equalsIgnoreCase(TAG_IP_ADDR)) {
					connNetworkInfo.setIpaddr(getString(jsnObject, TAG_VAL));
				} else if(key.equalsIgnoreCase(TAG_IPV6)) {
					connNetworkInfo.setIpv6(getString(jsnObject, TAG_VAL));
				} else if(key.equalsIgnoreCase(TAG_MOB_ROLE)) {
					connNetworkInfo.setMobRole(getString(jsnObject, TAG_VAL));
				} else if(key.equalsIgnoreCase(TAG_VLAN)) {
					connNetworkInfo.setVlan(getString(jsnObject, TAG_VAL));
				}
			}

		} catch (JSONException e) {
			Log.e(LOGTAG, "Exception Occured while parsing", e);
		}
		return connNetworkInfo;
	}

}
