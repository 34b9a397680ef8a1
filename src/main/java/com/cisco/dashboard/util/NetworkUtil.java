/*
 * Answers connectivity questions through the system Wi-Fi and connectivity services. It can tell
 * whether Wi-Fi is switched on, whether any network is connected, whether the device is joined to
 * the setup network, and whether that network appears in scan results. The scan check also keeps
 * the application context in a static field.
 */
package com.cisco.dashboard.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class NetworkUtil {

	private static Context v_context;
	/**
	 * The quoted form matches how WifiInfo reports an SSID it can decode as UTF-8; each check
	 * compares against both forms.
	 */
	private static final String CISCO_AIR_PROVISION_SSID = "\"CiscoBusiness-Setup\"";
	private static final String CISCO_AIR_PROVISION_SSID_EX = "CiscoBusiness-Setup";

	/**
	 * Reports only that the Wi-Fi radio is enabled, whether or not it has joined a network.
	 */
	public static boolean isConnectedToWiFi(Context v_mContext) {
		WifiManager wifi = null;
		boolean availible = false;
		wifi = (WifiManager) v_mContext.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			if (wifi.isWifiEnabled()) {
				availible = true;
			}

		}
		return availible;
	}

	/**
	 * Returns true as soon as any interface is in the CONNECTED state; a null context or service
	 * gives false.
	 */
	public static boolean isNetworkAvailable(Context v_mContext) {
		if (v_mContext != null) {
			ConnectivityManager connectivity = (ConnectivityManager) v_mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public static final boolean isConnectedToCiscoAirProvision(
			Context v_mContext) {
		boolean connected = false;
		if (v_mContext != null) {
			WifiManager wifiMgr = (WifiManager) v_mContext
					.getApplicationContext().getSystemService(
							Context.WIFI_SERVICE);
			if (wifiMgr != null) {
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
				if (wifiInfo != null) {
					String name = wifiInfo.getSSID();
					Log.d("CISCO Dashboard - ",
							"AppConfig -  isConnectedToCiscoAirProvision connected to "
									+ name);
					if (TextUtils.equals(name, CISCO_AIR_PROVISION_SSID)
							|| TextUtils.equals(name,
									CISCO_AIR_PROVISION_SSID_EX)) {
						connected = true;
					}
				}
			}
		}
		return connected;
	}

	/**
	 * Reads the results the Wi-Fi manager holds right after asking for a new scan, without waiting
	 * for the scan-results broadcast. It returns true on the first result whose SSID equals the
	 * setup name in either form.
	 */
	public static final boolean isCiscoAirConnectAvailble(Context v_context) {
		// Stores the application context instead of the caller's, so the static field does not
		// hold an activity.
		NetworkUtil.v_context = v_context != null ? v_context.getApplicationContext() : null;
		IntentFilter intentFilter;
		List<ScanResult> results1;
		WifiManager wifiManager;

		if (NetworkUtil.v_context != null) {
			wifiManager = (WifiManager) v_context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);

			intentFilter = new IntentFilter();

			wifiManager.startScan();

			intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

			if (wifiManager != null) {
				results1 = wifiManager.getScanResults();

				Log.d("Scan results", String.valueOf(results1));

				if (results1 != null && !results1.isEmpty()) {
					for (ScanResult result : results1) {
						if (TextUtils.equals(result.SSID,
								CISCO_AIR_PROVISION_SSID_EX)
								|| TextUtils.equals(result.SSID,
										CISCO_AIR_PROVISION_SSID)) {
							Log.d("CISCO Dashboard - ",
									"AppConfig -  isCiscoAirConnectAvailble true ");
							return true;
						}
					}
				}
			}
		}
		return false;
	}

}
