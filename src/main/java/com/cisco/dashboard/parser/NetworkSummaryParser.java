/*
 * Turns one flat JSON object of network counts into a NetworkSummaryResObj, copying each value as
 * a string through its setter. Every key except aps_pending is read with getString, which throws
 * when the key is absent, so the first missing key ends parsing. Any exception is logged and
 * swallowed, and the object comes back in whatever state it had reached, never null.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.util.Log;

import com.cisco.dashboard.model.NetworkSummaryResObj;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkSummaryParser extends BaseParser {

	private static final String LOG_TAG = "NetworkSummaryParser";

	private static final String TAG_APS_UP = "aps_up";
	private static final String TAG_APS_DOWN = "aps_down";
	private static final String TAG_APS_PENDING = "aps_pending";
	private static final String TAG_WLANS_UP = "wlans_up";
	private static final String TAG_WLANS_DOWN = "wlans_down";
	private static final String TAG_A_CLIENTS = "a_clients";
	private static final String TAG_B_CLIENTS = "b_clients";
	/**
	 * The "total_clients" key feeds setRegular_clients. The guest key starts with a capital
	 * letter, and JSON keys are case-sensitive, so the payload must match it exactly.
	 */
	private static final String TAG_REGULAR_CLIENTS = "total_clients";
	private static final String TAG_GUEST_CLIENTS = "Guest_clients";
	private static final String TAG_ROGUE_CLIENTS = "rogue_clients";
	private static final String TAG_ROGUE_APS = "rogue_aps";
	private static final String TAG_INTF_A = "intf_a";
	private static final String TAG_INTF_B = "intf_b";
	private static final String TAG_USERNAME = "username";

	public NetworkSummaryParser(Context context) {
	}

	@Override
	public NetworkSummaryResObj parseData(String val) {

		// Created before the try so the caller gets an object even when the input does not parse.
		NetworkSummaryResObj resObj = new NetworkSummaryResObj();
		try {

			JSONObject jsonObj = new JSONObject(val);

			// Fields are set in reading order: if wlans_down is missing, aps_up, aps_down and
			// wlans_up stay set and every field after it stays unset.
			resObj.setAps_up(jsonObj.getString(TAG_APS_UP));
			resObj.setAps_down(jsonObj.getString(TAG_APS_DOWN));

			resObj.setWlans_up(jsonObj.getString(TAG_WLANS_UP));
			resObj.setWlans_down(jsonObj.getString(TAG_WLANS_DOWN));

			resObj.setA_clients(jsonObj.getString(TAG_A_CLIENTS));
			resObj.setB_clients(jsonObj.getString(TAG_B_CLIENTS));
			resObj.setRegular_clients(jsonObj.getString(TAG_REGULAR_CLIENTS));
			resObj.setGuest_clients(jsonObj.getString(TAG_GUEST_CLIENTS));

			resObj.setRogue_clients(jsonObj.getString(TAG_ROGUE_CLIENTS));
			resObj.setRogue_aps(jsonObj.getString(TAG_ROGUE_APS));

			resObj.setIntf_a(jsonObj.getString(TAG_INTF_A));
			resObj.setIntf_b(jsonObj.getString(TAG_INTF_B));

			resObj.setUserName(jsonObj.getString(TAG_USERNAME));

			// Optional and read last, so it is set only when the key exists and all required keys
			// before it were present.
			if (jsonObj.has(TAG_APS_PENDING))
				resObj.setAps_pending(jsonObj.getString(TAG_APS_PENDING));

		} catch (NullPointerException npe) {
			Log.e(LOG_TAG, "Exception Occured while parsing" + npe.getMessage());
		} catch (JSONException je) {
			Log.e(LOG_TAG, "Exception Occured while parsing" + je.getMessage());
		} catch (Exception e) {
			Log.e(LOG_TAG, "Exception Occured while parsing" + e.getMessage());
		}

		return resObj;
	}

}
