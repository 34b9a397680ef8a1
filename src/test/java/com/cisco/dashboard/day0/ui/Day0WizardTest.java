/*
 * Drives the Day 0 set-up wizard under Robolectric through its real views. Each test resets
 * StandIn, sets the phone's Wi-Fi with wifi(), opens the home screen with Session.home and reaches
 * MainActivity with Session.open. Answers arrive on worker threads, so every wait goes through
 * Session.idleUntil, which runs the main looper until a view appears or the latest dialog holds
 * the expected text. The helpers must be called in wizard order: signUpScreen, signUp, nameStep,
 * step 2 (as is or through staticAddress), then wirelessStep, each one waiting for the next step
 * to show. What was submitted is checked as exact key-value substrings of StandIn.state()'s JSON
 * text.
 */
package com.cisco.dashboard.day0.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cisco.business.R;
import com.cisco.dashboard.Screen;
import com.cisco.dashboard.Session;
import com.cisco.dashboard.StandIn;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.view.DashboardControllerLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

/** The Day 0 set-up wizard: from the home screen to the new controller's configuration. */
@RunWith(RobolectricTestRunner.class)
public class Day0WizardTest {

    /** The phone's Wi-Fi: on, and connected to (and seeing) the given network. */
    private static void wifi(String ssid) {
        // Every call sets up the same application-wide Wi-Fi service, so a later call to wifi() in
        // the same test replaces the earlier network.
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        // WifiInfo has no public constructor, so Robolectric's shadow factory creates the
        // instance.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wm).setConnectionInfo(info);
        ScanResult scan = new ScanResult();
        scan.SSID = ssid;
        // The name is set both as the connected network and as the only scan result, so code that
        // checks either one sees the same network.
        shadowOf(wm).setScanResults(Collections.singletonList(scan));
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when there is no dialog or it has been dismissed, so idleUntil conditions
        // built on this keep waiting instead of failing with a null pointer.
        return d != null && d.isShowing() ? Screen.text(d.getWindow().getDecorView()) : "";
    }

    /** On the set-up network, "Set up my network" reads the set-up page and opens the sign-up. */
    @Test
    public void setUpMyNetworkOpensTheSignUp() throws Exception {
        // Resetting first stops configuration kept by an earlier test from affecting this test's
        // home screen or state checks.
        StandIn.reset();
        wifi("CiscoBusiness-Setup");
        DashboardControllerLauncherActivity home = Session.home();
        home.findViewById(R.id.home_start_selection_provision).performClick();
        MainActivity wizard = Session.open(home, MainActivity.class);
        // The title shown on the wizard's first screen comes from the set-up page that was read.
        assertEquals("AP-2440AC-E", ((TextView) wizard.findViewById(R.id.textView4)).getText().toString());
        assertEquals("10.4.1.0", Constants.DAY0_SYSVER);
    }

    /** Opens the wizard's sign-up from the home screen, on the set-up network. */
    private static MainActivity signUpScreen() throws Exception {
        // Same opening as the first test but with no checks, so every sign-up test starts from a
        // freshly reset StandIn on the set-up network.
        StandIn.reset();
        wifi("CiscoBusiness-Setup");
        DashboardControllerLauncherActivity home = Session.home();
        home.findViewById(R.id.home_start_selection_provision).performClick();
        return Session.open(home, MainActivity.class);
    }

    /**
     * Searches the whole activity, so the id must be unique across the wizard's steps. It fails
     * with a ClassCastException if the view is not an EditText.
     */
    private static void type(MainActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void signUp(MainActivity a) {
        // Valid credentials with matching password and confirmation, so sign-up passes its checks
        // and the settings screen is built.
        type(a, R.id.first_use_signup_username_edit_text, "siteowner");
        type(a, R.id.first_use_signup_password_edit_text, "Harbor#2024");
        type(a, R.id.first_use_signup_confirm_password_edit_text, "Harbor#2024");
        a.findViewById(R.id.first_use_signup_start_button).performClick();
        // The step 1 view does not exist until sign-up has been answered, so a non-null lookup is
        // the signal to continue.
        Session.idleUntil(() -> a.findViewById(R.id.first_use_settings_name_place_view) != null);
    }

    /** Names the controller on step 1 and saves it. */
    private static void nameStep(MainActivity a) {
        type(a, R.id.first_use_name_place_title_edit_text, "HarborCtrl");
        // Every step has its own footer with the same Save id. Searching inside the step's view
        // picks the right button, where the activity-wide lookup would return the first footer in
        // the tree.
        a.findViewById(R.id.first_use_settings_name_place_view).findViewById(R.id.first_use_footer_save_button).performClick();
        Session.idleUntil(() -> a.findViewById(R.id.day0_connect_network_id).getVisibility() == View.VISIBLE);
    }

    /** Fills the three steps (DHCP, employee network) and saves each. */
    private static void fillSteps(MainActivity a) {
        nameStep(a);
        // Step 2 is saved without touching anything, so it keeps its default addressing.
        a.findViewById(R.id.first_use_settings_connect_network_view).findViewById(R.id.first_use_footer_save_button).performClick();
        Session.idleUntil(() -> a.findViewById(R.id.day0_create_wireless_network_id).getVisibility() == View.VISIBLE);
        wirelessStep(a);
    }

    /** Fills and saves step 3 (the employee network). */
    private static void wirelessStep(MainActivity a) {
        type(a, R.id.first_use_setting_create_network_emp_edit_text, "HarborStaff");
        type(a, R.id.first_use_setting_create_network_emp_pass_phrase_edit_text, "staffpass99");
        // The passphrase and its confirmation match, so the step's checks pass and the submit view
        // appears.
        type(a, R.id.first_use_setting_create_network_emp_confirm_pass_phrase_edit_text, "staffpass99");
        a.findViewById(R.id.first_use_settings_create_wireless_network_view).findViewById(R.id.first_use_footer_save_button).performClick();
        Session.idleUntil(() -> a.findViewById(R.id.first_use_settings_submit_view).getVisibility() == View.VISIBLE);
    }

    /**
     * Sign-up, the three steps and Submit: the stand-in keeps the configuration; the success names the
     * network. A picked date and an NTP server survive Previous and the pencil, and are posted.
     */
    @Test
    public void wizardSubmitsTheConfiguration() throws Exception {
        MainActivity a = signUpScreen();
        signUp(a);
        // The NTP server is typed before the date picker opens, so the later Previous and pencil
        // round trip has both values to keep.
        type(a, R.id.first_use_name_place_ntp_server_edit_text, "10.20.0.9");
        a.findViewById(R.id.first_use_name_place_date_edit_text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.first_use_settings_name_place_date_picker)).updateDate(2027, 0, 15);
        picker.findViewById(R.id.first_use_settings_name_place_date_time_picker_ok).performClick();
        // Runs the main looper so the picker's OK is applied before step 1 is saved.
        ShadowLooper.idleMainLooper();
        nameStep(a);
        // The step 1 view is kept because its buttons are clicked again after Previous has
        // reopened it.
        View step1 = a.findViewById(R.id.first_use_settings_name_place_view);
        a.findViewById(R.id.first_use_settings_connect_network_view).findViewById(R.id.first_use_footer_previous_button).performClick();
        step1.findViewById(R.id.first_use_footer_save_button).performClick();
        // The pencil in step 1's header reopens the saved step for editing. The NTP check that
        // follows shows the value survived both round trips.
        step1.findViewById(R.id.first_use_sub_herader_title_edit).performClick(); // the pencil
        assertEquals("10.20.0.9", ((EditText) a.findViewById(R.id.first_use_name_place_ntp_server_edit_text)).getText().toString());
        // fillSteps starts with nameStep, so step 1 is saved a third time, retyping only the name,
        // before steps 2 and 3.
        fillSteps(a);
        a.findViewById(R.id.first_use_settings_submit_buton).performClick();
        // The success dialog names the employee network, which is how the test knows the submit
        // round trip has finished.
        Session.idleUntil(() -> dialogText().contains("HarborStaff"));
        String state = StandIn.state();
        assertTrue(state, state.contains("\"day0SystemName\":\"HarborCtrl\""));
        assertTrue(state, state.contains("\"username\":\"siteowner\""));
        assertTrue(state, state.contains("\"day0Date\":\"01/15/2027\""));
        assertTrue(state, state.contains("\"day0NTPServer\":\"10.20.0.9\""));
    }

    /** Static IP on step 2 and the second security item: the address, mask, gateway, VLAN and that security go in the POST. */
    @Test
    public void staticAddressAndVlanAreSent() throws Exception {
        MainActivity a = signUpScreen();
        signUp(a);
        staticAddress(a, "12");
        // Opens the security chooser; the list of options appears in the latest dialog.
        a.findViewById(R.id.first_use_setting_create_network_emp_security).performClick();
        ListView security = ShadowDialog.getLatestDialog().findViewById(R.id.first_use_dialog_listview);
        // Position 1 and id 1 select the second entry. The view argument can be null because only
        // the position and id are used here.
        security.performItemClick(null, 1, 1);
        wirelessStep(a);
        // The step's label must show the chosen security after step 3 is saved. The state check
        // below then expects the controller's key for that same option.
        assertEquals("WPA2/WPA3 Personal", shown(a, R.id.first_use_setting_create_network_emp_security_text));
        a.findViewById(R.id.first_use_settings_submit_buton).performClick();
        Session.idleUntil(() -> dialogText().contains("HarborStaff"));
        String state = StandIn.state();
        assertTrue(state, state.contains("\"day0MgmtIpAddr\":\"10.20.0.5\""));
        assertTrue(state, state.contains("\"day0NativeVlanId\":\"12\""));
        assertTrue(state, state.contains("\"day0CorpSecurity\":\"WPA2and3Personal\""));
    }

    /** Saves step 1, and step 2 with a static address and the given management VLAN id. */
    private static void staticAddress(MainActivity a, String vlan) {
        nameStep(a);
        View step2 = a.findViewById(R.id.first_use_settings_connect_network_view);
        // Clicking the switch turns DHCP off, which opens the static address fields typed next.
        step2.findViewById(R.id.dhcp_option_switch).performClick();
        type(a, R.id.first_use_setting_connect_network_ip_address_edit_text, "10.20.0.5");
        type(a, R.id.first_use_setting_connect_network_subnet_mask_edit_text, "255.255.255.0");
        type(a, R.id.first_use_setting_connect_network_default_gateway_edit_text, "10.20.0.1");
        // The VLAN id is passed as text, so a caller can also try values the controller refuses.
        type(a, R.id.first_use_setting_connect_network_vlan_id_edit_text, vlan);
        step2.findViewById(R.id.first_use_footer_save_button).performClick();
        // Waiting for step 3 proves that the client-side checks accepted the address, mask,
        // gateway and VLAN.
        Session.idleUntil(() -> a.findViewById(R.id.day0_create_wireless_network_id).getVisibility() == View.VISIBLE);
    }

    /** The controller refuses a VLAN id it cannot tag (4095): its message shows, OK goes back to the sign-up. */
    @Test
    public void refusedSetUpGoesBackToTheSignUp() throws Exception {
        MainActivity a = signUpScreen();
        signUp(a);
        // 4095 passes the wizard's own checks, since staticAddress reaches step 3, and only the
        // controller refuses it.
        staticAddress(a, "4095");
        wirelessStep(a);
        a.findViewById(R.id.first_use_settings_submit_buton).performClick();
        // The refusal dialog quotes the refused field's key, day0NativeVlanId.
        Session.idleUntil(() -> dialogText().contains("day0NativeVlanId"));
        // The controller kept nothing, so its state still reports an unconfigured controller.
        assertTrue(StandIn.state().contains("\"configured\":false"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A non-null sign-up button means the sign-up layout has been rebuilt after OK.
        Session.idleUntil(() -> a.findViewById(R.id.first_use_signup_start_button) != null);
    }

    /** Static IP saved, then DHCP again: the old management VLAN id is not sent (4095 would be refused). */
    @Test
    public void backToDhcpSendsNoManagementVlan() throws Exception {
        MainActivity a = signUpScreen();
        signUp(a);
        staticAddress(a, "4095");
        View step2 = a.findViewById(R.id.first_use_settings_connect_network_view);
        // Previous on step 3 reopens step 2, which still holds the saved static address and the
        // VLAN 4095.
        a.findViewById(R.id.first_use_settings_create_wireless_network_view).findViewById(R.id.first_use_footer_previous_button).performClick();
        // Clicking the switch again turns DHCP back on.
        step2.findViewById(R.id.dhcp_option_switch).performClick();
        step2.findViewById(R.id.first_use_footer_save_button).performClick();
        Session.idleUntil(() -> a.findViewById(R.id.day0_create_wireless_network_id).getVisibility() == View.VISIBLE);
        wirelessStep(a);
        a.findViewById(R.id.first_use_settings_submit_buton).performClick();
        Session.idleUntil(() -> dialogText().contains("HarborStaff"));
        String state = StandIn.state();
        // The key must be absent entirely, not just empty. A stale 4095 would otherwise cause the
        // refusal seen in refusedSetUpGoesBackToTheSignUp.
        assertTrue(state, !state.contains("day0NativeVlanId"));
    }

    private static String shown(MainActivity a, int id) {
        TextView v = a.findViewById(id);
        // A hidden error text reads as "", so a visible view is required before its message can
        // match.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    /** Off the set-up network the home screen says so and opens nothing. */
    @Test
    public void offTheSetUpNetworkTheHomeScreenSaysSo() throws Exception {
        StandIn.reset();
        // Any name other than the set-up network's keeps the home screen from opening the wizard.
        wifi("HomeNet");
        DashboardControllerLauncherActivity home = Session.home();
        home.findViewById(R.id.home_start_selection_provision).performClick();
        // The expected message comes from the app's resources, so the check follows whatever text
        // the current locale gives.
        String message = home.getString(R.string.day0_error_wifi_not_available);
        Session.idleUntil(() -> dialogText().contains(message));
    }

    /** The sign-up rules: each mistake shows its message at its field; Cancel leaves. */
    @Test
    public void signUpRules() throws Exception {
        MainActivity a = signUpScreen();
        // Each of the three fields breaks its own rule in a single submit: a disallowed username,
        // a password of only lowercase letters and a digit, and a confirmation that differs.
        type(a, R.id.first_use_signup_username_edit_text, "my-c1sco");
        type(a, R.id.first_use_signup_password_edit_text, "alllowercase1");
        type(a, R.id.first_use_signup_confirm_password_edit_text, "Other#2024");
        a.findViewById(R.id.first_use_signup_start_button).performClick();
        assertEquals(a.getString(R.string.cisco_username_password_not_allowed), shown(a, R.id.first_use_signup_username_error_text));
        assertEquals(a.getString(R.string.first_use_signup_error_password), shown(a, R.id.first_use_signup_password_error_text));
        assertEquals(a.getString(R.string.first_use_signup_error_confirm_password), shown(a, R.id.first_use_signup_confirm_password_error_text));
        // An "@" triggers the special-character message, and the now empty password reports a
        // missing field.
        type(a, R.id.first_use_signup_username_edit_text, "owner@site");
        type(a, R.id.first_use_signup_password_edit_text, "");
        a.findViewById(R.id.first_use_signup_start_button).performClick();
        assertEquals(a.getString(R.string.special_not_allowed_Username), shown(a, R.id.first_use_signup_username_error_text));
        assertEquals(a.getString(R.string.error_missing_field), shown(a, R.id.first_use_signup_password_error_text));
        // Twenty-five letters and no other characters, rejected with the valid-username message.
        type(a, R.id.first_use_signup_username_edit_text, "abcdefghijklmnopqrstuvwxy");
        a.findViewById(R.id.first_use_signup_start_button).performClick();
        assertEquals(a.getString(R.string.enter_valid_username), shown(a, R.id.first_use_signup_username_error_text));
        // A space inside the name gives the whitespace message rather than the special-character
        // one.
        type(a, R.id.first_use_signup_username_edit_text, "site owner");
        a.findViewById(R.id.first_use_signup_start_button).performClick();
        assertEquals(a.getString(R.string.whitespace_not_allowed_common), shown(a, R.id.first_use_signup_username_error_text));
        a.findViewById(R.id.first_use_signup_cancel_button).performClick();
        // Runs the main looper so Cancel's finish is processed before isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }

    /** Demo set-up: the wizard comes filled, Submit sends nothing and succeeds, Exit goes home. */
    @Test
    public void demoSetUp() throws Exception {
        StandIn.reset();
        DashboardControllerLauncherActivity home = Session.home();
        // The home screen's demo set-up button opens the wizard in demo mode without checking
        // which Wi-Fi network the phone is on.
        home.findViewById(R.id.site_setup_demo).performClick();
        MainActivity a = Session.open(home, MainActivity.class);
        // The demo banner already shows on the sign-up screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.demoModelViewsignup).getVisibility());
        signUp(a);
        // Demo mode fills in the controller name, so each step below is saved without typing.
        assertEquals("CBW-PRIMARY", ((EditText) a.findViewById(R.id.first_use_name_place_title_edit_text)).getText().toString());
        a.findViewById(R.id.first_use_settings_name_place_view).findViewById(R.id.first_use_footer_save_button).performClick();
        Session.idleUntil(() -> a.findViewById(R.id.day0_connect_network_id).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.first_use_settings_connect_network_view).findViewById(R.id.first_use_footer_save_button).performClick();
        Session.idleUntil(() -> a.findViewById(R.id.day0_create_wireless_network_id).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.first_use_settings_create_wireless_network_view).findViewById(R.id.first_use_footer_save_button).performClick();
        Session.idleUntil(() -> a.findViewById(R.id.first_use_settings_submit_view).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.first_use_settings_submit_buton).performClick();
        // The success dialog names the demo's own network, not anything typed in this test.
        Session.idleUntil(() -> dialogText().contains("CBW-SSID"));
        // The controller's state still reports it unconfigured, which shows that the demo submit
        // posted nothing.
        assertTrue(StandIn.state().contains("\"configured\":false"));
        a.findViewById(R.id.demoModeExitButtonDay0).performClick();
        // Exit starts the home screen and finishes the wizard; the next started activity shows
        // which screen was opened.
        assertEquals(DashboardControllerLauncherActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Save checks each step and shows each error at its field, one Save retries; Previous reopens the step before. */
    @Test
    public void stepRulesAndPrevious() throws Exception {
        MainActivity a = signUpScreen();
        signUp(a);
        View step1 = a.findViewById(R.id.first_use_settings_name_place_view);
        // "#" in the name replaces the name's title text with the special-character error.
        type(a, R.id.first_use_name_place_title_edit_text, "Harbor#1");
        // An octet of 300 is out of range, so the NTP field's info text shows.
        type(a, R.id.first_use_name_place_ntp_server_edit_text, "300.1.1.1");
        step1.findViewById(R.id.first_use_footer_save_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.first_use_setting_special_character_error),
                ((TextView) a.findViewById(R.id.first_use_name_place_title_text)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.first_use_name_place_ntp_server_info_text).getVisibility());
        // Step 2 stays hidden because a failed Save does not move on.
        assertEquals(View.GONE, a.findViewById(R.id.day0_connect_network_id).getVisibility());
        type(a, R.id.first_use_name_place_title_edit_text, "HarborCtrl");
        // An empty NTP server is accepted, since the next single Save opens step 2.
        type(a, R.id.first_use_name_place_ntp_server_edit_text, "");
        assertEquals(View.VISIBLE, a.findViewById(R.id.first_use_name_place_ntp_server_edit_text).getVisibility());
        step1.findViewById(R.id.first_use_footer_save_button).performClick(); // one Save retries
        Session.idleUntil(() -> a.findViewById(R.id.day0_connect_network_id).getVisibility() == View.VISIBLE);
        View step2 = a.findViewById(R.id.first_use_settings_connect_network_view);
        step2.findViewById(R.id.dhcp_option_switch).performClick();
        type(a, R.id.first_use_setting_connect_network_ip_address_edit_text, "10.20.0.5");
        type(a, R.id.first_use_setting_connect_network_subnet_mask_edit_text, "255.255.255.0");
        type(a, R.id.first_use_setting_connect_network_default_gateway_edit_text, "10.30.0.1");
        type(a, R.id.first_use_setting_connect_network_vlan_id_edit_text, "0");
        step2.findViewById(R.id.first_use_footer_save_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.first_use_setting_connect_network_default_gateway_text).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.day0_create_wireless_network_id).getVisibility());
        type(a, R.id.first_use_setting_connect_network_default_gateway_edit_text, "10.20.0.1");
        // An empty VLAN id gives the missing-field message, and both checks after it confirm step
        // 2 stays open.
        type(a, R.id.first_use_setting_connect_network_vlan_id_edit_text, "");
        step2.findViewById(R.id.first_use_footer_save_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.error_missing_field), shown(a, R.id.first_use_setting_connect_network_vlan_id_info_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.day0_connect_network_id).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.day0_create_wireless_network_id).getVisibility());
        // VLAN 10 is accepted; the info text below must then be hidden again.
        type(a, R.id.first_use_setting_connect_network_vlan_id_edit_text, "10");
        step2.findViewById(R.id.first_use_footer_save_button).performClick();
        Session.idleUntil(() -> a.findViewById(R.id.day0_create_wireless_network_id).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.first_use_setting_connect_network_vlan_id_info_text).getVisibility());
        // Previous on step 2 makes step 1 visible again with its name field editable.
        step2.findViewById(R.id.first_use_footer_previous_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.day0_name_place_id).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.first_use_name_place_title_edit_text).getVisibility());
    }
}
