/*
 * Parses AP performance data into one APDetailPerformanceModel with up to two radio slots. Two
 * response layouts are accepted: a "slots" array typed by RadioType, or objects keyed by band
 * name. parseInnerFields turns each radio object into an APPerformanceBaseModel; it catches its
 * own errors, so a bad field only cuts that radio short. Demo mode, read from a global singleton,
 * changes how noise is filled.
 */
package com.cisco.dashboard.parser;

import android.util.Log;

import com.cisco.dashboard.model.APDetailPerformanceModel;
import com.cisco.dashboard.model.APPerformanceBaseModel;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AP DETAIL -> Performance screen to parse the response from rest api  such
 * as channel utilization, data usage etc
 */
public class APDetailPerformanceParser extends BaseParser {
	private static final String LOGTAG = "APDetailPerformanceParser";
	private static final String TAG_RADIO_2GHZ = "Radio2_4GHz";
	private static final String TAG_RADIO_5GHZ = "Radio5GHz";
    private static final String TAG_NUM_CLIENTS="NumClients";
	private static final String TAG_CHANNEL = "Channel";
	private static final String TAG_CHANNEL_UTILIZATION = "ChannelUtilization";
	private static final String TAG_CONFIG_DATA_RATE_MIN = "ConfiguredDataRate_Min";
	private static final String TAG_CONFIG_DATA_RATE_MAX = "ConfiguredDataRate_Max";
	private static final String TAG_DATA_USAGE = "DataUsage";
	private static final String TAG_DATA_RATE = "DataRate";
	private static final String TAG_TRANSMIT_POWER = "TransmitPower";
	private static final String TAG_AIR_QUALITY = "AirQuality";
	private static final String TAG_NOISE = "Noise";
	private static final String TAG_INTERFERENCE = "Interference";
	private static final String TAG_LOAD = "Load";
	private static final String TAG_LATENCY="latency";
	

/**
 * get the required fields from the response body
 */

	@Override
	public APDetailPerformanceModel parseData(String response) {
		APDetailPerformanceModel model = new APDetailPerformanceModel();
		// Reused for each radio; each assignment creates a new object, so no slot shares another's
		// instance.
		APPerformanceBaseModel infoA ;
		try {
			JSONObject rootObj = new JSONObject(response);
			if(rootObj.has("slots")) {
				// slot-based response: first two slots map to radio slot 0 and 1
				JSONArray slots = rootObj.getJSONArray("slots");
				if(slots.length() > 0) {
					// Every slot is parsed, but only indexes 0 and 1 are stored; a third or later
					// slot is dropped.
					for(int i=0;i<slots.length();i++) {
						JSONObject data = slots.getJSONObject(i);
						infoA = parseInnerFields(data);
						// RadioType is required; if it is missing, getString throws and stops
						// processing the remaining slots.
						String radioType = data.getString("RadioType");
						if(radioType.equalsIgnoreCase("2.4GHz")) {
							infoA.setRadioType(APPerformanceBaseModel.RadioType.RADIO_2_4GHz);
						}else if(radioType.equalsIgnoreCase("5GHz")) {
							infoA.setRadioType(APPerformanceBaseModel.RadioType.RADIO_5GHz);
						}else if(radioType.equalsIgnoreCase("monitor")) {
							// A monitor radio replaces the parsed values with an empty model that
							// carries only its type. A radio type other than these three keeps its
							// parsed values but gets no type set here.
							infoA = new APPerformanceBaseModel();
							infoA.setRadioType(APPerformanceBaseModel.RadioType.MONITOR);
						}
						if(i==0) {
							model.setRadioSlot0(infoA);
						}else if(i==1) {
							model.setRadioSlot1(infoA);
						}
					}
				}

			}else {
				// per-radio response keyed by band
				if (rootObj.has(TAG_RADIO_2GHZ)) {
					JSONObject infoObj = rootObj
							.getJSONObject(TAG_RADIO_2GHZ);

					infoA = parseInnerFields(infoObj);
					infoA.setRadioType(APPerformanceBaseModel.RadioType.RADIO_2_4GHz);
					model.setRadioSlot0(infoA);
				}

				if (rootObj.has(TAG_RADIO_5GHZ)) {
					JSONObject infoObj = rootObj
							.getJSONObject(TAG_RADIO_5GHZ);

					infoA = parseInnerFields(infoObj);
					infoA.setRadioType(APPerformanceBaseModel.RadioType.RADIO_5GHz);
					model.setRadioSlot1(infoA);
				}
			}

		}

		catch (JSONException e) {
			// The partly filled model is still returned after a parse error.
			Log.e(LOGTAG, "Exception Occurred while parsing"
					+ e.getLocalizedMessage());
		}

		return model;
	}
	/**
	 * Missing or mistyped fields throw inside this method's own try block. That stops filling the
	 * remaining fields, but the partly filled info is still returned to the caller.
	 */
	private APPerformanceBaseModel parseInnerFields(JSONObject infoObj)
	{
		APPerformanceBaseModel info = new APPerformanceBaseModel();
		/**
		 * get the required fields from the rest response
		 */
		try {
			
			info.setChannel(infoObj.getString(TAG_CHANNEL));
			info.setNumClient(infoObj.getInt(TAG_NUM_CLIENTS));
			info.setConfigData_min(infoObj.getLong(TAG_CONFIG_DATA_RATE_MIN));
			info.setConfigData_max(infoObj.getLong(TAG_CONFIG_DATA_RATE_MAX));
			info.setDataUsage(infoObj.getLong(TAG_DATA_USAGE));
			info.setDataRate(infoObj.getLong(TAG_DATA_RATE));
			info.setTransmitPower(infoObj.getInt(TAG_TRANSMIT_POWER));
			info.setChannelUtilization(infoObj.getInt(TAG_CHANNEL_UTILIZATION));
			info.setAirQuality(infoObj.getString(TAG_AIR_QUALITY));
			info.setInterference(infoObj.getInt(TAG_INTERFERENCE));
			// In demo mode noise is always "N/A", whatever the response contains.
			if(offlineGlobalVariableClass.getInstance().isDemoModeFetch)
			{
				info.setNoise("N/A");
			}
			else
			{
				info.setNoise(infoObj.getString(TAG_NOISE));
			}
			info.setLoad(infoObj.getInt(TAG_LOAD));
			// Latency is optional and defaults to "N/A".
			if(infoObj.has(TAG_LATENCY))
			{
				info.setLatency((infoObj.getString(TAG_LATENCY)));
			}
			else
			{
				info.setLatency("N/A");
			}
		} catch (JSONException e) {
			Log.e(LOGTAG, "Exception Occured while parsing inner objects"
					+ e.getLocalizedMessage());
		}
		return info;
		
	}

}
