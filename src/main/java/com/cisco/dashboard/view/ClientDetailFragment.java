/*
 * Shows the detail screen for one wireless client, identified by its MAC address: general info,
 * performance rows, a top-apps list, a ping graph and a de-authenticate action. onCreateView works
 * in one of two ways. On the retained path it rebuilds the screen from models cached in fields;
 * otherwise it schedules the general-info and top-apps fetches, and pull-to-refresh repeats both
 * fetches. Every reply lands in onRequestCompleted, which parses it and passes the model to the
 * matching populate method; replies come either from the network or, in demo mode, from the
 * per-MAC JSON entry picked by demoModeDataFetch. onRequestFailure swaps in empty views or a
 * failure dialog. The ping button starts a chain in which each reply plots one point and sends the
 * next ping until pingCount reaches 4.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cisco.dashboard.adapter.ClientDetailAppsListAdapter;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.dto.SystemInfoItem;
import com.cisco.dashboard.graph.TKSplineSeries;
import com.cisco.dashboard.model.ClientDetailAppsModel;
import com.cisco.dashboard.model.ClientGeneralInfoModel;
import com.cisco.dashboard.model.PingModel;
import com.cisco.dashboard.parser.ClientDetailAppsParser;
import com.cisco.dashboard.parser.ClientDetailGeneralParser;
import com.cisco.dashboard.parser.PingParser;
import com.cisco.dashboard.util.BytesConvertUtil;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.Utils;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests go out through the inherited sendRequest and are handled by the onRequestCompleted and
 * onRequestFailure overrides, keyed by RequestType. The fragment is its own click listener for the
 * ping start button and for the AP name value.
 */
public class ClientDetailFragment extends AbstractDashboardFragment implements View.OnClickListener {

	/**
	 * Static, so one counter is shared by every instance in the process; newInstance raises it
	 * before storing it, so the first fragment gets 1, the second 2, and so on.
	 */
	private static int index = 0;
	/**
	 * MAC of the client shown; read from the arguments in onCreateView and on refresh, sent with
	 * the detail, top-apps, ping and de-auth requests, and used as the lookup key in demo mode.
	 */
	private String mac_addr;
	private LinearLayout pingLL;
	/**
	 * Last parsed top-apps list, kept so a retained instance can redraw the list without a new
	 * request.
	 */
	private List<ClientDetailAppsModel> appsModels;
	private AppCompatActivity mActivity;
	/**
	 * Points of the ping graph: seeded with one (0,0) point in onCreateView, one point appended
	 * per ping reply, and cleared when a run finishes.
	 */
	private List<PingModel> pingModelList;
	/**
	 * Count of ping replies handled in the current run; a run stops once it reaches 4, and it is
	 * then reset to 0.
	 */
	private int pingCount = 0;
	private Button startBtn;
	private View rootView;
	/**
	 * Last parsed general info; reused by the retained-view path, and read by onClick for the AP
	 * name and AP MAC.
	 */
	private ClientGeneralInfoModel clGeneralInfoModel;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * De-authenticate link; populateClientDetailUI makes it visible and sets its text once general
	 * info arrives.
	 */
	TextView deauth_client;
	private FirebaseAnalytics firebaseAnalytics;


	/**
	 * Stores only the counter under "index" in the arguments. The client MAC under
	 * Constants.KEY_MAC_ADDR is not set here, yet onCreateView and the refresh listener read it
	 * from these same arguments.
	 */
	public static ClientDetailFragment newInstance() {
		ClientDetailFragment fragment = new ClientDetailFragment();
		Bundle args = new Bundle();
		args.putInt("index", ++index);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Casts the host to AppCompatActivity, so any other host type throws ClassCastException;
		// the cached reference is later handed to the apps adapter and to the spline graph.
		mActivity = (AppCompatActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setFragmentHeader(R.string.client_details_title, true,false,false);

		// Must be set before populateClientDetailUI or deauthenticate_client log their events,
		// which is why it is fetched first.
		firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());

		// Kept in a field so populateTopApps and populateClientDetailUI can do nothing while no
		// view exists (rootView null).
		this.rootView = inflater.inflate(R.layout.client_detail_screen, container, false);
		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_client_detail);
		// Setting the refresh colors
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.first_use_header_bg));
		pingLL = (LinearLayout) rootView.findViewById(R.id.cl_ping);
		((TextView) pingLL.findViewById(R.id.ping_title)).setText(getResources().getString(R.string.Ping_header));

		startBtn = (Button) pingLL.findViewById(R.id.start_btn);
		startBtn.setOnClickListener(this);
		startBtn.setEnabled(true);

		pingModelList = new ArrayList<>();
		// Seeds the graph with a single (0,0) point so the spline view has data to draw before any
		// ping has run.
		PingModel model = new PingModel(0, 0);
		pingModelList.add(model);
                   /* set size of donut chart parent layout according to proportion*/
		((ViewGroup) pingLL.findViewById(R.id.ping_graph)).getLayoutParams().height = Utils
				.PARAM_HEIGHT_WITH_ACTIONBAR * Constants.PARAM_HEIGHT_DONUT / 100;
		// adding spline series to graph
		((ViewGroup) pingLL.findViewById(R.id.ping_graph)).removeAllViews();
		((ViewGroup) pingLL.findViewById(R.id.ping_graph)).addView(drawSpline(pingModelList));
		((ViewGroup) pingLL.findViewById(R.id.ping_graph)).getLayoutParams().height = Utils
				.PARAM_HEIGHT_WITH_ACTIONBAR * Constants.PARAM_HEIGHT_DONUT / 100;

		// This is true only when onClick set it before opening the AP detail screen. The flag is
		// cleared at once, so the next fresh creation fetches again, and this view is rebuilt from
		// the cached models without any request.
		if (getRetainInstance()) {
			setRetainInstance(false);
			// Bound here as well as below because populateClientDetailUI, called next, sets this
			// view's visibility and text and would otherwise work on the view from the earlier
			// layout.
			deauth_client = (TextView) rootView.findViewById(R.id.remove_ap);
			if (this.clGeneralInfoModel != null) {
				populateClientDetailUI(this.clGeneralInfoModel);
			}
			// Called even when no top-apps reply had arrived before the jump; appsModels is then
			// still null and is passed to the adapter as is.
			populateTopApps(this.appsModels);
		} else {
			mac_addr = getArguments().getString(Constants.KEY_MAC_ADDR);
			ArrayList<NameValuePair> list = new ArrayList();
			list.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR, mac_addr));
			// The two fetches are staggered at 500 ms and 1000 ms after view creation. Each first
			// checks getActivity, so a task that fires after the fragment is detached does
			// nothing.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) {
						return;
					}
					// In demo mode the reply is taken from a JSON object keyed by client MAC, so
					// only MACs that are keys there get data.
					if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
						demoModeDataFetch(RequestType.CLIENT_DETAIL_REQUEST, "{\"8c:85:90:8c:90:ba\":{\"total\":\"30\",\"data\":[{\"key\":\"MacAddress\",\"value\":\"8c:85:90:8c:90:ba\"},{\"key\":\"Username\",\"value\":\"Unknown\"},{\"key\":\"Hostname\",\"value\":\"DEMO-WORKSTATION\"},{\"key\":\"Status\",\"value\":\"482\"},{\"key\":\"SSID\",\"value\":\"CBW-wlan\"},{\"key\":\"AP Name\",\"value\":\"APA453.0E22.0A68\"},{\"key\":\"Channel\",\"value\":\"36\"},{\"key\":\"AP Mac Address\",\"value\":\"a4:53:0e:22:0a:68\"},{\"key\":\"Heard By\",\"value\":\"APA453.0E1F.E470(-52 dBm)\"},{\"key\":\"Device Type\",\"value\":\"Workstation\",\"dynamic\":0},{\"key\":\"Capabilities\",\"value\":\"802.11ac (5GHz)\"},{\"key\":\"CCXV\",\"value\":\"0\"},{\"key\":\"SpatialStream\",\"value\":\"1\"},{\"key\":\"ConnRate\",\"value\":\"585\"},{\"key\":\"RSSI\",\"value\":\"-57\"},{\"key\":\"SNR\",\"value\":\"32\"},{\"key\":\"volume\",\"value\":\"61900493\"},{\"key\":\"ConnScore\",\"value\":\"67\"},{\"key\":\"maxAprate\",\"value\":\"867\"},{\"key\":\"maxClientrate\",\"value\":\"867\"},{\"key\":\"spatialstrmAp\",\"value\":\"2\"},{\"key\":\"spatialstrmClients\",\"value\":\"2\"},{\"key\":\"ChannelwidthAp\",\"value\":\"80\"},{\"key\":\"ChannelWidth\",\"value\":\"80\"},{\"key\":\"ChannelwidthClient\",\"value\":\"80\"},{\"key\":\"NeighborMac\",\"value\":\"a4:53:0e:1f:e4:70\"},{\"key\":\"version\",\"value\":\"\"},{\"key\":\"beacon\",\"value\":\"\",\"valarr\":[]},{\"key\":\"prevAp\",\"value\":\"\"},{\"key\":\"prevApErr\",\"value\":\"\"},{\"key\":\"APOS\",\"value\":\"COS\"}]},\"8c:85:90:59:5e:98\":{\"total\":\"30\",\"data\":[{\"key\":\"MacAddress\",\"value\":\"8c:85:90:59:5e:98\"},{\"key\":\"Username\",\"value\":\"Unknown\"},{\"key\":\"Hostname\",\"value\":\"demo-macbook\"},{\"key\":\"Status\",\"value\":\"600\"},{\"key\":\"SSID\",\"value\":\"CBW-wlan\"},{\"key\":\"AP Name\",\"value\":\"APA453.0E1F.E470\"},{\"key\":\"Channel\",\"value\":\"36\"},{\"key\":\"AP Mac Address\",\"value\":\"a4:53:0e:1f:e4:70\"},{\"key\":\"Heard By\",\"value\":\"APA453.0E22.0A68(-48 dBm)\"},{\"key\":\"Device Type\",\"value\":\"OS_X-Workstation\",\"dynamic\":0},{\"key\":\"Capabilities\",\"value\":\"802.11ac (5GHz)\"},{\"key\":\"CCXV\",\"value\":\"0\"},{\"key\":\"SpatialStream\",\"value\":\"2\"},{\"key\":\"ConnRate\",\"value\":\"585\"},{\"key\":\"RSSI\",\"value\":\"-61\"},{\"key\":\"SNR\",\"value\":\"31\"},{\"key\":\"volume\",\"value\":\"83904329\"},{\"key\":\"ConnScore\",\"value\":\"67\"},{\"key\":\"maxAprate\",\"value\":\"867\"},{\"key\":\"maxClientrate\",\"value\":\"867\"},{\"key\":\"spatialstrmAp\",\"value\":\"2\"},{\"key\":\"spatialstrmClients\",\"value\":\"2\"},{\"key\":\"ChannelwidthAp\",\"value\":\"80\"},{\"key\":\"ChannelWidth\",\"value\":\"80\"},{\"key\":\"ChannelwidthClient\",\"value\":\"80\"},{\"key\":\"NeighborMac\",\"value\":\"a4:53:0e:22:0a:68\"},{\"key\":\"version\",\"value\":\"\"},{\"key\":\"beacon\",\"value\":\"\",\"valarr\":[]},{\"key\":\"prevAp\",\"value\":\"\"},{\"key\":\"prevApErr\",\"value\":\"\"},{\"key\":\"APOS\",\"value\":\"COS\"}]},\"36:bb:48:48:bc:84\":{\"total\":\"30\",\"data\":[{\"key\":\"MacAddress\",\"value\":\"36:bb:48:48:bc:84\"},{\"key\":\"Username\",\"value\":\"Unknown\"},{\"key\":\"Hostname\",\"value\":\"demo-iphone\"},{\"key\":\"Status\",\"value\":\"630\"},{\"key\":\"SSID\",\"value\":\"CBW-wlan\"},{\"key\":\"AP Name\",\"value\":\"APA453.0E22.0A68\"},{\"key\":\"Channel\",\"value\":\"36\"},{\"key\":\"AP Mac Address\",\"value\":\"a4:53:0e:22:0a:68\"},{\"key\":\"Heard By\",\"value\":\"APA453.0E1F.E470(-60 dBm)\"},{\"key\":\"Device Type\",\"value\":\"iPhone XR\",\"dynamic\":1},{\"key\":\"Capabilities\",\"value\":\"802.11ac (5GHz)\"},{\"key\":\"CCXV\",\"value\":\"0\"},{\"key\":\"SpatialStream\",\"value\":\"1\"},{\"key\":\"ConnRate\",\"value\":\"325\"},{\"key\":\"RSSI\",\"value\":\"-66\"},{\"key\":\"SNR\",\"value\":\"23\"},{\"key\":\"volume\",\"value\":\"73664442\"},{\"key\":\"ConnScore\",\"value\":\"37\"},{\"key\":\"maxAprate\",\"value\":\"867\"},{\"key\":\"maxClientrate\",\"value\":\"867\"},{\"key\":\"spatialstrmAp\",\"value\":\"2\"},{\"key\":\"spatialstrmClients\",\"value\":\"2\"},{\"key\":\"ChannelwidthAp\",\"value\":\"80\"},{\"key\":\"ChannelWidth\",\"value\":\"80\"},{\"key\":\"ChannelwidthClient\",\"value\":\"80\"},{\"key\":\"NeighborMac\",\"value\":\"a4:53:0e:1f:e4:70\"},{\"key\":\"version\",\"value\":\"14.0.1\"},{\"key\":\"beacon\",\"value\":\"\",\"valarr\":[{\"bssid\":\"a4:53:0e:de:34:4f\",\"rssi\":-49,\"ch\":36},{\"bssid\":\"a4:53:0e:a4:47:6f\",\"rssi\":-74,\"ch\":36},{\"bssid\":\"a4:53:0e:a4:47:60\",\"rssi\":-61,\"ch\":11},{\"bssid\":\"a4:53:0e:de:34:40\",\"rssi\":-51,\"ch\":1}]},{\"key\":\"prevAp\",\"value\":\"a4:53:0e:de:34:40\"},{\"key\":\"prevApErr\",\"value\":\"Unknown reason\"},{\"key\":\"APOS\",\"value\":\"COS\"}]},\"20:34:fb:4e:3f:95\":{\"total\":\"30\",\"data\":[{\"key\":\"MacAddress\",\"value\":\"20:34:fb:4e:3f:95\"},{\"key\":\"Username\",\"value\":\"Unknown\"},{\"key\":\"Hostname\",\"value\":\"demo-android\"},{\"key\":\"Status\",\"value\":\"750\"},{\"key\":\"SSID\",\"value\":\"CBW-wlan\"},{\"key\":\"AP Name\",\"value\":\"APA453.0E1F.E470\"},{\"key\":\"Channel\",\"value\":\"36\"},{\"key\":\"AP Mac Address\",\"value\":\"a4:53:0e:1f:e4:70\"},{\"key\":\"Heard By\",\"value\":\"APA453.0E22.0A68(-64 dBm)\"},{\"key\":\"Device Type\",\"value\":\"Android\",\"dynamic\":0},{\"key\":\"Capabilities\",\"value\":\"802.11ac (5GHz)\"},{\"key\":\"CCXV\",\"value\":\"0\"},{\"key\":\"SpatialStream\",\"value\":\"0\"},{\"key\":\"ConnRate\",\"value\":\"6\"},{\"key\":\"RSSI\",\"value\":\"-56\"},{\"key\":\"SNR\",\"value\":\"37\"},{\"key\":\"volume\",\"value\":\"85376571\"},{\"key\":\"ConnScore\",\"value\":\"1\"},{\"key\":\"maxAprate\",\"value\":\"867\"},{\"key\":\"maxClientrate\",\"value\":\"433\"},{\"key\":\"spatialstrmAp\",\"value\":\"2\"},{\"key\":\"spatialstrmClients\",\"value\":\"1\"},{\"key\":\"ChannelwidthAp\",\"value\":\"80\"},{\"key\":\"ChannelWidth\",\"value\":\"80\"},{\"key\":\"ChannelwidthClient\",\"value\":\"80\"},{\"key\":\"NeighborMac\",\"value\":\"a4:53:0e:22:0a:68\"},{\"key\":\"version\",\"value\":\"\"},{\"key\":\"beacon\",\"value\":\"\",\"valarr\":[]},{\"key\":\"prevAp\",\"value\":\"\"},{\"key\":\"prevApErr\",\"value\":\"\"},{\"key\":\"APOS\",\"value\":\"COS\"}]},\"52:0b:8c:61:59:8b\":{\"total\":\"30\",\"data\":[{\"key\":\"MacAddress\",\"value\":\"52:0b:8c:61:59:8b\"},{\"key\":\"Username\",\"value\":\"admin\"},{\"key\":\"Hostname\",\"value\":\"52:0b:8c:61:59:8b\"},{\"key\":\"Status\",\"value\":\"21\"},{\"key\":\"SSID\",\"value\":\"CBW_Guest\"},{\"key\":\"AP Name\",\"value\":\"APA453.0E22.0A68\"},{\"key\":\"Channel\",\"value\":\"1\"},{\"key\":\"AP Mac Address\",\"value\":\"a4:53:0e:22:0a:68\"},{\"key\":\"Heard By\",\"value\":\"APA453.0E1F.E470(-67 dBm)\"},{\"key\":\"Device Type\",\"value\":\"Android\",\"dynamic\":0},{\"key\":\"Capabilities\",\"value\":\"802.11n (2.4GHz)\"},{\"key\":\"CCXV\",\"value\":\"4\"},{\"key\":\"SpatialStream\",\"value\":\"1\"},{\"key\":\"ConnRate\",\"value\":\"43\"},{\"key\":\"RSSI\",\"value\":\"0\"},{\"key\":\"SNR\",\"value\":\"90\"},{\"key\":\"volume\",\"value\":\"55947172\"},{\"key\":\"ConnScore\",\"value\":\"29\"},{\"key\":\"maxAprate\",\"value\":\"144\"},{\"key\":\"maxClientrate\",\"value\":\"144\"},{\"key\":\"spatialstrmAp\",\"value\":\"2\"},{\"key\":\"spatialstrmClients\",\"value\":\"2\"},{\"key\":\"ChannelwidthAp\",\"value\":\"20\"},{\"key\":\"ChannelWidth\",\"value\":\"20\"},{\"key\":\"ChannelwidthClient\",\"value\":\"20\"},{\"key\":\"NeighborMac\",\"value\":\"a4:53:0e:1f:e4:70\"},{\"key\":\"version\",\"value\":\"\"},{\"key\":\"beacon\",\"value\":\"\",\"valarr\":[]},{\"key\":\"prevAp\",\"value\":\"\"},{\"key\":\"prevApErr\",\"value\":\"\"},{\"key\":\"APOS\",\"value\":\"COS\"}]}}", mac_addr);
					}else{
						// The live detail request carries just the MAC pair built above.
						sendRequest(Constants.CLIENT_DETAIL_URL, RequestType.CLIENT_DETAIL_REQUEST, list);
					}
				}
			}, 500);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) {
						return;
					}
					if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
						demoModeDataFetch(RequestType.CLIENT_DETAIL_TOP_APPS_REQ, "{\"8c:85:90:8c:90:ba\":{\"total\":10,\"data\":[{\"name\":\"webex-media\",\"bytes_total\":22999145,\"usage\":53.89,\"serial_num\":1},{\"name\":\"ssl\",\"bytes_total\":5903120,\"usage\":13.83,\"serial_num\":2},{\"name\":\"outlook-web-service\",\"bytes_total\":4032465,\"usage\":9.45,\"serial_num\":3},{\"name\":\"webex-meeting\",\"bytes_total\":2652195,\"usage\":6.21,\"serial_num\":4},{\"name\":\"cisco-spark\",\"bytes_total\":2271729,\"usage\":5.32,\"serial_num\":5},{\"name\":\"youtube\",\"bytes_total\":1516550,\"usage\":3.55,\"serial_num\":6},{\"name\":\"cisco-jabber-im\",\"bytes_total\":1047499,\"usage\":2.45,\"serial_num\":7},{\"name\":\"stun-nat\",\"bytes_total\":925472,\"usage\":2.17,\"serial_num\":8},{\"name\":\"dns\",\"bytes_total\":712802,\"usage\":1.67,\"serial_num\":9},{\"name\":\"webex-app-sharing\",\"bytes_total\":617784,\"usage\":1.45,\"serial_num\":10}]},\"8c:85:90:59:5e:98\":{\"total\":10,\"data\":[{\"name\":\"ssl\",\"bytes_total\":17125030,\"usage\":30.34,\"serial_num\":1},{\"name\":\"google-services\",\"bytes_total\":14897856,\"usage\":26.39,\"serial_num\":2},{\"name\":\"webex-meeting\",\"bytes_total\":8750401,\"usage\":15.5,\"serial_num\":3},{\"name\":\"stun-nat\",\"bytes_total\":6569046,\"usage\":11.64,\"serial_num\":4},{\"name\":\"unclassified\",\"bytes_total\":3115190,\"usage\":5.52,\"serial_num\":5},{\"name\":\"cisco-spark\",\"bytes_total\":2708782,\"usage\":4.8,\"serial_num\":6},{\"name\":\"apple-services\",\"bytes_total\":1655243,\"usage\":2.93,\"serial_num\":7},{\"name\":\"itunes\",\"bytes_total\":549526,\"usage\":0.97,\"serial_num\":8},{\"name\":\"apple-updates\",\"bytes_total\":545197,\"usage\":0.97,\"serial_num\":9},{\"name\":\"teamviewer\",\"bytes_total\":530407,\"usage\":0.94,\"serial_num\":10}]},\"36:bb:48:48:bc:84\":{\"total\":10,\"data\":[{\"name\":\"google-services\",\"bytes_total\":49616302,\"usage\":67.29,\"serial_num\":1},{\"name\":\"amazon-web-services\",\"bytes_total\":14887650,\"usage\":20.19,\"serial_num\":2},{\"name\":\"youtube\",\"bytes_total\":2027958,\"usage\":2.75,\"serial_num\":3},{\"name\":\"https\",\"bytes_total\":1819390,\"usage\":2.47,\"serial_num\":4},{\"name\":\"ssl\",\"bytes_total\":1433273,\"usage\":1.94,\"serial_num\":5},{\"name\":\"icloud\",\"bytes_total\":1327629,\"usage\":1.8,\"serial_num\":6},{\"name\":\"apple-services\",\"bytes_total\":1236318,\"usage\":1.68,\"serial_num\":7},{\"name\":\"quic\",\"bytes_total\":691988,\"usage\":0.94,\"serial_num\":8},{\"name\":\"apple-updates\",\"bytes_total\":364761,\"usage\":0.49,\"serial_num\":9},{\"name\":\"itunes\",\"bytes_total\":325091,\"usage\":0.44,\"serial_num\":10}]},\"20:34:fb:4e:3f:95\":{\"total\":10,\"data\":[{\"name\":\"google-services\",\"bytes_total\":34266046,\"usage\":39.88,\"serial_num\":1},{\"name\":\"facebook\",\"bytes_total\":29231029,\"usage\":34.02,\"serial_num\":2},{\"name\":\"https\",\"bytes_total\":14630529,\"usage\":17.03,\"serial_num\":3},{\"name\":\"cisco-spark\",\"bytes_total\":2664515,\"usage\":3.1,\"serial_num\":4},{\"name\":\"quic\",\"bytes_total\":1692123,\"usage\":1.97,\"serial_num\":5},{\"name\":\"instagram\",\"bytes_total\":1040708,\"usage\":1.21,\"serial_num\":6},{\"name\":\"ssl\",\"bytes_total\":989079,\"usage\":1.15,\"serial_num\":7},{\"name\":\"webex-meeting\",\"bytes_total\":825823,\"usage\":0.96,\"serial_num\":8},{\"name\":\"stun-nat\",\"bytes_total\":343200,\"usage\":0.4,\"serial_num\":9},{\"name\":\"unclassified\",\"bytes_total\":248666,\"usage\":0.29,\"serial_num\":10}]},\"52:0b:8c:61:59:8b\":{\"total\":10,\"data\":[{\"name\":\"google-services\",\"bytes_total\":25740728,\"usage\":62.42,\"serial_num\":1},{\"name\":\"ssl\",\"bytes_total\":15392050,\"usage\":37.32,\"serial_num\":2},{\"name\":\"https\",\"bytes_total\":36920,\"usage\":0.09,\"serial_num\":3},{\"name\":\"youtube\",\"bytes_total\":24389,\"usage\":0.06,\"serial_num\":4},{\"name\":\"yahoo\",\"bytes_total\":16545,\"usage\":0.04,\"serial_num\":5},{\"name\":\"yahoo-accounts\",\"bytes_total\":9464,\"usage\":0.02,\"serial_num\":6},{\"name\":\"google-accounts\",\"bytes_total\":8889,\"usage\":0.02,\"serial_num\":7},{\"name\":\"gmail\",\"bytes_total\":5597,\"usage\":0.01,\"serial_num\":8},{\"name\":\"unclassified\",\"bytes_total\":3216,\"usage\":0.01,\"serial_num\":9},{\"name\":\"hangouts\",\"bytes_total\":3081,\"usage\":0.01,\"serial_num\":10}]}}", mac_addr);
					}else{
						// The top-apps request uses the paging and sort parameters from
						// getRequestParams rather than the bare MAC list.
						sendRequest(Constants.CLIENT_DETAIL_TOP_APPS_URL, RequestType.CLIENT_DETAIL_TOP_APPS_REQ, getRequestParams());
					}
				}
			}, 1000);

		}
		// Bound again after both branches so the confirmation listener below is attached on every
		// view creation.
		deauth_client=(TextView)rootView.findViewById(R.id.remove_ap);
		deauth_client.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for confirmation first; only the positive button calls
				// deauthenticate_client, and the negative button just closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// Add the buttons
				builder.setTitle(R.string.deauth_alert_title);
				builder.setMessage(R.string.deauth_confirmation_message);
				builder.setPositiveButton(R.string.deauth_text_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deauthenticate_client();
					}
				});
				builder.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User cancelled the dialog
					}
				});

				// Create the AlertDialog
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {


				// Re-reads the MAC from the arguments on every refresh instead of trusting the
				// field.
				mac_addr = getArguments().getString(Constants.KEY_MAC_ADDR);
				ArrayList<NameValuePair> list = new ArrayList();
				list.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR, mac_addr));
				// In demo mode both replies are replayed synchronously, with no delay and no
				// setRefreshing(true) call. Each onRequestCompleted call still ends by clearing
				// the refresh state.
				if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
					demoModeDataFetch(RequestType.CLIENT_DETAIL_REQUEST, "{\"8c:85:90:8c:90:ba\":{\"total\":\"30\",\"data\":[{\"key\":\"MacAddress\",\"value\":\"8c:85:90:8c:90:ba\"},{\"key\":\"Username\",\"value\":\"Unknown\"},{\"key\":\"Hostname\",\"value\":\"DEMO-WORKSTATION\"},{\"key\":\"Status\",\"value\":\"482\"},{\"key\":\"SSID\",\"value\":\"CBW-wlan\"},{\"key\":\"AP Name\",\"value\":\"APA453.0E22.0A68\"},{\"key\":\"Channel\",\"value\":\"36\"},{\"key\":\"AP Mac Address\",\"value\":\"a4:53:0e:22:0a:68\"},{\"key\":\"Heard By\",\"value\":\"APA453.0E1F.E470(-52 dBm)\"},{\"key\":\"Device Type\",\"value\":\"Workstation\",\"dynamic\":0},{\"key\":\"Capabilities\",\"value\":\"802.11ac (5GHz)\"},{\"key\":\"CCXV\",\"value\":\"0\"},{\"key\":\"SpatialStream\",\"value\":\"1\"},{\"key\":\"ConnRate\",\"value\":\"585\"},{\"key\":\"RSSI\",\"value\":\"-57\"},{\"key\":\"SNR\",\"value\":\"32\"},{\"key\":\"volume\",\"value\":\"61900493\"},{\"key\":\"ConnScore\",\"value\":\"67\"},{\"key\":\"maxAprate\",\"value\":\"867\"},{\"key\":\"maxClientrate\",\"value\":\"867\"},{\"key\":\"spatialstrmAp\",\"value\":\"2\"},{\"key\":\"spatialstrmClients\",\"value\":\"2\"},{\"key\":\"ChannelwidthAp\",\"value\":\"80\"},{\"key\":\"ChannelWidth\",\"value\":\"80\"},{\"key\":\"ChannelwidthClient\",\"value\":\"80\"},{\"key\":\"NeighborMac\",\"value\":\"a4:53:0e:1f:e4:70\"},{\"key\":\"version\",\"value\":\"\"},{\"key\":\"beacon\",\"value\":\"\",\"valarr\":[]},{\"key\":\"prevAp\",\"value\":\"\"},{\"key\":\"prevApErr\",\"value\":\"\"},{\"key\":\"APOS\",\"value\":\"COS\"}]},\"8c:85:90:59:5e:98\":{\"total\":\"30\",\"data\":[{\"key\":\"MacAddress\",\"value\":\"8c:85:90:59:5e:98\"},{\"key\":\"Username\",\"value\":\"Unknown\"},{\"key\":\"Hostname\",\"value\":\"demo-macbook\"},{\"key\":\"Status\",\"value\":\"600\"},{\"key\":\"SSID\",\"value\":\"CBW-wlan\"},{\"key\":\"AP Name\",\"value\":\"APA453.0E1F.E470\"},{\"key\":\"Channel\",\"value\":\"36\"},{\"key\":\"AP Mac Address\",\"value\":\"a4:53:0e:1f:e4:70\"},{\"key\":\"Heard By\",\"value\":\"APA453.0E22.0A68(-48 dBm)\"},{\"key\":\"Device Type\",\"value\":\"OS_X-Workstation\",\"dynamic\":0},{\"key\":\"Capabilities\",\"value\":\"802.11ac (5GHz)\"},{\"key\":\"CCXV\",\"value\":\"0\"},{\"key\":\"SpatialStream\",\"value\":\"2\"},{\"key\":\"ConnRate\",\"value\":\"585\"},{\"key\":\"RSSI\",\"value\":\"-61\"},{\"key\":\"SNR\",\"value\":\"31\"},{\"key\":\"volume\",\"value\":\"83904329\"},{\"key\":\"ConnScore\",\"value\":\"67\"},{\"key\":\"maxAprate\",\"value\":\"867\"},{\"key\":\"maxClientrate\",\"value\":\"867\"},{\"key\":\"spatialstrmAp\",\"value\":\"2\"},{\"key\":\"spatialstrmClients\",\"value\":\"2\"},{\"key\":\"ChannelwidthAp\",\"value\":\"80\"},{\"key\":\"ChannelWidth\",\"value\":\"80\"},{\"key\":\"ChannelwidthClient\",\"value\":\"80\"},{\"key\":\"NeighborMac\",\"value\":\"a4:53:0e:22:0a:68\"},{\"key\":\"version\",\"value\":\"\"},{\"key\":\"beacon\",\"value\":\"\",\"valarr\":[]},{\"key\":\"prevAp\",\"value\":\"\"},{\"key\":\"prevApErr\",\"value\":\"\"},{\"key\":\"APOS\",\"value\":\"COS\"}]},\"36:bb:48:48:bc:84\":{\"total\":\"30\",\"data\":[{\"key\":\"MacAddress\",\"value\":\"36:bb:48:48:bc:84\"},{\"key\":\"Username\",\"value\":\"Unknown\"},{\"key\":\"Hostname\",\"value\":\"demo-iphone\"},{\"key\":\"Status\",\"value\":\"630\"},{\"key\":\"SSID\",\"value\":\"CBW-wlan\"},{\"key\":\"AP Name\",\"value\":\"APA453.0E22.0A68\"},{\"key\":\"Channel\",\"value\":\"36\"},{\"key\":\"AP Mac Address\",\"value\":\"a4:53:0e:22:0a:68\"},{\"key\":\"Heard By\",\"value\":\"APA453.0E1F.E470(-60 dBm)\"},{\"key\":\"Device Type\",\"value\":\"iPhone XR\",\"dynamic\":1},{\"key\":\"Capabilities\",\"value\":\"802.11ac (5GHz)\"},{\"key\":\"CCXV\",\"value\":\"0\"},{\"key\":\"SpatialStream\",\"value\":\"1\"},{\"key\":\"ConnRate\",\"value\":\"325\"},{\"key\":\"RSSI\",\"value\":\"-66\"},{\"key\":\"SNR\",\"value\":\"23\"},{\"key\":\"volume\",\"value\":\"73664442\"},{\"key\":\"ConnScore\",\"value\":\"37\"},{\"key\":\"maxAprate\",\"value\":\"867\"},{\"key\":\"maxClientrate\",\"value\":\"867\"},{\"key\":\"spatialstrmAp\",\"value\":\"2\"},{\"key\":\"spatialstrmClients\",\"value\":\"2\"},{\"key\":\"ChannelwidthAp\",\"value\":\"80\"},{\"key\":\"ChannelWidth\",\"value\":\"80\"},{\"key\":\"ChannelwidthClient\",\"value\":\"80\"},{\"key\":\"NeighborMac\",\"value\":\"a4:53:0e:1f:e4:70\"},{\"key\":\"version\",\"value\":\"14.0.1\"},{\"key\":\"beacon\",\"value\":\"\",\"valarr\":[{\"bssid\":\"a4:53:0e:de:34:4f\",\"rssi\":-49,\"ch\":36},{\"bssid\":\"a4:53:0e:a4:47:6f\",\"rssi\":-74,\"ch\":36},{\"bssid\":\"a4:53:0e:a4:47:60\",\"rssi\":-61,\"ch\":11},{\"bssid\":\"a4:53:0e:de:34:40\",\"rssi\":-51,\"ch\":1}]},{\"key\":\"prevAp\",\"value\":\"a4:53:0e:de:34:40\"},{\"key\":\"prevApErr\",\"value\":\"Unknown reason\"},{\"key\":\"APOS\",\"value\":\"COS\"}]},\"20:34:fb:4e:3f:95\":{\"total\":\"30\",\"data\":[{\"key\":\"MacAddress\",\"value\":\"20:34:fb:4e:3f:95\"},{\"key\":\"Username\",\"value\":\"Unknown\"},{\"key\":\"Hostname\",\"value\":\"demo-android\"},{\"key\":\"Status\",\"value\":\"750\"},{\"key\":\"SSID\",\"value\":\"CBW-wlan\"},{\"key\":\"AP Name\",\"value\":\"APA453.0E1F.E470\"},{\"key\":\"Channel\",\"value\":\"36\"},{\"key\":\"AP Mac Address\",\"value\":\"a4:53:0e:1f:e4:70\"},{\"key\":\"Heard By\",\"value\":\"APA453.0E22.0A68(-64 dBm)\"},{\"key\":\"Device Type\",\"value\":\"Android\",\"dynamic\":0},{\"key\":\"Capabilities\",\"value\":\"802.11ac (5GHz)\"},{\"key\":\"CCXV\",\"value\":\"0\"},{\"key\":\"SpatialStream\",\"value\":\"0\"},{\"key\":\"ConnRate\",\"value\":\"6\"},{\"key\":\"RSSI\",\"value\":\"-56\"},{\"key\":\"SNR\",\"value\":\"37\"},{\"key\":\"volume\",\"value\":\"85376571\"},{\"key\":\"ConnScore\",\"value\":\"1\"},{\"key\":\"maxAprate\",\"value\":\"867\"},{\"key\":\"maxClientrate\",\"value\":\"433\"},{\"key\":\"spatialstrmAp\",\"value\":\"2\"},{\"key\":\"spatialstrmClients\",\"value\":\"1\"},{\"key\":\"ChannelwidthAp\",\"value\":\"80\"},{\"key\":\"ChannelWidth\",\"value\":\"80\"},{\"key\":\"ChannelwidthClient\",\"value\":\"80\"},{\"key\":\"NeighborMac\",\"value\":\"a4:53:0e:22:0a:68\"},{\"key\":\"version\",\"value\":\"\"},{\"key\":\"beacon\",\"value\":\"\",\"valarr\":[]},{\"key\":\"prevAp\",\"value\":\"\"},{\"key\":\"prevApErr\",\"value\":\"\"},{\"key\":\"APOS\",\"value\":\"COS\"}]},\"52:0b:8c:61:59:8b\":{\"total\":\"30\",\"data\":[{\"key\":\"MacAddress\",\"value\":\"52:0b:8c:61:59:8b\"},{\"key\":\"Username\",\"value\":\"admin\"},{\"key\":\"Hostname\",\"value\":\"52:0b:8c:61:59:8b\"},{\"key\":\"Status\",\"value\":\"21\"},{\"key\":\"SSID\",\"value\":\"CBW_Guest\"},{\"key\":\"AP Name\",\"value\":\"APA453.0E22.0A68\"},{\"key\":\"Channel\",\"value\":\"1\"},{\"key\":\"AP Mac Address\",\"value\":\"a4:53:0e:22:0a:68\"},{\"key\":\"Heard By\",\"value\":\"APA453.0E1F.E470(-67 dBm)\"},{\"key\":\"Device Type\",\"value\":\"Android\",\"dynamic\":0},{\"key\":\"Capabilities\",\"value\":\"802.11n (2.4GHz)\"},{\"key\":\"CCXV\",\"value\":\"4\"},{\"key\":\"SpatialStream\",\"value\":\"1\"},{\"key\":\"ConnRate\",\"value\":\"43\"},{\"key\":\"RSSI\",\"value\":\"0\"},{\"key\":\"SNR\",\"value\":\"90\"},{\"key\":\"volume\",\"value\":\"55947172\"},{\"key\":\"ConnScore\",\"value\":\"29\"},{\"key\":\"maxAprate\",\"value\":\"144\"},{\"key\":\"maxClientrate\",\"value\":\"144\"},{\"key\":\"spatialstrmAp\",\"value\":\"2\"},{\"key\":\"spatialstrmClients\",\"value\":\"2\"},{\"key\":\"ChannelwidthAp\",\"value\":\"20\"},{\"key\":\"ChannelWidth\",\"value\":\"20\"},{\"key\":\"ChannelwidthClient\",\"value\":\"20\"},{\"key\":\"NeighborMac\",\"value\":\"a4:53:0e:1f:e4:70\"},{\"key\":\"version\",\"value\":\"\"},{\"key\":\"beacon\",\"value\":\"\",\"valarr\":[]},{\"key\":\"prevAp\",\"value\":\"\"},{\"key\":\"prevApErr\",\"value\":\"\"},{\"key\":\"APOS\",\"value\":\"COS\"}]}}", mac_addr);
					demoModeDataFetch(RequestType.CLIENT_DETAIL_TOP_APPS_REQ, "{\"8c:85:90:8c:90:ba\":{\"total\":10,\"data\":[{\"name\":\"webex-media\",\"bytes_total\":22999145,\"usage\":53.89,\"serial_num\":1},{\"name\":\"ssl\",\"bytes_total\":5903120,\"usage\":13.83,\"serial_num\":2},{\"name\":\"outlook-web-service\",\"bytes_total\":4032465,\"usage\":9.45,\"serial_num\":3},{\"name\":\"webex-meeting\",\"bytes_total\":2652195,\"usage\":6.21,\"serial_num\":4},{\"name\":\"cisco-spark\",\"bytes_total\":2271729,\"usage\":5.32,\"serial_num\":5},{\"name\":\"youtube\",\"bytes_total\":1516550,\"usage\":3.55,\"serial_num\":6},{\"name\":\"cisco-jabber-im\",\"bytes_total\":1047499,\"usage\":2.45,\"serial_num\":7},{\"name\":\"stun-nat\",\"bytes_total\":925472,\"usage\":2.17,\"serial_num\":8},{\"name\":\"dns\",\"bytes_total\":712802,\"usage\":1.67,\"serial_num\":9},{\"name\":\"webex-app-sharing\",\"bytes_total\":617784,\"usage\":1.45,\"serial_num\":10}]},\"8c:85:90:59:5e:98\":{\"total\":10,\"data\":[{\"name\":\"ssl\",\"bytes_total\":17125030,\"usage\":30.34,\"serial_num\":1},{\"name\":\"google-services\",\"bytes_total\":14897856,\"usage\":26.39,\"serial_num\":2},{\"name\":\"webex-meeting\",\"bytes_total\":8750401,\"usage\":15.5,\"serial_num\":3},{\"name\":\"stun-nat\",\"bytes_total\":6569046,\"usage\":11.64,\"serial_num\":4},{\"name\":\"unclassified\",\"bytes_total\":3115190,\"usage\":5.52,\"serial_num\":5},{\"name\":\"cisco-spark\",\"bytes_total\":2708782,\"usage\":4.8,\"serial_num\":6},{\"name\":\"apple-services\",\"bytes_total\":1655243,\"usage\":2.93,\"serial_num\":7},{\"name\":\"itunes\",\"bytes_total\":549526,\"usage\":0.97,\"serial_num\":8},{\"name\":\"apple-updates\",\"bytes_total\":545197,\"usage\":0.97,\"serial_num\":9},{\"name\":\"teamviewer\",\"bytes_total\":530407,\"usage\":0.94,\"serial_num\":10}]},\"36:bb:48:48:bc:84\":{\"total\":10,\"data\":[{\"name\":\"google-services\",\"bytes_total\":49616302,\"usage\":67.29,\"serial_num\":1},{\"name\":\"amazon-web-services\",\"bytes_total\":14887650,\"usage\":20.19,\"serial_num\":2},{\"name\":\"youtube\",\"bytes_total\":2027958,\"usage\":2.75,\"serial_num\":3},{\"name\":\"https\",\"bytes_total\":1819390,\"usage\":2.47,\"serial_num\":4},{\"name\":\"ssl\",\"bytes_total\":1433273,\"usage\":1.94,\"serial_num\":5},{\"name\":\"icloud\",\"bytes_total\":1327629,\"usage\":1.8,\"serial_num\":6},{\"name\":\"apple-services\",\"bytes_total\":1236318,\"usage\":1.68,\"serial_num\":7},{\"name\":\"quic\",\"bytes_total\":691988,\"usage\":0.94,\"serial_num\":8},{\"name\":\"apple-updates\",\"bytes_total\":364761,\"usage\":0.49,\"serial_num\":9},{\"name\":\"itunes\",\"bytes_total\":325091,\"usage\":0.44,\"serial_num\":10}]},\"20:34:fb:4e:3f:95\":{\"total\":10,\"data\":[{\"name\":\"google-services\",\"bytes_total\":34266046,\"usage\":39.88,\"serial_num\":1},{\"name\":\"facebook\",\"bytes_total\":29231029,\"usage\":34.02,\"serial_num\":2},{\"name\":\"https\",\"bytes_total\":14630529,\"usage\":17.03,\"serial_num\":3},{\"name\":\"cisco-spark\",\"bytes_total\":2664515,\"usage\":3.1,\"serial_num\":4},{\"name\":\"quic\",\"bytes_total\":1692123,\"usage\":1.97,\"serial_num\":5},{\"name\":\"instagram\",\"bytes_total\":1040708,\"usage\":1.21,\"serial_num\":6},{\"name\":\"ssl\",\"bytes_total\":989079,\"usage\":1.15,\"serial_num\":7},{\"name\":\"webex-meeting\",\"bytes_total\":825823,\"usage\":0.96,\"serial_num\":8},{\"name\":\"stun-nat\",\"bytes_total\":343200,\"usage\":0.4,\"serial_num\":9},{\"name\":\"unclassified\",\"bytes_total\":248666,\"usage\":0.29,\"serial_num\":10}]},\"52:0b:8c:61:59:8b\":{\"total\":10,\"data\":[{\"name\":\"google-services\",\"bytes_total\":25740728,\"usage\":62.42,\"serial_num\":1},{\"name\":\"ssl\",\"bytes_total\":15392050,\"usage\":37.32,\"serial_num\":2},{\"name\":\"https\",\"bytes_total\":36920,\"usage\":0.09,\"serial_num\":3},{\"name\":\"youtube\",\"bytes_total\":24389,\"usage\":0.06,\"serial_num\":4},{\"name\":\"yahoo\",\"bytes_total\":16545,\"usage\":0.04,\"serial_num\":5},{\"name\":\"yahoo-accounts\",\"bytes_total\":9464,\"usage\":0.02,\"serial_num\":6},{\"name\":\"google-accounts\",\"bytes_total\":8889,\"usage\":0.02,\"serial_num\":7},{\"name\":\"gmail\",\"bytes_total\":5597,\"usage\":0.01,\"serial_num\":8},{\"name\":\"unclassified\",\"bytes_total\":3216,\"usage\":0.01,\"serial_num\":9},{\"name\":\"hangouts\",\"bytes_total\":3081,\"usage\":0.01,\"serial_num\":10}]}}", mac_addr);
				} else {
					sendRequest(Constants.CLIENT_DETAIL_URL, RequestType.CLIENT_DETAIL_REQUEST, list);
					sendRequest(Constants.CLIENT_DETAIL_TOP_APPS_URL, RequestType.CLIENT_DETAIL_TOP_APPS_REQ, getRequestParams());
					// The spinner is turned on after both sends; onRequestCompleted clears it on
					// every reply, so it stops as soon as the first of the two replies arrives.
					swipeRefreshLayout.setRefreshing(true);
				}

			}
		});
		return rootView;
	}
	/**
	 * The analytics event is logged before sending, so it is recorded whatever the outcome. Demo
	 * mode skips the network and feeds a success status straight into onRequestCompleted.
	 */
	private void deauthenticate_client(){
		ArrayList<NameValuePair> list = getRequestParamsDeAuth();
		Log.d("D","MAC:"+list);

		Bundle clAnalyticBundle = new Bundle();
		clAnalyticBundle.putString("screenName", "Client View");
		clAnalyticBundle.putString("mac",mac_addr );
		firebaseAnalytics.logEvent("Button_Deauthenticate",clAnalyticBundle);

		if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
			onRequestCompleted(RequestType.DE_AUTHCLIENT,"{\"status\":\"SUCCESS\"}");
		} else {
			sendRequest(Constants.DE_AUTHCLIENT_URL, RequestType.DE_AUTHCLIENT, list);
		}
	}

	/**
	 * Each reply is parsed by request type, its model is stored where a later view rebuild needs
	 * it, and that section is redrawn. Every branch then reaches the final call that clears the
	 * refresh spinner.
	 */
	@Override
	protected void onRequestCompleted(RequestType requestType, String response) {
		switch (requestType) {
			case CLIENT_DETAIL_REQUEST:
				// The model is stored before drawing so a retained instance can redraw the same
				// data later.
				this.clGeneralInfoModel = new ClientDetailGeneralParser(getActivity()).parseData(response);
				populateClientDetailUI(this.clGeneralInfoModel);
				break;
			case CLIENT_DETAIL_TOP_APPS_REQ:
				this.appsModels = new ClientDetailAppsParser().parseData(response);
				// The list is drawn first so its empty view is wired. A null or empty result is
				// then reported through onRequestFailure with code 200, which makes the
				// failed_to_load text visible.
				populateTopApps(appsModels);
				if (this.appsModels == null || this.appsModels.isEmpty()) {
					onRequestFailure(requestType, 200);
				}
				break;
			case CLIENT_DETAIL_PING_REQ:
				// Trace of one run started at pingCount 0. Replies one to four each plot a point
				// at x = 0, 1, 2 and 3 and send the next ping, raising pingCount to 4. The fifth
				// reply finds 4, plots nothing, and ends the run.
				if (pingCount < 4) {
					populatePingGraph(response);
					ArrayList<NameValuePair> list = new ArrayList<>();
					list.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR, mac_addr));
					if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
						// The counter is raised before the recursive call, so in demo mode all
						// five fake replies run synchronously, nested inside the single start
						// click.
						pingCount++;
						onRequestCompleted(RequestType.CLIENT_DETAIL_PING_REQ, "{\"data\":{\"pingTime\":\"1106\"}}");
					} else {
						pingCount++;
						sendRequest(Constants.CLIENT_DETAIL_PING_URL, RequestType.CLIENT_DETAIL_PING_REQ, list);
					}
				} else {
					// Ending a run re-enables start and empties the point list, including the
					// (0,0) seed, so the next run begins from an empty list.
					pingCount = 0;
					startBtn.setEnabled(true);
					pingModelList.clear();
				}
				break;
			case DE_AUTHCLIENT:
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// Any reply containing "failure", in any letter case, counts as failed; everything
				// else counts as success, including the demo status reply.
				if (response.toLowerCase(Locale.getDefault()).contains("failure")) {
					Log.e("Er", "Error in Deletion");
					builder.setTitle(R.string.failure_text);
					builder.setMessage(R.string.failed_to_deauth);
					builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
				} else {
					Log.e("D:", "Successfully De-authenticated");
					builder.setTitle(R.string.success_alert_title);
					builder.setMessage(R.string.deauth_success_message);
					// Confirming success selects action bar navigation item 2 and then item 4.
					builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							((AppCompatActivity) getActivity()).getSupportActionBar().setSelectedNavigationItem(2);
							((AppCompatActivity) getActivity()).getSupportActionBar().setSelectedNavigationItem(4);
						}
					});
				}

				builder.create().

						show();
				break;
		}
		// Runs after every request type, ping replies and de-auth included.
		swipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * Parses the round-trip time from the reply and appends it at x = pingCount. A reply that
	 * parses to null is plotted as 0, so the run still advances. The whole graph view is then
	 * rebuilt from the list rather than updated in place.
	 */
	private void populatePingGraph(String response) {

		PingParser pp = new PingParser();
		Long model = pp.parseData(response);
		PingModel pingModel = null;
		if (model != null) {
			pingModel = new PingModel(pingCount, model.longValue());
		} else {
			pingModel = new PingModel(pingCount, 0);
		}
		pingModelList.add(pingModel);
		((ViewGroup) pingLL.findViewById(R.id.ping_graph)).getLayoutParams().height = Utils.PARAM_HEIGHT_WITH_ACTIONBAR
				* Constants.PARAM_HEIGHT_DONUT / 100;
		((ViewGroup) pingLL.findViewById(R.id.ping_graph)).removeAllViews();
		((ViewGroup) pingLL.findViewById(R.id.ping_graph)).addView(drawSpline(pingModelList));
	}

	/**
	 * Returns the view that shows the no-data text for a request type; any type not listed,
	 * de-auth included, gets null.
	 */
	@Override
	protected TextView getEmptyTextView(RequestType requestType) {

		TextView tv = null;
		switch (requestType) {
			case CLIENT_DETAIL_REQUEST:
				tv = (TextView) getView().findViewById(R.id.ap_info_empty_view);
				break;
			case CLIENT_DETAIL_TOP_APPS_REQ:
				tv = (TextView) getView().findViewById(R.id.failed_to_load);
				break;
			case CLIENT_DETAIL_PING_REQ:
				((ViewGroup) pingLL.findViewById(R.id.ping_graph)).removeAllViews();
				tv = new TextView(getActivity());
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				tv.setGravity(Gravity.CENTER);
				((ViewGroup) pingLL.findViewById(R.id.ping_graph)).addView(tv);
				break;
		}
		return tv;
	}
	/**
	 * The base handler runs first, and then this screen's own views are adjusted for the failed
	 * request type.
	 */
	@Override
	protected void onRequestFailure(RequestType requestType, int errorCode) {
		super.onRequestFailure(requestType, errorCode);
		switch (requestType) {
			case CLIENT_DETAIL_REQUEST:
				// A failed detail fetch hides both the general and the performance blocks, since
				// both are filled from the same model.
				getView().findViewById(R.id.ap_info_parent_view).setVisibility(View.GONE);
				getView().findViewById(R.id.ap_info_empty_view).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.cl_performance_detail_ll).setVisibility(View.GONE);
				getView().findViewById(R.id.cl_performance_empty_view).setVisibility(View.VISIBLE);
				break;
			case CLIENT_DETAIL_TOP_APPS_REQ:
				getView().findViewById(R.id.failed_to_load).setVisibility(View.VISIBLE);
				break;
			case CLIENT_DETAIL_PING_REQ:
				// Re-enables start so the user can try again; pingCount and the point list keep
				// whatever values the failed run left.
				startBtn.setEnabled(true);
				((ViewGroup) pingLL.findViewById(R.id.ping_graph)).removeAllViews();
				// The graph is replaced by a centered no-data message that fills the whole graph
				// area.
				TextView tv = new TextView(getActivity());
				tv.setText(getResources().getString(R.string.no_data_available_text));
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				tv.setGravity(Gravity.CENTER);
				((ViewGroup) pingLL.findViewById(R.id.ping_graph)).addView(tv);
				break;
			case DE_AUTHCLIENT:
				// Shows the same failure dialog as a reply that contains "failure".
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.failure_text);
				builder.setMessage(R.string.failed_to_deauth);
				builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				builder.create().

						show();
				break;
		}
	}

	/**
	 * Populates top apps for client detail by using list view.
	 *
	 * @param appsModels
	 * @return void 
	 */
	private void populateTopApps(List<ClientDetailAppsModel> appsModels) {
		// Skipped while no view exists; the retained path calls it again once a new view is
		// inflated.
		if (rootView != null) {
			ClientDetailAppsListAdapter adapter = new ClientDetailAppsListAdapter(mActivity, appsModels);
			ListView appsList = (ListView) rootView.findViewById(R.id.cl_top_apps);
			// The failed_to_load text doubles as the list's empty view, so it is reset to the
			// generic empty text here. It only shows when the adapter has no rows.
			TextView tv1 = (TextView) rootView.findViewById(R.id.failed_to_load);
			tv1.setText(getResources().getString(R.string.empty_view_text));
			TextView textTitle = (TextView) rootView.findViewById(R.id.txt_title);
			textTitle.setText(getResources().getString(R.string.top_apps));
			appsList.setEmptyView(tv1);
			appsList.setAdapter(adapter);

			ViewGroup.LayoutParams params = appsList.getLayoutParams();
			// Divider gaps are added between the rows: with 10 rows and 2 px dividers that is 9 ×
			// 2 = 18 px on top of calculateListHeight. With 0 rows the term is -1 × divider.
			params.height = Utils.calculateListHeight(adapter, appsList)
					+ (appsList.getDividerHeight() * (adapter.getCount() - 1));
			appsList.setLayoutParams(params);
		}
	}

	/**
	 * Displays client general info
	 *
	 * @param clGeneralInfoModel
	 * @return void
	 */
	private void populateClientDetailUI(ClientGeneralInfoModel clGeneralInfoModel) {
		// Logs a screen-view analytics event, then fills the general rows and hands the same model
		// on to populateClPerformanceUI.
		if (rootView != null) {
			LinearLayout generalLL = (LinearLayout) rootView.findViewById(R.id.cl_ll1);

			Bundle clAnalyticBundle = new Bundle();
			clAnalyticBundle.putString("ScreenName", "Client View");
			clAnalyticBundle.putString("apName", clGeneralInfoModel.getApName());
			clAnalyticBundle.putString("mac", clGeneralInfoModel.getMacAddr());
			clAnalyticBundle.putString("SSID", clGeneralInfoModel.getSsid());
			clAnalyticBundle.putString("ConnectionSpeed", clGeneralInfoModel.getConnRate());
			clAnalyticBundle.putString("deviceType", clGeneralInfoModel.getDeviceType());

			try {
				// When the status parses as a long it is formatted into upTime; a non-numeric
				// status leaves upTime out of the bundle and only prints a note.
				long slong = Long.parseLong(clGeneralInfoModel.getStatus());
				String uptime = BytesConvertUtil.formateTime(getActivity(), slong);

				clAnalyticBundle.putString("upTime", uptime);
			}
			catch (NumberFormatException nfe) {
				System.out.println("not an number");
			}
			firebaseAnalytics.logEvent("Screen_Client_View",clAnalyticBundle);

			// Labels are taken by position: indexes 0 to 5 fill rows 1, 2, 3, 4, 6 and 7 in that
			// order, so the array order must match.
			String[] generaInfoArray = getResources().getStringArray(R.array.cl_info_label_array_mr);
			ImageView iconImageview = (ImageView) rootView.findViewById(R.id.ap_icon_image);
			if (SystemInfoItem.isMR1Branch(Constants.SYS_VERSION)) {
				iconImageview.setImageResource(R.drawable.ic_network_summary_clients);
			} else {
				iconImageview.setImageResource(R.drawable.ic_network_summary_clients);
			}
			rootView.findViewById(R.id.div).setVisibility(View.VISIBLE);
			final TextView hostNameTV = (TextView) generalLL.findViewById(R.id.ap_name_tv);
			// The host name goes in the header slot, and the address line beside it is hidden.
			hostNameTV.setText(clGeneralInfoModel.getHostName());
			((TextView) generalLL.findViewById(R.id.ap_addr_tv)).setVisibility(View.GONE);
			LinearLayout row1LL = (LinearLayout) generalLL.findViewById(R.id.row_1);
			// The link is only shown once general info has been drawn, so it is hidden-or-unset
			// until the detail request succeeds.
			deauth_client.setVisibility(View.VISIBLE);
			deauth_client.setText("De-authenticate");
			populateInfoText(generaInfoArray[0], clGeneralInfoModel.getMacAddr(), row1LL);
			row1LL.setVisibility(View.VISIBLE);

			LinearLayout row2LL = (LinearLayout) generalLL.findViewById(R.id.row_2);
			String value = clGeneralInfoModel.getStatus();

			// Only a status containing digits is turned into the associated-for-uptime text;
			// otherwise the raw status string is shown.
			if (BytesConvertUtil.containDigits(clGeneralInfoModel.getStatus())) {
				long seconds = Long.parseLong(clGeneralInfoModel.getStatus());
				String uptime = BytesConvertUtil.formateTime(getActivity(), seconds);
				value = getResources().getString(R.string.associated_str, uptime);
			}
			populateInfoText(generaInfoArray[1], value, row2LL);
			row2LL.setVisibility(View.VISIBLE);

			LinearLayout row3LL = (LinearLayout) generalLL.findViewById(R.id.row_3);
			populateInfoText(generaInfoArray[2], clGeneralInfoModel.getSsid(), row3LL);
			row3LL.setVisibility(View.VISIBLE);

			LinearLayout row4LL = (LinearLayout) generalLL.findViewById(R.id.row_4);
			// Row 4 is filled by hand rather than through populateInfoText so the AP name can be
			// bold, colored and clickable.
			final TextView apNameTV = (TextView) row4LL.findViewById(R.id.value_tv);
			((TextView) row4LL.findViewById(R.id.label_tv)).setText(generaInfoArray[3]);
			apNameTV.setText(clGeneralInfoModel.getApName());
			apNameTV.setTextColor(getResources().getColor(R.color.aps_sort_btn_background));
			apNameTV.setTypeface(Typeface.DEFAULT_BOLD);
			row4LL.setVisibility(View.VISIBLE);
			// The AP name becomes a link only when it is non-empty and isMR1Branch holds. Its
			// click reaches onClick through the shared value_tv id, which is why that case in
			// onClick stands for the AP name.
			if (!TextUtils.isEmpty(clGeneralInfoModel.getApName())) {
				apNameTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_network_summary_ap, 0, 0, 0);
				apNameTV.setGravity(Gravity.CENTER_VERTICAL);
				apNameTV.setCompoundDrawablePadding(10);

				if (SystemInfoItem.isMR1Branch(Constants.SYS_VERSION)) {
					apNameTV.setPadding(5, 5, 5, 5);
					apNameTV.setOnClickListener(this);
				}
			}

			LinearLayout row6LL = (LinearLayout) generalLL.findViewById(R.id.row_6);
			populateInfoText(generaInfoArray[4], clGeneralInfoModel.getDeviceType(), row6LL);
			row6LL.setVisibility(View.VISIBLE);

			LinearLayout row7LL = (LinearLayout) generalLL.findViewById(R.id.row_7);
			populateInfoText(generaInfoArray[5], clGeneralInfoModel.getConnRate() + " " + getResources().getString(R.string.mbps_str), row7LL);
			row7LL.setVisibility(View.VISIBLE);

			// Performance rows are filled from the same model right after the general rows, so
			// they also appear only after a successful detail reply.
			populateClPerformanceUI(clGeneralInfoModel);
		}
	}

	/**
	 * Displays client performance info
	 *
	 * @param clGeneralInfoModel
	 * @return void
	 */
	private void populateClPerformanceUI(ClientGeneralInfoModel clGeneralInfoModel) {
		// The chosen label array is read at indexes 0 to 5 when isMR1Branch holds, and only at 0
		// and 1 otherwise, so each array needs at least that many entries.
		if (rootView != null) {
			LinearLayout clPerformanceLL = (LinearLayout) rootView.findViewById(R.id.cl_ll2);
			String[] connectionInfoArray = null;
			if (SystemInfoItem.isMR1Branch(Constants.SYS_VERSION)) {
				connectionInfoArray = getResources().getStringArray(R.array.cl_performance_info_label_array_mr);
			} else {
				connectionInfoArray = getResources().getStringArray(R.array.cl_performance_info_label_array);
			}

			LinearLayout row1LL = (LinearLayout) clPerformanceLL.findViewById(R.id.cl_row_1);
			populatePerformanceText(connectionInfoArray[0], clGeneralInfoModel.getCapabilities(), row1LL);
			clPerformanceLL.findViewById(R.id.cl_div_1).setVisibility(View.VISIBLE);

			// nextPosition is the index of the nearby label in the chosen array: 1 when only
			// capabilities precede it, 5 after the four extra rows.
			int nextPosition = 1;
			if (SystemInfoItem.isMR1Branch(Constants.SYS_VERSION)) {
				LinearLayout row2LL = (LinearLayout) clPerformanceLL.findViewById(R.id.cl_row_2);
				populatePerformanceText(connectionInfoArray[1], clGeneralInfoModel.getChannel(), row2LL);
				clPerformanceLL.findViewById(R.id.cl_div_2).setVisibility(View.VISIBLE);

				LinearLayout row3LL = (LinearLayout) clPerformanceLL.findViewById(R.id.cl_row_3);
				// A volume of -1 marks a missing value and is shown empty instead of as a
				// formatted size.
				if (clGeneralInfoModel.getVolume() != -1) {
					populatePerformanceText(connectionInfoArray[2], BytesConvertUtil.formatFileSize(clGeneralInfoModel.getVolume()), row3LL);
				} else {
					populatePerformanceText(connectionInfoArray[2], "", row3LL);
				}
				clPerformanceLL.findViewById(R.id.cl_div_3).setVisibility(View.VISIBLE);


				String rssiVal;
				LinearLayout row4LL = (LinearLayout) clPerformanceLL.findViewById(R.id.cl_row_4);
				// The dBm suffix is added only when an RSSI is present; the resulting form, such
				// as "-57 dBm", is what populatePerformanceRSSIText parses for its color.
				if (!TextUtils.isEmpty(clGeneralInfoModel.getRSSI())) {
					rssiVal = clGeneralInfoModel.getRSSI() + " " + getResources().getString(R.string.dbm_str);
				} else {
					rssiVal = "";
				}
				populatePerformanceRSSIText(connectionInfoArray[3], rssiVal, row4LL);
				clPerformanceLL.findViewById(R.id.cl_div_4).setVisibility(View.VISIBLE);

				LinearLayout signalQualityLL = (LinearLayout) clPerformanceLL.findViewById(R.id.cl_signal_quality);
				// rssiVal is reused here to hold the SNR text with its dB suffix.
				if (!TextUtils.isEmpty(clGeneralInfoModel.getSnr())) {
					rssiVal = clGeneralInfoModel.getSnr() + " " + getResources().getString(R.string.db_str);
				} else {
					rssiVal = "";
				}
				populatePerformanceText(connectionInfoArray[4], rssiVal, signalQualityLL);
				clPerformanceLL.findViewById(R.id.cl_div_5).setVisibility(View.VISIBLE);

				nextPosition = 5;
			}
			LinearLayout row5LL = (LinearLayout) clPerformanceLL.findViewById(R.id.cl_row_5);
			String nearby = clGeneralInfoModel.getNearBy();
			// An empty nearby value is shown as " -" so the row is not blank.
			nearby = nearby.equalsIgnoreCase("") ? " -" : nearby;
			populatePerformanceText(connectionInfoArray[nextPosition], nearby, row5LL);
		}
	}

	/**
	 * Expects the row layout to hold label_tv and value_tv children; it only sets text and leaves
	 * colors and visibility alone.
	 */
	private void populateInfoText(String label, String value, LinearLayout ll) {
		((TextView) ll.findViewById(R.id.label_tv)).setText(label);
		((TextView) ll.findViewById(R.id.value_tv)).setText(value);
	}

	// setting ap performance color states
	private void populatePerformanceText(String label, String value, LinearLayout ll) {
		// Applies the fixed label and value colors, then makes the row visible.
		TextView labelTV = (TextView) ll.findViewById(R.id.label_tv);
		labelTV.setText(label);
		labelTV.setTextColor(getResources().getColor(R.color.ap_info_val_text_color));
		TextView valueTV = (TextView) ll.findViewById(R.id.value_tv);
		valueTV.setText(value);
		valueTV.setTextColor(getResources().getColor(R.color.ap_info_label_text_color));
		ll.setVisibility(View.VISIBLE);
	}

	/**
	 * Colors the value by the number after the minus sign. "-57 dBm" gives 57, which lies between
	 * 31 and 64 and gets toggle_btn_color. "-66 dBm" gives 66 and turns red, as do 0 to 30;
	 * anything above 99 gets toggle_btn_color.
	 */
	private void populatePerformanceRSSIText(String label, String value, LinearLayout ll) {

		TextView labelTV = (TextView) ll.findViewById(R.id.label_tv);
		labelTV.setText(label);
		labelTV.setTextColor(getResources().getColor(R.color.ap_info_val_text_color));

		TextView valueTV = (TextView) ll.findViewById(R.id.value_tv);
		valueTV.setText(value);

		// An empty value, or one without a minus sign, leaves str with one element. str[1] then
		// throws ArrayIndexOutOfBoundsException, which is caught, and the text keeps its color.
		String[] str = value.split("-");
		String str1 = null;
		try {
			str1 = str[1].split(" dBm")[0];

			int rssiTime = Integer.parseInt(str1);
			if ((rssiTime >= 65 && rssiTime <= 99) || (rssiTime >= 0 && rssiTime <= 30)) {
				valueTV.setTextColor(getResources().getColor(R.color.red));
			} else {
				valueTV.setTextColor(getResources().getColor(R.color.toggle_btn_color));
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		ll.setVisibility(View.VISIBLE);
	}

	/**
	 * Asks for the first page of ten apps, skipping none, sorted on bytes_total in the TAG_DES
	 * direction. The take, skip, page and page-size key names come from string resources, and the
	 * MAC pair is added both first and last.
	 */
	private ArrayList<NameValuePair> getRequestParams() {
		ArrayList<NameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR, mac_addr));
		list.add(new BasicNameValuePair(getResources().getString(R.string.all_cl_key_take), String.valueOf(10)));
		list.add(new BasicNameValuePair(getResources().getString(R.string.all_cl_key_skip), String.valueOf(0)));
		list.add(new BasicNameValuePair(getResources().getString(R.string.all_cl_key_page), String.valueOf(1)));
		list.add(new BasicNameValuePair(getResources().getString(R.string.all_cl_key_page_size), String.valueOf(10)));
		list.add(new BasicNameValuePair(Constants.KET_SORT_FIELD, "bytes_total"));
		list.add(new BasicNameValuePair(Constants.KET_SORT_DIR, Constants.TAG_DES));
		list.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR, mac_addr));
		return list;
	}

	/**
	 * The de-auth request carries only the client MAC.
	 */
	private ArrayList<NameValuePair> getRequestParamsDeAuth() {
		ArrayList<NameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR, mac_addr));
		return list;
	}

	/**
	 * Builds a new graph view from the whole list on each call; every caller removes the previous
	 * view from ping_graph before adding this one.
	 */
	public View drawSpline(List<PingModel> pingModelList) {
		TKSplineSeries spline = new TKSplineSeries(pingModelList);
		return spline.getSplineSeriesGraph(mActivity);
	}

	/**
	 * Pops this fragment through the host's controller and returns true, so the back press counts
	 * as handled; a host that is not DashBoardControllerActivity makes the cast throw.
	 */
	@Override
	public boolean onBackPressed() {
		((DashBoardControllerActivity) getActivity()).getgController().popFragment(this, (AppCompatActivity) getActivity());
		return true;
	}

	@Override
	public void onMenuBackPressed() {
		((DashBoardControllerActivity) getActivity()).getgController().popFragment(this, (AppCompatActivity) getActivity());
	}

	/**
	 * Handles two ids: value_tv, which is set only on the AP name, and start_btn, the ping start
	 * button.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.value_tv:
				// Marks the instance retained before switching to AP detail, so the next
				// onCreateView takes the cached branch and redraws instead of refetching.
				setRetainInstance(true);
				APDetailFragment apFragment = APDetailFactory.getInstance();
				// The AP detail arguments start from the activity's intent extras, with the item
				// name and MAC keys set to this client's AP.
				Bundle bundle = getActivity().getIntent().getExtras();
				bundle.putString(Constants.KEY_ITEM_NAME, clGeneralInfoModel.getApName());
				bundle.putString(Constants.KEY_MAC_ADDR, clGeneralInfoModel.getApMacAddr());
				apFragment.setArguments(bundle);

				if (apFragment != null) {
					FragmentManager fragmentManager = getFragmentManager();
					// An AP fragment that is already added is swapped in without a back-stack
					// entry; otherwise the transaction is pushed so back returns here. In both
					// cases the controller is told about the new fragment.
					if ((apFragment).isAdded()) {
						fragmentManager.beginTransaction().replace(R.id.tabFrameLayout, apFragment).commitAllowingStateLoss();
						((DashBoardControllerActivity) getActivity()).getgController().onCreate(apFragment);
					} else {
						fragmentManager.beginTransaction().replace(R.id.tabFrameLayout, apFragment).addToBackStack(null).commitAllowingStateLoss();
						((DashBoardControllerActivity) getActivity()).getgController().onCreate(apFragment);
					}
				}
				break;
			case R.id.start_btn:
				// Stays disabled for the whole run; it is enabled again when the run ends in
				// onRequestCompleted or when a ping fails.
				startBtn.setEnabled(false);
				ArrayList<NameValuePair> list = new ArrayList<>();
				list.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR, mac_addr));
				if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
					// Demo mode feeds a fixed ping reply straight to onRequestCompleted while
					// pingCount is 0, which starts the synchronous run.
					onRequestCompleted(RequestType.CLIENT_DETAIL_PING_REQ, "{\"data\":{\"pingTime\":\"1106\"}}");
				} else {
					sendRequest(Constants.CLIENT_DETAIL_PING_URL, RequestType.CLIENT_DETAIL_PING_REQ, list);
				}
				break;
		}
	}

	/**
	 * Treats the string as a JSON object keyed by client MAC and passes the entry for mac_addr to
	 * onRequestCompleted as if it were the server reply. A MAC that is not a key makes
	 * getJSONObject throw JSONException, which is only logged, so that section gets no update.
	 */
	public void demoModeDataFetch(RequestType requestType, String CLIENT_DETAIL_USAGE, String mac_addr) {

		// Picks the demo entry of the given client out of the demo data
		try {
			JSONObject jsonObject = new JSONObject(CLIENT_DETAIL_USAGE);
			JSONObject topthmodel = jsonObject.getJSONObject(mac_addr);
			onRequestCompleted(requestType, String.valueOf(topthmodel));

		} catch (JSONException e) {
			Log.e("Client", "Exception Occured while parsing", e);
		}
	}
}
