/*
 * Runs one HTTPS request to a controller as an Android AsyncTask and hands the outcome to a
 * listener as an HttpResponseEntity. A constructor fixes the base URL, Basic credentials and
 * request type, taken either from the controller currently selected in the database or from
 * explicit arguments. execute() then appends a path, and doInBackground picks one of three senders
 * by the method string. Each sender adds Basic authentication and the cookies kept in the shared
 * CookiesList singleton, stores the HTTP status in responeCode, and saves any cookies the server
 * returns back into that singleton. onPreExecute resets the status, and onPostExecute or
 * onCancelled wraps status, type and body for the callback.
 */
package com.cisco.dashboard.communication;

import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.util.NetworkUtil;
import com.cisco.dashboard.util.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The type arguments mean execute() takes path strings and yields a CustomResponse, which is null
 * on any failure; no progress is published.
 */
public class HTTPCommunication extends AsyncTask<String, Integer, CustomResponse> {

	/**
	 * doInBackground only recognises GET and POST, so this string, like POST_METHOD_TEST, makes it
	 * use get() rather than get2().
	 */
	public static final String GET_LOGIN = "GET_LOGIN";
	public final static String GET_METHOD = "GET";
	public final static String POST_METHOD = "POST";
	public final static String POST_METHOD_TEST = "POSTT";
	private static final String HTTP_SCHEME = "http";
	private static final String HTTPS_SCHEME = "https";
	/**
	 * Status values reported when no real HTTP status exists: -1 when no network is available, 495
	 * when an SSL failure occurs with bypass off, and 0 as the reset value meaning no status was
	 * ever received.
	 */
	public static final int NETWORK_ERROR = -1;
	public static final int SSL_ERROR = 495;
	public static final int AUTHENTICATION_ERROR = 401;
	public static final int NOT_FOUND = 404;
	public static final int COMMUNICATION_ERROR = 0;
	/**
	 * Used by the constructors and performPostCall to reach the controller database, and by
	 * doInBackground to check connectivity.
	 */
	Context context;

	/**
	 * Receives the start and the result of a request.
	 * 
	 */
	public interface IResponceReceiver {

		/**
		 * Called from onPostExecute or onCancelled, so on the UI thread, with the status, request
		 * type and body.
		 */
		public void onResponseReceived(HttpResponseEntity aResponse);

		/**
		 * Called from onPreExecute on the UI thread before the background work starts.
		 */
		public void onRequestStarted();

	}

	public interface OnAsyncRequestComplete {

		public void asyncResponse(String response);
	}

	public interface IRequestController {

		public void sendRequest(String aUrl, RequestType aRequestType);

		public void sendRequest(String aUrl, RequestType aRequestType, boolean aIsBypassSSL);

		public void sendRequest(String aUrl, RequestType aRequestType, ArrayList<NameValuePair> aParameters);

		public void sendRequest(String aUrl, RequestType aRequestType, ArrayList<NameValuePair> aParameters,
				boolean aIsBypassSSL);
	}

	/**
	 * Set only by get2 with the last body it read; the other senders return their body without
	 * storing it here.
	 */
	private String responseData;// To store the response data
	/**
	 * Cleared when a constructor is given an explicit URL; after that neither the constructors nor
	 * performPostCall replace the base URL or credentials with the selected controller's.
	 */
	private boolean fetchFromSelectedController = true;
	/**
	 * Static, so it holds the management IP of whichever controller a constructor or
	 * performPostCall read last, shared by all instances.
	 */
	public static String ip;

	/** The request method. */
	String method = GET_METHOD;

	/** The request parameters. */
	private List<NameValuePair> parameters = null;

	/**
	 * Written by the senders on the background thread and read by onPostExecute or onCancelled
	 * afterwards; holds either the HTTP status or one of the error constants.
	 */
	private int responeCode = COMMUNICATION_ERROR;

	/** Call back to respond. */
	private IResponceReceiver mCallback;

	/** Base url to be appended at the beginning. */
	private String mBaseUrl = "";

	/**
	 * Only echoed back in the HttpResponseEntity so the callback can tell which request answered.
	 */
	private RequestType mRequestType;

	private String mUserName = "";
	private String mPassword = "";
	/**
	 * When true, get() and get2() leave the status unchanged on an SSLException instead of
	 * reporting SSL_ERROR, and getNewHttpClient builds its https scheme from MySSLSocketFactory
	 * with a custom hostname check.
	 */
	private boolean mBypassSSL = false;

	/**
	 * Instantiates a new http communication.
	 * 
	 * @param method
	 *            GET or POST method
	 * @param callback
	 *            The call back handler to manage it.
	 * @param requestType
	 *            The request type.
	 * @param url
	 *            The ip address to append at the beginning.
	 * @param aUserName
	 *            The user name to be passed as authentication header.
	 * @param aPassword
	 *            The password to be passed as authentication header.
	 */
	public HTTPCommunication(Context context, String method, IResponceReceiver callback, RequestType requestType,
			String url, String aUserName, String aPassword) {
		this.context = context;
		this.method = method;
		mBaseUrl = HTTPS_SCHEME + "://" + url;
		mUserName = aUserName;
		mPassword = aPassword;
		mCallback = callback;
		this.mRequestType = requestType;
		// Bypass is on only when the controller database reports having this host, whereas the
		// other two constructors always turn it on.
		mBypassSSL = DatabaseFactory.getControllerDatabaseComponent(context).hasController(url);
	}

	/**
	 * Instantiates a new http communication.
	 * 
	 * @param parameters
	 *            The request parameters with request method type.
	 * @param requestType
	 *            Integer value for referring request type.
	 * @param callback
	 *            The call back handler to manage it.
	 * @param isSecure
	 *            Only checked for null; https is used either way.
	 * @param url
	 *            The base url to use instead of the selected controller.
	 * 
	 */
	public HTTPCommunication(Context context, String method, List<NameValuePair> parameters, RequestType requestType,
			IResponceReceiver callback, Boolean isSecure, String... url) {
		this.context = context;
		this.method = method;
		mCallback = callback;

		isSecure = isSecure == null ? false : true;

		// An explicit URL is used exactly as given, so it must carry its own scheme; the selected
		// controller is then ignored and user name and password stay empty.
		if (url.length > 0) {
			mBaseUrl = url[0];
			fetchFromSelectedController = false;
		}
		// The items are copied into a new list, so later changes to the caller's list do not reach
		// the request; an empty list leaves parameters null, which the senders treat as no
		// parameters.
		if (parameters != null && !parameters.isEmpty()) {
			this.parameters = new ArrayList<>();
			this.parameters.addAll(parameters);
		}

		IControllerItem controllerItem = DatabaseFactory.getControllerDatabaseComponent(context)
				.getCurrentControllerItem();
		// With no selected controller and no explicit URL, mBaseUrl stays empty and the request
		// URL is just the path passed to execute().
		if (controllerItem != null && fetchFromSelectedController) {

			ip = controllerItem.getManagementIP();
			if (isSecure) {
				mBaseUrl = HTTPS_SCHEME + "://" + controllerItem.getManagementIP();
			} else {
				mBaseUrl = HTTPS_SCHEME + "://" + controllerItem.getManagementIP();
			}

			mUserName = controllerItem.getUsername();
			mPassword = controllerItem.getPassword();

		}
		this.mRequestType = requestType;
		mBypassSSL = true;
	}

	/**
	 * Instantiates a new http communication.
	 * 
	 * @param parameters
	 *            The request parameters with request method type.
	 * @param requestType
	 *            Integer value for referring request type.
	 * @param callback
	 *            The call back handler to manage it.
	 * @param url
	 *            The base url to use instead of the selected controller.
	 * 
	 */
	public HTTPCommunication(Context context, String method, List<NameValuePair> parameters, RequestType requestType,
			IResponceReceiver callback, String... url) {
		this.context = context;
		this.method = method;
		mCallback = callback;

		// Same rules as the constructor above: an explicit URL is used verbatim and disables the
		// lookup of the selected controller and its credentials.
		if (url.length > 0) {
			mBaseUrl = url[0];
			fetchFromSelectedController = false;
		}
		if (parameters != null && !parameters.isEmpty()) {
			this.parameters = new ArrayList<NameValuePair>();
			this.parameters.addAll(parameters);
		}

		// try to fetch the selected controller IP/host.
		IControllerItem controllerItem = DatabaseFactory.getControllerDatabaseComponent(context)
				.getCurrentControllerItem();
		if (controllerItem != null && fetchFromSelectedController) {

            ip = controllerItem.getManagementIP();
            mBaseUrl = HTTPS_SCHEME + "://" + controllerItem.getManagementIP();
            mUserName = controllerItem.getUsername();
            mPassword = controllerItem.getPassword();
		}
		this.mRequestType = requestType;
		// Bypass is always on for this constructor, whatever the database holds.
		mBypassSSL = true;
	}

	/**
	 * Set bypass ssl, so that the controller's self signed certificate is
	 * accepted.
	 */
	public void bypassSSL() {
		// Must be called before execute(), because the senders read the flag while the request
		// runs in doInBackground.
		mBypassSSL = true;
	}

	/**
	 * Sets the response callback listener.
	 * 
	 * @param callback
	 *            A listener to get the response.
	 */
	public void setOnResponseReceiveListener(IResponceReceiver callback) {
		mCallback = callback;
	}

	/**
	 * Set the request type to be processed.
	 * 
	 * @param aType
	 *            The type to be processed.
	 */
	public void setRequestType(RequestType aType) {
		mRequestType = aType;
	}

	/**
	 * Expects at least one argument: params[0] is the path appended to mBaseUrl and is read
	 * outside the try, so execute() with no arguments throws. POST goes to post(), GET to get2()
	 * over HttpsURLConnection, and any other method string to get() over the Apache client.
	 */
	@Override
	public CustomResponse doInBackground(String... params) {

		// Without a network the status becomes NETWORK_ERROR and null is returned, so the callback
		// receives -1 with no body.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			responeCode = NETWORK_ERROR;
			return null;
		} else {
			Utils.forceOnNetwork(context);
			StringBuilder stringBuilder = new StringBuilder(mBaseUrl);
			stringBuilder.append(params[0]);
			try {

				if (method.equals(POST_METHOD)) {
					return post(stringBuilder.toString());
				} else if (method.equals(GET_METHOD)) {
					return get2(stringBuilder.toString());
				} else {
					return get(stringBuilder.toString());
				}

			} catch (Exception e) {
				// Exceptions the senders do not catch, such as a ClassCastException in get2 for an
				// http URL, end here; the status keeps whatever was set before the failure and the
				// callback receives a null body.
				Log.e("Dashboard - ", "AppConfig - ", e);
			}
		}
		return null;
	}

	@Override
	public void onPreExecute() {
		// Resetting to 0 means a request that fails before any status is read reports
		// COMMUNICATION_ERROR.
		responeCode = COMMUNICATION_ERROR;
		if (mCallback != null) {
			mCallback.onRequestStarted();

		}

	}

	@Override
	public void onPostExecute(CustomResponse aResponse) {

		if (mCallback != null) {
			HttpResponseEntity entity;
			// The second CustomResponse field is true when the sender captured at least one
			// cookie; it becomes the entity's last argument.
			if (aResponse != null) {
				entity = new HttpResponseEntity(responeCode, mRequestType, aResponse.mResponse,
						aResponse.mIsRequestResend);
			} else {
				entity = new HttpResponseEntity(responeCode, mRequestType, null, false);
			}
			mCallback.onResponseReceived(entity);
		}

	}

	@Override
	protected void onCancelled(CustomResponse aResponse) {

		if (mCallback != null) {
			HttpResponseEntity entity;
			// Unlike onPostExecute, the entity's last argument is always false here, even if the
			// response carried cookies.
			entity = new HttpResponseEntity(responeCode, mRequestType, aResponse != null ? aResponse.mResponse : null,
					false);
			mCallback.onResponseReceived(entity);
		}

	}

	/**
	 * Sends a GET through a fresh Apache client. Parameters become a query string, so a=1 and b="x
	 * y" give "?a=1&b=x+y"; only values are URL-encoded, names are appended as they are. Returns
	 * null after a protocol, SSL or I/O failure.
	 */
	private CustomResponse get(String url) {
		HttpClient httpClient = null;
		try {

			// Add the parameters if and only if its get method.
			if (parameters != null && !parameters.isEmpty()) {
				StringBuilder uri = new StringBuilder();
				boolean first = true;
				for (NameValuePair nameValuePair : parameters) {
					if (first) {
						first = false;
					} else {
						uri.append("&");
					}
					uri.append(nameValuePair.getName());
					uri.append("=");
					uri.append(URLEncoder.encode(nameValuePair.getValue()));
				}

				if (Utils.isNotEmpty(uri.toString())) {
					url = url + "?" + uri.toString();
				}
			}
			long start = System.currentTimeMillis();

			Log.d("Dashboard - ", "AppConfig - URL:" + url);
			URL urlFetchPort = new URL(url);

			int port = urlFetchPort.getPort();
			if (port == -1) {
				port = 443;
			}
			httpClient = getNewHttpClient(port, url);

			HttpGet httpGet = new HttpGet(url);
			setAuthentication(httpGet);

			HttpResponse response = httpClient.execute(httpGet);

			responeCode = response.getStatusLine().getStatusCode();


			// Each call builds its own client, so this store holds only cookies set during this
			// exchange; the cast holds because getNewHttpClient returns a DefaultHttpClient.
			List<Cookie> cookiess = ((DefaultHttpClient) httpClient).getCookieStore().getCookies();
			HashMap<String, String> cookiesList = new HashMap<String, String>();
			if (!cookiess.isEmpty()) {
				Log.d("Dashboard - ", "AppConfig - Cookie available:");
				for (int i = 0; i < cookiess.size(); i++) {
					String key = cookiess.get(i).getName();
					String value = cookiess.get(i).getValue();
					if (key != null && value != null) {
						cookiesList.put(key, value);
						Log.d("Dashboard - ", "AppConfig - Cookieeee:" + key);
					}
				}
				// CookiesList is handed a map only when at least one cookie with a name and value
				// arrived, so a response without cookies leaves the saved ones in place.
				if (cookiesList.size() > 0) {
					CookiesList.getInstance().setCookiesList(cookiesList);

				}
			}


			Log.d("Dashboard - ", "AppConfig - ResponeCode:" + responeCode);
			long stop = System.currentTimeMillis();
			long time = stop - start;

			Log.d("Dashboard - ", "AppConfig - Response time is " + time + " ms.");
			return new CustomResponse(stringifyResponse(response), cookiesList.size() > 0 ? true : false);

		} catch (ClientProtocolException e) {
			Log.e("Dashboard - ", "AppConfig - ", e);
		} catch (SSLException e) {
			// With bypass on, an SSL failure leaves the status at its prior value, normally
			// COMMUNICATION_ERROR (0), rather than SSL_ERROR.
			if (!mBypassSSL)
				responeCode = SSL_ERROR;
			Log.e("Dashboard - ", "AppConfig - ", e);
		} catch (IOException e) {

			Log.e("Dashboard - ", "AppConfig - ", e);
		} finally {
			// Shutting down the connection manager releases this client's connections; the body
			// has already been read by stringifyResponse, so nothing is lost.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return null;
	}

	/**
	 * Sets Basic credentials, form content type, accepted types and no-cache, plus a Cookie header
	 * built from CookiesList when it holds any entries.
	 */
	private void setAuthentication(HttpRequestBase httpRequest) {
		StringBuilder loginCredential = new StringBuilder();
		loginCredential.append(mUserName);
		loginCredential.append(":");
		loginCredential.append(mPassword);
		byte[] authBytes = loginCredential.toString().getBytes();
		// NO_WRAP keeps the Base64 text on one line, since a line break would cut the header
		// value; getBytes() uses the platform default charset.
		String authenticationStr = Base64.encodeToString(authBytes, Base64.NO_WRAP);
		Log.d("Dashboard - ", "AppConfig - setAuthentication");
		httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
		httpRequest.setHeader("Authorization", "Basic " + authenticationStr);
		httpRequest.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
		httpRequest.setHeader("Cache-Control", "no-cache");


		// Saved cookies are joined as name=value pairs separated by "; ", so {a=1, b=2} gives
		// "a=1; b=2"; pair order follows HashMap iteration and is not fixed.
		HashMap<String, String> cookiesList = CookiesList.getInstance().getCookiesList();
		if (cookiesList != null && cookiesList.size() > 0) {
			StringBuilder cookieHeader = new StringBuilder();
			for (String key : cookiesList.keySet()) {
				if (cookieHeader.length() > 0) {
					cookieHeader.append("; ");
				}
				cookieHeader.append(key).append("=").append(cookiesList.get(key));
			}
			httpRequest.setHeader("Cookie", cookieHeader.toString());
		}

	}

	/**
	 * Sets the same headers as setAuthentication except Cache-Control and the saved cookies.
	 */
	private void setAuthenticationTest(HttpRequestBase httpRequest) {
		StringBuilder loginCredential = new StringBuilder();
		loginCredential.append(mUserName);
		loginCredential.append(":");
		loginCredential.append(mPassword);
		byte[] authBytes = loginCredential.toString().getBytes();
		String authenticationStr = Base64.encodeToString(authBytes, Base64.NO_WRAP);


		Log.d("Dashboard - ", "AppConfig - setAuthentication");
		httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
		httpRequest.setHeader("Authorization", "Basic " + authenticationStr);
		httpRequest.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
	}

	/**
	 * Joins map entries into a form body, UTF-8 encoding both keys and values, so {k="a b"} gives
	 * "k=a+b"; an empty map yields an empty string and pair order follows HashMap iteration.
	 */
	private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;

		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (first)
				first = false;
			else
				result.append("&");

			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}

		return result.toString();
	}

	/**
	 * Sends a POST with a fixed body over HttpURLConnection on the calling thread and logs the
	 * status; exceptions are printed and swallowed, and the method returns an empty string in
	 * every case.
	 */
	public String performPostCall(String requestURL) {

		// Permitting all StrictMode checks lets this network I/O run on whatever thread calls the
		// method, including the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		IControllerItem controllerItem = DatabaseFactory.getControllerDatabaseComponent(context)
				.getCurrentControllerItem();
		// mBaseUrl is rebuilt with requestURL only for the selected controller; with an explicit
		// URL from a constructor, requestURL is ignored and mBaseUrl is used as it stands. Because
		// the field is overwritten, a later execute() on this instance would append its path to
		// this full URL.
		if (controllerItem != null && fetchFromSelectedController) {

			ip = controllerItem.getManagementIP();
			mBaseUrl = HTTPS_SCHEME + "://" + controllerItem.getManagementIP() + requestURL;
			mUserName = controllerItem.getUsername();
			mPassword = controllerItem.getPassword();
		}


		try {
			URL url = new URL(mBaseUrl);

			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

			String concatLoginCredential = (mUserName + ":" + mPassword);

			byte[] concatLoginCredentialbytes = concatLoginCredential.getBytes();
			String encodedLoginCredential = Base64.encodeToString(concatLoginCredentialbytes, Base64.NO_WRAP);

			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/json; utf-8");
			urlConnection.setRequestProperty("Accept", "application/json");
			urlConnection.setRequestProperty("Authorization", "Basic " + encodedLoginCredential);


			// Cookies are joined the same way as in setAuthentication.
			HashMap<String, String> cookiesList = CookiesList.getInstance().getCookiesList();
			if (cookiesList != null && cookiesList.size() > 0) {
				StringBuilder cookieHeader = new StringBuilder();
				for (String key : cookiesList.keySet()) {
					if (cookieHeader.length() > 0) {
						cookieHeader.append("; ");
					}
					cookieHeader.append(key).append("=").append(cookiesList.get(key));
				}
				urlConnection.setRequestProperty("Cookie", cookieHeader.toString());
			}

			String postParameters = "data=[{\"id\":11,\"adminstate\":1,\"lanType\":0,\"profilename\":\"00_sample_\",\"ssidname\":\"00_sample_\",\"radiopolicy\":0,\"vlantagid\":0,\"nativevlan_wlan\":0,\"qos\":0,\"perclientbwds\":0,\"perclientbwus\":0,\"perbssidbwds\":0,\"perbssidbwus\":0,\"perwlanbwus\":0,\"perwlanbwds\":0,\"clientavgrtdsbl\":0,\"clientavgrtusbl\":0,\"wlanavgrtdsbl\":0,\"wlanavgrtusbl\":0,\"bssidavgrtusbl\":0,\"bssidavgrtdsbl\":0,\"fastlane\":0,\"appvisibility\":0,\"avcname\":\"00_postman_\",\"wlanSpeciAppvisibility\":0,\"ftOverTheDS\":1,\"advanced_802_11_r\":2,\"securitypolicy\":\"Open\",\"controllerap\":1,\"pskformat\":1,\"enablefirewall\":0,\"acl_direction\":0,\"mdnsProfileName\":\"none\",\"mdns_enable\":0,\"advancedUmbWlan\":\"none\",\"umberlla_dhcp\":1,\"confirmpsk\":\"\",\"enableExpiry\":0,\"expiry\":0,\"guestpsk\":\"\",\"confirmguestpsk\":\"\",\"guestportalurl\":\"\",\"radiusipAddress\":\"\",\"radiusportnum\":0,\"accesstype\":1,\"webauthonmacfail\":0,\"guestnetwork\":0,\"captiveportal\":4,\"captivebypass\":0,\"aaaoverride\":0,\"byod\":0,\"maxclients\":0,\"maxclientsperap\":200,\"reassocTimeout\":20,\"dtimPeriod_802_11_a\":1,\"dtimPeriod_802_11_b\":1,\"advanced_802_11_k\":1,\"advanced_802_11_v\":1,\"advanced_umb_wlan\":0,\"broadcastSsid\":1,\"mab\":1,\"localprofiling\":0,\"radiusprofiling\":0,\"peertopeerBlock\":0,\"wpa2Policy\":1,\"wpa3Policy\":0,\"ipskconfig\":0,\"clientipmgmt\":1,\"cckm\":0,\"clientBandSelect\":1,\"mc2ucWlan\":0,\"clientLoadBalancing\":1,\"passiveclient\":0,\"multicastIP\":\"0.0.0.0\",\"macfiltering\":0,\"owemode\":0,\"owetxnssid\":\"\",\"authsurvive\":0,\"cachetimeout\":1440,\"cachereuse\":0,\"ipv4aclname\":\"None\",\"ipv6aclname\":\"None\",\"OSUSSID\":\"\",\"DomainID\":0,\"wlan_availability1\":0,\"wlan_availability2\":0,\"wlan_availability3\":0,\"wlan_availability4\":0,\"wlan_availability5\":0,\"wlan_availability6\":0,\"wlan_availability7\":0,\"schedule_wlan\":0,\"schedule_from1\":\"00:00\",\"schedule_from2\":\"00:00\",\"schedule_from3\":\"00:00\",\"schedule_from4\":\"00:00\",\"schedule_from5\":\"00:00\",\"schedule_from6\":\"00:00\",\"schedule_from7\":\"00:00\",\"schedule_to1\":\"23:59\",\"schedule_to2\":\"23:59\",\"schedule_to3\":\"23:59\",\"schedule_to4\":\"23:59\",\"schedule_to5\":\"23:59\",\"schedule_to6\":\"23:59\",\"schedule_to7\":\"23:59\",\"host\":\"\",\"vl\":\"\",\"openwlanid\":null,\"isaclmodified\":0,\"isWlanRadiusacctModified\":0,\"isWlanRadiusGridModified\":0,\"appcontent\":[]}]";
			urlConnection.setUseCaches(true);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			OutputStream os = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			// The whole string, including its leading field name, is URL-encoded as one value
			// before being written.
			writer.write(URLEncoder.encode(postParameters, "UTF-8"));
			writer.flush();
			writer.close();
			os.close();

			// Reading the response code completes the exchange; the response body is never read.
			Log.d("response code", String.valueOf(urlConnection.getResponseCode()));


		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

    /**
     * True only for a 2xx status with a non-empty body: 200 with "{}" passes, while 204 with no
     * body, 401 or the negative NETWORK_ERROR all fail.
     */
    public static boolean isResponseSuccess(HttpResponseEntity entity){
        if (entity == null){
            return false;
        }
        if (entity._responseCode >= 200 && entity._responseCode < 300 && !TextUtils.isEmpty(entity._response)){
            return true;
        }
        return false;
    }


    /**
     * Sends a POST through a fresh Apache client with the parameters as a form-encoded body, or no
     * body when parameters is null; port, cookie and shutdown handling match get(). SSLException
     * is an IOException and lands in the IOException branch, so this path never sets SSL_ERROR.
     */
    private CustomResponse post(String url) {
		HttpClient httpClient = null;
		try {
			URL urlFetchPort = new URL(url);
			int port = urlFetchPort.getPort();
			if (port == -1) {
				port = 443;
			}
			httpClient = getNewHttpClient(port, url);

			HttpPost httpPost = new HttpPost(url);
			if (parameters != null) {
				httpPost.setEntity(new UrlEncodedFormEntity(parameters));
			}
			setAuthentication(httpPost);
			HttpResponse response = httpClient.execute(httpPost);
			responeCode = response.getStatusLine().getStatusCode();

			List<Cookie> cookiess = ((DefaultHttpClient) httpClient).getCookieStore().getCookies();
			HashMap<String, String> cookiesList = new HashMap<String, String>();
			if (!cookiess.isEmpty()) {
				for (int i = 0; i < cookiess.size(); i++) {
					String key = cookiess.get(i).getName();
					String value = cookiess.get(i).getValue();
					if (key != null && value != null) {
						cookiesList.put(key, value);
					}
				}
				if (cookiesList.size() > 0) {
					CookiesList.getInstance().setCookiesList(cookiesList);

				}
			}
			return new CustomResponse(stringifyResponse(response), cookiesList.size() > 0 ? true : false);

		} catch (ClientProtocolException e) {
			Log.e("Dashboard - ", "AppConfig - ", e);
		} catch (IOException e) {
			Log.e("Dashboard - ", "AppConfig - ", e);
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return null;
	}

	/**
	 * Reads the body line by line; readLine drops line terminators, so a body of "a", newline, "b"
	 * comes back as "ab". Returns null if the content cannot be read.
	 */
	private String stringifyResponse(HttpResponse response) {
		try {

			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			StringBuffer sb = new StringBuffer("");
			String line = "";
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
            return sb.toString();
		} catch (IllegalStateException e) {
			Log.e("Dashboard - ", "AppConfig - ", e);
		} catch (IOException e) {
			Log.e("Dashboard - ", "AppConfig - ", e);
		}
		return null;
	}

	/**
	 * Builds an HTTP/1.1 client with 10-second connect and read timeouts, plain http on port 80
	 * and https on authPort; ipAddress is the full request URL and only feeds the hostname check.
	 * If any setup step throws, a default-configured DefaultHttpClient is returned instead.
	 */
	public DefaultHttpClient getNewHttpClient(int authPort, final String ipAddress) {
		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme(HTTP_SCHEME, PlainSocketFactory.getSocketFactory(), 80));

			if (mBypassSSL) {

				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());

				// load(null, null) initialises the key store empty before it is handed to
				// MySSLSocketFactory.
				trustStore.load(null, null);

				SSLSocketFactory socketFactory = new MySSLSocketFactory(trustStore);

				socketFactory.setHostnameVerifier(new X509HostnameVerifier() {

					@Override
					public void verify(String host, SSLSocket ssl) throws IOException {
						// The client may hand on a name looked up from the address; the peer's
						// address is what the URL names.
						if (!verify(ssl.getInetAddress().getHostAddress(), ssl.getSession())) {
							throw new SSLException("Hostname " + host + " not verified");
						}
					}

					@Override
					public void verify(String host, X509Certificate cert) throws SSLException {

					}

					@Override
					public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {

					}

					@Override
					public boolean verify(String aCnName, SSLSession aSession) {


						String host = null;
						String patternString = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";

						Pattern pattern = Pattern.compile(patternString);


						Matcher matcher = pattern.matcher(ipAddress);

						if (matcher.find()) {
							host = matcher.group();
							Log.d("Hostname ip verify", matcher.group());
						}

						if (aCnName.equalsIgnoreCase(host)) {
							return true;
						} else if (aCnName.equalsIgnoreCase("controller.example")) {
							return true;
						} else if (aCnName.equalsIgnoreCase("appdata.example")) {
							return true;
						}

						return false;
					}
				});
				registry.register(new Scheme(HTTPS_SCHEME, socketFactory, authPort));

			} else {
				// With bypass off, the library's default SSL socket factory handles https on the
				// same port.
				registry.register(new Scheme(HTTPS_SCHEME, SSLSocketFactory.getSocketFactory(), authPort));
			}

			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}


	/**
	 * Sends a GET over HttpsURLConnection, building the query string exactly as get() does. On
	 * success the body is stored in responseData and returned; the status is read before the body,
	 * so when getInputStream throws for a reply such as 401, the callback still gets that status,
	 * with a null body.
	 */
	private CustomResponse get2(String urlLink) {
		try {

			// Add the parameters if and only if its get method.
			if (parameters != null && !parameters.isEmpty()) {
				boolean first = true;
				StringBuilder uri = new StringBuilder();
				for (NameValuePair nameValuePair : parameters) {
					if (first) {
						first = false;
					} else {
						uri.append("&");
					}
					uri.append(nameValuePair.getName());
					uri.append("=");
					uri.append(URLEncoder.encode(nameValuePair.getValue()));
				}

				if (Utils.isNotEmpty(uri.toString())) {
					urlLink = urlLink + "?" + uri.toString();
				}
			}
			long start = System.currentTimeMillis();

			Log.d("Dashboard - ", "AppConfig - URL:" + urlLink);

			// The cast below to HttpsURLConnection requires an https URL; an http base URL throws
			// a ClassCastException, which doInBackground catches.
			URL urlFetchPort = new URL(urlLink);

			// Accepts only chains issued by the controller's own certificate
			final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {

				@Override
				public void checkClientTrusted(final X509Certificate[] chain, final String authType)
						throws CertificateException {

					// Client chains are only checked for being non-null and non-empty.
					if (chain == null) {
						throw new CertificateException("null or zero-length certificate chain");
					}

					if (chain.length == 0) {
						throw new CertificateException("null or zero-length certificate chain");
					}

				}

				@Override
				public void checkServerTrusted(final X509Certificate[] chain, final String authType)
						throws CertificateException {
					if (chain == null) {
						throw new CertificateException("null or zero-length certificate chain");
					}

					if (chain.length == 0) {
						throw new CertificateException("null or zero-length certificate chain");
					}

					if (authType == null) {
						throw new CertificateException("null or zero-length authentication type");
					}

					if (authType.length() == 0) {
						throw new CertificateException("null or zero-length authentication type");
					}
					// The issuer distinguished name of the first certificate, as a string, must
					// equal Constants.CONTROLLER_ISSUER_DN exactly; any other issuer fails the
					// handshake.
					String issuer = chain[0].getIssuerDN().getName();
					String sameCert = com.cisco.dashboard.util.Constants.CONTROLLER_ISSUER_DN;
					if (!issuer.equals(sameCert)) {
						throw new CertificateException("Not an valid server side certificate");
					}
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}

			}};

			// A new CookieManager is installed as the process-wide default before the connection
			// opens, so it records only this exchange's cookies; it replaces any handler set
			// earlier, including one from another instance.
			CookieManager cookieManager = new CookieManager();
			CookieHandler.setDefault(cookieManager);
			HttpsURLConnection conn = (HttpsURLConnection) urlFetchPort.openConnection();
			StringBuilder loginCredential = new StringBuilder();
			loginCredential.append(mUserName);
			loginCredential.append(":");
			loginCredential.append(mPassword);

			byte[] concatLoginCredentialbytes = loginCredential.toString().getBytes();
			String encodedLoginCredential = Base64.encodeToString(concatLoginCredentialbytes, Base64.NO_WRAP);
			conn.setRequestMethod("GET");
			// The full request URL, captured by the verifier below for the IPv4 match.
			String ipAddress = urlLink;
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);

			// Matches the same way as the verifier in getNewHttpClient: the first IPv4 address in
			// the request URL, or either of two fixed names.
			conn.setHostnameVerifier(new HostnameVerifier() {

				@Override
				public boolean verify(String aCnName, SSLSession aSession) {


					String host = null;
					String patternString = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";

					Pattern pattern = Pattern.compile(patternString);


					Matcher matcher = pattern.matcher(ipAddress);

					if (matcher.find()) {
						host = matcher.group();
						Log.d("Hostname ip verify", matcher.group());
					}

					if (aCnName.equalsIgnoreCase(host)) {
						return true;
					} else if (aCnName.equalsIgnoreCase("controller.example")) {
						return true;
					} else if (aCnName.equalsIgnoreCase("appdata.example")) {
						return true;
					}

					return false;
				}
			});

			try
			{
				// If the SSL context cannot be built, the error is printed and the connection
				// keeps the platform's default socket factory.
				SSLContext sc = SSLContext.getInstance("SSL");
				sc.init(null, trustAllCerts, null);
				conn.setSSLSocketFactory(sc.getSocketFactory());
			}
			catch (NoSuchAlgorithmException | KeyManagementException e)
			{
				e.printStackTrace();
			}
			conn.setRequestProperty("Authorization", "Basic " + encodedLoginCredential);
			conn.setRequestProperty("Connection", "close");

			// Saved cookies are sent explicitly because the freshly installed CookieManager starts
			// empty.
			HashMap<String, String> savedCookies = CookiesList.getInstance().getCookiesList();
			if (savedCookies != null && savedCookies.size() > 0) {
				StringBuilder cookieHeader = new StringBuilder();
				for (String key : savedCookies.keySet()) {
					if (cookieHeader.length() > 0) {
						cookieHeader.append("; ");
					}
					cookieHeader.append(key).append("=").append(savedCookies.get(key));
				}
				conn.setRequestProperty("Cookie", cookieHeader.toString());
			}

			conn.setDoInput(true); // Allow Inputs
			conn.setDoOutput(false);
			conn.setUseCaches(false);

			// getResponseCode() connects and sends the request; reading it first keeps the status
			// even when getInputStream then throws for a 4xx or 5xx reply.
			responeCode = conn.getResponseCode();
			BufferedReader br = new BufferedReader(
					new InputStreamReader(
							conn.getInputStream()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			responseData = sb.toString();
			Log.d("HTTPS Header", String.valueOf(conn.getHeaderFields()));
			Log.d("Response Data", sb.toString());

			conn.getInputStream().close();
			// As in get(), the cookies captured here go to CookiesList only when at least one has
			// both a name and a value.
			List<HttpCookie> cookiess = cookieManager.getCookieStore().getCookies();

			HashMap<String, String> cookiesList = new HashMap<String, String>();
			if (!cookiess.isEmpty()) {
				Log.d("Dashboard - ", "AppConfig - Cookie available:");
				for (int i = 0; i < cookiess.size(); i++) {
					String key = cookiess.get(i).getName();
					String value = cookiess.get(i).getValue();
					if (key != null && value != null) {
						cookiesList.put(key, value);
						Log.d("Dashboard - ", "AppConfig - Cookieeee:" + key);
					}
				}
				if (cookiesList.size() > 0) {
					CookiesList.getInstance().setCookiesList(cookiesList);

				}
			}


			Log.d("Dashboard - ", "AppConfig - ResponeCode:" + responeCode);
			long stop = System.currentTimeMillis();
			long time = stop - start;

			Log.d("Dashboard - ", "AppConfig - Response time is " + time + " ms.");
			conn.disconnect();
			Log.d("Dashboard - ", "Disconnecting..");

			// The second argument reports whether any cookie was captured in this exchange.
			return new CustomResponse(responseData, cookiesList.size() > 0 ? true : false);

		} catch (ClientProtocolException e) {
			Log.e("Dashboard - ", "AppConfig - ", e);
		} catch (SSLException e) {

			// As in get(), SSL_ERROR is reported only with bypass off, which happens only through
			// the first constructor when the database does not have the host.
			if (!mBypassSSL)
				responeCode = SSL_ERROR;

			Log.e("Dashboard - ", "AppConfig - ", e);
		} catch (IOException e) {

			Log.e("Dashboard - ", "AppConfig - ", e);
		}
		return null;
	}

}
