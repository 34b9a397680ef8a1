/*
 * Parses the "TopWLAN" array, not "data", into TopWlansModel objects: SSID as the name, Clients as
 * an int, and Usage and BW as longs. Keys are matched case-sensitively with their leading
 * capitals. A missing key or a non-numeric value stops parsing, the error is logged, and the list
 * so far is returned.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.util.Log;

import com.cisco.dashboard.model.TopWlansModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopWLansParser extends BaseParser {

	private static final String LOGTAG = "TopWLansParser";

	private static final String TAG_SSID = "SSID";
	private static final String TAG_CL = "Clients";
	private static final String TAG_USAGE = "Usage";
	private static final String TAG_BW = "BW";

	public TopWLansParser(Context context) {
	}

	@Override
	public List<TopWlansModel> parseData(String input) {

		List<TopWlansModel> list = new ArrayList<TopWlansModel>();

		try {

			JSONObject mainObject = new JSONObject(input);
			JSONArray dataArray = mainObject.getJSONArray("TopWLAN");

			JSONObject apJson;

			for (int i = 0; i < dataArray.length(); i++) {

				apJson = dataArray.getJSONObject(i);

				TopWlansModel model = new TopWlansModel();
				// The SSID is stored in the model's ap_name field, and the Clients count in ap_cl.
				model.setAp_name(apJson.getString(TAG_SSID));
				model.setAp_cl(apJson.getInt(TAG_CL));
				model.setUsage(apJson.getLong(TAG_USAGE));
				model.setBw(apJson.getLong(TAG_BW));

				list.add(model);

			}
		} catch (JSONException je) {
			Log.e(LOGTAG, "Exception Occured while parsing" + je.getMessage());
		} catch (NullPointerException npe) {
			Log.e(LOGTAG, "Exception Occured while parsing" + npe.getMessage());
		}

		return list;
	}

}
