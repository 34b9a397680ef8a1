/*
 * Converts a device-detail response, a "data" array of key/value pairs, into one DeviceInfo. Keys
 * are matched case-insensitively and unknown keys are skipped. A null or absent "data" returns
 * null, while a JSON error is logged and the partly filled model is returned.
 */
package com.cisco.dashboard.parser;

import android.util.Log;

import com.cisco.dashboard.model.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoParser extends BaseParser {
	
	private static final String LOGTAG = DeviceInfoParser.class.getSimpleName();
	
	private static final String TAG_KEY = "key";
	private static final String TAG_VAL = "value";
	private static final String TAG_MAC_ADDR = "MacAddress";
	private static final String TAG_USER_NAME = "Username";
	private static final String TAG_HOST_NAME = "Hostname";
	private static final String TAG_AP_MAC = "AP Mac Address";
	private static final String TAG_RSSI = "RSSI";
	private static final String TAG_CHANNEL = "Channel";
	private static final String TAG_CAPABILITIES = "Capabilities";
	/**
	 * These two keys carry rates that are stored as doubles rather than as text.
	 */
	private static final String TAG_MAX_AP_RATE = "maxAprate";
	private static final String TAG_MAX_CLIENT_RATE = "maxClientrate";



	@Override
	public DeviceInfo parseData(String jsonString) {
		DeviceInfo deviceInfoModel = new DeviceInfo();
		JSONObject jsonObject;
		JSONArray jsonArray;
		try {
			jsonObject = new JSONObject(jsonString);
			// isNull is true both for a missing "data" key and for an explicit JSON null. Either
			// case returns null instead of an empty model.
			if(jsonObject.isNull("data"))
				return null;
			jsonArray = jsonObject.getJSONArray("data");
			for(int i=0; i< jsonArray.length(); i++) {
				JSONObject jsnObject = jsonArray.getJSONObject(i);
				
				// The key is read once per entry through the base parser's helper and then reused
				// for each comparison.
				String key = getString(jsnObject, TAG_KEY);
				
				if(key.equalsIgnoreCase(TAG_MAC_ADDR)) {
					deviceInfoModel.setDeviceMac(getString(jsnObject, TAG_VAL));
				} else if(key.equalsIgnoreCase(TAG_USER_NAME)) {
					deviceInfoModel.setUserName(getString(jsnObject, TAG_VAL));
				} else if(key.equalsIgnoreCase(TAG_AP_MAC)) {
					deviceInfoModel.setApMac(getString(jsnObject, TAG_VAL));
				} else if(key.equalsIgnoreCase(TAG_RSSI)) {
					deviceInfoModel.setRssi(getString(jsnObject, TAG_VAL));
				} else if(key.equalsIgnoreCase(TAG_CHANNEL)) {
					deviceInfoModel.setChannel(getString(jsnObject, TAG_VAL));
				}
				else if(key.equalsIgnoreCase(TAG_CAPABILITIES)) {
					deviceInfoModel.setCapabilities(getString(jsnObject, TAG_VAL));
				}else if(key.equalsIgnoreCase(TAG_HOST_NAME))
				{
					deviceInfoModel.setHostName(getString(jsnObject, TAG_VAL));
				}else if(key.equalsIgnoreCase(TAG_MAX_AP_RATE))
				{
					// The text is converted with Double.parseDouble, so "54" becomes 54.0 and the
					// value must be a decimal number in text form.
					deviceInfoModel.setMaxAPRate(Double.parseDouble(getString(jsnObject, TAG_VAL)));
				}
				else if(key.equalsIgnoreCase(TAG_MAX_CLIENT_RATE))
				{
					deviceInfoModel.setMaxClientRate(Double.parseDouble(getString(jsnObject, TAG_VAL)));
				}
					
					
			}

		} catch (JSONException e) {
			Log.e(LOGTAG, "Exception Occured while parsing", e);
		}
		return deviceInfoModel;
	}

}
