/*
 * Drives the app's access point screens under Robolectric in a tall portrait window. Each test
 * logs in through Session.login() or Session.demo(), then taps tabs, rows, sheets, switches and
 * dialog buttons as a user would. Tests check what the screens show and, through StandIn.state(),
 * the JSON state that the requests changed. Work finishes on the main looper, so most steps go
 * through the two waitFor helpers, which move the looper clock on in small steps before asserting.
 * Helpers read only the dialog shown last, so each step must read or press a dialog before another
 * one opens.
 */
package com.cisco.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cisco.business.R;
import com.cisco.dashboard.Screen;
import com.cisco.dashboard.Session;
import com.cisco.dashboard.StandIn;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;

/** The access point screens: AP list, mesh switch, AP detail and its actions, mesh topology. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class AccessPointsTest {

    /**
     * What the app keeps process-wide outlives a test here: each starts without a token, and
     * FileProvider forgets the roots it found under an earlier test's storage folder.
     */
    @Before
    public void freshProcess() throws Exception {
        // Clearing the token makes the token waits in apsTab and in meshSwitchRefusedShowsTheError
        // depend on the token this test's login fetches, not one left behind by an earlier test.
        CSRFToken.getInstance().setCsrf_token(null);
        // sCache is a private static field of FileProvider, reached by its exact name, so a
        // library that renames it makes every test fail here with NoSuchFieldException.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // get(null) below works because the field is static; emptying the map makes FileProvider
        // look up its roots again under this test's external storage, which the shared tech
        // support Uri depends on.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** a. The APs tab: band buttons, sorting both ways, search, pull to refresh, the row's sheet. */
    @Test
    public void apListShowsTheBandsApsSortsSearchesAndOpensTheRowSheet() throws Exception {
        // login returns the dashboard at once; apsTab then waits until the Overview has fetched
        // the token.
        DashBoardControllerActivity dashboard = Session.login();
        View list = apsTab(dashboard);
        // Each AP row reads name, client count and usage, one per line, and the asterisk marks the
        // internal AP. For example, Harbor-Lobby shows 1 client and 56 MB on the band shown first.
        waitFor(() -> rows(list), "Harbor-Primary*\n2\n1 GB\nHarbor-Lobby\n1\n56 MB\nHarbor-Yard-1\n0\n0 Bytes\nHarbor-Yard-2\n0\n0 Bytes\n");

        // img_btn_2 switches the list to the other band's figures, so every row's count and usage
        // change while the names keep their order.
        dashboard.findViewById(R.id.img_btn_2).performClick();
        waitFor(() -> rows(list), "Harbor-Primary*\n0\n0 Bytes\nHarbor-Lobby\n1\n4 MB\nHarbor-Yard-1\n1\n13 MB\nHarbor-Yard-2\n0\n0 Bytes\n");

        // Each header is tapped twice and the order flips. By name, the first tap sorts descending
        // (Yard-2 first) and the second sorts ascending.
        sortBy(dashboard, R.id.txtName, list, "Harbor-Yard-2,Harbor-Yard-1,Harbor-Primary,Harbor-Lobby");
        sortBy(dashboard, R.id.txtName, list, "Harbor-Lobby,Harbor-Primary,Harbor-Yard-1,Harbor-Yard-2");
        // Ordered by the second row field on this band: Lobby 1 and Yard-1 1 come before Primary 0
        // and Yard-2 0, then the order reverses.
        sortBy(dashboard, R.id.txtOs, list, "Harbor-Lobby,Harbor-Yard-1,Harbor-Primary,Harbor-Yard-2");
        sortBy(dashboard, R.id.txtOs, list, "Harbor-Primary,Harbor-Yard-2,Harbor-Lobby,Harbor-Yard-1");
        // Ordered by usage, this header's first tap is ascending: 0 Bytes, 0 Bytes, 4 MB, 13 MB.
        // The second tap puts Yard-1's 13 MB first.
        sortBy(dashboard, R.id.txtIp, list, "Harbor-Primary,Harbor-Yard-2,Harbor-Lobby,Harbor-Yard-1");
        sortBy(dashboard, R.id.txtIp, list, "Harbor-Yard-1,Harbor-Lobby,Harbor-Primary,Harbor-Yard-2");

        ((SearchView) dashboard.findViewById(R.id.search_view)).setQuery("yard", false);
        waitFor(() -> names(list), "Harbor-Yard-1,Harbor-Yard-2");

        // After the pull, the list is back in its first order and no longer filtered by the query.
        refresh(dashboard, R.id.refresh_all_aps_list);
        waitFor(() -> names(list), "Harbor-Primary,Harbor-Lobby,Harbor-Yard-1,Harbor-Yard-2");

        ((ListView) list).performItemClick(null, 1, 1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Harbor-Lobby\nMonitor AP\nConfigure Radio\nCancel\n", Screen.text(sheet.getWindow().getDecorView()));
        // Cancel must close the sheet, and the row is then tapped again to reach Configure Radio.
        sheet.findViewById(R.id.cancelActionSheet).performClick();
        assertFalse(sheet.isShowing());
        ((ListView) list).performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.configureRadio).performClick();
        // Runs the pending fragment transaction so current() sees the new fragment.
        ShadowLooper.idleMainLooper();
        Fragment shown = current(dashboard);
        assertEquals(ConfigureAPRadioFragment.class, shown.getClass());
        // The radio screen gets the tapped row's MAC, Harbor-Lobby's, as an argument.
        assertEquals("02:1a:7c:00:10:02", shown.getArguments().getString(Constants.KEY_MAC_ADDR));
    }

    /** b. The mesh switch asks first, posts, and shows what the controller answered. */
    @Test
    public void meshSwitchConfirmsPostsAndFollowsTheAnswer() throws Exception {
        // Starts from the login's own state, in which mesh is enabled.
        DashBoardControllerActivity dashboard = Session.login();
        apsTab(dashboard);
        SwitchCompat mesh = dashboard.findViewById(R.id.global_mesh_switch);
        // The mesh state is asked about a second after the tab opens; apsTab lets that second
        // pass, and this waits for the answer.
        waitFor(mesh::isChecked);

        mesh.performClick();
        assertEquals("Disabling mesh disconnects the mesh extenders. Continue?", message());
        // Declining puts the switch back and sends nothing, so the state still has mesh enabled.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(mesh.isChecked());
        assertTrue(state().contains("\"mesh\":{\"enabled\":true"));

        mesh.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming posts the change; the result message, the switch and the state must then all
        // agree.
        waitFor(() -> message(), "Mesh disabled successfully.");
        assertFalse(mesh.isChecked());
        assertTrue(state().contains("\"mesh\":{\"enabled\":false"));

        mesh.performClick();
        assertEquals("Enabling mesh lets access points extend the network wirelessly. Continue?", message());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> message(), "Mesh enabled successfully.");
        assertTrue(mesh.isChecked());
        assertTrue(state().contains("\"mesh\":{\"enabled\":true"));
    }

    /** b. A post the controller refuses (a stale token, or an empty one: none is sent) shows the error and changes nothing. */
    @Test
    public void meshSwitchRefusedShowsTheError() throws Exception {
        // Runs the same refusal twice with a fresh login: once with a token the controller rejects
        // and once with an empty one.
        for (String token : new String[] {"stale", ""}) {
            // Back to null so the next wait sees this login's token arrive rather than the
            // previous round's.
            CSRFToken.getInstance().setCsrf_token(null);
            DashBoardControllerActivity dashboard = Session.login();
            waitFor(() -> CSRFToken.getInstance().getCsrf_token() != null);
            // Swapped in after the real token arrived, so only the mesh post carries the replaced
            // value.
            CSRFToken.getInstance().setCsrf_token(token);
            apsTab(dashboard);
            SwitchCompat mesh = dashboard.findViewById(R.id.global_mesh_switch);
            waitFor(mesh::isChecked);
            mesh.performClick();
            press(DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> message(), "The mesh setting could not be changed.");
            // A refused post leaves mesh enabled in the state.
            assertTrue(state().contains("\"mesh\":{\"enabled\":true"));
        }
    }

    /** c. Monitor AP opens the detail: info rows, performance per radio, clients, swipe to reload. */
    @Test
    public void apDetailShowsInfoPerformanceClientsAndReloads() throws Exception {
        DashBoardControllerActivity dashboard = Session.login();
        // Row 0 is Harbor-Primary, and with this login's controller version the factory returns
        // the extended detail class.
        APDetailFragment detail = openDetail(dashboard, apsTab(dashboard), 0);
        assertEquals(APDetailFragmentEx.class, detail.getClass());
        String info = Screen.text(dashboard.findViewById(R.id.ap_info_parent_view));
        for (String row : new String[] {"Harbor-Primary\nServer room\n", "MAC Address\n02:1a:7c:00:10:01\n",
                "IP Address\n192.168.10.2\n", "Model/Domain\nAP-2440AC-E\n", "Serial Number\nFKX2231A0P1\n",
                "Mode\nMesh\n", "Software Version\n10.4.1.0\n", "Up Time\n3 days 04 h 20 m 05 s\n",
                "Current Memory Usage\n44%\n", "Power Source\n802.3at\n", "Tech Support Status\nNot Started\n"}) {
            // The whole info text is the failure message, so a missing row shows what was there
            // instead.
            assertTrue(info, info.contains(row));
        }
        // Remove is hidden for Harbor-Primary, the AP marked with an asterisk in the list; the
        // actions test shows it for Harbor-Lobby.
        assertEquals(View.GONE, dashboard.findViewById(R.id.remove_ap).getVisibility());

        View performance = dashboard.findViewById(R.id.performance_detail_ll);
        // The panel starts on the slot with channel 36 and 2 clients; per_img_btn_2 switches it to
        // the slot with channel 6.
        assertTrue(Screen.text(performance).startsWith("Clients\n2\nChannel\n36\nConfigured Data Rate\nMin 6 Mbps, Max 867 Mbps\n"));
        dashboard.findViewById(R.id.per_img_btn_2).performClick();
        assertTrue(Screen.text(performance).startsWith("Clients\n0\nChannel\n6\nConfigured Data Rate\nMin 1 Mbps, Max 144 Mbps\n"));
        // The rf buttons carry the band name as a tag, read with the slot_button_tag key.
        assertEquals("2.4Ghz", dashboard.findViewById(R.id.rf_btn_2).getTag(R.integer.slot_button_tag));
        assertEquals("5Ghz", dashboard.findViewById(R.id.rf_btn_5).getTag(R.integer.slot_button_tag));

        // The pull reloads the detail, and the panel goes back to the channel 36 slot.
        refresh(dashboard, R.id.refresh_ap_detail);
        // The 20 characters are exactly "Clients\n2\nChannel\n36", so only the client count and
        // channel are waited on.
        waitFor(() -> Screen.text(performance).substring(0, 20), "Clients\n2\nChannel\n36");
        assertFalse(dashboard.findViewById(R.id.per_img_btn_5).isEnabled());

        ListView clients = dashboard.findViewById(R.id.ap_listClients);
        assertEquals("Clients (2)", ((TextView) dashboard.findViewById(R.id.cl_txt_title)).getText().toString());
        assertTrue(Screen.text(clients), Screen.text(clients).contains("02:5c:11:20:00:01\nAndroid\n193 MB\n"));
        // Position 1 is the second client, whose MAC the client detail receives below.
        clients.performItemClick(clients.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        Fragment shown = current(dashboard);
        assertEquals(ClientDetailFragment.class, shown.getClass());
        assertEquals("02:5c:11:20:00:02", shown.getArguments().getString(Constants.KEY_MAC_ADDR));
    }

    /**
     * c. The factory's branches: a controller below the MR1 branch gets the plain detail (performance
     * from the older request, no tools); the slot buttons follow the radios, a monitor slot included.
     */
    @Test
    public void apDetailFollowsTheVersionAndTheRadioSlots() throws Exception {
        DashBoardControllerActivity dashboard = Session.login();
        View list = apsTab(dashboard);
        // Set after the list has loaded, so only the detail factory reads the changed version.
        Constants.SYS_VERSION = "";
        APDetailFragment detail = openDetail(dashboard, list, 1);
        assertEquals(APDetailFragment.class, detail.getClass());
        // The plain detail hides the ap_ll5 section.
        assertEquals(View.GONE, dashboard.findViewById(R.id.ap_ll5).getVisibility());
        View performance = dashboard.findViewById(R.id.performance_detail_ll);
        // This performance comes from the older request: Harbor-Lobby's slot with 1 client on
        // channel 52.
        assertTrue(Screen.text(performance).startsWith("Clients\n1\nChannel\n52\n"));

        // Feeds a performance answer straight to the fragment on the main thread. It has two
        // slots, and the first is a monitor radio without a channel or client count.
        detail.onRequestCompleted(RequestType.AP_PERFORMANCE, "{\"slots\":[{\"RadioType\":\"Monitor\"},"
                + "{\"RadioType\":\"5GHz\",\"Channel\":\"149\",\"NumClients\":3}]}");
        // The slot buttons take their labels from RadioType: "Monitor" as given, and "5GHz"
        // written as "5 GHz".
        assertEquals("Monitor", ((Button) dashboard.findViewById(R.id.per_img_btn_2)).getText().toString());
        assertEquals("5 GHz", ((Button) dashboard.findViewById(R.id.per_img_btn_5)).getText().toString());
        // The panel shows the 5 GHz slot's 3 clients and channel 149 even though the monitor slot
        // comes first.
        assertTrue(Screen.text(performance).startsWith("Clients\n3\nChannel\n149\n"));
    }

    /** d. Blink LED, LED off/on (the label follows), reboot and remove, each confirmed. */
    @Test
    public void apActionsBlinkSwitchTheLedRebootAndRemove() throws Exception {
        DashBoardControllerActivity dashboard = Session.login();
        // Row 1 is Harbor-Lobby, whose detail offers Remove.
        openDetail(dashboard, apsTab(dashboard), 1);
        Button blink = dashboard.findViewById(R.id.blink_led_button);
        blink.performClick();
        // While the blink request runs, the button shows a progress label and is disabled; the
        // state counts one blink once it lands.
        assertEquals("Blinking LED…", blink.getText().toString());
        assertFalse(blink.isEnabled());
        waitFor(() -> state().contains("\"blinks\":1"));

        Button led = dashboard.findViewById(R.id.disable_ap_led);
        // The LED label settles only after the detail's answers arrive.
        waitFor(() -> led.getText().toString(), "Disable LED");
        led.performClick();
        // The result dialog appears first, and the label flips to Enable LED only after it is
        // confirmed.
        waitFor(() -> message(), "The AP LED setting was changed.");
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> led.getText().toString(), "Enable LED");
        // (?s) lets . cross line breaks, and [^}]* keeps the match inside Harbor-Lobby's own
        // object, so another AP's led value cannot satisfy it.
        assertTrue(state().matches("(?s).*\"name\":\"Harbor-Lobby\"[^}]*\"led\":\"off\".*"));

        dashboard.findViewById(R.id.reboot_ap).performClick();
        assertEquals("Do you want to reboot this access point?", message());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> message(), "The access point is rebooting.");
        // A reboot sets Harbor-Lobby's uptime to four zeros in the state.
        assertTrue(state().matches("(?s).*\"name\":\"Harbor-Lobby\"[^}]*\"uptime\":\\[0,0,0,0\\].*"));

        View remove = dashboard.findViewById(R.id.remove_ap);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        assertEquals("Do you want to remove this access point?", message());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> message(), "The access point was removed.");
        // Removal deletes the AP from the state altogether, not just a flag on it.
        assertFalse(state().contains("Harbor-Lobby"));
    }

    /** d. Tech support: start, the status polled until ready, the download saved and shared. */
    @Test
    public void techSupportBundleIsPolledDownloadedAndShared() throws Exception {
        DashBoardControllerActivity dashboard = Session.login();
        // Row 3 is Harbor-Yard-2; its MAC 02:1a:7c:00:10:04, without colons, names the saved file.
        openDetail(dashboard, apsTab(dashboard), 3);
        View status = dashboard.findViewById(R.id.row_14);
        Button start = dashboard.findViewById(R.id.tech_start);
        Button download = dashboard.findViewById(R.id.tech_download);
        start.performClick();
        // Starting disables both buttons until the status reads Completed.
        waitFor(() -> Screen.text(status), "Tech Support Status\nIn Progress\n");
        assertFalse(start.isEnabled());
        assertFalse(download.isEnabled());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // the status is polled every 10 s until ready
        waitFor(() -> Screen.text(status), "Tech Support Status\nCompleted\n");
        assertTrue(download.isEnabled());

        // The save goes to this folder, so it is created first in the test's empty storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        folder.mkdirs();
        download.performClick();
        // Waits on the prefix only; the full assertEquals that follows then shows the whole
        // message if it differs.
        waitFor(() -> message().startsWith("The tech support file was saved"));
        assertEquals("The tech support file was saved to Download/021a7c001004_tech_support.tgz. Do you want to send it?",
                message());
        // The saved file is gzip; its text names the AP it was made for.
        try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(new File(folder, "021a7c001004_tech_support.tgz")))) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("AP: Harbor-Yard-2"));
        }
        // Choosing to send leads to a second question, and answering No there starts the share
        // chooser.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Have you raised a service request (SR) for this issue?", message());
        press(DialogInterface.BUTTON_NEGATIVE);
        // Robolectric records the started activity instead of launching it, so the chooser Intent
        // can be inspected.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The FileProvider Uri ends in the file's path under Download, which needs the roots reset
        // in freshProcess.
        assertTrue(String.valueOf(stream), String.valueOf(stream).endsWith("/Download/021a7c001004_tech_support.tgz"));
    }

    /**
     * e. Overview, Topology: Internet, the internal AP, root APs, mesh APs under their parents; with the
     * internal AP as the only root AP, its mesh AP still under it.
     */
    @Test
    public void topologyShowsTheMeshTreeAndANodeOpensItsAp() throws Exception {
        DashBoardControllerActivity dashboard = Session.login();
        openTopology(dashboard);
        ViewGroup graph = dashboard.findViewById(R.id.graph_tree);
        // Five nodes are Internet plus four APs; a top above 0 on the last one shows layout has
        // placed them.
        waitFor(() -> graph.getChildCount() == 5 && graph.getChildAt(4).getTop() > 0);
        View internet = node(graph, "Internet");
        // Harbor-Primary's full label shows it as a RAP with an Ethernet uplink.
        View primary = node(graph, "Name     : Harbor-Primary \nAP Mac   : 02:1a:7c:00:10:01 \nRole     : RAP \nUplink   : Ethernet \nBackhaul : 5GHz ");
        View lobby = node(graph, "Name     : Harbor-Lobby \n");
        // Yard-1 is a MAP whose parent is Harbor-Lobby's MAC, so it must sit one level below
        // Lobby.
        View yard1 = node(graph, "Name     : Harbor-Yard-1 \nAP Mac   : 02:1a:7c:00:10:03 \nRole     : MAP \nUplink   : Wireless \nBackhaul : 5GHz \nParent   : 02:1a:7c:00:10:02 ");
        View yard2 = node(graph, "Name     : Harbor-Yard-2 \n");
        assertTrue(internet.getTop() < primary.getTop());
        assertTrue(primary.getTop() < lobby.getTop());
        // Lobby and Yard-2 share a level, both below Primary.
        assertEquals(lobby.getTop(), yard2.getTop());
        assertTrue(lobby.getTop() < yard1.getTop());

        internet.performClick(); // no AP behind it: stays
        ShadowLooper.idleMainLooper();
        assertEquals(WirelessTopologyFragment.class, current(dashboard).getClass());
        // A node with an AP behind it opens that AP's detail, passing its MAC and name.
        yard1.performClick();
        waitFor(() -> current(dashboard) instanceof APDetailFragment);
        assertEquals("02:1a:7c:00:10:03", current(dashboard).getArguments().getString(Constants.KEY_MAC_ADDR));
        assertEquals("Harbor-Yard-1", current(dashboard).getArguments().getString(Constants.KEY_ITEM_NAME));

        openDetail(dashboard, apsTab(dashboard), 1); // the other root AP, removed
        dashboard.findViewById(R.id.remove_ap).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> message(), "The access point was removed.");
        press(DialogInterface.BUTTON_POSITIVE); // the Overview opens; its upgrade check starts after half a second
        // One second covers the half-second delay before the upgrade check; waiting for its
        // progress dialog to close follows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> !busy());
        tapTopologyRow(dashboard);
        ViewGroup left = dashboard.findViewById(R.id.graph_tree);
        // After the removal, three nodes remain: Internet, Harbor-Primary and Harbor-Yard-2.
        waitFor(() -> left.getChildCount() == 3 && left.getChildAt(2).getTop() > 0);
        // Yard-2 is placed below Primary.
        assertTrue(node(left, "Name     : Harbor-Primary \n").getTop() < node(left, "Name     : Harbor-Yard-2 \n").getTop());
    }

    /** e. With mesh off, Topology says so and goes back. */
    @Test
    public void topologyWithMeshOffShowsTheDialogAndGoesBack() throws Exception {
        DashBoardControllerActivity dashboard = Session.login();
        apsTab(dashboard);
        SwitchCompat mesh = dashboard.findViewById(R.id.global_mesh_switch);
        waitFor(mesh::isChecked);
        // Turns mesh off through the confirm dialog before opening Topology.
        mesh.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> message(), "Mesh disabled successfully.");

        openTopology(dashboard);
        waitFor(() -> message(), "Mesh is disabled. Enable mesh on the Access Points tab to see the topology.");
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowLooper.idleMainLooper();
        // Confirming the dialog returns to the wireless Overview.
        assertEquals(WirelessOverviewFragment.class, current(dashboard).getClass());
    }

    /** Demo mode: the demo APs, mesh kept on, their detail, and the demo tech-support archive. */
    @Test
    public void demoModeShowsTheDemoApsAndTheirDetail() throws Exception {
        DashBoardControllerActivity dashboard = Session.demo();
        View list = apsTab(dashboard);
        // Demo mode lists its two demo APs.
        waitFor(() -> names(list), "APA453.0E1F.E470,APA453.0E22.0A68");
        SwitchCompat mesh = dashboard.findViewById(R.id.global_mesh_switch);
        assertTrue(mesh.isChecked());
        mesh.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(mesh.isChecked()); // demo mode keeps mesh on

        APDetailFragment detail = openDetail(dashboard, list, 1);
        assertEquals(APDetailFragmentEx.class, detail.getClass());
        // The demo detail also uses the extended class and shows the second demo AP's MAC.
        assertTrue(Screen.text(detail.getView()).contains("MAC Address\na4:53:0e:22:0a:68\n"));

        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        folder.mkdirs();
        // In demo mode, download is enabled right after start, with no status polling.
        dashboard.findViewById(R.id.tech_start).performClick();
        Button download = dashboard.findViewById(R.id.tech_download);
        assertTrue(download.isEnabled());
        download.performClick();
        // The demo file name only has a known prefix, so the file is found by listing the folder.
        waitFor(() -> message().startsWith("The tech support file was saved to Download/aptechbundledownload_"));
        File[] saved = folder.listFiles((d, name) -> name.startsWith("aptechbundledownload_"));
        // Exactly one match relies on this test's Download folder starting empty.
        assertEquals(1, saved.length);
        try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(saved[0]))) {
            // The demo archive is only checked to decompress to something non-empty.
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    /** Demo mode: Topology shows the demo APs under Internet. */
    @Test
    public void demoTopologyShowsTheDemoAps() throws Exception {
        DashBoardControllerActivity dashboard = Session.demo();
        openTopology(dashboard);
        ViewGroup graph = dashboard.findViewById(R.id.graph_tree);
        // Three nodes: Internet and the two demo APs.
        waitFor(() -> graph.getChildCount() == 3);
        assertTrue(node(graph, "Name     : APA453.0E1F.E470 \n").getTop() < node(graph, "Name     : APA453.0E22.0A68 \n").getTop());
    }

    /** Long lists come in pages of LIST_ITEMS_NUM: Load more shows the next page, the last has none. */
    @Test
    public void longListsArePagedByLoadMore() throws Exception {
        DashBoardControllerActivity dashboard = Session.demo();
        View list = apsTab(dashboard);
        // The APs list is the fragment in the tab frame, fed directly below.
        AllAPsFragment aps = (AllAPsFragment) current(dashboard);
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 25; i++) { // each with the demo AP's MAC, whose detail demo mode has
            data.append(i > 1 ? "," : "").append(String.format(
                    "{\"Nm\":\"AP-%02d\",\"Mc\":\"a4:53:0e:1f:e4:70\",\"Cl\":%d,\"Vm\":%d}", i, i, i * 1000));
        }
        aps.onRequestCompleted(RequestType.ALL_APS_SLOT1, "{\"T\":25,\"Data\":[" + data + "]}");
        // The first page holds 20 of the 25 APs.
        waitFor(() -> names(list), "AP-01,AP-02,AP-03,AP-04,AP-05,AP-06,AP-07,AP-08,AP-09,AP-10,"
                + "AP-11,AP-12,AP-13,AP-14,AP-15,AP-16,AP-17,AP-18,AP-19,AP-20");
        // The Load more button is looked up by the numeric id 1234.
        Button more = dashboard.findViewById(1234);
        assertEquals("Load more", more.getText().toString());
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The next page replaces the first and shows the remaining five; on this last page the
        // button is GONE.
        waitFor(() -> names(list), "AP-21,AP-22,AP-23,AP-24,AP-25");
        assertEquals(View.GONE, dashboard.findViewById(1234).getVisibility());

        // Row 0 is now AP-21, which carries the demo AP's MAC, so the demo detail loads.
        APDetailFragment detail = openDetail(dashboard, list, 0);
        StringBuilder clients = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            clients.append(i > 1 ? "," : "").append(String.format("{\"mac\":\"02:00:00:00:01:%02d\",\"Description\":\"c\","
                    + "\"AssociatedTime\":\" 1 minutes\",\"Usage\":\"1 MB\",\"OS\":\"Android\",\"SSID\":\"s\","
                    + "\"Capabilities\":\"802.11ac\",\"SignalIn\":30}", i));
        }
        // 25 clients arrive, but the title counts all 25 while the list holds 20 rows plus
        // footers.
        detail.onRequestCompleted(RequestType.AP_DETAIL_CLIENTS, "{\"data\":[" + clients + "]}");
        ListView clientList = dashboard.findViewById(R.id.ap_listClients);
        assertEquals("Clients (25)", ((TextView) dashboard.findViewById(R.id.cl_txt_title)).getText().toString());
        assertEquals(20, clientList.getAdapter().getCount() - clientList.getFooterViewsCount());
        // The clients' load more button uses id 54321; after the last page it is no longer found
        // in the view tree.
        dashboard.findViewById(54321).performClick();
        assertEquals(5, clientList.getAdapter().getCount() - clientList.getFooterViewsCount());
        assertEquals(null, dashboard.findViewById(54321));
    }

    // ---- helpers

    /** Opens the APs tab and waits for its list and the mesh state (asked a second later). */
    private static View apsTab(DashBoardControllerActivity dashboard) throws Exception {
        // as a user would, once the Overview holds the controller's token (demo mode has none)
        waitFor(() -> offlineGlobalVariableClass.getInstance().isDemoModeFetch || CSRFToken.getInstance().getCsrf_token() != null);
        // Tab index 2 is the APs tab.
        dashboard.getSupportActionBar().getTabAt(2).select();
        waitFor(() -> {
            // Looked up on each poll because the tab's view may not exist yet.
            ListView list = dashboard.findViewById(R.id.all_aps_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        // Lets the mesh request, sent a second after the tab opens, go out and finish before the
        // test touches the switch.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> !busy());
        return dashboard.findViewById(R.id.all_aps_list);
    }

    /** True while a progress dialog shows. */
    private static boolean busy() {
        // Only the newest dialog counts, so a progress dialog hidden under a later one is not
        // seen.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof ProgressDialog && latest.isShowing();
    }

    /** Taps an AP row, then Monitor AP on its sheet; waits for the detail's answers (its progress gone). */
    private static APDetailFragment openDetail(DashBoardControllerActivity dashboard, View list, int row)
            throws Exception {
        ((ListView) list).performItemClick(null, row, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.monitorAP).performClick();
        waitFor(() -> {
            View perf = dashboard.findViewById(R.id.performance_detail_ll);
            // The detail counts as loaded when its performance panel is visible and no progress
            // dialog shows.
            return perf != null && perf.getVisibility() == View.VISIBLE && !busy();
        });
        return (APDetailFragment) current(dashboard);
    }

    /** Taps the Overview tab's Topology row. */
    private static void openTopology(DashBoardControllerActivity dashboard) throws Exception {
        // Tab index 1 is the Overview.
        dashboard.getSupportActionBar().getTabAt(1).select();
        tapTopologyRow(dashboard);
    }

    /** Taps the shown Overview's Topology row. */
    private static void tapTopologyRow(DashBoardControllerActivity dashboard) throws Exception {
        // The Overview's list exists only once its fragment view is created, and its rows only
        // once laid out.
        waitFor(() -> dashboard.findViewById(R.id.listOverviewSummary) != null);
        ListView overview = dashboard.findViewById(R.id.listOverviewSummary);
        waitFor(() -> overview.getChildCount() > 0);
        // Does not stop at the first match; each laid-out row containing "Topology" is tapped.
        for (int i = 0; i < overview.getChildCount(); i++) {
            if (Screen.text(overview.getChildAt(i)).contains("Topology")) {
                overview.performItemClick(overview.getChildAt(i), i, i);
            }
        }
        // Runs the fragment change the tap started.
        ShadowLooper.idleMainLooper();
    }

    /** The topology node whose text starts so (the Internet node's text is padded). */
    private static View node(ViewGroup graph, String text) {
        for (int i = 0; i < graph.getChildCount(); i++) {
            String shown = ((TextView) graph.getChildAt(i)).getText().toString();
            // trim() covers the padded Internet label; AP labels are matched by their leading
            // lines.
            if (shown.startsWith(text) || shown.trim().equals(text)) {
                return graph.getChildAt(i);
            }
        }
        // Fails the test with the text it looked for.
        throw new AssertionError("no node " + text);
    }

    /**
     * The fragment shown in the tab frame, or null when none is there.
     */
    private static Fragment current(DashBoardControllerActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
    }

    /** Taps a sort header and waits for the list's order. */
    private static void sortBy(DashBoardControllerActivity dashboard, int header, View list, String names)
            throws Exception {
        dashboard.findViewById(header).performClick();
        waitFor(() -> names(list), names);
    }

    /** What the list's AP rows show (the footer row left out). */
    private static String rows(View list) {
        ListView l = (ListView) list;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < l.getChildCount(); i++) {
            // Only rows holding an ap_name view count, so footers such as Load more are skipped;
            // only laid-out children are read.
            if (l.getChildAt(i).findViewById(R.id.ap_name) != null) {
                out.append(Screen.text(l.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The AP names the list shows, in order, without the internal AP's mark. */
    private static String names(View list) {
        ListView l = (ListView) list;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < l.getChildCount(); i++) {
            TextView name = l.getChildAt(i).findViewById(R.id.ap_name);
            if (name != null) {
                // The comma goes before every name but the first; the asterisk on the internal AP
                // is removed.
                out.append(out.length() > 0 ? "," : "").append(name.getText().toString().replace("*", ""));
            }
        }
        return out.toString();
    }

    /** The stand-in's whole state, as JSON text. */
    private static String state() {
        try {
            // Wraps the checked exception so the lambdas in waitFor can call it.
            return StandIn.state();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a button of the dialog shown last and lets its handler run. */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs what the button's handler posted, such as a request callback or the next dialog.
        ShadowLooper.idleMainLooper();
    }

    /** The message of the dialog shown last ("" when it has none). */
    private static String message() {
        Dialog latest = ShadowDialog.getLatestDialog();
        TextView message = latest == null ? null : latest.findViewById(android.R.id.message);
        // Returns "" rather than null, so string waits can compare it directly.
        return message == null ? "" : message.getText().toString();
    }

    /** Pulls a screen's swipe-refresh layout: its listener runs as after a pull. */
    private static void refresh(DashBoardControllerActivity dashboard, int id) throws Exception {
        SwipeRefreshLayout layout = dashboard.findViewById(id);
        // mListener is SwipeRefreshLayout's private listener; calling onRefresh runs the same code
        // a pull would, with no gesture and no spinner.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /** Lets the main looper run until what is shown reads as expected. */
    private static void waitFor(Supplier<String> shown, String expected) throws InterruptedException {
        // Up to 200 rounds, each with 50 ms of real sleep for background threads and 100 ms of
        // looper time: about 10 s of real time and 20 s on the looper clock.
        for (int i = 0; i < 200 && !expected.equals(shown.get()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Asserts once more so a timeout reports expected against actual.
        assertEquals(expected, shown.get());
    }

    /** Lets the main looper run, its clock moving on too, until the condition holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // A timeout fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
