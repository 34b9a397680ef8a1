/*
 * Builds one TopOsModel per element of the "data" array from serial_num, name, icon_type and
 * count. All four are read with getString, so count is kept as text. A missing "data" key gives an
 * empty list, and a missing field logs the error and returns only the elements before it.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.util.Log;

import com.cisco.dashboard.model.TopOsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopOSParser extends BaseParser {

	private static final String LOG_TAG = "TopOSParser";

	private static final String TAG_SERIAL_NUMBER = "serial_num";
	private static final String TAG_NAME = "name";
	private static final String TAG_ICON_TYPE = "icon_type";
	private static final String TAG_COUNT = "count";

	public TopOSParser(Context context) {
	}

	@Override
	public List<TopOsModel> parseData(String input) {

		List<TopOsModel> list = new ArrayList<TopOsModel>();

		try {

			JSONObject mainObject = new JSONObject(input);
			JSONArray dataArray = mainObject.getJSONArray("data");

			JSONObject osJSON;

			for (int i = 0; i < dataArray.length(); i++) {

				osJSON = dataArray.getJSONObject(i);

				// Added only after all four fields are read, so the list never holds a partly
				// filled model.
				TopOsModel model = new TopOsModel();
				model.setSerial_number(osJSON.getString(TAG_SERIAL_NUMBER));
				model.setName(osJSON.getString(TAG_NAME));

				model.setIcon_type(osJSON.getString(TAG_ICON_TYPE));

				model.setCount(osJSON.getString(TAG_COUNT));

				list.add(model);

			}
		} catch (JSONException je) {
			Log.e(LOG_TAG, "Exception Occured while parsing" + je.getMessage());
		} catch (NullPointerException npe) {
			Log.e(LOG_TAG,
					"Exception Occured while parsing" + npe.getMessage());
		}

		return list;
	}

}
