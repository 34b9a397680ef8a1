/*
 * Hosts the controller home page in the home_start_fragment container and keeps the header in step
 * with whatever page reports itself through the IFragmentHeader callbacks. It routes header taps
 * to the About and FAQ pages. The exit flag ties onClick to onBackPressed: opening a secondary
 * page clears it, so Back returns to a fresh home page, while Back on the home page asks before
 * quitting. While resumed, a connectivity receiver warns when only mobile data or no network is
 * up. Two request codes link the activity to the device credential screen and to the dashboard
 * activity opened after a login.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cisco.dashboard.database.ControllerDatabaseComponent;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.util.Utils;

import java.util.Objects;

public class DashboardControllerLauncherActivity extends CiscoActivity
        implements ControllerHomeFragment.IStartFragmentListener, IFragmentHeader, View.OnClickListener {

    /**
     * Set to the newest activity in onCreate and never cleared in this class, so getInstance
     * returns null only before the first onCreate.
     */
    private static DashboardControllerLauncherActivity instance;
    /**
     * True while the home page is showing. The info and FAQ buttons set it to false, which makes
     * Back return home instead of offering to quit.
     */
    private boolean exit = true;
    /**
     * Request code for the device credential screen started by checkCredentials; onActivityResult
     * matches on it.
     */
    private static final int CREDENTIALS_RESULT = 4342;
    /**
     * Request code for the dashboard activity started after login; a RESULT_OK reply carrying
     * OK=EXIT closes this activity too.
     */
    int DASHBOARD_CONTROLLER_REQUEST_CODE = 153;


    /**
     * Mobile data is checked first, so with both mobile and Wi-Fi up it still shows the
     * mobile-data message. Wi-Fi alone shows nothing, and neither network shows the no-internet
     * message.
     */
    private BroadcastReceiver wifiMobileDataStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Kiran", "Network connectivity change");
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // getNetworkInfo can return null where that network type is absent; a null state
            // matches no branch below.
            NetworkInfo.State mobileNetwork = mobileInfo != null ? mobileInfo.getState() : null;
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifiNetwork = wifiInfo != null ? wifiInfo.getState() : null;
            String messages = null;
            if (mobileNetwork == NetworkInfo.State.CONNECTED ||
                    mobileNetwork == NetworkInfo.State.CONNECTING) {
                messages = getString(R.string.MobileDataON);
            } else if (wifiNetwork == NetworkInfo.State.CONNECTED ||
                    wifiNetwork == NetworkInfo.State.CONNECTING) {
                // With Wi-Fi up and mobile down no warning is needed, so no dialog is built.
                return;
            } else {
                messages = getString(R.string.InternetAccessNotAvailable);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(DashboardControllerLauncherActivity.this);
            builder.setTitle(R.string.logout_dialog_title_alert);
            builder.setMessage(messages);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // Clears the shared field so the next broadcast does not try to dismiss a
                    // dialog that is already gone.
                    alertDialog = null;
                }
            });
            // Dismisses the previous warning before showing the new one, so repeated connectivity
            // changes never stack dialogs from this receiver.
            if (alertDialog != null) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            alertDialog = builder.create();
            alertDialog.show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Screens below extra-large are locked to portrait; extra-large screens are locked to
        // landscape.
        if (!Utils.isXLargeScreen(this.getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_controller_main);
        // Published for getInstance so other classes can reach the live activity.
        instance = this;

        // A "logout" value logs the current controller out and opens the home page with
        // session=timeout. Without the extra, the home page opens normally.
        String sessionTimeout = (String) getIntent().getStringExtra("sessionTimeout");

        // Re-created, the fragment manager puts the pages back itself (see onAttachFragment).
        if (savedInstanceState == null && sessionTimeout != null) {
            // A non-null value other than logout matches neither this branch nor the else-if
            // below, so no home page is added.
            if (sessionTimeout.equalsIgnoreCase("logout")) {
                // Logs out the controller stored as current, keyed by its management IP. When no
                // controller is current, only the home page is shown.
                ControllerDatabaseComponent controller = DatabaseFactory.getControllerDatabaseComponent(this);
                if (controller.getCurrentControllerItem() != null) {
                    controller.logoutController(controller.getCurrentControllerItem().getManagementIP());
                }
                ControllerHomeFragment homeFragment = new ControllerHomeFragment();
                Bundle args = new Bundle();
                // The home page receives session=timeout in its arguments.
                args.putString("session", "timeout");
                homeFragment.setArguments(args);
                // Each new home page gets this activity as its listener so its login and delete
                // callbacks reach it.
                homeFragment.setFragmentListener(this);
                // commitAllowingStateLoss lets the add go through even after state was saved, at
                // the cost of the transaction not surviving a later restore.
                getSupportFragmentManager().beginTransaction().add(R.id.home_start_fragment, homeFragment).commitAllowingStateLoss();
            }
        } else if (savedInstanceState == null) {
            ControllerHomeFragment homeFragment = new ControllerHomeFragment();
            homeFragment.setFragmentListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.home_start_fragment, homeFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A home page put back after re-creation holds the old activity as its listener, or none.
        if (fragment instanceof ControllerHomeFragment) {
            ((ControllerHomeFragment) fragment).setFragmentListener(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!Utils.isXLargeScreen(this.getApplicationContext())) {
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    break;
            }
        }
    }

    /**
     * Called by the home page after a controller login. It opens the dashboard with
     * param_no_credentials set, then finishes, so Back from the dashboard does not return here.
     */
    @Override
    public void onControllerLogedin() {

        Intent intent = new Intent(DashboardControllerLauncherActivity.this, DashBoardControllerActivity.class);
        intent.putExtra("param_no_credentials", true);
        startActivityForResult(intent, DASHBOARD_CONTROLLER_REQUEST_CODE);
        finish();
    }

    @Override
    public void onControllerDelete(final String srno) {


    }


    /**
     * Turns resource ids into text and delegates to the String form. An id of 0 or below becomes
     * null, which hides that text view. Example: a real title id with subtitle id 0 shows the
     * title and hides the subtitle.
     */
    public void onFragmentLoaded(int titleTextResId, int subTitleTextResId, boolean isMenuVisible, boolean isSearchVisible, boolean isInfoVisible) {

        String titleText = titleTextResId > 0 ? getString(titleTextResId) : null;
        String subTitleText = subTitleTextResId > 0 ? getString(subTitleTextResId) : null;

        onFragmentLoaded(titleText, subTitleText, isMenuVisible, isSearchVisible, isInfoVisible);

    }

    @Override
    public void onFragmentLoaded(String titleText, String subTitleText, boolean isMenuVisible, boolean isSearchVisible, boolean isInfoVisible) {
        // Nothing changes when the layout has no launcher_header view.
        View headerLayout = findViewById(R.id.launcher_header);
        if (headerLayout != null) {
            TextView tvTitle = (TextView) headerLayout.findViewById(R.id.txtTitle);
            if (!TextUtils.isEmpty(titleText)) {
                tvTitle.setText(titleText);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                // In case title field is empty - make sure that the field is hidden
                tvTitle.setText("");
                tvTitle.setVisibility(View.GONE);
            }

            TextView tvSubtitle = (TextView) headerLayout.findViewById(R.id.txtclientHostname);
            if (!TextUtils.isEmpty(subTitleText)) {
                tvSubtitle.setText(subTitleText);
                tvSubtitle.setVisibility(View.VISIBLE);
            } else {
                // In case subtitle field is empty - make sure that the field is hidden
                tvSubtitle.setText("");
                tvSubtitle.setVisibility(View.GONE);
            }

            ImageButton btnMenu = (ImageButton) headerLayout.findViewById(R.id.btnMenuTitle);
            // Hidden buttons become INVISIBLE, which keeps their space in the header. They also
            // lose their click listener, so onClick only sees buttons that are showing.
            btnMenu.setVisibility(isMenuVisible ? View.VISIBLE : View.INVISIBLE);
            btnMenu.setOnClickListener(isMenuVisible ? this : null);

            ImageButton btnSearch = (ImageButton) headerLayout.findViewById(R.id.dashboard_header_search);
            btnSearch.setVisibility(isSearchVisible ? View.VISIBLE : View.INVISIBLE);
            btnSearch.setOnClickListener(isSearchVisible ? this : null);

            ImageButton btnInfo = (ImageButton) headerLayout.findViewById(R.id.dashboard_header_info);
            btnInfo.setVisibility(isInfoVisible ? View.VISIBLE : View.INVISIBLE);
            btnInfo.setOnClickListener(isInfoVisible ? this : null);

            ImageButton btnFAQ = (ImageButton) headerLayout.findViewById(R.id.dashboard_header_faq);
            // This five-flag form has no FAQ flag, so the FAQ button is always removed from the
            // layout here.
            btnFAQ.setVisibility(View.GONE);
        }
    }

    /**
     * Same id-to-text conversion as the five-flag form, but it also forwards the FAQ flag.
     */
    @Override
    public void onFragmentLoaded(int titleTextResId, int subTitleTextResId, boolean isMenuVisible, boolean isSearchVisible, boolean isInfoVisible, boolean isFAQVisible) {

        String titleText = titleTextResId > 0 ? getString(titleTextResId) : null;
        String subTitleText = subTitleTextResId > 0 ? getString(subTitleTextResId) : null;

        onFragmentLoaded(titleText, subTitleText, isMenuVisible, isSearchVisible, isInfoVisible, isFAQVisible);

    }

    /**
     * Mirrors the five-flag form, except that the FAQ button follows isFAQVisible instead of being
     * forced to GONE.
     */
    @Override
    public void onFragmentLoaded(String titleText, String subTitleText, boolean isMenuVisible, boolean isSearchVisible, boolean isInfoVisible, boolean isFAQVisible) {
        View headerLayout = findViewById(R.id.launcher_header);
        if (headerLayout != null) {
            TextView tvTitle = (TextView) headerLayout.findViewById(R.id.txtTitle);
            if (!TextUtils.isEmpty(titleText)) {
                tvTitle.setText(titleText);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setText("");
                tvTitle.setVisibility(View.GONE);
            }

            TextView tvSubtitle = (TextView) headerLayout.findViewById(R.id.txtclientHostname);
            if (!TextUtils.isEmpty(subTitleText)) {
                tvSubtitle.setText(subTitleText);
                tvSubtitle.setVisibility(View.VISIBLE);
            } else {
                tvSubtitle.setText("");
                tvSubtitle.setVisibility(View.GONE);
            }

            ImageButton btnMenu = (ImageButton) headerLayout.findViewById(R.id.btnMenuTitle);
            btnMenu.setVisibility(isMenuVisible ? View.VISIBLE : View.INVISIBLE);
            btnMenu.setOnClickListener(isMenuVisible ? this : null);

            ImageButton btnSearch = (ImageButton) headerLayout.findViewById(R.id.dashboard_header_search);
            btnSearch.setVisibility(isSearchVisible ? View.VISIBLE : View.INVISIBLE);
            btnSearch.setOnClickListener(isSearchVisible ? this : null);

            ImageButton btnInfo = (ImageButton) headerLayout.findViewById(R.id.dashboard_header_info);
            btnInfo.setVisibility(isInfoVisible ? View.VISIBLE : View.INVISIBLE);
            btnInfo.setOnClickListener(isInfoVisible ? this : null);

            ImageButton btnFAQ = (ImageButton) headerLayout.findViewById(R.id.dashboard_header_faq);
            btnFAQ.setVisibility(isFAQVisible ? View.VISIBLE : View.INVISIBLE);
            btnFAQ.setOnClickListener(isFAQVisible ? this : null);

        }
    }


    /**
     * Receives taps only from the header buttons that onFragmentLoaded registered with this
     * activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMenuTitle:
                // The menu button acts as Back, so it follows the exit-flag rules in
                // onBackPressed.
                onBackPressed();
                break;

            case R.id.dashboard_header_info:
                // Clearing exit makes a later Back lead away from this page instead of to the quit
                // prompt.
                exit = false;
                AboutUsFragment fragment = new AboutUsFragment();
                // Added to the back stack so the fragment manager can pop the About page on Back.
                getSupportFragmentManager().beginTransaction().replace(R.id.home_start_fragment, fragment).addToBackStack(null).commitAllowingStateLoss();
                break;

            case R.id.dashboard_header_faq:
                exit = false;
                FAQHelpFragment faqFragment = new FAQHelpFragment();
                // onBackPressed handles this page through the exit flag and replaces it with a new
                // home page.
                getSupportFragmentManager().beginTransaction().replace(R.id.home_start_fragment, faqFragment).addToBackStack(null).commitAllowingStateLoss();

                break;
        }
    }

    /**
     * Checks three cases in order. The About page first gets to handle Back itself, and otherwise
     * the back stack is popped. Any other page opened with exit cleared is replaced by a fresh
     * home page. On the home page, a dialog asks before finishing.
     */
    @Override
    public void onBackPressed() {
        // An empty container gives null, which fails every instanceof test and falls through to
        // the exit check.
        final AbstractDashboardFragment dashboardFragment = (AbstractDashboardFragment) getSupportFragmentManager().findFragmentById(R.id.home_start_fragment);

        if (dashboardFragment instanceof AboutUsFragment) {
            // Reset so the next Back on the restored home page offers to quit.
            exit = true;
            if (!dashboardFragment.onBackPressed()) {
                // The About page did not consume Back, so the default handling pops its back stack
                // entry.
                super.onBackPressed();
            }
            return;
        }


        if (!exit) {
            exit = true;
            ControllerHomeFragment homeFragment = new ControllerHomeFragment();
            homeFragment.setFragmentListener(this);
            // Replaced without a back stack entry, so the next Back reaches the quit prompt.
            getSupportFragmentManager().beginTransaction().replace(R.id.home_start_fragment, homeFragment).commitAllowingStateLoss();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(DashboardControllerLauncherActivity.this);
            builder.setTitle(R.string.alert_text);

            builder.setMessage(R.string.sure_quit_msg);
            // Not cancelable, so the user must pick Quit or Cancel.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.quit_button_text, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    if (dashboardFragment instanceof AboutUsFragment) {
                        if (!dashboardFragment.onBackPressed()) {
                            finish();
                        }
                    } else
                        finish();
                }
            }).setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Only home pages are accepted and any other fragment is ignored. The page gets this activity
     * as its listener and replaces the container content without a back stack entry.
     */
    @Override
    public void addFragment(Fragment fragment) {
        if (fragment instanceof ControllerHomeFragment) {
            ControllerHomeFragment homeFragment = (ControllerHomeFragment) fragment;
            homeFragment.setFragmentListener(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.home_start_fragment, homeFragment).commitAllowingStateLoss();
        }
    }

    public static DashboardControllerLauncherActivity getInstance() {
        return instance;
    }

    /**
     * Warning dialog currently shown by the connectivity receiver, or null. The receiver's OK
     * button shares this field, which keeps at most one warning open.
     */
    AlertDialog alertDialog;

    /**
     * Shows the system lock-screen check. KeyguardManager returns null when no secure lock is set;
     * then nothing starts and no result arrives.
     */
    public void checkCredentials() {
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);


        Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent("Password required", "please enter your pattern to receive your token");
        if (intent != null) {
            startActivityForResult(intent, CREDENTIALS_RESULT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CREDENTIALS_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("Success", "Success");
                // On success, replays the home-page item click saved in
                // ControllerHomeFragment.pos, so that action waits until the user confirms their
                // credentials.
                ControllerHomeFragment.getInstance().handleOnItemClick(ControllerHomeFragment.pos);
            }
        }
        // A RESULT_OK reply whose OK extra is EXIT finishes this activity as well. Objects.equals
        // treats a missing extra as no match.
        if (requestCode == DASHBOARD_CONTROLLER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String logout = data.getStringExtra("OK");
                if (Objects.equals(logout, "EXIT")) {
                    finish();

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with unregisterReceiver in onPause; unregistering a receiver that is not
        // registered throws, so the two calls must stay matched.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiMobileDataStateReceiver, intentFilter);
        Log.d("Kiran", "Onresume CLA");
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wifiMobileDataStateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("Kiran", "OnDestroy CLA");
    }
}
