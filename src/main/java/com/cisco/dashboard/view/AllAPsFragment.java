/*
 * Lists the current controller's access points, with paging, search, sorting on three columns, a
 * two-button band toggle between slot 0 and slot 1 list requests, and a switch that posts a global
 * mesh setting. onCreateView reads the controller credentials and builds URLs, then issues the
 * slot 1 list and global mesh requests, or feeds canned responses in demo mode. onRequestCompleted
 * routes each response, and list responses go through asyncResponse, which parses them into
 * totalAllAPDataList and builds the first page. The paging state (displayAPList, loadMoreCount,
 * isLoadmoreEnable) is shared by the sort handlers, setLoadMoreBtn, showLoadmore and the load-more
 * case in onClick, and every new mAdapter must be followed by initLoadmore. PostMethodMesh sends
 * the mesh change off the main thread and reports the result in a dialog.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cisco.dashboard.adapter.AllApsListAdapter;
import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.model.AllAPsModel;
import com.cisco.dashboard.parser.AllAPsParser;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the two band buttons, the three sort headers and the adapter's
 * load-more footer button, which is recognised by the id 1234. It also handles row clicks, which
 * open an action sheet for the chosen access point.
 */
public class AllAPsFragment extends AbstractDashboardFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * True selects the slot 1 request and false selects slot 0. It starts true to match the first
     * request sent from onCreateView, and the refresh gesture reads it to decide which list to
     * reload.
     */
    private boolean is5g = true;
    private ListView allAPsListView;
    private AllApsListAdapter mAdapter;
    private SearchView searchView;
    private Button img_btn_2, img_btn_5;
    /**
     * Stays true until either band button is pressed. While it is true, each completed response
     * logs the screen event and the first mesh answer is recorded in bundle. Once it is false,
     * list responses log band-toggle events instead.
     */
    private boolean firstTime = true;
    private TextView emptyView;
    /**
     * totalAllAPDataList holds the full parsed list. Each header click assigns that same list
     * object to sortedList, so Collections.sort reorders totalAllAPDataList in place.
     * displayAPList is the page currently shown and is usually a subList view of one of the other
     * two lists.
     */
    private List<AllAPsModel> totalAllAPDataList, sortedList, displayAPList;
    private View rootView;
    private Bundle bundle;
    /**
     * Each flag flips on every click of its header and decides which comparator runs on that
     * click. showSortIcons reads the same flags to redraw the arrow, and its mapping matches what
     * the click handlers set.
     */
    private boolean isClientSortAsc, isNameSortAsc, isUsageSortAsc;
    /**
     * Holds 0. PostMethodMesh returns "0" after an IOException, and onPostExecute treats that as a
     * failure because it is not "200".
     */
    private int COMM_ERROR = 0;
    /**
     * Set by any header click so that load-more pages through sortedList. asyncResponse clears it
     * whenever a new list arrives, so paging then returns to totalAllAPDataList.
     */
    private boolean isSortEnabled = false;
    /**
     * Each counter stops at 1 after the first click on its header and is never reset. From then on
     * showLoadmore rebuilds the first page on every sort.
     */
    private int nameCounter = 0, usageCounter = 0, clientCounter = 0;
    /**
     * -1 means no column is sorted, 0 means name, 1 means clients and 2 means usage. showSortIcons
     * reads it to choose which arrow to show.
     */
    private int determineSort = -1;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView nameSort, clientSort, usageSort;
    private ImageView nameSort_on, clientSort_on, usageSort_on;
    private Button loadMoreBtn;
    /**
     * Start index in the source list of the page after the current one. Pages replace each other
     * rather than grow: with 25 items and a page size of 10, the first page is 0–9 and this
     * becomes 10. One load-more shows 10–19 and sets it to 20. The next shows 20–24 and leaves it
     * at 20.
     */
    private int loadMoreCount = 0;
    private boolean isFromSearch = false;
    /**
     * Assigned to the adapter's footer button by initLoadmore. It must stay equal to the case 1234
     * label in onClick, otherwise footer clicks are not recognised.
     */
    private final int loadmoreId = 1234;
    /**
     * True when items remain beyond the current page. initLoadmore turns it into the adapter
     * footer state, and the search listeners read it to decide whether the footer may be shown
     * again.
     */
    private boolean isLoadmoreEnable = true;
    private SwitchCompat switchCompat;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Built again on every PostMethodMesh run and installed only on that run's connection.
     */
    private SSLContext sc = null;
    /**
     * Read once from the CSRFToken singleton in onCreateView. When it is non-empty it is added to
     * the mesh POST body.
     */
    protected String csrf_token;
    /**
     * Set from the requested value inside doInBackground and read by onPostExecute to choose
     * between the enabled and disabled success messages.
     */
    private boolean meshFlag;
    /**
     * Written on the background thread and read in onPostExecute. These fields are shared by every
     * PostMethodMesh instance, so each run overwrites the previous run's values.
     */
    private String responseCode;
    private String responseBody, csrfURL;
    BottomSheetDialog mBottomDialogNotificationAction;
    /**
     * Filled from the current controller item in onCreateView. They stay empty when there is no
     * current controller, and baseURL is then only the mesh path constant.
     */
    private String mBaseUrl = "", mUserName = "", mPassword = "", baseURL = "";
    private boolean fetchFromSelectedController = true;
    /**
     * Index of the next free slot in the enable and disable task arrays. Each one grows by one
     * with every confirmed toggle in its direction.
     */
    int objEnable = 0, objDisable = 0;

    public AllAPsFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFragmentHeader(R.string.all_aps_title, false, false, false);
        // The token is taken once per view creation, so a token replaced in the singleton later is
        // only picked up when the view is created again.
        csrf_token = CSRFToken.getInstance().getCsrf_token();

        //FireBase Graph
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());

        // This bundle is shared by all analytics events on this screen. Later responses add
        // apCount and mesh to it, so each event carries whatever values have built up so far.
        bundle = new Bundle();
            bundle.putString("ScreenName", "Devices");

        // The management IP becomes an https base. The stored username and password are kept for
        // the Basic authorization header in PostMethodMesh.
        IControllerItem controllerItem = DatabaseFactory.getControllerDatabaseComponent(getActivity()).getCurrentControllerItem();
        if (controllerItem != null) {
            if (fetchFromSelectedController) {
                mBaseUrl = "https://" + controllerItem.getManagementIP();
                mUserName = controllerItem.getUsername();
                mPassword = controllerItem.getPassword();
            }
        }
        // PostMethodMesh uses baseURL both as the POST target and as the string its hostname
        // verifier searches for the controller's IPv4 address.
        baseURL = mBaseUrl + Constants.GLOBAL_MESH;
        csrfURL = mBaseUrl + Constants.PARAM_DASHBOARD_URL;


        // In the retained branch the dialog is dismissed at once. In demo mode it is dismissed
        // after the canned mesh response.
        showProgressDialog();

        // onItemClick sets retain to true before opening the action sheet. On return from a detail
        // screen this branch therefore reuses the earlier rootView, adapter and listeners instead
        // of inflating again. Clearing the flag makes the next creation inflate afresh.
        boolean retain = getRetainInstance();
        if (retain) {
            setRetainInstance(false);
            // Brings back the search field's expanded or collapsed state, using isFromSearch,
            // which the search listeners set once a non-empty query is typed.
            if (isFromSearch) {
                searchView.setIconified(false);
            } else {
                searchView.setIconified(true);
            }
            // The adapter was built before the view was recreated, so the query listener and the
            // footer button are wired to it again here.
            setSearchFiter();
            allAPsListView.setAdapter(mAdapter);
            initLoadmore();
            dismissProgressDialog();

        } else {
            // Fresh creation: initView needs swipeRefreshLayout already assigned because it
            // attaches the refresh listener to it.
            rootView = inflater.inflate(R.layout.all_aps_screen, container, false);
            swipeRefreshLayout = rootView.findViewById(R.id.refresh_all_aps_list);
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.first_use_header_bg));
            switchCompat = rootView.findViewById(R.id.global_mesh_switch);
            ImageView helpIcon = rootView.findViewById(R.id.global_mesh_hint);
            initView(rootView);
            ((DashBoardControllerActivity) getActivity()).getgController().onCreate(this);

            // In demo mode a canned slot 1 response is passed straight to onRequestCompleted,
            // synchronously, in place of a network call.
            if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                onRequestCompleted(RequestType.ALL_APS_SLOT1, "{\"T\":2,\"Data\":[{\"Nm\":\"APA453.0E1F.E470\",\"Mc\":\"a4:53:0e:1f:e4:70\",\"isInternalAP\":1,\"admin\":1,\"isMesh\":0,\"Pw\":17,\"Ut\":\"0 days, 02 h 22 m 16 s   \",\"AdminStatus\":\" Enabled \",\"OpStatus\":\"UP\",\"Cl\":2,\"Ch\":\"(36,40,44,48)\",\"In\":0,\"Ns\":\"\",\"Vm\":\"227921216\",\"Mo\":\"Mesh\"},{\"Nm\":\"APA453.0E22.0A68\",\"Mc\":\"a4:53:0e:22:0a:68\",\"isInternalAP\":0,\"admin\":1,\"isMesh\":1,\"Pw\":18,\"Ut\":\"0 days, 00 h 41 m 13 s   \",\"AdminStatus\":\" Enabled \",\"OpStatus\":\"UP\",\"Cl\":2,\"Ch\":\"(36,40,44,48)\",\"In\":2,\"Ns\":\"\",\"Vm\":\"90181576\",\"Mo\":\"Mesh\"}]}");
            } else {
                // The list request is posted after 500 ms and the mesh request after 1000 ms, so
                // the list request is sent first.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sendRequest(Constants.ALL_APS_SLOT1_URL, RequestType.ALL_APS_SLOT1);
                    }
                }, 500);
            }


            // In demo mode the mesh response always reports the feature on, which checks the
            // switch.
            if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                onRequestCompleted(RequestType.GLOBAL_MESH, "{\"meshGlobal\":1}");
                dismissProgressDialog();
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sendRequest(Constants.GLOBAL_MESH, RequestType.GLOBAL_MESH);
                    }
                }, 1000);
            }

            // One non-cancelable builder serves both switch directions. Each click sets its
            // message and buttons again before a new dialog is created.
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false).setTitle(R.string.alert_text);

            // Each AsyncTask instance can execute only once, so every confirmed toggle creates a
            // new PostMethodMesh in the next slot of these arrays.
            final PostMethodMesh[] objPost = new PostMethodMesh[100];
            final PostMethodMesh[] objPost1 = new PostMethodMesh[100];

            switchCompat.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("screenName", "Devices");

                    // When the click listener runs, the switch already shows its new state, so
                    // checked means the user has just turned it on.
                    if (switchCompat.isChecked()) {
                        builder.setMessage(R.string.mesh_enabling_warning).setPositiveButton(R.string.yes_title_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                bundle.putString("mesh", "ON");
                                firebaseAnalytics.logEvent("Toggle_Mesh", bundle);

                                // "1" asks the controller to enable the setting. The task's
                                // onPostExecute reports the outcome and, on a non-200 code,
                                // unchecks the switch.
                                objPost[objEnable] = new PostMethodMesh();
                                objPost[objEnable].execute("1");
                                objEnable++;

                            }
                        });
                        // Declining puts the switch back off, because the click has already turned
                        // it on.
                        builder.setNegativeButton(R.string.no_title_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                switchCompat.setChecked(false);
                            }
                        });
                        builder.create().show();
                    } else {
                        builder.setMessage(R.string.mesh_disabling_warning).setPositiveButton(R.string.yes_title_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // In demo mode disabling is refused by turning the switch back on,
                                // and no request is sent.
                                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                                    switchCompat.setChecked(true);
                                } else {
                                    bundle.putString("mesh", "OFF");
                                    firebaseAnalytics.logEvent("Toggle_Mesh", bundle);

                                    // "0" asks the controller to disable the setting.
                                    objPost1[objDisable] = new PostMethodMesh();
                                    objPost1[objDisable].execute("0");
                                    objDisable++;
                                }
                            }
                        });
                        builder.setNegativeButton(R.string.no_title_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Declining restores the checked state the click had removed.
                                switchCompat.setChecked(true);
                            }
                        });
                        builder.create().show();
                    }
                }
            });

            helpIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setCancelable(true).setTitle(R.string.alert_text);

                    builder1.setMessage(R.string.mesh_toggle_help).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder1.create().show();
                }
            });
        }
        // In the retained branch this is the view inflated on an earlier creation.
        return rootView;
    }

    private void initView(View rootView) {

        allAPsListView = rootView.findViewById(R.id.all_aps_list);
        searchView = rootView.findViewById(R.id.search_view);
        searchView.setQueryHint(getResources().getString(R.string.search_btn_query_hint));
        nameSort = rootView.findViewById(R.id.txtName_tv);
        clientSort = rootView.findViewById(R.id.txtOs_tv);
        usageSort = rootView.findViewById(R.id.txtIp_tv);

        nameSort_on = rootView.findViewById(R.id.sortOn1);
        clientSort_on = rootView.findViewById(R.id.sorton2);
        usageSort_on = rootView.findViewById(R.id.sorton3);

        img_btn_2 = rootView.findViewById(R.id.img_btn_2);
        img_btn_5 = rootView.findViewById(R.id.img_btn_5);

        // Row clicks come to onItemClick, which opens the per-AP action sheet.
        allAPsListView.setOnItemClickListener(this);

        emptyView = rootView.findViewById(android.R.id.empty);
        // The ListView shows this text view on its own whenever the adapter is empty.
        allAPsListView.setEmptyView(emptyView);
        searchView = rootView.findViewById(R.id.search_view);
        searchView.setQueryHint(getResources().getString(R.string.search_btn_query_hint));

        img_btn_2 = rootView.findViewById(R.id.img_btn_2);
        img_btn_2.setOnClickListener(this);
        img_btn_5 = rootView.findViewById(R.id.img_btn_5);
        img_btn_5.setOnClickListener(this);
        // img_btn_5 starts disabled because the first request is for slot 1, which is5g = true
        // also selects. In each band handler the selected button of the pair is disabled and the
        // other is enabled.
        img_btn_5.setEnabled(false);

        nameSort = rootView.findViewById(R.id.txtName_tv);
        clientSort = rootView.findViewById(R.id.txtOs_tv);
        usageSort = rootView.findViewById(R.id.txtIp_tv);

        nameSort_on = rootView.findViewById(R.id.sortOn1);
        clientSort_on = rootView.findViewById(R.id.sorton2);
        usageSort_on = rootView.findViewById(R.id.sorton3);

        RelativeLayout txtName = rootView.findViewById(R.id.txtName);
        RelativeLayout txtOs = rootView.findViewById(R.id.txtOs);
        RelativeLayout txtIp = rootView.findViewById(R.id.txtIp);

        txtName.setOnClickListener(this);
        txtOs.setOnClickListener(this);
        txtIp.setOnClickListener(this);

        // No arrow is shown until a header is clicked. asyncResponse hides them again whenever new
        // data arrives.
        nameSort_on.setVisibility(View.INVISIBLE);
        clientSort_on.setVisibility(View.INVISIBLE);
        usageSort_on.setVisibility(View.INVISIBLE);

        // A pull reloads the list for the current band together with the mesh state. In demo mode
        // the canned responses are fed again. Otherwise both requests are sent and the spinner is
        // shown until onRequestCompleted or onRequestFailure stops it.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {

                            if (!is5g) {
                                onRequestCompleted(RequestType.ALL_APS_SLOT0, "{\"T\":2,\"Data\":[{\"Nm\":\"APA453.0E1F.E470\",\"Mc\":\"a4:53:0e:1f:e4:70\",\"isInternalAP\":1,\"admin\":1,\"isMesh\":0,\"Pw\":20,\"Ut\":\"0 days, 02 h 22 m 01 s   \",\"AdminStatus\":\" Enabled \",\"OpStatus\":\"UP\",\"Cl\":0,\"Ch\":\"11\",\"In\":5,\"Ns\":\"\",\"Vm\":\"74854320\",\"Mo\":\"Mesh\"},{\"Nm\":\"APA453.0E22.0A68\",\"Mc\":\"a4:53:0e:22:0a:68\",\"isInternalAP\":0,\"admin\":1,\"isMesh\":1,\"Pw\":20,\"Ut\":\"0 days, 00 h 40 m 58 s   \",\"AdminStatus\":\" Enabled \",\"OpStatus\":\"UP\",\"Cl\":1,\"Ch\":\"1\",\"In\":4,\"Ns\":\"\",\"Vm\":\"98700\",\"Mo\":\"Mesh\"}]}");
                            } else {
                                onRequestCompleted(RequestType.ALL_APS_SLOT1, "{\"T\":2,\"Data\":[{\"Nm\":\"APA453.0E1F.E470\",\"Mc\":\"a4:53:0e:1f:e4:70\",\"isInternalAP\":1,\"admin\":1,\"isMesh\":0,\"Pw\":17,\"Ut\":\"0 days, 02 h 22 m 16 s   \",\"AdminStatus\":\" Enabled \",\"OpStatus\":\"UP\",\"Cl\":2,\"Ch\":\"(36,40,44,48)\",\"In\":0,\"Ns\":\"\",\"Vm\":\"227921216\",\"Mo\":\"Mesh\"},{\"Nm\":\"APA453.0E22.0A68\",\"Mc\":\"a4:53:0e:22:0a:68\",\"isInternalAP\":0,\"admin\":1,\"isMesh\":1,\"Pw\":18,\"Ut\":\"0 days, 00 h 41 m 13 s   \",\"AdminStatus\":\" Enabled \",\"OpStatus\":\"UP\",\"Cl\":2,\"Ch\":\"(36,40,44,48)\",\"In\":2,\"Ns\":\"\",\"Vm\":\"90181576\",\"Mo\":\"Mesh\"}]}");
                            }

                            onRequestCompleted(RequestType.GLOBAL_MESH, "{\"meshGlobal\":1}");
                        } else {
                            if (!is5g) {
                                sendRequest(Constants.ALL_APS_SLOT0_URL, RequestType.ALL_APS_SLOT0, true);
                                sendRequest(Constants.GLOBAL_MESH, RequestType.GLOBAL_MESH, true);
                            } else {
                                sendRequest(Constants.ALL_APS_SLOT1_URL, RequestType.ALL_APS_SLOT1, true);
                                sendRequest(Constants.GLOBAL_MESH, RequestType.GLOBAL_MESH, true);
                            }
                            swipeRefreshLayout.setRefreshing(true);
                        }
                    }
                }
        );

        // Any arguments bundle triggers the save-configuration toast. The changeFlag value is only
        // logged and does not change the outcome.
        Bundle data = getArguments();

        if (data != null) {
            Log.d("String Data:", "" + data.getString("changeFlag"));
            Toast.makeText(getActivity(), R.string.Please_save_config_toast, Toast.LENGTH_LONG).show();
        } else {
            Log.d("Null data", "");
        }

        // Redraws the arrow for the last chosen column. With determineSort still at -1 nothing
        // changes.
        showSortIcons();
    }

    /**
     * Shows the arrow only in the header named by determineSort and hides the other two. The
     * ascending or descending drawable follows that column's direction flag, matching what the
     * click handler set.
     */
    private void showSortIcons() {

        if (determineSort == 0) {
            if (!isNameSortAsc) {
                nameSort_on.setImageResource(R.drawable.sort_asce);
            } else {
                nameSort_on.setImageResource(R.drawable.sort_desc);
            }

            nameSort_on.setVisibility(View.VISIBLE);
            clientSort_on.setVisibility(View.INVISIBLE);
            usageSort_on.setVisibility(View.INVISIBLE);

        } else if (determineSort == 1) {
            if (!isClientSortAsc) {
                clientSort_on.setImageResource(R.drawable.sort_asce);
            } else {
                clientSort_on.setImageResource(R.drawable.sort_desc);
            }
            clientSort_on.setVisibility(View.VISIBLE);
            nameSort_on.setVisibility(View.INVISIBLE);
            usageSort_on.setVisibility(View.INVISIBLE);
        } else if (determineSort == 2) {
            if (isUsageSortAsc) {
                usageSort_on.setImageResource(R.drawable.sort_asce);
            } else {
                usageSort_on.setImageResource(R.drawable.sort_desc);
            }
            nameSort_on.setVisibility(View.INVISIBLE);
            clientSort_on.setVisibility(View.INVISIBLE);
            usageSort_on.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the action bar to navigation item 1 and returns true, so this fragment consumes the
     * back press.
     */
    @Override
    public boolean onBackPressed() {
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        bar.setSelectedNavigationItem(1);
        return true;
    }

    public void onClick(View v) {

        switch (v.getId()) {
            // Marks firstTime false so that this and later list responses log band-toggle events.
            // It then swaps the two buttons' styles and requests the slot 0 list.
            case R.id.img_btn_2:
                firstTime = false;
                img_btn_2.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
                img_btn_2.setEnabled(false);
                img_btn_2.setTextColor(Color.WHITE);
                img_btn_5.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
                img_btn_5.setEnabled(true);
                img_btn_5.setTextColor(getResources().getColor(R.color.cisco_blue));
                // Clears any search text so the new list does not start out filtered.
                searchView.setQuery("", true);
                searchView.clearFocus();

                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    onRequestCompleted(RequestType.ALL_APS_SLOT0, "{\"T\":2,\"Data\":[{\"Nm\":\"APA453.0E1F.E470\",\"Mc\":\"a4:53:0e:1f:e4:70\",\"isInternalAP\":1,\"admin\":1,\"isMesh\":0,\"Pw\":20,\"Ut\":\"0 days, 02 h 22 m 01 s   \",\"AdminStatus\":\" Enabled \",\"OpStatus\":\"UP\",\"Cl\":0,\"Ch\":\"11\",\"In\":5,\"Ns\":\"\",\"Vm\":\"74854320\",\"Mo\":\"Mesh\"},{\"Nm\":\"APA453.0E22.0A68\",\"Mc\":\"a4:53:0e:22:0a:68\",\"isInternalAP\":0,\"admin\":1,\"isMesh\":1,\"Pw\":20,\"Ut\":\"0 days, 00 h 40 m 58 s   \",\"AdminStatus\":\" Enabled \",\"OpStatus\":\"UP\",\"Cl\":1,\"Ch\":\"1\",\"In\":4,\"Ns\":\"\",\"Vm\":\"98700\",\"Mo\":\"Mesh\"}]}");
                } else {
                    sendRequest(Constants.ALL_APS_SLOT0_URL, RequestType.ALL_APS_SLOT0, true);
                }

                // In demo mode onRequestCompleted has already run synchronously above, so is5g
                // changes only after the new list is shown.
                is5g = false;
                break;

            case R.id.img_btn_5:
                img_btn_2.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_1));
                img_btn_2.setEnabled(true);
                img_btn_2.setTextColor(getResources().getColor(R.color.cisco_blue));
                firstTime = false;
                img_btn_5.setBackground(getResources().getDrawable(R.drawable.rectangle_switch_track_1));
                img_btn_5.setEnabled(false);
                img_btn_5.setTextColor(Color.WHITE);
                searchView.setQuery("", true);
                searchView.clearFocus();

                is5g = true;

                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    onRequestCompleted(RequestType.ALL_APS_SLOT1, "{\"T\":2,\"Data\":[{\"Nm\":\"APA453.0E1F.E470\",\"Mc\":\"a4:53:0e:1f:e4:70\",\"isInternalAP\":1,\"admin\":1,\"isMesh\":0,\"Pw\":17,\"Ut\":\"0 days, 02 h 22 m 16 s   \",\"AdminStatus\":\" Enabled \",\"OpStatus\":\"UP\",\"Cl\":2,\"Ch\":\"(36,40,44,48)\",\"In\":0,\"Ns\":\"\",\"Vm\":\"227921216\",\"Mo\":\"Mesh\"},{\"Nm\":\"APA453.0E22.0A68\",\"Mc\":\"a4:53:0e:22:0a:68\",\"isInternalAP\":0,\"admin\":1,\"isMesh\":1,\"Pw\":18,\"Ut\":\"0 days, 00 h 41 m 13 s   \",\"AdminStatus\":\" Enabled \",\"OpStatus\":\"UP\",\"Cl\":2,\"Ch\":\"(36,40,44,48)\",\"In\":2,\"Ns\":\"\",\"Vm\":\"90181576\",\"Mo\":\"Mesh\"}]}");
                } else {
                    sendRequest(Constants.ALL_APS_SLOT1_URL, RequestType.ALL_APS_SLOT1, true);
                }

                break;

            // Name sort: the flag decides the direction, the master list is sorted in place
            // through sortedList, and showLoadmore rebuilds the first page. A new adapter is then
            // built over that page and initLoadmore rewires its footer.
            case R.id.txtName:  //Name Sort
                determineSort = 0;
                isSortEnabled = true;
                searchView.setQuery("", true);
                searchView.clearFocus();
                sortedList = totalAllAPDataList;
                // Reaching 1 on the first click lets showLoadmore rebuild pages from now on.
                if (nameCounter < 1) {
                    nameCounter++;
                }

                // The default false flag means the first click sorts with NAME_DESCENDING and sets
                // the flag. The second click sorts with NAME_ASCENDING and clears it.
                if (isNameSortAsc) {
                    isNameSortAsc = false;
                    nameSort.setTag(Constants.TAG_OFF);
                    nameSort_on.setVisibility(View.VISIBLE);
                    nameSort_on.setImageResource(R.drawable.sort_asce);
                    clientSort_on.setVisibility(View.INVISIBLE);
                    usageSort_on.setVisibility(View.INVISIBLE);

                    // The same parameter is passed twice to getComparator.
                    Comparator<AllAPsModel> nameComparator = AllAPsModel.getComparator(AllAPsModel.SortParameter.NAME_ASCENDING, AllAPsModel.SortParameter.NAME_ASCENDING);   //Sorted List
                    Collections.sort(sortedList, nameComparator);
                } else {
                    isNameSortAsc = true;
                    nameSort.setTag(Constants.TAG_ON);
                    nameSort_on.setVisibility(View.VISIBLE);
                    nameSort_on.setImageResource(R.drawable.sort_desc);
                    clientSort_on.setVisibility(View.INVISIBLE);
                    usageSort_on.setVisibility(View.INVISIBLE);

                    Comparator<AllAPsModel> nameComparator = AllAPsModel.getComparator(AllAPsModel.SortParameter.NAME_DESCENDING, AllAPsModel.SortParameter.NAME_DESCENDING);   //Sorted List descending
                    Collections.sort(sortedList, nameComparator);
                }

                // Resets to the first page of the freshly sorted list. Without this, displayAPList
                // would still be a window taken from the list before it was reordered.
                showLoadmore();
                mAdapter = new AllApsListAdapter(getActivity(), displayAPList);
                initLoadmore();
                allAPsListView.setAdapter(mAdapter);
                break;

            // Client-count sort, with the same steps as the name sort but using the NO_CLIENTS
            // comparators.
            case R.id.txtOs:
                determineSort = 1;
                searchView.setQuery("", true);
                searchView.clearFocus();

                isSortEnabled = true;

                sortedList = totalAllAPDataList;
                if (clientCounter < 1) {
                    clientCounter++;
                }

                // The default false flag means the first click sorts with NO_CLIENTS_DESCENDING
                // and sets the flag. The next click sorts ascending and clears it.
                if (isClientSortAsc) {
                    isClientSortAsc = false;
                    clientSort.setTag(Constants.TAG_OFF);
                    nameSort_on.setVisibility(View.INVISIBLE);
                    clientSort_on.setImageResource(R.drawable.sort_asce);
                    clientSort_on.setVisibility(View.VISIBLE);
                    usageSort_on.setVisibility(View.INVISIBLE);
                    Comparator<AllAPsModel> clientComparator = AllAPsModel.getComparator(AllAPsModel.SortParameter.NO_CLIENTS_ASCENDING, AllAPsModel.SortParameter.NO_CLIENTS_ASCENDING);
                    Collections.sort(sortedList, clientComparator);

                } else {
                    isClientSortAsc = true;
                    clientSort.setTag(Constants.TAG_ON);
                    nameSort_on.setVisibility(View.INVISIBLE);
                    clientSort_on.setVisibility(View.VISIBLE);
                    clientSort_on.setImageResource(R.drawable.sort_desc);
                    usageSort_on.setVisibility(View.INVISIBLE);
                    Comparator<AllAPsModel> clientComparator = AllAPsModel.getComparator(AllAPsModel.SortParameter.NO_CLIENTS_DESCENDING, AllAPsModel.SortParameter.NO_CLIENTS_DESCENDING);
                    Collections.sort(sortedList, clientComparator);
                }

                showLoadmore();
                mAdapter = new AllApsListAdapter(getActivity(), displayAPList);
                initLoadmore();
                allAPsListView.setAdapter(mAdapter);
                break;

            // Usage sort, with the same steps as the other two headers.
            case R.id.txtIp:
                determineSort = 2;
                searchView.setQuery("", true);
                searchView.clearFocus();

                isSortEnabled = true;

                sortedList = totalAllAPDataList;
                if (usageCounter < 1) {
                    usageCounter++;
                }

                // The default false flag means the first click sorts with USAGE_DESCENDING and
                // sets the flag. The next click uses USAGE_ASCENDING and clears it.
                if (isUsageSortAsc) {
                    isUsageSortAsc = false;
                    usageSort.setTag(Constants.TAG_OFF);
                    nameSort_on.setVisibility(View.INVISIBLE);
                    clientSort_on.setVisibility(View.INVISIBLE);
                    usageSort_on.setImageResource(R.drawable.sort_desc);
                    usageSort_on.setVisibility(View.VISIBLE);
                    Comparator<AllAPsModel> usageComparator = AllAPsModel.getComparator(AllAPsModel.SortParameter.USAGE_ASCENDING, AllAPsModel.SortParameter.USAGE_ASCENDING);
                    Collections.sort(sortedList, usageComparator);
                } else {
                    isUsageSortAsc = true;
                    usageSort.setTag(Constants.TAG_ON);
                    usageSort_on.setVisibility(View.VISIBLE);
                    usageSort_on.setImageResource(R.drawable.sort_asce);
                    nameSort_on.setVisibility(View.INVISIBLE);
                    clientSort_on.setVisibility(View.INVISIBLE);
                    Comparator<AllAPsModel> usageComparator = AllAPsModel.getComparator(AllAPsModel.SortParameter.USAGE_DESCENDING, AllAPsModel.SortParameter.USAGE_DESCENDING);
                    Collections.sort(sortedList, usageComparator);
                }

                showLoadmore();
                mAdapter = new AllApsListAdapter(getActivity(), displayAPList);
                initLoadmore();
                allAPsListView.setAdapter(mAdapter);
                break;

            // Footer button: it shows the next window of at most LIST_ITEMS_NUM items, taken from
            // sortedList once a sort has run and from totalAllAPDataList otherwise. When the rest
            // fits in one window, loadMoreCount is left unchanged and the footer is turned off.
            case 1234:
                if (isSortEnabled) {
                    if (sortedList.size() > (loadMoreCount + Constants.LIST_ITEMS_NUM)) {
                        displayAPList = sortedList.subList(loadMoreCount, (loadMoreCount + Constants.LIST_ITEMS_NUM));
                        loadMoreCount = loadMoreCount + Constants.LIST_ITEMS_NUM;
                        isLoadmoreEnable = true;
                        // This footer call reaches the adapter that is about to be replaced.
                        // initLoadmore below applies isLoadmoreEnable to the new one.
                        mAdapter.enableFooter();
                    } else {
                        displayAPList = sortedList.subList(loadMoreCount, sortedList.size());
                        isLoadmoreEnable = false;
                        mAdapter.disableFooter();
                    }
                } else {
                    if (totalAllAPDataList.size() > (loadMoreCount + Constants.LIST_ITEMS_NUM)) {
                        displayAPList = totalAllAPDataList.subList(loadMoreCount, (loadMoreCount + Constants.LIST_ITEMS_NUM));
                        loadMoreCount = loadMoreCount + Constants.LIST_ITEMS_NUM;
                        isLoadmoreEnable = true;
                        mAdapter.enableFooter();
                    } else {
                        displayAPList = totalAllAPDataList.subList(loadMoreCount, totalAllAPDataList.size());
                        isLoadmoreEnable = false;
                        mAdapter.disableFooter();
                    }
                }
                // A new adapter is built for the new page, and initLoadmore then gives its footer
                // button the id and listener again.
                mAdapter = new AllApsListAdapter(getActivity().getApplicationContext(), displayAPList);
                initLoadmore();
                allAPsListView.setAdapter(mAdapter);
                break;

        }
    }

    /**
     * The footer button belongs to the adapter, so after each new adapter its id and click
     * listener are set again here. Without this, footer clicks would not reach the 1234 case in
     * onClick. mAdapter must already be set when this is called.
     */
    private void initLoadmore() {
        if (isLoadmoreEnable) {
            mAdapter.enableFooter();
        } else {
            mAdapter.disableFooter();
        }
        loadMoreBtn = mAdapter.getLoadMoreBtn();
        loadMoreBtn.setId(loadmoreId);
        loadMoreBtn.setOnClickListener(this);
    }




    /**
     * Only acts after at least one header click. If the sorted list is longer than one page, it
     * shows the first page and sets loadMoreCount to LIST_ITEMS_NUM so that load-more continues
     * with the second page. Otherwise the whole list is shown and the footer is turned off.
     */
    private void showLoadmore() {
        if (nameCounter == 1 || clientCounter == 1 || usageCounter == 1) {
            if (sortedList.size() > Constants.LIST_ITEMS_NUM) {
                loadMoreCount = Constants.LIST_ITEMS_NUM;
                displayAPList = sortedList.subList(0, Constants.LIST_ITEMS_NUM);
                isLoadmoreEnable = true;
            } else {
                displayAPList = sortedList;
                isLoadmoreEnable = false;
            }
        }
    }

    /**
     * Replaces all three lists with empty ones and sets an adapter over the empty page, so the
     * empty view appears and later paging and sorting work on empty lists. It also stops the
     * refresh spinner. getView() must be non-null when this runs.
     */
    @Override
    protected void onRequestFailure(RequestType requestType, int statusCode) {
        super.onRequestFailure(requestType,statusCode);
        emptyView = getView().findViewById(android.R.id.empty);
        allAPsListView.setEmptyView(emptyView);
        totalAllAPDataList = new ArrayList<>();
        sortedList = new ArrayList<>();
        displayAPList = new ArrayList<>();

        mAdapter = new AllApsListAdapter(getActivity(), displayAPList);
        allAPsListView.setAdapter(mAdapter);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onRequestCompleted(RequestType requestType, String data) {

        switch (requestType) {
            // Slot 0 list: parsed and shown by asyncResponse, then the response's top-level T
            // value is stored in bundle as apCount.
            case ALL_APS_SLOT0:
                asyncResponse(requestType, data);

                try {
                    JSONObject object = new JSONObject(data);
                    Log.d("Count", String.valueOf(object.get("T")));
                    bundle.putString("apCount", String.valueOf(object.get("T")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!firstTime) {
                    firebaseAnalytics.logEvent("Toggle_Device_2G", bundle);
                }
                break;

            // Any value whose text trims to "1" checks the switch and any other value unchecks it.
            // setChecked does not call the switch's click listener, so no confirmation dialog
            // opens. The mesh value is recorded in bundle only while firstTime is still true.
            case GLOBAL_MESH:
                try {
                    JSONObject object = new JSONObject(data);
                    Log.d("Mesh global", String.valueOf(object.get("meshGlobal")));
                    if (String.valueOf(object.get("meshGlobal")).trim().equals("1")) {
                        if (firstTime) {
                            bundle.putString("mesh", "ON");
                        }
                        switchCompat.setChecked(true);
                    } else {
                        if (firstTime) {
                            bundle.putString("mesh", "OFF");
                        }
                        switchCompat.setChecked(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Slot 1 list: handled like slot 0, but the band toggle logs its own event name.
            case ALL_APS_SLOT1:
                asyncResponse(requestType, data);

                try {
                    JSONObject object = new JSONObject(data);
                    Log.d("Count", String.valueOf(object.get("T")));
                    bundle.putString("apCount", String.valueOf(object.get("T")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!firstTime) {
                    firebaseAnalytics.logEvent("Toggle_Device_5G", bundle);
                }

                break;
        }

        // While firstTime is true, every completed response logs the screen event, so the first
        // load logs it once for the list and once for the mesh state.
        if (firstTime) {
            firebaseAnalytics.logEvent("Screen_Devices", bundle);
        }

        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected TextView getEmptyTextView() {
        return emptyView;
    }

    /**
     * Does nothing when the fragment is not attached, because the parser and adapter need the
     * activity. Otherwise it parses the data, clears any sort mode and shows the first page of the
     * new list.
     */
    public void asyncResponse(RequestType requestType, String data) {

        if (!isAdded()) {
            return;
        } else {
            AllAPsParser parser = new AllAPsParser(getActivity());
            nameSort_on.setVisibility(View.INVISIBLE);
            clientSort_on.setVisibility(View.INVISIBLE);
            usageSort_on.setVisibility(View.INVISIBLE);

            isSortEnabled = false;
            totalAllAPDataList = parser.parseData(data);
            // onRequestFailure replaces a null or empty result with empty lists, so setLoadMoreBtn
            // below still gets a non-null list.
            if (totalAllAPDataList == null || totalAllAPDataList.isEmpty()) {
                onRequestFailure(requestType, 200);
            }
            // Paging starts again from index 0, and setLoadMoreBtn then sets displayAPList and
            // loadMoreCount to the first page.
            loadMoreCount = 0;
            displayAPList = new ArrayList<>();
            setLoadMoreBtn();
            mAdapter = new AllApsListAdapter(getActivity(), displayAPList);
            // The empty view is attached again with its default text in case an earlier failure
            // left it in a different state.
            allAPsListView.setEmptyView(emptyView);
            ((TextView) emptyView).setText(R.string.empty_view_text);
            allAPsListView.setAdapter(mAdapter);

            initLoadmore();
            allAPsListView.setTextFilterEnabled(true);
            // The search listeners read mAdapter each time an event fires, so they keep following
            // the adapter that was just built.
            setSearchFiter();
        }
    }

    /**
     * Builds the first page starting at loadMoreCount and then sets loadMoreCount to that page's
     * length. With 25 items and a page size of 10 it shows 0–9 and sets 10. With 7 items it shows
     * all 7, sets 7 and turns the footer off.
     */
    private void setLoadMoreBtn() {
        if (totalAllAPDataList.size() > (loadMoreCount + Constants.LIST_ITEMS_NUM)) {
            displayAPList = totalAllAPDataList.subList(loadMoreCount, (loadMoreCount + Constants.LIST_ITEMS_NUM));
            isLoadmoreEnable = true;
        } else {
            displayAPList = totalAllAPDataList.subList(loadMoreCount, totalAllAPDataList.size());
            isLoadmoreEnable = false;
        }
        loadMoreCount = displayAPList.size();
    }

    /**
     * Filters the current adapter by the query text and keeps the footer hidden while a non-empty
     * query is being typed. The footer reappears when the field is cleared, provided more pages
     * remain.
     */
    private void setSearchFiter() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // On submit a non-empty query shows the footer if more pages remain and an empty
                // one hides it. This is the reverse of onQueryTextChange.
                if (!TextUtils.isEmpty(query)) {
                    isFromSearch = true;
                    if (isLoadmoreEnable) {
                        mAdapter.setFooterVisibility(true);
                    }
                } else {
                    mAdapter.setFooterVisibility(false);
                }

                mAdapter.getFilter().filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (!TextUtils.isEmpty(query)) {
                    isFromSearch = true;
                    mAdapter.setFooterVisibility(false);
                } else {
                    if (isLoadmoreEnable) {
                        mAdapter.setFooterVisibility(true);
                    }
                }
                mAdapter.getFilter().filter(query);
                return true;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // Only positions inside the adapter's count open the sheet. Retaining the instance lets
        // onCreateView reuse the current list when the user comes back from the screen opened from
        // the sheet.
        if (position < mAdapter.getCount()) {
            setRetainInstance(true);
            hideKeyboard();
            showDialogNotificationAction(position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard from whichever view has focus, so it does not stay up after this
        // fragment pauses.
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Builds a bottom sheet titled with the chosen AP's name. One action opens the detail screen
     * and the other opens radio configuration, and each replaces the tab container and is added to
     * the back stack. Any exception while building the sheet is logged and no sheet is shown.
     */
    private void showDialogNotificationAction(int position) {
        try {
            final View bottomSheetLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_bottom_notification_action, null);
            mBottomDialogNotificationAction = new BottomSheetDialog(getActivity());
            mBottomDialogNotificationAction.setContentView(bottomSheetLayout);

            LinearLayout monitorAP = mBottomDialogNotificationAction.findViewById(R.id.monitorAP);
            LinearLayout configureRadio = mBottomDialogNotificationAction.findViewById(R.id.configureRadio);
            LinearLayout cancelActionSheet = mBottomDialogNotificationAction.findViewById(R.id.cancelActionSheet);
            TextView titleLabel = mBottomDialogNotificationAction.findViewById(R.id.titleLabel);
            // The model is read from the adapter, so the position follows whatever filtered or
            // paged list the adapter is showing.
            final AllAPsModel allAPsModel = mAdapter.getItem(position);
            mAdapter.notifyDataSetChanged();
            titleLabel.setText(allAPsModel.getAp_name());

            monitorAP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomDialogNotificationAction.dismiss();
                    final APDetailFragment apDetailFragment = APDetailFactory.getInstance();
                    // The arguments start from the activity intent's extras, and the AP name and
                    // MAC address are added to them.
                    Bundle b = getActivity().getIntent().getExtras();
                    b.putString(Constants.KEY_ITEM_NAME, allAPsModel.getAp_name());
                    b.putString(Constants.KEY_MAC_ADDR, allAPsModel.getMac_addr());
                    apDetailFragment.setArguments(b);
                    if (apDetailFragment != null) {
                        ((DashBoardControllerActivity) getActivity()).getgController().onCreate(apDetailFragment);
                        // commitAllowingStateLoss lets the replacement happen even after the
                        // activity has saved its state, at the price of losing the transaction if
                        // that state is later restored.
                        getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, apDetailFragment).addToBackStack(null).commitAllowingStateLoss();
                    }
                }
            });

            configureRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomDialogNotificationAction.dismiss();
                    final ConfigureAPRadioFragment configureAPRadioFragment = new ConfigureAPRadioFragment();
                    Bundle b = getActivity().getIntent().getExtras();
                    b.putString(Constants.KEY_ITEM_NAME, allAPsModel.getAp_name());
                    b.putString(Constants.KEY_MAC_ADDR, allAPsModel.getMac_addr());
                    configureAPRadioFragment.setArguments(b);
                    ((DashBoardControllerActivity) getActivity()).getgController().onCreate(configureAPRadioFragment);
                    getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, configureAPRadioFragment).addToBackStack(null).commitAllowingStateLoss();
                }
            });

            cancelActionSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomDialogNotificationAction.dismiss();
                }
            });

            mBottomDialogNotificationAction.show();
            // Clearing the sheet container's background lets the inflated layout's own background
            // show.
            FrameLayout bottomSheet = (FrameLayout) mBottomDialogNotificationAction.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackground(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A one-shot task run with "1" or "0". onPreExecute shows progress, doInBackground POSTs the
     * value and returns the HTTP status as a string, and onPostExecute dismisses the progress
     * dialog and shows a result dialog.
     */
    public class PostMethodMesh extends AsyncTask<String, String, String> {

        /**
         * The request body before URL-encoding. It is kept on the task instance.
         */
        String mesh;

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... mesh_value) {

            TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        // Returns an empty array, so no issuers are advertised.
                        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }

                        public void checkClientTrusted(
                                java.security.cert.X509Certificate[] certs, String authType) throws CertificateException {
                            // Client chains are rejected only when they are null or empty.
                            if (certs == null || certs.length == 0) {
                                throw new CertificateException("null or zero-length certificate chain");
                            }
                        }

                        public void checkServerTrusted(
                                java.security.cert.X509Certificate[] certs, String authType) throws CertificateException {
                            if (certs == null || certs.length == 0) {
                                throw new CertificateException("null or zero-length certificate chain");
                            }
                            if (authType == null || authType.length() == 0) {
                                throw new CertificateException("null or zero-length authentication type");
                            }

                            // Accept only certificates whose issuer name matches the expected device issuer
                            String issuerName = certs[0].getIssuerDN().getName();
                            if (!issuerName.equals(Constants.CONTROLLER_ISSUER_DN)) {
                                throw new CertificateException("Not an valid server side certificate");
                            }

                        }
                    }
            };

            // Accept only the controller's IP address or the known host names
            final HostnameVerifier hv = new HostnameVerifier() {
                // Takes the first dotted IPv4 address found in baseURL by the regex. It accepts
                // the session host name when it equals that address, ignoring case, or one of two
                // fixed host names. If baseURL has no IPv4 address, ipaddress stays null,
                // equalsIgnoreCase(null) returns false, and only the two fixed names pass.
                public boolean verify(String hostname, SSLSession session) {
                    String ipv4 = baseURL;
                    String ipaddress = null;
                    Pattern pattern = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
                    Matcher matcher = pattern.matcher(ipv4);
                    if (matcher.find()) {
                        ipaddress = matcher.group();
                        Log.d("Hostname ip verify", matcher.group());
                    }
                    if (hostname.equalsIgnoreCase(ipaddress) || hostname.equalsIgnoreCase("controller.example")
                            || hostname.equalsIgnoreCase("app-sync.example")) {
                        return true;
                    }
                    return false;
                }
            };

            try {
                URL url = new URL(baseURL);

                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

                // Basic credentials are "username:password", encoded with NO_WRAP so the header
                // value has no line breaks. getBytes uses the platform's default charset.
                String authStr = mUserName + ":" + mPassword;
                String authEncoded = Base64.encodeToString(authStr.getBytes(), Base64.NO_WRAP);
                urlConnection.setRequestMethod("POST");

                //Content type
                urlConnection.setRequestProperty("Content-Type", "application/json; utf-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestProperty("Authorization", "Basic " + authEncoded);

                // All stored cookies are joined into one Cookie header as "name=value" pairs
                // separated by "; ". The order follows the HashMap's iteration order.
                HashMap<String, String> cookiesMap = CookiesList.getInstance().getCookiesList();
                if(null != cookiesMap && cookiesMap.size() > 0) {
                    StringBuilder cookieHeader = new StringBuilder();
                    for(String key : cookiesMap.keySet()) {
                        if (cookieHeader.length() > 0) cookieHeader.append("; ");
                        cookieHeader.append(key).append("=").append(cookiesMap.get(key));
                    }
                    urlConnection.setRequestProperty("Cookie", cookieHeader.toString());
                }


                // Install the issuer-checking trust manager
                sc = SSLContext.getInstance("SSL");
                // No key managers are given, so no client certificate is sent. The issuer-checking
                // trust manager applies only to this connection's socket factory, not to the
                // default one.
                sc.init(null, trustAllCerts, new SecureRandom());
                urlConnection.setSSLSocketFactory(sc.getSocketFactory());
                urlConnection.setHostnameVerifier(hv);

                urlConnection.setDoInput(true);
                // setDoOutput is needed for writing a body. Because getOutputStream opens the
                // connection, every header, the SSL factory and the verifier must be set before
                // it.
                urlConnection.setDoOutput(true);
                // Only the connect timeout is set, at 10 seconds.
                urlConnection.setConnectTimeout(10000);

                OutputStream out = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
                // With a token the body becomes Data: {"meshGlobal":1, "csrftoken":"<token>"}.
                // Without one it is Data: {"meshGlobal":1}. The whole string is then URL-encoded
                // before it is written.
                if (csrf_token != null && !csrf_token.isEmpty()) {
                    // contains("1") turns "1" into true and "0" into false.
                    if (mesh_value[0].contains("1")) {
                        meshFlag = true;
                    } else {
                        meshFlag = false;
                    }
                    String signup_json = String.format("Data: {\"meshGlobal\":%1$s, \"csrftoken\":\"%2$s\"}", mesh_value[0], csrf_token);
                    mesh = signup_json;
                } else {
                    String signup_json = String.format("Data: {\"meshGlobal\":%1$s}", mesh_value[0]);
                    mesh = signup_json;
                }
                Log.d("Post JSON Data: ", "meshGlobal=" + mesh_value[0]);
                writer.write(URLEncoder.encode(mesh, "UTF-8"));

                writer.flush();
                writer.close();
                out.close();
                Log.d("response code", String.valueOf(urlConnection.getResponseCode()));
                // The status is kept as a string so that onPostExecute can compare it with "200".
                responseCode = String.valueOf(urlConnection.getResponseCode());

                // For an error status getInputStream throws. The exception is logged and
                // responseBody keeps its earlier value, which onPostExecute reads only when the
                // code is 200.
                try {
                    //process response
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuffer buffer = new StringBuffer("");
                    String line = "";

                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line);
                    }
                    bufferedReader.close();
                    responseBody = buffer.toString();
                    Log.d("Full Body", "" + responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("response code", String.valueOf(urlConnection.getResponseCode()));
                urlConnection.disconnect();

            } catch (MalformedURLException | NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                responseCode = String.valueOf(COMM_ERROR);
            }
            return responseCode;
        }

        @Override
        public void onPostExecute(String result) {
            dismissProgressDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);

            if (result.equals("200")) { //If http response is 200
                if ("[]".equals(responseBody)) {
                    builder.setTitle("Success");

                    if (meshFlag) {
                        builder.setMessage(R.string.mesh_enabled_successfully);
                    } else {
                        builder.setMessage(R.string.mesh_disable_succesfully);
                    }

                    builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    builder.setTitle(R.string.error_text);
                    builder.setMessage(R.string.error_setting_operating_mode);

                    builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                // The switch is unchecked whichever direction was requested.
                switchCompat.setChecked(false);
                builder.setTitle(R.string.error_text);
                builder.setMessage(R.string.error_setting_operating_mode);

                builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
            }
            builder.create().show();

        }
    }
}
