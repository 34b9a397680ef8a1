/*
 * Lists the WLANs configured on the current controller and lets the user create, edit or delete
 * them. onCreateView works out the request URLs from the current controller record and starts
 * getMethod. That task fetches wlandata.json over HTTPS, or returns a built-in sample in demo
 * mode. Its onPostExecute splits the response into one list per field with wlanJSONParser, builds
 * WlanListModel rows, and fills the id, profile and enhanced-open lists that the create and edit
 * paths hand to WlanFragment. Tapping a row builds the delete payload in JSONdelete and opens an
 * edit/delete menu; deleting runs postMethod, which posts that payload to wlandelete.jsp.
 * CheckCount and onlyGuest read the shared state, policy and radio lists by row index to decide
 * whether an active WLAN may be edited or deleted.
 */
package com.cisco.dashboard.wlan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cisco.business.R;
import com.cisco.dashboard.adapter.WlanCustomListAdapter;
import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.communication.HTTPCommunication;
import com.cisco.dashboard.communication.HttpResponseEntity;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.model.WlanListModel;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.PopupDialog;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.cisco.dashboard.view.AbstractDashboardFragment;
import com.cisco.dashboard.view.CSRFToken;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three tab callbacks satisfy TabLayout.OnTabSelectedListener; only onTabSelected does
 * anything, moving viewPager. The request and response hooks near the end override
 * AbstractDashboardFragment.
 */
public class WLANListFragment extends AbstractDashboardFragment  implements TabLayout.OnTabSelectedListener
{
	/**
	 * Set to true only in the edit path for an inactive open WLAN, when an entry in combinedArray
	 * names that WLAN's profile. Nothing in this class sets it back to false.
	 */
	public boolean mappedOpen = false;
	int count = 0;
	/**
	 * guest_count and total_count are scratch counters; onlyGuest resets and rewrites them on
	 * every call.
	 */
	int guest_count = 0;
	int total_count = 0;
	/**
	 * Text form of the parsed id list; for the demo sample it is "[1, 2]".
	 */
	String idString;
	String wpa3policy,wpa2policy;
	/**
	 * data holds the body of the last fetch, or null when the fetch failed, and json_data is the
	 * same string as onPostExecute received. responsecode holds the HTTP status of the last delete
	 * post, as text.
	 */
	String data, json_data, responsecode;
	private String url;
	private ArrayList<WlanListModel> wlanListModels;
	/**
	 * Per-row values of enableExpiry and expiry from the response, with "0" for any row that lacks
	 * the key. They are passed into each WlanListModel.
	 */
	private List expiry=null, enableExpiry=null;
	/**
	 * Read from the "changeFlag" argument, or "0" when there are no arguments. Any value
	 * containing "1" shows the save-configuration toast once the view is built.
	 */
	private String changeFlag;
	private FragmentActivity myContext;
	/**
	 * Ids of every row in the response, including the rows that are kept out of the visible list.
	 * Its size is checked against the 16-WLAN creation limit.
	 */
	ArrayList<String> arrayList;
	/**
	 * wlanDelete is the delete endpoint that postMethod posts to. In demo mode, an
	 * offlineCreateEdit value containing "1" makes onCreateView rebuild the list from the passed
	 * models instead of fetching.
	 */
	private String wlanDelete,guest_network,local_profiling,baseURL,accesstype, offlineCreateEdit;
	/**
	 * Outside demo mode this comes from the CSRFToken singleton. When present, it goes into the
	 * delete payload.
	 */
	protected String  csrf_token;
	private JSONObject obj;
	/**
	 * Per-row scratch values. Each pass of the parse loop in getMethod.onPostExecute overwrites
	 * them before they are copied into a WlanListModel.
	 */
	private String id, ssid, policy,security,broadcastSsid,securitypolicy,profile,owemodeString, expiryString, enableExpiryString;
	public String state;
	/**
	 * One list per response field, each holding one entry per element of the data array, in the
	 * same order. Index i across all of them therefore describes the same WLAN.
	 */
	public List returnJSONssid, returnJSONstate, returnJSONSecuritypolicy, returnJSONProfile, returnJSONID, returnLocalProfiling, returnGuestNetwork,
	returnAccessType,returnJSONsecurity,returnJSONradiopolicy,returnJSONBroadcastSsid,client_ds_bw,client_r_ds_bw,client_us_bw,
	client_r_us_bw,wlan_ds_bw,wlan_r_ds_bw,wlan_us_bw,wlan_r_us_bw,avc_check, cna;
	/**
	 * These follow the same per-row indexing as the public lists above.
	 */
	private List openWLANid, owemodeList, pskformat,OWESSID,wpa2policyList,wpa3policyList;
	private String oweSSID_data,oweSSID,openWLANid_String;
	public String client_ds_bw_data,client_r_ds_bw_data,client_us_bw_data,client_r_us_bw_data,wlan_ds_bw_data,
	wlan_r_ds_bw_data,wlan_us_bw_data,wlan_r_us_bw_data, avc_data, cna_data,psk_format;
	private WlanCustomListAdapter wlanCustomListAdapter;
	private ListView listView;
	/**
	 * Set by the delete menu to a single id pair for the tapped row.
	 */
	private ArrayList<NameValuePair> params;
	/**
	 * Form body for the delete post. It is rebuilt on every row tap before the menu opens, so
	 * postMethod always sends the payload of the most recently tapped row.
	 */
	String JSONdelete;
	/**
	 * Each run of getMethod or postMethod replaces this with a new TLS context.
	 */
	private SSLContext sc;
	private SwipeRefreshLayout swipeRefreshLayout;
	private FirebaseAnalytics firebaseAnalytics;

	/**
	 * mBaseUrl, mUserName and mPassword are copied from the current controller in onCreateView.
	 * When no controller is current, mBaseUrl stays empty and every request URL starts with a bare
	 * path.
	 */
	private boolean fetchFromSelectedController = true;
	/**
	 * Analytics parameters describing the last tapped row. postMethod logs them as the Delete_WLAN
	 * event once the server has answered.
	 */
	private Bundle delBundle  = new Bundle();
	private String mBaseUrl = "";
	private String mUserName = "";
	private String mPassword = "";

	/**
	 * Keeps the host activity in myContext. The cast assumes the host is a FragmentActivity and
	 * throws otherwise.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		myContext = (FragmentActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * onTabSelected moves this pager to the tab that was chosen.
	 */
	ViewPager viewPager;
	/**
	 * Profile names in response order. They are handed to WlanFragment under "profile_name" for
	 * both create and edit.
	 */
	ArrayList<String> profilenameList;
	/**
	 * enhancedOpenSSID holds ssid plus a two-digit id for enhanced-open rows that have no OWE
	 * SSID. combinedArray holds "oweSSID,!ssid,!id" for enhanced-open rows that do have one.
	 */
	ArrayList<String>enhancedOpenSSID, combinedArray;
	Fragment tabFragment = null;
	Button create;

	/**
	 * On each row tap these shared objects are refilled with the tapped id, and the URL-encoded
	 * result is written to the debug log.
	 */
	JSONObject deleteJSON = new JSONObject();
	JSONObject wlanJSON = new JSONObject();
	/**
	 * Inflates the list screen and sets up the create button, pull-to-refresh and row-tap menu. It
	 * then loads rows either from the fragment arguments in demo mode or by starting getMethod,
	 * keeping the progress dialog up until the rows are set.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.wlan_all_summary, container, false);
		firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
		swipeRefreshLayout = rootView.findViewById(R.id.refresh_all_wlans_list);
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.first_use_header_bg));
		// Without arguments both flags default to "0", which means no save toast and a network
		// fetch rather than the demo rebuild.
		Bundle bn = getArguments();
		if(bn!=null){
			changeFlag = bn.getString("changeFlag");
			offlineCreateEdit=bn.getString("offlineCreateEdit");
		}else{
			changeFlag = "0";
			offlineCreateEdit="0";
		}
		hideKeyboard();
		listView =  rootView.findViewById(R.id.wlan_list_all);
		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The button stored in create opens WlanFragment in create mode.
		create = rootView.findViewById(R.id.reboot_ap);
		create.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				long startTime=System.currentTimeMillis();
				// The transaction is prepared before the limit check, but it is committed only in
				// the under-limit branch. At the limit, the alert shows and no fragment is added.
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				WlanFragment fragmentWlan = new WlanFragment();
				ft.add(R.id.tabFrameLayout, fragmentWlan);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
				// Creation stops at exactly 16 ids. That count includes rows hidden from the list,
				// such as those with radio policy 8 or the DEFAULT_RLAN profile.
				if(arrayList.size()==16)
				{
					final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(R.string.Wlan_creation_limit);
					builder.setCancelable(true);
					builder.setTitle(R.string.alert_text);
					builder.setPositiveButton(
							R.string.OkTitleNew,
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
								}
							});
					final AlertDialog alert = builder
							.create();
					alert.show();
				}
				else {
					// Hands WlanFragment the live id, profile, enhanced-open and model lists,
					// along with the time of the tap as startTime.
					Bundle args = new Bundle();
					args.putSerializable("id_array", arrayList);
					args.putSerializable("profile_name", profilenameList);
					args.putSerializable("enhancedSSID", enhancedOpenSSID);
					args.putSerializable("wlanListModels", wlanListModels);
					args.putString("type", "create");
					args.putLong("startTime",startTime);
					Log.d("PrintBundle",arrayList.toString());
					fragmentWlan.setArguments(args);
					ft.commit();
				}

				}

		});

		View view = li.inflate(R.layout.wlan_options_all, null);

		// Fresh lists are created on each view creation. Both the demo rebuild and
		// getMethod.onPostExecute append to these instances.
		wlanListModels = new ArrayList<>();
		arrayList = new ArrayList<>();
		profilenameList=new ArrayList<>();
		enhancedOpenSSID=new ArrayList<>();
		combinedArray=new ArrayList<>();
		setHasOptionsMenu(true);
		setFragmentHeader(R.string.tab_wlan, false, false, false);
		showProgressDialog();


		// Takes the management address and credentials from the current controller record. Every
		// URL below is built from mBaseUrl.
		IControllerItem controller = DatabaseFactory.getControllerDatabaseComponent(getActivity()).getCurrentControllerItem();

		if (controller != null && fetchFromSelectedController) {
			mBaseUrl = "https://" + controller.getManagementIP();
			mUserName =  controller.getUsername();
			mPassword =  controller.getPassword();
		}

		url = mBaseUrl + "/screens/webui/resource/wlandata.json";
		baseURL = mBaseUrl + Constants.PARAM_DASHBOARD_URL;
		wlanDelete = mBaseUrl + "/screens/webui/resource/wlandelete.jsp";

		// Demo mode uses a fixed placeholder token, because no login has produced a real one.
		if (offlineGlobalVariableClass.getInstance().isDemoModeFetch)
			csrf_token = "csrftokenoffline";
		else
			csrf_token = CSRFToken.getInstance().getCsrf_token();


		// One task instance is kept so the refresh handler can cancel it. An AsyncTask can execute
		// only once, so refresh starts a new instance each time.
		final getMethod getMethod = new getMethod();

		// In demo mode after an offline create or edit, rows come from the "wlanListModels"
		// argument and the parallel lists are rebuilt from them, so the local changes stay
		// visible. bn is non-null here, because offlineCreateEdit is "0" when there are no
		// arguments.
		if(offlineGlobalVariableClass.getInstance().isDemoModeFetch && offlineCreateEdit.contains("1")) {

			wlanListModels = (ArrayList<WlanListModel>) bn.getSerializable("wlanListModels");
			wlanCustomListAdapter = new WlanCustomListAdapter(getActivity(), wlanListModels);
			returnJSONSecuritypolicy = new ArrayList<>();
			returnJSONradiopolicy = new ArrayList<>();
			returnJSONstate = new ArrayList<>();

			for(int i=0;i<wlanListModels.size();i++)
			{
				arrayList.add(wlanListModels.get(i).wlanId);
				profilenameList.add(wlanListModels.get(i).ProfileName);
				// A row whose guest network flag contains "1" is shown and counted as Guest. Both
				// its security and its security policy are overwritten with "Guest".
				if (wlanListModels.get(i).getGuestnetwork().contains("1")) {
					returnJSONSecuritypolicy.add("Guest");
					wlanListModels.get(i).setSecuritypolicy("Guest");
					wlanListModels.get(i).setSecurity("Guest");
				} else
					returnJSONSecuritypolicy.add(wlanListModels.get(i).getSecuritypolicy());

					// Radio policy and state are added for every row, outside the if/else. This
					// keeps these lists the same length as returnJSONSecuritypolicy, which
					// CheckCount relies on when it indexes all three together.
					returnJSONradiopolicy.add(wlanListModels.get(i).getRadiopolicy());
					returnJSONstate.add(wlanListModels.get(i).state);

			}

			listView.setAdapter(wlanCustomListAdapter);
			dismissProgressDialog();
		}
		else{
			getMethod.execute(url);
		}

		// Reminds the user to save the configuration when the "changeFlag" argument contained "1".
		if(changeFlag.contains("1")){
			Toast.makeText(getActivity(), R.string.Please_save_config_toast, Toast.LENGTH_LONG)
					.show();
		}

		// On pull, cancels the first task, empties the adapter and starts a new fetch. The spinner
		// is turned off by getMethod.onPostExecute.
		swipeRefreshLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getMethod.cancel(true);
						wlanCustomListAdapter.clear();
						wlanCustomListAdapter.notifyDataSetChanged();
						new getMethod().execute(url);
						swipeRefreshLayout.setRefreshing(true);
					}
				}
		);

		// Copies every field of the tapped row into final locals that the menu handlers below
		// capture. It then builds the delete payload and shows the edit/delete popup anchored to
		// the row.
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> a, View v, final int position, long id) {

				final String wlanID = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getWlanId());
				final String mProfile = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getSsid());
				final String adminstate = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getState());
				final String radiopolicy = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getRadiopolicy());
				final String broadcastSsid = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getBroadcastSsid());
				final String securitypolicy = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getSecuritypolicy());
				final String profile = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getProfileName());
				final String localprofiling = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getLocalprofiling());
				final String guestnetwork = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getGuestnetwork());
				final String accesstype = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getAccesstype());
				final String avc_data_edit = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getAvc_data());
				final String cna_data_edit = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getCna_data());
				final String pskformat_edit = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getPskformat());
				final String c_ds = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getClient_ds_bw());
				final String c_r_ds = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getClient_r_ds_bw());
				final String c_us = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getClient_us_bw());
				final String c_r_us = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getClient_r_us_bw());
				final String wlan_ds = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getwlan_ds_bw());
				final String wlan_r_ds = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getwlan_r_ds_bw());
				final String wlan_us = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getwlan_us_bw());
				final String wlan_r_us = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getwlan_r_us_bw());
				final String owe_ssid_data = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getOweSSID());
				final String owemode = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getOwemode());
				final String wpa3Edit = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getWpa3policy());
				final String wpa2Edit = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getWpa2policy());
				final String openWLANDelete = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getOpenWLANId());
				final String enableExpiryEdit = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getEnableExpiry());
				final String expiryEdit = String.valueOf(((WlanListModel) wlanCustomListAdapter.getItem(position)).getExpiry());

				// These analytics parameters are held until a delete of this row is posted.
				delBundle.putString("screenName","WLAN");
				delBundle.putString("wlanID",wlanID);
				delBundle.putString("wlanName",mProfile);
				delBundle.putString("securityPolicy",securitypolicy);

				// With a token, the payload carries id, security policy and token; for example, id
				// 3 and WPA2Personal give
				// data=[{"id":3,"security":"WPA2Personal","csrftoken":"..."}]. Without a token it
				// carries only the id. The id is inserted without quotes, as a JSON number.
				if (csrf_token != "" && csrf_token != null) {
					JSONdelete = String.format("data=[{\"id\":%1$s,\"security\":\"%2$s\",\"csrftoken\":\"%3$s\"}]", wlanID, securitypolicy, csrf_token);
					Log.d("WLAN delete JSON", "id=" + wlanID);
				} else
					JSONdelete = String.format("data=[{\"id\":%s}]", wlanID);

                // deleteJSON and wlanJSON are fields, so their "id" is overwritten on each tap.
                // Both encoding and JSON errors are printed and otherwise ignored.
                try
                {
                    deleteJSON.put("id",wlanID);
					wlanJSON.put("data",deleteJSON);
					Log.d("Return JSON ", URLEncoder.encode(wlanJSON.toString(), "UTF-8"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// The menu is shown before its listener is attached. Either choice returns false.
				PopupMenu popUp = new PopupMenu(getActivity(), v);
				popUp.getMenuInflater().inflate(R.menu.wlan_options, popUp.getMenu());
				popUp.show();
				popUp.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						Bundle editbundle, deleteBundle;

							// The edit path is one of three: blocked, confirm then edit, or edit
							// directly. Which one applies depends on the security policy and on
							// whether the WLAN is active (adminstate "1").
							switch (item.getItemId()) {
								case R.id.wlan_edit:
									FragmentTransaction ft;
									WlanFragment fragmentWlan;
									String onlyActive = "false";

									long startTime=System.currentTimeMillis();

									// The number of active WLANs as counted by CheckCount; it is
									// sent to the edit form as "count_active".
									int count_active = CheckCount();
									// Enterprise and CWA WLANs cannot be edited here; the match
									// ignores case. The alert text depends on which of the two the
									// policy is.
									if( securitypolicy.equalsIgnoreCase("WPA2Enterprise") || securitypolicy.equalsIgnoreCase("cwa")){
										AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
										if (securitypolicy.equalsIgnoreCase("WPA2Enterprise"))
										builder.setMessage(R.string.enterprise_wlan_cant_edited_MobileApp);
										else
										builder.setMessage(R.string.cwa_wlan_not_edited_mobileApp);
										builder.setCancelable(true);
										builder.setTitle(R.string.alert_text);
										builder.setPositiveButton(
												R.string.OkTitleNew,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
													}
												});

										AlertDialog alert = builder
												.create();
										alert.show();
									}
									else if(adminstate.equals("1")){

										// An active WLAN is edited only after the user confirms
										// the warning. The confirm button builds the same bundle
										// as the inactive branch, plus an "editWLAN" marker and an
										// "onlyActive" value worked out from onlyGuest.
										AlertDialog.Builder builder = new AlertDialog.Builder(
												getActivity());
										builder.setMessage(String
												.format(getString(R.string.wlan_enable_state_warning_on_editing)));
										builder.setCancelable(true);
										builder.setTitle(R.string.edit_wlan_alert_title);
										builder.setPositiveButton(
												R.string.edit_wlan_button,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														FragmentTransaction ft = getFragmentManager().beginTransaction();

														String allTypeActive;
														// This is "true" only for a WLAN that is neither
														// Guest nor enhanced-open, when onlyGuest says at
														// most one non-guest active WLAN remains. For
														// example, 2 counted active WLANs with 1 active
														// Guest gives 2-1=1, so "true".
														if (!securitypolicy.equals("Guest") && !securitypolicy.equalsIgnoreCase("EnhancedOpen") && onlyGuest())
															allTypeActive = "true";
														else
															allTypeActive = "false";

														WlanFragment fragmentWlan = new WlanFragment();

														ft.add(R.id.tabFrameLayout, fragmentWlan);
														ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
														Bundle editbundle = new Bundle();

														editbundle.putString("type", "edit");
														editbundle.putString("ssid_id", wlanID);
														editbundle.putString("ssid", mProfile);
														editbundle.putString("administate", adminstate);
														editbundle.putString("broadcastSsid", broadcastSsid);
														editbundle.putString("radiopolicy", radiopolicy);
														editbundle.putString("securitypolicy", securitypolicy);
														editbundle.putString("profile", profile);
														editbundle.putString("localprofiling", localprofiling);
														editbundle.putString("guestnetwork", guestnetwork);
														editbundle.putString("accesstype", accesstype);
														editbundle.putString("c_ds", c_ds);
														editbundle.putString("c_r_ds", c_r_ds);
														editbundle.putString("c_us", c_us);
														editbundle.putString("c_r_us", c_r_us);
														editbundle.putString("wlan_ds", wlan_ds);
														editbundle.putString("wlan_r_ds", wlan_r_ds);
														editbundle.putString("wlan_us", wlan_us);
														editbundle.putString("wlan_r_us", wlan_r_us);
														editbundle.putString("owemode", owemode);
														editbundle.putString("avc_data", avc_data_edit);
														editbundle.putString("cna", cna_data_edit);
														editbundle.putString("wpa2Policy", wpa2Edit);
														editbundle.putString("wpa3Policy", wpa3Edit);
														editbundle.putString("enableExpiry", enableExpiryEdit);
														editbundle.putString("expiry", expiryEdit);
														editbundle.putString("count_active", String.valueOf(count_active));
														editbundle.putString("onlyActive", String.valueOf(allTypeActive));
														editbundle.putString("editWLAN", "1");
														editbundle.putLong("startTime",startTime);
														Log.d("Enable Expiry:", "" + enableExpiryEdit);
														Log.d("Expiry:", "" + expiryEdit);

														// When editing an open WLAN, each combinedArray
														// entry whose OWE SSID equals this profile name has
														// its enhanced-open ssid plus id re-added at the
														// front of enhancedOpenSSID. The zero padding
														// depends on this WLAN's id, not the id in the
														// entry. For example, entry "Lobby,!LobbyOWE,!5",
														// while editing open "Lobby" with id 4, adds
														// "LobbyOWE05".
														int report_count = combinedArray.size();
														if (securitypolicy.equalsIgnoreCase("open")) {
															for (int j = 0; j < report_count; j++) {
																String v = combinedArray.get(j);
																String[] s = v.split(",!");
																if (s[0].equals(profile)) {
																	String str_report;
																	if (Integer.parseInt(wlanID) <= 9) {
																		str_report = s[1] + "0" + s[2];
																		enhancedOpenSSID.add(0, str_report);
																	} else {
																		str_report = s[1] + s[2];
																		enhancedOpenSSID.add(0, str_report);
																	}
																}
															}
														}
														// When editing an enhanced-open WLAN with no OWE
														// SSID, its own entry is removed from
														// enhancedOpenSSID. Each entry ends in at least two
														// id digits, which are stripped before comparing
														// with the SSID, ignoring case; for example,
														// "Cafe03" becomes "Cafe". Only the first match is
														// removed.
														if (securitypolicy.equalsIgnoreCase("EnhancedOpen") && owe_ssid_data.equalsIgnoreCase("")) {

															int count = -1;
															int size = enhancedOpenSSID.size();

															for (int i = 0; i < size; i++) {
																String e = enhancedOpenSSID.get(i);
																String eModified = e.substring(0, e.length() - 2);
																Log.d("Enhanced Open:", "" + eModified);

																if (mProfile.equalsIgnoreCase(eModified)) {
																	count = i;
																	Log.d("Matches", "Matches");
																	break;
																}
															}

															if (count >= 0)
																enhancedOpenSSID.remove(count);
														}
														editbundle.putString("owe_ssid", owe_ssid_data);
														editbundle.putSerializable("profile_name", profilenameList);

														Log.e("ProfileList", "" + profilenameList);
														editbundle.putSerializable("enhancedSSID", enhancedOpenSSID);
														editbundle.putSerializable("wlanListModels", wlanListModels);
														editbundle.putInt("Position", position);
														fragmentWlan.setArguments(editbundle);
														ft.commit();

														// Logs Edit_WLAN with the row's id, name and policy
														// once the edit form has been committed.
														Bundle b = new Bundle();
														b.putString("screenName","WLAN");
														b.putString("wlanID",wlanID);
														b.putString("wlanName",mProfile);
														b.putString("securityPolicy",securitypolicy);

														firebaseAnalytics.logEvent("Edit_WLAN",b);

													}
												});
										builder.setNegativeButton(
												"Cancel",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.cancel();
													}
												});

										AlertDialog alert = builder
												.create();
										alert.show();
									} else {

										// An inactive WLAN opens for edit straight away.
										// "onlyActive" is fixed to "false" and no "editWLAN"
										// marker is added.
										ft = getFragmentManager()
												.beginTransaction();
										fragmentWlan = new WlanFragment();
										ft.add(R.id.tabFrameLayout, fragmentWlan);
										ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
										editbundle = new Bundle();

										editbundle.putString("type", "edit");
										editbundle.putString("ssid_id", wlanID);
										editbundle.putString("ssid", mProfile);
										editbundle.putString("administate",
												adminstate);

										editbundle.putString("broadcastSsid",
												broadcastSsid);
										editbundle.putString("radiopolicy",
												radiopolicy);
										editbundle.putString("securitypolicy",
												securitypolicy);
										editbundle.putString("profile", profile);
										editbundle.putString("localprofiling", localprofiling);
										editbundle.putString("guestnetwork", guestnetwork);
										editbundle.putString("accesstype", accesstype);
										editbundle.putString("cna", cna_data_edit);
										editbundle.putString("avc_data", avc_data_edit);
										editbundle.putString("owemode", owemode);
										editbundle.putString("wpa2Policy", wpa2Edit);
										editbundle.putString("wpa3Policy", wpa3Edit);

										editbundle.putString("c_ds", c_ds);
										editbundle.putString("c_r_ds", c_r_ds);
										editbundle.putString("c_us", c_us);
										editbundle.putString("c_r_us", c_r_us);
										editbundle.putString("wlan_ds", wlan_ds);
										editbundle.putString("wlan_r_ds", wlan_r_ds);
										editbundle.putString("wlan_us", wlan_us);
										editbundle.putString("wlan_r_us", wlan_r_us);
										editbundle.putString("enableExpiry", enableExpiryEdit);
										editbundle.putString("expiry", expiryEdit);
										editbundle.putString("count_active", String.valueOf(count_active));
										editbundle.putString("onlyActive", String.valueOf(onlyActive));

										// This is the same reinsertion as in the confirmed-edit
										// branch, except that it also sets mappedOpen to true.
										int report_count = combinedArray.size();
										if (securitypolicy.equalsIgnoreCase("open")) {
											for (int j = 0; j < report_count; j++) {
												String v = combinedArray.get(j);
												String[] s = v.split(",!");
												if (s[0].equals(profile)) {
													String str_report;
													if (Integer.parseInt(wlanID) <= 9) {
														str_report = s[1] + "0" + s[2];
														enhancedOpenSSID.add(0, str_report);
														mappedOpen = true;
													} else {
														str_report = s[1] + s[2];
														enhancedOpenSSID.add(0, str_report);
														mappedOpen = true;
													}
												}
											}
										}
										// This is the same self-removal as in the confirmed-edit
										// branch, with the same two-digit stripping.
										if (securitypolicy.equalsIgnoreCase("EnhancedOpen") && owe_ssid_data.equalsIgnoreCase("")) {

											int count = -1;
											int size = enhancedOpenSSID.size();

											for (int i = 0; i < size; i++) {
												String e = enhancedOpenSSID.get(i);
												String eModified = e.substring(0, e.length() - 2);
												Log.d("Enhanced Open:", "" + eModified);

												if (mProfile.equalsIgnoreCase(eModified)) {
													count = i;
													Log.d("Matches", "Matches");
													break;
												}
											}

											if (count >= 0)
												enhancedOpenSSID.remove(count);
										}
										editbundle.putSerializable("profile_name", profilenameList);

										editbundle.putSerializable("enhancedSSID", enhancedOpenSSID);
										editbundle.putSerializable("wlanListModels", wlanListModels);
										editbundle.putString("owe_ssid", owe_ssid_data);
										editbundle.putInt("Position", position);
										fragmentWlan.setArguments(editbundle);
										ft.commit();

									}
									break;


								// A WLAN with a non-empty OWE SSID cannot be deleted. One whose
								// openwlanid is "0" gets a normal confirmation plus the
								// last-active check. Any other openwlanid value gets the
								// mapped-open confirmation, without that check.
								case R.id.delete_wlan:

									deleteBundle = new Bundle();

									// Trims the id before wrapping it as a single "id" pair.
									params = getRequestParams(wlanID.trim());

									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
									if (!owe_ssid_data.equals("")) {
										builder.setMessage(R.string.deletion_not_allowed_it_is_mapped);
										builder.setCancelable(true);
										builder.setTitle(R.string.error_text);
										builder.setPositiveButton(
												R.string.OkTitleNew,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
													}
												});

										AlertDialog alert = builder
												.create();
										alert.show();

									} else {

										// Only an openwlanid of exactly "0" takes the normal path.
										if (openWLANDelete.equals("0")) {
											builder.setMessage(R.string.delete_wlan_warning_msg);
											builder.setCancelable(true);
											builder.setTitle(R.string.delete_wlan_alert_title);
											builder.setPositiveButton(
													R.string.delete_wlan_button,
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															dialog.cancel();
															// Refuses to delete an active WLAN that is neither
															// Guest nor enhanced-open when onlyGuest reports at
															// most one such active WLAN left. The alert explains
															// this, and nothing is sent.
															if (adminstate.equals("1") && onlyGuest() && !securitypolicy.equalsIgnoreCase("Guest") && !securitypolicy.equalsIgnoreCase("EnhancedOpen")) {
																Log.d("This is", "the Last WLAN");
																AlertDialog.Builder builder = new AlertDialog.Builder(
																		getActivity());
																builder.setMessage(R.string.delete_disable_last_wlan_warning);
																builder.setCancelable(true);
																builder.setTitle(R.string.alert_text);
																builder.setPositiveButton(
																		R.string.OkTitleNew,
																		new DialogInterface.OnClickListener() {
																			public void onClick(
																					final DialogInterface dialog,
																					final int id) {
																			}
																		});
																final AlertDialog alert = builder
																		.create();
																alert.show();

															}
															else {
																showProgressDialog();
																// In demo mode the delete is done locally. The row
																// leaves the adapter, and the same position is
																// removed from the id, profile, policy, radio and
																// state lists, so CheckCount and onlyGuest keep
																// agreeing with the list on screen.
																if(offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
																	wlanCustomListAdapter.remove(wlanCustomListAdapter.getItem(position));
																	Toast.makeText(getActivity(), R.string.Please_save_config_toast, Toast.LENGTH_LONG)
																			.show();
																	arrayList.remove(position);
																	profilenameList.remove(position);
																	returnJSONSecuritypolicy.remove(position);
																	returnJSONradiopolicy.remove(position);
																	returnJSONstate.remove(position);
																	dismissProgressDialog();
																}
																else {
																	// The post runs in the background while the row is
																	// removed at once, without waiting for the server's
																	// answer. Selecting navigation item 2 and then item
																	// 3 switches the action bar tabs straight after.
																	new postMethod().execute();
																	wlanCustomListAdapter.remove(wlanCustomListAdapter.getItem(position));
																	((AppCompatActivity) getActivity()).getSupportActionBar().setSelectedNavigationItem(2);
																	Toast.makeText(getActivity(), R.string.Please_save_config_toast, Toast.LENGTH_LONG)
																			.show();
																	((AppCompatActivity) getActivity()).getSupportActionBar().setSelectedNavigationItem(3);
																}
															}
														}});
											builder.setNegativeButton(
													R.string.cancel_text,
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															dialog.cancel();
														}
													});

											AlertDialog alert = builder
													.create();
											alert.show();


										} else {

											// An open WLAN that has a mapping is deleted after
											// this confirmation alone, with no last-active check.
											builder.setMessage(R.string.sure_delete_wlan_open_mapped);
											builder.setCancelable(true);
											builder.setTitle(R.string.alert_text);
											builder.setPositiveButton(
													R.string.OkTitleNew,
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															dialog.cancel();
															showProgressDialog();
															// In demo mode this branch applies the same local
															// removal across the adapter and the parallel lists.
															if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
																wlanCustomListAdapter.remove(wlanCustomListAdapter.getItem(position));
																Toast.makeText(getActivity(), R.string.Please_save_config_toast, Toast.LENGTH_LONG)
																		.show();
																arrayList.remove(position);
																profilenameList.remove(position);
																returnJSONSecuritypolicy.remove(position);
																returnJSONradiopolicy.remove(position);
																returnJSONstate.remove(position);
																dismissProgressDialog();

															}
															else {
																new postMethod().execute();
																wlanCustomListAdapter.remove(wlanCustomListAdapter.getItem(position));
																((AppCompatActivity) getActivity()).getSupportActionBar().setSelectedNavigationItem(2);
																Toast.makeText(getActivity(), R.string.Please_save_config_toast, Toast.LENGTH_LONG)
																		.show();
																((AppCompatActivity) getActivity()).getSupportActionBar().setSelectedNavigationItem(3);
															}
														}});
											builder.setNegativeButton(
													R.string.cancel_text,
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															dialog.cancel();
														}
													});

											AlertDialog alert = builder
													.create();
											alert.show();
										}

									}

									break;
							}
						return false;
					}

				});

			}
		});
		return rootView;
	}

	/**
	 * Assumes viewPager has been assigned before any tab is chosen.
	 */
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
 		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}


	/**
	 * Loads the WLAN list. doInBackground returns the response body, or null on failure, and
	 * onPostExecute parses it into the fragment's shared lists and sets a new adapter.
	 */
	public class getMethod extends AsyncTask<String, String, String> {

		private Bundle bundle = new Bundle();

		protected String doInBackground(String... urls) {

			// Demo mode returns a fixed two-row sample response without making a network call.
			if (offlineGlobalVariableClass.getInstance().isDemoModeFetch)
			{
				return "{\"data\":[{\"vapacl\":\"\",\"adminstate\":1,\"ssidname\":\"CBW-wlan\",\"lanType\":0,\"mab\":0,\"authsurvive\":0,\"vlantagid\":\"\",\"dhcpScope\":\"none\",\"profilename\":\"CBW-wlan\",\"radiopolicy\":0,\"securitypolicy\":\"WPA2Personal\",\"wpa2Policy\":1,\"wpa3Policy\":0,\"ipskconfig\":0,\"enableExpiry\":0,\"expiry\":0,\"qos\":0,\"avcname\":\"CBW-wlan\",\"appvisibility\":1,\"wlanSpeciAppvisibility\":0,\"id\":1,\"perclientbwds\":1,\"perwlanbwds\":1000,\"perbssidbwds\":20,\"perclientbwus\":2,\"perwlanbwus\":1001,\"perbssidbwus\":30,\"clientavgrtdsbl\":3,\"wlanavgrtdsbl\":1002,\"bssidavgrtdsbl\":60,\"clientavgrtusbl\":4,\"wlanavgrtusbl\":1003,\"bssidavgrtusbl\":70,\"enablefirewall\":0,\"aclname\":\"\",\"advanced_802_11_r\":0,\"ftOverTheDS\":0,\"reassocTimeout\":20,\"dtimPeriod_802_11_a\":1,\"dtimPeriod_802_11_b\":1,\"advanced_802_11_v\":1,\"maxclientsperap\":200,\"mdns_enable\":0,\"mdnsProfileName\":\"default-mdns-profile\",\"advancedUmbWlan\":\"none\",\"advanced_umb_wlan\":0,\"umberlla_dhcp\":1,\"maxclients\":0,\"advanced_802_11_k\":1,\"broadcastSsid\":1,\"localprofiling\":1,\"radiusprofiling\":0,\"fastlane\":0,\"captivebypass\":1,\"clientBandSelect\":1,\"mc2ucWlan\":0,\"cckm\":0,\"passiveclient\":0,\"aaaoverride\":0,\"clientLoadBalancing\":0,\"clientipmgmt\":1,\"peertopeerBlock\":0,\"radiuscompatabuility\":1,\"macdelimiter\":4,\"macfiltering\":0,\"dot11uSelect\":0,\"internetAccess\":0,\"networkType\":0,\"networkAuthtype\":0,\"hessId\":\"00:00:00:00:00:00\",\"IPv4type\":0,\"hotspotSelect\":0,\"DomainID\":0,\"OSUSSID\":\"\",\"WanLinkStatus\":0,\"WanDownlinkSpeed\":0,\"WanUplinkSpeed\":0,\"WanDownlinkLoad\":0,\"WanUplinkLoad\":0,\"WanLoadMeasurement\":0,\"schedule_wlan\":0,\"wlan_availability1\":0,\"schedule_from1\":\"00:00\",\"schedule_to1\":\"23:59\",\"wlan_availability2\":0,\"schedule_from2\":\"00:00\",\"schedule_to2\":\"23:59\",\"wlan_availability3\":0,\"schedule_from3\":\"00:00\",\"schedule_to3\":\"23:59\",\"wlan_availability4\":0,\"schedule_from4\":\"00:00\",\"schedule_to4\":\"23:59\",\"wlan_availability5\":0,\"schedule_from5\":\"00:00\",\"schedule_to5\":\"23:59\",\"wlan_availability6\":0,\"schedule_from6\":\"00:00\",\"schedule_to6\":\"23:59\",\"wlan_availability7\":0,\"schedule_from7\":\"00:00\",\"schedule_to7\":\"23:59\",\"owetxnssid\":\"\"},{\"vapacl\":\"\",\"adminstate\":1,\"ssidname\":\"CBW_Guest\",\"lanType\":0,\"mab\":0,\"authsurvive\":0,\"vlantagid\":\"\",\"dhcpScope\":\"none\",\"profilename\":\"CBW_Guest\",\"radiopolicy\":0,\"securitypolicy\":\"Guest\",\"guestnetwork\":1,\"captiveportal\":4,\"accesstype\":1,\"ipv4aclname\":\"\",\"ipv6aclname\":\"\",\"webauthonmacfail\":0,\"qos\":0,\"avcname\":\"CBW_Guest\",\"appvisibility\":1,\"wlanSpeciAppvisibility\":0,\"id\":2,\"perclientbwds\":1,\"perwlanbwds\":1000,\"perbssidbwds\":20,\"perclientbwus\":2,\"perwlanbwus\":1001,\"perbssidbwus\":30,\"clientavgrtdsbl\":3,\"wlanavgrtdsbl\":1002,\"bssidavgrtdsbl\":50,\"clientavgrtusbl\":4,\"wlanavgrtusbl\":1003,\"bssidavgrtusbl\":80,\"enablefirewall\":0,\"aclname\":\"\",\"advanced_802_11_r\":0,\"ftOverTheDS\":0,\"reassocTimeout\":20,\"dtimPeriod_802_11_a\":1,\"dtimPeriod_802_11_b\":1,\"advanced_802_11_v\":1,\"maxclientsperap\":200,\"mdns_enable\":0,\"mdnsProfileName\":\"none\",\"advancedUmbWlan\":\"none\",\"advanced_umb_wlan\":0,\"umberlla_dhcp\":1,\"maxclients\":0,\"advanced_802_11_k\":1,\"broadcastSsid\":1,\"localprofiling\":1,\"radiusprofiling\":0,\"fastlane\":0,\"captivebypass\":0,\"clientBandSelect\":1,\"mc2ucWlan\":0,\"cckm\":0,\"passiveclient\":0,\"aaaoverride\":0,\"clientLoadBalancing\":1,\"clientipmgmt\":1,\"peertopeerBlock\":0,\"radiuscompatabuility\":1,\"macdelimiter\":4,\"macfiltering\":0,\"dot11uSelect\":0,\"internetAccess\":0,\"networkType\":0,\"networkAuthtype\":0,\"hessId\":\"00:00:00:00:00:00\",\"IPv4type\":0,\"hotspotSelect\":0,\"DomainID\":0,\"OSUSSID\":\"\",\"WanLinkStatus\":0,\"WanDownlinkSpeed\":0,\"WanUplinkSpeed\":0,\"WanDownlinkLoad\":0,\"WanUplinkLoad\":0,\"WanLoadMeasurement\":0,\"schedule_wlan\":0,\"wlan_availability1\":0,\"schedule_from1\":\"00:00\",\"schedule_to1\":\"23:59\",\"wlan_availability2\":0,\"schedule_from2\":\"00:00\",\"schedule_to2\":\"23:59\",\"wlan_availability3\":0,\"schedule_from3\":\"00:00\",\"schedule_to3\":\"23:59\",\"wlan_availability4\":0,\"schedule_from4\":\"00:00\",\"schedule_to4\":\"23:59\",\"wlan_availability5\":0,\"schedule_from5\":\"00:00\",\"schedule_to5\":\"23:59\",\"wlan_availability6\":0,\"schedule_from6\":\"00:00\",\"schedule_to6\":\"23:59\",\"wlan_availability7\":0,\"schedule_from7\":\"00:00\",\"schedule_to7\":\"23:59\",\"owetxnssid\":\"\"}],\"activeWlanCount\":2,\"activeGuestWlanCount\":1,\"activeRlanCount\":0,\"globalmesh\":1,\"lastActiveID\":1,\"maxClientsSupported\":1000,\"nativevlan_wlan\":1,\"radiusip1\":\"\",\"radiusport1\":1812,\"radiusip2\":\"\",\"radiusport2\":1812}";
			}
			else {
				// The server chain is accepted when it is non-empty, the auth type is non-empty,
				// and the first certificate's issuer name exactly equals
				// Constants.CONTROLLER_ISSUER_DN. getAcceptedIssuers returns an empty array.
				TrustManager[] certs = new TrustManager[]{new X509TrustManager() {

					public X509Certificate[] getAcceptedIssuers() {
						return new X509Certificate[0];
					}

					public void checkClientTrusted(X509Certificate[] certificates, String authString) throws CertificateException {
						if (certificates == null || certificates.length == 0) {
							throw new CertificateException("null or zero-length certificate chain");
						}
					}

					public void checkServerTrusted(X509Certificate[] certificates, String authString) throws CertificateException {
						if (certificates == null || certificates.length == 0) {
							throw new CertificateException("null or zero-length certificate chain");
						}
						if (authString == null || authString.length() == 0) {
							throw new CertificateException("null or zero-length authentication type");
						}
						//Issuer of the server certificate
						String certdetails = certificates[0].getIssuerDN().getName();
						//Check for the valid server certificate
						if (!certdetails.equals(Constants.CONTROLLER_ISSUER_DN)) {
							throw new CertificateException("Not an valid server side certificate");
						}
					}
				}
				};

				final String data_urls = urls[0];

				HostnameVerifier customVerifier = new HostnameVerifier() {
					@Override
					public boolean verify(String hostname, SSLSession session) {
						String url1 = data_urls;
						// Each octet matches 25[0-5], 2[0-4] plus a digit, or an optional 0/1
						// followed by one or two digits, covering 0 to 255. Three dotted octets
						// are followed by a fourth.
						String IPADDRESS_PATTERN =
								"(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}" +
										"(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
						String hostName = null;

						Pattern p = Pattern.compile(IPADDRESS_PATTERN);
						Matcher m = p.matcher(url1);
						if (m.find()) {
							hostName = m.group();
							Log.d("Hostname ip verify", m.group());
						}

						if (hostname.equalsIgnoreCase(hostName) || hostname.equalsIgnoreCase("ciscobusiness.cisco") || hostname.equalsIgnoreCase("cbwmobileapp.firebaseio.com")) {
							return true;
						} else {
							return false;
						}
					}
				};
				try {
					URL url = new URL(urls[0]);
					HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
					// Basic authentication sends "user:password" in Base64 with NO_WRAP, so the
					// header value holds no line break.
					String user_password = mUserName + ":" + mPassword;
					String encoding = Base64.encodeToString(user_password.getBytes(), Base64.NO_WRAP);
					urlConnection.setRequestMethod("GET");
					// Connect and read each time out after 5000 ms. A timeout is an IOException
					// and ends with a null result.
					urlConnection.setConnectTimeout(5000);
					urlConnection.setReadTimeout(5000);
					urlConnection.setHostnameVerifier(customVerifier);
					// A new TLSv1.2 context is built per request from the trust manager above,
					// with the default random source.
					sc = SSLContext.getInstance("TLSv1.2");

					sc.init(null, certs, null);
					urlConnection.setSSLSocketFactory(sc.getSocketFactory());
					urlConnection.setHostnameVerifier(customVerifier);

					String authString1 = "Basic " + encoding;
					urlConnection.setRequestProperty("Authorization", authString1);
					// Each stored cookie is appended to a single Cookie header, joined by "; ", in
					// the map's key order. For example, a=1 then b=2 gives "a=1; b=2".
					HashMap cookies2 = CookiesList.getInstance().getCookiesList();

					if((cookies2!=null) && (cookies2.size() > 0)) {

						Set set2 = cookies2.keySet();
						Iterator itr2 = set2.iterator();

						while (itr2.hasNext()) {

							String key=(String)itr2.next();
							String value=(String)(cookies2.get(key));
							String stringCook = key + "=" + value;
							urlConnection.setRequestProperty("Cookie", urlConnection.getRequestProperty("Cookie") == null ? stringCook : urlConnection.getRequestProperty("Cookie") + "; " + stringCook);
						}

					}

					urlConnection.setDoInput(true);
					urlConnection.setDoOutput(false);
					urlConnection.setUseCaches(false);

					urlConnection.setRequestProperty("Connection", "close");
					String output;
					StringBuffer response = new StringBuffer("");
					BufferedReader br = null;
					// On a read failure, the connection is dropped and the exception is rethrown
					// to the outer catch, which sets data to null. The reader is closed in either
					// case.
					try {
						br = new BufferedReader(new InputStreamReader((urlConnection.getInputStream())));
						while ((output = br.readLine()) != null) {
							response.append(output);
						}
					} catch (IOException e) {
						urlConnection.disconnect();
						throw e;
					} finally {
						if (br != null)
							br.close();
					}
					urlConnection.getInputStream().close();

					// Stored in the shared data field, which is also what doInBackground returns.
					data = response.toString();
					Map<String, List<String>> map = urlConnection.getHeaderFields();
					Log.d("HTTP Headers", String.valueOf(map.keySet()));
					Log.d("Return value", response.toString());
					urlConnection.disconnect();
					Log.d("CISCO Dashboard - ", "Disconnecting..");
				} catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
					e.printStackTrace();
					data = null;
				}
			}
			return data;
		}

		/**
		 * Runs on the main thread. It closes the spinner, parses every field into its own list,
		 * clears and refills the id, profile and enhanced-open lists, and then replaces the
		 * adapter.
		 */
		public void onPostExecute(String result) {
			json_data = result;

			bundle.putString("screenName","WLAN");

			//dismiss the progress dialog
			dismissProgressDialog();
			// A null result shows the network error, but parsing still runs. wlanJSONParser
			// returns empty lists for null, so the loop adds nothing and an empty adapter is set.
			if (result == null)
				showError(102);

			//Parsing JSON Values
			returnJSONssid = wlanJSONParser(json_data, "ssidname");
			// Each call parses the whole response again to extract one field. securitypolicy is
			// read twice, into returnJSONsecurity and returnJSONSecuritypolicy.
			returnJSONstate = wlanJSONParser(json_data, "adminstate");
			returnJSONsecurity = wlanJSONParser(json_data, "securitypolicy");
			returnJSONradiopolicy = wlanJSONParser(json_data, "radiopolicy");
			returnJSONBroadcastSsid = wlanJSONParser(json_data, "broadcastSsid");
			returnJSONSecuritypolicy = wlanJSONParser(json_data, "securitypolicy");
			returnJSONID = wlanJSONParser(json_data, "id");
			returnJSONProfile = wlanJSONParser(json_data, "profilename");
			returnLocalProfiling = wlanJSONParser(json_data, "localprofiling");
			returnGuestNetwork = wlanJSONParser(json_data, "guestnetwork");
			returnAccessType = wlanJSONParser(json_data, "accesstype");
			client_ds_bw = wlanJSONParser(json_data, "perclientbwds");
			client_r_ds_bw = wlanJSONParser(json_data, "clientavgrtdsbl");
			client_us_bw = wlanJSONParser(json_data, "perclientbwus");
			client_r_us_bw = wlanJSONParser(json_data, "clientavgrtusbl");
			wlan_ds_bw = wlanJSONParser(json_data, "perbssidbwds");
			wlan_r_ds_bw = wlanJSONParser(json_data, "bssidavgrtdsbl");
			wlan_us_bw = wlanJSONParser(json_data, "perbssidbwus");
			wlan_r_us_bw = wlanJSONParser(json_data, "bssidavgrtusbl");
			avc_check = wlanJSONParser(json_data, "appvisibility");
			cna = wlanJSONParser(json_data, "captivebypass");
			pskformat = wlanJSONParser(json_data, "pskformat");
			OWESSID = wlanJSONParser(json_data, "owetxnssid");
			// The id list is read again below, entry by entry, as each row's id.
			idString = String.valueOf(returnJSONID);
			wpa2policyList = wlanJSONParser(json_data, "wpa2Policy");
			wpa3policyList = wlanJSONParser(json_data, "wpa3Policy");
			openWLANid = wlanJSONParser(json_data, "openwlanid");
			owemodeList = wlanJSONParser(json_data, "owemode");
			enableExpiry = wlanJSONParser(json_data, "enableExpiry");
			expiry = wlanJSONParser(json_data, "expiry");

			// These lists are emptied before refilling, so a refresh does not repeat their
			// entries.
			profilenameList.clear();
			enhancedOpenSSID.clear();
			arrayList.clear();
			combinedArray.clear();

			// Any exception in the loop, such as a non-numeric id in parseInt, stops adding rows.
			// The adapter below is still set with the rows added so far.
			try {
				for (int i = 0; i < returnJSONssid.size(); i++) {
					ssid = (String) returnJSONssid.get(i);
					state = (String) returnJSONstate.get(i);
					policy = (String) returnJSONradiopolicy.get(i);
					security = (String) returnJSONsecurity.get(i);
					securitypolicy = (String) returnJSONSecuritypolicy.get(i);
					broadcastSsid = (String) returnJSONBroadcastSsid.get(i);
					id = (String) returnJSONID.get(i);
					profile = (String) returnJSONProfile.get(i);
					local_profiling = (String) returnLocalProfiling.get(i);
					guest_network = (String) returnGuestNetwork.get(i);
					accesstype = (String) returnAccessType.get(i);

					client_ds_bw_data = (String) client_ds_bw.get(i);
					client_r_ds_bw_data = (String) client_r_ds_bw.get(i);
					client_us_bw_data = (String) client_us_bw.get(i);
					client_r_us_bw_data = (String) client_r_us_bw.get(i);
					wlan_ds_bw_data = (String) wlan_ds_bw.get(i);
					wlan_r_ds_bw_data = (String) wlan_r_ds_bw.get(i);
					wlan_us_bw_data = (String) wlan_us_bw.get(i);
					wlan_r_us_bw_data = (String) wlan_r_us_bw.get(i);
					avc_data = (String) avc_check.get(i);
					cna_data = (String) cna.get(i);
					psk_format = (String) pskformat.get(i);
					oweSSID = (String) OWESSID.get(i);
					owemodeString = (String) owemodeList.get(i);
					wpa2policy = (String) wpa2policyList.get(i);
					wpa3policy = (String) wpa3policyList.get(i);
					openWLANid_String = (String) openWLANid.get(i);
					enableExpiryString = (String) enableExpiry.get(i);
					expiryString = (String) expiry.get(i);



					// All The Values are parsed and added to the list, except radio policy 8 and the default RLAN
					if (!policy.equals("8") && !profile.equalsIgnoreCase("DEFAULT_RLAN")) {
						wlanListModels.add(new WlanListModel(ssid, state, policy, security, id, broadcastSsid, securitypolicy,
								profile, client_ds_bw_data, client_r_ds_bw_data, client_us_bw_data,
								client_r_us_bw_data, wlan_ds_bw_data, wlan_r_ds_bw_data, wlan_us_bw_data,
								wlan_r_us_bw_data, local_profiling, guest_network, accesstype, avc_data, cna_data, psk_format, oweSSID, owemodeString, wpa2policy, wpa3policy,openWLANid_String,enableExpiryString, expiryString));
					}
					// Add the list ids to an Array List
					arrayList.add(id);
					// Ids and profile names are added for every row, including those kept out of
					// the model list. These lists can therefore be longer than the adapter.
					profilenameList.add(profile);
					//mapping the EnhancedOpen Profile to OWE

					if (securitypolicy.equalsIgnoreCase("Enhancedopen")) {
						if (oweSSID.equals("")) {
							if (Integer.parseInt(id) <= 9)
								enhancedOpenSSID.add(ssid+"0"+id);
							else
							enhancedOpenSSID.add(ssid+id);
						}
						else
							combinedArray.add(oweSSID+",!"+ssid+",!"+id);
					}

					Log.e("Profile List", profilenameList.toString());
					Log.d("PrintArray_list", arrayList.toString());
					Log.d("E - SSID list",enhancedOpenSSID.toString());
					Log.d("Occupied SSID List",combinedArray.toString());
				}


			} catch (Exception e) {
				e.printStackTrace();
			}

			//Assign the Adapter to the List View
			wlanCustomListAdapter = new WlanCustomListAdapter(getActivity(), wlanListModels);
			bundle.putString("wlanCount",String.valueOf(wlanCustomListAdapter.getCount()));
			firebaseAnalytics.logEvent("Screen_WLAN",bundle);
			listView.setAdapter(wlanCustomListAdapter);
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Joins the pairs into a URL-encoded query string
	 */
	private String getQuery(List<NameValuePair> list) throws UnsupportedEncodingException
	{
		StringBuilder result = new StringBuilder();
		boolean first = true;
		// For example, pairs (id, 3) and (name, a b) give "id=3&name=a+b", because URLEncoder
		// writes a space as +.
		for (NameValuePair pair : list) {
			if (first)
				first = false;
			else
				result.append("&");
			result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return result.toString();
	}

	/**
	 * Returns the url parameters
	 */
	private ArrayList<NameValuePair> getRequestParams(String id) {
		// For example, "5" gives a one-element list [id=5].
		ArrayList<NameValuePair> name = new ArrayList<NameValuePair>();
		name.add(new BasicNameValuePair("id", id));
		return name;
	}

	/**
	 * Posts JSONdelete to wlanDelete. It takes no task parameters and reads both fields, so it
	 * sends whatever the last row tap built. failed records any exception for onPostExecute.
	 */
	public class postMethod extends AsyncTask<JSONObject, String, String> {
		/**
		 * Written on the background thread and read in onPostExecute, which AsyncTask runs after
		 * doInBackground returns.
		 */
		private boolean failed = false;
		// The tab switch that follows execute() replaces this fragment, so its activity is kept here.
		private final AppCompatActivity activity = (AppCompatActivity) getActivity();

		protected String doInBackground(JSONObject... params1) {
			// The same acceptance rules apply as in getMethod's trust manager.
			TrustManager[] certs = new TrustManager[]{new X509TrustManager() {

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}

				public void checkClientTrusted(X509Certificate[] certificates, String authString) throws CertificateException {
					if (certificates == null || certificates.length == 0) {
						throw new CertificateException("null or zero-length certificate chain");
					}
				}

				public void checkServerTrusted(X509Certificate[] certificates, String authString) throws CertificateException {
					if (certificates == null || certificates.length == 0) {
						throw new CertificateException("null or zero-length certificate chain");
					}
					if (authString == null || authString.length() == 0) {
						throw new CertificateException("null or zero-length authentication type");
					}
					//Issuer of the server certificate
					String certdetails = certificates[0].getIssuerDN().getName();
					//Check for the valid server certificate
					if (!certdetails.equals(Constants.CONTROLLER_ISSUER_DN)) {
						throw new CertificateException("Not an valid server side certificate");
					}
				}
			}
			};

			// This is the same rule as getMethod's verifier, but matched against the IPv4 address
			// in wlanDelete.
			HostnameVerifier customVerifier = new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession session) {
					String url = wlanDelete;
					String IPADDRESS_PATTERN =
							"(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}" +
									"(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
					String hostName = null;

					Pattern p = Pattern.compile(IPADDRESS_PATTERN);
					Matcher m = p.matcher(url);
					if (m.find()) {
						hostName = m.group();
						Log.d("Hostname ip verify", m.group());
					}

					if (hostname.equalsIgnoreCase(hostName) || hostname.equalsIgnoreCase("ciscobusiness.cisco") || hostname.equalsIgnoreCase("cbwmobileapp.firebaseio.com")) {
						return true;
					} else {
						return false;
					}
				}
			};
			try {
				URL url = new URL(wlanDelete);
				HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
				String user_password = mUserName + ":" + mPassword;
				String encoding = Base64.encodeToString(user_password.getBytes(), Base64.NO_WRAP);
				urlConnection.setRequestMethod("POST");

				// The headers declare JSON, but the body written below is the URL-encoded form
				// string from JSONdelete.
				urlConnection.setRequestProperty("Content-Type", "application/json; utf-8");
				urlConnection.setRequestProperty("Accept", "application/json");
				String authString1 = "Basic " + encoding;
                urlConnection.setRequestProperty("Authorization", authString1);
				urlConnection.setRequestProperty("Connection", "close");

                HashMap cookies2 = CookiesList.getInstance().getCookiesList();

                if((cookies2 != null) && (cookies2.size() > 0)) {

                    Set set2 = cookies2.keySet();
                    Iterator itr2 = set2.iterator();

                    while (itr2.hasNext()) {

                        String key=(String)itr2.next();
                        String value=(String)(cookies2.get(key));
                        String stringCook = key + "=" + value;


                        urlConnection.setRequestProperty("Cookie", urlConnection.getRequestProperty("Cookie") == null ? stringCook : urlConnection.getRequestProperty("Cookie") + "; " + stringCook);
                    }

                }
				sc = SSLContext.getInstance("TLSv1.2");
				// Unlike the fetch, this context is seeded with a new SecureRandom.
				sc.init(null, certs, new SecureRandom());
				urlConnection.setSSLSocketFactory(sc.getSocketFactory());
				urlConnection.setHostnameVerifier(customVerifier);
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);
				urlConnection.connect();
				OutputStream os = urlConnection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				// For example, data=[{"id":3}] is written as data%3D%5B%7B%22id%22%3A3%7D%5D.
				writer.write(URLEncoder.encode(JSONdelete,"UTF-8"));
				writer.flush();
				writer.close();
				os.close();

				// getResponseCode waits for the server's answer. failed is set only by exceptions,
				// so any HTTP status, 2xx or not, goes on to the analytics log below.
				responsecode = String.valueOf(urlConnection.getResponseCode());
				Log.d("response code", String.valueOf(urlConnection.getResponseCode()));

				urlConnection.disconnect();

				firebaseAnalytics.logEvent("Delete_WLAN",delBundle);


			} catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
				e.printStackTrace();
				failed = true;
			}
			return null;
		}

		/**
		 * Closes the spinner that the delete dialog opened. On failure, shows the network error
		 * popup on the stored activity, with no callback.
		 */
		public void onPostExecute(String result) {
			dismissProgressDialog();
			if (failed) {
				PopupDialog.launchNetworkErrorPopup(activity, null);
			}
		}

	}

	/**
	 * Shows the progress dialog whenever the base class reports that a request has started.
	 */
	@Override
	public void onRequestStarted(){
		showProgressDialog();
	}

	/**
	 * Returns one string per element of the response's data array, in order: the field's value via
	 * getString, or "0" when the element lacks it. Numbers come back as text, so adminstate 1
	 * becomes "1". A null or unparsable body, or one with no data array, gives an empty list. The
	 * obj field is overwritten on each call.
	 */
	public ArrayList<String> wlanJSONParser(String jso_data, String field)
	{
		ArrayList<String> a=new ArrayList<String>();
		try {

			if( jso_data != null )
			{
				obj = new JSONObject(jso_data);
			}
			else
			{
				// An empty string is not valid JSON, so this throws a JSONException, and the
				// method returns the empty list.
				obj = new JSONObject("");
			}
			JSONArray jsonArray = obj.getJSONArray("data");

			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					 if(jsonArray.getJSONObject(i).has(field)) {
						 a.add(jsonArray.getJSONObject(i).getString(field));
						 Log.d(field, String.valueOf(a));
					 }
					 else
					 {
						 a.add("0");
					 }

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return a;
	}


	/**
	 * Holds the last error code recorded. It starts at 200, and any value outside 200 to 299
	 * triggers an error popup once all requests have answered.
	 */
	private int mRequestError = 200;
	private int mRequestCount = 0;
	/**
	 * Hides the data views and shows the empty views for the failed request type, and records the
	 * code that onResponseReceived checks later.
	 */
	@Override
	protected void onRequestFailure(RequestType requestType, int errorCode){
		changeViewVisibility(requestType, getDataViewIds(), getEmptyViewIds(),false);
		mRequestError = errorCode;
	}

	@Override
	public void onResponseReceived(HttpResponseEntity responseEntity) {
		// Counts responses. After getTotalNumberOfRequests of them, the spinner closes and the
		// last recorded error picks the popup: -1 gives the network error (102), and any other
		// non-2xx code gives the communication error (100).
		mRequestCount ++;
		if (HTTPCommunication.isResponseSuccess(responseEntity)) {
			onRequestCompleted(responseEntity._requestType, responseEntity._response);

			Log.d("Response code for WLAN", String.valueOf(responseEntity._responseCode));

		} else {
			onRequestFailure(responseEntity._requestType, responseEntity._responseCode);
		}

		if(mRequestCount >= getTotalNumberOfRequests()){
			dismissProgressDialog();
			if (mRequestError < 200 || mRequestError >= 300) {
				if (mRequestError == -1) {
					showError(102);

				} else {
					showError(100);
				}
			}
		}
	}

	private boolean _errorDialogShown = false;
	/**
	 * Shows at most one error popup per fragment instance, because the flag is never cleared. 102
	 * picks the network popup and any other code the communication popup; OK runs
	 * onClickDialogOkButton.
	 */
	private void showError(int errorType) {
		if (!_errorDialogShown) {
			DialogInterface.OnClickListener callback = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onClickDialogOkButton();
				}
			};
			_errorDialogShown = true;
			if (errorType == 102) {
				PopupDialog.launchNetworkErrorPopup((AppCompatActivity) getActivity(), callback);
			} else {
				PopupDialog.launchCommunicationErrorPopup((AppCompatActivity) getActivity(), callback);
			}
		}
	}

	/**
	 * Switches the action bar to navigation item 0 and then item 1, and reports the back press as
	 * handled.
	 */
	@Override
	public boolean onBackPressed() {
		((AppCompatActivity)getActivity()).getSupportActionBar().setSelectedNavigationItem(0);
		((AppCompatActivity)getActivity()).getSupportActionBar().setSelectedNavigationItem(1);
		return true;
	}

	/**
	 * Returns true when the active WLANs counted by CheckCount, minus the active Guest WLANs,
	 * number at most 1. The guest count includes every active Guest row, while CheckCount skips
	 * enhanced-open and radio-policy-8 rows. For example, 3 counted with 2 Guest gives 1, so true;
	 * 3 counted with 1 Guest gives 2, so false.
	 */
	public boolean onlyGuest() {
		guest_count = 0;
		total_count = 0;
		total_count = CheckCount();
		Log.d("Total Count",""+total_count);
		for (int i = 0; i < returnJSONSecuritypolicy.size(); i++) {
			if (returnJSONstate.get(i).equals("1") && returnJSONSecuritypolicy.get(i).equals("Guest"))
				guest_count++;
		}
		Log.d("Guest Count",""+guest_count);
		if ((total_count - guest_count) <= 1)
			return true;
		else
			return false;
	}
	/**
	 * Counts rows whose state is "1", whose security policy is not exactly "EnhancedOpen", and
	 * whose radio policy is not "8". It indexes three lists together, so they must be the same
	 * length. For example, states [1,1,0] with policies [WPA2Personal, EnhancedOpen, Guest] give
	 * 1.
	 */
	public int CheckCount()
	{
		int count = 0;
		for (int i = 0; i < returnJSONstate.size(); i++) {
			if (returnJSONstate.get(i).equals("1")) {
				if (!returnJSONSecuritypolicy.get(i).equals("EnhancedOpen")) {

					if (!returnJSONradiopolicy.get(i).equals("8"))
						count++;
				}
			}
		}
		return count;
	}

}
