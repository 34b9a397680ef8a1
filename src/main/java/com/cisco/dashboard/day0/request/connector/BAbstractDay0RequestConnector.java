/*
 * Runs one HTTP exchange on a worker thread and hands the result to a registered receiver.
 * Subclasses supply the URL, the method and the body. run() builds a fresh client for each
 * attempt, sends POST or GET, turns any thrown exception into a response object and asks
 * shouldRetry() whether to loop again. The receiver is called once, after the loop ends, on the
 * same worker thread. getQuery() is the shared form encoder that subclasses use to build a body.
 */
package com.cisco.dashboard.day0.request.connector;

import android.text.TextUtils;
import android.util.Log;

import com.cisco.dashboard.app.DashboardApp;
import com.cisco.dashboard.day0.request.helper.HttpClientImpl;
import com.cisco.dashboard.day0.request.helper.IHttpClient;
import com.cisco.dashboard.day0.request.helper.IResponse;
import com.cisco.dashboard.day0.request.helper.Response;
import com.cisco.dashboard.util.Utils;

import org.apache.http.HttpStatus;

import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public abstract class BAbstractDay0RequestConnector implements Runnable {

    public static final String TAG_APP = "CISCO Dashboard - ";
    public static final String TAG = "RequestManager - ";

    protected abstract void setRequestParams(Object object);

    protected abstract String buildBody();

    protected abstract String getServiceUrl();

    protected abstract RequestMethod getMethod();

    protected abstract Map<String, String> getParams();

    /**
     * Must be set before run() starts, because run() calls it unconditionally at the end.
     */
    private RequestController.IResponseReceiver mReceiver;

    public void setResponseReceiver(RequestController.IResponseReceiver receiver) {
        mReceiver = receiver;
    }

    @Override
    public void run() {
        Log.d(TAG_APP, TAG + "run ");
        Log.d("Service URL", getServiceUrl());
        Utils.forceOnNetwork(DashboardApp.getContext());
        boolean retry = true;
        IResponse response = null;
        // Each pass creates and initialises a new client, so a retry never reuses the previous
        // connection.
        while (retry) {
            IHttpClient client = new HttpClientImpl();
            client.initConnection();

            try {
                // Only POST and GET are dispatched. With any other method no branch runs and
                // response keeps its previous value, which is null on the first pass.
                if (getMethod() == RequestMethod.METHOD_POST)
                    response = client.doPost(getServiceUrl(), buildBody());
                else if (getMethod() == RequestMethod.METHOD_GET)
                    response = client.doGet(getServiceUrl());
            } catch (SocketTimeoutException socketTimeoutException) {
                // Socket timeouts and socket errors become status 200 with a null body. Any other
                // exception becomes code -1 carrying the exception message. Either way, a response
                // object reaches shouldRetry() for POST and GET.
                response = new Response(HttpStatus.SC_OK, null);
                Log.e(TAG_APP, TAG + "run ", socketTimeoutException);
            } catch (SocketException socketException) {
                response = new Response(HttpStatus.SC_OK, null);
                Log.e(TAG_APP, TAG + "run ", socketException);
            } catch (Exception e) {
                response = new Response(-1, e.getMessage());
                Log.e(TAG_APP, TAG + "run ", e);
            }

            retry = shouldRetry(response);
        }
        mReceiver.onResponseReceived(response);
    }

    /**
     * The default is a single attempt. An override can return true to rerun the whole request,
     * with the service URL and body read again.
     */
    protected boolean shouldRetry(IResponse response) {
        return false;
    }

    public static String getQuery(Map<String, String> params) throws UnsupportedEncodingException {
        return getQuery(params, true);
    }


    /**
     * Keys are taken in the map's iteration order. With addEmpty false, entries whose value is
     * null or empty are dropped; with true they are kept as "key=". Example, iterating a then b:
     * {a="x y", b=""} gives "a=x+y&b=" with addEmpty true and "a=x+y" with false. A null or empty
     * map returns null rather than "".
     */
    public static String getQuery(Map<String, String> params, boolean addEmpty) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty())
            return null;
        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> iter = params.keySet().iterator();
        while (iter != null && iter.hasNext()) {
            String key = iter.next();
            String value = params.get(key);
            if (addEmpty || !TextUtils.isEmpty(value)) {
                // The separator goes before every kept entry except the first, so skipped entries
                // never leave a stray "&".
                if (first)
                    first = false;
                else
                    result.append("&");

                Log.d(TAG_APP, TAG + key + "=" + value);
                result.append(URLEncoder.encode(key, "UTF-8"));
                result.append("=");
                if (!TextUtils.isEmpty(value)) {
                    result.append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        }
        Log.d(TAG_APP, TAG + "query String=" + result.toString());
        return result.toString();
    }

    public enum RequestMethod {
        METHOD_PUT, METHOD_GET, METHOD_POST, METHOD_DELETE
    }
}
