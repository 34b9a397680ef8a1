/*
 * Public-field record of one HTTP result: status code, request type, body text and a resend flag.
 * The no-arg constructor leaves these as null, 0 and false.
 */
package com.cisco.dashboard.communication;

public class HttpResponseEntity {
    public RequestType _requestType;
    public String _response;
    public int _responseCode;
    public boolean _resendRequest;

    public HttpResponseEntity() {
    }

    public HttpResponseEntity(int responseCode, RequestType requestType, String response, boolean resendRequest) {
        _requestType = requestType;
        _response = response;
        _responseCode = responseCode;
        _resendRequest = resendRequest;
    }
}
