/*
 * Turns a client-detail response, whose "data" array holds key/value pairs, into one
 * ClientGeneralInfoModel. Each pair's key is matched case-insensitively against the tag constants,
 * and its value goes to the matching setter; unknown keys are skipped. Three keys build one text
 * together: Capabilities sets it, then CCXV and SpatialStream append to it, so their output
 * depends on the order of the pairs in the array. A JSON error is logged and the model filled so
 * far is returned.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.util.Log;

import com.cisco.business.R;
import com.cisco.dashboard.model.ClientGeneralInfoModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientDetailGeneralParser extends BaseParser {

	private static final String LOGTAG = ClientDetailGeneralParser.class.getSimpleName();
	
	/**
	 * Each entry of "data" is an object read through these two names: "key" selects the field and
	 * "value" holds its content.
	 */
	private static final String TAG_KEY = "key";
	private static final String TAG_VAL = "value";
	private static final String TAG_MAC_ADDR = "MacAddress";
	private static final String TAG_USER_NAME = "Username";
	private static final String TAG_HOST_NAME = "Hostname";
	private static final String TAG_STATUS = "Status";
	private static final String TAG_SSID = "SSID";
	private static final String TAG_SNR = "SNR";
	private static final String TAG_AP_NAME = "AP Name";
	/**
	 * A second spelling of the access point name key. Both this and TAG_AP_NAME feed setApName, so
	 * whichever comes later in the array wins.
	 */
	private static final String TAG_AP_NAME_EX = "AP Name / Mac Address";
	private static final String TAG_AP_MAC_ADDRESS = "AP Mac Address";
	private static final String TAG_NEAR_BY = "Heard By";
	private static final String TAG_DEVICE_TYPE = "Device Type";
	private static final String TAG_CAPABILITIES = "Capabilities";
	private static final String TAG_CCXV = "CCXV";
	private static final String TAG_SPATIAL_STREAM = "SpatialStream";
	private static final String TAG_CONN_RATE = "ConnRate";
	private static final String TAG_VOLUME = "Volume";
	private static final String TAG_AP_CHANNEL = "Channel";
	private static final String TAG_RSSI = "RSSI";
	
	/**
	 * Kept only to look up the localized spatial-stream label when SpatialStream is appended to
	 * the capabilities text.
	 */
	private Context mContext;
	
	public ClientDetailGeneralParser(Context context)
	{
		super();
		mContext = context;
	}
	
	@Override
	public ClientGeneralInfoModel parseData(String jsonString) {
		ClientGeneralInfoModel infoModel = new ClientGeneralInfoModel();
		JSONObject jsonObject;
		JSONArray jsonArray;
		try {
			jsonObject = new JSONObject(jsonString);
			jsonArray = jsonObject.getJSONArray("data");
			// Pairs are handled in array order. A later pair with the same key overwrites an
			// earlier one, except CCXV and SpatialStream, which append.
			for(int i=0; i< jsonArray.length(); i++) {
				JSONObject jsnObject = jsonArray.getJSONObject(i);
				// getString throws JSONException when an entry has no "key" or "value", which ends
				// the loop early through the catch below and leaves later pairs unread.
				if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_MAC_ADDR)) {
					infoModel.setMacAddr(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_USER_NAME)) {
					infoModel.setUserName(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_HOST_NAME)) {
					infoModel.setHostName(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_STATUS)) {
					infoModel.setStatus(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_SSID)) {
					infoModel.setSsid(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_SNR)) {
					infoModel.setSnr(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_AP_NAME)) {
					infoModel.setApName(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_AP_NAME_EX)) {
					infoModel.setApName(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_AP_MAC_ADDRESS)) {
					infoModel.setApMacAddr(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_NEAR_BY)) {
					infoModel.setNearBy(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_DEVICE_TYPE)) {
					infoModel.setDeviceType(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_CAPABILITIES)) {
					infoModel.setCapabilities(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_CCXV)) {
					// Appends to the current capabilities text, with a trailing space. For
					// example, Capabilities "802.11n" followed by CCXV "4" gives "802.11n(CCXv4)
					// ".
					infoModel.setCapabilities(infoModel.getCapabilities() +"(CCXv"+jsnObject.getString(TAG_VAL)+")" + " ");
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_SPATIAL_STREAM)) {
					// Appends the localized label and then the stream count with nothing between
					// them. So "802.11n(CCXv4) " plus SpatialStream "2" ends with the label
					// followed directly by "2".
					infoModel.setCapabilities(infoModel.getCapabilities() + mContext.getString(R.string.client_detail_capability_ss) + jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_CONN_RATE)) {
					infoModel.setConnRate(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_VOLUME)) {
					// Volume is read as a long, so the value must be a number or a numeric string;
					// anything else throws JSONException.
					infoModel.setVolume(jsnObject.getLong(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_AP_CHANNEL)) {
					infoModel.setChannel(jsnObject.getString(TAG_VAL));
				} else if(jsnObject.getString(TAG_KEY).equalsIgnoreCase(TAG_RSSI)) {
					infoModel.setRSSI(jsnObject.getString(TAG_VAL));
				}

			}

		} catch (JSONException e) {
			Log.e(LOGTAG, "Exception Occured while parsing", e);
		}
		return infoModel;
	}

}
