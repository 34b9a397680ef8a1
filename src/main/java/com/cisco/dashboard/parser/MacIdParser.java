/*
 * Extracts the "macAddress" string from the response's "data" object. Returns null when "data" is
 * absent or JSON null, or when parsing fails with a logged JSONException.
 */
package com.cisco.dashboard.parser;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MacIdParser extends BaseParser {
	
	private static final String LOGTAG = MacIdParser.class.getSimpleName();
	
	private static final String TAG_DATA = "data";
	
	private static final String TAG_MAC_ID = "macAddress";


	@Override
	public String parseData(String jsonString) {
		
		String macId = null;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			if(!jsonObject.isNull(TAG_DATA))
				macId = jsonObject.getJSONObject(TAG_DATA).getString(TAG_MAC_ID);

		} catch (JSONException e) {
			Log.e(LOGTAG, "Exception Occured while parsing", e);
		}

		return macId;
	}

}
