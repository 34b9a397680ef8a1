/*
 * Sends the day-0 configuration form as a URL-encoded POST to the shared day-0 URL.
 * setRequestParams() copies the caller's map and forces a fixed set of form fields to default
 * values. buildBody() then encodes the result with getQuery(), keeping empty values.
 */
package com.cisco.dashboard.day0.request.connector;

import android.util.Log;

import com.cisco.dashboard.util.Constants;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class Day0ConfigurationRequestConnector extends BAbstractDay0RequestConnector {

    private static final String PARAM_CFG_SUCCESS = "cfg_success";
    private static final String PARAM_ERR_FLAG = "err_flag";
    private static final String PARAM_ERR_MSG = "err_msg";
    private static final String PARAM_INDEXCLICKED = "indexClicked";
    private static final String PARAM_INFO_FLAG = "info_flag";
    private static final String PARAM_INFO_MSG = "info_msg";
    private static final String PARAM_SERVICEPORTPRESENT = "servicePortPresent";
    private static final String PARAM_BUTTONCLICKED = "buttonClicked";

    private Map<String,String> mRequestParams;


    @Override
    protected void setRequestParams(Object object) {
        // A null or non-Map argument leaves mRequestParams null, so buildBody() returns null and
        // the POST goes out with a null body.
        if(object != null && object instanceof Map){
            // Copying leaves the caller's map untouched. The puts below overwrite any caller entry
            // with the same key; for example, a passed err_flag of "1" is sent as "0".
            mRequestParams = new HashMap<String,String>((Map)object);
            // fixed form fields sent with every request
            mRequestParams.put(PARAM_CFG_SUCCESS,"0");
            mRequestParams.put(PARAM_ERR_FLAG,"0");
            mRequestParams.put(PARAM_ERR_MSG,"");
            mRequestParams.put(PARAM_INDEXCLICKED,"0");
            mRequestParams.put(PARAM_INFO_FLAG,"0");
            mRequestParams.put(PARAM_INFO_MSG,"");
            mRequestParams.put(PARAM_SERVICEPORTPRESENT,"0");
            mRequestParams.put(PARAM_BUTTONCLICKED,"0");
        }
    }

    @Override
    protected String getServiceUrl() {
        Log.d(TAG_APP, TAG + "getServiceUrl " + Constants.day0URL);
        // Reads the static field at call time, so a URL change recorded by an earlier GET changes
        // where this POST goes.
        return Constants.day0URL;
    }

    @Override
    protected String buildBody() {
            String query = null;
        try {
            // Uses addEmpty true, so err_msg and info_msg are sent as "err_msg=" and "info_msg=".
            // The catch only matters if UTF-8 were unsupported, and in that case null is returned.
            query = getQuery(mRequestParams);
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG_APP, TAG + "buildBody ",e);
        }
        return query;
    }


    @Override
    protected RequestMethod getMethod() {
        Log.d(TAG_APP, TAG + "getMethod " + RequestMethod.METHOD_POST);
        return RequestMethod.METHOD_POST;
    }

    @Override
    protected Map<String, String> getParams() {
        return mRequestParams;
    }
}
