/*
 * Turns the "data" array into TopBusiestApsModel objects, one per element in array order. Each
 * element must have serial_num, name, macaddr, oper_status, bytes_total, bytes_90s and count. The
 * first element missing any of these stops the loop; the exception is logged and the list parsed
 * up to that point is returned.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.util.Log;

import com.cisco.dashboard.model.TopBusiestApsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for Top Busiest APs
 * 
 *
 */

public class TopBusiestApsParser extends BaseParser {

	private static final String LOG_TAG = "TopBusiestApsParser";

	private static final String TAG_SERIAL_NUMBER = "serial_num";
	private static final String TAG_NAME = "name";
	private static final String TAG_MAC_ADDRESS = "macaddr";
	private static final String TAG_OPER_STATUS = "oper_status";
	private static final String TAG_BYTES_TOTAL = "bytes_total";
	private static final String TAG_BYTES_90 = "bytes_90s";
	private static final String TAG_COUNT = "count";

	public TopBusiestApsParser(Context context) {
	}

	@Override
	public List<TopBusiestApsModel> parseData(String jsonData) {

		// Created before the try so the method never returns null, even for input that is not
		// JSON.
		List<TopBusiestApsModel> list = new ArrayList<TopBusiestApsModel>();

		try {

			JSONObject mainObject = new JSONObject(jsonData);
			JSONArray dataArray = mainObject.getJSONArray("data");

			JSONObject apsJson;

			for (int i = 0; i < dataArray.length(); i++) {

				apsJson = dataArray.getJSONObject(i);

				TopBusiestApsModel model = new TopBusiestApsModel();
				model.setSerial_number(apsJson.getString(TAG_SERIAL_NUMBER));
				model.setName(apsJson.getString((TAG_NAME)));
				model.setMac_address(apsJson.getString(TAG_MAC_ADDRESS));
				model.setOper_status(apsJson.getString(TAG_OPER_STATUS));

				// Only bytes_total is parsed as a number, a long. bytes_90s and count are kept as
				// strings, and a numeric value comes back in its string form.
				model.setBytes_total(apsJson.getLong(TAG_BYTES_TOTAL));
				model.setBytes_90s(apsJson.getString(TAG_BYTES_90));

				model.setCount(apsJson.getString(TAG_COUNT));

				// Added only after every field is read, so the list never holds a half-filled
				// model.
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
