/*
 * Returns the pingTime number found inside the "data" object. The boxed result stays null when
 * "data" is absent or JSON null, when pingTime is absent, or when the input fails to parse.
 */
package com.cisco.dashboard.parser;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse a JSONObject
 * 
 *
 */
public class PingParser extends BaseParser {

	private static final String TAG_DATA = "data";
	private static final String TAG_PING_TIME = "pingTime";
	private static final String LOG_TAG = "PingParser";

	@Override
	public Long parseData(String input) {

		Long pingTime = null;
		try {

			JSONObject mainObject = new JSONObject(input);
			if (!mainObject.isNull(TAG_DATA)) {
				JSONObject jsonObject = mainObject.getJSONObject(TAG_DATA);
				if (jsonObject.has(TAG_PING_TIME))
					pingTime = jsonObject.getLong(TAG_PING_TIME);
			}

		} catch (JSONException je) {
			Log.e(LOG_TAG, "Exception Occured while parsing ", je);
		}
		return pingTime;
	}

}
