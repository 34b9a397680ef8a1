/*
 * Opens each monitoring screen from the Overview list, in a logged-in or demo session, and checks
 * the text, donut values and chart points it draws. The activity field holds the dashboard from
 * loggedIn() or demo(), and every helper reads views through it, so one of those two must run
 * first. Screens load asynchronously, so each tap is followed by idle(n): n rounds of a 50 ms
 * sleep and 100 ms of main-looper time. Charts are found in a section's graph_Layout, read as
 * value lists or category=value pairs, and tapped by scanning the chart for a point's drawn spot.
 */
package com.cisco.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.cisco.business.R;
import com.cisco.dashboard.Screen;
import com.cisco.dashboard.Session;
import com.cisco.dashboard.StandIn;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.ControllerItem;
import com.cisco.dashboard.util.Constants;
import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;
import com.telerik.widget.chart.visualization.common.ChartSeries;
import com.telerik.widget.chart.visualization.pieChart.RadPieChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The monitoring screens, each opened from its Overview row: Network Summary, Wireless
 * Dashboard, Client Performance and AP Performance, against the controller stand-in and in demo
 * mode. Values are those the stand-in works out from stubs/controller/data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {

    /**
     * Set by loggedIn() or demo(); shown(), view(), openRow() and the rest dereference it, so
     * calling them first fails with a NullPointerException.
     */
    private DashBoardControllerActivity activity;

    /** Job a: tiles, the two donuts and the panels that load when tapped. */
    @Test
    public void networkSummaryShowsTheControllersCounts() throws Exception {
        loggedIn();
        openRow(0);
        String tiles = Screen.text(view(R.id.network_info_parent));
        assertEquals("Access Points\nAdopted\n4\n\u2297\n0\nPending\n1\n"
                + "Active Clients\nClients\n5\nGuests\n1\n"
                + "Rogues\nAPs\n3\nclients\n1\n"
                + "Interferers\n2.4 GHz\n3\n5 GHz\n1\n", tiles);

        // The close-arrow taps open the Top Applications and Top Client OS sections. Worked
        // numbers: the six app values sum to about 1.1513e9, so File transfer's 7.0012e8 is about
        // 60.8%, shown as 60%; the OS values 2, 1, 1, 1 sum to 5, so Android's 2 gives 40%.
        view(R.id.top_apps_section_close).performClick();
        view(R.id.top_os_section_close).performClick();
        idle(5);
        assertEquals("[7.0012E8, 2.0443123E8, 1.503221E8, 8.33777E7, 1.0E7, 3012440.0]",
                values(pie(view(R.id.ll3))).toString());
        String apps = Screen.text(view(R.id.top_apps_section_open));
        assertTrue(apps, apps.startsWith("Top Applications\n60%\nFile transfer\nFile transfer\n700120000\n"));
        assertTrue(apps, apps.contains("Printing\n3 MB transferred\n"));
        assertEquals("[2.0, 1.0, 1.0, 1.0]", values(pie(view(R.id.ll4))).toString());
        assertTrue(Screen.text(view(R.id.top_os_section_open)).startsWith("Top Client OS\n40%\nAndroid\n"));

        // Each panel loads only when its title bar is tapped; all five are tapped first and then
        // given one shared idle before their texts are read.
        for (int panel : new int[] {R.id.ll1, R.id.ll5, R.id.ll2, R.id.ll6, R.id.ll5_wlan}) {
            view(panel).findViewById(R.id.ns_relativelayout_title).performClick();
        }
        idle(10);
        assertTrue(Screen.text(view(R.id.ll1)).startsWith(
                "Top Access Points\nHarbor-Primary\n2 clients connected\n1 GB\nHarbor-Lobby\n"));
        assertEquals("Pending Access Points\nAP-02:1a:7c:00:10:05\n", Screen.text(view(R.id.ll5)));
        assertTrue(Screen.text(view(R.id.ll2)).startsWith("Top Clients\nW\nops-laptop-02\nWindows\n977 MB\n"));
        assertEquals("Top Guest Clients\nA\nguest-tablet\nAndroid\n13 MB\n", Screen.text(view(R.id.ll6)));
        assertTrue(Screen.text(view(R.id.ll5_wlan)).startsWith("Top WLANs\nHarbor-Staff\n3 clients connected\n"));
    }

    /** The AP and client tiles open their tabs; an AP, client or WLAN row opens its screen. */
    @Test
    public void networkSummaryTilesAndRowsOpenTheirScreens() throws Exception {
        loggedIn();
        openRow(0);
        // The AP tile switches to the APs tab and the client tile to the Clients tab; overview(0)
        // rebuilds the Overview and reopens Network Summary between checks.
        view(R.id.network_info_row_2).performClick();
        idle(10);
        assertTrue(shown() instanceof AllAPsFragment);
        overview(0);
        view(R.id.network_info_row_3).performClick();
        idle(10);
        assertTrue(shown() instanceof AllClientsFragment);

        overview(0);
        // tapFirstRow returns the screen opened by the panel's first row, whose arguments carry
        // the MAC under Constants.KEY_MAC_ADDR; a WLAN row instead selects the WLANs tab, index 3.
        assertEquals("02:1a:7c:00:10:01", tapFirstRow(R.id.ll1).getArguments().getString(Constants.KEY_MAC_ADDR));
        assertTrue(shown() instanceof APDetailFragment);
        overview(0);
        assertEquals("02:5c:11:20:00:02", tapFirstRow(R.id.ll2).getArguments().getString(Constants.KEY_MAC_ADDR));
        assertTrue(shown() instanceof ClientDetailFragment);
        overview(0);
        tapFirstRow(R.id.ll5_wlan);
        assertEquals(3, activity.getSupportActionBar().getSelectedNavigationIndex());
    }

    /** Job b: the seven donuts, 5 GHz first, then each switched to 2.4 GHz. */
    @Test
    public void wirelessDashboardSwitchesEachDonutBetweenBands() throws Exception {
        loggedIn();
        openRow(1);
        // The screen opens on 5 GHz. Connection speed has one client in each of three buckets, so
        // the top bucket is 1 of 3, shown as 33%.
        assertEquals("100%\n80 MHz\n80 MHz\n4\n", Screen.text(view(R.id.ChanellWidthFragment)));
        assertEquals("33%\n0-39\n0-39\n1\n40-69\n1\n70-100\n1\n", Screen.text(view(R.id.ConnectionSpeedFragment)));
        assertEquals("[1.0, 2.0]", values(pie(view(R.id.ClientDistrubutinSpatialStreamFragment))).toString());

        // Each 2.4 GHz button is disabled once tapped, so the shown band cannot be requested
        // twice; after all seven switch, btn_cw_5 is enabled to switch back.
        for (int button : new int[] {R.id.rf_overview_conf_rate_2, R.id.btn_cw_2, R.id.btn_spatial_stream_2,
                R.id.btn_max_protocol_2_4, R.id.per_img_btn_2_rf_overview, R.id.btn_connection_2, R.id.btn_protocol_2}) {
            view(button).performClick();
            assertFalse(view(button).isEnabled());
        }
        idle(10);
        assertEquals("0%\nBelow 54 Mbps\n144 - 216 Mbps\n4\n", Screen.text(view(R.id.ProtocolFragment)));
        assertEquals("0%\n80 MHz\n20 MHz\n4\n", Screen.text(view(R.id.ChanellWidthFragment)));
        assertEquals("100%\n802.11 n\n802.11n\n2\n", Screen.text(view(R.id.CapableProtoclFragment)));
        assertEquals("[3.0, 1.0]", values(pie(view(R.id.ChanellUtilazationFragment_Low))).toString());
        assertEquals("100%\n802.11 n\n802.11n-2.4GHz\n2\n", Screen.text(view(R.id.ConnectionProtocolFragment)));
        assertTrue(view(R.id.btn_cw_5).isEnabled());
    }

    /** Job c: the three bar charts, the failed-authentication bar and the states donut; a bar's tooltip. */
    @Test
    public void clientPerformanceChartsTheClients() throws Exception {
        loggedIn();
        openRow(3);
        // Each signal-strength bar is one client at one dBm value; connected speed groups two
        // clients at 50, which the tooltip below reports as the 50-99 rate range.
        RadCartesianChartView strength = cartesian(view(R.id.signalStrengthFragment));
        assertEquals("[-71=1.0, -67=1.0, -63=1.0, -58=1.0, -51=1.0]", points(strength.getSeries().get(0)).toString());
        assertEquals("[21=1.0, 23=1.0, 33=1.0, 37=1.0, 44=1.0]",
                points(cartesian(view(R.id.SignalQuality)).getSeries().get(0)).toString());
        RadCartesianChartView speed = cartesian(view(R.id.ConnectedSpeedFragment));
        assertEquals("[50=2.0, 250=1.0, 400=1.0, 850=1.0]", points(speed.getSeries().get(0)).toString());
        assertEquals("Failed Authentications\nAssociation Failure\n1\nWeb Auth Failure\n1\nNo Assigned IP\n2\n"
                + "Logged Out\n4\n", Screen.text(view(R.id.FailedAuthentications)));
        assertEquals("Connection States\n0%\nOther\nOnline\n5\n", Screen.text(view(R.id.ClientConnections)));

        tap(speed, "50");
        assertEquals("\tclients connected:2\nRate : (50-99)\n", Screen.text(popup().getContentView()));
    }

    /** Job d: the eight cards and their switches, and a tooltip's tap opening that AP's detail. */
    @Test
    public void apPerformanceChartsEachApAndOpensItFromATooltip() throws Exception {
        loggedIn();
        openRow(2);
        // Series indexes matter: client loads compare APs in series 1, and 5 GHz channel
        // utilization reads series 2 of that chart.
        assertEquals("[Harbor-Primary=0.0, Harbor-Lobby=2.0, Harbor-Yard-1=1.0, Harbor-Yard-2=0.0]",
                points(cartesian(view(R.id.ApPerformance_coverage_holes_2_4)).getSeries().get(0)).toString());
        RadCartesianChartView load = cartesian(view(R.id.ApPerformance_client_loads_aps));
        assertEquals("[Harbor-Primary=2.0, Harbor-Lobby=1.0, Harbor-Yard-1=0.0, Harbor-Yard-2=0.0]",
                points(load.getSeries().get(1)).toString());
        assertEquals("[Harbor-Primary=6.0, Harbor-Lobby=14.0, Harbor-Yard-1=4.0, Harbor-Yard-2=2.0]",
                points(cartesian(view(R.id.ApPerformance_interferance_2_4)).getSeries().get(0)).toString());
        assertEquals("Utilization (%)\nAccess Points\nInterference\nData traffic\nAvailable capacity\n",
                Screen.text(view(R.id.ApPerformance_channel_utilization_2_4)));

        for (int button : new int[] {R.id.per_img_btn_5_coverage_hole, R.id.cl_throughput,
                R.id.per_img_btn_5_interference, R.id.per_img_btn_5_channel_utilization}) {
            view(button).performClick();
        }
        // After the switches the 2.4 GHz coverage chart is INVISIBLE and the AP load chart GONE,
        // its place taken by the throughput chart tapped below.
        idle(10);
        assertEquals(View.INVISIBLE, view(R.id.ApPerformance_coverage_holes_2_4).getVisibility());
        assertEquals("[Harbor-Primary=1.0, Harbor-Lobby=0.0, Harbor-Yard-1=3.0, Harbor-Yard-2=2.0]",
                points(cartesian(view(R.id.ApPerformance_coverage_holes_5)).getSeries().get(0)).toString());
        assertEquals("[Harbor-Primary=89.0, Harbor-Lobby=91.0, Harbor-Yard-1=82.0, Harbor-Yard-2=86.0]",
                points(cartesian(view(R.id.ApPerformance_channel_utilization_5)).getSeries().get(2)).toString());
        RadCartesianChartView throughput = cartesian(view(R.id.ApPerformance_client_loads_throughput));
        assertEquals(View.GONE, view(R.id.ApPerformance_client_loads_aps).getVisibility());

        tap(throughput, "Harbor-Lobby");
        View tooltip = popup().getContentView();
        assertEquals("Harbor-Lobby\n0.18\n", Screen.text(tooltip));
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN inside the tooltip content is sent; it opens the detail of the
        // tooltip's AP, checked by its MAC.
        tooltip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(5);
        assertTrue(shown() instanceof APDetailFragment);
        assertEquals("02:1a:7c:00:10:02", shown().getArguments().getString(Constants.KEY_MAC_ADDR));
    }

    /** All four screens in demo mode show the app's own sample data. */
    @Test
    public void demoModeShowsTheSampleData() throws Exception {
        demo();
        openRow(0);
        assertTrue(Screen.text(view(R.id.network_info_parent)).startsWith("Access Points\nAdopted\n2\n"));
        // back() returns to the Overview list, so openRow can tap the next row without passing
        // through the tabs.
        back();
        openRow(1);
        assertEquals("[1.0, 2.0]", values(pie(view(R.id.ProtocolFragment))).toString());
        back();
        openRow(2);
        assertEquals("[APA453.0E1F.E470=3.0, APA453.0E22.0A68=1.0]",
                points(cartesian(view(R.id.ApPerformance_interferance_2_4)).getSeries().get(0)).toString());
        view(R.id.per_img_btn_5_coverage_hole).performClick();
        idle(10);
        // In demo mode the band switch must not leave a dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        back();
        openRow(3);
        assertTrue(Screen.text(view(R.id.ClientConnections)).startsWith("Connection States\n18%\nOther\n"));
    }

    /**
     * A band switch that fails shows the chart's no-data text and the error popup, and does not
     * leave the progress dialog up (the screen counts the four answers it asks for on opening).
     */
    @Test
    public void wirelessDashboardSwitchThatFailsShowsNoDataAndCloses() throws Exception {
        loggedIn();
        openRow(1);
        // The controller record is stored again with another password after the screen has opened,
        // so the request the band switch sends is expected to fail.
        DatabaseFactory.getControllerDatabaseComponent(activity).addController(
                new ControllerItem(StandIn.USER, "not-the-password", StandIn.IP, "Harbor-Office", true, "10.4.1.0", "", ""));
        // Kept so the error check can tell a dialog shown by the failure from one shown earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.btn_cw_2).performClick();
        idle(10);
        assertEquals("No data available\n", Screen.text(view(R.id.ChanellWidthFragment)));
        // A failure must still count down the screen's pending answers, so no progress dialog may
        // remain showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog && d.isShowing());
        }
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error != before && !(error instanceof ProgressDialog) && error.isShowing());
    }

    /** AP Performance whose three opening requests fail closes its dialog and shows the error popup. */
    @Test
    public void apPerformanceThatFailsShowsTheError() throws Exception {
        loggedIn();
        // Here the password is replaced before the row is opened, so the screen's opening requests
        // are the ones that fail.
        DatabaseFactory.getControllerDatabaseComponent(activity).addController(
                new ControllerItem(StandIn.USER, "not-the-password", StandIn.IP, "Harbor-Office", true, "10.4.1.0", "", ""));
        Dialog before = ShadowDialog.getLatestDialog();
        openRow(2);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error != before && !(error instanceof ProgressDialog) && error.isShowing());
    }

    /** Switching bands replaces the donut instead of stacking one per switch. */
    @Test
    public void wirelessDashboardKeepsOneDonutPerChart() throws Exception {
        loggedIn();
        openRow(1);
        view(R.id.btn_cw_2).performClick();
        idle(5);
        view(R.id.btn_cw_5).performClick();
        idle(5);
        // After 2.4 GHz and back to 5 GHz the graph must hold exactly one pie; chart() picks the
        // last child, so stacked charts would otherwise go unseen in the other tests.
        ViewGroup graph = view(R.id.ChanellWidthFragment).findViewById(R.id.graph_Layout);
        int charts = 0;
        for (int i = 0; i < graph.getChildCount(); i++) {
            charts += graph.getChildAt(i) instanceof RadPieChartView ? 1 : 0;
        }
        assertEquals(1, charts);
    }

    /** A donut whose counts are all zero shows a grey ring, no legend rows and the no-data text. */
    @Test
    public void wirelessDashboardAllZeroCountsGiveAGreyRing() throws Exception {
        loggedIn();
        openRow(1);
        RfSummaryFragment screen = (RfSummaryFragment) shown();
        // The answer is fed straight into onRequestCompleted: two spatial streams, each with zero
        // clients. The donut then holds the single value 1.0 drawn in place of the zero counts,
        // with an empty legend.
        screen.onRequestCompleted(RequestType.CLIENT_SS_DISTRIBUTION_5, "{\"clientssdistribution5\":"
                + "[{\"spatialstream\":1,\"numclients\":0},{\"spatialstream\":2,\"numclients\":0}]}");
        View section = view(R.id.ClientDistrubutinSpatialStreamFragment);
        assertEquals("[1.0]", values(pie(section)).toString());
        assertEquals("No data to display.\n", Screen.text(section));
        assertEquals(0, ((ListView) section.findViewById(R.id.legendListView)).getCount());
    }

    // ---- helpers

    private void loggedIn() throws Exception {
        activity = Session.login();
        idle(5);
    }

    private void demo() throws Exception {
        activity = Session.demo();
        idle(5);
    }

    /** Taps a row of the Overview list, as a person does, and lets the screen load. */
    private void openRow(int position) throws Exception {
        // Unlike the shell test's version this does not pass through the tabs, so the Overview
        // list must already be on screen. idle(60) gives about 3 s of real time and 6 s of looper
        // time for the screen's requests.
        ListView rows = activity.findViewById(R.id.listOverviewSummary);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        idle(60);
    }

    /** Taps the Home tab, then the Overview tab (a fresh Overview), then its row. */
    private void overview(int row) throws Exception {
        // Home then Overview rebuilds the Overview screen before the row is tapped, replacing
        // whatever detail screen was open.
        for (int tab : new int[] {0, 1}) {
            ((View) activity.getSupportActionBar().getTabAt(tab).getCustomView().getParent()).performClick();
            idle(5);
        }
        openRow(row);
    }

    /** Opens a Network Summary panel and taps its first row; returns the screen shown then. */
    private Fragment tapFirstRow(int panel) throws Exception {
        // The panel's title bar loads its list; the first row is clicked through a fresh adapter
        // view, as in openRow.
        view(panel).findViewById(R.id.ns_relativelayout_title).performClick();
        idle(10);
        ListView rows = view(panel).findViewById(R.id.listClients);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        idle(10);
        return shown();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
    }

    private void back() throws Exception {
        activity.onBackPressed();
        idle(5);
    }

    private <T extends View> T view(int id) {
        T v = activity.findViewById(id);
        // The resource entry name is the failure message, so a missing view names its id.
        assertNotNull(activity.getResources().getResourceEntryName(id), v);
        return v;
    }

    private static void idle(int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            // The real sleep lets other threads finish; the 100 ms of looper time then runs what
            // they posted, plus any delayed messages due in that span.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static RadPieChartView pie(View section) {
        return (RadPieChartView) chart(section, RadPieChartView.class);
    }

    private static RadCartesianChartView cartesian(View section) {
        return (RadCartesianChartView) chart(section, RadCartesianChartView.class);
    }

    private static View chart(View section, Class<? extends View> type) {
        ViewGroup graph = section.findViewById(R.id.graph_Layout);
        // Searched from the last child backwards, so if a section holds several charts the newest
        // is returned.
        for (int i = graph.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(graph.getChildAt(i))) {
                return graph.getChildAt(i);
            }
        }
        throw new AssertionError("no chart in " + section);
    }

    private static List<Double> values(RadPieChartView pie) {
        List<Double> out = new ArrayList<>();
        // Only the first series is read; a donut here is drawn from one series.
        for (DataPoint p : pie.getSeries().get(0).getDataPoints()) {
            out.add(p.getValue());
        }
        return out;
    }

    private static List<String> points(ChartSeries series) {
        List<String> out = new ArrayList<>();
        for (DataPoint p : series.getDataPoints()) {
            // Each point as category=value, e.g. "Harbor-Lobby=2.0".
            out.add(p.getCategory() + "=" + p.getValue());
        }
        return out;
    }

    /** Taps the chart where the point of that category is drawn. */
    private static void tap(RadCartesianChartView chart, String category) throws Exception {
        // Scans a grid every 2 px across and 4 px down, asking findDataPoint at each spot; the
        // first point whose category text matches gets a down and an up there. A chart with zero
        // width or height is not scanned and ends in the AssertionError with its size.
        for (float y = 0; y < chart.getHeight(); y += 4) {
            for (float x = 0; x < chart.getWidth(); x += 2) {
                DataPoint p = chart.findDataPoint(x, y);
                if (p != null && category.equals(String.valueOf(p.getCategory()))) {
                    long now = SystemClock.uptimeMillis();
                    chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                    idle(2);
                    return;
                }
            }
        }
        throw new AssertionError("no point " + category + " on the " + chart.getWidth() + "x" + chart.getHeight() + " chart");
    }

    private static PopupWindow popup() {
        // The application's latest popup window is the chart tooltip; it must exist and be
        // showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no tooltip", popup);
        assertTrue(popup.isShowing());
        return popup;
    }
}
