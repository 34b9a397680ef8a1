/*
 * Estimates a Wi-Fi download speed once per second from the signal level and a maximum link rate,
 * plots the latest eight estimates on a line chart, and lets the user store single or averaged
 * readings in a list. Getting the maximum rate is a chain of server requests.
 * requestConnectionDetails may first look up the client MAC by IP, then fetch device info for the
 * rate, then fetch AP details for the AP name. onRequestCompleted advances each step and, at the
 * end, starts the timer if the user asked to track. The timer thread shares idealDownloadSpeed,
 * pressedDowntime and averagingStrengthList with UI-thread handlers. A receiver registered in
 * onResume reacts to Wi-Fi state changes.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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

import com.cisco.dashboard.adapter.WifiSpeedTooltipContentAdapter;
import com.cisco.dashboard.adapter.WirelessStrengthAdapter;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.model.DeviceInfo;
import com.cisco.dashboard.model.RecordedDataPoint;
import com.cisco.dashboard.model.WifiDataPoint;
import com.cisco.dashboard.parser.APDetailGeneralParser;
import com.cisco.dashboard.parser.DeviceInfoParser;
import com.cisco.dashboard.parser.MacIdParser;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.NetworkUtil;
import com.cisco.dashboard.util.PopupDialog;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Screen that shows a live Wi-Fi speed estimate.
 */
public class DownloadStrengthFragment extends AbstractDashboardFragment {


    /**
     * One-second period, used as both the sampling interval of the timer and the press-length
     * threshold that separates a single reading from an averaged one.
     */
    private static final int INTERVAL = 1000;

    private View rootView;
    /**
     * Fallback top of the chart's vertical axis whenever maxLinkSpeed is zero or negative, so the
     * axis always has a positive range.
     */
    private static final int MINIMUM_LINK_SPEED = 5;

    private TextView apNameTextView;
    private TextView ssidTextView;
    private TextView speedTextView;
    private TextView xEndTextView;
    private TextView yStartTextView;
    private TextView yEndTextView;
    private ToggleButton startStopToggleButton;
    private Button resetButton;
    private Button recordButton;
    private View speedLayout;
    private FrameLayout graphView;
    /**
     * Sliding window of the points currently plotted, capped at totalGraphXCoords by
     * showLevelOnGraph.
     */
    private LinkedList<WifiDataPoint> seriesData;
    /**
     * Readings shown in the recordings list, newest first; the list adapter is built on this same
     * list, so it is only cleared and added to, never replaced.
     */
    private List<RecordedDataPoint> recordedWifiStrengthList;
    /**
     * Samples collected by the timer thread while the record button is held; every access is
     * synchronized on the list itself because the UI thread clears and reads it.
     */
    private List<RecordedDataPoint> averagingStrengthList;

    /**
     * Number of points kept on the chart at once; the ninth sample pushes out the oldest.
     */
    private int totalGraphXCoords = 8;
    private ListView wirelessStrengthRecordingsListView;
    private List<WifiDataPoint> seriesDataList;
    /**
     * Running category value for each plotted point; reset only by the reset button.
     */
    private int framesCount = 0;
    /**
     * True only while the timer is running; the posted UI update checks it so a tick that was
     * already queued when tracking stopped draws nothing.
     */
    private boolean isTracking = false;
    /**
     * Set when the user switches tracking on and cleared by stopWifiTracking; the request
     * callbacks start the timer only while it is set.
     */
    private boolean isTrackingRequestSent = false;
    private WifiManager wifiManager;
    private TimerTask timerTask;
    private Timer timer;
    private DecimalFormat decimalFormat;
    private SimpleDateFormat sdfDisplay;
    private Context context;
    /**
     * Top of the chart axis and divisor of the colour percentage, taken from the device info reply
     * or from the current link speed.
     */
    private int maxLinkSpeed = MINIMUM_LINK_SPEED;
    private RadCartesianChartView radCartesianChartView;
    private DeviceInfo deviceInfoModel;
    private String mac_addr;
    private ConnectivityManager connectivityManager;
    /**
     * Latest estimate written by the timer thread and read by the UI thread and the record button.
     */
    double idealDownloadSpeed;
    /**
     * Time the record button went down, or 0 when it is not held; a non-zero value makes each tick
     * add a sample for averaging.
     */
    private long pressedDowntime;
    /**
     * Set in onDestroy so a pending supplicant-state callback stops issuing requests.
     */
    private boolean requestCancelled;
    private View recordButtonLayout;

    private static final String TAG = WirelessStrengthFragment.class.getSimpleName();

    /**
     * Keeps the SSID and AP name in step with Wi-Fi changes: it clears them on disconnect and
     * re-runs the request chain once a new association completes.
     */
    private final BroadcastReceiver supplicantChangedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();


            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            final NetworkInfo wiFiNetworkInfo = getWiFiNetworkInfo(connectivityManager);

            // A disconnect unchecks the toggle, whose listener stops tracking, and blanks the AP
            // name; the SSID is refreshed for every network-state change.
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

                if (wiFiNetworkInfo == null || !wiFiNetworkInfo.isConnected()) {

                    // if turned off
                    if (startStopToggleButton.isChecked()) {
                        startStopToggleButton.setChecked(false);
                    }
                    setAPName(null);
                }

                populateSSID(wifiInfo, wiFiNetworkInfo);

            } else if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                SupplicantState state = (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                // COMPLETED can arrive before ConnectivityManager reports the Wi-Fi network as
                // connected, so a worker thread polls for it before the UI is updated.
                if (SupplicantState.COMPLETED == state) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //make sure NetworkInfo is obtained
                            //should not be put Thread.sleep() on main thread
                            NetworkInfo wiFiNetworkInfo = getWiFiNetworkInfo(connectivityManager);
                            int count = 0;
                            try {
                                // Polls every 2 s and gives up after 5 tries, so the wait is at
                                // most about 10 s; the UI update runs afterwards even if still not
                                // connected.
                                while (wiFiNetworkInfo == null || !wiFiNetworkInfo.isConnected()) {
                                    Thread.sleep(2000);
                                    wiFiNetworkInfo = getWiFiNetworkInfo(connectivityManager);
                                    count++;
                                    if (count == 5) {
                                        break;
                                    }
                                }
                            } catch (Exception e) {}

                            // The fragment may have been detached during the wait, in which case
                            // nothing is posted.
                            final Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                        final NetworkInfo wiFiNetworkInfo = getWiFiNetworkInfo(connectivityManager);
                                        // Skipped once onDestroy has run, so a destroyed fragment
                                        // sends no new requests.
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
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setFragmentHeader(R.string.upload_speed, true, true, false);

        context = getActivity();

        // onPause sets the retain flag. When it is found here and the rootView was built for this
        // same activity, the already-built rootView and all its state are returned as they are. The
        // flag is cleared either way so the next fresh creation inflates again.
        if (getRetainInstance() && rootView != null && rootView.getContext() == getActivity()) {
            setRetainInstance(false);

        } else {
            setRetainInstance(false);


            // Creating the adapter on recordedWifiStrengthList ties the list view to that list;
            // later changes are shown through notifyDataSetChanged.
            rootView = inflater.inflate(R.layout.fragment_wireless_strength, null);
            decimalFormat = new DecimalFormat("0.0");
            sdfDisplay = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

            apNameTextView = (TextView) rootView.findViewById(R.id.ap_name_text_view);
            ssidTextView = (TextView) rootView.findViewById(R.id.ssid_text_view);
            speedTextView = (TextView) rootView.findViewById(R.id.speed_text_view);
            speedLayout = rootView.findViewById(R.id.speed_layout);
            xEndTextView = (TextView) rootView.findViewById(R.id.x_axis_end_text_view);
            yStartTextView = (TextView) rootView.findViewById(R.id.y_axis_start_text_view);
            yEndTextView = (TextView) rootView.findViewById(R.id.y_axis_end_text_view);

            graphView = (FrameLayout) rootView.findViewById(R.id.graph_view);

            startStopToggleButton = (ToggleButton) rootView.findViewById(R.id.start_stop_toggle_button);
            resetButton = (Button) rootView.findViewById(R.id.reset_button);
            resetButton.setEnabled(false);
            recordButton = (Button) rootView.findViewById(R.id.record_button);

            recordButtonLayout = rootView.findViewById(R.id.record_button_layout);
            recordedWifiStrengthList = new ArrayList<RecordedDataPoint>();
            averagingStrengthList = new ArrayList<RecordedDataPoint>();

            wirelessStrengthRecordingsListView = (ListView) rootView.findViewById(R.id.datapoints_list_view);
            WirelessStrengthAdapter wirelessStrengthAdapter = new WirelessStrengthAdapter(context, R.layout.wireless_strength_list_row,
                    recordedWifiStrengthList);
            wirelessStrengthRecordingsListView.setAdapter(wirelessStrengthAdapter);

            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            seriesData = new LinkedList<WifiDataPoint>();
            seriesDataList = new ArrayList<WifiDataPoint>();

            // The first chart is empty; each sample and each reset replaces it with a new chart
            // bound to seriesData.
            radCartesianChartView = createChart(seriesData);
            graphView.addView(radCartesianChartView);

            setActionListeners();

            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            final NetworkInfo wiFiNetworkInfo = getWiFiNetworkInfo(connectivityManager);

            populateSSID(wifiInfo, wiFiNetworkInfo);
            // Isolated from tracking: isTrackingRequestSent is still false here, so the chain only
            // fills in the max rate and the AP name and does not start the timer.
            requestConnectionDetails(wifiInfo);

            // Cleared until the AP details reply names the access point.
            setAPName(null);
        }


        return rootView;

    }

    /**
     * WifiInfo.getSSID returns UTF-8 names wrapped in double quotes, so quotes are stripped for
     * display; for example "Office" with quotes becomes Office, and null shows as empty text.
     */
    private void setSSID(String SSID) {

        String setSSID = (SSID == null ? "" : SSID);
        setSSID = setSSID.replaceAll("\"", "");

        setSSID = setSSID.replaceAll("\"", "");

        ssidTextView.setText(setSSID);

    }

    private void setAPName(String ApName) {

        ApName = null == ApName ? "" : ApName;
        apNameTextView.setText(ApName);

    }

    /**
     * Builds the single MAC-address parameter used by both the device-info and the AP-details
     * requests.
     */
    protected ArrayList<NameValuePair> getRequestParams(String macAddress) {

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR, macAddress));

        return params;
    }

    /**
     * Wires the recordings list, the start/stop toggle, the reset button and the press-and-hold
     * record button.
     */
    private void setActionListeners() {
        wirelessStrengthRecordingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            Toast toast;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {

                WirelessStrengthAdapter wirelessStrengthAdapter = (WirelessStrengthAdapter) wirelessStrengthRecordingsListView.getAdapter();
                RecordedDataPoint currentItem = wirelessStrengthAdapter.getItem(index);

                //if the entry has start and end dates
                if (currentItem.isAveraged() && currentItem.getAveragedOnSeconds() > 1 && null != currentItem.getEndDate()) {
                    Date strDate = currentItem.getStartDate();
                    Date endDate = currentItem.getEndDate();

                    final String strStrDate = sdfDisplay.format(strDate);
                    final String strEndDate = sdfDisplay.format(endDate);

                    // Any toast still showing is cancelled so rapid taps replace it instead of
                    // queueing behind it.
                    if (null != toast)
                        toast.cancel();

                    toast = Toast.makeText(context, getString(R.string.entry_start_time) + strStrDate + "\n" + getString(R.string.entry_end_time) + strEndDate, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Date strDate = currentItem.getStartDate();
                    final String strStrateDate = sdfDisplay.format(strDate);

                    if (null != toast)
                        toast.cancel();

                    toast = Toast.makeText(context, getString(R.string.entry_time) + strStrateDate, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        startStopToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on does not start the timer directly: it marks the request and re-runs
                // the connection chain, and the final reply starts tracking once the max rate and
                // AP are known.
                if (isChecked) {

                    isTrackingRequestSent = true;
                    requestConnectionDetails(wifiManager.getConnectionInfo());

                    resetButton.setEnabled(true);
                } else {
                    stopWifiTracking();
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The frame counter is reset even when there is nothing else to clear.
                framesCount = 0;
                // Nothing has been plotted and the speed panel is hidden, so there is nothing to
                // reset.
                if (seriesData.size() == 0 && speedLayout.getVisibility() == View.INVISIBLE) {
                    return;
                }
                seriesData.clear();
                // The chart is rebuilt around the now empty series rather than edited in place,
                // the same way showLevelOnGraph refreshes it.
                graphView.removeAllViews();
                radCartesianChartView = createChart(seriesData);
                graphView.addView(radCartesianChartView);
                speedLayout.setVisibility(View.INVISIBLE);
                xEndTextView.setText(null);
                yStartTextView.setText(null);
                yEndTextView.setText(null);
                speedTextView.setText(null);
                recordedWifiStrengthList.clear();
                ((WirelessStrengthAdapter) wirelessStrengthRecordingsListView.getAdapter()).notifyDataSetChanged();
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // Refreshes max rate, AP name and SSID; since the reset button is shown only after
                // tracking stops, the chain normally completes without starting the timer.
                requestConnectionDetails(wifiInfo);

                populateSSID(wifiInfo, getWiFiNetworkInfo(connectivityManager));
                resetButton.setEnabled(false);

            }
        });

        // A press shorter than INTERVAL records the current estimate; a longer hold averages the
        // samples the timer gathered during the hold. Returning true consumes every touch, which
        // is why performClick is called by hand on release.
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Starts each hold with an empty sample list; pressedDowntime is set
                        // afterwards so the timer begins adding samples only after the clear.
                        synchronized (averagingStrengthList) {
                            averagingStrengthList.clear();
                        }
                        pressedDowntime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:

                        view.performClick();
                        final long elapsedTime = System.currentTimeMillis() - pressedDowntime;
                        // Zeroing this first stops the timer thread from adding more samples while
                        // the average is computed.
                        pressedDowntime = 0;
                        RecordedDataPoint newItem = new RecordedDataPoint();
                        // Index counts from 1 in recording order, while the entry itself is
                        // inserted at the top.
                        newItem.setIndex(recordedWifiStrengthList.size() + 1);

                        if (elapsedTime < INTERVAL) {
                            newItem.setSpeed(idealDownloadSpeed);
                            newItem.setStartDate(Calendar.getInstance().getTime());

                        } else {
                            // average measurements
                            synchronized (averagingStrengthList) {
                            // At least two samples are needed for an average with distinct start
                            // and end times; otherwise the current estimate is recorded as a
                            // single reading.
                            if (averagingStrengthList.size() >= 2) {

                                Date strDate = null;
                                Date endDate = null;

                                double totalStrength = 0;
                                RecordedDataPoint dataPoint;
                                for (int i = 0; i < averagingStrengthList.size(); i++) {

                                    dataPoint = averagingStrengthList.get(i);
                                    if (i == 0) {
                                        strDate = dataPoint.getStartDate();
                                    } else if (i == averagingStrengthList.size() - 1) {
                                        endDate = dataPoint.getStartDate();
                                    }

                                    // For example, a 3400 ms hold with samples 40.0, 42.5 and 45.0
                                    // gives 127.5 / 3 = 42.5, stored with averagedOnSeconds 3400 /
                                    // 1000 = 3 and the times of the first and last samples.
                                    totalStrength += dataPoint.getSpeed();
                                }

                                final double averageStrength = totalStrength / averagingStrengthList.size();
                                // Rounds the average to one decimal by formatting it with the
                                // "0.0" pattern and parsing it back.
                                newItem.setSpeed(Double.parseDouble(decimalFormat.format(averageStrength)));
                                newItem.setAveraged(true);
                                newItem.setStartDate(strDate);
                                newItem.setEndDate(endDate);
                                newItem.setAveragedOnSeconds(((int) elapsedTime) / 1000);
                                // Cleared after a successful average and again on each press, so
                                // each averaged entry uses just the samples from its own hold.
                                averagingStrengthList.clear();

                            } else {
                                newItem.setSpeed(idealDownloadSpeed);
                                newItem.setStartDate(Calendar.getInstance().getTime());
                            }
                            }
                        }
                        recordedWifiStrengthList.add(0, newItem);
                        ((WirelessStrengthAdapter) wirelessStrengthRecordingsListView.getAdapter()).notifyDataSetChanged();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Runs on the timer thread each INTERVAL. It converts RSSI to a 0–99 level, scales it to the
     * max link rate, and posts the display update to the UI thread.
     */
    private void calculateSignalStrength() {
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        final NetworkInfo wiFiNetworkInfo = getWiFiNetworkInfo(connectivityManager);

        final int strength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100);

        double linkSpeed = maxLinkSpeed;

        // For example, with maxLinkSpeed 300 and level 60 this gives 300 * 60 / 150 = 120.
        idealDownloadSpeed = (linkSpeed * strength) / (100 * 1.5);
        if (pressedDowntime > 0) {
            // record button is held down: collect samples for averaging
            RecordedDataPoint newItem = new RecordedDataPoint();

            newItem.setSpeed(idealDownloadSpeed);
            newItem.setStartDate(Calendar.getInstance().getTime());
            synchronized (averagingStrengthList) {
                averagingStrengthList.add(newItem);
            }
        }
        // Null once the fragment is detached, in which case the tick only updates the stored
        // estimate.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isTracking) {

                            populateSSID(wifiInfo, wiFiNetworkInfo);

                        showLevelOnGraph(idealDownloadSpeed);

                        // Same estimate as a share of the max rate, which reduces to level / 1.5;
                        // the 120-of-300 example gives 40, coloured blue, and anything under 30 is
                        // red.
                        double speedPercentage = (idealDownloadSpeed * 100) / maxLinkSpeed;


                        if (speedPercentage < 30) {
                            speedTextView.setTextColor(getResources().getColor(R.color.red));
                        } else if (speedPercentage >= 30 && speedPercentage < 70) {
                            speedTextView.setTextColor(getResources().getColor(R.color.text_colour_blue));
                        }else{
                            speedTextView.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                        speedTextView.setText(decimalFormat.format(idealDownloadSpeed));
                    }

                }
            });
        }
    }

    /**
     * Shows the SSID only when association has completed and the Wi-Fi network reports connected,
     * otherwise clears it.
     */
    private void populateSSID(WifiInfo wifiInfo, NetworkInfo wiFiNetworkInfo) {
        if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED && wiFiNetworkInfo != null && wiFiNetworkInfo.isConnected()) {
            setSSID(wifiInfo.getSSID());
        } else {
            setSSID(null);
        }
    }

    /**
     * Appends a point with the next frame number and the current time, trims the window to
     * totalGraphXCoords, redraws the chart, and shows the time and 0-to-max labels of the axes.
     */
    private void showLevelOnGraph(double level) {
        Calendar curCalendar = Calendar.getInstance();
        Date temp;
        WifiDataPoint wifiDataPoint = new WifiDataPoint(framesCount++, level);
        wifiDataPoint.setTimeInMillis(curCalendar.getTimeInMillis());
        // Window full: with 8 points, the oldest is dropped before the ninth is added, so 8 stay
        // on screen.
        if (seriesData.size() == totalGraphXCoords)
            seriesData.remove(0);

        seriesData.add(wifiDataPoint);
        seriesDataList.add(wifiDataPoint);

        // The chart is recreated on every sample so the vertical axis also picks up any new
        // maxLinkSpeed.
        graphView.removeAllViews();
        radCartesianChartView = createChart(seriesData);
        graphView.addView(radCartesianChartView);

        int firstXCoordinate = framesCount - (totalGraphXCoords - 1);
        temp = curCalendar.getTime();
        if (speedLayout.getVisibility() != View.VISIBLE) {
            speedLayout.setVisibility(View.VISIBLE);
        }

        xEndTextView.setText(sdfDisplay.format(temp));
        yStartTextView.setText("0");
        // Axis labels are drawn in these text views because the chart's own vertical labels are
        // blanked in createChart.
        yEndTextView.setText(Integer.toString(maxLinkSpeed));

    } // showLevelOnGraph

    @Override
    public void onPause() {
        super.onPause();
        setRetainInstance(true);
        startStopToggleButton.setChecked(false);
        stopWifiTracking();
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            context.unregisterReceiver(supplicantChangedBroadcastReceiver);
        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        requestCancelled = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        registerAPChangedBroadcast();

    }

    /**
     * The null check keeps a single timer; the zero delay takes the first sample at once. While
     * tracking, the reset button is hidden and the record button is shown.
     */
    private void startWifiTracking() {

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
        resetButton.setVisibility(View.GONE);
        recordButtonLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Clearing isTrackingRequestSent first stops a request still in flight from starting the timer
     * afterwards. The buttons are swapped back only if a timer was running.
     */
    private void stopWifiTracking() {
        isTrackingRequestSent = false;
        if (timerTask != null) {

            isTracking = false;
            timerTask.cancel();
            timerTask = null;
            timer.cancel();
            timer = null;

            resetButton.setVisibility(View.VISIBLE);
            recordButtonLayout.setVisibility(View.GONE);
        }

        // When called from the toggle listener the button is already unchecked, so this does not
        // fire the listener again; other callers get the toggle switched off.
        if (startStopToggleButton.isChecked()) {
            startStopToggleButton.setChecked(false);
        }

    }

    /**
     * Builds a line chart over the given points, with the category from the point's x and the
     * value from its y, an axis from 0 to maxLinkSpeed, and tap tooltips.
     */
    private RadCartesianChartView createChart(Iterable<WifiDataPoint> data) {
        RadCartesianChartView cartesianChart = new RadCartesianChartView(context);

        CartesianChartGrid grid = new CartesianChartGrid();
        grid.setMajorYLinesRenderMode(6);
        grid.setMajorXLinesRenderMode(7);
        grid.setLineThickness(1);
        grid.setLineColor(Color.YELLOW);
        cartesianChart.setGrid(grid);

        cartesianChart.setEmptyContent("");
        LineSeries lineSeries = new LineSeries();
        lineSeries.setStrokeColor(Color.GRAY);
        DataPointBinding categoryBinding = new DataPointBinding() {
            @Override
            public Object getValue(Object dataPoint) throws IllegalArgumentException {
                return ((WifiDataPoint) dataPoint).getX();
            }
        };
        DataPointBinding valueBinding = new DataPointBinding() {
            @Override
            public Object getValue(Object dataPoint) throws IllegalArgumentException {
                return ((WifiDataPoint) dataPoint).getY();
            }
        };

        lineSeries.setCategoryBinding(categoryBinding);
        lineSeries.setValueBinding(valueBinding);

        SphericalDataPointIndicatorRenderer indicatorRenderer = new SphericalDataPointIndicatorRenderer(lineSeries);
        indicatorRenderer.setPointerIndicatorRadius(10);
        indicatorRenderer.setPointIndicatorStrokeColor(context.getResources().getColor(R.color.line_color_orange));
        indicatorRenderer.setPointIndicatorStrokeWidth(2);
        indicatorRenderer.setPointIndicatorColor(Color.WHITE);

        lineSeries.setDataPointIndicatorRenderer(indicatorRenderer);
        cartesianChart.getSeries().add(lineSeries);

        lineSeries.setData(data);

        LinearAxis verticalAxis = new LinearAxis();
        // A zero or negative link speed, such as a zero rate reply or an unknown link speed, would
        // leave the axis without a range, so it is raised to the minimum.
        if (maxLinkSpeed <= 0) {
            maxLinkSpeed = MINIMUM_LINK_SPEED;
        }
        verticalAxis.setMaximum(maxLinkSpeed);
        verticalAxis.setMinimum(0);
        cartesianChart.setVerticalAxis(verticalAxis);

        // Vertical labels are blanked; the y-axis start and end text views show the range instead.
        verticalAxis.setLabelValueToStringConverter(new Function<Object, String>() {
            @Override
            public String apply(Object input) {
                return "";
            }
        });


        CategoricalAxis horizontalAxis = new CategoricalAxis();
        horizontalAxis.setShowLabels(false);
        cartesianChart.setHorizontalAxis(horizontalAxis);


        // Tapping a point shows a tooltip whose content comes from WifiSpeedTooltipContentAdapter.
        ChartTooltipBehavior behavior = new ChartTooltipBehavior(getActivity());
        behavior.setTriggerMode(TooltipTriggerMode.TAP);
        behavior.setTooltipContextNeededListener(new TooltipContextNeededListener() {
            @Override
            public void onContextNeeded(TooltipContextNeededEventArgs tooltipContextNeededEventArgs) {

            }
        });
        WifiSpeedTooltipContentAdapter tooltipContentAdapter = new WifiSpeedTooltipContentAdapter(context);
        behavior.setContentAdapter(tooltipContentAdapter);
        cartesianChart.getBehaviors().add(behavior);

        return cartesianChart;

    }


    @Override
    public void onMenuBackPressed() {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        View emptyView = getView().findViewById(R.id.wifi_speed_view_empty);
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        } else {
            TabLogoutFragment fragment = new TabLogoutFragment();
            getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, fragment).commitAllowingStateLoss();
        }

        return true;
    }

    /**
     * Listens to both supplicant and network state changes, which the receiver tells apart by
     * action.
     */
    private void registerAPChangedBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        context.registerReceiver(supplicantChangedBroadcastReceiver, intentFilter);
    }

    /**
     * Starts the request chain for the connected client. On Android M and later, unless
     * SYS_VERSION starts with "10.0", the MAC is looked up by IP; otherwise the MAC from WifiInfo
     * is used directly.
     */
    private void requestConnectionDetails(final WifiInfo wifiInfo) {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Constants.SYS_VERSION.startsWith("10.0")) {

            final int ip = wifiInfo.getIpAddress();
            // Formatter turns the integer IPv4 address from WifiInfo into dotted text for the
            // lookup request.
            final String ipAddress = Formatter.formatIpAddress(ip);
            Log.i(TAG, "IP_Address=" + ip);
            requestMacId(ipAddress);
        } else {
            mac_addr = wifiInfo.getMacAddress();
            requestConnectionInfo();
        }
    }

    private void requestMacId(String ipAddress) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair(Constants.KEY_IPV4, ipAddress));

        sendRequest(Constants.CLIENT_MAC_ADDRESS, RequestType.CLIENT_MAC_ADDRESS, nameValuePairs, true);
    }

    private void requestConnectionInfo() {
        final ArrayList<NameValuePair> requestParams = getRequestParams(mac_addr);
        sendRequest(Constants.CONN_DEVICE_INFO_URL, RequestType.CONN_DEVICE_INFO, requestParams, true);
    }

    private void requestAPInfo(String assocApMac) {

        final ArrayList<NameValuePair> requestParams = getRequestParams(assocApMac);
        sendRequest(Constants.AP_GENERAL_URL, RequestType.AP_GENERAL, requestParams, true);

    }

    /**
     * Advances the request chain. A MAC reply leads to device info, device info leads to AP
     * details, and AP details starts tracking if requested. A missing MAC or unparsable device
     * info skips the remaining steps and falls back to the current link speed.
     */
    @Override
    protected void onRequestCompleted(RequestType requestType, String result) {
        super.onRequestCompleted(requestType, result);

        switch (requestType) {
            case CLIENT_MAC_ADDRESS:
                MacIdParser parser = new MacIdParser();
                mac_addr = parser.parseData(result);
                Log.i(TAG, "mac_addr=" + mac_addr);
                if (mac_addr != null) {

                    requestConnectionInfo();
                } else {
                    maxLinkSpeed = getMaxLinkSpeed();
                    if (isTrackingRequestSent) {
                        startWifiTracking();
                    }
                }
                break;

            case CONN_DEVICE_INFO:
                DeviceInfoParser deviceInfoParser = new DeviceInfoParser();
                deviceInfoModel = deviceInfoParser.parseData(result);
                if (deviceInfoModel == null) {
                    maxLinkSpeed = getMaxLinkSpeed();
                    if(isTrackingRequestSent){
                        startWifiTracking();
                    }
                    break;
                } else {
                    // Uses the lower of the AP and client maximum rates, truncated to int; for
                    // example AP 866 and client 433 give 433.
                    maxLinkSpeed = (int) (deviceInfoModel.getMaxAPRate() > deviceInfoModel.getMaxClientRate() ?
                                            deviceInfoModel.getMaxClientRate() : deviceInfoModel.getMaxAPRate());
                    if (maxLinkSpeed == 0) {
                        // no rate reported, fall back to the current link speed
                        maxLinkSpeed = getMaxLinkSpeed();
                    }
                }

                // Reached only with parsed device info; the AP's MAC is used to fetch its name.
                requestAPInfo(deviceInfoModel.getApMac());
                break;
            case AP_GENERAL:
                APDetailGeneralParser apDetailGeneralParser = new APDetailGeneralParser();
                setAPName(apDetailGeneralParser.parseData(getActivity(), result).getName());

                if(isTrackingRequestSent){
                    final NetworkInfo wiFiNetworkInfo = getWiFiNetworkInfo(connectivityManager);
                    boolean isConnectedToWifi = NetworkUtil.isConnectedToWiFi(context);
                    // Tracking starts only if both NetworkUtil and ConnectivityManager agree Wi-Fi
                    // is connected; otherwise an error popup is shown and the toggle is switched
                    // off.
                    if(isConnectedToWifi && wiFiNetworkInfo.isConnected()){
                        startWifiTracking();
                    }else{
                        PopupDialog.launchNetworkErrorPopup((AppCompatActivity) getActivity());
                        startStopToggleButton.setChecked(false);
                    }

                }

                break;
        }
    }

    /**
     * Current link speed from WifiInfo in Mbps, or 0 when the manager or connection info is
     * missing.
     */
    private int getMaxLinkSpeed(){

        int maxSpeed = 0;
        if(wifiManager != null && wifiManager.getConnectionInfo() != null)
            maxSpeed =  wifiManager.getConnectionInfo().getLinkSpeed();

        return maxSpeed;
    }

    @Override
    protected void onRequestFailure(RequestType requestType, int errorCode) {

        switch (requestType) {
            case CLIENT_MAC_ADDRESS:

                super.onRequestFailure(requestType, errorCode);
                maxLinkSpeed = getMaxLinkSpeed();
                stopWifiTracking();
                break;
            case AP_GENERAL:
                super.onRequestFailure(requestType, errorCode);
                setAPName(null);
                stopWifiTracking();
                break;
            case CONN_DEVICE_INFO:
                super.onRequestFailure(requestType, errorCode);
                stopWifiTracking();
                setAPName(null);
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo getWiFiNetworkInfo(final ConnectivityManager connManager) {

        if (connManager != null) {

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                return connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            } else {

                final Network[] networks = connManager.getAllNetworks();
                if (networks != null) {
                    NetworkInfo networkInfo;
                    for (int i = 0; i < networks.length; i++) {
                        networkInfo = connManager.getNetworkInfo(networks[i]);
                        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            return networkInfo;
                        }
                    }
                }
            }
        }
        return null;
    }

}
