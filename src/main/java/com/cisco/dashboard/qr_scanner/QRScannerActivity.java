/*
 * Runs a camera scan loop that reads device labels from QR codes, checks each MAC address, lets
 * the user name the device, and keeps the scanned and manually entered lists in shared preferences
 * across launches. It then posts the combined list to the selected controller over HTTPS. onCreate
 * restores the saved lists, builds the full-screen and popup dialogs and wires their buttons.
 * handleResult parses each decoded string, stops the camera with onPause and routes to the
 * success, fail or options dialogs; those dialogs restart scanning through onResume. SubmitData
 * clears the stored lists and builds the request objects plus a canned demo response, which
 * postMethod sends (or returns as is in demo mode) before filling the results dialog. The caller
 * learns the outcome through the RESULT_DATA extra set before finishing.
 */
package com.cisco.dashboard.qr_scanner;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cisco.business.R;
import com.cisco.dashboard.adapter.QRDoneListAdapter;
import com.cisco.dashboard.adapter.QRListAdapter;
import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.communication.HTTPCommunication;
import com.cisco.dashboard.communication.HttpResponseEntity;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.model.QRDoneListModel;
import com.cisco.dashboard.model.QRListModel;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.PopupDialog;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.cisco.dashboard.view.CiscoActivity;
import com.cisco.dashboard.view.DashboardControllerLauncherActivity;
import com.cisco.dashboard.view.IFragmentHeader;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.Result;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the scanner's result handler and as the receiver for HTTPCommunication callbacks;
 * that request path and the inner postMethod task share one progress dialog and one error-popup
 * flag.
 */
public class QRScannerActivity extends CiscoActivity implements ZXingScannerView.ResultHandler,HTTPCommunication.IResponceReceiver {

    /**
     * Key of the result extra set before each finish except the demo-mode exits; the values
     * written are CANCEL from the intro dialog and ADD_MAC_ADDR everywhere else, paired with
     * RESULT_OK or RESULT_CANCELED depending on the path.
     */
    public static final String RESULT_DATA = "OK";
    public static final List<QRListModel> QR_LIST = new ArrayList<>();
    private AlertDialog.Builder SuccessAlert;
    private LinearLayout linearLayout;
    /**
     * True until the intro checkbox is ticked; it is read from CheckItem/QR_CHECKED with a default
     * of true, so a fresh install shows the intro dialog before the scanner view is added.
     */
    private boolean firsttime;
    private SharedPreferences Preferences;
    private SharedPreferences.Editor PrefsEditor;
    private ImageView imageView;
    private Button startBtn;
    private TextView doneTxt, reviewText, manualText, scanText;
    /**
     * Per-MAC outcomes from the submit response, appended in onPostExecute and shown through
     * qrDoneListAdapter in the results dialog.
     */
    private ArrayList<QRDoneListModel> qrDoneListModels = new ArrayList<>();
    private ListView addList, manualList, doneList;
    private ZXingScannerView mScannerView;
    private Button submit, review_data_btn;
    private Button scanButton;
    private Button macButton;
    private ProgressDialog mProgressDialog;
    /**
     * Set while an error popup is open so that showError opens at most one at a time; only
     * onClickDialogOkButton clears it.
     */
    private boolean _errorDialogShown = false;
    /**
     * MAC address to status string, filled in onPostExecute from each entry of the response's data
     * array; a MAC that appears twice keeps its last status.
     */
    private HashMap<String, String> responseData = new HashMap<>();
    /**
     * Last non-success code from HTTPCommunication; it starts at 200, so a run where every
     * response succeeds raises no popup, and the value -1 selects the network-error popup instead
     * of the communication one.
     */
    private int mRequestError = 200;
    /**
     * Count of HTTPCommunication responses received, compared with getTotalNumberOfRequests to
     * decide when the progress dialog is hidden and errors are reported.
     */
    private int mRequestCount = 0;
    private CheckBox checkBox;
    Button reviewBtn, addBtn;
    private Button doneBtn;
    /**
     * _startTime and _endTime time one progress-dialog span for the debug log; startTime and
     * endTime below time the whole screen for the analytics event instead.
     */
    private long _startTime;
    private long _endTime;
    private Dialog donedialog;
    private QRDoneListAdapter qrDoneListAdapter;
    private FirebaseAnalytics firebaseAnalytics;
    String macid;
    /**
     * dialog1 is the full-screen summary of scanned and manual devices with the submit button;
     * invalidDialog offers buttons to resume the camera, leave for manual entry or review the
     * list; Successdialog and Faildialog report a single scan; EditDialog asks for a device name.
     */
    private Dialog Successdialog, invalidDialog, Faildialog, dialog1, EditDialog;
    /**
     * Set only when a current controller exists; they feed QRUrl and the Basic authorization
     * header of the submit request.
     */
    private String mPassword, mUserName, mBaseUrl;
    private Button editOk;
    /**
     * Response body of the latest postMethod run; reset to null at the start of each run, so a run
     * whose request throws returns null.
     */
    private String data;

    /**
     * PID, SN, Role and macid hold the values parsed from the latest decode; the edit dialog
     * handlers read these fields at click time, so a save always uses the most recent scan.
     */
    String PID;
    String SN;
    String Role;
    private QRListAdapter qrscanListAdapter, qrmanualListAdapter;
    private EditText editText;
    private FrameLayout frameLayout;
    private View mrootView;
    private FrameLayout qrFrame;
    private long endTime;
    private long startTime;
    /**
     * Raw text of the latest decode, read by the runnable that handleResult posts to the UI
     * thread.
     */
    String currentString;
    String check = "2";
    /**
     * Submit endpoint, built once in onCreate from mBaseUrl; postMethod connects to it and its
     * hostname verifier takes the accepted IP address from it.
     */
    private String QRUrl;
    /**
     * Manual entries restored from MANUAL_MAC_DATA and shown by qrmanualListAdapter; models built
     * in onCreate carry an empty PID.
     */
    public ArrayList<QRListModel> qrListModels = new ArrayList<>();
    /**
     * Scanned entries shown by qrscanListAdapter; handleResult builds a new adapter over this same
     * list on each decode, so entries outlive every adapter swap.
     */
    public ArrayList<QRListModel> qrscanListModels = new ArrayList<>();
    private boolean fetchFromSelectedController = true;
    /**
     * MAC to description for scanned entries; its full contents are written to SCAN_MAC_DATA as a
     * JSON array of mac/descp objects whenever an entry is named or skipped, and because keys are
     * unique a MAC saved twice keeps only its last description.
     */
    private HashMap<String, String> macDetailMap = new HashMap<>();
    private boolean duplicate;
    /**
     * Canned JSON response built in SubmitData and returned by postMethod in place of a network
     * call when demo mode is on; it must be built before the task starts because doInBackground
     * reads this field.
     */
    String offlineString = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity);

        // Start of the screen's timing; onPostExecute reports the whole seconds from here to the
        // submit response.
        startTime = System.currentTimeMillis();
        IControllerItem currentControllerItem = DatabaseFactory.getControllerDatabaseComponent(this).getCurrentControllerItem();
        // Without a current controller these three fields stay null.
        if (currentControllerItem != null && fetchFromSelectedController) {
            mBaseUrl = "https://" + currentControllerItem.getManagementIP();
            mUserName = currentControllerItem.getUsername();
            mPassword = currentControllerItem.getPassword();
        }
        //Firebase Initialization
        firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

        // Computed once, so this instance keeps posting to the controller that was current when it
        // was created.
        QRUrl = mBaseUrl + Constants.POST_QR_JSON;

        mrootView = getLayoutInflater().inflate(R.layout.qrcode_activity, null);
        ViewGroup contentFrame = findViewById(R.id.content_frame);

        Preferences = getSharedPreferences("CheckItem", 0); // 0 - for private mode
        // QR_CHECKED stays true until the intro checkbox is ticked, and firsttime later picks
        // between showing the intro and adding the scanner view directly.
        firsttime = Preferences.getBoolean("QR_CHECKED", true);

        setFragmentHeader(R.string.tab_home, false, false, true);

        // The summary dialog cannot be dismissed with back, so it closes only through its header,
        // submit and demo-exit handlers or through code that dismisses it.
        dialog1 = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setCancelable(false);
        dialog1.setContentView(R.layout.qr_add_devices_layout);

        submit = dialog1.findViewById(R.id.qr_add_button);
        addList = dialog1.findViewById(R.id.qr_devices_list);
        manualList = dialog1.findViewById(R.id.manual_add_devices_list);
        scanText = dialog1.findViewById(R.id.scan_decives_list_title);
        manualText = dialog1.findViewById(R.id.manual_decives_list_title);

        //Restore saved MAC data
        SharedPreferences manualPreferences = getSharedPreferences("MANUAL_MAC_DATA", 0);
        // Both stores hold a JSON array of objects with mac and descp keys, written by the naming
        // and manual-entry handlers in handleResult and removed by submit, done and leave actions;
        // an empty string means nothing is pending.
        String manualMACData = manualPreferences.getString("manualData", "");

        SharedPreferences savePreferences = getSharedPreferences("SCAN_MAC_DATA", 0);
        String savedData = savePreferences.getString("scanData", "");

        Log.d("Saved manual data", manualMACData);
        Log.d("Saved scan data", savedData);

        try {
            // Restored manual entries get an empty PID; the adapter is rebuilt on each pass and
            // the last one, holding every entry, stays attached, while a malformed array jumps to
            // the catch and keeps whatever was added before the error.
            if (!TextUtils.isEmpty(manualMACData)) {
                manualList.setVisibility(View.VISIBLE);
                manualText.setVisibility(View.VISIBLE);
                JSONArray jsonArray = new JSONArray(manualMACData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    qrListModels.add(new QRListModel(jsonArray.getJSONObject(i).getString("mac"), "", jsonArray.getJSONObject(i).getString("descp")));
                    qrmanualListAdapter = new QRListAdapter(QRScannerActivity.this, qrListModels);
                    manualList.setAdapter(qrmanualListAdapter);
                }
                Log.d("JSON Array", jsonArray.toString());
            } else {
                // With nothing saved the section is hidden, but an empty adapter is still attached
                // so later count checks read zero rather than meeting a null adapter.
                manualList.setVisibility(View.GONE);
                manualText.setVisibility(View.GONE);
                qrmanualListAdapter = new QRListAdapter(QRScannerActivity.this, qrListModels);
                manualList.setAdapter(qrmanualListAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Restored scans are also put back into macDetailMap; because each save rewrites the
            // store from that map, leaving them out would make the first new scan overwrite the
            // stored list with only itself.
            if (!TextUtils.isEmpty(savedData)) {
                addList.setVisibility(View.VISIBLE);
                scanText.setVisibility(View.VISIBLE);
                JSONArray jsonArray = new JSONArray(savedData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    qrscanListModels.add(new QRListModel(jsonArray.getJSONObject(i).getString("mac"), "", jsonArray.getJSONObject(i).getString("descp")));
                    macDetailMap.put(jsonArray.getJSONObject(i).getString("mac"), jsonArray.getJSONObject(i).getString("descp"));
                    qrscanListAdapter = new QRListAdapter(QRScannerActivity.this, qrscanListModels);
                    addList.setAdapter(qrscanListAdapter);
                }
                Log.d("JSON Array", jsonArray.toString());
            } else {
                addList.setVisibility(View.GONE);
                scanText.setVisibility(View.GONE);
                qrscanListAdapter = new QRListAdapter(QRScannerActivity.this, qrscanListModels);
                addList.setAdapter(qrscanListAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bar holding the review and add buttons stays hidden until handleResult shows it
        // after a decode.
        linearLayout = findViewById(R.id.linearLayout2);
        linearLayout.setVisibility(View.GONE);

        // Intro dialog for first use; its start button attaches the scanner view and its header
        // image leaves with the CANCEL result.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.qr_start_page);

        donedialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        donedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        donedialog.setCancelable(false);
        // Results dialog, filled by onPostExecute with one row per MAC status in doneList.
        donedialog.setContentView(R.layout.qr_done_page);

        doneList = donedialog.findViewById(R.id.done_list_view);

        //Review dialog starts
        reviewText = findViewById(R.id.review_text);
        reviewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the summary only when at least one of the two lists has entries.
                if ((qrscanListAdapter != null || qrmanualListAdapter != null) && (qrscanListAdapter.getCount() != 0 || qrmanualListAdapter.getCount() != 0)) {
                    dialog1.show();
                }
            }
        });

        //Invalid options menu for users to select after not able to scan valid MAC Address.
        invalidDialog = new Dialog(this);
        invalidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        invalidDialog.setCancelable(false);
        invalidDialog.setContentView(R.layout.qr_mac_entry_options_popup);
        invalidDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // These buttons get new click handlers every time a path shows invalidDialog, so whichever
        // path set them last decides what they do; each caller also sets the title, detail text
        // and review-button visibility before showing it.
        scanButton = invalidDialog.findViewById(R.id.qr_continue_scanning_btn);
        macButton = invalidDialog.findViewById(R.id.qr_manual_mac_btn);
        review_data_btn = invalidDialog.findViewById(R.id.qr_review_mac_btn);
        //Invalid options menu ends here

        View root = getLayoutInflater().inflate(R.layout.qr_popup, null);

        //Scan success dialog starts
        Successdialog = new Dialog(this);
        Successdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Successdialog.setCancelable(false);
        Successdialog.setContentView(R.layout.qr_popup);
        // Success popup; both its text and its cancel image lead to EditDialog, so each accepted
        // scan goes through the naming step.
        Successdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //Scan success dialog ends here

        //Scan fail dialog popup starts
        Faildialog = new Dialog(this);
        Faildialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Faildialog.setCancelable(false);
        Faildialog.setContentView(R.layout.qr_scan_fail_popup);
        Faildialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //Scan fail dialog popup ends here

        //Edit dialog popup starts
        EditDialog = new Dialog(this);
        EditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        EditDialog.setCancelable(false);
        EditDialog.setContentView(R.layout.qr_edit_name);
        EditDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        editText = EditDialog.findViewById(R.id.qr_edit_name);
        editOk = EditDialog.findViewById(R.id.qr_edit_ok);
        // The watcher below enables OK only while the trimmed text is non-empty, so a name of
        // three spaces leaves it disabled.
        editOk.setClickable(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strName = s.toString().trim();
                if (strName.length() == 0)
                    editOk.setEnabled(false);
                else
                    editOk.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Edit dialog popup ends

        //Fail text dialog onClick listener starts
        final TextView fail_text = Faildialog.findViewById(R.id.fail_text);
        // Tapping the fail text dismisses the popup and restarts the camera through onResume; the
        // cancel image further down only dismisses it.
        fail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Faildialog.dismiss();
                onResume();
            }
        });
        //Fail text dialog onClick listener ends
        //success text dialog on click listener starts
        final TextView success_text = Successdialog.findViewById(R.id.success_text);
        success_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Successdialog.dismiss();
                EditDialog.show();
            }
        });

        final ImageView img_cancelSuccess = Successdialog.findViewById(R.id.success_dialog_cancel);
        img_cancelSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Successdialog.dismiss();
                EditDialog.show();
            }
        });

        final ImageView img_cancelFail = Faildialog.findViewById(R.id.fail_dialog_cancel);
        img_cancelFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Faildialog.dismiss();
            }
        });

        reviewBtn = findViewById(R.id.qr_submit_button);
        addBtn = findViewById(R.id.qr_add_another_device_button);
        doneBtn = donedialog.findViewById(R.id.qr_submit_button);
        doneTxt = donedialog.findViewById(R.id.qr_done_text_view);
        //success text dialog on click listener ends

        

        //Start demo Layout

        checkBox = dialog.findViewById(R.id.qr_start_checkbox);
        startBtn = dialog.findViewById(R.id.qr_start_button);
        imageView = dialog.findViewById(R.id.qr_start_activity_header_text);

        // Leaving from the intro reports CANCEL with RESULT_OK and leaves stored scan data
        // untouched.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent checkresult = new Intent();
                checkresult.putExtra(RESULT_DATA, "CANCEL");
                setResult(RESULT_OK, checkresult);
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitData();
            }
        });
        //Start demo Layout ends

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    PrefsEditor = Preferences.edit();
                    PrefsEditor.putBoolean("QR_CHECKED", false);
                    PrefsEditor.apply();


                }
            }
        });




        // A single scanner view per activity; onResume and onPause start and stop its camera, and
        // it joins the content frame either from the intro start button or directly when the intro
        // is skipped.
        mScannerView = new ZXingScannerView(this);

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentFrame.addView(mScannerView);
                dialog.dismiss();
            }
        });

        ImageView imageView = findViewById(R.id.qr_activity_header_text);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Text view", "Pressed");
                // The result is set before any branch, so every exit from this handler returns
                // ADD_MAC_ADDR with RESULT_OK.
                Intent checkresult = new Intent();
                checkresult.putExtra(RESULT_DATA, "ADD_MAC_ADDR");
                setResult(RESULT_OK, checkresult);

                if (qrscanListAdapter == null && qrmanualListAdapter == null) {
                    finish();
                } else {
                    SharedPreferences scanPreferences = getSharedPreferences("SCAN_MAC_DATA", 0);
                    String test = scanPreferences.getString("scanData", "");
                    SharedPreferences manualPreferencess = getSharedPreferences("MANUAL_MAC_DATA", 0);
                    String testManual = manualPreferencess.getString("manualData", "");
                    // Stored data, not the adapters, decides whether to warn: with both stores
                    // empty it finishes at once, otherwise it asks first and clears both stores
                    // only on yes.
                    if (test.isEmpty() && testManual.isEmpty()) {
                        finish();
                    } else{
                        Log.d("Back Pressed", "Success");
                        AlertDialog.Builder goBackWarning = new AlertDialog.Builder(QRScannerActivity.this);
                        goBackWarning.setTitle(R.string.alert_text);
                        goBackWarning.setMessage(R.string.qr_code_going_back_warning);
                        goBackWarning.setCancelable(false);
                        goBackWarning.setPositiveButton(R.string.yes_title_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                //Clearing local storage
                                SharedPreferences savePreferences = getSharedPreferences("SCAN_MAC_DATA", 0);
                                SharedPreferences.Editor clearEditor = savePreferences.edit();
                                clearEditor.remove("scanData").apply();

                                SharedPreferences manualPreferences = getSharedPreferences("MANUAL_MAC_DATA", 0);
                                SharedPreferences.Editor manualEditor = manualPreferences.edit();
                                manualEditor.remove("manualData").apply();

                                finish();
                            }
                        });
                        goBackWarning.setNegativeButton(R.string.no_title_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = goBackWarning.create();
                        alertDialog.show();
                    }
                }


            }
        });

        if (firsttime)
            dialog.show();
        else
            contentFrame.addView(mScannerView);


        // Clears pending data both in storage and on screen, then reopens invalidDialog in
        // add-more mode; qrDoneListAdapter is assigned in onPostExecute before donedialog is
        // shown, so it exists whenever this text can be tapped.
        doneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //clear storage
                SharedPreferences scanpreferences = getSharedPreferences("SCAN_MAC_DATA", 0);
                SharedPreferences.Editor scanEditor = scanpreferences.edit();
                scanEditor.remove("scanData").apply();

                SharedPreferences manualPreferences = getSharedPreferences("MANUAL_MAC_DATA", 0);
                SharedPreferences.Editor manualEditor = manualPreferences.edit();
                manualEditor.remove("manualData").apply();

                qrscanListAdapter.clear();
                qrscanListAdapter.notifyDataSetChanged();
                qrmanualListAdapter.clear();
                qrmanualListAdapter.notifyDataSetChanged();
                qrDoneListAdapter.clear();
                qrDoneListAdapter.notifyDataSetChanged();
                dialog1.dismiss();
                donedialog.dismiss();
                linearLayout.setVisibility(View.GONE);

                TextView titleInfo = invalidDialog.findViewById(R.id.qr_scan_error_title_info);
                TextView detailInfo = invalidDialog.findViewById(R.id.qr_scan_error_detail_info);

                titleInfo.setVisibility(View.GONE);
                detailInfo.setText(R.string.add_mesh_extender);
                detailInfo.setTextSize(20);
                review_data_btn.setVisibility(View.GONE);
                invalidDialog.show();


                // In add-more mode, continue scanning simply resumes the camera.
                scanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        invalidDialog.dismiss();
                        onResume();

                    }
                });

                // Manual entry from the results screen leaves with RESULT_CANCELED and
                // ADD_MAC_ADDR, with both stores already cleared above.
                macButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invalidDialog.dismiss();
                        Intent checkresult = new Intent();
                        checkresult.putExtra(RESULT_DATA, "ADD_MAC_ADDR");
                        setResult(RESULT_CANCELED, checkresult);

                        finish();
                    }
                });


            }
        });

        // Closing after a submit clears both stores and returns ADD_MAC_ADDR with RESULT_OK.
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //clear storage
                SharedPreferences savePreferences = getSharedPreferences("SCAN_MAC_DATA", 0);
                SharedPreferences.Editor clearEditor = savePreferences.edit();
                clearEditor.remove("scanData").apply();

                SharedPreferences manualPreferences = getSharedPreferences("MANUAL_MAC_DATA", 0);
                SharedPreferences.Editor manualEditor = manualPreferences.edit();
                manualEditor.remove("manualData").apply();

                dialog1.dismiss();
                donedialog.dismiss();
                Intent checkresult = new Intent();
                checkresult.putExtra(RESULT_DATA, "ADD_MAC_ADDR");
                setResult(RESULT_OK, checkresult);
                finish();
            }
        });

        // The summary header returns to scanning and hides the button bar until the next decode;
        // handleResult later replaces this handler with its own.
        View add_text = dialog1.findViewById(R.id.qr_add_activity_header_text);
        add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                onResume();
                linearLayout.setVisibility(View.GONE);
            }
        });

        LinearLayout  demoLayout = donedialog.findViewById(R.id.demoModelViewQRDone);
        View exitButton = donedialog.findViewById(R.id.demoModeExitButtonQRDone);
        // Leaves demo mode: clears the global hostname, opens the launcher, clears both stores and
        // turns the demo flag off; finish only schedules the close, so the statements after it
        // still run.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.HOSTNAME="";
                Intent goBackToPlayground = new Intent(QRScannerActivity.this, DashboardControllerLauncherActivity.class);
                startActivity(goBackToPlayground);
                finish();
                SharedPreferences savePreferences = getSharedPreferences("SCAN_MAC_DATA", 0);
                SharedPreferences.Editor clearEditor = savePreferences.edit();
                clearEditor.remove("scanData").apply();
                SharedPreferences manualPreferences = getSharedPreferences("MANUAL_MAC_DATA", 0);
                SharedPreferences.Editor manualEditor = manualPreferences.edit();
                manualEditor.remove("manualData").apply();
                offlineGlobalVariableClass.getInstance().setIsDemoModeFetch(false);
            }
        });

        // The demo banner appears only if demo mode is on when onCreate runs; it is not updated
        // later.
        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch){
            demoLayout.setVisibility(View.VISIBLE);
        }else{
            demoLayout.setVisibility(View.GONE);
        }

        LinearLayout  demoLayoutSumm = dialog1.findViewById(R.id.demoModelViewQRSumm);
        View exitButtonSumm = dialog1.findViewById(R.id.demoModeExitButtonQRSumm);
        // Same demo exit as the results dialog's, bound to the summary dialog's own copy of the
        // button.
        exitButtonSumm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.HOSTNAME="";
                Intent goBackToPlayground = new Intent(QRScannerActivity.this, DashboardControllerLauncherActivity.class);
                startActivity(goBackToPlayground);
                finish();
                SharedPreferences savePreferences = getSharedPreferences("SCAN_MAC_DATA", 0);
                SharedPreferences.Editor clearEditor = savePreferences.edit();
                clearEditor.remove("scanData").apply();
                SharedPreferences manualPreferences = getSharedPreferences("MANUAL_MAC_DATA", 0);
                SharedPreferences.Editor manualEditor = manualPreferences.edit();
                manualEditor.remove("manualData").apply();
                offlineGlobalVariableClass.getInstance().setIsDemoModeFetch(false);
            }
        });


        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch){
            demoLayoutSumm.setVisibility(View.VISIBLE);
        }else{
            demoLayoutSumm.setVisibility(View.GONE);
        }

    }

    /**
     * Called by the scanner with each decoded code; the work is posted with runOnUiThread because
     * it shows dialogs and changes views, and a fresh adapter over qrscanListModels is built first
     * so duplicate checks see the current list.
     */
    @Override
    public void handleResult(Result result) {
        Log.v("Scan Result", result.getText()); // Prints scan results
        Log.v("Scan Qr code format", result.getBarcodeFormat().toString());
        // Prints the scan format (qrcode)
        Log.d("code", result.getText());


        currentString = result.getText();


        qrscanListAdapter = new QRListAdapter(QRScannerActivity.this, qrscanListModels);


        // Local to this call and the closures created in it; the summary header handler below
        // empties it.
        List<String> macList = new ArrayList<>();
        duplicate = false;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //Condition to check whether the scanned data is a valid code or not
                if (currentString.contains("MAC:") && currentString.contains("PID:") && currentString.contains("SN:") && (currentString.contains("Role:MAP") || currentString.contains("Role:RAP"))) {
                    // The text must have PID:, MAC: and SN: in that order before " Role:"; e.g.
                    // "PID:AB-1 MAC:00:11:22:33:44:55 SN:X9 Role:MAP" gives PID AB-1, macid
                    // 00:11:22:33:44:55, SN X9 and Role empty, because Role takes whatever
                    // precedes PID:.
                    String[] roleSplit = currentString.split(" Role:");
                    String s1 = roleSplit[0];
                    Log.d("remaining", String.valueOf(s1));
                    String[] snParts = s1.split("PID:");
                    String[] macIdParts = snParts[1].split("MAC:");
                    String[] piParts = macIdParts[1].split("SN:");

                    // Stops the camera so no further decode arrives while dialogs are open; the
                    // dialog handlers restart it through onResume or startCamera.
                    onPause();
                    macid = piParts[0].trim();
                    PID = macIdParts[0].trim();
                    Role = snParts[0].trim();
                    SN = piParts[1].trim();
                    String strMacEntry = macid;
                    // Spaces are removed only for the format check; the duplicate check, the list
                    // and storage use macid as trimmed above.
                    strMacEntry = strMacEntry.replace(" ", "");

                    // Checks whether the scanned MAC address has a valid format
                    if (ValidateMac(strMacEntry)) {

                        Log.d("QR List count ", String.valueOf(qrscanListAdapter.getCount()));
                        if (qrscanListAdapter.getCount() != 0) {
                            for (int i = 0; i < qrscanListAdapter.getCount(); i++) {
                                if (macid.equals(qrscanListAdapter.getItem(i).getMacID())) {
                                    duplicate = true;
                                } else {
                                    duplicate = false;
                                }
                            }
                        }

                        //Checks for duplicate MAC address
                        if (checkScanDuplicate(macid) || checkManualDuplicate(macid)) {
                            linearLayout.setVisibility(View.VISIBLE);
                            reviewBtn.setClickable(false);
                            TextView fail_text = Faildialog.findViewById(R.id.fail_text);
                            fail_text.setText(String.format(getString(R.string.macAddr_already_scanned_info_msg), macid));
                            Faildialog.show();
                        } else {
                            Log.d("Mac List", String.valueOf(macList));
                            macList.add(macid);
                            reviewBtn.setClickable(true);
                            linearLayout.setVisibility(View.VISIBLE);
                            Successdialog.show();

                            scanText.setVisibility(View.VISIBLE);

                            addList.setVisibility(View.VISIBLE);
                            Bundle analyticsData = new Bundle();
                            analyticsData.putString("macAddr", macid);
                            analyticsData.putString("role", Role);
                            analyticsData.putString("serialNumber", SN);
                            analyticsData.putString("pid", PID);
                            firebaseAnalytics.logEvent("QR_Code_Scan_Successful", analyticsData);
                        }

                    } else {
                        TextView fail_text = Faildialog.findViewById(R.id.fail_text);
                        fail_text.setText(R.string.invalid_Macaddr_scan_valid);
                        Faildialog.show();

                        onResume();
                    }

                    Button editCancel = EditDialog.findViewById(R.id.qr_edit_cancel);

                    // Rebound on every decode; the handler reads macid and PID from the fields
                    // when clicked.
                    editOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String manualDescription = null;
                            if (editText.getText() != null) {
                                manualDescription = editText.getText().toString();
                            }

                            Log.d("AP description", manualDescription);

                            // An empty name adds nothing and leaves the dialog open.
                            if (!TextUtils.isEmpty(manualDescription)) {
                                qrscanListModels.add(new QRListModel(macid, PID, manualDescription));

                                macDetailMap.put(macid, manualDescription);

                                EditDialog.dismiss();

                                //Store data
                                JSONArray jsonArray = new JSONArray();

                                // The whole map is written each time, e.g. two earlier entries
                                // plus this one give a three-object array; HashMap order is not
                                // insertion order, so the stored order, and the order restored on
                                // the next launch, can differ from the screen.
                                Set<String> keys = macDetailMap.keySet();
                                for (String key : keys) {
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("mac", key);
                                        jsonObject.put("descp", macDetailMap.get(key));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    jsonArray.put(jsonObject);
                                }

                                Log.d("Data commited on ok: ", jsonArray.toString());

                                SharedPreferences savePreferences = getSharedPreferences("SCAN_MAC_DATA", 0);
                                SharedPreferences.Editor editPreferences = savePreferences.edit();
                                editPreferences.putString("scanData", jsonArray.toString()).apply();
                            }
                        }
                    });


                    editCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Skipping the name shows an empty description in the list but stores
                            // the PID as the description, so after a restart the entry shows its
                            // PID.
                            qrscanListModels.add(new QRListModel(macid, PID, ""));
                            macDetailMap.put(macid, PID);

                            EditDialog.dismiss();

                            //Store new data
                            JSONArray jsonArray = new JSONArray();
                            Log.d("macDetailMap", macDetailMap.toString());

                            Set<String> keys = macDetailMap.keySet();
                            for (String key : keys) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("mac", key);
                                    jsonObject.put("descp", macDetailMap.get(key));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                jsonArray.put(jsonObject);
                            }

                            Log.d("Datacommit on cancel", jsonArray.toString());
                            SharedPreferences savePreferences = getSharedPreferences("SCAN_MAC_DATA", 0);
                            SharedPreferences.Editor editPreferences = savePreferences.edit();
                            editPreferences.putString("scanData", jsonArray.toString()).apply();
                        }
                    });
                } else {
                    // Not a device label: shows the options dialog in error mode with the review
                    // button, stops the camera and logs a scan-fail event.
                    check = "1";
                    invalidDialog.show();
                    onPause();
                    TextView titleInfo = invalidDialog.findViewById(R.id.qr_scan_error_title_info);
                    TextView detailInfo = invalidDialog.findViewById(R.id.qr_scan_error_detail_info);

                    titleInfo.setVisibility(View.VISIBLE);
                    detailInfo.setText(R.string.scan_failed_choose_option);
                    review_data_btn.setVisibility(View.VISIBLE);

                    Bundle analyticsBundle = new Bundle();
                    analyticsBundle.putString("scanFail", "Invalid MAC Address.Please Scan Valid QR code");
                    firebaseAnalytics.logEvent("QR_Code_Scan_Fail", analyticsBundle);

                    // Continue scanning dismisses the options and restarts the camera.
                    scanButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            invalidDialog.dismiss();
                            onResume();

                        }
                    });

                    // Saves everything before leaving for manual entry: scanned rows go into
                    // macDetailMap (with the PID when the description is empty), manual rows into
                    // a separate map, both stores are rebuilt from them, and the activity finishes
                    // with RESULT_CANCELED and ADD_MAC_ADDR.
                    macButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invalidDialog.dismiss();
                            Map<String, String> allDataHashMap = new HashMap<>();
                            if (qrscanListAdapter != null) {
                                for (int i = 0; i < qrscanListAdapter.getCount(); i++) {
                                    macDetailMap.put(qrscanListAdapter.getItem(i).getMacID(), qrscanListAdapter.getItem(i).getDescription().isEmpty() ? qrscanListAdapter.getItem(i).getPID() : qrscanListAdapter.getItem(i).getDescription());
                                }
                            }
                            if (qrmanualListAdapter != null) {
                                for (int i = 0; i < qrmanualListAdapter.getCount(); i++) {
                                    allDataHashMap.put(qrmanualListAdapter.getItem(i).getMacID(), qrmanualListAdapter.getItem(i).getDescription());
                                }
                            }
                            JSONArray jsonArray = new JSONArray();
                            JSONArray manualArray = new JSONArray();

                            // Each remove is followed by a put to the same key, so the store ends
                            // up holding the rebuilt array rather than nothing.
                            SharedPreferences clearPreferences = getSharedPreferences("SCAN_MAC_DATA", 0);
                            SharedPreferences.Editor clearEditpreference = clearPreferences.edit();
                            clearEditpreference.remove("scanData").apply();

                            SharedPreferences clearManualPreferences = getSharedPreferences("MANUAL_MAC_DATA", 0);
                            SharedPreferences.Editor clearEdManualitpreference = clearManualPreferences.edit();
                            clearEdManualitpreference.remove("manualData").apply();

                            Set<String> keys = macDetailMap.keySet();
                            for (String key : keys) {
                                try {
                                    Log.d("KEY", key);
                                    Log.d("VALUE", macDetailMap.get(key));
                                    JSONObject jsonObject = new JSONObject();

                                    jsonObject.put("mac", key);
                                    jsonObject.put("descp", macDetailMap.get(key));
                                    jsonArray.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            Set<String> allDataHashMapKeys = allDataHashMap.keySet();
                            for (String manualValues : allDataHashMapKeys) {
                                try {
                                    Log.d("KEY", manualValues);
                                    Log.d("VALUE", allDataHashMap.get(manualValues));
                                    JSONObject jsonObject = new JSONObject();

                                    jsonObject.put("mac", manualValues);
                                    jsonObject.put("descp", allDataHashMap.get(manualValues));
                                    manualArray.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            SharedPreferences savePreferences = getSharedPreferences("SCAN_MAC_DATA", 0);
                            SharedPreferences.Editor editPreferences = savePreferences.edit();
                            editPreferences.putString("scanData", jsonArray.toString()).apply();

                            SharedPreferences manualSavePreferences = getSharedPreferences("MANUAL_MAC_DATA", 0);
                            SharedPreferences.Editor manualEditPreferences = manualSavePreferences.edit();
                            manualEditPreferences.putString("manualData", manualArray.toString()).apply();

                            Log.d("Data commited: ", jsonArray.toString());


                            Intent checkresult = new Intent();
                            checkresult.putExtra(RESULT_DATA, "ADD_MAC_ADDR");
                            setResult(RESULT_CANCELED, checkresult);
                            finish();
                        }
                    });

                    // Switches the options dialog to add-more mode and shows it, then shows the
                    // summary over it, so closing the summary leaves those options on screen.
                    review_data_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invalidDialog.dismiss();
                            TextView titleInfo = invalidDialog.findViewById(R.id.qr_scan_error_title_info);
                            TextView detailInfo = invalidDialog.findViewById(R.id.qr_scan_error_detail_info);

                            titleInfo.setVisibility(View.GONE);
                            detailInfo.setText(R.string.add_mesh_extender);
                            detailInfo.setTextSize(20);
                            review_data_btn.setVisibility(View.GONE);
                            invalidDialog.show();
                            dialog1.show();

                        }
                    });
                }
                // The handlers below are rebound after every decode whichever branch ran;
                // reviewBtn and addBtn get handlers only here, so they do nothing before the first
                // decode, which is also when their bar first becomes visible.
                ImageView add_text = dialog1.findViewById(R.id.qr_add_activity_header_text);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SubmitData();
                    }

                });


                reviewBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editText.getText().clear();
                        // With both lists empty an alert asks for a scan first; otherwise the
                        // summary opens.
                        if (qrscanListAdapter.getCount() == 0 && qrmanualListAdapter.getCount() == 0) {
                            AlertDialog.Builder scanBeforeReviewAlert = new AlertDialog.Builder(QRScannerActivity.this);
                            scanBeforeReviewAlert.setTitle(R.string.alert_text);
                            scanBeforeReviewAlert.setMessage(R.string.please_scan_before_review_button);
                            scanBeforeReviewAlert.setCancelable(false);
                            scanBeforeReviewAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog = scanBeforeReviewAlert.create();
                            alertDialog.show();
                        } else {
                            dialog1.show();
                        }

                    }
                });


                // Hides the button bar and shows the options dialog in add-more mode, with
                // continue scanning resuming the camera and manual entry finishing with
                // RESULT_CANCELED.
                addBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences prefs = getSharedPreferences("INSERT_YOUR_PREF", 0);
                        String d = prefs.getString("savedData", "");
                        Log.d("Written data", d);

                        invalidDialog.dismiss();
                        TextView titleInfo = invalidDialog.findViewById(R.id.qr_scan_error_title_info);
                        TextView detailInfo = invalidDialog.findViewById(R.id.qr_scan_error_detail_info);

                        titleInfo.setVisibility(View.GONE);
                        detailInfo.setText(R.string.add_mesh_extender);
                        detailInfo.setTextSize(20);
                        review_data_btn.setVisibility(View.GONE);
                        invalidDialog.show();


                        scanButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                invalidDialog.dismiss();
                                onResume();

                            }
                        });

                        macButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                invalidDialog.dismiss();
                                Intent checkresult = new Intent();
                                checkresult.putExtra(RESULT_DATA, "ADD_MAC_ADDR");
                                setResult(RESULT_CANCELED, checkresult);
                                finish();
                            }
                        });

                        editText.getText().clear();
                        linearLayout.setVisibility(View.GONE);
                    }
                });

                // Replaces the summary header handler from onCreate: it empties this call's
                // macList and restarts the camera and result handler directly instead of through
                // onResume.
                add_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        macList.clear();
                        dialog1.dismiss();
                        mScannerView.startCamera();
                        mScannerView.clearFocus();
                        mScannerView.setResultHandler(QRScannerActivity.this);
                        linearLayout.setVisibility(View.GONE);
                    }
                });

                // Attaches the adapter built at the start of this call, so the summary shows the
                // same object that the duplicate checks and SubmitData read.
                addList.setLongClickable(true);
                addList.setAdapter(qrscanListAdapter);
                Log.d("Check value", check);


            }
        });


    }

    /**
     * Wraps one MAC address as a single name-value pair under Constants.KEY_MAC_ADDR.
     */
    private ArrayList<NameValuePair> getRequestParams(String macAddress) {
        ArrayList<NameValuePair> postParams = new ArrayList<>();
        NameValuePair param = new BasicNameValuePair(Constants.KEY_MAC_ADDR, macAddress);
        postParams.add(param);
        return postParams;
    }

    /**
     * One request per MAC, each sent through sendRequest with the AP_BLINK_LED type; every
     * response then counts toward mRequestCount.
     */
    private void postMacId(List<String> macId) {
        for (int i = 0; i < macId.size(); i++) {
            ArrayList<NameValuePair> params = getRequestParams(macId.get(i).trim());
            Log.d("MacBlinking", macId.get(i));
            String url = Constants.POST_QR_CODE;
            sendRequest(url, RequestType.AP_BLINK_LED, params);
        }
    }


    /**
     * Runs an HTTPCommunication GET on the shared thread-pool executor, so several requests can be
     * in flight at once; this activity receives its callbacks.
     */
    public void sendRequest(String url, RequestType requestType, ArrayList<NameValuePair> params) {
        HTTPCommunication communication = new HTTPCommunication(this, "GET", params, requestType, this);
        communication.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    @Override
    public void onRequestStarted() {
        showProgressDialog();
    }

    /**
     * Records the failing code for the end-of-batch check in onResponseReceived; with the null id
     * arrays below, the visibility change does nothing.
     */
    protected void onRequestFailure(RequestType type, int responseCode) {
        // Show/Hide corresponding views.
        changeViewVisibility(type, getDataViewIds(), getEmptyViewIds(), false);
        mRequestError = responseCode;
    }

    @Override
    public void onResponseReceived(HttpResponseEntity responseEntity) {
        // Each response counts whether it succeeded or failed; once the count reaches the expected
        // total the progress dialog closes and, e.g., a recorded 500 shows popup 100 while -1
        // shows popup 102.
        mRequestCount++;
        if (HTTPCommunication.isResponseSuccess(responseEntity)) {
            // Request completed successfully.
            onRequestCompleted(responseEntity._requestType, responseEntity._response);
        } else {
            onRequestFailure(responseEntity._requestType, responseEntity._responseCode);
        }
        if (mRequestCount >= getTotalNumberOfRequests()) {
            dismissProgressDialog();
            if (mRequestError < 200 || mRequestError >= 300) {
                if (mRequestError == -1)
                    showError(102);
                else
                    showError(100);
            }
        }
    }

    /**
     * Opens the network popup for 102 and the communication popup for any other type; the flag
     * stops a second popup while one is open.
     */
    private void showError(final int errorType) {
        if (!_errorDialogShown) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickDialogOkButton();
                }
            };
            _errorDialogShown = true;
            if (errorType == 102)
                PopupDialog.launchNetworkErrorPopup(this, listener);
            else
                PopupDialog.launchCommunicationErrorPopup(this, listener);
        }
    }

    protected void onClickDialogOkButton() {
        // Reset the flag.
        _errorDialogShown = false;
    }

    /**
     * Expects JSON with a data object holding an apAuthList string; a non-JSON body or a missing
     * key throws JSONException, which is caught and printed.
     */
    protected void onRequestCompleted(RequestType type, final String response) {
        changeViewVisibility(type, getDataViewIds(), getEmptyViewIds(), true);

        Log.e("Response", "Mac ID send Success...:" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            for (int i = 0; i < jsonObject.length(); i++) {
                JSONObject data = jsonObject.getJSONObject("data");
                String apAuth = data.getString("apAuthList");
                Log.d("OutPut", apAuth);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QRScannerActivity.this);
                        alertDialogBuilder.setTitle("Alert");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                onResume();
                            }
                        });
                    }
                });


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returning null from both id methods makes changeViewVisibility skip all work; a subclass can
     * return view ids to toggle.
     */
    protected int[] getDataViewIds() {
        return null;
    }

    protected int[] getEmptyViewIds() {
        return null;
    }

    /**
     * One expected response, so the first response received hides the progress dialog and runs the
     * error check.
     */
    protected int getTotalNumberOfRequests() {
        return 1;
    }

    /**
     * Runs only when both id arrays are non-null: data views become visible and empty views hidden
     * on success, and the reverse on failure.
     */
    protected void changeViewVisibility(RequestType type, int[] dataId, int[] viewId, boolean isRequestCompleted) {
        if (dataId != null && viewId != null) {
            // Show data views and hide empty views.
            for (int id = 0; id < dataId.length; id++) {
                View view = findViewById(dataId[id]);
                int visibility = (isRequestCompleted ? View.VISIBLE : View.GONE);
                view.setVisibility(visibility);
            }
            // Hide empty views.
            for (int id = 0; id < viewId.length; id++) {
                View view = findViewById(viewId[id]);
                int visibility = (isRequestCompleted ? View.GONE : View.VISIBLE);
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Creates a dialog only when none exists, so overlapping requests share one dialog and one
     * start time.
     */
    protected void showProgressDialog() {
        if (mProgressDialog == null) {
            _startTime = System.currentTimeMillis();
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.progress_text));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    /**
     * Always clears the reference, even when the dialog was already hidden, so the next
     * showProgressDialog builds a new one.
     */
    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            _endTime = System.currentTimeMillis();
            Log.d("Acme Dashboard - ", "Request took " + (_endTime - _startTime));
            mProgressDialog.cancel();
        }
        mProgressDialog = null;
    }

    /**
     * An empty body means the system back key does nothing; the screen is left only through its
     * header and dialog buttons.
     */
    @Override
    public void onBackPressed(){
    }

    /**
     * Called by dialog handlers as well as by the system, to register this activity as the result
     * handler again and restart the camera after a scan stopped it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Register ourselves as a handler for scan results.
        mScannerView.setResultHandler(this);
        // Start camera on resume
        mScannerView.startCamera();
    }

    /**
     * Also called directly from handleResult to stop the camera while a scan result is being
     * handled.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stop camera on pause
        mScannerView.stopCamera();
    }

    /**
     * Updates the header only if this activity implements IFragmentHeader; a resource id of zero
     * or less gives a null title, and the global hostname is passed along.
     */
    protected void setFragmentHeader(int titleResId, boolean enableSpinner, boolean showMenu, boolean showControllerDetails) {
        if (QRScannerActivity.this instanceof IFragmentHeader) {
            String title = titleResId > 0 ? getString(titleResId) : null;
            ((IFragmentHeader) QRScannerActivity.this).onFragmentLoaded(title, Constants.HOSTNAME,
                    enableSpinner, showMenu, showControllerDetails);
        }
    }

    private boolean ValidateMac(String macValidation) {
        String Mac = macValidation;
        // Accepts six colon-separated pairs of hex digits, or twenty pairs when the optional
        // fourteen-pair group is present; e.g. 00:1A:2b:3C:4d:5E matches, while 00-1A-2B-3C-4D-5E
        // or seven pairs do not, and the anchors make find test the whole string.
        Pattern p = Pattern.compile("^([0-9A-Fa-f]{2}:){5}(([0-9A-Fa-f]{2}:){14})?([0-9A-Fa-f]{2})$");
        Matcher m = p.matcher(Mac);
        return m.find();
    }

    /**
     * Case-insensitive search of the scanned list; a null adapter counts as no duplicate.
     */
    public boolean checkScanDuplicate(String macAddress) {
        if (qrscanListAdapter != null) {
            for (int i = 0; i < qrscanListAdapter.getCount(); i++) {
                if (qrscanListAdapter.getItem(i).getMacID().equalsIgnoreCase(macAddress)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same case-insensitive search over the manual list.
     */
    public boolean checkManualDuplicate(String macAddress) {
        if (qrmanualListAdapter != null) {
            for (int i = 0; i < qrmanualListAdapter.getCount(); i++) {
                if (qrmanualListAdapter.getItem(i).getMacID().equalsIgnoreCase(macAddress)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Removes both stores first, so pending lists are gone from storage whether or not the post
     * succeeds; an empty selection shows an alert and resumes scanning, otherwise the request and
     * the demo response are built and postMethod starts.
     */
    public void SubmitData() {
        SharedPreferences savePreferences = getSharedPreferences("SCAN_MAC_DATA", 0);
        SharedPreferences.Editor clearEditor = savePreferences.edit();
        clearEditor.remove("scanData").apply();

        SharedPreferences manualPreferences = getSharedPreferences("MANUAL_MAC_DATA", 0);
        SharedPreferences.Editor manualClearEditor = manualPreferences.edit();
        manualClearEditor.remove("manualData").apply();

        try {
            int scanListCount = qrscanListAdapter.getCount();
            // One slot per list row, each filled with an empty object below so that rows skipped
            // as duplicates still send {} rather than null.
            JSONObject[] requestScanData = new JSONObject[scanListCount];

            int manualListCount = qrmanualListAdapter.getCount();
            JSONObject[] requestManualData = new JSONObject[manualListCount];

            for (int i = 0; i < requestScanData.length; i++) {
                requestScanData[i] = new JSONObject();
            }

            for (int j = 0; j < requestManualData.length; j++) {
                requestManualData[j] = new JSONObject();
            }

            JSONObject jsonObject = new JSONObject();

            List<String> scanMacAddrList = new ArrayList<>();
            List<String> manualMacAddrList = new ArrayList<>();
            List<String> scanPid = new ArrayList<>();
            List<String> manualPid = new ArrayList<>();

            List<String> macID = new ArrayList<>();

            Log.d("Scan QR list count : ", String.valueOf(qrscanListAdapter.getCount()));
            Log.d("Manual MAC list count:", String.valueOf(qrmanualListAdapter.getCount()));
            // Nothing to submit: the summary closes, an alert explains why, and the camera
            // restarts.
            if (qrscanListAdapter.isEmpty() && qrmanualListAdapter.isEmpty()) {
                AlertDialog.Builder deviceListEmptyDialog = new AlertDialog.Builder(this);
                deviceListEmptyDialog.setTitle(R.string.alert_text);
                deviceListEmptyDialog.setMessage(R.string.device_add_list_empty_warning);
                deviceListEmptyDialog.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                deviceListEmptyDialog.setCancelable(true);
                dialog1.dismiss();
                AlertDialog alertDialog = deviceListEmptyDialog.create();
                alertDialog.show();

                onResume();
            } else {
                for (int i = 0; i < qrscanListAdapter.getCount(); i++) {
                    scanPid.add(qrscanListAdapter.getItem(i).getPID());
                    // Only the first row for a MAC fills its slot; e.g. rows A, B, A fill slots 0
                    // and 1 and leave slot 2 as {}.
                    if (!scanMacAddrList.contains(qrscanListAdapter.getItem(i).getMacID())) {
                        scanMacAddrList.add(qrscanListAdapter.getItem(i).getMacID());
                        String requestMacID = qrscanListAdapter.getItem(i).getMacID();
                        String requestPID = qrscanListAdapter.getItem(i).getPID();
                        String requestName = qrscanListAdapter.getItem(i).getDescription();
                        requestScanData[i].put("macAddr", requestMacID.trim());
                        requestScanData[i].put("pid", requestPID.trim());
                        requestScanData[i].put("description", requestName);
                    }
                }

                if (!qrmanualListAdapter.isEmpty()) {
                    for (int i = 0; i < qrmanualListAdapter.getCount(); i++) {
                        manualPid.add(qrmanualListAdapter.getItem(i).getPID());
                        if (!manualMacAddrList.contains(qrmanualListAdapter.getItem(i).getMacID())) {
                            manualMacAddrList.add(qrmanualListAdapter.getItem(i).getMacID());
                            String requestMacID = qrmanualListAdapter.getItem(i).getMacID();
                            String requestPID = qrmanualListAdapter.getItem(i).getPID();
                            String requestName = qrmanualListAdapter.getItem(i).getDescription();
                            // Restored manual rows have an empty PID, so their pid field is sent
                            // as an empty string.
                            requestManualData[i].put("macAddr", requestMacID.trim());
                            requestManualData[i].put("pid", requestPID.trim());
                            requestManualData[i].put("description", requestName);
                        }
                    }
                }

                List<JSONObject> combinedMACData = new ArrayList<>();
                offlineString = "{\"data\":[";

                // Scanned objects come first, then manual ones, matching the order of macID used
                // for the demo response.
                combinedMACData.addAll(Arrays.asList(requestScanData));
                combinedMACData.addAll(Arrays.asList(requestManualData));

                macID.addAll(scanMacAddrList);
                macID.addAll(manualMacAddrList);


                // Canned response used in demo mode
                for(int i = 0; i < macID.size(); i++){
                    // Each MAC adds one success object and a comma; with MACs A and B the result
                    // is
                    // {"data":[{"macAddr":"A","status":"SUCCESS"},{"macAddr":"B","status":"SUCCESS"}]}
                    // once the last comma is cut.
                    offlineString += String.format("{\"macAddr\":\"%s\",\"status\":\"SUCCESS\"},", macID.get(i));
                }
                // This branch always has at least one MAC, so the final character removed here is
                // always a comma.
                offlineString = offlineString.substring(0, offlineString.length()-1);
                offlineString += "]}";
                Log.d("Return QR JSON", String.valueOf(combinedMACData));

                // The list holds one object per row of both adapters, so in this branch it is
                // never empty.
                if (!combinedMACData.isEmpty()) {
                    new postMethod().execute(combinedMACData);
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the combined device list on a background thread; the progress dialog opens before the
     * request and closes in onPostExecute, which fills and shows the results dialog.
     */
    public class postMethod extends AsyncTask<List<JSONObject>, String, String> {
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected String doInBackground(List<JSONObject>... requestData) {
            String return_value = null;

            // Demo mode returns the canned response built in SubmitData without touching the
            // network.
            if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                return_value = offlineString;
                return return_value;
            }
            // Trust manager that only checks the issuer name of the server certificate
            final TrustManager[] certs = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                    // Any chain of one or more client certificates passes this check.
                    if (chain == null || chain.length == 0) {
                        throw new CertificateException("null or zero-length certificate chain");
                    }

                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                    // Each CertificateException thrown here rejects the server during the
                    // handshake.
                    if (chain == null || chain.length == 0) {
                        throw new CertificateException("null or zero-length certificate chain");
                    }
                    if (authType == null || authType.length() == 0) {
                        throw new CertificateException("null or zero-length authentication type");
                    }
                    // Compares the issuer name of the first certificate in the chain with
                    // Constants.CONTROLLER_ISSUER_DN as an exact string match.
                    if (!chain[0].getIssuerDN().getName().equals(Constants.CONTROLLER_ISSUER_DN)) {
                        throw new CertificateException("Not an valid server side certificate");
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};

            // If building the context throws, the factory stays null and the connection keeps its
            // default factory.
            SSLSocketFactory sslFactory = null;
            try {
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, certs, new SecureRandom());
                sslFactory = sc.getSocketFactory();
            } catch (Exception e) {
                //ignore
            }



            HostnameVerifier hv =
                    new HostnameVerifier() {
                        public boolean verify(String urlHostName, SSLSession session) {
                            String ipAddress = null;
                            String urlWithOutHttpsAndPort = QRUrl;

                            // Accept the controller IP taken from the request URL
                            Pattern ipPattern = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
                            Matcher ipMatcher = ipPattern.matcher(urlWithOutHttpsAndPort);
                            if (ipMatcher.find()) {
                                ipAddress = ipMatcher.group();
                                Log.d("Hostname ip verify", ipMatcher.group());
                            }

                            if (urlHostName.equalsIgnoreCase(ipAddress) ||urlHostName.equalsIgnoreCase("controller.example")
                                    ||urlHostName.equalsIgnoreCase("YOUR_APP_ID.firebaseio.com")) {
                                return true;
                            }

                            return false;
                        }
                    };


            String username = mUserName;
            String serverpassword = mPassword;
            HttpsURLConnection connection = null;
            int responseCode;

            data = null;
            try {
                URL url = new URL(QRUrl);
                connection = (HttpsURLConnection) url.openConnection();
                if (sslFactory != null) connection.setSSLSocketFactory(sslFactory);
                // Basic credentials are user:password in Base64; NO_WRAP keeps the encoded value
                // on one line, as a header value must be.
                String user_pass = username + ":" + serverpassword;
                String encoding = Base64.encodeToString(user_pass.getBytes(), Base64.NO_WRAP);

                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; utf-8");
                connection.setRequestProperty("Accept","application/json");
                connection.setRequestProperty("Authorization", "Basic " + encoding);
                connection.setRequestProperty("Connection", "close");
                connection.setHostnameVerifier(hv);

                // Sends the shared session cookies as one header, joined as k1=v1; k2=v2.
                HashMap<String, String> cookiesList = CookiesList.getInstance().getCookiesList();
                if (cookiesList != null && cookiesList.size() > 0) {
                    Set<String> cookieKeySet = cookiesList.keySet();
                    StringBuilder cookieHeader = new StringBuilder();
                    for (String key : cookieKeySet) {
                        String updatedString = key + "=" + cookiesList.get(key);
                        if (cookieHeader.length() > 0) {
                            cookieHeader.append("; ");
                        }
                        cookieHeader.append(updatedString);
                    }
                    connection.setRequestProperty("Cookie", cookieHeader.toString());
                }

                connection.setUseCaches(false);
                connection.setDoInput(true);
                // Output must be enabled before getOutputStream is called for the POST body.
                connection.setDoOutput(true);

                //Send request
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is the list's toString form, e.g.
                // [{"macAddr":"00:11:...","pid":"...","description":"..."}], passed through
                // URLEncoder before writing.
                writer.write(URLEncoder.encode(String.valueOf(requestData[0]), "UTF-8"));
                writer.flush();
                writer.close();
                os.close();

                responseCode = connection.getResponseCode();
                Log.d("response code", String.valueOf(responseCode));

                Log.d("response code POST", String.valueOf(connection.getResponseCode()));

                // HttpURLConnection throws IOException from getInputStream for error status codes,
                // so such a response lands in the catch and the method returns null.
                BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                StringBuffer response = new StringBuffer("");
                while ((line = input.readLine()) != null) {
                    response.append(line);
                }

                input.close();
                data = response.toString();

                Log.d("Return value", String.valueOf(data));

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Disconnecting in finally releases the connection whether the request succeeded
                // or threw.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return data;

        }

        @Override
        protected void onPostExecute(String s) {

            dismissProgressDialog();

            // Whole seconds from onCreate to this response by integer division, e.g. 95,400 ms is
            // sent as 95 secs.
            endTime = System.currentTimeMillis();
            long time = (endTime - startTime) / 1000;

            Bundle analyticsData = new Bundle();
            analyticsData.putString("screenName", "Add Mesh Extender");
            analyticsData.putString("time", String.valueOf(time) + " secs");
            firebaseAnalytics.logEvent("Time_Taken_Add_Mesh_Extender", analyticsData);

            // A null result means the request threw or the URL was bad, so the communication error
            // popup opens and the results dialog is skipped.
            if (s == null) {
                showError(100);
                return;
            }

            try {
                ArrayList<String> stringArrayList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray;
                    // Each entry of data needs macAddr and status; a parse error stops at that
                    // entry, and the rows added before it are still shown.
                    jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            responseData.put(jsonArray.getJSONObject(i).getString("macAddr"), jsonArray.getJSONObject(i).getString("status"));
                            qrDoneListModels.add(new QRDoneListModel(jsonArray.getJSONObject(i).getString("macAddr"), jsonArray.getJSONObject(i).getString("status")));
                        }
                    }
                    Log.d("HashMap return", String.valueOf(responseData));
                    Log.d("String List", String.valueOf(stringArrayList));
                } catch (JSONException err) {
                    err.printStackTrace();
                }

                qrDoneListAdapter = new QRDoneListAdapter(QRScannerActivity.this, qrDoneListModels);
                doneList.setAdapter(qrDoneListAdapter);

                int successCount = 0, failCount = 0;
                for(int i = 0; i < qrDoneListAdapter.getCount(); i++){
                    // Only the exact status SUCCESS counts as success; any other status counts as
                    // a failure.
                    if(qrDoneListAdapter.getItem(i).getStatus().equals("SUCCESS")){
                        successCount++;
                    }else{
                        failCount++;
                    }
                }

                Log.d("Success count: ", String.valueOf(successCount));
                Log.d("Fail count", String.valueOf(failCount));

                TextView doneQrText = donedialog.findViewById(R.id.done_qr_text);
                TextView listText = donedialog.findViewById(R.id.done_qr_list_text);
                TextView info = donedialog.findViewById(R.id.info_qr_text);
                // Picks singular or plural wording by counts, e.g. 2 successes and 1 failure reach
                // the last branch, 1 and 1 the one before it; with no entries at all no branch
                // matches and the texts keep their layout values.
                if(failCount ==0 && successCount ==1){
                    doneQrText.setText(R.string.Done_has_been_added);
                    listText.setText(R.string.mesh_extender_status);
                    info.setVisibility(View.VISIBLE);
                    Toast.makeText(QRScannerActivity.this, R.string.Please_save_config_toast, Toast.LENGTH_LONG).show();
                } else if (failCount == 0 && successCount >= 1) {
                    doneQrText.setText(R.string.done_have_been_added);
                    listText.setText(R.string.mesh_extenders_status);
                    info.setVisibility(View.VISIBLE);
                    Toast.makeText(QRScannerActivity.this, R.string.Please_save_config_toast, Toast.LENGTH_LONG).show();
                } else if (successCount == 0 && failCount == 1) {
                    doneQrText.setText(R.string.done_has_not_been_added);
                    listText.setText(R.string.mesh_extender_status);
                    info.setVisibility(View.GONE);
                } else if (successCount == 0 && failCount >= 1) {
                    doneQrText.setText(R.string.done_have_not_been_added);
                    listText.setText(R.string.mesh_extenders_status);
                    info.setVisibility(View.GONE);
                } else if (successCount == 1 && failCount >= 1) {
                    doneQrText.setText(R.string.Done_has_been_added);
                    listText.setText(R.string.mesh_extender_status);
                    Toast.makeText(QRScannerActivity.this, R.string.Please_save_config_toast, Toast.LENGTH_LONG).show();
                } else if (successCount >= 1 && failCount >= 1) {
                    doneQrText.setText(R.string.done_have_been_added);
                    listText.setText(R.string.mesh_extenders_status);
                    Toast.makeText(QRScannerActivity.this, R.string.Please_save_config_toast, Toast.LENGTH_LONG).show();
                }

                // The summary closes and the results dialog opens even when the response had no
                // entries.
                dialog1.dismiss();
                donedialog.show();


            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
