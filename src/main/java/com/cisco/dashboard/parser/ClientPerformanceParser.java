/*
 * Groups a client performance response into a map of parallel string lists, with one pair of lists
 * per category. Each element of "data" carries a "categoryName" and an "items" array. For the five
 * known categories, every item adds its client count to one list and its measured value to
 * another, at the same index. After a category's items are read, both lists are put into the map
 * under that category's two keys. The map built so far is returned when a JSON or null-pointer
 * error is logged.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientPerformanceParser extends BaseParser {
	
	private static final String LOGTAG = ClientPerformanceParser.class.getSimpleName();
	/**
	 * Overwritten by every parseData call, so one parser instance holds the last response it
	 * parsed.
	 */
	JSONObject jsonObject;
	
	/**
	 * The context argument is accepted but not stored.
	 */
	public ClientPerformanceParser(Context mContext) {
	}
		
	@Override
	public  HashMap<String, ArrayList<String>> parseData(String strJson) {
		 HashMap<String, ArrayList<String>> clientPerformanceMap = new  HashMap<String, ArrayList<String>>();
		try{
			this.jsonObject = new JSONObject(strJson);
		
		JSONArray data = jsonObject.getJSONArray("data");
		// The lists are created once per call, not once per category entry. A category that
		// appears twice in "data" therefore keeps adding to the same pair of lists.
		ArrayList<String> rssiNumclientsAL = new ArrayList<String>();
		ArrayList<String> rssiSignalStrenghtAL = new ArrayList<String>();

		ArrayList<String> speedNumclientsAL = new ArrayList<String>();
		ArrayList<String> speedConnectionSpeedAL = new ArrayList<String>();
		
		ArrayList<String> snrNumclientsAL = new ArrayList<String>();
		ArrayList<String> snrSignalQualityAL = new ArrayList<String>();
		
		ArrayList<String> authFailureNumclientsAL = new ArrayList<String>();
		ArrayList<String> authFailureAutFailuSTR = new ArrayList<String>();
		
		ArrayList<String> statusNumclientsAL = new ArrayList<String>();
		ArrayList<String> statusConnectionStatusSTR = new ArrayList<String>();
		
		for(int i=0;i<data.length();i++)
		{
			JSONArray items = data.getJSONObject(i).getJSONArray("items");
			String categoryName = data.getJSONObject(i).getString("categoryName");
			// An item whose category is none of the five names is read but adds nothing, and that
			// category puts nothing in the map.
			for(int j=0;j<items.length();j++){
				JSONObject item = items.getJSONObject(j);
				if(categoryName.equalsIgnoreCase("rssi"))
				{
					// Item values are kept as strings. getString throws if an item lacks either
					// field, which ends parsing for the rest of the response.
					rssiNumclientsAL.add(item.getString("NumClients"));
					rssiSignalStrenghtAL.add(item.getString("SignalStrength"));
				}
				else if(categoryName.equalsIgnoreCase("speed"))
				{
					speedNumclientsAL.add(item.getString("NumClients"));
					speedConnectionSpeedAL.add(item.getString("ConnectionSpeed"));
				}
				else if(categoryName.equalsIgnoreCase("snr"))
				{
					snrNumclientsAL.add(item.getString("NumClients"));
					snrSignalQualityAL.add(item.getString("SignalQuality"));
				}
				else if(categoryName.equalsIgnoreCase("authfailure"))
				{
					authFailureNumclientsAL.add(item.getString("NumClients"));
					authFailureAutFailuSTR.add(item.getString("AuthenticationFailure"));
				}
				else if(categoryName.equalsIgnoreCase("status"))
				{
					statusNumclientsAL.add(item.getString("NumClients"));
					statusConnectionStatusSTR.add(item.getString("ConnectionStatus"));
				}
			}
			// The map keys differ per category: rssi uses "SignalStrength" and "NumClients", while
			// speed uses "ConnectionSpeed" and "speedNumClients". For example, one rssi entry with
			// an item {NumClients "3", SignalStrength "-60"} gives SignalStrength ["-60"] and
			// NumClients ["3"].
			if(categoryName.equalsIgnoreCase("rssi"))
			{
				clientPerformanceMap.put("SignalStrength", rssiSignalStrenghtAL);
				clientPerformanceMap.put("NumClients", rssiNumclientsAL);
			}
			else if(categoryName.equalsIgnoreCase("speed"))
			{
				clientPerformanceMap.put("ConnectionSpeed", speedConnectionSpeedAL);
				clientPerformanceMap.put("speedNumClients", speedNumclientsAL);
			}
			else if(categoryName.equalsIgnoreCase("snr"))
			{
				clientPerformanceMap.put("SignalQuality", snrSignalQualityAL);
				clientPerformanceMap.put("SignalQualityNumClients", snrNumclientsAL);
			}
			else if(categoryName.equalsIgnoreCase("authfailure"))
			{
				clientPerformanceMap.put("AuthenticationFailure", authFailureAutFailuSTR);
				clientPerformanceMap.put("AuthenticationFailureNumClients", authFailureNumclientsAL);
			}
			else if(categoryName.equalsIgnoreCase("status"))
			{
				clientPerformanceMap.put("ConnectionStatus", statusConnectionStatusSTR);
				clientPerformanceMap.put("ConnectionStatusNumClients", statusNumclientsAL);
			}
			
		}
	}catch (JSONException e) {
		Log.e(LOGTAG, "Exception Occured"+e.getMessage());
		
	}
	catch (NullPointerException e) {
		Log.e(LOGTAG, "Exception Occured"+e.getMessage());
	}
		return clientPerformanceMap;
	}
}
