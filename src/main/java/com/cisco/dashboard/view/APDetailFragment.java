/*
 * Shows one access point's detail screen: general info, per-radio performance and connected
 * clients, plus tools to blink or switch off its LED, reboot or remove it, and build and send a
 * tech-support bundle. After the view is built, sendRequestForFirstTime issues three requests
 * through the inherited sendRequest, or feeds canned JSON through demoModeDataFetch in demo mode.
 * Results come back to onRequestCompleted or onRequestFailure, which switch on RequestType and
 * call the populate methods. The LED state, LED disable and tech-support calls run instead in
 * inner AsyncTasks that open their own HTTPS connections, using Basic auth from the current
 * controller's stored credentials and the shared cookie list. Fields filled by the AP_GENERAL
 * response, such as apData's "mac", pid and serialNo, are read later by the tech-support flow, so
 * that response must arrive before those buttons are used. Two CountDownTimers hold the blink
 * button locked for 30 s and poll AP_GENERAL while a bundle is being built.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cisco.dashboard.adapter.APDetailClientListAdapter;
import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.dto.SystemInfoItem;
import com.cisco.dashboard.model.APDetailClientModel;
import com.cisco.dashboard.model.APDetailModel;
import com.cisco.dashboard.model.APDetailPerformanceModel;
import com.cisco.dashboard.model.APPerformanceBaseModel;
import com.cisco.dashboard.parser.APDetailClientsParser;
import com.cisco.dashboard.parser.APDetailGeneralParser;
import com.cisco.dashboard.parser.APDetailPerformanceParser;
import com.cisco.dashboard.util.BytesConvertUtil;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.Utils;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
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
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the load-more footer, the two performance toggle buttons and both
 * tech-support buttons; onClick tells them apart by view id. It is also the item listener for the
 * client list, which opens a client's detail.
 */
public class APDetailFragment extends AbstractDashboardFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Inflated once in onCreateView and kept when the instance is retained. Every populate method
	 * looks its rows up under it, so it must exist before any response is handled.
	 */
	protected View rootView;
	/**
	 * Static, so it is shared by every instance in the process. newInstance pre-increments it: the
	 * first fragment gets 1 under "index", the next one 2, and so on.
	 */
	private static int index;
	private APDetailModel apGeneralDetailModel;
	protected APDetailPerformanceModel apDetailPerformanceModel;
	/**
	 * Key for every request and for picking this AP's entry out of the demo JSON. It is read from
	 * the arguments under Constants.KEY_MAC_ADDR.
	 */
	protected String mac_addr;
	private IControllerItem controllerItem;
	private ListView clientListView;
	/**
	 * The page of clientModelList currently given to the adapter. It is taken with subList, so it
	 * is a view over the backing list rather than a separate list.
	 */
	private List<APDetailClientModel> mDisplayList;
	APDetailClientListAdapter mAdapter;
	private TextView mEmptyView, remove_apButton, mTitleView;
	private Button performance_btn_2, performance_btn_5;
	private String[] labelsArray;
	/**
	 * Replaced by each clients response. It starts empty, so size checks made before the first
	 * parse do not fail; a null from the parser is treated like an empty list by
	 * populateTopClients.
	 */
	private List<APDetailClientModel> clientModelList = new ArrayList<>();
	/**
	 * Id given to the load-more footer button so the switch in onClick can recognise it. It has to
	 * be a compile-time constant to be usable as a case label.
	 */
	private final int loadmoreId = 54321;
	/**
	 * Index in clientModelList where the next page begins. initViews resets it to 0;
	 * setLoadMoreBtn and the load-more click move it forward by Constants.LIST_ITEMS_NUM.
	 */
	private int loadMoreCount = 0;
	/**
	 * Set by the tech Start and Download clicks just before a DownloadTechBundle runs. That task's
	 * onPostExecute reads it to choose between refreshing AP info and fetching the bundle file.
	 */
	private boolean isStart;
	private Button loadMoreBtn, blinkLEDButton, rebootAPButton,disableLEDAPButton;
	private ImageView imgAP;
	private SwipeRefreshLayout swipeRefreshLayout;
	String userAgent;
	/**
	 * Shown for noise when none is reported, and compared with the reported value so that "N/A"
	 * does not get a percent sign.
	 */
	private String NOT_AVAILABLE = "N/A";
	/**
	 * Analytics parameters holding the screen and AP name. It is reused for the blink, reboot and
	 * remove events.
	 */
	private Bundle blink = new Bundle();
	/**
	 * Analytics parameters for the screen-view event: name, mac, serial, mode, version, uptime
	 * and, after a performance response, the client count.
	 */
	private Bundle apData = new Bundle();
	private FirebaseAnalytics firebaseAnalytics;
	/**
	 * Copied from the general info. A value of "1" hides the remove button, and any value
	 * containing "1" swaps the reboot confirmation for a warning text. It stays null until the
	 * first AP_GENERAL response.
	 */
	String internal_ap_check;
	/**
	 * JSON array body for the tech-bundle POST, holding the AP mac and the action "Start" or
	 * "Download". It is built on each click before DownloadTechBundle runs.
	 */
	private String PostData;
	/**
	 * Nine-digit service request number typed in the send dialog. It is put into the e-mail body
	 * of the route that has a service request.
	 */
	private String SR;

	/**
	 * generateURL and downloadURLInitial are set once in onCreateView from mBaseUrl. downloadURL
	 * is rebuilt on each Download click from downloadURLInitial, the mac without colons and
	 * ".tgz".
	 */
	private String downloadURL = "", downloadURLInitial = "", generateURL = "";
	/**
	 * Filled from the current controller record. With no controller they stay empty, so every
	 * endpoint URL becomes a bare path and the Basic credential has empty parts.
	 */
	private String mBaseUrl = "", mUserName = "", mPassword = "";
	/**
	 * Set to true and never reassigned in this class, so only the presence of a controller record
	 * decides whether the credentials are loaded.
	 */
	private boolean fetchFromSelectedController = true;
	/**
	 * pid is the model text before its first "/", and serialNo is the serial. Both are set on
	 * AP_GENERAL and put into the support e-mail, where a blank serial is replaced by "-".
	 */
	String pid = "", serialNo = "";
	/**
	 * Content-Length of the last bundle download, which is -1 when the server sends none. The send
	 * dialogs compare it with 25,000,000 bytes to choose between e-mail and sharing. The demo path
	 * never sets it.
	 */
	int contentLength;
	/**
	 * Guards techSupportTimer so that repeated AP_GENERAL refreshes do not restart a countdown
	 * that is already running. It is cleared whenever the timer is cancelled.
	 */
	private boolean isTimerRunning = false;
	private String apImageStatusURL = "";
	private String apImageStatusPostData = "";
	/**
	 * Last LED state read from the status call. A value of 1 makes the LED button offer to disable
	 * and enables blinking; any other value makes it offer to enable.
	 */
	private int ledState = 0;
	private String apDisableLEDURL = "";
	private String apDisableLEDPostData = "";
	/**
	 * Runs for 90 s and ticks every 10 s. Each tick re-requests AP general info, so the
	 * tech-support row notices when the bundle is ready, and that response cancels the timer.
	 */
	private TechSupportTimer techSupportTimer = new TechSupportTimer(90000L, 10000L);
	String TAG = APDetailFragment.class.getSimpleName();
    /**
     * Name of the saved bundle in the external Download folder. GetSupportLogs writes it and the
     * send dialogs read it to build the attachment path, so it must be set before they run.
     */
    private String file;
    /**
     * Container for the AP tool buttons. It is shown only on the MR1 controller branch.
     */
    private View toolsPanel;

    /**
     * Optional listener told after a performance response has relabelled the slot buttons. It may
     * be null; populateAPPerformance checks before calling it.
     */
    private APDetailFragmentEx.SlotsAvailabilityInterface slotsAvailabilityInterface;

    public void setSlotsAvailabilityInterface(APDetailFragmentEx.SlotsAvailabilityInterface slotsAvailabilityInterface) {
        this.slotsAvailabilityInterface = slotsAvailabilityInterface;
    }

    public APDetailPerformanceModel getApDetailPerformanceModel() {
        return apDetailPerformanceModel;
    }

    public void setApDetailPerformanceModel(
            APDetailPerformanceModel apDetailPerformanceModel) {
        this.apDetailPerformanceModel = apDetailPerformanceModel;
    }

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	/**
	 * Creates the fragment with only the running index in its arguments. onCreateView expects the
	 * caller to add the MAC under Constants.KEY_MAC_ADDR before the fragment is shown.
	 */
	public static APDetailFragment newInstance() {
		APDetailFragment fragment = new APDetailFragment();
		Bundle args = new Bundle();
		args.putInt("index", ++index);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Sets the header on every resume. This also covers the retained path of onCreateView, which
	 * does not set it.
	 */
	@Override
	public void onResume() {
		// Sets the header for the fragment
		setFragmentHeader(R.string.ap_details_title, true, false, false);
		super.onResume();
	}

	/**
	 * Stops tech-support polling while the screen is hidden and clears the flag. The next
	 * AP_GENERAL response that reports a started bundle then starts the countdown again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.d("TechSupport", "onPause function in APdetail fragment");
		techSupportTimer.cancel();
		isTimerRunning = false;
	}

	@Override
	public void onMenuBackPressed() {
		((DashBoardControllerActivity) getActivity()).getgController()
				.popFragment(this, (AppCompatActivity) getActivity());
	}

	/**
	 * Builds or reuses the view, wires the tool buttons and derives every endpoint URL from the
	 * current controller. A progress dialog is shown first. The retained path dismisses it at
	 * once, while the fresh path leaves it open while data loads.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Retrieve the MAC addr passed to this fragment
		Bundle args = getArguments();
		// Precondition: the arguments bundle exists and holds the MAC. All requests and the demo
		// lookup are keyed by this value.
		mac_addr = args.getString(Constants.KEY_MAC_ADDR);
		firebaseAnalytics = FirebaseAnalytics
				.getInstance(getActivity().getApplicationContext());

        showProgressDialog();
		// onItemClick sets retain before opening a client's detail. On the way back the old
		// rootView still holds the loaded data, so the flag is cleared and no request is sent.
		if (getRetainInstance()) {
			setRetainInstance(false);
			// Dismiss the progress dialog
			dismissProgressDialog();
		} else {
			// Sets the header for the fragment
			setFragmentHeader(R.string.ap_details_title, true, false, false);
			// Inflate the layout of this fragment
			rootView = inflater.inflate(R.layout.ap_detail_screen, null);
			swipeRefreshLayout = rootView.findViewById(R.id.refresh_ap_detail);
			swipeRefreshLayout.setColorSchemeColors(getResources().getColor(
					R.color.first_use_header_bg));
			// The first load runs 500 ms after the view is built rather than inline.
			// sendRequestForFirstTime starts with initViews, which looks up views inside rootView.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					sendRequestForFirstTime();
				}
			}, 500);
			// Pull to refresh reloads all three data sets. It then puts both toggle pairs, the
			// performance pair and the rf_btn pair, back to their starting state: first button
			// enabled with the plain background, second button disabled and drawn with the track
			// background, as if selected.
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					sendRequestForFirstTime();
					swipeRefreshLayout.setRefreshing(true);
					performance_btn_2.setEnabled(true);
					performance_btn_5.setEnabled(false);
					performance_btn_2.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
					performance_btn_2.setTextColor(getResources().getColor(R.color.cisco_blue));
					performance_btn_5.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
					performance_btn_5.setTextColor(Color.WHITE);
					Button radio2 = rootView.findViewById(R.id.rf_btn_2);
					Button radio5 = rootView.findViewById(R.id.rf_btn_5);
					radio2.setEnabled(true);
					radio5.setEnabled(false);
					radio2.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
					radio2.setTextColor(getResources().getColor(R.color.cisco_blue));
					radio5.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
					radio5.setTextColor(Color.WHITE);
				}
			});
		}
        // The tools panel is visible only when the controller version is on the MR1 branch;
        // otherwise it is removed from the layout.
        toolsPanel = rootView.findViewById(R.id.ap_ll5);
        if (SystemInfoItem.isMR1Branch(Constants.SYS_VERSION)) {
            toolsPanel.setVisibility(View.VISIBLE);
        } else {
            toolsPanel.setVisibility(View.GONE);
        }
		blinkLEDButton = rootView.findViewById(R.id.blink_led_button);
		blinkLEDButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				blinkAPLED();
			}
		});
		rebootAPButton = rootView.findViewById(R.id.reboot_ap);
		rebootAPButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for confirmation before rebooting. When internal_ap_check contains "1" the
				// warning text is shown instead; before any AP_GENERAL response the check is null
				// and the normal confirmation is used.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.reboot_AP_alert_title);
				if(internal_ap_check != null && internal_ap_check.contains("1")) {
					builder.setMessage(R.string.reboot_warning_message);
				}
				else
				{builder.setMessage(R.string.reboot_confirmation_check);}
				builder.setPositiveButton(R.string.reboot_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								rebootAP();
							}
						});
				// Cancel calls enable_rebootAP, which restores the reboot text and re-enables the
				// button.
				builder.setNegativeButton(R.string.cancel_text,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								enable_rebootAP();
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				Log.d("Button Tapped", "Success");

			}
		});
		/*Disable AP LED START*/
		disableLEDAPButton = rootView.findViewById(R.id.disable_ap_led);
		// In live mode this posts action 5 for this MAC to the disable-LED endpoint through
		// postMethodDisableLED. Demo mode skips the call and shows the success dialog, whose OK
		// reloads the screen.
		disableLEDAPButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
					apDisableLEDPostData = String.format("{\"macAddress\":\"%1$s\",\"action\":5}", mac_addr);
					new postMethodDisableLED().execute();
				}
				else
				{
					showAlertForDisableLED(true);
				}
			}
		});
		/*Disable AP LED END*/
		controllerItem = DatabaseFactory.getControllerDatabaseComponent(
				getActivity()).getCurrentControllerItem();
		// The base URL and credentials come only from the current controller; without one they
		// stay empty.
		if (controllerItem != null && fetchFromSelectedController) {
			mBaseUrl = "https://" + controllerItem.getManagementIP();
			mUserName = controllerItem.getUsername();
			mPassword = controllerItem.getPassword();
		}
		// A temporary WebView is created only to read the platform's default user agent. The HTTPS
		// tasks send that string as their User-Agent header.
		WebView web = new WebView(getActivity());
		WebSettings ws = web.getSettings();
		userAgent = ws.getUserAgentString();

		// Each endpoint is mBaseUrl plus a path constant, fixed here once. A controller change
		// reaches these URLs only when the view is created again.
		generateURL = mBaseUrl + Constants.TECH_BUNDLE_AP_GENERATE;
		downloadURLInitial = mBaseUrl + Constants.TECH_BUNDLE_AP_DOWNLOAD;
		apImageStatusURL = mBaseUrl + Constants.AP_LED_STATE_POST;
		apDisableLEDURL = mBaseUrl + Constants.AP_DISABLE_LED_POST;
		remove_apButton = rootView.findViewById(R.id.remove_ap);
		// Remove asks for confirmation first. The negative button has an empty handler, so the
		// dialog just closes.
		remove_apButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.remove_ap_alert_title);
				builder.setMessage(R.string.remove_confirmation_message);
				builder.setPositiveButton(R.string.remove_button_text,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								remove_ap();
							}
						});
				builder.setNegativeButton(R.string.cancel_text,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});
		return rootView;

	}

	/**
	 * Demo mode feeds a canned success straight into onRequestCompleted, so the same success
	 * dialog runs without any network call.
	 */
	private void remove_ap() {
		if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
			onRequestCompleted(RequestType.REMOVE_AP,
					"{\"status\":\"SUCCESS\"}");
		} else {
			// Send request for the data
			ArrayList<NameValuePair> params = getRequestParams(mac_addr);
			sendRequest(Constants.REMOVE_AP_URL, RequestType.REMOVE_AP, params);
		}
	}

	/**
	 * Thirty-second countdown started on each blink. Its 100 ms ticks do nothing, and onFinish
	 * re-enables the blink button, so the button stays locked for that period unless a failure
	 * cancels the timer first.
	 */
	private EventTimer eventTimer = new EventTimer(1000 * 30, 100);

	/**
	 * Starts the countdown and locks the button before sending, so the lock is in place even in
	 * demo mode. A failed request or a response containing "failure" cancels the timer and unlocks
	 * the button early. It is reached from the blink button and from a tap on the AP image.
	 */
	private void blinkAPLED() {
		eventTimer.start();
		disableLED();
		if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
			onRequestCompleted(RequestType.AP_BLINK_LED,
					"{\"status\":\"SUCCESS\"}");
		} else {
			// Send request for the data
			ArrayList<NameValuePair> params = getRequestParams(mac_addr);
			sendRequest(Constants.AP_LED_BLICK, RequestType.AP_BLINK_LED,
					params);
		}
	}

	/**
	 * Checks isAdded because the timer can finish after the fragment is detached, when
	 * getResources would throw.
	 */
	private void enableLED() {
		if (isAdded()) {
			blinkLEDButton.setText(getResources().getString(R.string.led_test));
			blinkLEDButton.setEnabled(true);
		}
	}

	/**
	 * Locks the blink button and shows the in-progress text. It is called only from blinkAPLED, on
	 * a user action while the view exists.
	 */
	private void disableLED() {
		blinkLEDButton.setEnabled(false);
		blinkLEDButton.setText(getResources().getString(
				R.string.led_test_start));
	}

	/**
	 * Only live mode locks the button with the rebooting text. Demo mode goes straight to the
	 * success dialog and leaves the button as it was.
	 */
	private void rebootAP() {
		if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
			onRequestCompleted(RequestType.REBOOT_AP,
					"{\"status\":\"SUCCESS\"}");
		} else {
			disable_rebootAP();
			// Send request for the data
			ArrayList<NameValuePair> params = getRequestParams(mac_addr);
			sendRequest(Constants.REBOOT_AP_URL, RequestType.REBOOT_AP,
					params);
		}
	}

	private void enable_rebootAP() {
		rebootAPButton.setText(R.string.reboot_ap_text);
		rebootAPButton.setEnabled(true);
	}

	private void disable_rebootAP() {
		rebootAPButton.setEnabled(false);
		rebootAPButton.setText(R.string.rebooting_continous_text);
	}

	/**
	 * Calls initViews on every run, which resets paging and the performance toggle, then requests
	 * general info, performance and clients. It is used for the first load, for pull to refresh
	 * and after an LED dialog is closed.
	 */
	protected void sendRequestForFirstTime() {
		// Initializes the views
		initViews();
		// Send request for the data
		ArrayList<NameValuePair> params = getRequestParams(mac_addr);
		// Each canned object maps a MAC to its data. demoModeDataFetch passes only this AP's entry
		// to onRequestCompleted, so a MAC missing from the sample gives no data for that type.
		if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
			demoModeDataFetch(RequestType.AP_GENERAL,
					"{\"a4:53:0e:1f:e4:70\":{\"data\":{\"Name\":\"APA453.0E1F.E470\",\"BaseMAC\":\"a4:53:0e:a4:47:60\",\"MacAddress\":\"a4:53:0e:1f:e4:70\",\"IPAddress\":\"192.168.1.101\",\"APStatus\":\"REGISTERED\",\"role\":\"1\",\"Location\":\"default location\",\"CDP\":\"\",\"LLDP\":\"\",\"EthSpeed\":\"100\",\"PowerStatus\":\"Power injector - Full Power\",\"Model\":\"CBW140AC-B\",\"Domain\":\"802.11bg:-A    802.11a:-B \",\"ParentMAC\":\"01:00:00:00:1f:3e\",\"SerialNumber\":\"\",\"Groups\":\"default-group\",\"Mode\":\"Mesh\",\"SubMode\":\"Not Configured\",\"upTime\":\"0 days 02 h 22 m 42 s\",\"swVer\":\"10.4.1.0\",\"curMem\":\"61\",\"avgMem\":\"61\",\"isInternalAP\":\"1\",\"2.4GHz\":[{\"MaxCapability\":\"802.11n\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"144\"}],\"5.0GHz\":[{\"MaxCapability\":\"802.11ac\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"867\"}],\"fabric\":\"Disabled\",\"vnid\":0,\"l2vnid\":0,\"vxlanIp\":\"\",\"TechStart\":\"0\",\"TechDownload\":\"0\",\"TechBundleStatus\":\"Not Started\"}},\"a4:53:0e:22:0a:68\":{\"data\":{\"Name\":\"APA453.0E22.0A68\",\"BaseMAC\":\"a4:53:0e:de:34:40\",\"MacAddress\":\"a4:53:0e:22:0a:68\",\"IPAddress\":\"192.168.1.103\",\"APStatus\":\"REGISTERED\",\"role\":\"0\",\"Location\":\"default location\",\"CDP\":\"\",\"LLDP\":\"\",\"EthSpeed\":\"AUTO\",\"PowerStatus\":\"DC - Full Power\",\"Model\":\"CBW141ACM-B-xx\",\"Domain\":\"802.11bg:-A    802.11a:-B \",\"ParentMAC\":\"a4:53:0e:1f:e4:70\",\"SerialNumber\":\"\",\"Groups\":\"default-group\",\"Mode\":\"Mesh\",\"SubMode\":\"Not Configured\",\"upTime\":\"0 days 00 h 42 m 24 s\",\"swVer\":\"10.4.1.0\",\"curMem\":\"62\",\"avgMem\":\"60\",\"isInternalAP\":\"0\",\"2.4GHz\":[{\"MaxCapability\":\"802.11n\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"144\"}],\"5.0GHz\":[{\"MaxCapability\":\"802.11ac\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"867\"}],\"fabric\":\"Disabled\",\"vnid\":0,\"l2vnid\":0,\"vxlanIp\":\"\",\"TechStart\":\"0\",\"TechDownload\":\"0\",\"TechBundleStatus\":\"Not Started\"}}}",
					mac_addr);
			// Demo performance data is delivered 500 ms after the general data, by which time this
			// method has already dismissed the progress dialog.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					demoModeDataFetch(RequestType.AP_PERFORMANCE,
							"{\"a4:53:0e:1f:e4:70\":{\"slots\":[{\"RadioType\":\"2.4GHz\",\"Channel\":\"11\",\"NumClients\":0,\"ConfiguredDataRate_Min\":1000,\"ConfiguredDataRate_Max\":144000,\"DataRate\":122,\"DataUsage\":\"74854320\",\"TransmitPower\":20,\"ChannelUtilization\":9,\"AirQuality\":\"0\",\"AdminStatus\":\"Enable\",\"Interference\":5,\"Noise\":\"NA\",\"Load\":4,\"spectrumAQ\":[],\"spectrumIDR\":[],\"CleanAir\":\"DOWN\",\"SI\":1,\"Interferer\":\"DOWN\"},{\"RadioType\":\"5GHz\",\"Channel\":\"(36,40,44,48)\",\"NumClients\":2,\"ConfiguredDataRate_Min\":6000,\"ConfiguredDataRate_Max\":867000,\"DataRate\":5019,\"DataUsage\":\"227921216\",\"TransmitPower\":17,\"ChannelUtilization\":2,\"AirQuality\":\"0\",\"AdminStatus\":\"Enable\",\"Interference\":0,\"Noise\":\"NA\",\"Load\":2,\"spectrumAQ\":[],\"spectrumIDR\":[],\"CleanAir\":\"DOWN\",\"SI\":1,\"Interferer\":\"DOWN\"}]},\"a4:53:0e:22:0a:68\":{\"slots\":[{\"RadioType\":\"2.4GHz\",\"Channel\":\"1\",\"NumClients\":1,\"ConfiguredDataRate_Min\":1000,\"ConfiguredDataRate_Max\":144000,\"DataRate\":92,\"DataUsage\":\"98700\",\"TransmitPower\":20,\"ChannelUtilization\":7,\"AirQuality\":\"0\",\"AdminStatus\":\"Enable\",\"Interference\":3,\"Noise\":\"NA\",\"Load\":4,\"spectrumAQ\":[],\"spectrumIDR\":[],\"CleanAir\":\"DOWN\",\"SI\":1,\"Interferer\":\"DOWN\"},{\"RadioType\":\"5GHz\",\"Channel\":\"(36,40,44,48)\",\"NumClients\":2,\"ConfiguredDataRate_Min\":6000,\"ConfiguredDataRate_Max\":867000,\"DataRate\":30909,\"DataUsage\":\"90181576\",\"TransmitPower\":18,\"ChannelUtilization\":2,\"AirQuality\":\"0\",\"AdminStatus\":\"Enable\",\"Interference\":1,\"Noise\":\"NA\",\"Load\":1,\"spectrumAQ\":[],\"spectrumIDR\":[],\"CleanAir\":\"DOWN\",\"SI\":1,\"Interferer\":\"DOWN\"},{\"RadioType\":\"Remote LAN\",\"Channel\":\"0\",\"NumClients\":0,\"ConfiguredDataRate_Min\":0,\"ConfiguredDataRate_Max\":0,\"DataRate\":0,\"DataUsage\":\"0\",\"TransmitPower\":0,\"ChannelUtilization\":0,\"AirQuality\":\"\",\"AdminStatus\":\"Enable\",\"Interference\":0,\"Noise\":\"NA\",\"Load\":0,\"CleanAir\":\"NA\"}]}}",
							mac_addr);
				}
			}, 500);
			demoModeDataFetch(RequestType.AP_DETAIL_CLIENTS,
					"{\"a4:53:0e:1f:e4:70\":{\"data\":[{\"mac\":\"8c:85:90:59:5e:98\",\"Description\":\"Unknown\",\"AssociatedTime\":\" 1 minutes\",\"Usage\":\"76 MB\",\"ByteUsage\":80168849,\"OS\":\"OS_X-Workstation\",\"SSID\":\"CBW-wlan\",\"Capabilities\":\"  802.11ac  \",\"SignalIn\":31},{\"mac\":\"20:34:fb:4e:3f:95\",\"Description\":\"Unknown\",\"AssociatedTime\":\" 2 minutes\",\"Usage\":\"81 MB\",\"ByteUsage\":85243526,\"OS\":\"Android\",\"SSID\":\"CBW-wlan\",\"Capabilities\":\"  802.11ac  \",\"SignalIn\":34}]},\"a4:53:0e:22:0a:68\":{\"data\":[{\"mac\":\"52:0b:8c:61:59:8b\",\"Description\":\"admin\",\"AssociatedTime\":\" 2 minutes\",\"Usage\":\"71 MB\",\"ByteUsage\":74674287,\"OS\":\"Unclassified\",\"SSID\":\"CBW_Guest\",\"Capabilities\":\"  802.11n   \",\"SignalIn\":35},{\"mac\":\"8c:85:90:8c:90:ba\",\"Description\":\"Unknown\",\"AssociatedTime\":\" 2 minutes\",\"Usage\":\"58 MB\",\"ByteUsage\":61274954,\"OS\":\"Workstation\",\"SSID\":\"CBW-wlan\",\"Capabilities\":\"  802.11ac  \",\"SignalIn\":33},{\"mac\":\"36:bb:48:48:bc:84\",\"Description\":\"Unknown\",\"AssociatedTime\":\" 1 minutes\",\"Usage\":\"70 MB\",\"ByteUsage\":73421825,\"OS\":\"iPhone XR\",\"SSID\":\"CBW-wlan\",\"Capabilities\":\"  802.11ac  \",\"SignalIn\":15}]}}",
					mac_addr);
			// No network request is pending in demo mode, so the dialog is closed here.
			dismissProgressDialog();
		} else {
			// Three requests share the same MAC parameter. For performance, controllers at 10.0 or
			// lower use the single-AP endpoint and newer ones use the list endpoint;
			// APDetailPerformanceParser reads both responses.
			sendRequest(Constants.AP_GENERAL_URL, RequestType.AP_GENERAL,
					params);
			// Checks for controller version 10.0 or below
			if (SystemInfoItem.isVersionLessOrEqual(Constants.SYS_VERSION,
					"10.0")) {
				sendRequest(Constants.AP_PERFORMANCE_URL,
						RequestType.AP_PERFORMANCE, params);
			} else {
				sendRequest(Constants.AP_PERFORMANCE_LIST_URL,
						RequestType.AP_PERFORMANCE, params);
			}
			sendRequest(Constants.AP_DETAIL_CLIENTS_URL,
					RequestType.AP_DETAIL_CLIENTS, params);
			// The LED state is fetched by its own HTTPS task. Its result sets the LED button's
			// label and decides whether blinking is enabled.
			if (!offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
				apImageStatusPostData = String.format("{\"macAddress\":\"%1$s\"}", mac_addr);
				new postMethod().execute();
			}
			else
			{
				ledState = 1;
				disableLEDAPButton.setText(getResources().getString(R.string.disable_LED_AP));
				disableLEDAPButton.setBackground(getResources().getDrawable(R.drawable.ripple_btn_1));
				blinkLEDButton.setEnabled(true);
			}
		}
	}

	/**
	 * Looks up the client list, its empty and title views and the performance toggles, and resets
	 * loadMoreCount to 0. per_img_btn_5 starts disabled, the state the toggles use to mark the
	 * selected side.
	 */
	protected void initViews() {
		loadMoreCount = 0;
		LinearLayout clientInfoLL = rootView.findViewById(R.id.ap_ll3);
		clientListView = clientInfoLL.findViewById(R.id.ap_listClients);
		clientListView.setOnItemClickListener(this);
		mEmptyView = clientInfoLL.findViewById(android.R.id.empty);
		clientListView.setEmptyView(mEmptyView);
		mTitleView = clientInfoLL.findViewById(R.id.cl_txt_title);
		performance_btn_2 = rootView.findViewById(R.id.per_img_btn_2);
		performance_btn_2.setOnClickListener(this);
		performance_btn_5 = rootView.findViewById(R.id.per_img_btn_5);
		performance_btn_5.setOnClickListener(this);
		performance_btn_5.setEnabled(false);
	}
	/**
	 * Builds the single query parameter, the MAC under Constants.KEY_MAC_ADDR, used by every
	 * sendRequest in this class.
	 */
	protected ArrayList<NameValuePair> getRequestParams(String mac_addr) {
		ArrayList<NameValuePair> queryParams = new ArrayList<>();
		queryParams.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR, mac_addr));
		return queryParams;
	}

	/**
	 * Runs the base handler first, then undoes UI per type. A general failure swaps the info block
	 * for its empty view and locks blink and reboot. Performance shows its empty view, a blink
	 * failure ends the lock early, and a reboot failure re-enables the button. The refresh spinner
	 * is stopped for every type.
	 */
	@Override
	protected void onRequestFailure(RequestType type, int errorCode) {
		super.onRequestFailure(type, errorCode);
		switch (type) {
		case AP_GENERAL:
			getView().findViewById(R.id.ap_info_parent_view).setVisibility(View.GONE);
			getView().findViewById(R.id.ap_info_empty_view).setVisibility(View.VISIBLE);
			blinkLEDButton.setEnabled(false);
			rebootAPButton.setEnabled(false);
			break;
		case AP_PERFORMANCE:
				checkViews(false);
				dismissProgressDialog();
			break;
		case AP_BLINK_LED:
			eventTimer.cancel();
			enableLED();
			break;
		case AP_DETAIL_CLIENTS:
			clientListView.setEmptyView(mEmptyView);
			break;
		case REBOOT_AP:
			enable_rebootAP();
			break;
			default:
				break;
		}
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	protected TextView getEmptyTextView(RequestType type) {
		switch (type) {
		case AP_GENERAL:
			return (TextView) getView().findViewById(R.id.ap_info_empty_view);
		case AP_PERFORMANCE:
			return (TextView) getView().findViewById(R.id.ap_detail_performance_empty_view);
		case AP_DETAIL_CLIENTS:
			return mEmptyView;
		default:
			return super.getEmptyTextView(type);
		}
	}

	// This method is used to create the loadMore button at the end of list view
	private void initLoadMore() {
		// Creates a new footer button on every call, with loadmoreId and this fragment as click
		// listener. It starts visible, so showClientList adds it as a footer.
		loadMoreBtn = new Button(getActivity());
		loadMoreBtn.setId(loadmoreId);
		loadMoreBtn
				.setText(getResources().getString(R.string.load_more_btn_text));
		loadMoreBtn.setTextColor(getResources().getColor(
				R.color.aps_sort_btn_background));
		loadMoreBtn.setBackgroundColor(getResources().getColor(
				R.color.aps_transparent_background));
		loadMoreBtn.setOnClickListener(this);
		loadMoreBtn.setVisibility(View.VISIBLE);
	}

	// This method is used to populate Top client List View
	private void populateTopClients(String response) {
		// Skips the work when there is no view. A new footer button is made for each response,
		// replacing any earlier reference.
		if (rootView != null) {
			initLoadMore();
			APDetailClientsParser parser = new APDetailClientsParser();
			clientModelList = parser.parseData(response);
			// An empty or null list goes through onRequestFailure with code 200. That sets the
			// empty view and stops the spinner the same way a failed request does.
			if (clientModelList != null && !clientModelList.isEmpty()) {
				showClientList();
			} else {
				// Set the empty text view in the list view
				onRequestFailure(RequestType.AP_DETAIL_CLIENTS,
						200);
			}
		}
	}

	// This method is used to show the Top client List
	private void showClientList() {
		// The button from initLoadMore is always visible at this point, so it is added as a
		// footer. setLoadMoreBtn removes it again when the whole list fits on one page.
		if (loadMoreBtn.getVisibility() == View.VISIBLE) {
			clientListView.addFooterView(loadMoreBtn);
		}
		// Populates the title
		mTitleView.setText(getResources().getString(R.string.clients_str)
				+ " (" + clientModelList.size() + ")");
		clientListView.setEmptyView(mEmptyView);
		// Determines the load more button and the adapter
		setLoadMoreBtn();
		// Sets the topClientListAdapter
		clientListView.setAdapter(mAdapter);
		// Sizes the list to its full content instead of letting it scroll: the total from
		// Utils.calculateListHeight, plus one divider between each pair of rows, plus 90. With 3
		// rows, a divider of 2 and a total of 300, the height is 300 + 2×2 + 90 = 394.
		final ViewGroup.LayoutParams params = clientListView.getLayoutParams();
		// Populates the height to accommodate the title and
		// field values of each list item
		params.height = (Utils.calculateListHeight(mAdapter, clientListView) + (clientListView
				.getDividerHeight() * (mAdapter.getCount() - 1))) + 30 * 3;

		// Sets the params back to the list view
		clientListView.setLayoutParams(params);
	}

	// This method is used to populate the AP Performance
	private void populateAPPerformance(String response) {
		// Shows the performance block, parses, and falls back to an empty model so that later slot
		// reads never see a null model. The slot buttons are relabelled before the listener is
		// notified, so the listener sees the new labels.
		checkViews(true);
		APDetailPerformanceParser parser = new APDetailPerformanceParser();
		apDetailPerformanceModel = parser.parseData(response);
		if (apDetailPerformanceModel == null) {
			apDetailPerformanceModel = new APDetailPerformanceModel();
		}
		APPerformanceBaseModel apPerformance0 = apDetailPerformanceModel.getRadioSlot0();	//PHY0
		APPerformanceBaseModel apPerformance1 = apDetailPerformanceModel.getRadioSlot1();	//PHY1
		ViewGroup renameButton = rootView.findViewById(R.id.toggle_ll);

		renameButtonOnSlotAvailability(renameButton, true);
		if (slotsAvailabilityInterface != null) slotsAvailabilityInterface.receivedSlotsAvailability();

		// When slot 0 is a monitor radio and slot 1 is not, clicking the second toggle shows slot
		// 1 and moves the toggle visuals to it. Otherwise slot 1 is drawn directly and the toggles
		// keep their initViews state.
		if(apPerformance0 != null && apPerformance1!= null
				&& apPerformance0.getRadioType().equals(APPerformanceBaseModel.RadioType.MONITOR)
				&& !apPerformance1.getRadioType().equals(APPerformanceBaseModel.RadioType.MONITOR)) {
			// Sets the FocusToggleButton
			View button = renameButton
					.findViewById(R.id.per_img_btn_5);
			button.performClick();
		}
		else
		{
			populateUI(apPerformance1);
		}
	}
    /**
     * Labels and tags the two slot buttons by each slot's radio type. isPerformanceScreen true
     * picks the per_img pair and false picks the rf_btn pair. The tag under
     * R.integer.slot_button_tag becomes "2.4Ghz", "5Ghz" or "MONITOR". A null slot, or a type not
     * listed, leaves its button unchanged, and nothing happens without a model or a layout.
     */
    protected void renameButtonOnSlotAvailability(ViewGroup toggleLinearLayout, boolean isPerformanceScreen) {
        if (apDetailPerformanceModel != null && toggleLinearLayout != null) {
            APPerformanceBaseModel apPerformance0 = apDetailPerformanceModel.getRadioSlot0();
            APPerformanceBaseModel apPerformance1 = apDetailPerformanceModel.getRadioSlot1();
            Button switchSlot0 = null;
            Button switchSlot1 = null;
            if (!isPerformanceScreen) {
                switchSlot0 = toggleLinearLayout.findViewById(R.id.rf_btn_2);
                switchSlot1 = toggleLinearLayout.findViewById(R.id.rf_btn_5);
            } else {
                switchSlot0 = toggleLinearLayout.findViewById(R.id.per_img_btn_2);
                switchSlot1 = toggleLinearLayout.findViewById(R.id.per_img_btn_5);
            }

            if (apPerformance0 != null) {
                switch (apPerformance0.getRadioType()) {
                    case RADIO_2_4GHz:
                        switchSlot0.setText(R.string.all_aps_2ghz);
                        switchSlot0.setTag(R.integer.slot_button_tag, "2.4Ghz");
                        break;
                    case RADIO_5GHz:
                        switchSlot0.setText(R.string.all_aps_5ghz);
                        switchSlot0.setTag(R.integer.slot_button_tag, "5Ghz");
                        break;
                    case MONITOR:
                        switchSlot0.setText(R.string.all_aps_monitor);
                        switchSlot0.setTag(R.integer.slot_button_tag, "MONITOR");
                        break;
                }
            }

            if (apPerformance1 != null) {
                switch (apPerformance1.getRadioType()) {
                    case RADIO_2_4GHz:
                        switchSlot1.setText(R.string.all_aps_2ghz);
                        switchSlot1.setTag(R.integer.slot_button_tag, "2.4Ghz");
                        break;
                    case RADIO_5GHz:
                        switchSlot1.setText(R.string.all_aps_5ghz);
                        switchSlot1.setTag(R.integer.slot_button_tag, "5Ghz");
                        break;
                    case MONITOR:
                        switchSlot1.setText(R.string.all_aps_monitor);
                        switchSlot1.setTag(R.integer.slot_button_tag, "MONITOR");
                        break;
                }
            }
        }
    }

	/**
	 * Shows either the performance rows or their empty view, never both. It uses getView, so it
	 * needs the fragment's view to exist.
	 */
	public void checkViews(boolean isDataVisible) {
		getView().findViewById(R.id.performance_detail_ll).setVisibility(isDataVisible ? View.VISIBLE : View.GONE);
		getView().findViewById(R.id.ap_detail_performance_empty_view).setVisibility(isDataVisible ? View.GONE : View.VISIBLE);
	}

	// Shows the first page of clients and the load more button when the list is long
	private void setLoadMoreBtn() {

		// Expects loadMoreCount to be 0, as initViews leaves it. With LIST_ITEMS_NUM of 10 and 25
		// clients, the adapter gets rows 0–9 and loadMoreCount becomes 10. With 8 clients the
		// footer is removed, loadMoreBtn is set to null and the adapter gets the whole list.
		if (clientModelList.size() > Constants.LIST_ITEMS_NUM) {
			mDisplayList = clientModelList.subList(loadMoreCount, loadMoreCount + Constants.LIST_ITEMS_NUM);
			loadMoreCount = Constants.LIST_ITEMS_NUM;
			// Sets a LoadMore button
			if (loadMoreBtn == null) {
				initLoadMore();
				clientListView.addFooterView(loadMoreBtn);
			}

			mAdapter = new APDetailClientListAdapter(getActivity(),
					mDisplayList);

		} else {
			// Removing the footer and nulling the button marks the list as complete. The load-more
			// click later rebuilds the button only when this field is null.
			clientListView.removeFooterView(loadMoreBtn);
			loadMoreBtn = null;
			mAdapter = new APDetailClientListAdapter(getActivity(),
					clientModelList);

		}
	}

	/**
	 * Switches on the response type. Every branch ends by stopping the refresh spinner at the
	 * bottom of the method.
	 */
	@Override
	protected void onRequestCompleted(RequestType type, String response) {

		switch (type) {
		case AP_GENERAL:
			// asyncResponse parses and fills the layout, returning early when the fragment is
			// detached. The response is then parsed again here to fill the analytics bundles and
			// the support fields.
			asyncResponse(response);
			APDetailGeneralParser parser = new APDetailGeneralParser();
			apGeneralDetailModel = parser.parseData(getActivity(), response);
			// apData's "mac" is also used by the tech support flow
			apData.putString("screenName","AP View");
			apData.putString("apName", apGeneralDetailModel.getName());
			apData.putString("mac", apGeneralDetailModel.getMac_addr());
			apData.putString("SN", String.valueOf(apGeneralDetailModel.getSerial_num()));
			apData.putString("mode", apGeneralDetailModel.getMode_subMode());
			apData.putString("Version", apGeneralDetailModel.getFirmware_version());
			apData.putString("upTime", apGeneralDetailModel.getUp_time());
			// pid keeps the text before the first "/" of the model and domain field: "A/B" gives
			// "A", and text with no "/" is kept whole.
			String[] partsModel = apGeneralDetailModel.getModel_domain().split("/");
			pid = partsModel[0];
			serialNo = String.valueOf(apGeneralDetailModel.getSerial_num());

			blink.putString("screenName","Access Point View");
			blink.putString("apName", apGeneralDetailModel.getName());
			break;
		case AP_PERFORMANCE:

			// populateAPPerformance has already parsed and drawn the response. The second parse
			// here replaces the model only when it succeeds, so the empty fallback model survives
			// a failed parse.
			populateAPPerformance(response);
			APDetailPerformanceParser parserAP = new APDetailPerformanceParser();
			APDetailPerformanceModel parsedAP = parserAP.parseData(response);
			if (parsedAP != null) {
				apDetailPerformanceModel = parsedAP;
			}
			APPerformanceBaseModel slot0 = apDetailPerformanceModel.getRadioSlot0();
			APPerformanceBaseModel slot1 = apDetailPerformanceModel.getRadioSlot1();
			// Client count for analytics is slot 0's count when it is non-zero, else slot 1's when
			// that is non-zero. When both are zero or missing, "client" keeps any value from an
			// earlier response.
			if (slot0 == null || String.valueOf(slot0.getNumClient()).equalsIgnoreCase("0")) {
				if(slot1 != null && !String.valueOf(slot1.getNumClient()).equalsIgnoreCase("0")) {
					apData.putString("client",String.valueOf(slot1.getNumClient()));
				}
			}
			else
				apData.putString("client",String.valueOf(slot0.getNumClient()));

			firebaseAnalytics.logEvent("Screen_Access_point_View", apData);
			break;
		case AP_BLINK_LED:
			firebaseAnalytics.logEvent("Button_Blink_AP", blink);
			// A response containing "failure" in any letter case ends the 30 s lock at once. Any
			// other response leaves the timer to re-enable the button.
			if (response.toLowerCase(Locale.getDefault()).contains("failure")) {
				eventTimer.cancel();
				enableLED();
			}
			break;
		case AP_DETAIL_CLIENTS:
			populateTopClients(response);
			break;
		case REBOOT_AP:
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Set the alertDialog title, message and ok button
			if (response.toLowerCase(Locale.getDefault()).contains("failure")) {
				// A response containing "failure" in any letter case re-enables the button and
				// shows the failure dialog. Any other response keeps the button on its rebooting
				// text and shows success.
				enable_rebootAP();
				builder.setTitle("Failure");
				builder.setMessage("Failed to Reboot AP");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
			} else {
				builder.setTitle("Success");
				builder.setMessage(R.string.Ap_reboot_success);
				// On success, OK selects navigation item 1 and then item 2 on the action bar, then
				// logs the reboot event.
				builder.setPositiveButton(R.string.OkTitle,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								((AppCompatActivity) getActivity())
										.getSupportActionBar()
										.setSelectedNavigationItem(1);

								((AppCompatActivity) getActivity())
										.getSupportActionBar()
										.setSelectedNavigationItem(2);
								firebaseAnalytics.logEvent("Button_Reboot_AP", blink);
							}
						});
			}
			// Display the alert dialog
			builder.create().show();
			break;
		// A response containing "failure" in any letter case shows the failure dialog with an OK
		// that does nothing else. Any other response shows the success dialog.
		case REMOVE_AP:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(
					getActivity());
			// Set the alertDialog title, message and ok button
			if (response.toLowerCase(Locale.getDefault()).contains("failure")) {
				builder1.setTitle(R.string.failure_text);
				builder1.setMessage(R.string.failed_to_reboot);
				builder1.setPositiveButton(R.string.OkTitle,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
			} else {
				builder1.setTitle(R.string.success_alert_title);
				builder1.setMessage(R.string.remove_ap_success_message);
				builder1.setPositiveButton(R.string.OkTitle,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Demo mode re-selects navigation items 1 and then 2. Live mode
								// adds a WirelessOverviewFragment to the tab frame with
								// "changeFlag" "1" in its arguments and logs the removal.
								if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
									((AppCompatActivity) getActivity())
											.getSupportActionBar()
											.setSelectedNavigationItem(1);
									((AppCompatActivity) getActivity())
											.getSupportActionBar()
											.setSelectedNavigationItem(2);
								} else {
									// Uses add rather than replace, so this fragment stays in the
									// container underneath the new one.
									FragmentTransaction fragmentTransaction = getFragmentManager()
											.beginTransaction();
									WirelessOverviewFragment fragment = new WirelessOverviewFragment();
									AllAPsFragment clevelObj = new AllAPsFragment();
									fragmentTransaction.add(R.id.tabFrameLayout,
											fragment);
									fragmentTransaction
											.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
									Bundle args = new Bundle();
									args.putSerializable("changeFlag", "1");
									fragment.setArguments(args);
									fragmentTransaction.commit();
									firebaseAnalytics.logEvent("Button_Remove_AP", blink);
								}
							}
						});
			}
			builder1.create().show();
			break;
		default:
			break;
		}
		swipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * Does nothing once the fragment is detached, because populating the info block reads
	 * resources and views.
	 */
	public void asyncResponse(String response) {
		if (!isAdded()) {
			return;
		}
		APDetailGeneralParser parser = new APDetailGeneralParser();
		apGeneralDetailModel = parser.parseData(getActivity(), response);
		// Populates the data in the layout of the fragment
		populateAPGeneralInfo(apGeneralDetailModel);
	}

	// This method is used to populate the General AP data
	private void populateAPGeneralInfo(APDetailModel apDetailModel) {
		// LinearLayout to show ap basic info
		LinearLayout rowsLinearLayout = rootView.findViewById(R.id.ap_ll1);

		// Retrieves the ImageView of the AP
		imgAP = rootView.findViewById(R.id.ap_icon_image);
		// Fills the info rows from the string array ap_info_label_array_mr in a fixed order. Row
		// 8, the capability text, is filled only on the MR1 branch, and pos shifts the later label
		// indexes so they stay aligned with their rows.
		imgAP.setImageResource(R.drawable.accesspoint_on);
		// Tapping the AP image blinks the LED only while the blink button is enabled, so the tap
		// follows the same 30 s lock.
		imgAP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (blinkLEDButton.isEnabled())
					blinkAPLED();
			}
		});

		// Set the visibility of the divider
		rootView.findViewById(R.id.div).setVisibility(View.VISIBLE);

		// Retrieves and sets the AP name
		TextView apNameTV = rowsLinearLayout.findViewById(R.id.ap_name_tv);
		apNameTV.setText(apDetailModel.getName());
		// Retrieves and sets the AP location
		TextView apLocationTV = rowsLinearLayout.findViewById(R.id.ap_addr_tv);
		apLocationTV.setText(apDetailModel.getLocation());

		// Sets the label texts
		String[] label = getResources().getStringArray(R.array.ap_info_label_array_mr);
		LinearLayout row = rowsLinearLayout.findViewById(R.id.row_1);
		populateInfoText(label[0], apDetailModel.getMac_addr(), row);

		row = rowsLinearLayout.findViewById(R.id.row_2);
		populateInfoText(label[1], apDetailModel.getIp_addr(), row);

		row = rowsLinearLayout.findViewById(R.id.row_3);
		populateInfoText(label[2], apDetailModel.getCdp_lldp(), row);

		row = rowsLinearLayout.findViewById(R.id.row_4);
		populateInfoText(label[3], apDetailModel.getModel_domain(), row);

		row = rowsLinearLayout.findViewById(R.id.row_5);
		populateInfoText(label[4], apDetailModel.getSerial_num(), row);

		row = rowsLinearLayout.findViewById(R.id.row_6);
		populateInfoText(label[5], apDetailModel.getGroups(), row);

		row = rowsLinearLayout.findViewById(R.id.row_7);
		String modeSubMode = apDetailModel.getMode_subMode();
		// Any mode text containing "Mesh" is shown as "Mesh". Everything else, including null, is
		// shown as "AP Only".
		modeSubMode = modeSubMode != null && modeSubMode.contains("Mesh") ? "Mesh" : "AP Only";
		populateInfoText(label[6], modeSubMode, row);

		// pos holds the label index for the firmware row. Off the MR1 branch it stays 7, so
		// firmware gets label[7] and the last row label[13]. On the branch row 8 takes label[7]
		// and pos becomes 8, so firmware gets label[8] and the last row label[14].
		int pos = 7;

		row =  rowsLinearLayout.findViewById(R.id.row_8);
		String maxCap = "";

		// Builds the max capability text from the per-band capability objects
		if (SystemInfoItem.isMR1Branch(Constants.SYS_VERSION)) {
			// Builds up to three lines. With 2.4 GHz "802.11n" and 5 GHz "802.11ac", 2 streams
			// each and rates 144 and 867, the text is "802.11n <2.4>,  802.11ac<5>", then
			// "<streams> 2 <2.4>, 2 <5>", then "<rate> 144 <Mbps> <2.4>, 867 <Mbps> <5>", where
			// the angle brackets stand for string resources.
			APDetailModel.MaxCapabilityObj gHz2MaxCapObj = apDetailModel.getGHz_2();
			APDetailModel.MaxCapabilityObj gHz5MaxCapObj = apDetailModel.getGHz_5();

			if (gHz2MaxCapObj != null && !TextUtils.isEmpty(gHz2MaxCapObj.getMax_capability())) {
				maxCap += gHz2MaxCapObj.getMax_capability() + " " + getResources().getString(R.string.ap_detail_str_2) + ", ";
			}

			if (gHz5MaxCapObj != null && !TextUtils.isEmpty(gHz5MaxCapObj.getMax_capability())) {
				// When both bands report the same capability, only the 5 GHz band label follows
				// the comma: "802.11ac" on both gives "802.11ac <2.4>,  <5>".
				if (gHz2MaxCapObj == null || !gHz5MaxCapObj.getMax_capability().equalsIgnoreCase(gHz2MaxCapObj.getMax_capability())) {
					maxCap += " " + gHz5MaxCapObj.getMax_capability() + getResources().getString(R.string.ap_detail_str_5);
				} else {
					maxCap += " " + getResources().getString(R.string.ap_detail_str_5);
				}
			}

			// The newline is added only when a capability line exists, so an AP without capability
			// text starts with the streams line.
			if (!maxCap.isEmpty()) {
				maxCap += "\n";
			}

			if ((gHz2MaxCapObj != null && !TextUtils.isEmpty(gHz2MaxCapObj.getSpatial_streams())) ||
					(gHz5MaxCapObj != null && !TextUtils.isEmpty(gHz5MaxCapObj.getSpatial_streams()))) {
				maxCap += getResources().getString(R.string.ap_detail_spatial_stream);
			}

			if (gHz2MaxCapObj != null && !TextUtils.isEmpty(gHz2MaxCapObj.getSpatial_streams())) {
				maxCap += " " + gHz2MaxCapObj.getSpatial_streams() + " " + getResources().getString(R.string.ap_detail_str_2);
			}

			if (gHz5MaxCapObj != null && !TextUtils.isEmpty(gHz5MaxCapObj.getSpatial_streams())) {
				maxCap += ", " + gHz5MaxCapObj.getSpatial_streams() + " " + getResources().getString(R.string.ap_detail_str_5);
			}

			if ((gHz2MaxCapObj != null && !TextUtils.isEmpty(gHz2MaxCapObj.getMax_data_rate())) ||
					(gHz5MaxCapObj != null && !TextUtils.isEmpty(gHz5MaxCapObj.getMax_data_rate()))) {
				maxCap += "\n" + getResources().getString(R.string.ap_detail_max_data_rate_label);
			}

			if (gHz2MaxCapObj != null && !TextUtils.isEmpty(gHz2MaxCapObj.getMax_data_rate())) {
				maxCap += " " + gHz2MaxCapObj.getMax_data_rate() + " " + getResources().getString(R.string.mbps_str) + " " + getResources().getString(R.string.ap_detail_str_2);
			}

			if (gHz5MaxCapObj != null && !TextUtils.isEmpty(gHz5MaxCapObj.getMax_data_rate())) {
				maxCap += ", " + gHz5MaxCapObj.getMax_data_rate() + " " + getResources().getString(R.string.mbps_str) + " " + getResources().getString(R.string.ap_detail_str_5);
			}
		} else {
			maxCap =apDetailModel.getMax_capabilities();
		}

        // Only the MR1 branch shows the capability row and moves pos to 8; otherwise row 8 keeps
        // its state from the layout.
        if (SystemInfoItem.isMR1Branch(Constants.SYS_VERSION)) {
            populateInfoText(label[7], maxCap, row);
            pos = 8;
        }

		row = rowsLinearLayout.findViewById(R.id.row_9);
		populateInfoText(label[pos], apDetailModel.getFirmware_version(), row);
		row = rowsLinearLayout.findViewById(R.id.row_10);
		populateInfoText(label[++pos], apDetailModel.getUp_time(), row);
		row = rowsLinearLayout.findViewById(R.id.row_11);
		populateInfoText(label[++pos], apDetailModel.getCurrent_memory_usage(), row);
		row = rowsLinearLayout.findViewById(R.id.row_12);
		populateInfoText(label[++pos], apDetailModel.getAverage_memory_usage(), row);
		row = rowsLinearLayout.findViewById(R.id.row_13);
		populateInfoText(label[++pos], apDetailModel.getPowerSource(), row);
		row = rowsLinearLayout.findViewById(R.id.row_14);
		populateInfoText(label[++pos], apDetailModel.getTech_download_status(),row);
		row = rowsLinearLayout.findViewById(R.id.row_15);
		// The last row passes the start and download flags as ints to the overload that drives the
		// two tech-support buttons.
		populateInfoText(label[++pos],apDetailModel.getTech_start(),apDetailModel.getTech_download(),row);
		internal_ap_check = apDetailModel.getInternal_ap();
		// A null value leaves the remove button as the layout or an earlier response set it.
		if(internal_ap_check != null) {
			if(internal_ap_check.equalsIgnoreCase("1")) {remove_apButton.setVisibility(View.GONE);
			}
			else {
				remove_apButton.setVisibility(View.VISIBLE);}
		}
	}

	/**
	 * Writes one label and value row and makes it visible. Only the row whose label is exactly
	 * "Tech Support Status" is coloured by value: "In Progress" and "Completed" each get their own
	 * colour, and any other value gets the normal colour.
	 */
	private void populateInfoText(String labelText, String valueText, LinearLayout row) {

		if (labelText!= null && labelText.equals("Tech Support Status")){
			//Changing the Colour of the tech Support Status
			if (valueText!=null && valueText.equals("In Progress")){
				((TextView) row.findViewById(R.id.value_tv)).setTextColor(getResources().getColor(R.color.tech_support_inprogress));
			}
			else if (valueText!=null && valueText.equals("Completed")){
				((TextView) row.findViewById(R.id.value_tv)).setTextColor(getResources().getColor(R.color.tech_support_completed));
			}
			else{
				((TextView) row.findViewById(R.id.value_tv)).setTextColor(getResources().getColor(R.color.ap_info_label_text_color));
			}
		}
		else {
			((TextView) row.findViewById(R.id.value_tv)).setTextColor(getResources().getColor(R.color.ap_info_label_text_color));
		}

		// Sets the label and value texts
		((TextView) row.findViewById(R.id.label_tv)).setText(labelText);
		((TextView) row.findViewById(R.id.value_tv)).setText(valueText);
		row.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the two tech buttons from the start and download flags. start=1, download=0 greys both
	 * and starts polling if it is not already running. start=0, download=1 greys start, enables
	 * download and stops polling. With both 0 only start is enabled. With both 1 polling starts
	 * and is cancelled at once, leaving start grey and download enabled.
	 */
	private void populateInfoText(String labelText,int valueText1,int valueText2 ,LinearLayout row) {

		((TextView) row.findViewById(R.id.label_techbutton)).setText(labelText);
		final Button tech_startButton = row.findViewById(R.id.tech_start);
		tech_startButton.setOnClickListener(this);
		final Button tech_downloadButton = row.findViewById(R.id.tech_download);
		tech_downloadButton.setOnClickListener(this);
		if(valueText1 == 1){
			if (!isTimerRunning)
			{
				techSupportTimer.start();
				isTimerRunning = true;
			}
			tech_startButton.setEnabled(false);
			tech_startButton.setBackgroundResource(R.drawable.ripple_btn_grey);
		}
		else{
			tech_startButton.setEnabled(true);
			tech_startButton.setBackgroundResource(R.drawable.ripple_btn_1);
		}
		if(valueText1 ==0 && valueText2 == 1){
			tech_startButton.setEnabled(false);
			tech_startButton.setBackgroundResource(R.drawable.ripple_btn_grey);
		}
		if(valueText2 == 1){
			techSupportTimer.cancel();
			isTimerRunning = false;
			tech_downloadButton.setEnabled(true);
			tech_downloadButton.setBackgroundResource(R.drawable.ripple_btn_1);
		}
		else{
			tech_downloadButton.setEnabled(false);
			tech_downloadButton.setBackgroundResource(R.drawable.ripple_btn_grey);
		}
		row.setVisibility(View.VISIBLE);
	}
	/**
	 * Pops this fragment through the activity's controller, the same way as onMenuBackPressed, and
	 * reports the back press as handled.
	 */
	@Override
	public boolean onBackPressed() {
		// Pops the fragment currently the top fragment
		((DashBoardControllerActivity) getActivity()).getgController()
				.popFragment(this, (AppCompatActivity) getActivity());
		// Returns true
		return true;
	}

    @Override
	public void onClick(View v) {
		// Load more shows the next page in place of the current one; each page gets a new adapter
		// holding only its own rows. With LIST_ITEMS_NUM of 10 and 25 clients, loadMoreCount is 10
		// after the first page. Since 25 > 20, rows 10–19 show and the count becomes 20. Next, 25
		// > 30 fails, so rows 20–24 show and the footer is removed.
		switch (v.getId()) {
		/*****************************
		 * LoadMore Button selection
		 *****************************/
		case loadmoreId:
			// Determines whether to show the loadMore
			if (clientModelList.size() > loadMoreCount+ Constants.LIST_ITEMS_NUM) {
				// Shows the next page of the list
				mDisplayList = clientModelList.subList(loadMoreCount,
						loadMoreCount+ Constants.LIST_ITEMS_NUM);
				loadMoreCount += Constants.LIST_ITEMS_NUM;
				// Sets the LoadMore button
				if (loadMoreBtn == null) {
					initLoadMore();
					clientListView.addFooterView(loadMoreBtn);
					loadMoreBtn.setTextColor(getResources().getColor(
							R.color.aps_sort_btn_background));
				}
				// Initializes the adapter

				mAdapter = new APDetailClientListAdapter(getActivity(), mDisplayList);

				// Sets the adapter

				clientListView.setAdapter(mAdapter);

			} else {
				// Shows the remaining rows
				mDisplayList = clientModelList.subList(loadMoreCount,
						clientModelList.size());
				// loadMore Button invisible when showing all the rows
				clientListView.removeFooterView(loadMoreBtn);
				loadMoreBtn = null;

				mAdapter = new APDetailClientListAdapter(getActivity(), mDisplayList);
				clientListView.setAdapter(mAdapter);
			}
			// Recomputes the list height for the new page with the same formula as showClientList.
			final ViewGroup.LayoutParams params = clientListView .getLayoutParams();

			// Populates the height to accommodate the title and
			// field values of each list item
			params.height = (Utils.calculateListHeight(mAdapter, clientListView) + (clientListView .getDividerHeight() * (mAdapter.getCount() - 1)))
					+ 30 * 3;

			// Sets the params back to the list view
			clientListView.setLayoutParams(params);

			break;
			/*****************************
			 * Radio btn 2.4 GHz
			 *****************************/
		case R.id.per_img_btn_2:
			// The chosen toggle is disabled and drawn with the track background and white text.
			// The other is enabled with the plain background, and slot 0's data is shown. Without
			// a model only the toggles change.
			performance_btn_2.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
			performance_btn_2.setTextColor(Color.WHITE);
			performance_btn_2.setEnabled(false);

            performance_btn_5.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
			performance_btn_5.setTextColor(getResources().getColor(R.color.cisco_blue));
			performance_btn_5.setEnabled(true);
            if (!(apDetailPerformanceModel == null)) {
                populateUI(apDetailPerformanceModel.getRadioSlot0());
            }
			break;
		/*****************************
		 * Radio btn 5 GHz
		 *****************************/
		case R.id.per_img_btn_5:
			// Mirror of the first toggle: the second button is marked selected and slot 1's data
			// is shown.
			performance_btn_2.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
			performance_btn_2.setTextColor(getResources().getColor(R.color.cisco_blue));
			performance_btn_2.setEnabled(true);

			performance_btn_5.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
			performance_btn_5.setTextColor(Color.WHITE);
			performance_btn_5.setEnabled(false);
            if (!(apDetailPerformanceModel == null)) {
                populateUI(apDetailPerformanceModel.getRadioSlot1());
            }
			break;

		/*****************************
		 * Tech Support Download Button
		 *****************************/
			case R.id.tech_download:
				// Needs apData's "mac" from an AP_GENERAL response; colons are stripped for the
				// file name, so "x:y:z" becomes "xyz.tgz" at the end of the download URL.
				Log.d("TechSupport: ", "Download clicked");
				isStart = false;
				PostData = "[{\"macAddress\":\""+apData.getString("mac")+"\",\"action\":\"Download\"}]";
				String mac = apData.getString("mac").replace(":","");
				downloadURL = downloadURLInitial +  mac + ".tgz";
				// Demo mode skips the server and goes to GetSupportLogs, which copies a bundled
				// file. Live mode first POSTs the Download action and fetches the file only if
				// that POST returns a body.
				if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
					GetSupportLogs getSupportLogs = new GetSupportLogs();
					getSupportLogs.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else{
				DownloadTechBundle downloadTechBundle = new DownloadTechBundle(getContext());
				downloadTechBundle.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				break;

			/*****************************
			 * Tech Support Start Button
			 *****************************/
			case R.id.tech_start:
				// Demo mode only flips the two buttons locally. Live mode POSTs the Start action;
				// on return AP info is requested again, and that response sets the buttons and
				// starts polling.
				Log.d("TechSupport: ", "start clicked");
				isStart = true;
				if (offlineGlobalVariableClass.getInstance().isDemoModeFetch)
				{
					LinearLayout rowsLinearLayout = rootView.findViewById(R.id.ap_ll1);
					LinearLayout row = rowsLinearLayout.findViewById(R.id.row_15);
					final Button tech_startButton= row.findViewById(R.id.tech_start);
					final Button tech_downloadButton = row.findViewById(R.id.tech_download);
					tech_startButton.setEnabled(false);
					tech_startButton.setBackgroundResource(R.drawable.ripple_btn_grey);
					tech_downloadButton.setEnabled(true);
					tech_downloadButton.setBackgroundResource(R.drawable.ripple_btn_1);
				}
				else
				{
				PostData = "[{\"macAddress\":\""+apData.getString("mac")+"\",\"action\":\"Start\"}]";
				DownloadTechBundle downloadTechBundle = new DownloadTechBundle(getContext());
				downloadTechBundle.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}

				break;


			default:
				break;
		}
	}

	/***************************************
	 * ITEM CLICK LISTENER
	 *****************************
	 * @param parent
	 *            - parent adapter view
	 * @param view
	 *            - view
	 * @param position
	 *            - position of selected item
	 * @param id
	 *            - id of selected list item
	 *****************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marks this fragment retained so onCreateView reuses the loaded view on return, then
		// opens the chosen client's detail. The arguments are built from the activity intent's
		// extras, which are expected to be non-null, with the client's description and MAC added.
		setRetainInstance(true);
		ClientDetailFragment fragment = ClientDetailFragment.newInstance();
		APDetailClientModel list = mAdapter.getItem(position);
		mAdapter.notifyDataSetChanged();
		Bundle args = getActivity().getIntent().getExtras();
		args.putString(Constants.KEY_ITEM_NAME, list.getDescription());
		args.putString(Constants.KEY_MAC_ADDR, list.getMac_addr());
		fragment.setArguments(args);
		if (fragment != null) {
			FragmentManager mFragmentManager = getActivity()
					.getSupportFragmentManager();
			// An already-added fragment is replaced without a back-stack entry. Otherwise the
			// transaction is pushed so that back returns here. commitAllowingStateLoss lets the
			// commit go ahead even after state has been saved.
			if (fragment.isAdded()) {
				mFragmentManager
						.beginTransaction()
						.replace(R.id.tabFrameLayout, fragment)
						.commitAllowingStateLoss();
				((DashBoardControllerActivity) getActivity())
						.getgController()
						.onCreate(fragment);
			} else {
				mFragmentManager
						.beginTransaction()
						.replace(R.id.tabFrameLayout, fragment)
						.addToBackStack(null)
						.commitAllowingStateLoss();
				((DashBoardControllerActivity) getActivity())
						.getgController()
						.onCreate(fragment);

			}
		}
	}

	/**********************************************************
	 * Populate the UI based on the value on the Object Object
	 *
	 * @param apPerformance1
	 *            AP Performance
	 *****************************/
	public void populateUI(APPerformanceBaseModel apPerformance1) {
		// Fills the twelve performance rows for one radio slot. A null slot is replaced by an
		// empty model, so every row is still drawn.
		if(apPerformance1 == null)
			apPerformance1 = new APPerformanceBaseModel();

		/*
		Text resources array
		 */
		labelsArray = getResources().getStringArray(
				R.array.ap_performance_info_label_array);
		LinearLayout rowsLinearLayout = rootView
				.findViewById(R.id.performance_detail_ll);

		LinearLayout row = rowsLinearLayout.findViewById(R.id.row_1);
		populateInfoText(labelsArray[0],
				String.valueOf(apPerformance1.getNumClient()),
				row, false);

		row = rowsLinearLayout.findViewById(R.id.row_2);
		String apInfo = apPerformance1.getChannel();
		populateInfoText(labelsArray[1], apInfo, row, false);

		row = rowsLinearLayout.findViewById(R.id.row_data_rate);
		// Configured rates are divided by 1000, so 1000 and 144000 show as "1" and "144" Mbps.
		// Usage and throughput go through BytesConvertUtil.formatFileSize.
		apInfo = getResources().getString(R.string.min_label) + " "
				+ apPerformance1.getConfigData_min() / 1000L + " "
				+ getResources().getString(R.string.mbps_str) + ", "
				+ getResources().getString(R.string.max_label) + " "
				+ apPerformance1.getConfigData_max() / 1000L + " "
				+ getResources().getString(R.string.mbps_str);
		populateInfoText(labelsArray[2], apInfo, row, false);

		row = rowsLinearLayout.findViewById(R.id.row_3);
		apInfo = BytesConvertUtil.formatFileSize(apPerformance1.getDataUsage());
		populateInfoText(labelsArray[3], apInfo, row, false);

		row = rowsLinearLayout.findViewById(R.id.row_throughput);
		apInfo = BytesConvertUtil.formatFileSize(apPerformance1.getDataRate());
		populateInfoText(labelsArray[4], apInfo, row, false);

		row = rowsLinearLayout.findViewById(R.id.row_latency);
		populateInfoText(labelsArray[5],
				apPerformance1.getLatency(), row, false);

		row = rowsLinearLayout.findViewById(R.id.row_4);
		apInfo = apPerformance1.getTransmitPower() + " "
				+ getResources().getString(R.string.ap_detail_dbm);
		populateInfoText(labelsArray[6], apInfo, row, false);

		row = rowsLinearLayout.findViewById(R.id.row_5);
		apInfo = String.valueOf(apPerformance1.getChannelUtilization());
		// Utilization, interference and load use the progress-bar form, so their values must parse
		// as integers.
		populateInfoText(labelsArray[7], apInfo, row, true);

		row = rowsLinearLayout.findViewById(R.id.row_6);
		populateInfoText(labelsArray[8], apPerformance1
				.getAirQuality(), row, false);

		row = rowsLinearLayout.findViewById(R.id.row_7);
		apInfo = String.valueOf(apPerformance1.getInterference());
		populateInfoText(labelsArray[9], apInfo, row, true);

		row = rowsLinearLayout.findViewById(R.id.row_8);
		String noiseVal = apPerformance1.getNoise();
		// Null or "N/A" noise shows "N/A"; any other value gets "%" added, so "12" becomes "12%".
		if (noiseVal != null
				&& !noiseVal.equals(NOT_AVAILABLE)) {
			noiseVal = noiseVal + "%";
			populateInfoText(labelsArray[10],noiseVal, row, false);
		} else {
			populateInfoText(labelsArray[10], NOT_AVAILABLE,
					row, false);
		}
		row = rowsLinearLayout.findViewById(R.id.row_9);
		populateInfoText(labelsArray[11], String.valueOf(apPerformance1.getLoad()), row, true);
	}

	// This method is used to populate each info of List View
	private void populateInfoText(String labelText, String valueText,
									  LinearLayout row, boolean isProgressBar) {
		// Set the label and value texts
		TextView textLabel = row.findViewById(R.id.label_tv);
		textLabel.setText(labelText);
		textLabel.setTextColor(getResources().getColor(R.color.ap_info_val_text_color));

		TextView textValue = row.findViewById(R.id.value_tv);
		// For progress rows the value sets the bar. 75 to 100 tints it red, 0 to 74 uses the
		// toggle colour (75 falls in the first test), and other values keep the previous tint. The
		// text then gains "%", so "9" gives a bar at 9, the toggle colour and "9%".
		if (isProgressBar) {
			ProgressBar progressBar = row.findViewById(R.id.progress_pb);
			progressBar.setProgress(Integer.parseInt(valueText));
			if (Integer.parseInt(valueText) >= 75 && Integer.parseInt(valueText) <= 100) {
				progressBar.setProgressTintList(ColorStateList
						.valueOf(getResources().getColor(R.color.red)));
			} else if (Integer.parseInt(valueText) >= 0 && Integer.parseInt(valueText) <= 75) {
				progressBar.setProgressTintList(ColorStateList
						.valueOf(getResources().getColor(R.color.toggle_btn_color)));
			}
			valueText = valueText + "%";
		}
		textValue.setText(valueText);
		textValue.setTextColor(getResources().getColor(R.color.ap_info_label_text_color));
	}

	/**
	 * Lets subclasses set retain. onCreateView treats a retained instance as already loaded and
	 * sends no request.
	 */
	protected void retainInstance(boolean retain) {
		setRetainInstance(retain);
	}

	public void demoModeDataFetch(RequestType requestType, String jsonString, String key) {
		// Parses canned JSON keyed by MAC and passes this AP's object, turned back into a string,
		// to onRequestCompleted as if the server had sent it. A missing key throws JSONException,
		// which is only logged, so nothing is delivered for that type.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
			onRequestCompleted(requestType, String.valueOf(jsonObject.getJSONObject(key)));
		} catch (JSONException exception) {
			// An exception has occurred, write to log
			Log.e("APDetailFragment", "Exception Occured while parsing",
					exception);
		}

	}

	public class postMethodDisableLED extends AsyncTask<JSONObject, String, String> {
		/**
		 * Posts apDisableLEDPostData on a background thread over its own HTTPS connection and then
		 * shows a success or failure dialog. onPreExecute and onPostExecute show and dismiss the
		 * progress dialog around the call.
		 */
		String responseCode;
		String responseBody;
		@Override
		protected String doInBackground (JSONObject... jsonObjects){
			// Custom trust manager. A server chain is accepted when it is non-empty, the auth type
			// is non-empty and the first certificate's issuer name equals
			// Constants.CONTROLLER_ISSUER_DN; any other case throws CertificateException and ends
			// the handshake.
			TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
				public java.security.cert.X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}

				public void checkClientTrusted(X509Certificate[] certs,
											   String authType) throws CertificateException {
					if (null == certs || certs.length == 0)
						throw new CertificateException("null or zero-length certificate chain");

				}

				public void checkServerTrusted(X509Certificate[] certs,
											   String authType) throws CertificateException {
					if (null == certs || certs.length == 0)
						throw new CertificateException("null or zero-length certificate chain");
					if (null == authType || authType.length() == 0)
						throw new CertificateException("null or zero-length authentication type");
					if (!certs[0].getIssuerDN().getName().equals(Constants.CONTROLLER_ISSUER_DN)) {
						throw new CertificateException("Not an valid server side certificate");
					}
				}
			}};
			// Accepts the host when it equals, ignoring case, the first dotted IPv4 address found
			// in apDisableLEDURL, or one of two fixed host names. When the URL holds no address
			// ipText stays null, and only the fixed names can match.
			HostnameVerifier allHostsValid = new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession sslSession) {
					String myString = apDisableLEDURL;
					String pattern = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}"
							+ "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
					String ipText = null;
					Pattern p = Pattern.compile(pattern);
					Matcher m = p.matcher(myString);

					if (m.find()) {
						ipText = m.group();
						Log.d("Hostname ip verify", m.group());
					}
					if (hostname.equalsIgnoreCase(ipText) || hostname.equalsIgnoreCase("controller.example") || hostname
							.equalsIgnoreCase("your-app-id.firebaseio.com"))
						return true;
					return false;
				}
			};

			try {
				// The URL must be HTTPS, since the connection is cast to HttpsURLConnection.
				URL url = new URL(apDisableLEDURL);
				// Opening a connection
				HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

				// Prepare data and cookies for the HTTPSConnection
				String credential = ":";
				// Basic credentials are the user name and password joined by ":" and
				// Base64-encoded without line breaks.
				credential = mUserName + credential + mPassword;
				byte[] authEncBytes = Base64.encode(credential.getBytes(), Base64.NO_WRAP);
				String authStringEnc = new String(authEncBytes);

				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

				connection.setRequestProperty("Accept-Encoding", "gzip, deflate, br");
				connection.setRequestProperty("Accept", "application/json, text/plain, */*");
				connection.setRequestProperty("User-Agent", userAgent);
				connection.setRequestProperty("Authorization", "Basic " + authStringEnc);
				connection.setRequestProperty("Origin", "https://controller.example");
				connection.setRequestProperty("Referer", "https://controller.example/screens/dashboard.html");
				connection.setRequestProperty("Sec-Fetch-Site", "same-origin");
				connection.setRequestProperty("Sec-Fetch-Mode", "cors");
				connection.setRequestProperty("Sec-Fetch-Dest", "empty");
				connection.setRequestProperty("Connection", "close");
				// Every stored cookie is added to one Cookie header as "name=value", joined by ";
				// ". Two cookies a=1 and b=2 give "a=1; b=2", in the map's iteration order.
				HashMap cookieHashList = CookiesList.getInstance().getCookiesList();
				if (null != cookieHashList && cookieHashList.size() > 0) {

					Set keys = cookieHashList.keySet();
					Iterator itr = keys.iterator();
					String key;
					String value;
					while (itr.hasNext()) {
						key = (String) itr.next();
						value = (String) cookieHashList.get(key);
						String cookie = key + "=" + value;
						String previousCookies = connection.getRequestProperty("Cookie");
						connection.setRequestProperty("Cookie", previousCookies == null ? cookie : previousCookies + "; " + cookie);
					}

				}

				// Create the ssl socket factory
				SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
				// A TLS 1.2 context with the trust manager above and a new SecureRandom; it is set
				// on this connection only, together with the host check.
				sslContext.init(null, trustAllCerts, new SecureRandom());

				// Set the SSL socket factory
				connection.setSSLSocketFactory(sslContext.getSocketFactory());
				connection.setHostnameVerifier(allHostsValid);

				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setConnectTimeout(10000);
				// The request goes out on connect and the body write; getResponseCode then waits
				// for the status.
				connection.connect();

				OutputStream outputStream = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
				Log.d("Post JSON Data: ",apDisableLEDPostData);
				// The JSON text is URL-encoded before it is written, so the server receives a
				// percent-encoded form of the JSON.
				String data = URLEncoder.encode(apDisableLEDPostData, "UTF-8");
				writer.write(data);
				writer.flush();
				writer.close();
				outputStream.close();
				Log.d("response code", String.valueOf(connection.getResponseCode()));
				responseCode = String.valueOf(connection.getResponseCode());
				// A status that is not 2xx makes getInputStream throw IOException, which ends up
				// in the catch below with responseBody still null.
				BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

				StringBuilder sb = new StringBuilder(1024);
				String line;
				// Reads the reply line by line and joins the lines without separators.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				br.close();
				responseBody = sb.toString();
				Log.d("HTTPS Header",String.valueOf(connection.getHeaderFields()));
				Log.d("Response Data",sb.toString());
				connection.getInputStream().close();
				connection.disconnect();
				Log.d("Dashboard - ", "Disconnecting..");
			} catch (NoSuchAlgorithmException | IOException | KeyManagementException e) {
				// Network, TLS and algorithm errors are only printed. responseBody stays null,
				// which onPostExecute treats as a failure.
				e.printStackTrace();
			}

			return responseBody;
		}

		@Override
		protected void onPreExecute () {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		public void onPostExecute(String result) {
			// errorCode 13 counts as success, and any other code or a null result shows the
			// failure text. A body without errorCode throws JSONException and shows no dialog. The
			// OK button of either dialog reloads the screen.
			dismissProgressDialog();
			JSONObject jsonObject, data = null;
			int errorCode = 0;
			try {
				if (null != result) {
					jsonObject = new JSONObject(result);
					errorCode = jsonObject.getInt("errorCode");
					if(errorCode == 13)
					{
						showAlertForDisableLED(true);
					}
					else {
						showAlertForDisableLED(false);
					}
				}
				else
				{
					showAlertForDisableLED(false);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Same HTTPS POST procedure as postMethodDisableLED, sent to the LED status endpoint with just
	 * the MAC. The reply sets the LED button.
	 */
	public class postMethod extends AsyncTask<JSONObject, String, String> {

		String responseCode;
		String responseBody;

		@Override
		protected String doInBackground (JSONObject... jsonObjects){
			// Same trust rule as the disable task: non-empty chain and auth type, and a first
			// certificate issued by Constants.CONTROLLER_ISSUER_DN.
			TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}

				public void checkClientTrusted(X509Certificate[] certs,
											   String authType) throws CertificateException {
					if (null == certs || certs.length == 0)
						throw new CertificateException("null or zero-length certificate chain");

				}

				public void checkServerTrusted(X509Certificate[] certs,
											   String authType) throws CertificateException {
					if (null == certs || certs.length == 0)
						throw new CertificateException("null or zero-length certificate chain");
					if (null == authType || authType.length() == 0)
						throw new CertificateException("null or zero-length authentication type");
					if (!certs[0].getIssuerDN().getName().equals(Constants.CONTROLLER_ISSUER_DN)) {
						throw new CertificateException("Not an valid server side certificate");
					}
				}
			}};
			// Same host rule as the disable task, with the address taken from apImageStatusURL.
			HostnameVerifier allHostsValid = new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession sslSession) {
					String myString = apImageStatusURL;
					String pattern = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}"
							+ "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
					String ipText = null;
					Pattern p = Pattern.compile(pattern);
					Matcher m = p.matcher(myString);

					if (m.find()) {
						ipText = m.group();
						Log.d("Hostname ip verify", m.group());
					}
					if (hostname.equalsIgnoreCase(ipText) || hostname.equalsIgnoreCase("controller.example") || hostname
							.equalsIgnoreCase("your-app-id.firebaseio.com"))
						return true;
					return false;
				}
			};

			try {
				// Same request headers, Basic auth, cookie header and TLS setup as the disable
				// task; only the URL and the body differ.
				URL url = new URL(apImageStatusURL);
				// Opening a connection
				HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

				// Prepare data and cookies for the HTTPSConnection
				String credential = ":";
				credential = mUserName + credential + mPassword;
				byte[] authEncBytes = Base64.encode(credential.getBytes(), Base64.NO_WRAP);
				String authStringEnc = new String(authEncBytes);

				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

				connection.setRequestProperty("Accept-Encoding", "gzip, deflate, br");
				connection.setRequestProperty("Accept", "application/json, text/plain, */*");
				connection.setRequestProperty("User-Agent", userAgent);
				connection.setRequestProperty("Authorization", "Basic " + authStringEnc);
				connection.setRequestProperty("Origin", "https://controller.example");
				connection.setRequestProperty("Referer", "https://controller.example/screens/dashboard.html");
				connection.setRequestProperty("Sec-Fetch-Site", "same-origin");
				connection.setRequestProperty("Sec-Fetch-Mode", "cors");
				connection.setRequestProperty("Sec-Fetch-Dest", "empty");
				connection.setRequestProperty("Connection", "close");
				HashMap cookieHashList = CookiesList.getInstance().getCookiesList();
				if (null != cookieHashList && cookieHashList.size() > 0) {

					Set keys = cookieHashList.keySet();
					Iterator itr = keys.iterator();
					String key;
					String value;
					while (itr.hasNext()) {
						key = (String) itr.next();
						value = (String) cookieHashList.get(key);
						String cookie = key + "=" + value;
						String previousCookies = connection.getRequestProperty("Cookie");
						connection.setRequestProperty("Cookie", previousCookies == null ? cookie : previousCookies + "; " + cookie);
					}

				}

				// Create the ssl socket factory
				SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
				sslContext.init(null, trustAllCerts, new SecureRandom());

				// Set the SSL socket factory
				connection.setSSLSocketFactory(sslContext.getSocketFactory());
				connection.setHostnameVerifier(allHostsValid);

				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setConnectTimeout(10000);
				connection.connect();

				OutputStream outputStream = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
				Log.d("Post JSON Data: ",apImageStatusPostData);
				// The MAC body is URL-encoded before it is written, as in the disable task.
				String data = URLEncoder.encode(apImageStatusPostData, "UTF-8");
				writer.write(data);
				writer.flush();
				writer.close();
				outputStream.close();
				Log.d("response code", String.valueOf(connection.getResponseCode()));
				responseCode = String.valueOf(connection.getResponseCode());
				BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

				StringBuilder sb = new StringBuilder(1024);
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				br.close();
				responseBody = sb.toString();
				Log.d("HTTPS Header",String.valueOf(connection.getHeaderFields()));
				Log.d("Response Data",sb.toString());
				connection.getInputStream().close();
				connection.disconnect();
				Log.d("Dashboard - ", "Disconnecting..");
			} catch (NoSuchAlgorithmException | IOException | KeyManagementException e) {
				e.printStackTrace();
			}

			return responseBody;
		}

		@Override
		protected void onPreExecute () {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		public void onPostExecute(String result) {
			// A null result leaves the button as it was. "ledstate" 1 offers disable, uses the
			// active background and enables blinking; any other number offers enable with a grey
			// background. A missing key throws and is only printed.
			dismissProgressDialog();
			JSONObject jsonObject, data = null;
			int errorCode = 0;
			try {
				if (null != result) {
					jsonObject = new JSONObject(result);
					ledState = jsonObject.getInt("ledstate");
					if (ledState == 1) {
						disableLEDAPButton.setText(getResources().getString(R.string.disable_LED_AP));
						disableLEDAPButton.setBackground(getResources().getDrawable(R.drawable.ripple_btn_1));
						blinkLEDButton.setEnabled(true);
					}
					else {
						disableLEDAPButton.setText(getResources().getString(R.string.enable_LED_AP));
						disableLEDAPButton.setBackground(getResources().getDrawable(R.drawable.ripple_btn_grey));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The OK button calls sendRequestForFirstTime, so after either outcome the LED state and all
	 * panels are fetched again.
	 */
	public void showAlertForDisableLED(Boolean isSuccess)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.confirmation_alert_title);

		// Set the alertDialog message and ok button
		if(isSuccess) {
			builder.setMessage(R.string.DisableAPLEDSuccess);
		}
		else {
			builder.setMessage(R.string.DisableAPLEDFailure);
		}

		builder.setPositiveButton(R.string.OkTitle,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendRequestForFirstTime();
					}
				});

		// Display the alertDialog
		builder.create().show();
	}

	/**
	 * Saves the tech-support bundle to the external Download folder on a background thread and
	 * then offers to send it. Demo mode copies the raw resource tech_support; live mode downloads
	 * downloadURL.
	 */
	private class GetSupportLogs extends AsyncTask<String, String, String> {
		int responseCode;
		String responseBody;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params)  {
			// Demo mode returns from inside this block and never opens a connection.
			if(offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
				try {
					File sdCard = Environment.getExternalStorageDirectory();
					// Get current date time.
					String str = "MM-dd-HH-mm-ss";
					SimpleDateFormat sdf = new SimpleDateFormat(str);
					Date dt = new Date();
					// The file name is the last path part of downloadURL cut at its first dot,
					// then "_", a month-day-hour-minute-second stamp and ".tgz", so each demo copy
					// gets its own name.
					String fileName = downloadURL.substring(downloadURL.lastIndexOf("/") + 1, downloadURL.length());
					String[] split = fileName.split("[.]", 0);
					file = split[0] + "_" + sdf.format(dt) + '.' + "tgz";

					InputStream inputStream = getResources().openRawResource(R.raw.tech_support);
					// The stream's string form is only a non-null value that lets onPostExecute go
					// on to the send dialogs; the bytes are copied through the channel opened
					// next.
					responseBody = String.valueOf(inputStream);
					FileOutputStream fos = new FileOutputStream(sdCard.getAbsolutePath() + "/Download" + File.separator + file);
					ReadableByteChannel inputChannel = Channels.newChannel(getResources().openRawResource(R.raw.tech_support));
					FileChannel outputChannel = fos.getChannel();
					// transferFrom with Long.MAX_VALUE copies until the source channel ends.
					outputChannel.transferFrom(inputChannel, 0, Long.MAX_VALUE);
					inputChannel.close();
					inputStream.close();
					fos.close();
					Log.i("saveData", "Data Saved");
				} catch (IOException e) {
					Log.e("SAVE DATA", "Could not write file " + e.getMessage());
				}
				return responseBody;
			}
			// Same trust rule as the other tasks: non-empty chain and auth type, and a first
			// certificate issued by Constants.CONTROLLER_ISSUER_DN.
			TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}

				public void checkClientTrusted(X509Certificate[] certs,
											   String authType) throws CertificateException {
					if (null == certs || certs.length == 0)
						throw new CertificateException("null or zero-length certificate chain");

				}

				public void checkServerTrusted(X509Certificate[] certs,
											   String authType) throws CertificateException {
					if (null == certs || certs.length == 0)
						throw new CertificateException("null or zero-length certificate chain");
					if (null == authType || authType.length() == 0)
						throw new CertificateException("null or zero-length authentication type");
					if (!certs[0].getIssuerDN().getName().equals(Constants.CONTROLLER_ISSUER_DN)) {
						throw new CertificateException("Not an valid server side certificate");
					}
				}
			}};
			// Same host rule as the other tasks, with the address taken from downloadURL.
			HostnameVerifier allHostsValid = new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession sslSession) {
					String myString = downloadURL;
					String pattern = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}"
							+ "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
					String ipText = null;
					Pattern p = Pattern.compile(pattern);
					Matcher m = p.matcher(myString);

					if (m.find()) {
						ipText = m.group();
						Log.d("Hostname ip verify", m.group());
					}
					if (hostname.equalsIgnoreCase(ipText) || hostname.equalsIgnoreCase("controller.example") || hostname
							.equalsIgnoreCase("your-app-id.firebaseio.com"))
						return true;
					return false;
				}
			};

			try {
				// A plain GET with browser-style headers, Basic auth and the shared cookies; no
				// body is written.
				URL url = new URL(downloadURL);
				// Opening a connection
				HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

				// Prepare data and cookies for the HTTPSConnection
				String credential = ":";
				credential = mUserName + credential + mPassword;
				byte[] authEncBytes = Base64.encode(credential.getBytes(), Base64.NO_WRAP);
				String authStringEnc = new String(authEncBytes);

				connection.setRequestMethod("GET");

				connection.setRequestProperty("Accept-Encoding", "gzip, deflate, br");
				connection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9");
				connection.setRequestProperty("User-Agent", userAgent);
				connection.setRequestProperty("Authorization", "Basic " + authStringEnc);
				connection.setRequestProperty("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8");
				connection.setRequestProperty("Host", "controller.example");
				connection.setRequestProperty("Sec-Fetch-Site", "none");
				connection.setRequestProperty("Sec-Fetch-Mode", "navigate");
				connection.setRequestProperty("Sec-Fetch-Dest", "document");
				connection.setRequestProperty("Cache-Control", "max-age=0");
				connection.setRequestProperty("Sec-Fetch-User", "?1");
				connection.setRequestProperty("Connection", "keep-alive");
				HashMap cookieHashList = CookiesList.getInstance().getCookiesList();
				if (null != cookieHashList && cookieHashList.size() > 0) {

					Set keys = cookieHashList.keySet();
					Iterator itr = keys.iterator();
					String key;
					String value;
					while (itr.hasNext()) {
						key = (String) itr.next();
						value = (String) cookieHashList.get(key);
						String cookie = key + "=" + value;
						String previousCookies = connection.getRequestProperty("Cookie");
						connection.setRequestProperty("Cookie", previousCookies == null ? cookie : previousCookies + "; " + cookie);
					}

				}

				// Create the ssl socket factory
				SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
				sslContext.init(null, trustAllCerts, new SecureRandom());

				// Set the SSL socket factory
				connection.setSSLSocketFactory(sslContext.getSocketFactory());
				connection.setHostnameVerifier(allHostsValid);

				connection.setUseCaches(true);
				connection.setDoInput(true);
				connection.setDoOutput(false);
				connection.setConnectTimeout(10000);
				connection.connect();

				// Only HTTP 200 saves a file. Any other status leaves responseBody null, so
				// onPostExecute shows the could-not-download toast.
				responseCode = connection.getResponseCode();

				File sdCard = Environment.getExternalStorageDirectory();
				// always check HTTP_OK
				if (responseCode == HttpURLConnection.HTTP_OK) {
					String fileName = "";
					// contentLength is kept for the send dialogs' size check; it is -1 when the
					// server sends no length.
					String disposition = connection.getHeaderField("Content-Disposition");
					String contentType = connection.getContentType();
					contentLength = connection.getContentLength();

					if (disposition != null) {
						// extracts file name from header field
						int index = disposition.indexOf("filename=");
						// For a header such as attachment; filename="b.tgz", index points at
						// "filename=". Adding 10 skips those nine characters and the opening
						// quote, and length-1 drops the closing quote, giving b.tgz. A missing
						// "filename=", or one at position 0, leaves the name empty.
						if (index > 0) {
							fileName = disposition.substring(index + 10,
									disposition.length() - 1);
						}
					} else {
						// extracts file name from URL
						fileName = downloadURL.substring(downloadURL.lastIndexOf("/") + 1, downloadURL.length());
					}

					String str = "MM_dd_HH:mm:ss";
					SimpleDateFormat sdf = new SimpleDateFormat(str);
					Date dt = new Date();

					// Only the part before the first dot is kept and ".tgz" added, so "b.tgz" and
					// "b.tar.gz" both save as "b.tgz". Unlike the demo path no stamp is added, and
					// an existing file of that name is overwritten.
					String[] split = fileName.split("[.]", 0);
					sdf.format(dt);

					CharSequence fileName1 = split[0] + '.' + "tgz";
					System.out.println("fileName = " + fileName1);
					file = split[0] + '.' + "tgz";

					System.out.println("Content-Type = " + contentType);
					System.out.println("Content-Length = " + contentLength);
					System.out.println("fileName = " + file);
					final InputStream inputStream = connection.getInputStream();
					// As in demo mode, the stream's string form only marks success for
					// onPostExecute.
					responseBody = String.valueOf(inputStream);
					FileOutputStream fos = null;
					ReadableByteChannel inputChannel = null;
					try {
						// The finally block closes the channel, file and stream again through
						// closeQuietly and disconnects, even when the copy throws.
						fos = new FileOutputStream(sdCard.getAbsolutePath() + "/Download" + File.separator + file);
						inputChannel = Channels.newChannel(connection.getInputStream());
						FileChannel outputChannel = fos.getChannel();
						outputChannel.transferFrom(inputChannel, 0, Long.MAX_VALUE);
						inputChannel.close();
						fos.close();
						inputStream.close();
					} finally {
						closeQuietly(inputChannel);
						closeQuietly(fos);
						closeQuietly(inputStream);
						connection.disconnect();
					}
				}
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// An IOException clears responseBody even if the success marker was already set,
				// so a partly written file is reported as a failed download.
				responseBody = null;
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			}

			return responseBody;
		}

		@Override
		protected void onPostExecute(String result) {
			// AP info is requested again first, whatever the result, so the tech-support row shows
			// the new status. A null result then ends with a toast. Otherwise a chain of dialogs
			// asks whether to send the file, whether a service request exists, and for its number.
			super.onPostExecute(result);
			dismissProgressDialog();
			ArrayList<NameValuePair> params = getRequestParams(mac_addr);
			if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
				demoModeDataFetch(RequestType.AP_GENERAL,
						"{\"a4:53:0e:1f:e4:70\":{\"data\":{\"Name\":\"APA453.0E1F.E470\",\"BaseMAC\":\"a4:53:0e:a4:47:60\",\"MacAddress\":\"a4:53:0e:1f:e4:70\",\"IPAddress\":\"192.168.1.101\",\"APStatus\":\"REGISTERED\",\"role\":\"1\",\"Location\":\"default location\",\"CDP\":\"\",\"LLDP\":\"\",\"EthSpeed\":\"100\",\"PowerStatus\":\"Power injector - Full Power\",\"Model\":\"CBW140AC-B\",\"Domain\":\"802.11bg:-A    802.11a:-B \",\"ParentMAC\":\"01:00:00:00:1f:3e\",\"SerialNumber\":\"\",\"Groups\":\"default-group\",\"Mode\":\"Mesh\",\"SubMode\":\"Not Configured\",\"upTime\":\"0 days 02 h 22 m 42 s\",\"swVer\":\"10.4.1.0\",\"curMem\":\"61\",\"avgMem\":\"61\",\"isInternalAP\":\"1\",\"2.4GHz\":[{\"MaxCapability\":\"802.11n\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"144\"}],\"5.0GHz\":[{\"MaxCapability\":\"802.11ac\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"867\"}],\"fabric\":\"Disabled\",\"vnid\":0,\"l2vnid\":0,\"vxlanIp\":\"\",\"TechStart\":\"0\",\"TechDownload\":\"0\",\"TechBundleStatus\":\"Not Started\"}},\"a4:53:0e:22:0a:68\":{\"data\":{\"Name\":\"APA453.0E22.0A68\",\"BaseMAC\":\"a4:53:0e:de:34:40\",\"MacAddress\":\"a4:53:0e:22:0a:68\",\"IPAddress\":\"192.168.1.103\",\"APStatus\":\"REGISTERED\",\"role\":\"0\",\"Location\":\"default location\",\"CDP\":\"\",\"LLDP\":\"\",\"EthSpeed\":\"AUTO\",\"PowerStatus\":\"DC - Full Power\",\"Model\":\"CBW141ACM-B-xx\",\"Domain\":\"802.11bg:-A    802.11a:-B \",\"ParentMAC\":\"a4:53:0e:1f:e4:70\",\"SerialNumber\":\"\",\"Groups\":\"default-group\",\"Mode\":\"Mesh\",\"SubMode\":\"Not Configured\",\"upTime\":\"0 days 00 h 42 m 24 s\",\"swVer\":\"10.4.1.0\",\"curMem\":\"62\",\"avgMem\":\"60\",\"isInternalAP\":\"0\",\"2.4GHz\":[{\"MaxCapability\":\"802.11n\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"144\"}],\"5.0GHz\":[{\"MaxCapability\":\"802.11ac\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"867\"}],\"fabric\":\"Disabled\",\"vnid\":0,\"l2vnid\":0,\"vxlanIp\":\"\",\"TechStart\":\"0\",\"TechDownload\":\"0\",\"TechBundleStatus\":\"Not Started\"}}}",
						mac_addr);
			} else {
				sendRequest(Constants.AP_GENERAL_URL, RequestType.AP_GENERAL, params);
			}

            if (result == null) {
                Toast.makeText(getActivity(), "Could not download the support logs.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The message combines two string resources around the saved file name. Turning off
            // cancelling makes the user pick Send or No.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            // Setting Dialog Title
            alertDialog.setTitle(Html.fromHtml(getString(R.string.support_logs_alert_title)));
            // Setting Dialog Message
            alertDialog.setMessage(getString(R.string.support_logs_path_download) + file + getString(R.string.support_logs_do_you_want_to_sent));
            alertDialog.setCancelable(false);
            // Send asks whether a service request was raised; the yes and no branches then build
            // the mail with or without the number.
            alertDialog.setPositiveButton(R.string.send_support_logs, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Asks whether a service request was raised
                    AlertDialog.Builder sendDialog = new AlertDialog.Builder(getActivity());
                    sendDialog.setTitle(Html.fromHtml(getString(R.string.support_logs_service_request)));
                    sendDialog.setMessage(R.string.do_you_raised_an_SR);
                    sendDialog.setCancelable(false);
                    // Yes opens a custom dialog for the service request number. Cancel is hidden,
                    // so Continue with a valid number is the only way out.
                    sendDialog.setPositiveButton(R.string.yes_title_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            final Dialog EditDialog = new Dialog(getContext());
                            EditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            EditDialog.setCancelable(false);
                            EditDialog.setContentView(R.layout.qr_edit_name);
                            EditDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            final EditText editText = (EditText) EditDialog.findViewById(R.id.qr_edit_name);
                            final Button editOk = (Button) EditDialog.findViewById(R.id.qr_edit_ok);
                            editOk.setText(R.string.continue_text_button);
                            Button editCancel = (Button) EditDialog.findViewById(R.id.qr_edit_cancel);
                            editCancel.setVisibility(View.GONE);
                            TextView headerText = (TextView) EditDialog.findViewById(R.id.qr_edit_header_text);
                            TextView titleText = (TextView) EditDialog.findViewById(R.id.qr_edit_title_header);
                            titleText.setTextSize(20);
                            titleText.setVisibility(View.VISIBLE);
                            titleText.setText(R.string.enter_your_SR);
                            editText.setHint(R.string.sr_hint_text);
                            // 2 is InputType.TYPE_CLASS_NUMBER, which asks for a numeric keyboard.
                            editText.setRawInputType(2);
                            InputFilter filter = new InputFilter() {
                                // Drops a whole inserted chunk if any of its characters is not a
                                // digit: pasting "12a" inserts nothing, while returning null keeps
                                // the text as typed.
                                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                    for (int i = start; i < end; i++) {
                                        if (!Pattern.compile("[1234567890]*").matcher(String.valueOf(source.charAt(i))).matches()) {
                                            return "";
                                        }
                                    }

                                    return null;
                                }
                            };
                            // The digit filter runs first and LengthFilter then caps the field at
                            // nine characters.
                            editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(9)});
                            headerText.setText(R.string.sr_description_text);
                            headerText.setTextSize(16);
                            editOk.setClickable(true);
                            editOk.setEnabled(false);
                            editText.addTextChangedListener(new TextWatcher() {
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Continue is enabled only when the trimmed text is exactly 9
                                    // characters; "12345678" keeps it disabled.
                                    if (s.toString().trim().length() != 9) {
                                        editOk.setEnabled(false);
                                    } else {
                                        editOk.setEnabled(true);
                                    }
                                }

                                public void afterTextChanged(Editable s) {
                                }
                            });
                            editOk.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    Log.d("Continue clicked", "true");
                                    Uri attachment = null;

                                    // Builds the attachment path from the file name saved by
                                    // GetSupportLogs.
                                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download" + File.separator + file;

                                    final File file1 = new File(filePath);
                                    SR = editText.getText().toString().trim();

                                    // On API 23 and above the file is exposed as a content URI
                                    // from this app's FileProvider authority; below that a plain
                                    // file URI is used.
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        attachment = FileProvider.getUriForFile(getContext(), "com.cisco.business.provider", file1);
                                    } else {
                                        attachment = Uri.fromFile(file1);
                                    }
                                    ContentResolver cR = getContext().getContentResolver();
                                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                                    String type = mime.getExtensionFromMimeType(cR.getType(attachment));

                                    // Files under 25,000,000 bytes go by e-mail, and larger ones
                                    // are shared as a stream to the fixed package set on the
                                    // intent. An unknown length of -1 takes the e-mail route.
                                    if (contentLength < 25000000) {
                                        Log.d("File size", "it's lesser than 25 Mb");
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("message/rfc822");

                                        // Read and write access is granted through the intent
                                        // flags and also explicitly to every package that resolves
                                        // the chooser, so whichever app is picked can open the
                                        // URI.
                                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"logs@vendor.example"});
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "Technical Support AP Logs for SR " + editText.getText().toString().trim());
                                        if(serialNo.trim().isEmpty()) {
                                            serialNo = "-";
                                        }
                                        // The body is the resource format filled with pid, the
                                        // serial (or "-" when blank), the service request number
                                        // and the AP mac, in that order.
                                        intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.support_email_body_content_AP), pid, serialNo, SR, apData.getString("mac")));
                                        intent.putExtra(Intent.EXTRA_STREAM, attachment);
                                        Intent openInChooser = Intent.createChooser(intent, "Choose Mail ");

                                        List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(openInChooser, PackageManager.MATCH_DEFAULT_ONLY);
                                        Log.d("package list count", String.valueOf(resInfoList.size()));
                                        for (ResolveInfo resolveInfo : resInfoList) {
                                            String packageName = resolveInfo.activityInfo.packageName;
                                            Log.d("Package name", packageName);
                                            getContext().grantUriPermission(packageName, attachment, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        }
                                        try {
                                            EditDialog.dismiss();
                                            // The number dialog is closed before the chooser
                                            // opens. Request code 111 marks the e-mail route with
                                            // a service request number.
                                            startActivityForResult(openInChooser, 111);
                                        } catch (ActivityNotFoundException ex) {
                                            Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Log.d("File size", "it's greater than 25 Mb");
                                        Log.d("MiMe type", type);
                                        EditDialog.dismiss();
                                        // Shares the file with the Drive app
                                        Intent share = ShareCompat.IntentBuilder.from(getActivity())
                                                .setText("Upload Tech Support")
                                                .setType(cR.getType(attachment))
                                                .setStream(attachment)
                                                .getIntent()
                                                .setPackage("com.google.android.apps.docs");
                                        // Large file with a service request number: shared under
                                        // request code 10. The number entered is not put into this
                                        // intent.
                                        startActivityForResult(share,10);
                                    }
                                }
                            });
                            dialog.dismiss();
                            EditDialog.show();
                        }
                    });
                    // No builds the same e-mail or share without a service request number, using
                    // subject "Technical Support AP Logs" and request codes 112 and 12.
                    sendDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Uri attachment = null;
                            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download" + File.separator + file;

                            final File file1 = new File(filePath);

                            if (Build.VERSION.SDK_INT >= 23) {
                                attachment = FileProvider.getUriForFile(getContext(), "com.cisco.business.provider", file1);
                            } else {
                                attachment = Uri.fromFile(file1);
                            }
                            ContentResolver cR = getContext().getContentResolver();
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            String type = mime.getExtensionFromMimeType(cR.getType(attachment));
                            // Same 25,000,000-byte split as the route with a service request
                            // number.
                            if (contentLength < 25000000) {
                                Log.d("File size", "it's lesser than 25 Mb");
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("message/rfc822");

                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(Intent.EXTRA_SUBJECT, "Technical Support AP Logs");
                                if(serialNo.trim().isEmpty()) {
                                    serialNo = "-";
                                }
                                intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.email_support_logs_body_content_AP), pid, serialNo, apData.getString("mac")));
                                intent.putExtra(Intent.EXTRA_STREAM, attachment);
                                Intent openInChooser = Intent.createChooser(intent, "Choose Mail ");

                                List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(openInChooser, PackageManager.MATCH_DEFAULT_ONLY);
                                Log.d("package list count", String.valueOf(resInfoList.size()));
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    Log.d("Package name", packageName);
                                    getContext().grantUriPermission(packageName, attachment, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                try {
                                    startActivityForResult(openInChooser, 112);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Log.d("File size", "it's greater than 25 Mb");
                                Log.d("MiMe type", type);
                                // Shares the file with the Drive app
                                Intent share1 = ShareCompat.IntentBuilder.from(getActivity())
                                        .setText("Upload Tech Support")
                                        .setType(cR.getType(attachment))
                                        .setStream(attachment)
                                        .getIntent()
                                        .setPackage("com.google.android.apps.docs");
                                startActivityForResult(share1,12);
                            }
                        }
                        });
                    // Closes the first dialog before the service request question is shown.
                    dialog.dismiss();
                    sendDialog.create().show();
                }
            });
            // No only closes the dialog; the saved file stays in the Download folder.
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Showing Alert Message
            alertDialog.create().show();
        }
	}

	/**
	 * Countdown that locks the blink button. Ticks do no work, and onFinish re-enables the button
	 * through enableLED, which does nothing once the fragment is detached.
	 */
	class EventTimer extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            start()until the countdown is done and onFinish() is called.
		 * @param countDownInterval
		 *            The interval along the way to receive onTick(long)
		 *            callbacks.
		 */
		public EventTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			enableLED();
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Polls AP general info while a bundle is being built. Each response rebuilds the tech-support
	 * row, and that row cancels the timer once download is ready. onFinish only logs, so after 90
	 * s polling stops and the buttons show the last reported state.
	 */
	class TechSupportTimer extends CountDownTimer {
		public TechSupportTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			Log.d("TechSupport", "onFinish function");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Log.d("TechSupport", "OnTick function "+millisUntilFinished);
			// Demo mode feeds the canned general info, which always reports the bundle as not
			// started.
			ArrayList<NameValuePair> params = getRequestParams(mac_addr);
			if(offlineGlobalVariableClass.getInstance().isDemoModeFetch)
			{demoModeDataFetch(RequestType.AP_GENERAL,
					"{\"a4:53:0e:1f:e4:70\":{\"data\":{\"Name\":\"APA453.0E1F.E470\",\"BaseMAC\":\"a4:53:0e:a4:47:60\",\"MacAddress\":\"a4:53:0e:1f:e4:70\",\"IPAddress\":\"192.168.1.101\",\"APStatus\":\"REGISTERED\",\"role\":\"1\",\"Location\":\"default location\",\"CDP\":\"\",\"LLDP\":\"\",\"EthSpeed\":\"100\",\"PowerStatus\":\"Power injector - Full Power\",\"Model\":\"CBW140AC-B\",\"Domain\":\"802.11bg:-A    802.11a:-B \",\"ParentMAC\":\"01:00:00:00:1f:3e\",\"SerialNumber\":\"\",\"Groups\":\"default-group\",\"Mode\":\"Mesh\",\"SubMode\":\"Not Configured\",\"upTime\":\"0 days 02 h 22 m 42 s\",\"swVer\":\"10.4.1.0\",\"curMem\":\"61\",\"avgMem\":\"61\",\"isInternalAP\":\"1\",\"2.4GHz\":[{\"MaxCapability\":\"802.11n\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"144\"}],\"5.0GHz\":[{\"MaxCapability\":\"802.11ac\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"867\"}],\"fabric\":\"Disabled\",\"vnid\":0,\"l2vnid\":0,\"vxlanIp\":\"\",\"TechStart\":\"0\",\"TechDownload\":\"0\",\"TechBundleStatus\":\"Not Started\"}},\"a4:53:0e:22:0a:68\":{\"data\":{\"Name\":\"APA453.0E22.0A68\",\"BaseMAC\":\"a4:53:0e:de:34:40\",\"MacAddress\":\"a4:53:0e:22:0a:68\",\"IPAddress\":\"192.168.1.103\",\"APStatus\":\"REGISTERED\",\"role\":\"0\",\"Location\":\"default location\",\"CDP\":\"\",\"LLDP\":\"\",\"EthSpeed\":\"AUTO\",\"PowerStatus\":\"DC - Full Power\",\"Model\":\"CBW141ACM-B-xx\",\"Domain\":\"802.11bg:-A    802.11a:-B \",\"ParentMAC\":\"a4:53:0e:1f:e4:70\",\"SerialNumber\":\"\",\"Groups\":\"default-group\",\"Mode\":\"Mesh\",\"SubMode\":\"Not Configured\",\"upTime\":\"0 days 00 h 42 m 24 s\",\"swVer\":\"10.4.1.0\",\"curMem\":\"62\",\"avgMem\":\"60\",\"isInternalAP\":\"0\",\"2.4GHz\":[{\"MaxCapability\":\"802.11n\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"144\"}],\"5.0GHz\":[{\"MaxCapability\":\"802.11ac\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"867\"}],\"fabric\":\"Disabled\",\"vnid\":0,\"l2vnid\":0,\"vxlanIp\":\"\",\"TechStart\":\"0\",\"TechDownload\":\"0\",\"TechBundleStatus\":\"Not Started\"}}}",
					mac_addr);}
			else
			{
			sendRequest(Constants.AP_GENERAL_URL, RequestType.AP_GENERAL, params);
			}
		}

	}

	/**
	 * Three, the number of sendRequest calls that sendRequestForFirstTime makes on a live load.
	 */
	@Override
	protected int getTotalNumberOfRequests() {
		return 3;
	}

	/**
	 * Null-safe close that ignores IOException, so the finally block in GetSupportLogs can close
	 * resources that are already closed or were never opened.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}

    /**
     * POSTs PostData to generateURL for both the Start and the Download action; onPostExecute then
     * follows isStart. context is kept for the failure toast.
     */
    private class DownloadTechBundle extends AsyncTask<String, Integer, String> {
		String responseCode;
		String responseBody;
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
		protected String doInBackground(String... params) {
			// Same trust rule as the other tasks: non-empty chain and auth type, and a first
			// certificate issued by Constants.CONTROLLER_ISSUER_DN.
			TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
				public java.security.cert.X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}

				public void checkClientTrusted(X509Certificate[] certs,
											   String authType) throws CertificateException {
					if (null == certs || certs.length == 0)
						throw new CertificateException("null or zero-length certificate chain");

				}

				public void checkServerTrusted(X509Certificate[] certs,
											   String authType) throws CertificateException {
					if (null == certs || certs.length == 0)
						throw new CertificateException("null or zero-length certificate chain");
					if (null == authType || authType.length() == 0)
						throw new CertificateException("null or zero-length authentication type");
					if (!certs[0].getIssuerDN().getName().equals(Constants.CONTROLLER_ISSUER_DN)) {
						throw new CertificateException("Not an valid server side certificate");
					}
				}
			}};
			// Same host rule as the other tasks, with the address taken from generateURL.
			HostnameVerifier allHostsValid = new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession sslSession) {
					String myString = generateURL;
					String pattern = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}"
							+ "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
					String ipText = null;
					Pattern p = Pattern.compile(pattern);
					Matcher m = p.matcher(myString);

					if (m.find()) {
						ipText = m.group();
						Log.d("Hostname ip verify", m.group());
					}
					if (hostname.equalsIgnoreCase(ipText) || hostname.equalsIgnoreCase("controller.example") || hostname
							.equalsIgnoreCase("your-app-id.firebaseio.com"))
						return true;
					return false;
				}
			};

			try {
				// Same headers, Basic auth, cookie header and TLS setup as the LED tasks, sent to
				// the tech-bundle endpoint.
				URL url = new URL(generateURL);
				// Opening a connection
				HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

				// Prepare data and cookies for the HTTPSConnection
				String credential = ":";
				credential = mUserName + credential + mPassword;
				byte[] authEncBytes = Base64.encode(credential.getBytes(), Base64.NO_WRAP);
				String authStringEnc = new String(authEncBytes);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

				connection.setRequestProperty("Accept-Encoding", "gzip, deflate, br");
				connection.setRequestProperty("Accept", "application/json, text/plain, */*");
				connection.setRequestProperty("User-Agent", userAgent);
				connection.setRequestProperty("Authorization", "Basic " + authStringEnc);
				connection.setRequestProperty("Origin", "https://controller.example");
				connection.setRequestProperty("Referer", "https://controller.example/screens/dashboard.html");
				connection.setRequestProperty("Sec-Fetch-Site", "same-origin");
				connection.setRequestProperty("Sec-Fetch-Mode", "cors");
				connection.setRequestProperty("Sec-Fetch-Dest", "empty");
				connection.setRequestProperty("Connection", "close");
				HashMap cookieHashList = CookiesList.getInstance().getCookiesList();
				if (null != cookieHashList && cookieHashList.size() > 0) {

					Set keys = cookieHashList.keySet();
					Iterator itr = keys.iterator();
					String key;
					String value;
					while (itr.hasNext()) {
						key = (String) itr.next();
						value = (String) cookieHashList.get(key);
						String cookie = key + "=" + value;
						String previousCookies = connection.getRequestProperty("Cookie");
						connection.setRequestProperty("Cookie", previousCookies == null ? cookie : previousCookies + "; " + cookie);
					}

				}

				// Create the ssl socket factory
				SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
				sslContext.init(null, trustAllCerts, new SecureRandom());

				// Set the SSL socket factory
				connection.setSSLSocketFactory(sslContext.getSocketFactory());
				connection.setHostnameVerifier(allHostsValid);

				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setConnectTimeout(10000);
				connection.connect();

				OutputStream outputStream = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
				Log.d("Post JSON Data: ",PostData);
				// PostData is URL-encoded before it is written, as in the LED tasks.
				String data = URLEncoder.encode(PostData, "UTF-8");
				writer.write(data);
				writer.flush();
				writer.close();
				outputStream.close();
				Log.d("response code", String.valueOf(connection.getResponseCode()));
				responseCode = String.valueOf(connection.getResponseCode());
				BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

				StringBuilder sb = new StringBuilder(1024);
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				br.close();
				responseBody = sb.toString();
				Log.d("HTTPS Header",String.valueOf(connection.getHeaderFields()));
				Log.d("Response Data",sb.toString());
				connection.getInputStream().close();
				connection.disconnect();
				Log.d("Dashboard - ", "Disconnecting..");
			} catch (NoSuchAlgorithmException | IOException | KeyManagementException e) {
				e.printStackTrace();
			}

			return responseBody;
		}

		@Override
		protected void onPostExecute(String result) {
			// After Start, AP info is requested again whatever the result, so the buttons and the
			// polling timer follow the server's state. After Download, a null result ends with a
			// toast; otherwise GetSupportLogs fetches the file.
			if (isStart){
		    ArrayList<NameValuePair> params = getRequestParams(mac_addr);
            if(offlineGlobalVariableClass.getInstance().isDemoModeFetch)
			{demoModeDataFetch(RequestType.AP_GENERAL,
				"{\"a4:53:0e:1f:e4:70\":{\"data\":{\"Name\":\"APA453.0E1F.E470\",\"BaseMAC\":\"a4:53:0e:a4:47:60\",\"MacAddress\":\"a4:53:0e:1f:e4:70\",\"IPAddress\":\"192.168.1.101\",\"APStatus\":\"REGISTERED\",\"role\":\"1\",\"Location\":\"default location\",\"CDP\":\"\",\"LLDP\":\"\",\"EthSpeed\":\"100\",\"PowerStatus\":\"Power injector - Full Power\",\"Model\":\"CBW140AC-B\",\"Domain\":\"802.11bg:-A    802.11a:-B \",\"ParentMAC\":\"01:00:00:00:1f:3e\",\"SerialNumber\":\"\",\"Groups\":\"default-group\",\"Mode\":\"Mesh\",\"SubMode\":\"Not Configured\",\"upTime\":\"0 days 02 h 22 m 42 s\",\"swVer\":\"10.4.1.0\",\"curMem\":\"61\",\"avgMem\":\"61\",\"isInternalAP\":\"1\",\"2.4GHz\":[{\"MaxCapability\":\"802.11n\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"144\"}],\"5.0GHz\":[{\"MaxCapability\":\"802.11ac\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"867\"}],\"fabric\":\"Disabled\",\"vnid\":0,\"l2vnid\":0,\"vxlanIp\":\"\",\"TechStart\":\"0\",\"TechDownload\":\"0\",\"TechBundleStatus\":\"Not Started\"}},\"a4:53:0e:22:0a:68\":{\"data\":{\"Name\":\"APA453.0E22.0A68\",\"BaseMAC\":\"a4:53:0e:de:34:40\",\"MacAddress\":\"a4:53:0e:22:0a:68\",\"IPAddress\":\"192.168.1.103\",\"APStatus\":\"REGISTERED\",\"role\":\"0\",\"Location\":\"default location\",\"CDP\":\"\",\"LLDP\":\"\",\"EthSpeed\":\"AUTO\",\"PowerStatus\":\"DC - Full Power\",\"Model\":\"CBW141ACM-B-xx\",\"Domain\":\"802.11bg:-A    802.11a:-B \",\"ParentMAC\":\"a4:53:0e:1f:e4:70\",\"SerialNumber\":\"\",\"Groups\":\"default-group\",\"Mode\":\"Mesh\",\"SubMode\":\"Not Configured\",\"upTime\":\"0 days 00 h 42 m 24 s\",\"swVer\":\"10.4.1.0\",\"curMem\":\"62\",\"avgMem\":\"60\",\"isInternalAP\":\"0\",\"2.4GHz\":[{\"MaxCapability\":\"802.11n\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"144\"}],\"5.0GHz\":[{\"MaxCapability\":\"802.11ac\",\"SpatialStreams\":\"2\",\"MaxDataRate\":\"867\"}],\"fabric\":\"Disabled\",\"vnid\":0,\"l2vnid\":0,\"vxlanIp\":\"\",\"TechStart\":\"0\",\"TechDownload\":\"0\",\"TechBundleStatus\":\"Not Started\"}}}",
				mac_addr);}
			else
			{
			sendRequest(Constants.AP_GENERAL_URL, RequestType.AP_GENERAL, params);
			}
			}
			else {
				if (result == null) {
					dismissProgressDialog();
					Toast.makeText(context, "Unable to generate the AP support logs", Toast.LENGTH_LONG).show();
					return;
				}
				GetSupportLogs getSupportLogs = new GetSupportLogs();
				getSupportLogs.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

}
