/*
 * Mutable request result holding a status code, body text and an Apache Header array, each of
 * which can be read or replaced.
 */
package com.cisco.dashboard.day0.request.helper;

import org.apache.http.Header;

public interface IResponse {

	public int getResponseCode();

	public String getResponseBody();

	public void setResponseCode(int mResponseCode);

	public void setResponseBody(String mResponseBody);

	public Header[] getResponseHeaders();

	public void setResponseHeaders(Header[] mResponseHeaders);
}
