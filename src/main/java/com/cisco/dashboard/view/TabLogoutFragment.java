/*
 * Builds the More tab, which offers logout, save configuration, factory reset and a set of
 * collapsible Tools, speed-check and Support rows. onCreateView reads the current controller's
 * address and credentials into fields and wires every button to onClick, which dispatches by view
 * id. Save and reset first ask for confirmation, then fill in the target URL and form body and
 * start an AsyncTask. That task posts over HTTPS with Basic auth and the stored cookies, and
 * records the status and body in shared fields. Its onPostExecute turns those fields into a result
 * dialog. In demo mode no request is sent and canned confirmations are shown instead.
 */
package com.cisco.dashboard.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cisco.dashboard.DatabaseHelper;
import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.database.ControllerDatabaseComponent;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.dto.SystemInfoItem;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.CustomIconUtil;
import com.cisco.dashboard.util.PopupDialog;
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
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fragment for the More tab; it acts as its own click listener, so every clickable row routes
 * through the single onClick switch below.
 */
public class TabLogoutFragment extends AbstractDashboardFragment implements View.OnClickListener {

    /**
     * Buttons found in onCreateView; each gets this fragment as its click listener there.
     */
    private Button techBundle, btnLogOut, btnSaveConfig, btnFactoryReset, btnAboutSystem;
    LinearLayout support_section;
    private WebView support_webview;
    /**
     * Created once per view and reused by every support-link tap; each tap overwrites the same
     * extras keys before starting SupportInfo.
     */
    Intent intent;
    Bundle bundle;

    /**
     * Carries the screenName parameter sent with every analytics event this fragment logs.
     */
    private Bundle moreBundle;
    private FirebaseAnalytics firebaseAnalytics;
    private View rootView;

    private SSLContext sc;
    /**
     * Copied from the CSRFToken singleton when the view is created; save and reset treat null as
     * "no session" and show a network error instead of posting.
     */
    protected String csrf_token;
    /**
     * Only looked up when the tools section is enabled in onCreateView, so it stays null
     * otherwise.
     */
    private TextView toolsUpDownBtn;
    /**
     * Filled in by the save and reset confirm handlers just before a task starts; the background
     * tasks read them rather than receiving parameters.
     */
    public String saveConfig, urlSaveConfig, urlReset;

    private ProgressDialog mProgressDialog;

    DatabaseHelper myDb;
    /**
     * Management IP of the current controller, left null in demo mode; the logout confirm handler
     * deletes the stored row keyed by this value.
     */
    String ip;

    /**
     * Never changed in this class, so the controller's address and credentials are always taken
     * when a current controller exists.
     */
    private boolean fetchFromSelectedController = true;
    private int mRequestError = 200;
    private int mRequestCount = 0;
    private String mBaseUrl = "";
    private String mUserName = "";
    private String mPassword = "";
    /**
     * Written by whichever request task ran last and read in its onPostExecute; a null code means
     * no status was received.
     */
    String responseCode, responseBody;
    private String baseURL = "";
    private boolean _errorDialogShown = false;

    /**
     * Inflates the layout, loads controller connection data, wires click listeners, and enables
     * the tools section only for the MR2 branch or demo mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFragmentHeader(R.string.tab_more, false, true, false);

        // May be null when no controller is selected; in that case the address and credentials
        // keep their empty defaults.
        IControllerItem currentControllerItem = DatabaseFactory.getControllerDatabaseComponent(getActivity()).getCurrentControllerItem();

        // Firebase Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
        // Built once and passed with each logged event so every event carries the same screen
        // name.
        moreBundle = new Bundle();
        moreBundle.putString("screenName", "More");

        if (currentControllerItem != null&&fetchFromSelectedController) {

            mBaseUrl = "https://" + currentControllerItem.getManagementIP();
            mUserName = currentControllerItem.getUsername();
            mPassword = currentControllerItem.getPassword();

        }
        rootView = inflater.inflate(R.layout.tab_ap_fragment, container, false);
        support_webview = (WebView) rootView.findViewById(R.id.web_view_support);
        intent = new Intent(getActivity(), SupportInfo.class);
        bundle = new Bundle();

        // Read once here, so a token obtained later is not seen by the save and reset handlers
        // until the view is recreated.
        csrf_token = CSRFToken.getInstance().getCsrf_token();

        btnLogOut = (Button) rootView.findViewById(R.id.btnLogout);
        btnLogOut.setOnClickListener(this);

        techBundle = (Button) rootView.findViewById(R.id.tech_bundle_download);
        techBundle.setOnClickListener(this);

        btnSaveConfig = (Button) rootView.findViewById(R.id.btn_save_config);
        btnSaveConfig.setOnClickListener(this);


        btnFactoryReset = (Button) rootView.findViewById(R.id.btn_reset);
        btnFactoryReset.setOnClickListener(this);

        support_section = rootView.findViewById(R.id.support_section);
        support_section.setOnClickListener(this);

        btnAboutSystem = (Button) rootView.findViewById(R.id.btnAboutSystem);
        btnAboutSystem.setOnClickListener(this);

        // The IP is read separately from mBaseUrl and only outside demo mode, because demo mode
        // has no stored controller row to delete on logout.
        ControllerDatabaseComponent controller = DatabaseFactory.getControllerDatabaseComponent(getActivity());

        if (!offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            if (controller != null) {

                if (controller.getCurrentControllerItem() != null) {
                    ip = controller.getCurrentControllerItem().getManagementIP();
                }
            }
        }

        // Tools row shown for the MR2 firmware branch or demo mode; its arrow icon starts pointing
        // down because all sub-rows start collapsed.
        if (SystemInfoItem.isMR2Branch(Constants.SYS_VERSION)  || offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            LinearLayout linearLayout = rootView.findViewById(R.id.tools_section);
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setOnClickListener(this);

            rootView.findViewById(R.id.tools_divider).setVisibility(View.VISIBLE);
            TextView toolIcon = rootView.findViewById(R.id.tools_icon);
            CustomIconUtil.setIcon(getActivity(), toolIcon, "tools");

            toolsUpDownBtn = rootView.findViewById(R.id.tools_close_arrow);
            CustomIconUtil.setIcon(getActivity(), toolsUpDownBtn, "angle_down");
        }
        return rootView;

    }


    /**
     * Consumes the back press by switching the action bar back to its first navigation item
     * instead of letting the activity handle it.
     */
    @Override
    public boolean onBackPressed() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSelectedNavigationItem(0);
        return true;
    }

    /**
     * Single dispatcher for every button and section header, selected by view id; most branches
     * also log an analytics event with moreBundle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The speed and tool buttons only get this listener after their section is first
            // expanded, so these cases cannot fire before then.
            case R.id.download_speed:
                WirelessStrengthFragment wirelessStrengthFragment = new WirelessStrengthFragment();
                // commitAllowingStateLoss lets the swap go ahead even if the activity has already
                // saved its state.
                getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, wirelessStrengthFragment).commitAllowingStateLoss();
                break;

            case R.id.upload_speed:
                UploadStrengthFragment uploadStrengthFragment = new UploadStrengthFragment();
                getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, uploadStrengthFragment).commitAllowingStateLoss();
                break;

            case R.id.btnLogout:
                // Demo mode has no real session: it clears the hostname, returns to the launcher
                // and drops the demo flag, skipping the confirmation and the analytics event.
                if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                    Constants.HOSTNAME = "";
                    Intent in = new Intent(getActivity(), DashboardControllerLauncherActivity.class);
                    getActivity().startActivity(in);
                    getActivity().finish();
                    offlineGlobalVariableClass.getInstance().setIsDemoModeFetch(false);
                    return;
                }
                // Created here because the confirm listener below needs it and runs later, after
                // the user answers the popup.
                myDb = new DatabaseHelper(getActivity());

                ControllerDatabaseComponent controller = DatabaseFactory.getControllerDatabaseComponent(getActivity());
                DialogInterface.OnClickListener listenerLogout = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Runs only when the user confirms; the controller is logged out by its
                        // current management IP before the local row is removed and the launcher
                        // is restarted.
                        controller.logoutController(controller.getCurrentControllerItem().getManagementIP());
                        Log.d("check_ip", ip);
                        // Uses the ip captured in onCreateView, not the controller read just
                        // above, so the row removed is the one current when the view was built.
                        myDb.deleteData(ip);
                        Constants.HOSTNAME ="";
                        Intent in = new Intent(getActivity(), DashboardControllerLauncherActivity.class);
                        getActivity().startActivity(in);
                        getActivity().finish();
                    }
                };
                PopupDialog.launchLogoutControllerConfirmationPopup((AppCompatActivity) getActivity(), controller.getCurrentControllerItem(), listenerLogout);

                // Logged when the popup is shown, not when the logout is confirmed.
                firebaseAnalytics.logEvent("Tap_Logout", moreBundle);
                break;

            case R.id.btnConnInfo:
                ConnectionInfoFragment connectionInfoFragment = new ConnectionInfoFragment();
                getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, connectionInfoFragment).commitAllowingStateLoss();
                firebaseAnalytics.logEvent("Tap_Connection_Info", moreBundle);
                break;

            case R.id.btnTool:
                PingControllerFragment pingControllerFragment = new PingControllerFragment();
                getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, pingControllerFragment).commitAllowingStateLoss();
                break;

            case R.id.btn_save_config:
                Log.d("CSRF Token", "" + (csrf_token != null));
                AlertDialog.Builder alertDialogSave = new AlertDialog.Builder(getActivity());
                // Without a CSRF token outside demo mode the save cannot be authorised, so only a
                // network-error dialog with an empty OK handler is shown.
                if (csrf_token == null && !offlineGlobalVariableClass.getInstance().isDemoModeFetch) {

                    alertDialogSave.setTitle(R.string.network_error_popup_title);
                    alertDialogSave.setMessage(R.string.network_error_popup_text);
                    alertDialogSave.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    alertDialogSave.create().show();
                } else {
                    alertDialogSave.setTitle(R.string.save_configuration_alert_title);
                    alertDialogSave.setMessage(R.string.save_config_confirm_msg);
                    alertDialogSave.setPositiveButton(R.string.save_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // In demo mode the confirmation shows the saved message without any
                            // request.
                            if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                                showConfirmationAlertWindow(R.string.config_has_been_saved);
                                return;
                            }
                            // URL and body must be set before execute, because postMethod reads
                            // these fields from its background thread instead of taking
                            // parameters.
                            urlSaveConfig = mBaseUrl + "/screens/webui/resource/saveconfig.json";
                            // Form value whose single JSON entry carries the CSRF token; the
                            // "Dummy" name is sent as is.
                            saveConfig = "data=[{\"name\": \"Dummy\", \"csrftoken\":\"" + csrf_token + "\"}]";
                            // Save Config Part
                            showProgressDialog();
                            postMethod sh = new postMethod();
                            sh.execute();
                            firebaseAnalytics.logEvent("Tap_Save_Config", moreBundle);
                        }
                    });
                    alertDialogSave.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // closes the dialog
                        }
                    });

                    alertDialogSave.create().show();
                }
                break;
            case R.id.btn_reset:
                AlertDialog.Builder alertDialogReset = new AlertDialog.Builder(getActivity());
                // Same token guard as save: without a token outside demo mode nothing is sent.
                if (csrf_token == null && !offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    alertDialogReset.setTitle(R.string.network_error_popup_title);
                    alertDialogReset.setMessage(R.string.network_error_popup_text);
                    alertDialogReset.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    alertDialogReset.create().show();
                } else {
                    alertDialogReset.setTitle(R.string.reset_factroty_alert_msg);
                    alertDialogReset.setMessage(R.string.reset_factory_warning_msg);
                    alertDialogReset.setPositiveButton(R.string.reset_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Demo mode shows the factory-reset success text directly, with no
                            // network call.
                            if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                                showConfirmationAlertWindow(R.string.factory_done_success_msg);
                                return;
                            }
                            urlSaveConfig = mBaseUrl + "/screens/webui/resource/saveconfig.json";
                            // postMethodReset posts the saveConfig body to this reset URL; the
                            // hostname check in that task also reads urlReset.
                            urlReset = mBaseUrl + "/screens/webui/resource/resetfactorydata.json";
                            saveConfig = "data=[{\"name\": \"Dummy\", \"csrftoken\":\"" + csrf_token + "\"}]";
                            showProgressDialog();
                            // A new task instance is needed for each tap, because an AsyncTask can
                            // be executed only once.
                            postMethodReset postMethodReset = new postMethodReset();
                            postMethodReset.execute();
                            firebaseAnalytics.logEvent("Tap_Factory_reset", moreBundle);
                        }
                    });
                    alertDialogReset.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // closes the dialog
                        }
                    });

                    alertDialogReset.create().show();
                }
                break;
            // The four support rows share one intent and bundle; each puts the same three keys, so
            // SupportInfo receives the target page, a title and the web view id.
            case R.id.btnssbc:
                bundle.putInt("webView_id", R.id.web_view_support);
                bundle.putString("URL", "https://www.cisco.com/c/en/us/support/web/tsd-cisco-small-business-support-center-contacts.html");
                bundle.putString("Content", "SBSC Support Center");
                // putExtras merges into the intent, and the same keys are overwritten each time,
                // so no extras are left over from an earlier tap.
                intent.putExtras(bundle);
                startActivity(intent);
                firebaseAnalytics.logEvent("Tap_SBSC", moreBundle);
                break;
            case R.id.btn_online_datasheets:
                bundle.putInt("webView_id", R.id.web_view_support);
                bundle.putString("URL", "https://www.cisco.com/c/en/us/solutions/small-business/support-resources.html");
                bundle.putString("Content", "Online Datasheets & QSGs");
                intent.putExtras(bundle);
                startActivity(intent);
                firebaseAnalytics.logEvent("Tap_Online_Datasheets", moreBundle);
                break;
            case R.id.btn_online_video:
                bundle.putInt("webView_id", R.id.web_view_support);
                bundle.putString("URL", "https://cisco.com/go/mobileapp");
                bundle.putString("Content", "Support Videos");
                intent.putExtras(bundle);
                startActivity(intent);
                firebaseAnalytics.logEvent("Tap_Support_Videos", moreBundle);
                break;
            case R.id.btnOnlineCommunity:
                bundle.putInt("webView_id", R.id.web_view_support);
                bundle.putString("URL", "https://community.cisco.com/t5/small-business-support-community/ct-p/5541-small-business-support");
                bundle.putString("Content", "Online Community");
                intent.putExtras(bundle);
                startActivity(intent);
                firebaseAnalytics.logEvent("Tap_Online_Community", moreBundle);
                break;
            // Toggles the upload and download speed rows under the tools section.
            case R.id.btnWirelessStrength:
                hideShowSpeedSection();
                firebaseAnalytics.logEvent("Tap_WiFi_Speed_Check", moreBundle);
                break;
            // Header taps expand or collapse the section according to the current visibility of
            // its first row.
            case R.id.tools_section:
                hideShowToolsSection();
                firebaseAnalytics.logEvent("Tap_Tools", moreBundle);
                break;
            case R.id.support_section:
                hideShowSupportSection();
                firebaseAnalytics.logEvent("Tap_Support", moreBundle);
                break;
            case R.id.btnAboutSystem:
                AboutSystemFragment aboutSystemFragment = new AboutSystemFragment();
                getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, aboutSystemFragment).commitAllowingStateLoss();
                firebaseAnalytics.logEvent("Tap_System_Info", moreBundle);
                break;
        }
    }


    /**
     * Sends the factory-reset POST off the UI thread and reports the outcome in a non-cancelable
     * dialog; params are ignored and all inputs come from fragment fields.
     */
    public class postMethodReset extends AsyncTask<JSONObject, String, String> {


        @Override
        protected String doInBackground(JSONObject... params) {
            responseCode = responseBody = null; // not the answer of an earlier save

            // The server check rejects a missing chain or authentication type, then accepts the
            // chain only if the first certificate's issuer name equals
            // Constants.CONTROLLER_ISSUER_DN.
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {

                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    if (chain == null) {
                        throw new CertificateException("null or zero-length certificate chain");
                    }
                    if (!(chain.length > 0)) {
                        throw new CertificateException("null or zero-length certificate chain");
                    }
                    if (!(null != authType && authType.length() != 0)) {
                        throw new CertificateException("null or zero-length authentication type");
                    }
                    String expectedServerCertificateSubject = Constants.CONTROLLER_ISSUER_DN;
                    if (!chain[0].getIssuerDN().getName().equals(expectedServerCertificateSubject)) {
                        throw new CertificateException("Not an valid server side certificate");
                    }
                }

                public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                    if (certs == null) {
                        throw new CertificateException("null or zero-length certificate chain");

                    }
                    if (!(certs.length > 0)) {
                        throw new CertificateException("null or zero-length certificate chain");
                    }
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};

            // Accepts the TLS host only if it equals the IPv4 address found in urlReset, ignoring
            // case, or one of two fixed host names.
            HostnameVerifier hv = new HostnameVerifier() {
                public boolean verify(String urlHostName, SSLSession session) {
                    String url = urlReset;
                    Pattern pattern = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
                    Matcher matcher = pattern.matcher(url);

                    String CISCO_BUSINESS_DOMAIN = "ciscobusiness.cisco";

                    String ipAdress = null;
                    if (matcher.find()) {
                        ipAdress = matcher.group();
                        Log.d("Hostname ip verify", matcher.group());
                    }

                    // equalsIgnoreCase(null) returns false, so a null ipAdress never matches by
                    // itself.
                    if (urlHostName.equalsIgnoreCase(ipAdress) ||
                            urlHostName.equalsIgnoreCase(CISCO_BUSINESS_DOMAIN)
                            || urlHostName.equalsIgnoreCase("your-firebase-project.firebaseio.com")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            };

            // IOException and the two SSLContext setup errors are caught at the end, leaving
            // responseCode null when the request never got a status.
            try {
                URL url = new URL(urlReset);
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                // Credentials are joined as user:password and Base64-encoded; NO_WRAP keeps the
                // encoded value on one line, as an HTTP header requires.
                String client_authentication_header = "Basic " + Base64.encodeToString((mUserName + ":" + mPassword).getBytes(), Base64.NO_WRAP);
                httpsURLConnection.setRequestMethod("POST");
                httpsURLConnection.setRequestProperty("Content-Type", "application/json; utf-8");
                httpsURLConnection.setRequestProperty("Accept", "application/json");
                httpsURLConnection.setRequestProperty("Authorization", client_authentication_header);

                //get cookie
                HashMap cookies = CookiesList.getInstance().getCookiesList();
                // Joins every stored cookie into one header, e.g. two entries sid and lang become
                // "sid=...; lang=...". The separator is added only before the second and later
                // pairs.
                if (cookies != null && cookies.size() > 0) {
                    Set<String> coockietStrings = cookies.keySet();
                    Iterator<String> iterator = coockietStrings.iterator();
                    StringBuilder cookieHeader = new StringBuilder();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String coockieValue = (String) cookies.get(key);
                        if (cookieHeader.length() > 0) cookieHeader.append("; ");
                        cookieHeader.append(key+"="+coockieValue);
                    }
                    httpsURLConnection.setRequestProperty("Cookie", cookieHeader.toString());
                }
                // A fresh TLSv1.2 context with the custom trust manager is built for each request
                // and attached to this connection only.
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, trustAllCerts, new java.security.SecureRandom());
                httpsURLConnection.setSSLSocketFactory(sc.getSocketFactory());
                httpsURLConnection.setHostnameVerifier(hv);
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setDoOutput(true);
                // The reset request sets a 10-second connect timeout; no read timeout is set.
                httpsURLConnection.setConnectTimeout(10000);

                OutputStream os = httpsURLConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, StandardCharsets.UTF_8));
                // Encoding the whole "data=[...]" string turns '=' into %3D, and replaceFirst
                // restores only the first one, so "data=[{" is sent as "data=%5B%7B". Any later
                // '=' stays encoded inside the value.
                writer.write(URLEncoder.encode(saveConfig, "UTF-8").replaceFirst("%3D", "="));
                writer.flush();
                writer.close();
                os.close();
                Log.d("response code", String.valueOf(httpsURLConnection.getResponseCode()));
                // Recorded before the body is read, so a status exists even if reading the body
                // fails below.
                responseCode = String.valueOf(httpsURLConnection.getResponseCode());


                try {

                    // getInputStream throws for error statuses; the inner catch leaves
                    // responseBody null, and onPostExecute then reports a failed reset.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
                    StringBuffer stringBuffer = new StringBuffer("");
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    reader.close();
                    responseBody = stringBuffer.toString();
                    Log.d("Full Body", "" + responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("response code", String.valueOf(httpsURLConnection.getResponseCode()));
                httpsURLConnection.disconnect();

            } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }
            // The result travels through the responseCode and responseBody fields, not through
            // this return value.
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Dismissed before the activity check, so the progress dialog is closed even when the
            // fragment has detached.
            dismissProgressDialog();
            // Dialog builders need a live activity; without one the outcome is dropped.
            if (getActivity() == null) return;
            // With a status, a null body or any body containing "error" counts as a failed reset,
            // and every other body as success.
            if (responseCode != null) {
                AlertDialog.Builder alertDialogReset = new AlertDialog.Builder(getActivity());
                alertDialogReset.setCancelable(false);
                if (responseBody == null || responseBody.contains("error")) {
                    alertDialogReset.setTitle(R.string.error_text);
                    alertDialogReset.setMessage(R.string.failed_to_reset);
                    alertDialogReset.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    alertDialogReset.create().show();

                } else {
                    AlertDialog.Builder alertDialogReset2 = new AlertDialog.Builder(getActivity());
                    alertDialogReset2.setCancelable(false);
                    alertDialogReset2.setTitle(R.string.confirmation_alert_title);
                    alertDialogReset2.setMessage(R.string.factory_done_success_msg);
                    alertDialogReset2.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                        // After a successful reset, OK moves the action bar back to the first
                        // navigation item.
                        public void onClick(DialogInterface dialog, int whichButton) {
                            ((AppCompatActivity) getActivity()).getSupportActionBar().setSelectedNavigationItem(0);
                        }
                    });
                    alertDialogReset2.create().show();

                }
            } else {
                // When no status was recorded, the same success dialog is shown as for a clean
                // response.
                AlertDialog.Builder alertDialogReset2 = new AlertDialog.Builder(getActivity());

                alertDialogReset2.setTitle(R.string.confirmation_alert_title);
                alertDialogReset2.setMessage(R.string.factory_done_success_msg);
                alertDialogReset2.setCancelable(false);
                alertDialogReset2.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSelectedNavigationItem(0);
                    }
                });
                alertDialogReset2.create().show();
            }
        }
    }


    /**
     * Sends the save-configuration POST off the UI thread and shows one non-cancelable dialog for
     * success, server error or no response.
     */
    public class postMethod extends AsyncTask<JSONObject, String, String> {


        @Override
        protected String doInBackground(JSONObject... params) {
            responseCode = responseBody = null; // not the answer of an earlier save or reset

            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {

                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    if (chain == null) {
                        throw new CertificateException("null or zero-length certificate chain");

                    }
                    if (!(chain.length > 0)) {
                        throw new CertificateException("null or zero-length certificate chain");

                    }
                    if (!(null != authType && authType.length() != 0)) {
                        throw new CertificateException("null or zero-length authentication type");
                    }
                    String expectedServerCertificateSubject = Constants.CONTROLLER_ISSUER_DN;
                    if (!chain[0].getIssuerDN().getName().equals(expectedServerCertificateSubject)) {
                        throw new CertificateException("Not an valid server side certificate");
                    }
                }

                public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                    if (certs == null) {
                        throw new CertificateException("null or zero-length certificate chain");

                    }
                    if (!(certs.length > 0)) {
                        throw new CertificateException("null or zero-length certificate chain");

                    }
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};

            // Same host rule as the reset task, but the IPv4 address is taken from urlSaveConfig.
            HostnameVerifier hv = new HostnameVerifier() {
                public boolean verify(String urlHostName, SSLSession session) {
                    String url = urlSaveConfig;
                    Pattern pattern = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
                    Matcher matcher = pattern.matcher(url);

                    String CISCO_BUSINESS_DOMAIN = "ciscobusiness.cisco";

                    String ipAdress = null;
                    if (matcher.find()) {
                        ipAdress = matcher.group();
                        Log.d("Hostname ip verify", matcher.group());
                    }


                    if (urlHostName.equalsIgnoreCase(ipAdress) ||
                            urlHostName.equalsIgnoreCase(CISCO_BUSINESS_DOMAIN)
                            || urlHostName.equalsIgnoreCase("your-firebase-project.firebaseio.com")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            };

            // Builds the request the same way as the reset task, with the same auth and cookie
            // headers and TLS setup, but without a connect timeout.
            try {
                URL url = new URL(urlSaveConfig);
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                String client_authentication_header = "Basic " + Base64.encodeToString((mUserName + ":" + mPassword).getBytes(), Base64.NO_WRAP);

                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; utf-8");
                connection.setRequestProperty("Accept", "application/json");

                // Asks the server to close the connection after this response instead of keeping
                // it alive.
                connection.setRequestProperty("Connection", "close");
                connection.setRequestProperty("Authorization", client_authentication_header);
                //get cookie
                HashMap cookies = CookiesList.getInstance().getCookiesList();
                if (cookies != null && cookies.size() > 0) {
                    Set<String> coockietStrings = cookies.keySet();
                    Iterator<String> iterator = coockietStrings.iterator();
                    StringBuilder cookieHeader = new StringBuilder();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String coockieValue = (String) cookies.get(key);
                        if (cookieHeader.length() > 0) cookieHeader.append("; ");
                        cookieHeader.append(key+"="+coockieValue);
                    }
                    connection.setRequestProperty("Cookie", cookieHeader.toString());
                }
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, trustAllCerts, new java.security.SecureRandom());
                connection.setSSLSocketFactory(sc.getSocketFactory());

                connection.setHostnameVerifier(hv);
                connection.setUseCaches(true);
                connection.setDoInput(true);
                connection.setDoOutput(true);

                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // Same encoding step as the reset task: only the first '=', the one after data, is
                // restored.
                writer.write(URLEncoder.encode(saveConfig, "UTF-8").replaceFirst("%3D", "="));

                writer.flush();
                writer.close();
                os.close();
                // Set before the body is read; if the read below throws, responseBody stays null
                // and onPostExecute shows the network-error dialog.
                responseCode = String.valueOf(connection.getResponseCode());
                try {

                    // Each line is appended with a trailing newline, so the stored body keeps its
                    // line breaks.
                    BufferedReader reader =
                            new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String lineSeperator = "\n";

                    String line = reader.readLine();
                    stringBuilder.append(line + lineSeperator);

                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line + lineSeperator);
                    }
                    reader.close();
                    responseBody = stringBuilder.toString();
                    Log.d("Full Body", "" + responseBody);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("response code", String.valueOf(connection.getResponseCode()));
                connection.disconnect();
            } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Dismissed first so the progress dialog closes even when no dialog can be shown.
            dismissProgressDialog();
            if (getActivity() == null) return;
            AlertDialog.Builder saveAlert = new AlertDialog.Builder(getActivity());

            saveAlert.setCancelable(false);
            // Success requires both a status and a body; missing either one falls through to the
            // network-error dialog.
            if (responseCode != null && responseBody != null) {
                // Only the text "errorCode" marks a server-side failure here, which is stricter
                // than the "error" test used for reset.
                if (responseBody.contains("errorCode")) {
                    saveAlert.setTitle(R.string.error_text);
                    saveAlert.setMessage(R.string.config_syncp_progress);
                    saveAlert.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });

                } else {
                    saveAlert.setTitle(R.string.confirmation_alert_title);
                    saveAlert.setMessage(R.string.config_has_been_saved);
                    saveAlert.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                }

                saveAlert.create().show();


            } else {
                // Reached when the request failed before a status was read or the body could not
                // be read.
                saveAlert.setTitle(R.string.network_error_popup_title);
                saveAlert.setMessage(R.string.network_error_popup_text);
                saveAlert.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                saveAlert.create().show();
            }
        }
    }

    private void getCSRFToken() {
        final IControllerItem currentControllerItem = DatabaseFactory.getControllerDatabaseComponent(getActivity()).getCurrentControllerItem();
        if (currentControllerItem != null &&fetchFromSelectedController) {

            mBaseUrl = "https://" + currentControllerItem.getManagementIP();
            mUserName = currentControllerItem.getUsername();
            mPassword = currentControllerItem.getPassword();

        }
        baseURL = mBaseUrl + Constants.PARAM_DASHBOARD_URL;

        //Creating new thread to fetch CSRF token from webpage
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {

                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        if (chain == null) {
                            throw new CertificateException("null or zero-length certificate chain");

                        }
                        if (!(chain.length > 0)) {
                            throw new CertificateException("null or zero-length certificate chain");

                        }
                        if (!(null != authType && authType.length() != 0)) {
                            throw new CertificateException("null or zero-length authentication type");
                        }
                        String expectedServerCertificateSubject = Constants.CONTROLLER_ISSUER_DN;
                        if (!chain[0].getIssuerDN().getName().equals(expectedServerCertificateSubject)) {
                            throw new CertificateException("Not an valid server side certificate");
                        }
                    }

                    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        if (certs == null) {
                            throw new CertificateException("null or zero-length certificate chain");

                        }
                        if (!(certs.length > 0)) {
                            throw new CertificateException("null or zero-length certificate chain");

                        }
                    }

                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }};

                try {
                    sc = SSLContext.getInstance("SSL");
                    sc.init(null, trustAllCerts, new java.security.SecureRandom());
                } catch (Exception e) {
                }

                try {
                    String client_authentication_header = Base64.encodeToString((mUserName + ":" + mPassword).getBytes(), Base64.NO_WRAP);
                    HashMap cookies = CookiesList.getInstance().getCookiesList();

                    Document doc = Jsoup.connect(baseURL)
                            .sslSocketFactory(sc.getSocketFactory())
                            .header("Authorization", "Basic " + client_authentication_header)
                            .cookies(cookies)
                            .get();

                    Elements csrfTokenElement = doc.select("INPUT[NAME$=csrf_token]");
                    System.out.println("CSRF" + csrfTokenElement.size());
                    for (Element e : csrfTokenElement) {
                        csrf_token = e.attr("VALUE");
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Used by the demo-mode branches to show a success message that only OK can close.
     */
    public void showConfirmationAlertWindow(int messageResouceId) {
        // Shows a confirmation alert with the given message
        AlertDialog.Builder alertDialogReset2 = new AlertDialog.Builder(getActivity());
        alertDialogReset2.setCancelable(false);
        alertDialogReset2.setTitle(R.string.confirmation_alert_title);

        alertDialogReset2.setMessage(messageResouceId);

        alertDialogReset2.setPositiveButton(R.string.OkTitleNew, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Do nothing
            }
        });

        alertDialogReset2.create().show();
    }

    /**
     * Shows both speed rows, attaches their listeners on first expansion and bolds the speed-check
     * button to mark it open.
     */
    private void showSpeedSection() {
        TextView divServ = (TextView) rootView.findViewById(R.id.dummy_down);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.ic_arrow);

        LinearLayout downspeedll = (LinearLayout) rootView.findViewById(R.id.download_speeds);
        downspeedll.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.div_view_down).setVisibility(View.VISIBLE);

        Button down_btn = (Button) rootView.findViewById(R.id.download_speed);
        down_btn.setOnClickListener(this);

        LinearLayout.LayoutParams params_div_serv = (LinearLayout.LayoutParams) divServ.getLayoutParams();
        // In landscape the spacer before each row gets weight 0.04 to narrow the indent.
        if (Constants.isLandscape) {
            params_div_serv.weight = 0.04f;
        }

        Button btnWirelessStrength = (Button) rootView.findViewById(R.id.btnWirelessStrength);
        btnWirelessStrength.setTypeface(Typeface.DEFAULT_BOLD);

        TextView divupSpeed = (TextView) rootView.findViewById(R.id.dummy_up);
        LinearLayout upspeedll = (LinearLayout) rootView.findViewById(R.id.upload_speeds);
        upspeedll.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.div_view_up).setVisibility(View.VISIBLE);
        Button uploadBtn = (Button) rootView.findViewById(R.id.upload_speed);
        uploadBtn.setOnClickListener(this);

        LinearLayout.LayoutParams uploadParams = (LinearLayout.LayoutParams) divupSpeed.getLayoutParams();
        if (Constants.isLandscape) {
            uploadParams.weight = 0.04f;
        }
        // toolsUpDownBtn is only assigned when the tools section was enabled in onCreateView.
        CustomIconUtil.setIcon(getActivity(), toolsUpDownBtn, "angle_up");
    }

    /**
     * Collapses both speed rows and restores the normal typeface and down arrow.
     */
    private void hideSpeedSection() {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.ic_arrow);

        LinearLayout downloadSpeedLayout = rootView.findViewById(R.id.download_speeds);
        downloadSpeedLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.div_view_down).setVisibility(View.GONE);

        LinearLayout uploadSpeedLayout = rootView.findViewById(R.id.upload_speeds);
        uploadSpeedLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.div_view_up).setVisibility(View.GONE);
        CustomIconUtil.setIcon(getActivity(), toolsUpDownBtn, "angle_down");

        Button btnWirelessStrength = (Button) rootView.findViewById(R.id.btnWirelessStrength);
        btnWirelessStrength.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Expands connection info, ping and speed-check rows; their listeners are only attached here,
     * so they respond only after the first expansion.
     */
    private void showToolsSection() {
        TextView divConnInfo = (TextView) rootView.findViewById(R.id.dummy_view1);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.ic_arrow);

        LinearLayout layoutConnInfo = (LinearLayout) rootView.findViewById(R.id.conn_info_ll);
        layoutConnInfo.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.div_view_1).setVisibility(View.VISIBLE);
        // The drawable arrow and the icon-font arrow are both switched to show the open state.
        imageView.setImageResource(R.drawable.up_arrow);
        Button connBtn = (Button) rootView.findViewById(R.id.btnConnInfo);
        connBtn.setOnClickListener(this);

        LinearLayout.LayoutParams params_div_serv = (LinearLayout.LayoutParams) divConnInfo.getLayoutParams();
        if (Constants.isLandscape) {
            params_div_serv.weight = 0.04f;
        }

        TextView divPing = (TextView) rootView.findViewById(R.id.dummy_view2);
        LinearLayout layoutPing = (LinearLayout) rootView.findViewById(R.id.ping_ll);
        layoutPing.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.div_view_2).setVisibility(View.VISIBLE);
        Button pingBtn = (Button) rootView.findViewById(R.id.btnTool);
        pingBtn.setOnClickListener(this);

        LinearLayout.LayoutParams params_div_ping = (LinearLayout.LayoutParams) divPing.getLayoutParams();
        if (Constants.isLandscape) {
            params_div_ping.weight = 0.04f;
        }

        TextView divWS = (TextView) rootView.findViewById(R.id.dummy_view3);
        LinearLayout layoutWS = (LinearLayout) rootView.findViewById(R.id.wireless_strength_ll);
        layoutWS.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.div_view_3).setVisibility(View.VISIBLE);
        Button btnws = (Button) rootView.findViewById(R.id.btnWirelessStrength);
        btnws.setOnClickListener(this);

        LinearLayout.LayoutParams params_div_ws = (LinearLayout.LayoutParams) divWS.getLayoutParams();
        if (Constants.isLandscape) {
            params_div_ws.weight = 0.04f;
        }
        // Bold title marks the tools section as expanded; hideToolsSection resets it.
        Button btnTools = (Button) rootView.findViewById(R.id.btn_tools);
        btnTools.setTypeface(Typeface.DEFAULT_BOLD);

        CustomIconUtil.setIcon(getActivity(), toolsUpDownBtn, "angle_up");
    }

    /**
     * Collapses the tools rows and also the nested speed rows, so reopening tools never shows an
     * expanded speed section left over from before.
     */
    private void hideToolsSection() {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.ic_arrow);
        imageView.setImageResource(R.drawable.down_arrow);

        LinearLayout layoutConnInfo = rootView.findViewById(R.id.conn_info_ll);
        layoutConnInfo.setVisibility(View.GONE);
        rootView.findViewById(R.id.div_view_1).setVisibility(View.GONE);

        LinearLayout layoutPing = rootView.findViewById(R.id.ping_ll);
        layoutPing.setVisibility(View.GONE);
        rootView.findViewById(R.id.div_view_2).setVisibility(View.GONE);

        LinearLayout layoutWS = rootView.findViewById(R.id.wireless_strength_ll);
        layoutWS.setVisibility(View.GONE);
        rootView.findViewById(R.id.div_view_3).setVisibility(View.GONE);

        Button btnTools = (Button) rootView.findViewById(R.id.btn_tools);
        btnTools.setTypeface(Typeface.DEFAULT);
        CustomIconUtil.setIcon(getActivity(), toolsUpDownBtn, "angle_down");
        hideSpeedSection();
    }

    /**
     * Expands the four support link rows and attaches their listeners; landscape narrows each
     * row's indent the same way as the tools rows.
     */
    private void showSupportSection() {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.support_arrow);
        imageView.setImageResource(R.drawable.up_arrow);

        TextView supportCenterText = (TextView) rootView.findViewById(R.id.ssbc_text_1);
        LinearLayout ssbcll = (LinearLayout) rootView.findViewById(R.id.ssbc_ll);
        ssbcll.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.div_ssbc).setVisibility(View.VISIBLE);

        Button ssbcBtn = (Button) rootView.findViewById(R.id.btnssbc);
        ssbcBtn.setOnClickListener(this);

        LinearLayout.LayoutParams params_div_p = (LinearLayout.LayoutParams) supportCenterText.getLayoutParams();
        if (Constants.isLandscape) {
            params_div_p.weight = 0.04f;
        }

        TextView datasheetsText = (TextView) rootView.findViewById(R.id.datasheets_text_1);
        LinearLayout onlinedatall = (LinearLayout) rootView.findViewById(R.id.online_datasheets_ll);
        onlinedatall.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.div_online_datasheets).setVisibility(View.VISIBLE);
        Button onlineBtn = (Button) rootView.findViewById(R.id.btn_online_datasheets);
        onlineBtn.setOnClickListener(this);

        LinearLayout.LayoutParams params_div_oo = (LinearLayout.LayoutParams) datasheetsText.getLayoutParams();
        if (Constants.isLandscape) {
            params_div_oo.weight = 0.04f;
        }

        TextView communityText = (TextView) rootView.findViewById(R.id.online_community_text_1);
        LinearLayout onlinecl = (LinearLayout) rootView.findViewById(R.id.online_community_ll);
        onlinecl.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.div_online_community).setVisibility(View.VISIBLE);
        Button onlecomm = (Button) rootView.findViewById(R.id.btnOnlineCommunity);
        onlecomm.setOnClickListener(this);

        LinearLayout.LayoutParams params_div_vv = (LinearLayout.LayoutParams) communityText.getLayoutParams();
        if (Constants.isLandscape) {
            params_div_vv.weight = 0.04f;
        }

        TextView videosText = (TextView) rootView.findViewById(R.id.online_videos_text_1);
        LinearLayout onlinesvl = (LinearLayout) rootView.findViewById(R.id.online_videos_ll);
        onlinesvl.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.div_online_videos).setVisibility(View.VISIBLE);
        Button onlvideoBtn = (Button) rootView.findViewById(R.id.btn_online_video);
        onlvideoBtn.setOnClickListener(this);

        LinearLayout.LayoutParams params_div_vvv = (LinearLayout.LayoutParams) videosText.getLayoutParams();
        if (Constants.isLandscape) {
            params_div_vvv.weight = 0.04f;
        }

        CustomIconUtil.setIcon(getActivity(), toolsUpDownBtn, "angle_up");
        Button btnSystem = (Button) rootView.findViewById(R.id.btn_support);
        btnSystem.setTypeface(Typeface.DEFAULT_BOLD);

    }

    /**
     * Hides all four support rows with their dividers and restores the down arrow and normal
     * typeface.
     */
    private void hideSupportSection() {
        ((ImageView) rootView.findViewById(R.id.support_arrow)).setImageResource(R.drawable.down_arrow);

        LinearLayout layoutsbc = rootView.findViewById(R.id.ssbc_ll);
        layoutsbc.setVisibility(View.GONE);
        rootView.findViewById(R.id.div_ssbc).setVisibility(View.GONE);

        LinearLayout layoutdatasheet = rootView.findViewById(R.id.online_datasheets_ll);
        layoutdatasheet.setVisibility(View.GONE);
        rootView.findViewById(R.id.div_online_datasheets).setVisibility(View.GONE);

        LinearLayout layoutComm = rootView.findViewById(R.id.online_community_ll);
        layoutComm.setVisibility(View.GONE);
        rootView.findViewById(R.id.div_online_community).setVisibility(View.GONE);

        LinearLayout layoutSysVideo = rootView.findViewById(R.id.online_videos_ll);
        layoutSysVideo.setVisibility(View.GONE);
        rootView.findViewById(R.id.div_online_videos).setVisibility(View.GONE);

        CustomIconUtil.setIcon(getActivity(), toolsUpDownBtn, "angle_down");
        Button btnSystem = (Button) rootView.findViewById(R.id.btn_support);
        btnSystem.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Chooses by the download row's visibility: GONE means collapsed, so it is shown; VISIBLE or
     * INVISIBLE means it is hidden.
     */
    private void hideShowSpeedSection() {
        LinearLayout layoutNetwork = rootView.findViewById(R.id.download_speeds);
        if (layoutNetwork.getVisibility() == View.GONE) {
            showSpeedSection();
        } else {
            hideSpeedSection();
        }
    }

    /**
     * Uses the first support row's visibility as the state of the whole section.
     */
    public void hideShowSupportSection() {
        LinearLayout layoutFeatureDetail = rootView.findViewById(R.id.ssbc_ll);
        if (layoutFeatureDetail.getVisibility() == View.GONE) {
            showSupportSection();
        } else {
            hideSupportSection();
        }
    }

    /**
     * The connection-info row stands for the tools section's state; hiding it also collapses the
     * speed rows.
     */
    private void hideShowToolsSection() {
        LinearLayout layoutDetail = rootView.findViewById(R.id.conn_info_ll);
        if (layoutDetail.getVisibility() == View.GONE) {
            showToolsSection();
        } else {
            hideToolsSection();
        }
    }

}
