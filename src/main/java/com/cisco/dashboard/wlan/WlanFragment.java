/*
 * Drives a three-step form that creates a WLAN, or edits one, on the current controller: general
 * settings, then security, then traffic shaping. The steps share one layout, and each step is
 * shown by switching the visibility of its sections. Widget listeners copy each choice into string
 * and flag fields. The security step maps spinner selections to the numeric codes the controller
 * expects. On submit in demo mode, the collected values become a WlanListModel that replaces or
 * extends the list passed in through the arguments, and control returns to the list screen.
 * Otherwise postMethod builds a JSON-shaped body with the CSRF token, posts it over HTTPS, shows a
 * success or failure dialog, and then reopens the list.
 */
package com.cisco.dashboard.wlan;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cisco.business.R;
import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.communication.HTTPCommunication;
import com.cisco.dashboard.communication.HttpResponseEntity;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.dto.SystemInfoItem;
import com.cisco.dashboard.model.WlanListModel;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.PopupDialog;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.cisco.dashboard.view.AbstractDashboardFragment;
import com.cisco.dashboard.view.CSRFToken;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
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
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends the dashboard base fragment, which supplies the header, keyboard and view-visibility
 * helpers. It implements IResponceReceiver so that responses from HTTPCommunication arrive in
 * onResponseReceived. The WLAN submit itself goes through the nested postMethod task, not through
 * that callback path.
 */
public class WlanFragment extends AbstractDashboardFragment implements HTTPCommunication.IResponceReceiver {

    /**
     * Root of the inflated layout. Every findViewById lookup in the helper methods goes through
     * it, so it must be set in onCreateView before initItems or any listener runs.
     */
    private View rootView;
    private EditText profile_name_editText, ssid, passphrase, confirm_passphrase, expiry, guest_passphrase, confirm_guest_passphrase,
            client_ds_bw, client_r_ds_bw, client_us_bw, client_r_us_bw, wlan_ds_bw, wlan_r_ds_bw, wlan_us_bw, wlan_r_us_bw;
    /**
     * In create mode, wlan_id lists only the ids 1 to 16 that are not already taken. In edit mode
     * it holds the single existing id and is disabled, so the id cannot change.
     */
    private Spinner wlan_id, admin_state, radio_policy, security_type, access_type, passphrase_format, eo_spinner;
    private CheckBox guest_show_passphrase, show_passphrase;
    private Switch broadcast_ssid, local_profiling, guest_network, captive_network_assistant, wpa2, wpa3, password_expiry, owe_mode, avc_check;
    private Button next, next_security, previous_section, submit;
    private Button previous_traffic;
    private String ssid_data, profile_name_data;
    /**
     * wlan_id_data is parsed from the wlan_id spinner text when a security step finishes.
     * passphrase_value is 1 for ASCII and 2 for HEX and is sent as pskformat.
     */
    private int wlan_id_data, passphrase_value;
    private boolean guest_network_data = false, wpa2_data = true, wpa3_data = false, password_expiry_data = false;
    /**
     * security_type_data holds "Open", "Personal" or "Enhanced Open" from the security spinner,
     * and next_security compares it case-insensitively. stateData and policyData hold the numeric
     * admin-state and radio-policy codes sent in the body.
     */
    private String stateData, policyData, captive_portal_data = "0", captive_network_data = "0", security_type_data = "0", passphrase_data = "0", confirm_passphrase_data = "0", passphrase_format_data = "0", expiry_days_data;
    private String admin_state_data, radio_policy_data, guest_passphrase_data, guest_confirm_passphrase_data, access_type_data, exp_tim_data;
    /**
     * These hold the edit-mode values read from the arguments in initItems. administate,
     * radiopolicy and broadcastSsid arrive as numeric codes in string form, and securitypolicy is
     * the controller's policy name, such as "WPA2Personal".
     */
    private String ssids, Wlan_id, administate, broadcastSsid, radiopolicy, securitypolicy, profile, localprofiling, guestnetwork_edit, active_count;
    String access_type_edit;
    String pass;
    String type;
    /**
     * Policy name written into the securitypolicy field of the body: "Open", "WPA2Personal",
     * "EnhancedOpen" or "Guest", depending on which security path completed.
     */
    String security_policy;
    private ArrayList<WlanListModel> wlanListModels;
    private Bundle bundles;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * access_type_val is the guest access code (1, 2, 3, 5 or 6) taken from the access-type
     * spinner position. The background task writes responseBody and responseCode, and
     * onPostExecute reads them to choose the result dialog.
     */
    private String access_type_val = "1", edit = "", responseBody, responseCode;
    /**
     * Sent as the broadcastSsid value. "1" means broadcast, and it starts at "1" to match a new
     * WLAN.
     */
    private String broadcast_ssid_data = "1";
    private String local_profiling_data = "1";
    public boolean validationFlag = false;
    /**
     * Set by ValidateHex so that validatePassphrase can tell a wrong HEX length (lenFlag) apart
     * from non-hex characters (patternFlag). At most one is true after a call.
     */
    private boolean lenFlag;
    private boolean patternFlag;
    private ProgressDialog mProgressDialog;
    /**
     * Last failure code from onRequestFailure. It starts at HTTP_OK, so no error popup appears
     * unless a request fails, and -1 selects the network-error popup instead of the communication
     * one.
     */
    private int mRequestError = HttpURLConnection.HTTP_OK;
    /**
     * Counts responses received. When it reaches getTotalNumberOfRequests() (1 here), the progress
     * dialog is dismissed and errors are reported.
     */
    private int mRequestCount = 0;
    /**
     * Stops showError from stacking dialogs. onClickDialogOkButton clears it when the user
     * dismisses the popup.
     */
    private boolean _errorDialogShown = false;
    /**
     * _startTime and _endTime time the progress dialog for the log. startTime comes from the
     * arguments and is the base for the elapsed seconds reported to analytics after a post.
     */
    private long _startTime, _endTime,startTime;
    /**
     * Read once in onCreateView. If it is null, postMethod sends an empty body instead of the WLAN
     * data.
     */
    protected String csrf_token;
    URL urlll;
    /**
     * mBaseUrl is the wlancreate endpoint built from the controller's management IP. The hostname
     * verifier also pulls that IP back out of it, so both depend on the URL keeping the plain-IP
     * form.
     */
    private String mBaseUrl, mUserName, mPassword;
    /**
     * Set by initItems when an edited WLAN is not WPA2Personal. onCreateView then hides the
     * passphrase rows through securitTypeOpen before any spinner listener is attached.
     */
    private boolean OpenEditFlag = false;
    private String BaseUrl;
    private List<String> enhancedOpenList;
    private ArrayAdapter<String> enhancedOpenArray;
    /**
     * Index of the selected Enhanced Open network. eo_spinner's list is built from enhancedSSID in
     * the same order, so this index addresses both lists.
     */
    private int eoSSID_position;
    /**
     * Names of existing Enhanced Open WLANs from the arguments. Each entry ends in a two-character
     * id, which showEOSSID strips for display and the submit paths parse back out.
     */
    private ArrayList<String> enhancedSSID;
    private String owe_ssid = "";
    /**
     * True only after showEOSSID found at least one Enhanced Open network. It selects the
     * OWE-transition variant of the request body and the id parsing on submit, and hideEOSSID or
     * guestNetworkChecked clears it.
     */
    private Boolean owe_flag = false;
    /**
     * True when the arguments carry type "edit". Listeners read onlyActive only behind this flag,
     * because onlyActive is assigned only in edit mode.
     */
    private boolean EditFlag = false;
    SSLContext sc;
    JSONArray jsonarray = null;
    public String wlan_ds_bw_data;
    public String wlan_r_ds_bw_data;
    public String wlan_us_bw_data;
    public String wlan_r_us_bw_data;
    public String client_ds_bw_data;
    public String client_us_bw_data;
    public String client_r_ds_bw_data;
    public String client_r_us_bw_data;
    /**
     * 1 when OWE transition mode is on, else 0. It goes into the demo-mode model and the OWE body,
     * and hideEOSSID resets it.
     */
    int owemode = 0;
    /**
     * Passphrase actually sent as psk and confirmpsk. It is filled only when validatePassphrase
     * fully succeeds and is cleared on the guest path.
     */
    private String psk_data = "";
    public String avc_check_data = "0";
    /**
     * Existing profile names used to refuse duplicates on the general step. In edit mode, the
     * WLAN's own name is removed so it can be kept unchanged.
     */
    private ArrayList<String> profileName;
    private boolean fetchFromSelectedController = true;
    /**
     * Passed to the list fragment: "1" after a create or edit so the list refreshes, "0" when
     * leaving without a change.
     */
    private String changeFlag = "1";
    /**
     * One flag per bandwidth field, each updated by that field's TextWatcher. The submit button
     * proceeds only when all eight are true, and they start true because the fields start at a
     * valid "0".
     */
    public Boolean clientDownstreamValid = true, clientDownstreamAvgValid = true, clientUpstreamValid = true, clientUpstreamAvgValid = true, wlanDownstreamValid = true, wlanDownstreamAvgValid = true, wlanUpstreamValid = true, wlanUpstreamAvgValid = true;

    /**
     * Inflates the form, loads the arguments and the current controller's connection details, then
     * wires every listener that moves data into fields and switches between steps. Returns the
     * root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setFragmentHeader(R.string.tab_wlan, true, false, false);
        rootView = inflater.inflate(R.layout.wlan_sample, container, false);

        // The list from the arguments replaces this empty list on the next line. In demo mode the
        // edited WLAN is written into that passed list.
        wlanListModels = new ArrayList<>();
        bundles = getArguments();
        startTime = bundles.getLong("startTime");
        wlanListModels = (ArrayList<WlanListModel>) bundles.getSerializable("wlanListModels");
        // initItems binds the widgets and fills them from the arguments before any listener below
        // is attached. Its setChecked calls therefore do not fire these switch listeners, which is
        // why initItems also sets the matching *_data fields itself.
        initItems();
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
        IControllerItem currentController = DatabaseFactory.getControllerDatabaseComponent(getActivity()).getCurrentControllerItem();
        // HTTPCommunication.ip is shared static state. It is pointed at this controller unless
        // demo-mode data is being used.
        if (!offlineGlobalVariableClass.getInstance().isDemoModeFetch && currentController != null) {
            HTTPCommunication.ip = currentController.getManagementIP();
        }
        // With no current controller, mBaseUrl and the credentials stay null, and a later non-demo
        // submit would post to no URL.
        if (currentController != null && fetchFromSelectedController) {
            BaseUrl = "https://" + currentController.getManagementIP();
            mBaseUrl = "https://" + currentController.getManagementIP() + "/screens/webui/resource/wlancreate.jsp";
            mUserName = currentController.getUsername();
            mPassword = currentController.getPassword();
        }


        csrf_token = CSRFToken.getInstance().getCsrf_token();
        // Typing a profile name overwrites the SSID field with the same text and clears any SSID
        // error. An SSID typed first is replaced as soon as the profile name changes.
        profile_name_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ssid.setText(profile_name_editText.getText().toString());
                ssid.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Captures the passphrase text as it stands when the view is created, after initItems has
        // run.
        pass = passphrase.getText().toString();
        // Turning broadcast off on the last active WLAN in edit mode is refused. The dialog's OK
        // turns the switch back on, and broadcast_ssid_data keeps its previous value because the
        // else branch that writes "0" is skipped.
        broadcast_ssid.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    broadcast_ssid_data = "1";
                } else {
                    if (EditFlag) {
                        if (onlyActive.equalsIgnoreCase("true")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.alert_text);
                            builder.setCancelable(false);
                            builder.setMessage(R.string.dont_disable_broadcast_ss0d);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    broadcast_ssid.setChecked(true);
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            broadcast_ssid_data = "0";
                        }
                    } else {
                        broadcast_ssid_data = "0";
                    }
                }
            }
        });

        local_profiling.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    local_profiling_data = "1";
                } else {
                    local_profiling_data = "0";
                }
            }
        });

        // Position 1 is "Disabled" because of the label order in initItems. Disabling a WLAN that
        // was enabled and is the last active one snaps the spinner back to "Enabled" before the
        // warning dialog is shown.
        admin_state.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 1) {
                    if (EditFlag) {
                        if (administate.equals("1") && onlyActive.equalsIgnoreCase("true")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.alert_text);
                            builder.setMessage(R.string.delete_disable_last_wlan_warning);
                            builder.setCancelable(false);
                            builder.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            admin_state.setSelection(0);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Validates the general step. Both profile name and SSID must be non-empty, and the
        // profile name must not match another existing profile, before the security step is shown.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profile_name_data = profile_name_editText.getText().toString();
                ssid_data = ssid.getText().toString();
                // Text with at least one non-space character is trimmed and its runs of spaces
                // collapsed. For example, "  Lab   Net " becomes "Lab Net", so duplicate checks
                // compare normalised names.
                if (!profile_name_data.replaceAll("\\s+", "").isEmpty()) {
                    profile_name_data = profile_name_data.trim().replaceAll(" +", " ");
                }
                if (!ssid_data.replaceAll("\\s+", "").isEmpty()) {
                    ssid_data = ssid_data.trim().replaceAll(" +", " ");
                }
                if (!ssid_data.isEmpty() && !profile_name_data.isEmpty()) {
                    // profileName is filled in initItems from the arguments in both modes, so this
                    // lookup needs the "profile_name" argument to be present.
                    if(profileName.contains(profile_name_data)){
                        profile_name_editText.setError(getString(R.string.duplicate_wlan_not_allwed));
                    }else {
                        hideKeyboard();
                        generalOnFinish();
                    }
                } else {
                    // Both fields are checked separately so that each empty one gets its own
                    // error.
                    if (ssid_data.isEmpty()) {
                        ssid.setError
                                (getString(R.string.ssid_required_error));
                    }
                    if (profile_name_data.isEmpty()) {
                        profile_name_editText.setError(
                                getString(R.string.profile_name_required));
                    }
                }
            }
        });

        // guestNetworkChecked and guestNetworkUnChecked do the layout work. In edit mode they may
        // refuse the change for the last active WLAN.
        guest_network.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    guestNetworkChecked();
                } else {
                    guestNetworkUnChecked();
                }
            }
        });
        guest_show_passphrase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    guest_passphrase.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirm_guest_passphrase.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    guest_passphrase.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirm_guest_passphrase.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // captive_network_data is sent as captivebypass in the request body.
        captive_network_assistant.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    captive_network_data = "1";
                } else {
                    captive_network_data = "0";
                }
            }
        });
        // In edit mode for an Open or Enhanced Open WLAN, the passphrase and WPA rows are hidden
        // now. The security spinner's listener is not attached yet at this point.
        if (OpenEditFlag) {
            security_type_data = "Open";
            securitTypeOpen();
        }

        // Positions follow the label order in initItems: 0 Open, 1 WPA2 (or WPA2/WPA3) Personal, 2
        // Enhanced Open. Each case records the type and shows or hides the rows it needs.
        security_type.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        security_type_data = "Open";
                        // Leaving Enhanced Open clears any OWE transition SSID so it is not sent
                        // with another policy.
                        owe_ssid ="";
                        securitTypeOpen();
                        hideOWE();
                        break;
                    case 1:
                        security_type_data = "Personal";
                        owe_ssid ="";
                        owe_mode.setChecked(false);
                        securityTypePersonal();
                        hideOWE();
                        break;
                    case 2:
                        // Switching the last active WLAN to Enhanced Open during an edit is
                        // refused. The dialog's OK restores the spinner to the WLAN's original
                        // policy, Personal for WPA2Personal and Open for anything else.
                        if (EditFlag) {
                            if (onlyActive.equalsIgnoreCase("true")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(R.string.alert_text);
                                builder.setCancelable(false);
                                builder.setMessage(R.string.config_last_active_to_Eopen_not_allowed);
                                builder.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (securitypolicy.equalsIgnoreCase("WPA2Personal")) {
                                            security_type.setSelection(1);
                                        } else {
                                            security_type.setSelection(0);
                                        }
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            } else {

                                // Enhanced Open uses the same hidden-passphrase layout as Open.
                                // OWE mode is switched off here, which fires the owe_mode listener
                                // and hides the Enhanced Open network picker.
                                security_type_data = "Enhanced Open";
                                LinearLayout eo_ssid_ll = rootView.findViewById(R.id.ll_eo_ssid);
                                eo_ssid_ll.setVisibility(View.GONE);
                                securitTypeOpen();
                                owe_mode.setChecked(false);
                                hideOWE();
                            }
                        } else {
                            security_type_data = "Enhanced Open";
                            LinearLayout eo_ssid_ll = rootView.findViewById(R.id.ll_eo_ssid);
                            eo_ssid_ll.setVisibility(View.GONE);
                            securitTypeOpen();
                            owe_mode.setChecked(false);
                            hideOWE();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // OWE transition locks the security type, guest network and captive-network switches while
        // it is on. showEOSSID may turn the switch straight back off if there is no Enhanced Open
        // network to pair with.
        owe_mode.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    security_type.setEnabled(false);
                    guest_network.setEnabled(false);
                    captive_network_assistant.setEnabled(false);
                    showEOSSID();
                } else {
                    security_type.setEnabled(true);
                    guest_network.setEnabled(true);
                    captive_network_assistant.setEnabled(true);
                    hideEOSSID();
                }

            }
        });
        // Only the position is stored. It is resolved against enhancedSSID when the body or model
        // is built.
        eo_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                eoSSID_position = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Maps the access-type position to the controller code: Local User Account 1, Web Consent
        // 2, Email Address 3, WPA2 Personal 5, Social Login 6. No position maps to 4. Only WPA2
        // Personal shows the guest passphrase fields.
        access_type.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        access_type_data = "Local User Account";
                        access_type_val = "1";
                        hidePassphrase();
                        break;
                    case 1:
                        access_type_data = "Web Consent";
                        access_type_val = "2";
                        hidePassphrase();
                        break;
                    case 2:
                        access_type_data = "Email Address";
                        access_type_val = "3";
                        hidePassphrase();
                        break;
                    case 3:
                        access_type_data = "WPA2 Personal";
                        access_type_val = "5";
                        showPassphrase();
                        break;
                    case 4:
                        access_type_data = "Social Login";
                        access_type_val = "6";
                        hidePassphrase();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // wpa2_data feeds checkWPA, and wpa2_string is the "1" or "0" sent as wpa2Policy. The wpa3
        // listener below does the same for WPA3.
        wpa2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wpa2_data = true;
                    wpa2_string = "1";
                } else {
                    wpa2_data = false;
                    wpa2_string = "0";
                }
            }
        });
        wpa3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wpa3_data = true;
                    Log.d("I'm WPA3","WPA3");
                    wpa3_string = "1";
                } else {
                    wpa3_data = false;
                    wpa3_string = "0";
                }
            }
        });
        show_passphrase.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passphrase.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirm_passphrase.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passphrase.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirm_passphrase.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Turning expiry on is refused for the last active WLAN in edit mode, and the dialog's OK
        // unchecks it again. Turning it off hides the days row and sets enableExpiry to "0".
        password_expiry.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (EditFlag) {
                        if (onlyActive.equalsIgnoreCase("true")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.alert_text);
                            builder.setMessage(R.string.config_expiry_not_allowed_last_wlan);
                            builder.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    password_expiry.setChecked(false);
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            expiryChecked();
                        }
                    } else {
                        expiryChecked();
                    }
                } else {
                    password_expiry_data = false;
                    expSwitchData = "0";
                    LinearLayout expiry_ll = rootView.findViewById(R.id.ll_expiry);
                    expiry_ll.setVisibility(View.GONE);
                }
            }
        });
        // avc_check_data is sent as appvisibility.
        avc_check.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    avc_check_data = "1";
                } else {
                    avc_check_data = "0";
                }
            }
        });

        // Back from security to general. The general sections are re-shown by
        // secuityPreviousNavigation.
        previous_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout ll_security = rootView.findViewById(R.id.ll_security);
                ll_security.setVisibility(View.GONE);
                View div_security = rootView.findViewById(R.id.div_security);
                div_security.setVisibility(View.GONE);
                secuityPreviousNavigation();
            }
        });
        // Finishes the security step. Guest and non-guest WLANs take separate paths, each
        // capturing the general-step values and moving to traffic shaping only when its checks
        // pass.
        next_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!guest_network_data) {
                    // guest_passphrase_data is cleared so that a guest key typed earlier is not
                    // sent with a Personal WLAN.
                    if (security_type_data.equalsIgnoreCase("Personal")) {
                        guest_passphrase_data = "";
                        if (EditFlag) {
                            wlan_id_data = Integer.valueOf(wlan_id.getSelectedItem().toString());
                            admin_state_data = (String) admin_state.getSelectedItem();
                            radio_policy_data = (String) radio_policy.getSelectedItem();
                            if (admin_state.getSelectedItem().toString().equals("Enabled"))
                                stateData = "1";
                            else
                                stateData = "0";

                            if (radio_policy.getSelectedItem().toString().equals("ALL"))
                                policyData = "0";
                            else if (radio_policy.getSelectedItem().equals("2.4 GHz Only"))
                                policyData = "4";
                            else
                                policyData = "2";
                            passphrase_format_data = (String) passphrase_format.getSelectedItem();
                            if (passphrase_format.getSelectedItem().equals("HEX"))
                                passphrase_value = 2;
                            else
                                passphrase_value = 1;
                            security_policy = "WPA2Personal";
                            exp_tim_data = expiry.getText().toString();
                            guest_passphrase_data = "";
                            passphrase_data = passphrase.getText().toString();
                            confirm_passphrase_data = confirm_passphrase.getText().toString();
                            // When editing a WLAN that is already WPA2Personal, leaving both
                            // passphrase fields empty keeps the existing key, provided WPA2 or
                            // WPA3 is on. Only the expiry days are checked, and psk_data keeps its
                            // current value. Typing anything sends the input through full
                            // validation instead.
                            if (passphrase_data.equals("") && confirm_passphrase_data.equals("") && (wpa3_data == true || wpa2_data == true) && securitypolicy.equalsIgnoreCase(security_policy)) {
                                if (expSwitchData.equals("1")) {
                                    if (checkExpiry()) {
                                        hidePassphrase();
                                        OnSecurityFinished();
                                    }
                                } else {
                                    hidePassphrase();
                                    OnSecurityFinished();
                                }
                            } else {
                                validatePassphrase();
                            }
                        } else {
                            validatePassphrase();
                        }

                    }
                    // An Open WLAN needs no passphrase. Expiry is forced off and its time set to
                    // "0" before moving to traffic shaping.
                    if (security_type_data.equalsIgnoreCase("Open")) {
                        wlan_id_data = Integer.valueOf(wlan_id.getSelectedItem().toString());
                        admin_state_data = (String) admin_state.getSelectedItem();
                        radio_policy_data = (String) radio_policy.getSelectedItem();
                        if (admin_state.getSelectedItem().toString().equals("Enabled"))
                            stateData = "1";
                        else
                            stateData = "0";

                        if (radio_policy.getSelectedItem().toString().equals("ALL"))
                            policyData = "0";
                        else if (radio_policy.getSelectedItem().equals("2.4 GHz Only"))
                            policyData = "4";
                        else
                            policyData = "2";

                        passphrase_format_data = (String) passphrase_format.getSelectedItem();
                        if (passphrase_format.getSelectedItem().equals("HEX"))
                            passphrase_value = 2;
                        else
                            passphrase_value = 1;
                        expSwitchData = "0";
                        security_policy = "Open";
                        exp_tim_data = "0";
                        OnSecurityFinished();
                    }
                    // Same capture as Open but with policy "EnhancedOpen". owe_flag set by
                    // showEOSSID decides later whether the transition fields go into the body.
                    if (security_type_data.equalsIgnoreCase("Enhanced Open")) {
                        wlan_id_data = Integer.valueOf(wlan_id.getSelectedItem().toString());
                        admin_state_data = (String) admin_state.getSelectedItem();
                        radio_policy_data = (String) radio_policy.getSelectedItem();
                        if (admin_state.getSelectedItem().toString().equals("Enabled"))
                            stateData = "1";
                        else
                            stateData = "0";

                        if (radio_policy.getSelectedItem().toString().equals("ALL"))
                            policyData = "0";
                        else if (radio_policy.getSelectedItem().equals("2.4 GHz Only"))
                            policyData = "4";
                        else
                            policyData = "2";

                        passphrase_format_data = (String) passphrase_format.getSelectedItem();
                        if (passphrase_format.getSelectedItem().equals("HEX"))
                            passphrase_value = 2;
                        else
                            passphrase_value = 1;
                        expSwitchData = "0";
                        security_policy = "EnhancedOpen";
                        exp_tim_data = "0";
                        OnSecurityFinished();
                    }

                } else {
                    // Guest path. psk_data and the OWE SSID are cleared and guestNetwork set to
                    // "1" so the body carries a guest WLAN with no personal key.
                    psk_data = "";
                    guestNetwork = "1";
                    expSwitchData = "0";
                    exp_tim_data = "0";
                    owe_ssid = "";
                    security_policy = "Guest";
                    guest_passphrase_data = guest_passphrase.getText().toString();
                    guest_confirm_passphrase_data = confirm_guest_passphrase.getText().toString();
                    guest_passphrase.setError(null);
                    confirm_guest_passphrase.setError(null);
                    // When editing an existing Guest WLAN whose access type is WPA2 Personal,
                    // empty guest passphrase fields keep the current key. Any other access type
                    // needs no passphrase at all.
                    if (EditFlag && securitypolicy.equalsIgnoreCase(security_policy)) {
                        if (access_type_data.equalsIgnoreCase("WPA2 Personal")) {
                            if (guest_passphrase_data.equals("") && guest_confirm_passphrase_data.equals("")) {
                                GuestNext();
                            } else {
                                validateGuestPassphrase();
                            }
                        } else {
                            GuestNext();
                        }
                    } else {
                        if (access_type_data.equalsIgnoreCase("WPA2 Personal")) {
                            validateGuestPassphrase();
                        } else {
                            GuestNext();
                        }
                    }
                }
            }
        });
        // Back from traffic shaping to security. The traffic section is hidden and no values are
        // reset.
        previous_traffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout ll_security = rootView.findViewById(R.id.ll_security);
                ll_security.setVisibility(View.VISIBLE);
                LinearLayout ll_traffic_shaping = rootView.findViewById(R.id.ll_traffic_shaping);
                ll_traffic_shaping.setVisibility(View.GONE);
            }
        });


        // Per-client downstream limit. Each edit copies the value into the matching average-rate
        // field, and after each change the text is validated and clientDownstreamValid updated for
        // the submit button.
        client_ds_bw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                client_ds_bw.setError(null);
                client_r_ds_bw.setText(client_ds_bw.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Leading zeros are stripped, but a lone zero is kept: "00250" becomes "250" and
                // "000" becomes "0". An empty field stays "" and is rejected below.
                String converted = client_ds_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                // Seven or more digits are rejected before parsing, so Long.parseLong never sees
                // an oversized value. The range check then caps the client value at 512000.
                if (converted.equals("") || converted.length() >= 7) {
                    client_ds_bw.setError(getString(R.string.traffic_shaping_alert_one));
                    clientDownstreamValid = false;
                } else {
                    Long num = Long.parseLong(converted);
                    if (num >= 0 && num <= 512000) {
                        clientDownstreamValid = true;
                    } else {
                        client_ds_bw.setError(getString(R.string.traffic_shaping_alert_one));
                        clientDownstreamValid = false;
                    }
                }
            }
        });

        // The average-rate field is validated on its own. Its value is overwritten whenever the
        // matching limit field above changes.
        client_r_ds_bw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                client_r_ds_bw.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

                String converted = client_r_ds_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                if (converted.equals("") || converted.length() >= 7) {
                    client_r_ds_bw.setError(getString(R.string.traffic_shaping_alert_one));
                    clientDownstreamAvgValid = false;
                } else {
                    Long num = Long.parseLong(converted);
                    if (num >= 0 && num <= 512000) {
                        clientDownstreamAvgValid = true;
                    } else {
                        client_r_ds_bw.setError(getString(R.string.traffic_shaping_alert_one));
                        clientDownstreamAvgValid = false;
                    }
                }
            }
        });

        // Per-client upstream limit. It mirrors into its average field and uses the same six-digit
        // and 0 to 512000 checks.
        client_us_bw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                client_us_bw.setError(null);
                client_r_us_bw.setText(client_us_bw.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

                String converted = client_us_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                if (converted.equals("") || converted.length() >= 7) {
                    client_us_bw.setError(getString(R.string.traffic_shaping_alert_one));
                    clientUpstreamValid = false;
                } else {
                    Long num = Long.parseLong(converted);
                    if (num >= 0 && num <= 512000) {
                        clientUpstreamValid = true;
                    } else {
                        client_us_bw.setError(getString(R.string.traffic_shaping_alert_one));
                        clientUpstreamValid = false;
                    }
                }
            }
        });

        client_r_us_bw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                client_r_us_bw.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

                String converted = client_r_us_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                if (converted.equals("") || converted.length() >= 7) {
                    client_r_us_bw.setError(getString(R.string.traffic_shaping_alert_one));
                    clientUpstreamAvgValid = false;
                } else {
                    Long num = Long.parseLong(converted);
                    if (num >= 0 && num <= 512000) {
                        clientUpstreamAvgValid = true;
                    } else {
                        client_r_us_bw.setError(getString(R.string.traffic_shaping_alert_one));
                        clientUpstreamAvgValid = false;
                    }
                }
            }
        });

        // Per-WLAN downstream limit. The range check accepts up to 5120000, but the length test
        // rejects anything of seven digits first, so "1234567" is refused before parsing.
        wlan_ds_bw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wlan_ds_bw.setError(null);
                wlan_r_ds_bw.setText(wlan_ds_bw.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

                String converted = wlan_ds_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                if (converted.equals("") || converted.length() >= 7) {
                    wlan_ds_bw.setError(getString(R.string.traffic_shaping_alert_one));
                    wlanDownstreamValid = false;
                } else {
                    Long num = Long.parseLong(converted);
                    if (num >= 0 && num <= 5120000) {
                        wlanDownstreamValid = true;
                    } else {
                        wlan_ds_bw.setError(getString(R.string.traffic_shaping_alert_one));
                        wlanDownstreamValid = false;
                    }
                }
            }
        });

        // WLAN downstream average rate, checked against 0 to 512000 like the client fields.
        wlan_r_ds_bw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wlan_r_ds_bw.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

                String converted = wlan_r_ds_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                if (converted.equals("") || converted.length() >= 7) {
                    wlan_r_ds_bw.setError(getString(R.string.traffic_shaping_alert_one));
                    wlanDownstreamAvgValid = false;
                } else {
                    Long num = Long.parseLong(converted);
                    if (num >= 0 && num <= 512000) {
                        wlanDownstreamAvgValid = true;
                    } else {
                        wlan_r_ds_bw.setError(getString(R.string.traffic_shaping_alert_one));
                        wlanDownstreamAvgValid = false;
                    }
                }
            }
        });

        // WLAN upstream limit. It mirrors into its average field and is checked against 0 to
        // 512000.
        wlan_us_bw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wlan_us_bw.setError(null);
                wlan_r_us_bw.setText(wlan_us_bw.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

                String converted = wlan_us_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                if (converted.equals("") || converted.length() >= 7) {
                    wlan_us_bw.setError(getString(R.string.traffic_shaping_alert_one));
                    wlanUpstreamValid = false;
                } else {
                    Long num = Long.parseLong(converted);
                    if (num >= 0 && num <= 512000) {
                        wlanUpstreamValid = true;
                    } else {
                        wlan_us_bw.setError(getString(R.string.traffic_shaping_alert_one));
                        wlanUpstreamValid = false;
                    }
                }
            }
        });


        wlan_r_us_bw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wlan_r_us_bw.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

                String converted = wlan_r_us_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                if (converted.equals("") || converted.length() >= 7) {
                    wlan_r_us_bw.setError(getString(R.string.traffic_shaping_alert_one));
                    wlanUpstreamAvgValid = false;
                } else {
                    Long num = Long.parseLong(converted);
                    if (num >= 0 && num <= 512000) {
                        wlanUpstreamAvgValid = true;
                    } else {
                        wlan_r_us_bw.setError(getString(R.string.traffic_shaping_alert_one));
                        wlanUpstreamAvgValid = false;
                    }
                }
            }
        });

        // Submits only when all eight bandwidth flags are true. Otherwise nothing happens, and the
        // field errors set by the watchers stay visible.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clientDownstreamValid && clientDownstreamAvgValid && clientUpstreamValid && clientUpstreamAvgValid && wlanDownstreamValid && wlanDownstreamAvgValid && wlanUpstreamValid && wlanUpstreamAvgValid) {
                    // Values are read again and stripped of leading zeros so the numbers placed
                    // into the body have no leading zeros, e.g. "0100" is sent as 100.
                    client_ds_bw_data = client_ds_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                    client_r_ds_bw_data = client_r_ds_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                    client_us_bw_data = client_us_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                    client_r_us_bw_data = client_r_us_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                    wlan_ds_bw_data = wlan_ds_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                    wlan_r_ds_bw_data = wlan_r_ds_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                    wlan_us_bw_data = wlan_us_bw.getText().toString().replaceFirst("^0+(?!$)", "");
                    wlan_r_us_bw_data = wlan_r_us_bw.getText().toString().replaceFirst("^0+(?!$)", "");

                    hideKeyboard();
                    hidePassphrase();
                    // Demo mode never contacts the controller. The WLAN is written into the
                    // in-memory list handed back to the list screen.
                    if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                        int eopen_ssid_id = 0;
                        if (owe_flag) {


                            // Enhanced Open entries end in a two-digit id. "Lobby07" splits into
                            // "Lobby" and "07", and the id is stored as 7.
                            String room, id;
                            String eopenssid = enhancedSSID.get(eoSSID_position);
                            int l = eopenssid.length();
                            int len = l - 2;
                            room = eopenssid.substring(0, len);
                            id = eopenssid.substring(len, l);
                            eopen_ssid_id = Integer.parseInt(id);
                            owemode = 1;
                        }

                        // Edits replace the entry at the position given in the arguments. Creates,
                        // and any position at or above the default 17, append a new entry instead.
                        if (type.equals("edit") && wlanModelListPosition<17) {
                            wlanListModels.set(wlanModelListPosition, new WlanListModel(ssid_data, stateData,
                                    policyData, security_policy, String.valueOf(wlan_id_data), broadcast_ssid_data, security_policy,
                                    profile_name_data, client_ds_bw_data, client_r_ds_bw_data, client_us_bw_data, client_r_us_bw_data, wlan_ds_bw_data,
                                    wlan_r_ds_bw_data, wlan_us_bw_data, wlan_r_us_bw_data, local_profiling_data, guestNetwork, access_type_val,
                                    avc_check_data, captive_network_data, String.valueOf(passphrase_value), owe_ssid,String.valueOf(owemode),
                                    wpa2_string, wpa3_string, String.valueOf(eopen_ssid_id), expSwitchData, exp_tim_data));
                        } else {
                            wlanListModels.add(new WlanListModel(ssid_data, stateData,
                                    policyData, security_policy, String.valueOf(wlan_id_data), broadcast_ssid_data, security_policy,
                                    profile_name_data, client_ds_bw_data, client_r_ds_bw_data, client_us_bw_data, client_r_us_bw_data, wlan_ds_bw_data,
                                    wlan_r_ds_bw_data, wlan_us_bw_data, wlan_r_us_bw_data, local_profiling_data, guestNetwork, access_type_val, avc_check_data,
                                    captive_network_data, String.valueOf(passphrase_value), owe_ssid,String.valueOf(owemode),
                                    wpa2_string, wpa3_string, String.valueOf(eopen_ssid_id), expSwitchData, exp_tim_data));
                        }
                        // changeFlag "1" and offlineCreateEdit "1" tell the list screen that the
                        // demo list has changed.
                        changeFlag = "1";
                        offlineCreateEdit = "1";

                        hideKeyboard();
                        LoadListPage();
                    } else {
                        // Outside demo mode the WLAN is posted to the controller in the
                        // background. The task's onPostExecute shows the result and returns to the
                        // list.
                        new postMethod().execute();
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Binds every widget, fills the spinners, sets defaults, and then loads either an existing
     * WLAN (type "edit") or the free WLAN ids (create) from the arguments. Runs before any
     * listener is attached.
     */
    public void initItems() {
        wlan_id = (Spinner) rootView.findViewById(R.id.wlan_id_spinner);
        profile_name_editText = (EditText) rootView.findViewById(R.id.profile_name_editText);
        ssid = (EditText) rootView.findViewById(R.id.ssid_editText);
        admin_state = (Spinner) rootView.findViewById(R.id.admin_state_spinner);
        next = (Button) rootView.findViewById(R.id.general_fragment_button);
        radio_policy = (Spinner) rootView.findViewById(R.id.radio_policy_spinner);
        broadcast_ssid = (Switch) rootView.findViewById(R.id.broadcast_ssid);
        local_profiling = (Switch) rootView.findViewById(R.id.local_profiling);

        // Order matters: index 0 "Enabled" and index 1 "Disabled" match the admin_state listener
        // and the edit-mode mapping below.
        List<String> disableLabel = new ArrayList<String>();
        disableLabel.add("Enabled");
        disableLabel.add("Disabled");


        // Positions 0, 1 and 2 map to policy codes 0, 4 and 2 when saving, and back again when an
        // edit is loaded.
        List<String> radio_policyLabel = new ArrayList<String>();
        radio_policyLabel.add("ALL");
        radio_policyLabel.add("2.4 GHz Only");
        radio_policyLabel.add("5 GHz Only");


        ArrayAdapter<String> adminStateValue = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, disableLabel);

        adminStateValue.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        admin_state.setAdapter(adminStateValue);

        ArrayAdapter<String> adminRadioValue = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, radio_policyLabel);

        adminRadioValue.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        radio_policy.setAdapter(adminRadioValue);

        security_type = (Spinner) rootView.findViewById(R.id.security_type);
        access_type = (Spinner) rootView.findViewById(R.id.access_type);
        passphrase_format = (Spinner) rootView.findViewById(R.id.passphrase_format);
        eo_spinner = (Spinner) rootView.findViewById(R.id.eo_spinner);

        List<String> security_typeLabel = new ArrayList<String>();
        List<String> access_typeLabel = new ArrayList<String>();
        List<String> passphrase_formatLabel = new ArrayList<String>();

        security_typeLabel.add("Open");
        // The Personal label depends on the controller software version. Its position stays 1
        // either way, so the security listener's cases still line up.
        if (SystemInfoItem.isCBWVersionValidForWpa3(Constants.SYS_VERSION)) {
            security_typeLabel.add("WPA2/WPA3 Personal");
        }else{
            security_typeLabel.add("WPA2 Personal");
        }
        security_typeLabel.add("Enhanced Open");

        // Order must match the access_type listener's switch and the edit-mode reverse mapping:
        // codes 1, 2, 3, 5 and 6.
        access_typeLabel.add("Local User Account");
        access_typeLabel.add("Web Consent");
        access_typeLabel.add("Email Address");
        access_typeLabel.add("WPA2 Personal");
        access_typeLabel.add("Social Login");

        passphrase_formatLabel.add("ASCII");
        passphrase_formatLabel.add("HEX");


        ArrayAdapter<String> security_typeValue = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, security_typeLabel);

        security_typeValue.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        security_type.setAdapter(security_typeValue);
        // New WLANs default to the Personal security type.
        security_type.setSelection(1);
        ArrayAdapter<String> access_typeValue = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, access_typeLabel);

        access_typeValue.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        access_type.setAdapter(access_typeValue);

        ArrayAdapter<String> passphrase_formatValue = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, passphrase_formatLabel);

        passphrase_formatValue.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        passphrase_format.setAdapter(passphrase_formatValue);


        guest_network = (Switch) rootView.findViewById(R.id.guest_network);
        captive_network_assistant = (Switch) rootView.findViewById(R.id.captive_network_assistant);
        wpa2 = (Switch) rootView.findViewById(R.id.wpa2);
        wpa3 = (Switch) rootView.findViewById(R.id.wpa3);
        password_expiry = (Switch) rootView.findViewById(R.id.password_expiry);
        owe_mode = (Switch) rootView.findViewById(R.id.owe_mode);
        passphrase = (EditText) rootView.findViewById(R.id.passphrase);
        confirm_passphrase = (EditText) rootView.findViewById(R.id.confirm_passphrase);
        expiry = (EditText) rootView.findViewById(R.id.expiry_days);
        guest_passphrase = (EditText) rootView.findViewById(R.id.guest_passphrase);
        confirm_guest_passphrase = (EditText) rootView.findViewById(R.id.guest_confirm_passphrase);
        // Expiry starts at "0" days, which checkExpiry accepts.
        expiry.setText("0");
        show_passphrase = (CheckBox) rootView.findViewById(R.id.checkBox);
        guest_show_passphrase = (CheckBox) rootView.findViewById(R.id.guest_checkBox);
        previous_section = (Button) rootView.findViewById(R.id.back_navigation);
        next_security = (Button) rootView.findViewById(R.id.next_security);
        submit = (Button) rootView.findViewById(R.id.submit_finish);
        previous_traffic = (Button) rootView.findViewById(R.id.previous_traffic);

        client_ds_bw = (EditText) rootView.findViewById(R.id.client_ds_bw_editText);
        client_r_ds_bw = (EditText) rootView.findViewById(R.id.client_r_ds_bw_editText);
        client_us_bw = (EditText) rootView.findViewById(R.id.client_us_bw_editText);
        client_r_us_bw = (EditText) rootView.findViewById(R.id.client_r_us_bw_editText);
        wlan_ds_bw = (EditText) rootView.findViewById(R.id.wlan_ds_bw_editText);
        wlan_r_ds_bw = (EditText) rootView.findViewById(R.id.wlan_r_ds_bw_editText);
        wlan_us_bw = (EditText) rootView.findViewById(R.id.wlan_us_bw_editText);
        wlan_r_us_bw = (EditText) rootView.findViewById(R.id.wlan_r_us_bw_editText);

        // All bandwidth fields start at "0". The watchers are not attached yet, so no validation
        // runs here, which matches the validity flags starting true.
        client_ds_bw.setText("0");
        client_r_ds_bw.setText("0");
        client_us_bw.setText("0");
        client_r_us_bw.setText("0");
        wlan_ds_bw.setText("0");
        wlan_r_ds_bw.setText("0");
        wlan_us_bw.setText("0");
        wlan_r_us_bw.setText("0");

        avc_check = (Switch) rootView.findViewById(R.id.avc_check);

        // Without arguments no mode is set up, and type stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            if (type.equals("edit")) {
                // Index of this WLAN in wlanListModels, used by the demo-mode submit to replace
                // the entry in place.
                wlanModelListPosition = bundle.getInt("Position");
                Wlan_id = bundle.getString("ssid_id");
                ssids = bundle.getString("ssid");
                administate = bundle.getString("administate");
                broadcastSsid = bundle.getString("broadcastSsid");
                radiopolicy = bundle.getString("radiopolicy");
                securitypolicy = bundle.getString("securitypolicy");
                profile = bundle.getString("profile");
                localprofiling = bundle.getString("localprofiling");
                guestnetwork_edit = bundle.getString("guestnetwork");
                access_type_edit = bundle.getString("accesstype");
                String avc_data = bundle.getString("avc_data");
                String cna_data = bundle.getString("cna");
                owe_ssid = bundle.getString("owe_ssid");
                expiryEnableEdit = bundle.getString("enableExpiry");
                expiryEdit = bundle.getString("expiry");
                String wpa2_policy = bundle.getString("wpa2Policy");
                String wpa3_policy = bundle.getString("wpa3Policy");
                active_count = bundle.getString("count_active");
                onlyActive = bundle.getString("onlyActive");
                Log.d("Only Active Value",""+onlyActive);

                // expiryEnableEdit is needed by securityTypePersonal to re-show the expiry row
                // when Personal is reselected.
                EditFlag = true;
                // The expiry switch's listener is not attached yet, so password_expiry_data and
                // expSwitchData are set here directly.
                if (expiryEnableEdit.equalsIgnoreCase("1")) {
                    expSwitchData = "1";
                    expiry.setText(expiryEdit);
                    password_expiry.setChecked(true);
                    password_expiry_data = true;
                }
                Log.e("Security Policy","" +securitypolicy);
                // WPA2Personal selects Personal. Any other policy sets OpenEditFlag, and only
                // EnhancedOpen selects position 2, so a Guest WLAN shows Open in this spinner.
                if (securitypolicy.equals("WPA2Personal")) {
                    security_type.setSelection(1);
                    EditFlag = true;
                } else if (securitypolicy.equalsIgnoreCase("Open")) {
                    security_type.setSelection(0);
                    OpenEditFlag = true;
                } else {
                    security_type.setSelection(securitypolicy.equalsIgnoreCase("EnhancedOpen") ? 2 : 0);
                    OpenEditFlag = true;
                }
                // The existing OWE transition SSID row is shown only for an Enhanced Open WLAN
                // that has one, and the controls that OWE locks are disabled with it. A null SSID
                // is normalised to "".
                LinearLayout eo_ssid_ll = rootView.findViewById(R.id.ll_owe_ssid_eo);
                eo_ssid_ll.setVisibility(View.GONE);
                if (owe_ssid != null && !owe_ssid.equals("")) {
                    if (securitypolicy.equalsIgnoreCase("EnhancedOpen")) {
                        if (!owe_ssid.equalsIgnoreCase("")) {
                            eo_ssid_ll.setVisibility(View.VISIBLE);
                            Log.d("OWE_SSID", owe_ssid);
                            TextView tv = rootView.findViewById(R.id.owe_data);
                            tv.setText(owe_ssid);
                            security_type.setEnabled(false);
                            guest_network.setEnabled(false);
                            captive_network_assistant.setEnabled(false);
                        }
                    }
                } else {
                    owe_ssid = "";
                }
                // This local shadows the owemode int field and is read further down to restore OWE
                // mode.
                String owemode = bundle.getString("owemode");
                profileName = (ArrayList<String>) bundle.getSerializable("profile_name");
                Log.e("WLAN ProfileList", "" + profileName);
                Log.e("Profile Name:", "" + profile);
                // Removing the WLAN's own profile name lets the user keep it on the general step
                // without tripping the duplicate check.
                profileName.remove(profile);
                Log.e("After Removal:", "" + profileName);
                enhancedSSID = (ArrayList<String>) bundle.getSerializable("enhancedSSID");
                Log.d("Profile Array", profileName.toString());


                ssid.setText(ssids);
                profile_name_editText.setText(profile);
                // In edit mode the spinner holds just this WLAN's id and is disabled.
                int wlan_id = Integer.parseInt(Wlan_id);

                List<String> wlan_id_label = new ArrayList<String>();
                wlan_id_label.add(String.valueOf(wlan_id));

                ArrayAdapter<String> wlan_id_Value = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, wlan_id_label);

                wlan_id_Value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.wlan_id.setAdapter(wlan_id_Value);
                this.wlan_id.setEnabled(false);


                int index = Integer.parseInt(administate);
                admin_state.setSelection(disableLabel.indexOf(index));
                // The admin state is set from the raw code: "0" selects Disabled (position 1), and
                // anything else selects Enabled.
                if (bundle.getString("administate").equals("0")) {
                    admin_state.setSelection(1);
                } else {
                    admin_state.setSelection(0);
                }


                // Reverse of the save mapping: code 2 is 5 GHz (position 2), code 4 is 2.4 GHz
                // (position 1), and anything else is ALL.
                int index1 = Integer.parseInt(radiopolicy);
                switch (index1) {
                    case 2:
                        radio_policy.setSelection(2);
                        break;
                    case 4:
                        radio_policy.setSelection(1);
                        break;

                    default:
                        radio_policy.setSelection(0);
                        break;
                }

                // Listeners are not attached yet, so each switch's *_data field is written
                // together with the switch.
                if (broadcastSsid.equals("1")) {
                    broadcast_ssid.setChecked(true);
                    broadcast_ssid_data = "1";
                } else {
                    broadcast_ssid.setChecked(false);
                    broadcast_ssid_data = "0";
                }

                if (localprofiling.equals("1")) {
                    local_profiling.setChecked(true);
                    local_profiling_data = "1";
                } else {
                    local_profiling.setChecked(false);
                    local_profiling_data = "0";
                }

                // guestNetworkChecked is called directly because the guest switch's listener is
                // not attached yet. It re-lays out the security step for guest access.
                if (guestnetwork_edit.equals("1")) {
                    guest_network.setChecked(true);
                    guestNetworkChecked();

                }
                // Reverse of the access-type codes. Code "0" leaves the spinner at its default,
                // and unknown codes select Local User Account.
                if (!access_type_edit.equals("0")) {
                    switch (access_type_edit) {
                        case "2":
                            access_type.setSelection(1);
                            break;
                        case "3":
                            access_type.setSelection(2);
                            break;
                        case "5":
                            access_type.setSelection(3);
                            break;
                        case "6":
                            access_type.setSelection(4);
                            break;
                        default:
                            access_type.setSelection(0);
                            break;
                    }
                }

                // The stored bandwidth values are loaded before the watchers exist, so the
                // validity flags stay true until the user edits a field.
                client_ds_bw.setText(bundle.getString("c_ds"));
                client_r_ds_bw.setText(bundle.getString("c_r_ds"));
                client_us_bw.setText(bundle.getString("c_us"));
                client_r_us_bw.setText(bundle.getString("c_r_us"));
                wlan_ds_bw.setText(bundle.getString("wlan_ds"));
                wlan_r_ds_bw.setText(bundle.getString("wlan_r_ds"));
                wlan_us_bw.setText(bundle.getString("wlan_us"));
                wlan_r_us_bw.setText(bundle.getString("wlan_r_us"));

                // A missing avc or cna value is treated as off.
                if (avc_data != null) {
                    if (avc_data.equals("1")) {
                        avc_check.setChecked(true);
                        avc_check_data = "1";
                    } else {
                        avc_check.setChecked(false);
                        avc_check_data = "0";
                    }
                } else {
                    avc_check.setChecked(false);
                    avc_check_data = "0";
                }

                if (cna_data != null) {
                    if (cna_data.equals("1")) {
                        captive_network_assistant.setChecked(true);
                        captive_network_data = "1";
                    } else {
                        captive_network_assistant.setChecked(false);
                        captive_network_data = "0";
                    }
                } else {
                    captive_network_assistant.setChecked(false);
                    captive_network_data = "0";
                }

                // Restoring OWE mode rebuilds the Enhanced Open picker and selects its first
                // entry, not necessarily the network saved with the WLAN.
                if (owemode != null) {
                    if (owemode.equals("1")) {
                        security_type.setEnabled(false);
                        guest_network.setEnabled(false);
                        captive_network_assistant.setEnabled(false);
                        owe_mode.setChecked(true);
                        owe_ssid = "";
                        showEOSSID();
                        eo_spinner.setSelection(0);

                    }
                }
                Log.d("WPA2 WPA3", wpa2_policy + "," + wpa3_policy);

                // Both WPA flags restore their switches and the strings sent as wpa2Policy and
                // wpa3Policy. If neither is "1", the WLAN falls back to WPA2 only.
                if(wpa2_policy.equals("1") && wpa3_policy.equals("1")){
                    wpa2.setChecked(true);
                    wpa3.setChecked(true);
                    wpa3_string = "1";
                    wpa2_string = "1";
                    wpa2_data = true;
                    wpa3_data = true;
                }else if(wpa2_policy.equals("1")){
                    wpa2.setChecked(true);
                    wpa3.setChecked(false);
                    wpa2_string = "1";
                    wpa3_string = "0";
                    wpa2_data = true;
                    wpa3_data = false;
                }else if(wpa3_policy.equals("1")){
                    wpa2.setChecked(false);
                    wpa3.setChecked(true);
                    wpa2_string = "0";
                    wpa3_string = "1";
                    wpa2_data = false;
                    wpa3_data = true;
                }else{
                    wpa2.setChecked(true);
                    wpa3.setChecked(false);
                    wpa2_string = "1";
                    wpa3_string = "0";
                    wpa2_data = true;
                    wpa3_data = false;
                }

                Log.d("Enable Expiry", "" + expiryEnableEdit);
                Log.d("Expiry", "" + expiryEdit);
            } else {
                // Create mode: id_array lists the WLAN ids already in use.
                ArrayList<String> id_array = (ArrayList<String>) bundle.getSerializable("id_array");
                Log.d("Get_IDS", id_array.toString());
                List<String> wlan_id_label = new ArrayList<String>();
                owe_ssid = "";
                LinearLayout eo_ssid_ll = rootView.findViewById(R.id.ll_owe_ssid_eo);
                eo_ssid_ll.setVisibility(View.GONE);
                profileName = (ArrayList<String>) bundle.getSerializable("profile_name");
                enhancedSSID = (ArrayList<String>) bundle.getSerializable("enhancedSSID");
                Log.d("Create", profileName.toString());

                // Offers every id from 1 to 16 not already taken. For example, with "1" and "3" in
                // use the spinner starts 2, 4, 5.
                for (int k = 1; k < 17; k++) {
                    if (!id_array.contains(String.valueOf(k))) {
                        wlan_id_label.add(String.valueOf(k));
                    }
                }
                // With all 16 ids taken the spinner is left empty, and only a log line records it.
                if (wlan_id_label.isEmpty()) {
                    Log.d("Empty Data", "");
                }
                ArrayAdapter<String> wlan_id_Value = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, wlan_id_label);

                wlan_id_Value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                wlan_id.setAdapter(wlan_id_Value);
            }
        }

    }

    /**
     * Hides every general-step row and the Next button and reveals the security section.
     * secuityPreviousNavigation undoes exactly these changes.
     */
    public void generalOnFinish() {
        LinearLayout ll_security = rootView.findViewById(R.id.ll_security);
        ll_security.setVisibility(View.VISIBLE);
        View div_security = rootView.findViewById(R.id.div_security);
        div_security.setVisibility(View.VISIBLE);
        LinearLayout ll_general = rootView.findViewById(R.id.ll_general);
        ll_general.setVisibility(View.GONE);
        View div_general = rootView.findViewById(R.id.div_general);
        div_general.setVisibility(View.GONE);
        LinearLayout ll_wlan_id = rootView.findViewById(R.id.ll_wlan_id);
        ll_wlan_id.setVisibility(View.GONE);
        LinearLayout ll_profile_name = rootView.findViewById(R.id.ll_profile_name);
        ll_profile_name.setVisibility(View.GONE);
        LinearLayout ll_ssid = rootView.findViewById(R.id.ll_ssid);
        ll_ssid.setVisibility(View.GONE);
        LinearLayout ll_admin_state = rootView.findViewById(R.id.ll_admin_state);
        ll_admin_state.setVisibility(View.GONE);
        LinearLayout ll_radio_policy = rootView.findViewById(R.id.ll_radio_policy);
        ll_radio_policy.setVisibility(View.GONE);
        Switch broadcast_ssid2 = rootView.findViewById(R.id.broadcast_ssid);
        broadcast_ssid2.setVisibility(View.GONE);
        Switch local_profile = rootView.findViewById(R.id.local_profiling);
        local_profile.setVisibility(View.GONE);
        Switch avc_check = rootView.findViewById(R.id.avc_check);
        avc_check.setVisibility(View.GONE);
        Button next1 = rootView.findViewById(R.id.general_fragment_button);
        next1.setVisibility(View.GONE);
    }

    /**
     * Lays out the security step for a guest WLAN: the security type, WPA, passphrase and expiry
     * rows are hidden and the access-type row is shown. For the last active WLAN in edit mode it
     * refuses instead, and the dialog's OK unchecks the switch.
     */
    public void guestNetworkChecked() {
        if (EditFlag) {
            if (onlyActive.equalsIgnoreCase("true")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.alert_text);
                builder.setMessage(R.string.config_last_active_to_guest_not_allowed);
                builder.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        guest_network.setChecked(false);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                // Expiry is switched off first, through the field's listener, so guest WLANs never
                // keep expiry on. OWE is dropped because guest access excludes it.
                guest_network_data = true;
                security_policy = "Guest";
                password_expiry.setChecked(false);

                owe_flag = false;
                Switch wpa3 = rootView.findViewById(R.id.wpa3);
                LinearLayout security_type = rootView.findViewById(R.id.ll_security_type);
                security_type.setVisibility(View.GONE);
                Switch wpa2 = rootView.findViewById(R.id.wpa2);
                wpa2.setVisibility(View.GONE);
                wpa3.setVisibility(View.GONE);
                LinearLayout passphrase_format = rootView.findViewById(R.id.ll_passphrase_format);
                passphrase_format.setVisibility(View.GONE);
                LinearLayout passphrase = rootView.findViewById(R.id.ll_passphrase_text);
                passphrase.setVisibility(View.GONE);
                LinearLayout confirm_passphrase = rootView.findViewById(R.id.ll_confirm_passphrase);
                confirm_passphrase.setVisibility(View.GONE);
                CheckBox show_passphrase = rootView.findViewById(R.id.checkBox);
                show_passphrase.setVisibility(View.GONE);
                Switch password_expiry = rootView.findViewById(R.id.password_expiry);
                password_expiry.setVisibility(View.GONE);
                LinearLayout expiry = rootView.findViewById(R.id.ll_expiry);
                expiry.setVisibility(View.GONE);
                hideOWE();
                hideEOSSID();
                LinearLayout access_type = rootView.findViewById(R.id.ll_access_type);
                access_type.setVisibility(View.VISIBLE);
                // Access type resets to its first entry, Local User Account, each time guest is
                // turned on, and access_type_data is read back from the spinner.
                Spinner at = rootView.findViewById(R.id.access_type);
                at.setSelection(0);
                access_type_data = (String) at.getSelectedItem();
                hidePassphrase();
                hideOWE();
            }
        }else {
            guest_network_data = true;
            security_policy = "Guest";
            password_expiry.setChecked(false);

            owe_flag = false;
            Switch wpa3 = rootView.findViewById(R.id.wpa3);
            LinearLayout security_type = rootView.findViewById(R.id.ll_security_type);
            security_type.setVisibility(View.GONE);
            Switch wpa2 = rootView.findViewById(R.id.wpa2);
            wpa2.setVisibility(View.GONE);
            wpa3.setVisibility(View.GONE);
            LinearLayout passphrase_format = rootView.findViewById(R.id.ll_passphrase_format);
            passphrase_format.setVisibility(View.GONE);
            LinearLayout passphrase = rootView.findViewById(R.id.ll_passphrase_text);
            passphrase.setVisibility(View.GONE);
            LinearLayout confirm_passphrase = rootView.findViewById(R.id.ll_confirm_passphrase);
            confirm_passphrase.setVisibility(View.GONE);
            CheckBox show_passphrase = rootView.findViewById(R.id.checkBox);
            show_passphrase.setVisibility(View.GONE);
            Switch password_expiry = rootView.findViewById(R.id.password_expiry);
            password_expiry.setVisibility(View.GONE);
            LinearLayout expiry = rootView.findViewById(R.id.ll_expiry);
            expiry.setVisibility(View.GONE);
            hideOWE();
            hideEOSSID();
            LinearLayout access_type = rootView.findViewById(R.id.ll_access_type);
            access_type.setVisibility(View.VISIBLE);
            Spinner at = rootView.findViewById(R.id.access_type);
            at.setSelection(0);
            access_type_data = (String) at.getSelectedItem();
            hidePassphrase();
            hideOWE();
        }
    }

    /**
     * Reverses guestNetworkChecked and returns to the Personal layout. For the last active WLAN in
     * edit mode it does nothing.
     */
    public void guestNetworkUnChecked() {
        if (EditFlag) {
            if (onlyActive.equalsIgnoreCase("true")) {

            } else {
                guest_network_data = false;
                // This still calls the security-type Spinner field; the LinearLayout local named
                // security_type is declared on the next line, so it does not shadow this call. The
                // selection fires the spinner listener's Personal case.
                security_type.setSelection(1);
                LinearLayout security_type = rootView.findViewById(R.id.ll_security_type);
                security_type.setVisibility(View.VISIBLE);
                Switch wpa2 = rootView.findViewById(R.id.wpa2);
                // The WPA2 and WPA3 switches are shown only on controller versions that support
                // WPA3, matching the label chosen in initItems.
                if(SystemInfoItem.isCBWVersionValidForWpa3(Constants.SYS_VERSION)) {
                    wpa2.setVisibility(View.VISIBLE);
                    Switch wpa3 = rootView.findViewById(R.id.wpa3);
                    wpa3.setVisibility(View.VISIBLE);
                }
                LinearLayout passphrase_format = rootView.findViewById(R.id.ll_passphrase_format);
                passphrase_format.setVisibility(View.VISIBLE);
                LinearLayout passphrase = rootView.findViewById(R.id.ll_passphrase_text);
                passphrase.setVisibility(View.VISIBLE);
                LinearLayout confirm_passphrase = rootView.findViewById(R.id.ll_confirm_passphrase);
                confirm_passphrase.setVisibility(View.VISIBLE);
                CheckBox show_passphrase = rootView.findViewById(R.id.checkBox);
                show_passphrase.setVisibility(View.VISIBLE);
                Switch password_expiry = rootView.findViewById(R.id.password_expiry);
                password_expiry.setVisibility(View.VISIBLE);
                LinearLayout access_type = rootView.findViewById(R.id.ll_access_type);
                access_type.setVisibility(View.GONE);
                hidePassphrase();
            }
        }else {
            guest_network_data = false;
            security_type.setSelection(1);
            LinearLayout security_type = rootView.findViewById(R.id.ll_security_type);
            security_type.setVisibility(View.VISIBLE);
            Switch wpa2 = rootView.findViewById(R.id.wpa2);
            if(SystemInfoItem.isCBWVersionValidForWpa3(Constants.SYS_VERSION)) {
                wpa2.setVisibility(View.VISIBLE);
                Switch wpa3 = rootView.findViewById(R.id.wpa3);
                wpa3.setVisibility(View.VISIBLE);
            }
            LinearLayout passphrase_format = rootView.findViewById(R.id.ll_passphrase_format);
            passphrase_format.setVisibility(View.VISIBLE);
            LinearLayout passphrase = rootView.findViewById(R.id.ll_passphrase_text);
            passphrase.setVisibility(View.VISIBLE);
            LinearLayout confirm_passphrase = rootView.findViewById(R.id.ll_confirm_passphrase);
            confirm_passphrase.setVisibility(View.VISIBLE);
            CheckBox show_passphrase = rootView.findViewById(R.id.checkBox);
            show_passphrase.setVisibility(View.VISIBLE);
            Switch password_expiry = rootView.findViewById(R.id.password_expiry);
            password_expiry.setVisibility(View.VISIBLE);
            LinearLayout access_type = rootView.findViewById(R.id.ll_access_type);
            access_type.setVisibility(View.GONE);
            hidePassphrase();
        }
    }

    /**
     * Hides everything a passphrase-less policy does not use: the WPA switches, the passphrase
     * rows, and the expiry switch and days.
     */
    public void securitTypeOpen() {
        Switch wpa2 = rootView.findViewById(R.id.wpa2);
        wpa2.setVisibility(View.GONE);
        Switch wpa3 = rootView.findViewById(R.id.wpa3);
        wpa3.setVisibility(View.GONE);
        LinearLayout passphrase_format = rootView.findViewById(R.id.ll_passphrase_format);
        passphrase_format.setVisibility(View.GONE);
        LinearLayout passphrase = rootView.findViewById(R.id.ll_passphrase_text);
        passphrase.setVisibility(View.GONE);
        LinearLayout confirm_passphrase = rootView.findViewById(R.id.ll_confirm_passphrase);
        confirm_passphrase.setVisibility(View.GONE);
        CheckBox show_passphrase = rootView.findViewById(R.id.checkBox);
        show_passphrase.setVisibility(View.GONE);
        Switch password_expiry = rootView.findViewById(R.id.password_expiry);
        password_expiry.setVisibility(View.GONE);
        LinearLayout expiry_ll = rootView.findViewById(R.id.ll_expiry);
        expiry_ll.setVisibility(View.GONE);
        hidePassphrase();
        Log.d("hide", "Hiding All");
    }

    /**
     * Shows the passphrase rows for Personal security, the WPA switches on WPA3-capable versions,
     * and the expiry switch, and hides the Enhanced Open rows.
     */
    public void securityTypePersonal() {
        if(SystemInfoItem.isCBWVersionValidForWpa3(Constants.SYS_VERSION)) {
            Switch wpa2 = rootView.findViewById(R.id.wpa2);
            wpa2.setVisibility(View.VISIBLE);
            Switch wpa3 = rootView.findViewById(R.id.wpa3);
            wpa3.setVisibility(View.VISIBLE);
        }
        LinearLayout passphrase_format = rootView.findViewById(R.id.ll_passphrase_format);
        passphrase_format.setVisibility(View.VISIBLE);
        LinearLayout passphrase = rootView.findViewById(R.id.ll_passphrase_text);
        passphrase.setVisibility(View.VISIBLE);
        LinearLayout confirm_passphrase = rootView.findViewById(R.id.ll_confirm_passphrase);
        confirm_passphrase.setVisibility(View.VISIBLE);
        CheckBox show_passphrase = rootView.findViewById(R.id.checkBox);
        show_passphrase.setVisibility(View.VISIBLE);
        Switch password_expiry = rootView.findViewById(R.id.password_expiry);
        password_expiry.setVisibility(View.VISIBLE);
        LinearLayout expiry_ll = rootView.findViewById(R.id.ll_expiry);
        expiry_ll.setVisibility(View.GONE);
        LinearLayout eo_ssid_ll = rootView.findViewById(R.id.ll_owe_ssid_eo);
        eo_ssid_ll.setVisibility(View.GONE);
        LinearLayout eo_ssid = rootView.findViewById(R.id.ll_eo_ssid);
        eo_ssid.setVisibility(View.GONE);
        // When the WLAN being edited had expiry enabled, the days row is shown again and the
        // switch re-checked. expiryEnableEdit stays "0" in create mode.
        if (expiryEnableEdit.equals("1")) {
            expiry_ll.setVisibility(View.VISIBLE);
            password_expiry.setChecked(true);
        }
    }

    /**
     * Shows the general step again, the exact inverse of generalOnFinish.
     */
    public void secuityPreviousNavigation() {
        LinearLayout ll_general = rootView.findViewById(R.id.ll_general);
        ll_general.setVisibility(View.VISIBLE);
        View div_general = rootView.findViewById(R.id.div_general);
        div_general.setVisibility(View.VISIBLE);
        LinearLayout ll_wlan_id = rootView.findViewById(R.id.ll_wlan_id);
        ll_wlan_id.setVisibility(View.VISIBLE);
        LinearLayout ll_profile_name = rootView.findViewById(R.id.ll_profile_name);
        ll_profile_name.setVisibility(View.VISIBLE);
        LinearLayout ll_ssid = rootView.findViewById(R.id.ll_ssid);
        ll_ssid.setVisibility(View.VISIBLE);
        LinearLayout ll_admin_state = rootView.findViewById(R.id.ll_admin_state);
        ll_admin_state.setVisibility(View.VISIBLE);
        LinearLayout ll_radio_policy = rootView.findViewById(R.id.ll_radio_policy);
        ll_radio_policy.setVisibility(View.VISIBLE);
        Switch broadcast_ssid2 = rootView.findViewById(R.id.broadcast_ssid);
        broadcast_ssid2.setVisibility(View.VISIBLE);
        Switch local_profile = rootView.findViewById(R.id.local_profiling);
        local_profile.setVisibility(View.VISIBLE);
        Button next1 = rootView.findViewById(R.id.general_fragment_button);
        next1.setVisibility(View.VISIBLE);
        Switch avc_check = rootView.findViewById(R.id.avc_check);
        avc_check.setVisibility(View.VISIBLE);
    }

    /**
     * Validates the Personal passphrase. When every check passes, it captures the general-step
     * values and the key and moves to traffic shaping. Otherwise it repeats the checks one at a
     * time so that only the first failing rule gets an error message.
     */
    public void validatePassphrase() {
        passphrase_data = passphrase.getText().toString();
        confirm_passphrase_data = confirm_passphrase.getText().toString();
        passphrase_format_data = (String) passphrase_format.getSelectedItem();


        // checkLength and ValidateHex both read passphrase_format_data, so the format must be read
        // first, as it is just above.
        if (checkEmpty(passphrase_data, confirm_passphrase_data) && checkEquality(passphrase_data, confirm_passphrase_data) && checkLength(passphrase_data) && checkWPA() && checkExpiry() && ValidateHex()) {
            wlan_id_data = Integer.valueOf(wlan_id.getSelectedItem().toString());
            Log.d("wlan_id_data", "" + wlan_id_data);
            admin_state_data = (String) admin_state.getSelectedItem();
            radio_policy_data = (String) radio_policy.getSelectedItem();
            Log.w("radio_policy_data", radio_policy_data);
            if (admin_state.getSelectedItem().toString().equals("Enabled"))
                stateData = "1";
            else
                stateData = "0";

            if (radio_policy.getSelectedItem().toString().equals("ALL"))
                policyData = "0";
            else if (radio_policy.getSelectedItem().equals("2.4 GHz Only"))
                policyData = "4";
            else
                policyData = "2";
            passphrase_format_data = (String) passphrase_format.getSelectedItem();
            if (passphrase_format.getSelectedItem().equals("HEX"))
                passphrase_value = 2;
            else
                passphrase_value = 1;
            security_policy = "WPA2Personal";
            // The key is stored for the body only here, after full validation.
            psk_data = passphrase.getText().toString();
            // An empty expiry field is sent as 0 days.
            if (expiry.getText().toString().equals(""))
                exp_tim_data = "0";
            else
                exp_tim_data = expiry.getText().toString();
            hidePassphrase();
            OnSecurityFinished();
        } else {
            // Order of error reporting: no WPA version chosen, then an empty field, then a HEX
            // format error, then a mismatch, then the ASCII length, and finally an expiry error,
            // which checkExpiry sets itself.
            if (checkWPA()) {
                if (checkEmpty(passphrase_data, confirm_passphrase_data)) {

                    if (ValidateHex()) {
                        if (checkEquality(passphrase_data, confirm_passphrase_data)) {
                            if (checkLength(passphrase_data)) {
                                if (!checkExpiry()) {
                                    validationFlag = false;
                                }
                            } else {
                                passphrase.setError(getString(R.string.number_of_character_limit_passpharse));
                                passphrase.requestFocus();
                                validationFlag = false;
                            }
                        } else {
                            confirm_passphrase.setError(getString(R.string.passphrase_confirm_must_same));
                            confirm_passphrase.requestFocus();
                            validationFlag = false;
                        }
                    } else {
                        // Only one of these flags is true after ValidateHex, so exactly one HEX
                        // message is shown.
                        if (lenFlag) {
                            passphrase.setError(getString(R.string.pre_shared_key_sixty_four_exactly));
                        }
                        if (patternFlag) {
                            passphrase.setError(getString(R.string.invalid_hex_characs_preShared_key));
                        }
                    }
                } else {
                    if (passphrase_data.isEmpty())
                        passphrase.setError(getString(R.string.passpharase_requird));
                    if (confirm_passphrase_data.isEmpty())
                        confirm_passphrase.setError(getString(R.string.confirm_passphrase_required));
                    validationFlag = false;
                }
            } else {
                // No WPA version is selected. A toast is shown because the switches have no error
                // text of their own.
                wpa2.requestFocus();
                Toast.makeText(getActivity(), R.string.atleast_one_encryption_selected, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false when either string is empty. Callers use it to require both the passphrase and
     * its confirmation.
     */
    public boolean checkEmpty(String topString, String bottomString) {

        if (topString.isEmpty() || bottomString.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Exact, case-sensitive comparison of passphrase and confirmation.
     */
    public boolean checkEquality(String topString, String bottomString) {
        if (topString.equals(bottomString)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * In ASCII format a passphrase must be 8 to 63 characters, e.g. "abc12345" passes and
     * "abc1234" fails. HEX returns true here because ValidateHex enforces its exact length. The
     * format comes from passphrase_format_data, also for guest passphrases.
     */
    public boolean checkLength(String passphrase) {
        if (passphrase_format_data.equalsIgnoreCase("HEX")) {
            return true;
        } else {
            if (passphrase.length() < 8 || passphrase.length() > 63) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * At least one of WPA2 and WPA3 must be on.
     */
    public boolean checkWPA() {
        Log.d("WPA2", Boolean.toString(wpa2_data));
        return wpa2_data || wpa3_data;
    }

    /**
     * Passes when expiry is off. When it is on, the days value must be 0 or 1 to 180, and the
     * field gets an error message on failure.
     */
    public boolean checkExpiry() {
        expiry.setError(null);
        if (password_expiry_data) {
            if (expiry.getText().toString() != null && !expiry.getText().toString().equals("")) {
                String expiryValue = expiry.getText().toString();
                // Leading zeros are stripped only for the length test. "0090" becomes "90", two
                // digits, and "0000" becomes "", zero digits, which parses to 0 below and is
                // allowed.
                String converted = expiryValue.replaceFirst("^0*", "");
                Log.d("String:", converted);
                // Values of more than three significant digits are rejected before parsing, so
                // Integer.parseInt is only given small numbers.
                if (converted.length() <= 3) {
                    int exp = Integer.parseInt(expiry.getText().toString());
                    // An empty branch means the value is accepted; for example 181 falls through
                    // to the error.
                    if (exp == 0 || (exp >= 1 && exp <= 180)) {
                    } else {
                        expiry.setError(getString(R.string.password_expiry_limit_expiry));
                        return false;
                    }
                } else {
                    expiry.setError(getString(R.string.password_expiry_limit_expiry));
                    return false;
                }
            } else {
                expiry.setError(getString(R.string.expiry_not_valid_integer));
                return false;
            }
        }
        return true;
    }

    /**
     * A HEX key must be exactly 64 characters, all 0-9 or a-f in either case. Both flags are reset
     * on each call, and on failure one of them records which rule broke. ASCII keys always pass
     * here.
     */
    public boolean ValidateHex() {
        passphrase_format_data = passphrase_format.getSelectedItem().toString();
        passphrase_data = passphrase.getText().toString();
        patternFlag = false;
        lenFlag = false;
        if (passphrase_format_data.equalsIgnoreCase("HEX")) {
            if (passphrase_data.length() == 64) {
                String patternString = "[0-9A-Fa-f]+";

                if (passphrase_data.matches(patternString)) {
                    return true;
                } else {
                    patternFlag = true;
                    lenFlag = false;
                    return false;
                }

            } else {
                lenFlag = true;
                patternFlag = false;
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Validates the guest WPA2 Personal passphrase: non-empty, matching and of valid length. On
     * success it captures the general-step values and moves to traffic shaping. On failure the
     * first broken rule gets its message.
     */
    private void validateGuestPassphrase() {
        guest_passphrase_data = guest_passphrase.getText().toString();
        guest_confirm_passphrase_data = confirm_guest_passphrase.getText().toString();
        // checkLength reads the main passphrase format, so the guest key's length rule follows
        // that spinner.
        if (checkEmpty(guest_passphrase_data, guest_confirm_passphrase_data) && checkEquality(guest_passphrase_data, guest_confirm_passphrase_data) && checkLength(guest_passphrase_data)) {
            wlan_id_data = Integer.valueOf(wlan_id.getSelectedItem().toString());
            admin_state_data = (String) admin_state.getSelectedItem();
            radio_policy_data = (String) radio_policy.getSelectedItem();
            if (admin_state.getSelectedItem().toString().equals("Enabled"))
                stateData = "1";
            else
                stateData = "0";

            if (radio_policy.getSelectedItem().toString().equals("ALL"))
                policyData = "0";
            else if (radio_policy.getSelectedItem().equals("2.4 GHz Only"))
                policyData = "4";
            else
                policyData = "2";

            passphrase_format_data = (String) passphrase_format.getSelectedItem();
            if (passphrase_format.getSelectedItem().equals("HEX"))
                passphrase_value = 2;
            else
                passphrase_value = 1;
            security_policy = "Guest";

            OnSecurityFinished();
        } else {
            if (checkEmpty(guest_passphrase_data, guest_confirm_passphrase_data)) {
                if (checkEquality(guest_passphrase_data, guest_confirm_passphrase_data)) {
                    if (!checkLength(guest_passphrase_data)) {
                        guest_passphrase.setError(getString(R.string.number_of_character_limit_passpharse));
                    }

                } else {
                    confirm_guest_passphrase.setError(getString(R.string.passphrase_confirm_must_same));
                }
            } else {
                if (guest_passphrase_data.isEmpty())
                    guest_passphrase.setError(getString(R.string.passpharase_requird));
                if (guest_confirm_passphrase_data.isEmpty())
                    confirm_guest_passphrase.setError(getString(R.string.confirm_passphrase_required));
            }
        }
    }

    /**
     * Shows the guest passphrase rows, used when the guest access type is WPA2 Personal.
     */
    private void showPassphrase() {
        LinearLayout passphrase_ll = rootView.findViewById(R.id.ll_guest_passphrase);
        passphrase_ll.setVisibility(View.VISIBLE);
        LinearLayout conf_passphrase_ll = rootView.findViewById(R.id.ll_guest_confirm_passphrase);
        conf_passphrase_ll.setVisibility(View.VISIBLE);
        CheckBox guest_check_box = rootView.findViewById(R.id.guest_checkBox);
        guest_check_box.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the guest passphrase rows. Many layout changes call this so the rows stay visible only
     * for guest WPA2 Personal.
     */
    private void hidePassphrase() {
        LinearLayout passphrase_ll = rootView.findViewById(R.id.ll_guest_passphrase);
        passphrase_ll.setVisibility(View.GONE);
        LinearLayout conf_passphrase_ll = rootView.findViewById(R.id.ll_guest_confirm_passphrase);
        conf_passphrase_ll.setVisibility(View.GONE);
        CheckBox guest_check_box = rootView.findViewById(R.id.guest_checkBox);
        guest_check_box.setVisibility(View.GONE);
    }

    private void hideOWE() {
        Switch owe = rootView.findViewById(R.id.owe_mode);
        owe.setVisibility(View.GONE);
    }

    private void showOWE() {
        Switch owe = rootView.findViewById(R.id.owe_mode);
        owe.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the Enhanced Open picker and clears the OWE state, so the plain body variant and
     * owemode 0 are used on submit.
     */
    public void hideEOSSID() {
        LinearLayout eo_ssid_ll = rootView.findViewById(R.id.ll_eo_ssid);
        eo_ssid_ll.setVisibility(View.GONE);
        security_type.setEnabled(true);
        owe_flag = false;
        owemode = 0;
    }

    /**
     * Pairs OWE transition mode with an existing Enhanced Open WLAN. With none available it
     * unchecks OWE and shows an error, and the dialog's OK re-enables the controls that OWE
     * locked.
     */
    public void showEOSSID() {
        if (enhancedSSID.isEmpty()) {
            owe_mode.setChecked(false);
            Log.d("Alert", "No Enhanced SSID");
            AlertDialog.Builder builder = new
                    AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.error_text);
            builder.setMessage(R.string.no_eopen_available_please_create_one);
            builder.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    security_type.setEnabled(true);
                    guest_network.setEnabled(true);
                    captive_network_assistant.setEnabled(true);

                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            enhancedOpenList = new ArrayList<>();
            owe_flag = true;
            Log.d("Success", "OWE");
            int i = enhancedSSID.size();
            {
                for (int l = 0; l < i; l++) {
                    String enhancedS = enhancedSSID.get(l);
                    // The two-character id suffix is removed for display, so "Lobby07" is listed
                    // as "Lobby". Positions stay aligned with enhancedSSID.
                    enhancedOpenList.add(enhancedS.substring(0, enhancedS.length() - 2));
                }


                enhancedOpenArray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, enhancedOpenList);
                enhancedOpenArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                eo_spinner.setAdapter(enhancedOpenArray);

                LinearLayout eo_ssid_ll = rootView.findViewById(R.id.ll_eo_ssid);
                eo_ssid_ll.setVisibility(View.VISIBLE);
                // Re-checking a switch that is already on does not fire its listener again, so
                // this does not recurse into showEOSSID.
                owe_mode.setChecked(true);
            }
        }
    }


    /**
     * Shows the progress dialog when an HTTPCommunication request starts.
     */
    @Override
    public void onRequestStarted() {
        showProgressDialog();
    }

    /**
     * Records the failure code for onResponseReceived to report once all requests have arrived.
     */
    @Override
    protected void onRequestFailure(RequestType requestType, int responseCode) {
        changeViewVisibility(requestType, getDataViewIds(), getEmptyViewIds(), false);
        mRequestError = responseCode;
    }

    /**
     * Counts each response and routes it to onRequestCompleted or onRequestFailure. After the last
     * expected response it dismisses the progress dialog and shows one error popup if any recorded
     * code is outside 200 to 299.
     */
    @Override
    public void onResponseReceived(HttpResponseEntity result) {
        mRequestCount++;
        if (HTTPCommunication.isResponseSuccess(result)) {
            onRequestCompleted(result._requestType, result._response);
        } else {
            onRequestFailure(result._requestType, result._responseCode);
        }
        if (mRequestCount >= getTotalNumberOfRequests()) {
            dismissProgressDialog();
            // With one request, a success leaves mRequestError at 200 and no popup is shown. A
            // recorded -1 shows the network popup, and any other code the communication popup.
            if (!(mRequestError >= HttpURLConnection.HTTP_OK && mRequestError < HttpURLConnection.HTTP_MULT_CHOICE)) {
                if (mRequestError == -1) {
                    showError(102);
                } else {
                    showError(100);
                }
            }
        }
    }

    /**
     * Shows the network popup for id 102 and the communication popup for any other id, at most one
     * at a time until its OK is pressed.
     */
    private void showError(int popupId) {
        if (!_errorDialogShown) {
            DialogInterface.OnClickListener clickListener =
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickDialogOkButton();
                        }
                    };
            _errorDialogShown = true;
            if (popupId == 102) {
                PopupDialog.launchNetworkErrorPopup((AppCompatActivity) getActivity(), clickListener);
            } else {
                PopupDialog.launchCommunicationErrorPopup((AppCompatActivity) getActivity(), clickListener);
            }
        }
    }

    /**
     * Lets the next error be shown once the user has dismissed the current one.
     */
    @Override
    protected void onClickDialogOkButton() {
        _errorDialogShown = false;
    }

    /**
     * No view ids are given for empty-state toggling, so changeViewVisibility receives null for
     * both lists.
     */
    @Override
    protected int[] getEmptyViewIds() {
        return null;
    }

    @Override
    protected int[] getDataViewIds() {
        return null;
    }

    /**
     * Only marks data views visible through the base class and logs the response.
     */
    @Override
    protected void onRequestCompleted(RequestType requestType, String response) {
        changeViewVisibility(requestType, getDataViewIds(), getEmptyViewIds(), true);
        Log.e("Response", "Mac ID send Success...:" + response);
    }

    /**
     * One request per batch, so the first response ends the progress dialog.
     */
    @Override
    protected int getTotalNumberOfRequests() {
        return 1;
    }

    /**
     * Creates the dialog only when none exists and the fragment is attached, so repeated calls do
     * not stack dialogs.
     */
    @Override
    protected void showProgressDialog() {
        if (mProgressDialog == null && getActivity() != null) {
            _startTime = System.currentTimeMillis();
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getActivity().getString(R.string.progress_text));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    /**
     * Logs how long the dialog was shown and always drops the reference, so the next
     * showProgressDialog creates a fresh dialog.
     */
    @Override
    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            _endTime = System.currentTimeMillis();
            Log.d("CISCO Dashboard - ", "Request took " + (_endTime - _startTime));
            mProgressDialog.cancel();
        }
        mProgressDialog = null;
    }

    /**
     * Captures the general-step values for a guest WLAN that needs no passphrase check and moves
     * to traffic shaping. Expiry time is forced to "0".
     */
    public void GuestNext() {

        wlan_id_data = Integer.valueOf(wlan_id.getSelectedItem().toString());
        Log.d("wlan_id_data", "" + wlan_id_data);
        admin_state_data = (String) admin_state.getSelectedItem();
        radio_policy_data = (String) radio_policy.getSelectedItem();
        Log.w("radio_policy_data", radio_policy_data);
        if (admin_state.getSelectedItem().toString().equals("Enabled"))
            stateData = "1";
        else
            stateData = "0";

        if (radio_policy.getSelectedItem().toString().equals("ALL"))
            policyData = "0";
        else if (radio_policy.getSelectedItem().equals("2.4 GHz Only"))
            policyData = "4";
        else
            policyData = "2";

        passphrase_format_data = (String) passphrase_format.getSelectedItem();
        // The passphrase format is still sent for guest WLANs, read from the Personal format
        // spinner.
        if (passphrase_format.getSelectedItem().equals("HEX"))
            passphrase_value = 2;
        else
            passphrase_value = 1;
        security_policy = "Guest";
        exp_tim_data = "0";
        OnSecurityFinished();

    }

    /**
     * In demo mode, back returns to the list with changeFlag "0" so the list knows nothing
     * changed. Otherwise it reselects the WLAN navigation tab. Both paths report the press as
     * handled.
     */
    @Override
    public boolean onBackPressed() {
        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            changeFlag = "0";
            offlineCreateEdit = "1";
            LoadListPage();
            return true;
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSelectedNavigationItem(2);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSelectedNavigationItem(3);
            return true;
        }
    }

    /**
     * Moves from the security step to traffic shaping. It is called by every successful security
     * path.
     */
    public void OnSecurityFinished() {
        LinearLayout ll_security = rootView.findViewById(R.id.ll_security);
        ll_security.setVisibility(View.GONE);
        LinearLayout ll_traffic_shaping = rootView.findViewById(R.id.ll_traffic_shaping);
        ll_traffic_shaping.setVisibility(View.VISIBLE);

    }

    /**
     * Opens the WLAN list, passing changeFlag, offlineCreateEdit and the current list of models.
     */
    public void LoadListPage() {
        hideKeyboard();
        WLANListFragment wlanListFragment = new WLANListFragment();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // add places the list fragment on top of this one in the tab frame rather than replacing
        // it.
        transaction.add(R.id.tabFrameLayout, wlanListFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

        Bundle sendData = new Bundle();
        sendData.putSerializable("changeFlag", changeFlag);
        sendData.putSerializable("offlineCreateEdit", offlineCreateEdit);
        sendData.putSerializable("wlanListModels", wlanListModels);
        wlanListFragment.setArguments(sendData);
        transaction.commit();
    }


    @Override
    public void onMenuBackPressed() {
        onBackPressed();
    }

    /**
     * guestNetwork is sent as guestnetwork: "1" after the guest path runs, otherwise "0". The
     * expiry pair holds the edited WLAN's saved settings from the arguments. onlyActive is "true"
     * when the edited WLAN is the last active one and is read only in edit mode.
     */
    String guestNetwork = "0";
    String expiryEnableEdit = "0";
    String expiryEdit = "0";
    String onlyActive;
    /**
     * Turns expiry on: the flag used by checkExpiry, the enableExpiry value sent in the body, and
     * the days row.
     */
    public void expiryChecked(){
        password_expiry_data = true;
        expSwitchData = "1";
        LinearLayout expiry_ll = rootView.findViewById(R.id.ll_expiry);
        expiry_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Sent as wpa2Policy and wpa3Policy. The defaults mean WPA2 only.
     */
    private String wpa2_string = "1", wpa3_string = "0";
    boolean flag_expiry = false;
    int expiry_txt = 0;
    /**
     * "1" or "0", sent as enableExpiry and stored in the demo model.
     */
    String expSwitchData = "0";
    /**
     * Passed to the list screen. "1" marks a return from this form in demo mode.
     */
    String offlineCreateEdit = "0";
    /**
     * 17 is above every valid WLAN position, so a create, or an edit without a position, appends
     * instead of replacing.
     */
    private int wlanModelListPosition = 17;

    // JSON-escapes user text for the request body; '%' is doubled because the body is a format pattern
    private static String escapeForBody(String value) {
        // Example: `Lab "A" 5%` is quoted as `"Lab \"A\" 5%"`. Stripping the outer quotes and
        // doubling the percent sign gives `Lab \"A\" 5%%`, which String.format turns back into
        // `5%` inside the JSON string.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1).replace("%", "%%");
    }

    /**
     * Posts the WLAN to the controller off the main thread. doInBackground stores the response
     * code and body in the fragment's fields, and onPostExecute reads them to show the result
     * dialog.
     */
    public class postMethod extends AsyncTask<JSONObject, String, String> {

        /**
         * Shows the progress dialog on the main thread before the request starts.
         */
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        /**
         * Builds a TLS connection with an issuer check and a host check, adds Basic auth and
         * session cookies, and posts the URL-encoded body. It then records the response code and
         * body and logs an analytics event. The return value is always null.
         */
        @Override
        protected String doInBackground(JSONObject... params) {

            // The trust manager requires a non-empty chain and auth type, and a leaf certificate
            // whose issuer DN equals the controller issuer name in Constants. Any other chain
            // makes the TLS handshake fail.
            TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

                @Override
                public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                    if (certs == null || certs.length == 0) {
                        throw new CertificateException("null or zero-length certificate chain");
                    }
                    if (authType == null || authType.length() == 0) {
                        throw new CertificateException("null or zero-length authentication type");
                    }
                    if (!certs[0].getIssuerDN().getName()
                            .equals(Constants.CONTROLLER_ISSUER_DN)) {
                        throw new CertificateException("Not an valid server side certificate");
                    }
                }

                // Client chains are checked only for being non-empty.
                @Override
                public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                    if (certs == null || certs.length == 0) {
                        throw new CertificateException("null or zero-length certificate chain");
                    }
                }
            }};

            /*
             * accepts the controller's IP address and the known host names
             */
            HostnameVerifier allHostsValid = new HostnameVerifier() {
                // value stays null if mBaseUrl holds no dotted IPv4 address, and a null argument
                // makes equalsIgnoreCase return false. In that case only the two fixed host names
                // pass.
                @Override
                public boolean verify(String hostName1, SSLSession session) {
                    String value = null;
                    // Matches four dot-separated numbers of 0 to 255, so the first match in
                    // mBaseUrl is the management IP the URL was built from.
                    String pattern = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
                    Pattern pattern1 = Pattern.compile(pattern);
                    Matcher matcher = pattern1.matcher(mBaseUrl);
                    if (matcher.find()) {
                        value = matcher.group();
                        Log.d("Hostname ip verify", matcher.group());
                    }
                    if(hostName1.equalsIgnoreCase(value) || hostName1.equalsIgnoreCase("controller.example") || hostName1.equalsIgnoreCase("appdata.example")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            };

            // Relaxes the StrictMode policy for this thread, which here is the AsyncTask worker
            // that does the network I/O.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                URL url = new URL(mBaseUrl);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                //Employing POST username and password authorization
                String userpass = mUserName + ":" + mPassword;
                // NO_WRAP keeps the Base64 text on one line, since a line break inside an HTTP
                // header value would corrupt the request.
                String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), Base64.NO_WRAP);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json; utf-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestProperty("Authorization", basicAuth);
                urlConnection.setRequestProperty("Connection", "close");

                //Adding Cookies to header
                HashMap<String, String> cookiesList = CookiesList.getInstance().getCookiesList();
                // The shared cookies are joined as "name=value; name2=value2" into one Cookie
                // header.
                if (cookiesList != null && cookiesList.size() > 0) {
                    Set<String> cookies = cookiesList.keySet();
                    StringBuilder cookieHeader = new StringBuilder();
                    for (String cookie : cookies) {
                        if (cookieHeader.length() > 0) cookieHeader.append("; ");
                        cookieHeader.append(cookie).append("=").append(cookiesList.get(cookie));
                    }
                    urlConnection.setRequestProperty("Cookie", cookieHeader.toString());
                }

                // Create an ssl socket factory with the issuer-checking trust manager
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                // Null key managers and a null SecureRandom mean no client certificate and the
                // default randomness source. Only the trust managers are replaced.
                sslContext.init(null, trustManagers, null);
                urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());

                //Setting up Hostname Verification
                urlConnection.setHostnameVerifier(allHostsValid);
                urlConnection.setUseCaches(true);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                String sendData;
                // Without a CSRF token the body is sent empty.
                if(csrf_token != null) {
                    // Leading zeros are stripped from the expiry days, e.g. "045" is sent as 45
                    // and "000" as 0, so the bare JSON number has no leading zero.
                    exp_tim_data = exp_tim_data.replaceFirst("^0+(?!$)", "");

                    // The OWE variant re-derives the paired Enhanced Open network from the
                    // selected entry, as in the demo path: "Lobby07" gives room "Lobby" and id 7.
                    if (owe_flag) {
                        String eopenssid = enhancedSSID.get(eoSSID_position);
                        int l = eopenssid.length();
                        int len = l - 2;
                        String room = eopenssid.substring(0, len);
                        String id = eopenssid.substring(len, l);
                        int eopen_ssid_id = Integer.parseInt(id);
                        owemode = 1;
                        // Concatenates all settings into one JSON-shaped data=[{...}] string. User
                        // text goes through escapeForBody, and %1$s is replaced by the CSRF token.
                        // This variant sets owemode from the field and adds the openssid object
                        // and a numeric openwlanid.
                        sendData = String.format("data=[{\"id\":" + wlan_id_data + ",\"adminstate\":" + stateData + ",\"lanType\":0,\"profilename\":\"" + escapeForBody(profile_name_data) + "\",\"ssidname\":\"" + escapeForBody(ssid_data) + "\",\"radiopolicy\":" + policyData + ",\"vlantagid\":0,\"nativevlan_wlan\":0,\"qos\":0,\"perclientbwds\":" + client_ds_bw_data + ",\"perclientbwus\":" + client_us_bw_data + ",\"perbssidbwds\":" + wlan_ds_bw_data + ",\"perbssidbwus\":" + wlan_us_bw_data + ",\"perwlanbwus\":0,\"perwlanbwds\":0,\"clientavgrtdsbl\":" + client_r_ds_bw_data + ",\"clientavgrtusbl\":" + client_r_us_bw_data + ",\"wlanavgrtdsbl\":0,\"wlanavgrtusbl\":0,\"bssidavgrtusbl\":" + wlan_r_us_bw_data + ",\"bssidavgrtdsbl\":" + wlan_r_ds_bw_data + ",\"fastlane\":0,\"appvisibility\":" + avc_check_data + ",\"avcname\":\"" + escapeForBody(ssid_data) + "\",\"wlanSpeciAppvisibility\":0,\"ftOverTheDS\":0,\"advanced_802_11_r\":0,\"securitypolicy\":\"" + security_policy + "\",\"controllerap\":1,\"pskformat\":" + passphrase_value + ",\"enablefirewall\":0,\"acl_direction\":0,\"mdnsProfileName\":\"none\",\"mdns_enable\":0,\"advancedUmbWlan\":\"none\",\"umberlla_dhcp\":1,\"psk\":\"" + escapeForBody(psk_data) + "\",\"confirmpsk\":\"" + escapeForBody(psk_data) + "\",\"enableExpiry\":"+expSwitchData+",\"expiry\":" + exp_tim_data + ",\"guestpsk\":\"" + escapeForBody(guest_passphrase_data) + "\",\"confirmguestpsk\":\"" + escapeForBody(guest_passphrase_data) + "\",\"guestportalurl\":\"\",\"radiusipAddress\":\"\",\"radiusportnum\":0,\"accesstype\":" + access_type_val + ",\"webauthonmacfail\":0,\"guestnetwork\":" + guestNetwork + ",\"captiveportal\":4,\"captivebypass\":" + captive_network_data + ",\"aaaoverride\":0,\"byod\":0,\"maxclients\":0,\"maxclientsperap\":200,\"reassocTimeout\":20,\"dtimPeriod_802_11_a\":1,\"dtimPeriod_802_11_b\":1,\"advanced_802_11_k\":1,\"advanced_802_11_v\":1,\"advanced_umb_wlan\":0,\"broadcastSsid\":" + broadcast_ssid_data + ",\"mab\":1,\"localprofiling\":" + local_profiling_data + ",\"radiusprofiling\":0,\"peertopeerBlock\":0,\"wpa2Policy\":" + wpa2_string + ",\"wpa3Policy\":" + wpa3_string + ",\"ipskconfig\":0,\"clientipmgmt\":1,\"cckm\":0,\"clientBandSelect\":1,\"mc2ucWlan\":0,\"clientLoadBalancing\":1,\"passiveclient\":0,\"multicastIP\":\"" + getContext().getResources().
                                getString(R.string.wlan_multicast_ip) + "\",\"macfiltering\":0,\"owemode\":" + owemode + ",\"owetxnssid\":\"" + escapeForBody(owe_ssid) + "\",\"authsurvive\":0,\"cachetimeout\":1440,\"openssid\":{\"text\":\"" + escapeForBody(room) + "\",\"value\":" + eopen_ssid_id + "},\"cachereuse\":0,\"ipv4aclname\":\"None\",\"ipv6aclname\":\"None\",\"OSUSSID\":\"\",\"DomainID\":0,\"wlan_availability1\":0,\"wlan_availability2\":0,\"wlan_availability3\":0,\"wlan_availability4\":0,\"wlan_availability5\":0,\"wlan_availability6\":0,\"wlan_availability7\":0,\"schedule_wlan\":0,\"schedule_from1\":\"00:00\",\"schedule_from2\":\"00:00\",\"schedule_from3\":\"00:00\",\"schedule_from4\":\"00:00\",\"schedule_from5\":\"00:00\",\"schedule_from6\":\"00:00\",\"schedule_from7\":\"00:00\",\"schedule_to1\":\"23:59\",\"schedule_to2\":\"23:59\",\"schedule_to3\":\"23:59\",\"schedule_to4\":\"23:59\",\"schedule_to5\":\"23:59\",\"schedule_to6\":\"23:59\",\"schedule_to7\":\"23:59\",\"csrftoken\":\"%1$s\",\"host\":\"\",\"vl\":\"\",\"openwlanid\":" + eopen_ssid_id + ",\"isaclmodified\":0,\"isWlanRadiusacctModified\":0,\"isWlanRadiusGridModified\":0,\"appcontent\":[]}]"
                                , csrf_token);
                        Log.d("EOpenSSID, Value", room + "," + eopen_ssid_id);
                    } else {
                        // Same body without OWE transition: owemode is fixed at 0, openwlanid is
                        // an empty string, and no openssid object is sent.
                        sendData = String.format("data=[{\"id\":" + wlan_id_data + ",\"adminstate\":" + stateData + ",\"lanType\":0,\"profilename\":\"" + escapeForBody(profile_name_data) + "\",\"ssidname\":\"" + escapeForBody(ssid_data) + "\",\"radiopolicy\":" + policyData + ",\"vlantagid\":0,\"nativevlan_wlan\":0,\"qos\":0,\"perclientbwds\":" + client_ds_bw_data + ",\"perclientbwus\":" + client_us_bw_data + ",\"perbssidbwds\":" + wlan_ds_bw_data + ",\"perbssidbwus\":" + wlan_us_bw_data + ",\"perwlanbwus\":0,\"perwlanbwds\":0,\"clientavgrtdsbl\":" + client_r_ds_bw_data + ",\"clientavgrtusbl\":" + client_r_us_bw_data + ",\"wlanavgrtdsbl\":0,\"wlanavgrtusbl\":0,\"bssidavgrtusbl\":" + wlan_r_us_bw_data + ",\"bssidavgrtdsbl\":" + wlan_r_ds_bw_data + ",\"fastlane\":0,\"appvisibility\":" + avc_check_data + ",\"avcname\":\"" + escapeForBody(ssid_data) + "\",\"wlanSpeciAppvisibility\":0,\"ftOverTheDS\":0,\"advanced_802_11_r\":0,\"securitypolicy\":\"" + security_policy + "\",\"controllerap\":1,\"pskformat\":" + passphrase_value + ",\"enablefirewall\":0,\"acl_direction\":0,\"mdnsProfileName\":\"none\",\"mdns_enable\":0,\"advancedUmbWlan\":\"none\",\"umberlla_dhcp\":1,\"psk\":\"" + escapeForBody(psk_data) + "\",\"confirmpsk\":\"" + escapeForBody(psk_data) + "\",\"enableExpiry\":"+expSwitchData+",\"expiry\":" + exp_tim_data + ",\"guestpsk\":\"" + escapeForBody(guest_passphrase_data) + "\",\"confirmguestpsk\":\"" + escapeForBody(guest_passphrase_data) + "\",\"guestportalurl\":\"\",\"radiusipAddress\":\"\",\"radiusportnum\":0,\"accesstype\":" + access_type_val + ",\"webauthonmacfail\":0,\"guestnetwork\":" + guestNetwork + ",\"captiveportal\":4,\"captivebypass\":" + captive_network_data + ",\"aaaoverride\":0,\"byod\":0,\"maxclients\":0,\"maxclientsperap\":200,\"reassocTimeout\":20,\"dtimPeriod_802_11_a\":1,\"dtimPeriod_802_11_b\":1,\"advanced_802_11_k\":1,\"advanced_802_11_v\":1,\"advanced_umb_wlan\":0,\"broadcastSsid\":" + broadcast_ssid_data + ",\"mab\":1,\"localprofiling\":" + local_profiling_data + ",\"radiusprofiling\":0,\"peertopeerBlock\":0,\"wpa2Policy\":" + wpa2_string + ",\"wpa3Policy\":" + wpa3_string + ",\"ipskconfig\":0,\"clientipmgmt\":1,\"cckm\":0,\"clientBandSelect\":1,\"mc2ucWlan\":0,\"clientLoadBalancing\":1,\"passiveclient\":0,\"multicastIP\":\"" + getContext().getResources
                                ().getString(R.string.wlan_multicast_ip) + "\",\"macfiltering\":0,\"owemode\":0,\"owetxnssid\":\"" + escapeForBody(owe_ssid) + "\",\"authsurvive\":0,\"cachetimeout\":1440,\"cachereuse\":0,\"ipv4aclname\":\"None\",\"ipv6aclname\":\"None\",\"OSUSSID\":\"\",\"DomainID\":0,\"wlan_availability1\":0,\"wlan_availability2\":0,\"wlan_availability3\":0,\"wlan_availability4\":0,\"wlan_availability5\":0,\"wlan_availability6\":0,\"wlan_availability7\":0,\"schedule_wlan\":0,\"schedule_from1\":\"00:00\",\"schedule_from2\":\"00:00\",\"schedule_from3\":\"00:00\",\"schedule_from4\":\"00:00\",\"schedule_from5\":\"00:00\",\"schedule_from6\":\"00:00\",\"schedule_from7\":\"00:00\",\"schedule_to1\":\"23:59\",\"schedule_to2\":\"23:59\",\"schedule_to3\":\"23:59\",\"schedule_to4\":\"23:59\",\"schedule_to5\":\"23:59\",\"schedule_to6\":\"23:59\",\"schedule_to7\":\"23:59\",\"csrftoken\":\"%1$s\",\"host\":\"\",\"vl\":\"\",\"openwlanid\":\"\",\"isaclmodified\":0,\"isWlanRadiusacctModified\":0,\"isWlanRadiusGridModified\":0,\"appcontent\":[]}]"
                                , csrf_token);
                    }
                } else {
                    sendData = "";
                }
                //Setting up Data Output Stream
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                // The whole body string is URL-encoded as UTF-8 before writing, so quotes, braces
                // and spaces are sent percent-escaped.
                writer.write(URLEncoder.encode(sendData, "UTF-8"));
                writer.flush();
                writer.close();
                os.close();

                //Fetching Response Code
                responseCode = String.valueOf(urlConnection.getResponseCode());


                //Fetching Response Body
                try {
                    // HttpURLConnection throws from getInputStream on an HTTP error status. The
                    // catch below then leaves responseBody unset, and onPostExecute shows the
                    // network-error dialog.
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String responseLine = null;
                    // Each line of the response is kept with a trailing newline, so a single-line
                    // reply ends with "\n".
                    responseLine = br.readLine();
                    response.append(responseLine + "\n");
                    while ((responseLine = br.readLine()) != null) {
                        response.append(responseLine + "\n");
                    }
                    responseBody = response.toString();
                    Log.d("Full Body", "" + responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                urlConnection.disconnect();

                // Analytics parameters identify the WLAN id, name and policy that were just
                // posted.
                Bundle params0 = new Bundle();
                params0.putString("screenName", "WLAN");
                params0.putString("wlanID", String.valueOf(wlan_id_data));
                params0.putString("wlanName", ssid_data);
                params0.putString("securityPolicy", security_policy);
                // A missing "editWLAN" argument becomes the string "null", so the event is logged
                // as a create.
                edit = String.valueOf(bundles.get("editWLAN"));
                if (edit.equalsIgnoreCase("1") && !edit.isEmpty()) {
                    firebaseAnalytics.logEvent("Edit_WLAN", params0);
                } else {
                    firebaseAnalytics.logEvent("Create_WLAN", params0);
                }
            } catch (IOException e) {
                // Connection and TLS setup failures are only printed. responseCode then stays
                // unset, which onPostExecute reports as a network error.
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread. It chooses one of three dialogs: a failure when the body
         * contains "errorCode", a success otherwise, or a network error when no code or body
         * arrived. Every dialog's OK returns to the list.
         */
        @Override
        public void onPostExecute(String params1) {
            dismissProgressDialog();
            Log.d("Response Code WLAN", "" + responseCode);
            Log.d("Response Body", "" + responseBody);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);

            if(responseCode != null && responseBody != null) {
                // Any body containing "errorCode" is treated as a rejected create or edit,
                // whatever the HTTP status code was.
                if (responseBody.contains("errorCode")) {
                    builder.setTitle(R.string.error_text);
                    if (type.equalsIgnoreCase("edit")) {
                        builder.setMessage(R.string.fail_edit_wlan);
                    } else {
                        builder.setMessage(R.string.fail_create_wlan);
                    }
                    builder.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            LoadListPage();
                        }
                    });
                }
                else {
                    long endTime = System.currentTimeMillis();
                    long elapsedtime = 0;
                    // Seconds since the startTime passed into the fragment, truncated: a 12500 ms
                    // gap is logged and reported as 12 secs.
                    elapsedtime = (endTime - startTime) / 1000;
                    Log.d("sec to create WLAN", String.valueOf(elapsedtime) + "secs");
                    String sec = String.valueOf(elapsedtime);
                    Bundle params2 = new Bundle();
                    params2.putString("screenName", "WLAN");
                    params2.putString("time", sec + " secs");
                    builder.setTitle(R.string.confirmation_alert_title);
                    if (type.equalsIgnoreCase("edit")) {
                        builder.setMessage(R.string.wlan_edited_succussfully_text);
                        firebaseAnalytics.logEvent("Time_Taken_WLAN_Edit", params2);
                    } else {
                        builder.setMessage(R.string.wlan_created_succussfully_text);
                        firebaseAnalytics.logEvent("Time_Taken_WLAN_Create", params2);
                    }
                    builder.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // changeFlag "1" makes the list screen reload after a successful
                            // create or edit.
                            changeFlag = "1";
                            hideKeyboard();
                            LoadListPage();
                        }
                    });
                }
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else{
                // No response code or body means the request never completed. Returning with
                // changeFlag "0" tells the list nothing changed.
                builder.setTitle(R.string.network_error_popup_title);
                builder.setMessage(R.string.network_error_popup_text);
                builder.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        changeFlag = "0";
                        LoadListPage();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }
}
