/*
 * Implements IHttpClient on a pooled Apache DefaultHttpClient, which initConnection must build
 * before any request is made. Every response passes through an interceptor that merges its headers
 * into the shared mResponseHeaders array. Each request method then attaches that array to its
 * IResponse. doGet reduces an HTML page to its title and also writes the title and a version
 * string into Constants. The string doPost reads the page's cfg_success and err_msg fields to
 * decide the status. All parsing works on the body as one string built by readResponse.
 */
package com.cisco.dashboard.day0.request.helper;

import android.util.Log;

import com.cisco.dashboard.day0.utils.AppConfig;
import com.cisco.dashboard.util.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

public class HttpClientImpl implements IHttpClient {

    /**
     * Null until initConnection builds it, so a doGet or doPost made before that call has no
     * client to execute on.
     */
    protected DefaultHttpClient mHttpClient;

    /**
     * Holds headers gathered from every response of this client, keyed by name. Each returned
     * IResponse gets the array as it stands at that moment, so a header from an earlier response
     * stays visible until a newer header with the same name replaces it.
     */
    protected Header[] mResponseHeaders;

    @Override
    public void initConnection() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, AppConfig.CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, AppConfig.SOCKET_TIMEOUT);

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");

        // Sends request bodies at once instead of waiting for a 100-continue reply from the
        // server.
        params.setBooleanParameter("http.protocol.expect-continue", false);
        // The pool allows 10 connections in total and also 10 per route, so requests to one host
        // can use the whole pool.
        ConnManagerParams.setMaxTotalConnections(params, 10);
        ConnPerRouteBean conPerRoute = new ConnPerRouteBean(10);
        ConnManagerParams.setMaxConnectionsPerRoute(params, conPerRoute);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        mHttpClient = new DefaultHttpClient(cm, params);
        // Zero retries and no retry of requests already sent, so a network failure surfaces from
        // execute at once.
        final DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(0, false);
        mHttpClient.setHttpRequestRetryHandler(retryHandler);
        // Merge the headers of every response into mResponseHeaders, newer values replacing older ones
        mHttpClient.addResponseInterceptor(new HttpResponseInterceptor() {
            @Override
            public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
                if (response != null) {
                    Header[] headers = response.getAllHeaders();
                    // Keying by name means duplicate names keep only the last value seen. The
                    // rebuilt array follows HashMap order, not the order the server sent.
                    Map<String, Header> responseHeaders = new HashMap<String, Header>();
                    if ((mResponseHeaders != null) && (mResponseHeaders.length > 0)) {
                        for (Header mTmpHeader : mResponseHeaders) {
                            responseHeaders.put(mTmpHeader.getName(), mTmpHeader);
                        }
                    }
                    if (headers != null) {
                        Log.d("CISCO Dashboard - ", "Response Headers::");
                        for (Header tmpHeader : headers) {
                            Log.d("CISCO Dashboard - ", tmpHeader.getName() + "=" + tmpHeader.getValue());
                            responseHeaders.put(tmpHeader.getName(), tmpHeader);
                        }
                        Collection<Header> collection = responseHeaders.values();
                        mResponseHeaders = new Header[collection.size()];
                        mResponseHeaders = collection.toArray(mResponseHeaders);
                    }
                }
            }
        });
        // Only logs outgoing request headers; the request itself is not changed.
        mHttpClient.addRequestInterceptor(new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
                if (request != null) {
                    Header[] headers = request.getAllHeaders();
                    if (headers != null) {
                        Log.d("CISCO Dashboard - ", "Request Headers::");
                        for (Header tmpheader : headers) {
                            Log.d("CISCO Dashboard - ", tmpheader.getName() + "=" + tmpheader.getValue());
                        }
                    }
                }
            }
        });
    }

    @Override
    public IResponse doGet(String url) throws Exception {

        // The returned body is the page title, not the page itself: content containing
        // <title>WLC</title> gives the body WLC. With no entity the content is null, getValue
        // passes the null through, and both the title and the version become null.
        HttpGet get = new HttpGet(url);
        get.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
        get.addHeader("Referer", url);
        get.addHeader("User-Agent", System.getProperty("http.agent"));
        get.addHeader("Content-Type", "application/x-www-form-urlencoded");
        HttpResponse resp = mHttpClient.execute(get);
        String content = resp.getEntity() != null ? readResponse(resp.getEntity().getContent()) : null;
        String title = getValue("<title>", "</title>", content);
        // As a side effect, the text between translate.js?ver= and the exact script-tag marker
        // that follows it becomes the global DAY0_SYSVER. If either marker is missing, the value
        // is an empty string.
        Constants.DAY0_SYSVER = getValue("translate.js?ver=", "\"></script>\t\t<script type=\"text/javascript\" src=\"../javascript/day0-config.js\">", content);
        Constants.CONTROLLER_MODEL_NAME = title;
        IResponse response = new Response(resp.getStatusLine().getStatusCode(), title);
        response.setResponseHeaders(this.mResponseHeaders);
        printResponse(response);
        return response;
    }

    private static void printResponse(IResponse response) {
        Log.d("CISCO Dashboard - ", "Response code: " + response.getResponseCode());
        Log.d("CISCO Dashboard - ", "Response body: " + response.getResponseBody());
    }

    @Override
    public IResponse doPost(String url, String data) throws Exception {
        HttpPost post = new HttpPost(url);
        // getBytes uses the platform default charset. The string goes out unchanged under a form
        // content type, so the caller must supply it already form-encoded.
        HttpEntity postBody = new ByteArrayEntity(data.getBytes());
        post.setEntity(postBody);
        post.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
        post.addHeader("Referer", url);
        post.addHeader("Content-Type", "application/x-www-form-urlencoded");
        HttpResponse resp = mHttpClient.execute(post);
        String content = resp.getEntity() != null ? readResponse(resp.getEntity().getContent()) : null;
        // The status and error text come from the page's cfg_success and err_msg fields; see
        // getResponse.
        IResponse response = getResponse(resp.getStatusLine().getStatusCode(), content);
        Log.d("Day0 post response", content);
        response.setResponseHeaders(this.mResponseHeaders);
        return response;
    }

    /**
     * readLine drops line terminators, so lines are joined with nothing between them, and later
     * marker searches see one unbroken string. Decoding uses the platform default charset.
     */
    public static String readResponse(InputStream is) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuilder content = new StringBuilder();
        String line;
        while ((line = in.readLine()) != null)
            content.append(line);

        is.close();
        return content.toString();
    }

    /**
     * Returns the text between the first occurrences of the two markers, or an empty string
     * if it cannot be cut out.
     */
    private static String getValue(String startRegExp, String endRegExp, String content) {
        if (content != null) {
            int startIndex = content.indexOf(startRegExp);
            if (startIndex < 0)
                return "";
            // The end marker is searched from the start of content, not from startIndex. If it is
            // missing (-1) or comes before the start marker, substring throws and the catch
            // returns an empty string.
            int endIndex = content.indexOf(endRegExp);
            try {
                return content.substring(startIndex + startRegExp.length(), endIndex);
            } catch (Exception e) {
                return "";
            }
        }

        // Reached only when content is null, so null is returned.
        return content;
    }

    /**
     * Returns the VALUE attribute of the tag containing the given field id, or null if absent.
     */
    public static String getValue(String fieldId, String content) {
        String value = null;
        // content must not be null. The search first finds the field id, then cuts the text up to
        // the next > so that the VALUE search stays inside that one tag.
        int cfgSuccessIdx = content.indexOf(fieldId);
        if (cfgSuccessIdx >= 0) {
            int closeIdx = content.indexOf(">", cfgSuccessIdx);
            content = content.substring(cfgSuccessIdx, closeIdx);
            int startVal = content.indexOf("VALUE=\"");
            if (startVal < 0)
                startVal = content.indexOf("VALUE=\"".toLowerCase(Locale.getDefault()));
            if (startVal < 0)
                return null;
            // Skips the seven characters of VALUE=" so startVal points at the first value
            // character. For example, the slice cfg_success" value="1" yields 1 after trimming.
            startVal += 7;
            int endVal = content.indexOf("\"", startVal);
            value = content.substring(startVal, endVal);
            value = value.trim();
        }
        return value;
    }

    /**
     * If the cfg_success value parses to anything other than 1, the result is status 400 with the
     * err_msg value as its body; for example, value 0 gives 400 plus the error text. A value of 1
     * keeps the server status and a null body. A missing or non-numeric value makes parseInt throw
     * NumberFormatException, which is swallowed, so the server status and a null body are kept.
     */
    private static IResponse getResponse(int statusCode, String data) {
        String cfgSuccess = getValue("cfg_success", data);
        String errMsg = null;
        try {
            if (Integer.parseInt(cfgSuccess) != 1) {
                errMsg = getValue("err_msg", data);
                statusCode = 400;
            }
        } catch (Exception e) {

        }
        return new Response(statusCode, errMsg);
    }

    @Override
    public IResponse doPost(String url, Map<String, String> postParams) throws Exception {
        HttpPost post = new HttpPost(url);
        // Each map entry becomes one form field, in the map's key iteration order.
        List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
        for (String key : postParams.keySet()) {
            urlParameters.add(new BasicNameValuePair(key, postParams.get(key)));
        }
        post.setEntity(new UrlEncodedFormEntity(urlParameters));
        HttpResponse resp = mHttpClient.execute(post);
        // Consuming the entity discards the body and releases the connection back to the pool for
        // reuse.
        if (resp.getEntity() != null)
            resp.getEntity().consumeContent();
        // Only the status and the accumulated headers are returned; the body is null.
        return new Response(resp.getStatusLine().getStatusCode(), null, this.mResponseHeaders);
    }

}
