/*
 * Plain holder for one request's status, body and headers, whose setters replace fields in place.
 * Headers stay null unless they are passed to the three-argument constructor or set through
 * setResponseHeaders, as HttpUrlConnection never does.
 */
package com.cisco.dashboard.day0.request.helper;

import org.apache.http.Header;

public class Response implements IResponse {

    private int mResponseCode;

    private String mResponseBody;

    private Header[] mResponseHeaders;

    /**
     * Keeps the array reference as given, without copying it.
     */
    public Response(int mResponseCode, String mResponseBody, Header[] responseHeaders) {
        this(mResponseCode, mResponseBody);
        this.mResponseHeaders = responseHeaders;
    }

    public Response(int mResponseCode, String mResponseBody) {
        super();
        this.mResponseCode = mResponseCode;
        this.mResponseBody = mResponseBody;
    }


    @Override
    public int getResponseCode() {
        return mResponseCode;
    }

    @Override
    public String getResponseBody() {
        return mResponseBody;
    }

    @Override
    public void setResponseHeaders(Header[] mResponseHeaders) {
        this.mResponseHeaders = mResponseHeaders;
    }

    @Override
    public void setResponseBody(String mResponseBody) {
        this.mResponseBody = mResponseBody;
    }

    @Override
    public void setResponseCode(int mResponseCode) {
        this.mResponseCode = mResponseCode;
    }

    @Override
    public Header[] getResponseHeaders() {
        return mResponseHeaders;
    }
}
