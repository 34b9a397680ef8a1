/*
 * Shows the wireless overview menu for the current controller and drives the software-upgrade
 * button on it. onCreateView reads the controller's address and credentials and builds the list
 * rows. Outside demo mode it starts GetCSRFToken, which scrapes a token from the controller's
 * dashboard page into csrf_token, and half a second later ImageUpgradeCheck, which posts that
 * token and then asks for the upgrade-check data through sendRequest. onRequestCompleted turns the
 * upgrade-check, schedule and per-AP status JSON into the button's visibility, its label and the
 * isUpdating flag; in demo mode canned JSON is passed to it directly. The button then opens
 * ImageUpgrade or ImageUpgradeStatus depending on isUpdating, and list taps replace the tab frame
 * with the matching screen.
 */
package com.cisco.dashboard.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.cisco.dashboard.adapter.WirelessOverviewAdapter;
import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.dto.SystemInfoItem;
import com.cisco.dashboard.model.RfOverViewItem;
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
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fragment for the overview tab that implements the click listener for its upgrade button itself;
 * the list rows use a separate anonymous item listener set in onCreateView.
 */
public class WirelessOverviewFragment extends AbstractDashboardFragment
        implements View.OnClickListener {

    /**
     * Background POST to baseURL that sends basic-auth credentials, the shared session cookies and
     * the scraped csrf_token. It returns only the HTTP status code as text; the body is read and
     * logged but not kept.
     */
    public class ImageUpgradeCheck extends AsyncTask<String, String, String> {
        /**
         * Stays null when an exception is thrown before the status code is read, and
         * doInBackground then returns null.
         */
        String responseCode;
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }
        @Override
        protected String doInBackground(String... params) {
            // Accept only server certificates issued under the controller's own issuer DN
            TrustManager[] trustAllCerts = new TrustManager[] {  new X509TrustManager() {
                @Override
                public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    // The client side only rejects an empty or null chain; any non-empty chain
                    // passes.
                    if (chain == null || chain.length == 0) {
                        throw new CertificateException("null or zero-length certificate chain");
                    }
                }

                // Server certificates pass only if the chain is non-empty, an auth type is given,
                // and the leaf certificate's issuer DN string equals
                // Constants.CONTROLLER_ISSUER_DN exactly. Because the match is plain string
                // equality, a DN with the same fields in another order or spacing is rejected.
                @Override
                public void checkServerTrusted(java.security.cert.X509Certificate[] chain,
                                               String authType) throws CertificateException {
                    if (chain == null || chain.length == 0) {
                        throw new CertificateException("null or zero-length certificate chain");
                    }
                    if (authType == null || authType.length() == 0) {
                        throw new CertificateException("null or zero-length authentication type");
                    }
                    if(chain[0].getIssuerDN().getName().equals(Constants.CONTROLLER_ISSUER_DN)){
                    }else{
                        throw new CertificateException("Not an valid server side certificate");
                    }
                }

                // An empty array is returned, so no issuer list is advertised to the peer.
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0]; } }
            };

            // The hostname is accepted if it matches, ignoring case, the first dotted IPv4 address
            // found in baseURL or one of the two fixed host names. When baseURL holds no IPv4
            // address, controller_IP stays null, equalsIgnoreCase(null) returns false, and only
            // the fixed names can pass.
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    String baseUrl = baseURL;
                    String controller_IP= null;Matcher matchIP = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)").matcher(baseUrl);

                    if (matchIP.find())
                    {   controller_IP = matchIP.group();
                        Log.d("Hostname ip verify", matchIP.group());
                    }
                    if(hostname.equalsIgnoreCase(controller_IP)||hostname.equalsIgnoreCase("wlc-device.example")||hostname.equalsIgnoreCase("mobileapp-db.example"))
                        return true;
                    else
                        return false;

                }
            };
            HttpsURLConnection conn_user = null;
            try {
                URL url_User = new URL(baseURL);
                conn_user = (HttpsURLConnection) url_User.openConnection();
                // Credentials are joined as "user:password" and Base64-encoded with NO_WRAP so the
                // Authorization header stays on one line.
                String userCredentials = mUserName+":"+mPassword;

                String basicAuth = Base64.encodeToString(userCredentials.getBytes(), Base64.NO_WRAP);

                conn_user.setRequestMethod("POST");
                conn_user.setRequestProperty("Content-Type", "application/json; utf-8");
                conn_user.setRequestProperty("Accept", "application/json");
                conn_user.setRequestProperty("Authorization", "Basic "+basicAuth);
                conn_user.setRequestProperty("Connection", "close");

                // The shared cookies are joined into one header value such as "a=1; b=2", with the
                // separator added only before the second and later entries.
                HashMap cookies = CookiesList.getInstance().getCookiesList();
                if (cookies != null && cookies.size() > 0) {
                    StringBuilder cookieHeader = new StringBuilder();
                    for (Object cookieName : cookies.keySet()) {
                        if (cookieHeader.length() > 0) cookieHeader.append("; ");
                        cookieHeader.append(cookieName).append("=").append(cookies.get(cookieName));
                    }
                    conn_user.setRequestProperty("Cookie", cookieHeader.toString());
                }

                // This TLS 1.2 context uses the issuer-DN trust manager above and passes null key
                // managers, so no client certificate is offered.
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, trustAllCerts, new java.security.SecureRandom());

                // The socket factory, the verifier and the request properties must be set before
                // getOutputStream opens the connection, because a connected HttpsURLConnection
                // refuses such changes.
                conn_user.setSSLSocketFactory(sc.getSocketFactory());
                conn_user.setHostnameVerifier(hostnameVerifier);

                conn_user.setDoInput(true);
                conn_user.setDoOutput(true);

                OutputStream os = conn_user.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, StandardCharsets.UTF_8));

                // csrf_token is the value GetCSRFToken stored; if none was found, the
                // concatenation inserts the text null into the JSON.
                String payload = "{\"trans_mode\":2,\"cec_username\":\"\",\"cec_password\":\"\",\"csrftoken\":\""+csrf_token+"\"}";

                // The whole JSON string is URL-encoded before it is written as the request body.
                writer.write(URLEncoder.encode(payload, "UTF-8"));
                writer.flush();
                writer.close();
                os.close();

                //displays the response code
                Log.d("response code", String.valueOf(conn_user.getResponseCode()));
                // The first getResponseCode call completes the request; later calls return the
                // cached code.
                responseCode = String.valueOf(conn_user.getResponseCode());
                // The body is drained and logged; a read failure, such as an error status with no
                // input stream, is caught here, so responseCode still reaches the caller.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(conn_user.getInputStream()))) {
                    String inputLine;
                    StringBuffer fullResponse = new StringBuffer("");
                    while ((inputLine = in.readLine()) != null) {
                        fullResponse.append(inputLine);
                    }
                    in.close();
                    Log.d("Full Body", ""+fullResponse.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("response code", String.valueOf(conn_user.getResponseCode()));

            } catch (MalformedURLException e) {
                e.printStackTrace(); }
            catch (IOException e) { e.printStackTrace(); }
            catch (NoSuchAlgorithmException e) {
                e.printStackTrace(); }
            catch (KeyManagementException e) {
                e.printStackTrace(); }
            finally {
                // Runs on every path, including caught exceptions, so the connection is released
                // before onPostExecute.
                if (conn_user != null) conn_user.disconnect();
            }
            return responseCode;
        }

        @Override
        public void onPostExecute(String result) {
            dismissProgressDialog();
            sendRequest(Constants.CHECK_IMG_UPGRADE, RequestType.CHECK_IMG_UPGRADE);
            if(saveBundle!= null){
                Log.d("String Data:", ""+saveBundle.getString("changeFlag"));
                Toast.makeText(getActivity(), R.string.Please_save_config_toast, Toast.LENGTH_LONG).show();
            }else{
                Log.d("Null data", "");
            }
        }
    }

    /**
     * Shared field that GetCSRFToken fills on its worker thread and then uses for its own
     * connection.
     */
    private SSLContext sc;
    /**
     * GETs the page at params[0] (csrfURL), decodes it as gzip when the server says so, and parses
     * it with Jsoup. The token is the VALUE attribute of an INPUT whose NAME ends in csrf_token.
     * It is written to the csrf_token field for ImageUpgradeCheck and, on the main thread, to the
     * CSRFToken holder.
     */
    private class GetCSRFToken extends AsyncTask<String, String, String> {
        HttpsURLConnection connection_get;

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }
        @Override
        protected String doInBackground(String... params) {
            // Accept only server certificates issued under the controller's own issuer DN
            TrustManager[] trustAllCerts = new TrustManager[] {  new X509TrustManager() {
                @Override
                public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    if (chain == null || chain.length == 0) {
                        throw new CertificateException("null or zero-length certificate chain");
                    }
                }

                @Override
                public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    if (chain == null || chain.length == 0) {
                        throw new CertificateException("null or zero-length certificate chain");
                    }
                    if (authType == null || authType.length() == 0) {
                        throw new CertificateException("null or zero-length authentication type");
                    }
                    if(chain[0].getIssuerDN().getName().equals(Constants.CONTROLLER_ISSUER_DN)){
                    }else{
                        throw new CertificateException("Not an valid server side certificate");
                    }
                }

                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0]; } }
            };

            HostnameVerifier hostnameVerifier = new HostnameVerifier() {

                @Override
                public boolean verify(String hostname, SSLSession session) {

                    // Unlike ImageUpgradeCheck, this verifier takes the controller IP from ip1,
                    // the raw management IP, rather than from the URL.
                    Matcher matchIP = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)").matcher(ip1);
                    String controller_IP= null;
                    if (matchIP.find())
                    {   controller_IP = matchIP.group();
                        Log.d("Hostname ip verify", matchIP.group());
                    }
                    if(hostname.equalsIgnoreCase(controller_IP)||hostname.equalsIgnoreCase("wlc-device.example")||hostname.equalsIgnoreCase("mobileapp-db.example"))
                        return true;
                    else
                        return false;

                }
            };
            try {
                // The context is rebuilt on every run with the same issuer-DN trust manager, and
                // its socket factory is attached to the connection below.
                sc = SSLContext.getInstance("SSL");
                sc.init(null, trustAllCerts, new java.security.SecureRandom());
            } catch (Exception e) { e.printStackTrace(); }

            try {
                URL url = new URL(params[0]);
                connection_get = (HttpsURLConnection)url.openConnection();
                String userCredentials = mUserName+":"+mPassword;
                String basicAuth = Base64.encodeToString(userCredentials.getBytes(), Base64.NO_WRAP);
                connection_get.setRequestMethod("GET");
                // Connecting may take up to 5 seconds and each read up to 20 seconds before an
                // IOException ends the task.
                connection_get.setConnectTimeout(5000);
                connection_get.setReadTimeout(20000);
                connection_get.setHostnameVerifier(hostnameVerifier);
                connection_get.setSSLSocketFactory(sc.getSocketFactory());
                connection_get.setHostnameVerifier(hostnameVerifier);

                connection_get.setRequestProperty("Accept",
                        "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
                connection_get.setRequestProperty("Accept-Language", "en-US,en;q=0.8");
                connection_get.setRequestProperty("User-Agent", useragent);
                // gzip is requested, and the reader below checks the Content-Encoding header to
                // decide whether to wrap the stream in GZIPInputStream.
                connection_get.setRequestProperty("Accept-Encoding", "gzip");
                connection_get.setRequestProperty("Authorization", "Basic "+basicAuth);

                HashMap cookies = CookiesList.getInstance().getCookiesList();

                if (cookies != null && cookies.size() > 0) {
                    StringBuilder cookieHeader = new StringBuilder();
                    for (Object cookieName : cookies.keySet()) {
                        if (cookieHeader.length() > 0) cookieHeader.append("; ");
                        cookieHeader.append(cookieName).append("=").append(cookies.get(cookieName));
                    }
                    connection_get.setRequestProperty("Cookie", cookieHeader.toString());
                }


                connection_get.setDoInput(true);
                connection_get.setDoOutput(false);
                connection_get.setUseCaches(false);
                connection_get.setRequestProperty("Connection", "close");


                //using JSOUP for Parsing
                Reader in = new InputStreamReader("gzip".equalsIgnoreCase(connection_get.getContentEncoding())
                        ? new GZIPInputStream(connection_get.getInputStream()) : connection_get.getInputStream());
                // Characters are read one by one into a builder with an initial size of 1024; it
                // grows as needed, so long pages are kept whole.
                StringBuilder out = new StringBuilder(1024);
                int c;
                while ((c = in.read()) != -1) {
                    out.append((char) c);

                }
                in.close();

                connection_get.getInputStream().close();
                String _html = out.toString();
                connection_get.disconnect();
                Document doc = Jsoup.parse(_html);

                // If several inputs match, the loop keeps the last VALUE. If none match,
                // csrf_token keeps its earlier value, which is null on first use.
                Elements elements = doc.select("INPUT[NAME$=csrf_token]");// select  input
                for (Element element : elements) {
                    csrf_token= element.attr( "VALUE");
                }

            } catch (MalformedURLException e) { e.printStackTrace(); }
            catch (IOException e) { e.printStackTrace(); }
            // The field itself is returned, so onPostExecute sees either the scraped token or
            // whatever value was there before.
            return csrf_token;
        }

        @Override
        protected void onPostExecute(String result) {
            dismissProgressDialog();
            // A non-empty token is stored, null clears the stored token, and an empty string
            // leaves the stored value unchanged.
            if (result != null){
                if (!result.isEmpty()) {
                    CSRFToken.getInstance().setCsrf_token(result.toString());
                }
            }else
                CSRFToken.getInstance().setCsrf_token(null);
        }
    }
    /**
     * The same request code is used for the camera, fingerprint and biometric permission requests
     * in onCreateView.
     */
    int PERMISSION_REQUEST_CAMERA_SCAN_QR = 1;
    int START_ADD_MAC_FRAGMENT = 1;
    private WirelessOverviewAdapter overviewAdapter;
    private ArrayList<RfOverViewItem> rfOverViewItems;
    private String[] rfOverViewTitles;
    private TypedArray leftRfOverViewIcons;
    private TypedArray rightRfOverViewIcons;
    /*Request to start QRScannerActivity*/
    int QR_SCAN_REQUEST_CODE=39304;
    /**
     * Arguments given to this fragment; a non-null bundle makes ImageUpgradeCheck show the
     * save-configuration toast.
     */
    private Bundle saveBundle;
    private Button img_btn;
    private IControllerItem controllerItem;
    private FirebaseAnalytics firebaseAnalytics;


    /**
     * These connection settings stay empty unless a current controller is found in onCreateView.
     */
    private String mBaseUrl = "";
    private String mUserName = "";
    private String mPassword = "";
    private String[] mnths;
    /**
     * latest_sw_check from the upgrade-check response, passed to ImageUpgrade as Img_ver.
     */
    private String img_verion;
    /**
     * Day, time and month parsed from the controller's sysTime in onRequestCompleted and passed to
     * ImageUpgrade; all are 0 until a response is parsed.
     */
    private int hr, min,day,monthInteger;
    /**
     * Upgrade-check POST address built as mBaseUrl plus Constants.CHECK_IMG_UPGRADE_POST;
     * ImageUpgradeCheck also pulls the controller IP from it.
     */
    private String baseURL="";
    private String csrfURL;
    private boolean fetchFromSelectedController = true;
    /**
     * Maps each month name from R.array.months to its 1-based position, so the first entry maps to
     * 1 and the twelfth to 12.
     */
    private HashMap<String, Integer> month = new HashMap<String, Integer>();
    /**
     * User-Agent string of the device WebView, sent with the token page request.
     */
    String useragent;
    protected String csrf_token;
    /**
     * Bare management IP used by GetCSRFToken's hostname verifier.
     */
    private String ip1="";


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFragmentHeader(R.string.title_wireless_overview, false, true, false);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
        leftRfOverViewIcons=getResources().obtainTypedArray(R.array.rf_overview_left_icons);
        // When no current controller exists, mBaseUrl, mUserName, mPassword and ip1 keep their
        // empty defaults.
        controllerItem = DatabaseFactory.getControllerDatabaseComponent(getActivity()).getCurrentControllerItem();
        if ((controllerItem != null) && (fetchFromSelectedController)) {
            ip1 = controllerItem.getManagementIP();
            mBaseUrl = "https://" + controllerItem.getManagementIP();
            mUserName = controllerItem.getUsername();
            mPassword = controllerItem.getPassword();
        }


        csrfURL = mBaseUrl + Constants.PARAM_DASHBOARD_URL;
        baseURL =  mBaseUrl+Constants.CHECK_IMG_UPGRADE_POST;
        // A WebView is created only to read its default User-Agent; this has to run on the main
        // thread, where onCreateView is called.
        useragent = new WebView(getActivity()).getSettings().getUserAgentString();

        rfOverViewTitles=getResources().getStringArray(R.array.rf_overview_title);
        mnths = getResources().getStringArray(R.array.months);
        // Fills the month map from the resource array so that sysTime's month token can be turned
        // into a number.
        for(int k = 0; k<mnths.length; k++){
            month.put(mnths[k],k+1);
        }
        rightRfOverViewIcons=getResources().obtainTypedArray(R.array.rf_overview_right_icons);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        img_btn = view.findViewById(R.id.img_upgrade_btn);

        img_btn.setOnClickListener(this);

        // Demo mode skips both network tasks and feeds canned JSON to onRequestCompleted instead.
        if(!offlineGlobalVariableClass.getInstance().isDemoModeFetch)
            new GetCSRFToken().execute(csrfURL);

        saveBundle = getArguments();
        // The upgrade check is posted 500 ms later. AsyncTask.execute runs tasks one at a time on
        // a shared serial executor, so its doInBackground starts only after the token task's
        // doInBackground has finished and set csrf_token.
        if(!offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            ImageUpgradeCheck imgUpgradCheck = new ImageUpgradeCheck();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    imgUpgradCheck.execute();
                }
            }, 500);

        }
        else
        {   onRequestCompleted(RequestType.CHECK_IMG_UPGRADE, "{\"eula_fail\":0,\"networkType\":1,\"trans_mode\":2,\"ipAddress\":\"0.0.0.0\",\"filePath\":\"\",\"dateTimeForAdvance\":\"\",\"curVersion\":\"10.4.1.0\",\"sysTime\":\"Fri Nov 20 14:49:37 2020\",\"last_sw_check\":\"Fri Nov 20 14:41:48 2020\",\"latest_sw_check\":\"10.4.1.0\",\"recomm_sw_rel\":\"10.4.1.0\",\"check_update\":0,\"cec_username\":\"\",\"cec_password\":\"\",\"onchecknow\":0,\"auto_reset\":1,\"userName\":\"\",\"password\":\"\",\"portNum\":22,\"efficientJoin\":1,\"autoAPTypeConv\":1}");
        }
        // Row 0 is always added; row 1 is added only for an MR1 system version or in demo mode,
        // and rows 2 to 5 follow.
        final ListView rfOverviewListView=(ListView)view.findViewById(R.id.listOverviewSummary);
        rfOverViewItems=new ArrayList<>();
        rfOverViewItems.add(new RfOverViewItem(leftRfOverViewIcons.getResourceId(0,-1),rfOverViewTitles[0],rightRfOverViewIcons.getResourceId(0,-1)));

    /*Added for checking permission for QR Scanner*/
        if (ActivityCompat.checkSelfPermission( getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //If permission is not granted, request the permission.
            requestPermissions( new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA_SCAN_QR);

        }
        // Each missing permission is requested with its own call, all under the same request code.
        if (ActivityCompat.checkSelfPermission( getActivity(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            //If permission is not granted, request the permission.
            requestPermissions( new String[]{Manifest.permission.USE_FINGERPRINT}, PERMISSION_REQUEST_CAMERA_SCAN_QR);

        }
        if (ActivityCompat.checkSelfPermission( getActivity(), Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED) {
            //If permission is not granted, request the permission.
            requestPermissions( new String[]{Manifest.permission.USE_BIOMETRIC}, PERMISSION_REQUEST_CAMERA_SCAN_QR);

        }

        /*Keeping `Wireless Dashboard` tab for only MR1 branch or demo mode*/
        if(SystemInfoItem.isMR1Branch(Constants.SYS_VERSION) || offlineGlobalVariableClass.getInstance().isDemoModeFetch)
            rfOverViewItems.add(new RfOverViewItem(leftRfOverViewIcons.getResourceId(1, -1), rfOverViewTitles[1], rightRfOverViewIcons.getResourceId(1, -1)));

        // Rows 2 to 5 are always added, so the list has six rows with the Wireless Dashboard row
        // and five without it.
        rfOverViewItems.add(new RfOverViewItem(leftRfOverViewIcons.getResourceId(2, -1), rfOverViewTitles[2], rightRfOverViewIcons.getResourceId(2, -1)));
        rfOverViewItems.add(new RfOverViewItem(leftRfOverViewIcons.getResourceId(3, -1), rfOverViewTitles[3], rightRfOverViewIcons.getResourceId(3, -1)));
        rfOverViewItems.add(new RfOverViewItem(leftRfOverViewIcons.getResourceId(4, -1), rfOverViewTitles[4], rightRfOverViewIcons.getResourceId(4, -1)));
        rfOverViewItems.add(new RfOverViewItem(leftRfOverViewIcons.getResourceId(5, -1), rfOverViewTitles[5], rightRfOverViewIcons.getResourceId(5, -1)));
        // Both TypedArrays are recycled only after the last getResourceId call, because reading a
        // recycled TypedArray throws.
        leftRfOverViewIcons.recycle();
        rightRfOverViewIcons.recycle();

        // The adapter gets the application context and the row list built above.
        overviewAdapter=new WirelessOverviewAdapter(getActivity().getApplicationContext(),
                rfOverViewItems);
        rfOverviewListView.setAdapter(overviewAdapter);
        rfOverviewListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View viewList,
                                    int position, long id) {
                // Without the Wireless Dashboard row the later rows shift up by one
                if (!SystemInfoItem.isMR1Branch(Constants.SYS_VERSION)&& !offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    // Example: without row 1 the list shows five rows, so tapping visible row 1
                    // (AP Performance) becomes case 2 and visible row 4 becomes case 5; row 0 is
                    // unchanged.
                    if(position>=1)
                        position++;
                }
                // The check comes after the position shift. When the static isPopupDismissed flag
                // is true, every tap is ignored.
                if(isPopupDismissed){
                    return;
                }
                // Cases 0 to 3 replace the tab frame without adding to the back stack, while the
                // manual-add and topology screens are added to it.
                switch (position){
                    case 0:{
                        Bundle params = new Bundle();
                        params.putString("screenName","Network Summary");
                        firebaseAnalytics.logEvent("Tap_Network_Summary", params);
                        NetworkSummaryFragment fragment1 = new NetworkSummaryFragment();
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.tabFrameLayout, fragment1)
                                .commitAllowingStateLoss();
                        break;
                    }

                    case 1: {
                        Bundle params = new Bundle();
                        params.putString("screenName","Wireless Dashboard");
                        firebaseAnalytics.logEvent("Tap_Wirelss_Dashboard", params);
                        RfSummaryFragment fragment1 = new RfSummaryFragment();
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.tabFrameLayout, fragment1)
                                .commitAllowingStateLoss();
                        break;
                    }
                    case 2:{
                        Bundle params = new Bundle();
                        params.putString("screenName","AP Performance");
                        firebaseAnalytics.logEvent("Tap_AP_Performance", params);
                        APPerformanceFragment fragment1=new APPerformanceFragment();
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.tabFrameLayout, fragment1)
                                .commitAllowingStateLoss();
                        break;
                    }
                    case 3:{
                        Bundle params = new Bundle();
                        params.putString("screenName","Client Performance");
                        firebaseAnalytics.logEvent("Tap_Client_Performance", params);
                        ClientPerformanceCommonFragment fragment1=new ClientPerformanceCommonFragment();
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.tabFrameLayout, fragment1)
                                .commitAllowingStateLoss();
                        break;
                    }
                   case 4: {
                       // The popup is anchored to the tapped row and offers manual entry or a QR
                       // scan.
                       PopupMenu popup = new PopupMenu(getActivity(), viewList,Gravity.END,0,R.style.popmenu_style);
                       popup.inflate(R.menu.qroptions);
                       popup.show();

                       popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                           public boolean onMenuItemClick(MenuItem item) {

                               switch(item.getItemId()) {
                                   case R.id.qr_manual: {
                                       Log.d("Manual", "Add Manaual QR Code");
                                       Bundle params = new Bundle();
                                       params.putString("screenName","Add Mesh Extender by Manual");
                                       firebaseAnalytics.logEvent("Tap_Add_device_Manual", params);
                                       AddQRFragment fragment1 = new AddQRFragment();
                                       getFragmentManager()
                                               .beginTransaction()
                                               .replace(R.id.tabFrameLayout, fragment1)
                                               .addToBackStack(null)
                                               .commitAllowingStateLoss();
                                       break;
                                   }
                                   case R.id.qr_scan: {
                                       Bundle params = new Bundle();
                                       params.putString("screenName","Add Mesh Extender by QR Code");
                                       firebaseAnalytics.logEvent("Tap_Add_device_QR", params);
                                       // The scanner result comes back through onActivityResult
                                       // under QR_SCAN_REQUEST_CODE.
                                       startActivityForResult(getActivityIntent(), QR_SCAN_REQUEST_CODE);
                                       break;
                                   }
                                   default:
                                       break;
                               }
                               // Returning false tells the popup that the click was not consumed
                               // here, even though both items have acted.
                               return false;
                           }
                       });
                       break;
                   }
                    case 5:{
                        WirelessTopologyFragment fragment = new WirelessTopologyFragment();
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.tabFrameLayout, fragment)
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                        break;
                    }
                }
            }
        });

        return view;
    }
    @Override
    protected void onRequestCompleted(RequestType requestType, String response) {
        super.onRequestCompleted(requestType, response);
        if(requestType == RequestType.CHECK_IMG_UPGRADE){
            Log.d("response",response);
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(response);
                Log.d("Check data",jsonObj.getString("onchecknow"));
                img_verion = jsonObj.getString("latest_sw_check");
                String sysTime = jsonObj.getString("sysTime");
                // A value shaped "Day Mon DD HH:MM:SS YYYY" splits on single spaces into five
                // tokens: the month at index 1, the day at 2 and the time at 3.
                String[] systime = sysTime.split(" ");
                String strMonth = systime[1];
                Set<Map.Entry<String, Integer>> entries = month.entrySet();
                // The month token is matched against the map ignoring case; if nothing matches,
                // monthInteger keeps its previous value, which starts at 0.
                for(Map.Entry<String, Integer> entry: entries){
                    if(entry.getKey().equalsIgnoreCase(strMonth)){
                        /* Month start from 1- Jan to 12- Dec */
                        monthInteger = entry.getValue();
                    }
                }
                // A single-digit day padded with two spaces produces an empty token at index 2,
                // which moves the day to index 3 and the time to index 4. For example, time
                // "09:30" gives hr 9 and min 30.
                if(systime[2].isEmpty()){
                    String[] time = systime[4].split(":");
                    day = Integer.parseInt(systime[3]);
                    hr = Integer.parseInt((time[0]).toString());
                    min = Integer.parseInt((time[1]));
                }else{
                    String[] time = systime[3].split(":");
                    day = Integer.parseInt(systime[2]);
                    hr = Integer.parseInt((time[0]).toString());
                    min = Integer.parseInt((time[1]));
                }
                Log.d("Image version available", img_verion);
                // When onchecknow is "0", the button stays and its state depends on
                // dateTimeForAdvance; any other value hides it.
                if(jsonObj.getString("onchecknow").equalsIgnoreCase("0")){
                    // An empty dateTimeForAdvance means no upgrade is scheduled, so the button is
                    // shown and per-AP status is fetched, as canned JSON in demo mode.
                    if(jsonObj.getString("dateTimeForAdvance").equalsIgnoreCase("")){
                        img_btn.setVisibility(View.VISIBLE);
                        if(!offlineGlobalVariableClass.getInstance().isDemoModeFetch)
                            sendRequest(Constants.IMG_UPGRADE_STATUS, RequestType.IMG_UPGRADE_STATUS);
                        else
                            onRequestCompleted(RequestType.IMG_UPGRADE_STATUS, "{\"data\":[{\"apName\":\"*APA453.0E1F.E470              \",\"isFlexInternalAP\":1,\"ismesh\":0,\"location\":\"default location\",\"state\":87,\"fail_reason\":\" NA                    \",\"attemptCount\":0},{\"apName\":\"APA453.0E22.0A68              \",\"isFlexInternalAP\":0,\"ismesh\":1,\"location\":\"default location\",\"state\":87,\"fail_reason\":\" NA                    \",\"attemptCount\":0}]}");

                    }else { //scheduled state action is pending in the controller and not yet start software upgradation
                        // The scheduled time is put into the button label through the format
                        // string; the status request here is sent even in demo mode.
                        img_btn.setText(String.format(getString(R.string.software_update_sceduled_msg),jsonObj.getString("dateTimeForAdvance")));
                        sendRequest(Constants.IMG_UPGRADE_STATUS, RequestType.IMG_UPGRADE_STATUS);
                    }

                }else {
                    // The button is hidden, and isUpdating is left unchanged.
                    img_btn.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(requestType == RequestType.CHECK_IMG_UPGRADE_SCHEDULE){
            Log.d("schedule response", response);
            JSONObject jsonObj = null;
            try {
                jsonObj= new JSONObject(response);
                // An action without dateTimeForAdvance, or an empty dateTimeForAdvance, marks the
                // upgrade as running. A non-empty dateTimeForAdvance clears isUpdating, and a
                // reply with neither key hides the button.
                if(jsonObj.has("action") && !jsonObj.has("dateTimeForAdvance")) {
                    if(!jsonObj.get("action").toString().isEmpty()){
                        isUpdating = true;
                        img_btn.setText(R.string.SoftwareUpdate_initiated);
                        Log.d(" update now", "true");
                    }
                } else if(jsonObj.has("dateTimeForAdvance")) {
                    if(jsonObj.get("dateTimeForAdvance").toString().equalsIgnoreCase("")){
                        isUpdating = true;
                        img_btn.setText(R.string.SoftwareUpdate_initiated);
                        Log.d("scheduled update", "true");
                    }else if(!jsonObj.get("dateTimeForAdvance").toString().equalsIgnoreCase("")){
                        isUpdating = false;
                        Log.d("scheduled update 2", "true");
                    }
                }else {
                    img_btn.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(requestType == RequestType.IMG_UPGRADE_STATUS){ //final state covered
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(response);
                // Each AP entry that has a state is shown on the button. A state of 84 or 80 also
                // sets isUpdating and the initiated label. Other states never clear the flag, so
                // one matching AP anywhere in the array is enough.
                JSONArray jsonArr = jsonObj.getJSONArray("data");
                for(int i = 0; i< jsonArr.length();i++) {
                    if (jsonArr.getJSONObject(i).has("state")) {
                        if(Integer.parseInt(String.valueOf(jsonArr.getJSONObject(i).get("state"))) == 84 || Integer.parseInt(String.valueOf(jsonArr.getJSONObject(i).get("state")))==80) {
                            //Image upgradation completed for all APs successfully (or) Image upgradation in progress for all APs
                            isUpdating = true;
                            img_btn.setText(R.string.SoftwareUpdate_initiated);
                            img_btn.setVisibility(View.VISIBLE);
                        }else{//Image upgradation partially/failed due to workflow errors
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Log.d( "Activity Result","QR scanner Activity result");
        if(requestCode == QR_SCAN_REQUEST_CODE){
            if(resultCode == Activity.RESULT_CANCELED && data != null && Objects.equals(data.getStringExtra("OK"), "ADD_MAC_ADDR")){
                AddQRFragment fragment1 = new AddQRFragment();
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.tabFrameLayout, fragment1)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }

        }

    }
    /**
     * Functionality to be implemented when user presses system back button
     */
    @Override
    public boolean onBackPressed() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSelectedNavigationItem(0);
        // Selects the first navigation tab and returns true so the caller treats the back press as
        // handled.
        return true;
    }
    /**
     * Static, so its value is shared by every instance of this fragment; it gates the list taps in
     * onCreateView.
     */
    private static boolean isPopupDismissed;
    /**
     * Builds the intent that starts QRScannerActivity.
     */
    public Intent getActivityIntent() {
        // Intent for QRScannerActivity, started for a result from the list's QR scan option.
        return new Intent(getActivity(), QRScannerActivity.class);
    }
    /**
     * Set from the schedule and status responses; it decides whether the upgrade button opens the
     * status screen or the upgrade screen.
     */
    private boolean isUpdating = false;
    @Override
    public void onClick(View view) {
        // The bundle carries the latest version and the parsed controller time, and only
        // ImageUpgrade receives it. Without a parsed response, Img_ver is null and the numbers are
        // 0.
        if(view.getId()==R.id.img_upgrade_btn) {
            Log.d("button","IMage upgrade is clicked");
            // The status fragment is created on every click, but it is shown only when isUpdating
            // is true.
            ImageUpgradeStatus imgUpgradeStatus = new ImageUpgradeStatus();
            //Create a bundle to pass data, add data, set the bundle to your fragment and show the fragment.
            Bundle args = new Bundle();
            args.putString("Img_ver", img_verion);
            args.putInt("hour", hr);
            args.putInt("minute", min);
            args.putInt("Day", day);
            args.putInt("monthInt", monthInteger);
            ImageUpgrade imageUpgrade = new ImageUpgrade();
            imageUpgrade.setArguments(args);
            if (!isUpdating) {
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.tabFrameLayout, imageUpgrade, "IMAGEUPGRADE")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            } else {
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.tabFrameLayout, imgUpgradeStatus)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        }
    }
}
