/*
 * Copies ten string fields from the "data" object of a JSON response into an APGeneralInfoModel
 * for the AP general screen, using the inherited getString helper for each key.
 */
package com.cisco.dashboard.parser;

import android.util.Log;

import com.cisco.dashboard.model.APGeneralInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser class for AP GENERAL SCREEN
 *
 */
public class APGeneralParser extends BaseParser {
	
    private static final String TAG_AP_NAME="Name";
    private static final String TAG_MAC_ADDR="MacAddress";
    private static final String TAG_IP_ADDR="IPAddress";
    private static final String TAG_LOCATION="Location";
    private static final String TAG_MODEL_DOMAIN="Model_Domain";
    private static final String TAG_CDP_LLDP="CDP_LLDP";
    private static final String TAG_SR_NUM="SerialNumber";
    private static final String TAG_GROUPS="Groups";
    private static final String TAG_MODE_SUBMODE="Mode_SubMode";
    private static final String TAG_MAX_CAPABILITIES="MaxCapabilities";
   
	private static final String LOGTAG="APGeneralParser";

	@Override
	public APGeneralInfoModel parseData(String response) {
		// The model is created before the try block, so a non-null model is always returned, even
		// when "data" is missing.
		APGeneralInfoModel model=new APGeneralInfoModel();
	    try
	    {
	    	JSONObject rootObj=new JSONObject(response);
	    	// getJSONObject throws JSONException when "data" is absent, leaving every field unset.
	    	JSONObject data=rootObj.getJSONObject("data");
	    	model.setName(getString(data,TAG_AP_NAME));
	    	model.setMac_addr(getString(data,TAG_MAC_ADDR));
	    	model.setIp_addr(getString(data,TAG_IP_ADDR));
	    	model.setLocation(getString(data,TAG_LOCATION));
	    	model.setCdp_lldp(getString(data,TAG_CDP_LLDP));
	    	model.setModel_domain(getString(data,TAG_MODEL_DOMAIN));
	    	model.setSerial_num(getString(data,TAG_SR_NUM));
	    	model.setGroups(getString(data,TAG_GROUPS));
	    	model.setMode_subMode(getString(data,TAG_MODE_SUBMODE));
	    	model.setMax_capabilities(getString(data,TAG_MAX_CAPABILITIES));
	    }
	    catch(JSONException e)
	    {
	    	// Only JSONException is caught here; other exception types reach the caller.
	    	Log.e(LOGTAG,"Exception Occured while parsing"+e.getLocalizedMessage());
	    }
		return model;
	}

}
