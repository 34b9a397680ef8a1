/*
 * Shows the device's current Wi-Fi link as seen from the access point: its IP, MAC, capabilities,
 * channel and RSSI, plus the name, IP and model of its AP. It also lets the user start a 30-second
 * visual locate that sends an LED-blink request for that AP. A broadcast receiver registered in
 * onCreateView starts each lookup when the supplicant reaches COMPLETED or DISCONNECTED. The chain
 * then runs through responses delivered to onRequestCompleted: the client MAC by IP (on API 23 and
 * up), then device info by client MAC, then AP details by the AP MAC taken from that device info.
 * Failures go through onRequestFailure, which swaps a section for its empty message and sets a
 * flag that lets network-state broadcasts retry; in demo mode canned JSON is fed straight into
 * onRequestCompleted instead of calling the server.
 */
package com.cisco.dashboard.view;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cisco.dashboard.R;
import com.cisco.dashboard.communication.HTTPCommunication;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.model.APDetailModel;
import com.cisco.dashboard.model.DeviceInfo;
import com.cisco.dashboard.parser.APDetailGeneralParser;
import com.cisco.dashboard.parser.DeviceInfoParser;
import com.cisco.dashboard.parser.MacIdParser;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.Utils;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Requests go out through the inherited sendRequest, and results come back through the overridden
 * onRequestCompleted and onRequestFailure.
 */
public class ConnectionInfoFragment extends AbstractDashboardFragment implements View.OnClickListener {

    private final String LOG_TAG = ConnectionInfoFragment.class.getSimpleName();
    private View rootView;
    /**
     * Last parsed device info; startTimer needs its AP MAC, so a locate cannot start until a
     * CONN_DEVICE_INFO response has parsed.
     */
    private DeviceInfo deviceInfoModel;
    /**
     * Holds whichever label array the last populate call loaded, device labels or network labels,
     * so an index only has meaning within that call.
     */
    private String[] labelsArray;
    private Button onBtn;
    private Button offBtn;
    /**
     * True from an on click until the off click or the timer finishes; it survives onPause, so
     * onStart and populateDeviceInfo can restart the locate.
     */
    private boolean isEnabledVisualLocate;
    /**
     * Set at the end of every onRequestFailure and cleared at the end of onRequestCompleted; the
     * receiver acts on NETWORK_STATE_CHANGED broadcasts only while it is true.
     */
    private boolean isRequestFailure;
    /**
     * Chooses between the two sendRequest forms in populateConnectionInfo; it is set true whenever
     * a fresh layout is inflated.
     */
    private boolean isRequestFirstTime;
    /**
     * Dotted IPv4 address written by the receiver and shown in device info row 0; the device info
     * model does not supply it.
     */
    private String deviceIP;
    /**
     * Client MAC from the last CLIENT_MAC_ADDRESS response.
     */
    private String  mac_addr;
    private WifiManager wifiManager;
    /**
     * Created anew for each AP_GENERAL response and cancelled once that response is parsed or
     * rejected.
     */
    private ProgressDialog progressDialog;
    /**
     * The host activity, captured in onCreateView and used for the locate toast.
     */
    private Context context;
    /**
     * Runs 30 s with 100 ms ticks. onTick does nothing; only onFinish matters, re-enabling the on
     * button and ending the locate.
     */
    private EventTimer eventTimer = new EventTimer(30000, 100);

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setFragmentHeader(R.string.local_connection, true, true,false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Proxy-specific empty message while the screen is live; onPause and onDestroy switch it
        // back to the generic one.
        this.setEmptyStringId(R.string.empty_view_text_No_Data_To_Display_On_Proxy);
        context=getActivity();
        // Read by the receiver for the current connection info.
        wifiManager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // Registered on each onCreateView and unregistered in onDestroyView.
        getActivity().registerReceiver(supplicantChangedBroadcastReceiver, intentFilter);
        // onPause sets retain-instance to true. When that flag is found here it is cleared, and
        // if the rootView was built for this same activity, the existing rootView, buttons and
        // state flags are reused instead of inflating a new layout.
        if (getRetainInstance() && rootView != null && rootView.getContext() == getActivity()) {
            setRetainInstance(false);
        } else {
            setRetainInstance(false);
            rootView = inflater.inflate(R.layout.connection_info_screen, null);
            isEnabledVisualLocate = false;
            isRequestFailure = false;
            isRequestFirstTime = true;
            ((TextView) rootView.findViewById(R.id.title1_tv)).setText(
                    getResources().getString(R.string.device_info_title));
            ((TextView) rootView.findViewById(R.id.title2_tv)).setText(
                    getResources().getString(R.string.ap_info_title));
            onBtn = (Button) rootView.findViewById(R.id.on_btn);
            offBtn = (Button) rootView.findViewById(R.id.off_btn);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes a locate cut short by onPause; startTimer returns early until the fragment is
        // attached and device info exists.
        if (isEnabledVisualLocate) {
            startTimer();
        }
    }

    @Override
    protected void onRequestCompleted(RequestType requestType, String jsonString) {

        super.onRequestCompleted(requestType, jsonString);

        ArrayList<NameValuePair> params = null;

        switch (requestType) {

            // The server has mapped the device IP to a client MAC; a null result starts nothing
            // further.
            case CLIENT_MAC_ADDRESS:
                MacIdParser macIdParser = new MacIdParser();
                mac_addr = macIdParser.parseData(jsonString);
                if (mac_addr != null) {
                    populateConnectionInfo(mac_addr);
                }
                break;

            case CONN_DEVICE_INFO:
                DeviceInfoParser deviceInfoParser = new DeviceInfoParser();
                deviceInfoModel = deviceInfoParser.parseData(jsonString);
                // A body that does not parse is treated as a failure. Passing 200 rather than 0
                // keeps onRequestFailure from cycling the Wi-Fi connection.
                if (deviceInfoModel == null) {
                    onRequestFailure(requestType, 200);
                    break;
                }
                params = new ArrayList<NameValuePair>();
                // The AP MAC from the device info keys the AP detail request.
                params.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR, deviceInfoModel.getApMac()));

                // Demo mode feeds canned AP details back through this same method, so the AP
                // section is filled before the device section below.
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    jsonString = "{\"data\":{\"Name\":\"APA453.0E22.0A68\",\"BaseMAC\":\"a4:53:0e:de:34:40\",\"MacAddress\":\"a4:53:0e:22:0a:68\",\"IPAddress\":\"192.168.1.103\",\"APStatus\":\"REGISTERED\",\"role\":\"0\",\"Location\":\"default location\",\"CDP\":\"\",\"LLDP\":\"\",\"EthSpeed\":\"AUTO\",\"PowerStatus\":\"DC Full Power\",\"Model\":\"CBW141ACM-B-xx\",\"Domain\":\"802.11bg:-A    802.11a:-B \",\"ParentMAC\":\"a4:53:0e:1f:e4:70\",\"SerialNumber\":\"\",\"Groups\":\"default-group\",\"Mode\":\"Mesh\",\"SubMode\":\"Not Configured\",\"upTime\":\"0 days 00 h 42 m 24 s\",\"swVer\":\"10.4.1.0\",\"curMem\":\"62\",\"avgMem\":\"60\",\"isInternalAP\":\"0\",\"2.4GHz\":[{\"MaxCapability\":\"802.11n\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"144\"}],\"5.0GHz\":[{\"MaxCapability\":\"802.11ac\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"867\"}],\"fabric\":\"Disabled\",\"vnid\":0,\"l2vnid\":0,\"vxlanIp\":\"\",\"TechStart\":\"0\",\"TechDownload\":\"0\",\"TechBundleStatus\":\"Not Started\"}}";
                    onRequestCompleted(RequestType.AP_GENERAL,jsonString);

                }else{
                    sendRequest(Constants.AP_GENERAL_URL,RequestType.AP_GENERAL, params);

                }

                ((TextView) rootView.findViewById(R.id.empty_device_info)).setVisibility(View.GONE);
                ((LinearLayout) rootView.findViewById(R.id.device_info_ll)).setVisibility(View.VISIBLE);
                // In live mode the device info is drawn while the AP request is still pending.
                populateDeviceInfo(deviceInfoModel);
                break;

            case AP_GENERAL:
                // The dialog appears only once the response has arrived, covering the parse and
                // fill; populateAPInfo or the parse-failure branch cancels it.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.please_wait_progress));
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                APDetailGeneralParser generalParser = new APDetailGeneralParser();
                APDetailModel apDetailModel = generalParser.parseData(getActivity(),jsonString);
                if (apDetailModel == null) {
                    onRequestFailure(requestType, 200);
                    progressDialog.cancel();
                    break;
                }
                ((TextView) rootView.findViewById(R.id.empty_nw_info)).setVisibility(View.GONE);
                ((LinearLayout) rootView.findViewById(R.id.nw_info_ll)).setVisibility(View.VISIBLE);
                populateAPInfo(apDetailModel,progressDialog);
                break;

            // A blink response has nothing to show; the timer alone drives the buttons.
            case AP_BLINK_LED:
                break;
        }
        // Clearing the flag stops NETWORK_STATE_CHANGED broadcasts from starting another lookup;
        // SUPPLICANT_STATE_CHANGED broadcasts still do.
        isRequestFailure = false;
    }

    /**
     * Fills rows 7, 8 and 10 with network labels 0, 1 and 3, then closes the dialog it was given.
     */
    private void populateAPInfo(APDetailModel apDetailModel, ProgressDialog progressDialog) {
        labelsArray = getResources().getStringArray(R.array.nw_info_label_array);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.info_row_7);
        String apName;
        if (apDetailModel == null) {
            apName = "";
        } else {
            apName = apDetailModel.getName();
        }
        populateInfoText(labelsArray[0], apName, linearLayout);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.info_row_8);
        populateInfoText(labelsArray[1], apDetailModel.getIp_addr(), linearLayout);
        String model;
        if (apDetailModel == null) {
            model = "";
        } else {
            model = apDetailModel.getModel_domain();
            if (!Utils.isEmpty(model)) {
                // Keeps only the text before the first slash, so "A/B" becomes "A"; a value that
                // Utils.isEmpty reports as empty is left as it is.
                model = model.split("\\/")[0];
            }
        }
        linearLayout = (LinearLayout) rootView.findViewById(R.id.info_row_10);
        populateInfoText(labelsArray[3], model, linearLayout);
        progressDialog.cancel();
    }

    /**
     * Fills row 0 and rows 2 to 6 from the device label array. Row 0 shows deviceIP from the
     * receiver, and the other rows come from the model; row 5 is built by hand because it adds a
     * dBm suffix and a progress bar.
     */
    private void populateDeviceInfo(DeviceInfo deviceInfo) {
        labelsArray = getResources().getStringArray(R.array.device_info_label_array);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.info_row_0);
        populateInfoText(labelsArray[0], deviceIP, layout);
        layout = (LinearLayout) rootView.findViewById(R.id.info_row_2);
        populateInfoText(labelsArray[2], deviceInfo.getDeviceMac(), layout);
        layout = (LinearLayout) rootView.findViewById(R.id.info_row_3);
        populateInfoText(labelsArray[3], deviceInfo.getCapabilities(), layout);
        layout = (LinearLayout) rootView.findViewById(R.id.info_row_4);
        populateInfoText(labelsArray[4], deviceInfo.getChannel(), layout);
        layout = (LinearLayout) rootView.findViewById(R.id.info_row_5);
        // Populate rssi info.
        TextView infoLabel = (TextView) layout.findViewById(R.id.label_tv);
        infoLabel.setText(labelsArray[5]);
        infoLabel.setTextColor(getResources().getColor(R.color.ap_info_val_text_color));
        TextView infoValue = (TextView) layout.findViewById(R.id.value_tv);
        // Value text is the raw RSSI string followed by the dBm unit string.
        infoValue.setText(deviceInfo.getRssi()+" "+getResources().getString(R.string.ap_detail_dbm));
        infoValue.setTextColor(getResources().getColor(R.color.ap_info_label_text_color));
        // Populate rssi progress bar.
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_pb);
        // A non-numeric RSSI string throws NumberFormatException here. Negative dBm values map
        // linearly so that -100 gives 0 and -29 gives 100; for example -66 gives (100 - 66) * 100 /
        // 71 = 47 after integer division. Zero or positive values are passed to the bar unchanged.
        int rssi = Integer.parseInt(deviceInfo.getRssi());
        if (rssi < 0) {
            rssi = Math.abs(rssi);
            rssi = (100 - rssi) * 100 / 71;
        }
        progressBar.setProgress(rssi);
        // Populate visual locater on/off.
        layout = (LinearLayout) rootView.findViewById(R.id.info_row_6);
        TextView visualLabel = (TextView) layout.findViewById(R.id.visual_label);
        visualLabel.setText(labelsArray[6]);
        visualLabel.setTextColor(getResources().getColor(R.color.ap_info_val_text_color));
        // Listeners are attached only here, so the locate buttons do nothing until device info has
        // been shown at least once.
        onBtn.setOnClickListener(this);
        offBtn.setOnClickListener(this);
        // A locate still flagged from before a pause or refresh is restarted, which sends the
        // blink request again.
        if (isEnabledVisualLocate) {
            enableOffBtn();
            startTimer();
        } else {
            enableOnBtn();
        }
    }

    /**
     * Each row layout must contain label_tv and value_tv; the ids are looked up inside the given
     * row, so rows with the same child ids don't clash.
     */
    private void populateInfoText(String label, String text, LinearLayout layout) {
        TextView infoLabel = (TextView) layout.findViewById(R.id.label_tv);
        infoLabel.setText(label);
        infoLabel.setTextColor(getResources().getColor(R.color.ap_info_val_text_color));
        TextView infoValue = (TextView) layout.findViewById(R.id.value_tv);
        infoValue.setText(text);
        infoValue.setTextColor(getResources().getColor(R.color.ap_info_label_text_color));
    }

    /**
     * Restores the empty message for the failed section and arms the receiver's retry path.
     */
    @Override
    protected void onRequestFailure(RequestType requestType, int errorCode) {
        super.onRequestFailure(requestType, errorCode);

        switch (requestType) {

            // A device info failure hides both sections, because it also runs the AP_GENERAL
            // branch, and it stops any locate countdown.
            case CONN_DEVICE_INFO:
                ((LinearLayout) rootView.findViewById(R.id.device_info_ll)).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.empty_device_info)).setVisibility(View.VISIBLE);
                eventTimer.cancel();
                onRequestFailure(RequestType.AP_GENERAL, errorCode);
                // Error code 0 leads to a Wi-Fi disconnect and reconnect; the supplicant state
                // changes that follow reach the receiver, which starts the lookup again.
                if (errorCode==0){
                    WifiManager manager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    manager.disconnect();
                    manager.reconnect();
                }                  break;

            case AP_GENERAL:
                ((LinearLayout) rootView.findViewById(R.id.nw_info_ll)).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.empty_nw_info)).setVisibility(View.VISIBLE);
                break;

            // Blink failures are only logged; the buttons stay as the timer left them.
            case AP_BLINK_LED:
                Log.e("apLEDTest", "LED Test fail...:" + errorCode);
                break;
        }
        isRequestFailure = true;
    }

    /**
     * Tells the base class where to show the empty message for each request type; any other type
     * uses the base class's view.
     */
    @Override
    protected TextView getEmptyTextView(RequestType requestType) {
        switch (requestType) {

            case CONN_DEVICE_INFO:
                return (TextView) rootView.findViewById(R.id.empty_device_info);

            case AP_GENERAL:
                return (TextView) rootView.findViewById(R.id.empty_nw_info);
        }

        return super.getEmptyTextView(requestType);
    }

    @Override
    protected void onClickDialogOkButton() {

    }

    /**
     * Reports one request to the base class.
     */
    @Override
    protected int getTotalNumberOfRequests() {
        return 1;
    }

    @Override
    public void onMenuBackPressed() {
        // The menu back action behaves like the back press.
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Back always leaves this screen for TabLogoutFragment in the tab frame.
        // commitAllowingStateLoss lets the swap go through even after the activity state was
        // saved, and returning true reports the press as handled.
        TabLogoutFragment fragment = new TabLogoutFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.tabFrameLayout, fragment)
                .commitAllowingStateLoss();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.setEmptyStringId(R.string.empty_view_text_No_Data_To_Display);

        // onCreateView reads this flag to reuse the current view when the fragment returns to the
        // same activity.
        this.setRetainInstance(true);
        // Only the countdown stops here; isEnabledVisualLocate stays set, so onStart restarts the
        // locate.
        eventTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so each view lifetime holds one
        // registration.
        getActivity().unregisterReceiver(supplicantChangedBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        this.setEmptyStringId(R.string.empty_view_text_No_Data_To_Display);
        super.onDestroy();
    }
    /**
     * Starts the lookup chain. Both actions need the supplicant to be COMPLETED or DISCONNECTED;
     * the network-state path also needs an earlier failure, while the supplicant-state path runs
     * on every such change.
     */
    private final BroadcastReceiver supplicantChangedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // On this path the supplicant state is read from the current connection info, not from
            // the intent.
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.d(LOG_TAG, "broadcast NETWORK_STATE_CHANGED_ACTION" + String.valueOf(info));
                Log.d(LOG_TAG, "broadcast NETWORK_STATE_CHANGED_ACTION" + wifiManager.getConnectionInfo()+"isRequestFailure "+isRequestFailure);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (isRequestFailure) {
                    if(wifiInfo.getSupplicantState() == SupplicantState.COMPLETED ||
                            SupplicantState.DISCONNECTED == wifiInfo.getSupplicantState()){
                        // From API 23, WifiInfo.getMacAddress no longer returns the real hardware
                        // address, so the server is asked for the MAC by IP. Older versions pass
                        // the local MAC straight to the device info request.
                        if (Build.VERSION.SDK_INT > 22) {

                            // Demo mode skips the network and uses a fixed IP and client MAC that
                            // match the canned device data.
                            if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                                deviceIP = "192.168.1.108";
                                populateConnectionInfo("36:bb:48:48:bc:84");

                            }else{
                                int ip = wifiInfo.getIpAddress();
                                // formatIpAddress turns the little-endian int from WifiInfo into
                                // the dotted IPv4 form the server expects.
                                deviceIP = Formatter.formatIpAddress(ip);
                                requestMacId(deviceIP);
                            }


                        } else {
                            int ip = wifiInfo.getIpAddress();
                            String mac=wifiInfo.getMacAddress();
                            deviceIP = Formatter.formatIpAddress(ip);
                            populateConnectionInfo(mac);
                        }
                    }
                }
            } else if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                // On this path the new state comes from the intent's EXTRA_NEW_STATE, while the IP
                // and MAC still come from the current connection info.
                if ((SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE) == SupplicantState.COMPLETED ||
                        SupplicantState.DISCONNECTED == (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE)) {

                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (Build.VERSION.SDK_INT > 22) {

                        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                            deviceIP = "192.168.1.108";
                            populateConnectionInfo("36:bb:48:48:bc:84");

                        }
                        else{
                            int ip = wifiInfo.getIpAddress();
                            deviceIP = Formatter.formatIpAddress(ip);
                            requestMacId(deviceIP);
                        }


                    } else {
                        int ip = wifiInfo.getIpAddress();
                        String mac=wifiInfo.getMacAddress();
                        deviceIP = Formatter.formatIpAddress(ip);
                        populateConnectionInfo(mac);
                    }



                }
                Log.d(LOG_TAG, "broadcast SUPPLICANT_STATE_CHANGED_ACTION " + String.valueOf(intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE)));
            }
        }
    };

    /**
     * Sends the IPv4 address under KEY_IPV4; the answer arrives as CLIENT_MAC_ADDRESS in
     * onRequestCompleted.
     */
    private void requestMacId(String deviceIP) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(Constants.KEY_IPV4, deviceIP));
        sendRequest(Constants.CLIENT_MAC_ADDRESS,RequestType.CLIENT_MAC_ADDRESS, params);
    }

    /**
     * Next step of the chain once a client MAC is known, whether it came from the server, WifiInfo
     * or demo data. A null MAC ends the chain by marking both sections NOT_FOUND.
     */
    private void populateConnectionInfo(String mac){

      if (mac==null){
          onRequestFailure(RequestType.CONN_DEVICE_INFO, HTTPCommunication.NOT_FOUND);
          onRequestFailure(RequestType.AP_GENERAL, HTTPCommunication.NOT_FOUND);
       }else {


          ArrayList<NameValuePair> params = getRequestParams(mac);
          // Canned device info in demo mode
          if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
              String jsonDemoString = "{\"total\":\"30\",\"data\":[{\"key\":\"MacAddress\",\"value\":\"36:bb:48:48:bc:84\"},{\"key\":\"Username\",\"value\":\"Unknown\"},{\"key\":\"Hostname\",\"value\":\"demoClientPhone\"},{\"key\":\"Status\",\"value\":\"630\"},{\"key\":\"SSID\",\"value\":\"CBW-wlan\"},{\"key\":\"AP Name\",\"value\":\"APA453.0E22.0A68\"},{\"key\":\"Channel\",\"value\":\"36\"},{\"key\":\"AP Mac Address\",\"value\":\"a4:53:0e:22:0a:68\"},{\"key\":\"Heard By\",\"value\":\"APA453.0E1F.E470(-60 dBm)\"},{\"key\":\"Device Type\",\"value\":\"iPhone XR\",\"dynamic\":1},{\"key\":\"Capabilities\",\"value\":\"802.11ac (5GHz)\"},{\"key\":\"CCXV\",\"value\":\"0\"},{\"key\":\"SpatialStream\",\"value\":\"1\"},{\"key\":\"ConnRate\",\"value\":\"325\"},{\"key\":\"RSSI\",\"value\":\"-66\"},{\"key\":\"SNR\",\"value\":\"23\"},{\"key\":\"volume\",\"value\":\"73664442\"},{\"key\":\"ConnScore\",\"value\":\"37\"},{\"key\":\"maxAprate\",\"value\":\"867\"},{\"key\":\"maxClientrate\",\"value\":\"867\"},{\"key\":\"spatialstrmAp\",\"value\":\"2\"},{\"key\":\"spatialstrmClients\",\"value\":\"2\"},{\"key\":\"ChannelwidthAp\",\"value\":\"80\"},{\"key\":\"ChannelWidth\",\"value\":\"80\"},{\"key\":\"ChannelwidthClient\",\"value\":\"80\"},{\"key\":\"NeighborMac\",\"value\":\"a4:53:0e:1f:e4:70\"},{\"key\":\"version\",\"value\":\"14.0.1\"},{\"key\":\"beacon\",\"value\":\"\",\"valarr\":[{\"bssid\":\"a4:53:0e:de:34:4f\",\"rssi\":-49,\"ch\":36},{\"bssid\":\"a4:53:0e:a4:47:6f\",\"rssi\":-74,\"ch\":36},{\"bssid\":\"a4:53:0e:a4:47:60\",\"rssi\":-61,\"ch\":11},{\"bssid\":\"a4:53:0e:de:34:40\",\"rssi\":-51,\"ch\":1}]},{\"key\":\"prevAp\",\"value\":\"a4:53:0e:de:34:40\"},{\"key\":\"prevApErr\",\"value\":\"Unknown reason\"},{\"key\":\"APOS\",\"value\":\"COS\"}]}";
              onRequestCompleted(RequestType.CONN_DEVICE_INFO, jsonDemoString);

          } else {

              // While the flag is true the three-argument sendRequest is used; otherwise the form
              // with the extra true argument is used.
              if (isRequestFirstTime) {
                  sendRequest(Constants.CONN_DEVICE_INFO_URL, RequestType.CONN_DEVICE_INFO, params);
              } else {
                  sendRequest(Constants.CONN_DEVICE_INFO_URL, RequestType.CONN_DEVICE_INFO, params, true);
              }
          }
      }
    }
    /**
     * Builds a single pair, KEY_MAC_ADDR mapped to the given MAC, used for both device info and
     * LED blink requests.
     */
    private ArrayList<NameValuePair> getRequestParams(String mac) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR, mac));
        return params;
    }

    @Override
    public void onClick(View v) {
        // On starts a locate: the buttons flip, the flag is set, and startTimer sends the blink
        // request and starts the 30 s countdown. Off flips the buttons back and clears the flag.
        switch (v.getId()) {

            case R.id.on_btn:
                enableOffBtn();
                isEnabledVisualLocate = true;
                startTimer();
                Toast.makeText(context,R.string.ap_led_toast_msg,Toast.LENGTH_LONG).show();
                break;

            case R.id.off_btn:
                enableOnBtn();
                isEnabledVisualLocate = false;
                break;
        }
    }

    /**
     * While blinking the off button is pressable. EventTimer.onFinish or the off button makes the
     * on button pressable again.
     */
    private void enableOffBtn() {
        onBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
        onBtn.setTextColor(Color.WHITE);
        onBtn.setEnabled(false);
        offBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
        offBtn.setTextColor(getResources().getColor(R.color.cisco_blue));
        offBtn.setEnabled(true);
    }

    /**
     * Mirror of enableOffBtn: on becomes pressable and off takes the disabled track style. It is
     * called on the first fill, on an off click and when the timer finishes.
     */
    private void enableOnBtn() {
        offBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
        offBtn.setTextColor(Color.WHITE);
        offBtn.setEnabled(false);
        onBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
        onBtn.setTextColor(getResources().getColor(R.color.cisco_blue));
        onBtn.setEnabled(true);
    }

    /**
     * An inner class, not static, so onFinish can reset the fragment's buttons and flag.
     */
    class EventTimer extends CountDownTimer {
        public EventTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            enableOnBtn();
            isEnabledVisualLocate = false;

        }

    }

    /**
     * Guarded because onStart can call this before the fragment is attached or before device info
     * has parsed, and getApMac needs a parsed model.
     */
    private void startTimer() {
        if (!isAdded() || deviceInfoModel == null) {
            return;
        }
        String macAddress = deviceInfoModel.getApMac();
        eventTimer.start();
        // Disables on here as well, because a call from onStart or populateDeviceInfo may not have
        // gone through onClick.
        onBtn.setEnabled(false);
        ArrayList<NameValuePair> params = getRequestParams(macAddress);
        Log.d("MacBlinking1",macAddress);
        // Demo mode runs the countdown and button changes without sending the blink request.
        if (!offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            sendRequest(Constants.AP_LED_BLICK, RequestType.AP_BLINK_LED, params, true);
        }
    }

}
