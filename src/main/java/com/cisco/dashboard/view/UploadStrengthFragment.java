/*
 * Runs a Wi-Fi upload speed screen with two modes picked by the local and cloud buttons. In local
 * mode a Timer thread estimates a speed once a second from the signal level and the link's maximum
 * rate, and in cloud mode a SpeedTestSocket upload is plotted as it progresses. Turning the start
 * toggle on sends a chain of server requests (client MAC by IP, then device info, then AP
 * details), and their responses set the graph's maximum and then start the chosen mode. Every
 * listener picks its branch from the cloudSpeed and localspeed flags, and the mode buttons uncheck
 * the toggle before flipping them, so the old mode's stop path runs first. A broadcast receiver,
 * registered in onResume and removed in onStop, refreshes the SSID and AP details as the
 * connection changes. Holding the record button lists sampled or averaged speeds, newest first.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.dashboard.adapter.WifiSpeedTooltipCloudContentAdapter;
import com.cisco.dashboard.adapter.WifiSpeedTooltipContentAdapter;
import com.cisco.dashboard.adapter.WirelessStrengthAdapter;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.model.DeviceInfo;
import com.cisco.dashboard.model.RecordedDataPoint;
import com.cisco.dashboard.model.WifiDataPoint;
import com.cisco.dashboard.model.WifiDataPointUpload;
import com.cisco.dashboard.parser.APDetailGeneralParser;
import com.cisco.dashboard.parser.DeviceInfoParser;
import com.cisco.dashboard.parser.MacIdParser;
import com.cisco.dashboard.test.GetSpeedTestHostsHandler;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.NetworkUtil;
import com.cisco.dashboard.util.PopupDialog;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telerik.android.common.Function;
import com.telerik.widget.chart.engine.databinding.DataPointBinding;
import com.telerik.widget.chart.visualization.behaviors.ChartTooltipBehavior;
import com.telerik.widget.chart.visualization.behaviors.TooltipContextNeededEventArgs;
import com.telerik.widget.chart.visualization.behaviors.TooltipContextNeededListener;
import com.telerik.widget.chart.visualization.behaviors.TooltipTriggerMode;
import com.telerik.widget.chart.visualization.cartesianChart.CartesianChartGrid;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;
import com.telerik.widget.chart.visualization.cartesianChart.axes.CategoricalAxis;
import com.telerik.widget.chart.visualization.cartesianChart.axes.LinearAxis;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.LineSeries;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.SphericalDataPointIndicatorRenderer;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fragment that also handles clicks on the two mode buttons through onClick, which switches
 * between the local and cloud graphs.
 */
public class UploadStrengthFragment extends AbstractDashboardFragment implements View.OnClickListener {

    private static final String TAG = WirelessStrengthFragment.class.getSimpleName();
    /**
     * Floor for maxLinkSpeed and its value before any server response; both chart builders put it
     * back whenever maxLinkSpeed is zero or negative.
     */
    private static final int MINIMUM_LINK_SPEED = 5; // 5 Mbps
    /**
     * Serves two purposes in milliseconds: the Timer period for local sampling, and the press
     * length below which a record tap stores the latest value instead of an average.
     */
    private static final int INTERVAL = 1000;
    private View rootView;
    private Context context;
    private DecimalFormat decimalFormat;
    private SimpleDateFormat sdfDisplay;
    private Button clAPsBtn, clThroughputBtn;

    private TextView apNameTextView;
    private TextView ssidTextView;
    private TextView speedTextView;
    private TextView xEndTextView;
    private TextView yStartTextView, yEndTextView;
    private FrameLayout graphView,cloudgraphView;
    private View speedLayout;

    private ToggleButton startStopToggleButton;
    private Button resetButton;
    private Button recordButton;
    private View recordButtonLayout;
    private ListView wirelessStrengthRecordingsListView;
    /**
     * Backing list of the recordings adapter. New entries are inserted at index 0 so the newest
     * shows at the top, and the adapter has to be notified after each change for the list view to
     * refresh.
     */
    private List<RecordedDataPoint> recordedWifiStrengthList;
    private List<RecordedDataPoint> recordedWifiStrengthLists;
    /**
     * Samples queued while the record button is held. The Timer thread adds to it in
     * calculateSignalStrength and the UI thread reads and clears it on release, so both sides lock
     * on this list.
     */
    private List<RecordedDataPoint> averagingStrengthList;
    private List<RecordedDataPoint> averagingStrengthLists;
    private RadCartesianChartView radCartesianChartView,radCartesianChartViews;
    /**
     * Sliding window of at most totalGraphXCoords points drawn on the local chart; a new chart
     * view is built from it on every sample.
     */
    private LinkedList<WifiDataPoint> seriesData;
    /**
     * Keeps every local point ever plotted, with no window limit.
     */
    private List<WifiDataPoint> seriesDataList;
    /**
     * Cloud counterpart of seriesData, capped at totalGraphXCoordsd points and drawn on the cloud
     * chart.
     */
    private LinkedList<WifiDataPointUpload> seriesDatas;
    private List<WifiDataPointUpload> seriesDataLists;

    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;
    /**
     * Time the record button went down, or 0 when it is not held; calculateSignalStrength queues
     * samples for averaging only while this is above 0.
     */
    private long pressedDowntime;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Once true, showError opens no further dialog while it stays true.
     */
    private boolean _errorDialogShown = false;

    /**
     * Latest upload rate in Mbps from the progress callback; null until the first progress report,
     * in which case cloud recordings leave the speed unset.
     */
    private Double cloudUploadSpeed;
    /**
     * One socket reused for every cloud run; stopCloudTracking and the local mode button
     * force-stop its task.
     */
    private SpeedTestSocket speedTestSocket = new SpeedTestSocket();
    String value = "1";


    /**
     * Started in onCreateView and polled by getNearest_server, which sets this to null when its
     * one-minute wait runs out.
     */
    GetSpeedTestHostsHandler getSpeedTestHostsHandler = null;

    String serverurl;
    /**
     * Exactly one of cloudSpeed and localspeed is true after onCreateView and after each mode
     * click; every branch tests both, so the two being equal would make all branches do nothing.
     */
    private boolean cloudSpeed;
    private boolean localspeed;
    /**
     * Number of points the local chart window holds before the oldest is dropped.
     */
    private int totalGraphXCoords = 8;
    private int totalGraphXCoordsd = 8;
    /**
     * x value of the next local point; incremented per sample and reset to 0 by the reset button.
     */
    private int framesCount = 0;
    /**
     * Set when the local Timer starts and cleared on every stop path; the UI update posted by
     * calculateSignalStrength checks it, so a tick already queued after stopping draws nothing.
     */
    private boolean isTracking = false;
    /**
     * Set in onDestroy; the receiver's delayed UI update checks it so it does not touch a
     * destroyed fragment's views.
     */
    private boolean requestCancelled;
    /**
     * Only while this is true do responses in onRequestCompleted go on to start sampling or the
     * upload.
     */
    private boolean isTrackingRequestSent = false; // Used during start/stop toggle button switches.

    private DeviceInfo deviceInfoModel;
    /**
     * Top of both vertical axes, the label at the y-axis end and the divisor of the strength
     * percentage. It is set from the server's AP and client rates or from the WifiInfo link speed.
     */
    private int maxLinkSpeed = MINIMUM_LINK_SPEED;
    /**
     * timerTask is non-null only while local sampling runs; startWifiTracking checks it to avoid a
     * second Timer, and each stop path cancels and nulls it.
     */
    private TimerTask timerTask,timerTask1;
    private Timer timer;

    /**
     * Start and end times of the cloud run; only their difference in whole seconds is logged to
     * analytics.
     */
    private long startTimeCloud;
    private long endTimeCloud;
    private long startTime;
    private long endTime;
    /**
     * x value of the next cloud point, incremented by showLevelOnGraphCloud.
     */
    private int framesCountd = 0;

    /**
     * Nearest speed test host found by getNearest_server; speedTestUpload reports a server error
     * and does not upload while this is null.
     */
    private String uploadAddr;
    private Thread uploadThread;
    /**
     * Latest local speed estimate. The Timer thread writes it and the record button reads it on
     * release.
     */
    double idealDownloadSpeed;

    private String mac_addr;

    private final BroadcastReceiver supplicantChangedBroadcastReceiver = new
            BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Every broadcast that carries connection info restarts the lookup chain from
                    // the device IP, whatever the action.
                    final String action = intent.getAction();
                    final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    final NetworkInfo wiFiNetworkInfo = getWiFiNetworkInfo(connectivityManager);

                    if (wifiInfo != null) {
                        String ipAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
                        requestMacId(ipAddress);
                    }

                    if (wiFiNetworkInfo != null) {
                        // When a network state change leaves Wi-Fi disconnected, unchecking the
                        // toggle runs the current mode's stop path through its listener. The AP
                        // name is cleared before the SSID label is refreshed.
                        if (Objects.equals(action, WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                            if (!wiFiNetworkInfo.isConnected()) {
                                if (startStopToggleButton.isChecked()) {
                                    startStopToggleButton.setChecked(false);
                                }
                                setAPName(null);
                            }
                            populateSSID(wifiInfo, wiFiNetworkInfo);
                        } else if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                            SupplicantState currState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                            // Only a completed association starts the wait. Intermediate
                            // supplicant states are ignored, because the SSID and AP lookup need a
                            // live connection.
                            if (SupplicantState.COMPLETED == currState) {
                                // Poll up to five times, two seconds apart, until the Wi-Fi network is connected
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // At most five checks two seconds apart, so the wait is
                                        // about ten seconds. A null NetworkInfo counts as not
                                        // connected, so polling goes on, and the UI update below
                                        // still runs.
                                        NetworkInfo networkInfo = getWiFiNetworkInfo(connectivityManager);
                                        try {
                                            int i = 0;
                                            do {
                                                if (networkInfo != null && networkInfo.isConnected()) {
                                                    break;
                                                } else {
                                                    Thread.sleep(2000);
                                                    networkInfo = getWiFiNetworkInfo(connectivityManager);
                                                }
                                            } while (++i != 5);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The activity is read again after the wait, because the
                                        // fragment may have detached during it; in that case the
                                        // update is dropped.
                                        Activity fragmentActivity = getActivity();
                                        if (fragmentActivity != null) {
                                            fragmentActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                                    NetworkInfo wiFiNetworkInfo = getWiFiNetworkInfo(connectivityManager);
                                                    // Both the SSID and the lookup are skipped once
                                                    // onDestroy has run, because the wait may outlast
                                                    // the fragment.
                                                    if (!requestCancelled) {
                                                        populateSSID(wifiInfo, wiFiNetworkInfo);
                                                        requestConnectionDetails(wifiInfo);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }).start();

                            }
                        }
                    }
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host list download and the nearest-host search start on every view creation, before
        // the reuse check, so uploadAddr is looked up again each time.
        setFragmentHeader(R.string.upload_speed, true, false, false);
        getSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
        getSpeedTestHostsHandler.start();
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());

        context = getActivity();
        getNearest_server();
        // onPause sets retain-instance, so a view created after a pause for the same activity reuses
        // the rootView and widgets built earlier and only clears the flag. Otherwise the flag is
        // cleared and everything is inflated and wired again.
        if (getRetainInstance() && rootView != null && rootView.getContext() == getActivity()) {
            setRetainInstance(false);
        } else {
            setRetainInstance(false);
            rootView = inflater.inflate(R.layout.fragment_wireless_strength, null);

            // One decimal place, used for the speed label and to round stored averages, e.g. 3.456
            // is shown as 3.5.
            decimalFormat = new DecimalFormat("0.0");

            // Time-only format used for the x-axis end label and the recording toasts.
            sdfDisplay = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

            apNameTextView = rootView.findViewById(R.id.ap_name_text_view);
            ssidTextView = rootView.findViewById(R.id.ssid_text_view);
            speedTextView = rootView.findViewById(R.id.speed_text_view);
            speedLayout = rootView.findViewById(R.id.speed_layout);
            xEndTextView = rootView.findViewById(R.id.x_axis_end_text_view);
            clAPsBtn = rootView.findViewById(R.id.cl_local);
            clAPsBtn.setOnClickListener(this);
            clThroughputBtn = rootView.findViewById(R.id.cl_cloud);
            clThroughputBtn.setOnClickListener(this);
            yStartTextView = rootView.findViewById(R.id.y_axis_start_text_view);
            yEndTextView = rootView.findViewById(R.id.y_axis_end_text_view);
            graphView = rootView.findViewById(R.id.graph_view);
            cloudgraphView = rootView.findViewById(R.id.cloud_graph_view);
            startStopToggleButton = rootView.findViewById(R.id.start_stop_toggle_button);
            resetButton = rootView.findViewById(R.id.reset_button);
            resetButton.setEnabled(false);
            // Recordings and sampling
            recordButton = rootView.findViewById(R.id.record_button);
            recordButtonLayout = rootView.findViewById(R.id.record_button_layout);
            recordedWifiStrengthList = new ArrayList<>();
            recordedWifiStrengthLists = new ArrayList<>();
            averagingStrengthList = new ArrayList<>();
            averagingStrengthLists = new ArrayList<>();
            wirelessStrengthRecordingsListView = rootView.findViewById(R.id.datapoints_list_view);
            // The adapter is built on the same list instance that the record button and the reset
            // and mode handlers change, so notifyDataSetChanged is all they need to refresh the
            // view.
            WirelessStrengthAdapter adapter = new WirelessStrengthAdapter(context,
                    R.layout.wireless_strength_list_row, recordedWifiStrengthList);
            wirelessStrengthRecordingsListView.setAdapter(adapter);

            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Chart
            seriesData = new LinkedList<>();
            seriesDataList = new ArrayList<>();
            seriesDatas = new LinkedList<>();
            seriesDataLists = new ArrayList<>();
            // Both charts start empty here. Afterwards each new point replaces the chart view with
            // one freshly built from the series list.
            radCartesianChartView = createChart(seriesData);
            radCartesianChartViews = createCharts(seriesDatas);
            graphView.addView(radCartesianChartView);
            cloudgraphView.addView(radCartesianChartViews);
            setActionListeners();

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            Log.d("Connection Info", String.valueOf(wifiInfo));
            NetworkInfo wiFiNetworkInfo = getWiFiNetworkInfo(connectivityManager);
            // Shows the SSID now and starts the lookup chain. Since isTrackingRequestSent is still
            // false, the responses only fill in the AP name and maxLinkSpeed without starting any
            // sampling.
            populateSSID(wifiInfo, wiFiNetworkInfo);
            requestConnectionDetails(wifiInfo);

            // Will be populated on server response
            setAPName(null);
        }
        // Resets to local mode on every call, including when the previous view is reused.
        cloudSpeed = false;
        localspeed = true;
        return rootView;
    }

    /**
     * WifiInfo.getSSID wraps a UTF-8 name in double quotes, so all quote characters are stripped;
     * null becomes an empty label.
     */
    private void setSSID(String ssid) {
        if (ssid == null) {
            ssid = "";
        }
        ssid = ssid.replaceAll("\"", "");
        ssid = ssid.replaceAll("\"", "");
        ssidTextView.setText(ssid);
    }

    /**
     * null clears the label; the AP name arrives later with the AP_GENERAL response.
     */
    private void setAPName(String apName) {
        if (apName == null) {
            apName = "";
        }
        apNameTextView.setText(apName);
    }

    /**
     * Builds the single MAC-address parameter used by both the device info and the AP info
     * requests.
     */
    protected ArrayList<NameValuePair> getRequestParams(String macAddress) {

        ArrayList<NameValuePair> propsNameValuePair = new ArrayList<>();
        propsNameValuePair.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR, macAddress));
        return propsNameValuePair;
    }

    /**
     * Wires the recordings list, the start toggle, the reset button and the record button. It must
     * run after onCreateView has found those views.
     */
    private void setActionListeners() {
        // List view item click listener
        wirelessStrengthRecordingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private Toast toast;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item comes from the adapter over recordedWifiStrengthList, so position 0 is
                // the newest recording.
                RecordedDataPoint dataPoint = ((WirelessStrengthAdapter) wirelessStrengthRecordingsListView.
                        getAdapter()).getItem(position);
                // A time range is shown only for averages held longer than one whole second with
                // an end date. For example, a 2.5 s press stores 2 and shows start and end, while
                // a 1.5 s press stores 1 and shows the start time only.
                if (dataPoint.isAveraged() && dataPoint.getAveragedOnSeconds() > 1 &&
                        dataPoint.getEndDate() != null) {
                    Date startDate = dataPoint.getStartDate();
                    Date endDate = dataPoint.getEndDate();
                    String startDateString = sdfDisplay.format(startDate);
                    String endDateString = sdfDisplay.format(endDate);
                    // The previous toast is cancelled, so rapid taps replace the message instead
                    // of queuing several.
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(context, getString(R.string.entry_start_time) + startDateString + "\n" +
                            getString(R.string.entry_end_time) + endDateString, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Date startDate = dataPoint.getStartDate();
                    String dateString = sdfDisplay.format(startDate);
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(context, getString(R.string.entry_time) + dateString,
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        // Start/Stop data fetching toggle button
        startStopToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking does not start sampling directly: it flags the request and sends the
                // lookup chain, and onRequestCompleted starts the chosen mode once a response
                // arrives.
                if (isChecked) {
                    isTrackingRequestSent = true;
                    requestConnectionDetails(wifiManager.getConnectionInfo());
                    resetButton.setEnabled(true);
                } else {
                    // The stop path follows the current mode flags, so the mode buttons uncheck
                    // the toggle before changing them.
                    if (!cloudSpeed && localspeed) {
                        stopWifiTracking();
                    }else if(!localspeed && cloudSpeed){
                        stopCloudTracking();
                    }


                }
            }
        });

        // Reset data in the graph
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // framesCount is reset before the early return, so even with nothing to clear, x
                // numbering restarts at 0.
                framesCount = 0;
                // Nothing else needs clearing when there are no local points and the speed panel
                // is already hidden.
                if ((seriesData.size() == 0) &&
                        (speedLayout.getVisibility() == View.INVISIBLE)) {
                    return;
                }
                seriesData.clear();
                seriesDatas.clear();
                // The old chart views are discarded and empty ones built, because each chart
                // receives its series list only when it is created.
                graphView.removeAllViews();
                cloudgraphView.removeAllViews();
                radCartesianChartView = createChart(seriesData);
                radCartesianChartViews = createCharts(seriesDatas);
                graphView.addView(radCartesianChartView);
                cloudgraphView.addView(radCartesianChartViews);
                speedLayout.setVisibility(View.INVISIBLE);
                xEndTextView.setText(null);
                yStartTextView.setText(null);
                yEndTextView.setText(null);
                speedTextView.setText(null);
                recordedWifiStrengthList.clear();
                recordedWifiStrengthLists.clear();
                ((WirelessStrengthAdapter) wirelessStrengthRecordingsListView.getAdapter()).notifyDataSetChanged();

                // Get the AP info from the server
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                requestConnectionDetails(wifiInfo);
                NetworkInfo wiFiNetworkInfo = getWiFiNetworkInfo(connectivityManager);
                populateSSID(wifiInfo, wiFiNetworkInfo);
                // Stays disabled until the toggle is checked again.
                resetButton.setEnabled(false);
            }
        });

        // Record button touch listener
        if (getActivity() != null){
            // The touch listener is installed only if the fragment has an activity when this runs.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recordButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            long timePressedMillis;

                            // Local mode: averaged values come from Timer samples queued in
                            // averagingStrengthList while the button is held.
                            if((!cloudSpeed) && (localspeed)) {
                                int action = motionEvent.getAction();
                                if (action == MotionEvent.ACTION_DOWN) {
                                    pressedDowntime = System.currentTimeMillis();
                                } else if (action == MotionEvent.ACTION_UP) {
                                    // Calls performClick so that click handling and accessibility
                                    // still see a click, because this listener consumes the raw
                                    // touch events.
                                    view.performClick();
                                    timePressedMillis = System.currentTimeMillis() - pressedDowntime;
                                    pressedDowntime = 0;
                                    // Record the next sampled data in the list
                                    RecordedDataPoint recordedDataPoint = new RecordedDataPoint();
                                    // The index is the count before insertion plus one, so the
                                    // newest entry has the highest number: with 3 entries the next
                                    // is 4 and goes to the top.
                                    recordedDataPoint.setIndex(recordedWifiStrengthList.size() + 1);
                                    // Set the averaged data/last known data if length of press is not long enough
                                    synchronized (averagingStrengthList) {
                                    // A press shorter than INTERVAL cannot have spanned a sample,
                                    // so the latest estimate is stored with the current time.
                                    if (timePressedMillis < INTERVAL) {
                                        recordedDataPoint.setSpeed(idealDownloadSpeed);
                                        recordedDataPoint.setStartDate(Calendar.getInstance().getTime());
                                    } else {
                                        // The first queued sample gives the start date and the
                                        // last one gives the end date. Example: samples 2.0, 3.0
                                        // and 4.0 average to 3.0. The list is cleared after every
                                        // release, whether or not it was averaged.
                                        if (averagingStrengthList.size() >= 2) {
                                            double totalStrengths = 0;
                                            Date startDate = null;
                                            Date endDate = null;
                                            for (int i = 0; i < averagingStrengthList.size(); i++) {
                                                RecordedDataPoint dataPoint = averagingStrengthList.get(i);
                                                if (i == 0) {
                                                    startDate = dataPoint.getStartDate();
                                                } else if (i == averagingStrengthList.size() - 1) {
                                                    endDate = dataPoint.getStartDate();
                                                }
                                                totalStrengths += dataPoint.getSpeed();
                                            }
                                            double average = totalStrengths / averagingStrengthList.size();
                                            // Formatting to one decimal and parsing back rounds
                                            // the stored average, e.g. 3.4666 becomes 3.5.
                                            recordedDataPoint.setSpeed(Double.parseDouble(decimalFormat.format(average)));
                                            recordedDataPoint.setAveraged(true);
                                            recordedDataPoint.setStartDate(startDate);
                                            recordedDataPoint.setEndDate(endDate);
                                            // The cast applies to timePressedMillis before the
                                            // division, so 2900 ms gives 2 seconds.
                                            recordedDataPoint.setAveragedOnSeconds((int) timePressedMillis / 1000);
                                            averagingStrengthList.clear();
                                        } else {
                                            recordedDataPoint.setSpeed(idealDownloadSpeed);
                                            recordedDataPoint.setStartDate(Calendar.getInstance().getTime());
                                        }
                                    }
                                    // Emptied on every release, so each press averages only its
                                    // own samples.
                                    averagingStrengthList.clear();
                                    }
                                    recordedWifiStrengthList.add(0, recordedDataPoint);
                                    ((WirelessStrengthAdapter) wirelessStrengthRecordingsListView.getAdapter()).notifyDataSetChanged();
                                }
                            }else if((!localspeed) && (cloudSpeed)){
                                int action = motionEvent.getAction();
                                if (action == MotionEvent.ACTION_DOWN) {
                                    pressedDowntime = System.currentTimeMillis();
                                } else if (action == MotionEvent.ACTION_UP) {
                                    view.performClick();
                                    timePressedMillis = System.currentTimeMillis() - pressedDowntime;
                                    pressedDowntime = 0;
                                    // Record the next sampled data in the list
                                    RecordedDataPoint recordedDataPoint = new RecordedDataPoint();
                                    recordedDataPoint.setIndex(recordedWifiStrengthList.size() + 1);
                                    // Set the averaged data/last known data if length of press is not long enough
                                    if (timePressedMillis < INTERVAL) {
                                        if(cloudUploadSpeed!=null) {
                                            recordedDataPoint.setSpeed(cloudUploadSpeed);
                                        }
                                        recordedDataPoint.setStartDate(Calendar.getInstance().getTime());
                                    } else {
                                        if (averagingStrengthList.size() >= 2) {
                                            double totalStrengths = 0;
                                            Date startDate = null;
                                            Date endDate = null;
                                            for (int i = 0; i < averagingStrengthList.size(); i++) {
                                                RecordedDataPoint dataPoint = averagingStrengthList.get(i);
                                                if (i == 0) {
                                                    startDate = dataPoint.getStartDate();
                                                } else if (i == averagingStrengthList.size() - 1) {
                                                    endDate = dataPoint.getStartDate();
                                                }
                                                totalStrengths += dataPoint.getSpeed();
                                            }
                                            double average = totalStrengths / averagingStrengthList.size();
                                            recordedDataPoint.setSpeed(Double.parseDouble(decimalFormat.format(average)));
                                            recordedDataPoint.setAveraged(true);
                                            recordedDataPoint.setStartDate(startDate);
                                            recordedDataPoint.setEndDate(endDate);
                                            recordedDataPoint.setAveragedOnSeconds((int) timePressedMillis / 1000);
                                            averagingStrengthList.clear();
                                        } else {
                                            if (cloudUploadSpeed != null) {
                                                recordedDataPoint.setSpeed(cloudUploadSpeed);
                                            }
                                            recordedDataPoint.setStartDate(Calendar.getInstance().getTime());
                                        }
                                    }
                                    recordedWifiStrengthList.add(0, recordedDataPoint);
                                    ((WirelessStrengthAdapter) wirelessStrengthRecordingsListView.getAdapter()).notifyDataSetChanged();
                                }
                            }
                            // Returning true consumes every touch event, so the button reacts only
                            // through the performClick calls above.
                            return true;
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs on the Timer thread once per INTERVAL while local sampling is active. It estimates a
     * speed from the signal level and maxLinkSpeed, queues it for averaging while the record
     * button is held, and posts the label, graph and analytics updates to the UI thread.
     */
    private void calculateSignalStrength() {

        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        final NetworkInfo wiFiNetworkInfo = getWiFiNetworkInfo(connectivityManager);

        int maxLevel = 100;
        // With 100 levels, calculateSignalLevel maps the RSSI to a value from 0 to 99.
        int strength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(),
                maxLevel);

        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            // Demo mode replaces the level with a random value from 40 to 70 inclusive, since
            // nextInt(31) gives 0 to 30.
            strength = new Random().nextInt((70 - 40) + 1) + 40;
        }

         // The int product is divided by the double 150.0, so nothing is truncated: a link speed
         // of 300 at strength 60 gives 18000 / 150.0 = 120.0, and 5 at 45 gives 1.5.
         idealDownloadSpeed = maxLinkSpeed * strength / (maxLevel * 1.5);
         // Samples are queued only while the record button is held, so each average covers just
         // the time of that press.
         if (pressedDowntime>0) {
             RecordedDataPoint dataPoint = new RecordedDataPoint();
             dataPoint.setSpeed(idealDownloadSpeed);
             dataPoint.setStartDate(Calendar.getInstance().getTime());
             synchronized (averagingStrengthList) {
                 averagingStrengthList.add(dataPoint);
             }
         }
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads isTracking on the UI thread, so a tick that was posted before a stop
                    // draws nothing.
                    if (isTracking) {
                        populateSSID(wifiInfo, wiFiNetworkInfo);
                        showLevelOnGraph(idealDownloadSpeed);

                        // Sets the label colour: below 30 percent of maxLinkSpeed is red, 30 up to
                        // 70 is blue, and 70 or more is green; e.g. 120 of 300 is 40 percent,
                        // which is blue.
                        double strengthPercentage = (idealDownloadSpeed * 100) / maxLinkSpeed;
                        if (strengthPercentage < 30.0) {
                            speedTextView.setTextColor(getResources().getColor(R.color.red));
                        } else if ((strengthPercentage >= 30.0) && (strengthPercentage < 70.0)) {
                            speedTextView.setTextColor(getResources().getColor(R.color.text_colour_blue));
                        } else {
                            speedTextView.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                        speedTextView.setText(decimalFormat.format(idealDownloadSpeed));

                        // An analytics event is logged on every tick while tracking, carrying the
                        // current estimate.
                        Bundle params = new Bundle();
                        params.putString("screenName", "Upload Speed Test");
                        params.putString("uploadRate", String.valueOf(idealDownloadSpeed));
                        firebaseAnalytics.logEvent("Start_Upload_Internal_Speed_Test", params);
                    }
                }
            });
        }
    }

    /**
     * Shows the SSID only when the supplicant has completed and the Wi-Fi NetworkInfo exists and
     * is connected; otherwise the label is cleared. wifiInfo must be non-null.
     */
    private void populateSSID(WifiInfo wifiInfo, NetworkInfo networkInfo) {
        if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED && networkInfo != null && networkInfo.isConnected()) {
            String ssId = wifiInfo.getSSID();
            setSSID(ssId);
        } else {
            setSSID(null);
        }
    }

    /**
     * Runs on the UI thread for each local sample. When the window is full the oldest point is
     * removed before adding, so with 8 slots the ninth sample (x = 8) drops x = 0 and the chart
     * shows 1 to 8. The chart view is then replaced by a freshly built one.
     */
    private void showLevelOnGraph(double idealDownloadSpeed) {
        Calendar calendar = Calendar.getInstance();
        WifiDataPoint wifiDataPoint = new WifiDataPoint(framesCount++, idealDownloadSpeed);
        wifiDataPoint.setTimeInMillis(calendar.getTimeInMillis());
        if (seriesData.size() == totalGraphXCoords) {
            seriesData.remove(0);

        }
        seriesData.add(wifiDataPoint);
        seriesDataList.add(wifiDataPoint);
        graphView.removeAllViews();
        radCartesianChartView = createChart(seriesData);
        graphView.addView(radCartesianChartView);

        int davCount = framesCount - (totalGraphXCoords - 1);
        Date date = calendar.getTime();
        if (speedLayout.getVisibility() != View.VISIBLE) {
            speedLayout.setVisibility(View.VISIBLE);
        }

        xEndTextView.setText(sdfDisplay.format(date));
        yStartTextView.setText("0");//don't show negative value on y-axis
        // The y-axis end label shows maxLinkSpeed, which is also the axis maximum set in
        // createChart.
        yEndTextView.setText(Integer.toString(maxLinkSpeed));
    }

    /**
     * Cloud counterpart of showLevelOnGraph, called from the upload progress callback through the
     * UI thread; it uses framesCountd and seriesDatas and keeps no full history.
     */
    private void showLevelOnGraphCloud(double idealDownloadSpeed) {
        Calendar calendar = Calendar.getInstance();
        WifiDataPointUpload wifiDataPoint = new WifiDataPointUpload(framesCountd++, idealDownloadSpeed);
        wifiDataPoint.setTimeInMillis(calendar.getTimeInMillis());
        if (seriesDatas.size() == totalGraphXCoordsd) {
            seriesDatas.remove(0);

        }
        seriesDatas.add(wifiDataPoint);
        cloudgraphView.removeAllViews();
        radCartesianChartViews = createCharts(seriesDatas);
        cloudgraphView.addView(radCartesianChartViews);

        int davCount = framesCountd - (totalGraphXCoordsd - 1);
        Date date = calendar.getTime();
        if (speedLayout.getVisibility() != View.VISIBLE) {
            speedLayout.setVisibility(View.VISIBLE);
        }

        xEndTextView.setText(sdfDisplay.format(date));
        yStartTextView.setText("0");
        yEndTextView.setText(Integer.toString(maxLinkSpeed));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the instance as retained, so that onCreateView can reuse rootView when the same
        // activity builds the view again.
        setRetainInstance(true);
        // Unchecking fires the toggle listener, which runs the current mode's stop path. The
        // request flag is cleared so late responses do not restart sampling.
        startStopToggleButton.setChecked(false);
        isTrackingRequestSent = false;
        // Any Timer still scheduled is cancelled here directly, and the views return to the
        // stopped layout.
        if (timerTask != null) {
            isTracking = false;
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            resetButton.setVisibility(View.VISIBLE);
            recordButtonLayout.setVisibility(View.GONE);
        }
        if (startStopToggleButton.isChecked()) {
            startStopToggleButton.setChecked(false);

        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregister broadcast listener when the dialog is dismissed or user moves to other view
        try {
            // Paired with registerAPChangedBroadcast in onResume. The exception that unregistering
            // an unknown receiver throws is ignored.
            context.unregisterReceiver(supplicantChangedBroadcastReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the receiver's delayed update know the fragment is gone.
        requestCancelled = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register to the broadcast events due to the wifi supplicant change events
        registerAPChangedBroadcast();
    }

    /**
     * The Timer starts with zero delay, so the first sample is taken at once and then every
     * INTERVAL ms on the Timer's own thread. A second call while running only resets startTime and
     * toggles the views.
     */
    private void startWifiTracking() {
        startTime = System.currentTimeMillis();
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    calculateSignalStrength();
                }
            };
            timer = new Timer();
            timer.schedule(timerTask, 0, INTERVAL);
            isTracking = true;
        }
        // Toggle visibility of views
        resetButton.setVisibility(View.GONE);
        recordButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Logs the seconds since startTime even when no Timer was running, e.g. after a request
     * failure, then cancels any Timer. With 12,900 ms elapsed the long division logs 12 secs.
     */
    private void stopWifiTracking() {
        isTrackingRequestSent = false;

        endTime = System.currentTimeMillis(); // Detect end time
        long time = (endTime - startTime) / 1000;

        Bundle params = new Bundle();
        params.putString("screenName", "Speed Test Tool");
        params.putString("time", String.valueOf(time) + " secs");
        firebaseAnalytics.logEvent("Time_Taken_Internal_Speed_Test", params);

        if (timerTask != null) {
            isTracking = false;
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            // Toggle visibility of views
            resetButton.setVisibility(View.VISIBLE);
            recordButtonLayout.setVisibility(View.GONE);
        }

        // Unchecking here re-enters the toggle listener, which in local mode calls this method
        // again; that second pass finds timerTask null and the toggle unchecked, so it only logs.
        if (startStopToggleButton.isChecked()) {
            startStopToggleButton.setChecked(false);
        }
    }

    /**
     * Stops the cloud run: logs its duration, clears the flags and the speed label, and
     * force-stops the socket. When the toggle is still checked, unchecking it calls this method
     * once more through the listener.
     */
    private void stopCloudTracking(){
        endTimeCloud = System.currentTimeMillis(); // Detect end time
        long time = (endTimeCloud - startTimeCloud) / 1000;

        Bundle params = new Bundle();
        params.putString("screenName", "Speed Test Tool");
        params.putString("time", String.valueOf(time) + " secs");
        firebaseAnalytics.logEvent("Time_Taken_Internet_Speed_Test", params);
        isTrackingRequestSent = false;
        isTracking = false;
        speedTestSocket.forceStopTask();
        // Toggle visibility of views
        speedTextView.setText(null);
        resetButton.setVisibility(View.VISIBLE);
        recordButtonLayout.setVisibility(View.GONE);
        if (startStopToggleButton.isChecked()) {
            startStopToggleButton.setChecked(false);
        }
    }

    /**
     * Builds a fresh local chart over the given points. x comes from WifiDataPoint.getX as
     * categories and y from getY, on a linear axis from 0 to maxLinkSpeed.
     */
    private RadCartesianChartView createChart(Iterable<WifiDataPoint> seriesData) {
        RadCartesianChartView radCartesianChartView = new RadCartesianChartView(context);

        CartesianChartGrid grid = new CartesianChartGrid();
        grid.setMajorYLinesRenderMode(6);
        grid.setMajorXLinesRenderMode(7);
        grid.setLineThickness(1);
        grid.setLineColor(Color.YELLOW);
        radCartesianChartView.setGrid(grid);

        radCartesianChartView.setEmptyContent("");
        LineSeries lineSeries = new LineSeries();
        lineSeries.setStrokeColor(Color.GRAY);
        DataPointBinding xBinding = new DataPointBinding() {
            @Override
            public Object getValue(Object o) throws IllegalArgumentException {
                return ((WifiDataPoint) o).getX();
            }
        };
        DataPointBinding yBinding = new DataPointBinding() {
            @Override
            public Object getValue(Object o) throws IllegalArgumentException {
                return ((WifiDataPoint) o).getY();
            }
        };
        lineSeries.setCategoryBinding(xBinding);
        lineSeries.setValueBinding(yBinding);

        SphericalDataPointIndicatorRenderer sphericalRenderer = new SphericalDataPointIndicatorRenderer(lineSeries);
        sphericalRenderer.setPointerIndicatorRadius(10);
        sphericalRenderer.setPointIndicatorStrokeColor(context.getResources().getColor(R.color.line_color_orange));
        sphericalRenderer.setPointIndicatorStrokeWidth(2);
        sphericalRenderer.setPointIndicatorColor(Color.WHITE);
        lineSeries.setDataPointIndicatorRenderer(sphericalRenderer);
        radCartesianChartView.getSeries().add(lineSeries);
        lineSeries.setData(seriesData);

        LinearAxis linearAxis = new LinearAxis();
        // Also changes the field, so the y-axis end label agrees with the axis; e.g. an unknown
        // link speed of -1 becomes 5.
        if (maxLinkSpeed <= 0) {
            maxLinkSpeed = MINIMUM_LINK_SPEED;
        }
        linearAxis.setMaximum(maxLinkSpeed);
        linearAxis.setMinimum(0);
        radCartesianChartView.setVerticalAxis(linearAxis);
        // Axis labels are blanked; the text views next to the chart show 0 and maxLinkSpeed
        // instead.
        linearAxis.setLabelValueToStringConverter(new Function<Object, String>() {
            @Override
            public String apply(Object value) {
                return "";
            }
        });

        CategoricalAxis horizontalAxis = new CategoricalAxis();
        // Category labels are hidden; the x-axis end text view shows the time of the latest point.
        horizontalAxis.setShowLabels(false);
        radCartesianChartView.setHorizontalAxis(horizontalAxis);

        ChartTooltipBehavior tooltipBehavior = new ChartTooltipBehavior(getActivity());
        tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
        tooltipBehavior.setTooltipContextNeededListener(new TooltipContextNeededListener() {
            @Override
            public void onContextNeeded(TooltipContextNeededEventArgs context) {
            }
        });
        WifiSpeedTooltipContentAdapter adapter = new WifiSpeedTooltipContentAdapter(this.context);

        return radCartesianChartView;
    }

    /**
     * Cloud counterpart of createChart for WifiDataPointUpload points, with the same axis rules
     * and different colours.
     */
    private RadCartesianChartView createCharts(Iterable<WifiDataPointUpload> seriesDatas) {
        RadCartesianChartView radCartesianChartViews = new RadCartesianChartView(context);

        CartesianChartGrid grid = new CartesianChartGrid();
        grid.setMajorYLinesRenderMode(6);
        grid.setMajorXLinesRenderMode(7);
        grid.setLineThickness(1);
        grid.setLineColor(context.getResources().getColor(R.color.column1_color));
        radCartesianChartViews.setGrid(grid);

        radCartesianChartViews.setEmptyContent("");
        LineSeries lineSeries = new LineSeries();
        lineSeries.setStrokeColor(Color.GREEN);
        DataPointBinding xBinding = new DataPointBinding() {
            @Override
            public Object getValue(Object o) throws IllegalArgumentException {
                return ((WifiDataPointUpload) o).getX();
            }
        };
        DataPointBinding yBinding = new DataPointBinding() {
            @Override
            public Object getValue(Object o) throws IllegalArgumentException {
                return ((WifiDataPointUpload) o).getY();
            }
        };
        lineSeries.setCategoryBinding(xBinding);
        lineSeries.setValueBinding(yBinding);

        SphericalDataPointIndicatorRenderer sphericalRenderer = new SphericalDataPointIndicatorRenderer(lineSeries);
        sphericalRenderer.setPointerIndicatorRadius(10);
        sphericalRenderer.setPointIndicatorStrokeColor(context.getResources().getColor(R.color.red));
        sphericalRenderer.setPointIndicatorStrokeWidth(2);
        sphericalRenderer.setPointIndicatorColor(Color.WHITE);
        lineSeries.setDataPointIndicatorRenderer(sphericalRenderer);
        radCartesianChartViews.getSeries().add(lineSeries);
        lineSeries.setData(seriesDatas);

        LinearAxis linearAxis = new LinearAxis();
        // Same floor as in createChart, and it also changes the field.
        if (maxLinkSpeed <= 0) {
            maxLinkSpeed = MINIMUM_LINK_SPEED;
        }
        linearAxis.setMaximum(maxLinkSpeed);
        linearAxis.setMinimum(0);
        radCartesianChartViews.setVerticalAxis(linearAxis);
        linearAxis.setLabelValueToStringConverter(new Function<Object, String>() {
            @Override
            public String apply(Object value) {
                return "";
            }
        });

        CategoricalAxis horizontalAxis = new CategoricalAxis();
        horizontalAxis.setShowLabels(false);
        radCartesianChartViews.setHorizontalAxis(horizontalAxis);

        ChartTooltipBehavior tooltipBehavior = new ChartTooltipBehavior(getActivity());
        tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
        tooltipBehavior.setTooltipContextNeededListener(new TooltipContextNeededListener() {
            @Override
            public void onContextNeeded(TooltipContextNeededEventArgs context) {
            }
        });
        WifiSpeedTooltipCloudContentAdapter adapter = new WifiSpeedTooltipCloudContentAdapter(this.context);

        return radCartesianChartViews;
    }

    @Override
    public void onMenuBackPressed() {
        // The menu's back action follows the same path as the system back press.
        onBackPressed();
    }

    /**
     * Always reports the back press as handled. If the empty-state view is visible it is hidden;
     * otherwise this screen is replaced by TabLogoutFragment in tabFrameLayout.
     * commitAllowingStateLoss lets the swap go ahead even after state has been saved.
     */
    @Override
    public boolean onBackPressed() {

        View wifiEmptyViewHolder = getView().findViewById(R.id.wifi_speed_view_empty);
        if (wifiEmptyViewHolder.getVisibility() == View.VISIBLE) {
            wifiEmptyViewHolder.setVisibility(View.GONE);
        } else {
            TabLogoutFragment tabLogoutFragment = new TabLogoutFragment();
            this.getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, tabLogoutFragment).commitAllowingStateLoss();
        }
        return true;
    }

    /**
     * Listens for both supplicant and network state changes; the receiver tells them apart by
     * action.
     */
    private void registerAPChangedBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(supplicantChangedBroadcastReceiver, filter);
    }

    /**
     * Starts the lookup chain. On Android 6.0 or later, unless Constants.SYS_VERSION starts with
     * "10.0", the client is found by its IPv4 address; otherwise the MAC from WifiInfo goes
     * straight to the device info request. formatIpAddress takes the low byte first, so 0x0101A8C0
     * becomes 192.168.1.1.
     */
    private void requestConnectionDetails(WifiInfo wifiInfo) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Constants.SYS_VERSION.startsWith("10.0")) {

            int ipAddress = wifiInfo.getIpAddress();
            String formattedIpAddress = Formatter.formatIpAddress(ipAddress);
            Log.i(TAG, "IP_Address=" + ipAddress);
            requestMacId(formattedIpAddress);
        } else {

            String macAddress = wifiInfo.getMacAddress();
            requestConnectionInfo(macAddress);
        }
    }

    /**
     * Looks up the client MAC by IPv4. Outside demo mode, sendRequest delivers the result to
     * onRequestCompleted or onRequestFailure as CLIENT_MAC_ADDRESS.
     */
    private void requestMacId(String ipAddress) {

        ArrayList<NameValuePair> keyNameValuePair = new ArrayList<>();
        keyNameValuePair.add(new BasicNameValuePair(Constants.KEY_IPV4, ipAddress));

        // Demo mode skips the MAC step: a fixed response string goes straight to
        // onRequestCompleted as a CONN_DEVICE_INFO result.
        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            String dat = "{\"total\":\"30\",\"data\":[{\"key\":\"MacAddress\",\"value\":\"36:bb:48:48:bc:84\"},{\"key\":\"Username\",\"value\":\"Unknown\"},{\"key\":\"Hostname\",\"value\":\"embedURCBiPhone\"},{\"key\":\"Status\",\"value\":\"630\"},{\"key\":\"SSID\",\"value\":\"CBW-wlan\"},{\"key\":\"AP Name\",\"value\":\"APA453.0E22.0A68\"},{\"key\":\"Channel\",\"value\":\"36\"},{\"key\":\"AP Mac Address\",\"value\":\"a4:53:0e:22:0a:68\"},{\"key\":\"Heard By\",\"value\":\"APA453.0E1F.E470(-60 dBm)\"},{\"key\":\"Device Type\",\"value\":\"iPhone XR\",\"dynamic\":1},{\"key\":\"Capabilities\",\"value\":\"802.11ac (5GHz)\"},{\"key\":\"CCXV\",\"value\":\"0\"},{\"key\":\"SpatialStream\",\"value\":\"1\"},{\"key\":\"ConnRate\",\"value\":\"325\"},{\"key\":\"RSSI\",\"value\":\"-66\"},{\"key\":\"SNR\",\"value\":\"23\"},{\"key\":\"volume\",\"value\":\"73664442\"},{\"key\":\"ConnScore\",\"value\":\"37\"},{\"key\":\"maxAprate\",\"value\":\"867\"},{\"key\":\"maxClientrate\",\"value\":\"867\"},{\"key\":\"spatialstrmAp\",\"value\":\"2\"},{\"key\":\"spatialstrmClients\",\"value\":\"2\"},{\"key\":\"ChannelwidthAp\",\"value\":\"80\"},{\"key\":\"ChannelWidth\",\"value\":\"80\"},{\"key\":\"ChannelwidthClient\",\"value\":\"80\"},{\"key\":\"NeighborMac\",\"value\":\"a4:53:0e:1f:e4:70\"},{\"key\":\"version\",\"value\":\"14.0.1\"},{\"key\":\"beacon\",\"value\":\"\",\"valarr\":[{\"bssid\":\"a4:53:0e:de:34:4f\",\"rssi\":-49,\"ch\":36},{\"bssid\":\"a4:53:0e:a4:47:6f\",\"rssi\":-74,\"ch\":36},{\"bssid\":\"a4:53:0e:a4:47:60\",\"rssi\":-61,\"ch\":11},{\"bssid\":\"a4:53:0e:de:34:40\",\"rssi\":-51,\"ch\":1}]},{\"key\":\"prevAp\",\"value\":\"a4:53:0e:de:34:40\"},{\"key\":\"prevApErr\",\"value\":\"Unknown reason\"},{\"key\":\"APOS\",\"value\":\"COS\"}]}";
            onRequestCompleted(RequestType.CONN_DEVICE_INFO, dat);

        } else {
            sendRequest(Constants.CLIENT_MAC_ADDRESS, RequestType.CLIENT_MAC_ADDRESS, keyNameValuePair, true);
        }
    }

    /**
     * Second step of the chain; its response sets maxLinkSpeed and leads to requestAPInfo.
     */
    private void requestConnectionInfo(String macAddress) {

        ArrayList<NameValuePair> propsNameValuePair = getRequestParams(macAddress);
        sendRequest(Constants.CONN_DEVICE_INFO_URL, RequestType.CONN_DEVICE_INFO, propsNameValuePair,
                true);
    }

    /**
     * Last step of the chain; its response sets the AP name and may start the chosen mode. Demo
     * mode passes a fixed AP_GENERAL response string instead.
     */
    private void requestAPInfo(String macAddress) {

        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            String dat = "{\"data\":{\"Name\":\"APA453.0E22.0A68\",\"BaseMAC\":\"a4:53:0e:de:34:40\",\"MacAddress\":\"a4:53:0e:22:0a:68\",\"IPAddress\":\"192.168.1.103\",\"APStatus\":\"REGISTERED\",\"role\":\"0\",\"Location\":\"default location\",\"CDP\":\"\",\"LLDP\":\"\",\"EthSpeed\":\"AUTO\",\"PowerStatus\":\"DC Full Power\",\"Model\":\"CBW141ACM-B-xx\",\"Domain\":\"802.11bg:-A    802.11a:-B \",\"ParentMAC\":\"a4:53:0e:1f:e4:70\",\"SerialNumber\":\"\",\"Groups\":\"default-group\",\"Mode\":\"Mesh\",\"SubMode\":\"Not Configured\",\"upTime\":\"0 days 00 h 42 m 24 s\",\"swVer\":\"10.4.1.0\",\"curMem\":\"62\",\"avgMem\":\"60\",\"isInternalAP\":\"0\",\"2.4GHz\":[{\"MaxCapability\":\"802.11n\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"144\"}],\"5.0GHz\":[{\"MaxCapability\":\"802.11ac\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"867\"}],\"fabric\":\"Disabled\",\"vnid\":0,\"l2vnid\":0,\"vxlanIp\":\"\",\"TechStart\":\"0\",\"TechDownload\":\"0\",\"TechBundleStatus\":\"Not Started\"}}";
            onRequestCompleted(RequestType.AP_GENERAL, dat);
        } else {
            ArrayList<NameValuePair> propsNameValuePair = getRequestParams(macAddress);
            sendRequest(Constants.AP_GENERAL_URL, RequestType.AP_GENERAL, propsNameValuePair,
                    true);
        }
    }

    /**
     * Drives the request chain: a MAC leads to device info, device info to AP details, and AP
     * details to the start of the chosen mode. Each step that has to stop early still applies a
     * link-speed fallback and starts the mode if the toggle asked for it.
     */
    @Override
    protected void onRequestCompleted(RequestType requestType, String responseString) {
        super.onRequestCompleted(requestType, responseString);

        switch (requestType) {

            case CLIENT_MAC_ADDRESS: {

                MacIdParser macIdParser = new MacIdParser();
                String macAddrId = macIdParser.parseData(responseString);
                Log.d("Mac Addr", String.valueOf(macAddrId));
                Log.i(TAG, "mac_addr=" + macAddrId);
                // Without a MAC the chain stops here: the link-speed fallback is applied and
                // tracking starts straight away when the toggle asked for it.
                if (macAddrId != null) {

                    requestConnectionInfo(macAddrId);
                } else {
                    // The WifiInfo link speed becomes the graph maximum; a value of 0 or below is
                    // raised to MINIMUM_LINK_SPEED when the chart is built.
                    maxLinkSpeed = getMaxLinkSpeed();
                    if (isTrackingRequestSent) {
                        if(!cloudSpeed && localspeed){
                            startWifiTracking();
                        }
                        else if(!localspeed && cloudSpeed){
                            speedTestUpload();
                        }
                    }
                }
            }
            break;
            case CONN_DEVICE_INFO: {
                DeviceInfoParser parser = new DeviceInfoParser();
                deviceInfoModel = parser.parseData(responseString);
                // An unparsable response ends the chain here, with the same fallback and start as
                // a missing MAC.
                if (deviceInfoModel == null) {
                    maxLinkSpeed = getMaxLinkSpeed();
                    if (isTrackingRequestSent) {

                        if(!cloudSpeed && localspeed){
                            startWifiTracking();
                        }
                        else if(!localspeed && cloudSpeed){
                            speedTestUpload();
                        }
                    }
                } else {
                    // Use the lower of the AP and client maximum rates
                    if (deviceInfoModel.getMaxAPRate() > deviceInfoModel.getMaxClientRate()) {
                        maxLinkSpeed = (int) deviceInfoModel.getMaxClientRate();
                    } else {
                        maxLinkSpeed = (int) deviceInfoModel.getMaxAPRate();
                    }
                    // A zero rate falls back to the WifiInfo link speed.
                    if (maxLinkSpeed == 0) {
                        maxLinkSpeed = getMaxLinkSpeed();
                    }
                    // The chain goes on with the AP MAC from the device info.
                    requestAPInfo(deviceInfoModel.getApMac());
                }
            }
            break;
            case AP_GENERAL: {
                APDetailGeneralParser parser = new APDetailGeneralParser();
                // The AP name is shown even if tracking was not requested, e.g. for the fetches
                // started by onCreateView or the reset button.
                setAPName(parser.parseData(getActivity(), responseString).getName());
                if (isTrackingRequestSent) {
                    NetworkInfo networkInfo = getWiFiNetworkInfo(connectivityManager);
                    // Outside demo mode, the mode starts only when both NetworkUtil and the Wi-Fi
                    // NetworkInfo report a connection. Otherwise a network error popup opens and
                    // the toggle is unchecked, which runs the stop path.
                    if (!offlineGlobalVariableClass.getInstance().isDemoModeFetch && (!NetworkUtil.isConnectedToWiFi(context) || networkInfo == null || !networkInfo.isConnected())) {
                        AppCompatActivity activity = (AppCompatActivity) getActivity();
                        PopupDialog.launchNetworkErrorPopup(activity);
                        startStopToggleButton.setChecked(false);
                    } else {

                        if(!cloudSpeed && localspeed){
                            startWifiTracking();
                        }
                        else if(!localspeed && cloudSpeed){
                            speedTestUpload();
                        }
                    }
                }
            }
            break;
        }
    }


    /**
     * Returns the WifiInfo link speed in Mbps, which Android reports as -1 when unknown, or 0 when
     * there is no manager or connection info.
     */
    private int getMaxLinkSpeed() {
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            return wifiManager.getConnectionInfo().getLinkSpeed();
        }
        return 0;
    }

    /**
     * Every failure calls stopWifiTracking whatever the mode. That clears the request flag,
     * cancels any Timer and unchecks the toggle, which in cloud mode runs stopCloudTracking
     * through the listener.
     */
    @Override
    protected void onRequestFailure(RequestType requestType, int error) {

        switch (requestType) {

            case CLIENT_MAC_ADDRESS:

                super.onRequestFailure(requestType, error);
                // The link speed fallback is applied so the next chart uses a sensible maximum.
                maxLinkSpeed = getMaxLinkSpeed();
                stopWifiTracking();
                break;

            case CONN_DEVICE_INFO:

                super.onRequestFailure(requestType, error);
                stopWifiTracking();
                setAPName(null);
                break;

            case AP_GENERAL:

                super.onRequestFailure(requestType, error);
                setAPName(null);
                stopWifiTracking();
                break;
        }
    }

    /**
     * Returns the Wi-Fi NetworkInfo or null. Up to Android 5.1 it asks by network type; on later
     * versions it scans all networks and returns the first Wi-Fi one.
     */
    private static NetworkInfo getWiFiNetworkInfo(ConnectivityManager manager) {
        if (manager != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            } else {
                Network[] networks = manager.getAllNetworks();
                if (networks != null) {
                    for (int i = 0; i < networks.length; i++) {
                        NetworkInfo networkInfo = manager.getNetworkInfo(networks[i]);
                        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            return networkInfo;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Switches between local and cloud mode: clears the recordings, restyles the two buttons,
     * swaps the visible graph, stops the running mode and only then sets the mode flags.
     */
    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        params.putString("screenName", "Download Speed Test");
        int id = v.getId();

        switch (id) {

            case R.id.cl_local:

                value = "1";

                // Recordings from the previous mode are cleared and the adapter notified, so the
                // list shows only the new mode's entries.
                recordedWifiStrengthList.clear();
                recordedWifiStrengthLists.clear();

                ((WirelessStrengthAdapter) wirelessStrengthRecordingsListView.getAdapter()).notifyDataSetChanged();

                clAPsBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
                clAPsBtn.setTextColor(Color.WHITE);

                // The active mode's button is disabled, so tapping it again does nothing.
                clAPsBtn.setEnabled(false);

                clThroughputBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
                clThroughputBtn.setTextColor(getResources().getColor(R.color.cisco_blue));

                clThroughputBtn.setEnabled(true);

                rootView.findViewById(R.id.graph_view).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.cloud_graph_view).setVisibility(View.GONE);


                speedTextView.setText(null);
                TextView mbpsTextView = rootView.findViewById(R.id.mbps_text_view);

                isTrackingRequestSent = false;
                isTracking = false;

                // Stops any cloud upload still running.
                if (speedTestSocket != null) {
                    speedTestSocket.forceStopTask();
                }
                // Toggle visibility of views
                speedTextView.setText(null);
                resetButton.setVisibility(View.VISIBLE);
                recordButtonLayout.setVisibility(View.GONE);

                // The toggle is unchecked while the flags still say cloud mode, so its listener
                // runs stopCloudTracking before the switch.
                if (startStopToggleButton.isChecked()) {
                    startStopToggleButton.setChecked(false);
                }
                // Flags are flipped last, after the old mode's stop path has run.
                cloudSpeed = false;
                localspeed = true;

                firebaseAnalytics.logEvent("Tap_Upload_WiFi_Speed_Internal", params);

                break;
            case R.id.cl_cloud:

                value = "2";

                recordedWifiStrengthList.clear();
                recordedWifiStrengthLists.clear();


                ((WirelessStrengthAdapter) wirelessStrengthRecordingsListView.getAdapter()).notifyDataSetChanged();

                clThroughputBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
                clThroughputBtn.setTextColor(Color.WHITE);

                clThroughputBtn.setEnabled(false);

                clAPsBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
                clAPsBtn.setTextColor(getResources().getColor(R.color.cisco_blue));

                isTrackingRequestSent = false;
                // The local Timer is cancelled directly before the toggle is unchecked.
                if (timerTask != null) {
                    isTracking = false;
                    timerTask.cancel();
                    timer.cancel();
                    timerTask = null;
                    // Toggle visibility of views
                    resetButton.setVisibility(View.VISIBLE);
                    recordButtonLayout.setVisibility(View.GONE);
                }
                // The listener then calls stopWifiTracking in local mode, which only logs and
                // resets flags because timerTask is already null.
                if (startStopToggleButton.isChecked()) {
                    startStopToggleButton.setChecked(false);
                }

                clAPsBtn.setEnabled(true);
                graphView.setVisibility(View.GONE);
                cloudgraphView.setVisibility(View.VISIBLE);


                speedTextView.setText(null);
                TextView speedTextViewc = rootView.findViewById(R.id.mbps_text_view);
                // Flags are flipped last here too, after the local stop path has run.
                cloudSpeed = true;
                localspeed = false;
                firebaseAnalytics.logEvent("Tap_Upload_WiFi_Speed_Internet", params);
                break;
        }
    }
    /**
     * Called from onRequestCompleted in cloud mode. Listener setup, the host check and the upload
     * run on a new thread, while the record layout is shown at once on the calling thread.
     */
    public void speedTestUpload() {

        startTimeCloud = System.currentTimeMillis();

        // add a listener to wait for upload completion
        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Listener callbacks run off the UI thread, so every view update below is posted
                // through runOnUiThread. The socket is reused for every run: only this run's
                // listener reports.
                speedTestSocket.clearListeners();
                speedTestSocket.addSpeedTestListener(new ISpeedTestListener() {

                    @Override
                    public void onCompletion(SpeedTestReport report) {

                        // called when upload completed
                        BigDecimal rate = report.getTransferRateBit().divide(new BigDecimal("1000000"), 5);
                        Log.d("Upload speed test ", "[Completed] rate in Mbps : " + rate + " Mbps");

                        String rates = rate.toString();
                        if (getActivity() != null) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Unchecking fires the toggle listener, which runs
                                    // stopCloudTracking while cloud mode is active; that clears
                                    // the speed, so the final rate is shown after it.
                                    startStopToggleButton.setChecked(false);
                                    speedTextView.setText(rates);

                                    Bundle params = new Bundle();
                                    params.putString("screenName", "Upload Speed Test");
                                    params.putString("uploadRate", rates);
                                    firebaseAnalytics.logEvent("Start_Upload_Internet_Speed_Test", params);
                                }
                            });
                        }
                    }
                    @Override
                    public void onProgress(float percent, SpeedTestReport report) {
                        // called to notify upload progress
                        BigDecimal rate = report.getTransferRateBit().divide(new BigDecimal("1000000"), 5);
                        // Written on the socket's callback thread and read on the UI thread for
                        // the graph and for recordings.
                        cloudUploadSpeed = rate.doubleValue();

                        Log.d("Upload speed test ", "[progress] rate in Mbps : " + rate + " Mbps");
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because the fragment may detach between
                                    // posting and running.
                                    if(getActivity() != null) {
                                        showLevelOnGraphCloud(cloudUploadSpeed);
                                    }
                                }
                            });
                        }
                    }
                    @Override
                    public void onError(SpeedTestError speedTestError, String errorMessage) {
                        // called when a download/upload error occurred
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs only while the toggle is still checked, so an error
                                    // after the user stopped shows no dialog. Unchecking first
                                    // runs stopCloudTracking through the listener.
                                    if (startStopToggleButton.isChecked()) {
                                        startStopToggleButton.setChecked(false);
                                        showError(0);
                                    }
                                }
                            });
                        }
                    }
                });

                // uploadAddr is null while the host search is unfinished or has timed out. In that
                // case the server error popup (103) opens, the stopped layout is restored and the
                // upload is not started.
                if (uploadAddr != null) {
                    serverurl = uploadAddr;
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError(103);
                            serverurl = "";
                            resetButton.setVisibility(View.VISIBLE);
                            recordButtonLayout.setVisibility(View.GONE);

                            if (startStopToggleButton.isChecked()) {
                                startStopToggleButton.setChecked(false);
                            }
                        }
                    });
                    return;
                }
                // The upload goes to this fixed host. startUpload sends
                // 100,000,000 bytes and reports progress every 200 ms.
                String url = "http://ipv4.ikoula.testdebit.info/";
                //start upload
                speedTestSocket.startUpload(url, 100000000, 200);

            }


        });

        // start upload in a thread
        uploadThread.start();

            // Shown at once, before the upload thread has connected.
            resetButton.setVisibility(View.GONE);
            recordButtonLayout.setVisibility(View.VISIBLE);

    }
    /**
     * Finds the speed test host nearest to the device on a background thread, once the host
     * handler has finished loading, and stores its address in uploadAddr.
     */
    private void getNearest_server(){

        (new Thread(new Runnable() {
            @Override
            public void run() {

                // The search runs only if an activity is attached when the thread starts;
                // otherwise uploadAddr keeps its previous value.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    // 600 polls of 100 ms give the one-minute limit.
                    int timeCount = 600; // 1min
                    while (!getSpeedTestHostsHandler.isFinished()) {
                        timeCount--;
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }
                        if (timeCount <= 0) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                            // On timeout the handler is dropped and uploadAddr keeps its previous
                            // value, so a later upload may report the server error.
                            getSpeedTestHostsHandler = null;
                            return;
                        }
                    }

                    HashMap<Integer, String> mapKey = getSpeedTestHostsHandler
                            .getMapKey();
                    HashMap<Integer, List<String>> mapValue = getSpeedTestHostsHandler
                            .getMapValue();
                    double selfLat = getSpeedTestHostsHandler.getSelfLat();
                    double selfLon = getSpeedTestHostsHandler.getSelfLon();
                    // Initial bound for the smallest distance; a host replaces the current best
                    // only when it is strictly closer.
                    double tmp = 19349458;
                    // If no host beats the bound, key 0 is looked up, which yields null unless
                    // such a key exists.
                    int findServerIndex = 0;
                    for (Integer index : mapKey.keySet()) {

                        int key = index;
                        Location selfLocation = new Location("Source");
                        selfLocation.setLatitude(selfLat);
                        selfLocation.setLongitude(selfLon);
                        List<String> tmpList = mapValue.get(key);
                        Location destinationLocation = new Location("Dest");
                        // The first two strings of each host's value list are its latitude and
                        // longitude; a non-numeric value throws NumberFormatException and ends
                        // this thread.
                        destinationLocation.setLatitude(Double.parseDouble(tmpList
                                .get(0)));
                        destinationLocation.setLongitude(Double
                                .parseDouble(tmpList.get(1)));
                        // Location.distanceTo gives the distance in metres.
                        double dist = selfLocation
                                .distanceTo(destinationLocation);
                        if (tmp > dist) {
                            tmp = dist;
                            findServerIndex = key;
                        }
                    }
                    uploadAddr = mapKey.get(findServerIndex);
                    Log.d("Get the server ",uploadAddr);
                }
            }
        })).start();
    }

    /**
     * Opens one error dialog: code 103 gives the server error popup and any other code the
     * communication error popup. Both popups call onClickDialogOkButton from their OK button.
     */
    private void showError(int errorResource) {

        if (!_errorDialogShown) {

            DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    onClickDialogOkButton();
                }
            };

            // Set before the popup opens, so a second error arriving meanwhile opens no second
            // dialog.
            _errorDialogShown = true;

            if (errorResource == 103) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                PopupDialog.launchServerErrorPopup(activity, dialogOnClickListener);
            } else {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                PopupDialog.launchCommunicationErrorPopup(activity, dialogOnClickListener);
            }
        }
    }

}
