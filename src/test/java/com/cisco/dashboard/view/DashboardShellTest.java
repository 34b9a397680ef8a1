/*
 * Drives the dashboard activity through its tab bar, header buttons, Overview list, More tab and
 * demo mode, checking which fragment sits in the tab frame after each tap. Sessions come from
 * Session.login() or Session.demo(), and every interaction is followed by idle() so answers
 * computed off the main thread can post back and run. shown() reads the fragment in
 * R.id.tabFrameLayout, and openRow() always passes through the Home tab and then the Overview tab,
 * so each row is tapped on a freshly built list. ROWS and ROW_SCREENS are parallel lists shared by
 * both Overview tests.
 */
package com.cisco.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cisco.business.R;
import com.cisco.dashboard.Screen;
import com.cisco.dashboard.Session;
import com.cisco.dashboard.qr_scanner.QRScannerActivity;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.cisco.dashboard.wlan.WLANListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.List;

/** The dashboard shell (tabs, header, About, FAQ, Overview list, More tab, demo mode). */
@RunWith(RobolectricTestRunner.class)
public class DashboardShellTest {

    /**
     * The full Overview list in display order, as shown when the Wireless Dashboard row is present
     * (the logged-in session and demo mode both give it).
     */
    private static final List<String> ROWS = Arrays.asList("Network Summary", "Wireless Dashboard",
            "AP Performance", "Client Performance", "Add Mesh Extender", "Topology");
    /**
     * Matched to ROWS by index: entry i is the fragment class expected after tapping row i. Add
     * Mesh Extender (index 4) pairs with null because it opens a popup menu, not a screen, and
     * both Overview tests skip that index.
     */
    private static final List<Class<?>> ROW_SCREENS = Arrays.asList(NetworkSummaryFragment.class,
            RfSummaryFragment.class, APPerformanceFragment.class, ClientPerformanceCommonFragment.class,
            null, WirelessTopologyFragment.class);

    // a. tabs

    @Test
    public void tabsOpenTheirScreens() throws Exception {
        DashBoardControllerActivity dash = demo();
        // A copy of the current configuration with only the orientation changed, handed straight
        // to onConfigurationChanged; the asserts after it need the activity not finishing and the
        // Overview tab (index 1) still selected.
        Configuration turned = new Configuration(dash.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        dash.onConfigurationChanged(turned); // a turned phone keeps its screen
        assertFalse(dash.isFinishing());
        assertEquals(1, dash.getSupportActionBar().getSelectedNavigationIndex());
        assertTrue(shown(dash) instanceof WirelessOverviewFragment);
        List<String> labels = Arrays.asList("Home", "Overview", "APs", "WLANs", "Clients", "More");
        List<Class<?>> screens = Arrays.asList(ControllerHomeFragment.class, WirelessOverviewFragment.class,
                AllAPsFragment.class, WLANListFragment.class, AllClientsFragment.class, TabLogoutFragment.class);
        // Each tab in turn: its label, the fragment class in the frame after tapping it, and its
        // icon marked selected. The loop ends on More, so the check after it proves the Overview
        // icon, selected at the start, lost that state.
        for (int i = 0; i < 6; i++) {
            View tabView = dash.getSupportActionBar().getTabAt(i).getCustomView();
            assertEquals(labels.get(i), ((TextView) tabView.findViewById(R.id.tabText)).getText().toString());
            tab(dash, i);
            assertEquals(screens.get(i), shown(dash).getClass());
            assertTrue(tabView.findViewById(R.id.tabIcon).isSelected());
        }
        assertFalse(dash.getSupportActionBar().getTabAt(1).getCustomView().findViewById(R.id.tabIcon).isSelected());
    }

    @Test
    public void backGoesWhereTheScreenSaysElseTheQuitDialog() throws Exception {
        DashBoardControllerActivity dash = demo();
        // demo() lands on Overview, so this first press is handled by that screen and moves to
        // Home (index 0) instead of leaving the activity.
        dash.onBackPressed(); // Overview: back selects the Home tab
        idle();
        assertEquals(0, dash.getSupportActionBar().getSelectedNavigationIndex());
        assertTrue(shown(dash) instanceof ControllerHomeFragment);

        dash.getSupportActionBar().getCustomView().findViewById(R.id.dashboard_header_info).performClick();
        idle();
        assertTrue(shown(dash) instanceof AboutUsFragment);
        dash.onBackPressed(); // About: back returns to the home screen
        idle();
        assertTrue(shown(dash) instanceof ControllerHomeFragment);

        dash.onBackPressed(); // Home handles nothing: the quit dialog
        idle();
        // latestAlert() takes the last dialog shown anywhere, so the quit dialog must be the
        // newest one at this point.
        AlertDialog quit = latestAlert();
        assertEquals("Do you want to quit the app?", message(quit));
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dash.isFinishing());

        // A second back press from Home builds a new quit dialog; its positive button finishes the
        // activity and sets a result intent whose RESULT_DATA extra is "EXIT".
        dash.onBackPressed();
        idle();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dash.isFinishing());
        assertEquals("EXIT", shadowOf(dash).getResultIntent().getStringExtra(DashBoardControllerActivity.RESULT_DATA));
    }

    // b. header, About, FAQ

    @Test
    public void headerOpensAboutAndFaq() throws Exception {
        // With a real login the header shows the controller's hostname, the demo badge is gone,
        // and the info button is invisible while the Overview tab is selected.
        DashBoardControllerActivity dash = Session.login();
        idle();
        View header = dash.getSupportActionBar().getCustomView();
        assertEquals(View.VISIBLE, header.findViewById(R.id.txtclientHostname).getVisibility());
        assertEquals("Harbor-Office", text(header, R.id.txtclientHostname));
        assertEquals(View.GONE, dash.findViewById(R.id.demoModelView).getVisibility());
        assertEquals(View.INVISIBLE, header.findViewById(R.id.dashboard_header_info).getVisibility());

        // The info button is tapped from the Home tab; the About screen it opens sets the header
        // title to About and shows the app version.
        tab(dash, 0);
        header.findViewById(R.id.dashboard_header_info).performClick();
        idle();
        AboutUsFragment about = (AboutUsFragment) shown(dash);
        assertEquals("Version 1.6.0", text(about.getView(), R.id.about_app_version));
        assertEquals("About", text(header, R.id.txtTitle));
        about.getView().findViewById(R.id.about_privacy_button).performClick();
        WebView page = about.getView().findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("https://www.cisco.com/c/en/us/about/legal/privacy-full.html", shadowOf(page).getLastLoadedUrl());
        // The header's menu button first hides the open web page rather than leaving About, so the
        // terms button below loads into the same WebView.
        header.findViewById(R.id.btnMenuTitle).performClick(); // back closes the page first
        assertEquals(View.GONE, page.getVisibility());
        about.getView().findViewById(R.id.about_tnc_button).performClick();
        assertEquals("http://www.cisco.com/web/mobile/terms.html", shadowOf(page).getLastLoadedUrl());

        assertEquals(View.VISIBLE, header.findViewById(R.id.dashboard_header_faq).getVisibility());
        header.findViewById(R.id.dashboard_header_faq).performClick();
        idle();
        FAQHelpFragment faq = (FAQHelpFragment) shown(dash);
        ExpandableListView questions = faq.getView().findViewById(R.id.help_list_view);
        // The FAQ lists eight question groups; clicking group 0 expands it and its answer (string
        // help_a1_1) appears in the list's visible text.
        assertEquals(8, questions.getExpandableListAdapter().getGroupCount());
        questions.performItemClick(questions.getChildAt(0), 0, 0);
        idle();
        assertTrue(questions.isGroupExpanded(0));
        assertTrue(Screen.text(questions).contains(dash.getString(R.string.help_a1_1)));

        // The community link starts SupportInfo with Content and URL extras. That activity is then
        // built from the same intent to check its title comes from Content and its only content
        // child, a WebView, loaded the URL extra.
        faq.getView().findViewById(R.id.help_community_text).performClick();
        Intent support = shadowOf(dash).getNextStartedActivity();
        assertEquals(SupportInfo.class.getName(), support.getComponent().getClassName());
        assertEquals("Online Community", support.getStringExtra("Content"));
        SupportInfo page2 = Robolectric.buildActivity(SupportInfo.class, support).setup().get();
        assertEquals("Online Community", page2.getTitle().toString());
        WebView web = (WebView) ((ViewGroup) page2.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(support.getStringExtra("URL"), shadowOf(web).getLastLoadedUrl());
    }

    // c. Overview list

    @Test
    public void overviewRowsOpenTheirScreens() throws Exception {
        DashBoardControllerActivity dash = Session.login(); // the stand-in runs 10.4.1.0: the Wireless Dashboard row
        idle();
        ListView rows = dash.findViewById(R.id.listOverviewSummary);
        assertEquals(ROWS, titles(rows));
        // Every row except Add Mesh Extender is opened through openRow, which rebuilds the
        // Overview first; the row title is the assert message so a failure names the row.
        for (int i = 0; i < ROWS.size(); i++) {
            if (i != 4) {
                assertEquals(ROWS.get(i), ROW_SCREENS.get(i), openRow(dash, i).getClass());
            }
        }
        // Add Mesh Extender pops up a menu. Choosing the manual item through the listener
        // Robolectric captured shows AddQRFragment; on the second pass the scan item starts
        // QRScannerActivity for a result.
        openRow(dash, 4);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Scan QR code", popup.getMenu().findItem(R.id.qr_scan).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.qr_manual));
        idle();
        assertTrue(shown(dash) instanceof AddQRFragment);

        openRow(dash, 4);
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.qr_scan));
        assertEquals(QRScannerActivity.class.getName(),
                shadowOf(dash).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void overviewRowsWithoutWirelessDashboardOpenTheirScreens() throws Exception {
        DashBoardControllerActivity dash = Session.login();
        Constants.SYS_VERSION = ""; // a controller that reports no release from 10.0 on: no Wireless Dashboard row
        // SYS_VERSION is read only when the Overview is built, hence Home then Overview. With one
        // row fewer, Add Mesh Extender moves from index 4 to 3.
        tab(dash, 0);
        tab(dash, 1);
        ListView rows = dash.findViewById(R.id.listOverviewSummary);
        List<String> shown = titles(rows);
        assertEquals(Arrays.asList("Network Summary", "AP Performance", "Client Performance",
                "Add Mesh Extender", "Topology"), shown);
        openRow(dash, 3);
        assertEquals("Scan QR code", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
        // Each shown title is mapped back to its ROWS index so ROW_SCREENS can be reused. Example:
        // position 1 shows "AP Performance", ROWS index 2, expected APPerformanceFragment; index 4
        // is still skipped.
        for (int i = 0; i < shown.size(); i++) {
            int title = ROWS.indexOf(shown.get(i));
            if (title != 4) {
                assertEquals(shown.get(i), ROW_SCREENS.get(title), openRow(dash, i).getClass());
            }
        }
    }

    // d. More tab

    @Test
    public void moreTabSectionsAndButtons() throws Exception {
        DashBoardControllerActivity dash = demo();
        tab(dash, 5);
        View more = shown(dash).getView();
        assertEquals(View.VISIBLE, more.findViewById(R.id.tools_section).getVisibility());
        assertEquals("\u25BC", text(more, R.id.tools_close_arrow));
        assertEquals(View.GONE, more.findViewById(R.id.ssbc_ll).getVisibility());

        // Tapping the support header shows four buttons; each starts SupportInfo with its title as
        // Content and an https URL. getNextStartedActivity consumes each intent, so every pass
        // reads its own. A second tap hides the group again.
        more.findViewById(R.id.support_section).performClick();
        int[] buttons = {R.id.btnssbc, R.id.btn_online_datasheets, R.id.btnOnlineCommunity, R.id.btn_online_video};
        String[] titles = {"SBSC Support Center", "Online Datasheets & QSGs", "Online Community", "Support Videos"};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(more.findViewById(buttons[i]).isShown());
            more.findViewById(buttons[i]).performClick();
            Intent page = shadowOf(dash).getNextStartedActivity();
            assertEquals(SupportInfo.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("Content"));
            assertTrue(page.getStringExtra("URL").startsWith("https://"));
        }
        more.findViewById(R.id.support_section).performClick();
        assertEquals(View.GONE, more.findViewById(R.id.ssbc_ll).getVisibility());

        // Save and reset each show a confirmation first; its positive button leads to a second
        // alert whose message is the matching success string.
        more.findViewById(R.id.btn_save_config).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(dash.getString(R.string.config_has_been_saved), message(latestAlert()));
        more.findViewById(R.id.btn_reset).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(dash.getString(R.string.factory_done_success_msg), message(latestAlert()));

        more.findViewById(R.id.btnAboutSystem).performClick();
        idle();
        assertTrue(shown(dash) instanceof AboutSystemFragment);
    }

    @Test
    public void moreTabToolsOpenTheirScreens() throws Exception {
        DashBoardControllerActivity dash = demo();
        int[] tools = {R.id.btnConnInfo, R.id.btnTool, R.id.download_speed, R.id.upload_speed};
        List<Class<?>> screens = Arrays.asList(ConnectionInfoFragment.class, PingControllerFragment.class,
                WirelessStrengthFragment.class, UploadStrengthFragment.class);
        // The More tab is selected anew each pass because the previous tool left its own screen in
        // the frame, and each pass ends on Overview so the next tap on More is a real tab change.
        // tools_section flips the arrow, and btnWirelessStrength is tapped before the tool button.
        for (int i = 0; i < tools.length; i++) {
            tab(dash, 5);
            View more = shown(dash).getView();
            more.findViewById(R.id.tools_section).performClick();
            assertEquals("\u25B2", text(more, R.id.tools_close_arrow));
            assertEquals(View.GONE, more.findViewById(R.id.download_speeds).getVisibility());
            more.findViewById(R.id.btnWirelessStrength).performClick();
            more.findViewById(tools[i]).performClick();
            idle();
            assertEquals(screens.get(i), shown(dash).getClass());
            tab(dash, 1);
        }
    }

    // e. demo mode

    @Test
    public void demoShowsBadgeAndExitLeavesDemoMode() throws Exception {
        DashBoardControllerActivity dash = demo();
        // Demo mode shows the badge, the full list of rows, and an update notice in the frame; the
        // exit button must then lead home.
        assertEquals(View.VISIBLE, dash.findViewById(R.id.demoModelView).getVisibility());
        assertEquals(ROWS, titles(dash.findViewById(R.id.listOverviewSummary)));
        assertTrue(Screen.text(dash.findViewById(R.id.tabFrameLayout)).contains("Software update available"));
        dash.findViewById(R.id.demoModeExitButton).performClick();
        assertHome(dash);
    }

    @Test
    public void demoLogoutLeavesDemoMode() throws Exception {
        DashBoardControllerActivity dash = demo();
        tab(dash, 5);
        shown(dash).getView().findViewById(R.id.btnLogout).performClick();
        assertHome(dash);
    }

    /**
     * Leaving demo mode must finish the dashboard, clear the demo flag and Constants.HOSTNAME, and
     * start the launcher; that launcher is built from the started intent and its home fragment
     * must offer the demo button again.
     */
    private static void assertHome(Activity dash) throws Exception {
        assertTrue(dash.isFinishing());
        assertFalse(offlineGlobalVariableClass.getInstance().isDemoModeFetch);
        assertEquals("", Constants.HOSTNAME);
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(DashboardControllerLauncherActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(DashboardControllerLauncherActivity.class, next).setup().get();
        idle();
        assertTrue(Screen.text(home.findViewById(R.id.home_start_fragment)).contains("Network monitoring demo"));
    }

    // helpers

    /** The home screen's "network monitoring" demo button, and the dashboard it opens. */
    private static DashBoardControllerActivity demo() throws Exception {
        DashBoardControllerActivity dash = Session.demo();
        idle();
        return dash;
    }

    /**
     * Ten rounds of a 30 ms real sleep followed by draining the main looper, about 300 ms in all.
     * One drain would run only what was queued at that moment, not results posted later by other
     * threads.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void tab(DashBoardControllerActivity dash, int index) throws InterruptedException {
        ((View) dash.getSupportActionBar().getTabAt(index).getCustomView().getParent()).performClick();
        idle();
    }

    /**
     * Tab screens and the screens they open all go into tabFrameLayout, so this is whatever the
     * user currently sees.
     */
    private static Fragment shown(DashBoardControllerActivity dash) {
        return dash.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
    }

    /** Taps an Overview row (from a fresh Overview tab) and returns the screen then shown. */
    private static Fragment openRow(DashBoardControllerActivity dash, int position) throws InterruptedException {
        // Going through Home first makes the Overview be built again, so its rows reflect current
        // state and the screen opened by the previous row is replaced.
        tab(dash, 0);
        tab(dash, 1);
        ListView rows = dash.findViewById(R.id.listOverviewSummary);
        // The row view is made fresh by the adapter rather than taken from the laid-out list, so
        // rows are clickable even when not drawn; position doubles as the id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        idle();
        return shown(dash);
    }

    private static List<String> titles(ListView rows) {
        // Rows are read through the adapter, not the on-screen children, so rows below the visible
        // area are counted too.
        String[] out = new String[rows.getAdapter().getCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = text(rows.getAdapter().getView(i, null, rows), R.id.rfOverViewTitles);
        }
        return Arrays.asList(out);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestAlert() {
        // The last dialog shown by any code, cast without a check, so a non-alert dialog here
        // throws ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
