/*
 * Turns a JSON response's data array into a list of app-usage entries, each with a name, a total
 * byte count and a usage string. A missing or null data key gives an empty list, and a parse
 * failure returns the entries built before the failing one.
 */
package com.cisco.dashboard.parser;

import android.util.Log;

import com.cisco.dashboard.model.ClientDetailAppsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for Client Detail Apps
 */
public class ClientDetailAppsParser extends BaseParser {

    private static final String LOG_TAG = "ClientDetailAppsParser";
    private static final String TAG_DATA = "data";
    private static final String TAG_NAME = "name";
    private static final String TAG_BYTE_TOTAL = "bytes_total";
    private static final String TAG_USAGE = "usage";


    @Override
    public List<ClientDetailAppsModel> parseData(String jsonString) {
        List<ClientDetailAppsModel> clientDetailAppsModelList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // isNull covers both an absent key and an explicit JSON null.
            if (!jsonObject.isNull(TAG_DATA)) {
                JSONArray jsonArray = jsonObject.getJSONArray(TAG_DATA);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject clientDetailAppsJsonObject = jsonArray.getJSONObject(i);
                    ClientDetailAppsModel clientDetailAppsModelObj = new ClientDetailAppsModel();
                    // All three keys are required; a missing one throws and stops the loop at this
                    // entry.
                    clientDetailAppsModelObj.setName(clientDetailAppsJsonObject.getString(TAG_NAME));
                    // Read as a long so byte totals past the int range still fit.
                    clientDetailAppsModelObj.setBytesTotal(clientDetailAppsJsonObject.getLong(TAG_BYTE_TOTAL));
                    clientDetailAppsModelObj.setUsage(clientDetailAppsJsonObject.getString(TAG_USAGE));
                    clientDetailAppsModelList.add(clientDetailAppsModelObj);
                }
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Exception Occured while parsing", e);
        }
        return clientDetailAppsModelList;
    }
}
