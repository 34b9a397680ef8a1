/*
 * Fetches the day-0 page with a GET and allows at most one retry. Before retrying it rewrites the
 * shared day-0 URL, which the next attempt reads through getServiceUrl().
 */
package com.cisco.dashboard.day0.request.connector;

import android.text.TextUtils;
import android.util.Log;

import com.cisco.dashboard.day0.request.helper.IResponse;
import com.cisco.dashboard.util.Constants;

import java.util.Map;

import org.apache.http.Header;

public class Day0Get extends BAbstractDay0RequestConnector {

    /**
     * Set on the first retry, so run() sends at most two requests.
     */
    private boolean alreadyRetried = false;
    @Override
    protected void setRequestParams(Object object) {

    }

    @Override
    protected String buildBody() {
        return null;
    }

    @Override
    protected String getServiceUrl() {
        return Constants.day0URL;
    }

    @Override
    protected RequestMethod getMethod() {
        return RequestMethod.METHOD_GET;
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected boolean shouldRetry(IResponse response) {
        boolean locationFound = false;
        // The header name match is case-sensitive and runs on every response. A Location header on
        // the second reply, or on a 200 reply, still changes the URL but does not cause a retry.
        if (response.getResponseHeaders() != null) {
            for (Header header: response.getResponseHeaders()) {
                if (TextUtils.equals("Location", header.getName())) {
                    Constants.day0URL = header.getValue();
                    Log.d(TAG_APP, TAG + "day0 Config URL is changed to: " + Constants.day0URL);
                    locationFound = true;
                    break;
                }
            }
        }

        // Example: a first reply of 302 with a Location header sets the URL to that value and
        // retries. A first non-200 reply without one resets the URL to the default page and
        // retries. Whatever the second reply is, run() stops.
        if (alreadyRetried == false && response.getResponseCode() != 200) {
            alreadyRetried = true;
            if (!locationFound) {
                Constants.day0URL = "http://setup-device.example/screens/day0-config.html";
            }
            return true;
        }
        return false;
    }
}
