/*
 * Implements IHttpClient on java.net.HttpURLConnection, opening a fresh connection for each call.
 * The raw body is returned decoded as UTF-8, with no headers attached. initConnection does
 * nothing, so an instance is usable right after construction. The current connection is kept in
 * one field that each call overwrites, so one instance should serve only one request at a time.
 */
package com.cisco.dashboard.day0.request.helper;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import com.cisco.dashboard.day0.utils.AppConfig;

public class HttpUrlConnection implements IHttpClient {

    private HttpURLConnection _connection;

    public HttpUrlConnection() {
    }

    @Override
    public void initConnection() {

    }

    @Override
    public IResponse doGet(String url) throws Exception {
        URL urlObj = new URL(url);
        _connection = (HttpURLConnection) urlObj.openConnection();
        _connection.addRequestProperty("Referer", "http://httpbin.org/user-agent");
        _connection.addRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        _connection.setReadTimeout(AppConfig.SOCKET_TIMEOUT);
        _connection.setConnectTimeout(15000);
        // getResponseCode runs first so the status is captured. getInputStream throws IOException
        // for error statuses, which propagates to the caller, and the finally block still
        // disconnects.
        try {
            int responseCode = _connection.getResponseCode();
            InputStream inputStream = new BufferedInputStream(_connection.getInputStream());
            String response = readBody(inputStream);
            return new Response(responseCode, response);
        } finally {
            _connection.disconnect();
        }
    }

    @Override
    public IResponse doPost(String url, String data) throws Exception {
        URL urlObj = new URL(url);
        _connection = (HttpURLConnection) urlObj.openConnection();
        _connection.setRequestMethod("POST");
        _connection.setReadTimeout(AppConfig.SOCKET_TIMEOUT);
        _connection.setConnectTimeout(15000);

        _connection.setDoOutput(true);
        _connection.setDoInput(true);
        // The declared length is the UTF-8 byte count, which matches the UTF-8 writer below. For
        // example, data a=é is 4 bytes, not 3 characters; a length that does not match the bytes
        // written makes the write fail.
        _connection.setFixedLengthStreamingMode(data.getBytes("UTF-8").length);

        _connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

        //setup send
        OutputStream os = _connection.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        writer.write(data);
        writer.flush();
        writer.close();
        os.close();

        //read the response
        int responseCode = _connection.getResponseCode();
        InputStream inputStream = new BufferedInputStream(_connection.getInputStream());
        String response = readBody(inputStream);
        Response r = new Response(responseCode, response);
        _connection.disconnect();
        return r;
    }

    @Override
    public IResponse doPost(String url, Map<String, String> data) throws Exception {
        return null;
    }

    /**
     * All bytes are collected before decoding, so a multi-byte UTF-8 character split across two
     * 4096-byte reads is still decoded intact.
     */
    private static String readBody(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = inputStream.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        inputStream.close();
        return out.toString("UTF-8");
    }


}
