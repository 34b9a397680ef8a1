/*
 * Robolectric tests that drive the WLAN tab's list, its create and edit forms and its delete menu,
 * both against the StandIn server and in demo mode. Each test first sets the activity with
 * Session.login or Session.demo, opens the tab, then clicks, types and selects by view id. It
 * checks two things: the text and colours on the screen, and the server's JSON state read back
 * through wlan(id). Steps that reach the server are awaited with Session.idleUntil, and steps that
 * only post to the main looper are awaited with settle. seed writes a WLAN straight to the server
 * over HTTPS, so the app only sees it after a reload.
 */
package com.cisco.dashboard.wlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cisco.business.R;
import com.cisco.dashboard.Screen;
import com.cisco.dashboard.Session;
import com.cisco.dashboard.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/** The WLANs tab: list, create, edit (enable/disable), delete, against the stand-in and in demo mode. */
@RunWith(RobolectricTestRunner.class)
public class WlanTest {

    /**
     * Set by the first line of each test; every helper reads it, so calling a helper before that
     * assignment would fail on null.
     */
    private AppCompatActivity activity;

    // ---- the jobs

    @Test
    public void listShowsEachWlanAndPullToRefreshReloadsIt() throws Exception {
        activity = Session.login();
        showWlanTab();
        // Each row reads as status dot, name, radio band and security label, one per line; these
        // are the three WLANs the server starts with.
        assertEquals("●\nHarbor-Staff\nALL\nPersonal(WPA2)\n●\nHarbor-Guest\nALL\nGuest\n●\nHarbor-IoT\n2.4GHz\nPersonal(WPA2)\n",
                Screen.text(top().findViewById(R.id.wlan_list_all)));
        // An enabled row's dot uses wlan_status; the adminstate 0 row checked below shows red
        // instead.
        assertEquals(activity.getColor(R.color.wlan_status), statusColour(0));

        // The app does not see this server-side change until the list reloads. radiopolicy 2 is
        // expected to show as 5GHz, and wpa2Policy plus wpa3Policy as WPA2+WPA3.
        seed("{\"id\":4,\"profilename\":\"Harbor-Lab\",\"ssidname\":\"Harbor-Lab\",\"adminstate\":0,"
                + "\"securitypolicy\":\"WPA2Personal\",\"radiopolicy\":2,\"wpa2Policy\":1,\"wpa3Policy\":1}");
        pullToRefresh();
        // The row count only changes once the reload's answer is applied, so the test polls
        // instead of asserting straight after the pull.
        Session.idleUntil(() -> rows() == 4);
        assertTrue(Screen.text(list()).endsWith("●\nHarbor-Lab\n5GHz\nPersonal(WPA2+WPA3)\n"));
        assertEquals(activity.getColor(R.color.red), statusColour(3));
    }

    @Test
    public void createPostsTheThreeStepsAndTheListShowsTheNewWlan() throws Exception {
        activity = Session.login();
        showWlanTab();
        // The button with this id opens the create form on top of the list.
        click(R.id.reboot_ap);
        // Id 4 is the id the later wlan(4) lookup reads back from the server.
        assertEquals("4", ((Spinner) find(R.id.wlan_id_spinner)).getSelectedItem());
        type(R.id.profile_name_editText, "Harbor-Lab");
        // Typing the profile name also fills the SSID field when it is empty.
        assertEquals("Harbor-Lab", text(R.id.ssid_editText));
        ((Spinner) find(R.id.radio_policy_spinner)).setSelection(2);
        // Moves from the general step to the security step, where the security type defaults as
        // checked next.
        click(R.id.general_fragment_button);
        assertEquals("WPA2/WPA3 Personal", ((Spinner) find(R.id.security_type)).getSelectedItem());
        ((Switch) find(R.id.wpa3)).setChecked(true);
        type(R.id.passphrase, "lab-wifi-pass");
        type(R.id.confirm_passphrase, "lab-wifi-pass");
        ((Switch) find(R.id.password_expiry)).setChecked(true);
        // 30 days stays within the expiry limit; 181 is refused in the validation test.
        type(R.id.expiry_days, "30");
        click(R.id.next_security);
        // A single downstream value of 2000 is expected to land in two server fields,
        // perclientbwds and clientavgrtdsbl.
        type(R.id.client_ds_bw_editText, "2000");
        click(R.id.submit_finish);
        // The post is asynchronous, so the test waits for the success dialog.
        Session.idleUntil(() -> dialogText().contains("The WLAN was created."));

        JSONObject lab = wlan(4);
        assertEquals("Harbor-Lab", lab.getString("profile"));
        // Choosing "WPA2/WPA3 Personal" with WPA3 switched on is stored as "WPA2 Personal" with
        // wpa3Policy 1. Radio spinner index 2 is stored as "5GHz only".
        assertEquals("WPA2 Personal", lab.getString("security"));
        assertEquals("lab-wifi-pass", lab.getString("passphrase"));
        assertEquals("5GHz only", lab.getString("radio_policy"));
        assertEquals(1, lab.getInt("wpa3Policy"));
        assertEquals(30, lab.getInt("expiry"));
        assertEquals(2000, lab.getInt("perclientbwds"));
        assertEquals(2000, lab.getInt("clientavgrtdsbl"));

        // The positive button dismisses the dialog and returns to the list, which reloads to four
        // rows.
        clickDialog(android.R.id.button1);
        Session.idleUntil(() -> rows() == 4);
        assertTrue(Screen.text(list()).endsWith("Harbor-Lab\n5GHz\nPersonal(WPA2+WPA3)\n"));
        // A reminder toast to save the configuration follows a successful create.
        assertEquals(activity.getString(R.string.Please_save_config_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editDisablesAnEnabledWlanAfterTheWarning() throws Exception {
        activity = Session.login();
        showWlanTab();
        // Row 2 is Harbor-IoT, which is enabled. Editing an enabled WLAN shows a warning before
        // the form opens.
        rowMenu(2, R.id.wlan_edit);
        assertTrue(dialogText().contains(activity.getString(R.string.wlan_enable_state_warning_on_editing)));
        clickDialog(android.R.id.button1);
        Spinner id = (Spinner) find(R.id.wlan_id_spinner);
        // An edit cannot change the id: the spinner is disabled and holds only the WLAN's own id,
        // 3.
        assertFalse(id.isEnabled());
        assertEquals(1, id.getCount());
        assertEquals("3", id.getSelectedItem());
        assertEquals("Harbor-IoT", text(R.id.profile_name_editText));
        assertEquals("2.4 GHz Only", ((Spinner) find(R.id.radio_policy_spinner)).getSelectedItem());
        assertFalse(((Switch) find(R.id.broadcast_ssid)).isChecked());
        ((Spinner) find(R.id.admin_state_spinner)).setSelection(1);
        // Lets the spinner's selection listener run before the next click reads the form.
        settle();
        click(R.id.general_fragment_button);
        click(R.id.next_security); // an empty passphrase keeps the WLAN's own
        click(R.id.submit_finish);
        Session.idleUntil(() -> dialogText().contains("The WLAN was changed."));
        // Admin state index 1 turns enabled off, and the passphrase the WLAN had is kept on the
        // server.
        assertFalse(wlan(3).getBoolean("enabled"));
        assertEquals("iot-wifi-pass", wlan(3).getString("passphrase"));

        clickDialog(android.R.id.button1);
        Session.idleUntil(() -> rows() == 3);
        // The disabled row's dot turns red after the reload.
        assertEquals(activity.getColor(R.color.red), statusColour(2));
    }

    @Test
    public void deleteConfirmsPostsAndTheRowLeaves() throws Exception {
        activity = Session.login();
        showWlanTab();
        // Delete asks for confirmation first; the positive button sends the request.
        rowMenu(2, R.id.delete_wlan);
        assertTrue(dialogText().contains(activity.getString(R.string.delete_wlan_warning_msg)));
        clickDialog(android.R.id.button1);
        // Waits for both the server to drop id 3 and the list to show two rows.
        Session.idleUntil(() -> wlan(3) == null && rows() == 2);
        assertFalse(Screen.text(list()).contains("Harbor-IoT"));
    }

    @Test
    public void demoModeListsCreatesAndDeletesLocally() throws Exception {
        // Demo mode has no server behind it, so nothing here waits with idleUntil.
        activity = Session.demo();
        showWlanTab();
        // Demo mode starts with its own two WLANs.
        assertEquals("●\nCBW-wlan\nALL\nPersonal(WPA2)\n●\nCBW_Guest\nALL\nGuest\n", Screen.text(list()));
        click(R.id.reboot_ap);
        type(R.id.profile_name_editText, "Demo-Lab");
        click(R.id.general_fragment_button);
        ((Spinner) find(R.id.security_type)).setSelection(0);
        // Security index 0 gives the "Open" label seen in the new row below.
        settle();
        click(R.id.next_security);
        click(R.id.submit_finish);
        // The new row appears as soon as submit's posted work runs, with no network round trip.
        assertEquals("●\nCBW-wlan\nALL\nPersonal(WPA2)\n●\nCBW_Guest\nALL\nGuest\n●\nDemo-Lab\nALL\nOpen\n", Screen.text(list()));

        // Row 2 is the Demo-Lab WLAN just added, so deleting it restores the two-row list.
        rowMenu(2, R.id.delete_wlan);
        clickDialog(android.R.id.button1);
        assertEquals("●\nCBW-wlan\nALL\nPersonal(WPA2)\n●\nCBW_Guest\nALL\nGuest\n", Screen.text(list()));
    }

    // ---- the rules the jobs rest on

    @Test
    public void eachStepOfTheFormStopsOnItsMistakes() throws Exception {
        activity = Session.login();
        showWlanTab();
        click(R.id.reboot_ap);
        // Next with both fields empty sets an error on each field and stays on the general step.
        click(R.id.general_fragment_button);
        assertEquals(activity.getString(R.string.profile_name_required), error(R.id.profile_name_editText));
        assertEquals(activity.getString(R.string.ssid_required_error), error(R.id.ssid_editText));
        type(R.id.profile_name_editText, "Harbor-Staff");
        click(R.id.general_fragment_button);
        // A name an existing WLAN already uses is refused, and the security section stays hidden.
        assertEquals(activity.getString(R.string.duplicate_wlan_not_allwed), error(R.id.profile_name_editText));
        assertEquals(View.GONE, find(R.id.ll_security).getVisibility());

        type(R.id.profile_name_editText, "Harbor-Lab");
        click(R.id.general_fragment_button);
        assertEquals(View.VISIBLE, find(R.id.ll_security).getVisibility());
        securityRefuses("", "", R.id.passphrase, R.string.passpharase_requird);
        // "short" has five characters, below the passphrase minimum.
        securityRefuses("short", "short", R.id.passphrase, R.string.number_of_character_limit_passpharse);
        securityRefuses("lab-wifi-pass", "lab-wifi-typo", R.id.confirm_passphrase, R.string.passphrase_confirm_must_same);
        ((Spinner) find(R.id.passphrase_format)).setSelection(1); // HEX
        settle();
        // In HEX format, eight hex digits are refused because the key must be exactly 64
        // characters.
        securityRefuses("0123abcd", "0123abcd", R.id.passphrase, R.string.pre_shared_key_sixty_four_exactly);
        String notHex = "g123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
        // 64 characters long, but 'g' is not a hex digit, so the format check rather than the
        // length check fires.
        securityRefuses(notHex, notHex, R.id.passphrase, R.string.invalid_hex_characs_preShared_key);
        ((Spinner) find(R.id.passphrase_format)).setSelection(0);
        settle();
        ((Switch) find(R.id.password_expiry)).setChecked(true);
        type(R.id.expiry_days, "181");
        // 181 days is past the expiry limit, so the error sits on the days field even with a valid
        // passphrase.
        securityRefuses("lab-wifi-pass", "lab-wifi-pass", R.id.expiry_days, R.string.password_expiry_limit_expiry);
        ((Switch) find(R.id.password_expiry)).setChecked(false);
        ((Switch) find(R.id.wpa2)).setChecked(false);
        click(R.id.next_security);
        // With WPA2 switched off and no other encryption on, Next is refused by a toast rather
        // than a field error.
        assertEquals(activity.getString(R.string.atleast_one_encryption_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, find(R.id.ll_traffic_shaping).getVisibility());

        ((Switch) find(R.id.guest_network)).setChecked(true);
        ((Spinner) find(R.id.access_type)).setSelection(3); // WPA2 Personal
        settle();
        type(R.id.guest_passphrase, "guest-pass-1");
        type(R.id.guest_confirm_passphrase, "guest-pass-2");
        click(R.id.next_security);
        // The guest passphrases are checked on their own fields, separately from the main ones.
        assertEquals(activity.getString(R.string.passphrase_confirm_must_same), error(R.id.guest_confirm_passphrase));
        type(R.id.guest_confirm_passphrase, "guest-pass-1");
        click(R.id.next_security);
        assertEquals(View.VISIBLE, find(R.id.ll_traffic_shaping).getVisibility());

        type(R.id.client_us_bw_editText, "512001");
        type(R.id.wlan_us_bw_editText, "");
        click(R.id.submit_finish);
        // 512001 is over the per-client limit, and an empty WLAN field gets the same message.
        // Submit is refused with no dialog shown and nothing posted.
        assertEquals(activity.getString(R.string.traffic_shaping_alert_one), error(R.id.client_us_bw_editText));
        assertEquals(activity.getString(R.string.traffic_shaping_alert_one), error(R.id.wlan_us_bw_editText));
        assertEquals("", dialogText());
        assertEquals(null, wlan(4));
    }

    @Test
    public void createIsRefusedAtSixteenWlansAndAFailedPostSaysSo() throws Exception {
        activity = Session.login();
        showWlanTab();
        click(R.id.reboot_ap);
        type(R.id.profile_name_editText, "Harbor-Lab");
        click(R.id.general_fragment_button);
        type(R.id.passphrase, "lab-wifi-pass");
        type(R.id.confirm_passphrase, "lab-wifi-pass");
        click(R.id.next_security);
        // Meanwhile the name is taken on the controller under another id: the controller refuses.
        seed("{\"id\":9,\"profilename\":\"Harbor-Lab\",\"ssidname\":\"Harbor-Lab\",\"adminstate\":1,\"securitypolicy\":\"Open\"}");
        click(R.id.submit_finish);
        Session.idleUntil(() -> dialogText().contains(activity.getString(R.string.fail_create_wlan)));
        assertEquals(null, wlan(4));

        // Seeds ids 4 to 16, 13 WLANs. Sixteen rows only holds if this loop's id 9 replaces the
        // earlier Harbor-Lab seed rather than adding a second row: 3 + 13 = 16.
        for (int id = 4; id <= 16; id++) {
            seed("{\"id\":" + id + ",\"profilename\":\"W" + id + "\",\"ssidname\":\"W" + id + "\",\"adminstate\":1,\"securitypolicy\":\"Open\"}");
        }
        clickDialog(android.R.id.button1);
        Session.idleUntil(() -> rows() == 16);
        click(R.id.reboot_ap);
        // At sixteen WLANs the create button shows the limit dialog and opens no form.
        assertTrue(dialogText().contains(activity.getString(R.string.Wlan_creation_limit)));
        assertNull(top().findViewById(R.id.wlan_id_spinner));
    }

    @Test
    public void editRefusesEnterpriseAndCwaGuardsTheLastActiveAndKeepsEnhancedOpen() throws Exception {
        activity = Session.login();
        // Re-seeding id 3 with adminstate 0 disables Harbor-IoT, leaving Harbor-Staff as the only
        // active WLAN besides the guest one. Rows are then 0 Staff, 1 Guest, 2 IoT, 3 Corp, 4
        // Portal and 5 EO.
        seed("{\"id\":3,\"profilename\":\"Harbor-IoT\",\"ssidname\":\"Harbor-IoT\",\"adminstate\":0,\"securitypolicy\":\"WPA2Personal\",\"radiopolicy\":4}");
        seed("{\"id\":4,\"profilename\":\"Harbor-Corp\",\"ssidname\":\"Harbor-Corp\",\"adminstate\":0,\"securitypolicy\":\"WPA2Enterprise\"}");
        seed("{\"id\":5,\"profilename\":\"Harbor-Portal\",\"ssidname\":\"Harbor-Portal\",\"adminstate\":0,\"securitypolicy\":\"cwa\"}");
        seed("{\"id\":6,\"profilename\":\"Harbor-EO\",\"ssidname\":\"Harbor-EO\",\"adminstate\":0,\"securitypolicy\":\"EnhancedOpen\"}");
        showWlanTab();
        // Enterprise and cwa WLANs are refused at the menu, before any form opens.
        rowMenu(3, R.id.wlan_edit);
        assertTrue(dialogText().contains(activity.getString(R.string.enterprise_wlan_cant_edited_MobileApp)));
        clickDialog(android.R.id.button1);
        rowMenu(4, R.id.wlan_edit);
        assertTrue(dialogText().contains(activity.getString(R.string.cwa_wlan_not_edited_mobileApp)));
        clickDialog(android.R.id.button1);

        rowMenu(0, R.id.wlan_edit); // Harbor-Staff, the last active WLAN besides the guest one
        // Accepts the warning that editing an enabled WLAN shows.
        clickDialog(android.R.id.button1);
        ((Spinner) find(R.id.admin_state_spinner)).setSelection(1);
        settle();
        assertTrue(dialogText().contains(activity.getString(R.string.delete_disable_last_wlan_warning)));
        // Disabling the last active WLAN is refused, and the spinner goes back to Enabled.
        assertEquals("Enabled", ((Spinner) find(R.id.admin_state_spinner)).getSelectedItem());
        activity.onBackPressed();
        settle();

        // Harbor-EO is disabled, so no enable warning comes before the form.
        rowMenu(5, R.id.wlan_edit);
        click(R.id.general_fragment_button);
        assertEquals("Enhanced Open", ((Spinner) find(R.id.security_type)).getSelectedItem());
        click(R.id.next_security);
        click(R.id.submit_finish);
        Session.idleUntil(() -> dialogText().contains("The WLAN was changed."));
        // The Enhanced Open security survives an edit that changes nothing.
        assertEquals("Enhanced Open", wlan(6).getString("security"));
    }

    @Test
    public void deleteRefusesMappedAndLastActiveWlansAndPostsAnOpenOneMappedToEnhancedOpen() throws Exception {
        activity = Session.login();
        seed("{\"id\":4,\"profilename\":\"Harbor-EO\",\"ssidname\":\"Harbor-EO\",\"adminstate\":1,\"securitypolicy\":\"EnhancedOpen\"}");
        // owemode 1 with openwlanid 4 links this Open WLAN to Harbor-EO.
        seed("{\"id\":5,\"profilename\":\"Harbor-Open\",\"ssidname\":\"Harbor-Open\",\"adminstate\":1,\"securitypolicy\":\"Open\",\"owemode\":1,\"openwlanid\":4}");
        showWlanTab();
        // Harbor-EO is the target of that link, so deleting it is refused.
        rowMenu(3, R.id.delete_wlan);
        assertTrue(dialogText().contains(activity.getString(R.string.deletion_not_allowed_it_is_mapped)));
        clickDialog(android.R.id.button1);

        rowMenu(4, R.id.delete_wlan);
        // The linked Open WLAN can be deleted, after a warning of its own.
        assertTrue(dialogText().contains(activity.getString(R.string.sure_delete_wlan_open_mapped)));
        clickDialog(android.R.id.button1);
        Session.idleUntil(() -> wlan(5) == null && rows() == 4);
        // Deleting the Open side clears the link field on Harbor-EO.
        assertEquals("", wlan(4).getString("owetxnssid"));

        rowMenu(2, R.id.delete_wlan); // Harbor-IoT goes; then Harbor-Staff is the last active one
        clickDialog(android.R.id.button1);
        Session.idleUntil(() -> wlan(3) == null && rows() == 3);
        rowMenu(0, R.id.delete_wlan);
        clickDialog(android.R.id.button1);
        // With Harbor-IoT gone, deleting Harbor-Staff is refused and id 1 stays on the server.
        assertTrue(dialogText().contains(activity.getString(R.string.delete_disable_last_wlan_warning)));
        assertNotNull(wlan(1));
    }

    // ---- helpers

    /** Taps the WLANs tab and waits for its list. */
    private void showWlanTab() {
        // Navigation index 3 is the WLANs tab.
        activity.getSupportActionBar().setSelectedNavigationItem(3);
        Session.idleUntil(() -> rows() > 0);
    }

    /** The view of the screen on top (the fragments of the tab are added over each other). */
    private View top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The most recently added fragment is taken as the screen on top; this needs at least one
        // fragment to be present.
        return fragments.get(fragments.size() - 1).getView();
    }

    private ListView list() {
        View top = top();
        // Null while the top fragment has no view yet.
        return top == null ? null : top.findViewById(R.id.wlan_list_all);
    }

    /** The rows of the list on top, or -1 when the top screen is not the list. */
    private int rows() {
        ListView list = list();
        // A -1 keeps waits such as rows() == 4 false while a form, not the list, is on top.
        return list == null ? -1 : list.getCount();
    }

    private View find(int id) {
        // Searches only the top screen, so ids on the list beneath a form are not found.
        return top().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private String error(int id) {
        CharSequence e = ((TextView) find(id)).getError();
        // Null means the field shows no error.
        return e == null ? null : e.toString();
    }

    private void type(int id, String text) throws Exception {
        ((EditText) find(id)).setText(text);
    }

    private void click(int id) throws Exception {
        // Click handlers may post work to the main looper, so settle runs it before the next step
        // reads the screen.
        find(id).performClick();
        settle();
    }

    private int statusColour(int row) {
        // getChildAt counts laid-out rows, so the index equals the row position only while the
        // list is scrolled to its top.
        return ((TextView) list().getChildAt(row).findViewById(R.id.status)).getCurrentTextColor();
    }

    /** Taps a row of the list and an item of its pop-up menu. */
    private void rowMenu(int row, int item) throws Exception {
        ListView list = list();
        // The item click opens the row's pop-up menu. The menu's listener is then called directly
        // with the chosen item, since Robolectric shows no real pop-up to tap.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        settle();
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        settle();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog exists or the latest one is dismissed, so contains() checks
        // inside idleUntil keep waiting instead of throwing.
        return d == null || !d.isShowing() ? "" : Screen.text(d.getWindow().getDecorView());
    }

    private static void clickDialog(int button) throws Exception {
        // Uses the latest dialog even if it is already dismissed; it throws when no dialog was
        // ever shown.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        settle();
    }

    /** Next on the security step with these passphrases: it shows the message and stays. */
    private void securityRefuses(String passphrase, String confirm, int field, int message) throws Exception {
        type(R.id.passphrase, passphrase);
        type(R.id.confirm_passphrase, confirm);
        click(R.id.next_security);
        assertEquals(activity.getString(message), error(field));
        // A refused step keeps the traffic-shaping step hidden, which shows the form did not
        // advance.
        assertEquals(View.GONE, find(R.id.ll_traffic_shaping).getVisibility());
    }

    /**
     * Pull to refresh: the spinner's animation, which calls the refresh listener when it ends, is
     * only run by drawing frames, which Robolectric does not do; the listener is called instead.
     */
    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout layout = top().findViewById(R.id.refresh_all_wlans_list);
        // Reads the private field by reflection, so this breaks if the library renames mListener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
    }

    /** The stand-in's WLAN with this id, or null. */
    private static JSONObject wlan(int id) {
        try {
            // Parses the whole state on each call, so each poll sees the server's latest data.
            JSONArray wlans = new JSONObject(StandIn.state()).getJSONArray("wlans");
            for (int i = 0; i < wlans.length(); i++) {
                if (wlans.getJSONObject(i).getInt("id") == id) {
                    return wlans.getJSONObject(i);
                }
            }
            return null;
        } catch (Exception e) {
            // Wraps checked JSON errors so the method can be called inside idleUntil lambdas.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A change made on the controller by someone else (as its own web page does it): the WLAN is
     * posted to wlancreate.jsp with the dashboard page's token.
     */
    private static void seed(String wlan) throws Exception {
        // The server checks the token it issued to the session, so it is read from that same
        // state.
        String token = new JSONObject(StandIn.state()).getJSONObject("session").getString("csrf_token");
        // The WLAN goes in a one-element array with the token added to it.
        String body = "data=[" + new JSONObject(wlan).put("csrftoken", token) + "]";
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[] {new X509TrustManager() {
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }

            public void checkClientTrusted(X509Certificate[] chain, String type) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String type) {
            }
        }}, null);
        // Opens a connection straight to the server, bypassing the app's own client.
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + StandIn.IP + "/screens/webui/resource/wlancreate.jsp").openConnection();
        c.setSSLSocketFactory(tls.getSocketFactory());
        // Basic authentication with the server's user and password, UTF-8 encoded.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString((StandIn.USER + ":" + StandIn.PASSWORD).getBytes(StandardCharsets.UTF_8)));
        c.setDoOutput(true);
        c.getOutputStream().write(URLEncoder.encode(body, "UTF-8").getBytes(StandardCharsets.UTF_8));
        // The "\\A" delimiter makes next() return the whole answer as one token.
        try (Scanner answer = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(answer.next().contains("success"));
        }
    }

    private static void settle() throws InterruptedException {
        // Six rounds of a 50 ms sleep followed by a main-looper idle, about 300 ms in total. This
        // gives work finishing on other threads time to post back and run.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

}
