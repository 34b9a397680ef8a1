/*
 * Hosts the main dashboard screen: an action bar with six tabs, where picking a tab swaps a
 * fragment into one frame, and a custom header that fragments set up through the IFragmentHeader
 * callbacks. onCreate sets the orientation, builds the tabs, writes screen-based layout sizes into
 * shared static fields, starts a 30-minute idle timer and selects the overview tab. Every user
 * interaction restarts that timer. When it fires, a dialog sends the user back to the launcher.
 * Between onResume and onPause a connectivity receiver warns about mobile data or lost internet,
 * and the back key goes to the current fragment before the activity offers to quit.
 */
package com.cisco.dashboard.view;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cisco.dashboard.database.ControllerDatabaseComponent;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.CustomIconUtil;
import com.cisco.dashboard.util.Utils;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.cisco.dashboard.wlan.WLANListFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DashBoardControllerActivity extends CiscoActivity implements ActionBar.TabListener, View.OnClickListener, IFragmentHeader {

    /**
     * Tab icon selectors, indexed in the same order the tabs are added in onCreate (0 home through
     * 5 more); reordering this array without reordering the tabs gives tabs the wrong icons.
     */
    private static final int[] TABS_BACKGROUND = {R.drawable.tab_selector_home, R.drawable.tab_selector_overview, R.drawable.tab_selector_ap, R.drawable.tab_selector_wlan, R.drawable.tab_selector_clients, R.drawable.tab_selector_more};
    public static final String RESULT_DATA = "OK";
    /**
     * Request code that ties the device-credential screen opened by checkCredentials to its result
     * in onActivityResult.
     */
    private static final int CREDENTIALS_RESULT = 4342;

    public static final String PARAM_NO_CREDENTIALS = "param_no_credentials";
    /**
     * Most recently created activity, set in onCreate and returned by getInstance for callers
     * outside the activity.
     */
    private static DashBoardControllerActivity instance;
    private CharSequence mTitle;
    /**
     * Each tab carries a TabType tag, and onTabSelected switches on that tag to pick the fragment.
     */
    ActionBar.Tab homeTab, overviewTab, apTab, wlanTab, clientsTab, moreTab, searchTab;
    /**
     * Connectivity dialog currently on screen, if any; the receiver dismisses it before showing a
     * new one so warnings never stack.
     */
    AlertDialog alert11;
    private ControllerDatabaseComponent mControllerDatabaseComponent;
    /**
     * Controller shared with fragments through the getter; its list is cleared on every tab
     * selection.
     */
    private FragmentController gController = new FragmentController();

    /**
     * Tag values for the tabs; the enum switch in onTabSelected throws if a tab is added without a
     * tag, so any new tab needs one here.
     */
    private enum TabType {
        HOME_TAB, OVERVIEW_TAB, AP_TAB, WLAN_TAB, CLIENT_TAB, SEARCH_TAB, MORE_TAB
    }

    public FragmentController getgController() {
        return gController;
    }

    public void setgController(FragmentController gController) {
        this.gController = gController;
    }

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        stop();
        start();
    }

    // 30 min timeout for the session after idle.
    Handler handler = new Handler();
    /**
     * Idle-logout task, created once in onCreate; start and stop post and remove this same
     * instance, so the reference must not be replaced while it is posted.
     */
    Runnable r = null;

    void start() {
        // Delays by 30 minutes converted to milliseconds (1,800,000 ms); a second call without
        // stop() would queue the task twice.
        handler.postDelayed(r, TimeUnit.MINUTES.toMillis(30));
    }

    void stop() {
        handler.removeCallbacks(r);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Locks the orientation from a shared flag before the layout is inflated, so the layout is
        // chosen for that orientation.
        if (Constants.isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_dashboard_controller);
        instance = this;
        // Database access used later by the home listener to check whether any controller is still
        // selected.
        mControllerDatabaseComponent = DatabaseFactory.getControllerDatabaseComponent(this);
        mTitle = getTitle();

        //Logout after 30 mins of inactivity
        if (handler == null) {
            handler = new Handler();
        } else {
            // Drops any earlier posting of the idle task before it is posted again by start()
            // below.
            handler.removeCallbacks(r);
        }

        if (r == null) {
            r = new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread after 30 idle minutes and shows a dialog the user
                    // cannot cancel, so the only way out is the logout path.
                    Log.d("No action:", "Inactive user ,logout and try again");

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardControllerActivity.this);
                    builder.setTitle(R.string.alert_text);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.session_timeOut_logging_out);
                    builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(DashBoardControllerActivity.this, DashboardControllerLauncherActivity.class);
                            // The extra tells the launcher that this return was caused by the
                            // session timeout and not by a normal exit.
                            intent.putExtra("sessionTimeout", "logout");
                            startActivity(intent);
                            DashBoardControllerActivity.this.finish();
                        }
                    });
                    AlertDialog alert11 = builder.create();
                    // Showing a dialog on a finishing activity can fail because its window is
                    // going away, so the dialog is skipped then.
                    if (!isFinishing()) {
                        alert11.show();
                    }
                }
            };
        }
        start();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        getSupportActionBar().setElevation(10);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.layouttitle);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_TABS);
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_HOME | android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        // Calls a non-public action bar method through reflection so the tabs sit in their own row
        // and are not embedded in the bar. If the method is missing on the runtime class or cannot
        // be called, the stack trace is printed and setup goes on with the default tab placement.
        try {
            Method setHasEmbeddedTabsMethod = getSupportActionBar().getClass().getDeclaredMethod("setHasEmbeddedTabs", boolean.class);
            setHasEmbeddedTabsMethod.setAccessible(true);
            setHasEmbeddedTabsMethod.invoke(actionBar, false);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Sets the display options again after the reflective call so the home and custom-view
        // flags stay in force.
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_HOME | android.app.ActionBar.DISPLAY_SHOW_CUSTOM);


        //check if SDK is less than 11
        View actionBarHomeView = findViewById(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? android.R.id.home : R.id.home);
        // Hides the parent of the home/up view so the home icon area takes no room next to the
        // custom title view.
        if (actionBarHomeView != null && actionBarHomeView.getParent() != null) {
            View actionBarHomeLayout = (View) actionBarHomeView.getParent();
            actionBarHomeLayout.setVisibility(View.GONE);
        }

        // Each tab gets a custom view built by initTab from the matching icon selector and label
        // string.
        homeTab = actionBar.newTab().setCustomView(initTab(TABS_BACKGROUND[0], R.string.tab_home));
        homeTab.setTag(TabType.HOME_TAB);

        overviewTab = actionBar.newTab().setCustomView(initTab(TABS_BACKGROUND[1], R.string.tab_overview));
        overviewTab.setTag(TabType.OVERVIEW_TAB);

        apTab = actionBar.newTab().setCustomView(initTab(TABS_BACKGROUND[2], R.string.tab_aps));
        apTab.setTag(TabType.AP_TAB);

        wlanTab =  actionBar.newTab().setCustomView(initTab(TABS_BACKGROUND[3], R.string.tab_wlan));
        wlanTab.setTag(TabType.WLAN_TAB);

        clientsTab = actionBar.newTab().setCustomView(initTab(TABS_BACKGROUND[4], R.string.tab_clients));
        clientsTab.setTag(TabType.CLIENT_TAB);

        moreTab = actionBar.newTab().setCustomView(initTab(TABS_BACKGROUND[5], R.string.tab_more));
        moreTab.setTag(TabType.MORE_TAB);

        // Listeners go on before the tabs are added, because adding and selecting a tab calls
        // onTabSelected straight away.
        homeTab.setTabListener(this);
        overviewTab.setTabListener(this);
        apTab.setTabListener(this);
        wlanTab.setTabListener(this);
        clientsTab.setTabListener(this);
        moreTab.setTabListener(this);

        actionBar.addTab(homeTab);
        actionBar.addTab(overviewTab);
        actionBar.addTab(apTab);
        actionBar.addTab(wlanTab);
        actionBar.addTab(clientsTab);
        actionBar.addTab(moreTab);

        // Screen size minus the action bar height gives the usable content height that is stored
        // for shared layout code.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        // The theme attribute resolves to a dimension resource, which is turned into pixels here.
        int actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        Utils.PARAM_HEIGHT_WITH_ACTIONBAR = height - actionBarHeight;
        // Half of a percentage of the usable height; for example, 1800 usable pixels and a
        // percentage of 40 give 720, then 360.
        Constants.PERFORMANCE_YAXIS_TITLE_HEIGHT = ((Utils.PARAM_HEIGHT_WITH_ACTIONBAR * Constants.PARAM_HEIGHT_DONUT) / 100) / 2;
        /*
        * Title margin
        * */
        Constants.CP_YAXIS_TITLE_HORRIZONTAL_MARGIN = (width * -29) / 240;
        Constants.AP_YAXIS_TITLE_HORRIZONTAL_MARGIN = (width * -65) / 240;


        // Selects the overview tab (position 1), which runs onTabSelected and puts the overview
        // fragment into the frame.
        if (!isFinishing()) {
            displayView(1);
        }

        //demo mode exit button visibility hide/show logic;
        LinearLayout demoModeLayout = (LinearLayout) findViewById(R.id.demoModelView);
        View cutomView = demoModeLayout.findViewById(R.id.demoModeExitButton);
        // The activity's onClick handles the demo-mode exit button.
        cutomView.setOnClickListener(this);
        // The demo badge is shown only while the shared demo-mode flag is set.
        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            demoModeLayout.setVisibility(View.VISIBLE);
        } else {
            demoModeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentLoaded(int titleRes, int hostNameRes, boolean menuVisible, boolean searchVisible, boolean infoVisible) {
        String title = null;
        String hostName = null;
        if (titleRes > 0) {
            title = getString(titleRes);
        }
        if (hostNameRes > 0) {
            hostName = getString(hostNameRes);
        }
        onFragmentLoaded(title, hostName, menuVisible, searchVisible, infoVisible);
    }


    @Override
    public void onFragmentLoaded(String title, String hostName, boolean menuVisible, boolean searchVisible,
                                 boolean infoVisible) {

        //Demo mode badge exit button visibility hide/show logic
        LinearLayout demoModeLayout = (LinearLayout) findViewById(R.id.demoModelView);
        View cutomView = demoModeLayout.findViewById(R.id.demoModeExitButton);
        cutomView.setOnClickListener(this);
        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            demoModeLayout.setVisibility(View.VISIBLE);
        } else {
            demoModeLayout.setVisibility(View.GONE);
        }

        View customview = getSupportActionBar().getCustomView();
        if (customview != null) {
            TextView txtTitle = (TextView) customview.findViewById(R.id.txtTitle);
            ImageView imgLander = (ImageView) customview.findViewById(R.id.logo_lander);
            // Both branches hide the title, and only the visibility rules below decide whether it
            // shows.
            if (!TextUtils.isEmpty(title)) {
                txtTitle.setText(title);
                txtTitle.setVisibility(View.GONE);
            } else {
                txtTitle.setText("");
                txtTitle.setVisibility(View.GONE);
            }
            TextView txtHostName = (TextView) customview.findViewById(R.id.txtclientHostname);
            if (!TextUtils.isEmpty(hostName)) {
                txtHostName.setText(hostName);
                txtHostName.setVisibility(View.GONE);
            } else {
                txtHostName.setText("");
                txtHostName.setVisibility(View.GONE);
            }
            // Exactly one header element is featured. A menu shows the title, otherwise the info
            // flag shows the logo and hides both texts, and otherwise the host name shows.
            if (menuVisible) {
                txtTitle.setVisibility(View.VISIBLE);
                imgLander.setVisibility(View.GONE);
            } else if (infoVisible) {
                txtHostName.setVisibility(View.GONE);
                txtTitle.setVisibility(View.GONE);
                imgLander.setVisibility(View.VISIBLE);
            } else {
                txtHostName.setVisibility(View.VISIBLE);
                imgLander.setVisibility(View.GONE);
            }
            ImageButton btnMenu = (ImageButton) customview.findViewById(R.id.btnMenuTitle);
            // INVISIBLE keeps the button's space so the header does not shift. The listener is set
            // only while the button is visible, so a hidden button passes no clicks.
            btnMenu.setVisibility(menuVisible ? View.VISIBLE : View.INVISIBLE);
            btnMenu.setOnClickListener(menuVisible ? this : null);

            ImageButton btnSearch = (ImageButton) customview.findViewById(R.id.dashboard_header_search);
            btnSearch.setVisibility(searchVisible ? View.VISIBLE : View.INVISIBLE);
            btnSearch.setOnClickListener(searchVisible ? this : null);

            ImageButton btnAbout = (ImageButton) customview.findViewById(R.id.dashboard_header_info);
            btnAbout.setVisibility(infoVisible ? View.VISIBLE : View.INVISIBLE);
            btnAbout.setOnClickListener(infoVisible ? this : null);

            ImageButton btnFaq = (ImageButton) customview.findViewById(R.id.dashboard_header_faq);
            btnFaq.setVisibility(View.GONE);
        }
    }


    @Override
    public void onFragmentLoaded(int titleRes, int hostNameRes, boolean menuVisible, boolean searchVisible, boolean infoVisible,
                                 boolean faqVisible ) {
        String title = null;
        String hostName = null;
        if (titleRes > 0) {
            title = getString(titleRes);
        }
        if (hostNameRes > 0) {
            hostName = getString(hostNameRes);
        }
        onFragmentLoaded(title, hostName, menuVisible, searchVisible, infoVisible, faqVisible);
    }

    @Override
    public void onFragmentLoaded(String title, String hostName, boolean menuVisible, boolean searchVisible,
                                 boolean infoVisible, boolean faqVisible ) {
        View customview = getSupportActionBar().getCustomView();
        if (customview != null) {
            TextView txtTitle = (TextView) customview.findViewById(R.id.txtTitle);
            ImageView imgLander = (ImageView) customview.findViewById(R.id.logo_lander);
            if (!TextUtils.isEmpty(title)) {
                txtTitle.setText(title);
                txtTitle.setVisibility(View.GONE);
            } else {
                txtTitle.setText("");
                txtTitle.setVisibility(View.GONE);
            }
            TextView txtHostName = (TextView) customview.findViewById(R.id.txtclientHostname);
            if (!TextUtils.isEmpty(hostName)) {
                txtHostName.setText(hostName);
                txtHostName.setVisibility(View.GONE);
            } else {
                txtHostName.setText("");
                txtHostName.setVisibility(View.GONE);
            }
            if (menuVisible) {
                txtTitle.setVisibility(View.VISIBLE);
                imgLander.setVisibility(View.GONE);
            } else if (infoVisible) {
                txtHostName.setVisibility(View.GONE);
                txtTitle.setVisibility(View.GONE);
                imgLander.setVisibility(View.VISIBLE);
            } else {
                txtHostName.setVisibility(View.VISIBLE);
                imgLander.setVisibility(View.GONE);
            }

            ImageButton btnMenu = (ImageButton) customview.findViewById(R.id.btnMenuTitle);
            btnMenu.setVisibility(menuVisible ? View.VISIBLE : View.INVISIBLE);
            btnMenu.setOnClickListener(menuVisible ? this : null);

            ImageButton btnSearch = (ImageButton) customview.findViewById(R.id.dashboard_header_search);
            btnSearch.setVisibility(searchVisible ? View.VISIBLE : View.INVISIBLE);
            btnSearch.setOnClickListener(searchVisible ? this : null);

            ImageButton btnAbout = (ImageButton) customview.findViewById(R.id.dashboard_header_info);
            btnAbout.setVisibility(infoVisible ? View.VISIBLE : View.INVISIBLE);
            btnAbout.setOnClickListener(infoVisible ? this : null);

            ImageButton btnFaq = (ImageButton) customview.findViewById(R.id.dashboard_header_faq);
            btnFaq.setVisibility(faqVisible ? View.VISIBLE : View.INVISIBLE);
            btnFaq.setOnClickListener(faqVisible ? this : null);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMenuTitle:
                // The menu button asks the current dashboard fragment to handle the step back; any
                // other fragment type ignores it.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
                if (fragment instanceof AbstractDashboardFragment) {
                    ((AbstractDashboardFragment) fragment).onMenuBackPressed();
                }

                break;
            case R.id.dashboard_header_search:
                fragment = getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
                // Search opens only over a dashboard fragment, which becomes the search fragment's
                // parent. commitAllowingStateLoss lets the swap happen even after state has been
                // saved, and that change may be lost if the activity is restored.
                if (fragment instanceof AbstractDashboardFragment) {
                    TabSearchFragment tsf = new TabSearchFragment();
                    tsf.setParentFragment((AbstractDashboardFragment) fragment);
                    getSupportFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, tsf).commitAllowingStateLoss();
                }
                break;
            case R.id.dashboard_header_info:
                AboutUsFragment aboutusfragment = new AboutUsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, aboutusfragment).commitAllowingStateLoss();
                break;
            //demo mode exit button
            case R.id.demoModeExitButton:
                Log.d("DemoMOdeExit","onClick:demoModeExitButton ");
                // Clears the shared host name so the launcher starts with no selected controller.
                Constants.HOSTNAME = "";

                startActivity(new Intent(this, DashboardControllerLauncherActivity.class));
                this.finish();


                // finish() does not end this method, so the demo flag is still cleared after the
                // launcher has been started.
                offlineGlobalVariableClass.getInstance().setIsDemoModeFetch(false);
                break;


            case R.id.dashboard_header_faq:
                FAQHelpFragment faqHelpFragment = new FAQHelpFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, faqHelpFragment).commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Accessors that let subclasses select or inspect particular tabs.
     */
    protected  ActionBar.Tab getAPTab() {
        return apTab;
    }

    protected  ActionBar.Tab getWlanTab() {
        return wlanTab;
    }

    protected  ActionBar.Tab getClientTab() {
        return clientsTab;
    }

    @SuppressWarnings("deprecation")
    private View initTab(int imageID, int textID) {

        View tabView = getLayoutInflater().inflate(R.layout.custom_tab, null);

        ImageView img = (ImageView) tabView.findViewById(R.id.tabIcon);
        img.setImageDrawable(getResources().getDrawable(imageID));

        TextView textView = (TextView) tabView.findViewById(R.id.tabText);
        textView.setText(textID);

        return tabView;
    }

    /**
     * Formats a byte count with one decimal. Decimal units (1000, k) are used when si is true and
     * binary units (1024, Ki) otherwise. The exponent is the whole number of times the unit fits
     * in the logarithm: 1536 bytes binary gives exp 1, prefix "Ki", 1536/1024 = 1.5, so "1.5 KiB",
     * and 1500 with si gives "1.5 kB". Values below one unit, negatives included, come back as
     * plain bytes, and the decimal separator follows the default locale.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        mControllerDatabaseComponent = DatabaseFactory.getControllerDatabaseComponent(this);
        final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // This receiver is unregistered in onPause.
        registerReceiver(wifiMobileDataStateReceiver, intentFilter);
        Log.d("Vignesh", "Onresume CA");
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wifiMobileDataStateReceiver);
    }

    /**
     * Maps positions 0 to 5 to the tabs in the order they were added; any other position does
     * nothing.
     */
    private void displayView(int positon) {
        switch (positon) {
            case 0:
                getSupportActionBar().selectTab(homeTab);

                break;
            case 1:
                getSupportActionBar().selectTab(overviewTab);
                break;
            case 2:
                getSupportActionBar().selectTab(apTab);
                break;
            case 3:
                getSupportActionBar().selectTab(wlanTab);
                break;
            case 4:
                getSupportActionBar().selectTab(clientsTab);
                break;
            case 5:
                getSupportActionBar().selectTab(moreTab);
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setTitle(CharSequence title) {
        // Keeps the title in mTitle and passes it to the action bar as well.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
        if (currentFragment instanceof AbstractDashboardFragment) {
            if (!((AbstractDashboardFragment) currentFragment).onBackPressed()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.alert_text);
                builder.setMessage(R.string.sure_quit_msg);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.quit_button_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        Intent i = new Intent();
                        // The quit button returns RESULT_OK with "EXIT" under the RESULT_DATA key
                        // so the calling activity can tell a deliberate quit apart.
                        i.putExtra(RESULT_DATA, "EXIT");
                        setResult(RESULT_OK, i);
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });

                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending idle task so it cannot fire after destruction, then releases the
        // database reference, the shared font and the database instance.
        super.onDestroy();
        stop();
        Log.d("Vignesh","OnDestroy CA");
        if(mControllerDatabaseComponent!=null){
            mControllerDatabaseComponent =null;

        }
        CustomIconUtil.releaseFont();
        DatabaseFactory.closeInstance();
    }


    /**
     * Reacts to connectivity changes. Mobile data that is up or connecting always gives a dialog,
     * even when Wi-Fi is also up. Wi-Fi alone stays silent. With neither, a "no internet" dialog
     * appears except in demo mode. A missing NetworkInfo counts as not connected.
     */
    private BroadcastReceiver wifiMobileDataStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Vignesh", "Network connectivity change");
            String message = null;

            ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = conman.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
            NetworkInfo wifiInfo = conman.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

            if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                message = getString(R.string.MobileDataON);
            } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                return;
            } else {
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    return;
                }
                message = getString(R.string.InternetAccessNotAvailable);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardControllerActivity.this);
            builder.setTitle(R.string.logout_dialog_title_alert);
            builder.setMessage(message).setCancelable(false).setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Clearing the field after dismissal means the next broadcast has no old
                    // dialog to dismiss.
                    alert11 = null;
                }
            });
            // Dismisses any warning still on screen so a burst of broadcasts leaves a single
            // dialog.
            if (alert11 != null) {
                alert11.dismiss();
                alert11 = null;
            }
            alert11 = builder.create();
            alert11.show();

        }
    };

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

        AbstractDashboardFragment fragment = null;

        switch ((TabType) tab.getTag()) {
            case OVERVIEW_TAB:
                Bundle params = new Bundle();
                params.putString("screenName", "Wireless Overview Screen");
                firebaseAnalytics.logEvent("Screen_Wireless_Overview", params);

                fragment = new WirelessOverviewFragment();
                break;
            case AP_TAB:
                fragment = new AllAPsFragment();
                break;
            case WLAN_TAB:
                fragment = new WLANListFragment();
                break;
            case CLIENT_TAB:
                fragment = new AllClientsFragment();
                break;
            case SEARCH_TAB:
                fragment = new TabSearchFragment();
                break;
            case MORE_TAB:
                Bundle params2 = new Bundle();
                params2.putString("screenName", "More Screen");
                firebaseAnalytics.logEvent("Screen_More", params2);

                fragment = new TabLogoutFragment();

                break;
            case HOME_TAB:
                Bundle params3 = new Bundle();
                params3.putString("screenName", "Home Screen");
                firebaseAnalytics.logEvent("Screen_Home", params3);

                // The home fragment gets the listener that moves to the overview after login or to
                // the launcher after the last controller is deleted, and its own header is turned
                // off.
                ControllerHomeFragment controllerHomeFragment = new ControllerHomeFragment();
                controllerHomeFragment.setFragmentListener(mStartFragmentListener);
                controllerHomeFragment.showHeader(false);
                fragment = controllerHomeFragment;
                break;

            default:
                break;
        }
        // The shared fragment list is cleared on every selection, even when no fragment is chosen.
        getgController().clearList();
        if (fragment != null) {
            ft.replace(R.id.tabFrameLayout, fragment);
        }

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    private ControllerHomeFragment.IStartFragmentListener mStartFragmentListener = new ControllerHomeFragment.IStartFragmentListener() {
        @Override
        public void onControllerLogedin() {
            if (!isFinishing()) {
                displayView(1);
            }

        }

        @Override
        public void onControllerDelete(String hostname) {
            // Last controller, delete to home
            if (mControllerDatabaseComponent.getCurrentControllerItem() == null) {
                Intent intent = new Intent(DashBoardControllerActivity.this, DashboardControllerLauncherActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    public void addFragment(Fragment fragment) {
        if (fragment instanceof ControllerHomeFragment) {

            ControllerHomeFragment bkfragment = ((ControllerHomeFragment) fragment);
            bkfragment.setFragmentListener(mStartFragmentListener);
            getSupportFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, fragment).commitAllowingStateLoss();
        }
    }

    public static DashBoardControllerActivity getInstance() {
        return instance;
    }

    /**
     * Opens the system screen that asks for the device PIN, pattern or password. The call returns
     * null when no secure lock is set up, and then nothing happens.
     */
    public void checkCredentials() {
        KeyguardManager keyguardManager =
                (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent("Password required", "please enter your pattern to receive your token");
        if (intent != null) {
            startActivityForResult(intent, CREDENTIALS_RESULT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful credential check gives feedback; cancel or failure passes silently.
        if (requestCode == CREDENTIALS_RESULT) {
            if (resultCode == RESULT_OK) {
                // PIN request was successful
                Toast.makeText(this, R.string.finger_auth_success_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
