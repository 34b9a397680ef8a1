/*
 * Shows a paged, sortable, searchable list of network clients and opens a client's detail screen
 * when a row is tapped. onCreateView wires the views and, after a short delay, either sends the
 * first page request or, in demo mode, feeds a fixed JSON response straight into
 * onRequestCompleted. Each successful response goes through populateUI, which parses it, recounts
 * the remaining clients in setLoadmoreBtn, builds a new adapter for that page alone and then sets
 * up the load more footer in initLoadmore. Sort headers and the footer change the shared paging
 * fields mSkip, mTake, pageCount and numberOfClients before each request, so these fields must
 * match the last request sent.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cisco.dashboard.R;
import com.cisco.dashboard.adapter.AllClientsListAdapter;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.model.AllClientsModel;
import com.cisco.dashboard.model.AllClientsTotalModel;
import com.cisco.dashboard.parser.AllClientsParser;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fragment class to show the list of all clients.
 * 
 */
public class AllClientsFragment extends AbstractDashboardFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Static, so one value is shared by every instance of this fragment; setLoadmoreBtn writes it,
	 * and initLoadmore and the search listener read it to decide whether the load more footer is
	 * shown.
	 */
	private static boolean isLoadmoreEnable = true;
	private AllClientsTotalModel clientsTotalModel;
	private ListView allClientsListView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private SearchView searchView;
	private AllClientsListAdapter mAdapter;
	private Button loadMoreBtn;
	private ImageView clNameSortImg, clIpSortImg;
	private RelativeLayout sortNameRl, sortIpRl;
	/**
	 * Paging state sent with each request: mSkip is how many clients come before the requested
	 * page, mTake how many to fetch and pageCount the one-based page number; the sort clicks and
	 * onCreateView reset them to 0, a full page and 1.
	 */
	private int mSkip = 0;
	private int mTake = Constants.LIST_ITEMS_NUM;
	/**
	 * Fixed id given to the adapter's load more button in initLoadmore, so onClick can tell that
	 * button apart from the two sort headers.
	 */
	private final int loadmoreId = 15432;
	private int pageCount = 1;
	private List<AllClientsModel> totalClientsDataList;
	private TextView emptyView;
	private FirebaseAnalytics firebaseAnalytics;
	private View rootView;
	private final String fieldName = "Name", fieldIp = "IP";
	/**
	 * isNameSort picks which column the load more request sorts by; isNameAsc and isIPAsc hold the
	 * direction last chosen for each column and are flipped on every header click.
	 */
	private boolean isNameSort = true, isNameAsc = false, isIPAsc = false;
	/**
	 * Clients still left after the page on screen; 0 means unknown, which makes setLoadmoreBtn
	 * recount it from the response total.
	 */
	private int numberOfClients = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Builds the clients list screen, or restores the load more footer when
	 * the instance was retained.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		setFragmentHeader(R.string.all_clients_title, false, false, false);
		firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
		showProgressDialog();
		// onItemClick sets retain instance before opening the detail screen, so on return this
		// branch clears the flag, keeps the earlier rootView and list, and only rewires the footer
		// button instead of loading again.
		if (getRetainInstance()) {
			setRetainInstance(false);
			initLoadmore();
			dismissProgressDialog();
		} else {
			// First creation: inflate and wire the views, then reset paging to the first page so
			// the initial request starts from a fresh count.
			rootView = inflater.inflate(R.layout.all_clients_screen, container, false);
			swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_all_clients);
			swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.first_use_header_bg));
			allClientsListView = (ListView) rootView.findViewById(R.id.all_clients_list);
			allClientsListView.setOnItemClickListener(this);
			emptyView = (TextView) rootView.findViewById(android.R.id.empty);
			allClientsListView.setEmptyView(emptyView);
			clNameSortImg = (ImageView) rootView.findViewById(R.id.sort_name);
			clIpSortImg = (ImageView) rootView.findViewById(R.id.sort_ip);
			sortNameRl = (RelativeLayout) rootView.findViewById(R.id.client_name_sort_rl);
			sortIpRl = (RelativeLayout) rootView.findViewById(R.id.client_ip_sort_rl);
			sortNameRl.setOnClickListener(this);
			sortIpRl.setOnClickListener(this);
			searchView = (SearchView) rootView.findViewById(R.id.search_view);
			searchView.setQueryHint(getResources().getString(R.string.search_btn_query_hint));
			pageCount = 1;
			mTake = Constants.LIST_ITEMS_NUM;
			mSkip = 0;
			numberOfClients = 0;
			((DashBoardControllerActivity) getActivity()).getgController().onCreate(this);
			// The first load is sorted by name, so only the name arrow stays visible.
			clIpSortImg.setVisibility(View.INVISIBLE);
			// The first request is posted 500 ms later on this thread's Handler; in demo mode a
			// fixed JSON string goes straight to onRequestCompleted, otherwise the first page is
			// requested sorted by name descending.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The screen may have been left within the delay.
					if (!isAdded()) {
						return;
					}
					if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
						onRequestCompleted(RequestType.ALL_CLIENTS_REQ,
								"{\"total\":5,\"data\":[{\"macaddr\":\"8c:85:90:8c:90:ba\",\"Name\":\"unknown\",\"SS\":-58,\"SD\":433,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.105\",\"devtype\":\"Workstation\",\"bytes_total\":61274952,\"UT\":181,\"SSID\":\"CBW-wlan\",\"HN\":\"DEMO-WORKSTATION\"},{\"macaddr\":\"8c:85:90:59:5e:98\",\"Name\":\"unknown\",\"SS\":-64,\"SD\":585,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.106\",\"devtype\":\"OS_X-Workstation\",\"bytes_total\":80968864,\"UT\":175,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-macbook\"},{\"macaddr\":\"36:bb:48:48:bc:84\",\"Name\":\"unknown\",\"SS\":-72,\"SD\":195,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.108\",\"devtype\":\"iPhone XR\",\"bytes_total\":73421824,\"UT\":159,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-iphone\"},{\"macaddr\":\"20:34:fb:4e:3f:95\",\"Name\":\"unknown\",\"SS\":-69,\"SD\":325,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.100\",\"devtype\":\"Android\",\"bytes_total\":85336128,\"UT\":240,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-android\"},{\"macaddr\":\"52:0b:8c:61:59:8b\",\"Name\":\"admin\",\"SS\":-57,\"SD\":1,\"PT\":\"802.11n   \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.109\",\"devtype\":\"Unclassified\",\"bytes_total\":74674288,\"UT\":167,\"SSID\":\"CBW_Guest\",\"HN\":\"52:0b:8c:61:59:8b\"}]}");
					} else {
						sendRequest(Constants.ALL_CLIENTS_URL, RequestType.ALL_CLIENTS_REQ,
								getRequestParams(mTake, mSkip, pageCount, fieldName, Constants.TAG_DES));
					}
				}
			}, 500);

			// In demo mode a refresh just feeds the same fixed JSON back through
			// onRequestCompleted, so no network call or spinner is involved.
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
						onRequestCompleted(RequestType.ALL_CLIENTS_REQ,
								"{\"total\":5,\"data\":[{\"macaddr\":\"8c:85:90:8c:90:ba\",\"Name\":\"unknown\",\"SS\":-58,\"SD\":433,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.105\",\"devtype\":\"Workstation\",\"bytes_total\":61274952,\"UT\":181,\"SSID\":\"CBW-wlan\",\"HN\":\"DEMO-WORKSTATION\"},{\"macaddr\":\"8c:85:90:59:5e:98\",\"Name\":\"unknown\",\"SS\":-64,\"SD\":585,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.106\",\"devtype\":\"OS_X-Workstation\",\"bytes_total\":80968864,\"UT\":175,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-macbook\"},{\"macaddr\":\"36:bb:48:48:bc:84\",\"Name\":\"unknown\",\"SS\":-72,\"SD\":195,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.108\",\"devtype\":\"iPhone XR\",\"bytes_total\":73421824,\"UT\":159,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-iphone\"},{\"macaddr\":\"20:34:fb:4e:3f:95\",\"Name\":\"unknown\",\"SS\":-69,\"SD\":325,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.100\",\"devtype\":\"Android\",\"bytes_total\":85336128,\"UT\":240,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-android\"},{\"macaddr\":\"52:0b:8c:61:59:8b\",\"Name\":\"admin\",\"SS\":-57,\"SD\":1,\"PT\":\"802.11n   \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.109\",\"devtype\":\"Unclassified\",\"bytes_total\":74674288,\"UT\":167,\"SSID\":\"CBW_Guest\",\"HN\":\"52:0b:8c:61:59:8b\"}]}");
					} else {
						// A pull to refresh reuses the current paging values and sorts by name
						// descending; setLoadmoreBtn counts the clients after this page again. The
						// spinner is turned on by hand because sendRequest gets the extra true flag
						// here.
						numberOfClients = 0;
						sendRequest(Constants.ALL_CLIENTS_URL, RequestType.ALL_CLIENTS_REQ,
								getRequestParams(mTake, mSkip, pageCount, fieldName, Constants.TAG_DES), true);
						swipeRefreshLayout.setRefreshing(true);
					}
				}
			});

		}
		return rootView;
	}

	private void setSearchFiter() {
		// Installed again on every populateUI call; the listener reads the mAdapter field when it
		// runs, so it always filters the newest adapter.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// A non-empty query hides the footer so paging is not offered over filtered rows;
				// clearing the query shows it again only when setLoadmoreBtn found more pages.
				if (!TextUtils.isEmpty(query)) {
					mAdapter.setFooterVisibility(false);
				} else if (isLoadmoreEnable) {
					mAdapter.setFooterVisibility(true);
				}
				mAdapter.getFilter().filter(query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String query) {
				// Same rule as on submit, applied on each keystroke so the list filters as the
				// user types.
				if (!TextUtils.isEmpty(query)) {
					mAdapter.setFooterVisibility(false);
				} else if (isLoadmoreEnable) {
					mAdapter.setFooterVisibility(true);
				}
				mAdapter.getFilter().filter(query);
				return true;
			}
		});
	}

	/**
	 * Handles the back button by selecting the second action bar navigation
	 * item.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean onBackPressed() {
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		// Selects the action bar navigation item at index 1 instead of leaving the default back
		// handling to run.
		activity.getSupportActionBar().setSelectedNavigationItem(1);
		return true;
	}

	/**
	 * Get request parameters.
	 * 
	 */
	private ArrayList<NameValuePair> getRequestParams(int take, int skip, int page, String field, String sortType) {
		// Keys for take, skip, page and page size come from string resources, the sort keys from
		// Constants.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(getResources().getString(R.string.all_cl_key_take),
				String.valueOf(take)));
		params.add(new BasicNameValuePair(getResources().getString(R.string.all_cl_key_skip),
				String.valueOf(skip)));
		params.add(new BasicNameValuePair(getResources().getString(R.string.all_cl_key_page),
				String.valueOf(page)));
		// Page size is always the full LIST_ITEMS_NUM, even when take is smaller for the last
		// page.
		params.add(new BasicNameValuePair(getResources().getString(R.string.all_cl_key_page_size),
				String.valueOf(Constants.LIST_ITEMS_NUM)));
		params.add(new BasicNameValuePair(Constants.KET_SORT_FIELD, field));
		params.add(new BasicNameValuePair(Constants.KET_SORT_DIR, sortType));
		// A fixed columns value sent with every request.
		params.add(new BasicNameValuePair("columns", "265727"));
		return params;
	}

	/**
	 * Fetch details to populate ui.
	 * 
	 */
	@Override
	protected void onRequestCompleted(RequestType reqType, String response) {
		switch (reqType) {
		case ALL_CLIENTS_REQ:
			// A success shows the list again and hides the failure text that onRequestFailure may
			// have shown earlier.
			getView().findViewById(R.id.listlayout).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.fail_to_load).setVisibility(View.GONE);
			AllClientsParser parser = new AllClientsParser(getActivity());
			// The response is parsed here only to log the client count with the Screen_Clients
			// analytics event; populateUI parses it again to build the list.
			AllClientsTotalModel model = parser.parseData(response);
			String value = String.valueOf(model.getNumberOfClients());
			Bundle bundle = new Bundle();
			bundle.putString("screenName", "Clients");
			bundle.putString("clientCount", value);
			firebaseAnalytics.logEvent("Screen_Clients", bundle);
			populateUI(response);
			break;
		default:
			break;
		}
		// The progress dialog and the pull to refresh spinner are cleared for any request type, so
		// neither stays on screen after a reply.
		dismissProgressDialog();
		swipeRefreshLayout.setRefreshing(false);
	}


	@Override
	protected void onRequestFailure(RequestType reqType, int statusCode) {
		super.onRequestFailure(reqType, statusCode);
		switch (reqType) {
			case ALL_CLIENTS_REQ:
				// A failed clients request hides the list and shows the fail_to_load text;
				// populateUI also calls this with status 200 when a reply has no clients.
				getView().findViewById(R.id.listlayout).setVisibility(View.GONE);
				getView().findViewById(R.id.fail_to_load).setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		dismissProgressDialog();
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	protected TextView getEmptyTextView() {
		// The same fail_to_load view that onRequestFailure shows is handed to the base class as
		// its empty text view.
		return (TextView) getView().findViewById(R.id.fail_to_load);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case loadmoreId:
				// numberOfClients holds what is left after the current page, so the next request
				// takes a full page or just the remainder. With a page size of 20 and 45 clients:
				// the first load leaves 25, so take 20 with skip 20; that reply leaves 5, so take
				// 5 with skip 40.
				if (numberOfClients > Constants.LIST_ITEMS_NUM) {
					mTake = Constants.LIST_ITEMS_NUM;
				} else if (numberOfClients <= Constants.LIST_ITEMS_NUM) {
					mTake = numberOfClients;
				}
				mSkip = mSkip + Constants.LIST_ITEMS_NUM;
				pageCount = pageCount + 1;
				// The next page keeps the column and direction last chosen, so the pages stay in
				// one order.
				if (isNameSort) {
					sendRequest(Constants.ALL_CLIENTS_URL, RequestType.ALL_CLIENTS_REQ,
							getRequestParams(mTake, mSkip, pageCount, fieldName, isNameAsc ? Constants.TAG_ASE : Constants.TAG_DES), true);
				} else {
					// In demo mode with IP sorting, the fixed five-client response is fed in
					// directly instead of a request.
					if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
						onRequestCompleted(RequestType.ALL_CLIENTS_REQ,
								"{\"total\":5,\"data\":[{\"macaddr\":\"8c:85:90:8c:90:ba\",\"Name\":\"unknown\",\"SS\":-58,\"SD\":433,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.105\",\"devtype\":\"Workstation\",\"bytes_total\":61274952,\"UT\":181,\"SSID\":\"CBW-wlan\",\"HN\":\"DEMO-WORKSTATION\"},{\"macaddr\":\"8c:85:90:59:5e:98\",\"Name\":\"unknown\",\"SS\":-64,\"SD\":585,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.106\",\"devtype\":\"OS_X-Workstation\",\"bytes_total\":80968864,\"UT\":175,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-macbook\"},{\"macaddr\":\"36:bb:48:48:bc:84\",\"Name\":\"unknown\",\"SS\":-72,\"SD\":195,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.108\",\"devtype\":\"iPhone XR\",\"bytes_total\":73421824,\"UT\":159,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-iphone\"},{\"macaddr\":\"20:34:fb:4e:3f:95\",\"Name\":\"unknown\",\"SS\":-69,\"SD\":325,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.100\",\"devtype\":\"Android\",\"bytes_total\":85336128,\"UT\":240,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-android\"},{\"macaddr\":\"52:0b:8c:61:59:8b\",\"Name\":\"admin\",\"SS\":-57,\"SD\":1,\"PT\":\"802.11n   \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.109\",\"devtype\":\"Unclassified\",\"bytes_total\":74674288,\"UT\":167,\"SSID\":\"CBW_Guest\",\"HN\":\"52:0b:8c:61:59:8b\"}]}");
					} else {
						sendRequest(Constants.ALL_CLIENTS_URL, RequestType.ALL_CLIENTS_REQ,
								getRequestParams(mTake, mSkip, pageCount, fieldIp, isIPAsc ? Constants.TAG_ASE : Constants.TAG_DES), true);
					}
				}
				break;
			case R.id.client_name_sort_rl:
				// Clearing the query with submit true runs the search listener, which removes any
				// filter before the list is reloaded.
				searchView.setQuery("", true);
				searchView.clearFocus();
				// A new sort starts again at the first page, and numberOfClients 0 makes
				// setLoadmoreBtn recount from the new total.
				pageCount = 1;
				mTake = Constants.LIST_ITEMS_NUM;
				mSkip = 0;
				numberOfClients = 0;
				clIpSortImg.setVisibility(View.INVISIBLE);
				clNameSortImg.setVisibility(View.VISIBLE);
				isNameSort = true;
				String sortType = Constants.TAG_ASE;
				// The direction flips on each click; the first load is name descending while
				// isNameAsc starts false, so the first click here asks for ascending.
				if (isNameAsc) {
					isNameAsc = false;
					sortType = Constants.TAG_DES;
					clNameSortImg.setImageResource(R.drawable.sort_desc);
				} else {
					isNameAsc = true;
					sortType = Constants.TAG_ASE;
					clNameSortImg.setImageResource(R.drawable.sort_asce);
				}
				// Demo mode answers with a fixed five-client list already in the chosen name
				// order.
				if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
					if (isNameAsc) {
						onRequestCompleted(RequestType.ALL_CLIENTS_REQ,
								"{\"total\":5,\"data\":[{\"macaddr\":\"52:0b:8c:61:59:8b\",\"Name\":\"admin\",\"SS\":-57,\"SD\":1,\"PT\":\"802.11n   \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.109\",\"devtype\":\"Unclassified\",\"bytes_total\":74674288,\"UT\":167,\"SSID\":\"CBW_Guest\",\"HN\":\"52:0b:8c:61:59:8b\"},{\"macaddr\":\"36:bb:48:48:bc:84\",\"Name\":\"unknown\",\"SS\":-72,\"SD\":195,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.108\",\"devtype\":\"iPhone XR\",\"bytes_total\":73421824,\"UT\":159,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-iphone\"},{\"macaddr\":\"8c:85:90:59:5e:98\",\"Name\":\"unknown\",\"SS\":-64,\"SD\":585,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.106\",\"devtype\":\"OS_X-Workstation\",\"bytes_total\":80968864,\"UT\":175,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-macbook\"},{\"macaddr\":\"20:34:fb:4e:3f:95\",\"Name\":\"unknown\",\"SS\":-69,\"SD\":325,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.100\",\"devtype\":\"Android\",\"bytes_total\":85336128,\"UT\":240,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-android\"},{\"macaddr\":\"8c:85:90:8c:90:ba\",\"Name\":\"unknown\",\"SS\":-58,\"SD\":433,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.105\",\"devtype\":\"Workstation\",\"bytes_total\":61274952,\"UT\":181,\"SSID\":\"CBW-wlan\",\"HN\":\"DEMO-WORKSTATION\"}]}");
					} else {
						onRequestCompleted(RequestType.ALL_CLIENTS_REQ,
								"{\"total\":5,\"data\":[{\"macaddr\":\"8c:85:90:8c:90:ba\",\"Name\":\"unknown\",\"SS\":-58,\"SD\":433,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.105\",\"devtype\":\"Workstation\",\"bytes_total\":61274952,\"UT\":181,\"SSID\":\"CBW-wlan\",\"HN\":\"DEMO-WORKSTATION\"},{\"macaddr\":\"20:34:fb:4e:3f:95\",\"Name\":\"unknown\",\"SS\":-69,\"SD\":325,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.100\",\"devtype\":\"Android\",\"bytes_total\":85336128,\"UT\":240,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-android\"},{\"macaddr\":\"8c:85:90:59:5e:98\",\"Name\":\"unknown\",\"SS\":-64,\"SD\":585,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.106\",\"devtype\":\"OS_X-Workstation\",\"bytes_total\":80968864,\"UT\":175,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-macbook\"},{\"macaddr\":\"36:bb:48:48:bc:84\",\"Name\":\"unknown\",\"SS\":-72,\"SD\":195,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.108\",\"devtype\":\"iPhone XR\",\"bytes_total\":73421824,\"UT\":159,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-iphone\"},{\"macaddr\":\"52:0b:8c:61:59:8b\",\"Name\":\"admin\",\"SS\":-57,\"SD\":1,\"PT\":\"802.11n   \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.109\",\"devtype\":\"Unclassified\",\"bytes_total\":74674288,\"UT\":167,\"SSID\":\"CBW_Guest\",\"HN\":\"52:0b:8c:61:59:8b\"}]}");
					}
				} else {
					// The true flag is the same one the refresh and load more requests pass to
					// sendRequest.
					sendRequest(Constants.ALL_CLIENTS_URL, RequestType.ALL_CLIENTS_REQ,
							getRequestParams(mTake, mSkip, pageCount, fieldName, sortType), true);
				}
				break;
			case R.id.client_ip_sort_rl:
				// Same reset as the name header, but the list is sorted by the IP column and only
				// the IP arrow is shown.
				searchView.setQuery("", true);
				searchView.clearFocus();
				pageCount = 1;
				mSkip = 0;
				mTake = Constants.LIST_ITEMS_NUM;
				numberOfClients = 0;
				clIpSortImg.setVisibility(View.VISIBLE);
				clNameSortImg.setVisibility(View.INVISIBLE);
				isNameSort = false;
				sortType = Constants.TAG_ASE;
				// isIPAsc starts false, so the first click on this header sorts ascending and the
				// next descending.
				if (isIPAsc) {
					isIPAsc = false;
					sortType = Constants.TAG_DES;
					clIpSortImg.setImageResource(R.drawable.sort_desc);
				} else {
					isIPAsc = true;
					sortType = Constants.TAG_ASE;
					clIpSortImg.setImageResource(R.drawable.sort_asce);
				}
				// Demo mode answers with a fixed five-client list already in the chosen IP order.
				if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
					if (isIPAsc) {
						onRequestCompleted(RequestType.ALL_CLIENTS_REQ,
								"{\"total\":5,\"data\":[{\"macaddr\":\"20:34:fb:4e:3f:95\",\"Name\":\"unknown\",\"SS\":-69,\"SD\":325,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.100\",\"devtype\":\"Android\",\"bytes_total\":85336128,\"UT\":240,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-android\"},{\"macaddr\":\"8c:85:90:8c:90:ba\",\"Name\":\"unknown\",\"SS\":-58,\"SD\":433,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.105\",\"devtype\":\"Workstation\",\"bytes_total\":61274952,\"UT\":181,\"SSID\":\"CBW-wlan\",\"HN\":\"DEMO-WORKSTATION\"},{\"macaddr\":\"8c:85:90:59:5e:98\",\"Name\":\"unknown\",\"SS\":-64,\"SD\":585,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.106\",\"devtype\":\"OS_X-Workstation\",\"bytes_total\":80968864,\"UT\":175,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-macbook\"},{\"macaddr\":\"36:bb:48:48:bc:84\",\"Name\":\"unknown\",\"SS\":-72,\"SD\":195,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.108\",\"devtype\":\"iPhone XR\",\"bytes_total\":73421824,\"UT\":159,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-iphone\"},{\"macaddr\":\"52:0b:8c:61:59:8b\",\"Name\":\"admin\",\"SS\":-57,\"SD\":1,\"PT\":\"802.11n   \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.109\",\"devtype\":\"Unclassified\",\"bytes_total\":74674288,\"UT\":167,\"SSID\":\"CBW_Guest\",\"HN\":\"52:0b:8c:61:59:8b\"}]}");
					} else {
						onRequestCompleted(RequestType.ALL_CLIENTS_REQ,
								"{\"total\":5,\"data\":[{\"macaddr\":\"52:0b:8c:61:59:8b\",\"Name\":\"admin\",\"SS\":-57,\"SD\":1,\"PT\":\"802.11n   \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.109\",\"devtype\":\"Unclassified\",\"bytes_total\":74674288,\"UT\":167,\"SSID\":\"CBW_Guest\",\"HN\":\"52:0b:8c:61:59:8b\"},{\"macaddr\":\"36:bb:48:48:bc:84\",\"Name\":\"unknown\",\"SS\":-72,\"SD\":195,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.108\",\"devtype\":\"iPhone XR\",\"bytes_total\":73421824,\"UT\":159,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-iphone\"},{\"macaddr\":\"8c:85:90:59:5e:98\",\"Name\":\"unknown\",\"SS\":-64,\"SD\":585,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.106\",\"devtype\":\"OS_X-Workstation\",\"bytes_total\":80968864,\"UT\":175,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-macbook\"},{\"macaddr\":\"8c:85:90:8c:90:ba\",\"Name\":\"unknown\",\"SS\":-58,\"SD\":433,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E22.0A68\",\"IP\":\"192.168.1.105\",\"devtype\":\"Workstation\",\"bytes_total\":61274952,\"UT\":181,\"SSID\":\"CBW-wlan\",\"HN\":\"DEMO-WORKSTATION\"},{\"macaddr\":\"20:34:fb:4e:3f:95\",\"Name\":\"unknown\",\"SS\":-69,\"SD\":325,\"PT\":\"802.11ac  \",\"AP\":\"APA453.0E1F.E470\",\"IP\":\"192.168.1.100\",\"devtype\":\"Android\",\"bytes_total\":85336128,\"UT\":240,\"SSID\":\"CBW-wlan\",\"HN\":\"demo-android\"}]}");
					}
				} else {
					sendRequest(Constants.ALL_CLIENTS_URL, RequestType.ALL_CLIENTS_REQ,
							getRequestParams(mTake, mSkip, pageCount, fieldIp, sortType), true);
				}
				break;
		}
	}

	/**
	 * Method to populate UI.
	 * 
	 */
	private void populateUI(String result) {
		AllClientsParser parser = new AllClientsParser(getActivity());
		// The parsed model is kept in clientsTotalModel because setLoadmoreBtn reads its total
		// from it.
		clientsTotalModel = parser.parseData(result);
		setSearchFiter();
		totalClientsDataList = clientsTotalModel.getAllClientsList();
		// An empty or missing list switches to the failure view, but the steps below still run and
		// build an adapter from it.
		if (totalClientsDataList == null || totalClientsDataList.isEmpty()) {
			onRequestFailure(RequestType.ALL_CLIENTS_REQ, 200);
		}
		emptyView.setText(R.string.empty_view_text);
		// Must run before initLoadmore, which reads the isLoadmoreEnable value this sets.
		setLoadmoreBtn();
		// A new adapter holds only this response's clients, so each loaded page replaces the rows
		// shown before it.
		mAdapter = new AllClientsListAdapter(getActivity(), totalClientsDataList);
		allClientsListView.setAdapter(mAdapter);
		initLoadmore();
	}

	/**
	 * Takes the total, less the clients before this page, from the response only when
	 * numberOfClients is 0, meaning a fresh count. It then subtracts one page per load, and the
	 * footer stays enabled while more than one page remains.
	 */
	private void setLoadmoreBtn() {
		if (numberOfClients == 0) {
			// With 45 clients in all and mSkip 0, this gives 45; the check below then leaves 25
			// and turns the footer on.
			numberOfClients = clientsTotalModel.getNumberOfClients() - mSkip;
		}
		// Exactly one page left, for example 20 with a page size of 20, disables the footer
		// because nothing follows this page.
		if (numberOfClients > Constants.LIST_ITEMS_NUM) {
			numberOfClients = numberOfClients - Constants.LIST_ITEMS_NUM;
			isLoadmoreEnable = true;
		} else {
			isLoadmoreEnable = false;
		}
	}

	private void initLoadmore() {
		// mAdapter must already exist, so this runs only after populateUI has set an adapter, or
		// from the retained branch of onCreateView that reuses it.
		if (isLoadmoreEnable) {
			mAdapter.enableFooter();
		} else {
			mAdapter.disableFooter();
		}
		// The footer button gets the fixed loadmoreId and this fragment as listener, so its clicks
		// reach the loadmoreId case in onClick.
		loadMoreBtn = mAdapter.getLoadMoreBtn();
		loadMoreBtn.setId(loadmoreId);
		loadMoreBtn.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the soft keyboard when the screen pauses, but only if some view in the activity
		// has focus, since the window token comes from that view.
		View view = this.getActivity().getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) this.getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
							long id) {
		// Marks the instance as retained so that coming back from the detail screen takes the
		// restore branch of onCreateView and does not reload the list.
		setRetainInstance(true);
		View v = this.getActivity().getCurrentFocus();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) this.getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		ClientDetailFragment clientDetailFr = ClientDetailFragment
				.newInstance();
		// The position refers to the adapter's current rows, so a filtered list yields the tapped
		// filtered client.
		final AllClientsModel model = mAdapter.getItem(position);
		mAdapter.notifyDataSetChanged();
		// The activity intent's extras bundle gets the client's MAC address and name and becomes
		// the detail fragment's arguments.
		Bundle input = getActivity().getIntent().getExtras();
		input.putString(Constants.KEY_MAC_ADDR, model.getMacAddr());
		input.putString(Constants.KEY_ITEM_NAME, model.getClientName());
		clientDetailFr.setArguments(input);
		if (clientDetailFr != null) {
			((DashBoardControllerActivity) getActivity()).getgController().onCreate(clientDetailFr);
			// The detail screen replaces the tab content and is added to the back stack so back
			// returns here; commitAllowingStateLoss lets the commit go ahead even after the
			// activity state has been saved.
			getFragmentManager().beginTransaction()
					.replace(R.id.tabFrameLayout, clientDetailFr).addToBackStack(null)
					.commitAllowingStateLoss();
		}
	}
}
