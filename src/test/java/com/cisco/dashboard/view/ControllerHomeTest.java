package com.cisco.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cisco.business.R;
import com.cisco.dashboard.Screen;
import com.cisco.dashboard.Session;
import com.cisco.dashboard.StandIn;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The home screen's jobs: discovery, log in, the saved controllers, log out. */
@RunWith(RobolectricTestRunner.class)
public class ControllerHomeTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Nothing resolves the primary's name (the ping prints no address): the dialog, then the "No
     * Primary Discovered" state; once the name resolves, pull-to-refresh discovers it again.
     */
    @Test
    public void discoveryWithoutAndWithThePrimary() {
        RxJavaPlugins.setOnObservableAssembly(o -> o instanceof ObservableFromCallable
                ? Observable.error(new ArrayIndexOutOfBoundsException(0)) : o);
        DashboardControllerLauncherActivity home =
                Robolectric.buildActivity(DashboardControllerLauncherActivity.class).setup().get();
        Session.idleUntil(() -> dialog("Unable to resolve the primary AP") != null);
        dialog("Unable to resolve the primary AP").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Button primary = home.findViewById(R.id.new_controller_login);
        assertEquals("No Primary Discovered", primary.getText().toString());
        assertEquals("No primary found. Try the app in demo mode:",
                ((TextView) home.findViewById(R.id.home_demoModeLabel)).getText().toString());

        RxJavaPlugins.reset();
        pull(home.findViewById(R.id.refresh_home));
        Session.idleUntil(() -> primary.getText().toString().equals("Primary (127.0.0.1)"));
    }

    /** Log in: one tap sends one login; the controller is saved and current; the header names it. */
    @Test
    public void loginOpensTheDashboard() throws Exception {
        DashBoardControllerActivity dashboard = Session.login();
        View header = dashboard.getSupportActionBar().getCustomView();
        assertEquals("Harbor-Office", ((TextView) header.findViewById(R.id.txtclientHostname)).getText().toString());
        assertTrue(StandIn.state().contains("\"logins\":1,")); // one tap, one login
        IControllerItem saved = DatabaseFactory.getControllerDatabaseComponent(dashboard).getCurrentControllerItem();
        assertEquals("127.0.0.1", saved.getManagementIP());
        assertEquals("AP-2440AC-E", saved.getModelNumber());
    }

    /** The saved controller in the home list; the search box filters it; swipe, Delete, confirm. */
    @Test
    public void savedControllerIsListedFilteredAndDeleted() throws Exception {
        Session.login();
        DashboardControllerLauncherActivity home = Session.home();
        ListView list = home.findViewById(R.id.home_start_controllers_list);
        String row = Screen.text(list.getChildAt(0));
        for (String shown : new String[] {"127.0.0.1", "Harbor-Office", "AP-2440AC-E", "Harbor, Office", "3 days 4 hrs, "}) {
            assertTrue(row, row.contains(shown));
        }
        EditText search = home.findViewById(R.id.home_start_search_edit);
        search.setText("nothing like it");
        Session.idleUntil(() -> list.getCount() == 0);
        assertEquals("No match", ((TextView) home.findViewById(android.R.id.empty)).getText().toString());
        search.setText("harbor");
        Session.idleUntil(() -> list.getCount() == 1);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // a frame lays the list out

        swipeLeft(list, 0);
        View delete = list.getChildAt(0).findViewById(R.id.swipe_menu_text1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        dialog("Delete 127.0.0.1 from the list?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getCount());
        assertTrue(DatabaseFactory.getControllerDatabaseComponent(home).getControllers().isEmpty());
    }

    /** Tapping a saved controller secured with the device passcode: the passcode, then the login. */
    @Test
    public void tappingASavedControllerLogsInAgain() throws Exception {
        Session.login();
        DashboardControllerLauncherActivity home = Session.home();
        tapWithPasscode(home);
        Session.open(home, DashBoardControllerActivity.class);
        assertTrue(StandIn.state().contains("\"logins\":2,"));
    }

    /** Log in without the device passcode: the password is not kept, so a tap shows the form. */
    @Test
    public void loginWithoutPasscodeKeepsNoPassword() throws Exception {
        StandIn.reset();
        DashboardControllerLauncherActivity home = Session.home();
        fill(home, StandIn.PASSWORD);
        dialog("Ask for the device passcode").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Session.open(home, DashBoardControllerActivity.class);

        home = Session.home();
        tap(home.findViewById(R.id.home_start_controllers_list), 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_start_login).getVisibility());
        assertEquals("admin", ((TextView) home.findViewById(R.id.home_start_username)).getText().toString());
        assertEquals("", ((TextView) home.findViewById(R.id.home_start_password)).getText().toString());
    }

    /** Log out from the More tab: back on the home screen, the controller saved but not current. */
    @Test
    public void logoutFromTheMoreTab() throws Exception {
        DashBoardControllerActivity dashboard = Session.login();
        ((View) dashboard.getSupportActionBar().getTabAt(5).getCustomView().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        dashboard.findViewById(R.id.btnLogout).performClick();
        dialog("Log out from 127.0.0.1?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DashboardControllerLauncherActivity home = Session.open(dashboard, DashboardControllerLauncherActivity.class);
        assertEquals(null, DatabaseFactory.getControllerDatabaseComponent(home).getCurrentControllerItem());
        ListView list = home.findViewById(R.id.home_start_controllers_list);
        assertEquals(1, list.getCount());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.selected_controller_icon).getVisibility());
    }

    /**
     * After 30 idle minutes the dashboard says so and goes back to the home screen, logged out: a tap
     * on the controller asks for the passcode, then for the password.
     */
    @Test
    public void idleTimeoutReturnsHome() throws Exception {
        DashBoardControllerActivity dashboard = Session.login();
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        dialog("No activity for 30 minutes").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DashboardControllerLauncherActivity home = Session.open(dashboard, DashboardControllerLauncherActivity.class);
        assertTrue(dashboard.isFinishing());
        ListView list = home.findViewById(R.id.home_start_controllers_list);
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.selected_controller_icon).getVisibility());

        tapWithPasscode(home);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_start_login).getVisibility());
    }

    /** An empty password and a wrong one: the message, and the form stays; a too long site name stops Login. */
    @Test
    public void loginFormRules() throws Exception {
        StandIn.reset();
        DashboardControllerLauncherActivity home = Session.home();
        fill(home, "");
        dialog("Ask for the device passcode").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        dialog("Enter a valid username and password.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ((EditText) home.findViewById(R.id.home_start_password)).setText("not-the-password");
        home.findViewById(R.id.home_start_login_1).performClick();
        ShadowLooper.idleMainLooper();
        dialog("Ask for the device passcode").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Session.idleUntil(() -> dialog("Enter a valid username and password.") != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_start_login).getVisibility());
        assertEquals("not-the-password", ((TextView) home.findViewById(R.id.home_start_password)).getText().toString());

        EditText site = home.findViewById(R.id.home_site_name);
        site.setText("A site name of 25 letters");
        assertEquals("Maximum character limit exceeded", site.getError().toString());
        int dialogs = ShadowDialog.getShownDialogs().size();
        home.findViewById(R.id.home_start_login_1).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** Taps the Primary and fills the login form with the admin and the given password, then Login. */
    private static void fill(DashboardControllerLauncherActivity home, String password) {
        home.findViewById(R.id.new_controller_login).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) home.findViewById(R.id.home_start_username)).setText(StandIn.USER);
        ((EditText) home.findViewById(R.id.home_start_password)).setText(password);
        home.findViewById(R.id.home_start_login_1).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** On a secured phone, taps the first saved controller and confirms the device passcode it asks for. */
    private static void tapWithPasscode(DashboardControllerLauncherActivity home) {
        ShadowKeyguardManager keyguard = Shadow.extract(home.getSystemService(KeyguardManager.class));
        keyguard.setIsDeviceSecure(true);
        tap(home.findViewById(R.id.home_start_controllers_list), 0);
        Intent passcode;
        do { // past the permission requests
            passcode = shadowOf(home).getNextStartedActivityForResult().intent;
        } while (!KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL.equals(passcode.getAction()));
        shadowOf(home).receiveResult(passcode, Activity.RESULT_OK, null);
    }

    /** A finger taps a row of the list. */
    private static void tap(ListView list, int row) {
        View v = list.getChildAt(row);
        float x = v.getWidth() / 2f;
        float y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A finger swipes a row of the list to the left. */
    private static void swipeLeft(ListView list, int row) {
        View v = list.getChildAt(row);
        float y = v.getTop() + v.getHeight() / 2f;
        float x = v.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 200, y, 0));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** The showing dialog whose text holds the given words, or null. */
    private static AlertDialog dialog(String words) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screen.text(d.getWindow().getDecorView()).contains(words)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * A finger drags the screen down and lets go. The layout then calls its refresh listener when
     * its spinner's animation ends, which Robolectric's frames never report: call it as that frame
     * would.
     */
    private static void pull(SwipeRefreshLayout view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 610, 0));
        assertTrue(view.isRefreshing());
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(view, "mListener").onRefresh();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
