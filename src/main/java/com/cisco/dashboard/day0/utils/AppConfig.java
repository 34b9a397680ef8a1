/*
 * Holds fixed log tag prefixes, two debug flags and two timeouts of 10000 as shared compile-time
 * constants.
 */
package com.cisco.dashboard.day0.utils;

public class AppConfig {

    public static final String TAG_APP ="CISCO Dashboard - ";
    public static final String TAG = "AppConfig - ";

    public static final boolean DEBUG = true;

    public static final boolean DEBUG_TEST = false;

    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int SOCKET_TIMEOUT = 10000;

}
