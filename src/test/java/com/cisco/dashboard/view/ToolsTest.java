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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cisco.business.R;
import com.cisco.dashboard.Screen;
import com.cisco.dashboard.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

/** Issue 11: the More tab's tools (ping, connection info, download and upload speed). */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /** The phone: the stand-in's client pixel-anna on its Wi-Fi. */
    private static final byte[] PHONE_IP = {(byte) 192, (byte) 168, 10, 101};

    // a. ping

    @Test
    public void pingsThisMachineTenTimes() throws Exception {
        phoneOnWifi();
        DashBoardControllerActivity dash = Session.login();
        View ping = open(dash, R.id.btnTool).getView();
        ((EditText) ping.findViewById(R.id.editAp)).setText("ipv4.ikoula.testdebit.info");
        ping.findViewById(R.id.btnPing).performClick();
        assertFalse(ping.findViewById(R.id.btnPing).isEnabled());
        waitFor(() -> ping.findViewById(R.id.btnPing).isEnabled(), 30000);
        assertEquals("10", text(ping, R.id.sent_txtValue));
        assertEquals("10", text(ping, R.id.received_txtValue));
        assertTrue(text(ping, R.id.txtLatencyAverage).matches("\\d+\\.\\d\\d ms"));
        ListView replies = ping.findViewById(R.id.pingResponceList);
        assertEquals(10, replies.getAdapter().getCount());
        View row = replies.getAdapter().getView(9, null, replies);
        assertEquals("10", text(row, R.id.txtRowNumber));
        assertEquals("Reply from ipv4.ikoula.testdebit.info", text(row, R.id.txtReply));
        assertTrue(text(row, R.id.txtMs).endsWith(" ms"));
    }

    // helpers

    /** The phone's Wi-Fi: associated to the stand-in's network as pixel-anna, the only connected network. */
    private static void phoneOnWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByAddress(PHONE_IP));
        shadowOf(info).setRssi(-51);
        shadowOf(info).setLinkSpeed(433);
        shadowOf(info).setSSID("\"Harbor-Staff\"");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        for (Network n : cm.getAllNetworks()) {
            if (cm.getNetworkInfo(n).getType() == ConnectivityManager.TYPE_WIFI) {
                shadowOf(cm).addNetwork(n, connected);
            } else {
                shadowOf(cm).removeNetwork(n);
            }
        }
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
        shadowOf(cm).setActiveNetworkInfo(connected);
    }

    /** Opens a tool from the More tab (its Tools section; the speed tools under Wi-Fi Speed Check). */
    private static Fragment open(DashBoardControllerActivity dash, int tool) throws InterruptedException {
        ((View) dash.getSupportActionBar().getTabAt(5).getCustomView().getParent()).performClick();
        idle();
        View more = shown(dash).getView();
        more.findViewById(R.id.tools_section).performClick();
        more.findViewById(R.id.btnWirelessStrength).performClick();
        more.findViewById(tool).performClick();
        idle();
        return shown(dash);
    }

    private static Fragment shown(DashBoardControllerActivity dash) {
        return dash.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets the main looper run until the condition holds or the time is up. */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String message() {
        return ((TextView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message))
                .getText().toString();
    }
}
