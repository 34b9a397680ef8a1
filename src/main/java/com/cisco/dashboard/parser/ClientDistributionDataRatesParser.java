/*
 * Parses a "data" array of connection-speed buckets into ClientDistributionDataRatesModel objects,
 * one per entry, and returns only the last of them. A missing or empty "data" array yields null.
 * JSON, null-pointer and number-format errors are logged rather than thrown.
 */
package com.cisco.dashboard.parser;

import android.util.Log;

import com.cisco.dashboard.model.ClientDistributionDataRatesModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientDistributionDataRatesParser extends BaseParser {
	
	private static final String LOGTAG = ClientDistributionDataRatesParser.class.getSimpleName();
	
	private static final String TAG_DATA = "data";
	private static final String TAG_CONNECTION_SPEED_MIN = "ConnectionSpeedMin";
	private static final String TAG_CONNECTION_SPEED_MAX = "ConnectionSpeedMax";
	private static final String TAG_NO_CLIENT = "NumClients";
	
	@Override
	public ClientDistributionDataRatesModel parseData(String jsonString) {
		
		ArrayList<ClientDistributionDataRatesModel> dataRatesModelList = new ArrayList<ClientDistributionDataRatesModel>();
		ClientDistributionDataRatesModel ratesModel = null;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			
			if(jsonObject.has(TAG_DATA)) {
			JSONArray jsonArray = jsonObject.getJSONArray(TAG_DATA);
				for(int i=0; i< jsonArray.length(); i++) {
					JSONObject jsonRatesObject = jsonArray.getJSONObject(i);
					ratesModel = new ClientDistributionDataRatesModel();
					// Values are fetched as strings and passed to Integer.parseInt. So "54" works,
					// but "5.5" or a missing field raises an exception that stops the loop.
					ratesModel.setConnectionSpeedMin(Integer.parseInt((jsonRatesObject.getString(TAG_CONNECTION_SPEED_MIN))));
					ratesModel.setConnectionSpeedMax(Integer.parseInt(jsonRatesObject.getString(TAG_CONNECTION_SPEED_MAX)));
					ratesModel.setNumOfClients(Integer.parseInt(jsonRatesObject.getString(TAG_NO_CLIENT)));
					// NumClients is stored twice: as the entry's count and as the first item of
					// that entry's own client-count list.
					ratesModel.getNoOfClientsList().add(Integer.parseInt(jsonRatesObject.getString(TAG_NO_CLIENT)));
					dataRatesModelList.add(ratesModel);
				}
				// the full list is attached to the last parsed model only
				if(ratesModel != null) {
					ratesModel.setDataRatesModelList(dataRatesModelList);
				}
			}


		} catch (JSONException e) {
			Log.e(LOGTAG, "Exception Occured while parsing", e);
		} catch (NullPointerException e) {
			Log.e(LOGTAG, "Exception Occured while parsing", e);
		} catch (NumberFormatException e) {
			Log.e(LOGTAG, "Exception Occured while parsing", e);
		}
		// Null when no entry was created. After an exception, it is the model of the entry being
		// parsed at that moment, which has no list attached.
		return ratesModel;
	}

}
