/*
 * Shows wireless access point performance as eight chart panels arranged in four toggle pairs:
 * coverage holes, interference and channel utilization at 2.4 and 5 GHz, plus client count versus
 * client throughput. Six panels get data through the base class sendRequest, whose replies return
 * through onRequestCompleted or onRequestFailure and are routed by RequestType to the matching
 * panel. The 5 GHz noise and 2.4 GHz channel utilization panels are instead fetched directly by
 * GetMethod through GetJSONThread, and drawn in its onPostExecute. In demo mode, fixed sample JSON
 * is fed to onRequestCompleted instead of making those requests. onPause marks the instance as
 * retained, so the next onCreateView returns the existing view without rebuilding it or fetching
 * again.
 */
package com.cisco.dashboard.view;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The fragment is its own listener: it handles touches on the root view and clicks on all eight
 * toggle buttons.
 */
public class APPerformanceFragment extends AbstractDashboardFragment implements View.OnTouchListener, View.OnClickListener {

    /**
     * Always true here. When it is false, or no controller is stored, the base URL and credentials
     * keep their earlier values, which are empty strings on first creation.
     */
    private boolean fetchFromSelectedController = true;

    private String mBaseUrl = "";
    private String mUserName = "";
    private String mPassword = "";
    /**
     * GetMethod reads only index 0 (5 GHz noise) and index 1 (2.4 GHz channel utilization). Those
     * two entries are appended by the first onCreateView, so later appends never change them.
     */
    private List<String> urlList = new ArrayList<>();

    /**
     * Each panel wraps one view from the layout. getApPerformanceSubFragment maps request types to
     * these fields, so they must be assigned before any response arrives.
     */
    ApPerformanceSubFragment channelUtilization_2_4;
    ApPerformanceSubFragment channelUtilization_5;
    ApPerformanceSubFragment coverageHole_2_4;
    ApPerformanceSubFragment coverageHole_5;
    ApPerformanceSubFragment clientload_aps;
    ApPerformanceSubFragment clientload_throughput;
    ApPerformanceSubFragment interference_2_4;
    ApPerformanceSubFragment interference_5;

    private View rootView;

    private Button btnCoverageHole_2, btnCoverageHole_5;
    private Button btnInterference_2, btnInterference_5;
    private Button btnChannelUtilization_2, btnChannelUtilization_5;
    private Button clAPsBtn, clThroughputBtn;

    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Written by GetMethod's worker threads and read in its onPostExecute. An empty string means
     * the fetch failed or returned an empty body.
     */
    private String NOISE_5G_BOTTOM10APS = "", CHANNEL_UTILIZATION_2G = "";

    private ScrollView mScrollView;
    /**
     * Kept as a field so that onPause and onResume can remove exactly the instance that was added.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFragmentHeader(R.string.ap_performance_title, true);

        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
        // Get Base URL, username and password

        IControllerItem controller = DatabaseFactory.getControllerDatabaseComponent(getActivity()).getCurrentControllerItem();
        // Credentials are read on every onCreateView, including the retained path, before the view
        // is reused.
        if (controller != null && fetchFromSelectedController) {
            mBaseUrl = "https://" + controller.getManagementIP();
            mUserName = controller.getUsername();
            mPassword = controller.getPassword();
        }
        // These appends happen before the retain check, so they also run when the old view is
        // reused. The first two entries, which GetMethod reads, stay unchanged.
        urlList.add(mBaseUrl + Constants.NOISE_BOTTOM10APS_5GHZ_URL);
        urlList.add(mBaseUrl + Constants.CHANNEL_UTILIZATION_2_4GHZ);
        // The retained flag set in onPause is cleared here and the existing rootView is returned
        // as it is. Panels, listeners and fetched data all carry over, and onResume re-adds the
        // scroll listener.
        if (getRetainInstance()) {
            setRetainInstance(false);
        } else {
            ((DashBoardControllerActivity) getActivity()).getgController().onCreate(this);
            rootView = inflater.inflate(R.layout.apperformance_view, container, false);

            TypedValue typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);


            // All eight panels are created before setClick and before any request is sent, because
            // responses are routed straight to these fields.
            channelUtilization_2_4 = new ApPerformanceSubFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ApPerformance_channel_utilization_2_4));
            channelUtilization_5 = new ApPerformanceSubFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ApPerformance_channel_utilization_5));
            coverageHole_2_4 = new ApPerformanceSubFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ApPerformance_coverage_holes_2_4));
            coverageHole_5 = new ApPerformanceSubFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ApPerformance_coverage_holes_5));
            clientload_aps = new ApPerformanceSubFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ApPerformance_client_loads_aps));
            clientload_throughput = new ApPerformanceSubFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ApPerformance_client_loads_throughput));
            interference_2_4 = new ApPerformanceSubFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ApPerformance_interferance_2_4));
            interference_5 = new ApPerformanceSubFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ApPerformance_interferance_5));

            // setClick leaves the 2.4 GHz button of three of the pairs disabled. That is the same
            // state onClick gives to the selected button of a pair.
            setClick(rootView);

            // Starts the two direct fetches in the background. This runs in demo mode as well as
            // live mode.
            new GetMethod().execute();
            dismissProgressDialog();
            if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                showProgressDialog();
                // In demo mode, after a 500 ms delay, sample responses are drawn for client count,
                // 2.4 GHz interference and 2.4 GHz channel utilization. The progress dialog stays
                // visible during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRequestCompleted(RequestType.CLIENT_LOAD, "{\"T\":2,\"Data\":[{\"Mc\":\"a4:53:0e:1f:e4:70\",\"Nm\":\"APA453.0E1F.E470\",\"Cl0\":0,\"Cl1\":2,\"Cum\":\"1078975744\",\"Rate\":341374},{\"Mc\":\"a4:53:0e:22:0a:68\",\"Nm\":\"APA453.0E22.0A68\",\"Cl0\":1,\"Cl1\":2,\"Cum\":\"2078975744\",\"Rate\":641374}]}");
                        onRequestCompleted(RequestType.NOISE_BOTTOM10APS_2_4GHZ, "{\"T\":2,\"Data\":[{\"Mc\":\"a4:53:0e:1f:e4:70\",\"Nm\":\"APA453.0E1F.E470\",\"In\":3},{\"Mc\":\"a4:53:0e:22:0a:68\",\"Nm\":\"APA453.0E22.0A68\",\"In\":1}]}");
                        onRequestCompleted(RequestType.CHANNEL_UTILIZATION_2_4GHZ, "{\"T\":2,\"Data\":[{\"Mc\":\"a4:53:0e:1f:e4:70\",\"Nm\":\"APA453.0E1F.E470\",\"Tr\":18,\"In\":20,\"Av\":97},{\"Mc\":\"a4:53:0e:22:0a:68\",\"Nm\":\"APA453.0E22.0A68\",\"Tr\":30,\"In\":25,\"Av\":98}]}");
                        dismissProgressDialog();

                    }
                }, 500);
            } else {
                // Live mode sends three base-class requests. Their results come back by
                // RequestType through onRequestCompleted or onRequestFailure.
                sendRequest(Constants.COVERAGE_HOLES_2_4GHZ_URL, RequestType.COVERAGE_HOLES_2_4GHZ);
                sendRequest(Constants.CLIENT_LOAD_URL, RequestType.CLIENT_LOAD);
                sendRequest(Constants.NOISE_BOTTOM10APS_2_4GHZ_URL, RequestType.NOISE_BOTTOM10APS_2_4GHZ);
            }


            mScrollView = rootView.findViewById(R.id.scroll); //parent scrollview in xml


            // Any scroll of the parent ScrollView closes the tooltip on all eight panels.
            mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            channelUtilization_2_4.closeTooltip();
                            channelUtilization_5.closeTooltip();
                            coverageHole_2_4.closeTooltip();
                            coverageHole_5.closeTooltip();
                            clientload_aps.closeTooltip();
                            clientload_throughput.closeTooltip();
                            interference_2_4.closeTooltip();
                            interference_5.closeTooltip();
                        }
                    };
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);

            // onTouch returns false, so touches still reach the views after the tooltips are
            // closed.
            rootView.setOnTouchListener(this);
        }
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing the listener before adding it keeps exactly one registration, even if onResume
        // runs without a matching onPause removal. A duplicate would fire twice per scroll.
        if (mScrollView != null) {
            mScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mScrollView != null) {
            mScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        }
        // Set on every pause, so the next onCreateView takes the reuse branch instead of inflating
        // the layout and fetching again.
        setRetainInstance(true);
    }

    @Override
    public void onMenuBackPressed() {
        onBackPressed();

    }

    /**
     * Replaces the tab container with a new WirelessOverviewFragment. commitAllowingStateLoss lets
     * the replacement run even after state has been saved. The method always reports the back
     * press as handled.
     */
    public boolean onBackPressed() {
        WirelessOverviewFragment wirelessOverviewFragment = new WirelessOverviewFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.tabFrameLayout, wirelessOverviewFragment)
                .commitAllowingStateLoss();
        return true;

    }

    /**
     * The full response is logged and passed to the base class first. It is drawn only if its type
     * maps to a panel; other types are ignored.
     */
    protected void onRequestCompleted(RequestType requestType, String response) {
        Log.d("Response String",response);
        super.onRequestCompleted(requestType, response);

        ApPerformanceSubFragment fragment = getApPerformanceSubFragment(requestType);
        if (fragment != null) {
            fragment.drawUI(requestType, response);
        }
    }

    /**
     * A 2xx code counts as pulled data. For example, 204 gives true, while 401 or 500 gives false.
     * The panel learns whether the server answered successfully even though the request was
     * treated as failed.
     */
    protected void onRequestFailure(RequestType requestType, int code) {
        super.onRequestFailure(requestType, code);

        ApPerformanceSubFragment fragment = getApPerformanceSubFragment(requestType);
        if (fragment != null) {
            boolean pulledData;
            if (code >= 200 && code < 300) {
                pulledData = true;
            } else {
                pulledData = false;
            }
            fragment.onRequestFailed(pulledData);
        }
    }

    /**
     * Covers the eight request types this screen draws. Any other type falls through the switch
     * and returns null, which both callers skip.
     */
    private ApPerformanceSubFragment getApPerformanceSubFragment(RequestType requestType) {
        ApPerformanceSubFragment fragment = null;
        switch (requestType) {
            case COVERAGE_HOLES_2_4GHZ:
                fragment = coverageHole_2_4;
                break;
            case COVERAGE_HOLES_5GHZ:
                fragment = coverageHole_5;
                break;
            case CLIENT_LOAD:
                fragment = clientload_aps;
                break;
            case CLIENT_LOAD_EX:
                fragment = clientload_throughput;
                break;
            case NOISE_BOTTOM10APS_2_4GHZ:
                fragment = interference_2_4;
                break;
            case NOISE_BOTTOM10APS_5GHZ:
                fragment = interference_5;
                break;
            case CHANNEL_UTILIZATION_2_4GHZ:
                fragment = channelUtilization_2_4;
                break;
            case CHANNEL_UTILIZATION_5GHZ:
                fragment = channelUtilization_5;
                break;
        }
        return fragment;

    }
    /**
     * Runs for each touch on the root view. It needs all eight panels to be non-null, which holds
     * once onCreateView has built them.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Try to close an open tooltip if present
        channelUtilization_2_4.closeTooltip();
        channelUtilization_5.closeTooltip();
        coverageHole_2_4.closeTooltip();
        coverageHole_5.closeTooltip();
        clientload_aps.closeTooltip();
        clientload_throughput.closeTooltip();
        interference_2_4.closeTooltip();
        interference_5.closeTooltip();
        return false;
    }

    /**
     * Binds the eight toggle buttons to this fragment's onClick. Only the three 2.4 GHz buttons
     * start disabled. Both client-load buttons start enabled until one is pressed.
     */
    void setClick(View view) {
        btnCoverageHole_2 = view.findViewById(R.id.per_img_btn_2_coverage_hole);
        btnCoverageHole_5 = view.findViewById(R.id.per_img_btn_5_coverage_hole);
        btnInterference_2 = view.findViewById(R.id.per_img_btn_2_interference);
        btnInterference_5 = view.findViewById(R.id.per_img_btn_5_interference);
        btnChannelUtilization_2 = view.findViewById(R.id.per_img_btn_2_channel_utilization);
        btnChannelUtilization_5 = view.findViewById(R.id.per_img_btn_5_channel_utilization);
        clAPsBtn = view.findViewById(R.id.cl_aps);
        clAPsBtn.setOnClickListener(this);
        clThroughputBtn = view.findViewById(R.id.cl_throughput);
        clThroughputBtn.setOnClickListener(this);

        btnCoverageHole_2.setOnClickListener(this);
        btnCoverageHole_5.setOnClickListener(this);
        btnInterference_2.setOnClickListener(this);
        btnInterference_5.setOnClickListener(this);
        btnChannelUtilization_2.setOnClickListener(this);
        btnChannelUtilization_5.setOnClickListener(this);
        btnCoverageHole_2.setEnabled(false);
        btnInterference_2.setEnabled(false);
        btnChannelUtilization_2.setEnabled(false);
    }

    /**
     * Each case follows the same pattern. It fetches the data, or draws a sample in demo mode. The
     * pressed button gets the filled background, white text and is disabled, so it cannot request
     * again until the other button of its pair is chosen. The other button gets the outlined style
     * and is enabled. Then the two panels' visibility is swapped and an analytics event is logged.
     */
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("screenName", "AP Performance");
        switch (view.getId()) {

            case R.id.cl_aps:
                // The demo sample is the same client-count response used at creation.
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    onRequestCompleted(RequestType.CLIENT_LOAD, "{\"T\":2,\"Data\":[{\"Mc\":\"a4:53:0e:1f:e4:70\",\"Nm\":\"APA453.0E1F.E470\",\"Cl0\":0,\"Cl1\":2,\"Cum\":\"1078975744\",\"Rate\":341374},{\"Mc\":\"a4:53:0e:22:0a:68\",\"Nm\":\"APA453.0E22.0A68\",\"Cl0\":1,\"Cl1\":2,\"Cum\":\"2078975744\",\"Rate\":641374}]}");
                } else {
                    sendRequest(Constants.CLIENT_LOAD_URL, RequestType.CLIENT_LOAD, true);
                }
                // Client-load panels are switched with GONE, which frees their layout space. The
                // band pairs below use INVISIBLE, which keeps it.
                clAPsBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
                clAPsBtn.setTextColor(Color.WHITE);
                clAPsBtn.setEnabled(false);
                clThroughputBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
                clThroughputBtn.setTextColor(getResources().getColor(R.color.cisco_blue));
                clThroughputBtn.setEnabled(true);
                rootView.findViewById(R.id.ApPerformance_client_loads_aps).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ApPerformance_client_loads_throughput).setVisibility(View.GONE);
                firebaseAnalytics.logEvent("Toggle_AP_Client_Count", bundle);

                break;
            case R.id.cl_throughput:
                // The APs panel is about to be hidden, so its open tooltip is closed first.
                clientload_aps.closeTooltip();
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    // The throughput panel receives the same sample JSON as the client-count
                    // panel, but under the CLIENT_LOAD_EX type.
                    onRequestCompleted(RequestType.CLIENT_LOAD_EX, "{\"T\":2,\"Data\":[{\"Mc\":\"a4:53:0e:1f:e4:70\",\"Nm\":\"APA453.0E1F.E470\",\"Cl0\":0,\"Cl1\":2,\"Cum\":\"1078975744\",\"Rate\":341374},{\"Mc\":\"a4:53:0e:22:0a:68\",\"Nm\":\"APA453.0E22.0A68\",\"Cl0\":1,\"Cl1\":2,\"Cum\":\"2078975744\",\"Rate\":641374}]}");
                } else {
                    sendRequest(Constants.CLIENT_LOAD_URL, RequestType.CLIENT_LOAD_EX, true);
                }
                clThroughputBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
                clThroughputBtn.setTextColor(Color.WHITE);
                clThroughputBtn.setEnabled(false);
                clAPsBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
                clAPsBtn.setTextColor(getResources().getColor(R.color.cisco_blue));
                clAPsBtn.setEnabled(true);
                rootView.findViewById(R.id.ApPerformance_client_loads_aps).setVisibility(View.GONE);
                rootView.findViewById(R.id.ApPerformance_client_loads_throughput).setVisibility(View.VISIBLE);

                firebaseAnalytics.logEvent("Toggle_AP_Client_Throughput", bundle);

                break;
            case R.id.per_img_btn_2_coverage_hole:
                // The coverage-hole cases have no demo branch, so in demo mode the panel keeps
                // whatever it already shows. No analytics event is logged for them.
                if (!offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    sendRequest(Constants.COVERAGE_HOLES_2_4GHZ_URL, RequestType.COVERAGE_HOLES_2_4GHZ, true);
                }
                btnCoverageHole_2.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
                btnCoverageHole_2.setTextColor(Color.WHITE);
                btnCoverageHole_2.setEnabled(false);
                btnCoverageHole_5.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
                btnCoverageHole_5.setTextColor(getResources().getColor(R.color.cisco_blue));
                btnCoverageHole_5.setEnabled(true);
                rootView.findViewById(R.id.ApPerformance_coverage_holes_5).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.ApPerformance_coverage_holes_2_4).setVisibility(View.VISIBLE);
                break;
            case R.id.per_img_btn_5_coverage_hole:
                if (!offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    sendRequest(Constants.COVERAGE_HOLES_5GHZ_URL, RequestType.COVERAGE_HOLES_5GHZ, true);
                }
                btnCoverageHole_5.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
                btnCoverageHole_5.setTextColor(Color.WHITE);
                btnCoverageHole_5.setEnabled(false);
                btnCoverageHole_2.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
                btnCoverageHole_2.setTextColor(getResources().getColor(R.color.cisco_blue));
                btnCoverageHole_2.setEnabled(true);

                rootView.findViewById(R.id.ApPerformance_coverage_holes_5).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ApPerformance_coverage_holes_2_4).setVisibility(View.INVISIBLE);
                break;
            case R.id.per_img_btn_2_interference:
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    onRequestCompleted(RequestType.NOISE_BOTTOM10APS_2_4GHZ, "{\"T\":2,\"Data\":[{\"Mc\":\"a4:53:0e:1f:e4:70\",\"Nm\":\"APA453.0E1F.E470\",\"In\":3},{\"Mc\":\"a4:53:0e:22:0a:68\",\"Nm\":\"APA453.0E22.0A68\",\"In\":1}]}");
                } else {
                    sendRequest(Constants.NOISE_BOTTOM10APS_2_4GHZ_URL, RequestType.NOISE_BOTTOM10APS_2_4GHZ, true);
                }
                btnInterference_2.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
                btnInterference_2.setTextColor(Color.WHITE);
                btnInterference_2.setEnabled(false);
                btnInterference_5.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
                btnInterference_5.setTextColor(getResources().getColor(R.color.cisco_blue));
                btnInterference_5.setEnabled(true);
                rootView.findViewById(R.id.ApPerformance_interferance_5).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.ApPerformance_interferance_2_4).setVisibility(View.VISIBLE);

                firebaseAnalytics.logEvent("Toggle_Interference_2G", bundle);

                break;
            case R.id.per_img_btn_5_interference:
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    // This 5 GHz interference sample differs from the 2.4 GHz one in its values
                    // and in the order of its entries.
                    onRequestCompleted(RequestType.NOISE_BOTTOM10APS_5GHZ, "{\"T\":2,\"Data\":[{\"Mc\":\"a4:53:0e:22:0a:68\",\"Nm\":\"APA453.0E22.0A68\",\"In\":1},{\"Mc\":\"a4:53:0e:1f:e4:70\",\"Nm\":\"APA453.0E1F.E470\",\"In\":2}]}");
                } else {
                    sendRequest(Constants.NOISE_BOTTOM10APS_5GHZ_URL, RequestType.NOISE_BOTTOM10APS_5GHZ, true);
                }
                btnInterference_5.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
                btnInterference_5.setTextColor(Color.WHITE);
                btnInterference_5.setEnabled(false);
                btnInterference_2.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
                btnInterference_2.setTextColor(getResources().getColor(R.color.cisco_blue));
                btnInterference_2.setEnabled(true);
                rootView.findViewById(R.id.ApPerformance_interferance_5).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ApPerformance_interferance_2_4).setVisibility(View.INVISIBLE);

                firebaseAnalytics.logEvent("Toggle_Interference_5G", bundle);

                break;
            case R.id.per_img_btn_5_channel_utilization:
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    onRequestCompleted(RequestType.CHANNEL_UTILIZATION_5GHZ, "{\"T\":2,\"Data\":[{\"Mc\":\"a4:53:0e:1f:e4:70\",\"Nm\":\"APA453.0E1F.E470\",\"Tr\":15,\"In\":25,\"Av\":97},{\"Mc\":\"a4:53:0e:22:0a:68\",\"Nm\":\"APA453.0E22.0A68\",\"Tr\":45,\"In\":19,\"Av\":98}]}");
                } else {
                    sendRequest(Constants.CHANNEL_UTILIZATION_5GHZ, RequestType.CHANNEL_UTILIZATION_5GHZ, true);
                }
                btnChannelUtilization_5.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
                btnChannelUtilization_5.setTextColor(Color.WHITE);
                btnChannelUtilization_5.setEnabled(false);
                btnChannelUtilization_2.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
                btnChannelUtilization_2.setTextColor(getResources().getColor(R.color.cisco_blue));
                btnChannelUtilization_2.setEnabled(true);
                rootView.findViewById(R.id.ApPerformance_channel_utilization_2_4).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.ApPerformance_channel_utilization_5).setVisibility(View.VISIBLE);
                firebaseAnalytics.logEvent("Toggle_AP_Channel_Utilization_5G", bundle);

                break;
            case R.id.per_img_btn_2_channel_utilization:
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    onRequestCompleted(RequestType.CHANNEL_UTILIZATION_2_4GHZ, "{\"T\":2,\"Data\":[{\"Mc\":\"a4:53:0e:1f:e4:70\",\"Nm\":\"APA453.0E1F.E470\",\"Tr\":18,\"In\":20,\"Av\":97},{\"Mc\":\"a4:53:0e:22:0a:68\",\"Nm\":\"APA453.0E22.0A68\",\"Tr\":30,\"In\":25,\"Av\":98}]}");
                } else {
                    sendRequest(Constants.CHANNEL_UTILIZATION_2_4GHZ, RequestType.CHANNEL_UTILIZATION_2_4GHZ, true);
                }
                btnChannelUtilization_2.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
                btnChannelUtilization_2.setTextColor(Color.WHITE);
                btnChannelUtilization_2.setEnabled(false);
                btnChannelUtilization_5.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
                btnChannelUtilization_5.setTextColor(getResources().getColor(R.color.cisco_blue));
                btnChannelUtilization_5.setEnabled(true);
                rootView.findViewById(R.id.ApPerformance_channel_utilization_2_4).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ApPerformance_channel_utilization_5).setVisibility(View.INVISIBLE);
                firebaseAnalytics.logEvent("Toggle_AP_Channel_Utilization_2G", bundle);


                break;
        }
    }

    /**
     * Runs a blocking HTTPS GET and returns the body as one string, or "" on a malformed URL or
     * any I/O error. It is meant for worker threads only: the connection and the 5 s timeouts
     * would block the UI thread.
     */
    private String GetJSONThread(final String urlString) {
        String responceJson = "";
        // Trust manager that only accepts a server certificate with the expected issuer name
        TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {

            // Returns an empty array, so no issuer list is advertised.
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }

            public void checkClientTrusted(
                    X509Certificate[] certs, String authType) throws CertificateException {
                // Client certificates are only checked for a non-empty chain.
                if (certs == null || certs.length == 0) {
                    throw new CertificateException("null or zero-length certificate chain");
                }
            }

            // A handshake passes only if the chain is non-empty, the auth type is non-empty, and
            // the first certificate's issuer DN equals Constants.CONTROLLER_ISSUER_DN exactly. Any
            // other case throws CertificateException, and the connection then fails with an
            // IOException.
            public void checkServerTrusted(
                    X509Certificate[] certs, String authType) throws CertificateException {
                if (certs == null || certs.length == 0) {
                    throw new CertificateException("null or zero-length certificate chain");
                }
                if (authType == null || authType.length() == 0) {
                    throw new CertificateException("null or zero-length authentication type");
                }
                String receivedCert = certs[0].getIssuerDN().getName();
                if (!receivedCert.equals(Constants.CONTROLLER_ISSUER_DN)) {
                    throw new CertificateException("Not an valid server side certificate");

                }
            }
        }};

        // Build a socket factory with the trust manager for this connection only
        SSLSocketFactory sslFactory = null;
        // If the SSL context cannot be built, the exception is swallowed and sslFactory stays
        // null. The connection then keeps its default socket factory.
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, new SecureRandom());
            sslFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        // verifies correct hostname
        HostnameVerifier verifier = new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The regex matches a dotted IPv4 address with each octet from 0 to 255. The first
                // match in the request URL becomes the expected host. The session's host is
                // accepted if it equals that IP or one of two fixed host names, ignoring case. If
                // the URL has no IP, ipCompare stays null and equalsIgnoreCase(null) is false.
                String reg = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
                String ipCompare = null;
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(urlString);
                if (matcher.find()) {
                    ipCompare = matcher.group();

                    Log.d("Hostname ip verify", matcher.group());
                }
                return hostname.equalsIgnoreCase(ipCompare) || hostname.equalsIgnoreCase("ciscobusiness.cisco") || hostname.equalsIgnoreCase("cbwmobileapp.firebaseio.com");
            }
        };

        HttpsURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpsURLConnection) url.openConnection();
            if (sslFactory != null) {
                connection.setSSLSocketFactory(sslFactory);
            }
            // Builds a Basic auth header: "user:password" is encoded in Base64 with NO_WRAP, so
            // the header value contains no line break. getBytes uses the platform default charset.
            String userCredentials = mUserName + ":" + mPassword;
            String basicAuth = "Basic " + Base64.encodeToString(userCredentials.getBytes(), Base64.NO_WRAP);
            connection.setRequestMethod("GET");
            connection.setHostnameVerifier(verifier);
            connection.setRequestProperty("Authorization", basicAuth);
            // Stored cookies are joined as "name=value; name=value". The order follows HashMap
            // iteration, and nothing is sent when the map is null or empty.
            HashMap<String, String> cookieMap = CookiesList.getInstance().getCookiesList();
            if (cookieMap != null && cookieMap.size() > 0) {

                // Pass on the stored cookies
                Set<String> keys = cookieMap.keySet();
                StringBuilder cookieHeader = new StringBuilder();
                for (String key : keys) {
                    if (cookieHeader.length() > 0) {
                        cookieHeader.append("; ");
                    }
                    cookieHeader.append(key).append("=").append(cookieMap.get(key));
                }
                connection.setRequestProperty("Cookie", cookieHeader.toString());
            }
            connection.setDoInput(true);
            connection.setDoOutput(false); //Set to true if sending data to server, else false.
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "close");
            // The connect and read limits are each 5000 ms, so one call can block for several
            // seconds before failing.
            connection.setConnectTimeout(5000); //Time for which it will try to connect
            connection.setReadTimeout(5000); //Time to read
            // getResponseCode sends the request. For error statuses, getInputStream below throws
            // IOException, which the catch handles, and the method returns "".
            int responseCode = connection.getResponseCode();
            Log.d("response code", String.valueOf(responseCode));
            BufferedReader br = new BufferedReader(new InputStreamReader((connection.getInputStream())));

            StringBuffer output = new StringBuffer("");
            String temp;
            // readLine drops line terminators, so a multi-line body is joined with no separators.
            while ((temp = br.readLine()) != null) {
                output.append(temp);
            }
            br.close();
            connection.getInputStream().close();
            responceJson = output.toString();
            Log.d("HTTP Headers", String.valueOf(connection.getHeaderFields()));
            Log.d("Return value", output.toString());
            connection.disconnect();
            Log.d("CISCO Dashboard - ", "Disconnecting..");
            return responceJson;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Disconnects on the error paths too. On success the connection has already been
            // disconnected above.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return responceJson;
    }

    /**
     * Equals the three sendRequest calls made at creation in live mode. The two GetMethod fetches
     * are not part of this count.
     */
    protected int getTotalNumberOfRequests() {
        return 3;
    }

    /**
     * onPreExecute runs on the UI thread and shows the progress dialog. doInBackground runs both
     * direct fetches. onPostExecute draws the results and dismisses the dialog.
     */
    private class GetMethod extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            showProgressDialog();
        }

        protected String doInBackground(String... args) {

            // Each fetch gets its own thread, but each thread is joined before the next starts, so
            // the two run one after the other. join also makes the string fields written there
            // visible to onPostExecute.
            Thread t1 = new Thread(new Runnable() {
                public void run() {
                    NOISE_5G_BOTTOM10APS = GetJSONThread(urlList.get(0));
                }
            });

            Thread t2 = new Thread(new Runnable() {
                public void run() {
                    CHANNEL_UTILIZATION_2G = GetJSONThread(urlList.get(1));
                }
            });
            try {
                t1.start();
                t1.join();
                t2.start();
                t2.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            return null;
        }


        protected void onPostExecute(String file_url) {

            // If the fragment is no longer attached to an activity, neither panel is updated.
            // onPostExecute already runs on the UI thread, so runOnUiThread executes the runnable
            // immediately.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {

                    public void run() {
                        // A non-empty string is drawn as 5 GHz noise data. An empty one calls the
                        // panel's no-argument onRequestFailed. Error bodies never reach here,
                        // because GetJSONThread returns "" for them.
                        if (!NOISE_5G_BOTTOM10APS.isEmpty()) {
                            ApPerformanceSubFragment fragment = getApPerformanceSubFragment(RequestType.NOISE_BOTTOM10APS_5GHZ);
                            if (fragment != null) {
                                fragment.drawUI(RequestType.NOISE_BOTTOM10APS_5GHZ, NOISE_5G_BOTTOM10APS);
                            }
                        } else {
                            ApPerformanceSubFragment fragment = getApPerformanceSubFragment(RequestType.NOISE_BOTTOM10APS_5GHZ);
                            if (fragment != null) {
                                fragment.onRequestFailed();
                            }
                        }
                        // The same rule applies to 2.4 GHz channel utilization: draw the data when
                        // the string is non-empty, otherwise report failure to the panel.
                        if (!CHANNEL_UTILIZATION_2G.isEmpty()) {
                            ApPerformanceSubFragment fragment = getApPerformanceSubFragment(RequestType.CHANNEL_UTILIZATION_2_4GHZ);
                            if (fragment != null) {
                                fragment.drawUI(RequestType.CHANNEL_UTILIZATION_2_4GHZ, CHANNEL_UTILIZATION_2G);
                            }
                        } else {
                            ApPerformanceSubFragment fragment = getApPerformanceSubFragment(RequestType.CHANNEL_UTILIZATION_2_4GHZ);
                            if (fragment != null) {
                                fragment.onRequestFailed();
                            }
                        }

                    }
                });
                dismissProgressDialog();
            }
        }
    }
}
