/*
 * Maps each object in the "data" array to a TopApplicationsModel holding serial_num, name and
 * bytes_total. All three keys are required, so a missing key or a non-numeric bytes_total ends
 * parsing. The error is logged and the models built so far are returned, and an input without
 * "data" gives an empty list.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.util.Log;

import com.cisco.dashboard.model.TopApplicationsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopApplicationsParser extends BaseParser {

	private static final String LOG_TAG = "TopApplicationsParser";

	private static final String TAG_SERIAL_NUMBER = "serial_num";
	private static final String TAG_NAME = "name";
	private static final String TAG_BYTES_TOTAL = "bytes_total";

	public TopApplicationsParser(Context context) {
	}

	@Override
	public List<TopApplicationsModel> parseData(String jsonData) {

		List<TopApplicationsModel> list = new ArrayList<TopApplicationsModel>();

		try {

			JSONObject mainObject = new JSONObject(jsonData);
			JSONArray dataArray = mainObject.getJSONArray("data");

			JSONObject applicationJson;

			for (int i = 0; i < dataArray.length(); i++) {

				applicationJson = dataArray.getJSONObject(i);

				TopApplicationsModel model = new TopApplicationsModel();
				model.setSerial_num(applicationJson
						.getString(TAG_SERIAL_NUMBER));
				model.setApplicationName(applicationJson.getString(TAG_NAME));
				// Read as a long, so totals above the int range (over 2147483647 bytes) are kept
				// intact.
				model.setBytes_total(applicationJson.getLong(TAG_BYTES_TOTAL));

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
