package com.cisco.dashboard.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.dto.SystemInfoItem;
import com.cisco.dashboard.parser.HostNameParser;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for "About System" menu
 */

public class AboutSystemFragment extends AbstractDashboardFragment implements View.OnClickListener {
    /**
     * Request code passed to ActivityCompat.requestPermissions in checkPermission; because the
     * request is made on the activity, the grant result is delivered to the host activity's
     * permission callback with this code.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 123;

    /**
     * Row titles in display order. Row i's value view sits at mSystemInfoTextViews index i+1,
     * because index 0 is the separate system-name view, while its button sits at mSystemupgrade
     * index i. For example, the version title at index 2 pairs with value index 3 and button index
     * 2.
     */
    private static final int[] TEXT_RESOURCES = new int[]{
            R.string.system_info_title_model,
            R.string.system_info_title_sr,
            R.string.system_info_title_version,
            R.string.system_info_title_uptime,
            R.string.system_info_title_system_time,
            R.string.system_info_title_timezone,
            R.string.system_info_title_country,
            R.string.system_info_title_ip,
            R.string.system_info_title_memuseage,
            R.string.system_info_title_max_ap,
            R.string.support_logs
    };
    /**
     * Value views filled by onRequestCompleted at fixed positions: 0 is the system name and 1 to
     * 11 follow TEXT_RESOURCES. Reordering TEXT_RESOURCES shifts every index used there.
     */
    private ArrayList<TextView> mSystemInfoTextViews = new ArrayList<>();
    /**
     * One action button per TEXT_RESOURCES row, in the same order. Index 2 is the version row's
     * upgrade-check button, and index 10 is relabelled and rewired as the support-log generate
     * button.
     */
    private ArrayList<TextView> mSystemupgrade = new ArrayList<>();
    private String mBaseUrl = "";
    private String mUserName = "";
    private String mPassword = "";
    /**
     * JSON body for bundle generation, built once in onCreateView with the CSRF token current at
     * that moment. DownloadTechBundle sends it URL-encoded.
     */
    private String PostData;
    /**
     * Full URL for the upgrade-check POST. ImageUpgradeCheck's host name check also takes its
     * accepted IP address from this string.
     */
    private String baseURL = "";
    /**
     * SR number typed in the support-log dialog. It is kept in a field so onActivityResult can
     * still put it in the follow-up email after the share activity returns.
     */
    private String SR;
    /**
     * When false, onCreateView keeps the empty defaults instead of the selected controller's
     * address and credentials.
     */
    private boolean fetchFromSelectedController = true;
    private IControllerItem controllerItem;
    /**
     * GET URL for the finished bundle. GetSupportLogs' host name check accepts the IPv4 address
     * found in this string.
     */
    private String downloadURL = "";
    /**
     * Kept across pauses. When onCreateView finds the retain-instance flag set, it returns this
     * same view rather than inflating a new one.
     */
    private View rootView;
    /**
     * POST URL that asks the controller to build the support bundle. DownloadTechBundle takes its
     * accepted host IP from it.
     */
    private String generateURL = "";
    /**
     * Upgrade action button. It is hidden at creation, shown or relabelled by the
     * CHECK_IMG_UPGRADE and IMG_UPGRADE_STATUS replies, and opens either the upgrade screen or the
     * status screen.
     */
    private Button img_btn;
    /**
     * Product id from the system-info reply, used in every support email body; serialNo is its
     * companion and is replaced by "-" before use when blank.
     */
    String pid = "";
    String serialNo = "";
    /**
     * Name of the saved bundle inside the Download folder. GetSupportLogs sets it, and every later
     * share step rebuilds the file path from it.
     */
    private String file;
    @SuppressWarnings("rawtypes")
    private ImageUpgradeCheck[] imageUpgradeCheck = new ImageUpgradeCheck[100];
    /**
     * Becomes true when any upgrade-status entry reports state 84 or 80, and makes the upgrade
     * button open ImageUpgradeStatus instead of ImageUpgrade. Nothing in this class sets it back
     * to false.
     */
    private boolean isUpdating = false;
    /**
     * Latest version string from the check reply's latest_sw_check, passed to ImageUpgrade as
     * "Img_ver".
     */
    private String img_verion;
    private String[] mnths;
    /**
     * Maps month names from R.array.months to 1-based numbers: the entry at array index i maps to
     * i+1, so the first name maps to 1.
     */
    private HashMap<String, Integer> month = new HashMap<>();
    /**
     * Month, day, hour and minute parsed from the check reply's sysTime. onClick hands them to
     * ImageUpgrade as monthInt, Day, hour and minute.
     */
    private int monthInteger;
    private int day;
    private int hr;
    private int min;
    /**
     * Default WebView user agent, sent as the User-Agent header by the support-log download.
     */
    String userAgent;
    /**
     * Slot in imageUpgradeCheck that onClick writes the new task into.
     */
    int objEnable = 0;
    /**
     * HTTP status written as text by ImageUpgradeCheck and returned from its doInBackground.
     */
    String responseCode;
    /**
     * Content-Length of the bundle download, or -1 when the server sends none. The share steps
     * compare it with 25000000: smaller values go by email, others through the fixed-app share. In
     * demo mode it stays 0, so email is chosen.
     */
    int contentLength;
    private SSLContext sc;

    /**
     * Marks the fragment as retained, so the next onCreateView reuses rootView and skips inflating
     * the layout and re-requesting system info.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.setRetainInstance(true);
    }

    /**
     * Builds URLs and credentials, then either reuses the retained view or inflates a fresh one
     * and starts the system-info request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFragmentHeader(R.string.system_info, 0, true, true, false);

        // Current controller from the database. When it is null, mBaseUrl stays empty and the URLs
        // below are paths only.
        controllerItem = DatabaseFactory.getControllerDatabaseComponent(getActivity()).getCurrentControllerItem();
        // Token captured now and embedded in PostData, so a token refreshed later is not reflected
        // in that body.
        String csrf = CSRFToken.getInstance().getCsrf_token();

        if (controllerItem != null && fetchFromSelectedController) {
            mBaseUrl = "https://" + controllerItem.getManagementIP();
            mUserName = controllerItem.getUsername();
            mPassword = controllerItem.getPassword();
        }
        baseURL = mBaseUrl + Constants.CHECK_IMG_UPGRADE_POST;
        // A WebView is created only to read its default user agent string; WebViews must be
        // created on the main thread, which is where onCreateView runs.
        userAgent = new WebView(getActivity()).getSettings().getUserAgentString();
        PostData = "{\"file_type\":\"HTTP\",\"time_stamp\":\"bundle\",\"csrftoken\":\"" + csrf + "\"}";
        generateURL = mBaseUrl + Constants.TECH_BUNDLE_GENERATE;
        downloadURL = mBaseUrl + Constants.TECH_BUNDLE_DOWNLOAD;
        // Fills the month lookup: mnths[0] maps to 1, mnths[1] to 2, and so on.
        mnths = getResources().getStringArray(R.array.months);
        for (int i = 0; i < mnths.length; i++) {
            month.put(mnths[i], i + 1);
        }

        //Checking the access permission from user to write in storage
        if (checkPermission()){
            Log.d("Permission", "Write Permission available");
        }else {
            Toast.makeText(getContext(),"Write permission is not available, please provide",Toast.LENGTH_LONG).show();
        }
        // Retained case. The flag is cleared so a later fresh creation inflates normally, and the
        // upgrade button is hidden until a new check. The old rootView is returned with its
        // earlier values, and no system-info request is sent.
        if (this.getRetainInstance()) {
            this.setRetainInstance(false);
            if (img_btn != null) {
                img_btn.setVisibility(View.GONE);
            }
            Log.d("Retain instance", "True");
        } else {
            rootView = inflater.inflate(R.layout.about_system_fragment, container, false);
            // A null container makes each row inflate unattached inside initView.
            initView(rootView, null);
            img_btn = rootView.findViewById(R.id.img_upgrade_btn);
            // Hidden until a CHECK_IMG_UPGRADE reply decides whether an update is available or
            // scheduled.
            img_btn.setVisibility(View.GONE);
            // Routes the upgrade button to onClick, which tells it apart from the row buttons by
            // view id.
            img_btn.setOnClickListener(this);
            // Demo mode: after 500 ms a fixed system-info JSON is fed to onRequestCompleted, so
            // the rows are filled after onCreateView has returned the view.
            if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                Handler noDeviceMsgHandler = new Handler();
                noDeviceMsgHandler.postDelayed(new Runnable(){
                    public void run(){
                        onRequestCompleted(RequestType.SYSTEM_INFORMATION_REQUEST, "{\"sysname\":\"CBW-Demo\",\"sysname_tooltip\":\"CBW-Demo\",\"prodid\":\"CBW140AC-B\",\"platform\":\"Cisco Business Wireless 140AC Access Point\",\"platform_tooltip\":\"Cisco Business Wireless 140AC Access Point\",\"serial\":\"\",\"version\":\"10.4.1.0\",\"eversion\":\"\",\"uptime\":[0,1,0,14],\"time\":\"Tue Nov 24 15:32:26 2020 \",\"timezone_tooltip\":\"(GMT +5:30) Colombo, New Delhi, Chennai, Kolkata\",\"timezone\":\"Colombo, New Delhi, Chennai, Kolkata\",\"redund\":\"\",\"country\":\"PR - Puerto Rico\",\"country_tooltip\":\"PR - Puerto Rico\",\"ipaddr\":\"192.168.1.104\",\"memory\":\"62%\",\"apinuse\":0,\"apinst\":0,\"apmax\":50,\"a_clients\":4,\"b_clients\":1,\"activeAPCount\":2,\"wlanCount\":3}");
                    }}, 500);
            } else {
                // Live mode: the base class fetches the host name data, and its reply comes back
                // through onRequestCompleted as SYSTEM_INFORMATION_REQUEST.
                sendRequest(Constants.PARAM_HOSTNAME_URL, RequestType.SYSTEM_INFORMATION_REQUEST);
            }
        }
        return rootView;
    }

    /**
     * Appends one value view and one button per TEXT_RESOURCES entry. It must run once per
     * inflated view, because the lists are only appended to: a second call would leave the fixed
     * indexes pointing at the first set of rows.
     */
    private void initView(View view, ViewGroup container){
        // Index 0 of the value list is the system-name view from the main layout, ahead of all
        // inflated rows.
        mSystemInfoTextViews.add((TextView) view.findViewById(R.id.system_info_system_name));
        LinearLayout systemInfoLayout = (LinearLayout) view.findViewById(R.id.system_info_parent_view);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for(int i=0; i < TEXT_RESOURCES.length; i++) {
            // With a null container, inflate returns the row's own root without attaching it, so
            // addView below can add it to the parent layout.
            View infoItem = inflater.inflate(R.layout.system_info_item, container);
            ((TextView) infoItem.findViewById(R.id.system_info_title))
                    .setText(TEXT_RESOURCES[i]);
            mSystemInfoTextViews.add((TextView) infoItem.findViewById(
                    R.id.system_info_text));
            // Every row's button first routes to this fragment's onClick, which treats any of them
            // as an upgrade check. Button 10's listener is replaced later for support logs.
            infoItem.findViewById(R.id.check_image_upgrade_system).setOnClickListener(this);
            mSystemupgrade.add((Button) infoItem.findViewById(
                    R.id.check_image_upgrade_system));

            systemInfoLayout.addView(infoItem);
        }
    }

    @Override
    public void onMenuBackPressed() {
        onBackPressed();
    }

    @Override
    protected void onRequestCompleted(RequestType requestType, String result) {
        // The base class handles the reply first; the type then selects system-info display,
        // upgrade-check parsing or upgrade-status handling.
        super.onRequestCompleted(requestType, result);
        if (requestType == RequestType.SYSTEM_INFORMATION_REQUEST) {
            HostNameParser parser = new HostNameParser(getActivity());
            // Parses the raw reply into a SystemInfoItem. A null result skips all row updates and
            // also skips setting up the support-log button.
            SystemInfoItem systemInfoItem = (SystemInfoItem) (parser.parseData(result));
            if (systemInfoItem != null) {
                // Each field is written only when non-empty, so a missing value leaves whatever
                // text the row already shows.
                if (!TextUtils.isEmpty(systemInfoItem._systemName)) {
                    mSystemInfoTextViews.get(0).setText(systemInfoItem._systemName);
                }
                if (!TextUtils.isEmpty(systemInfoItem._proid)) {
                    // pid and serialNo are saved as well as shown, because the support emails
                    // quote them later.
                    pid = systemInfoItem._proid;
                    mSystemInfoTextViews.get(1).setText(systemInfoItem._proid);
                }
                if (!TextUtils.isEmpty(systemInfoItem._serial)) {
                    serialNo = systemInfoItem._serial;
                    mSystemInfoTextViews.get(2).setText(systemInfoItem._serial);
                }
                if (!TextUtils.isEmpty(systemInfoItem._version)) {
                    mSystemInfoTextViews.get(3).setText(systemInfoItem._version);
                    // The version value is right-aligned with 30 px end padding, leaving room for
                    // the check button made visible beside it.
                    mSystemInfoTextViews.get(3).setGravity(Gravity.END);
                    mSystemInfoTextViews.get(3).setPadding(0, 0, 30, 0);
                    // Reveals the version row's upgrade-check button (button index 2) only once a
                    // version is known.
                    mSystemupgrade.get(2).setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(systemInfoItem._uptime)) {
                    // Raw uptime is turned into display text by SystemInfoItem.getUptimeText
                    // rather than shown as received.
                    mSystemInfoTextViews.get(4).setText(
                            SystemInfoItem.getUptimeText(getActivity(), systemInfoItem._uptime));
                }
                if (!TextUtils.isEmpty(systemInfoItem._time)) {

                    mSystemInfoTextViews.get(5).setText(systemInfoItem._time);
                }
                if (!TextUtils.isEmpty(systemInfoItem._timezone)) {
                    mSystemInfoTextViews.get(6).setText(systemInfoItem._timezone);
                }
                if (!TextUtils.isEmpty(systemInfoItem._country)) {
                    mSystemInfoTextViews.get(7).setText(systemInfoItem._country);
                }
                if (!TextUtils.isEmpty(systemInfoItem._ipaddr)) {
                    mSystemInfoTextViews.get(8).setText(systemInfoItem._ipaddr);
                }
                if (!TextUtils.isEmpty(systemInfoItem._memory)) {
                    mSystemInfoTextViews.get(9).setText(systemInfoItem._memory);
                }
                if (!TextUtils.isEmpty(systemInfoItem._apMax)) {
                    mSystemInfoTextViews.get(10).setText(systemInfoItem._apMax);
                }
                // The support-log row hides its value text. Its button (index 10) takes the full
                // action: fixed 60 px height, weight 0.23 and a 100 px end margin.
                mSystemInfoTextViews.get(11).setVisibility(View.GONE);
                mSystemupgrade.get(10).setVisibility(View.VISIBLE);
                mSystemupgrade.get(10).setText(R.string.Support_logs_Generate);
                mSystemupgrade.get(10).setTextSize(16);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 60, 0.23f);
                layoutParams.setMarginEnd(100);
                mSystemupgrade.get(10).setLayoutParams(layoutParams);
                // Replaces the listener set in initView for this one button, so clicking it starts
                // bundle generation rather than an upgrade check.
                mSystemupgrade.get(10).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("Support logs","starting the logs download");
                        mSystemupgrade.get(10).setText(R.string.Support_Logs_Generating);
                        // Runs on the thread pool executor, so it does not wait behind other
                        // AsyncTasks on the default serial executor.
                        new DownloadTechBundle(getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
            }
        } else if (requestType == RequestType.CHECK_IMG_UPGRADE) {
            // Upgrade-check reply: parses the latest version and controller time, then decides
            // between scheduling, status lookup and an up-to-date alert.
            Log.d("response", result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws JSONException when a key is missing, which jumps to the catch
                // with the button left as it was. onchecknow, latest_sw_check, sysTime and
                // dateTimeForAdvance must all be present.
                Log.d("Check data", jsonObject.getString("onchecknow"));
                img_verion = jsonObject.getString("latest_sw_check");
                String syscurrdate = jsonObject.getString("sysTime");
                // Example: "Fri Nov 20 14:49:37 2020" splits into Fri, Nov, 20, 14:49:37, 2020, so
                // the month token is at index 1.
                String[] splitString = syscurrdate.split(" ");
                String month = splitString[1];

                // Case-insensitive match against the names loaded from R.array.months. When no
                // name matches, monthInteger keeps its previous value, which is 0 before any
                // match.
                for (Map.Entry<String, Integer> getMonth : this.month.entrySet()) {
                    if (getMonth.getKey().equalsIgnoreCase(month)) {
                        monthInteger = getMonth.getValue();
                    }
                }

                // A day padded with a second space, as in "Fri Nov  5 14:49:37 2020", yields an
                // empty token at index 2, shifting the day to index 3 and the time to index 4.
                if (splitString[2].isEmpty()) {
                    String[] time = splitString[4].split(":");
                    day = Integer.parseInt(splitString[3]);
                    hr = Integer.parseInt(time[0].toString());
                    min = Integer.parseInt(time[1]);
                } else {
                    String[] time = splitString[3].split(":");
                    // Normal spacing: day 20 is taken from index 2, and "14:49:37" at index 3
                    // gives hr 14 and min 49; seconds are dropped.
                    day = Integer.parseInt(splitString[2]);
                    hr = Integer.parseInt(time[0].toString());
                    min = Integer.parseInt(time[1]);
                }
                Log.d("Image version available", img_verion);

                // Android's org.json getString coerces the numeric 0 to "0". Only that value leads
                // to the update path; any other value hides the button and shows the up-to-date
                // alert.
                if (jsonObject.getString("onchecknow").equalsIgnoreCase("0")) {
                    // An empty dateTimeForAdvance means nothing is scheduled. The button is shown
                    // and per-AP status is fetched; in demo mode a fixed two-entry reply, both
                    // with state 87, is used instead.
                    if (jsonObject.getString("dateTimeForAdvance").equalsIgnoreCase("")) {
                        img_btn.setVisibility(View.VISIBLE);
                        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                            onRequestCompleted(RequestType.IMG_UPGRADE_STATUS, "{\"data\":[{\"apName\":\"*APA453.0E1F.E470              \",\"isFlexInternalAP\":1,\"ismesh\":0,\"location\":\"default location\",\"state\":87,\"fail_reason\":\" NA                    \",\"attemptCount\":0},{\"apName\":\"APA453.0E22.0A68              \",\"isFlexInternalAP\":0,\"ismesh\":1,\"location\":\"default location\",\"state\":87,\"fail_reason\":\" NA                    \",\"attemptCount\":0}]}");
                        } else {
                            sendRequest(Constants.IMG_UPGRADE_STATUS, RequestType.IMG_UPGRADE_STATUS);
                        }
                    } else {
                        // Something is scheduled: the button label shows the scheduled time, and
                        // status is requested even in demo mode. The status reply is what makes
                        // the button visible.
                        img_btn.setText(String.format("Software Update has been scheduled at %s", jsonObject.getString("dateTimeForAdvance")));
                        sendRequest(Constants.IMG_UPGRADE_STATUS, RequestType.IMG_UPGRADE_STATUS);
                    }

                } else {
                    img_btn.setVisibility(View.GONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.AlertText);
                    builder.setMessage(R.string.software_update_is_Upto_date);
                    // Not cancelable, so the alert closes only through its OK button.
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

        }else if (requestType == RequestType.IMG_UPGRADE_STATUS) {
            // Status reply: the button label and isUpdating depend on the per-AP states in the
            // "data" array.
            try {

                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries without a state are skipped and change nothing.
                    if (jsonArray.getJSONObject(i).has("state")) {
                        // The state is read as any JSON type and parsed through its string form,
                        // so 84 and "84" both match. States 84 and 80 set isUpdating and the
                        // initiated label; any other state, such as 87, only shows the button.
                        // Once set, later entries cannot clear isUpdating.
                        if (Integer.parseInt(String.valueOf(jsonArray.getJSONObject(i).get("state"))) == 84 || Integer.parseInt(String.valueOf(jsonArray.getJSONObject(i).get("state"))) == 80) {

                            isUpdating = true;
                            img_btn.setText(R.string.SoftwareUpdate_initiated);
                            img_btn.setVisibility(View.VISIBLE);
                        }else {
                            img_btn.setVisibility(View.VISIBLE);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected TextView getEmptyTextView() {
        // Looks inside the fragment's current view, so it is valid only after onCreateView has
        // returned a view.
        return getView().findViewById(R.id.about_system_empty_view);
    }

    @Override
    public boolean onBackPressed() {
        // Replaces the tab container with TabLogoutFragment without adding to the back stack.
        // commitAllowingStateLoss avoids an exception if the activity state was already saved.
        TabLogoutFragment systemResponseFragment = new TabLogoutFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.tabFrameLayout, systemResponseFragment)
                .commitAllowingStateLoss();
        // Always reports true; every call performs the replacement above.
        return true;
    }

    @Override
    public void onClick(View view) {
        // Any row button still wired to this fragment lands here, since initView gives them all
        // the same id.
        if (view.getId() == R.id.check_image_upgrade_system) {
            Log.d("Check upgrade btn", "clicked");
            if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                // Demo mode: skips the network task and feeds a fixed check reply with onchecknow
                // 0 and an empty schedule straight into onRequestCompleted.
                onRequestCompleted(RequestType.CHECK_IMG_UPGRADE, "{\"eula_fail\":0,\"networkType\":1,\"trans_mode\":2,\"ipAddress\":\"0.0.0.0\",\"filePath\":\"\",\"dateTimeForAdvance\":\"\",\"curVersion\":\"10.4.1.0\",\"sysTime\":\"Fri Nov 20 14:49:37 2020\",\"last_sw_check\":\"Fri Nov 20 14:41:48 2020\",\"latest_sw_check\":\"10.4.1.0\",\"recomm_sw_rel\":\"10.4.1.0\",\"check_update\":0,\"cec_username\":\"\",\"cec_password\":\"\",\"onchecknow\":0,\"auto_reset\":1,\"userName\":\"\",\"password\":\"\",\"portNum\":22,\"efficientJoin\":1,\"autoAPTypeConv\":1}");
                return;
            } else {
                // Live mode: the task runs on the default AsyncTask executor, and its
                // onPostExecute then sends the CHECK_IMG_UPGRADE request.
                imageUpgradeCheck[objEnable] = new ImageUpgradeCheck();
                imageUpgradeCheck[objEnable].execute();
            }
        } else if (view.getId() == R.id.img_upgrade_btn) {
            Log.d("button", "IMage upgrade is clicked");
            // The bundle carries values from the last check reply. If no check has parsed yet, hr,
            // min, day and monthInt are 0 and Img_ver is null.
            Bundle bndl = new Bundle();
            bndl.putString("Img_ver", img_verion);
            bndl.putInt("hour", hr);
            bndl.putInt("minute", min);
            bndl.putInt("Day", day);
            bndl.putInt("monthInt", monthInteger);
            ImageUpgrade imageUpgrade = new ImageUpgrade();
            imageUpgrade.setArguments(bndl);

            // Both targets are built, but only one is committed, chosen by isUpdating.
            ImageUpgradeStatus imageUpgradeStatus = new ImageUpgradeStatus();
            if (!isUpdating){
                // Added to the back stack so back returns here; since onPause retained the
                // instance, the old rootView is reused on return.
                getFragmentManager().beginTransaction()
                        .replace(R.id.tabFrameLayout, imageUpgrade)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
            else {
                getFragmentManager().beginTransaction()
                        .replace(R.id.tabFrameLayout, imageUpgradeStatus)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }

        }
    }

    //This would check the permission is accessible for the application and return corresponding boolean value
    private boolean checkPermission() {
        // Returns true when the write permission is already held, or on API levels below 23 where
        // it is granted at install time. It returns false after starting a rationale dialog or a
        // request whose answer arrives later.
        if(Build.VERSION.SDK_INT>=23){
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                // WRITE STORAGE is not granted
                // should we show an explanation
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    // Show an explanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.
                    final AlertDialog.Builder alertbuilder = new AlertDialog.Builder(getContext());
                    // Cancelable, so the user can dismiss the rationale without triggering a new
                    // permission request.
                    alertbuilder.setCancelable(true);
                    alertbuilder.setTitle(R.string.alert_text);
                    alertbuilder.setMessage(R.string.storage_permission_not_needed);
                    alertbuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is made only when the user taps the positive button of
                            // the rationale dialog.
                            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                        }
                    });
                    final AlertDialog alert = alertbuilder.create();
                    alert.show();
                }else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                    // MY_PERMISSIONS_REQUEST_WRITE_STORAGE is an
                    // app-defined int constant. The callback method gets the
                    // result of the request.
                }
                // Reached for both the rationale and the direct request branches, before the user
                // has answered.
                return false;
            }else {
                //WRITE STORAGE is already granted
                return true;
            }

        }else {
            //Build version is less than Marshmallow
            return true;
        }

    }

    /**
     * Saves the generated bundle to the Download folder, then walks the user through sharing it.
     * doInBackground returns a non-null string on success and null on failure, and onPostExecute
     * branches on that.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetSupportLogs extends AsyncTask<String, String, String> {
        /**
         * Local status field that hides the outer String responseCode inside this task.
         */
        int responseCode;
        /**
         * Starts null on every new task, so only a successful save leaves it non-null.
         */
        String responseBody;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Demo mode: copies the bundled raw tech_support resource into the Download folder
            // instead of downloading.
            if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                try {
                    // Example: 20 Nov at 14:49:37 gives "11-20-14-49-37", so the demo file is
                    // "tech_support_11-20-14-49-37.tgz".
                    String timeStamp = new SimpleDateFormat("MM-dd-HH-mm-ss").format(new Date());
                    file = "tech_support_" + timeStamp + ".tgz";
                    String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download" + File.separator + file;
                    InputStream inputStream = getResources().openRawResource(R.raw.tech_support);
                    // Holds the stream's toString value, used only as a non-null success marker
                    // for onPostExecute.
                    responseBody = String.valueOf(inputStream);
                    FileOutputStream fileOutputStream = new FileOutputStream(downloadPath);
                    // A second stream of the same resource feeds the copy. Long.MAX_VALUE as the
                    // count lets transferFrom keep reading the blocking source until end of
                    // stream.
                    ReadableByteChannel readableByteChannel = Channels.newChannel(getResources().openRawResource(R.raw.tech_support));
                    fileOutputStream.getChannel().transferFrom(readableByteChannel, 0, Long.MAX_VALUE);
                    readableByteChannel.close();
                    inputStream.close();
                    fileOutputStream.close();
                    Log.i("saveData", "Data Saved");
                } catch (IOException e) {
                    Log.e("SAVE DATA", "Could not write file " + e.getMessage());
                }
            }else {
                // Certificate check for the controller connection: the client chain must be
                // non-empty, and the server chain must be non-empty with a non-empty auth type.
                final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        if (chain == null || chain.length == 0) {
                            throw new CertificateException("null or zero-length certificate chain");
                        }
                    }

                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        if (chain == null || chain.length == 0) {
                            throw new CertificateException("null or zero-length certificate chain");
                        }
                        if (authType == null || authType.length() == 0) {
                            throw new CertificateException("null or zero-length authentication type");
                        }
                        // The server chain passes only when the first certificate's issuer DN
                        // string equals Constants.CONTROLLER_ISSUER_DN exactly; getAcceptedIssuers
                        // returns an empty array.
                        if( ! chain[0].getIssuerDN().getName().equals( Constants.CONTROLLER_ISSUER_DN ) ) {
                            throw new CertificateException("Not an valid server side certificate");
                        }
                    }

                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[]{};
                    }
                }};
                // Host name check: accepts the first dotted IPv4 address found in downloadURL, or
                // either of two fixed host names, compared case-insensitively.
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        String url = downloadURL;
                        Pattern pattern = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
                        String validIP = null;
                        Matcher matcher = pattern.matcher(url);
                        if (matcher.find()) {
                            validIP = matcher.group();
                            Log.d("Hostname ip verify", matcher.group());
                        }
                        // When the URL has no IPv4 address, validIP stays null and
                        // equalsIgnoreCase(null) is false, leaving only the two fixed names.
                        return s.equalsIgnoreCase(validIP) || s.equalsIgnoreCase("controller.device.example") || s.equalsIgnoreCase("realtime-db.example");
                    }
                };

                try {
                    HttpsURLConnection connection;
                    URL url = new URL(downloadURL);

                    connection = (HttpsURLConnection) url.openConnection();
                    // Basic auth header: for example, "admin:pw" encodes to "YWRtaW46cHc=".
                    // NO_WRAP keeps the value on one line, as an HTTP header needs.
                    String temp = mUserName + ":" + mPassword;
                    String encoded = Base64.encodeToString(temp.getBytes(), Base64.NO_WRAP);
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Authorization", "Basic " + encoded);
                    connection.setRequestProperty("Accept-Encoding", "gzip, deflate, br");
                    connection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9");
                    connection.setRequestProperty("User-Agent", userAgent);
                    connection.setRequestProperty("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8");
                    // The Host header is set to a fixed name rather than the IP address in the
                    // URL.
                    connection.setRequestProperty("Host", "controller.device.example");
                    connection.setRequestProperty("Sec-Fetch-Site", "none");
                    connection.setRequestProperty("Sec-Fetch-Mode", "navigate");
                    connection.setRequestProperty("Sec-Fetch-Dest", "document");
                    connection.setRequestProperty("Cache-Control", "max-age=0");
                    connection.setRequestProperty("Sec-Fetch-User", "?1");
                    connection.setRequestProperty("Connection", "keep-alive");
                    // Cookies are joined into one header by reading back the previous value each
                    // time. For example, {a=1, b=2} becomes "a=1; b=2", in HashMap iteration
                    // order.
                    HashMap<String, String> cookiesList = CookiesList.getInstance().getCookiesList();
                    if (cookiesList != null && cookiesList.size() > 0) {
                        Iterator<String> keys = cookiesList.keySet().iterator();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String previous = connection.getRequestProperty("Cookie");
                            connection.setRequestProperty("Cookie", (previous == null ? "" : previous + "; ") + key + "=" + cookiesList.get(key));
                        }
                    }
                    // TLS 1.2 context using the certificate check above and no key managers, so no
                    // client certificate is offered.
                    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                    sslContext.init(null, trustAllCerts, new SecureRandom());
                    connection.setSSLSocketFactory(sslContext.getSocketFactory());
                    connection.setHostnameVerifier(hostnameVerifier);

                    // GET with no request body. The 10 s limit covers only connecting; reads have
                    // no timeout set here.
                    connection.setUseCaches(true);
                    connection.setDoInput(true);
                    connection.setDoOutput(false);
                    connection.setConnectTimeout(10000);
                    connection.connect();

                    // Only HTTP 200 saves a file. Any other status leaves responseBody null, which
                    // onPostExecute reports as a failed download.
                    responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String fileName = "";
                        String disposition = connection.getHeaderField("Content-Disposition");
                        String contentType = connection.getContentType();
                        // Saved in the outer field for the later size-based choice between email
                        // and the fixed-app share; it is -1 when the header is absent.
                        contentLength = connection.getContentLength();

                        if (disposition != null) {
                            // extracts file name from header field
                            int index = disposition.indexOf("filename=");
                            // Example: `attachment; filename="tech_support.tgz"`. index+10 skips
                            // `filename="` and length-1 drops the closing quote, leaving
                            // tech_support.tgz. If "filename=" is absent or at position 0,
                            // fileName stays empty.
                            if (index > 0) {
                                fileName = disposition.substring(index + 10,
                                        disposition.length() - 1);
                            }
                        } else {
                            // extracts file name from URL
                            fileName = downloadURL.substring(downloadURL.lastIndexOf("/") + 1,
                                    downloadURL.length());
                        }
                        String givenstate = fileName;
                        // Only the part before the first dot is kept and the timestamp is
                        // appended. tech_support.tgz becomes tech_support_11-20-14-49-37.tgz; an
                        // empty name gives _11-20-14-49-37.tgz.
                        String[] f_name = givenstate.split("[.]", 0);
                        String timeStamp = new SimpleDateFormat("MM-dd-HH-mm-ss").format(new Date());
                        System.out.println("fileName = " + f_name[0] + "_" + timeStamp + ".tgz");
                        file = f_name[0] + "_" + timeStamp + ".tgz";


                        System.out.println("Content-Type = " + contentType);
                        System.out.println("Content-Length = " + contentLength);
                        System.out.println("fileName = " + file);

                        // opens input stream from the HTTP connection
                        InputStream inputStream = connection.getInputStream();
                        // Same non-null success marker as in the demo branch.
                        responseBody = String.valueOf(inputStream);
                        // path of the file to save into
                        String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download" + File.separator + file;

                        ReadableByteChannel readableByteChannel = Channels.newChannel(connection.getInputStream());
                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(downloadPath);
                            // Copies the response body into the file; the blocking stream channel
                            // is read to end of stream.
                            fileOutputStream.getChannel().transferFrom(readableByteChannel, 0, Long.MAX_VALUE);
                        } finally {
                            // The finally closes the channel, file and stream and disconnects even
                            // when the copy throws; the IOException still reaches the outer catch.
                            readableByteChannel.close();
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                            inputStream.close();
                            connection.disconnect();
                        }
                    }
                } catch (IOException | KeyManagementException e) {
                    // Any I/O or TLS setup failure returns null, so onPostExecute shows the
                    // failure toast.
                    responseBody = null;
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    responseBody = null;
                    e.printStackTrace();
                }
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after the download; it decides between the failure toast and
            // the share dialogs.
            super.onPostExecute(result);
            dismissProgressDialog();
            // The button label is restored whatever the outcome.
            mSystemupgrade.get(10).setText(R.string.Support_logs_Generate);
            if (result == null) {
                Toast.makeText(getContext(), "Unable to download the support logs", Toast.LENGTH_LONG).show();
                return;
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setTitle(Html.fromHtml(getString(R.string.support_logs_alert_title)));
            // The message names the saved file so the user knows where it is in Download.
            alertDialog.setMessage(getString(R.string.support_logs_path_download) + file + getString(R.string.support_logs_do_you_want_to_sent));
            alertDialog.setCancelable(false);
            // Yes leads to a second dialog asking whether an SR exists; No simply closes.
            alertDialog.setPositiveButton(R.string.send_support_logs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //Do you want to raise SR window
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle(Html.fromHtml(getString(R.string.support_logs_service_request)));
                    alertDialog.setMessage(R.string.do_you_raised_an_SR);
                    alertDialog.setCancelable(false);
                    // Yes opens the SR entry dialog, whose continue button shares the file with
                    // the SR in the subject and body.
                    alertDialog.setPositiveButton(R.string.yes_title_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Open SR window
                            final Dialog EditDialog = new Dialog(getContext());
                            // The title must be removed before setContentView, because
                            // requestWindowFeature fails once content is set.
                            EditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove Default Title
                            EditDialog.setCancelable(false);
                            EditDialog.setContentView(R.layout.qr_edit_name);

                            EditDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                            EditText SRText = (EditText) EditDialog.findViewById(R.id.qr_edit_name);
                            Button EditOk = (Button) EditDialog.findViewById(R.id.qr_edit_ok);
                            Button EditCancel = (Button) EditDialog.findViewById(R.id.qr_edit_cancel);
                            TextView EditHeader = (TextView) EditDialog.findViewById(R.id.qr_edit_header_text);
                            TextView TitleHeader = (TextView) EditDialog.findViewById(R.id.qr_edit_title_header);


                            EditOk.setText(R.string.continue_text_button);
                            EditCancel.setVisibility(View.GONE);
                            TitleHeader.setTextSize(20);
                            TitleHeader.setVisibility(View.VISIBLE);
                            TitleHeader.setText(R.string.enter_your_SR);
                            SRText.setHint(R.string.sr_hint_text);
                            // Sets the numeric keypad only; the filters below are what actually
                            // restrict the text.
                            SRText.setRawInputType(InputType.TYPE_CLASS_NUMBER);


                            // Rejects the whole inserted chunk if any character is not a digit, by
                            // returning "". Returning null keeps the input. Pasting "12345a789" is
                            // dropped entirely, while "123" is kept.
                            SRText.setFilters(new InputFilter[]{new InputFilter() {
                                @Override
                                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                    for (int i = start; i < end; i++) {
                                        if (!Pattern.compile("[1234567890]*").matcher(String.valueOf(source.charAt(i))).matches()) {
                                            return "";
                                        }
                                    }
                                    return null;
                                }
                            }, new InputFilter.LengthFilter(9)});

                            EditHeader.setText(R.string.sr_description_text);
                            EditHeader.setTextSize(16);
                            EditOk.setClickable(true);
                            // Continue stays disabled until the text is exactly 9 characters.
                            EditOk.setEnabled(false);
                            SRText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Example: "12345678" keeps continue disabled, and "123456789"
                                    // enables it; the filters prevent longer input.
                                    if (s.toString().trim().length() != 9) {
                                        EditOk.setEnabled(false);
                                    } else {
                                        EditOk.setEnabled(true);
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                            EditOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent sendIntent;
                                    Log.d("Continue clicked", "true");
                                    // Rebuilds the same Download path GetSupportLogs wrote to,
                                    // using the shared file field.
                                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download" + File.separator;
                                    File attachFile = new File(path + file);
                                    Uri uri;
                                    SR = SRText.getText().toString().trim();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // On API 23 and above a content Uri comes from
                                        // FileProvider, whose authority string must match the
                                        // provider declared in the app manifest; below that a
                                        // plain file Uri is used.
                                        uri = FileProvider.getUriForFile(getContext(), "com.cisco.business.provider", attachFile);
                                    } else {
                                        uri = Uri.fromFile(attachFile);
                                    }
                                    ContentResolver resolver = getContext().getContentResolver();
                                    // The MIME type is resolved from the Uri; the extension
                                    // derived from it is only logged in the large-file branch.
                                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));

                                    // Files under 25000000 bytes go by email; others go through
                                    // the fixed-app share.
                                    if (contentLength < 25000000) {
                                        Log.d("File size", "it's lesser than 25 Mb");

                                        sendIntent = new Intent(Intent.ACTION_SEND);
                                        String[] recipients = {"logs@vendor.example"};
                                        sendIntent.setType("message/rfc822");
                                        sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        //pass the emails address and file to the corresponding string methods in the intent.

                                        sendIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Technical Support Logs for SR " + SRText.getText().toString().trim());
                                        // A blank serial is replaced by "-" in the field itself,
                                        // so later emails reuse the dash.
                                        if (serialNo.trim().isEmpty()) {
                                            serialNo = "-";
                                        }
                                        // The email body is formatted from a string resource with
                                        // pid, serial and SR as its three arguments.
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.support_email_body_content), pid, serialNo, SR));
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

                                        //Sharing the email
                                        Intent choser = Intent.createChooser(sendIntent, "Choose Mail ");
                                        // Grants read and write access on the Uri to each package
                                        // the package manager resolves for the chooser intent.
                                        List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(choser, PackageManager.MATCH_DEFAULT_ONLY);
                                        Log.d("package list count", String.valueOf(resInfoList.size()));
                                        for (ResolveInfo resolveInfo : resInfoList) {
                                            String packageName = resolveInfo.activityInfo.packageName;
                                            Log.d("Package name", packageName);
                                            getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        }

                                        try {
                                            EditDialog.dismiss();
                                            // Request code 111 is not one of the codes
                                            // onActivityResult reacts to.
                                            startActivityForResult(choser, 111);
                                        } catch (ActivityNotFoundException ex) {
                                            Toast.makeText(getActivity(),
                                                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Log.d("File size", "it's greater than 25 Mb");
                                        Log.d("MiMe type", extension);

                                        EditDialog.dismiss();
                                        // Large file: shared as a stream to one fixed package.
                                        // Result code 10 makes onActivityResult send the follow-up
                                        // email that carries the SR.
                                        Intent driveIntent = ShareCompat.IntentBuilder.from(getActivity())
                                                .setText("Upload Tech Support")
                                                .setType(resolver.getType(uri))
                                                .setStream(uri)
                                                .getIntent()
                                                .setPackage("com.google.android.apps.docs");
                                        startActivityForResult(driveIntent, 10);
                                    }

                                }
                            });
                            // Closes the SR question dialog before showing the SR entry dialog.
                            dialog.dismiss();
                            EditDialog.show();
                        }
                    });
                    // No SR: the file is shared at once, with no SR in the subject or body.
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download" + File.separator;
                            // Same path rebuild and Uri choice as the SR branch.
                            File attachFile = new File(path + file);
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                uri = FileProvider.getUriForFile(getContext(), "com.cisco.business.provider", attachFile);
                            } else {
                                uri = Uri.fromFile(attachFile);
                            }
                            ContentResolver resolver = getContext().getContentResolver();
                            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
                            if (contentLength < 25000000) {
                                Log.d("File size", "it's lesser than 25 Mb");

                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("message/rfc822");
                                sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                // The subject has no SR, and the body resource takes only pid and
                                // serial.
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Technical Support Logs");
                                if (serialNo.trim().isEmpty()) {
                                    serialNo = "-";
                                }
                                sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.email_support_logs_body_content), pid, serialNo));
                                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

                                //Sharing the email
                                Intent choser = Intent.createChooser(sendIntent, "Choose Mail ");
                                List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(choser, PackageManager.MATCH_DEFAULT_ONLY);
                                Log.d("package list count", String.valueOf(resInfoList.size()));
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    Log.d("Package name", packageName);
                                    getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }

                                try {
                                    // Request code 112 is not one of the codes onActivityResult
                                    // reacts to.
                                    startActivityForResult(choser, 112);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(getActivity(),
                                            "There is no email client installed.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Log.d("File size", "it's greater than 25 Mb");
                                Log.d("MiMe type", extension);

                                Intent driveIntent = ShareCompat.IntentBuilder.from(getActivity())
                                        .setText("Upload Tech Support")
                                        .setType(resolver.getType(uri))
                                        .setStream(uri)
                                        .getIntent()
                                        .setPackage("com.google.android.apps.docs");
                                // Request code 12 makes onActivityResult send the follow-up email
                                // without an SR.
                                startActivityForResult(driveIntent, 12);
                            }
                        }
                    });
                    // Closes the first confirmation dialog before the SR question appears.
                    dialog.dismiss();
                    alertDialog.create().show();
                }
            });
            // Declining closes the dialog; the saved file stays in Download.
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        }
    }

    /**
     * Asks the controller to generate the support bundle; on a non-null reply it starts
     * GetSupportLogs to download it.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadTechBundle extends AsyncTask<String, Integer, String> {
        String responseCode;
        String responseBody;
        /**
         * Stored context used for the failure toast in onPostExecute.
         */
        private Context context;

        public DownloadTechBundle(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Demo mode returns a non-null "[]", so onPostExecute moves straight on to
            // GetSupportLogs.
            if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                return "[]";
            }else {
                final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        if (chain == null || chain.length == 0) {
                            throw new CertificateException("null or zero-length certificate chain");
                        }
                    }

                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        if (chain == null || chain.length == 0) {
                            throw new CertificateException("null or zero-length certificate chain");
                        }
                        if (authType == null || authType.length() == 0) {
                            throw new CertificateException("null or zero-length authentication type");
                        }
                        if( ! chain[0].getIssuerDN().getName().equals( Constants.CONTROLLER_ISSUER_DN ) ) {
                            throw new CertificateException("Not an valid server side certificate");
                        }
                    }

                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[]{};
                    }
                }};
                // Same host name rule as GetSupportLogs, but the IP address is taken from
                // generateURL.
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        String url = generateURL;
                        Pattern pattern = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
                        String validIP = null;
                        Matcher matcher = pattern.matcher(url);
                        if (matcher.find()) {
                            validIP = matcher.group();
                            Log.d("Hostname ip verify", matcher.group());
                        }
                        return s.equalsIgnoreCase(validIP) || s.equalsIgnoreCase("controller.device.example") || s.equalsIgnoreCase("realtime-db.example");
                    }
                };


                try {

                    HttpsURLConnection connection;
                    URL url = new URL(generateURL);

                    connection = (HttpsURLConnection) url.openConnection();
                    String temp = mUserName + ":" + mPassword;
                    String encoded = Base64.encodeToString(temp.getBytes(), Base64.NO_WRAP);
                    // POST with a JSON content type and browser-style Origin, Referer and fetch
                    // headers.
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    connection.setRequestProperty("Accept-Encoding", "gzip, deflate, br");
                    connection.setRequestProperty("Accept", "application/json, text/plain, */*");
                    connection.setRequestProperty("User-Agent", userAgent);
                    connection.setRequestProperty("Authorization", "Basic " + encoded);
                    connection.setRequestProperty("Origin", "https://controller.device.example");
                    connection.setRequestProperty("Referer", "https://controller.device.example/screens/dashboard.html");
                    connection.setRequestProperty("Sec-Fetch-Site", "same-origin");
                    connection.setRequestProperty("Sec-Fetch-Mode", "cors");
                    connection.setRequestProperty("Sec-Fetch-Dest", "empty");
                    connection.setRequestProperty("Connection", "close");
                    //set cookies
                    HashMap<String, String> cookiesList = CookiesList.getInstance().getCookiesList();
                    if (cookiesList != null && cookiesList.size() > 0) {
                        Iterator<String> iterator = cookiesList.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String previous = connection.getRequestProperty("Cookie");
                            connection.setRequestProperty("Cookie", (previous == null ? "" : previous + "; ") + key + "=" + cookiesList.get(key));
                        }

                    }
                    // Same TLS 1.2 setup as the download, with no key managers.
                    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                    sslContext.init(null, trustAllCerts, new SecureRandom());
                    connection.setSSLSocketFactory(sslContext.getSocketFactory());
                    connection.setHostnameVerifier(hostnameVerifier);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);

                    // The connection is opened explicitly, then the body is written through its
                    // output stream.
                    connection.connect();

                    OutputStream outputStream = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

                    // The body sent is the URL-encoded form of PostData; for example, the opening
                    // {" becomes %7B%22.
                    writer.write(URLEncoder.encode(PostData, "UTF-8"));

                    writer.flush();
                    writer.close();
                    outputStream.close();
                    // The first getResponseCode call completes the request and reads the status;
                    // the second returns the same cached value.
                    Log.d("response code", String.valueOf(connection.getResponseCode()));
                    responseCode = String.valueOf(connection.getResponseCode());
                    // getInputStream throws IOException for error statuses, which lands in the
                    // catch and leaves responseBody null.
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder responseBuilder = new StringBuilder(1024);
                    String line;

                    // Lines are concatenated without separators, so line breaks in the reply are
                    // lost.
                    while ((line = in.readLine()) != null) {
                        responseBuilder.append(line);
                    }

                    in.close();
                    responseBody = responseBuilder.toString();
                    Log.d("HTTPS Header", String.valueOf(connection.getHeaderFields()));
                    Log.d("Response Data", responseBuilder.toString());


                    // Closes the input stream again before disconnecting.
                    connection.getInputStream().close();
                    connection.disconnect();
                    Log.d("CISCO Dashboard - ", "Disconnecting..");
                } catch (NoSuchAlgorithmException | KeyManagementException | IOException e) {
                    // Any failure is only printed, and the null responseBody makes onPostExecute
                    // show the failure toast.
                    e.printStackTrace();
                }
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String s) {
            // On failure the progress dialog is closed and the button label restored here, because
            // GetSupportLogs will not run.
            if (s == null) {
                dismissProgressDialog();
                mSystemupgrade.get(10).setText(R.string.Support_logs_Generate);
                Toast.makeText(context, "Unable to generate the support logs", Toast.LENGTH_LONG).show();
                return;
            }
            // On success the progress dialog is left up, and GetSupportLogs' onPostExecute later
            // dismisses it.
            mSystemupgrade.get(10).setText("Downloading...");
            new GetSupportLogs().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    //Calling the activities based on the requester
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to request codes 10 and 12, the fixed-app shares from the SR and no-SR
        // branches. RESULT_OK sends a text-only follow-up email, with the SR for 10 and without it
        // for 12; any other result shows the failed-upload alert.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setTitle(R.string.alert_text);
                alertDialog.setMessage(R.string.attaching_to_drive);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The follow-up email has no attachment, since the file went out through
                        // the fixed-app share.
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        String[] recipients = {"logs@vendor.example"};
                        sendIntent.setType("message/rfc822");
                        sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        sendIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                        // The subject is a string resource followed directly by the SR typed
                        // earlier, read from the field.
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Technical_support_email_subject) + SR);
                        if (serialNo.trim().isEmpty()) {
                            serialNo = "-";
                        }
                        // The body is formatted from a resource with pid, serial and SR as its
                        // three arguments.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.Device_details_issue), pid, serialNo, SR));

                        //Sharing the email
                        Intent choser = Intent.createChooser(sendIntent, "Share File");
                        List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(choser, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                        }

                        try {
                            // Request code 113 is not one of the codes this method reacts to.
                            startActivityForResult(choser, 113);
                            Log.i("Finished sending email", "");
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getActivity(),
                                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                alertDialog.create().show();
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setTitle(R.string.alert_text);
                alertDialog.setMessage(R.string.fail_to_attach_file_drive);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
            }
        } else if (requestCode == 12) {
            // Same follow-up as for code 10, but without SR or recipients.
            if (resultCode == Activity.RESULT_OK) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setTitle(R.string.alert_text);
                alertDialog.setMessage(R.string.attaching_to_drive);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("message/rfc822");
                        sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Technical Support Logs");
                        if (serialNo.trim().isEmpty()) {
                            serialNo = "-";
                        }
                        // Example: pid CBW140AC-B with a blank serial gives "Device PID:
                        // CBW140AC-B" and "Device Serial Number: -".
                        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("Device Issue Details: \nDevice PID: %1$s\nDevice Serial Number: %2$s", pid, serialNo));

                        //Sharing the email
                        Intent choser = Intent.createChooser(sendIntent, "Share File");
                        List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(choser, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                        }
                        try {
                            // Request code 114 is not one of the codes this method reacts to.
                            startActivityForResult(choser, 114);
                            Log.i("Finished sending email", "");
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getActivity(),
                                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                alertDialog.create().show();
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setTitle(R.string.alert_text);
                alertDialog.setMessage(R.string.fail_to_attach_file_drive);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
            }
        }
    }
    //This would get the connection state from the network adapter
    public static boolean isConnectingToInternet(Context _context) {
        // Returns true only when a connectivity service exists and its active network is connected
        // or connecting; a null service or no active network gives false.
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity != null ? connectivity.getActiveNetworkInfo(): null;
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Posts a check request to the controller, then, in onPostExecute, asks for the upgrade-check
     * reply that onRequestCompleted parses.
     */
    @SuppressLint("StaticFieldLeak")
    public class ImageUpgradeCheck extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Shows progress for the duration of the POST; onPostExecute dismisses it.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    if (chain == null || chain.length == 0) {
                        throw new CertificateException("null or zero-length certificate chain");
                    }
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    if (chain == null || chain.length == 0) {
                        throw new CertificateException("null or zero-length certificate chain");
                    }
                    if (authType == null || authType.length() == 0) {
                        throw new CertificateException("null or zero-length authentication type");
                    }
                    if( ! chain[0].getIssuerDN().getName().equals( Constants.CONTROLLER_ISSUER_DN ) ) {
                        throw new CertificateException("Not an valid server side certificate");
                    }
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[]{};
                }
            }};
            // Same host name rule as the other tasks, but the IP address is taken from baseURL.
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    String url = baseURL;
                    Pattern pattern = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
                    String validIP = null;
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        validIP = matcher.group();
                        Log.d("Hostname ip verify", matcher.group());
                    }
                    return s.equalsIgnoreCase(validIP) || s.equalsIgnoreCase("controller.device.example") || s.equalsIgnoreCase("realtime-db.example");
                }
            };
            try {

                HttpsURLConnection connection;
                URL url = new URL(baseURL);

                connection = (HttpsURLConnection) url.openConnection();
                String temp = mUserName + ":" + mPassword;
                String encoded = Base64.encodeToString(temp.getBytes(), Base64.NO_WRAP);
                connection.setRequestMethod("POST");
                // JSON POST with Basic auth and session cookies, closing the connection after the
                // reply.
                connection.setRequestProperty("Content-Type", "application/json; utf-8");
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("Authorization", "Basic " + encoded);


                connection.setRequestProperty("Connection", "close");
                //set cookies
                HashMap<String, String> cookiesList = CookiesList.getInstance().getCookiesList();
                if (cookiesList != null && cookiesList.size() > 0) {
                    Iterator<String> iterator = cookiesList.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String previous = connection.getRequestProperty("Cookie");
                        connection.setRequestProperty("Cookie", (previous == null ? "" : previous + "; ") + key + "=" + cookiesList.get(key));
                    }
                }

                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, trustAllCerts, new SecureRandom());
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
                connection.setHostnameVerifier(hostnameVerifier);
                connection.setDoInput(true);
                connection.setDoOutput(true);

                OutputStream outputStream = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

                // The body has trans_mode 2, empty cec fields and the CSRF token read now, unlike
                // PostData, which froze its token in onCreateView.
                String data = "{\"trans_mode\":2," +
                        "\"cec_username\":\"\"," +
                        "\"cec_password\":\"\"," +
                        "\"csrftoken\":\"" + CSRFToken.getInstance().getCsrf_token() + "\"}";

                // Sent URL-encoded, just like the bundle-generation body.
                writer.write(URLEncoder.encode(data, "UTF-8"));

                writer.flush();
                writer.close();
                outputStream.close();

                Log.d("response code", String.valueOf(connection.getResponseCode()));
                // Stores the status in the outer field, which doInBackground returns.
                responseCode = String.valueOf(connection.getResponseCode());

                // A failure while reading the body is only logged, since the status was already
                // recorded above.
                try {
                    BufferedReader streamReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer responseStrBuilder = new StringBuffer("");

                    String inputStr;
                    while ((inputStr = streamReader.readLine()) != null)
                        responseStrBuilder.append(inputStr);

                    streamReader.close();
                    Log.d("Full Body", "" + responseStrBuilder.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("response code", String.valueOf(connection.getResponseCode()));
                connection.disconnect();
            } catch (MalformedURLException | NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the status text. If setup fails before the status is read, it returns
            // whatever the field already held, which is null at first.
            return responseCode;
        }

        @Override
        public void onPostExecute(String result) {
            // The result is not inspected: the progress dialog closes and the next step always
            // runs.
            dismissProgressDialog();
            if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                onRequestCompleted(RequestType.CHECK_IMG_UPGRADE, "{\"eula_fail\":0,\"networkType\":1,\"trans_mode\":2,\"ipAddress\":\"0.0.0.0\",\"filePath\":\"\",\"dateTimeForAdvance\":\"\",\"curVersion\":\"10.4.1.0\",\"sysTime\":\"Fri Nov 20 14:49:37 2020\",\"last_sw_check\":\"Fri Nov 20 14:41:48 2020\",\"latest_sw_check\":\"10.4.1.0\",\"recomm_sw_rel\":\"10.4.1.0\",\"check_update\":0,\"cec_username\":\"\",\"cec_password\":\"\",\"onchecknow\":0,\"auto_reset\":1,\"userName\":\"\",\"password\":\"\",\"portNum\":22,\"efficientJoin\":1,\"autoAPTypeConv\":1}");
            }else{
                // Asks the base class for the upgrade-check reply, which onRequestCompleted
                // handles as CHECK_IMG_UPGRADE.
                sendRequest(Constants.CHECK_IMG_UPGRADE, RequestType.CHECK_IMG_UPGRADE);
            }
        }
    }

    @Override
    protected int[] getDataViewIds() {
        // Id of the rows container, handed to the base fragment as its data view.
        return new int[] {R.id.system_info_parent_view};
    }

    @Override
    protected int[] getEmptyViewIds() {
        // Id of the empty-state container, handed to the base fragment as its empty view.
        return new int[] {R.id.system_info_parent_view_empty};
    }
}
