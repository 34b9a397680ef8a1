/*
 * Collects mesh extender MAC addresses, each with a description, either typed in by hand or
 * gathered through QRScannerActivity, posts them as JSON to the selected controller and shows a
 * status for each address. Scanned and manual entries live in two ArrayLists behind QRListAdapter
 * instances. They are also mirrored as JSON arrays of {mac, descp} objects into the SCAN_MAC_DATA
 * and MANUAL_MAC_DATA preference files, so they survive the trip to the scanner and can be merged
 * back in onActivityResult. Control moves through a chain of dialogs: the entry form, then
 * nextDialog, then the dialog1 review list, then the postMethod task, then the donedialog summary.
 * In demo mode the task returns a locally built all-success response instead of contacting the
 * controller. Back presses ask for confirmation before the stored entries are erased.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cisco.dashboard.adapter.QRDoneListAdapter;
import com.cisco.dashboard.adapter.QRListAdapter;
import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.model.QRDoneListModel;
import com.cisco.dashboard.model.QRListModel;
import com.cisco.dashboard.qr_scanner.QRScannerActivity;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns the entry form and every dialog of the add flow; all state is kept in fields
 * so the anonymous listeners and the inner task can share it.
 */
public class AddQRFragment extends AbstractDashboardFragment {

    /**
     * MAC input field; its text watcher is installed only when the field gains focus.
     */
    private EditText macEdit;
    /**
     * Holds the current watcher so it can be removed before a new one is added on each focus gain;
     * without this, every focus change would stack another watcher.
     */
    private TextWatcher macWatcher;
    private EditText descriptionEdit;
    private Button nxtButton;
    private Button doneBtn;
    private Button qraddBtn;
    private TextView macError, descriptionError;
    /**
     * data receives the raw POST response body in doInBackground; the base URL and credentials are
     * copied from the current controller in onCreateView.
     */
    private String data, mBaseUrl, mUserName, mPassword;
    /**
     * dialog1 is the full-screen review list, nextDialog appears after each manual add, addDialog
     * offers scanning or manual entry, and donedialog shows the per-MAC results.
     */
    private Dialog dialog1, addDialog, nextDialog, donedialog;
    /**
     * Full POST endpoint: the controller base URL followed by Constants.POST_QR_JSON; the hostname
     * verifier also reads it.
     */
    private String QRUrl;
    private Button scanBtn, manualaddBtn, reviewButton, addButton, review_data_btn;
    /**
     * Backing lists for the manual (qrListModels) and scanned (qrscanListModels) entries; the
     * adapters are rebuilt over these same lists.
     */
    private ArrayList<QRListModel> qrListModels = new ArrayList<>();
    private ArrayList<QRListModel> qrscanListModels = new ArrayList<>();
    private QRListAdapter qrscanListAdapter, qrmanualListAdapter;
    private TextView scanText, manualText;
    private ListView scanList, addList;
    /**
     * Starts true, so onCreateView takes the URL and credentials from the current controller item.
     */
    private boolean fetchFromSelectedController = true;
    /**
     * MAC to status pairs parsed from the last response; a later response overwrites the status of
     * a repeated MAC.
     */
    private HashMap<String, String> responseData = new HashMap<>();
    private QRDoneListAdapter qrDoneListAdapter;
    /**
     * Rows for the done list; onPostExecute appends one per status entry in the response.
     */
    private ArrayList<QRDoneListModel> qrDoneListModels = new ArrayList<>();
    private TextView doneTxt;
    private ListView doneList;

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so results
     * from other activities are ignored.
     */
    int QR_SCAN_REQUEST_CODE = 39304;
    /**
     * startTime is taken when the view is created and endTime when the post completes; their
     * difference in seconds goes to analytics.
     */
    private long startTime, endTime;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Accumulates every manual MAC with its description; the whole map is written to
     * MANUAL_MAC_DATA after each successful manual add. Keys are MACs, so re-adding a MAC replaces
     * its description.
     */
    private Map<String, String> macDeviceList = new HashMap<>();

    /**
     * Synthetic response in the controller's format, built on submit and returned by the task when
     * demo mode is on.
     */
    String offlineString = "";

    /**
     * Inflates the entry form, reads the controller credentials, builds the four dialogs, restores
     * any saved scanned entries and wires all listeners. The adapters are created before any
     * listener can run, because every listener dereferences them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.qr_code_manual, container, false);
        setFragmentHeader(R.string.qr_manual_mac, true, false, false);

        // requireNonNull fails at once if the fragment is not attached, rather than later inside a
        // listener.
        firebaseAnalytics = FirebaseAnalytics.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext());
        startTime = System.currentTimeMillis();

        macEdit = v.findViewById(R.id.manual_mac_entry);
        descriptionEdit = v.findViewById(R.id.qr_enter_description);
        nxtButton = v.findViewById(R.id.qr_next_button);
        scanBtn = v.findViewById(R.id.qr_scan_btn);

        IControllerItem controllerData = DatabaseFactory.getControllerDatabaseComponent(getActivity()).getCurrentControllerItem();
        if (controllerData != null) {
            if (fetchFromSelectedController) {
                mBaseUrl = "https://" + controllerData.getManagementIP();
                mUserName = controllerData.getUsername();
                mPassword = controllerData.getPassword();
            }
        }
        QRUrl = mBaseUrl + Constants.POST_QR_JSON;
        // QR code controls
        dialog1 = new Dialog(Objects.requireNonNull(getActivity()), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setCancelable(false);
        dialog1.setContentView(R.layout.qr_add_devices_layout);

        scanList = dialog1.findViewById(R.id.qr_devices_list);
        addList = dialog1.findViewById(R.id.manual_add_devices_list);
        scanText = dialog1.findViewById(R.id.scan_decives_list_title);
        manualText = dialog1.findViewById(R.id.manual_decives_list_title);
        // The manual section stays hidden until the first manual entry is added in the Next
        // handler or restored in onActivityResult.
        manualText.setVisibility(View.GONE);
        addList.setVisibility(View.GONE);

        // Restores scanned entries saved before a previous scanner launch. The stored value is a
        // JSON array of objects with "mac" and "descp" keys, and an absent key reads as "".
        SharedPreferences scanDataPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("SCAN_MAC_DATA", Context.MODE_PRIVATE);
        String concatenatedScanMacAddresses = scanDataPreferences.getString("scanData", "");
        Log.d("Saved data to cache", concatenatedScanMacAddresses);

        try {
            // An empty string means nothing was saved, so the scan section is hidden instead of
            // showing an empty list.
            if (!concatenatedScanMacAddresses.toString().isEmpty()) {
                scanText.setVisibility(View.VISIBLE);
                scanList.setVisibility(View.VISIBLE);

                JSONArray jsonArray = new JSONArray(concatenatedScanMacAddresses);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Restored entries get an empty PID because only the MAC and description are
                    // persisted.
                    qrscanListModels.add(new QRListModel(jsonArray.getJSONObject(i).getString("mac"), "", jsonArray.getJSONObject(i).getString("descp")));
                }
                Log.d("JSON Array", jsonArray.toString());
            } else {
                scanText.setVisibility(View.GONE);
                scanList.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both adapters wrap the model lists directly, so the review dialog shows whatever has
        // been restored so far.
        qrscanListAdapter = new QRListAdapter(getActivity(), qrscanListModels);
        scanList.setAdapter(qrscanListAdapter);

        qrmanualListAdapter = new QRListAdapter(getActivity(), qrListModels);
        addList.setAdapter(qrmanualListAdapter);

        // Error labels start hidden and red; the focus listener, the text watchers and the Next
        // handler switch them on and off.
        macError = v.findViewById(R.id.qr_mac_entry_error_text);
        macError.setVisibility(View.GONE);
        macError.setTextColor(getActivity().getResources().getColor(R.color.red));
        descriptionError = v.findViewById(R.id.qr_description_entry_error_text);
        descriptionError.setVisibility(View.GONE);
        descriptionError.setTextColor(getActivity().getResources().getColor(R.color.red));

        // Result dialog; it is shown only by onPostExecute, after qrDoneListAdapter has been
        // created.
        donedialog = new Dialog(Objects.requireNonNull(getActivity()), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        donedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        donedialog.setCancelable(false);
        donedialog.setContentView(R.layout.qr_done_page);

        doneList = donedialog.findViewById(R.id.done_list_view);
        doneBtn = donedialog.findViewById(R.id.qr_submit_button);
        doneTxt = donedialog.findViewById(R.id.qr_done_text_view);

        ImageView img = dialog1.findViewById(R.id.qr_add_activity_header_text);
        Button qrButton = dialog1.findViewById(R.id.qr_add_button);

        // Options popup shown after each successful manual add. Its labels are rewritten both by
        // the Next handler and by the done-text handler, and the review-data button is always
        // hidden.
        nextDialog = new Dialog(getActivity());
        nextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nextDialog.setCancelable(false);
        nextDialog.setContentView(R.layout.qr_mac_entry_options_popup);
        nextDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reviewButton = nextDialog.findViewById(R.id.qr_continue_scanning_btn);
        addButton = nextDialog.findViewById(R.id.qr_manual_mac_btn);
        review_data_btn = nextDialog.findViewById(R.id.qr_review_mac_btn);
        review_data_btn.setVisibility(View.GONE);

        // Popup offering another scan or another manual entry; it is reached from nextDialog's add
        // button and from the done text.
        addDialog = new Dialog(getActivity());
        addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addDialog.setCancelable(false);
        addDialog.setContentView(R.layout.qr_add_device_options);
        addDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // qraddBtn saves both lists and opens the scanner; manualaddBtn just closes the popup and
        // returns to the entry form.
        qraddBtn = addDialog.findViewById(R.id.qr_add_device_continue_scanning_btn);
        manualaddBtn = addDialog.findViewById(R.id.qr_add_device_manual_mac_btn);

        // Persists both current lists to preferences, then launches the scanner; onActivityResult
        // reads them back when the scanner returns without RESULT_OK.
        qraddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> scanMacData = new HashMap<>();
                Map<String, String> manualMacData = new HashMap<>();

                // Old saved values are removed first, so a list that is now empty leaves no stale
                // entry behind; writing happens only for non-empty lists.
                Objects.requireNonNull(getActivity()).getSharedPreferences("SCAN_MAC_DATA", Context.MODE_PRIVATE).edit().remove("scanData").apply();
                getActivity().getSharedPreferences("MANUAL_MAC_DATA", Context.MODE_PRIVATE).edit().remove("manualData").apply();

                // Copying into a map keyed by MAC collapses duplicate MACs, keeping the last
                // description. HashMap iteration order means the saved array order can differ from
                // the on-screen order.
                if (qrscanListAdapter != null) {
                    for (int j = 0; j < qrscanListAdapter.getCount(); j++) {
                        scanMacData.put(qrscanListAdapter.getItem(j).getMacID(), qrscanListAdapter.getItem(j).getDescription());
                    }
                }

                if (qrmanualListAdapter != null) {
                    for (int k = 0; k < qrmanualListAdapter.getCount(); k++) {
                        manualMacData.put(qrmanualListAdapter.getItem(k).getMacID(), qrmanualListAdapter.getItem(k).getDescription());
                    }
                }

                JSONArray jsonArray = new JSONArray();
                JSONArray jsonArrayManual = new JSONArray();

                // Each map entry becomes {"mac": ..., "descp": ...}, the same shape onCreateView
                // and onActivityResult parse.
                if (!scanMacData.isEmpty()) {
                    for (String macID : scanMacData.keySet()) {
                        try {
                            Log.d("KEY", macID);
                            Log.d("VALUE", Objects.requireNonNull(scanMacData.get(macID)));

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("mac", macID);
                            jsonObject.put("descp", Objects.requireNonNull(scanMacData.get(macID)));
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    SharedPreferences scanSharedPreferences = getActivity().getSharedPreferences("SCAN_MAC_DATA", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = scanSharedPreferences.edit();
                    editor.putString("scanData", jsonArray.toString()).apply();
                } else {
                    // With no scanned entries the scan section is hidden rather than shown empty.
                    scanText.setVisibility(View.GONE);
                    scanList.setVisibility(View.GONE);
                }

                if (!manualMacData.isEmpty()) {
                    for (String macID : manualMacData.keySet()) {
                        try {
                            Log.d("KEY", macID);
                            Log.d("VALUE", Objects.requireNonNull(manualMacData.get(macID)));

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("mac", macID);
                            jsonObject.put("descp", Objects.requireNonNull(manualMacData.get(macID)));
                            jsonArrayManual.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    SharedPreferences manualSharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("MANUAL_MAC_DATA", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = manualSharedPreferences.edit();
                    editor.putString("manualData", jsonArrayManual.toString()).apply();
                }

                // The scanner result comes back to this fragment through onActivityResult with
                // QR_SCAN_REQUEST_CODE.
                Intent intent = new Intent(getActivity(), QRScannerActivity.class);
                startActivityForResult(intent, QR_SCAN_REQUEST_CODE);
                addDialog.dismiss();
                // Both on-screen lists are emptied after their contents are saved;
                // onActivityResult later adds back every saved MAC not already listed.
                qrscanListAdapter.clear();
                qrscanListAdapter.notifyDataSetChanged();
                qrmanualListAdapter.clear();
                qrmanualListAdapter.notifyDataSetChanged();
            }

        });

        // Only closes the popup; the entry form underneath stays in place for typing another MAC.
        manualaddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });

        // Opens the review dialog. The scan section is hidden when it has nothing to show, so an
        // empty header never appears.
        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qrscanListAdapter == null || qrscanListAdapter.getCount() == 0) {
                    scanList.setVisibility(View.GONE);
                    scanText.setVisibility(View.GONE);
                }
                nextDialog.dismiss();
                dialog1.show();
                // Moves the cursor to the start of the (cleared) MAC field so the form is ready
                // for the next entry.
                macEdit.setSelection(0);
            }
        });

        // Moves from the post-add popup to the scan-or-manual choice.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextDialog.dismiss();
                addDialog.show();
            }
        });

        // Opens the review dialog only when at least one adapter exists and holds an entry.
        // Checked case by case, both branches reduce to this rule; with both lists empty the tap
        // does nothing.
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qrmanualListAdapter != null) {
                    if (qrmanualListAdapter.getCount() != 0) {
                        dialog1.show();
                    } else {
                        if (qrscanListAdapter != null) {
                            if (qrscanListAdapter.getCount() != 0) {
                                dialog1.show();
                            }
                        }
                    }
                } else {
                    if (qrscanListAdapter != null) {
                        if (qrscanListAdapter.getCount() != 0) {
                            dialog1.show();
                        } else {
                            if (qrmanualListAdapter != null) {
                                if (qrmanualListAdapter.getCount() != 0) {
                                    dialog1.show();
                                }
                            }
                        }
                    }
                }
            }
        });

        // On focus gain, hides both errors and swaps in a fresh MAC watcher. On focus loss, flags
        // the field as missing only when it is empty.
        macEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    macError.setVisibility(View.GONE);
                    descriptionError.setVisibility(View.GONE);
                    macEdit.removeTextChangedListener(macWatcher);
                    macEdit.addTextChangedListener(macWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            // A six-group MAC such as aa:bb:cc:dd:ee:ff is exactly 17 characters,
                            // so validation runs only once that length is reached. The
                            // 59-character twenty-group form is checked only by the Next handler.
                            if (s.length() == 17) {
                                if (!ValidateMac(macEdit.getText().toString())) {
                                    macError.setVisibility(View.VISIBLE);
                                    macError.setText("Please enter valid MAC Address");
                                }
                            } else {
                                // Any other length hides the error, so partially typed input is
                                // never flagged while typing.
                                macError.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                } else {
                    if (TextUtils.isEmpty(macEdit.getText().toString())) {
                        macError.setVisibility(View.VISIBLE);
                        macError.setText(getActivity().getResources().getString(R.string.error_missing_field));
                    }
                }
            }
        });

        // Only clears the description error once text appears; the error itself is raised by the
        // Next handler and the focus listener.
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    descriptionError.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Validates the form, rejects MACs already in either list, appends the entry to the manual
        // list, persists all manual entries and shows nextDialog. When validation fails, it shows
        // the matching error instead.
        nxtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();

                // The popup labels are reset on every add because the done-text handler rewrites
                // them with different texts.
                TextView textView = nextDialog.findViewById(R.id.qr_scan_error_title_info);
                TextView textView2 = nextDialog.findViewById(R.id.qr_scan_error_detail_info);

                textView.setVisibility(View.GONE);
                textView2.setText("Add Mesh Extender");
                reviewButton.setText("Review");
                addButton.setText("Add Another Mesh Extender");
                textView2.setTextSize(20);

                boolean flag = false;

                // Exact, case-sensitive comparison of the typed MAC against the scanned entries;
                // the result feeds both the main condition and the final error branch.
                if (qrscanListAdapter != null) {
                    if (qrscanListAdapter.getCount() != 0) {
                        for (int i = 0; i < qrscanListAdapter.getCount(); i++) {
                            flag = macEdit.getText().toString().equals(qrscanListAdapter.getItem(i).getMacID());
                        }
                    }
                }

                // The outer test checks presence, format and flag. The inner checks compare
                // case-insensitively against both lists, so "AA:..." and "aa:..." count as the
                // same address.
                if (!TextUtils.isEmpty(macEdit.getText()) && !TextUtils.isEmpty(descriptionEdit.getText()) && ValidateMac(macEdit.getText().toString()) && !flag) {
                    if (!checkScanDuplicate(macEdit.getText().toString())) {
                        if (!checkManualDuplicate(macEdit.getText().toString())) {

                            bundle.putString("macAddr", macEdit.getText().toString());
                            bundle.putString("description", descriptionEdit.getText().toString());
                            // Logs the MAC and description to Firebase Analytics under
                            // MAC_Addr_Manual.
                            firebaseAnalytics.logEvent("MAC_Addr_Manual", bundle);
                            qrListModels.add(new QRListModel(macEdit.getText().toString(), "", descriptionEdit.getText().toString()));
                            // A new adapter is built over the same qrListModels list and attached,
                            // so the review dialog shows the new entry.
                            qrmanualListAdapter = new QRListAdapter(getActivity(), qrListModels);
                            addList.setAdapter(qrmanualListAdapter);
                            // Clearing the MAC field fires the watcher with length 0, which hides
                            // any MAC error.
                            descriptionEdit.setText(null);
                            macEdit.setText(null);
                            macEdit.setSelection(0);

                            nextDialog.show();

                            manualText.setVisibility(View.VISIBLE);
                            addList.setVisibility(View.VISIBLE);
                            // Copies every manual entry into macDeviceList, so the persisted array
                            // holds all manual MACs added so far, not only the newest one.
                            if (qrmanualListAdapter != null) {
                                for (int j = 0; j < qrmanualListAdapter.getCount(); j++)
                                    macDeviceList.put(qrmanualListAdapter.getItem(j).getMacID(), qrmanualListAdapter.getItem(j).getDescription());
                            }
                            Log.d("MAC Device list", macDeviceList.toString());

                            JSONArray jsonArray = new JSONArray();
                            for (String macID : macDeviceList.keySet()) {
                                try {
                                    Log.d("KEY", macID);
                                    Log.d("VALUE", Objects.requireNonNull(macDeviceList.get(macID)));

                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("mac", macID);
                                    jsonObject.put("descp", Objects.requireNonNull(macDeviceList.get(macID)));
                                    jsonArray.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            Log.d("JSON Object value", jsonArray.toString());

                            // Written under MANUAL_MAC_DATA/manualData, the same key that the back
                            // handlers and onActivityResult read.
                            SharedPreferences prefs = getActivity().getSharedPreferences("MANUAL_MAC_DATA", Context.MODE_PRIVATE);
                            SharedPreferences.Editor  editor = prefs.edit();
                            editor.putString("manualData", jsonArray.toString()).apply();

                            Log.d("Data commited: ", jsonArray.toString());

                        } else {
                            macError.setVisibility(View.VISIBLE);
                            macError.setText("MAC Address is already added. \nPlease enter another MAC Address.");
                        }

                    } else {
                        macError.setVisibility(View.VISIBLE);
                        macError.setText("MAC Address is already added. \nPlease enter another MAC Address.");
                    }
                } else if (TextUtils.isEmpty(macEdit.getText()) && TextUtils.isEmpty(descriptionEdit.getText())) {
                    macError.setVisibility(View.VISIBLE);
                    macError.setText(getActivity().getResources().getString(R.string.error_missing_field));

                    descriptionError.setVisibility(View.VISIBLE);
                    descriptionError.setText(getActivity().getResources().getString(R.string.error_missing_field));
                } else if (TextUtils.isEmpty(descriptionEdit.getText())) {
                    descriptionError.setVisibility(View.VISIBLE);
                    descriptionError.setText(getActivity().getResources().getString(R.string.error_missing_field));
                } else if (TextUtils.isEmpty(macEdit.getText())) {
                    macError.setVisibility(View.VISIBLE);
                    macError.setText(getActivity().getResources().getString(R.string.error_missing_field));
                } else if (!ValidateMac(macEdit.getText().toString())) {
                    macError.setVisibility(View.VISIBLE);
                    macError.setText("Please enter valid MAC Address");
                } else if (flag) {
                    macError.setVisibility(View.VISIBLE);
                    macError.setText("MAC Address is already Added.\nPlease add another MAC Address");
                }
            }
        });

        // The header image closes the review dialog and resets the form; the collected lists are
        // left untouched.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                macEdit.setText(null);
                descriptionEdit.setText(null);
                macEdit.setSelection(0);
                dialog1.dismiss();
            }
        });

        // Submit: turns both lists into JSON objects, builds the demo-mode response string and
        // starts postMethod. With both lists empty it shows an alert instead.
        qrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                try {
                    // One object slot is created per adapter row, so indexes line up with adapter
                    // positions. A row whose MAC already appeared earlier in the same list leaves
                    // its slot as an empty object.
                    int scanCount = qrscanListAdapter.getCount();

                    JSONObject[] jsonObject1 = new JSONObject[scanCount];
                    Object manualCountObject = qrmanualListAdapter.getCount();
                    Objects.requireNonNull(manualCountObject);
                    int manualCount = (Integer) manualCountObject;
                    JSONObject[] jsonObject2 = new JSONObject[manualCount];

                    for (int i = 0; i < scanCount; i++) {
                        jsonObject1[i] = new JSONObject();
                    }

                    for (int j = 0; j < manualCount; j++) {
                        jsonObject2[j] = new JSONObject();
                    }

                    JSONObject jsonObject = new JSONObject();

                    List<String> list_pid = new ArrayList<>();
                    List<String> list_mac  = new ArrayList<>();
                    List<String> list_pid_manual = new ArrayList<>();
                    List<String> list_mac_manual  = new ArrayList<>();

                    Log.d("Scan QR list count : ", String.valueOf(qrscanListAdapter.getCount()));
                    Log.d("Manual MAC list count:", String.valueOf(qrmanualListAdapter.getCount()));

                    // Nothing to submit: the review dialog closes and an alert explains that the
                    // list is empty.
                    if (qrscanListAdapter.isEmpty() && qrmanualListAdapter.isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Alert");
                        builder.setMessage("Device to be added list is empty!.\nPlease scan Add MAC Address and Description before clicking \"Submit\" Button. ");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();

                            }
                        });
                        builder.setCancelable(true);
                        dialog1.dismiss();
                        builder.create().show();
                    } else {
                        // The first occurrence of each MAC in the scanned list fills its slot with
                        // macAddr, pid and description.
                        for (int i = 0; i < qrscanListAdapter.getCount(); i++) {

                            list_pid.add(qrscanListAdapter.getItem(i).getPID());
                            if (!list_mac.contains(qrscanListAdapter.getItem(i).getMacID())) {
                                list_mac.add(qrscanListAdapter.getItem(i).getMacID());

                                String mac_id = qrscanListAdapter.getItem(i).getMacID();
                                String pid = qrscanListAdapter.getItem(i).getPID();
                                String description = qrscanListAdapter.getItem(i).getDescription();

                                // MAC and PID are trimmed; entries built in this class carry an
                                // empty PID, so "pid" is sent as "".
                                jsonObject1[i].put("macAddr", mac_id.trim());
                                jsonObject1[i].put("pid", pid.trim());
                                jsonObject1[i].put("description", description);
                            }

                        }

                        // The manual list goes through the same first-occurrence rule. A MAC
                        // present in both lists is sent twice, because each list is deduplicated
                        // only within itself.
                        if (!qrmanualListAdapter.isEmpty()) {
                            for (int i = 0; i < qrmanualListAdapter.getCount(); i++) {

                                list_pid_manual.add(qrmanualListAdapter.getItem(i).getPID());
                                if (!list_mac_manual.contains(qrmanualListAdapter.getItem(i).getMacID())) {
                                    list_mac_manual.add(qrmanualListAdapter.getItem(i).getMacID());
                                    String mac_id = qrmanualListAdapter.getItem(i).getMacID();
                                    String pid = qrmanualListAdapter.getItem(i).getPID();
                                    String descrption = qrmanualListAdapter.getItem(i).getDescription();

                                    jsonObject2[i].put("macAddr", mac_id.trim());
                                    jsonObject2[i].put("pid", pid.trim());
                                    jsonObject2[i].put("description", descrption);
                                }
                            }
                        }

                        List<JSONObject> jsonObjectList = new ArrayList<>();
                        List<String> stringList = new ArrayList<>();
                        // Builds {"data":[...]} with one SUCCESS status per listed MAC. For MACs A
                        // and B the result is
                        // {"data":[{"macAddr":"A","status":"SUCCESS"},{"macAddr":"B","status":"SUCCESS"}]}.
                        offlineString = "{\"data\":[";
                        jsonObjectList.addAll(Arrays.asList(jsonObject1));
                        jsonObjectList.addAll(Arrays.asList(jsonObject2));
                        stringList.addAll(list_mac);
                        stringList.addAll(list_mac_manual);

                        for (int count = 0; count < stringList.size(); count++) {
                            offlineString = offlineString + String.format("{\"macAddr\":\"%s\",\"status\":\"SUCCESS\"},", stringList.get(count));
                        }
                        // This branch is reached only when a list is non-empty, and the first row
                        // of a non-empty list always adds its MAC. At least one entry was
                        // therefore appended, so the character removed here is always the trailing
                        // comma.
                        offlineString = offlineString.substring(0, offlineString.length() - 1) + "]}";

                        Log.d("Return QR JSON", String.valueOf(jsonObjectList));

                        // For the same reason the list is never empty at this point; the slot
                        // arrays are sized by the adapter counts.
                        if(!jsonObjectList.isEmpty()) {

                            postMethod postdata = new postMethod();
                            // The list is passed as the task's single argument, read back as
                            // lists[0] in doInBackground.
                            postdata.execute(jsonObjectList);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Finishes the flow: closes both dialogs, erases both saved lists and pops this fragment
        // off the back stack.
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                donedialog.dismiss();
                Objects.requireNonNull(getActivity()).getSharedPreferences("MANUAL_MAC_DATA", Context.MODE_PRIVATE).edit().remove("manualData").apply();
                getActivity().getSharedPreferences("SCAN_MAC_DATA", Context.MODE_PRIVATE).edit().remove("scanData").apply();
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        // Starts another round: erases saved data, clears the form and all three lists, relabels
        // the options popup and reopens the scan-or-manual choice.
        doneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Objects.requireNonNull(getActivity()).getSharedPreferences("MANUAL_MAC_DATA", Context.MODE_PRIVATE).edit().remove("manualData").apply();
                getActivity().getSharedPreferences("SCAN_MAC_DATA", Context.MODE_PRIVATE).edit().remove("scanData").apply();
                macEdit.setText(null);
                descriptionEdit.setText(null);
                macEdit.setSelection(0);

                qrscanListAdapter.clear();
                qrscanListAdapter.notifyDataSetChanged();
                qrmanualListAdapter.clear();
                qrmanualListAdapter.notifyDataSetChanged();
                // qrDoneListAdapter is created in onPostExecute before donedialog is ever shown,
                // and this text lives on donedialog, so it is set by the time this runs.
                qrDoneListAdapter.clear();
                qrDoneListAdapter.notifyDataSetChanged();

                nextDialog.dismiss();
                TextView textView = nextDialog.findViewById(R.id.qr_scan_error_title_info);
                TextView textView2 = nextDialog.findViewById(R.id.qr_scan_error_detail_info);

                textView.setVisibility(View.GONE);
                textView2.setText("Add Mesh Extender");
                reviewButton.setText("Using QR Code");
                addButton.setText("Enter MAC Address");
                textView2.setTextSize(20);

                addDialog.show();
                dialog1.dismiss();
                donedialog.dismiss();
            }
        });

        // Demo exit on the result screen: clears Constants.HOSTNAME, starts the controller
        // launcher, finishes this activity, erases saved entries and turns demo mode off.
        LinearLayout QRDoneDemoModeContinueLayout = donedialog.findViewById(R.id.demoModelViewQRDone);
        View exitQRDoneDemoMode =  donedialog.findViewById(R.id.demoModeExitButtonQRDone);
        exitQRDoneDemoMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Constants.HOSTNAME = "";
                Intent i = new Intent(getActivity(), DashboardControllerLauncherActivity.class);
                Objects.requireNonNull(getActivity()).startActivity(i);
                Objects.requireNonNull(getActivity()).finish();
                /* Clear shared preference list if there is any value present */
                getActivity().getSharedPreferences("MANUAL_MAC_DATA", Context.MODE_PRIVATE).edit().remove("manualData").apply();
                getActivity().getSharedPreferences("SCAN_MAC_DATA", Context.MODE_PRIVATE).edit().remove("scanData").apply();

                offlineGlobalVariableClass.getInstance().setIsDemoModeFetch(false);
            }
        });

        // Visibility of the demo banner is decided once, when the view is created.
        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            QRDoneDemoModeContinueLayout.setVisibility(View.VISIBLE);
        } else {
            QRDoneDemoModeContinueLayout.setVisibility(View.GONE);
        }

        // The same demo-exit control, wired again for the review dialog's own layout.
        LinearLayout QRSummaryDemoModeContinueLayout = dialog1.findViewById(R.id.demoModelViewQRSumm);
        View exitQRSummaryDemoMode =  dialog1.findViewById(R.id.demoModeExitButtonQRSumm);
        exitQRSummaryDemoMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Constants.HOSTNAME = "";
                Intent i = new Intent(getActivity(), DashboardControllerLauncherActivity.class);
                Objects.requireNonNull(getActivity()).startActivity(i);
                Objects.requireNonNull(getActivity()).finish();
                /* Clear shared preference list if there is any value present */
                getActivity().getSharedPreferences("MANUAL_MAC_DATA", Context.MODE_PRIVATE).edit().remove("manualData").apply();
                getActivity().getSharedPreferences("SCAN_MAC_DATA", Context.MODE_PRIVATE).edit().remove("scanData").apply();

                offlineGlobalVariableClass.getInstance().setIsDemoModeFetch(false);
            }
        });

        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            QRSummaryDemoModeContinueLayout.setVisibility(View.VISIBLE);
        } else {
            QRSummaryDemoModeContinueLayout.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Back handling returns true, so the event is always consumed. When entries are saved in
     * preferences the user must confirm, and confirming erases both saved lists before popping the
     * fragment.
     */
    @Override
    public boolean onBackPressed() {
        // Both adapters are assigned in onCreateView, so once the view exists the decision rests
        // on the saved preference values.
        if ((qrscanListAdapter == null) && (qrmanualListAdapter == null)) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        } else {
            SharedPreferences prefsScanData = getActivity().getSharedPreferences("SCAN_MAC_DATA", Context.MODE_PRIVATE);
            String scanData = prefsScanData.getString("scanData", "");

            SharedPreferences prefsManualData = getActivity().getSharedPreferences("MANUAL_MAC_DATA", Context.MODE_PRIVATE);
            String manualData = prefsManualData.getString("manualData", "");
            // Nothing saved means nothing to lose, so the fragment is popped without asking.
            if (scanData.isEmpty() && manualData.isEmpty()) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Alert");
                builder.setMessage("Going back before submitting will erase the added Mesh Extenders. Are you sure want to continue?");
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        getActivity().getSharedPreferences("MANUAL_MAC_DATA", Context.MODE_PRIVATE).edit().remove("manualData").apply();
                        getActivity().getSharedPreferences("SCAN_MAC_DATA", Context.MODE_PRIVATE).edit().remove("scanData").apply();
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();

                    }
                });
                builder.create().show();
            }
        }
        return true;
    }

    /**
     * Same rule as onBackPressed, applied to the toolbar back action.
     */
    @Override
    public void onMenuBackPressed() {
        if (qrmanualListAdapter == null && qrscanListAdapter == null) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        } else {
            SharedPreferences prefsScanData = getActivity().getSharedPreferences("SCAN_MAC_DATA", Context.MODE_PRIVATE);
            String scanData = prefsScanData.getString("scanData", "");

            SharedPreferences prefsManualData = getActivity().getSharedPreferences("MANUAL_MAC_DATA", Context.MODE_PRIVATE);
            String manualData = prefsManualData.getString("manualData", "");

            if (scanData.isEmpty() && manualData.isEmpty()) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Alert");
                builder.setMessage("Going back before submitting will erase the added Mesh Extenders. Are you sure want to continue?");
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        getActivity().getSharedPreferences("MANUAL_MAC_DATA", Context.MODE_PRIVATE).edit().remove("manualData").apply();
                        getActivity().getSharedPreferences("SCAN_MAC_DATA", Context.MODE_PRIVATE).edit().remove("scanData").apply();
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();

                    }
                });

                builder.create().show();
            }
        }
    }

    /**
     * Accepts colon-separated hex byte pairs in either 6 groups (5 + final) or 20 groups (5 + 14 +
     * final), in any letter case. The ^ and $ anchors make find() test the whole string, so hyphen
     * separators or extra text fail.
     */
    private boolean ValidateMac(String mac) {
        Pattern pattern = Pattern.compile("^([0-9A-Fa-f]{2}:){5}(([0-9A-Fa-f]{2}:){14})?([0-9A-Fa-f]{2})$");
        Matcher matcher = pattern.matcher(mac);
        return matcher.find();
    }

    /**
     * On RESULT_OK with the "OK" extra equal to ADD_MAC_ADDR, it changes the action-bar navigation
     * selection and pops this fragment. Any other result from the scanner merges the saved lists
     * back into the review dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Activity Result", "QR scanner Activity result");

        if (requestCode == QR_SCAN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("Activity string", data.getStringExtra("OK"));
                if (Objects.equals(data.getStringExtra("OK"), "ADD_MAC_ADDR")) {
                    // The navigation item is selected as 0 and then as 1, in that order, before
                    // the fragment is popped.
                    Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setSelectedNavigationItem(0);
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setSelectedNavigationItem(1);
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            } else {
                SharedPreferences prefsScanData = Objects.requireNonNull(getActivity()).getSharedPreferences("SCAN_MAC_DATA", Context.MODE_PRIVATE);
                String scanData = prefsScanData.getString("scanData", "");

                SharedPreferences prefsManualData = getActivity().getSharedPreferences("MANUAL_MAC_DATA", Context.MODE_PRIVATE);
                String manualData = prefsManualData.getString("manualData", "");

                Log.d("Saved scan data :", scanData);
                Log.d("Saved manual data :", manualData);

                try {
                    if (!TextUtils.isEmpty(scanData)) {
                        scanText.setVisibility(View.VISIBLE);
                        scanList.setVisibility(View.VISIBLE);
                        // listedMacs holds the MACs already on screen, keyed by MAC (the value is
                        // never read). Saved MACs that are not listed are appended, so an entry
                        // never shows twice. For example, listed {A} and saved {A, B} append only
                        // B.
                        Map<String, String> listedMacs = new HashMap<>();
                        Map<String, String> scannedMacs = new HashMap<>();

                        for (int i = 0; i < qrscanListAdapter.getCount(); i++) {
                            if (qrscanListAdapter.getItem(i).getDescription().equals("")) {
                                listedMacs.put(qrscanListAdapter.getItem(i).getMacID(), qrscanListAdapter.getItem(i).getPID());
                            } else {
                                listedMacs.put(qrscanListAdapter.getItem(i).getMacID(), qrscanListAdapter.getItem(i).getDescription());
                            }
                        }

                        JSONArray jsonArray = new JSONArray(scanData);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            scannedMacs.put(jsonArray.getJSONObject(j).getString("mac"), jsonArray.getJSONObject(j).getString("descp"));
                        }

                        for (String macID : listedMacs.keySet()) {
                            scannedMacs.remove(macID);
                        }

                        Log.d("Difference", scannedMacs.toString());

                        for (String macID : scannedMacs.keySet()) {
                            qrscanListModels.add(new QRListModel(macID, "", scannedMacs.get(macID)));
                        }

                        // A new adapter over the same list is attached, so the merged rows appear.
                        qrscanListAdapter = new QRListAdapter(getActivity(), qrscanListModels);
                        scanList.setAdapter(qrscanListAdapter);

                        Log.d("JSON Array", jsonArray.toString());
                    } else {
                        scanText.setVisibility(View.GONE);
                        scanList.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(manualData)) {
                        manualText.setVisibility(View.VISIBLE);
                        addList.setVisibility(View.VISIBLE);
                        // map4 holds the manual MACs already on screen and map5 the saved manual
                        // MACs; the same difference step avoids duplicate rows.
                        Map<String, String> map4 = new HashMap<>();
                        Map<String, String> map5 = new HashMap<>();

                        for (int i = 0; i < qrmanualListAdapter.getCount(); i++) {
                            if (qrmanualListAdapter.getItem(i).getDescription().equals("")) {
                                map4.put(qrmanualListAdapter.getItem(i).getMacID(), qrmanualListAdapter.getItem(i).getPID());
                            } else {
                                map4.put(qrmanualListAdapter.getItem(i).getMacID(), qrmanualListAdapter.getItem(i).getDescription());
                            }
                        }

                        JSONArray jsonArray = new JSONArray(manualData);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            map5.put(jsonArray.getJSONObject(j).getString("mac"), jsonArray.getJSONObject(j).getString("descp"));
                        }

                        for (String macID : map4.keySet()) {
                            map5.remove(macID);
                        }

                        Log.d("Difference", map5.toString());

                        for (String macID : map5.keySet()) {
                            qrListModels.add(new QRListModel(macID, "", map5.get(macID)));
                        }

                        qrmanualListAdapter = new QRListAdapter(getActivity(), qrListModels);
                        addList.setAdapter(qrmanualListAdapter);

                        Log.d("JSON Array", jsonArray.toString());
                    } else {
                        manualText.setVisibility(View.GONE);
                        addList.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Case-insensitive search of the scanned list; returns false when the adapter is null or
     * empty.
     */
    public boolean checkScanDuplicate(String macAddr) {
        if (qrscanListAdapter != null) {
            for (int i = 0; i < qrscanListAdapter.getCount(); i++) {
                if (qrscanListAdapter.getItem(i).getMacID().equalsIgnoreCase(macAddr))
                    return true;
            }
        }
        return false;
    }

    /**
     * Case-insensitive search of the manual list, with the same result for a null or empty
     * adapter.
     */
    public boolean checkManualDuplicate(String macAddr) {
        if (qrmanualListAdapter != null) {
            for (int i = 0; i < qrmanualListAdapter.getCount(); i++) {
                if (qrmanualListAdapter.getItem(i).getMacID().equalsIgnoreCase(macAddr))
                    return true;
            }
        }
        return false;
    }

    /**
     * Background submit. onPreExecute shows progress, doInBackground returns either the demo
     * string or the controller's response body, and onPostExecute fills the result dialog. A null
     * result means the request failed.
     */
    public class postMethod extends AsyncTask<List<JSONObject>, String, String> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected String doInBackground(List<JSONObject>... lists) {

            // In demo mode no connection is made; the string built on submit stands in for the
            // response.
            if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {

                return offlineString;
            } else {

                // Custom trust manager: rejects empty certificate chains and empty auth types, and
                // requires the first server certificate's issuer DN to equal
                // Constants.CONTROLLER_ISSUER_DN exactly.
                TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {

                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        if (certs == null || certs.length == 0) {
                            throw new CertificateException("null or zero-length certificate chain");
                        }
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {

                        if (certs == null || certs.length == 0) {
                            throw new CertificateException("null or zero-length certificate chain");
                        }
                        if (authType == null || authType.length() == 0) {
                            throw new CertificateException("null or zero-length authentication type");
                        }
                        String domString = certs[0].getIssuerDN().getName();
                        if (!domString.equals(Constants.CONTROLLER_ISSUER_DN)) {
                            throw new CertificateException("Not an valid server side certificate");
                        }
                    }
                }
                };
                SSLSocketFactory sslFactory = null;
                try {
                    // If context creation or init throws, sslFactory stays null and the connection
                    // keeps its default socket factory.
                    SSLContext sc = SSLContext.getInstance("SSL");
                    sc.init(null, trustAllCerts, new java.security.SecureRandom());
                    sslFactory = sc.getSocketFactory();

                } catch (Exception ignored) {
                }

                // Local copy of the endpoint for the hostname verifier.
                String qrUrl = QRUrl;

                // Accepts the controller IP taken from the request URL or the known device host names
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Matches a dotted quad whose octets are each 0 to 255, for example
                        // 25[0-5] covers 250 to 255. The first such match in the URL is the only
                        // IP accepted.
                        String IPADDRESS_PATTERN =
                                "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}" +
                                        "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";

                        Pattern pattern = Pattern.compile(IPADDRESS_PATTERN);
                        Matcher matcher = pattern.matcher(qrUrl);
                        String ipAddress = null;

                        if (matcher.find()) {
                            ipAddress = matcher.group();
                            Log.d("Hostname ip verify", matcher.group());
                        }

                        // If the URL holds no IPv4 address, ipAddress stays null;
                        // equalsIgnoreCase(null) returns false, so only the two fixed host names
                        // pass.
                        return hostname.equalsIgnoreCase(ipAddress)
                                || hostname.equalsIgnoreCase("mesh-controller.example")
                                || hostname.equalsIgnoreCase("mobile-app.example");
                    }
                };

                // Reset so any failure below leaves a null return, which onPostExecute reports
                // with a toast.
                data = null;
                HttpsURLConnection connection = null;
                try {
                    URL url = new URL(QRUrl);
                    connection = (HttpsURLConnection) url.openConnection();
                    if (sslFactory != null) connection.setSSLSocketFactory(sslFactory);
                    // Basic auth header: "user:password" Base64-encoded with NO_WRAP, so no line
                    // break ends up in the header value.
                    String authString = mUserName + ":" + mPassword;
                    byte[] authEncBytes = authString.getBytes();
                    String authStringEnc = Base64.encodeToString(authEncBytes, Base64.NO_WRAP);

                    connection.setRequestMethod("POST");
                    connection.setHostnameVerifier(hostnameVerifier);
                    connection.setRequestProperty("Content-Type", "application/json; utf-8");
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestProperty("Authorization", "Basic " + authStringEnc);
                    // Shared session cookies are joined as "name=value; name2=value2" into one
                    // Cookie header.
                    HashMap<String, String> cookiesList = CookiesList.getInstance().getCookiesList();
                    if ((cookiesList != null) && (cookiesList.size() > 0)) {
                        StringBuilder cookieString = new StringBuilder();
                        for (String name : cookiesList.keySet()) {
                            String value = cookiesList.get(name);
                            if (cookieString.length() > 0) {
                                cookieString.append("; ");
                            }
                            cookieString.append(name).append("=").append(value);
                        }
                        connection.setRequestProperty("Cookie", cookieString.toString());
                    }
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Connection","close");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);

                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                    // The body is the list's toString, a bracketed comma-separated rendering of
                    // the JSON objects, percent-encoded by URLEncoder.
                    writer.write(URLEncoder.encode(String.valueOf(lists[0]), "UTF-8"));//json
                    writer.flush();
                    writer.close();
                    os.close();

                    int responseCode = connection.getResponseCode();
                    Log.d("response code", String.valueOf(responseCode));

                    Log.d("response code POST", String.valueOf(connection.getResponseCode()));

                    // For error status codes HttpURLConnection throws IOException from
                    // getInputStream, so data stays null and the failure toast is shown.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    StringBuffer response = new StringBuffer();
                    String inputLine;

                    while ((inputLine = reader.readLine()) != null) {
                        response.append(inputLine);
                    }
                    reader.close();

                    data = response.toString();
                    Log.d("Return value", response.toString());

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Always disconnects, whether reading succeeded or threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

                return data;
            }
        }

        /**
         * Logs the time since the fragment view was created, not since submit, in whole seconds
         * through integer division: 125400 ms gives "125 secs". It then builds the status list and
         * chooses the summary texts.
         */
        @Override
        protected void onPostExecute(String result) {
            dismissProgressDialog();

            endTime = System.currentTimeMillis();
            long diff = (endTime - startTime) / 1000;
            Bundle bundle = new Bundle();
            bundle.putString("screenName", "Add Mesh Extender");
            bundle.putString("time", String.valueOf(diff) + " secs");
            firebaseAnalytics.logEvent("Time_Taken_Add_Mesh_Extender", bundle);
            // On failure the review dialog stays open, so the user can submit again.
            if (result == null) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to add Mesh Extenders. Please try again.", Toast.LENGTH_LONG).show();
                }
                return;
            }

            try {
                List<String> stringList = new ArrayList<>();
                JSONObject jsonObject;
                try {

                    // Expects {"data":[{"macAddr":...,"status":...}, ...]}. Malformed JSON skips
                    // the rows, and the dialog then shows whatever rows already exist.
                    jsonObject = new JSONObject(result);
                    JSONArray statusArray = jsonObject.getJSONArray("data");

                    if (statusArray != null) {
                        for (int i = 0; i < statusArray.length(); i++) {
                            responseData.put(statusArray.getJSONObject(i).getString("macAddr"), statusArray.getJSONObject(i).getString("status"));
                            qrDoneListModels.add(new QRDoneListModel(statusArray.getJSONObject(i).getString("macAddr"), statusArray.getJSONObject(i).getString("status")));
                        }
                    }

                    Log.d("HashMap return", String.valueOf(responseData));
                    Log.d("String List", String.valueOf(stringList));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                qrDoneListAdapter = new QRDoneListAdapter(getActivity(), qrDoneListModels);
                doneList.setAdapter(qrDoneListAdapter);

                // Any status other than the exact string SUCCESS counts as a failure.
                int success = 0;
                int fail = 0;
                for (int i = 0; i < qrDoneListAdapter.getCount(); i++) {
                    if (qrDoneListAdapter.getItem(i).getStatus().equals("SUCCESS")) {
                        success += 1;
                    } else {
                        fail += 1;
                    }
                }

                Log.d("Success count: ", String.valueOf(success));
                Log.d("Fail count", String.valueOf(fail));

                TextView textView = donedialog.findViewById(R.id.done_qr_text);
                TextView textView1 = donedialog.findViewById(R.id.done_qr_list_text);
                TextView textView2 = donedialog.findViewById(R.id.info_qr_text);

                // Branches are tried in order. For example, 2 successes and 0 failures picks the
                // plural success text, and 1 success with 2 failures picks the singular added
                // text. With zero rows no branch matches and the labels keep their layout texts.
                if (fail == 0 && success == 1) {
                    textView.setText("Done! Your Mesh Extender has been added");
                    textView1.setText("Mesh Extender Status");
                    textView2.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Please save the configuration to retain the changes (More >> Save Configuration)", Toast.LENGTH_LONG).show();
                } else if (fail == 0 && success >= 1) {
                    textView.setText("Done! Your Mesh Extenders have been added");
                    textView1.setText("Mesh Extenders Status");
                    textView2.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Please save the configuration to retain the changes (More >> Save Configuration)", Toast.LENGTH_LONG).show();
                } else if (success == 0 && fail == 1) {
                    textView.setText("Done! Your Mesh Extender has not been added");
                    textView1.setText("Mesh Extender Status");
                    textView2.setVisibility(View.GONE);
                } else if (success == 0 && fail >= 1) {
                    textView.setText("Done! Your Mesh Extenders have not been added");
                    textView1.setText("Mesh Extenders Status");
                    textView2.setVisibility(View.GONE);
                } else if (success == 1 && fail >= 1) {
                    textView.setText("Done! Your Mesh Extender has been added");
                    textView1.setText("Mesh Extender Status");
                    Toast.makeText(getActivity(), "Please save the configuration to retain the changes (More >> Save Configuration)", Toast.LENGTH_LONG).show();
                } else if (success >= 1 && fail >= 1) {
                    textView.setText("Done! Your Mesh Extenders have been added");
                    textView1.setText("Mesh Extenders Status");
                    Toast.makeText(getActivity(), "Please save the configuration to retain the changes (More >> Save Configuration)", Toast.LENGTH_LONG).show();
                }

                dialog1.dismiss();
                donedialog.show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

}
