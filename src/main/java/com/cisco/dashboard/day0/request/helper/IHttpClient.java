/*
 * Contract shared by both HTTP clients: call initConnection once, then issue GETs and POSTs that
 * each return an IResponse.
 */
package com.cisco.dashboard.day0.request.helper;

import java.util.Map;

public interface IHttpClient {

	public void initConnection();

	public IResponse doGet(String uri) throws Exception;

	public IResponse doPost(String uri, String data) throws Exception;

	public IResponse doPost(String url, Map<String, String> postParams) throws Exception;

}
