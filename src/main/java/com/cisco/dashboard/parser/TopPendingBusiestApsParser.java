/*
 * Reads the "data" array into TopPendingBusiestApsModel objects, each carrying only serial_num,
 * name and macaddr; any other keys in an element are ignored. A missing key or a non-object
 * element stops the loop. The error is logged, and the models parsed before it are returned.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.util.Log;

import com.cisco.dashboard.model.TopPendingBusiestApsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for Top pending busiest APs
 * 
 *
 */

public class TopPendingBusiestApsParser extends BaseParser {

	private static final String LOG_TAG = "TopBusiestApsParser";

	private static final String TAG_SERIAL_NUMBER = "serial_num";
	private static final String TAG_NAME = "name";
	private static final String TAG_MAC_ADDRESS = "macaddr";

	public TopPendingBusiestApsParser(Context context) {
	}

	@Override
	public List<TopPendingBusiestApsModel> parseData(String jsonData) {

		// Starts empty and is returned that way when the input has no "data" array or fails to
		// parse, so callers get an empty list rather than null.
		List<TopPendingBusiestApsModel> list = new ArrayList<TopPendingBusiestApsModel>();

		try {

			JSONObject mainObject = new JSONObject(jsonData);
			JSONArray dataArray = mainObject.getJSONArray("data");

			JSONObject apsJson;

			for (int i = 0; i < dataArray.length(); i++) {

				apsJson = dataArray.getJSONObject(i);

				TopPendingBusiestApsModel model = new TopPendingBusiestApsModel();
				model.setSerial_number(apsJson.getString(TAG_SERIAL_NUMBER));
				model.setName(apsJson.getString((TAG_NAME)));
				model.setMacaddr(apsJson.getString(TAG_MAC_ADDRESS));

				list.add(model);

			}
		} catch (NullPointerException npe) {
			Log.e(LOG_TAG,
					"Exception Occured while parsing" + npe.getMessage());
		} catch (JSONException je) {
			Log.e(LOG_TAG,
					"Exception Occured while parsing" + je.getMessage());

		}

		return list;
	}

}
