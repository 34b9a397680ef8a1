/*
 * Splits a JSON response's data array into two lists, one for entries whose relation is interferer
 * and one for self, and attaches both to a single graph model. Each entry needs a MAC address;
 * rssi, duty cycle and severity are copied only when present, and channel falls back to 0. The
 * lists are attached only after the whole array parses, so any parse failure returns the graph
 * model without either list set.
 */
package com.cisco.dashboard.parser;

import android.text.TextUtils;
import android.util.Log;

import com.cisco.dashboard.model.CleanAirGraphModel;
import com.cisco.dashboard.model.CleanAirModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CleanAirGraphParser extends BaseParser {

    /**
     * Log entries from this parser carry the NeighborApsParser class's simple name as their tag.
     */
    private static final String LOGTAG = NeighborApsParser.class.getSimpleName();
    private static final String TAG_DATA = "data";

    private static final String TAG_MAC_ADDR = "mac";
    private static final String TAG_CHANNEL = "channel";
    private static final String TAG_RSSI = "rssi";
    private static final String TAG_DUTY_CYCLE = "dutycycle";
    private static final String TAG_SEVERITY = "severity";
    private static final String TAG_RELATION = "relation";
    private static final String TAG_INTERFERER = "interferer";
    private static final String TAG_SELF = "self";

    @Override
    public CleanAirGraphModel parseData(String jsonString) {
        CleanAirGraphModel cleanAirGraphModel = new CleanAirGraphModel();
        List<CleanAirModel> selfList = new ArrayList<>();
        List<CleanAirModel> interfererList = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            // Without a data key nothing is parsed and neither list is set on the returned model.
            if (jsonObject.has(TAG_DATA)) {
                JSONArray jsonArray = jsonObject.getJSONArray(TAG_DATA);
                // Declared outside the loop and reset for each entry, so an entry without a
                // relation key has an empty relation.
                String relationVal = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject individualCleanAirObj = jsonArray.getJSONObject(i);
                    CleanAirModel cleanAirModel = new CleanAirModel();
                    // getString throws when mac is missing, which aborts the rest of the array and
                    // skips attaching the lists.
                    String macAddr = individualCleanAirObj.getString(TAG_MAC_ADDR);
                    cleanAirModel.setMac(macAddr);
                    // When rssi is absent the setter isn't called, so the model keeps whatever
                    // default it starts with; duty cycle and severity below work the same way.
                    if (individualCleanAirObj.has(TAG_RSSI)) {
                        int rssiVal = individualCleanAirObj.getInt(TAG_RSSI);
                        cleanAirModel.setRssi(rssiVal);
                    }
                    // Unlike rssi, a missing channel is written explicitly as 0.
                    int channelVal = individualCleanAirObj.has(TAG_CHANNEL) ? individualCleanAirObj.getInt(TAG_CHANNEL) : 0;
                    cleanAirModel.setChannel(channelVal);
                    if (individualCleanAirObj.has(TAG_DUTY_CYCLE)) {
                        int dutyCycleVal = individualCleanAirObj.getInt(TAG_DUTY_CYCLE);
                        cleanAirModel.setDutycycle(dutyCycleVal);
                    }
                    if (individualCleanAirObj.has(TAG_SEVERITY)) {
                        int severityVal = individualCleanAirObj.getInt(TAG_SEVERITY);
                        cleanAirModel.setSeverity(severityVal);
                    }
                    relationVal = individualCleanAirObj.has(TAG_RELATION) ? individualCleanAirObj.getString(TAG_RELATION) : "";
                    // An entry whose relation is neither interferer nor self (case-insensitive)
                    // goes into no list. Entries without a relation are dropped.
                    if (!TextUtils.isEmpty(relationVal)) {
                        cleanAirModel.setRelation(relationVal);
                        // The match ignores case, so Interferer or INTERFERER also land here.
                        if (relationVal.equalsIgnoreCase(TAG_INTERFERER)) {
                            interfererList.add(cleanAirModel);
                        } else if (relationVal.equalsIgnoreCase(TAG_SELF)) {
                            selfList.add(cleanAirModel);
                        }
                    }
                }
                // Reached only if every entry parsed; an exception jumps past both setters.
                cleanAirGraphModel.setInterfererList(interfererList);
                cleanAirGraphModel.setSelfList(selfList);
            }
        } catch (JSONException e) {
            Log.e(LOGTAG, "Exception Occured while parsing", e);
        } catch (NullPointerException e) {
            Log.e(LOGTAG, "Exception Occured while parsing", e);
        }
        return cleanAirGraphModel;
    }
}
