/*
 * Decides whether the phone can reach the device-setup network and reports the outcome to an
 * IReachability callback. Every outcome is posted as an int code to mHandler, which maps it to the
 * matching WiFiError and calls the callback on the thread that owns the handler's Looper. Results
 * from timer, worker and broadcast threads therefore all arrive on one thread. The public
 * checkReachability() only inspects the current Wi-Fi state. The join paths add the fixed setup
 * SSID, enable it and register WifiReceiver, and autoConnect() also starts a 20-second timeout;
 * whichever of the receiver or the timer fires first cancels the other. onDestroy() tears down the
 * timer, the receiver and the references.
 */
package com.cisco.dashboard.day0.request.connector;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cisco.dashboard.day0.request.helper.IResponse;
import com.cisco.dashboard.util.NetworkUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Day0ReachabilityController {

    /**
     * Message codes for mHandler, numbered 0 to 4 in declaration order; ERROR_CONFIRM_AUTOCONNECT,
     * for example, is 4. Each one maps to the WiFiError constant of the same name.
     */
    private static final int NO_ERROR = 0;

    private static final int ERROR_WIFI_NOT_AVAILABLE = NO_ERROR + 1;
    private static final int ERROR_PROVISION_NOT_AVAILABLE = ERROR_WIFI_NOT_AVAILABLE + 1;
    private static final int ERROR_PROVISION_CANNOT_ACCESS = ERROR_PROVISION_NOT_AVAILABLE + 1;

    private static final int ERROR_CONFIRM_AUTOCONNECT = ERROR_PROVISION_CANNOT_ACCESS + 1;

    private IReachability mReachability;
    private TimerTaskEx mTimeoutTask;
    private Timer mTimer;
    private WifiReceiver mReceiver;
    private Context mContext;
    private ProgressDialog progressDialog;

    /**
     * Built without an explicit Looper, so it binds to the Looper of the thread that constructs
     * this controller, and that thread must have one. msg.obj is passed on only for NO_ERROR.
     * Codes outside 0 to 4 are ignored.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case ERROR_WIFI_NOT_AVAILABLE:
                    if (mReachability != null)
                        mReachability.onWiFiStateUpdated(WiFiError.ERROR_WIFI_NOT_AVAILABLE, null);
                    break;

                case ERROR_PROVISION_CANNOT_ACCESS:
                    if (mReachability != null)
                        mReachability.onWiFiStateUpdated(WiFiError.ERROR_PROVISION_CANNOT_ACCESS, null);
                    break;

                case ERROR_PROVISION_NOT_AVAILABLE:
                    if (mReachability != null)
                        mReachability.onWiFiStateUpdated(WiFiError.ERROR_PROVISION_NOT_AVAILABLE, null);
                    break;

                case NO_ERROR:
                    if (mReachability != null)
                        mReachability.onWiFiStateUpdated(WiFiError.NO_ERROR, msg.obj);
                    break;

                case ERROR_CONFIRM_AUTOCONNECT:
                    if (mReachability != null)
                        mReachability.onWiFiStateUpdated(WiFiError.ERROR_CONFIRM_AUTOCONNECT, null);
                    break;
            }

            return true;
        }
    });

    /**
     * Stores the context and callback for the later steps, then posts exactly one code based on
     * the current Wi-Fi state. No Wi-Fi connection gives ERROR_WIFI_NOT_AVAILABLE. NO_ERROR, with
     * a null object, is posted only when both NetworkUtil checks pass. Every other case gives
     * ERROR_PROVISION_NOT_AVAILABLE, whatever autoConnect is. The post is asynchronous, so the
     * callback runs after this method returns.
     */
    public void checkReachability(Context context, IReachability reachability, boolean autoConnect) {
        mReachability = reachability;
        mContext = context;
        Log.d("Checking ", "Reachability");
        if (!NetworkUtil.isConnectedToWiFi(context)) {
            mHandler.sendEmptyMessage(ERROR_WIFI_NOT_AVAILABLE);
        } else {
            if (NetworkUtil.isCiscoAirConnectAvailble(context)) {
                if (NetworkUtil.isConnectedToCiscoAirProvision(context)) {
                    mHandler.sendEmptyMessage(NO_ERROR);
                } else if (autoConnect) {
                    mHandler.sendEmptyMessage(ERROR_PROVISION_NOT_AVAILABLE);
                } else {
                    mHandler.sendEmptyMessage(ERROR_PROVISION_NOT_AVAILABLE);
                }
            } else {
                mHandler.sendEmptyMessage(ERROR_PROVISION_NOT_AVAILABLE);
            }
        }
    }


    /**
     * Confirms the setup page is reachable by issuing the day-0 GET. A 200 reply with a non-empty
     * body posts NO_ERROR carrying the body; anything else, including the null-body 200 produced
     * by a socket timeout, posts ERROR_PROVISION_CANNOT_ACCESS. The receiver runs on the request's
     * worker thread, hence the hop through the handler.
     */
    private void checkReachability() {
        new RequestController().get(new RequestController.IResponseReceiver() {
            @Override
            public void onResponseReceived(IResponse response) {
                if (response.getResponseCode() == 200 && !TextUtils.isEmpty(response.getResponseBody())) {
                    Message msg = new Message();
                    msg.what = NO_ERROR;
                    msg.obj = response.getResponseBody();
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(ERROR_PROVISION_CANNOT_ACCESS);
                }
            }
        });
    }

    /**
     * From API 29 on, this task requests a network through a WifiNetworkSpecifier; older releases
     * add and enable a saved WifiConfiguration instead.
     */
    private class ConnectDay0Network extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] objects) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final WifiNetworkSpecifier.Builder builder =
                        new WifiNetworkSpecifier.Builder();
                builder.setSsid("CiscoBusiness-Setup");
                builder.setWpa2Passphrase("cisco123");

                final WifiNetworkSpecifier wifiNetworkSpecifier = builder.build();

                // The request matches only Wi-Fi transport plus the specifier's SSID and
                // passphrase. The callback's onAvailable only defers to the base class, so this
                // branch neither reports a result nor registers WifiReceiver.
                final NetworkRequest.Builder Nbuilder = new NetworkRequest.Builder();
                Nbuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                Nbuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
                Nbuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED);
                Nbuilder.setNetworkSpecifier(wifiNetworkSpecifier);
                final NetworkRequest networkRequest = Nbuilder.build();
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                        .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null)
                    connectivityManager.requestNetwork(networkRequest,
                        new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                super.onAvailable(network);
                            }
                        });
            } else {
                // WifiConfiguration expects the SSID and pre-shared key wrapped in double quotes,
                // and the saved entry is matched below by the same quoted form.
                WifiConfiguration config = new WifiConfiguration();
                config.SSID = "\"" + "CiscoBusiness-Setup" + "\"";
                config.preSharedKey = String.format("\"%s\"", "cisco123");


                WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if(wm != null)
                    wm.addNetwork(config);

                List<WifiConfiguration> list = wm.getConfiguredNetworks();

                Log.d("Configured networks " , String.valueOf(list));
                if (list != null) {
                    // Only the first saved entry whose quoted SSID matches is used. The steps are:
                    // disconnect, enable that entry with the others disabled, then register
                    // WifiReceiver before reconnecting, so the resulting connectivity change is
                    // not missed.
                    for( WifiConfiguration i : list ) {
                        if(i.SSID != null && i.SSID.equals("\"" + "CiscoBusiness-Setup" + "\"")) {
                            if(wm != null)
                                wm.disconnect();
                            if(wm != null)
                                wm.enableNetwork(i.networkId, true);

                            registerReceiver();

                            if(wm != null)
                                wm.reconnect();

                            break;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {

        }
    }

    /**
     * Runs the same legacy join sequence as ConnectDay0Network, but on the calling thread. It also
     * starts the timeout before registering the receiver, so a join that never reaches the setup
     * SSID ends in ERROR_PROVISION_CANNOT_ACCESS after 20 seconds.
     */
    private void autoConnect() {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + "CiscoBusiness-Setup" + "\"";
        config.preSharedKey = String.format("\"%s\"", "cisco123");


        WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wm != null)
            wm.addNetwork(config);

        List<WifiConfiguration> list = null;
        if(wm != null)
            list = wm.getConfiguredNetworks();

        Log.d("Configured Networks ", String.valueOf(list));
        for( WifiConfiguration i : list ) {
            if(i.SSID != null && i.SSID.equals("\"" + "CiscoBusiness-Setup" + "\"")) {
                if(wm != null)
                    wm.disconnect();
                if(wm != null)
                    wm.enableNetwork(i.networkId, true);

                startTimer();
                registerReceiver();

                if(wm != null)
                    wm.reconnect();

                break;
            }
        }

    }

    /**
     * Registered for CONNECTIVITY_ACTION, so it fires on every connectivity change. It acts only
     * when the phone ends up on the setup SSID, which is compared in quoted form because getSSID()
     * reports names in double quotes.
     */
    public class WifiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String ssid = null;
            WifiInfo wifiInfo = null;
            if(wm != null)
                wifiInfo = wm.getConnectionInfo();

            if(wifiInfo!=null)
            {
                ssid = wifiInfo.getSSID();
                Log.d("ssid", ssid);
            }
            if(!TextUtils.isEmpty(ssid) && TextUtils.equals("\"" + "CiscoBusiness-Setup" + "\"", ssid)) {
                // Cancelling the timer first stops the timeout from reporting failure after
                // success. Unregistering makes this receiver handle only one matching change.
                cancelTimer();
                unregisterReceiver();

                // wait a moment before checking reachability on the new network
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        checkReachability();
                        return true;
                    }
                }).
                        sendEmptyMessageDelayed(0,5000);
            }
        }
    }

    /**
     * The null check makes registration idempotent, so repeated calls never register a second
     * receiver. Registration always goes through mContext, which must still be set.
     */
    private void registerReceiver() {
        if(mReceiver == null) {
            mReceiver = new WifiReceiver();
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException. The field
     * therefore doubles as the registration flag and is cleared afterwards.
     */
    private void unregisterReceiver() {
        if(mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Runs on the Timer's own thread. It drops the receiver and posts the failure code, which
     * mHandler then delivers on its own thread.
     */
    private class TimerTaskEx extends TimerTask {

        @Override
        public void run() {

            unregisterReceiver();

            mHandler.sendEmptyMessage(ERROR_PROVISION_CANNOT_ACCESS);
        }

    }

    /**
     * Cancelling first keeps only one timeout pending. A cancelled Timer cannot be rescheduled, so
     * a new Timer and task are built each time. 20 * 1000 ms is 20 seconds.
     */
    private void startTimer() {
        cancelTimer();

        mTimer = new Timer();
        mTimeoutTask = new TimerTaskEx();
        mTimer.schedule(mTimeoutTask, 20 * 1000);
    }

    /**
     * Both the Timer and the task are cancelled and cleared, so a later startTimer() or
     * onDestroy() sees no stale state.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimeoutTask != null) {
            mTimeoutTask.cancel();
            mTimeoutTask = null;
        }
    }

    /**
     * Stops pending work and drops the context, handler and callback references. Messages already
     * queued still reach handleMessage, but they find mReachability null and call nothing.
     */
    public void onDestroy() {
        cancelTimer();
        unregisterReceiver();

        mContext = null;
        mHandler = null;
        mReachability = null;
    }


    /**
     * Public outcome codes passed to IReachability; each one corresponds to one of the private int
     * message codes.
     */
    public enum WiFiError {
        NO_ERROR,
        ERROR_WIFI_NOT_AVAILABLE,
        ERROR_PROVISION_NOT_AVAILABLE,
        ERROR_PROVISION_CANNOT_ACCESS,
        ERROR_CONFIRM_AUTOCONNECT
    }

    /**
     * Invoked on mHandler's thread. For NO_ERROR, object is the page body when the result came
     * from the reachability GET and null when it came from the public check; for every other error
     * it is null.
     */
    public interface IReachability {
        void onWiFiStateUpdated(WiFiError error, Object object);
    }
}
