/*
 * Drives the More tab's ping, connection-info and download/upload speed tools under Robolectric.
 * Each test first fakes the phone's Wi-Fi with phoneOnWifi, then logs in (or enters demo mode)
 * through Session. It then opens a tool with open, which clicks through the tab bar and the More
 * screen and returns the fragment in the tab frame. Asynchronous work is observed by idling the
 * main looper in idle, run and waitFor, so assertions read views only after a polled condition
 * holds. Server-side effects such as LED blinks and speed-test counts are read back as JSON from
 * StandIn.state().
 */
package com.cisco.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cisco.business.R;
import com.cisco.dashboard.Session;
import com.cisco.dashboard.StandIn;
import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The More tab's tools (ping, connection info, download and upload speed). */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /** The phone: the stand-in's client pixel-anna on its Wi-Fi. */
    private static final byte[] PHONE_IP = {(byte) 192, (byte) 168, 10, 101};

    // a. ping

    @Test
    public void pingsThisMachineTenTimes() throws Exception {
        phoneOnWifi(PHONE_IP);
        DashBoardControllerActivity dash = Session.login();
        View ping = open(dash, R.id.btnTool).getView();
        ((EditText) ping.findViewById(R.id.editAp)).setText("ipv4.ikoula.testdebit.info");
        ping.findViewById(R.id.btnPing).performClick();
        // The button is disabled while the ping runs, so waitFor polls for up to 30 seconds until
        // it is enabled again, which marks the end of the run.
        assertFalse(ping.findViewById(R.id.btnPing).isEnabled());
        waitFor(() -> ping.findViewById(R.id.btnPing).isEnabled(), 30000);
        // Ten sent and ten received means every ping of the run got a reply.
        assertEquals("10", text(ping, R.id.sent_txtValue));
        assertEquals("10", text(ping, R.id.received_txtValue));
        // The average must carry exactly two decimals: "12.34 ms" matches, "12.3 ms" or "12 ms"
        // would fail.
        assertTrue(text(ping, R.id.txtLatencyAverage).matches("\\d+\\.\\d\\d ms"));
        ListView replies = ping.findViewById(R.id.pingResponceList);
        assertEquals(10, replies.getAdapter().getCount());
        // Position 9 is the last of the ten replies, and its row number is 1-based, hence "10".
        View row = replies.getAdapter().getView(9, null, replies);
        assertEquals("10", text(row, R.id.txtRowNumber));
        assertEquals("Reply from ipv4.ikoula.testdebit.info", text(row, R.id.txtReply));
        assertTrue(text(row, R.id.txtMs).endsWith(" ms"));
    }

    @Test
    public void pingRefusesMalformedAddressesAndAPhoneOffWifi() throws Exception {
        phoneOnWifi(PHONE_IP);
        DashBoardControllerActivity dash = Session.login();
        View ping = open(dash, R.id.btnTool).getView();
        // Each input is rejected for a different reason: it is empty, has an octet above 255, has
        // only three octets, has a path after the host, or ends in a one-letter part.
        for (String typed : new String[] {"", "256.1.1.1", "10.0.0", "host.example/path", "host.x"}) {
            ((EditText) ping.findViewById(R.id.editAp)).setText(typed);
            ping.findViewById(R.id.btnPing).performClick();
            idle();
            // The typed value is passed as the assertion message, so a failure names the input
            // that got through.
            assertEquals(typed, "Enter a valid IP address or host name.", message());
            // The button staying enabled shows that no ping was started for the rejected input.
            assertTrue(ping.findViewById(R.id.btnPing).isEnabled());
        }
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        ((EditText) ping.findViewById(R.id.editAp)).setText("127.0.0.1");
        // With Wi-Fi disabled, even a well-formed loopback address is refused with the network
        // error popup, and no reply rows are added.
        ping.findViewById(R.id.btnPing).performClick();
        idle();
        assertEquals(dash.getString(R.string.network_error_popup_text), message());
        assertEquals(0, ((ListView) ping.findViewById(R.id.pingResponceList)).getAdapter().getCount());
    }

    // b. connection info

    @Test
    public void connectionInfoShowsThePhoneAndItsApAndLocatesIt() throws Exception {
        phoneOnWifi(PHONE_IP);
        DashBoardControllerActivity dash = Session.login();
        View info = open(dash, R.id.btnConnInfo).getView();
        // The broadcast is sent only after the screen exists, so it reaches the receiver that the
        // screen registered (see associated).
        associated();
        // The network info block turning visible is the signal that the data has been filled in.
        waitFor(() -> info.findViewById(R.id.nw_info_ll).getVisibility() == View.VISIBLE, 15000);
        assertEquals(View.GONE, info.findViewById(R.id.empty_device_info).getVisibility());
        // Rows 1, 6 and 9 are not checked. The IP is the one phoneOnWifi set, 192.168.10.101.
        assertEquals("IP address 192.168.10.101", row(info, R.id.info_row_0));
        assertEquals("MAC address 02:5c:11:20:00:01", row(info, R.id.info_row_2));
        assertEquals("Capabilities 802.11ac (5GHz)", row(info, R.id.info_row_3));
        assertEquals("Channel 36", row(info, R.id.info_row_4));
        // -51 dBm is the RSSI set in phoneOnWifi.
        assertEquals("Signal strength -51 dBm", row(info, R.id.info_row_5));
        assertEquals(69, ((ProgressBar) info.findViewById(R.id.progress_pb)).getProgress());
        assertEquals("AP name Harbor-Primary", row(info, R.id.info_row_7));
        assertEquals("IP address 192.168.10.2", row(info, R.id.info_row_8));
        assertEquals("Model AP-2440AC-E", row(info, R.id.info_row_10));

        // Turning the LED on records one blink in StandIn's state, disables the on button and
        // enables off. Pressing off swaps both buttons back.
        info.findViewById(R.id.on_btn).performClick();
        // The blink request completes asynchronously, so the state is polled until the "blinks"
        // key appears on the first AP.
        waitFor(() -> standIn().getJSONArray("aps").getJSONObject(0).has("blinks"), 5000);
        assertEquals(1, standIn().getJSONArray("aps").getJSONObject(0).getInt("blinks"));
        assertFalse(info.findViewById(R.id.on_btn).isEnabled());
        assertEquals("The AP's LED blinks for 30 seconds.", ShadowToast.getTextOfLatestToast());
        assertTrue(info.findViewById(R.id.off_btn).isEnabled());
        info.findViewById(R.id.off_btn).performClick();
        assertTrue(info.findViewById(R.id.on_btn).isEnabled());
        assertFalse(info.findViewById(R.id.off_btn).isEnabled());
    }

    @Test
    public void connectionInfoOfAPhoneTheControllerDoesNotKnow() throws Exception {
        // The last octet is 199 instead of PHONE_IP's 101, giving an address that the controller
        // does not know.
        phoneOnWifi(new byte[] {(byte) 192, (byte) 168, 10, (byte) 199});
        DashBoardControllerActivity dash = Session.login();
        View info = open(dash, R.id.btnConnInfo).getView();
        associated();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        // The expected text is the connection_error string formatted with 127.0.0.1.
        assertEquals(dash.getString(R.string.connection_error, "127.0.0.1"), message()); // the communication error
        assertEquals(View.GONE, info.findViewById(R.id.device_info_ll).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.nw_info_ll).getVisibility());
        // Both info blocks stay hidden, and the empty-state text is shown instead.
        assertEquals("No data to display", text(info, R.id.empty_device_info));
    }

    // c. download and upload speed

    @Test
    public void downloadSpeedLocalRecordsAndInternetRun() throws Exception {
        phoneOnWifi(PHONE_IP);
        DashBoardControllerActivity dash = Session.login();
        View speed = open(dash, R.id.download_speed).getView();
        // The AP name being filled in marks that the controller's answer arrived. The SSID shows
        // without the quotes that phoneOnWifi set around it.
        waitFor(() -> text(speed, R.id.ap_name_text_view).equals("Harbor-Primary"), 10000);
        assertEquals("Harbor-Staff", text(speed, R.id.ssid_text_view));

        // Local: the controller's rates for the phone (AP 867, phone 433 Mbps) and its signal level.
        speed.findViewById(R.id.start_stop_toggle_button).performClick();
        // At least two chart points are awaited so that the speed text has been updated before it
        // is read.
        waitFor(() -> points(speed, R.id.graph_view).size() >= 2, 10000);
        // Worked example: 433 * 99 / 100 = 428.67, shown with one decimal as 428.7.
        assertEquals("428.7", text(speed, R.id.speed_text_view)); // 433 * level 99 / 100
        // The axis ends at the phone's 433 Mbps, not the AP's 867.
        assertEquals("433", text(speed, R.id.y_axis_end_text_view));
        View record = speed.findViewById(R.id.record_button);
        // A tap (0 ms) and a 2.5-second hold make two records. The list shows the newest first, so
        // the held record is row 0, numbered 2.
        press(record, 0);
        press(record, 2500);
        ListView records = speed.findViewById(R.id.datapoints_list_view);
        assertEquals(2, records.getAdapter().getCount());
        assertEquals("2 428.7 Mbps", recordRow(records, 0));
        assertEquals("1 428.7 Mbps", recordRow(records, 1));
        records.performItemClick(null, 0, 0);
        // The held record's toast gives a start and an end time, while the tapped one gives a
        // single time.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Start: .*\nEnd: .*"));
        records.performItemClick(null, 1, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Time: "));
        // The run is stopped before Reset, which empties the records and the chart and hides the
        // speed layout.
        speed.findViewById(R.id.start_stop_toggle_button).performClick();
        speed.findViewById(R.id.reset_button).performClick();
        assertEquals(0, records.getAdapter().getCount());
        assertEquals(0, points(speed, R.id.graph_view).size());
        assertEquals(View.INVISIBLE, speed.findViewById(R.id.speed_layout).getVisibility());

        // Internet: a download from the speed-check host, its reports charted.
        run(1000); // Reset asks the controller again: its answers come first
        // cl_cloud switches the screen to the Internet run, charted in cloud_graph_view instead of
        // graph_view.
        speed.findViewById(R.id.cl_cloud).performClick();
        speed.findViewById(R.id.start_stop_toggle_button).performClick();
        waitFor(() -> points(speed, R.id.cloud_graph_view).size() >= 2, 10000);
        // A tap during the run gives the single record counted at the end of this test.
        press(record, 0);
        // The toggle unchecks itself when the Internet run ends.
        waitFor(() -> !((ToggleButton) speed.findViewById(R.id.start_stop_toggle_button)).isChecked(), 15000);
        double rate = Double.parseDouble(text(speed, R.id.speed_text_view));
        assertTrue("rate " + rate, rate > 50 && rate < 600); // the stand-in sends at 400 Mbps
        // Exactly one download is counted by StandIn for this run.
        assertEquals(1, standIn().getJSONObject("speedtest").getInt("downloads"));
        assertEquals(1, records.getAdapter().getCount());
    }

    @Test
    public void uploadSpeedInternetRun() throws Exception {
        phoneOnWifi(PHONE_IP);
        DashBoardControllerActivity dash = Session.login();
        View speed = open(dash, R.id.upload_speed).getView();
        waitFor(() -> text(speed, R.id.ap_name_text_view).equals("Harbor-Primary"), 10000);
        speed.findViewById(R.id.start_stop_toggle_button).performClick();
        waitFor(() -> points(speed, R.id.graph_view).size() >= 2, 10000);
        // Worked example: 433 * 99 / 150 = 285.78, shown as 285.8; upload divides by 150 where
        // download divides by 100.
        assertEquals("285.8", text(speed, R.id.speed_text_view)); // 433 * level 99 / 150
        press(speed.findViewById(R.id.record_button), 0);
        assertEquals("1 285.8 Mbps", recordRow(speed.findViewById(R.id.datapoints_list_view), 0));
        speed.findViewById(R.id.cl_cloud).performClick();
        speed.findViewById(R.id.start_stop_toggle_button).performClick();
        waitFor(() -> points(speed, R.id.cloud_graph_view).size() >= 2, 10000);
        waitFor(() -> !((ToggleButton) speed.findViewById(R.id.start_stop_toggle_button)).isChecked(), 30000);
        double rate = Double.parseDouble(text(speed, R.id.speed_text_view));
        assertTrue("rate " + rate, rate > 0);
        JSONObject counts = standIn().getJSONObject("speedtest");
        assertEquals(1, counts.getInt("uploads"));
        // The run is expected to have sent 100,000,000 bytes in total.
        assertEquals(100000000, counts.getInt("uploaded_bytes"));
    }

    @Test
    public void aSecondInternetRunChartsEachReportOnce() throws Exception {
        phoneOnWifi(PHONE_IP);
        DashBoardControllerActivity dash = Session.login();
        // The same check runs for the download tool and then the upload tool.
        for (int tool : new int[] {R.id.download_speed, R.id.upload_speed}) {
            View speed = open(dash, tool).getView();
            waitFor(() -> text(speed, R.id.ap_name_text_view).equals("Harbor-Primary"), 10000);
            speed.findViewById(R.id.cl_cloud).performClick();
            // Two Internet runs back to back; run(1000) lets late reports of each run arrive
            // before the next start.
            for (int run = 0; run < 2; run++) {
                speed.findViewById(R.id.start_stop_toggle_button).performClick();
                waitFor(() -> !((ToggleButton) speed.findViewById(R.id.start_stop_toggle_button)).isChecked(), 30000);
                run(1000);
            }
            List<Double> reports = values(speed, R.id.cloud_graph_view);
            // Each pair of neighbours must differ, so a report charted twice in a row would show
            // up as two equal adjacent values.
            for (int i = 1; i < reports.size(); i++) {
                assertTrue(reports.toString(), !reports.get(i).equals(reports.get(i - 1)));
            }
            // Going back returns to the More tab, so open can click through it again for the next
            // tool.
            dash.onBackPressed(); // back to the More tab
            idle();
        }
    }

    // demo mode

    @Test
    public void demoModeShowsItsOwnConnectionInfoAndEstimates() throws Exception {
        phoneOnWifi(PHONE_IP);
        // Demo mode supplies its own device, AP and rates instead of the controller's.
        DashBoardControllerActivity dash = Session.demo();
        View info = open(dash, R.id.btnConnInfo).getView();
        associated();
        waitFor(() -> info.findViewById(R.id.nw_info_ll).getVisibility() == View.VISIBLE, 5000);
        assertEquals("IP address 192.168.1.108", row(info, R.id.info_row_0));
        assertEquals("MAC address 36:bb:48:48:bc:84", row(info, R.id.info_row_2));
        // The demo's own signal of -66 dBm gives 47, not the -51 dBm that phoneOnWifi set.
        assertEquals(47, ((ProgressBar) info.findViewById(R.id.progress_pb)).getProgress()); // -66 dBm
        assertEquals("AP name APA453.0E22.0A68", row(info, R.id.info_row_7));
        // In demo mode the on button is disabled after the click as well.
        info.findViewById(R.id.on_btn).performClick();
        assertFalse(info.findViewById(R.id.on_btn).isEnabled());

        dash.onBackPressed();
        idle();
        View speed = open(dash, R.id.download_speed).getView();
        speed.findViewById(R.id.start_stop_toggle_button).performClick();
        waitFor(() -> points(speed, R.id.graph_view).size() >= 1, 5000);
        assertEquals("APA453.0E22.0A68", text(speed, R.id.ap_name_text_view));
        double estimate = Double.parseDouble(text(speed, R.id.speed_text_view));
        // The bounds come from 867 * 0.40 = 346.8 and 867 * 0.70 = 606.9.
        assertTrue("estimate " + estimate, estimate >= 346.8 && estimate <= 606.9); // 867 Mbps * level 40 to 70 %
        assertEquals("867", text(speed, R.id.y_axis_end_text_view));
    }

    // helpers

    /** The phone's Wi-Fi, its only connected network: associated, with this address, -51 dBm, 433 Mbps. */
    private static void phoneOnWifi(byte[] ip) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh WifiInfo is filled in through its shadow, because the real class has no public
        // setters.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByAddress(ip));
        shadowOf(info).setRssi(-51);
        shadowOf(info).setLinkSpeed(433);
        // Android reports a named SSID wrapped in double quotes, so the quotes are part of the
        // value.
        shadowOf(info).setSSID("\"Harbor-Staff\"");
        // COMPLETED is the supplicant state of a finished association.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Every non-Wi-Fi network is removed and each Wi-Fi one is re-added as connected, which
        // leaves Wi-Fi as the only connected network.
        for (Network n : cm.getAllNetworks()) {
            if (cm.getNetworkInfo(n).getType() == ConnectivityManager.TYPE_WIFI) {
                shadowOf(cm).addNetwork(n, connected);
            } else {
                shadowOf(cm).removeNetwork(n);
            }
        }
        // Both the per-type lookup and the active network return the same connected info.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
        shadowOf(cm).setActiveNetworkInfo(connected);
    }

    /**
     * The Wi-Fi state broadcast a screen's receiver gets once registered (Android posts the sticky
     * one to it; Robolectric would call it inside registerReceiver, before the screen has a view).
     */
    private static void associated() throws InterruptedException {
        Intent associated = new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // The cast selects the Parcelable overload of putExtra.
        associated.putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.COMPLETED);
        RuntimeEnvironment.getApplication().sendBroadcast(associated);
        // Idling lets the registered receivers handle the broadcast before the caller continues.
        idle();
    }

    /** Opens a tool from the More tab (its Tools section; the speed tools under Wi-Fi Speed Check). */
    private static Fragment open(DashBoardControllerActivity dash, int tool) throws InterruptedException {
        ((View) dash.getSupportActionBar().getTabAt(5).getCustomView().getParent()).performClick();
        // Idling lets the More tab's fragment attach before shown reads it.
        idle();
        View more = shown(dash).getView();
        // The section and group buttons are clicked before the tool itself, so the tool's button
        // is reachable when clicked.
        more.findViewById(R.id.tools_section).performClick();
        more.findViewById(R.id.btnWirelessStrength).performClick();
        more.findViewById(tool).performClick();
        idle();
        // A second idle lets the chosen tool's fragment replace the More screen in the tab frame.
        return shown(dash);
    }

    private static Fragment shown(DashBoardControllerActivity dash) {
        // Returns whatever fragment currently occupies the tab frame, or null if none does.
        return dash.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of a 30 ms sleep and a looper idle give background threads about 300 ms to
        // post their results to the main thread.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets the main looper run until the condition holds or the time is up. */
    private static void waitFor(Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each sleep, so the wait ends as soon as it holds.
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // After the deadline the condition is checked once more, and the test fails with "timed
        // out" if it is still false.
        assertTrue("timed out", done.call());
    }

    /** A label and value row as shown: "label value". */
    private static String row(View root, int id) {
        View row = root.findViewById(id);
        // Label and value are joined by a single space, e.g. "Channel 36".
        return text(row, R.id.label_tv) + " " + text(row, R.id.value_tv);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The points of the chart shown in a graph frame. */
    private static List<DataPoint> points(View screen, int frame) {
        ViewGroup graph = screen.findViewById(frame);
        // The chart is taken to be the frame's first child, and only its first series is read.
        return ((RadCartesianChartView) graph.getChildAt(0)).getSeries().get(0).getDataPoints();
    }

    private static List<Double> values(View screen, int frame) {
        List<Double> out = new ArrayList<>();
        for (DataPoint p : points(screen, frame)) {
            // Each point's value is copied into the list in chart order.
            out.add(p.getValue());
        }
        return out;
    }

    /** Presses the view and releases it after the given time, the looper running meanwhile. */
    private static void press(View v, long millis) throws Exception {
        // Both events share the same down time so they form one gesture. The up event's time is
        // the down time plus about millis.
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The looper runs during the hold, so work that is posted while the view is pressed can
        // run before the release.
        run(millis);
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** Lets the main looper run for the given time. */
    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Unlike waitFor, there is no condition: it always runs for the full time.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A record row as shown: "number speed". */
    private static String recordRow(ListView list, int position) {
        // A fresh row view is built from the adapter instead of reading one that the list has
        // already shown.
        View row = list.getAdapter().getView(position, null, list);
        return text(row, R.id.serial_no_text_view) + " " + text(row, R.id.speed_text_view);
    }

    private static JSONObject standIn() throws Exception {
        // The state is parsed anew on each call, so it reflects the latest counts.
        return new JSONObject(StandIn.state());
    }

    private static String message() {
        // The latest dialog is cast to AlertDialog, so this fails with a ClassCastException if
        // another kind of dialog was shown last.
        return ((TextView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message))
                .getText().toString();
    }
}
