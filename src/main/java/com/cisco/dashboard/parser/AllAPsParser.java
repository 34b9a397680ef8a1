/*
 * Parses the "Data" array of a JSON response into a list of AllAPsModel, one per AP. Name, MAC,
 * client count and Vm are required; the internal-AP flag is optional.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.util.Log;

import com.cisco.dashboard.model.AllAPsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All APS Screen parser to parse the response from rest API
 * into a list of AllAPsModel
 */
public class AllAPsParser extends BaseParser
{
	private static final String LOGTAG="AllAPsParser";
	private static final String TAG_MAC_ADDR="Mc";
	private static final String TAG_AP_NAME="Nm";
	private static final String TAG_CL="Cl";
	private static final String TAG_VM="Vm";
	private static final String TAG_INTERNAL = "isInternalAP";


	/**
	 * The context argument is not used.
	 */
	public AllAPsParser(Context ctx)
	{

	}
    
	/**
	 * get required obj from list
	 */
	@Override
	public List<AllAPsModel> parseData(String response)
	{
		// Created before the try block, so a failure still returns the APs already added, or an
		// empty list.
		List<AllAPsModel> list=new ArrayList<AllAPsModel>();
		
		try
		{
		    JSONObject rootObj=new JSONObject(response);
		    
		    JSONArray dataArray=rootObj.getJSONArray("Data");
		    for(int i=0;i<dataArray.length();i++)
		    {
		    	JSONObject jo=	dataArray.getJSONObject(i);
		    	AllAPsModel model=new AllAPsModel();
		    	model.setAp_name(jo.getString(TAG_AP_NAME));
		    	model.setMac_addr(jo.getString(TAG_MAC_ADDR));
		    	// Cl is read as an int and Vm as a long; a missing or non-numeric value throws,
		    	// which ends the loop at this AP.
		    	model.setAp_cl(jo.getInt(TAG_CL));
		    	model.setAp_Vm(jo.getLong(TAG_VM));
		    	// When isInternalAP is absent, the model keeps its own default.
		    	if(jo.has(TAG_INTERNAL))
		    		model.setIsInternalAP(jo.getString(TAG_INTERNAL));

		    	list.add(model);
	
		    }
	    
		}
		
		catch(JSONException e)
		{
			// A missing "Data" key also ends up here, giving an empty list.
			Log.e(LOGTAG,"Exception Occured while parsing"+e.getMessage());
		}
		catch( NullPointerException ex)
		{
			Log.e(LOGTAG,"Exception Occured while parsing"+ex.getMessage());

		}
		
		return list;
	}
	
}
