/*
 * Turns each connectivity broadcast into one of two empty hooks that subclasses override; an
 * intent without EXTRA_NO_CONNECTIVITY counts as connected, since the extra defaults to false.
 */
package com.cisco.dashboard.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean noConnectivity = intent.getBooleanExtra(
				ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		if (!noConnectivity) {
			onConnectionFound();
		} else {
			onConnectionLost();
		}
	}


	public void onConnectionFound() {}
	public void onConnectionLost() {}
}
