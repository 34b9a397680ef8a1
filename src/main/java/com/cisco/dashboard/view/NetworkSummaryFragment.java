/*
 * Shows a network summary screen for the stored current controller. It has four count tiles
 * (access points, clients, rogues, interferers) and seven child SummaryFragment panels for top
 * lists and charts. onCreateView builds endpoint URLs from the controller's management IP, adds
 * the child panels, and schedules three delayed requests. In demo mode those requests are replaced
 * by fixed JSON passed straight to onRequestCompleted. onRequestCompleted and onRequestFailure
 * route each RequestType to drawUI for the tiles, or to the child panel in the matching container
 * id. GetMethod and GetJSONThread fetch six URLs one after another over HTTPS with Basic
 * authentication and give the bodies to the same panels.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.dto.SystemInfoItem;
import com.cisco.dashboard.model.NetworkSummaryResObj;
import com.cisco.dashboard.parser.NetworkSummaryParser;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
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

/**
 * The tiles for access points and active clients register this fragment as their click listener,
 * so onClick below receives taps on them.
 */
public class NetworkSummaryFragment extends AbstractDashboardFragment implements View.OnClickListener {
	private SummaryFragment APfragment, clientfragment, guestfragment, pendingFragmnet;
	ImageView arrow, arrow1;
	LinearLayout grp, grp1, pend, guest;
	private Bundle bundle;
	private FirebaseAnalytics firebaseAnalytics;
	/**
	 * Holds the most recent parse of the network summary response; drawUI replaces it on every
	 * NETWORK_FRAGMENT response.
	 */
	NetworkSummaryResObj resObj = null;
	View rootView;
	/**
	 * Reported to the base class through getTotalNumberOfRequests; it starts at 2 and becomes 1
	 * when the controller version is an MR2 branch.
	 */
	private int NO_OF_REQ = 2;
	private boolean fetchFromSelectedController = true;
	/**
	 * The base URL and credentials come from the current controller in onCreateView; GetJSONThread
	 * reads them for the URLs and the Basic auth header. With no stored controller, all three stay
	 * empty.
	 */
	private String mBaseUrl = "";
	private String mUserName = "";
	private String mPassword = "";
	/**
	 * The order of this list is fixed: GetMethod's threads read indices 0 to 5 and map each to one
	 * result field and one child panel.
	 */
	private List<String> urlList = new ArrayList<>();
	/**
	 * These six result fields are written by GetMethod's worker threads and read on the UI thread
	 * in onPostExecute. An empty string means the fetch failed or never ran, and the panel is then
	 * told the request failed.
	 */
	private String PENDING_APS = "";
	private String GUEST_CLIENTS_DETAIL = "";
	private String BUSY_APS = "";
	private String BUSY_CLIENTS = "";
	private String TOP_APPLICATION = "";
	private String TOP_OS = "";
	private LinearLayout linearLayout;
	private String retData = new String();

	DashBoardControllerActivity boardControllerActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Static, so the saved scroll position is shared by every instance of this fragment. The
	 * vertical value starts at -1 until the first pause stores a real position.
	 */
	public static int scrollX = 0;
	public static int scrollY = -1;

	@Override
	public void onPause() {
		super.onPause();
		// The retain flag marks that the view was built before. The next onCreateView sees it,
		// clears it, and reuses rootView instead of inflating again and re-requesting data.
		this.setRetainInstance(true);
		if (rootView != null) {
			// The cast requires the root of network_summary_layout to be a ScrollView; any other
			// root type throws ClassCastException here and in onResume.
			scrollX = ((ScrollView) rootView).getScrollX();
			scrollY = ((ScrollView) rootView).getScrollY();

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the position saved in onPause. On the first resume, scrollY is still -1.
		if (rootView != null) {
			((ScrollView) rootView).smoothScrollTo(scrollX, scrollY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {

		// Inflate the layout for this fragment
		boardControllerActivity = (DashBoardControllerActivity) getActivity();
		// Analytics events for the summary counts are logged through this instance in
		// onRequestCompleted.
		firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
		setFragmentHeader(R.string.network_summary_title, true);
		IControllerItem iItem = DatabaseFactory
				.getControllerDatabaseComponent(getActivity()).getCurrentControllerItem();
		if (iItem != null && fetchFromSelectedController) {
			mBaseUrl = "https://"
					+ iItem.getManagementIP();
			mUserName = iItem.getUsername();
			mPassword = iItem.getPassword();

		}
		// When onPause has set the retain flag, this branch skips inflation, requests and child
		// panels and returns the existing rootView.
		if (this.getRetainInstance()) {
			this.setRetainInstance(false);
		} else {

			((DashBoardControllerActivity) getActivity()).getgController().onCreate(this);
			// Inflated with attachToRoot false; the view is returned to the framework, which
			// attaches it to the container.
			rootView = inflater.inflate(R.layout.network_summary_layout,
					container, false);

			grp = (LinearLayout) rootView.findViewById(R.id.graph_Layout_main);

			// Each rebuild appends six more entries. Only the first six are read, so indices 0 to
			// 5 keep the URLs from the first build.
			urlList.add(mBaseUrl + Constants.TOP_PENDING_BUSIEST_APPS_URL);//0
			urlList.add(mBaseUrl + Constants.TOP_GUEST_CLIENTS);//1
			urlList.add(mBaseUrl + Constants.TOP_BUSIEST_APS_URL);//2
			urlList.add(mBaseUrl + Constants.TOP_BUSIEST_CLIENTS_URL);//3
			urlList.add(mBaseUrl + Constants.TOP_BUSIEST_APPS_URL);//4
			urlList.add(mBaseUrl + Constants.TOP_BUSIEST_OSS_URL);
			Log.d("URL List links ", String.valueOf(urlList));
			GetMethod getMethod = new GetMethod();
			// Each completion or failure callback dismisses the dialog, so the first reply to
			// arrive hides it while later replies are still pending.
			showProgressDialog();

			// The three requests are staggered on the main thread: the OS list at 700 ms, the apps
			// list at 1000 ms, and the network summary at 1500 ms after view creation.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					// In demo mode no network call is made; the fixed JSON goes through
					// onRequestCompleted exactly as a live response would.
					if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
						onRequestCompleted(RequestType.TOP_BUSIEST_APPS, "{\"total\":28,\"data\":[{\"serial_num\":1,\"icon_type\":\"https\",\"name\":\"https\",\"bytes_total\":7545462,\"bytes_90s\":3816292},{\"serial_num\":2,\"icon_type\":\"google-services\",\"name\":\"google-services\",\"bytes_total\":1409600,\"bytes_90s\":1376317},{\"serial_num\":3,\"icon_type\":\"quic\",\"name\":\"quic\",\"bytes_total\":990178,\"bytes_90s\":8616},{\"serial_num\":4,\"icon_type\":\"ssl\",\"name\":\"ssl\",\"bytes_total\":817222,\"bytes_90s\":466447},{\"serial_num\":5,\"icon_type\":\"outlook-web-service\",\"name\":\"outlook-web-service\",\"bytes_total\":673209,\"bytes_90s\":0},{\"serial_num\":6,\"icon_type\":\"cisco-spark\",\"name\":\"cisco-spark\",\"bytes_total\":392976,\"bytes_90s\":4987},{\"serial_num\":7,\"icon_type\":\"webex-meeting\",\"name\":\"webex-meeting\",\"bytes_total\":267814,\"bytes_90s\":0},{\"serial_num\":8,\"icon_type\":\"stun-nat\",\"name\":\"stun-nat\",\"bytes_total\":254000,\"bytes_90s\":0},{\"serial_num\":9,\"icon_type\":\"cisco-jabber-im\",\"name\":\"cisco-jabber-im\",\"bytes_total\":220213,\"bytes_90s\":39419},{\"serial_num\":10,\"icon_type\":\"ms-teams\",\"name\":\"ms-teams\",\"bytes_total\":133615,\"bytes_90s\":2728}]}");
					}else{
						sendRequest(Constants.TOP_BUSIEST_APPS_URL, RequestType.TOP_BUSIEST_APPS);

					}
				}
			}, 1000);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
						onRequestCompleted(RequestType.TOP_BUSIEST_OSS,"{\"total\":2,\"data\":[{\"serial_num\":1,\"icon_type\":\"OS_X-Workstation\",\"name\":\"OS_X-Workstation\",\"count\":3},{\"serial_num\":2,\"icon_type\":\"Android\",\"name\":\"Android\",\"count\":1}]}");
					}else{
						sendRequest(Constants.TOP_BUSIEST_OSS_URL, RequestType.TOP_BUSIEST_OSS);
					}
				}
			}, 700);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(offlineGlobalVariableClass.getInstance().isDemoModeFetch){
						// This demo payload also feeds drawUI and the analytics counts, so its
						// keys must match what NetworkSummaryParser reads.
						onRequestCompleted(RequestType.NETWORK_FRAGMENT,"{\"aps_up\":2,\"aps_down\":0,\"aps_pending\":1,\"wlans_up\":2,\"wlans_down\":0,\"a_clients\":1,\"b_clients\":4,\"total_clients\":5,\"Guest_clients\":1,\"rogue_clients\":0,\"rogue_aps\":1,\"intf_a\":0,\"intf_b\":0,\"dot11a_up\":2,\"dot11a_down\":0,\"dot11b_up\":2,\"dot11b_down\":0,\"username\":\"admin\"}");
					}else{
						sendRequest(Constants.NETWORK_FRAGMENT_URL, RequestType.NETWORK_FRAGMENT);

					}
				}
			}, 1500);

			// Each panel gets a section key and a container id. getSummeryFragment later finds a
			// panel by that same container id, so the ids here and in the callbacks must stay in
			// step.
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.add(R.id.ll1, newInstance("populate_top_aps_summary"));
			transaction.add(R.id.ll5, newInstance("populate_pending_top_aps_summary"));
			transaction.add(R.id.ll2, newInstance("populate_client_summary"));
			transaction.add(R.id.ll6, newInstance("populate_top_guest_client_summary"));
			transaction.add(R.id.ll3_donut_detailsview, newInstance("populate_top_app_summary"));
			transaction.add(R.id.ll4_donut_detailsview, newInstance("populate_top_os"));
			transaction.add(R.id.ll5_wlan, newInstance("populate_top_wlan"));
			// commitAllowingStateLoss does not throw if the activity has already saved its state;
			// the added panels may then be lost on restore.
			transaction.commitAllowingStateLoss();
			if (SystemInfoItem.isMR2Branch(Constants.SYS_VERSION)) {
				NO_OF_REQ = 1;
			}
		}
		// On the retained path this is the view inflated earlier, with its tiles and panels
		// already filled.
		return rootView;
	}

	@Override
	protected void onRequestFailure(RequestType requestType, int errorCode) {
		// getView() below must be non-null, so failures are only handled correctly while the
		// fragment's view exists.
		super.onRequestFailure(requestType, errorCode);
		dismissProgressDialog();
		SummaryFragment summeryFragment;
		switch (requestType) {
		// A failed summary hides the whole tile block and shows the empty-state view;
		// onRequestCompleted reverses this on success.
		case NETWORK_FRAGMENT:
			getView().findViewById(R.id.network_info_parent).setVisibility(View.GONE);
			getView().findViewById(R.id.network_info_empty).setVisibility(View.VISIBLE);
			break;
		// Each of the other request types forwards the failure to the child panel in its
		// container. If that panel is missing or is not a SummaryFragment, nothing happens.
		case TOP_BUSIEST_APS:
			summeryFragment = getSummeryFragment(R.id.ll1);
			if (summeryFragment != null) {
				summeryFragment.onRequestFailure(requestType);
			}
			break;
		case TOP_BUSIEST_CLIENTS:
			summeryFragment = getSummeryFragment(R.id.ll2);
			if (summeryFragment != null) {
				summeryFragment.onRequestFailure(requestType);
			}
			break;
			//TOP_GUEST_CLIENT
		case TOP_GUEST_CLIENT:
			summeryFragment = getSummeryFragment(R.id.ll6);
			if (summeryFragment != null) {
				summeryFragment.onRequestFailure(requestType);
			}
			break;

		case PENDING_ACCESS:
			summeryFragment = getSummeryFragment(R.id.ll5);
			if (summeryFragment != null) {
				summeryFragment.onRequestFailure(requestType);
			}
			break;
		case TOP_BUSIEST_APPS:
			summeryFragment = getSummeryFragment(R.id.ll3_donut_detailsview);
			if (summeryFragment != null) {
				summeryFragment.onRequestFailure(requestType);
			}
			break;
		case TOP_BUSIEST_OSS:
			summeryFragment = getSummeryFragment(R.id.ll4_donut_detailsview);
			if (summeryFragment != null) {
				summeryFragment.onRequestFailure(requestType);
			}
			break;
			case TOP_WLANS:
				summeryFragment = getSummeryFragment(R.id.ll5_wlan);
				if (summeryFragment != null) {
					summeryFragment.onRequestFailure(requestType);
				}
				break;
		}

	}

	/**
	 * Back navigation replaces this screen with WirelessOverviewFragment in the tab frame and
	 * returns true after doing so.
	 */
	@Override
	public boolean onBackPressed() {
		Fragment newFragment = new WirelessOverviewFragment();
		FragmentTransaction trans = getFragmentManager()
				.beginTransaction();
		trans.replace(R.id.tabFrameLayout, newFragment);
		trans.commitAllowingStateLoss();
		return true;
	}

	/**
	 * Creates an unattached panel that carries only its section key, stored under the argument
	 * name "populateFragment".
	 */
	public SummaryFragment newInstance(String s) {
		SummaryFragment f = new SummaryFragment();

		// Supply the section to populate as an argument.
		Bundle args = new Bundle();
		args.putString("populateFragment", s);
		f.setArguments(args);

		return f;
	}

	@Override
	protected void onRequestCompleted(RequestType requestType, String response) {
		SummaryFragment summeryFragment;
		Log.d("Response String", response);
		Log.d("Request Type ", String.valueOf(requestType));
		// Any completed request dismisses the progress dialog, whichever arrives first.
		dismissProgressDialog();
		switch (requestType) {
		case NETWORK_FRAGMENT:
			getView().findViewById(R.id.network_info_parent).setVisibility(
					View.VISIBLE);
			getView().findViewById(R.id.network_info_empty).setVisibility(
					View.GONE);
			// The response is parsed twice: once inside drawUI for the tiles, and again here to
			// read the four counts for analytics.
			drawUI(response);
			NetworkSummaryParser parser = new NetworkSummaryParser(getActivity());
			NetworkSummaryResObj networksummaryobj = parser.parseData(response);
			// Four events are built, each with the same screen name and one count string from the
			// parser: adopted APs, pending APs, regular clients and guest clients.
			bundle = new Bundle();
			bundle.putString("screenName", "Network Summary");
			bundle.putString("count",networksummaryobj.getAps_up());
			Bundle bundle2 = new Bundle();
			bundle2.putString("screenName", "Network Summary");
			bundle2.putString("count",networksummaryobj.getAps_pending());
			Bundle bundle3 = new Bundle();
			bundle3.putString("screenName", "Network Summary");
			bundle3.putString("count",networksummaryobj.getRegular_clients());
			Bundle bundle4 = new Bundle();
			bundle4.putString("screenName", "Network Summary");
			bundle4.putString("count",networksummaryobj.getGuest_clients());
			firebaseAnalytics.logEvent("Access_Point_Adopted_Count", bundle);
			firebaseAnalytics.logEvent("Access_Point_Pending_Count", bundle2);
			firebaseAnalytics.logEvent("Regular_Clients_Count", bundle3);
			firebaseAnalytics.logEvent("Guest_Clients_Count", bundle4);
			break;
		case TOP_BUSIEST_APS:
			// Each panel response goes to the child panel in the matching container, which draws
			// it for this request type. A missing panel drops the response silently.
			summeryFragment = getSummeryFragment(R.id.ll1);
			if (summeryFragment != null) {
				summeryFragment.drawUI(response, requestType);
			}
			break;
		case PENDING_ACCESS:
			summeryFragment = getSummeryFragment(R.id.ll5);
			if (summeryFragment != null) {
				summeryFragment.drawUI(response, requestType);
			}
			break;
		case TOP_BUSIEST_CLIENTS:
			summeryFragment = getSummeryFragment(R.id.ll2);
			if (summeryFragment != null) {
				summeryFragment.drawUI(response, requestType);
			}
			break;
		case TOP_GUEST_CLIENT:
			summeryFragment = getSummeryFragment(R.id.ll6);
			if (summeryFragment != null) {
				summeryFragment.drawUI(response, requestType);
			}
			break;
		case TOP_BUSIEST_APPS:
			summeryFragment = getSummeryFragment(R.id.ll3_donut_detailsview);
			if (summeryFragment != null) {
				summeryFragment.drawUI(response, requestType);
			}
			break;
		case TOP_BUSIEST_OSS:
			summeryFragment = getSummeryFragment(R.id.ll4_donut_detailsview);
			if (summeryFragment != null) {
				summeryFragment.drawUI(response, requestType);
			}
			break;
		case TOP_WLANS:
			summeryFragment = getSummeryFragment(R.id.ll5_wlan);
			if (summeryFragment != null) {
				summeryFragment.drawUI(response, requestType);
			}
			break;
		}
	}

	/**
	 * Looks up a child by container id and returns it only when it is a SummaryFragment; otherwise
	 * it returns null, and every caller checks for that.
	 */
	private SummaryFragment getSummeryFragment(int id) {
		Fragment fragment = getFragmentManager().findFragmentById(id);
		if (fragment != null && fragment instanceof SummaryFragment) {
			return (SummaryFragment) fragment;
		} else {
			return null;
		}
	}

	/**
	 * Parses the summary and fills four tiles that share one tile layout. Each tile reuses the ids
	 * icon_image, icon_title, sub_title_1/2 and item_title_1/2, so every lookup must be scoped to
	 * its row view.
	 */
	private void drawUI(String respnoce) {
		NetworkSummaryParser networkSummaryParser = new NetworkSummaryParser(
				getActivity());
		resObj = networkSummaryParser.parseData(respnoce);

		// access point tile
		RelativeLayout network_info_row_2 = (RelativeLayout) rootView
				.findViewById(R.id.network_info_row_2);
		ImageView categoryIcon = ((ImageView) network_info_row_2
				.findViewById(R.id.icon_image));
		categoryIcon.setImageResource(R.drawable.ic_network_summary_ap);
		TextView categoryLabel = ((TextView) network_info_row_2
				.findViewById(R.id.icon_title));
		categoryLabel.setText(getResources().getString(
				R.string.access_point));
		TextView item_title_2_label = ((TextView) network_info_row_2
				.findViewById(R.id.sub_title_1));
		// This third value column is looked up from rootView, not from row 2, so it resolves to
		// the first view in the layout with that id.
		LinearLayout ns_tile_values_3 = (LinearLayout) rootView
				.findViewById(R.id.ns_tile_values_3);
		ns_tile_values_3.setVisibility(View.VISIBLE);
		TextView item_title_3_label = ((TextView) network_info_row_2
				.findViewById(R.id.sub_title_3));
		TextView item_title_3_value = ((TextView) network_info_row_2
				.findViewById(R.id.item_title_3));
		item_title_3_label.setText("Pending");
		// A missing pending count shows "-". The adopted and down counts below are set as returned
		// by the parser, without a null check.
		if (resObj.getAps_pending() != null) {
			item_title_3_value.setText(resObj.getAps_pending());
		} else {
			item_title_3_value.setText("-");
		}
		item_title_2_label.setText("Adopted");
		TextView item_title_crosssym = ((TextView) network_info_row_2
				.findViewById(R.id.sub_title_2));
		item_title_crosssym.setText(getActivity().getResources().getString(
				R.string.circle_cross));

		ImageView rignt_arrow = (ImageView) network_info_row_2
				.findViewById(R.id.network_summary_chevron_right);
		rignt_arrow.setVisibility(View.GONE);

		TextView item_title_2 = ((TextView) network_info_row_2
				.findViewById(R.id.item_title_1));
		item_title_2.setText(resObj.getAps_up());

		TextView item_title_3 = ((TextView) network_info_row_2
				.findViewById(R.id.item_title_2));
		item_title_3.setText(resObj.getAps_down());
		item_title_3.setVisibility(View.VISIBLE);
		item_title_crosssym.setVisibility(View.VISIBLE);

		// Tile height comes from one of two dimension resources chosen by Constants.isLandscape.
		// The same choice repeats for each tile.
		if (Constants.isLandscape) {
			network_info_row_2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(
							R.dimen.network_summary_Tab_hight_more_options)));
		} else {
			network_info_row_2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(
							R.dimen.network_summary_phone_hight_more_options)));
		}

		// Tapping the access point tile selects the AP tab, through onClick.
		network_info_row_2.setOnClickListener(this);
		// active clients tile
		RelativeLayout network_info_row_3 = (RelativeLayout) rootView
				.findViewById(R.id.network_info_row_3);
		categoryIcon = ((ImageView) network_info_row_3
				.findViewById(R.id.icon_image));
		categoryIcon.setImageResource(R.drawable.ic_network_summary_clients);
		categoryLabel = ((TextView) network_info_row_3
				.findViewById(R.id.icon_title));
		categoryLabel.setText(getResources().getString(
				R.string.active_clients));
		TextView active_cliennt_band = ((TextView) network_info_row_3
				.findViewById(R.id.sub_title_1));
		active_cliennt_band.setText(getResources().getString(R.string.ns_2));

		TextView active_clients_Type = ((TextView) network_info_row_3
				.findViewById(R.id.sub_title_2));
		active_clients_Type.setText(getResources().getString(R.string.ns_5));
		rignt_arrow = (ImageView) network_info_row_3
				.findViewById(R.id.network_summary_chevron_right);
		rignt_arrow.setVisibility(View.GONE);

		// The regular and guest client counts go through Integer.parseInt, so both must be decimal
		// integer strings. For example, "4" shows as 4, while null or non-numeric text throws.
		int regularClient = Integer.parseInt(resObj.getRegular_clients());
		TextView active_cliennt_Type_count = ((TextView) network_info_row_3
				.findViewById(R.id.item_title_1));
		active_cliennt_Type_count.setText(String.valueOf(regularClient));
		int guestClients = Integer.parseInt(resObj.getGuest_clients());
		TextView active_cliennt_Type_count_2 = ((TextView) network_info_row_3
				.findViewById(R.id.item_title_2));
		active_cliennt_Type_count_2.setText(String.valueOf(guestClients));
		if (Constants.isLandscape) {
			network_info_row_3.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(
							R.dimen.network_summary_Tab_hight_more_options)));
		} else {
			network_info_row_3.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(
							R.dimen.network_summary_phone_hight_more_options)));
		}
		LinearLayout ns_tile_values_2 = (LinearLayout) network_info_row_3
				.findViewById(R.id.ns_tile_values_2);
		ns_tile_values_2.setVisibility(View.VISIBLE);
		network_info_row_3.setOnClickListener(this);
		// rogues tile
		RelativeLayout network_info_row_4 = (RelativeLayout) rootView
				.findViewById(R.id.network_info_row_4);
		categoryIcon = ((ImageView) network_info_row_4
				.findViewById(R.id.icon_image));
		categoryIcon.setImageResource(R.drawable.ic_rogue_16);
		categoryLabel = ((TextView) network_info_row_4
				.findViewById(R.id.icon_title));
		categoryLabel.setText(getResources().getString(
				R.string.rogues));
		active_cliennt_Type_count = ((TextView) network_info_row_4
				.findViewById(R.id.item_title_1));
		// The rogue tile shows rogue APs in the first value and rogue clients in the second, as
		// the strings come from the parser.
		active_cliennt_Type_count.setText(resObj.getRogue_aps());

		TextView rogue_aps = ((TextView) network_info_row_4
				.findViewById(R.id.sub_title_1));
		rogue_aps.setText(getResources().getString(R.string.ns_aps));

		TextView rogue_cleints = ((TextView) network_info_row_4
				.findViewById(R.id.sub_title_2));
		rogue_cleints
				.setText(getResources().getString(R.string.ns_clients));

		active_cliennt_Type_count_2 = ((TextView) network_info_row_4
				.findViewById(R.id.item_title_2));
		active_cliennt_Type_count_2.setText(resObj.getRogue_clients());

		if (Constants.isLandscape) {
			network_info_row_4.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(
							R.dimen.network_summary_Tab_hight_more_options)));
		} else {
			network_info_row_4.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(
							R.dimen.network_summary_phone_hight_more_options)));
		}
		ns_tile_values_2 = (LinearLayout) network_info_row_4
				.findViewById(R.id.ns_tile_values_2);
		ns_tile_values_2.setVisibility(View.VISIBLE);

		// interference
		RelativeLayout network_info_row_5 = (RelativeLayout) rootView
				.findViewById(R.id.network_info_row_5);
		categoryIcon = ((ImageView) network_info_row_5
				.findViewById(R.id.icon_image));
		categoryIcon.setImageResource(R.drawable.ic_interferer);
		categoryLabel = ((TextView) network_info_row_5
				.findViewById(R.id.icon_title));
		categoryLabel.setText(getResources().getString(
				R.string.interferers));

		TextView interference_band_2 = ((TextView) network_info_row_5
				.findViewById(R.id.sub_title_1));
		interference_band_2.setText(getResources().getString(R.string.ir_2));

		TextView interference_band_5 = ((TextView) network_info_row_5
				.findViewById(R.id.sub_title_2));
		interference_band_5.setText(getResources().getString(R.string.ir_5));

		TextView interference_count_b = ((TextView) network_info_row_5
				.findViewById(R.id.item_title_1));
		// The first value shows the b-band interferer count and the second the a-band count,
		// matching the ir_2 and ir_5 labels above them.
		interference_count_b.setText(resObj.getIntf_b());

		TextView interference_count_a = ((TextView) network_info_row_5
				.findViewById(R.id.item_title_2));
		interference_count_a.setText(resObj.getIntf_a());

		if (Constants.isLandscape) {
			network_info_row_5.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(
							R.dimen.network_summary_Tab_hight_more_options)));
		} else {
			network_info_row_5.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) getResources().getDimension(
							R.dimen.network_summary_phone_hight_more_options)));
		}
		ns_tile_values_2 = (LinearLayout) network_info_row_5
				.findViewById(R.id.ns_tile_values_2);
		ns_tile_values_2.setVisibility(View.VISIBLE);
	}

	@Override
	public void onMenuBackPressed() {
		Fragment newFragment = new WirelessOverviewFragment();
		FragmentTransaction trans = getFragmentManager().beginTransaction();
		trans.replace(R.id.tabFrameLayout, newFragment);

		// Commit the transaction
		trans.commitAllowingStateLoss();
	}

	/**
	 * Only the access point and active client tiles register this listener; each tap switches the
	 * host activity to its AP or client tab.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.network_info_row_3: {
				boardControllerActivity.getClientTab().select();
			}
			break;
			case R.id.network_info_row_2: {
				boardControllerActivity.getAPTab().select();
			}
			break;
			default:
				break;
		}
	}

	@Override
	protected int getTotalNumberOfRequests() {
		return NO_OF_REQ;
	}

	/**
	 * Runs six GETs in the background, one at a time. Each body is stored in its result field, and
	 * after the last one each panel is drawn or told it failed.
	 */
	private class GetMethod extends AsyncTask<String, String, String> {
		//here String is the input parameter
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... urls) {
			// Each thread writes one result field. The join after each start means the next
			// request begins only after the previous one ends, and the written value is visible to
			// this thread.
			Thread first = new Thread(new Runnable() {
				public void run() {
					PENDING_APS = GetJSONThread(urlList.get(0));
				}
			});
			Thread second = new Thread(new Runnable() {
				public void run() {
					GUEST_CLIENTS_DETAIL = GetJSONThread(urlList.get(1));
				}
			});
			Thread third = new Thread(new Runnable() {
				public void run() {
					BUSY_APS = GetJSONThread(urlList.get(2));
				}
			});
			Thread fourth = new Thread(new Runnable() {
				public void run() {
					BUSY_CLIENTS = GetJSONThread(urlList.get(3));
				}
			});
			Thread fifth = new Thread(new Runnable() {
				public void run() {
					TOP_APPLICATION = GetJSONThread(urlList.get(4));
				}
			});
			Thread sixth = new Thread(new Runnable() {
				public void run() {
					TOP_OS = GetJSONThread(urlList.get(5));
				}
			});
			try {
				first.start();
				// wait for each request to finish
				first.join();
				second.start();
				second.join();
				third.start();
				third.join();
				fourth.start();
				fourth.join();
				fifth.start();
				fifth.join();
				sixth.start();
				sixth.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The result value is unused; the data travels through the six fields instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// getActivity() is null once the fragment is detached; then no panel is updated, but
			// the dialog is still dismissed.
			if (getActivity() != null) {
				// onPostExecute already runs on the UI thread, so runOnUiThread runs this block
				// immediately.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// Each of the six results follows the same rule: non-empty text is drawn
						// in its panel under its request type; empty text sends that request
						// type's failure to the same panel.
						if (!(PENDING_APS.isEmpty())){
						Log.d("Pending APs ", PENDING_APS);
						SummaryFragment summeryFragment;
						summeryFragment = getSummeryFragment(R.id.ll5);
						if (summeryFragment != null) {
							summeryFragment.drawUI(PENDING_APS, RequestType.PENDING_ACCESS);
						}} else {
							SummaryFragment summeryFragment;
							summeryFragment = getSummeryFragment(R.id.ll5);
							if (summeryFragment != null) {
								summeryFragment.onRequestFailure(RequestType.PENDING_ACCESS);
							}
						}
						if(!(GUEST_CLIENTS_DETAIL.isEmpty())){
						Log.d("Guest Clients detail", GUEST_CLIENTS_DETAIL);
						SummaryFragment summeryFragment;
						summeryFragment = getSummeryFragment(R.id.ll6);
						if (summeryFragment != null) {
							summeryFragment.drawUI(GUEST_CLIENTS_DETAIL, RequestType.TOP_GUEST_CLIENT);
						}
					} else {
							SummaryFragment summeryFragment;
							summeryFragment = getSummeryFragment(R.id.ll6);
							if (summeryFragment != null) {
								summeryFragment.onRequestFailure(RequestType.TOP_GUEST_CLIENT);
							}
						}
						if(!(BUSY_APS.isEmpty())){
						Log.d("Busiest APS", BUSY_APS);
						SummaryFragment summeryFragment;
						summeryFragment = getSummeryFragment(R.id.ll1);
						if (summeryFragment != null) {
							summeryFragment.drawUI(BUSY_APS, RequestType.TOP_BUSIEST_APS);
						}
						} else {
							SummaryFragment summeryFragment;
							summeryFragment = getSummeryFragment(R.id.ll1);
							if (summeryFragment != null) {
								summeryFragment.onRequestFailure(RequestType.TOP_BUSIEST_APS);
							}
					}
						if(!(BUSY_CLIENTS.isEmpty())){
							Log.d("Busiest Clients ", BUSY_CLIENTS);
							SummaryFragment summeryFragment;
							summeryFragment = getSummeryFragment(R.id.ll2);
							if (summeryFragment != null) {
								summeryFragment.drawUI(BUSY_CLIENTS, RequestType.TOP_BUSIEST_CLIENTS);
							}
							} else {
								SummaryFragment summeryFragment;
								summeryFragment = getSummeryFragment(R.id.ll2);
								if (summeryFragment != null) {
									summeryFragment.onRequestFailure(RequestType.TOP_BUSIEST_CLIENTS);
								}
						}
						if(!(TOP_APPLICATION.isEmpty())){
							Log.d("Busiest Clients ", TOP_APPLICATION);
							SummaryFragment summeryFragment;
							summeryFragment = getSummeryFragment(R.id.ll3_donut_detailsview);
							if (summeryFragment != null) {
								summeryFragment.drawUI(TOP_APPLICATION, RequestType.TOP_BUSIEST_APPS);
							}
						} else {
							SummaryFragment summeryFragment;
							summeryFragment = getSummeryFragment(R.id.ll3_donut_detailsview);
							if (summeryFragment != null) {
								summeryFragment.onRequestFailure(RequestType.TOP_BUSIEST_APPS);
							}
						}
						if(!(TOP_OS.isEmpty())){
							Log.d("Busiest Clients ", TOP_OS);
							SummaryFragment summeryFragment;
							summeryFragment = getSummeryFragment(R.id.ll4_donut_detailsview);
							if (summeryFragment != null) {
								summeryFragment.drawUI(TOP_OS, RequestType.TOP_BUSIEST_OSS);
							}
						} else {
							SummaryFragment summeryFragment;
							summeryFragment = getSummeryFragment(R.id.ll4_donut_detailsview);
							if (summeryFragment != null) {
								summeryFragment.onRequestFailure(RequestType.TOP_BUSIEST_OSS);
							}
						}
					}
				});
			}
			dismissProgressDialog();
		}
	}

	/**
	 * Performs one HTTPS GET and returns the body with line breaks removed. On an I/O, TLS
	 * algorithm or key setup exception it returns an empty string, which callers treat as a
	 * failure.
	 */
	private String GetJSONThread(String url) {
		final String Url_Link = url;
		String AUTH = "";
		URL url_view;
		try {

			// Accept only certificates issued under the device's web admin issuer name
			final TrustManager[] SSLcerts = new TrustManager[]{
					new X509TrustManager() {
						// Returns an empty array; the issuer check is done inside
						// checkServerTrusted instead.
						public X509Certificate[] getAcceptedIssuers() {
							return new X509Certificate[0];
						}

						// Rejects only a null or empty client chain; any non-empty chain passes.
						public void checkClientTrusted(
								X509Certificate[] arg0, String arg1)
								throws CertificateException {
							if (arg0 == null || arg0.length == 0) {
								throw new CertificateException(
										"null or zero-length certificate chain");
							}
						}

						public void checkServerTrusted(
								X509Certificate[] arg0, String arg1)
								throws CertificateException {
							// The chain must be non-empty and the auth type non-blank. Then only
							// the first certificate's issuer name is compared, as an exact string,
							// with Constants.CONTROLLER_ISSUER_DN.
							if (arg0 == null || arg0.length == 0) {
								throw new CertificateException(
										"null or zero-length certificate chain");
							}
							if (arg1 == null || arg1.length() == 0) {
								throw new CertificateException(
										"null or zero-length authentication type");
							}
							if(!arg0[0].getIssuerDN().getName().equals(Constants.CONTROLLER_ISSUER_DN)){
							throw new CertificateException(
									"Not an valid server side certificate");
						}
					}
			}
		};
			HostnameVerifier hostnameVerifier = new HostnameVerifier(){// Accept only the controller's IP address and the known device host names.
			public boolean verify(String hostname, SSLSession session) {
				final String IPADDRESS_PATTERN =
						"(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
				String ip = null;
				Pattern pattern = Pattern.compile(IPADDRESS_PATTERN);
				Matcher matcher = pattern.matcher(Url_Link);
				if(matcher.find()) {
					ip = matcher.group();
					Log.d("Hostname ip verify", matcher.group());
				}
				// If the URL holds no IPv4 address, ip stays null. equalsIgnoreCase(null) returns
				// false, so only the two fixed names can then pass.
				return (hostname.equalsIgnoreCase(ip) ||
						hostname.equalsIgnoreCase("device-admin.example") || hostname.equalsIgnoreCase("mobileapp-data.example"));
			}};
			url_view = new URL(Url_Link);
			HttpsURLConnection urlConnection = (HttpsURLConnection) url_view
					.openConnection();
			// Credentials are joined as user:password and Base64-encoded with NO_WRAP, so the
			// header value has no trailing newline.
			AUTH = mUserName + ":" + mPassword;
			String basicAuth = "Basic "
					+ android.util.Base64.encodeToString(AUTH.getBytes(),
					android.util.Base64.NO_WRAP);
			urlConnection.setRequestMethod("GET");
			urlConnection.setHostnameVerifier(hostnameVerifier);
			SSLContext sc;
			// The context is initialised with no key managers, the trust manager above, and
			// default randomness. Its socket factory replaces the default one for this connection
			// only.
			sc = SSLContext.getInstance("TLSv1.2");// TLSv1.2
			sc.init(null, SSLcerts, null);
			urlConnection.setSSLSocketFactory(sc.getSocketFactory());
			urlConnection.setHostnameVerifier(hostnameVerifier);

			urlConnection.setRequestProperty("Authorization", basicAuth);
			// Stored cookies are sent as one header in "name=value" pairs joined by "; ". For
			// example, keys a=1 and b=2 give "a=1; b=2", in the HashMap's iteration order.
			HashMap<String, String> cookiesList = CookiesList.getInstance()
					.getCookiesList();
			if (cookiesList != null && cookiesList.size() > 0) {
				Set<String> keyList = cookiesList.keySet();
				StringBuilder cookieHeader = new StringBuilder();
				for (String key : keyList) {
					if (cookieHeader.length() > 0) {
						cookieHeader.append("; ");
					}
					cookieHeader.append(key).append("=").append(cookiesList.get(key));
				}
				urlConnection.setRequestProperty("Cookie", cookieHeader.toString());
			}
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false);
			// getResponseCode already sends the request and reads the status, so the connect()
			// call after it has no further effect.
			Log.d("response code", String.valueOf(urlConnection.getResponseCode()));
			urlConnection.connect();
			BufferedReader reader = null;
			try {
				// getInputStream throws IOException for an error status. That exception skips the
				// read and leads to the empty-string return at the end.
				reader = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));
				StringBuffer buffer = new StringBuffer("");
				String line = "";
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				String data = buffer.toString();
				Log.d("Return value", buffer.toString());
				return data;
			} finally {
				if (reader != null) {
					reader.close();
				}
				urlConnection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception; a successful read returns from inside the try
		// block.
		return "";
	}

}
