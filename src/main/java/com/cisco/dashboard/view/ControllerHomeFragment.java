package com.cisco.dashboard.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.OnIntentReceived;
import com.cisco.dashboard.DatabaseHelper;
import com.cisco.dashboard.FingerPrintCompatAuthenticationHandler;
import com.cisco.dashboard.FingerprintAuthenticationHandler;
import com.cisco.dashboard.adapter.NavDrawerListAdapter;
import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.communication.HTTPCommunication;
import com.cisco.dashboard.communication.HttpResponseEntity;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.database.ControllerDatabaseComponent;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.day0.request.connector.Day0ReachabilityController;
import com.cisco.dashboard.day0.request.connector.RequestController;
import com.cisco.dashboard.day0.request.helper.IResponse;
import com.cisco.dashboard.day0.ui.MainActivity;
import com.cisco.dashboard.dto.ControllerItem;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.dto.SystemInfoItem;
import com.cisco.dashboard.parser.HostNameParser;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.PopupDialog;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class ControllerHomeFragment extends AbstractDashboardFragment implements View.OnClickListener {

    /**
     * Alias of the keystore key that generateKey creates and cipherInit loads; both methods must
     * use the same name.
     */
    private static final String KEY_NAME = "studytutorial";
    /**
     * Lowercased address from the address field, set by onClickLogin before validation; the port
     * is kept separately in portNum and joined only into mControllerIP.
     */
    String controllerIP;
    private ControllerDatabaseComponent mControllerDatabaseComponent;
    private NavDrawerListAdapter mControllerListAdapter;
    private ArrayList<IControllerItem> mControllerList;
    private EditText mControllerField;
    private EditText mUserNameField;
    private EditText mPasswordField;
    private EditText mPortNumberField;
    private EditText muser;
    private EditText mpass;
    private TextView texts;
    /**
     * Target and credentials of a typed or discovered login in flight, set only after onClickLogin
     * or newOnClickLogin pass their checks, and cleared by onClickCancel. While
     * mSelectedController is null, onResponseReceived uses them for the system-information request
     * and for the 401 retry check. mControllerIP may carry a :port suffix.
     */
    private String mControllerUsername;
    private String mControllerPassword;
    private String mControllerIP;
    private ProgressDialog mProgressDialog;
    /**
     * Host callback told about completed logins and deletions; it may be null, and every use below
     * checks for that first.
     */
    private IStartFragmentListener mStartFragmentListener;
    private TextView mNewtext;
    TextView demoModeLabel;
    Button mNewBtn;
    private Button login_btn;
    private Button cancel_btn;
    private CheckBox rem_btn;
    private TextView mEmptyView;
    private View mRootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Day0ReachabilityController mReachabilityController;
    /**
     * True from a set-up tap until its progress dialog is dismissed; blocks a second reachability
     * check from starting meanwhile.
     */
    private boolean provisioningDialogShown;
    /**
     * Saved controller whose login is in flight; null means the login uses the typed or discovered
     * values in the mController fields instead.
     */
    private IControllerItem mSelectedController;
    private EditText mSiteName;
    private EditText mSiteLocation;
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    private KeyStore keyStore;
    private Cipher cipher;
    public FingerprintManagerCompat fingerprintManagerCompat;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Snapshot of the discovered-primary login taken in onClick and read by newOnClickLogin;
     * controllerIP1 is later replaced with newIP by dataInsert and dataInsertPass.
     */
    String controllerIP1;
    String userName1;
    String userPassword1;
    String portNum;
    /**
     * Management IP of the last tapped saved controller; DBCheckValue looks up its recorded
     * security mode with it.
     */
    String selectedIp;
    /**
     * Starts true; the fingerprint branch and both cancel branches of the home_start_login_1
     * prompt set it false, after which onResponseReceived saves a typed or discovered login
     * without remembering its credentials.
     */
    private boolean secure = true;
    /**
     * Number of lobby-admin alerts shown for the current login tap; onClick resets it to 0 so the
     * alert appears at most once per attempt.
     */
    int count = 0;
    /**
     * Request code passed with the fingerprint and biometric permission requests.
     */
    int PERMISSION_REQUEST_CAMERA_SCAN_QR = 1;
    /**
     * Cleared while the site name is over 24 characters, as mLocationFlag is while the location is
     * over 20; the home_start_login_1 button proceeds only when both are true.
     */
    public boolean mSiteFlag = true;
    public boolean mLocationFlag = true;
    private boolean showHeader = true;
    private ListView mControllerListView;
    /**
     * Fragment that most recently ran onCreateView, returned by getInstance.
     */
    private static ControllerHomeFragment instance;
    /**
     * Popup shown during fingerprint scanning, kept statically so its own OK handler and the
     * SSL-continue handler in onResponseReceived can both dismiss it.
     */
    public static AlertDialog alertDialog;
    public static AlertDialog.Builder popupWindow;
    /**
     * Request code that onActivityResult accepts, together with RESULT_OK, as a successful
     * identity check.
     */
    private static int CODE_AUTHENTICATION_VERIFICATION = 241;
    /**
     * Address targeted by discovered-primary and saved-controller logins; set by getIP,
     * ReoslveDNS, MyAsynctask and loginController, and null until one of them runs.
     */
    private String newIP;
    /**
     * Index of the tapped controller kept across the credential check, so DBCheckValue and
     * onActivityResult can log in to it afterwards.
     */
    public static int pos;
    private InetAddress inetAddress;
    private String contIp;
    private OnIntentReceived mIntentListener;
    /**
     * Placeholder management address under which goToNext stores a second copy of the latest
     * successful login.
     */
    private static final String LAST_SUCCESSIVE = "lastSuccessive";
    /**
     * Latest successful login loaded from the database in onCreate; when present, the
     * discovered-primary button offers to reuse its credentials.
     */
    private IControllerItem lastSuccessiveItem;
    public List<ScanResult> results;
    public offlineGlobalVariableClass offlineGlobalObject;

    /**
     * Marks the fragment as retained each time it pauses; onCreateView reads this flag to decide
     * whether the existing mRootView, with its listeners and field values, can be returned without
     * inflating and wiring a new layout.
     */
    public @Override
    void onPause() {
        super.onPause();
        setRetainInstance(true);
    }
    /**
     * Returns one root view per fragment instance: when the retain flag set in onPause is found,
     * the flag is cleared and the earlier mRootView is returned as it is; otherwise fragment_start
     * is inflated and handed to onCreate for all wiring. In both cases the static instance, the
     * keyguard manager and a fingerprint manager are refreshed, the platform FingerprintManager on
     * API 23 and up and the compat one below, matching the two branches of
     * checkFingerPrintScanner.
     */
    public @Override
    View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        setFragmentHeader(R.string.tab_home);
        mReachabilityController = new Day0ReachabilityController();
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
        if(getRetainInstance())
        {
            this.setRetainInstance(false);
        }
        else {
            mRootView = inflater.inflate(R.layout.fragment_start, null);
            onCreate(mRootView);
        }
        instance = this;
        keyguardManager =(KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);

        }
        else {
            fingerprintManagerCompat = FingerprintManagerCompat.from(this.getContext());
        }
        return mRootView;
    }

    public void showHeader(boolean show) {
        showHeader = show;
    }

    public void setFragmentListener(IStartFragmentListener listener) {
        mStartFragmentListener = listener;
    }

    /**
     * Builds the whole screen on the freshly inflated view. It must run after mRootView is
     * assigned, because the SSID check below looks up new_master_layout through mRootView rather
     * than rootView. It loads saved controllers, attaches input limits, requests permissions,
     * starts primary discovery and registers every click target, ending by putting the screen in
     * list mode and applying the demo-mode overlay.
     */
    protected void onCreate(final View rootView) {
        mReachabilityController = new Day0ReachabilityController();
        mControllerListView = (ListView)rootView.findViewById(R.id.home_start_controllers_list);
        String session = null;
        // The optional "session" argument is handed to the adapter; without arguments it stays
        // null.
        Bundle bun = getArguments();
        if(bun != null) {
            session = getArguments().getString("session");
        }
        mEmptyView = (TextView)rootView.findViewById(android.R.id.empty);
        mControllerListView.setEmptyView(mEmptyView);
        mSiteLocation = (EditText)rootView.findViewById(R.id.home_site_location);
        mSiteName = (EditText)rootView.findViewById(R.id.home_site_name);
        // mControllerList is the list handed to the adapter and the one the click and delete
        // handlers search with indexOf. The adapter also becomes mIntentListener, which
        // onActivityResult forwards verified-credential results to.
        mControllerDatabaseComponent = DatabaseFactory.getControllerDatabaseComponent(getActivity());
        mControllerList = mControllerDatabaseComponent.getControllers();
        lastSuccessiveItem = mControllerDatabaseComponent.getLastSuccessiveItem();
        mControllerListAdapter = new NavDrawerListAdapter(getActivity(), mControllerList, session);
        mIntentListener = mControllerListAdapter;
        IControllerItem selectedController = mControllerDatabaseComponent.getCurrentControllerItem();
        // The adapter highlights the controller whose management IP matches the database's current
        // item; when there is no current item, null is passed.
        mControllerListAdapter.setSelectedController(selectedController != null ? selectedController
                .getManagementIP() : null);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_home);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.first_use_header_bg));
        View shadow_view = rootView.findViewById(R.id.shadow_view);
        // The shadow shows only when the hosting activity's simple class name equals
        // DashBoardControllerActivity, ignoring case; any other host gets INVISIBLE, which still
        // keeps the view's layout space.
        shadow_view.setVisibility(getActivity().getClass().getSimpleName().
                equalsIgnoreCase("DashBoardControllerActivity") ? View.VISIBLE : View.INVISIBLE);

        Log.d("Activity name ", getActivity().getClass().getSimpleName());
        Log.d("Controller count", String.valueOf(mControllerListAdapter.getControllerCount()));
        mSiteName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSiteName.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged re-evaluates the whole text on every edit, so mSiteFlag tracks
                // the current length: typing a 25th character shows the error and sets false, and
                // deleting back to 24 sets true again while onTextChanged has already cleared the
                // error. The login button in onClick proceeds only while both this flag and
                // mLocationFlag are true.
                if(mSiteName.getText().toString().length() > 24){
                    mSiteName.setError("Maximum character limit exceeded");
                    mSiteFlag = false;
                }
                else{
                    mSiteFlag = true;
                }
            }
        });

        mSiteLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mSiteLocation.setError(null);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the site name with a limit of 20: 21 characters or more shows the
                // error and sets mLocationFlag false.
                if(mSiteLocation.getText().toString().length() > 20){
                    mSiteLocation.setError("Maximum character limit exceeded");
                    mLocationFlag = false;
                }
                else
                {
                    mLocationFlag = true;
                }

            }
        });
        for(int i=0;i<mControllerListAdapter.getControllerCount();i++){
            Log.d("Controller IP check ", String.valueOf(mControllerListAdapter.getItem(i).getManagementIP()));
        }

        // Fine, background and coarse location are requested together with code 123 when fine
        // location is missing, and storage write access separately with the same code. Because
        // ActivityCompat.requestPermissions is given the activity, the results go to the activity
        // rather than to this fragment, and the code here continues without waiting.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},123);
        }
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},123);
        }

        enableLocation();

        mNewtext = (TextView) rootView.findViewById(R.id.newly_discovered_controller);
        mNewBtn = (Button) rootView.findViewById(R.id.new_controller_login);
        mNewBtn.setClickable(false);
        demoModeLabel = rootView.findViewById(R.id.home_demoModeLabel);

        muser = (EditText)rootView.findViewById(R.id.home_start_username);
        mpass = (EditText)rootView.findViewById(R.id.home_start_password);
        mPortNumberField = (EditText)rootView.findViewById(R.id.home_start_login_port_number);
        texts = (TextView) rootView.findViewById(R.id.testing);

        // mUserNameField and muser are looked up with the same id, as are mPasswordField and
        // mpass, so each pair names the same EditText in this root view; text written through one
        // name is read back through the other.
        mUserNameField = (EditText)rootView.findViewById(R.id.home_start_username);
        mPasswordField = (EditText)rootView.findViewById(R.id.home_start_password);
        mControllerField = (EditText)rootView.findViewById(R.id.home_start_search_edit);
        ImageView showPass = (ImageView)rootView.findViewById(R.id.show_login_password);
        showPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by comparing the current transformation with the shared
                // PasswordTransformationMethod instance: while masked it switches to
                // HideReturnsTransformationMethod and the open-eye icon, otherwise back to
                // masking. Resetting the selection to the text length keeps the cursor at the end
                // after the transformation changes.
                if (mPasswordField.getTransformationMethod().equals(PasswordTransformationMethod.getInstance()))
                {
                    showPass.setImageResource(R.drawable.show_pass);
                    //Show Password
                    mPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordField.setSelection(mPasswordField.getText().length());
                }
                else
                {
                    showPass.setImageResource(R.drawable.hide_pass);
                    //Hide Password
                    mPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordField.setSelection(mPasswordField.getText().length());
                }
            }
        });
        // Starts the asynchronous primary lookup; its result arrives later on the main thread and
        // sets newIP and the state of mNewBtn, which stays unclickable until then.
        getIP();

        WifiManager wifiManager = (WifiManager)getActivity().getApplicationContext().getSystemService(getContext().WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        String ssid = "";

        if(wifiInfo != null){
            ssid = wifiInfo.getSSID();
            Log.d("wifi SSID" , ssid);
        }

        LinearLayout newMaster = mRootView.findViewById(R.id.new_master_layout);
        // getSSID returns the network name wrapped in double quotes, which is why the comparison
        // string includes them. When the phone is joined to that fixed setup network the
        // discovered-primary section is hidden; on any other network, or with no Wi-Fi info and
        // the empty default SSID, it is shown.
        if(ssid.trim().equals("\"CiscoBusiness-Setup\"")){
            newMaster.setVisibility(View.GONE);
        }
        else {
            newMaster.setVisibility(View.VISIBLE);
        }

        mControllerListAdapter.setControllerEventListener(mControllerListView,
                new NavDrawerListAdapter.IControllerEventListener() {
                    @Override
                    public void onDeleteController(String managementIP) {
                        onClickDelete(managementIP);
                    }

                    @Override
                    public void onClickController(String managementIP) {

                        // An item is built from the IP alone so indexOf can find the stored entry;
                        // the lookup relies on ControllerItem equality matching by management IP.
                        // selectedIp is kept for DBCheckValue, which reads the security mode
                        // recorded for that address.
                        ControllerItem demo = new ControllerItem(managementIP);
                        Log.d("ManageIP",managementIP);
                        selectedIp = managementIP;


                        Bundle bundle = new Bundle();
                        bundle.putString("screenName","Home");
                        firebaseAnalytics.logEvent("Tap_Recently_Used_Master",bundle);

                        onControllerClicked(mControllerList.indexOf(demo));
                    }
                });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getIP and setRefreshing(true) run together 100 ms later on the main thread.
                // getIP's result is also delivered through the main thread, so it cannot arrive
                // before setRefreshing(true), and its setRefreshing(false) then ends the spinner.
                // The SSID check below runs at once, before the delayed lookup.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getIP();
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }, 100);
                WifiManager wifiManager = (WifiManager)getActivity().getApplicationContext().getSystemService(getContext().WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
                String ssid = "";

                if(wifiInfo != null){
                    ssid = wifiInfo.getSSID();
                    Log.d("wifi SSID" , ssid);
                }

                Log.d("Refreshed ssid ",ssid);
                LinearLayout newMaster = mRootView.findViewById(R.id.new_master_layout);
                if(ssid.trim().equals("\"CiscoBusiness-Setup\"")){
                    newMaster.setVisibility(View.GONE);
                }
                else {
                    newMaster.setVisibility(View.VISIBLE);
                }

            }
        });

        mNewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("screenName","Home");
                firebaseAnalytics.logEvent("Tap_Discovered_Master",bundle);
                getIP();

                // Each tap also re-runs discovery. With a stored last-successful login the user is
                // asked whether to reuse it; otherwise the empty login form is shown. The login
                // that follows targets newIP as it stands at that moment, since the new lookup
                // finishes later.
                if(lastSuccessiveItem != null){
                    showAlertLastSuccessive(rootView);
                }
                else{
                    showLoginView(rootView);
                }
            }
        });

        rootView.findViewById(R.id.home_start_login_1).setOnClickListener(this);
        rootView.findViewById(R.id.home_start_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.home_start_selection_provision).setOnClickListener(this);
        rootView.findViewById(R.id.home_start_login_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.home_start_login_login).setOnClickListener(this);
        rootView.findViewById(R.id.site_setup_demo).setOnClickListener(this);
        rootView.findViewById(R.id.network_monitoring_mode).setOnClickListener(this);
        // Starts in list mode; switcViews also attaches the search watcher, which is active only
        // in list mode.
        switcViews(false, rootView);

        //Demo Mode Status
        offlineGlobalObject = offlineGlobalVariableClass.getInstance();
        int controllerCount = mControllerListAdapter.getControllerCount();
        // In network-monitoring demo mode with at least one saved controller, the list is disabled
        // and covered by the blur view at alpha 128 of 255, about half opacity; with no saved
        // controllers the overlay stays hidden because there is nothing to cover.
        if(offlineGlobalObject.isDemoModeFetch && controllerCount != 0){
            rootView.findViewById(R.id.home_start_controllers_list).setEnabled(false);
            rootView.findViewById(R.id.blurViewOverList).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.blurViewOverList).getBackground().setAlpha(128);
        }
        else {
            rootView.findViewById(R.id.home_start_controllers_list).setEnabled(true);
            rootView.findViewById(R.id.blurViewOverList).setVisibility(View.GONE);
        }

        // Demo mode also hides the discovered-primary section, overriding the SSID-based
        // visibility chosen above.
        if(offlineGlobalObject.isDemoModeFetch){
            newMaster.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the list screen for the login panel by hiding search, list header, divider, list, the
     * login parent and the demo section. It changes only visibility, so field contents stay as
     * they were; it also caches the login, cancel and remember views in fields.
     */
    private  void showLoginView( View view){
        view.findViewById(R.id.home_start_login).setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        login_btn = (Button)view.findViewById(R.id.home_start_login_1);
        cancel_btn = (Button)view.findViewById(R.id.home_start_cancel);
        rem_btn = (CheckBox)view.findViewById(R.id.home_start_login_remember);
        view.findViewById(R.id.home_start_search_view).setVisibility(View.GONE);
        view.findViewById(R.id.start_home_list_header).setVisibility(View.GONE);
        view.findViewById(R.id.divider_recently_used).setVisibility(View.GONE);
        view.findViewById(R.id.home_start_controllers_list).setVisibility(View.GONE);
        view.findViewById(R.id.home_start_login_parent).setVisibility(View.GONE);
        view.findViewById(R.id.demoModeLayout).setVisibility(View.GONE);

    }

    /**
     * Offers to reuse the credentials stored by goToNext under the last-successful record. Yes
     * fills the username and password fields, ticks remember and clicks home_start_login_1
     * programmatically, so that path's site-field and null checks and its fingerprint or passcode
     * prompt still run against the current newIP. No falls back to the empty login form.
     */
    private void showAlertLastSuccessive(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alert_text);
        builder.setMessage(R.string.last_successive_alert_msg);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.yes_title_button,
                    new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialogInterface,int i){
                            dialogInterface.dismiss();
                            muser.setText(lastSuccessiveItem.getUsername());
                            mUserNameField.setText(lastSuccessiveItem.getUsername());
                            mpass.setText(lastSuccessiveItem.getPassword());
                            mPasswordField.setText(lastSuccessiveItem.getPassword());
                            CheckBox remember = (CheckBox) getView().findViewById(R.id.home_start_login_remember);
                            remember.setChecked(true);
                            Button login = (Button) getView().findViewById(R.id.home_start_login_1);
                            login.performClick();
                        }
                    });
            builder.setNegativeButton(R.string.no_title_button,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            showLoginView(view);
                        }
                    });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Decides the list header, divider and empty-view text from three inputs. all is the adapter's
     * count, falling back to the stored controller count when that is zero. Example: 3 saved
     * controllers and an empty search box give all 3, so header and divider show and the empty
     * view keeps the generic text; 0 saved controllers and an empty box hide both and show the
     * no-controllers message; any typed text hides both.
     */
    private void checkAndUpdateHeader(View view){
        int controllerCount = mControllerListAdapter.getControllerCount();
        int all = mControllerListAdapter.getCount();
        if( all == 0){
            all = controllerCount;
        }
        boolean isEmptyField = (mControllerField.getText() == null) ||
                TextUtils.isEmpty(mControllerField.getText().toString());

        view.findViewById(R.id.start_home_list_header).setVisibility(isEmptyField && (all > 0) ?
                View.VISIBLE : View.GONE);
        view.findViewById(R.id.divider_recently_used).setVisibility(isEmptyField && (all > 0) ?
                View.VISIBLE : View.GONE);
        if(controllerCount == 0 && isEmptyField)
        {
            mEmptyView.setText(R.string.home_start_no_controllers);
        }
        else
        {
            mEmptyView.setText(R.string.empty_view_text);
        }
    }

    /**
     * Opens the login form for a saved controller or, with index -1, for a new one. For a saved
     * index the stored username is prefilled, focus moves to the password, newIP becomes that
     * controller's address so the login button targets it, and the button reads as login. For -1
     * the username, password and address fields are cleared and the button gets the other label,
     * while newIP keeps whatever value it had.
     */
    private void loginController(int index){
        mRootView.findViewById(R.id.home_start_login).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.home_start_search_view).setVisibility(View.GONE);
        mRootView.findViewById(R.id.start_home_list_header).setVisibility(View.GONE);
        mRootView.findViewById(R.id.divider_recently_used).setVisibility(View.GONE);
        mRootView.findViewById(R.id.home_start_controllers_list).setVisibility(View.GONE);
        mRootView.findViewById(R.id.home_start_login_parent).setVisibility(View.GONE);
        mRootView.findViewById(R.id.demoModeLayout).setVisibility(View.GONE);
        if(index >= 0){
            IControllerItem item = mControllerList.get(index);
            if(item != null){
                mUserNameField.setText(item.getUsername());
                muser.setText(item.getUsername());
                mPasswordField.requestFocus();
                mpass.requestFocus();
                newIP = item.getManagementIP();
            }
            Button dataIns =(Button) getView().findViewById(R.id.home_start_login_1);
            dataIns.setText(R.string.login_text_login);

        }
        else{
            mUserNameField.setText("");
            mPasswordField.setText("");
            mControllerField.setText("");
            Button dataIns =(Button) getView().findViewById(R.id.home_start_login_1);
            dataIns.setText(R.string.login_text);
        }
    }

    /**
     * Opens the setup activity, passing the day-0 response body as the "title" extra.
     */
    private void onDay0Started(String sess){
        Intent mainActivityIntent = new Intent(getActivity(), MainActivity.class);
        mainActivityIntent.putExtra("title", sess);
        startActivity(mainActivityIntent);

    }

    /**
     * Central click handler for the buttons registered in onCreate; one analytics bundle with
     * screenName Home is prepared first, and the demo cases replace it with their own.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("screenName","Home");
        switch (view.getId()) {
            case R.id.home_start_login_1:
                // count is reset so a later lobby-admin response can show its alert once for this
                // attempt.
                count = 0;
                firebaseAnalytics.logEvent("login",bundle);

                // Proceeds only while both site fields are within their limits; otherwise the tap
                // does nothing and the watchers' error icons are the only feedback. The target
                // comes from newIP, the discovered or selected controller, not from the typed
                // address field.
                if(mSiteFlag && mLocationFlag){
                    userName1 = (this.muser.getText() != null) ? this.muser.getText().toString() : null;
                    userPassword1 =(this.mpass.getText() != null) ? this.mpass.getText().toString() : null;
                   // Lowercasing with Locale.ENGLISH keeps host names the same on devices whose
                   // default locale has different letter-case rules.
                   controllerIP1 = (this.newIP != null) ? this.newIP.toString().toLowerCase(Locale.ENGLISH) : null;


                    // Besides null text, this catches newIP still being null, its state until
                    // getIP or loginController assigns it.
                    if((this.muser.getText() == null) || (this.mpass.getText() == null)|| (this.newIP == null)){

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                        builder1.setTitle(R.string.error_text);
                        builder1.setMessage(R.string.enter_valid_credentials);
                        builder1.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder1.create().show();

                    }
                    else {
                        Log.d("Success","Successfully obtained values from user");
                        // These requests do not block: execution moves straight on to the hardware
                        // check below whatever the user later answers.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.USE_FINGERPRINT}, PERMISSION_REQUEST_CAMERA_SCAN_QR);
                        }
                        if(ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.USE_BIOMETRIC},PERMISSION_REQUEST_CAMERA_SCAN_QR);
                        }
                        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(getActivity());
                        Log.d("detect",fingerprintManager.isHardwareDetected()+"");
                        // The prompt depends only on hardware and enrolled fingerprints as
                        // reported by FingerprintManagerCompat. With fingerprints available, OK
                        // opens the popup layout and starts the scanner, and the popup's own OK
                        // records mode "1" and logs in; Cancel records mode "1" and logs in too.
                        // Both clear secure right after dataInsert starts the asynchronous
                        // request, before any reply, so a typed or discovered login is then saved
                        // without remembered credentials.
                        if(fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()){
                            if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED){
                                Toast.makeText(getActivity(), R.string.enable_fingerprint_permission_toast,Toast.LENGTH_SHORT).show();
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.USE_FINGERPRINT}, PERMISSION_REQUEST_CAMERA_SCAN_QR);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(R.string.fingerprint_auth_title);
                            builder.setMessage(R.string.confirm_fingerprint_msg);
                            builder.setCancelable(true);
                            builder.setPositiveButton(R.string.OkTitle,
                                    new DialogInterface.OnClickListener(){
                                        public void onClick(DialogInterface dialogInterface,int i){
                                            ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
                                            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.popup,viewGroup,false);
                                            TextView popup_ok = (TextView)dialogView.findViewById(R.id.popup_ok);

                                            popupWindow = new AlertDialog.Builder(getActivity());
                                            popupWindow.setView(dialogView);
                                            alertDialog= popupWindow.create();
                                            alertDialog.show();

                                            checkFingerPrintScanner();
                                            popup_ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dataInsert();
                                                    alertDialog.dismiss();
                                                    secure = false;
                                                }
                                            });

                                        }
                                    });
                            builder.setNegativeButton(R.string.cancel_text,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            dataInsert();
                                            secure = false;
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        else{
                            // Without fingerprint support the passcode prompt is used: OK records
                            // mode "2" through dataInsertPass and leaves secure unchanged, so the
                            // remember checkbox decides whether credentials are kept; Cancel
                            // records mode "1" and clears secure.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(R.string.password_auth_title);
                            builder.setMessage(R.string.passcode_auth_confirmation_msg);
                            builder.setCancelable(true);
                            builder.setPositiveButton(R.string.OkTitle,
                                    new DialogInterface.OnClickListener(){
                                        public void onClick(DialogInterface dialogInterface,int i){

                                            dataInsertPass();
                                        }
                                    });
                            builder.setNegativeButton(R.string.cancel_text,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            dataInsert();
                                            secure = false;
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }
                break;
            case R.id.home_start_login_cancel:
                onClickCancel();
                break;
            // Same prompts as home_start_login_1 but without the site-field and null checks: when
            // newIP is set, the mode is recorded and newOnClickLogin targets it; when newIP is
            // null, onClickLogin(true) logs in with the typed address, username, password and port
            // instead. No branch here changes secure.
            case R.id.home_start_login_login:
                count = 0;
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.USE_FINGERPRINT}, PERMISSION_REQUEST_CAMERA_SCAN_QR);
                }
                if(ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.USE_BIOMETRIC},PERMISSION_REQUEST_CAMERA_SCAN_QR);
                }
                FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(getActivity());
                Log.d("detect",fingerprintManager.isHardwareDetected()+"");
                if(fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()){
                    if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED){
                        Toast.makeText(getActivity(), R.string.enable_fingerprint_permission_toast,Toast.LENGTH_SHORT).show();
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.USE_FINGERPRINT}, PERMISSION_REQUEST_CAMERA_SCAN_QR);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.fingerprint_auth_title);
                    builder.setMessage(R.string.confirm_fingerprint_msg);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.OkTitle,
                            new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialogInterface,int i){
                                    ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
                                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.popup,viewGroup,false);
                                    TextView popup_ok = (TextView)dialogView.findViewById(R.id.popup_ok);

                                    popupWindow = new AlertDialog.Builder(getActivity());
                                    popupWindow.setView(dialogView);
                                    alertDialog= popupWindow.create();
                                    alertDialog.show();

                                    checkFingerPrintScanner();
                                    popup_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (newIP != null) {
                                                dataInsert();
                                            } else {
                                                onClickLogin(true);
                                            }
                                            alertDialog.dismiss();

                                        }
                                    });

                                }
                            });
                    builder.setNegativeButton(R.string.cancel_text,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    if (newIP != null) {
                                        dataInsert();
                                    } else {
                                        onClickLogin(true);
                                    }
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.password_auth_title);
                    builder.setMessage(R.string.passcode_auth_confirmation_msg);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.OkTitle,
                            new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialogInterface,int i){

                                    if (newIP != null) {
                                        dataInsertPass();
                                    } else {
                                        onClickLogin(true);
                                    }
                                }
                            });
                    builder.setNegativeButton(R.string.cancel_text,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    if (newIP != null) {
                                        dataInsert();
                                    } else {
                                        onClickLogin(true);
                                    }
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
            case R.id.home_start_selection_provision:
                onClickProvision();
                break;
            // Enters day-0 demo: the demo flag in the shared offline object is set before
            // MainActivity starts, and DAY0_SYSVER gets a fixed demo version. The progress dialog
            // is shown and dismissed within this same call, since startActivity returns without
            // waiting for the activity.
            case R.id.site_setup_demo:
                bundle = new Bundle();
                bundle.putString("screenName", "Home");
                firebaseAnalytics.logEvent("DemoMode_Button_Site_Setup", bundle);
                Log.d("Demo", "Site Setup Demo clicked");
                showProgressDialog();
                offlineGlobalObject.setIsDemoModeDay0Fetch(true);
                Intent mainActivityIntentDay0Demo = new Intent(getActivity(), MainActivity.class);
                mainActivityIntentDay0Demo.putExtra("title", getString(R.string.day0DemoModeAPName));
                startActivity(mainActivityIntentDay0Demo);
                Constants.DAY0_SYSVER = "10.4.1.0";
                dismissProgressDialog();
                break;
            case R.id.network_monitoring_mode:
                bundle = new Bundle();
                bundle.putString("screenName", "Home");
                firebaseAnalytics.logEvent("DemoMode_Button_Network_Monitor", bundle);
                Log.d("Demo", "Network Monitoring Demo clicked");
                showProgressDialog();
                // Network-monitoring demo: if a controller is currently logged in, the user must
                // first confirm logging it out through logoutBeforeGoingDemo; with none, demo mode
                // starts directly. The progress dialog is dismissed right away in both cases,
                // because the confirmation popup does not block.
                IControllerItem controller = mControllerDatabaseComponent.getCurrentControllerItem();
                if(controller != null) {
                    String logoutIP = controller.getManagementIP();
                    logoutBeforeGoingDemo(logoutIP);
                }
                else{
                    loginToNetworkMonitorMode();
                }
                dismissProgressDialog();
                break;

            // Leaves the login panel: clears username, password, both site fields and the remember
            // box, then restores the search, list and demo sections. The empty view shows only
            // with zero saved controllers, and the list header follows it: hidden while the empty
            // view is visible, shown otherwise.
            case R.id.home_start_cancel:
                EditText startUserName = (EditText) mRootView.findViewById(R.id.home_start_username);
                startUserName.setText(null);
                EditText startPassword = (EditText) mRootView.findViewById(R.id.home_start_password);
                startPassword.setText(null);
                EditText senterSiteName = (EditText) mRootView.findViewById(R.id.home_site_name);
                senterSiteName.setText(null);
                EditText senterSiteLocation = (EditText) mRootView.findViewById(R.id.home_site_location);
                senterSiteLocation.setText(null);
                CheckBox remember_MyLogin = (CheckBox) mRootView.findViewById(R.id.home_start_login_remember);
                remember_MyLogin.setChecked(false);
                mEmptyView.setVisibility(mControllerListAdapter.getControllerCount() == 0 ? View.VISIBLE : View.GONE);
                mRootView.findViewById(R.id.home_start_login).setVisibility(View.GONE);
                mRootView.findViewById(R.id.home_start_search_view).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.start_home_list_header) .setVisibility(View.GONE);
                mRootView.findViewById(R.id.divider_recently_used).setVisibility(View.GONE);
                mRootView.findViewById(R.id.home_start_controllers_list).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.demoModeLayout).setVisibility(View.VISIBLE);
                if(mEmptyView.getVisibility()==View.VISIBLE){
                    mRootView.findViewById(R.id.start_home_list_header) .setVisibility(View.GONE);
                }
                else {
                    mRootView.findViewById(R.id.start_home_list_header) .setVisibility(View.VISIBLE);
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Abandons a login from the alternate cancel button: forgets the selected controller and the
     * in-flight credentials that onResponseReceived would use for the follow-up request, clears
     * the fields and returns to list mode through switcViews, which also recomputes the header.
     */
    private void onClickCancel() {
        mSelectedController = null;
        mControllerUsername = null;
        mControllerPassword = null;
        mControllerIP = null;
        mUserNameField.setText("");
        mPasswordField.setText("");
        mPortNumberField.setText("");
        CheckBox remember_MyLogin = (CheckBox) getView().findViewById(R.id.home_start_login_remember);
        remember_MyLogin.setChecked(false);
        switcViews(false, getView());
    }


    /**
     * Returns the fragment that last ran onCreateView, or null before any has.
     */
    public static ControllerHomeFragment getInstance() {
        return instance;
    }

    /**
     * Manual login from the typed fields. Checks run in order and the first failure shows a popup
     * and stops: missing username, password or address; an address that is neither IPv4 nor a host
     * name; a port out of range; and the database refusing another controller for this address.
     * Only after all pass are the in-flight fields set, so a rejected attempt leaves the previous
     * values.
     */
    public void onClickLogin(boolean secure) {

        String username = (mUserNameField.getText() != null) ? mUserNameField.getText().toString() : null;
        String password = (mPasswordField.getText() != null) ? mPasswordField.getText().toString() : null;
        controllerIP = (mControllerField.getText() != null) ? mControllerField.getText().toString().toLowerCase(Locale.ENGLISH) : null;
        portNum = (mPortNumberField.getText() != null) ? mPortNumberField.getText().toString() : null;

        if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(controllerIP)) {
            PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(), R.string.login_auth_error_text,
                    R.string.button_generic_ok, null);
            return ;
        }

        int errorMessage = validateControllerIP(controllerIP);
        if (errorMessage != -1) {
            PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(), errorMessage, R.string.button_generic_ok, null);
            return;
        }
        if(isValidPortNumber(portNum) == false)
        {
            PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(), R.string.error_controller_port_invalid,
                    R.string.button_generic_ok, null);
            return;
        }
        ControllerDatabaseComponent controllerDatabaseComponent = DatabaseFactory
                .getControllerDatabaseComponent(getActivity());
        // A null database component counts as allowed; canAddController is evaluated only when the
        // component exists.
        if (!(controllerDatabaseComponent != null ? controllerDatabaseComponent
                .canAddController(controllerIP) : true)) {
            PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(),
                    R.string.error_add_controller_max_limit_reached,
                    R.string.button_generic_ok, null);
            return;
        }
        mControllerUsername = username;
        mControllerPassword = password;
        if (!TextUtils.isEmpty(portNum)) {
            mControllerIP = controllerIP + ":" + portNum;
        }else {
            mControllerIP = controllerIP;
        }

        // The reply is handled in onResponseReceived. The parameter secure, which shadows the
        // field of the same name, decides whether bypassSSL is called before the task runs on the
        // thread-pool executor.
        HTTPCommunication cookies = new HTTPCommunication(getActivity(),
                "GET_LOGIN",
                this, RequestType.LOGIN, mControllerIP, mControllerUsername, mControllerPassword);
        if (secure) {
            cookies.bypassSSL();
        }

        cookies.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                Constants.SERVERURL);
    }
    /**
     * Login for the discovered or selected primary, using userName1, userPassword1 and
     * controllerIP1 captured in onClick, with controllerIP1 replaced from newIP by dataInsert. It
     * repeats the required-field, address and capacity checks of onClickLogin, but has no port
     * check and never appends a port. Any exception thrown while starting the task dismisses the
     * progress dialog and is only logged.
     */
    public void newOnClickLogin(boolean secure) {
        if(TextUtils.isEmpty(userName1) || TextUtils.isEmpty(userPassword1) || TextUtils.isEmpty(controllerIP1)) {
            PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(), R.string.login_auth_error_text,
                    R.string.button_generic_ok, null);
            return ;
        }

        int errorMessage = validateControllerIP(controllerIP1);
        if (errorMessage != -1) {
            PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(), errorMessage, R.string.button_generic_ok, null);
            return;
        }
        ControllerDatabaseComponent controllerDatabaseComponent = DatabaseFactory
                .getControllerDatabaseComponent(getActivity());
        if (!(controllerDatabaseComponent != null ? controllerDatabaseComponent
                .canAddController(controllerIP1) : true)) {
            PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(),
                    R.string.error_add_controller_max_limit_reached,
                    R.string.button_generic_ok, null);
            return;
        }
        mControllerUsername = userName1;
        mControllerPassword = userPassword1;
        mControllerIP = controllerIP1;

        HTTPCommunication cookies = new HTTPCommunication(getActivity(),
                "GET_LOGIN",
                this, RequestType.LOGIN, mControllerIP, mControllerUsername, mControllerPassword);
        Log.d("NOERROR","success");
        if (secure) {
            cookies.bypassSSL();
        }
        try {
            cookies.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    Constants.SERVERURL);
        }catch (Exception e){
            dismissProgress();
            Log.d("Exception",String.valueOf(e));
        }

    }

    /**
     * Opens the blank login form for a new controller through loginController's index -1 branch.
     */
    private void onClickAdd() {
        loginController(-1);
    }

    /**
     * Switches between list mode and login mode. The search watcher is detached before the field
     * is cleared, so clearing does not run a search and header update; it is reattached only in
     * list mode, where the field is the search box, while login mode gives the same field the
     * address hint. The header is recomputed only for list mode.
     */
    private void switcViews(boolean login, View rootView ) {
        mControllerField.clearFocus();
        mControllerField.removeTextChangedListener(mTextChangeListener);
        mControllerField.setText("");
        hideKeyboard();

        if(login){
            rootView.findViewById(R.id.start_home_list_header).setVisibility(View.GONE);
            rootView.findViewById(R.id.divider_recently_used).setVisibility(View.GONE);
            rootView.findViewById(R.id.home_start_controllers_list_parent).setVisibility(View.GONE);
            rootView.findViewById(R.id.home_start_login).setVisibility(View.VISIBLE);
            mControllerField.setHint(R.string.home_start_controller_ip_hint);

        }
        else {
            mControllerField.setText("");
            rootView.findViewById(R.id.home_start_controllers_list_parent).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.start_home_list_header).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.divider_recently_used).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.home_start_login).setVisibility(View.GONE);
            mControllerField.setHint(R.string.home_start_search_hint);
            mControllerField.addTextChangedListener(mTextChangeListener);
        }
        if (!login) {
            checkAndUpdateHeader(rootView);
        }
    }

    /**
     * Starts the set-up-network check. provisioningDialogShown blocks repeated taps until the
     * progress dialog is dismissed, which both day-0 outcomes and every error branch except the
     * auto-connect confirmation do. Location permission is requested before checkReachability, and
     * the reachability callback drives the rest: NO_ERROR asks the day-0 endpoint for a title, and
     * the other states show a matching popup.
     */
    private void onClickProvision() {
        if (provisioningDialogShown) {
            return;
        }
        provisioningDialogShown = true;
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.progress_text));
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                provisioningDialogShown = false;
            }
        });
        Day0ReachabilityController.IReachability reachability = new Day0ReachabilityController.IReachability () {
            // Keeps a reference to this callback because, inside the nested dialog listener below,
            // this would name that listener, and the recheck must report back to this callback.
            private Day0ReachabilityController.IReachability mRechability = this;

            @Override
            public void onWiFiStateUpdated(Day0ReachabilityController.WiFiError state, Object obj) {
                Log.d("Error value", String.valueOf(state));
                switch (state) {
                    case NO_ERROR:
                        Bundle bundle = new Bundle();
                        bundle.putString("screenName","Home");
                        firebaseAnalytics.logEvent("Button_Set_Up_My_Network",bundle);
                        RequestController requestController = new RequestController();
                        requestController.get(new RequestController.IResponseReceiver() {
                            @Override
                            public void onResponseReceived(IResponse response) {
                                // Day 0 starts only on HTTP 200 with a non-empty body, which
                                // becomes the setup activity's title; any other code or an empty
                                // body shows the Wi-Fi error instead. The dialog is dismissed in
                                // both cases, which also clears provisioningDialogShown.
                                if (response.getResponseCode() == HttpURLConnection.HTTP_OK
                                        && !TextUtils.isEmpty(response.getResponseBody())) {
                                    Log.d("Day 0 Response Body : ", response.getResponseBody());
                                    onDay0Started(response.getResponseBody());
                                    progressDialog.dismiss();
                                } else {
                                    PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(), R.string.day0_error_wifi,
                                            R.string.button_generic_ok, null);
                                    progressDialog.dismiss();
                                }
                            }
                        });
                        break;

                    case ERROR_WIFI_NOT_AVAILABLE:
                        PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(), R.string.day0_error_no_wifi,
                                R.string.button_generic_ok, null);
                        progressDialog.dismiss();
                        break;

                    case ERROR_PROVISION_CANNOT_ACCESS:
                        PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(), R.string.day0_error_wifi,
                                R.string.button_generic_ok, null);
                        progressDialog.dismiss();
                        break;

                    case ERROR_PROVISION_NOT_AVAILABLE:
                        PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(), R.string.day0_error_wifi_not_available,
                                R.string.button_generic_ok, null);
                        progressDialog.dismiss();
                        break;

                    case ERROR_CONFIRM_AUTOCONNECT:
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        1);
                                progressDialog.show();
                                // After the user confirms, the progress dialog is shown again and
                                // reachability is rechecked with the flag true, reporting back to
                                // this same callback.
                                mReachabilityController.checkReachability(getActivity(), mRechability, true);
                            }
                        };
                        PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(),
                                R.string.day0_info_wifi_autoconnect, R.string.button_generic_ok, listener);
                        break;
                }
            }
        };

        progressDialog.show();
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1);
        mReachabilityController.checkReachability(getActivity(), reachability, false);
    }

    /**
     * Asks for confirmation before removing a saved controller. On confirm the database logs it
     * out and deletes it, the adapter drops it, the header is recomputed for the new count and the
     * host listener is told. The item shown in the popup is found with indexOf using an IP-only
     * ControllerItem.
     */
    private void onClickDelete(final String managementIP) {
        DialogInterface.OnClickListener okConfirmListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Log.d("Management IP",managementIP);
                mControllerDatabaseComponent = DatabaseFactory
                        .getControllerDatabaseComponent(getActivity());
                mControllerDatabaseComponent.logoutController(managementIP);
                mControllerDatabaseComponent.deleteController(managementIP);
                mControllerListAdapter.deleteController(managementIP);
                checkAndUpdateHeader(getView());
                Log.d("Controller count delete", String.valueOf(mControllerDatabaseComponent.getControllers()));
                if (mStartFragmentListener != null) {
                    mStartFragmentListener.onControllerDelete(managementIP);
                }
            }
        };

        if (mControllerList != null) {
            ControllerItem controllerInputItem = new ControllerItem(managementIP);
            IControllerItem controllerItem = null;
            int position = mControllerList.indexOf(controllerInputItem);
            controllerItem = mControllerList.get(position);
            if (controllerItem != null) {
                PopupDialog.launchDeleteConfirmationPopup((AppCompatActivity)getActivity(), controllerItem,
                        okConfirmListener,null);
            }
        }
    }

    /**
     * Routes a tap on a saved controller by the database's current selection. With no selection
     * (-1) the index is kept in the static pos and DBCheckValue decides, from the recorded
     * security mode, whether device credentials are checked first. Tapping the already-selected
     * one, for example index 2 when the current index is 2, only reports the existing login; any
     * other index logs in directly through handleOnItemClick.
     */
    public void onControllerClicked(int index) {

        mSelectedController = mControllerList.get(index);
        mControllerDatabaseComponent = DatabaseFactory.getControllerDatabaseComponent(getActivity());
        int currentSelectedIndex = mControllerDatabaseComponent.getCurrentSelectedIndex();
        if(currentSelectedIndex == -1) {
            pos = index;
            DBCheckValue();
        }
        else if(index == currentSelectedIndex){
            if (mStartFragmentListener != null) {
                mStartFragmentListener.onControllerLogedin();
            }
        }
        else {
            handleOnItemClick(index);
        }
    }
    /**
     * Logs in to mSelectedController with its stored credentials when it has them, calling
     * bypassSSL in every case; otherwise clears the selection, so the reply is treated as a typed
     * login, and opens the form prefilled for that index. The index is used only in the second
     * case, and mSelectedController must already be set by onControllerClicked.
     */
    public void handleOnItemClick(int index){
        if (mSelectedController.hasLoginCredentials()) {
            HTTPCommunication cookies = new HTTPCommunication(getActivity(),
                    "GET_LOGIN",
                    ControllerHomeFragment.this, RequestType.LOGIN, mSelectedController.getManagementIP(),
                    mSelectedController.getUsername(), mSelectedController.getPassword());
            cookies.bypassSSL();
            cookies.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Constants.SERVERURL);

        } else {
            mSelectedController = null;
            loginController(index);
            Log.d("Login","controller2");
        }
    }
    /**
     * Dismisses any request progress dialog and releases the reachability controller; the null
     * check makes a second call do nothing for the controller.
     */
    public @Override
    void onDestroy() {
        super.onDestroy();
        dismissProgress();
        if (mReachabilityController != null) {
            mReachabilityController.onDestroy();
            mReachabilityController = null;
        }
    }

    /**
     * Creates and shows the progress dialog only when none exists, so the LOGIN request and the
     * system-information request that follows it share one dialog until dismissProgress clears it.
     */
    public void onRequestStarted() {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getString(R.string.progress_text));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    /**
     * Cancels and forgets the dialog; setting the field to null lets onRequestStarted create a
     * fresh one for the next request.
     */
    private void dismissProgress() {
        if (mProgressDialog != null){
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    protected void onRequestFailure(RequestType type, int httpCode) {
        super.onRequestFailure(type, httpCode);
        dismissProgress();
    }

    /**
     * Handles every reply to the requests this fragment starts. A successful LOGIN triggers the
     * system-information request with the same target and credentials; a successful
     * system-information reply is parsed and, when its version is accepted, stored through
     * goToNext. A 401 either retries or sends the user back to the login form, an SSL error offers
     * to continue, code 0 reports the controller unreachable, and anything else shows a version or
     * network error.
     */
    public void onResponseReceived(HttpResponseEntity httpResponseEntity) {

        if(HTTPCommunication.isResponseSuccess(httpResponseEntity)) {
            Log.e("Response","Data" +httpResponseEntity._response);
            // A successful body that mentions the lobby admin page means the account lacks the
            // needed privilege: the progress dialog closes and an alert shows whose OK clears the
            // stored cookies. The count check limits the alert to one per login tap, since onClick
            // resets count to 0 and the first alert raises it to 1.
            if(httpResponseEntity._response.contains("lobbyadmin_dashboard.html")){
                Log.d("Lobby Admin","Error");
                dismissProgress();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.lobby_account_no_preveliege);
                builder.setTitle(R.string.alert_text);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.OkTitle,(dialog, which)->{
                    CookiesList list = new CookiesList();
                    list.getInstance().removeCookiesList();
                });
                AlertDialog alertDialog = builder.create();
                if(count== 0) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    } else {
                        alertDialog.show();
                        count++;
                    }
                }
            }
            else if(httpResponseEntity._requestType == RequestType.LOGIN) {
                // The progress dialog stays open for this second request, and bypassSSL is called
                // for it however the login started. Typed and discovered logins
                // (mSelectedController null) reuse mControllerIP, including any appended port;
                // saved logins reuse the selected item's address and credentials.
                HTTPCommunication deviceInformation = null;
                if (mSelectedController == null) {
                    deviceInformation = new HTTPCommunication(getActivity(),
                            "GET", this,
                            RequestType.SYSTEM_INFORMATION_REQUEST,
                            mControllerIP, mControllerUsername, mControllerPassword);
                } else {
                    deviceInformation = new HTTPCommunication(getActivity(),
                            "GET", this,
                            RequestType.SYSTEM_INFORMATION_REQUEST,
                            mSelectedController.getManagementIP(),
                            mSelectedController.getUsername(),
                            mSelectedController.getPassword());
                }
                deviceInformation.bypassSSL();
                deviceInformation.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        Constants.PARAM_HOSTNAME_URL);
            }
            else {
                // Reached for successful replies that are neither LOGIN nor the lobby page, which
                // in this fragment is the system-information reply.
                dismissProgress();
                HostNameParser parser = new HostNameParser(getActivity());
                // A body containing the web-authentication redirect text is answered with the
                // guest-WLAN refusal alert instead of being parsed as system information.
                Pattern pattern = Pattern.compile("Web Authentication Redirect");
                Matcher matcher = pattern.matcher(httpResponseEntity._response);
                if(matcher.find())
                {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.error_text);
                    builder.setMessage(R.string.Guest_wlan_not_allowed_login);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.OkTitle,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
                else {
                    // The parser's result is cast to SystemInfoItem, and its version is written to
                    // Constants.SYS_VERSION before validation, so the global keeps even a rejected
                    // version.
                    SystemInfoItem sysInfo = (SystemInfoItem) parser.parseData(httpResponseEntity._response);
                    Constants.SYS_VERSION = sysInfo._version;
                    if (SystemInfoItem.isSystemVersionValid(sysInfo._version)) {
                        // Remember decision: a saved controller is always stored with remember
                        // true; a typed or discovered login uses the checkbox only while the
                        // secure field is still true, and otherwise false. If the view is gone
                        // when the reply arrives, getView is null and rememberLogin stays false.
                        if (mSelectedController == null) {
                            if (secure) {
                                boolean rememberLogin = false;
                                if (getView() != null) {
                                    CheckBox remember_MyLogin = (CheckBox) getView().findViewById(R.id.home_start_login_remember);
                                    rememberLogin = remember_MyLogin.isChecked();
                                }
                                goToNext(mControllerUsername, mControllerPassword, mControllerIP, rememberLogin,
                                        sysInfo._systemName, sysInfo._version, sysInfo._proid,
                                        SystemInfoItem.getUptimeText(sysInfo._uptime));
                            } else {
                                goToNext(mControllerUsername, mControllerPassword, mControllerIP, false,
                                        sysInfo._systemName, sysInfo._version, sysInfo._proid,
                                        SystemInfoItem.getUptimeText(sysInfo._uptime));
                            }
                        } else {
                            goToNext(mSelectedController.getUsername(), mSelectedController.getPassword(),
                                    mSelectedController.getManagementIP(), true, sysInfo._systemName,
                                    sysInfo._version, sysInfo._proid, SystemInfoItem.getUptimeText(sysInfo._uptime));
                        }
                    } else {
                        PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), R.string.version_error,
                                R.string.button_generic_ok, null);
                    }
                }
            }
        } else if (httpResponseEntity != null && httpResponseEntity._responseCode == HttpURLConnection.HTTP_UNAUTHORIZED){

            // For 401 the resend flag chooses between a retry and a failure. A retry uses
            // newOnClickLogin when in-flight typed credentials exist, otherwise repeats the saved
            // controller's login, and with neither nothing is sent. A 401 without resend shows the
            // credential error and reopens the login form with the selection cleared.
            dismissProgress();
            if(httpResponseEntity._resendRequest)
            {
                if(!TextUtils.isEmpty(mControllerUsername) && !TextUtils.isEmpty(mControllerPassword))
                {
                    newOnClickLogin(true);
                }
                else
                {
                    if(mSelectedController != null) {
                        ControllerDatabaseComponent controllerDatabaseComponent = DatabaseFactory
                                .getControllerDatabaseComponent(getActivity());
                        IControllerItem item = controllerDatabaseComponent.getCurrentControllerItem();
                        HTTPCommunication cookies = new HTTPCommunication(getActivity(),
                                "GET_LOGIN",
                                this, RequestType.LOGIN, mSelectedController.getManagementIP(),
                                mSelectedController.getUsername(), mSelectedController.getPassword());
                        cookies.bypassSSL();
                        cookies.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Constants.SERVERURL);
                    }
                }
                Log.d("SUCCESS","Login success");

            }
            else {
                PopupDialog.launchAlertPopup((AppCompatActivity) getActivity(), R.string.login_auth_error_text,
                        R.string.button_generic_ok, null);
                mSelectedController = null;
                showLoginView(getView());
            }
        } else if (httpResponseEntity != null && httpResponseEntity._responseCode == HTTPCommunication.SSL_ERROR){

            // On an SSL error the user may continue, which restarts onClickLogin(true) from the
            // typed fields and closes the static fingerprint popup if one was created.
            dismissProgress();
            Log.d("SUCCESS11","Login success11");
            final DialogInterface.OnClickListener sslContinueListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int id) {

                    onClickLogin(true);
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }

                }
            };
            PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(), R.string.login_ssl_error,
                    R.string.button_generic_continue, R.string.button_generic_cancel,sslContinueListener,null);
        } else if (httpResponseEntity != null && httpResponseEntity._responseCode == 0){

            // Code 0 is reported as a login error naming the target address; for a saved
            // controller the selection is also cleared.
            dismissProgress();

            if (mSelectedController == null) {
                PopupDialog.launchLoginErrorPopup((AppCompatActivity) getActivity(), mControllerIP);
            } else {
                PopupDialog.launchLoginErrorPopup((AppCompatActivity) getActivity(), mSelectedController.getManagementIP());
                mSelectedController = null;
            }
        } else {
            // A 404 on either request type is read as an unsupported controller version; every
            // other failure shows the generic network error.
            dismissProgress();
            if (httpResponseEntity._responseCode == HttpURLConnection.HTTP_NOT_FOUND
                    && (httpResponseEntity._requestType == RequestType.SYSTEM_INFORMATION_REQUEST
                            || httpResponseEntity._requestType == RequestType.LOGIN)) {
                PopupDialog
                        .launchAlertPopup((AppCompatActivity) getActivity(),
                                R.string.version_error,
                                R.string.button_generic_ok, null);
            } else {
                PopupDialog.launchNetworkErrorPopup((AppCompatActivity) getActivity());
            }
        }
    }

    /**
     * Returns -1 when the address is usable, otherwise the string resource of the error to show.
     * Input made only of digits and dots must be a dotted IPv4 address; anything else must be a
     * host name.
     */
    private int validateControllerIP(String controllerIP) {
        if(TextUtils.isEmpty(controllerIP)) {
            return R.string.error_controller_ip_invalid;
        } else {
            if(controllerIP.matches("[0-9.]+")) {
                if(!controllerIP.matches("^(([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){1}(([0-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){2}([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)$"))
                {
                    return R.string.error_controller_ip_invalid;
                }
            } else if(!controllerIP.matches("^(([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]*[a-zA-Z0-9])\\.)*([A-Za-z0-9]|[A-Za-z0-9][A-Za-z0-9\\-]*[A-Za-z0-9])$")) {
                // Host names are dot-separated labels of letters, digits and inner hyphens:
                // ap-1.local passes, while -ap and a_b fail, and so does any address carrying a
                // :port because of the colon.
                return R.string.error_controller_host_invalid;
            }
        }
        return -1;
    }

    /**
     * An empty or null port is valid and means none; otherwise the text must be a decimal number
     * from 1 to 65535 with no leading zero.
     */
    private boolean isValidPortNumber(String portNumber)
    {
        if(!TextUtils.isEmpty(portNumber))
        {
            // Examples: 8443 matches the first alternative and 65535 the last; 0, 08443 and 65536
            // match none.
            if(!portNumber.matches("([1-9][0-9]{0,3}|[1-5][0-9]{4}|6[0-4][0-9]{3}|65[0-4][0-9]{2}|655[0-2][0-9]|6553[0-5])"))
            {
                return false;
            }
        }
        return true;
    }


    /**
     * Saves a successful login twice through the database component: once under the real
     * management address and once with LAST_SUCCESSIVE in place of the address, carrying the same
     * credentials and details. The listener is told of the login even when the database component
     * is null and nothing was saved.
     */
    private void goToNext(String username, String password, String managementIp, boolean rememberPassword,
                            String controllerName, String controllerVersion, String deviceType, String uptime) {

        ControllerItem item = new ControllerItem(username,
                password,
                managementIp,
                controllerName,
                rememberPassword,
                controllerVersion,
                deviceType,
                uptime);
            ControllerDatabaseComponent controllerDatabaseComponent = DatabaseFactory
                    .getControllerDatabaseComponent(getActivity());
            if (controllerDatabaseComponent != null) {
                ControllerItem lastItem = new ControllerItem(username,
                        password,
                        LAST_SUCCESSIVE,
                        controllerName,
                        rememberPassword,
                        controllerVersion,
                        deviceType,
                        uptime);
                controllerDatabaseComponent.addController(lastItem);
                controllerDatabaseComponent.addController(item);
            }
            if (mStartFragmentListener != null) {
                mStartFragmentListener.onControllerLogedin();
            }




    }

    /**
     * The child-fragment hand-off runs before the result is examined. Only RESULT_OK with request
     * code 241 counts as verified: then, when the adapter listener is set, the controller at pos
     * is logged in and the intent is passed to the adapter. Any other result shows the failure
     * toast, and a further toast appears on every call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager supportFragmentManager = this.getChildFragmentManager();
        List<Fragment> fragments = supportFragmentManager.getFragments();
        if (fragments.size() > 1 && fragments.get(1) instanceof ControllerHomeFragment) {
            ControllerHomeFragment controllerHomeFragment1 = (ControllerHomeFragment) fragments.get(1);
            controllerHomeFragment1.yourMethod(data);
        }
        Log.e("ResultCode",""+requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("ResultCode", "" + requestCode);
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_AUTHENTICATION_VERIFICATION) {

            if (mIntentListener != null) {
                handleOnItemClick(pos);
                mIntentListener.onIntent(data, resultCode);
            }
            Toast.makeText(getContext(), "Success: Verified user's identity", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "Failure: Unable to verify user's identity", Toast.LENGTH_SHORT).show();
        }

        Toast.makeText(getActivity(), "On Activity Result Called" , Toast.LENGTH_SHORT).show();

    }
    public void yourMethod(Intent data) {

    }

    /**
     * Runs four preconditions in order and stops at the first failure with a toast: fingerprint
     * hardware, the fingerprint permission, at least one enrolled fingerprint, and a secure lock
     * screen. When all hold, a new key is generated, and a cipher bound to it is wrapped in a
     * CryptoObject and handed to the authentication handler. API 23 and later uses the platform
     * FingerprintManager set in onCreateView; lower levels use the compat manager, matching which
     * field was assigned there.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void checkFingerPrintScanner(){
        if(Build.VERSION.SDK_INT >= 23) {
            if(!fingerprintManager.isHardwareDetected()){
                Toast.makeText(getContext(),R.string.your_device_doesnot_have_fingerprint,Toast.LENGTH_SHORT).show();
            }
            else if(ActivityCompat.checkSelfPermission(getContext(),Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED){
                Toast.makeText(getContext(),R.string.fingerprint_option_not_enabled,Toast.LENGTH_SHORT).show();
            }
            else if(!fingerprintManager.hasEnrolledFingerprints()){
                Toast.makeText(getContext(),R.string.regester_atleast_one_fingerprint,Toast.LENGTH_SHORT).show();
            }
            else if(!keyguardManager.isKeyguardSecure()){
                Toast.makeText(getContext(),R.string.lock_screen_security_not_enabled,Toast.LENGTH_SHORT).show();
            }
            else{
                generateKey();

                if(cipherInit()){
                    FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                    FingerprintAuthenticationHandler AuthenticationHandler = new FingerprintAuthenticationHandler(getContext());
                    AuthenticationHandler.startAuth(fingerprintManager,cryptoObject);
                }
            }
        }
        else{
            if(!fingerprintManagerCompat.isHardwareDetected()){
                Toast.makeText(getContext(),R.string.your_device_doesnot_have_fingerprint,Toast.LENGTH_SHORT).show();
            }
            else if(ActivityCompat.checkSelfPermission(getContext(),Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED){
                Toast.makeText(getContext(),R.string.fingerprint_option_not_enabled,Toast.LENGTH_SHORT).show();
            }
            else if(!fingerprintManagerCompat.hasEnrolledFingerprints()){
                Toast.makeText(getContext(),R.string.regester_atleast_one_fingerprint,Toast.LENGTH_SHORT).show();
            }
            else if(!keyguardManager.isKeyguardSecure()){
                Toast.makeText(getContext(),R.string.lock_screen_security_not_enabled,Toast.LENGTH_SHORT).show();
            }
            else{
                generateKey();

                if(cipherInit()){
                    FingerprintManagerCompat.CryptoObject cryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);
                    FingerPrintCompatAuthenticationHandler AuthenticationHandler = new FingerPrintCompatAuthenticationHandler(getContext());
                    AuthenticationHandler.startAuth(fingerprintManagerCompat,cryptoObject);
                }
            }
        }
    }

    /**
     * Creates an AES key under the KEY_NAME alias in the Android keystore for CBC with PKCS7
     * padding, usable only after user authentication; a new key is generated on every call. It
     * also assigns the keyStore field that cipherInit reads, so it must run first.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void generateKey(){
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        }catch (Exception e){
            e.printStackTrace();
        }
        KeyGenerator keyGenerator;
        try{
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,"AndroidKeyStore");
        }catch (NoSuchAlgorithmException | NoSuchProviderException e){
            throw new RuntimeException("Failed to get KeyGenerator instance",e);
        }

        try{

            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
            keyGenerator.generateKey();
        }catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds an AES/CBC/PKCS7Padding cipher and initialises it for encryption with the keystore
     * key. Returns false when the key has been permanently invalidated, which the keystore reports
     * for authentication-bound keys after changes such as a new fingerprint enrollment; other
     * failures become runtime exceptions. The invalidated case is caught first because that
     * exception is a subclass of InvalidKeyException.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean cipherInit(){
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"+KeyProperties.BLOCK_MODE_CBC+"/"+KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher",e);
        }

        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME,null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        }catch (KeyPermanentlyInvalidatedException e){
            return false;
        }catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e){
            throw new RuntimeException("Failed to init Cipher",e);
        }
    }
    /**
     * Helper for the per-address security-mode table; each method below opens a new one and closes
     * it when done, so the field holds only the latest instance.
     */
    DatabaseHelper myDb;
    /**
     * Records mode "1" for the address in newIP with the current site name and location, inserting
     * a row when none exists and updating otherwise, then starts newOnClickLogin(true) only if the
     * write succeeded. newIP must be non-null here, and it replaces controllerIP1 without the
     * lowercasing done in onClick.
     */
    public void dataInsert()
        {
            myDb = new DatabaseHelper(getActivity());
            controllerIP1 = newIP.toString();
            Cursor res = myDb.getAllData(controllerIP1);
            boolean isInserted = false;
            if (res.getCount() == 0) {
                isInserted = myDb.insertData("1",controllerIP1,mSiteName.getText().toString(),mSiteLocation.getText().toString());
                if(isInserted)
                    newOnClickLogin(true);
                else
                    Toast.makeText(getActivity(),"Data not Inserted",Toast.LENGTH_LONG).show();
            }
            else {
                isInserted = myDb.updateData("1",controllerIP1,mSiteName.getText().toString(),mSiteLocation.getText().toString());
                if(isInserted)
                    newOnClickLogin(true);
                else
                    Toast.makeText(getActivity(),"Data not Updated",Toast.LENGTH_LONG).show();
            }
            myDb.close();
            res.close();
    }
    String ips;
    /**
     * Same as dataInsert but records mode "2", which DBCheckValue treats as requiring a device
     * credential check before a saved controller is opened.
     */
    public void dataInsertPass()
    {
        controllerIP1 = newIP.toString();
        myDb = new DatabaseHelper(getActivity());
        Log.d("IPP",controllerIP1);
        Cursor res = myDb.getAllData(controllerIP1);
        boolean isInserted = false;
        if (res.getCount() == 0) {
            isInserted = myDb.insertData("2",controllerIP1,mSiteName.getText().toString(),mSiteLocation.getText().toString());
            if(isInserted)
                newOnClickLogin(true);
            else
                Toast.makeText(getActivity(),"Data not Inserted",Toast.LENGTH_LONG).show();
        }
        else {
            isInserted = myDb.updateData("2",controllerIP1,mSiteName.getText().toString(),mSiteLocation.getText().toString());
            Log.d("ipSendUpdate : " + ips , "");
            if(isInserted)
                newOnClickLogin(true);
            else
                Toast.makeText(getActivity(),"Data not Updated",Toast.LENGTH_LONG).show();
        }
        res.close();
        myDb.close();
    }
    /**
     * Decides, for the tapped address in selectedIp, whether device credentials are checked before
     * logging in to the controller at pos. No rows means no mode was recorded, and the login goes
     * ahead. For each row, mode "2" asks the launcher activity to check credentials when that
     * activity exists, and any other mode logs in at once; column 1 holds the mode.
     */
    public void DBCheckValue() {
        myDb = new DatabaseHelper(getActivity());
        Cursor res = myDb.getAllData(selectedIp);
        Log.d("DBValue", "" + res.getCount());
        if (res.getCount() == 0) {
            handleOnItemClick(pos);

        }
        else {
            StringBuffer buffer = new StringBuffer();
            // Each matching row is handled separately, so several rows for one address would
            // trigger several logins or credential checks.
            while(res.moveToNext()) {
                buffer.append("Id :"+ res.getString(0)+"\n");
                buffer.append("Value :" +res.getString(1)+"\n");
                buffer.append("Ip :" +res.getString(2)+"\n");

                String value =res.getString(1);
                if (value != null && value.equals("2")) {
                    // Value "2" marks a controller secured with the device passcode
                    DashboardControllerLauncherActivity activity = DashboardControllerLauncherActivity.getInstance();
                    if(activity != null){
                        activity.checkCredentials();
                    }
                }
                else {
                    handleOnItemClick(pos);
                }
            }
        }
        res.close();
        myDb.close();
    }
    /**
     * Static helpers reporting whether the fingerprint permission, and in the next method the
     * biometric permission, is currently granted for the given context.
     */
    public static  boolean isPermissionGranted(Context context){
        int permission = ActivityCompat.checkSelfPermission(context,Manifest.permission.USE_FINGERPRINT);
        return permission == PackageManager.PERMISSION_GRANTED;
    }
    public static  boolean isPermissionGranteds(Context context){
        int permission = ActivityCompat.checkSelfPermission(context,Manifest.permission.USE_BIOMETRIC);
        return permission == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Launches the system confirm-credential screen through the activity when the device has a
     * secure lock screen, otherwise shows a toast saying no lock screen security is set up.
     */
    public void security (){
        KeyguardManager keyguardmanager = (KeyguardManager) getActivity().getSystemService(getActivity().KEYGUARD_SERVICE);

        if(keyguardmanager.isKeyguardSecure()){
            isPermissionGranted(this.getContext());
            Intent intent = keyguardmanager.createConfirmDeviceCredentialIntent("Unlock Cisco Wireless","Use Finger/Password unlock");
            getActivity().startActivityForResult(intent,-1);
        }
        else
            Toast.makeText(getActivity(),"No any security setup done by user(pattern or password or pin or fingerprint",Toast.LENGTH_SHORT).show();
    }

    /**
     * Exposes the address that a discovered-primary or saved-controller login would target; null
     * until discovery or loginController sets it.
     */
    public String retIp(){
        return newIP;
    }

    /**
     * Checks the device location settings against a high-accuracy request and, when they fall
     * short in a way Play services can resolve, opens the system resolution dialog on the activity
     * with request code 1. The interval values only shape the settings check; no location updates
     * are requested here, and success needs no action.
     */
    public void enableLocation(){

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(1*1000);
        locationRequest.setFastestInterval(5*1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        SettingsClient client = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        });
        task.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if(e instanceof ResolvableApiException){
                    ResolvableApiException resolvableApiException = (ResolvableApiException)e;
                    try {
                        if(getActivity() != null) {
                            resolvableApiException.startResolutionForResult(getActivity(), 1);
                        }
                    } catch (IntentSender.SendIntentException sendIntentException) {
                        sendIntentException.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Search box watcher, attached only in list mode by switcViews. Every change filters the
     * adapter; while text is present the list header and divider are hidden and the empty view
     * shows the generic no-match text, and clearing the text restores them through
     * checkAndUpdateHeader.
     */
    private TextWatcher mTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            mEmptyView.setText("");
            if (TextUtils.isEmpty(s)) {
                checkAndUpdateHeader(getView());
            } else {
                getView().findViewById(R.id.start_home_list_header).setVisibility(View.GONE);
                getView().findViewById(R.id.divider_recently_used).setVisibility(View.GONE);

                mEmptyView.setText(R.string.empty_view_text);
            }
            mControllerListAdapter.onSearchTextChanged(s);
        }
        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; all setup
     * happens in onCreateView.
     */
    public ControllerHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Implemented by the host to react when a login completes, including demo mode and re-tapping
     * the current controller, or when a saved controller is deleted.
     */
    public interface IStartFragmentListener {

        void onControllerLogedin();
        void onControllerDelete(String managementIP);
    }

    /**
     * Finds the primary's address by opening a TCP connection to the fixed host on port 443 on an
     * I/O thread and reading the resolved address from the socket. On the main thread a valid
     * address enables mNewBtn as Primary (address); newIP is set whatever the validation result.
     * An I/O failure shows the resolution error unless demo mode is active, and a malformed
     * address string is only logged.
     */
    public void ReoslveDNS() {
        Observable.fromCallable(() -> {
            Socket socket = new Socket("primary-ap.example", 443);
            SocketAddress remoteAddress = socket.getRemoteSocketAddress();
            Log.d("Socket Address", remoteAddress.toString());
            // Remote address reads "host/ip:port"
            String[] hostAndPort = String.valueOf(remoteAddress).split(":");
            Log.d("TAG SERVER", hostAndPort[0]);
            String[] hostAndIp = hostAndPort[0].split("/");
            socket.close();
            contIp = hostAndIp[1];
            Log.d("IP address", contIp);
            onDestroy();
            return contIp;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ip -> {
                    Log.d("Rxjava result:",ip.toString());
                    if(validateControllerIP(ip) == -1){
                        mNewBtn.setText(String.format("Primary (%s)", ip));
                        mNewBtn.setClickable(true);
                        demoModeLabel.setText(R.string.demoModeLabelText1);
                        Log.d("Enabling button" , "success");
                    }
                    else {
                        mNewBtn.setText("No Primary Discovered");
                        demoModeLabel.setText(R.string.demoModeLabelNoIP);
                        mNewBtn.setClickable(false);
                    }
                    // newIP takes the result even when validation failed; the button stays
                    // unclickable in that case.
                    newIP = ip;
                    swipeRefreshLayout.setRefreshing(false);
                }, e -> {
                    swipeRefreshLayout.setRefreshing(false);
                    if (e instanceof IOException) {
                        e.printStackTrace();
                        if(getActivity() != null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                                    alertDialog.setTitle(R.string.error_resolving_master_ap);
                                    alertDialog.setMessage(R.string.unable_to_resolve_message);
                                    alertDialog.setCancelable(false);
                                    alertDialog.setPositiveButton(R.string.OkTitle,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    String text = getString(R.string.no_master_discover);
                                                    mNewBtn.setText(text);
                                                    mNewBtn.setClickable(false);
                                                    demoModeLabel.setText(R.string.demoModeLabelNoIP);
                                                    dialog.dismiss();
                                                }
                                            });
                                    AlertDialog alertDialog1 = alertDialog.create();
                                    if(!offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                                        alertDialog1.show();
                                    }
                                }
                            });
                        }
                    }
                    else if (e instanceof ArrayIndexOutOfBoundsException) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Discovers the primary by running a single ping to the fixed host name on an I/O thread and
     * taking the address from its output, then updates mNewBtn, the demo label and newIP on the
     * main thread. The output lines are concatenated without separators before matching.
     */
    private void getIP() {
        io.reactivex.rxjava3.core.Observable.fromCallable(() -> {
            final Process p1 = java.lang.Runtime.getRuntime().exec("ping -c 1 primary-ap.example");
            final BufferedReader in = new BufferedReader(new InputStreamReader(p1.getInputStream()));
            String line = new String();
            String result = new String();
            try {
                while ((line = in.readLine()) != null ) {
                    result += line;
                    Log.d("CISCO Dashboard - ", "AppConfig - Ping - result:" + result);
                }
            } finally {
                in.close();
                p1.destroy();
            }
            Log.d("Ping result:",result);
            // The resolved address is printed in parentheses by ping
            Pattern pattern = Pattern.compile("\\(([^)]+)\\)");
            Matcher matcher = pattern.matcher(result);
            String[] split = {};
            if (matcher.find()) {
                String displayString = matcher.group(1);
                split = displayString.split(" ");
            }
            String destStr = split[0];
            return destStr;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ip -> {
                    Log.d("Rxjava result:",ip.toString());
                    // The trimmed value is validated, but the untrimmed one is shown on the button
                    // and stored in newIP.
                    if(validateControllerIP(ip.trim()) == -1){
                        mNewBtn.setText(String.format("Primary (%s)", ip));
                        mNewBtn.setClickable(true);
                        demoModeLabel.setText(R.string.demoModeLabelText1);
                        Log.d("Enabling button" , "success");
                    }
                    else {
                        Log.d("Failed" , "in validating IP");
                        mNewBtn.setText("No Primary Discovered");
                        demoModeLabel.setText(R.string.demoModeLabelNoIP);
                        mNewBtn.setClickable(false);
                    }
                    newIP = ip;
                    swipeRefreshLayout.setRefreshing(false);
                }, e -> {
                    swipeRefreshLayout.setRefreshing(false);
                    // Only the empty-output case shows the dialog, and only outside demo mode;
                    // other errors, such as a failing exec, just stop the spinner. The dialog's OK
                    // marks the button as no-primary and unclickable.
                    if (e instanceof ArrayIndexOutOfBoundsException) {
                        e.printStackTrace();
                        if(getActivity() != null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                                    alertDialog.setTitle(R.string.error_resolving_master_ap);
                                    alertDialog.setMessage(R.string.unable_to_resolve_message);
                                    alertDialog.setCancelable(false);
                                    alertDialog.setPositiveButton(R.string.OkTitle,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    String text = getString(R.string.no_master_discover);
                                                    mNewBtn.setText(text);
                                                    mNewBtn.setClickable(false);
                                                    demoModeLabel.setText(R.string.demoModeLabelNoIP);
                                                    dialog.dismiss();
                                                }
                                            });
                                    AlertDialog alertDialog1 = alertDialog.create();
                                    if(!offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                                        alertDialog1.show();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Confirms logging out of the current controller before the network-monitoring demo. On
     * confirm the controller is logged out in the database, its security-mode row is deleted, the
     * host name is cleared and demo mode is entered; cancel only dismisses the progress dialog.
     */
    private void logoutBeforeGoingDemo(final String ipaddr) {
        myDb = new DatabaseHelper(getActivity());
        final ControllerDatabaseComponent controllerComponent = DatabaseFactory
                .getControllerDatabaseComponent(getActivity());

        DialogInterface.OnClickListener okConfirmListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                controllerComponent.logoutController(ipaddr);
                Log.d("check_ip",ipaddr);
                myDb.deleteData(ipaddr);

                //NMS Demo code
                Constants.HOSTNAME = "";
                loginToNetworkMonitorMode();
            }
        };

        DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissProgressDialog();
            }
        };

        PopupDialog.launchLogoutControllerConfirmationPopupBeforeDemoMode((AppCompatActivity) getActivity(),
                controllerComponent.getCurrentControllerItem(),
                okConfirmListener,cancelClickListener);


    }

    /**
     * Enters network-monitoring demo: sets the monitoring demo flag, clears the day-0 demo flag,
     * fixes a demo host name and system version, and reports a login to the host. Without a
     * listener nothing changes, not even the flags.
     */
    private void loginToNetworkMonitorMode(){
        if(mStartFragmentListener != null)
        {
            offlineGlobalObject.setIsDemoModeFetch(true);
            offlineGlobalObject.setIsDemoModeDay0Fetch(false);
            Constants.HOSTNAME = "CBW-Demo";
            Constants.SYS_VERSION = "10.4.1.0";
            mStartFragmentListener.onControllerLogedin();
        }


    }


    /**
     * Alternative discovery that resolves a host name with InetAddress.getByName in the
     * background: the button is made unclickable before the lookup, and onPostExecute applies the
     * same button, label and newIP updates as getIP. A lookup failure posts the resolution error
     * dialog to the UI thread unless demo mode is active.
     */
    private class MyAsynctask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mNewBtn.setClickable(false);
        }

        @Override
        protected String doInBackground(String... pram) {

            try {

                inetAddress = InetAddress.getByName(pram[0]);
            } catch (UnknownHostException e) {

                e.printStackTrace();
                inetAddress = null;
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                            alertDialog.setTitle(R.string.error_resolving_master_ap);
                            alertDialog.setMessage(R.string.unable_to_resolve_message);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton(R.string.OkTitle,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            String text = getString(R.string.no_master_discover);
                                            mNewBtn.setText(text);
                                            mNewBtn.setClickable(false);
                                            demoModeLabel.setText(R.string.demoModeLabelNoIP);
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alertDialog1 = alertDialog.create();
                            if(!offlineGlobalVariableClass.getInstance().isDemoModeFetch){
                                alertDialog1.show();
                            }

                        }
                    });
                }

            }

            // Returns the textual address of the resolved host, or null after a failed lookup.
            if(inetAddress!=null) {
                // getHostAddress() returns the textual IP of the resolved host
                contIp=(inetAddress.getHostAddress());
                Log.d("IP address", contIp);
            }

            else {
                contIp = null;
            }
            return contIp;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null result fails validation because TextUtils.isEmpty treats null as empty, so a
            // failed lookup ends with No Primary Discovered and newIP set to null.
            if(validateControllerIP(s) == -1){
                mNewBtn.setText(String.format("Primary (%s)", s));
                mNewBtn.setClickable(true);
                demoModeLabel.setText(R.string.demoModeLabelText1);
                Log.d("Enabling button" , "success");
            }
            else {
                mNewBtn.setText("No Primary Discovered");
                demoModeLabel.setText(R.string.demoModeLabelNoIP);
                mNewBtn.setClickable(false);
            }
            newIP = s;
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
