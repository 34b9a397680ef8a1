/*
 * Shows one collapsible network-summary panel chosen by the "populateFragment" argument: busiest
 * clients, guest clients, busiest or pending access points, WLANs, or an application or OS donut
 * chart that it adds into a container. onCreateView sets the title or adds the donut fragment. A
 * tap on the title row reaches onClick, which either feeds a built-in JSON sample to
 * onRequestCompleted or calls sendRequest for the matching URL. Completed responses are routed by
 * request type to drawUI, which parses the JSON, builds mAdapter, wires the expand/collapse and
 * item-click listeners and sizes the list to its rows. Failures are routed to
 * onRequestFailure(RequestType), which shows a no-data message and leaves a panel-only toggle on
 * the title row. The per-kind flags, mAdapter and the looked-up views are shared by these methods
 * and by the listeners they install.
 */
package com.cisco.dashboard.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cisco.dashboard.R;
import com.cisco.dashboard.adapter.CommonListAdapterClient;
import com.cisco.dashboard.adapter.TopAPsListAdapter;
import com.cisco.dashboard.adapter.TopApplicationsListAdapter;
import com.cisco.dashboard.adapter.TopOsListAdapter;
import com.cisco.dashboard.adapter.TopPendingAPsListAdapter;
import com.cisco.dashboard.adapter.TopWLANListAdapter;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.model.TopApplicationsModel;
import com.cisco.dashboard.model.TopBusiestApsModel;
import com.cisco.dashboard.model.TopBusiestClientsModel;
import com.cisco.dashboard.model.TopOsModel;
import com.cisco.dashboard.model.TopPendingBusiestApsModel;
import com.cisco.dashboard.model.TopWlansModel;
import com.cisco.dashboard.parser.TopApplicationsParser;
import com.cisco.dashboard.parser.TopBusiestApsParser;
import com.cisco.dashboard.parser.TopBusiestClientParser;
import com.cisco.dashboard.parser.TopOSParser;
import com.cisco.dashboard.parser.TopPendingBusiestApsParser;
import com.cisco.dashboard.parser.TopWLansParser;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.CustomIconUtil;
import com.cisco.dashboard.util.Utils;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.List;

/**
 * Holds one panel's views, parsed rows and adapter; the fragment itself is the title row's first
 * click listener.
 */
public class SummaryFragment extends AbstractDashboardFragment implements View.OnClickListener{

    private TextView fragmentTitle;
    private View rootView;
    /**
     * Parsed rows for both the busiest-client and guest-client kinds; the item-click listeners
     * index it by list position, so its order must match the adapter rows.
     */
    private List<TopBusiestClientsModel> clientApsItems;
    /**
     * Parsed busiest access points, read by position in the item-click listener; drawUI sorts this
     * same list in place.
     */
    private List<TopBusiestApsModel> topApsItems;
    private List<TopPendingBusiestApsModel> topPendingBusiestApsModels;
    private List<TopWlansModel> totalTopWlanList;
    private List<TopApplicationsModel> topApplicationsItems;
    private List<TopApplicationsModel> topGuest;
    /**
     * Adapter built by the latest drawUI call; the title-row listeners check its row count to
     * choose between toggling only the list or the whole panel, and the list-height calculation
     * reads it.
     */
    private BaseAdapter mAdapter;
    private ListView listView;
    /**
     * Kind of panel to show, replaced in onCreateView by the "populateFragment" argument and
     * compared case-insensitively there and in onClick.
     */
    private String dataString ="";

    /**
     * fragmentLayout is the tappable title row; listPanel is the container that hideShowPanel
     * toggles and that drawUI hides when a list kind has no rows.
     */
    private LinearLayout fragmentLayout,listPanel;
    /**
     * Each flag below is set to true by drawUI for its kind; onClick skips the fetch for a kind
     * whose flag is true, so a kind is requested only until a response for it has been drawn.
     */
    private boolean TOP_APS = false;
    private boolean TOP_pending_APS=false;
    private boolean TOP_clients = false;
    private boolean TOP_guest_clients=false;
    private boolean TOP_application = false;
    private boolean TOP_os = false;
    private boolean TOP_wlan = false;
    private Bundle osBundle;
    private Bundle appBundle;
    private List<TopOsModel> topOsItems;
    /**
     * Analytics client obtained in onCreateView; used for the tap events in onRequestCompleted and
     * the WLAN count event in drawUI.
     */
    private FirebaseAnalytics firebaseAnalytics;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the shared list layout and looks up the views that every other method uses, so
     * drawUI, the toggles and onRequestFailure depend on this having run first. The argument
     * string picks the title. For the application and OS kinds, the title and close arrow are
     * hidden and a donut fragment is added in their place.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.commondata_list, container, false);
        firebaseAnalytics=FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
        listPanel = (LinearLayout) rootView.findViewById(R.id.list_view_panel);
        listView = (ListView) rootView.findViewById(R.id.listClients);
        fragmentTitle = (TextView) rootView.findViewById(R.id.txt_title);
        fragmentTitle.setTextColor(Color.BLACK);
        fragmentLayout = (LinearLayout) rootView.findViewById(R.id.ns_relativelayout_title);
        // This fragment handles the first taps on the title row; drawUI and onRequestFailure later
        // install their own listeners on this same view, and after that taps no longer reach
        // onClick.
        fragmentLayout.setOnClickListener(this);
        ImageView imageView = (ImageView)rootView.findViewById(R.id.top_apps_close_arrows2);
        imageView.setVisibility(View.VISIBLE);
        // The argument must be present, because equalsIgnoreCase is called directly on the result.
        // A string that matches no branch below leaves the layout's default title and views
        // unchanged.
        dataString = getArguments().getString("populateFragment");
        if(dataString.equalsIgnoreCase("populate_client_summary")){
            fragmentTitle.setText(getResources().getString(R.string.top_busiest_clients));
        }else if(dataString.equalsIgnoreCase("populate_pending_top_aps_summary")){
            fragmentTitle.setText(getResources().getString(R.string.pending_access));
        }
        else if(dataString.equalsIgnoreCase("populate_top_guest_client_summary")){
            fragmentTitle.setText(getResources().getString(R.string.top_guest_client));
        }else if(dataString.equalsIgnoreCase("populate_top_aps_summary")){
            fragmentTitle.setText(getResources().getString(R.string.top_busiest_aps));
        }else if(dataString.equalsIgnoreCase("populate_top_app_summary")){
            fragmentTitle.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            // The constructor flag is true for the application chart and false for the OS chart
            // below. The fragment goes into container ll3. drawUI later finds it by that id
            // through the activity's support fragment manager, which is the same manager as
            // getFragmentManager only when this fragment is attached directly to the activity.
            TopApplicationTopOSDonutFragment topApplicationFragment = new TopApplicationTopOSDonutFragment(true);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.ll3,topApplicationFragment );
            // commitAllowingStateLoss lets the add go ahead even after the activity has saved its
            // state; if that saved state is later restored, the add can be lost.
            transaction.commitAllowingStateLoss();
        }else if(dataString.equalsIgnoreCase("populate_top_os")){
            fragmentTitle.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            // Same as the application branch, but with false and container ll4, which matches the
            // lookup in the TOP_BUSIEST_OSS case of drawUI.
            TopApplicationTopOSDonutFragment topOsFragment = new TopApplicationTopOSDonutFragment(false);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.ll4,topOsFragment );
            transaction.commitAllowingStateLoss();
        }else if(dataString.equalsIgnoreCase("populate_top_wlan")){
            fragmentTitle.setText(getResources().getString(R.string.top_wlan));
        }
        return rootView;
    }

    /**
     * This method draw UI from received response.
     * @param response
     * @param type
     */
    public void drawUI(String response, RequestType type) {

        // Each case marks its kind as drawn, parses the response with the matching parser and
        // assigns mAdapter. The shared code after the switch then binds mAdapter to the list,
        // hides empty list kinds and sizes the list. Only the type picks the case, so a response
        // of any kind draws into this fragment's views regardless of dataString.
        switch (type) {
            case TOP_BUSIEST_CLIENTS:
                TOP_clients=true;
                // The text arrow is hidden, yet it still gets the down icon and is passed to the
                // toggles, which swap its icon. The visible state shows on the close-arrow image,
                // set to up here because the list ends this method visible.
                final TextView tcArrow = (TextView) rootView.findViewById(R.id.expand_collapse_icon);

                ImageView imageView = (ImageView)rootView.findViewById(R.id.top_apps_close_arrows2);
                imageView.setImageResource(R.drawable.up_arrow);

                tcArrow.setVisibility(View.GONE);
                CustomIconUtil.setIcon(getActivity(),tcArrow,"angle_down");
                LinearLayout fragmentLayout = (LinearLayout) rootView.findViewById(R.id.ns_relativelayout_title);
                // Replaces this fragment as the title row's listener. With rows present, a tap
                // toggles only the list. With no adapter or zero rows, a tap toggles the whole
                // panel, which the code after the switch has already hidden for this kind.
                fragmentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mAdapter != null) {
                            if(mAdapter.getCount() != 0) {
                                hideShowView(tcArrow);
                            } else {
                                // hide
                                hideShowPanel(tcArrow);
                            }
                        }else {
                            // hide
                            hideShowPanel(tcArrow);
                        }
                    }
                });

                TopBusiestClientParser clientParser = new TopBusiestClientParser(getActivity());
                clientApsItems = clientParser.parseData(response);
                // Sorting is needed only for two or more rows. topBusiestClientsDataList is
                // another reference to clientApsItems, so the in-place sort also reorders the list
                // the click listener indexes, and position 0 stays on the adapter's first row.
                if(!clientApsItems.isEmpty()){
                    if(clientApsItems.size()>1){
                        List<TopBusiestClientsModel> topBusiestClientsDataList = clientApsItems;
                        Collections.sort(topBusiestClientsDataList, TopBusiestClientsModel.getComparator());
                        mAdapter = new CommonListAdapterClient(getActivity().getApplicationContext(),
                                topBusiestClientsDataList);
                    }else{
                        mAdapter = new CommonListAdapterClient(getActivity().getApplicationContext(),
                                clientApsItems);}

                    // Opens client details for the tapped row: the activity's intent extras
                    // receive the row's MAC address, its name and a from-network-summary flag, and
                    // are then used as the detail fragment's arguments.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String macaddr = clientApsItems.get(position).getMac_addr(); //Network Summary->Top Client->Click on client
                            Bundle bundle = getActivity().getIntent().getExtras();
                            bundle.putString(Constants.KEY_MAC_ADDR, macaddr);
                            bundle.putString(Constants.KEY_ITEM_NAME,clientApsItems.get(position).getName());
                            bundle.putBoolean(Constants.isfromNetworkSummary,true);

                            // ClientDetailFragment.newInstance supplies the detail screen. After
                            // its arguments are set, it is handed to the activity's controller
                            // object and then replaces the content of tabFrameLayout under the
                            // global-search tag.
                            ClientDetailFragment instance = ClientDetailFragment.newInstance();
                            instance.setArguments(bundle);
                            if (instance != null) {
                                // Also put it in the backstack so that once this fragment is done,
                                // Controller will take care of fetching the previous fragments.
                                ((DashBoardControllerActivity)getActivity()).getgController().onCreate(instance);
                                getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, instance,
                                        Constants.GLOBAL_SEARCH_FRAGMENT_TAG).addToBackStack(null).commitAllowingStateLoss();
                            }
                        }
                    });
                }else{
                    // With no rows, the list is given the empty view with the no-data text; the
                    // code after the switch then hides the panel, because this is one of the list
                    // kinds.
                    TextView cEmptyView = (TextView) rootView.findViewById(android.R.id.empty);
                    cEmptyView.setText(R.string.empty_view_text_No_Data_To_Display);
                    listView.setEmptyView(cEmptyView);
                }
                break;
            case PENDING_ACCESS:
                // Only this kind forces the panel visible before drawing, so a panel that a toggle
                // or a failure hid earlier is reopened when pending data arrives.
                listPanel.setVisibility(View.VISIBLE);
                TOP_pending_APS = true;
                final TextView tapArrow = (TextView) rootView.findViewById(R.id.expand_collapse_icon);
                tapArrow.setVisibility(View.GONE);
                ImageView imageView1 = (ImageView)rootView.findViewById(R.id.top_apps_close_arrows2);
                imageView1.setImageResource(R.drawable.up_arrow);
                CustomIconUtil.setIcon(getActivity(),tapArrow,"angle_down");
                LinearLayout fragmentLayout1 = (LinearLayout) rootView.findViewById(R.id.ns_relativelayout_title);
                fragmentLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mAdapter != null) {
                            if(mAdapter.getCount() != 0) {
                                hideShowView(tapArrow);
                            } else {
                                // hide
                                hideShowPanel(tapArrow);
                            }
                        }else {
                            // hide
                            hideShowPanel(tapArrow);
                        }
                    }
                });
                TopPendingBusiestApsParser topPendingBusiestApsParser = new TopPendingBusiestApsParser(getActivity());
                topPendingBusiestApsModels = topPendingBusiestApsParser.parseData(response);
                // Pending access points keep the order the parser returns; unlike the busiest
                // lists, this case has no sort step.
                if(!topPendingBusiestApsModels.isEmpty()){
                    mAdapter = new TopPendingAPsListAdapter(getActivity().getApplicationContext(),
                            topPendingBusiestApsModels);

            }else {
                    TextView emptyView=(TextView) rootView.findViewById(android.R.id.empty);
                    emptyView.setText(R.string.empty_view_text_No_Data_To_Display);
                    // The empty view is made visible explicitly here, but the code after the
                    // switch still hides the panel when there are zero rows.
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setEmptyView(emptyView);
                }
                break;
            case TOP_GUEST_CLIENT:
                // Guest clients reuse the client parser, adapter and click behaviour, and store
                // their rows in clientApsItems, the same field the busiest-client case fills;
                // guest rows are not sorted.
                TOP_guest_clients=true;
                final TextView tcArrowS1 = (TextView) rootView.findViewById(R.id.expand_collapse_icon);
                ImageView imageView2 = (ImageView)rootView.findViewById(R.id.top_apps_close_arrows2);
                imageView2.setImageResource(R.drawable.up_arrow);
                tcArrowS1.setVisibility(View.GONE);
                CustomIconUtil.setIcon(getActivity(),tcArrowS1,"angle_down");
                LinearLayout fragmentLayout2 = (LinearLayout) rootView.findViewById(R.id.ns_relativelayout_title);
                fragmentLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mAdapter != null) {
                            if(mAdapter.getCount() != 0) {
                                hideShowView(tcArrowS1);
                            } else {
                                // hide
                                hideShowPanel(tcArrowS1);
                            }
                        }else {
                            // hide
                            hideShowPanel(tcArrowS1);
                        }
                    }
                });
                TopBusiestClientParser clientParser1 = new TopBusiestClientParser(getActivity());
                clientApsItems = clientParser1.parseData(response);
                if(!clientApsItems.isEmpty()){
                    mAdapter = new CommonListAdapterClient(getActivity().getApplicationContext(),
                            clientApsItems);

                    // Same detail navigation as the busiest-client case, indexing the unsorted
                    // guest rows held in clientApsItems.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String macaddr = clientApsItems.get(position).getMac_addr(); //Network Summary->Top Client->Click on client
                            Bundle bundle = getActivity().getIntent().getExtras();
                            bundle.putString(Constants.KEY_MAC_ADDR, macaddr);
                            bundle.putString(Constants.KEY_ITEM_NAME,clientApsItems.get(position).getName());
                            bundle.putBoolean(Constants.isfromNetworkSummary,true);

                            ClientDetailFragment instance = ClientDetailFragment.newInstance();
                            instance.setArguments(bundle);
                            if (instance != null) {
                                // Also put it in the backstack so that once this fragment is done,
                                // Controller will take care of fetching the previous fragments.
                                ((DashBoardControllerActivity)getActivity()).getgController().onCreate(instance);
                                getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, instance,
                                        Constants.GLOBAL_SEARCH_FRAGMENT_TAG).addToBackStack(null).commitAllowingStateLoss();
                            }
                        }
                    });
                }else{
                    TextView cEmptyView = (TextView) rootView.findViewById(android.R.id.empty);
                    cEmptyView.setText(R.string.empty_view_text_No_Data_To_Display);
                    listView.setEmptyView(cEmptyView);
                }
             break;
            case TOP_BUSIEST_APS:
                TOP_APS = true;
                final TextView tapArrow1 = (TextView) rootView.findViewById(R.id.expand_collapse_icon);
                tapArrow1.setVisibility(View.GONE);
                ImageView imageView3 = (ImageView)rootView.findViewById(R.id.top_apps_close_arrows2);
                imageView3.setImageResource(R.drawable.up_arrow);
                CustomIconUtil.setIcon(getActivity(),tapArrow1,"angle_down");
                LinearLayout fragmentLayout3 = (LinearLayout) rootView.findViewById(R.id.ns_relativelayout_title);
                fragmentLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check and the zero-row check are joined into one condition; the
                        // result is the same as the nested checks in the client cases.
                        if(mAdapter != null && mAdapter.getCount() != 0) {
                            hideShowView(tapArrow1);
                        } else {
                            // hide
                            hideShowPanel(tapArrow1);
                        }
                    }
                });
                TopBusiestApsParser topApsParser = new TopBusiestApsParser(getActivity());
                topApsItems = topApsParser.parseData(response);

                if(!topApsItems.isEmpty()){
                    // As with clients, topBusiestApsList refers to topApsItems itself, so sorting
                    // it with the model comparator also reorders the rows the click listener reads
                    // by position.
                    if(topApsItems.size()>1){
                        List<TopBusiestApsModel> topBusiestApsList = topApsItems;
                        Collections.sort(topBusiestApsList, TopBusiestApsModel.getComparator());
                        mAdapter = new TopAPsListAdapter(getActivity().getApplicationContext(),
                                topBusiestApsList);
                    }else{
                        mAdapter = new TopAPsListAdapter(getActivity().getApplicationContext(),
                                topApsItems);}

                    // Opens access-point details for the tapped row. The intent extras receive the
                    // row's name, its MAC address and the network-summary flag, are set on the
                    // fragment from APDetailFactory, and that fragment then replaces the content
                    // of tabFrameLayout.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //On Dashboard->Top Busiest Access Points->Click on Ap
                            String macaddr = topApsItems.get(position).getMac_address();
                            Bundle bundle = getActivity().getIntent().getExtras();
                            bundle.putString(Constants.KEY_ITEM_NAME,topApsItems.get(position).getName());
                            bundle.putString(Constants.KEY_MAC_ADDR, macaddr);
                            bundle.putBoolean(Constants.isfromNetworkSummary,true);

                            APDetailFragment apDetailActivity = APDetailFactory.getInstance();
                            apDetailActivity.setArguments(bundle);
                            if (apDetailActivity != null) {
                                // Also put it in the backstack so that once this fragment is done,
                                // Controller will take care of fetching the previous fragments.
                                ((DashBoardControllerActivity)getActivity()).getgController().onCreate(apDetailActivity);
                                getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, apDetailActivity,
                                        Constants.GLOBAL_SEARCH_FRAGMENT_TAG).addToBackStack(null).commitAllowingStateLoss();
                            }
                        }

                    });
                }else{
                    TextView emptyView=(TextView) rootView.findViewById(android.R.id.empty);
                    emptyView.setText(R.string.empty_view_text_No_Data_To_Display);
                    // The list is set visible before the empty view is attached; the code after
                    // the switch still hides the panel for zero rows.
                    listView.setVisibility(View.VISIBLE);
                    listView.setEmptyView(emptyView);
                }
                break;

            case TOP_BUSIEST_APPS:
                // UI for Top APP.
                TOP_application = true;
                TopApplicationsParser topApplicationsParser = new TopApplicationsParser(getActivity());
                topApplicationsItems = topApplicationsParser.parseData(response);
                // The donut fragment added to container ll3 in onCreateView is looked up here. It
                // receives the application rows with a null OS list, and only when there are rows.
                TopApplicationTopOSDonutFragment topAppFragment = (TopApplicationTopOSDonutFragment )
                        getActivity().getSupportFragmentManager().findFragmentById(R.id.ll3);
                // The adapter is built even for an empty result, so the shared code after the
                // switch always has an adapter to bind and measure.
                mAdapter = new TopApplicationsListAdapter(getActivity().getApplicationContext(),
                        topApplicationsItems);
                if(!topApplicationsItems.isEmpty()){
                    topAppFragment.drawUi(topApplicationsItems, null);
                } else{
                    Log.d("No data", "Top application is empty");
                    // With no application rows, the activity-level chart divider is hidden when it
                    // is present, and the empty view shows the no_data_found_enable_avc text.
                    View view = getActivity().findViewById(R.id.ll3_donut_divider);
                    if(view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    TextView emptyView=(TextView) rootView.findViewById(android.R.id.empty);
                    emptyView.setText(R.string.no_data_found_enable_avc);
                    listView.setEmptyView(emptyView);
                }
                // need to do this so that top application and top os list does not highlight when user scroll.
                listView.setSelector(new StateListDrawable());

                break;

            case TOP_BUSIEST_OSS:
                //Top OS
                TOP_os=true;

                TopOSParser topOSParser = new TopOSParser(getActivity());
                topOsItems = topOSParser.parseData(response);

                // Mirrors the application case: the OS fragment in container ll4 receives a null
                // application list and the OS rows.
                TopApplicationTopOSDonutFragment topOsFragment = (TopApplicationTopOSDonutFragment) getActivity()
                        .getSupportFragmentManager().findFragmentById(R.id.ll4);

                mAdapter = new TopOsListAdapter(getActivity().getApplicationContext(),
                        topOsItems);
                if(!topOsItems.isEmpty()){
                    topOsFragment.drawUi(null, topOsItems);
                } else{
                    // The divider is looked up across the whole activity and null-checked, because
                    // findViewById returns null when no view with that id is present.
                    View view = getActivity().findViewById(R.id.ll4_donut_divider);
                    if(view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    TextView emptyView=(TextView) rootView.findViewById(android.R.id.empty);
                    emptyView.setText(R.string.no_data_found_client_profiling);
                    listView.setEmptyView(emptyView);
                }
                // An empty StateListDrawable defines no states, so no highlight is drawn for
                // pressed or selected rows.
                listView.setSelector(new StateListDrawable());
                break;

            case TOP_WLANS:
                final TextView wlanArrow = (TextView) rootView.findViewById(R.id.expand_collapse_icon);

                // The WLAN title listener calls mAdapter.getCount with no null check; both
                // branches below assign mAdapter before this case ends.
                TOP_wlan=true;
                wlanArrow.setVisibility(View.GONE);
                ImageView imageView4 = (ImageView)rootView.findViewById(R.id.top_apps_close_arrows2);
                imageView4.setImageResource(R.drawable.up_arrow);

                CustomIconUtil.setIcon(getActivity(),wlanArrow,"angle_down");

                LinearLayout fragmentWlanLayout = (LinearLayout) rootView.findViewById(R.id.ns_relativelayout_title);
                fragmentWlanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mAdapter.getCount() != 0) {
                            hideShowView(wlanArrow);
                        } else {
                            // hide
                            hideShowPanel(wlanArrow);
                        }
                    }
                });

                TopWLansParser topWLansParser = new TopWLansParser(getActivity());
                totalTopWlanList = topWLansParser.parseData(response);
                // Logs the WLAN count together with the screen name; with the two-entry demo
                // sample, the event carries wlanCount "2".
                Bundle eventType=new Bundle();
                eventType.putString("screenName","Network Summary");
                eventType.putString("wlanCount",String.valueOf(totalTopWlanList.size()));
                firebaseAnalytics.logEvent("Tap_Top_WLAN",eventType);
                // Two or more WLANs are sorted with the usage comparator; the sort works on
                // totalTopWlanList itself through the alias.
                if(totalTopWlanList.size()>1){
                    List<TopWlansModel> topWlansData = totalTopWlanList;
                    Collections.sort(topWlansData, TopWlansModel.usageComparator());
                    mAdapter = new TopWLANListAdapter(getActivity().getApplicationContext(),
                            topWlansData);}else{
                    mAdapter = new TopWLANListAdapter(getActivity().getApplicationContext(),
                            totalTopWlanList);}
                // An empty result flips listPanel's current visibility through hideShowPanel and
                // attaches the no-data empty view; the code after the switch does not hide the
                // panel for WLANs.
                if(totalTopWlanList.isEmpty()){
                    hideShowPanel(wlanArrow);
                    TextView emptyView=(TextView) rootView.findViewById(android.R.id.empty);
                    emptyView.setText(R.string.empty_view_text_No_Data_To_Display);
                    listView.setEmptyView(emptyView);
                }
                listView.setSelector(new StateListDrawable());

                // Tapping any WLAN row opens no detail view; it selects navigation item 3 of the
                // activity's support action bar, whichever row was tapped.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?>parent,View view,int position,long id) {
                        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
                        actionBar.setSelectedNavigationItem(3);
                    }
                });
                break;
        }
        // listView is assigned in onCreateView, so this block is skipped only when drawUI runs
        // before the view exists. The empty view is attached again for every kind and keeps the
        // text its case set.
        if (listView != null) {
            TextView cEmptyView = (TextView) rootView.findViewById(android.R.id.empty);
            listView.setEmptyView(cEmptyView);
            listView.setAdapter(mAdapter);
            // Zero rows hide the whole panel only for the client, guest, access-point and pending
            // kinds; the application, OS and WLAN panels stay, so their empty texts remain
            // visible.
            if (mAdapter != null && mAdapter.getCount() == 0) {
                if (type == RequestType.TOP_BUSIEST_CLIENTS || type == RequestType.TOP_BUSIEST_APS||type== RequestType.PENDING_ACCESS
                		|| type==RequestType.TOP_GUEST_CLIENT) {
                    listPanel.setVisibility(View.GONE);
                }
            }

            /** Calculate list view height */
            if (mAdapter != null) {
                // The list gets a fixed height: the value Utils.calculateListHeight returns for
                // the adapter and list, plus one divider between each pair of rows. For example, 5
                // rows with a divider height of 2 add 2 × 4 = 8 pixels.
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = Utils.calculateListHeight(mAdapter, listView)
                        + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
                listView.setLayoutParams(params);
            }

            // The list always ends visible after a draw, which matches the up arrow set in each
            // list case.
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles only the list, based on its current visibility. A list that is gone is shown with
     * the up icons and a bold title; a list in any other state is hidden with the down icons and a
     * plain title. The listeners use this toggle only when the adapter has rows.
     */
    private void hideShowView(TextView arrow) {
        if(listView.getVisibility() == View.GONE) {
            // Show
            CustomIconUtil.setIcon(getActivity(),arrow,"angle_up");
            listView.setVisibility(View.VISIBLE);
            ImageView imageView =(ImageView)rootView.findViewById(R.id.top_apps_close_arrows2);
            imageView.setImageResource(R.drawable.up_arrow);
            fragmentTitle.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            // hide
            CustomIconUtil.setIcon(getActivity(),arrow,"angle_down");
            listView.setVisibility(View.GONE);
            ImageView imageView =(ImageView)rootView.findViewById(R.id.top_apps_close_arrows2);
            imageView.setImageResource(R.drawable.down_arrow);
            fragmentTitle.setTypeface(Typeface.DEFAULT);
        }
    }
    /**
     * Same toggle as hideShowView, but applied to the listPanel container, so it still gives a
     * response when the list is empty or no adapter exists; the drawUI and failure listeners fall
     * back to it in those cases.
     */
    private void hideShowPanel(TextView arrow) {
        if(listPanel.getVisibility() == View.GONE) {
            // Show
            CustomIconUtil.setIcon(getActivity(),arrow,"angle_up");
            listPanel.setVisibility(View.VISIBLE);
            fragmentTitle.setTypeface(Typeface.DEFAULT_BOLD);
            ImageView imageView =(ImageView)rootView.findViewById(R.id.top_apps_close_arrows2);
            imageView.setImageResource(R.drawable.up_arrow);
        } else {
            // hide
            CustomIconUtil.setIcon(getActivity(),arrow,"angle_down");
            listPanel.setVisibility(View.GONE);
            fragmentTitle.setTypeface(Typeface.DEFAULT);
            ImageView imageView =(ImageView)rootView.findViewById(R.id.top_apps_close_arrows2);
            imageView.setImageResource(R.drawable.down_arrow);
        }
    }

    /**
     * Reached from the two-argument onRequestFailure for each request kind it lists. It sets the
     * down icon and replaces the title-row listener with a panel-only toggle, which does not
     * depend on mAdapter.
     */
    public void onRequestFailure(RequestType type) {
        if (listView != null) {
            final TextView tcArrow = (TextView) rootView.findViewById(R.id.expand_collapse_icon);
            CustomIconUtil.setIcon(getActivity(), tcArrow, "angle_down");
            LinearLayout fragmentLayout = (LinearLayout) rootView.findViewById(R.id.ns_relativelayout_title);
            fragmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        hideShowPanel(tcArrow);

                }
            });


            // For the list kinds, the text arrow becomes visible and the panel is hidden, so the
            // first tap opens the panel onto the no-data text; the application and OS panels are
            // left as they are.
            if (type == RequestType.TOP_BUSIEST_CLIENTS || type == RequestType.TOP_BUSIEST_APS
                    || type == RequestType.TOP_WLANS||type==RequestType.PENDING_ACCESS
                    ||type==RequestType.TOP_GUEST_CLIENT) {
                tcArrow.setVisibility(View.VISIBLE);
                listPanel.setVisibility(View.GONE);
            }

            // The no-data-available text replaces any text a previous draw set on the shared empty
            // view.
            TextView emptyView = (TextView) rootView.findViewById(android.R.id.empty);
            emptyView.setText(R.string.no_data_available_text);
            listView.setEmptyView(emptyView);
        }
        // Both donut dividers are hidden whatever type failed, and this code sits outside the
        // listView check, so it runs even when listView is null; each divider is null-checked
        // because findViewById returns null when the activity has no such view.
        View view = getActivity().findViewById(R.id.ll3_donut_divider);
        if(view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        view = getActivity().findViewById(R.id.ll4_donut_divider);
        if(view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles title-row taps until a listener from drawUI or onRequestFailure takes over.
     * dataString picks the request kind, and the matching flag stops a fetch once drawUI has run
     * for that kind. Each branch bolds the title. When the demo flag of the
     * offlineGlobalVariableClass singleton is set, it passes a fixed JSON sample straight to
     * onRequestCompleted, so drawUI runs with no network call; otherwise it calls sendRequest with
     * the kind's URL constant.
     */
    @Override
    public void onClick(View view) {
        if(dataString.equalsIgnoreCase("populate_top_aps_summary")){
            Log.d("Clicked", "Top Access points");
            if(TOP_APS==false){
                fragmentTitle.setTypeface(Typeface.DEFAULT_BOLD);
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    // The sample holds two access points, enough to take the sort branch in
                    // drawUI.
                    onRequestCompleted(RequestType.TOP_BUSIEST_APS,"{\"total\":2,\"data\":[{\"serial_num\":1,\"name\":\"APA453.0E22.0A68\",\"macaddr\":\"a4:53:0e:22:0a:68\",\"oper_status\":4,\"bytes_total\":45057224,\"bytes_90s\":15950,\"count\":3},{\"serial_num\":2,\"name\":\"APA453.0E1F.E470\",\"macaddr\":\"a4:53:0e:1f:e4:70\",\"oper_status\":4,\"bytes_total\":229608672,\"bytes_90s\":85419,\"count\":2}]}");
                }else {
                    sendRequest(Constants.TOP_BUSIEST_APS_URL, RequestType.TOP_BUSIEST_APS);
                }

            }
        }
        else if(dataString.equalsIgnoreCase("populate_pending_top_aps_summary")){
            if(TOP_pending_APS==false){
                fragmentTitle.setTypeface(Typeface.DEFAULT_BOLD);
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    // The pending sample goes through the same path as a fetched response, so
                    // drawUI reopens the panel and builds the pending adapter from it.
                    onRequestCompleted(RequestType.PENDING_ACCESS,"{\"total\":2,\"data\":[{\"serial_num\":1,\"name\":\"AP6C41.0E22.0394\",\"macaddr\":\"6c:41:0e:22:03:94\",\"oper_status\":4,\"bytes_total\":45057224,\"bytes_90s\":15950,\"count\":3}]}");
                }else {
                    sendRequest(Constants.TOP_PENDING_BUSIEST_APPS_URL, RequestType.PENDING_ACCESS);
                }

            }
        }
        else if(dataString.equalsIgnoreCase("populate_client_summary")){
            if(TOP_clients==false){
                fragmentTitle.setTypeface(Typeface.DEFAULT_BOLD);
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    // The five-row client sample takes drawUI's sort branch, and the item listener
                    // then reads the sorted rows.
                    onRequestCompleted(RequestType.TOP_BUSIEST_CLIENTS,"{\"total\":5,\"data\":[{\"serial_num\":1,\"icon_type\":\"Android\",\"name\":\"Unknown\",\"clId\":\"RedmiNote7Pro-User1\",\"macaddr\":\"20:34:fb:4e:3f:95\",\"devtype\":\"Android\",\"bytes_total\":17632976,\"bytes_90s\":2698818},{\"serial_num\":2,\"icon_type\":\"iPhone XR\",\"name\":\"Unknown\",\"clId\":\"DemoUser2iPhone\",\"macaddr\":\"36:bb:48:48:bc:84\",\"devtype\":\"iPhone XR\",\"bytes_total\":11239201,\"bytes_90s\":3879001},{\"serial_num\":3,\"icon_type\":\"OS_X-Workstation\",\"name\":\"Unknown\",\"clId\":\"DEMOUSER3-M-0001\",\"macaddr\":\"8c:85:90:8c:90:ba\",\"devtype\":\"OS_X-Workstation\",\"bytes_total\":2085532,\"bytes_90s\":365818},{\"serial_num\":4,\"icon_type\":\"OS_X-Workstation\",\"name\":\"Unknown\",\"clId\":\"DemoUser4MBP3\",\"macaddr\":\"8c:85:90:59:5e:98\",\"devtype\":\"OS_X-Workstation\",\"bytes_total\":669199,\"bytes_90s\":153151},{\"serial_num\":5,\"icon_type\":\"Unclassified\",\"name\":\"admin\",\"clId\":\"admin\",\"macaddr\":\"52:0b:8c:61:59:8b\",\"devtype\":\"Unclassified\",\"bytes_total\":186792,\"bytes_90s\":84}]}");
                }else {
                    sendRequest(Constants.TOP_BUSIEST_CLIENTS_URL, RequestType.TOP_BUSIEST_CLIENTS);
                }
            }
        }
        else if(dataString.equalsIgnoreCase("populate_top_guest_client_summary")){
            if(TOP_guest_clients==false){
                fragmentTitle.setTypeface(Typeface.DEFAULT_BOLD);
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    // A single guest row; the guest case of drawUI never sorts.
                    onRequestCompleted(RequestType.TOP_GUEST_CLIENT,"{\"total\":1,\"data\":[{\"serial_num\":1,\"icon_type\":\"Unclassified\",\"name\":\"admin\",\"clId\":\"admin\",\"macaddr\":\"52:0b:8c:61:59:8b\",\"devtype\":\"Unclassified\",\"bytes_total\":186792,\"bytes_90s\":84}]}");
                }else {
                    sendRequest(Constants.TOP_GUEST_CLIENTS, RequestType.TOP_GUEST_CLIENT);
                }
            }
        }
        else if(dataString.equalsIgnoreCase("populate_top_wlan")){
            if(TOP_wlan==false){
                fragmentTitle.setTypeface(Typeface.DEFAULT_BOLD);
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    // The WLAN sample has its own JSON shape, a TopWLAN array, unlike the
                    // total/data shape of the other samples.
                    onRequestCompleted(RequestType.TOP_WLANS,"{\"TopWLAN\":[{\"SSID\":\"CBW-wlan\",\"Clients\":4,\"Usage\":33755448,\"BW\":177717},{\"SSID\":\"CBW_Guest\",\"Clients\":1,\"Usage\":194960,\"BW\":1692}]}");
                }else {
                    sendRequest(Constants.TOP_WLANS_URL, RequestType.TOP_WLANS);
                }

            }
        }

        else if(dataString.equalsIgnoreCase("populate_top_app_summary")){
            if(TOP_application==false){
                Log.d("Top app clicked", "True");
                fragmentTitle.setTypeface(Typeface.DEFAULT_BOLD);
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    // The application sample reaches drawUI's TOP_BUSIEST_APPS case, which passes
                    // its rows to the donut fragment in ll3.
                    onRequestCompleted(RequestType.TOP_BUSIEST_APPS,"{\"total\":28,\"data\":[{\"serial_num\":1,\"icon_type\":\"https\",\"name\":\"https\",\"bytes_total\":7545462,\"bytes_90s\":3816292},{\"serial_num\":2,\"icon_type\":\"google-services\",\"name\":\"google-services\",\"bytes_total\":1409600,\"bytes_90s\":1376317},{\"serial_num\":3,\"icon_type\":\"quic\",\"name\":\"quic\",\"bytes_total\":990178,\"bytes_90s\":8616},{\"serial_num\":4,\"icon_type\":\"ssl\",\"name\":\"ssl\",\"bytes_total\":817222,\"bytes_90s\":466447},{\"serial_num\":5,\"icon_type\":\"outlook-web-service\",\"name\":\"outlook-web-service\",\"bytes_total\":673209,\"bytes_90s\":0},{\"serial_num\":6,\"icon_type\":\"cisco-spark\",\"name\":\"cisco-spark\",\"bytes_total\":392976,\"bytes_90s\":4987},{\"serial_num\":7,\"icon_type\":\"webex-meeting\",\"name\":\"webex-meeting\",\"bytes_total\":267814,\"bytes_90s\":0},{\"serial_num\":8,\"icon_type\":\"stun-nat\",\"name\":\"stun-nat\",\"bytes_total\":254000,\"bytes_90s\":0},{\"serial_num\":9,\"icon_type\":\"cisco-jabber-im\",\"name\":\"cisco-jabber-im\",\"bytes_total\":220213,\"bytes_90s\":39419},{\"serial_num\":10,\"icon_type\":\"ms-teams\",\"name\":\"ms-teams\",\"bytes_total\":133615,\"bytes_90s\":2728}]}");
                }else {
                    sendRequest(Constants.TOP_BUSIEST_APPS_URL, RequestType.TOP_BUSIEST_APPS);
                }

            }
        }else if(dataString.equalsIgnoreCase("populate_top_os")){
            if(TOP_os==false){
                fragmentTitle.setTypeface(Typeface.DEFAULT_BOLD);
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    // The OS sample carries counts instead of byte totals and reaches the donut
                    // fragment in ll4 through drawUI.
                    onRequestCompleted(RequestType.TOP_BUSIEST_OSS,"{\"total\":2,\"data\":[{\"serial_num\":1,\"icon_type\":\"OS_X-Workstation\",\"name\":\"OS_X-Workstation\",\"count\":3},{\"serial_num\":2,\"icon_type\":\"Android\",\"name\":\"Android\",\"count\":1}]}");
                }else {
                    sendRequest(Constants.TOP_BUSIEST_OSS_URL, RequestType.TOP_BUSIEST_OSS);
                }

            }
        }
    }
    /**
     * Overrides the superclass completion hook: the superclass runs first, then each known type is
     * drawn. Only the client, pending, guest and access-point kinds log an analytics tap event
     * here, after drawing. The WLAN kind logs its own event inside drawUI, application and OS log
     * none, and unknown types are ignored.
     */
    @Override
    protected void onRequestCompleted(RequestType eventType, String responseData) {
        super.onRequestCompleted(eventType, responseData);
        // One bundle carries the screen name for whichever event this call logs.
        Bundle bundle=new Bundle();
        bundle.putString("screenName", "Network Summary");
        switch (eventType) {
            case TOP_BUSIEST_CLIENTS:
                drawUI(responseData, RequestType.TOP_BUSIEST_CLIENTS);
                firebaseAnalytics.logEvent("Tap_Top_Clients",bundle);
                break;
            case PENDING_ACCESS:
                drawUI(responseData,RequestType.PENDING_ACCESS);
                firebaseAnalytics.logEvent("Tap_Pending_Access_Points",bundle);
                break;
            case TOP_GUEST_CLIENT:
                drawUI(responseData, RequestType.TOP_GUEST_CLIENT);
                firebaseAnalytics.logEvent("Tap_Guest_Clients",bundle);
                break;
            case TOP_BUSIEST_APS:
                drawUI(responseData, RequestType.TOP_BUSIEST_APS);
                firebaseAnalytics.logEvent("Tap_Top_Access_Points",bundle);
                break;
            case TOP_BUSIEST_APPS:
                drawUI(responseData, RequestType.TOP_BUSIEST_APPS);
                break;
            case TOP_BUSIEST_OSS:
                drawUI(responseData, RequestType.TOP_BUSIEST_OSS);
                break;
            case TOP_WLANS:
                drawUI(responseData, RequestType.TOP_WLANS);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestFailure(RequestType eventType, int resultCode) {
        super.onRequestFailure(eventType, resultCode);
        switch (eventType) {
            case TOP_BUSIEST_CLIENTS:
                onRequestFailure(RequestType.TOP_BUSIEST_CLIENTS);
                break;
            case PENDING_ACCESS:
                onRequestFailure(RequestType.PENDING_ACCESS);
                break;
            case TOP_GUEST_CLIENT:
                onRequestFailure(RequestType.TOP_GUEST_CLIENT);
                break;
            case TOP_BUSIEST_APS:
                onRequestFailure(RequestType.TOP_BUSIEST_APS);
                break;
            case TOP_BUSIEST_APPS:
                onRequestFailure(RequestType.TOP_BUSIEST_APPS);
                break;
            case TOP_BUSIEST_OSS:
                onRequestFailure(RequestType.TOP_BUSIEST_OSS);
                break;
            case TOP_WLANS:
                onRequestFailure(RequestType.TOP_WLANS);
                break;
            default:
                break;
        }
    }


}
