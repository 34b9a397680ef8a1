/*
 * Pings a host name or IP typed by the user and shows the replies, the sent and received counts
 * and the average latency. The Ping button checks Wi-Fi and the network and validates the input as
 * a URL or IP. It then shows a progress dialog, disables itself, resets the counters, starts a
 * PingCommunication with this fragment as receiver and logs a Firebase event. PingCommunication
 * reports back through onPingRequestStarted, onPingReceived and onPingRequestCompleted, which
 * dismiss the dialog, refresh the list and counters on the main thread and re-enable the button.
 * onPause and onCreateView pass the retain flag between them so the same inflated view can be
 * reused.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.dashboard.adapter.PingResponceTimeListAdapter;
import com.cisco.dashboard.communication.PingCommunication;
import com.cisco.dashboard.model.ApPingModel;
import com.cisco.dashboard.util.NetworkUtil;
import com.cisco.dashboard.util.PopupDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

public class PingControllerFragment extends AbstractDashboardFragment implements PingCommunication.IPingResponceReceiver {
    String TAG = "BLINK";
    private ListView listView;
    private EditText editAp;
    private TextView txtSentValue;
    private TextView txtLatencyAverage;
    private TextView txtReceiveValue;
    private RelativeLayout sendReceiveTitleLayout;
    private LinearLayout relativeLayout;
    private Button btnClick;
    private PingResponceTimeListAdapter adapter;
    /**
     * Made for a ping only when none is open; onPingRequestStarted or onPingRequestCompleted,
     * whichever comes first, cancels it and sets it to null.
     */
    private ProgressDialog mProgressDialog;
     PingCommunication communication;
    /**
     * Text read at click time and used again in the not-found message of onPingRequestCompleted.
     */
    private String pingInputs;
    /**
     * Inflated once and returned again by onCreateView while the retain condition holds.
     */
    private View rootView;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        setFragmentHeader(R.string.ping_page_title, true, true, false);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
        // After onPause has set the retain flag, the flag is cleared here. The rootView inflated
        // earlier for this same activity is then returned with its listeners as they are, without inflating again.
        if (getRetainInstance() && rootView != null && rootView.getContext() == getActivity()) {
            setRetainInstance(false);
        } else {
            // On any other path a new view is inflated and every view field below is bound to it.
            setRetainInstance(false);
            rootView = inflater.inflate(R.layout.pingtest_controller, container, false);


            listView = (ListView) rootView.findViewById(R.id.pingResponceList);
            // Always-scroll transcript mode keeps the newest reply in view as rows are added.
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

            // Starts with no items; onPingReceived supplies the reply list later.
            adapter = new PingResponceTimeListAdapter(getActivity(), null);
            listView.setAdapter(adapter);

            relativeLayout = (LinearLayout) rootView.findViewById(R.id.ping_responce_title);
            sendReceiveTitleLayout = (RelativeLayout) rootView.findViewById(R.id.ping_test_pkt_sent_receive_layout);
            editAp = (EditText) rootView.findViewById(R.id.editAp);
            editAp.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Enter only hides the keyboard and consumes the key; it does not start a
                    // ping.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {

                        hideKeyboard();
                        return true;
                    }
                    return false;
                }
            });
            btnClick = (Button) rootView.findViewById(R.id.btnPing);
            btnClick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pingInputs = editAp.getText() != null ? editAp.getText().toString() : null;
                    // Wi-Fi connection and network availability must both hold before the input is
                    // examined; otherwise the network error popup is shown.
                    boolean isOnline = NetworkUtil.isConnectedToWiFi(getActivity());
                    if (isOnline && NetworkUtil.isNetworkAvailable(getActivity())) {
                        if (TextUtils.isEmpty(pingInputs)) {
                            PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), R.string.ping_valid_ip, R.string.button_generic_ok_ok, null);
                            return;
                        }
                        // Input that isNotPingIP reports as not an IP is checked as a URL, and
                        // other input as an IP; each failure shows the same popup and returns
                        // before any state changes.
                        if (PingCommunication.isNotPingIP(pingInputs)) {
                            if (!PingCommunication.validatePingUrl(pingInputs)) {
                                PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), R.string.ping_valid_ip, R.string.button_generic_ok_ok, null);
                                return;
                            }
                        } else {
                            if (!PingCommunication.validatePingIP(pingInputs)) {
                                PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), R.string.ping_valid_ip, R.string.button_generic_ok_ok, null);
                                return;
                            }
                        }
                    } else {
                        PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), R.string.network_error_popup_text, R.string.button_generic_ok_ok, null);
                        return;
                    }
                    // A dialog still open from an earlier ping is kept as it is and no second one
                    // is shown.
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(getActivity());
                        mProgressDialog.setMessage(getActivity().getString(R.string.progress_text));
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                    hideKeyboard();
                    if (btnClick != null) {
                        // The button stays disabled until onPingRequestCompleted enables it, so
                        // pings do not overlap.
                        btnClick.setEnabled(false);
                    }
                    if (txtSentValue != null) {
                        txtSentValue.setText("0");
                    }
                    if (txtReceiveValue != null) {
                        txtReceiveValue.setText("0");
                        // The received colour is reset here because onPingReceived turns it red on
                        // loss.
                        txtReceiveValue.setTextColor(getResources().getColor(R.color.toggle_btn_color));
                    }
                    if (txtLatencyAverage != null) {
                        txtLatencyAverage.setText(getResources().getString(R.string.ping_zero_ms));
                    }
                     // A new instance is made for each click and kept in the field so
                     // onBackPressed can cancel it.
                     communication = PingCommunication.createInstance(getActivity(), PingControllerFragment.this);
                    communication.execute(editAp.getText().toString());
                    //Firebase logging
                    Bundle pingdata = new Bundle();
                    pingdata.putString("screenName", "Ping");
                    pingdata.putString("IP_URL", editAp.getText().toString());
                    // The "Tap_Ping" event records the screen name and the entered text.
                    firebaseAnalytics.logEvent("Tap_Ping", pingdata);
                }
            });
            // The counter text views sit inside nested layouts and are found through them.
            LinearLayout liRoot = (LinearLayout) sendReceiveTitleLayout.findViewById(R.id.layout_sent_receive);
            LinearLayout liSend = (LinearLayout) liRoot.findViewById(R.id.packet_sent);
            txtSentValue = (TextView) liSend.findViewById(R.id.sent_txtValue);
            txtSentValue.setText("0");
            LinearLayout liReceived = (LinearLayout) liRoot.findViewById(R.id.packet_received);
            txtReceiveValue = (TextView) liReceived.findViewById(R.id.received_txtValue);
            txtReceiveValue.setText("0");
            txtLatencyAverage = (TextView) rootView.findViewById(R.id.txtLatencyAverage);
        }

        return rootView;
    }

    @Override
    public void onPause() {

        super.onPause();


        // Marks the instance for retention so the next onCreateView for the same activity can
        // reuse rootView; onCreateView clears the flag again.
        setRetainInstance(true);


    }

    @Override
    public void onMenuBackPressed() {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Whether the empty-state view is visible decides between only hiding it and leaving the
        // screen.
        boolean emptyViewState = getView().findViewById(R.id.ping_test_view_empty).getVisibility() == View.VISIBLE ? true : false;
        if (emptyViewState) {
            if (communication != null) {
                communication.cancel(true);
            }
            // Any running ping is cancelled and the empty view is hidden, which keeps the user on
            // the ping screen.
            getView().findViewById(R.id.ping_test_view_empty).setVisibility(View.GONE);

        } else {
            if (communication != null) {
                communication.cancel(true);
            }
           TabLogoutFragment tabSettingsFragment =  new TabLogoutFragment();
            // Otherwise the tab frame is replaced with TabLogoutFragment; commitAllowingStateLoss
            // lets the commit go ahead even after state has been saved.
            getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, tabSettingsFragment).commitAllowingStateLoss();
        }

        // Always true, so the caller treats back as handled.
        return true;
    }

    @Override
    public void onPingRequestStarted() {
        // The dialog is dismissed as soon as the request starts rather than at completion.
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    @Override
    public void onPingReceived(final ApPingModel a_PingModel) {

        // Posting to the main looper puts the view updates on the UI thread whatever thread the
        // callback comes from, and isAdded guards against a detached fragment.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
              if (isAdded()){
                relativeLayout.setVisibility(View.VISIBLE);
                if (adapter != null){
                    adapter.setPingReplyItems(a_PingModel.getApPingmodelList());
                    adapter.notifyDataSetChanged();
                }

                    txtSentValue.setText(a_PingModel.getPktTransmitted() + "");
                // Red marks any loss, such as 5 sent and 4 received; later matching counts do not
                // clear it here, only the next click does.
                if (a_PingModel.getPktTransmitted() != a_PingModel.getPktReceived()) {
                    txtReceiveValue.setTextColor(Color.RED);
                }

                    txtReceiveValue.setText(a_PingModel.getPktReceived() + "");

                    // Average latency is shown with two decimals, for example 12.345 becomes
                    // "12.35", followed by the ms string.
                    txtLatencyAverage.setText(String.format("%.2f", a_PingModel.getAverageLatency())+ PingControllerFragment.this.getResources().getString(R.string.ping_ms));
            }
        }
        });
    }

    @Override
    public void onPingRequestCompleted(ApPingModel a_PingModel) {
        // While the fragment is added, the not-found popup appears when the model or its list is null, or when the list is
        // empty and nothing was received. The dialog and button are reset in every case.
        if (isAdded() && (a_PingModel == null || a_PingModel.getApPingmodelList() == null || (a_PingModel.getApPingmodelList().isEmpty() && a_PingModel.getPktReceived() < 1))) {
            // The message uses the input captured at click time.
            String mPingErrorMsg1 = getResources().getString(R.string.ping_host_not_found, pingInputs);
            PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), mPingErrorMsg1, R.string.button_generic_ok_ok, null);
        }
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
        if (btnClick != null) {
            btnClick.setEnabled(true);

        }

    }
}
