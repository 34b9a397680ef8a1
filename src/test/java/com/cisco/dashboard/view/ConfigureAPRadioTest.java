/*
 * Exercises the Configure radio screen reached from the AP list's bottom sheet, logging in through
 * Session or opening demo mode and driving each band's spinners and admin switch. open, sheet and
 * apply chain the tab tap, the row tap, the sheet button and the answer dialog, and wait with
 * until or idle because answers come back off the main thread. Results are checked in the dialog's
 * message, the selected spinner items, the switch and the JSON from StandIn.state(). One test sets
 * up its own TLS server to see that the radio post's HTTP client refuses its certificate during
 * the handshake.
 */
package com.cisco.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.cisco.business.R;
import com.cisco.dashboard.Screen;
import com.cisco.dashboard.Session;
import com.cisco.dashboard.StandIn;
import com.cisco.dashboard.communication.HTTPCommunication;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.model.AllAPsModel;
import com.cisco.dashboard.util.Constants;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

/** Configure radio, opened from the AP list's bottom sheet. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureAPRadioTest {

    /**
     * Changes both bands, applies them, checks what StandIn stored, then reopens the screen and AP
     * detail to see the values read back.
     */
    @Test
    public void changedSettingsReachTheControllerAndReadBack() throws Exception {
        DashBoardControllerActivity dash = Session.login();
        ConfigureAPRadioFragment screen = open(dash, "Harbor-Lobby");
        String shown = Screen.text(screen.getView());
        // The text begins with the AP name, its model and the 2.4 GHz band header, in that order.
        assertTrue(shown, shown.startsWith("Harbor-Lobby\nAP-2440AC-E\n2.4 GHz\n"));
        assertEquals("1", spinner(screen, R.id.configure_radio_24, R.id.radio_channel).getSelectedItem());
        assertEquals("52", spinner(screen, R.id.configure_radio_5, R.id.radio_channel).getSelectedItem());

        choose(spinner(screen, R.id.configure_radio_24, R.id.radio_channel), "11");
        choose(spinner(screen, R.id.configure_radio_5, R.id.radio_channel), "36");
        choose(spinner(screen, R.id.configure_radio_5, R.id.radio_channel_width), "40");
        choose(spinner(screen, R.id.configure_radio_5, R.id.radio_transmit_power), "14");
        // Tapping the enabled 5 GHz switch turns it off, which StandIn then stores as Disable.
        adminState(screen, R.id.configure_radio_5).performClick();
        assertEquals("The radio settings were applied.", apply(screen));

        // In StandIn's state the second AP is Harbor-Lobby; radios[0] holds the 2.4 GHz values and
        // radios[1] the 5 GHz ones, as the assertions below show.
        JSONArray radios = new JSONObject(StandIn.state()).getJSONArray("aps").getJSONObject(1).getJSONArray("radios");
        // Width 20 and power 17 on 2.4 GHz were not touched and keep their values.
        assertEquals("11 20 17 Enable", settings(radios.getJSONObject(0)));
        assertEquals("36 40 14 Disable", settings(radios.getJSONObject(1)));

        dash.onBackPressed(); // to the AP list; the settings read back
        idle();
        assertTrue(shown(dash) instanceof AllAPsFragment);
        // Reopening loads the settings from the controller again, so the spinners show what was
        // stored and not what was tapped.
        screen = open(dash, "Harbor-Lobby");
        assertEquals("11", spinner(screen, R.id.configure_radio_24, R.id.radio_channel).getSelectedItem());
        assertEquals("36", spinner(screen, R.id.configure_radio_5, R.id.radio_channel).getSelectedItem());
        assertEquals("40", spinner(screen, R.id.configure_radio_5, R.id.radio_channel_width).getSelectedItem());
        assertEquals("14", spinner(screen, R.id.configure_radio_5, R.id.radio_transmit_power).getSelectedItem());
        assertFalse(adminState(screen, R.id.configure_radio_5).isChecked());

        dash.onBackPressed(); // and AP detail's performance rows (5 GHz) show them
        idle();
        // monitorAP in the sheet opens AP detail for the same AP.
        sheet(dash, "Harbor-Lobby").findViewById(R.id.monitorAP).performClick();
        idle();
        View performance = shown(dash).getView().findViewById(R.id.performance_detail_ll);
        // The performance rows fill in after the screen appears, so the wait is on the power
        // value.
        until(() -> Screen.text(performance).contains("14 dBm"));
        assertTrue(Screen.text(performance.findViewById(R.id.row_2)).contains("36"));
    }

    /** A mesh AP's 5 GHz backhaul is shown but not editable, and Apply leaves it out of the post. */
    @Test
    public void radioThatIsNotConfigurable() throws Exception {
        DashBoardControllerActivity dash = Session.login();
        ConfigureAPRadioFragment screen = open(dash, "Harbor-Yard-2");
        // Harbor-Yard-2's 5 GHz radio shows the note, and its switch and spinners are disabled,
        // but they still show the stored channel.
        View band5 = screen.getView().findViewById(R.id.configure_radio_5);
        assertTrue(Screen.text(band5), Screen.text(band5).startsWith("5 GHz\nThis radio is not configurable\n"));
        assertFalse(adminState(screen, R.id.configure_radio_5).isEnabled());
        assertFalse(spinner(screen, R.id.configure_radio_5, R.id.radio_channel).isEnabled());
        assertFalse(spinner(screen, R.id.configure_radio_5, R.id.radio_transmit_power).isEnabled());
        assertEquals("52", spinner(screen, R.id.configure_radio_5, R.id.radio_channel).getSelectedItem());
        assertTrue(spinner(screen, R.id.configure_radio_24, R.id.radio_channel).isEnabled());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.configure_radio_24)
                .findViewById(R.id.radio_not_configurable).getVisibility());

        // Apply must still succeed when only the 2.4 GHz radio can be sent.
        choose(spinner(screen, R.id.configure_radio_24, R.id.radio_channel), "1");
        assertEquals("The radio settings were applied.", apply(screen));
        assertTrue(StandIn.state().contains("\"channel\":1,\"width\":20,\"power\":14,\"utilization\":5"));
    }

    /** The controller refuses a stale token: its error is shown and nothing changes. */
    @Test
    public void controllerErrorIsShown() throws Exception {
        DashBoardControllerActivity dash = Session.login();
        ConfigureAPRadioFragment screen = open(dash, "Harbor-Primary");
        // A snapshot of the state, to prove the refused post changed nothing.
        String before = StandIn.state();
        // Replacing the session's CSRF token with a value the controller does not accept makes the
        // post fail.
        CSRFToken.getInstance().setCsrf_token("stale");
        choose(spinner(screen, R.id.configure_radio_24, R.id.radio_channel), "11");
        assertEquals("Invalid CSRF token", apply(screen));
        assertEquals(before, StandIn.state());
        // The form stays on screen after the error.
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.configure_radio_content).getVisibility());
    }

    /**
     * The radio post's client trusts a self-signed certificate only from the controller's issuer: a
     * server whose certificate another issuer made is refused in the handshake.
     */
    @Test
    public void certificateFromAnotherIssuerIsRefused() throws Exception {
        // A new PKCS12 store in a temporary directory holds a key pair whose certificate keytool
        // makes; its SAN names StandIn.IP, so the address matches and the issuer is what differs.
        File store = new File(Files.createTempDirectory("other").toFile(), "other.p12");
        char[] pass = "other-pass".toCharArray();
        // keytool must exit with 0; inheritIO passes its output to the test log.
        assertEquals(0, new ProcessBuilder("keytool", "-genkeypair", "-noprompt", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "other-pass", "-alias", "other", "-keyalg", "RSA",
                "-dname", "CN=other.example", "-ext", "SAN=ip:" + StandIn.IP).inheritIO().start().waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, pass);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source select the defaults; the server only needs
        // its key to present the certificate.
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 lets the system choose a free port, read back below.
        try (ServerSocket server = tls.getServerSocketFactory().createServerSocket(0)) {
            // Answers one connection with a minimal HTTP reply; if the client aborts the
            // handshake, the write fails and the exception is ignored.
            Thread answer = new Thread(() -> {
                try (Socket peer = server.accept()) {
                    peer.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\n{}".getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                    // the client refused the handshake
                }
            });
            // A daemon thread still blocked in accept does not keep the JVM running.
            answer.setDaemon(true);
            answer.start();
            int port = server.getLocalPort();
            String url = "https://" + StandIn.IP + ":" + port + Constants.AP_RADIO_URL;
            // The post's client is built straight from HTTPCommunication with the server's port
            // and URL, so no screen is involved.
            HTTPCommunication post = new HTTPCommunication(RuntimeEnvironment.getApplication(),
                    HTTPCommunication.POST_METHOD, null, RequestType.POST_AP_RADIO, null, url);
            assertThrows(SSLHandshakeException.class, () -> post.getNewHttpClient(port, url).execute(new HttpPost(url)));
        }
    }

    /** Demo mode: the demo AP's radios from the inline data; Apply posts nothing. */
    @Test
    public void demoShowsTheDemoRadios() throws Exception {
        DashBoardControllerActivity dash = Session.demo();
        // In demo mode the sheet lists the demo AP, and its radios come from the app's inline demo
        // data.
        ConfigureAPRadioFragment screen = open(dash, "APA453.0E22.0A68");
        assertEquals("1", spinner(screen, R.id.configure_radio_24, R.id.radio_channel).getSelectedItem());
        assertEquals("18", spinner(screen, R.id.configure_radio_5, R.id.radio_transmit_power).getSelectedItem());
        assertFalse(spinner(screen, R.id.configure_radio_5, R.id.radio_channel).isEnabled());
        assertEquals("The radio settings were applied.", apply(screen));
    }

    /** APs tab, the AP's row, Configure radio in the bottom sheet; waits for the settings. */
    private static ConfigureAPRadioFragment open(DashBoardControllerActivity dash, String apName) throws Exception {
        // The content view turns visible once the settings have loaded, which the wait relies on.
        sheet(dash, apName).findViewById(R.id.configureRadio).performClick();
        idle();
        ConfigureAPRadioFragment screen = (ConfigureAPRadioFragment) shown(dash);
        View content = screen.getView().findViewById(R.id.configure_radio_content);
        until(() -> content.getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The AP list's bottom sheet for the AP (the APs tab is opened when another screen shows). */
    private static BottomSheetDialog sheet(DashBoardControllerActivity dash, String apName) throws Exception {
        // The APs tab (index 2) is tapped only when another screen is showing.
        if (!(shown(dash) instanceof AllAPsFragment)) {
            ((View) dash.getSupportActionBar().getTabAt(2).getCustomView().getParent()).performClick();
            idle();
        }
        ListView rows = shown(dash).getView().findViewById(R.id.all_aps_list);
        // The list asks after a delay, so the wait covers both a missing adapter and an empty one.
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        int position = 0;
        // The loop has no bound of its own, so apName must be in the list.
        while (!apName.equals(((AllAPsModel) rows.getAdapter().getItem(position)).getAp_name())) {
            position++;
        }
        rows.performItemClick(rows, position, position);
        idle();
        // The sheet is found among the shown dialogs; null means no sheet opened.
        return showing(BottomSheetDialog.class);
    }

    /** Taps Apply and returns the message of the answer's dialog. */
    private static String apply(ConfigureAPRadioFragment screen) throws InterruptedException {
        // The dialog showing before the tap may be null or an earlier answer; the wait ends when a
        // different AlertDialog is the newest one showing.
        AlertDialog before = showing(AlertDialog.class);
        screen.getView().findViewById(R.id.configure_radio_apply).performClick();
        until(() -> showing(AlertDialog.class) != before);
        return ((TextView) showing(AlertDialog.class).findViewById(android.R.id.message)).getText().toString();
    }

    /** The latest dialog of the type that is showing, or null. */
    private static <T extends Dialog> T showing(Class<T> type) {
        // Walks from the newest shown dialog backwards, skipping dismissed dialogs and other
        // types.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** A stand-in radio's channel, width, power and admin state. */
    private static String settings(JSONObject radio) throws Exception {
        // Joins the fields with spaces, e.g. "11 20 17 Enable", so one assertion checks all four.
        return radio.get("channel") + " " + radio.get("width") + " " + radio.get("power") + " " + radio.get("admin");
    }

    private static Spinner spinner(ConfigureAPRadioFragment screen, int band, int id) {
        return screen.getView().findViewById(band).findViewById(id);
    }

    private static SwitchCompat adminState(ConfigureAPRadioFragment screen, int band) {
        return screen.getView().findViewById(band).findViewById(R.id.radio_admin_state);
    }

    private static void choose(Spinner spinner, String value) {
        // Items are compared with String.equals and selected by position; a value not offered
        // fails at once instead of leaving the old setting in place.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(value + " is not offered");
    }

    private static Fragment shown(DashBoardControllerActivity dash) {
        return dash.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
    }

    /** Lets the main looper and its clock run (the AP list asks after a delay) until the condition holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 50 ms sleep and a 50 ms looper advance, about 10 s of each, before
        // "timed out".
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of a 30 ms sleep and a run of the main looper's due tasks; unlike until, this
        // does not move the looper's clock, so delayed posts stay queued.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }
}
