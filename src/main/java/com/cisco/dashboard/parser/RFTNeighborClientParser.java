/*
 * Builds one RFTNeighborClientModel per element of the "data" array, keeping array order. mac,
 * power and relation are required and read with throwing getters, while name, ethmac, clients and
 * rssi are set only when their keys are present. A missing "data" key yields an empty list, and a
 * JSONException stops the loop and returns the models added so far.
 */
package com.cisco.dashboard.parser;

import android.util.Log;

import com.cisco.dashboard.model.RFTNeighborClientModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses Neighbor Client query response to return the list of
 * RFTNeighborClientModel
 * 
 */
public class RFTNeighborClientParser extends BaseParser {

	private static final String LOGTAG = "RFTNeighborClientParser";

	private static final String TAG_DATA = "data";
	private static final String TAG_MAC_ADDR = "mac";
	private static final String TAG_NAME = "name";
	private static final String TAG_ETH_MAC = "ethmac";
	private static final String TAG_CLIENTS = "clients";
	private static final String TAG_POWER = "power";
	private static final String TAG_RELATION = "relation";
	private static final String TAG_RSSI = "rssi";
	

	@Override
	public List<RFTNeighborClientModel> parseData(String input) {
		
		List<RFTNeighborClientModel> list = new ArrayList<RFTNeighborClientModel>();

		try {

			JSONObject mainJson = new JSONObject(input);
			// has only checks the key, so getJSONArray still throws if "data" holds something
			// other than an array; that error is logged like any parse failure.
			if (mainJson.has(TAG_DATA)) {

				JSONArray dataJsonArray = mainJson.getJSONArray(TAG_DATA);
				JSONObject neighborClientJson;
				for (int i = 0; i < dataJsonArray.length(); i++) {

					neighborClientJson = dataJsonArray.getJSONObject(i);
					RFTNeighborClientModel clientModel = new RFTNeighborClientModel();
					
					// A required field: an element without mac ends the whole parse, not just that
					// element, and later elements are never read.
					clientModel.setMac(neighborClientJson
							.getString(TAG_MAC_ADDR));

					if (neighborClientJson.has(TAG_NAME))
						clientModel.setName(neighborClientJson
								.getString(TAG_NAME));

					if (neighborClientJson.has(TAG_ETH_MAC))
						clientModel.setEthMac(neighborClientJson
								.getString(TAG_ETH_MAC));

					if (neighborClientJson.has(TAG_CLIENTS))
						clientModel.setClients(neighborClientJson
								.getInt(TAG_CLIENTS));

					// power and relation are also required, so an element missing either is not
					// added, because the add comes after all reads.
					clientModel.setPower(neighborClientJson
							.getInt(TAG_POWER));

					clientModel.setRelation(neighborClientJson
							.getString(TAG_RELATION));

					if (neighborClientJson.has(TAG_RSSI))
						clientModel.setRssi(neighborClientJson
								.getInt(TAG_RSSI));

					
					// Add the object to list
					list.add(clientModel);
				}
			}

		} catch (JSONException je) {
			Log.e(LOGTAG, "Exception Occuered while parsing ", je);
		}
		return list;

	}

}
