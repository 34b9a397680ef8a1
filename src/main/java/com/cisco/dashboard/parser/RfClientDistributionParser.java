/*
 * Collects two parallel string lists from an array of objects and returns them in a map under
 * "numap" and "protocol". The caller supplies the array key and both field keys. The map is a
 * field kept across calls, so every call returns the same instance. A successful call replaces
 * both entries, and a failing call leaves them as they were.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RfClientDistributionParser {

	private static final String LOG_TAG = "RfClientDistributionParser";

	Context context;

	public RfClientDistributionParser(Context context) {
		this.context = context;
	}

	HashMap<String, ArrayList<String>> hasmMap = new HashMap<String, ArrayList<String>>();
	ArrayList<String> listNumApp;
	ArrayList<String> listProtocol;

	public HashMap<String, ArrayList<String>> parseData(String jsonData,
			String TAG_NODE, String TAG_NUM_APP, String TAG_PROTOCOL) {

		try {

			// Fresh lists on each call, so entries from an earlier call are never appended to.
			// Index i in both lists comes from the same array element.
			listNumApp = new ArrayList<String>();
			listProtocol = new ArrayList<String>();

			JSONObject mainJson = new JSONObject(jsonData);
			JSONArray jsonArray = mainJson.getJSONArray(TAG_NODE);

			JSONObject jsonObject;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);

				listNumApp.add(jsonObject.getString(TAG_NUM_APP));
				listProtocol.add(jsonObject.getString(TAG_PROTOCOL));

			}

			hasmMap.put("numap", listNumApp);
			hasmMap.put("protocol", listProtocol);

		} catch (JSONException je) {
			Log.e(LOG_TAG, "parseData() : " + je.getMessage());
		} catch (NullPointerException npe) {
			Log.e(LOG_TAG, "parseData() : " + npe.getMessage());
		}

		return hasmMap;
	}
}
