/*
 * Hosts five client-performance chart fragments on one scrolling screen and feeds them all from a
 * single request. onCreateView adds the child fragments and then loads data in one of two ways. In
 * demo mode it posts a fixed sample response after 500 ms; otherwise it sends the network request.
 * When the response arrives, onRequestCompleted parses it into keyed lists, and initChartData
 * hands each label/count pair to its chart's drawUI, or shows that chart's empty state. A failed
 * request is passed on to every child's onRequestFailed. Scrolling or touching closes the tooltips
 * of three children. onPause sets retain-instance, so the next onCreateView reuses the existing
 * view instead of rebuilding it.
 */
package com.cisco.dashboard.view;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.parser.ClientPerformanceParser;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

import java.util.ArrayList;
import java.util.HashMap;

public class ClientPerformanceCommonFragment extends AbstractDashboardFragment implements View.OnTouchListener {

    private View rootView;
    /**
     * Child chart fragments, created in onCreateView and reused for every later data or failure
     * callback. mClientConnectionsFragment holds the signal-strength chart, and mClientConnections
     * holds the client-connections doughnut.
     */
    private ClientPerformanceConnectedSpeedFragment mConnectedSpeedFragment;
    private ClientPerformanceFailedAuthenticationsFragment mFailedAuthentications;
    private ClientPerformanceSignalQualityFragment mSignalQuality;
    private ClientPerformanceSignalStrengthFragment mClientConnectionsFragment;
    private ClientPerformanceClientConnectionsFragment mClientConnections;

    /**
     * Label/count list pairs taken from the parsed response in initChartData. Each pair goes to
     * one chart.
     */
    private ArrayList<String> arrayListSignalStrength;
    private ArrayList<String> SignalQualityList;
    private ArrayList<String> arrayListNumClients;
    private ArrayList<String> ConnectionSpeed;
    private ArrayList<String> ConnectionSpeedNumClients;
    private ArrayList<String> SignalQualityNumClients;
    private ArrayList<String> AuthenticationFailure;
    private ArrayList<String> AuthenticationFailureNumClients;
    private ArrayList<String> ConnectionStatus;
    private ArrayList<String> ConnectionStatusNumClients;

    private ScrollView mScrollView;
    /**
     * Kept as a field so onResume and onPause can remove the exact listener instance that was
     * added.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFragmentHeader(R.string.client_performance_title, true);
        // A true flag means onPause ran earlier, so the existing rootView and children are kept
        // and returned unchanged. Clearing the flag makes the following creation build a new view
        // unless another pause occurs first.
        if (getRetainInstance())
            setRetainInstance(false);
        else {
            final TypedValue tv = new TypedValue();
            getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            rootView = inflater.inflate(R.layout.clientperformance_view, container, false);

            mClientConnectionsFragment = new ClientPerformanceSignalStrengthFragment();
            mSignalQuality = new ClientPerformanceSignalQualityFragment();
            mConnectedSpeedFragment = new ClientPerformanceConnectedSpeedFragment();
            mFailedAuthentications = new ClientPerformanceFailedAuthenticationsFragment();
            mClientConnections = new ClientPerformanceClientConnectionsFragment();

            // The five children are attached in one transaction. commitAllowingStateLoss lets the
            // commit go ahead even after the state has been saved.
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.signalStrengthFragment, mClientConnectionsFragment,"bar_fragment");
            fragmentTransaction.add(R.id.SignalQuality, mSignalQuality, "donut_fragment");
            fragmentTransaction.add(R.id.ConnectedSpeedFragment, mConnectedSpeedFragment, "bar_fragment");
            fragmentTransaction.add(R.id.FailedAuthentications, mFailedAuthentications, "donut_fragment");
            fragmentTransaction.add(R.id.ClientConnections, mClientConnections, "donut_fragment");
            fragmentTransaction.commitAllowingStateLoss();
            rootView.setOnTouchListener(this);
            // In demo mode no network call is made; the sample JSON is fed through the same
            // onRequestCompleted path after 500 ms, with the progress dialog shown meanwhile.
            if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                showProgressDialog();
                new Handler()
                        .postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        onRequestCompleted(RequestType.AP_CLIENT_PERFORMANCE,
                                                "{\"data\":[{\"categoryName\":\"rssi\",\"items\":[{\"SignalStrength\":-65,\"NumClients\":1},{\"SignalStrength\":-75,\"NumClients\":1},{\"SignalStrength\":-70,\"NumClients\":1},{\"SignalStrength\":-80,\"NumClients\":1},{\"SignalStrength\":-60,\"NumClients\":1}]},{\"categoryName\":\"snr\",\"items\":[{\"SignalQuality\":20,\"NumClients\":1},{\"SignalQuality\":15,\"NumClients\":2},{\"SignalQuality\":5,\"NumClients\":1},{\"SignalQuality\":25,\"NumClients\":1}]},{\"categoryName\":\"speed\",\"items\":[{\"ConnectionSpeed\":120,\"NumClients\":1},{\"ConnectionSpeed\":60,\"NumClients\":4}]},{\"categoryName\":\"status\",\"items\":[{\"ConnectionStatus\":\"Online\",\"NumClients\":5},{\"ConnectionStatus\":\"Excluded\",\"NumClients\":1},{\"ConnectionStatus\":\"Authenticating\",\"NumClients\":1},{\"ConnectionStatus\":\"Getting IP Address\",\"NumClients\":2},{\"ConnectionStatus\":\"Other\",\"NumClients\":3},{\"ConnectionStatus\":\"Unknown\",\"NumClients\":4}]},{\"categoryName\":\"authfailure\",\"items\":[{\"AuthenticationFailure\":\"No Assigned IP\",\"NumClients\":8},{\"AuthenticationFailure\":\"Assoc Failure\",\"NumClients\":5},{\"AuthenticationFailure\":\"Logged Out\",\"NumClients\":4},{\"AuthenticationFailure\":\"Unknown Failure\",\"NumClients\":1}]}]}");
                                        dismissProgressDialog();
                                    }
                                }, 500);
            }else {
                // The response or failure comes back through onRequestCompleted or
                // onRequestFailure.
                sendRequest(Constants.PARAM_AP_CLIENT_PERFORMANCE_URL, RequestType.AP_CLIENT_PERFORMANCE);
            }


            final ScrollView scroolView = (ScrollView) rootView.findViewById(R.id.scroll);
            mScrollView = scroolView;
            // Any scroll closes the open tooltips of the signal-strength, signal-quality and
            // connected-speed charts, so they don't float over moved content.
            mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {
                    mClientConnectionsFragment.closeTooltip();
                    mSignalQuality.closeTooltip();
                    mConnectedSpeedFragment.closeTooltip();
                }
            };
            scroolView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mScrollView != null) {
            // Removing before adding keeps the listener from being registered twice when resuming
            // after a pause.
            mScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
        }
    }
    @Override
    protected void changeViewVisibility(RequestType type, int[] uiIdsToVisible, int[] uiIdsToNVisible, boolean isVisible) {
        	/*Nothing to change*/
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mScrollView != null) {
            // Setting retain-instance here is what makes the next onCreateView take its
            // early-return branch.
            mScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        }
        setRetainInstance(true);
    }

    @Override
    public void onMenuBackPressed() {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as handled, after replacing the tab content with
        // WirelessOverviewFragment.
        boolean returnVal = true;
        Fragment newFragment;
        newFragment = new WirelessOverviewFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.tabFrameLayout, newFragment).commitAllowingStateLoss();
        return returnVal;
    }

    @Override
    protected void onRequestFailure(RequestType requestName, int statusCode) {
        super.onRequestFailure(requestName, statusCode);
        // A 2xx status means the server answered but the data was unusable, so the children show
        // "no data to display". Any other status shows the generic "no data available" message.
        boolean showNoDataMessage = (statusCode >= 200 && statusCode < 300) ;
        mClientConnectionsFragment.onRequestFailed(showNoDataMessage);
        mSignalQuality.onRequestFailed(showNoDataMessage);
        mConnectedSpeedFragment.onRequestFailed(showNoDataMessage);
        mFailedAuthentications.onRequestFailed(showNoDataMessage);
        mClientConnections.onRequestFailed(showNoDataMessage);
    }

    @Override
    protected void onRequestCompleted(RequestType requestName, String response) {
        // The superclass runs first. Then parsing fills every chart, whatever the request type is.
        super.onRequestCompleted(requestName, response);
        initChartData(response);
    }

    /**
     * Init the data for charts
     *
     * @param response response
     */
    private void initChartData(String response) {
        Log.d("CISCO Dashboard - ", "AppConfig - ClientPerformanceCommonFragment initChartData " + response);

        ClientPerformanceParser parser = new ClientPerformanceParser(getActivity());
        // Each chart looks up its own key pair; the signal-strength chart uses the plain
        // "NumClients" key. A missing or empty list sends only that chart to its empty state, so
        // the others can still draw.
        HashMap<String, ArrayList<String>> parsedData = parser.parseData(response);
        arrayListSignalStrength = parsedData.get("SignalStrength");//for Signal Strength
        arrayListNumClients = parsedData.get("NumClients");


        // Both lists of a pair must be non-null and non-empty before drawUI is called. Otherwise
        // the chart gets onRequestFailed(true), which shows "no data to display".
        if (arrayListSignalStrength != null && !arrayListSignalStrength.isEmpty() &&
                arrayListNumClients != null && !arrayListNumClients.isEmpty()) {
            mClientConnectionsFragment.drawUI(arrayListSignalStrength, arrayListNumClients);
        } else {
            mClientConnectionsFragment.onRequestFailed(true);
        }

        ConnectionSpeed = parsedData.get("ConnectionSpeed"); // For Connecton Speed
        ConnectionSpeedNumClients = parsedData.get("speedNumClients");

        if (ConnectionSpeed != null && !ConnectionSpeed.isEmpty() &&
                ConnectionSpeedNumClients != null && !ConnectionSpeedNumClients.isEmpty()) {
            mConnectedSpeedFragment.drawUI(ConnectionSpeed, ConnectionSpeedNumClients);
        } else {
            mConnectedSpeedFragment.onRequestFailed(true);
        }

        SignalQualityList = parsedData.get("SignalQuality");// Signal Quality
        SignalQualityNumClients = parsedData.get("SignalQualityNumClients");

        if (SignalQualityList != null && !SignalQualityList.isEmpty() &&
                SignalQualityNumClients != null && !SignalQualityNumClients.isEmpty()) {
            mSignalQuality.drawUI(SignalQualityList, SignalQualityNumClients);
        } else {
            mSignalQuality.onRequestFailed(true);
        }

        AuthenticationFailure = parsedData.get("AuthenticationFailure"); // Authentication Failures
        AuthenticationFailureNumClients = parsedData.get("AuthenticationFailureNumClients");

        if (AuthenticationFailure != null && !AuthenticationFailure.isEmpty() &&
                AuthenticationFailureNumClients != null && !AuthenticationFailureNumClients.isEmpty()) {
            mFailedAuthentications.drawUI(AuthenticationFailure, AuthenticationFailureNumClients);
        } else {
            mFailedAuthentications.onRequestFailed(true);
        }

        ConnectionStatus = parsedData.get("ConnectionStatus");
        ConnectionStatusNumClients = parsedData.get("ConnectionStatusNumClients");

        if (ConnectionStatus != null && !ConnectionStatus.isEmpty() &&
                ConnectionStatusNumClients != null && !ConnectionStatusNumClients.isEmpty()) {
            mClientConnections.drawUI(ConnectionStatus, ConnectionStatusNumClients);
        } else {
            mClientConnections.onRequestFailed(true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the screen closes the same three tooltips as scrolling. Returning false leaves
        // the touch event unconsumed so it can continue to other handlers.
        mClientConnectionsFragment.closeTooltip();
        mSignalQuality.closeTooltip();
        mConnectedSpeedFragment.closeTooltip();
        return false;
    }
}
