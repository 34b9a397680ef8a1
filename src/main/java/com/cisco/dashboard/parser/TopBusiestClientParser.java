/*
 * Reads the "data" array into TopBusiestClientsModel objects, each with serial_num, name, macaddr,
 * devtype, icon_type, bytes_total, bytes_90s and clId. Every one of these keys is required. A
 * JSONException or NullPointerException stops the loop and is logged, and the list built so far is
 * returned. For example, a bad element at index 3 still leaves elements 0 to 2 in the result.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.util.Log;

import com.cisco.dashboard.model.TopBusiestClientsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopBusiestClientParser extends BaseParser {

	private static final String LOG_TAG = "TopBusiestClientParser";

	private static final String TAG_NAME = "name";
	private static final String TAG_SERIAL_NUMBER = "serial_num";
	private static final String TAG_MAC_ADDRESS = "macaddr";
	private static final String TAG_DEV_TYPE = "devtype";
	private static final String TAG_ICON_TYPE = "icon_type";
	private static final String TAG_BYTES_TOTAL = "bytes_total";
	private static final String TAG_BYTES_90 = "bytes_90s";
	private static final String TAG_CL_ID = "clId";

	public TopBusiestClientParser(Context context) {
	}

	@Override
	public List<TopBusiestClientsModel> parseData(String input) {

		List<TopBusiestClientsModel> list = new ArrayList<TopBusiestClientsModel>();

		try {

			JSONObject mainObject = new JSONObject(input);
			JSONArray dataArray = mainObject.getJSONArray("data");

			JSONObject clientJson;

			for (int i = 0; i < dataArray.length(); i++) {

				clientJson = dataArray.getJSONObject(i);

				// The model joins the list only after all eight fields are read, so a failing
				// element leaves no partial entry.
				TopBusiestClientsModel model = new TopBusiestClientsModel();
				model.setSerial_num(clientJson.getString(TAG_SERIAL_NUMBER));
				model.setName(clientJson.getString(TAG_NAME));
				model.setMac_addr(clientJson.getString(TAG_MAC_ADDRESS));

				model.setDev_type(clientJson.getString(TAG_DEV_TYPE));
				model.setIcon_type(clientJson.getString(TAG_ICON_TYPE));

				// bytes_total is the only numeric field, read as a long; bytes_90s and the client
				// id stay strings.
				model.setBytes_total(clientJson.getLong(TAG_BYTES_TOTAL));
				model.setBytes_90s(clientJson.getString(TAG_BYTES_90));

				model.setCl_id(clientJson.getString(TAG_CL_ID));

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
