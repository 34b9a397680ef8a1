/*
 * Turns a client-list JSON response into one total model that carries a client count and a list of
 * per-client entries. The count comes straight from the response's total field, not from how many
 * entries are parsed, so the two can differ. Each entry's name and MAC address are required, while
 * IP and host name fall back to an empty string.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.util.Log;

import com.cisco.dashboard.model.AllClientsModel;
import com.cisco.dashboard.model.AllClientsTotalModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllClientsParser extends BaseParser {
    private static final String LOGTAG = "AllClientsParser";
    private static final String TAG_MAC_ADDR = "macaddr";
    private static final String TAG_CLIENT_NAME = "Name";
    private static final String TAG_TOTAL = "total";
    private static final String TAG_HOST = "HN";
    private static final String TAG_IP = "IP";

    /**
     * The context argument is neither kept nor used.
     */
    public AllClientsParser(Context context) {
    }

    @Override
    public AllClientsTotalModel parseData(String jsonString) {
        AllClientsTotalModel allClientsModel = new AllClientsTotalModel();
        List<AllClientsModel> allClientsList = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            // If total is missing or not a number, the exception skips the whole loop, so the
            // result has an unset count and an empty list.
            int jsonTotalClients = jsonObject.getInt(TAG_TOTAL);
            allClientsModel.setNumberOfClients(jsonTotalClients);
            JSONArray jsonArrayAllClients = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArrayAllClients.length(); i++) {
                JSONObject allClientJsonObject = jsonArrayAllClients.getJSONObject(i);
                AllClientsModel allClientsModelObj = new AllClientsModel();
                allClientsModelObj.setClientName(allClientJsonObject.getString(TAG_CLIENT_NAME));
                allClientsModelObj.setMacAddr(allClientJsonObject.getString(TAG_MAC_ADDR));

                String ipVal = allClientJsonObject.has(TAG_IP) ? allClientJsonObject.getString(TAG_IP) : "";
                allClientsModelObj.setIpVal(ipVal);

                String hostName = allClientJsonObject.has(TAG_HOST) ? allClientJsonObject.getString(TAG_HOST) : "";
                allClientsModelObj.setHostName(hostName);

                allClientsList.add(allClientsModelObj);
            }
        } catch (JSONException e) {
            Log.e(LOGTAG, "Exception Occured while parsing" + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(LOGTAG, "Exception Occured while parsing" + e.getMessage());
        }
        // Runs after the try, so a failure on, say, the third entry still returns the two entries
        // built before it.
        allClientsModel.setAllClientsList(allClientsList);
        return allClientsModel;
    }

}
