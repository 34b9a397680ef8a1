/*
 * Drives a multi-step first-time setup wizard whose step controllers all read and write one shared
 * request map. Completing a step reveals the next one, and each step's previous button, or the
 * submit view's cancel button, steps back one. Submit either fakes success in demo mode or checks
 * Wi-Fi reachability and then sends a signup request built from the map. Every outcome goes
 * through a Handler with three message codes: show progress, show a success popup (which logs the
 * elapsed time to analytics), or show an error popup. initView calls getView(), so it must run
 * after the fragment's view exists.
 */
package com.cisco.dashboard.day0.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.cisco.business.R;
import com.cisco.dashboard.day0.helper.BAbstractDay0UiController;
import com.cisco.dashboard.day0.helper.Day0SetingsNamePlaceController;
import com.cisco.dashboard.day0.helper.Day0Settings;
import com.cisco.dashboard.day0.helper.Day0SettingsConnectNetworkController;
import com.cisco.dashboard.day0.helper.Day0SettingsCreateWirelessNetworkController;
import com.cisco.dashboard.day0.helper.Day0SettingsOptionalSettingsController;
import com.cisco.dashboard.day0.helper.Day0SettingsSubmitViewController;
import com.cisco.dashboard.day0.helper.Day0SettingsSummeryHeaderController;
import com.cisco.dashboard.day0.request.connector.Day0ReachabilityController;
import com.cisco.dashboard.day0.request.connector.RequestController;
import com.cisco.dashboard.day0.request.helper.IResponse;
import com.cisco.dashboard.day0.utils.Day0RequestConstants;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.PopupDialog;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.cisco.dashboard.view.DashboardControllerLauncherActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Fragment that hosts the wizard; its layout comes from getViewId, and the base class is expected
 * to call initView with the bundle passed to the three-argument constructor.
 */
public class Day0ConfigurationWizardFragment extends BAbstractDay0Fragment {

    /**
     * Prefix added to messages that are logged under a common log tag, so this class's lines can
     * be told apart.
     */
    private static final String TAG = "Day0ConfigurationWizardFragment - ";

    /**
     * Sent on success, whether from a 2xx signup response or from a demo-mode submit; the handler
     * shows the success popup.
     */
    private static final int HANDLE_FRAGMENT_CHANGE = 101;
    /**
     * Sent when the signup callback gets no response or a non-2xx code; msg.obj may carry the
     * response body to show.
     */
    private static final int HANDLE_FRAGMENT_ERROR = 102;
    /**
     * Sent before the reachability check starts, and again before the autoconnect retry, so a
     * progress dialog is shown while waiting.
     */
    private static final int HANDLE_FRAGMENT_REQUEST = 103;

    private BAbstractDay0UiController bAbstractDay0UiController;

    /**
     * The submit and header controllers are registered as listeners on every step controller, so
     * both see each step's completion.
     */
    private Day0SettingsSubmitViewController mSubmitController;
    private Day0SettingsSummeryHeaderController mHeaderController;

    /**
     * Created once in initView; the autoconnect retry reuses it with the same listener.
     */
    private Day0ReachabilityController mReachabilityController;

    /**
     * One map is handed to every controller and to the signup request; credentials from the
     * settings bundle are put into it, and the success message reads day0CorpNetworkName from it.
     */
    private Map<String, String> mRequestMap;
    private Day0SetingsNamePlaceController mNamePlaceController;
    public Day0SettingsConnectNetworkController mConnectNetworkController;
    private Day0SettingsOptionalSettingsController mOptionalSettingsController;
    public Day0SettingsCreateWirelessNetworkController mCreateWirelessNetworkController;
    /**
     * Replaced by a new dialog on each HANDLE_FRAGMENT_REQUEST; dismissed by the change and error
     * branches and by each reachability error case.
     */
    private ProgressDialog mProgressDialog;


    /**
     * Milliseconds read from the settings bundle's "startTime"; stays 0 when initView receives no
     * bundle.
     */
    private long startTime;
    /**
     * Set when the success popup's OK is clicked, so the logged duration also includes the time
     * the popup was on screen.
     */
    private long endTime;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Handler(Callback) with no Looper argument binds to the looper of the thread that creates the
     * fragment, so response callbacks post here to do their UI work on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A null message is reported as unhandled; any non-null message counts as handled,
            // even one with an unknown code.
            if (msg != null) {
                if (msg.what == HANDLE_FRAGMENT_CHANGE) {
                    // Re-enables the submit button that the NO_ERROR case disabled before sending
                    // the request.
                    getView().findViewById(R.id.first_use_settings_submit_buton).setEnabled(true);
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    // On success, the cached "countryList" entry in the private COUNTRY_LIST
                    // preferences is removed.
                    SharedPreferences preferences = getActivity().getSharedPreferences(
                            "COUNTRY_LIST", Context.MODE_PRIVATE);
                    preferences.edit().remove("countryList").apply();
                    // The success text is formatted with the network name that the steps stored in
                    // the shared map.
                    String message = getActivity().getString(R.string.day0_success, mRequestMap.get("day0CorpNetworkName"));
                    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            endTime = System.currentTimeMillis();
                            // Integer division truncates; for example, a start of 1,000,000 ms and
                            // an end of 1,095,500 ms gives 95,500 ms, which is logged as "95
                            // secs".
                            long timetaken = (endTime - startTime) / 1000;
                            Log.d("day0 endtime", String.valueOf(timetaken));

                            Bundle bundle = new Bundle();
                            bundle.putString("screenName", "Day0 Provisioning");
                            bundle.putString("time", String.valueOf(timetaken) + " secs");
                            mFirebaseAnalytics.logEvent("Time_Taken_Day0_Provisioning", bundle);
                            // The listener may be null, for example when the no-argument
                            // constructor was used, so the screen change is skipped in that case.
                            if (mFragmentListener != null) {
                                mFragmentListener.onFragmentChangeRequested(Day0FragmentId.FRAGMENT_DAY0_CONFIGURE, new Bundle());
                            }
                        }
                    };
                    PopupDialog.launchPopup((AppCompatActivity) getActivity(), -1, R.string.day0_success_msg_title,
                            message, R.string.button_generic_ok_ok, clickListener);
                } else if (msg.what == HANDLE_FRAGMENT_ERROR) {
                    // Error path: the button is re-enabled and progress is dismissed just as on
                    // success, but no preferences are touched and no timing is logged.
                    getView().findViewById(R.id.first_use_settings_submit_buton).setEnabled(true);
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // OK on the error popup also returns to the configure fragment, but it passes
                    // a null bundle where success passes an empty one.
                    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mFragmentListener != null) {
                                mFragmentListener.onFragmentChangeRequested(Day0FragmentId.FRAGMENT_DAY0_CONFIGURE, null);
                            }
                        }
                    };
                    // instanceof already rejects null. The body is shown only when it is a String;
                    // a null response leaves obj unset and falls through to the generic Wi-Fi
                    // error text.
                    if (msg.obj != null && msg.obj instanceof String) {
                        PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), (String) msg.obj, R.string.button_generic_ok,
                                clickListener);
                    } else {
                        PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), R.string.day0_error_wifi,
                                R.string.button_generic_ok, clickListener);
                    }
                } else if (msg.what == HANDLE_FRAGMENT_REQUEST) {
                    // Not cancelable, so the user cannot dismiss it while a request is running;
                    // only the handler branches or the reachability error cases close it.
                    mProgressDialog = new ProgressDialog(getActivity());
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setMessage(getActivity().getString(R.string.day0_progress_text));
                    mProgressDialog.show();
                }
                return true;
            }

            return false;

        }
    });

    /**
     * @param fragmentListener Fragment listener
     * @param settings         extras
     * @param controllerName   name of the controller
     */
    public Day0ConfigurationWizardFragment(Bundle settings, IFragmentListener fragmentListener, String controllerName) {
        super(settings, fragmentListener, controllerName);
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them;
     * listener and settings then depend on what the base class provides.
     */
    public Day0ConfigurationWizardFragment() {
    }

    @Override
    public void onBackPressed() {
        // The hardware back action and the first step's previous button both leave the wizard for
        // the configure fragment.
        if(mFragmentListener!=null){
            mFragmentListener.onFragmentChangeRequested(Day0FragmentId.FRAGMENT_DAY0_CONFIGURE, null);
        }
    }


    @Override
    protected void initView(Bundle settings) {
        Log.d("CISCO Dashboard - ", TAG + "initView ");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());

        // Hides the soft keyboard left open by the previous screen, but only if some view
        // currently has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        mRequestMap = Day0RequestConstants.getRequestMap();
        mReachabilityController = new Day0ReachabilityController();

        // Without a bundle, no credentials are placed in the map and startTime stays 0, which
        // makes the logged duration span from the epoch.
        if (settings != null) {
            String username = settings.getString("username");

            mRequestMap.put("username", username);

            String password = settings.getString("password");

            // The same password fills both "pass" and "verify_pass", so this screen never asks for
            // confirmation.
            mRequestMap.put("pass", password);
            mRequestMap.put("verify_pass", password);

            startTime = settings.getLong("startTime");
            Log.d("Day0 start time", String.valueOf(startTime));

        }

        // The controllers must be built after mRequestMap is filled, since each is handed that
        // map.
        mSubmitController = new Day0SettingsSubmitViewController((AppCompatActivity) getActivity(),
                R.id.first_use_settings_submit_view, mRequestMap);

        mHeaderController = new Day0SettingsSummeryHeaderController((AppCompatActivity) getActivity(), R.id.first_use_settings_summery_view,
                mRequestMap);

        // The header title shows the controller name only when one was given; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(mControllerName)) {
            TextView textViewTitle = (TextView) getView().findViewById(R.id.day0_header_title);
            textViewTitle.setText(mControllerName);
        }

        mNamePlaceController = new Day0SetingsNamePlaceController((AppCompatActivity) getActivity(),
                R.id.first_use_settings_name_place_view, mRequestMap);
        // The first step starts in its forward state; the connect step's previous handler sets
        // this flag to true when it returns here.
        mNamePlaceController.ispreviousclicked = false;
        // The first step's previous button has no earlier step to return to, so it exits the
        // wizard like back does.
        View previousBtn = mNamePlaceController.getView().findViewById(R.id.first_use_footer_previous_button);
        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Header and submit controllers listen to this step; a further listener added near the end
        // of initView reveals the next step.
        mNamePlaceController.addSettingsListener(mHeaderController);
        mNamePlaceController.addSettingsListener(mSubmitController);


        mConnectNetworkController = new Day0SettingsConnectNetworkController((AppCompatActivity) getActivity(),
                R.id.first_use_settings_connect_network_view, mRequestMap);
        // The connect step's content stays hidden until the first step reports completion.
        View confirmNWView = mConnectNetworkController.getView().findViewById(R.id.day0_connect_network_id);
        confirmNWView.setVisibility(View.GONE);

        // Stepping back from the connect step: hide its content, reopen the first step in edit
        // mode, and swap which step carries the previous-clicked flag.
        View previous_btn_child = mConnectNetworkController.getView().
                findViewById(R.id.first_use_footer_previous_button);
        previous_btn_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Previous button", "clicked");

                mConnectNetworkController.getView().findViewById(R.id.day0_connect_network_id).setVisibility(View.GONE);
                mNamePlaceController.getView().findViewById(R.id.day0_name_place_id).setVisibility(View.VISIBLE);
                mNamePlaceController.onNextClicked();
                mNamePlaceController.getView().findViewById(R.id.first_use_sub_herader_title_question).setEnabled(true);

                mNamePlaceController.getView().findViewById(R.id.first_use_footer_previous_button).setVisibility(View.VISIBLE);
                mNamePlaceController.getView().findViewById(R.id.first_use_footer_save_button).setVisibility(View.VISIBLE);
                mNamePlaceController.onViewSwitched(false);
                mConnectNetworkController.ispreviousclicked = false;
                mNamePlaceController.ispreviousclicked = true;

                int[] textViewResources = mNamePlaceController.getTextViewResources();
                int[] editTextViewResources = mNamePlaceController.getEditTextViewResources();

                // Text and edit views are paired by index, so the edit-resource array must be at
                // least as long as the text-resource array.
                for (int position = 0; position < textViewResources.length; position++) {
                    TextView textView = mNamePlaceController.getView().findViewById(textViewResources[position]);
                    EditText editText = mNamePlaceController.getView().findViewById(editTextViewResources[position]);

                    textView.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);

                    // Trace: edit "A" and label "B" gives label "A" and edit "A"; edit empty and
                    // label "B" copies "B" into the edit; both empty leaves the edit "".
                    if (!TextUtils.isEmpty(editText.getText())) {
                        textView.setText(editText.getText().toString());
                    }
              /*Set the values to EditText to display in case of user modifies the value
              from EditText when edit box is enabled*/
                    if (!TextUtils.isEmpty(textView.getText())) {
                        editText.setText(textView.getText().toString());
                    } else {
                        editText.setText("");
                    }

                }
            }
        });

        // The step's header question stays unclickable until the previous step completes; the
        // completion listener below makes it clickable.
        mConnectNetworkController.getView().findViewById(R.id.first_use_sub_herader_title_question).setClickable(false);

        mConnectNetworkController.addSettingsListener(mHeaderController);
        mConnectNetworkController.addSettingsListener(mSubmitController);


        mOptionalSettingsController = new Day0SettingsOptionalSettingsController((AppCompatActivity) getActivity(),
                R.id.first_use_settings_optional_settings_view, mRequestMap);



        mOptionalSettingsController.addSettingsListener(mHeaderController);
        mOptionalSettingsController.addSettingsListener(mSubmitController);

        mCreateWirelessNetworkController = new Day0SettingsCreateWirelessNetworkController
                ((AppCompatActivity) getActivity(), R.id.first_use_settings_create_wireless_network_view, mRequestMap);


        // The wireless step is likewise hidden until the connect step completes.
        View createNWView = mCreateWirelessNetworkController.getView().findViewById(R.id.day0_create_wireless_network_id);
        createNWView.setVisibility(View.GONE);

        // Same step-back sequence one level later: the wireless step hides and the connect step
        // reopens for editing with its values restored.
        View previous_btn_child1 = mCreateWirelessNetworkController.getView().
                findViewById(R.id.first_use_footer_previous_button);
        previous_btn_child1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Previous button", "clicked");
                mCreateWirelessNetworkController.getView().findViewById(R.id.day0_create_wireless_network_id).setVisibility(View.GONE);
                mConnectNetworkController.getView().findViewById(R.id.day0_connect_network_id).setVisibility(View.VISIBLE);
                mConnectNetworkController.onNextClicked();
                mConnectNetworkController.getView().findViewById(R.id.first_use_sub_herader_title_question).setEnabled(true);
                mConnectNetworkController.getView().findViewById(R.id.first_use_footer_previous_button).setVisibility(View.VISIBLE);
                mConnectNetworkController.getView().findViewById(R.id.first_use_footer_save_button).setVisibility(View.VISIBLE);
                mConnectNetworkController.onViewSwitched(false);
                mCreateWirelessNetworkController.ispreviousclicked = false;
                mConnectNetworkController.ispreviousclicked = true;

                int[] textViewResources = mConnectNetworkController.getTextViewResources();
                int[] editTextViewResources = mConnectNetworkController.getEditTextViewResources();

                for (int position = 0; position < textViewResources.length; position++) {
                    TextView textView = mConnectNetworkController.getView().findViewById(textViewResources[position]);
                    EditText editText = mConnectNetworkController.getView().findViewById(editTextViewResources[position]);

                    textView.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(editText.getText())) {
                        textView.setText(editText.getText().toString());
                    }
              /*Set the values to EditText to display in case of user modifies the value
              from EditText when edit box is enabled*/
                    if (!TextUtils.isEmpty(textView.getText())) {
                        editText.setText(textView.getText().toString());
                    } else {
                        editText.setText("");
                    }

                }
            }
        });

        // Like the connect step, this header is made clickable only by the connect step's
        // completion listener.
        mCreateWirelessNetworkController.getView().findViewById(R.id.first_use_sub_herader_title_question).setClickable(false);

        mCreateWirelessNetworkController.addSettingsListener(mHeaderController);
        mCreateWirelessNetworkController.addSettingsListener(mSubmitController);

        // Cancel on the submit view goes back to the wireless step the same way, and the wireless
        // step takes the previous-clicked flag.
        mSubmitController.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Close the submit view and return to the wireless network settings
                mSubmitController.getView().setVisibility(View.GONE);
                mCreateWirelessNetworkController.getView().findViewById(R.id.day0_create_wireless_network_id).setVisibility(View.VISIBLE);
                mCreateWirelessNetworkController.onNextClicked();
                mCreateWirelessNetworkController.getView().findViewById(R.id.first_use_sub_herader_title_question).setEnabled(true);
                mCreateWirelessNetworkController.getView().findViewById(R.id.first_use_footer_previous_button).setVisibility(View.VISIBLE);
                mCreateWirelessNetworkController.getView().findViewById(R.id.first_use_footer_save_button).setVisibility(View.VISIBLE);
                mCreateWirelessNetworkController.onViewSwitched(false);
                mSubmitController.ispreviousclicked = false;
                mCreateWirelessNetworkController.ispreviousclicked = true;

                int[] textViewResources = mCreateWirelessNetworkController.getTextViewResources();
                int[] editTextViewResources = mCreateWirelessNetworkController.getEditTextViewResources();

                for (int position = 0; position < textViewResources.length; position++) {
                    TextView textView = mCreateWirelessNetworkController.getView().findViewById(textViewResources[position]);
                    EditText editText = mCreateWirelessNetworkController.getView().findViewById(editTextViewResources[position]);

                    textView.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(editText.getText())) {
                        textView.setText(editText.getText().toString());
                    }
              /*Set the values to EditText to display in case of user modifies the value
              from EditText when edit box is enabled*/
                    if (!TextUtils.isEmpty(textView.getText())) {
                        editText.setText(textView.getText().toString());
                    } else {
                        editText.setText("");
                    }

                }

            }
        });

        mSubmitController.setSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In demo mode no request is sent; success is posted directly and the flag is
                // cleared, so a later submit in the same session takes the network path.
                if (offlineGlobalVariableClass.getInstance().isDemoModeDay0Fetch) {
                    Message message = new Message();
                    message.what = HANDLE_FRAGMENT_CHANGE;
                    mHandler.sendMessage(message);
                    offlineGlobalVariableClass.getInstance().setIsDemoModeDay0Fetch(false);
                } else {
                    // Progress is shown before the reachability check, which reports back through
                    // the listener defined below.
                    mHandler.sendEmptyMessage(HANDLE_FRAGMENT_REQUEST);

                    Day0ReachabilityController.IReachability reachabilityListener = new Day0ReachabilityController.IReachability() {

                        // Keeps a reference to this listener so the autoconnect retry can hand the
                        // same instance back to checkReachability.
                        private Day0ReachabilityController.IReachability mRechability = this;

                        @Override
                        public void onWiFiStateUpdated(Day0ReachabilityController.WiFiError wiFiError, Object data) {

                            switch (wiFiError) {

                                case NO_ERROR:

                                    Log.d("CISCO Dashboard - ", TAG + "onReachable " + data);

                                    // Disabled while the signup request is in flight; both handler
                                    // branches enable it again.
                                    getView().findViewById(R.id.first_use_settings_submit_buton).setEnabled(false);
                                    RequestController requestController = new RequestController();
                                    requestController.signup(mRequestMap, new RequestController.IResponseReceiver() {
                                        @Override
                                        public void onResponseReceived(IResponse response) {
                                            // The code defaults to error, so a null response shows
                                            // the generic Wi-Fi error, because obj stays unset.
                                            Message msg = new Message();
                                            msg.what = HANDLE_FRAGMENT_ERROR;

                                            Log.d("CISCO Dashboard - ", TAG + "onResponseReceived ");
                                            if (response != null) {
                                                Log.d("CISCO Dashboard - ", TAG + "onResponseReceived " + response.getResponseCode());
                                                Log.d("CISCO Dashboard - ", TAG + "onResponseReceived " + response.getResponseBody());

                                                // Only codes 200 through 299 count as success; for
                                                // example, 204 reaches the success popup, while 300
                                                // or 401 shows the body as the error.
                                                if (response.getResponseCode() >= 200 && response.getResponseCode() < 300) {
                                                    // Working fine - go to next view
                                                    msg.what = HANDLE_FRAGMENT_CHANGE;
                                                } else {
                                                    // Show error with the response body
                                                    msg.what = HANDLE_FRAGMENT_ERROR;
                                                    msg.obj = response.getResponseBody();
                                                }
                                            }

                                            mHandler.sendMessage(msg);
                                        }
                                    });
                                    break;

                                // These error cases close the progress dialog and show a popup
                                // with no listener, so the wizard stays open for another submit.
                                case ERROR_WIFI_NOT_AVAILABLE:
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                    PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), R.string.day0_error_no_wifi,
                                            R.string.button_generic_ok, null);
                                    break;

                                case ERROR_PROVISION_CANNOT_ACCESS:
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                    PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), R.string.day0_error_wifi,
                                            R.string.button_generic_ok, null);
                                    break;

                                case ERROR_PROVISION_NOT_AVAILABLE:
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                    PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), R.string.day0_error_wifi_not_available,
                                            R.string.button_generic_ok, null);
                                    break;

                                case ERROR_CONFIRM_AUTOCONNECT:
                                    // Shown Wifi not connected, verify that the autoconnect is enabled.
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }

                                    // OK starts a second attempt: progress is shown again, the
                                    // location permission is requested, and reachability is
                                    // rechecked with autoconnect set to true; results come back
                                    // into this same switch.
                                    DialogInterface.OnClickListener autoConnectListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            mHandler.sendEmptyMessage(HANDLE_FRAGMENT_REQUEST);
                                            ActivityCompat.requestPermissions(getActivity(),
                                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                    1);
                                            mReachabilityController.checkReachability(getActivity(), mRechability, true); // Whether autoConnect is attempted is set to True;
                                        }
                                    };

                                    PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), R.string.day0_info_wifi_autoconnect,
                                            R.string.button_generic_ok, autoConnectListener);
                                    break;
                            }
                        }
                    };

                    // requestPermissions returns immediately and the reachability check below runs
                    // without waiting for the user's answer.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1);

                    // The first check passes false for autoconnect; only the
                    // ERROR_CONFIRM_AUTOCONNECT retry passes true.
                    mReachabilityController.checkReachability(getActivity(), reachabilityListener, false);

                }
            }
        });

        // Chains the steps: when the first step completes, the connect step is revealed and its
        // header made clickable, but only while its check-settings header is gone.
        mNamePlaceController.addSettingsListener(new ISettingsListener() {
            @Override
            public void onSettingsCompleted(Day0Settings settings) {
                if (mConnectNetworkController.getView().findViewById(R.id.first_use_check_settings_header).getVisibility() == View.GONE) {
                    mConnectNetworkController.getView().findViewById(R.id.day0_connect_network_id).setVisibility(View.VISIBLE);
                    mConnectNetworkController.getView().findViewById(R.id.first_use_sub_herader_title_question).setClickable(true);
                }
            }

            @Override
            public void onSettingsFailed(Day0Settings settings) {
            }
        });

        // Same chaining from the connect step to the wireless step.
        mConnectNetworkController.addSettingsListener(new ISettingsListener() {
            @Override
            public void onSettingsCompleted(Day0Settings settings) {
                if (mCreateWirelessNetworkController.getView().findViewById(R.id.first_use_check_settings_header).getVisibility() == View.GONE) {
                    mCreateWirelessNetworkController.getView().findViewById(R.id.day0_create_wireless_network_id).setVisibility(View.VISIBLE);
                    mCreateWirelessNetworkController.getView().findViewById(R.id.first_use_sub_herader_title_question).setClickable(true);
                }
            }

            @Override
            public void onSettingsFailed(Day0Settings settings) {

            }
        });

        // The wireless step has no next step to reveal; the submit and header listeners added
        // earlier handle its completion.
        mCreateWirelessNetworkController.addSettingsListener(new ISettingsListener() {
            @Override
            public void onSettingsCompleted(Day0Settings settings) {

            }

            @Override
            public void onSettingsFailed(Day0Settings settings) {

            }
        });

        /* Code for Demo Mode Exit */

        LinearLayout demoModeLayout = (LinearLayout) getView().findViewById(R.id.demoModelViewDay0);
        View demoModeExit = demoModeLayout.findViewById(R.id.demoModeExitButtonDay0);
        // Leaving demo mode clears Constants.HOSTNAME, opens the launcher activity, finishes this
        // activity and clears the demo flag.
        demoModeExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.HOSTNAME = "";
                Intent i = new Intent(getActivity(), DashboardControllerLauncherActivity.class);
                getActivity().startActivity(i);
                getActivity().finish();
                offlineGlobalVariableClass.getInstance().setIsDemoModeDay0Fetch(false);

            }
        });

        // The demo-mode exit banner is shown only while the demo flag is set.
        if (offlineGlobalVariableClass.getInstance().isDemoModeDay0Fetch) {
            demoModeLayout.setVisibility(View.VISIBLE);
        } else {
            demoModeLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Layout inflated for this fragment; every view id looked up in initView must exist in it.
     */
    @Override
    protected int getViewId() {
        return R.layout.fragment_day0_wizard;
    }


    /**
     * Completion callbacks from the step controllers; the anonymous implementations in initView
     * use onSettingsCompleted to reveal the next step.
     */
    public interface ISettingsListener {
        public void onSettingsCompleted(Day0Settings settings);

        public void onSettingsFailed(Day0Settings settings);

    }

    /**
     * Single-method callback whose method has the same name as the onNextClicked calls that the
     * previous handlers make on step controllers.
     */
    public interface OnPreviousListener {
        public void onNextClicked();
    }

}
