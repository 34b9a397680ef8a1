/*
 * Starts day-0 requests, each on a new thread, and the receiver is called back on that thread once
 * the request finishes.
 */
package com.cisco.dashboard.day0.request.connector;

import com.cisco.dashboard.day0.request.helper.IResponse;
import com.cisco.dashboard.util.Constants;

import java.util.Map;

public class RequestController {

    public void get(IResponseReceiver responseReceiver) {
        BAbstractDay0RequestConnector manager = new Day0Get();
        manager.setResponseReceiver(responseReceiver);
        // Resets the shared URL before each GET, so a Location value recorded by an earlier
        // Day0Get is not reused. signup() does not reset it and posts to whatever value the URL
        // holds.
        Constants.day0URL = "http://setup-device.example/screens/day0-config.html";

        new Thread(manager).start();
    }

    public void signup(Map<String,String> requestParams, IResponseReceiver responseReceiver) {
        BAbstractDay0RequestConnector manager = new Day0ConfigurationRequestConnector();
        // Parameters and receiver are set before the thread starts, so run() sees both.
        manager.setRequestParams(requestParams);
        manager.setResponseReceiver(responseReceiver);

        new Thread(manager).start();
    }

    public interface IResponseReceiver {
        void onResponseReceived(IResponse response);
    }

}
