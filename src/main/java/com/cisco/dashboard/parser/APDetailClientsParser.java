/*
 * Turns a JSON response whose "data" array holds one object per client into a list of
 * APDetailClientModel, one model per array element in array order. Eight fields are copied per
 * client: seven as strings and SignalIn as an int.
 */
package com.cisco.dashboard.parser;

import android.util.Log;

import com.cisco.dashboard.model.APDetailClientModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AP DETAIL -> Clients screen to parse the response of the rest api
 * for fields like mac, Association time, Usage, OS, SSID etc
 */
public class APDetailClientsParser extends BaseParser {

	private static final String TAG_DATA = "data";
	private static final String TAG_MAC_ADDR = "mac";
	private static final String TAG_DESC = "Description";
	private static final String TAG_ASSOCIATED_TIME = "AssociatedTime";
	private static final String TAG_USAGE = "Usage";
	private static final String TAG_OS = "OS";
	private static final String TAG_SSID = "SSID";
	private static final String TAG_CAPABILITIES = "Capabilities";
	private static final String TAG_SIGNAL_IN = "SignalIn";
	
	private static final String LOG_TAG = "APDetailClientsParser";

	@Override
	public List<APDetailClientModel> parseData(String response) {

		// The list is created before the try block, so the caller always gets a list, never null.
		// A malformed response gives an empty list, and a failure partway through keeps the
		// clients already added.
		List<APDetailClientModel> list = new ArrayList<APDetailClientModel>();

		try {
			JSONObject rootObj = new JSONObject(response);
			JSONArray dataArray = rootObj.getJSONArray(TAG_DATA);
			for (int i = 0; i < dataArray.length(); i++) {

				JSONObject jo = dataArray.getJSONObject(i);
				APDetailClientModel model = new APDetailClientModel();
				model.setMac_addr(jo.getString(TAG_MAC_ADDR));
				model.setDescription(jo.getString(TAG_DESC));
				model.setAssociatedTime(jo.getString(TAG_ASSOCIATED_TIME));
				model.setUsage(jo.getString(TAG_USAGE));
				model.setOs(jo.getString(TAG_OS));
				model.setSsid(jo.getString(TAG_SSID));
				model.setCapabilities(jo.getString(TAG_CAPABILITIES));
				// getInt throws if SignalIn is missing or not numeric, like any getString above on
				// a missing key; that stops the whole loop, so this client and all after it are
				// left out.
				model.setSignalIn(jo.getInt(TAG_SIGNAL_IN));

				list.add(model);

			}

		}

		catch (Exception e) {
			// Any exception type is caught here, so parse failures never reach the caller; the
			// message is appended directly to the text with no separator.
			Log.e(LOG_TAG, "Exception Occured while parsing"
					+ e.getLocalizedMessage());
		}

		return list;
	}

}
