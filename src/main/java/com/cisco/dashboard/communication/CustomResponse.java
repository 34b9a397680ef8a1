/*
 * Pairs a response body string with a flag telling whether the request should be resent.
 */
package com.cisco.dashboard.communication;

public class CustomResponse {

    public String		mResponse;

    public boolean		mIsRequestResend;

    public CustomResponse(String response, boolean isRequestResend) {
        mResponse = response;
        mIsRequestResend = isRequestResend;
    }
}
