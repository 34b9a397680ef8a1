/*
 * Builds a dashboard screen of charts about the current controller's access points and clients,
 * each chart with a pair of band buttons that pick which request fills it. onCreateView reads the
 * controller's address and credentials, inflates the layout and wires the buttons. It then either
 * replays canned JSON in demo mode or sends four requests through the inherited sendRequest. In
 * both modes it then starts getMethod, which fetches more panels over HTTPS on a worker and draws
 * them itself in onPostExecute. Demo strings and sendRequest replies end in onRequestCompleted,
 * which routes each by RequestType to a chart helper, along with the JSON array key and the two
 * field names to plot. Taps go through onClick, which swaps the pair's highlight with
 * toggleButtons and requests or replays that band's data.
 */
package com.cisco.dashboard.view;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Acts as its own click listener for all fourteen band buttons, so onClick tells them apart by
 * view id. Most chart helpers come in pairs, one per band, and each pair is bound to the same
 * container view.
 */
public class RfSummaryFragment extends AbstractDashboardFragment implements View.OnClickListener {

    /**
     * Helpers for the maximum configured rate chart: the Low one is filled by
     * AP_PROTO_DISTRIBUTION_LOW, the High one by AP_PROTO_DISTRIBUTION_HIGH.
     */
    private RfProtocolFragment mProtocolFragmentLow;
    private RfProtocolFragment mProtocolFragmentHigh;
    private RfChannelWidthFragment mRfChannelWidthFragment;
    /**
     * Fields with a _5 suffix take the *_5 request types, and their unsuffixed partners take the
     * plain ones, as the switch in onRequestCompleted pairs them.
     */
    private RfChannelWidthFragment mRfChannelWidthFragment_5;
    private RfClientDistSsFragment mClientDistSsFragment;
    private RfClientDistSsFragment mClientDistSsFragment_5;
    private RfClientDistCpFragment mClientDistCpFragment;
    private RfClientDistCpFragment mClientDistCpFragment_5;
    private RfAppChannelLowFreqFragment mAppChannelLowFreqFragment;
    private RfAppChannelHighFreqFragment mAppChannelHighFreqFragment;
    private RfClientPerformCsFragment mClientPerformCsFragment;
    private RfClientPerformCsFragment mClientPerformCsFragment_5;
    private RfClientPerformCpFragment mClientPerformCpFragment;
    private RfClientPerformCpFragment mClientPerformCpFragment_5;
    /**
     * Each band pair of buttons is kept so toggleButtons can flip both buttons of a pair at once.
     */
    private Button confRateBtn_2;
    private Button confRateBtn_5;
    private Button chUtilBtn_2;
    private Button chUtilBtn_5;
    private Button ssBtn2;
    private Button ssBtn5;
    private Button btnMax2_4;
    private Button btnMax5;
    private Button btnCW2;
    private Button btnCW5;
    private Button btnCS2;
    private Button btnCS5;
    private Button btnCP2;
    private Button btnCP5;
    /**
     * Kept across onCreateView calls so a retained fragment can hand back the same view tree
     * instead of inflating again.
     */
    private View rootView;

    /**
     * Always true in this code, so the controller's details are copied whenever a controller item
     * exists.
     */
    private boolean fetchFromSelectedController = true;
    /**
     * Stays empty when no controller is selected, in which case urlList holds bare paths with no
     * scheme or host.
     */
    private String mBaseUrl = "";
    /**
     * Used only by GetJSONThread to build the Basic Authorization header.
     */
    private String mUserName = "";
    private String mPassword = "";
    /**
     * getMethod reads entries by index 0 to 6, so the order of the adds in onCreateView must stay
     * aligned with its threads.
     */
    private List<String> urlList = new ArrayList<>();
    private String data;
    /**
     * Response buffers written by getMethod's worker threads and read in onPostExecute. An empty
     * value means not fetched or failed, since GetJSONThread returns an empty string on any caught
     * error.
     */
    private String AP_PROTO_DISTRIBUTION_SLOT_0 = "";
    private String AP_CHANWIDTH_DISTRIBUTION = "";
    private String CLIENT_SS_DISTRIBUTION_5 = "";
    private String CLIENT_PROTO_DISTRIBUTION = "";
    private String AP_PERFORMANCE_SLOT_1 = "";
    private String CLIENT_PERFORMANCE_CS = "";
    private String CLIENT_PERFORMANCE_CP = "";
    /**
     * Created in onCreateView; onClick logs one event per band tap, but only in live mode.
     */
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Returns the cached rootView when the fragment was retained for the same activity; otherwise
     * it inflates and wires everything and starts the first loads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFragmentHeader(R.string.title_rf_overview, true);
        // May be null when no controller is stored; the block below then leaves the base URL and
        // credentials empty.
        IControllerItem controllerItem = DatabaseFactory.getControllerDatabaseComponent(getActivity()).getCurrentControllerItem();
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());

        if (controllerItem != null && fetchFromSelectedController) {
            // The management address is used as the host, so GetJSONThread's host name check can
            // match it against the IPv4 literal in each URL.
            mBaseUrl = "https://" + controllerItem.getManagementIP();
            mUserName = controllerItem.getUsername();
            mPassword = controllerItem.getPassword();
        }
        // Reuse requires three things: retain was set by onPause, a view exists, and that view
        // belongs to the current activity. A view from an older activity would hold a stale
        // context, so it is rebuilt.
        boolean isRetainInstance = getRetainInstance() && rootView != null && rootView.getContext() == getActivity();
        if (!isRetainInstance) {
            // Retain is cleared on every create and set again only in onPause, so the cached view
            // survives only a pause followed by a new create.
            setRetainInstance(false);
            rootView = inflater.inflate(R.layout.rf_summary_layout, container, false);
            TypedValue typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
            // Headings are filled before the buttons and helpers are wired, and only on a fresh
            // inflate.
            setIDs(rootView);
            //AP Distribution

            confRateBtn_2 = (Button) rootView.findViewById(R.id.rf_overview_conf_rate_2);
            confRateBtn_2.setTextColor(getResources().getColor(R.color.cisco_blue));
            confRateBtn_2.setOnClickListener(this);

            confRateBtn_5 = (Button) rootView.findViewById(R.id.rf_overview_conf_rate_5);
            confRateBtn_5.setEnabled(false);
            confRateBtn_5.setTextColor(Color.WHITE);
            confRateBtn_5.setOnClickListener(this);

            chUtilBtn_2 = (Button) rootView.findViewById(R.id.per_img_btn_2_rf_overview);
            chUtilBtn_2.setTextColor(getResources().getColor(R.color.cisco_blue));
            chUtilBtn_2.setOnClickListener(this);

            chUtilBtn_5 = (Button) rootView.findViewById(R.id.per_img_btn_5_rf_overview);
            chUtilBtn_5.setEnabled(false);
            chUtilBtn_5.setTextColor(Color.WHITE);
            chUtilBtn_5.setOnClickListener(this);

            //Client Distribution
            ssBtn2 = rootView.findViewById(R.id.btn_spatial_stream_2);
            ssBtn2.setTextColor(getResources().getColor(R.color.cisco_blue));
            ssBtn2.setOnClickListener(this);
            ssBtn5 = rootView.findViewById(R.id.btn_spatial_stream_5);
            ssBtn5.setEnabled(false);
            ssBtn5.setTextColor(Color.WHITE);
            ssBtn5.setOnClickListener(this);

            btnCW2 = rootView.findViewById(R.id.btn_cw_2);
            btnCW2.setTextColor(getResources().getColor(R.color.cisco_blue));
            btnCW2.setOnClickListener(this);
            btnCW5 = rootView.findViewById(R.id.btn_cw_5);
            btnCW5.setEnabled(false);
            btnCW5.setTextColor(Color.WHITE);
            btnCW5.setOnClickListener(this);

            btnCS2 = rootView.findViewById(R.id.btn_connection_2);
            btnCS2.setTextColor(getResources().getColor(R.color.cisco_blue));
            btnCS2.setOnClickListener(this);
            btnCS5 = rootView.findViewById(R.id.btn_connection_5);
            btnCS5.setEnabled(false);
            btnCS5.setTextColor(Color.WHITE);
            btnCS5.setOnClickListener(this);

            btnCP2 = rootView.findViewById(R.id.btn_protocol_2);
            btnCP2.setTextColor(getResources().getColor(R.color.cisco_blue));
            btnCP2.setOnClickListener(this);
            btnCP5 = rootView.findViewById(R.id.btn_protocol_5);
            btnCP5.setEnabled(false);
            btnCP5.setTextColor(Color.WHITE);
            btnCP5.setOnClickListener(this);

            btnMax2_4 = rootView.findViewById(R.id.btn_max_protocol_2_4);
            btnMax2_4.setTextColor(getResources().getColor(R.color.cisco_blue));
            btnMax2_4.setOnClickListener(this);
            btnMax5 = rootView.findViewById(R.id.btn_max_protocol_5);
            btnMax5.setEnabled(false);
            btnMax5.setTextColor(Color.WHITE);
            btnMax5.setOnClickListener(this);

            // Both band helpers of each chart wrap the same container view, so the chart shows
            // whichever band's data was drawn last.
            mProtocolFragmentLow = new RfProtocolFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ProtocolFragment));
            mProtocolFragmentHigh = new RfProtocolFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ProtocolFragment));

            mRfChannelWidthFragment = new RfChannelWidthFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ChanellWidthFragment));
            mRfChannelWidthFragment_5 = new RfChannelWidthFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ChanellWidthFragment));

            mClientDistSsFragment = new RfClientDistSsFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ClientDistrubutinSpatialStreamFragment));
            mClientDistSsFragment_5 = new RfClientDistSsFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ClientDistrubutinSpatialStreamFragment));

            mClientDistCpFragment = new RfClientDistCpFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.CapableProtoclFragment));
            mClientDistCpFragment_5 = new RfClientDistCpFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.CapableProtoclFragment));

            mAppChannelLowFreqFragment = new RfAppChannelLowFreqFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ChanellUtilazationFragment_Low));
            mAppChannelHighFreqFragment = new RfAppChannelHighFreqFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ChanellUtilazationFragment_Low));

            mClientPerformCsFragment = new RfClientPerformCsFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ConnectionSpeedFragment));
            mClientPerformCsFragment_5 = new RfClientPerformCsFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ConnectionSpeedFragment));
            mClientPerformCpFragment = new RfClientPerformCpFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ConnectionProtocolFragment));
            mClientPerformCpFragment_5 = new RfClientPerformCpFragment((AppCompatActivity) getActivity(), rootView.findViewById(R.id.ConnectionProtocolFragment));

            // In demo mode nothing is sent. Each canned string goes straight through
            // onRequestCompleted as if it were a reply, covering seven 5-band panels. For example,
            // the AP_CHANWIDTH_DISTRIBUTION_5 string plots count 2 at cw 80 and zero elsewhere.
            if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                onRequestCompleted(RequestType.AP_PROTO_DISTRIBUTION_HIGH, "{\"apmaxratedist\":[{\"mr\":54,\"count\":0},{\"mr\":144,\"count\":0},{\"mr\":217,\"count\":0},{\"mr\":289,\"count\":0},{\"mr\":299,\"count\":0},{\"mr\":600,\"count\":1},{\"mr\":867,\"count\":2},{\"mr\":1300,\"count\":0},{\"mr\":1733,\"count\":0}]}");
                onRequestCompleted(RequestType.AP_CHANWIDTH_DISTRIBUTION_5, "{\"apcwdist\":[{\"cw\":20,\"count\":0},{\"cw\":40,\"count\":0},{\"cw\":80,\"count\":2},{\"cw\":160,\"count\":0},{\"cw\":161,\"count\":0}]}");
                onRequestCompleted(RequestType.CLIENT_SS_DISTRIBUTION_5, "{\"clientssdistribution\":[{\"spatialstream\":1,\"numclients\":3},{\"spatialstream\":2,\"numclients\":1},{\"spatialstream\":3,\"numclients\":0},{\"spatialstream\":4,\"numclients\":0}],\"clientssdistribution5\":[{\"spatialstream\":1,\"numclients\":1},{\"spatialstream\":2,\"numclients\":0},{\"spatialstream\":3,\"numclients\":0},{\"spatialstream\":4,\"numclients\":0},{\"spatialstream\":8,\"numclients\":0}]}");
                onRequestCompleted(RequestType.CLIENT_PROTO_DISTRIBUTION_5, "{\"clientprotodistribution\":[{\"protocol\":\"802.11b\",\"numclients\":0},{\"protocol\":\"802.11g\",\"numclients\":0},{\"protocol\":\"802.11ax\",\"numclients\":0},{\"protocol\":\"802.11n\",\"numclients\":4}],\"clientprotodistribution5\":[{\"protocol\":\"802.11a\",\"numclients\":0},{\"protocol\":\"802.11n\",\"numclients\":4},{\"protocol\":\"802.11ax\",\"numclients\":0},{\"protocol\":\"802.11ac\",\"numclients\":1}]}");
                onRequestCompleted(RequestType.AP_PERFORMANCE_SLOT_1, "{\"apcudist\":[{\"cu\":25,\"count\":1},{\"cu\":50,\"count\":0},{\"cu\":75,\"count\":0},{\"cu\":100,\"count\":1}]}");
                onRequestCompleted(RequestType.CLIENT_PERFORMANCE_CP_5, "{\"clientprotodistribution\":[{\"protocol\":\"802.11b\",\"numclients\":0},{\"protocol\":\"802.11g\",\"numclients\":0},{\"protocol\":\"802.11n-2.4GHz\",\"numclients\":4}],\"clientprotodistribution5\":[{\"protocol\":\"802.11a\",\"numclients\":0},{\"protocol\":\"802.11n-5GHz\",\"numclients\":0},{\"protocol\":\"802.11ac\",\"numclients\":1}]}");
                onRequestCompleted(RequestType.CLIENT_PERFORMANCE_CS_5, "{\"clientconnectionscore\":[{\"connscore\":\"0-39\",\"numclients\":0},{\"connscore\":\"40-69\",\"numclients\":3},{\"connscore\":\"70-100\",\"numclients\":1}],\"clientconnectionscore5\":[{\"connscore\":\"0-39\",\"numclients\":1},{\"connscore\":\"40-69\",\"numclients\":0},{\"connscore\":\"70-100\",\"numclients\":0}]}");
            }else{
                // Only these four go through sendRequest. Their count matches the 4 returned by
                // getTotalNumberOfRequests, and the other panels are filled by getMethod.
                sendRequest(Constants.PARAM_AP_PROTO_DISTRIBUTION_SLOT_1_URL, RequestType.AP_PROTO_DISTRIBUTION_HIGH);
                sendRequest(Constants.PARAM_AP_CHANWIDTH_DISTRIBUTION_URL_5, RequestType.AP_CHANWIDTH_DISTRIBUTION_5);
                sendRequest(Constants.PARAM_CLIENT_SS_DISTRIBUTION_URL_5, RequestType.CLIENT_SS_DISTRIBUTION_5);
                sendRequest(Constants.PARAM_CLIENT_PROTO_DISTRIBUTION_URL_5, RequestType.CLIENT_PROTO_DISTRIBUTION_5);
            }
            // Seven URLs in the order getMethod's threads index them: slot 0 rate, channel width,
            // spatial streams, protocols, slot 1 utilisation, connection score, connected
            // protocol.
            urlList.add(mBaseUrl+Constants.PARAM_AP_PROTO_DISTRIBUTION_SLOT_0_URL);
            urlList.add(mBaseUrl+Constants.PARAM_AP_CHANWIDTH_DISTRIBUTION_URL_5);
            urlList.add(mBaseUrl+Constants.PARAM_CLIENT_SS_DISTRIBUTION_URL_5);
            urlList.add(mBaseUrl+Constants.PARAM_CLIENT_PROTO_DISTRIBUTION_URL_5);
            urlList.add(mBaseUrl+Constants.PARAM_AP_PERFORMANCE_SLOT_1_URL);
            urlList.add(mBaseUrl+Constants.PARAM_CLIENT_PERFORMANCE_CS_URL_5);
            urlList.add(mBaseUrl+Constants.PARAM_CLIENT_PERFORMANCE_CP_URL_5);
            // Runs in demo mode too, since it sits outside the if. The URL argument is never read
            // by doInBackground, which uses urlList directly.
            new getMethod().execute(urlList.get(0));
        } else {
            // The cached rootView is returned without new requests, so its charts keep what was
            // drawn before.
            setRetainInstance(false);
        }
        return rootView;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the fragment so the next onCreateView may reuse rootView instead of inflating and
        // fetching again.
        setRetainInstance(true);
    }

    @Override
    public void onMenuBackPressed() {
        // The menu back action follows the same path as the system back press.
        onBackPressed();
    }

    @Override
    protected void onRequestCompleted(RequestType requestType, String responseString) {
        // The superclass gets the reply first; then the switch picks the chart helper, and the
        // progress dialog is dismissed after every reply.
        super.onRequestCompleted(requestType, responseString);
        Log.d("Response String ",responseString);
        // Each case passes the JSON array key, the count field and the label field. For example,
        // an AP_PERFORMANCE_SLOT_1 reply is read from the apcudist array, with count as the value
        // and cu as the label.
        switch (requestType) {
            case AP_PROTO_DISTRIBUTION_LOW:
                mProtocolFragmentLow.drawUI(responseString, "apmaxratedist", "count", "mr");
                break;
            case AP_PROTO_DISTRIBUTION_HIGH:
                mProtocolFragmentHigh.drawUI(responseString, "apmaxratedist", "count", "mr");
                break;

            case AP_CHANWIDTH_DISTRIBUTION:
                mRfChannelWidthFragment.drawUI(responseString, "apcwdist", "count", "cw");
                break;

            case AP_CHANWIDTH_DISTRIBUTION_5:
                mRfChannelWidthFragment_5.drawUI(responseString, "apcwdist", "count", "cw");
                break;

            case CLIENT_SS_DISTRIBUTION:
                mClientDistSsFragment.drawUI(responseString, "clientssdistribution", "numclients", "spatialstream");
                break;

            // The spatial stream, protocol and connection score replies carry both bands' arrays,
            // so a _5 type differs from its partner only by reading the array whose key ends in 5.
            case CLIENT_SS_DISTRIBUTION_5:
                mClientDistSsFragment_5.drawUI(responseString, "clientssdistribution5", "numclients", "spatialstream");
                break;

            case CLIENT_PROTO_DISTRIBUTION:
                mClientDistCpFragment.drawUI(responseString, "clientprotodistribution", "numclients", "protocol");
                break;

            case CLIENT_PROTO_DISTRIBUTION_5:
                mClientDistCpFragment_5.drawUI(responseString, "clientprotodistribution5", "numclients", "protocol");
                break;

            case AP_PERFORMANCE_SLOT_0:
                mAppChannelLowFreqFragment.drawUI(responseString, "apcudist", "count", "cu");
                break;

            case AP_PERFORMANCE_SLOT_1:
                mAppChannelHighFreqFragment.drawUI(responseString, "apcudist", "count", "cu");
                break;

            case CLIENT_PERFORMANCE_CS:
                mClientPerformCsFragment.drawUI(responseString, "clientconnectionscore", "numclients", "connscore");
                break;

            case CLIENT_PERFORMANCE_CS_5:
                mClientPerformCsFragment_5.drawUI(responseString, "clientconnectionscore5", "numclients", "connscore");
                break;

            case CLIENT_PERFORMANCE_CP:
                mClientPerformCpFragment.drawUI(responseString, "clientprotodistribution", "numclients", "protocol");
                break;

            case CLIENT_PERFORMANCE_CP_5:
                mClientPerformCpFragment_5.drawUI(responseString, "clientprotodistribution5", "numclients", "protocol");
                break;

            // Unknown request types draw nothing but still reach the dismissal below.
            default:
                break;
        }
        // Dismissed on every reply, so with several requests in flight the dialog closes at the
        // first one that returns.
        dismissProgressDialog();

    }

    /**
     * Forwards only the animation flag to the helper for the request type; the view id arrays are
     * not used here.
     */
    @Override
    protected void changeViewVisibility(RequestType requestType, int[] viewIds, int[] additionalIds, boolean isAnimation) {
        switch (requestType) {
            case AP_PROTO_DISTRIBUTION_LOW:
                mProtocolFragmentLow.changeViewVisibility(isAnimation);
                break;

            case AP_PROTO_DISTRIBUTION_HIGH:
                mProtocolFragmentHigh.changeViewVisibility(isAnimation);
                break;

            case AP_CHANWIDTH_DISTRIBUTION:
                mRfChannelWidthFragment.changeViewVisibility(isAnimation);
                break;

            case AP_CHANWIDTH_DISTRIBUTION_5:
                mRfChannelWidthFragment_5.changeViewVisibility(isAnimation);
                break;

            case CLIENT_SS_DISTRIBUTION:
                mClientDistSsFragment.changeViewVisibility(isAnimation);
                break;

            case CLIENT_SS_DISTRIBUTION_5:
                mClientDistSsFragment_5.changeViewVisibility(isAnimation);
                break;

            case CLIENT_PROTO_DISTRIBUTION:
                mClientDistCpFragment.changeViewVisibility(isAnimation);
                break;

            case CLIENT_PROTO_DISTRIBUTION_5:
                mClientDistCpFragment_5.changeViewVisibility(isAnimation);
                break;

            case AP_PERFORMANCE_SLOT_0:
                mAppChannelLowFreqFragment.changeViewVisibility(isAnimation);
                break;

            case AP_PERFORMANCE_SLOT_1:
                mAppChannelHighFreqFragment.changeViewVisibility(isAnimation);
                break;

            case CLIENT_PERFORMANCE_CS:
                mClientPerformCsFragment.changeViewVisibility(isAnimation);
                break;

            case CLIENT_PERFORMANCE_CS_5:
                mClientPerformCsFragment_5.changeViewVisibility(isAnimation);
                break;

            case CLIENT_PERFORMANCE_CP:
                mClientPerformCpFragment.changeViewVisibility(isAnimation);
                break;

            case CLIENT_PERFORMANCE_CP_5:
                mClientPerformCpFragment_5.changeViewVisibility(isAnimation);
                break;

            default:
                break;
        }

    }

    /**
     * Replaces the tab container with the wireless overview and returns true to mark the back
     * press as handled. commitAllowingStateLoss lets the swap go through even after the activity
     * has saved its state.
     */
    @Override
    public boolean onBackPressed() {
        WirelessOverviewFragment fragment_business = new WirelessOverviewFragment();
        getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout,fragment_business).commitAllowingStateLoss();
        return true;
    }

    /**
     * The selected button gets the track background and white text and is disabled so it cannot be
     * tapped again. Its partner is restored and re-enabled. Swapping the arguments reverses the
     * pair.
     */
    private void toggleButtons(Button btnSelected, Button btnNotSelected){
         btnSelected.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
         btnSelected.setTextColor(getResources().getColor(R.color.white));
         btnSelected.setEnabled(false);
            btnNotSelected.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
             btnNotSelected.setTextColor(getResources().getColor(R.color.cisco_blue));
              btnNotSelected.setEnabled(true);
    }
    /*
    Private class to call multiple API at the same time
     */
    private class getMethod extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is up while the fetches
            // run.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Each thread does one blocking GetJSONThread call for one urlList index and stores
            // the body in its own buffer field.
            Thread thread1 = new Thread(new Runnable() {
                @Override
                public void run() {
                    AP_PROTO_DISTRIBUTION_SLOT_0 = GetJSONThread(urlList.get(0));
                }
            });
            Thread thread2 = new Thread(new Runnable() {
                @Override
                public void run() {
                    AP_CHANWIDTH_DISTRIBUTION = GetJSONThread(urlList.get(1));
                }
            });
            Thread thread3 = new Thread(new Runnable() {
                @Override
                public void run() {
                    CLIENT_SS_DISTRIBUTION_5 = GetJSONThread(urlList.get(2));
                }
            });
            Thread thread4 = new Thread(new Runnable() {
                @Override
                public void run() {
                    CLIENT_PROTO_DISTRIBUTION=GetJSONThread(urlList.get(3));
                }
            });
            Thread thread5 = new Thread(new Runnable() {
                @Override
                public void run() {
                    AP_PERFORMANCE_SLOT_1=GetJSONThread(urlList.get(4));
                }
            });
            Thread thread6 = new Thread(new Runnable() {
                @Override
                public void run() {
                    CLIENT_PERFORMANCE_CS = GetJSONThread(urlList.get(5));
                }
            });
            Thread thread7 = new Thread(new Runnable() {
                @Override
                public void run() {
                    CLIENT_PERFORMANCE_CP = GetJSONThread(urlList.get(6));
                }
            });

            // Each thread is joined before the next starts, so the six started fetches run one
            // after another on this worker. Each can take up to the connect and read timeouts set
            // in GetJSONThread.
            try{
                //Starts API calls
                thread2.start();
                thread2.join();
                thread3.start();
                thread3.join();
                thread4.start();
                thread4.join();
                thread5.start();
                thread5.join();
                thread6.start();
                thread6.join();
                thread7.start();
                thread7.join();}
                catch(InterruptedException e){
                e.printStackTrace();
            }


            // The result is ignored; onPostExecute reads the buffer fields instead.
            return null;
        }
        /**
         * After calling the APIs, draw the graphs for the data that was received
         * @param values unused, always null
         */
        @Override
        protected void onPostExecute(String values) {
            // A detached fragment has no activity, so drawing is skipped, but the dialog is still
            // dismissed below.
            if(getActivity() != null){
                // onPostExecute already runs on the main thread, so runOnUiThread runs this block
                // at once rather than posting it.
                getActivity().runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        // An empty buffer means the fetch failed or never ran, so that panel keeps
                        // its current content instead of being drawn from an empty string.
                        if(!AP_CHANWIDTH_DISTRIBUTION.isEmpty()) {
                            Log.d("AP CannelWidth", AP_CHANWIDTH_DISTRIBUTION);
                            mRfChannelWidthFragment.drawUI(AP_CHANWIDTH_DISTRIBUTION, "apcwdist", "count", "cw");

                        }
                        if(!CLIENT_SS_DISTRIBUTION_5.isEmpty()) {
                            Log.d("Client SS ", CLIENT_SS_DISTRIBUTION_5);
                            mClientDistSsFragment_5.drawUI(CLIENT_SS_DISTRIBUTION_5, "clientssdistribution5", "numclients", "spatialstream");
                        }

                        if(!CLIENT_PROTO_DISTRIBUTION.isEmpty()) {
                            Log.d("Client protocol dist.", CLIENT_PROTO_DISTRIBUTION);
                            // Reads the clientprotodistribution5 array, matching the 5-band URL
                            // this buffer was fetched from.
                            mClientDistCpFragment.drawUI(CLIENT_PROTO_DISTRIBUTION, "clientprotodistribution5", "numclients", "protocol");
                        }
                        if(!AP_PERFORMANCE_SLOT_1.isEmpty()) {
                            Log.d("AP performance", AP_PERFORMANCE_SLOT_1);
                            mAppChannelHighFreqFragment.drawUI(AP_PERFORMANCE_SLOT_1, "apcudist", "count", "cu");

                        }
                        if (!CLIENT_PERFORMANCE_CS.isEmpty()) {
                            Log.d("Client performance", CLIENT_PERFORMANCE_CS);
                            // This buffer comes from the _5 connection score URL, so the array
                            // read is clientconnectionscore5.
                            mClientPerformCsFragment_5.drawUI(CLIENT_PERFORMANCE_CS, "clientconnectionscore5", "numclients", "connscore");
                        }
                        if (!CLIENT_PERFORMANCE_CP.isEmpty()) {
                            Log.d("Connected protocol", CLIENT_PERFORMANCE_CP);
                            mClientPerformCpFragment_5.drawUI(CLIENT_PERFORMANCE_CP, "clientprotodistribution5", "numclients", "protocol");
                        }
                    }
                });
            }
            // The drawing above has already run by this point, since runOnUiThread did not post
            // it.
            dismissProgressDialog();

        }
    }



    @Override
    public void onClick(View view) {
        //for analytics
        Bundle params = new Bundle();
        params.putString("screenName", "Wireless Dashboard");
        // Each case first moves the highlight, then loads that band: demo mode replays a canned
        // reply through onRequestCompleted, while live mode calls sendRequest and logs an
        // analytics event. Demo taps log nothing.
        switch (view.getId()){
            case R.id.btn_connection_2:
                toggleButtons(btnCS2, btnCS5);
                // The canned string holds both bands' arrays; the CLIENT_PERFORMANCE_CS type makes
                // the switch read clientconnectionscore, which plots 0, 3 and 1 clients.
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    onRequestCompleted(RequestType.CLIENT_PERFORMANCE_CS, "{\"clientconnectionscore\":[{\"connscore\":\"0-39\",\"numclients\":0},{\"connscore\":\"40-69\",\"numclients\":3},{\"connscore\":\"70-100\",\"numclients\":1}],\"clientconnectionscore5\":[{\"connscore\":\"0-39\",\"numclients\":1},{\"connscore\":\"40-69\",\"numclients\":0},{\"connscore\":\"70-100\",\"numclients\":0}]}");
                }else {
                    sendRequest(Constants.PARAM_CLIENT_PERFORMANCE_CS_URL, RequestType.CLIENT_PERFORMANCE_CS, true);
                    firebaseAnalytics.logEvent("Toggle_Client_Connection_Score_2G", params);
                }
                break;
            case R.id.btn_connection_5:
                toggleButtons(btnCS5, btnCS2);
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    onRequestCompleted(RequestType.CLIENT_PERFORMANCE_CS_5, "{\"clientconnectionscore\":[{\"connscore\":\"0-39\",\"numclients\":0},{\"connscore\":\"40-69\",\"numclients\":3},{\"connscore\":\"70-100\",\"numclients\":1}],\"clientconnectionscore5\":[{\"connscore\":\"0-39\",\"numclients\":1},{\"connscore\":\"40-69\",\"numclients\":0},{\"connscore\":\"70-100\",\"numclients\":0}]}");
                }else {
                    sendRequest(Constants.PARAM_CLIENT_PERFORMANCE_CS_URL_5, RequestType.CLIENT_PERFORMANCE_CS_5, true);
                    firebaseAnalytics.logEvent("Toggle_Client_Connection_Score_5G", params);
                }
                break;
            case R.id.btn_cw_2:
                toggleButtons(btnCW2, btnCW5);
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    // The 2-band channel width demo has count 2 at cw 20, against count 2 at cw 80
                    // for the 5 band.
                    onRequestCompleted(RequestType.AP_CHANWIDTH_DISTRIBUTION, "{\"apcwdist\":[{\"cw\":20,\"count\":2},{\"cw\":40,\"count\":0},{\"cw\":80,\"count\":0},{\"cw\":160,\"count\":0},{\"cw\":161,\"count\":0}]}");
                }else {
                    sendRequest(Constants.PARAM_AP_CHANWIDTH_DISTRIBUTION_URL, RequestType.AP_CHANWIDTH_DISTRIBUTION, true);
                    firebaseAnalytics.logEvent("Toggle_Channel_Width_2G", params);
                }
                break;
            case R.id.btn_cw_5:
                toggleButtons(btnCW5, btnCW2);
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    onRequestCompleted(RequestType.AP_CHANWIDTH_DISTRIBUTION_5, "{\"apcwdist\":[{\"cw\":20,\"count\":0},{\"cw\":40,\"count\":0},{\"cw\":80,\"count\":2},{\"cw\":160,\"count\":0},{\"cw\":161,\"count\":0}]}");
                }else {
                    sendRequest(Constants.PARAM_AP_CHANWIDTH_DISTRIBUTION_URL_5, RequestType.AP_CHANWIDTH_DISTRIBUTION_5, true);
                    firebaseAnalytics.logEvent("Toggle_Channel_Width_5G", params);
                }
                break;
            case R.id.btn_max_protocol_2_4:
                toggleButtons(btnMax2_4, btnMax5);
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    // Same string as the 5 band; only the request type decides which array is
                    // plotted.
                    onRequestCompleted(RequestType.CLIENT_PROTO_DISTRIBUTION, "{\"clientprotodistribution\":[{\"protocol\":\"802.11b\",\"numclients\":0},{\"protocol\":\"802.11g\",\"numclients\":0},{\"protocol\":\"802.11ax\",\"numclients\":0},{\"protocol\":\"802.11n\",\"numclients\":4}],\"clientprotodistribution5\":[{\"protocol\":\"802.11a\",\"numclients\":0},{\"protocol\":\"802.11n\",\"numclients\":4},{\"protocol\":\"802.11ax\",\"numclients\":0},{\"protocol\":\"802.11ac\",\"numclients\":1}]}");
                }else {
                    sendRequest(Constants.PARAM_CLIENT_PROTO_DISTRIBUTION_URL, RequestType.CLIENT_PROTO_DISTRIBUTION, true);
                    firebaseAnalytics.logEvent("Toggle_Client_Max_Protocol_2G", params);
                }
                break;
            case R.id.btn_max_protocol_5:
                toggleButtons(btnMax5, btnMax2_4);
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    onRequestCompleted(RequestType.CLIENT_PROTO_DISTRIBUTION_5, "{\"clientprotodistribution\":[{\"protocol\":\"802.11b\",\"numclients\":0},{\"protocol\":\"802.11g\",\"numclients\":0},{\"protocol\":\"802.11ax\",\"numclients\":0},{\"protocol\":\"802.11n\",\"numclients\":4}],\"clientprotodistribution5\":[{\"protocol\":\"802.11a\",\"numclients\":0},{\"protocol\":\"802.11n\",\"numclients\":4},{\"protocol\":\"802.11ax\",\"numclients\":0},{\"protocol\":\"802.11ac\",\"numclients\":1}]}");
                }else {
                    sendRequest(Constants.PARAM_CLIENT_PROTO_DISTRIBUTION_URL_5, RequestType.CLIENT_PROTO_DISTRIBUTION_5, true);
                    firebaseAnalytics.logEvent("Toggle_Client_Max_Protocol_5G", params);
                }
                break;
            case R.id.btn_protocol_2:
                toggleButtons(btnCP2, btnCP5);
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    onRequestCompleted(RequestType.CLIENT_PERFORMANCE_CP, "{\"clientprotodistribution\":[{\"protocol\":\"802.11b\",\"numclients\":0},{\"protocol\":\"802.11g\",\"numclients\":0},{\"protocol\":\"802.11n-2.4GHz\",\"numclients\":4}],\"clientprotodistribution5\":[{\"protocol\":\"802.11a\",\"numclients\":0},{\"protocol\":\"802.11n-5GHz\",\"numclients\":0},{\"protocol\":\"802.11ac\",\"numclients\":1}]}");
                }else{
                    sendRequest(Constants.PARAM_CLIENT_PERFORMANCE_CP_URL, RequestType.CLIENT_PERFORMANCE_CP, true);
                    firebaseAnalytics.logEvent("Toggle_Client_Connected_Protocol_2G", params);
                }
                break;
            case R.id.btn_protocol_5:
                toggleButtons(btnCP5, btnCP2);
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    onRequestCompleted(RequestType.CLIENT_PERFORMANCE_CP_5, "{\"clientprotodistribution\":[{\"protocol\":\"802.11b\",\"numclients\":0},{\"protocol\":\"802.11g\",\"numclients\":0},{\"protocol\":\"802.11n-2.4GHz\",\"numclients\":4}],\"clientprotodistribution5\":[{\"protocol\":\"802.11a\",\"numclients\":0},{\"protocol\":\"802.11n-5GHz\",\"numclients\":0},{\"protocol\":\"802.11ac\",\"numclients\":1}]}");
                }else{
                    sendRequest(Constants.PARAM_CLIENT_PERFORMANCE_CP_URL_5, RequestType.CLIENT_PERFORMANCE_CP_5, true);
                    firebaseAnalytics.logEvent("Toggle_Client_Connected_Protocol_5G", params);
                }
                break;
            case R.id.btn_spatial_stream_2:
                toggleButtons(ssBtn2, ssBtn5);
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    onRequestCompleted(RequestType.CLIENT_SS_DISTRIBUTION, "{\"clientssdistribution\":[{\"spatialstream\":1,\"numclients\":3},{\"spatialstream\":2,\"numclients\":1},{\"spatialstream\":3,\"numclients\":0},{\"spatialstream\":4,\"numclients\":0}],\"clientssdistribution5\":[{\"spatialstream\":1,\"numclients\":1},{\"spatialstream\":2,\"numclients\":0},{\"spatialstream\":3,\"numclients\":0},{\"spatialstream\":4,\"numclients\":0},{\"spatialstream\":8,\"numclients\":0}]}");
                }else {
                    sendRequest(Constants.PARAM_CLIENT_SS_DISTRIBUTION_URL, RequestType.CLIENT_SS_DISTRIBUTION, true);
                    firebaseAnalytics.logEvent("Toggle_Spatial_Streams_2G", params);
                }
                break;
            case R.id.btn_spatial_stream_5:
                toggleButtons(ssBtn5, ssBtn2);
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    onRequestCompleted(RequestType.CLIENT_SS_DISTRIBUTION_5, "{\"clientssdistribution\":[{\"spatialstream\":1,\"numclients\":3},{\"spatialstream\":2,\"numclients\":1},{\"spatialstream\":3,\"numclients\":0},{\"spatialstream\":4,\"numclients\":0}],\"clientssdistribution5\":[{\"spatialstream\":1,\"numclients\":1},{\"spatialstream\":2,\"numclients\":0},{\"spatialstream\":3,\"numclients\":0},{\"spatialstream\":4,\"numclients\":0},{\"spatialstream\":8,\"numclients\":0}]}");
                }else {
                    sendRequest(Constants.PARAM_CLIENT_SS_DISTRIBUTION_URL_5, RequestType.CLIENT_SS_DISTRIBUTION_5, true);
                    firebaseAnalytics.logEvent("Toggle_Spatial_Streams_5G", params);
                }
                break;
            case R.id.per_img_btn_2_rf_overview:
                toggleButtons(chUtilBtn_2, chUtilBtn_5);
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    // The 2-band utilisation demo puts count 2 at cu 50; the 5-band one puts 1 at
                    // cu 25 and 1 at cu 100.
                    onRequestCompleted(RequestType.AP_PERFORMANCE_SLOT_0, "{\"apcudist\":[{\"cu\":25,\"count\":0},{\"cu\":50,\"count\":2},{\"cu\":75,\"count\":0},{\"cu\":100,\"count\":0}]}");
                }else {
                    sendRequest(Constants.PARAM_AP_PERFORMANCE_SLOT_0_URL, RequestType.AP_PERFORMANCE_SLOT_0, true);
                    firebaseAnalytics.logEvent("Toggle_Channel_Utilization_2G", params);
                }
                break;
            case R.id.per_img_btn_5_rf_overview:
                toggleButtons(chUtilBtn_5, chUtilBtn_2);
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    onRequestCompleted(RequestType.AP_PERFORMANCE_SLOT_1, "{\"apcudist\":[{\"cu\":25,\"count\":1},{\"cu\":50,\"count\":0},{\"cu\":75,\"count\":0},{\"cu\":100,\"count\":1}]}");
                }else {
                    sendRequest(Constants.PARAM_AP_PERFORMANCE_SLOT_1_URL, RequestType.AP_PERFORMANCE_SLOT_1, true);
                    firebaseAnalytics.logEvent("Toggle_Channel_Utilization_5G", params);
                }
                break;
            case R.id.rf_overview_conf_rate_2:
                toggleButtons(confRateBtn_2, confRateBtn_5);
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    // For the LOW type, the rate demo puts count 1 at mr 54 and 1 at mr 144.
                    onRequestCompleted(RequestType.AP_PROTO_DISTRIBUTION_LOW, "{\"apmaxratedist\":[{\"mr\":54,\"count\":1},{\"mr\":144,\"count\":1},{\"mr\":217,\"count\":0},{\"mr\":289,\"count\":0},{\"mr\":299,\"count\":0},{\"mr\":600,\"count\":0},{\"mr\":867,\"count\":0},{\"mr\":1300,\"count\":0},{\"mr\":1733,\"count\":0}]}");
                }else {
                    sendRequest(Constants.PARAM_AP_PROTO_DISTRIBUTION_SLOT_0_URL, RequestType.AP_PROTO_DISTRIBUTION_LOW, true);
                    firebaseAnalytics.logEvent("Toggle_Max_Configured_Data_Rate_2G", params);
                }
                break;
            case R.id.rf_overview_conf_rate_5:
                toggleButtons(confRateBtn_5, confRateBtn_2);
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    onRequestCompleted(RequestType.AP_PROTO_DISTRIBUTION_HIGH, "{\"apmaxratedist\":[{\"mr\":54,\"count\":0},{\"mr\":144,\"count\":0},{\"mr\":217,\"count\":0},{\"mr\":289,\"count\":0},{\"mr\":299,\"count\":0},{\"mr\":600,\"count\":1},{\"mr\":867,\"count\":2},{\"mr\":1300,\"count\":0},{\"mr\":1733,\"count\":0}]}");
                }else {
                    sendRequest(Constants.PARAM_AP_PROTO_DISTRIBUTION_SLOT_1_URL, RequestType.AP_PROTO_DISTRIBUTION_HIGH, true);
                    firebaseAnalytics.logEvent("Toggle_Max_Configured_Data_Rate_5G", params);
                }
                break;
            default:
            break;
        }
    }
    /*
     Function to set initial values of the UI elements
     */
    void setIDs(View rootView){
        TextView txtTitle_apdistribution=(TextView)rootView.findViewById(R.id.txtApdistribution);
        txtTitle_apdistribution.setText(getResources().getString(R.string.heading_ap_distribution));

        TextView txtSubtitle_proto=(TextView)rootView.findViewById(R.id.txtprotocol_subtitle);
        txtSubtitle_proto.setText(getResources().getString(R.string.subtitile_protocol));

        TextView txtsubtitle_chanell_width=(TextView)rootView.findViewById(R.id.txt_subtitle_chanell_widthFragment);
        txtsubtitle_chanell_width.setText(getResources().getString(R.string.subtitile_channel_width));


        TextView txt_title_spatial_streamFragment=(TextView)rootView.findViewById(R.id.txt_title_spatial_streamFragment);
        txt_title_spatial_streamFragment.setText(getResources().getString(R.string.heading_client_distribution));

        TextView txt_subtitle_spatial_streamFragment=(TextView)rootView.findViewById(R.id.txt_subtitle_spatial_streamFragment);
        txt_subtitle_spatial_streamFragment.setText(getResources().getString(R.string.subtitile_spatial_stream));

        TextView txt_subtitle_capable_protocol=(TextView)rootView.findViewById(R.id.txt_subtitle_capable_protocol);
        txt_subtitle_capable_protocol.setText(getResources().getString(R.string.subtitile_capable_protocols));

        TextView txt_title_chanell_utilazation_Low=(TextView)rootView.findViewById(R.id.txt_title_chanell_utilazation_Low);
        txt_title_chanell_utilazation_Low.setText(getResources().getString(R.string.ap_performance));

        TextView txt_subtitle_chanell_utilazation_Low=(TextView)rootView.findViewById(R.id.txt_subtitle_chanell_utilazation_Low);
        txt_subtitle_chanell_utilazation_Low.setText(getResources().getString(R.string.subtitile_channel_util_low));

        TextView txt_title_connection_speed=(TextView)rootView.findViewById(R.id.txt_title_connection_speed);
        txt_title_connection_speed.setText(getResources().getString(R.string.client_performance));

        TextView txt_subtitle_connection_speed=(TextView)rootView.findViewById(R.id.txt_subtitle_connection_speed);
        txt_subtitle_connection_speed.setText(getResources().getString(R.string.signal_connection_rate));

        TextView txt_subtitle_connection_protocol=(TextView)rootView.findViewById(R.id.txt_subtitle_connection_protocol);
        txt_subtitle_connection_protocol.setText(getResources().getString(R.string.subtitile_connected_protocols));
    }

    @Override
    protected int getTotalNumberOfRequests() {
        // Matches the four sendRequest calls made in live mode by onCreateView.
        return 4;
    }



    /**
     * Performs a blocking HTTPS GET and returns the body with its lines joined without newlines.
     * It must run off the main thread. On any caught exception it returns an empty string, which
     * callers treat as no data.
     */
    private String GetJSONThread(String address) {
        String returnVal = "";
        // Trust manager that only accepts server chains whose leaf certificate has the device's issuer name
        final TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() {
            // Only rejects an empty chain; the client side is otherwise unchecked.
            public void checkClientTrusted(X509Certificate[] certs,String str) throws CertificateException {
                if ((certs == null) || (certs.length == 0)) {
                    throw new CertificateException("null or zero-length certificate chain");
                }
            }
            public void checkServerTrusted(X509Certificate[] certs, String str) throws CertificateException {
                if ((certs == null) || (certs.length == 0)) {
                    throw new CertificateException("null or zero-length certificate chain");
                }
                if ((str == null) || (str.length() == 0)) {
                    throw new CertificateException("null or zero-length authentication type");
                }
                // Only the first certificate's issuer name is compared, as an exact string against
                // Constants.CONTROLLER_ISSUER_DN, so the same name with different spacing or order
                // is rejected.
                if(!certs[0].getIssuerDN().getName().equals(Constants.CONTROLLER_ISSUER_DN)){
                    throw new CertificateException("Not an valid server side certificate");
                }
            }
            public X509Certificate[] getAcceptedIssuers() {
                // An empty list, so no issuer hints are sent during the handshake.
                return new X509Certificate[0];
            }
        } };
        // Accept only the IP address contained in the request URL or the known device host names
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            public boolean verify(String hostname, SSLSession session) {
                // Finds the first dotted IPv4 literal in the request URL, with each part limited
                // to 0–255 by the alternatives 25[0-5], 2[0-4][0-9] and [01]?[0-9][0-9]?.
                Pattern pattern = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
                Matcher matcher = pattern.matcher(address);
                String ipAddr = null;
                // If the URL has a host name rather than an IPv4 literal, ipAddr stays null.
                // equalsIgnoreCase(null) returns false, so only the two fixed names can pass.
                if(matcher.find()){
                    ipAddr = matcher.group();
                    Log.d("Hostname ip verify",matcher.group());
                }

                if(hostname.equalsIgnoreCase(ipAddr) || hostname.equalsIgnoreCase("device-admin.example")
                        || hostname.equalsIgnoreCase("mobile-app.example")){
                    return true;
                }else{
                    return  false;
                }
            }
        };

        HttpsURLConnection urlConnection = null;
        BufferedReader rd = null;
        try {
            URL url = new URL(address);
            urlConnection = (HttpsURLConnection) url.openConnection();
            // Credentials are joined as user:password and Base64 encoded. NO_WRAP keeps the header
            // on one line, and getBytes uses the platform default charset.
            final String basicAuth = "Basic " + Base64.encodeToString((mUserName + ":" + mPassword).getBytes(), Base64.NO_WRAP);

            urlConnection.setRequestMethod("GET");
            urlConnection.setHostnameVerifier(hostnameVerifier);
            // A TLSv1.2 context that uses the trust manager above. The null key managers mean no
            // client certificate, and the null random means the default source.
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            sc.init(null, trustAllCerts, null);
            urlConnection.setSSLSocketFactory(sc.getSocketFactory());
            urlConnection.setRequestProperty("Authorization",basicAuth);
            // Asks the server to close the connection after the reply, instead of keeping it for
            // reuse.
            urlConnection.setRequestProperty("Connection","close");
            // Both timeouts are in milliseconds, so each stage fails after 5 seconds with an
            // exception that the catch below absorbs.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);

            // Cookies are joined into one header as name=value pairs split by "; ". For example,
            // entries a=1 and b=2 give "a=1; b=2", in HashMap iteration order, which is not fixed.
            HashMap<String, String> cookiesMap = CookiesList.getInstance().getCookiesList();
            if ((cookiesMap != null) && (cookiesMap.size() > 0)) {
                StringBuilder cookieHeader = new StringBuilder();
                for (String name : cookiesMap.keySet()) {
                    String value = cookiesMap.get(name);
                    if (cookieHeader.length() > 0) {
                        cookieHeader.append("; ");
                    }
                    cookieHeader.append(name + "=" + value);
                }
                urlConnection.setRequestProperty("Cookie", cookieHeader.toString());
            }

            // Read-only GET with caching off, so each call reaches the server.
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);

            // getResponseCode sends the request and waits for the status, so the later connect()
            // has nothing left to do. An error status makes getInputStream throw, which ends in
            // the catch.
            Log.d("response code",String.valueOf(urlConnection.getResponseCode()));

            urlConnection.connect();
            rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuffer strbuf = new StringBuffer("");
            String line;
            // readLine drops line terminators, so a multi-line JSON body is concatenated into one
            // string.
            while ((line = rd.readLine()) != null) {
                strbuf.append(line);
            }
            rd.close();
            urlConnection.getInputStream().close();
            // Assigned only after the whole body is read, so a failure mid-read still returns the
            // empty string.
            returnVal = strbuf.toString();

            Log.d("HTTP Headers", String.valueOf(urlConnection.getHeaderFields()));

            Log.d("Return value", returnVal);
            Log.d("Example Dashboard - ", "Disconnecting..");
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException ex) {
            ex.printStackTrace();
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return returnVal;
    }


}
