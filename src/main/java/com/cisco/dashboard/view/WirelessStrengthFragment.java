/*
 * Measures Wi-Fi download speed in two modes and charts it live. The local mode estimates speed
 * once per second from the signal level scaled by the link rate. The internet mode runs a socket
 * download against the nearest host found by a background lookup. Starting a test runs a request
 * chain through sendRequest and onRequestCompleted: the client MAC, then device info, then AP
 * details. The chain sets maxLinkSpeed and the AP name, then starts the Timer-driven sampler or
 * the download task. The cloudSpeed and localspeed flags, switched by the two mode buttons, pick
 * the path. Both paths push points into bounded lists, and each point rebuilds a chart on the UI
 * thread; holding the record button stores readings in a list beside the chart.
 */
package com.cisco.dashboard.view;

import android.annotation.SuppressLint;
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
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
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
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that builds its view tree in onCreateView and reuses it when the retained instance
 * returns to the same activity. It handles the two mode buttons through View.OnClickListener; the
 * toggle, reset and record buttons get their own listeners in setActionListeners.
 */
public class WirelessStrengthFragment extends AbstractDashboardFragment implements View.OnClickListener {
    /**
     * Period in milliseconds of the local sampling timer. It is also the press length below which
     * the record button stores a single reading instead of an average.
     */
    private static final int INTERVAL = 1000;

    /**
     * Starting value of maxLinkSpeed, and the value the chart builders put back when maxLinkSpeed
     * is zero or negative, so the vertical axis never gets a non-positive maximum.
     */
    private static final int MINIMUM_LINK_SPEED = 5;
    private static final String TAG = "WirelessStrengthFragment";

    private TextView apNameTextView;
    private TextView ssidTextView;
    private Button clAPsBtn;
    private Button clThroughputBtn;
    private TextView speedTextView;
    private View speedLayout;

    private TextView yStartTextView;
    private TextView yEndTextView;
    private TextView xEndTextView;

    private FrameLayout graphView;
    private FrameLayout cloudgraphView;
    private View recordButtonLayout;
    private Button resetButton;
    private Button recordButton;
    private ToggleButton startStopToggleButton;
    private ListView wirelessStrengthRecordingsListView;
    private ListView RecordingListView;
    /**
     * Latest internet-mode rate in Mbps, set by each progress callback. It stays null until the
     * first progress report arrives, so a short record-button press before then leaves the entry's
     * speed unset.
     */
    private Double cloudDownloadSpeed;
    /**
     * Host lookup started in onCreateView. getNearest_server polls it until it finishes, and sets
     * it to null if it has not finished within the wait limit.
     */
    GetSpeedTestHostsHandler getSpeedTestHostsHandler=null;
    /**
     * One socket is used for every internet test run. Switching mode or stopping calls
     * forceStopTask on it to end a download in progress.
     */
    SpeedTestSocket speedTestSocket = new SpeedTestSocket();
    //Graph view
    private RadCartesianChartView radCartesianChartView;
    /**
     * Internet-mode chart; showLevelOnGraphCloud replaces it with a newly built chart on every
     * progress point.
     */
    private RadCartesianChartView radCartesianChartViews;
    /**
     * Sliding window of local-mode points that the local chart is bound to; showLevelOnGraph keeps
     * it at no more than totalGraphXCoords entries.
     */
    private LinkedList<WifiDataPoint> seriesData;
    /**
     * Sliding window of internet-mode points for the second chart, capped at totalGraphXCoordsd
     * entries.
     */
    private LinkedList<WifiDataPointUpload> seriesDatas;
    private List<WifiDataPoint> seriesDataList;
    private List<WifiDataPointUpload> seriesDataLists;
    private Context context;
    private SimpleDateFormat sdfDisplay;
    private TextView mEmptyView;
    /**
     * Backing list of the recordings adapter. New entries are inserted at index 0, so the newest
     * reading is shown first, and every change is followed by notifyDataSetChanged.
     */
    private List<RecordedDataPoint> recordedWifiStrengthList;
    /**
     * Receives the same entries as recordedWifiStrengthList and is cleared together with it.
     */
    private List<RecordedDataPoint> recordedWifiStrengthLists;
    /**
     * Samples collected while the record button is held down in local mode. The timer thread
     * appends to it and the touch handler reads and clears it, both inside synchronized blocks on
     * this list.
     */
    private List<RecordedDataPoint> averagingStrengthList;
    private List<RecordedDataPoint> averagingStrengthLists;
    /**
     * Set by showError before it opens a dialog, so later calls do nothing while it is true.
     */
    private boolean _errorDialogShown = false;

    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;
    /**
     * mac_addr is assigned only on the branch of requestConnectionDetails that reads the MAC from
     * WifiInfo; deviceIP is assigned by the broadcast receiver from the current IPv4 address.
     */
    private String mac_addr, deviceIP;

    /**
     * Number of points kept on each chart; with 8, the ninth point pushes out the first.
     */
    private int totalGraphXCoords = 8;
    private int totalGraphXCoordsd = 8;
    private DecimalFormat decimalFormat;
    /**
     * X value given to the next local point; it grows by one per sample and goes back to 0 on
     * reset. framesCountd does the same for internet points.
     */
    private int framesCount = 0;
    private int framesCountd = 0;

    private View rootView;
    private FirebaseAnalytics firebaseAnalytics;

    private TimerTask timerTask;
    private Timer timer;


    /**
     * Mode flags that are always set as opposites: local mode is cloudSpeed false with localspeed
     * true. Every handler checks both before choosing the local or the internet path.
     */
    private boolean cloudSpeed;
    private boolean localspeed;
    /**
     * Set in onDestroy; the delayed UI update posted by the broadcast receiver checks it and makes
     * no more requests once it is set.
     */
    private boolean requestCancelled;
    /**
     * True while the local timer task runs. calculateSignalStrength updates the screen only while
     * it is true, because a tick may still run after the task is cancelled.
     */
    private boolean isTracking = false;
    /**
     * Set when the user checks the start toggle. The responses of the request chain start
     * measuring only while it is true, so a chain started by reset or by a Wi-Fi broadcast only
     * refreshes the AP name and link speed.
     */
    private boolean isTrackingRequestSent = false;

    /**
     * Address of the nearest speed-test host, written by the getNearest_server thread. It stays
     * null until that lookup succeeds, and while it is null the internet test shows the server
     * error.
     */
    private String uploadAddr;

    /**
     * Link rate in Mbps that scales the signal level into a speed estimate and is used as the top
     * of both charts' vertical axes.
     */
    private int maxLinkSpeed = MINIMUM_LINK_SPEED;

    private DeviceInfo deviceInfoModel;

    /**
     * "1" in local mode and "2" in internet mode; calculateSignalStrength uses it to choose which
     * estimate to display.
     */
    String value = "1",speed = "1";
    String host;
    /**
     * Time in milliseconds when the record button went down, and 0 when it is not pressed.
     * calculateSignalStrength adds samples to averagingStrengthList only while this is positive.
     */
    private long pressedDowntime;
    private long startTimeCloud, endTimeCloud;
    private long startTime, endTime;

    /**
     * Local estimate: level percent of maxLinkSpeed. The Cloud variant is a third of that figure.
     */
    double idealDownloadSpeed;
    double idealDownloadSpeedCloud;
    StringBuffer sb;
    JSONArray jsonArray;
    JSONObject jsonObject;
    String url1, serverurl;
    private Thread downloadThread;
    HashSet<String> tempBlackList;

    @SuppressLint("UseCompatLoadingForDrawables")
    @SuppressWarnings({"ConstantConditions", "FieldCanBeLocal"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host lookup is started here, before getNearest_server, because getNearest_server
        // waits on it to finish.
        setFragmentHeader(R.string.download_speed, true, true, false);
        getSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
        getSpeedTestHostsHandler.start();
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
        context = getActivity();
        // Runs on its own thread and fills uploadAddr when the host lookup finishes; the internet
        // test cannot start until then.
        getNearest_server();

        // A retained instance still has its rootView from before onPause; when that view was built
        // for this same activity it is reused, so only the mode flags are reset.
        if (getRetainInstance() && rootView != null && rootView.getContext() == getActivity()) {
            // Retention is turned off here and turned back on in onPause, so a view is reused only
            // after the fragment has paused.
            setRetainInstance(false);
        } else {
            setRetainInstance(false);
            // Everything below runs only when a new view tree is built; a reused view keeps its
            // widgets, lists and charts.
            rootView = inflater.inflate(R.layout.fragment_wireless_strength, null);

            // One decimal place, used for the speed label and to round averaged recordings.
            decimalFormat = new DecimalFormat("0.0");

            sdfDisplay = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());


            apNameTextView = rootView.findViewById(R.id.ap_name_text_view);
            ssidTextView = rootView.findViewById(R.id.ssid_text_view);
            speedTextView = rootView.findViewById(R.id.speed_text_view);
            clAPsBtn = rootView.findViewById(R.id.cl_local);
            clAPsBtn.setOnClickListener(this);
            clThroughputBtn = rootView.findViewById(R.id.cl_cloud);
            clThroughputBtn.setOnClickListener(this);
            speedLayout = rootView.findViewById(R.id.speed_layout);
            xEndTextView = rootView.findViewById(R.id.x_axis_end_text_view);
            yStartTextView = rootView.findViewById(R.id.y_axis_start_text_view);
            yEndTextView = rootView.findViewById(R.id.y_axis_end_text_view);
            graphView = rootView.findViewById(R.id.graph_view);
            cloudgraphView = rootView.findViewById(R.id.cloud_graph_view);

            startStopToggleButton = rootView.findViewById(R.id.start_stop_toggle_button);

            resetButton = rootView.findViewById(R.id.reset_button);
            // Reset stays disabled until a test is started through the toggle.
            resetButton.setEnabled(false);

            recordButton = rootView.findViewById(R.id.record_button);
            recordButtonLayout = rootView.findViewById(R.id.record_button_layout);
            recordedWifiStrengthList = new ArrayList<>();
            recordedWifiStrengthLists = new ArrayList<>();
            averagingStrengthList = new ArrayList<>();
            averagingStrengthLists = new ArrayList<>();
            mEmptyView = rootView.findViewById(android.R.id.empty);
            wirelessStrengthRecordingsListView = rootView.findViewById(R.id.datapoints_list_view);
            // The adapter holds recordedWifiStrengthList itself, so the code changes that list in
            // place and calls notifyDataSetChanged instead of swapping lists.
            final WirelessStrengthAdapter adapter = new WirelessStrengthAdapter(context, R.layout.wireless_strength_list_row, recordedWifiStrengthList);
            wirelessStrengthRecordingsListView.setAdapter(adapter);
            // WifiManager comes from the application context.
            wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            seriesData = new LinkedList<>();
            seriesDataList = new ArrayList<>();
            seriesDatas = new LinkedList<>();
            seriesDataLists = new ArrayList<>();
            // Both charts are bound to the still-empty lists; points are added later by
            // showLevelOnGraph and showLevelOnGraphCloud.
            radCartesianChartView = createChart(seriesData);
            radCartesianChartViews = createCharts(seriesDatas);
            graphView.addView(radCartesianChartView);
            cloudgraphView.addView(radCartesianChartViews);
            setActionListeners();

            // Shows the SSID and starts the request chain once, so the AP name and maxLinkSpeed
            // are known before the first test. The AP name stays blank until the AP_GENERAL
            // response arrives.
            WifiInfo currentWifiInfo = wifiManager.getConnectionInfo();
            populateSSID(currentWifiInfo, getWiFiNetworkInfo(connectivityManager));
            requestConnectionDetails(currentWifiInfo);
            setAPName(null);

        }
        // In case of local speed
        cloudSpeed = false;
        localspeed = true;

        return rootView;

    }

    /**
     * Shows an empty SSID for null, and strips the double quotes that WifiInfo.getSSID puts around
     * UTF-8 network names.
     */
    private void setSSID(String ssid){
        if(ssid == null){
            ssid = "";
        }
        ssid=ssid.replaceAll("\"", "");
        ssid=ssid.replaceAll("\"", "");

        ssidTextView.setText(ssid);
    }
    private void setAPName(String apName){
        if(apName == null){
            apName = "";
        }
        apNameTextView.setText(apName);
    }


    /**
     * Builds a one-pair parameter list under KEY_MAC_ADDR. It is used both for the device-info
     * request and for the AP request, which passes the AP MAC taken from device info.
     */
    protected ArrayList<NameValuePair> getRequestParams(String macId) {
        ArrayList<NameValuePair> requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR,
                macId));
        return requestParams;
    }


    /**
     * Wires the recordings list, the start toggle, the reset button and the record button. The
     * record handler is installed on the UI thread when an activity is attached.
     */
    private void setActionListeners() {
        wirelessStrengthRecordingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Kept across clicks so a new time toast cancels the one still showing.
            Toast toast;

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                RecordedDataPoint recordedDataPoint = ((WirelessStrengthAdapter) wirelessStrengthRecordingsListView.getAdapter()).getItem(position);
                // Averaged entries longer than one second that have an end date show their start
                // and end times; every other entry shows only its start time.
                if (recordedDataPoint.isAveraged() && recordedDataPoint.getAveragedOnSeconds() > 1 && recordedDataPoint.getEndDate() != null) {
                    Date startDate = recordedDataPoint.getStartDate();
                    Date endDate = recordedDataPoint.getEndDate();
                    String startTime = sdfDisplay.format(startDate);
                    String endTime = sdfDisplay.format(endDate);
                    if (toast != null)
                        toast.cancel();
                    toast = Toast.makeText(context,
                            getString(R.string.entry_start_time) + startTime + "\n" +
                                    getString(R.string.entry_end_time) + endTime,
                            Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Date startDate = recordedDataPoint.getStartDate();
                    String startTime = sdfDisplay.format(startDate);
                    if (toast != null)
                        toast.cancel();
                    toast = Toast.makeText(context,
                            getString(R.string.entry_time) + startTime,
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        startStopToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the toggle does not start measuring directly. It marks the request as
                // sent and reruns the request chain, and the chain's last response starts the
                // local timer or the download task.
                if (isChecked) {
                    isTrackingRequestSent = true;
                    requestConnectionDetails(wifiManager.getConnectionInfo());
                    resetButton.setEnabled(true);
                } else {
                    // Unchecking stops only the path that matches the current mode flags.
                    if (!cloudSpeed && localspeed) {
                        stopWifiTracking();
                    } else if (!localspeed && cloudSpeed) {
                        stopCloudTracking();
                    }
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Frame counters are reset before the early return, so new points start from x = 0
                // even when there is nothing to clear.
                framesCount = 0;
                framesCountd = 0;
                // Nothing is cleared when no points are plotted and the speed label is hidden.
                if (seriesData.size() == 0 && speedLayout.getVisibility() == View.INVISIBLE) {
                    return;
                }
                if (seriesDatas.size() == 0 && speedLayout.getVisibility() == View.INVISIBLE) {
                    return;
                }
                seriesData.clear();
                seriesDatas.clear();
                // The charts are removed and rebuilt around the emptied lists, the same way each
                // new point redraws them.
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

                // After reset the chain runs again to refresh maxLinkSpeed and the AP name.
                // isTrackingRequestSent is normally false by then, so measuring does not restart.
                WifiInfo currentWifiInfo = wifiManager.getConnectionInfo();
                requestConnectionDetails(currentWifiInfo);
                populateSSID(currentWifiInfo, getWiFiNetworkInfo(connectivityManager));
                resetButton.setEnabled(false);
            }
        });

        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    recordButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Local mode: the press length decides between a single reading and an
                            // average of the samples taken while the button was held.
                            if (!cloudSpeed && localspeed) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        // A non-zero press time also tells the timer thread to
                                        // start collecting samples into averagingStrengthList.
                                        pressedDowntime = System.currentTimeMillis();
                                        break;
                                    case MotionEvent.ACTION_UP: {
                                        v.performClick();
                                        long currentTime = System.currentTimeMillis();
                                        // Press length in milliseconds; for example, down at 10000
                                        // and up at 13500 gives 3500, which is not below INTERVAL,
                                        // so averaging is tried.
                                        long timeElapsed = currentTime - pressedDowntime;
                                        // Cleared before taking the lock so the timer stops adding
                                        // samples for this press.
                                        pressedDowntime = 0;
                                        RecordedDataPoint recordedDataPt = new RecordedDataPoint();
                                        recordedDataPt.setIndex(recordedWifiStrengthList.size() + 1);
                                        recordedDataPt.setIndex(recordedWifiStrengthLists.size() + 1);

                                        // Same lock as the timer thread uses, so the samples
                                        // cannot change while they are summed and cleared.
                                        synchronized (averagingStrengthList) {
                                        // A press shorter than one second records the current
                                        // estimate with the current time.
                                        if (timeElapsed < INTERVAL) {
                                            recordedDataPt.setSpeed(idealDownloadSpeed);
                                            Calendar currentTimeCalendar = Calendar.getInstance();
                                            Date date = currentTimeCalendar.getTime();
                                            recordedDataPt.setStartDate(date);
                                        } else {
                                            // The first sample gives the start date and the last
                                            // one gives the end date. For samples 40, 42 and 44
                                            // the sum is 126 and the average is 42.0; a 3500 ms
                                            // press gives averagedOnSeconds 3.
                                            if (averagingStrengthList.size() >= 2) {
                                                double dataPointsSum = 0;
                                                Date startDate = null, endDate = null;
                                                for (int i = 0; i < averagingStrengthList.size(); i++) {
                                                    RecordedDataPoint dataPoint = averagingStrengthList.get(i);
                                                    if (i == 0) {
                                                        startDate = dataPoint.getStartDate();
                                                    } else if (i == averagingStrengthList.size() - 1) {
                                                        endDate = dataPoint.getStartDate();
                                                    }
                                                    dataPointsSum += dataPoint.getSpeed();
                                                }
                                                double average = dataPointsSum / averagingStrengthList.size();
                                                // Formatting with one decimal and parsing back
                                                // rounds the average; 41.666 becomes 41.7.
                                                recordedDataPt.setSpeed(Double.parseDouble(decimalFormat.format(average)));
                                                recordedDataPt.setAveraged(true);
                                                recordedDataPt.setStartDate(startDate);
                                                recordedDataPt.setEndDate(endDate);
                                                recordedDataPt.setAveragedOnSeconds((int) timeElapsed / 1000);

                                                averagingStrengthList.clear();
                                            } else {
                                                recordedDataPt.setSpeed(idealDownloadSpeed);
                                                Calendar currentTimeCalendar = Calendar.getInstance();
                                                Date date = currentTimeCalendar.getTime();
                                                recordedDataPt.setStartDate(date);
                                            }
                                        }
                                        // Cleared in every branch so the next press starts with no
                                        // samples.
                                        averagingStrengthList.clear();
                                        }
                                        // Inserted at the top so the newest recording is listed
                                        // first.
                                        recordedWifiStrengthList.add(0, recordedDataPt);
                                        recordedWifiStrengthLists.add(0, recordedDataPt);
                                        ((WirelessStrengthAdapter) wirelessStrengthRecordingsListView.getAdapter()).notifyDataSetChanged();
                                        break;
                                    }
                                }
                                return true;
                            } else if (!localspeed && cloudSpeed) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        pressedDowntime = System.currentTimeMillis();
                                        break;
                                    case MotionEvent.ACTION_UP: {
                                        v.performClick();
                                        long currentTime = System.currentTimeMillis();
                                        long timeElapsed = currentTime - pressedDowntime;
                                        pressedDowntime = 0;
                                        RecordedDataPoint recordedDataPt = new RecordedDataPoint();
                                        recordedDataPt.setIndex(recordedWifiStrengthList.size() + 1);
                                        recordedDataPt.setIndex(recordedWifiStrengthLists.size() + 1);

                                        if (timeElapsed < INTERVAL) {
                                            if (cloudDownloadSpeed != null)
                                                recordedDataPt.setSpeed(cloudDownloadSpeed);
                                            Calendar currentTimeCalendar = Calendar.getInstance();
                                            Date date = currentTimeCalendar.getTime();
                                            recordedDataPt.setStartDate(date);
                                        } else {
                                            if (averagingStrengthList.size() >= 2) {
                                                double dataPointsSum = 0;
                                                Date startDate = null, endDate = null;
                                                for (int i = 0; i < averagingStrengthList.size(); i++) {
                                                    RecordedDataPoint dataPoint = averagingStrengthList.get(i);
                                                    if (i == 0) {
                                                        startDate = dataPoint.getStartDate();
                                                    } else if (i == averagingStrengthList.size() - 1) {
                                                        endDate = dataPoint.getStartDate();
                                                    }
                                                    dataPointsSum += dataPoint.getSpeed();
                                                }
                                                double average = dataPointsSum / averagingStrengthList.size();
                                                recordedDataPt.setSpeed(Double.parseDouble(decimalFormat.format(average)));
                                                recordedDataPt.setAveraged(true);
                                                recordedDataPt.setStartDate(startDate);
                                                recordedDataPt.setEndDate(endDate);
                                                recordedDataPt.setAveragedOnSeconds((int) timeElapsed / 1000);
                                                averagingStrengthList.clear();
                                            } else {
                                                recordedDataPt.setSpeed(cloudDownloadSpeed);
                                                Calendar currentTimeCalendar = Calendar.getInstance();
                                                Date date = currentTimeCalendar.getTime();
                                                recordedDataPt.setStartDate(date);
                                            }
                                        }
                                        recordedWifiStrengthList.add(0, recordedDataPt);
                                        recordedWifiStrengthLists.add(0, recordedDataPt);
                                        ((WirelessStrengthAdapter) wirelessStrengthRecordingsListView.getAdapter()).notifyDataSetChanged();
                                        break;
                                    }
                                }
                                return true;
                            }
                            // All touch events are consumed; the press itself is reported through
                            // performClick on release.
                            return true;
                        }
                    });
                }
            });
    }

    /**
     * Runs on the Timer thread once per INTERVAL while local tracking is active. It estimates
     * speed from the signal level, samples it for the record button and posts the screen update to
     * the UI thread.
     */
    private void calculateSignalStrength() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        final NetworkInfo networkInfo = getWiFiNetworkInfo(connectivityManager);
        // Maps RSSI to a level from 0 to 99. In demo mode a random level from 40 to 70 inclusive
        // is used instead.
        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100);
        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            level = 40 + new Random().nextInt(31);
        }

        // The multiplication is integer arithmetic, and the division by 100.0 is done in double.
        // For maxLinkSpeed 325 and level 60: 19500 / 100.0 = 195.0, and the Cloud figure is 19500
        // / 300.0 = 65.0.
        idealDownloadSpeed=maxLinkSpeed * level / (1.0 * 100);
        idealDownloadSpeedCloud=maxLinkSpeed * level / (3.0 * 100);
        // Samples are collected only while the record button is held (pressedDowntime > 0), under
        // the same lock the touch handler uses.
        synchronized (averagingStrengthList) {
            if (pressedDowntime > 0) {
                RecordedDataPoint recordedDataPt = new RecordedDataPoint();
                recordedDataPt.setSpeed(idealDownloadSpeed);
                Calendar currentTimeCalendar = Calendar.getInstance();
                Date date = currentTimeCalendar.getTime();
                recordedDataPt.setStartDate(date);
                averagingStrengthList.add(recordedDataPt);
            }
        }
        // Views can only be changed on the UI thread, and the update is skipped when no activity
        // is attached.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (isTracking) {
                        populateSSID(wifiInfo, networkInfo);
                        showLevelOnGraph(idealDownloadSpeed);
                        // Both percentages reduce to level-based values: percentage equals the
                        // level, and percentageCloud is a third of it. With level 60, percentage
                        // is 60 and percentageCloud is 20.
                        double percentage = (idealDownloadSpeed * 100) / maxLinkSpeed;
                        double percentageCloud = (idealDownloadSpeedCloud * 100) / maxLinkSpeed;

                        if (value.equals("1")) {
                            // Colour bands: below 30 is red, 30 up to but not including 70 is
                            // blue, and 70 or more is green. Level 60 is blue in local mode and
                            // red in internet mode, where it becomes 20.
                            if (percentage < 30 ) {
                                speedTextView.setTextColor(getResources().getColor(R.color.red));
                            } else if (percentage >= 30 && percentage < 70) {
                                speedTextView.setTextColor(getResources().getColor(R.color.text_colour_blue));
                            } else {
                                speedTextView.setTextColor(getResources().getColor(R.color.dark_green));
                            }
                            speedTextView.setText(decimalFormat.format(idealDownloadSpeed));
                        } else {
                            if (percentageCloud < 30 ) {
                                speedTextView.setTextColor(getResources().getColor(R.color.red));
                            } else if (percentageCloud >= 30 && percentageCloud < 70) {
                                speedTextView.setTextColor(getResources().getColor(R.color.text_colour_blue));
                            } else {
                                speedTextView.setTextColor(getResources().getColor(R.color.dark_green));
                            }
                            speedTextView.setText(decimalFormat.format(idealDownloadSpeedCloud));
                        }
                    }
                }
            });

        // An analytics event with the current estimate is logged on every tick, not only when a
        // test starts.
        Bundle bundle = new Bundle();
        bundle.putString("screenName", "Download Speed Test");
        bundle.putString("downloadRate", String.valueOf(idealDownloadSpeed));
        firebaseAnalytics.logEvent("Start_Download_Internal_Speed_Test", bundle);
    }

    /**
     * Shows the SSID only when the supplicant has completed association and the Wi-Fi NetworkInfo
     * reports connected; otherwise the label is blanked.
     */
    private void populateSSID(WifiInfo currentWifiInfo, NetworkInfo networkInfo) {
        if (currentWifiInfo.getSupplicantState() == SupplicantState.COMPLETED && networkInfo != null && networkInfo.isConnected()) {
            setSSID(currentWifiInfo.getSSID());
        } else {
            setSSID(null);
        }
    }


    /**
     * Called on the UI thread from calculateSignalStrength. It adds one point, drops the oldest
     * when the window is full and redraws the local chart. With a window of 8 holding frames 0 to
     * 7, adding frame 8 removes frame 0 first.
     */
    private void showLevelOnGraph(final double level) {
        Log.d("starting plot", "For local download");
        final Calendar currentTimeCalendar = Calendar.getInstance();

        final WifiDataPoint newPointData = new WifiDataPoint(framesCount++, level);
        newPointData.setTimeInMillis(currentTimeCalendar.getTimeInMillis());

        if (seriesData.size() == totalGraphXCoords) {
            seriesData.remove(0);
        }

        seriesData.add(newPointData);
        graphView.removeAllViews();
        // The chart is rebuilt from the list on every point instead of being updated in place.
        radCartesianChartView = createChart(seriesData);
        graphView.addView(radCartesianChartView);
        final int startFrame = framesCount - (totalGraphXCoords - 1);
        Date startDate = currentTimeCalendar.getTime();
        if(speedLayout.getVisibility() != View.VISIBLE)
            speedLayout.setVisibility(View.VISIBLE);
        // The x-axis end label shows the time of the newest point; the y labels show the axis
        // range from 0 to maxLinkSpeed.
        xEndTextView.setText(sdfDisplay.format(startDate));

        yStartTextView.setText("0");

        yEndTextView.setText(Integer.toString(maxLinkSpeed));
    }


    /**
     * Internet-mode counterpart of showLevelOnGraph. It posts its own work to the UI thread
     * because it is reached from speed-test callbacks, and it uses framesCountd, seriesDatas and
     * the second chart.
     */
    private void showLevelOnGraphCloud(final double levels) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    final Calendar currentTimeCalendar = Calendar.getInstance();

                    final WifiDataPointUpload newPointData = new WifiDataPointUpload(framesCountd++, levels);
                    newPointData.setTimeInMillis(currentTimeCalendar.getTimeInMillis());

                    if (seriesDatas.size() == totalGraphXCoordsd) {
                        seriesDatas.remove(0);
                    }
                    seriesDatas.add(newPointData);
                    cloudgraphView.removeAllViews();
                    radCartesianChartViews = createCharts(seriesDatas);
                    cloudgraphView.addView(radCartesianChartViews);

                    final int startFrame = framesCountd - (totalGraphXCoordsd - 1);
                    Date startDate = currentTimeCalendar.getTime();
                    if(speedLayout.getVisibility() != View.VISIBLE)
                        speedLayout.setVisibility(View.VISIBLE);
                    xEndTextView.setText(sdfDisplay.format(startDate));

                    yStartTextView.setText("0");

                    yEndTextView.setText(Integer.toString(maxLinkSpeed));
                }
            });
    }


    /**
     * Turning retention on here lets onCreateView reuse the existing view when the same activity
     * comes back. Unchecking the toggle runs the stop path of the current mode, and the timer task
     * is then cancelled directly in case it is still set.
     */
    @Override
    public void onPause() {
        super.onPause();
        setRetainInstance(true);

        startStopToggleButton.setChecked(false);
        isTrackingRequestSent = false;

        if (timerTask != null) {
            isTracking = false;
            timerTask.cancel();
            timerTask = null;
            resetButton.setVisibility(View.VISIBLE);
            recordButtonLayout.setVisibility(View.GONE);
        }
        if (startStopToggleButton.isChecked()) {
            startStopToggleButton.setChecked(false);
        }
    }

    /**
     * The receiver is registered in onResume and removed here. Unregistering a receiver that is
     * not registered throws, so that exception is swallowed.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            context.unregisterReceiver(supplicantChangedBroadcastReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Cancelling the Timer ends its thread. The field is set to null because a cancelled Timer
     * cannot accept new tasks, so startWifiTracking creates a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        requestCancelled = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Registered on every resume and unregistered in onStop, so Wi-Fi changes are handled only
     * while the fragment is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerAPChangedBroadcast();
    }

    /**
     * Creates and schedules a task only when none exists, so repeated starts do not add a second
     * sampler. The first tick runs at once and later ticks every INTERVAL. The record button
     * replaces the reset button while tracking.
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
            if (timer == null)
                timer = new Timer();
            timer.schedule(timerTask, 0, INTERVAL);
            isTracking = true;

        }
        resetButton.setVisibility(View.GONE);
        recordButtonLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Logs the run length in whole seconds, cancels the timer task if one is running and restores
     * the reset button. The failure handlers call it too, so it must cope with no task running.
     */
    private void stopWifiTracking() {
        isTrackingRequestSent = false;
        endTime = System.currentTimeMillis();
        long duration = (endTime - startTime) / 1000;
        Bundle bundle = new Bundle();
        bundle.putString("screenName", "Speed Test Tool");
        bundle.putString("time", String.valueOf(duration) + " secs");
        firebaseAnalytics.logEvent("Time_Taken_Internal_Speed_Test", bundle);
        if (timerTask != null) {
            isTracking = false;
            timerTask.cancel();
            timerTask = null;
            resetButton.setVisibility(View.VISIBLE);
            recordButtonLayout.setVisibility(View.GONE);
        }
        if (startStopToggleButton.isChecked()) {
            startStopToggleButton.setChecked(false);
        }
    }

    /**
     * Stops the download with forceStopTask and logs the run length measured from startTimeCloud,
     * which doInBackground sets.
     */
    private void stopCloudTracking() {
        endTimeCloud = System.currentTimeMillis();
        long duration = (endTimeCloud - startTimeCloud) / 1000;
        Bundle bundle = new Bundle();
        bundle.putString("screenName", "Speed Test Tool");
        bundle.putString("time", String.valueOf(duration) + " secs");
        firebaseAnalytics.logEvent("Time_Taken_Internet_Speed_Test", bundle);
        isTrackingRequestSent = false;
        isTracking = false;
        speedTestSocket.forceStopTask();
        resetButton.setVisibility(View.VISIBLE);
        recordButtonLayout.setVisibility(View.GONE);
        if (startStopToggleButton.isChecked()) {
            startStopToggleButton.setChecked(false);
        }
    }

    /**
     * Builds the local chart. The view is created on the calling thread, and its configuration is
     * posted to the UI thread, where it runs immediately when the caller is already on that
     * thread. The series is bound to the given list, so later changes to the list are what the
     * chart shows.
     */
    private RadCartesianChartView createChart(final Iterable<WifiDataPoint> data) {

        final RadCartesianChartView chart = new RadCartesianChartView(this.context);
        if (getActivity() != null)

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    CartesianChartGrid grid = new CartesianChartGrid();
                    grid.setMajorYLinesRenderMode(6);
                    grid.setMajorXLinesRenderMode(7);
                    grid.setLineThickness(1);
                    grid.setLineColor(Color.YELLOW);
                    chart.setGrid(grid);
                    chart.setEmptyContent("");
                    LineSeries series = new LineSeries();
                    LineSeries series1 = new LineSeries();

                    series.setStrokeColor(Color.GRAY);
                    series1.setStrokeColor(Color.GRAY);

                    DataPointBinding xValue = new DataPointBinding() {
                        @Override
                        public Object getValue(Object o) throws IllegalArgumentException {
                            // The category (x) of each point is its frame index and the value (y)
                            // is the speed in Mbps.
                            return ((WifiDataPoint) o).getX();
                        }
                    };

                    DataPointBinding yValue = new DataPointBinding() {
                        @Override
                        public Object getValue(Object o) throws IllegalArgumentException {
                            return ((WifiDataPoint) o).getY();
                        }
                    };

                    series.setCategoryBinding(xValue);
                    series.setValueBinding(yValue);

                    SphericalDataPointIndicatorRenderer pointRenderer = new SphericalDataPointIndicatorRenderer(series);
                    pointRenderer.setPointerIndicatorRadius(10);
                    pointRenderer.setPointIndicatorStrokeColor(context.getResources().getColor(R.color.line_color_orange));
                    pointRenderer.setPointIndicatorStrokeWidth(2);
                    pointRenderer.setPointIndicatorColor(Color.WHITE);
                    series.setDataPointIndicatorRenderer(pointRenderer);
                    chart.getSeries().add(series);
                    chart.getSeries().add(series1);

                    series.setData(data);

                    LinearAxis verticalAxis = new LinearAxis();
                    // A non-positive link speed would make an empty axis range, so it is replaced
                    // with MINIMUM_LINK_SPEED, which also changes the field itself.
                    if (maxLinkSpeed <= 0)
                        maxLinkSpeed = MINIMUM_LINK_SPEED;
                    verticalAxis.setMaximum(maxLinkSpeed);
                    verticalAxis.setMinimum(0);
                    chart.setVerticalAxis(verticalAxis);
                    // Axis labels are blanked because the fragment shows the axis ends in its own
                    // TextViews.
                    verticalAxis.setLabelValueToStringConverter(new Function<Object, String>() {
                        @Override
                        public String apply(Object value) {
                            return "";
                        }
                    });

                    CategoricalAxis horizontalAxis = new CategoricalAxis();
                    horizontalAxis.setShowLabels(false);
                    chart.setHorizontalAxis(horizontalAxis);
                    ChartTooltipBehavior tooltipBehavior = new ChartTooltipBehavior(getActivity());
                    tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
                    tooltipBehavior.setTooltipContextNeededListener(new TooltipContextNeededListener() {

                        @Override
                        public void onContextNeeded(TooltipContextNeededEventArgs args) {

                        }
                    });
                }
            });
        return chart;
    }

    /**
     * Builds the internet-mode chart with the same axis rules as createChart. This one has a
     * single green series bound to WifiDataPointUpload items, and its data is set in a nested
     * UI-thread post.
     */
    private RadCartesianChartView createCharts(final Iterable<WifiDataPointUpload> data) {

        final RadCartesianChartView chart = new RadCartesianChartView(this.context);
        if (getActivity() != null)

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    CartesianChartGrid grid = new CartesianChartGrid();
                    grid.setMajorYLinesRenderMode(6);
                    grid.setMajorXLinesRenderMode(7);
                    grid.setLineThickness(1);
                    grid.setLineColor(context.getResources().getColor(R.color.column1_color));
                    chart.setGrid(grid);
                    chart.setEmptyContent("");

                    final LineSeries lineSeriesGraph = new LineSeries();

                    lineSeriesGraph.setStrokeColor(Color.GREEN);

                    DataPointBinding xValue = new DataPointBinding() {
                        @Override
                        public Object getValue(Object o) throws IllegalArgumentException {
                            return ((WifiDataPointUpload) o).getX();
                        }
                    };

                    DataPointBinding yValue = new DataPointBinding() {
                        @Override
                        public Object getValue(Object o) throws IllegalArgumentException {
                            return ((WifiDataPointUpload) o).getY();
                        }
                    };

                    lineSeriesGraph.setCategoryBinding(xValue);
                    lineSeriesGraph.setValueBinding(yValue);

                    SphericalDataPointIndicatorRenderer pointRenderer = new SphericalDataPointIndicatorRenderer(lineSeriesGraph);
                    pointRenderer.setPointerIndicatorRadius(10);
                    pointRenderer.setPointIndicatorStrokeColor(context.getResources().getColor(R.color.red));
                    pointRenderer.setPointIndicatorStrokeWidth(2);
                    pointRenderer.setPointIndicatorColor(Color.WHITE);
                    lineSeriesGraph.setDataPointIndicatorRenderer(pointRenderer);
                    chart.getSeries().add(lineSeriesGraph);
                    (getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                lineSeriesGraph.setData(data);
                        }
                    });

                    LinearAxis verticalAxis = new LinearAxis();
                    if (maxLinkSpeed <= 0)
                        maxLinkSpeed = MINIMUM_LINK_SPEED;
                    verticalAxis.setMaximum(maxLinkSpeed);
                    verticalAxis.setMinimum(0);
                    chart.setVerticalAxis(verticalAxis);
                    verticalAxis.setLabelValueToStringConverter(new Function<Object, String>() {
                        @Override
                        public String apply(Object value) {
                            return "";
                        }
                    });

                    CategoricalAxis horizontalAxis = new CategoricalAxis();
                    horizontalAxis.setShowLabels(false);
                    chart.setHorizontalAxis(horizontalAxis);

                    ChartTooltipBehavior tooltipBehavior = new ChartTooltipBehavior(getActivity());
                    tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
                    tooltipBehavior.setTooltipContextNeededListener(new TooltipContextNeededListener() {

                        @Override
                        public void onContextNeeded(TooltipContextNeededEventArgs args) {

                        }
                    });
                }
            });
        return chart;
    }

    @Override
    public void onMenuBackPressed() {
        onBackPressed();
    }

    /**
     * If the empty-state view is showing, back only hides it; otherwise this fragment is replaced
     * with TabLogoutFragment. It always reports the event as handled. commitAllowingStateLoss lets
     * the replace go ahead even after the activity has saved its state.
     */
    @Override
    public boolean onBackPressed() {
        final View emptyView = getView().findViewById(R.id.wifi_speed_view_empty);
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        } else {
            TabLogoutFragment tabLogoutFragment = new TabLogoutFragment();
            getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, tabLogoutFragment).commitAllowingStateLoss();
        }
        return true;
    }

    /**
     * Listens for supplicant and network state changes so SSID, AP name and link speed follow the
     * Wi-Fi connection.
     */
    private void registerAPChangedBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        context.registerReceiver(supplicantChangedBroadcastReceiver, intentFilter);
    }

    /**
     * On API 23 and later, unless SYS_VERSION starts with "10.0", the MAC is looked up on the
     * server by the device's IPv4 address; formatIpAddress turns WifiInfo's integer address into
     * dotted form. Otherwise the MAC comes from WifiInfo directly and the chain starts at the
     * device-info request.
     */
    private void requestConnectionDetails(WifiInfo wifiInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Constants.SYS_VERSION.startsWith("10.0")) {
            int ipInt = wifiInfo.getIpAddress();
            String ipAddress = Formatter.formatIpAddress(ipInt);

            Log.i(TAG, "IP_Address=" + ipInt);
            requestMacId(ipAddress);
        } else
            requestConnectionInfo(mac_addr = wifiInfo.getMacAddress());
    }

    @SuppressWarnings("MagicConstant")
    private final BroadcastReceiver supplicantChangedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String intentAction = intent.getAction();
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            final NetworkInfo mNetworkInfo = getWiFiNetworkInfo(connectivityManager);
            if (wifiInfo != null) {
                int ipInt = wifiInfo.getIpAddress();
                deviceIP = Formatter.formatIpAddress(ipInt);

                requestMacId(deviceIP);
            }
            if (Objects.equals(intentAction, WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                if (mNetworkInfo != null && !mNetworkInfo.isConnected()) {
                    if (startStopToggleButton.isChecked())
                        startStopToggleButton.setChecked(false);
                    setAPName(null);
                }
                populateSSID(wifiInfo, mNetworkInfo);
            } else if (intentAction.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                // Only the COMPLETED supplicant state starts the wait; other supplicant states are
                // ignored.
                if (SupplicantState.COMPLETED == intent
                        .getParcelableExtra(WifiManager.EXTRA_NEW_STATE)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NetworkInfo mNetworkInfo = getWiFiNetworkInfo(connectivityManager);
                            int count = 0;
                            try {
                                // Wait up to five times two seconds for the Wi-Fi network to connect
                                while (true) {
                                    // The loop ends as soon as the network reports connected, or
                                    // after five two-second sleeps, about ten seconds, whether or
                                    // not it connected.
                                    if ((mNetworkInfo != null && mNetworkInfo.isConnected()) || count == 5) {
                                        break;
                                    }
                                    Thread.sleep(2000L);
                                    mNetworkInfo = getWiFiNetworkInfo(connectivityManager);
                                    Log.d("Network Info", String.valueOf(mNetworkInfo));
                                    count++;
                                }
                            } catch (Exception e) {
                            }
                            // The refresh is posted only when an activity is still attached, and
                            // it is skipped after onDestroy set requestCancelled.
                            Activity wifiSpeedActivity = getActivity();
                            if (wifiSpeedActivity != null) {
                                wifiSpeedActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                        final NetworkInfo mNetworkInfo = getWiFiNetworkInfo(connectivityManager);
                                        if (!requestCancelled) {
                                            populateSSID(wifiInfo, mNetworkInfo);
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
    };

    /**
     * In demo mode the MAC step is skipped: a fixed device-info response is passed straight to
     * onRequestCompleted as CONN_DEVICE_INFO. Otherwise the server is asked for the client MAC
     * using the IPv4 address.
     */
    private void requestMacId(String ipAddress) {
        ArrayList<NameValuePair> ipList = new ArrayList<>();
        ipList.add(new BasicNameValuePair(Constants.KEY_IPV4, ipAddress));
        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            String data = "{\"total\":\"30\",\"data\":[{\"key\":\"MacAddress\",\"value\":\"36:bb:48:48:bc:84\"},{\"key\":\"Username\",\"value\":\"Unknown\"},{\"key\":\"Hostname\",\"value\":\"demo-client.example\"},{\"key\":\"Status\",\"value\":\"630\"},{\"key\":\"SSID\",\"value\":\"CBW-wlan\"},{\"key\":\"AP Name\",\"value\":\"APA453.0E22.0A68\"},{\"key\":\"Channel\",\"value\":\"36\"},{\"key\":\"AP Mac Address\",\"value\":\"a4:53:0e:22:0a:68\"},{\"key\":\"Heard By\",\"value\":\"APA453.0E1F.E470(-60 dBm)\"},{\"key\":\"Device Type\",\"value\":\"iPhone XR\",\"dynamic\":1},{\"key\":\"Capabilities\",\"value\":\"802.11ac (5GHz)\"},{\"key\":\"CCXV\",\"value\":\"0\"},{\"key\":\"SpatialStream\",\"value\":\"1\"},{\"key\":\"ConnRate\",\"value\":\"325\"},{\"key\":\"RSSI\",\"value\":\"-66\"},{\"key\":\"SNR\",\"value\":\"23\"},{\"key\":\"volume\",\"value\":\"73664442\"},{\"key\":\"ConnScore\",\"value\":\"37\"},{\"key\":\"maxAprate\",\"value\":\"867\"},{\"key\":\"maxClientrate\",\"value\":\"867\"},{\"key\":\"spatialstrmAp\",\"value\":\"2\"},{\"key\":\"spatialstrmClients\",\"value\":\"2\"},{\"key\":\"ChannelwidthAp\",\"value\":\"80\"},{\"key\":\"ChannelWidth\",\"value\":\"80\"},{\"key\":\"ChannelwidthClient\",\"value\":\"80\"},{\"key\":\"NeighborMac\",\"value\":\"a4:53:0e:1f:e4:70\"},{\"key\":\"version\",\"value\":\"14.0.1\"},{\"key\":\"beacon\",\"value\":\"\",\"valarr\":[{\"bssid\":\"a4:53:0e:de:34:4f\",\"rssi\":-49,\"ch\":36},{\"bssid\":\"a4:53:0e:a4:47:6f\",\"rssi\":-74,\"ch\":36},{\"bssid\":\"a4:53:0e:a4:47:60\",\"rssi\":-61,\"ch\":11},{\"bssid\":\"a4:53:0e:de:34:40\",\"rssi\":-51,\"ch\":1}]},{\"key\":\"prevAp\",\"value\":\"a4:53:0e:de:34:40\"},{\"key\":\"prevApErr\",\"value\":\"Unknown reason\"},{\"key\":\"APOS\",\"value\":\"COS\"}]}";
            onRequestCompleted(RequestType.CONN_DEVICE_INFO, data);
        } else {
            sendRequest(Constants.CLIENT_MAC_ADDRESS, RequestType.CLIENT_MAC_ADDRESS, ipList, true);
        }
    }

    /**
     * Second step of the chain: asks for device info keyed by the client MAC; the response sets
     * maxLinkSpeed and leads to the AP request.
     */
    private void requestConnectionInfo(String macId) {
        final ArrayList<NameValuePair> params = getRequestParams(macId);
        sendRequest(Constants.CONN_DEVICE_INFO_URL,
                RequestType.CONN_DEVICE_INFO, params, true);
    }

    /**
     * Last step of the chain. In demo mode a fixed AP response is fed to onRequestCompleted as
     * AP_GENERAL; otherwise the value is sent under KEY_MAC_ADDR to the AP URL.
     */
    private void requestAPInfo(String apName) {
        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            String data = "{\"data\":{\"Name\":\"APA453.0E22.0A68\",\"BaseMAC\":\"a4:53:0e:de:34:40\",\"MacAddress\":\"a4:53:0e:22:0a:68\",\"IPAddress\":\"192.168.1.103\",\"APStatus\":\"REGISTERED\",\"role\":\"0\",\"Location\":\"default location\",\"CDP\":\"\",\"LLDP\":\"\",\"EthSpeed\":\"AUTO\",\"PowerStatus\":\"DC Full Power\",\"Model\":\"CBW141ACM-B-xx\",\"Domain\":\"802.11bg:-A    802.11a:-B \",\"ParentMAC\":\"a4:53:0e:1f:e4:70\",\"SerialNumber\":\"\",\"Groups\":\"default-group\",\"Mode\":\"Mesh\",\"SubMode\":\"Not Configured\",\"upTime\":\"0 days 00 h 42 m 24 s\",\"swVer\":\"10.4.1.0\",\"curMem\":\"62\",\"avgMem\":\"60\",\"isInternalAP\":\"0\",\"2.4GHz\":[{\"MaxCapability\":\"802.11n\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"144\"}],\"5.0GHz\":[{\"MaxCapability\":\"802.11ac\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"867\"}],\"fabric\":\"Disabled\",\"vnid\":0,\"l2vnid\":0,\"vxlanIp\":\"\",\"TechStart\":\"0\",\"TechDownload\":\"0\",\"TechBundleStatus\":\"Not Started\"}}";
            onRequestCompleted(RequestType.AP_GENERAL, data);
        } else {
            final ArrayList<NameValuePair> params = getRequestParams(apName);
            sendRequest(Constants.AP_GENERAL_URL,
                    RequestType.AP_GENERAL, params, true);
        }
    }

    @Override
    protected void onRequestCompleted(RequestType reqType, String response) {
        // Each response moves the chain one step. CLIENT_MAC_ADDRESS leads to device info,
        // CONN_DEVICE_INFO to AP info, and AP_GENERAL starts the test. When a step yields no MAC
        // or no device info, the chain stops there: maxLinkSpeed falls back to the WifiInfo link
        // speed and the test starts right away if one was requested.
        super.onRequestCompleted(reqType, response);
        switch (reqType) {
            case CLIENT_MAC_ADDRESS:
                final MacIdParser macIdParser = new MacIdParser();
                String mac_address = macIdParser.parseData(response);
                Log.i(TAG, "mac_addr=" + mac_address);
                if (mac_address != null)
                    requestConnectionInfo(mac_address);
                else {
                    maxLinkSpeed =getMaxLinkSpeed();
                    if (isTrackingRequestSent) {
                        if (!cloudSpeed && localspeed) {
                            startWifiTracking();
                        } else if (!localspeed && cloudSpeed) {
                            new speedTestDownload().execute();
                        }
                    }
                }
                break;

            case CONN_DEVICE_INFO:
                final DeviceInfoParser deviceInfoParser = new DeviceInfoParser();
                this.deviceInfoModel = deviceInfoParser.parseData(response);
                if (deviceInfoModel == null) {
                    maxLinkSpeed =getMaxLinkSpeed();
                    if (isTrackingRequestSent) {
                        if (!cloudSpeed && localspeed) {
                            startWifiTracking();
                        } else if (!localspeed && cloudSpeed) {
                            new speedTestDownload().execute();
                        }
                    }
                } else {
                    // The usable link speed is the lower of the AP and client maximum rates; with
                    // an AP rate of 867 and a client rate of 433 it is 433. A zero result falls
                    // back to the WifiInfo link speed.
                    maxLinkSpeed = (int) Math.min(deviceInfoModel.getMaxAPRate(), deviceInfoModel.getMaxClientRate());
                    if (maxLinkSpeed == 0){
                        maxLinkSpeed =getMaxLinkSpeed();

                    }
                    requestAPInfo(deviceInfoModel.getApMac());
                }
                break;

            case AP_GENERAL:
                final APDetailGeneralParser apDetailGeneralParser = new APDetailGeneralParser();
                // The AP name comes from the parsed AP details and is shown even when no test was
                // requested.
                final String apName = apDetailGeneralParser.parseData(getActivity(), response).getName();
                Log.d("setting AP name", apName);
                setAPName(apName);
                if (isTrackingRequestSent) {
                    final NetworkInfo mNetworkInfo = getWiFiNetworkInfo(connectivityManager);

                    // Outside demo mode the test starts only with a live Wi-Fi connection.
                    // Otherwise the network error popup is shown and the toggle is unchecked,
                    // which runs the stop path of the current mode.
                    if (!offlineGlobalVariableClass.getInstance().isDemoModeFetch && (!NetworkUtil.isConnectedToWiFi(context) || mNetworkInfo == null || !mNetworkInfo.isConnected())) {
                        PopupDialog.launchNetworkErrorPopup((AppCompatActivity) getActivity());
                        startStopToggleButton.setChecked(false);
                    } else {
                        if (!cloudSpeed && localspeed) {
                            startWifiTracking();
                        } else if (!localspeed && cloudSpeed) {
                            new speedTestDownload().execute();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    private int getMaxLinkSpeeds() {
        int downspeed = 0,upsped=0;
        if(wifiManager != null && wifiManager.getConnectionInfo()!= null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());

            downspeed = nc.getLinkDownstreamBandwidthKbps();
            upsped = nc.getLinkUpstreamBandwidthKbps();
            return upsped;
        }
        return 0;
    }
    /**
     * Returns the current Wi-Fi link speed in Mbps as reported by WifiInfo.getLinkSpeed when a
     * WifiManager and connection info are present.
     */
    private int getMaxLinkSpeed() {
        if(wifiManager != null && wifiManager.getConnectionInfo()!= null) {
            Log.d("DownLoadSPEED", wifiManager.getConnectionInfo().getLinkSpeed() + "");
       return wifiManager.getConnectionInfo().getLinkSpeed(); }else if(wifiManager == null && wifiManager.getConnectionInfo()== null ){
            int downspeed,upsped;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
            downspeed = nc.getLinkDownstreamBandwidthKbps();
            upsped = nc.getLinkUpstreamBandwidthKbps();
            return downspeed;
        }
        return 0;
    }

    @Override
    protected void onRequestFailure(RequestType reqType, int errorType) {
        switch (reqType) {
            case CLIENT_MAC_ADDRESS:
                super.onRequestFailure(reqType, errorType);
                maxLinkSpeed =getMaxLinkSpeed();
                stopWifiTracking();
                break;
            case CONN_DEVICE_INFO:
                super.onRequestFailure(reqType, errorType);
                stopWifiTracking();
                setAPName(null);
                break;
            case AP_GENERAL:
                super.onRequestFailure(reqType, errorType);
                setAPName(null);
                stopWifiTracking();
                break;

            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private static android.net.NetworkInfo getWiFiNetworkInfo(ConnectivityManager connManager) {
        if (connManager != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                return connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            else {
                Network[] networks = connManager.getAllNetworks();
                if (networks != null) {
                    for (int i = 0; i < networks.length; i++) {
                        android.net.NetworkInfo connInfo = connManager.getNetworkInfo(networks[i]);
                        if (connInfo != null && connInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            return connInfo;
                        }
                    }
                }
            }
        }
        return null;
    }

    // for clicking
    @Override
    public void onClick(View v) {
        // Each mode button clears the recordings, marks itself selected and disabled, enables the
        // other button, stops any measurement and shows its own chart. The toggle is unchecked
        // before the mode flags change, so its listener still runs the stop path of the mode being
        // left.
        Bundle bundle = new Bundle();
        bundle.putString("screenName", "Download Speed Test");

        switch (v.getId()) {
            case R.id.cl_local:

                // Local mode: calculateSignalStrength shows the level-based estimate, and any
                // internet download still running is stopped through the shared socket.
                value = "1";

                recordedWifiStrengthList.clear();
                recordedWifiStrengthLists.clear();
                ((WirelessStrengthAdapter) wirelessStrengthRecordingsListView.getAdapter()).notifyDataSetChanged();
                clAPsBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
                clAPsBtn.setTextColor(Color.WHITE);
                clAPsBtn.setEnabled(false);
                clThroughputBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
                clThroughputBtn.setTextColor(getResources().getColor(R.color.cisco_blue));
                clThroughputBtn.setEnabled(true);
                isTrackingRequestSent = false;
                isTracking = false;
                if (speedTestSocket != null)
                    speedTestSocket.forceStopTask();
                resetButton.setVisibility(View.VISIBLE);
                recordButtonLayout.setVisibility(View.GONE);

                if (startStopToggleButton.isChecked()) {
                    startStopToggleButton.setChecked(false);
                }
                speedTextView.setText(null);
                final TextView tv1 = rootView.findViewById(R.id.mbps_text_view);
                rootView.findViewById(R.id.graph_view).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.cloud_graph_view).setVisibility(View.GONE);
                cloudSpeed = false;
                localspeed = true;
                firebaseAnalytics.logEvent("Tap_Download_WiFi_Speed_Internal", bundle);

                break;
            case R.id.cl_cloud:
                // Internet mode: the local timer task is cancelled here directly, and
                // calculateSignalStrength, if it still runs, shows the third-of-rate figure.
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
                if (timerTask != null) {
                    isTracking = false;
                    timerTask.cancel();
                    timerTask = null;
                    resetButton.setVisibility(View.VISIBLE);
                    recordButtonLayout.setVisibility(View.GONE);
                }
                if (startStopToggleButton.isChecked()) {
                    startStopToggleButton.setChecked(false);
                }
                speedTextView.setText(null);
                final TextView tv = rootView.findViewById(R.id.mbps_text_view);
                clAPsBtn.setEnabled(true);
                graphView.setVisibility(View.GONE);
                cloudgraphView.setVisibility(View.VISIBLE);
                cloudSpeed = true;
                localspeed = false;
                firebaseAnalytics.logEvent("Tap_Download_WiFi_Speed_Internet", bundle);

                break;

        }
    }

    public void speedTestDownload() {

        Runnable r = new Runnable() {
            public void run() {
            }
        };

        r.run();
    }

    /**
     * Runs one internet download test off the UI thread. It replaces the socket's listeners with a
     * new one, needs uploadAddr to be set, then starts the download and shows the record button.
     * Results reach the screen only through the listener callbacks.
     */
    private class speedTestDownload extends AsyncTask<String, String, String> {

        protected String doInBackground(String... url) {
            startTimeCloud = System.currentTimeMillis();

            // The socket is reused for every run: only this run's listener reports.
            speedTestSocket.clearListeners();
            // Callbacks arrive on the speed-test library's threads, so each one posts its view
            // changes to the UI thread.
            speedTestSocket.addSpeedTestListener(new ISpeedTestListener() {

                @Override
                public void onCompletion(final SpeedTestReport report) {
                    // called when download/upload is complete
                    final BigDecimal rates = report.getTransferRateBit();
                    // The transfer rate is given in bits per second; dividing by one million gives
                    // Mbps.
                    BigDecimal downloadRates = new BigDecimal("1000000");
                    downloadRates = rates.divide(downloadRates, 5);
                    Log.d("Download speed test ", "[Completed] rate in Mbps : " + downloadRates + " Mbps");
                    final String downloadRate = downloadRates.toString();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                speedTextView.setText(downloadRate);
                                // Unchecking the toggle on completion runs stopCloudTracking
                                // through the toggle listener while internet mode is active.
                                startStopToggleButton.setChecked(false);
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "Download Speed Test");
                                bundle.putString("downloadRate", downloadRate);
                                firebaseAnalytics.logEvent("Start_Download_Internet_Speed_Test", bundle);
                            }
                        });
                    }

                }

                @Override
                public void onProgress(float percent, final SpeedTestReport report) {
                    // called to notify download/upload progress
                    final BigDecimal rate = report.getTransferRateBit();
                    BigDecimal downloadRate = new BigDecimal("1000000");
                    downloadRate = rate.divide(downloadRate, 5);
                    // Stored for the record button before plotting, so a press reads the same rate
                    // that was just drawn.
                    cloudDownloadSpeed = downloadRate.doubleValue();
                    Log.d("Download speed test ", "[progress] rate in Mbps : " + downloadRate + " Mbps");
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    showLevelOnGraphCloud(cloudDownloadSpeed);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(SpeedTestError speedTestError, final String errorMessage) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The error toast appears only while the toggle is still checked,
                                // so errors that arrive after the test was stopped are not shown.
                                if (startStopToggleButton.isChecked()) {
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                    startStopToggleButton.setChecked(false);
                                }
                            }
                        });
                    }
                }
            });


            // serverurl is uploadAddr without its last path segment; for "host/dir/file" the last
            // segment is "file", leaving "host/dir/".
            if (uploadAddr != null) {
                String l[] = uploadAddr.split("/");
                String k = uploadAddr.split("/")[l.length -1];
                serverurl = uploadAddr.replace(k, "");
            } else {
                // With no host found, the server error dialog is shown and the toggle reset on the
                // UI thread, and the download is not started.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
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
                }
                return null;
            }


            // Starts the download of a fixed test file, with a progress report every 200 ms
            // driving onProgress.
            speedTestSocket.startDownload("http://ipv4.ikoula.testdebit.info/100M.iso", 200);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetButton.setVisibility(View.GONE);
                        recordButtonLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

            return null;

        }
    }


    /**
     * Runs on a new thread and waits for the host lookup. It then picks the host nearest to the
     * device's own coordinates and stores its address in uploadAddr. If the lookup does not finish
     * in time, uploadAddr stays null.
     */
    private void getNearest_server() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getActivity()!=null) {

                    getActivity().runOnUiThread(new Runnable() {



                        @Override
                        public void run() {

                        }
                    });
                    // 600 checks with a 100 ms sleep each make a limit of about 60 seconds.
                    int timeCount = 600; // 1min

                    while (!getSpeedTestHostsHandler.isFinished()) {
                        timeCount--;
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }
                        if (timeCount <= 0) {

                            // On timeout the handler is dropped and uploadAddr is left unset.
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
                    // Initial best distance in meters. A host is chosen only if it is strictly
                    // closer than the best so far, and if no host is closer than this bound,
                    // findServerIndex stays 0.
                    double tmp = 19349458;
                    double dist = 0.0;
                    int findServerIndex = 0;
                    // Pick the host closest to the device's own location
                    for (int index : mapKey.keySet()) {

                        Location source = new Location("Source");
                        source.setLatitude(selfLat);
                        source.setLongitude(selfLon);

                        // Each mapValue entry holds latitude at index 0 and longitude at index 1,
                        // as strings parsed to doubles.
                        List<String> ls = mapValue.get(index);
                        Location dest = new Location("Dest");
                        dest.setLatitude(Double.parseDouble(ls.get(0)));
                        dest.setLongitude(Double.parseDouble(ls.get(1)));

                        // Location.distanceTo returns the distance in meters between the two
                        // points.
                        dist = source.distanceTo(dest);
                        if (tmp > dist) {
                            tmp = dist;
                            findServerIndex = index;
                        }
                    }


                    uploadAddr = mapKey.get(findServerIndex);
                    if (uploadAddr != null) {
                        Log.d("Get the server ", uploadAddr);
                    }
                }
            }

        }).start();
    }


    /**
     * Shows the error Dialog Box
     *
     * @param errorType Type of error for which dialog box is to be shown
     */
    private void showError(int errorType) {
        // Shows at most one dialog while _errorDialogShown is set. Type 103 opens the server error
        // popup and any other type the communication error popup; OK calls onClickDialogOkButton.
        if (!_errorDialogShown) {
            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int id) {
                    onClickDialogOkButton();
                }
            };
            _errorDialogShown = true;
            if (errorType == 103) {
                PopupDialog.launchServerErrorPopup((AppCompatActivity) getActivity(), listener);
            } else {
                PopupDialog.launchCommunicationErrorPopup((AppCompatActivity) getActivity(), listener);
            }
        }
    }

}
