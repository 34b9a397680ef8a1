/*
 * Parses per-AP client load entries from a "Data" array into an array of models. Along the way it
 * sums each AP's two client counts and writes bar count and scale values into shared static fields
 * in Constants. The result array and the running sum list are instance fields, so they carry over
 * between calls on the same parser.
 */
package com.cisco.dashboard.parser;

import android.util.Log;

import com.cisco.dashboard.model.ApPerformanceClientLoadModel;
import com.cisco.dashboard.util.Constants;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APPerformanceClientLoadParser extends BaseParser
{
	private static final String LOGTAG="APPerformanceClientLoadParser";
	/**
	 * Stays null until a response with "Data" is parsed; a call whose response lacks "Data"
	 * returns whatever an earlier call left here.
	 */
	private ApPerformanceClientLoadModel[] clientLoadModels;
	/**
	 * Nothing in this class clears this list, so sums from earlier calls on the same instance stay
	 * in it. They count toward MAXNOBARS and the maximum.
	 */
	private  ArrayList<Integer> list1 =new ArrayList<Integer>();
	
	private static final String TAG_MC = "Mc";
	private static final String TAG_NM = "Nm";
	private static final String TAG_CL0 = "Cl0";
	private static final String TAG_CL1 = "Cl1";
	private static final String TAG_RATE = "Rate";
	
	@Override
	public ApPerformanceClientLoadModel[] parseData(String response)
	{
		
		try
		{
			JSONObject rootObject=new JSONObject(response);
			if(rootObject.has("Data"))
			{
				JSONArray dataArray = rootObject.getJSONArray("Data"); 
				
				clientLoadModels = new ApPerformanceClientLoadModel[dataArray.length()];
				
				for (int i=0; i< dataArray.length(); i++)
				{
					
					ApPerformanceClientLoadModel model = new ApPerformanceClientLoadModel();
					JSONObject object = dataArray.getJSONObject(i);
					
					model.setMcValue(object.getString(TAG_MC));
					model.setMnValue(object.getString(TAG_NM));
					
					// Cl0 and Cl1 arrive as strings; a non-numeric value throws
					// NumberFormatException, leaving this and all later array entries null.
					int cl0= Integer.parseInt(object.getString(TAG_CL0));
					int cl1 = Integer.parseInt(object.getString(TAG_CL1));
					
					model.setCl0(cl0);
					model.setCl1(cl1);
					model.setDataRate(object.getLong(TAG_RATE));
					
					clientLoadModels[i]=model;
					
					list1.add(cl0+cl1);
				}
				Constants.MAXNOBARS=list1.size();

				if(list1.size()>0)
				{
				// The largest per-AP total sets the interval for chart index 4, and the maximum
				// value is five of those intervals.
				Constants.MAXINTERVAL[4] =chkforInterval(Collections.max(list1));

				
				Constants.APPPERFORMANCE_MAXVALUES_ARRAY[4] = (Constants.MAXINTERVAL[4]*5); 
				}
				
			}
		}
		catch(NumberFormatException npe)
		{
			Log.e(LOGTAG, "Exception : ", npe);
		}
		catch(JSONException e) {
			Log.e(LOGTAG, "Exception : ", e);
		}
		
		return clientLoadModels;
	}

	int chkforInterval(int value){

		// The value is divided by 5 and rounded after adding 0.5, e.g. 23 gives round(4.6 + 0.5) =
		// 5. The loop then returns the first entry, in array order, that is at least 5.
		int myVal = Math.round( (((float)value)/5)+ (float)0.5); 

		for ( int i = 0; i<Constants.PARAM_BAR_MAX_VALUE_ARRAY.length; i++){

			if(myVal<=Constants.PARAM_BAR_MAX_VALUE_ARRAY[i]){

				System.out.println("maxInterval-"+Constants.PARAM_BAR_MAX_VALUE_ARRAY[i]+"my Val-"+myVal);
				return Constants.PARAM_BAR_MAX_VALUE_ARRAY[i];

			}
		}
		// Returned when no entry in PARAM_BAR_MAX_VALUE_ARRAY is large enough.
		return 1;
	}
	
}
