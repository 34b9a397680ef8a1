/*
 * Drives the dashboard's System screens under Robolectric: About System, the software upgrade
 * check, scheduling and running an upgrade, saving the configuration, factory reset and support
 * logs. Each test logs in through Session and reaches a screen with the tab and More helpers. It
 * then taps views and waits with idle() or Session.idleUntil until the screen shows the expected
 * state, checking results both in views and in the JSON that StandIn.state() returns. Dialogs are
 * read through ShadowDialog.getLatestDialog, so helpers such as alertSaying must follow the tap
 * that raises the dialog. Tests that call connectionsRefused rely on the @After method to clear
 * its proxy properties.
 */
package com.cisco.dashboard.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cisco.business.R;
import com.cisco.dashboard.Screen;
import com.cisco.dashboard.Session;
import com.cisco.dashboard.StandIn;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.ControllerItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** About System, software upgrade, save configuration, factory reset, support logs. */
@RunWith(RobolectricTestRunner.class)
public class SystemTest {

    /**
     * One day in milliseconds (86,400,000), used for the date picker's five-day range and for the
     * clock shift in frameworkClockToEndOfDay.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    /**
     * Runs after every test, and is also called mid-test, so the proxy properties set by
     * connectionsRefused never reach a later test.
     */
    @After
    public void connectionsDirect() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    // a. About System

    @Test
    public void aboutSystemShowsTheControllersInformation() throws Exception {
        // aboutSystem returns only once the system name is filled, so the rows below can be read
        // without further waiting.
        AboutSystemFragment about = aboutSystem(Session.login());
        View v = about.getView();
        assertEquals("Harbor-Office", ((TextView) v.findViewById(R.id.system_info_system_name)).getText().toString());
        // Expected title and value for each row index of system_info_parent_view; a null value
        // marks a row whose text depends on the clock and is checked by pattern below.
        String[][] rows = {
            {"Model", "AP-2440AC-E"}, {"Serial number", "FKX2231A0P1"}, {"Software version", "10.4.1.0"},
            {"Uptime", null}, {"System time", null}, {"Time zone", "Amsterdam, Berlin, Rome, Stockholm, Vienna"},
            {"Country", "DE - Germany"}, {"IP address", "192.168.10.2"}, {"Memory usage", "58%"},
            {"Maximum APs", "50"},
        };
        // row(about, i) reads the i-th child view, so adding a row to the layout shifts every
        // later index here and in the tests below.
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(row(about, i), R.id.system_info_title));
            if (rows[i][1] != null) {
                assertEquals(rows[i][1], text(row(about, i), R.id.system_info_text));
            }
        }
        // Only the leading days and hours of the uptime row (index 3) are fixed; the rest of the
        // text may vary between runs.
        assertTrue(text(row(about, 3), R.id.system_info_text).startsWith("3 days 4 hours"));
        // System time (index 4) must read as a three-letter day, a three-letter month, a day of
        // month padded with a space to two characters, hh:mm:ss, a four-digit year and a trailing
        // space.
        assertTrue(text(row(about, 4), R.id.system_info_text).matches("\\w{3} \\w{3} [ \\d]\\d \\d\\d:\\d\\d:\\d\\d \\d{4} "));
        // The same view id serves as the action on the Software version row (index 2, "Check") and
        // on row 10 ("Generate"), the support-log row that follows the ten listed above.
        assertEquals("Check", text(row(about, 2), R.id.check_image_upgrade_system));
        assertEquals("Generate", text(row(about, 10), R.id.check_image_upgrade_system));
        // Until a check is tapped, the upgrade button stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.img_upgrade_btn).getVisibility());
    }

    @Test
    public void aboutSystemInDemoMode() throws Exception {
        AboutSystemFragment about = aboutSystem(Session.demo());
        assertEquals("CBW140AC-B", text(row(about, 0), R.id.system_info_text));
        // In demo mode, tapping Check on the version row is enough to show the upgrade button.
        row(about, 2).findViewById(R.id.check_image_upgrade_system).performClick();
        idle();
        assertEquals(View.VISIBLE, about.getView().findViewById(R.id.img_upgrade_btn).getVisibility());
    }

    // b. check for a software upgrade

    @Test
    public void checkFindsTheUpgradeOnOverviewAndInAboutSystem() throws Exception {
        DashBoardControllerActivity dash = Session.login();
        View overview = shown(dash).getView();
        // Advancing the main looper by a second fires the Overview's delayed check; idleUntil then
        // waits for the answer to arrive.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the Overview checks after half a second
        Session.idleUntil(() -> overview.findViewById(R.id.img_upgrade_btn).getVisibility() == View.VISIBLE);
        // "checks" counts upgrade checks received by the controller, so the Overview's automatic
        // check is number 1 and the About System tap below makes it 2.
        assertEquals(1, upgradeState().getInt("checks")); // the check posted with the page's CSRF token

        AboutSystemFragment about = aboutSystem(dash);
        row(about, 2).findViewById(R.id.check_image_upgrade_system).performClick();
        View button = about.getView().findViewById(R.id.img_upgrade_btn);
        Session.idleUntil(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("Software update available", ((TextView) button).getText().toString());
        assertEquals(2, upgradeState().getInt("checks"));
        // Tab 1 is the Overview; switching tabs must leave the hostname in the action bar's custom
        // view.
        tab(dash, 1); // the header still names the controller
        assertEquals("Harbor-Office", text(dash.getSupportActionBar().getCustomView(), R.id.txtclientHostname));
    }

    // c. upgrade now or later

    @Test
    public void scheduleLaterPostsTheDateAndTime() throws Exception {
        // Done before the screen opens, so the date picker's bounds, set from the wall clock,
        // include the framework clock's today.
        frameworkClockToEndOfDay();
        AboutSystemFragment about = aboutSystem(Session.login());
        View upgrade = openImageUpgrade(about).getView();
        upgrade.findViewById(R.id.schedule_later_btn).performClick();
        assertEquals("Submit", text(upgrade, R.id.upgrade_btn));

        // Two days after the controller's own date, inside the picker's five-day window.
        LocalDate date = controllerToday().plusDays(2);
        upgrade.findViewById(R.id.set_date_text).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(5 * DAY, datePicker.getDatePicker().getMaxDate() - datePicker.getDatePicker().getMinDate());
        // DatePicker months start at zero, hence the minus one.
        datePicker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        upgrade.findViewById(R.id.set_time_text).performClick();
        // Three picks in a row: 12:05 shows as PM and hour 0 as 12 AM, and only the last pick,
        // 10:15, stays for the submit below.
        assertEquals("Selected Time: 12:05 PM", pickTime(upgrade, 12, 5));
        assertEquals("Selected Time: 12:30 AM", pickTime(upgrade, 0, 30));
        assertEquals("Selected Time: 10:15 AM", pickTime(upgrade, 10, 15));

        upgrade.findViewById(R.id.upgrade_btn).performClick();
        alertSaying("The software update will be scheduled for the selected date and time. Continue?")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Submitting the schedule returns to About System; that is the signal that the request
        // completed.
        Session.idleUntil(() -> shown(about.getActivity()) == about);
        // The controller stores the schedule with a two-digit month, an unpadded day, the year and
        // the 12-hour time; for month 3, day 7 this gives "03/7/<year> 10:15 AM".
        String when = String.format("%02d/%d/%d 10:15 AM", date.getMonthValue(), date.getDayOfMonth(), date.getYear());
        assertEquals(when, upgradeState().getString("scheduled"));

        // A new check after scheduling reports the scheduled time on the button instead of an
        // available update.
        row(about, 2).findViewById(R.id.check_image_upgrade_system).performClick();
        TextView button = about.getView().findViewById(R.id.img_upgrade_btn);
        Session.idleUntil(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("Software Update has been scheduled at " + when, button.getText().toString());
    }

    @Test
    public void scheduleRefusesATimeLessThanHalfAnHourAhead() throws Exception {
        // Same clock shift, so today's date can be picked at all.
        frameworkClockToEndOfDay();
        AboutSystemFragment about = aboutSystem(Session.login());
        View upgrade = openImageUpgrade(about).getView();
        upgrade.findViewById(R.id.schedule_later_btn).performClick();
        LocalDate today = controllerToday();
        upgrade.findViewById(R.id.set_date_text).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // One minute before the JVM's current time, so the picked time is already past.
        Calendar aMinuteAgo = Calendar.getInstance();
        aMinuteAgo.add(Calendar.MINUTE, -1);
        upgrade.findViewById(R.id.set_time_text).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(aMinuteAgo.get(Calendar.HOUR_OF_DAY), aMinuteAgo.get(Calendar.MINUTE));
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String refusal = message(alert());
        // Either message is accepted: a time a minute ago is both in the past and less than thirty
        // minutes ahead, so either check rejects it.
        assertTrue(refusal, refusal.equals("Please choose a time at least 30 minutes from now.")
                || refusal.equals("The selected time has already passed. Please choose a later time."));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the refusal is confirmed, the time field is empty again.
        assertEquals("", text(upgrade, R.id.show_time_text));

        // Submitting with the rejected time raises the same refusal, and "scheduled" stays empty
        // because nothing was posted.
        upgrade.findViewById(R.id.upgrade_btn).performClick(); // Submit checks the time again
        alertSaying(refusal);
        assertEquals("", upgradeState().getString("scheduled"));
    }

    @Test
    public void upgradeRefusedWhileOneIsRunning() throws Exception {
        AboutSystemFragment about = aboutSystem(Session.login());
        DashBoardControllerActivity dash = (DashBoardControllerActivity) about.getActivity();
        openImageUpgrade(about);
        upgradeNow(dash);
        // The status screen replacing the upgrade screen shows that the first upgrade started.
        Session.idleUntil(() -> shown(dash) instanceof ImageUpgradeStatus);

        dash.onBackPressed(); // back to the upgrade screen, and try again
        idle();
        // The controller refuses a second upgrade while APs are upgrading, and the app stays on
        // ImageUpgrade.
        upgradeNow(dash);
        alertSaying("Transfer cannot happen because at least one AP is upgrading.\nPlease try again later");
        assertTrue(shown(dash) instanceof ImageUpgrade);
    }

    /** c. An upgrade the controller answers with an error status shows that answer. */
    @Test
    public void upgradeAnsweredWithAnErrorStatusShowsTheAnswer() throws Exception {
        AboutSystemFragment about = aboutSystem(Session.login());
        DashBoardControllerActivity dash = (DashBoardControllerActivity) about.getActivity();
        openImageUpgrade(about);
        upgradeNow(dash);
        Session.idleUntil(() -> shown(dash) instanceof ImageUpgradeStatus);
        ((ControllerItem) DatabaseFactory.getControllerDatabaseComponent(dash).getCurrentControllerItem()).clearPassword();
        // The cleared password makes the next upgrade request fail with an error status.
        dash.onBackPressed(); // the upgrade screen again, now without the password
        idle();
        upgradeNow(dash); // 401
        Session.idleUntil(() -> alert().isShowing());
        // The controller's error answer is shown in a dialog titled "Alert", and the upgrade
        // screen stays in place.
        assertEquals("Alert", ((TextView) alert().findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(shown(dash) instanceof ImageUpgrade);
    }

    // d. upgrade status

    @Test
    public void upgradeStatusShowsEachApUntilDoneThenTheHomeScreen() throws Exception {
        AboutSystemFragment about = aboutSystem(Session.login());
        DashBoardControllerActivity dash = (DashBoardControllerActivity) about.getActivity();
        openImageUpgrade(about);
        upgradeNow(dash);
        Session.idleUntil(() -> shown(dash) instanceof ImageUpgradeStatus);
        View status = shown(dash).getView();
        // Moves virtual time 20 seconds ahead so the first status poll runs; idleUntil then waits
        // for its answer.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS); // the first poll waits 20 s
        Session.idleUntil(() -> Screen.text(status).contains("50%"));
        // Screen.text lists each AP's name and percentage on separate lines; all four APs sit at
        // 50% after the first poll.
        assertEquals("Harbor-Primary\n50%\nHarbor-Lobby\n50%\nHarbor-Yard-1\n50%\nHarbor-Yard-2\n50%\n", Screen.text(status));

        // The confirmation dialog appears once polling reaches the end, and by then every AP shows
        // 100% and the version is 10.6.1.0.
        AlertDialog done = alertSaying(dash.getString(R.string.software_upgrade_confirm_message));
        assertTrue(Screen.text(status).contains("Harbor-Yard-2\n100%"));
        assertEquals("10.6.1.0", new JSONObject(StandIn.state()).getJSONObject("system").getString("version"));

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming logs out: the launcher opens with sessionTimeout "logout" and the dashboard
        // finishes.
        DashboardControllerLauncherActivity home = Session.open(dash, DashboardControllerLauncherActivity.class);
        assertEquals("logout", home.getIntent().getStringExtra("sessionTimeout"));
        assertTrue(dash.isFinishing());

        // logged in again, the check finds the controller up to date
        about = aboutSystem(loginAgain(home));
        // After logging in again, the version row shows the upgraded version, and a check reports
        // that no update is available.
        assertEquals("10.6.1.0", text(row(about, 2), R.id.system_info_text));
        row(about, 2).findViewById(R.id.check_image_upgrade_system).performClick();
        alertSaying("The software is up to date.");
        assertEquals(View.GONE, about.getView().findViewById(R.id.img_upgrade_btn).getVisibility());
    }

    // e. save configuration and factory reset

    @Test
    public void saveConfigurationThenFactoryReset() throws Exception {
        DashBoardControllerActivity dash = Session.login();
        View more = moreTab(dash);
        more.findViewById(R.id.btn_save_config).performClick();
        alertSaying("Save the current configuration to the controller?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        alertSaying("The configuration has been saved.");
        assertTrue(new JSONObject(StandIn.state()).getJSONObject("config").has("saved_at"));
        // Token and save time are kept to prove later that a failed save changes nothing and that
        // the reset replaces the session.
        String token = new JSONObject(StandIn.state()).getJSONObject("session").getString("csrf_token");
        Object savedAt = new JSONObject(StandIn.state()).getJSONObject("config").get("saved_at");

        // a save that cannot reach the controller is not reported with the earlier save's answer
        connectionsRefused();
        // With connections refused, confirming a save must report the connection failure, not
        // repeat the earlier success message.
        more.findViewById(R.id.btn_save_config).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        alertSaying("Could not reach the controller. Please check your connection and try again.");
        // Restored at once, so the reset below reaches the controller again.
        connectionsDirect();
        // The unchanged saved_at shows that the failed save never reached the controller.
        assertEquals(savedAt, new JSONObject(StandIn.state()).getJSONObject("config").get("saved_at"));

        more.findViewById(R.id.btn_reset).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reset removes saved_at and issues a new CSRF token.
        alertSaying("The controller is being reset to its factory defaults.");
        JSONObject state = new JSONObject(StandIn.state());
        assertTrue(!state.getJSONObject("config").has("saved_at"));
        assertTrue(!state.getJSONObject("session").getString("csrf_token").equals(token));

        // the reset controller has a new session: the old token no longer saves
        more.findViewById(R.id.btn_save_config).performClick();
        // The save still sends the old token; the controller rejects it, and the app shows the
        // retry message.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        alertSaying("The configuration could not be saved. A configuration sync may be in progress; please try again later.");
    }

    @Test
    public void withoutTheTokenSaveAndResetAskToRetry() throws Exception {
        DashBoardControllerActivity dash = Session.login();
        moreTab(dash);
        // Refused before the Overview reopens, so its fetch of the dashboard page fails and no
        // CSRF token is left.
        connectionsRefused();
        tab(dash, 1); // the Overview, opened again, cannot fetch the dashboard page's token
        Session.idleUntil(() -> CSRFToken.getInstance().getCsrf_token() == null);
        View more = moreTab(dash);
        // Save and reset each show the connection message instead of sending a request without a
        // token.
        for (int button : new int[] {R.id.btn_save_config, R.id.btn_reset}) {
            more.findViewById(button).performClick();
            alertSaying("Could not reach the controller. Please check your connection and try again.")
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    // f. support logs

    @Test
    public void supportLogsAreDownloadedAndShared() throws Exception {
        AboutSystemFragment about = aboutSystem(Session.login());
        TextView generate = row(about, 10).findViewById(R.id.check_image_upgrade_system);
        generate.performClick();
        // Waits for the message that names the saved file in the Download folder.
        String saved = message(alertWhere(m -> m.contains("Download/")));
        assertEquals("Generate", generate.getText().toString());
        // Takes the file name between "Download/" and the period after ".tgz"; for
        // "…Download/tech_support_1-2.tgz. …" it yields "tech_support_1-2.tgz".
        String file = saved.replaceAll(".*Download/(\\S+\\.tgz)\\..*", "$1");
        assertTrue(saved, file.matches("tech_support_[\\d-]+\\.tgz"));
        byte[] bytes = Files.readAllBytes(new File(downloads(), file).toPath());
        // The downloaded file must start with the two gzip header bytes.
        assertArrayEquals(new byte[] {0x1f, (byte) 0x8b}, new byte[] {bytes[0], bytes[1]}); // the controller's gzip

        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Send
        alertSaying("Have you raised a service request (SR) for this issue?")
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // No
        idle();
        Intent chooser;
        // getNextStartedActivity returns started intents one at a time in order, so this skips
        // those started before the chooser.
        do {
            chooser = shadowOf(about.getActivity()).getNextStartedActivity(); // after the permission requests
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Technical Support Logs", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("AP-2440AC-E"));
        // The shared stream is a content URI for the file under external Download, not a file
        // path.
        assertEquals(Uri.parse("content://com.cisco.business.provider/external/Download/" + file),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // helpers

    /** More tab, About System: the screen once the system information is shown. */
    private static AboutSystemFragment aboutSystem(DashBoardControllerActivity dash) throws Exception {
        // Granting storage permission here lets downloads save without a permission dialog;
        // creating the folder matters because Robolectric's external storage starts empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        downloads().mkdirs(); // a phone has its Download folder
        moreTab(dash).findViewById(R.id.btnAboutSystem).performClick();
        idle();
        AboutSystemFragment about = (AboutSystemFragment) shown(dash);
        TextView name = about.getView().findViewById(R.id.system_info_system_name);
        // Demo data is posted after half a second, so virtual time is moved past it before waiting
        // on the name.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // demo mode shows its data after half a second
        Session.idleUntil(() -> name.getText().length() > 0);
        // Extra idle rounds let the remaining rows fill in after the name.
        idle();
        return about;
    }

    private static View moreTab(DashBoardControllerActivity dash) throws Exception {
        // Index 5 is the More tab.
        tab(dash, 5);
        return shown(dash).getView();
    }

    private static void tab(DashBoardControllerActivity dash, int index) throws Exception {
        ((View) dash.getSupportActionBar().getTabAt(index).getCustomView().getParent()).performClick();
        idle();
    }

    /** Checks for an upgrade from About System and taps the upgrade button it shows. */
    private static Fragment openImageUpgrade(AboutSystemFragment about) throws Exception {
        // Runs a check on the version row, then waits for the upgrade button and taps it, leaving
        // the upgrade screen shown.
        row(about, 2).findViewById(R.id.check_image_upgrade_system).performClick();
        View button = about.getView().findViewById(R.id.img_upgrade_btn);
        Session.idleUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        idle();
        return shown(about.getActivity());
    }

    /** Picks a time in the upgrade screen's time picker and returns the time shown. */
    private static String pickTime(View upgrade, int hour, int minute) throws Exception {
        upgrade.findViewById(R.id.set_time_text).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(hour, minute);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return text(upgrade, R.id.show_time_text);
    }

    /** On the upgrade screen: Update, OK. */
    private static void upgradeNow(DashBoardControllerActivity dash) throws Exception {
        // Taps Update on the shown upgrade screen and confirms the dialog it raises.
        shown(dash).getView().findViewById(R.id.upgrade_btn).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Logs in again from the home screen that opened (the stand-in keeps its state). */
    private static DashBoardControllerActivity loginAgain(DashboardControllerLauncherActivity home) {
        // Waits until the launcher's login button names the saved controller ("Primary (" …)
        // before using it.
        Session.idleUntil(() -> ((TextView) home.findViewById(R.id.new_controller_login)).getText().toString()
                .startsWith("Primary ("));
        home.findViewById(R.id.new_controller_login).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) home.findViewById(R.id.home_start_username)).setText(StandIn.USER);
        ((EditText) home.findViewById(R.id.home_start_password)).setText(StandIn.PASSWORD);
        home.findViewById(R.id.home_start_login_1).performClick();
        ShadowLooper.idleMainLooper();
        // Confirms the alert that follows the login, then waits for the dashboard to open.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return Session.open(home, DashBoardControllerActivity.class);
    }

    /** The phone's connections made with HttpsURLConnection go to a proxy port where nothing listens. */
    private static void connectionsRefused() {
        // An empty exception list makes even the controller's own address go through the proxy.
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", StandIn.IP);
        // With the proxy on port 9, every HTTPS connection fails to connect until
        // connectionsDirect clears these properties.
        System.setProperty("https.proxyPort", "9");
    }

    /**
     * Robolectric's framework clock starts at midnight of its own day, so a date picker's "today"
     * would lie before the minimum the app sets from the wall clock; move it to the end of its day.
     */
    private static void frameworkClockToEndOfDay() {
        // uptimeMillis is Robolectric's framework clock, which starts at midnight UTC of its own
        // day.
        long now = SystemClock.uptimeMillis();
        // Local 23:59 expressed on that clock; with a +1 h zone offset: 86,400,000 − 60,000 −
        // 3,600,000 = 82,740,000.
        long endOfDay = DAY - TimeUnit.MINUTES.toMillis(1) - TimeZone.getDefault().getOffset(now);
        // floorMod keeps the step in [0, DAY), so the clock only moves forward; from 0 it advances
        // 82,740,000 ms, to 22:59 UTC, which is 23:59 local.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.floorMod(endOfDay - now, DAY)));
    }

    private static LocalDate controllerToday() throws Exception {
        // The date comes from the controller's time zone (tzid), which may differ from the JVM's
        // zone, because the picker limits follow the controller's day.
        String zone = new JSONObject(StandIn.state()).getJSONObject("system").getString("tzid");
        return LocalDate.now(ZoneId.of(zone));
    }

    private static JSONObject upgradeState() throws Exception {
        // The "upgrade" section holds the check count and the scheduled time that the controller
        // recorded.
        return new JSONObject(StandIn.state()).getJSONObject("upgrade");
    }

    private static File downloads() {
        // The same folder where the support logs are saved and that aboutSystem creates.
        return new File(Environment.getExternalStorageDirectory(), "Download");
    }

    private static View row(AboutSystemFragment about, int index) {
        // One child of system_info_parent_view per information row, in screen order.
        return ((ViewGroup) about.getView().findViewById(R.id.system_info_parent_view)).getChildAt(index);
    }

    private static Fragment shown(android.app.Activity activity) {
        // The fragment currently shown in the dashboard's tab container; the cast assumes the
        // dashboard activity.
        return ((DashBoardControllerActivity) activity).getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static AlertDialog alert() {
        // The most recent dialog, cast without a check; alertWhere is the waiting variant.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits until an alert with this message shows, and returns it. */
    private static AlertDialog alertSaying(String text) {
        // Matches the whole message exactly, not a part of it.
        return alertWhere(text::equals);
    }

    private static AlertDialog alertWhere(Predicate<String> test) {
        // Waits until the latest dialog is an AlertDialog, is showing, and has a message that
        // passes the test.
        Session.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && test.test(message(alert())));
        return alert();
    }

    private static String message(AlertDialog dialog) {
        // Reads the standard android.R.id.message text view of the dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of a 30 ms sleep and a main-looper drain, about 300 ms, so work finished on
        // other threads gets posted and run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }
}
