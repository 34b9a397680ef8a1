/*
 * Drives the dashboard's Add Mesh Extender flows end to end under Robolectric. MACs are typed into
 * the AddQRFragment form, and decoded QR text is handed straight to QRScannerActivity.handleResult
 * in place of camera frames. Each test logs in with Session (or starts demo mode) and opens the
 * flow through choose. It then steps through dialogs, each found by a view id it contains, and
 * asserts their text, the latest toast and the pending_aps entries in the JSON that
 * StandIn.state() returns. The scanner is a separate activity started for result, so returnTo must
 * pass its result back before the dashboard's fragment is checked.
 */
package com.cisco.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cisco.business.R;
import com.cisco.dashboard.Screen;
import com.cisco.dashboard.Session;
import com.cisco.dashboard.StandIn;
import com.cisco.dashboard.qr_scanner.QRScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Mesh extenders added from the Overview's Add Mesh Extender row, by MAC address
 * (AddQRFragment) and by QR code (QRScannerActivity, the camera's frames handed to handleResult).
 */
@RunWith(RobolectricTestRunner.class)
public class AddMeshExtenderTest {

    /**
     * Literal text expected after a manual submit in which at least one extender was added; the QR
     * test compares the string resource instead, and a submit where nothing was added must show no
     * toast at all.
     */
    private static final String SAVE_TOAST =
            "Please save the configuration to retain the changes (More >> Save Configuration)";

    // a. by MAC address

    @Test
    public void byMacAddress() throws Exception {
        DashBoardControllerActivity dash = Session.login();
        View form = manual(dash).getView();
        enter(form, "02:1A:7C:00:20:01", "Pier light");
        // The dialog opened by Next is compared by its whole decor-view text, so any extra label
        // in it fails the equality.
        Dialog next = dialog(R.id.qr_manual_mac_btn);
        assertEquals("Add Mesh Extender\nReview\nAdd Another Mesh Extender", Screen.text(next.getWindow().getDecorView()).trim());
        // In this dialog the button with the continue-scanning id is the one that opens the review
        // list.
        next.findViewById(R.id.qr_continue_scanning_btn).performClick(); // Review
        idle();
        Dialog review = dialog(R.id.qr_add_button);
        assertTrue(Screen.text(review.findViewById(R.id.manual_add_devices_list)).contains("02:1A:7C:00:20:01\nPier light"));

        review.findViewById(R.id.qr_add_button).performClick(); // Submit
        Dialog done = done();
        assertEquals("Done! Your Mesh Extender has been added", text(done, R.id.done_qr_text));
        assertEquals("02:1A:7C:00:20:01\nSUCCESS", Screen.text(done.findViewById(R.id.done_list_view)).trim());
        assertEquals(SAVE_TOAST, ShadowToast.getTextOfLatestToast());
        JSONObject pending = pending("02:1A:7C:00:20:01");
        assertEquals("Pier light", pending.getString("name")); // sent as the description, not as the PID
        // A typed MAC carries no PID, so model is sent empty; in byQrCode the scanned PID fills
        // this field.
        assertEquals("", pending.getString("model"));

        done.findViewById(R.id.qr_submit_button).performClick(); // Done
        idle();
        assertTrue(shown(dash) instanceof WirelessOverviewFragment);
        ListView rows = dash.findViewById(R.id.listOverviewSummary); // Network Summary: the pending APs
        // Row 0 is tapped through the adapter's own view, so the click goes through the list's
        // item listener as a user tap would.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        idle();
        View panel = dash.findViewById(R.id.ll5);
        panel.findViewById(R.id.ns_relativelayout_title).performClick();
        // Polled with idleUntil rather than a fixed idle, so the check does not depend on how many
        // looper passes the expanded panel needs to show the new name.
        Session.idleUntil(() -> Screen.text(panel).contains("Pier light"));
    }

    @Test
    public void macEntryRefusesMissingMalformedAndListedMacsAndTheTrashRemoves() throws Exception {
        DashBoardControllerActivity dash = Session.login();
        View form = manual(dash).getView();
        String missing = dash.getString(R.string.error_missing_field);
        // With both fields empty, each field shows the missing-field string under itself.
        enter(form, "", "");
        assertEquals(missing, text(form, R.id.qr_mac_entry_error_text));
        assertEquals(missing, text(form, R.id.qr_description_entry_error_text));
        enter(form, "02:1a:7c:00:20:01", "");
        assertEquals(missing, text(form, R.id.qr_description_entry_error_text));
        // Only five octets, so the format check rejects the MAC even though a description is
        // present.
        enter(form, "02:1a:7c:00:20", "Pier light");
        assertEquals("Please enter valid MAC Address", text(form, R.id.qr_mac_entry_error_text));

        enter(form, "02:1a:7c:00:20:01", "Pier light");
        // The same address in upper case is refused as already added, which shows the duplicate
        // check ignores letter case.
        another(form, "02:1A:7C:00:20:01", "Again");
        assertEquals("MAC Address is already added. \nPlease enter another MAC Address.", text(form, R.id.qr_mac_entry_error_text));
        // The refusal leaves the form open, so a third MAC is entered on it directly without going
        // through another.
        enter(form, "02:1a:7c:00:20:03", "Boat house");
        dialog(R.id.qr_continue_scanning_btn).findViewById(R.id.qr_continue_scanning_btn).performClick(); // Review
        idle();

        ListView list = dialog(R.id.qr_add_button).findViewById(R.id.manual_add_devices_list);
        // The trash icon on row 0 removes 00:20:01 from the list, leaving one row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.qr_trash_image).performClick();
        assertEquals(1, list.getAdapter().getCount());
        dialog(R.id.qr_add_button).findViewById(R.id.qr_add_button).performClick();
        assertEquals("02:1a:7c:00:20:03\nSUCCESS", Screen.text(done().findViewById(R.id.done_list_view)).trim());
        // The removed MAC is absent from the state, so the trashed row was never sent on Submit.
        assertFalse(StandIn.state().contains("02:1a:7c:00:20:01"));
    }

    @Test
    public void doneShowsTheControllersReasonForAKnownMac() throws Exception {
        DashBoardControllerActivity dash = Session.login();
        View form = manual(dash).getView();
        enter(form, "02:1a:7c:00:10:02", "Lobby again"); // an AP the controller has
        another(form, "02:1a:7c:00:20:05", "Jetty");
        // One known MAC and one new MAC go in one submit; the header still reads "has been added"
        // because one row succeeded.
        Dialog done = submit();
        assertEquals("Done! Your Mesh Extender has been added", text(done, R.id.done_qr_text));
        String rows = Screen.text(done.findViewById(R.id.done_list_view));
        // The known MAC's row shows the controller's reason in place of SUCCESS, while the new
        // MAC's row shows SUCCESS.
        assertTrue(rows, rows.contains("02:1a:7c:00:10:02\nMAC address already exists") && rows.contains("02:1a:7c:00:20:05\nSUCCESS"));
        assertEquals(SAVE_TOAST, ShadowToast.getTextOfLatestToast());

        done.findViewById(R.id.qr_done_text_view).performClick(); // add more: a new list
        idle();
        // This dialog's manual button reopens the same form, so enter can keep using the view
        // taken earlier.
        dialog(R.id.qr_add_device_manual_mac_btn).findViewById(R.id.qr_add_device_manual_mac_btn).performClick();
        enter(form, "02:1a:7c:00:20:05", "Jetty"); // pending now
        // Cleared so the later count reflects only this second submit.
        ShadowToast.reset();
        done = submit();
        // Every row failed here, so the header switches to "has not been added", the info text
        // hides and no save toast appears.
        assertEquals("Done! Your Mesh Extender has not been added", text(done, R.id.done_qr_text));
        assertEquals("02:1a:7c:00:20:05\nMAC address already exists", Screen.text(done.findViewById(R.id.done_list_view)).trim());
        assertEquals(View.GONE, done.findViewById(R.id.info_qr_text).getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void demoModeAddsWithoutTheController() throws Exception {
        // Demo mode is checked only through the done page, which shows SUCCESS and makes the demo
        // view visible.
        DashBoardControllerActivity dash = Session.demo();
        View form = manual(dash).getView();
        enter(form, "02:1a:7c:00:20:01", "Pier light");
        Dialog done = submit();
        assertEquals("02:1a:7c:00:20:01\nSUCCESS", Screen.text(done.findViewById(R.id.done_list_view)).trim());
        assertEquals(View.VISIBLE, done.findViewById(R.id.demoModelViewQRDone).getVisibility());
    }

    // b. by QR code

    @Test
    public void byQrCode() throws Exception {
        DashBoardControllerActivity dash = Session.login();
        // Robolectric records the scanner intent but does not launch it, so the test builds
        // QRScannerActivity from that intent itself.
        ShadowActivity.IntentForResult started = scan(dash);
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, started.intent).setup().get();
        Dialog intro = dialog(R.id.qr_start_checkbox);
        // Ticking this checkbox is checked at the end of the test, where a second scanner opens
        // without the intro dialog.
        intro.findViewById(R.id.qr_start_checkbox).performClick(); // don't show again
        intro.findViewById(R.id.qr_start_button).performClick();
        // After Start, content_frame holds exactly one child; the same count is checked on the
        // second launch, where no intro is clicked.
        assertEquals(1, ((ViewGroup) scanner.findViewById(R.id.content_frame)).getChildCount());

        frame(scanner, "PID:AP-1420AC-E MAC:02:1a:7c:00:20:02 SN:FKX2231A0Q7 Role:MAP");
        name(scanner, "Mast 2");
        // linearLayout2 becomes visible once a scanned device has been named.
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.linearLayout2).getVisibility());
        scanner.findViewById(R.id.qr_submit_button).performClick(); // Review
        idle();
        Dialog review = dialog(R.id.qr_add_button);
        assertTrue(Screen.text(review.findViewById(R.id.qr_devices_list)).contains("02:1a:7c:00:20:02\nMast 2"));
        review.findViewById(R.id.qr_add_button).performClick();
        Dialog done = done();
        assertEquals(scanner.getString(R.string.Done_has_been_added), text(done, R.id.done_qr_text));
        assertEquals("02:1a:7c:00:20:02\nSUCCESS", Screen.text(done.findViewById(R.id.done_list_view)).trim());
        assertEquals(scanner.getString(R.string.Please_save_config_toast), ShadowToast.getTextOfLatestToast());
        JSONObject pending = pending("02:1a:7c:00:20:02");
        assertEquals("Mast 2", pending.getString("name"));
        // The PID from the code's PID field is sent as the model, and the edited name is sent as
        // the name.
        assertEquals("AP-1420AC-E", pending.getString("model"));

        done.findViewById(R.id.qr_submit_button).performClick(); // Done
        // Done finishes the scanner, and returnTo delivers its result so that the overview shows
        // again.
        returnTo(dash, started, scanner);
        assertTrue(shown(dash) instanceof WirelessOverviewFragment);

        scanner = Robolectric.buildActivity(QRScannerActivity.class, scan(dash).intent).setup().get();
        assertEquals(1, ((ViewGroup) scanner.findViewById(R.id.content_frame)).getChildCount());
        // Null means no showing dialog holds the intro checkbox, because of the earlier tick.
        assertEquals(null, showing(R.id.qr_start_checkbox)); // no intro
    }

    @Test
    public void scannedCodesAreCheckedAndAnUnreadableOneOffersItsOptions() throws Exception {
        DashBoardControllerActivity dash = Session.login();
        ShadowActivity.IntentForResult started = scan(dash);
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, started.intent).setup().get();
        dialog(R.id.qr_start_button).findViewById(R.id.qr_start_button).performClick();

        // The MAC field is malformed, so the invalid-MAC dialog opens in place of the success
        // dialog.
        frame(scanner, "PID:AP-1420AC-E MAC:02:1a:7c:00:2 SN:FKX2231A0Q7 Role:MAP");
        Dialog fail = dialog(R.id.fail_text);
        assertEquals(scanner.getString(R.string.invalid_Macaddr_scan_valid), text(fail, R.id.fail_text));
        fail.findViewById(R.id.fail_text).performClick();

        frame(scanner, "PID:AP-1420AC-E MAC:02:1a:7c:00:20:02 SN:FKX2231A0Q7 Role:RAP");
        dialog(R.id.success_text).findViewById(R.id.success_dialog_cancel).performClick();
        dialog(R.id.qr_edit_cancel).findViewById(R.id.qr_edit_cancel).performClick(); // unnamed: the PID shows
        // Same address as the RAP code but in upper case and with role MAP; it is still reported
        // as already scanned, with the MAC quoted as scanned.
        frame(scanner, "PID:AP-1420AC-E MAC:02:1A:7C:00:20:02 SN:FKX2231A0Q7 Role:MAP");
        assertEquals(String.format(scanner.getString(R.string.macAddr_already_scanned_info_msg), "02:1A:7C:00:20:02"),
                text(dialog(R.id.fail_text), R.id.fail_text));
        dialog(R.id.fail_text).findViewById(R.id.fail_dialog_cancel).performClick();

        frame(scanner, "PID:AP-1420AC-E MAC:02:1a:7c:00:20:03 Role:MAP"); // no serial number: unreadable
        dialog(R.id.qr_continue_scanning_btn).findViewById(R.id.qr_continue_scanning_btn).performClick();
        // Text without the labelled fields opens the options dialog with the error title and the
        // review button.
        frame(scanner, "https://example.org/not-a-mesh-ap");
        Dialog options = dialog(R.id.qr_review_mac_btn);
        assertEquals(View.VISIBLE, options.findViewById(R.id.qr_scan_error_title_info).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.qr_review_mac_btn).getVisibility());
        options.findViewById(R.id.qr_review_mac_btn).performClick();
        idle();
        Dialog review = dialog(R.id.qr_add_button);
        // Only the RAP scan reached the list, named by its PID; the malformed, duplicate and
        // unreadable codes added nothing.
        assertEquals("02:1a:7c:00:20:02\nAP-1420AC-E", Screen.text(review.findViewById(R.id.qr_devices_list)).trim());
        // Tapping the review's header text closes it and returns to the options dialog.
        review.findViewById(R.id.qr_add_activity_header_text).performClick();
        idle();

        // Choosing manual entry finishes the scanner, and the dashboard must then show
        // AddQRFragment.
        dialog(R.id.qr_manual_mac_btn).findViewById(R.id.qr_manual_mac_btn).performClick(); // enter a MAC
        returnTo(dash, started, scanner);
        Fragment add = shown(dash);
        assertTrue(add instanceof AddQRFragment);
        // The form's qr_scan_btn opens the review, which still holds the list scanned in the other
        // activity.
        add.getView().findViewById(R.id.qr_scan_btn).performClick(); // Review
        idle();
        assertEquals("02:1a:7c:00:20:02\nAP-1420AC-E", Screen.text(dialog(R.id.qr_add_button).findViewById(R.id.qr_devices_list)).trim());
    }

    // c. the lists kept while leaving and coming back

    @Test
    public void listsSurviveLeavingAndComingBackAndLeavingWithDataAsks() throws Exception {
        DashBoardControllerActivity dash = Session.login();
        ShadowActivity.IntentForResult started = scan(dash);
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, started.intent).setup().get();
        dialog(R.id.qr_start_button).findViewById(R.id.qr_start_button).performClick();
        frame(scanner, "PID:AP-1420AC-E MAC:02:1a:7c:00:20:02 SN:FKX2231A0Q7 Role:MAP");
        name(scanner, "Mast 2");
        // Leaves the scanner with Mast 2 kept, and the dashboard shows the form.
        anotherByMac(dash, started, scanner);

        AddQRFragment add = (AddQRFragment) shown(dash);
        enter(add.getView(), "02:1a:7c:00:20:01", "Pier light");
        dialog(R.id.qr_manual_mac_btn).findViewById(R.id.qr_manual_mac_btn).performClick(); // Add Another
        idle();
        // Continue scanning from the form starts a new scanner for result, fetched from the
        // dashboard's shadow.
        dialog(R.id.qr_add_device_continue_scanning_btn).findViewById(R.id.qr_add_device_continue_scanning_btn).performClick();
        started = shadowOf(dash).getNextStartedActivityForResult();
        scanner = Robolectric.buildActivity(QRScannerActivity.class, started.intent).setup().get();
        dialog(R.id.qr_start_button).findViewById(R.id.qr_start_button).performClick();
        scanner.findViewById(R.id.review_text).performClick();
        idle();
        Dialog review = dialog(R.id.qr_add_button);
        assertEquals("02:1a:7c:00:20:02\nMast 2", Screen.text(review.findViewById(R.id.qr_devices_list)).trim());
        // The review in the new scanner shows both lists: the scanned one from the earlier scanner
        // and the typed one from the form.
        assertEquals("02:1a:7c:00:20:01\nPier light", Screen.text(review.findViewById(R.id.manual_add_devices_list)).trim());
        review.findViewById(R.id.qr_add_activity_header_text).performClick();
        frame(scanner, "PID:AP-1420AC-E MAC:02:1a:7c:00:20:04 SN:FKX2231A0Q9 Role:MAP");
        name(scanner, "Mast 4");
        anotherByMac(dash, started, scanner);

        // Identity comparison: the same fragment instance is shown again, not a new form.
        assertTrue(shown(dash) == add);
        add.getView().findViewById(R.id.qr_scan_btn).performClick(); // Review
        idle();
        review = dialog(R.id.qr_add_button);
        String scanned = Screen.text(review.findViewById(R.id.qr_devices_list));
        assertTrue(scanned, scanned.contains("02:1a:7c:00:20:02\nMast 2") && scanned.contains("02:1a:7c:00:20:04\nMast 4"));
        assertEquals("02:1a:7c:00:20:01\nPier light", Screen.text(review.findViewById(R.id.manual_add_devices_list)).trim());
        review.findViewById(R.id.qr_add_activity_header_text).performClick();

        dash.onBackPressed();
        idle();
        // Negative on the warning keeps the form and both lists.
        goingBack().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(shown(dash) == add);
        dash.onBackPressed();
        idle();
        // Positive discards the lists and returns to the overview.
        goingBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shown(dash) instanceof WirelessOverviewFragment);
        assertEquals("", dash.getSharedPreferences("SCAN_MAC_DATA", 0).getString("scanData", ""));
        // After confirming, both stored lists read empty from their SharedPreferences entries.
        assertEquals("", dash.getSharedPreferences("MANUAL_MAC_DATA", 0).getString("manualData", ""));

        started = scan(dash); // the scanner's own back asks the same while it holds data
        scanner = Robolectric.buildActivity(QRScannerActivity.class, started.intent).setup().get();
        dialog(R.id.qr_start_button).findViewById(R.id.qr_start_button).performClick();
        frame(scanner, "PID:AP-1420AC-E MAC:02:1a:7c:00:20:02 SN:FKX2231A0Q7 Role:MAP");
        name(scanner, "Mast 2");
        // The scanner's header text acts as its back, and it shows the same warning while a device
        // is held.
        scanner.findViewById(R.id.qr_activity_header_text).performClick();
        idle();
        goingBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming finishes the scanner and empties the stored scan list.
        assertTrue(scanner.isFinishing());
        assertEquals("", scanner.getSharedPreferences("SCAN_MAC_DATA", 0).getString("scanData", ""));
    }

    // helpers

    /** The Overview's Add Mesh Extender row, its popup's "Enter MAC address": the form shown. */
    private static AddQRFragment manual(DashBoardControllerActivity dash) throws Exception {
        choose(dash, R.id.qr_manual);
        return (AddQRFragment) shown(dash);
    }

    /** The Overview's Add Mesh Extender row, its popup's "Scan QR code": the scanner asked for. */
    private static ShadowActivity.IntentForResult scan(DashBoardControllerActivity dash) throws Exception {
        choose(dash, R.id.qr_scan);
        return shadowOf(dash).getNextStartedActivityForResult();
    }

    private static void choose(DashBoardControllerActivity dash, int item) throws Exception {
        idle();
        ((View) dash.getSupportActionBar().getTabAt(1).getCustomView().getParent()).performClick();
        idle();
        ListView rows = dash.findViewById(R.id.listOverviewSummary);
        // Row 4 of the summary list is the Add Mesh Extender row that opens the popup.
        rows.performItemClick(rows.getAdapter().getView(4, null, rows), 4, 4);
        idle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not clicked on screen; its registered listener is called directly with the
        // chosen menu item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /** Fills the MAC form and taps Next. */
    private static void enter(View form, String mac, String description) throws Exception {
        ((EditText) form.findViewById(R.id.manual_mac_entry)).setText(mac);
        ((EditText) form.findViewById(R.id.qr_enter_description)).setText(description);
        // Next validates the form: errors appear in the form's error texts, and valid input opens
        // the Next dialog.
        form.findViewById(R.id.qr_next_button).performClick();
        idle();
    }

    /** Next's "Add Another Mesh Extender", "Enter MAC Address", then the next MAC. */
    private static void another(View form, String mac, String description) throws Exception {
        dialog(R.id.qr_manual_mac_btn).findViewById(R.id.qr_manual_mac_btn).performClick();
        idle();
        dialog(R.id.qr_add_device_manual_mac_btn).findViewById(R.id.qr_add_device_manual_mac_btn).performClick();
        enter(form, mac, description);
    }

    /** Next's Review, then Submit: the done page. */
    private static Dialog submit() throws Exception {
        dialog(R.id.qr_continue_scanning_btn).findViewById(R.id.qr_continue_scanning_btn).performClick();
        idle();
        dialog(R.id.qr_add_button).findViewById(R.id.qr_add_button).performClick();
        return done();
    }

    /** A camera frame holding the code, as the scanner view hands it over. */
    private static void frame(QRScannerActivity scanner, String code) throws Exception {
        // Only the text and the QR format are set on the Result; raw bytes and result points are
        // passed as null.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        idle();
    }

    /** Names the scanned extender in the dialog the success popup opens. */
    private static void name(QRScannerActivity scanner, String name) throws Exception {
        // Tapping the success text opens the edit-name dialog; OK stores the name for the scanned
        // device.
        dialog(R.id.success_text).findViewById(R.id.success_text).performClick();
        Dialog edit = dialog(R.id.qr_edit_name);
        ((EditText) edit.findViewById(R.id.qr_edit_name)).setText(name);
        edit.findViewById(R.id.qr_edit_ok).performClick();
        idle();
    }

    /** The scanner's Add Another, then "Enter MAC address": back to the app with the lists kept. */
    private static void anotherByMac(DashBoardControllerActivity dash, ShadowActivity.IntentForResult started,
                                     QRScannerActivity scanner) throws Exception {
        scanner.findViewById(R.id.qr_add_another_device_button).performClick();
        dialog(R.id.qr_manual_mac_btn).findViewById(R.id.qr_manual_mac_btn).performClick();
        returnTo(dash, started, scanner);
    }

    /** Hands the finished scanner's result to the dashboard that started it. */
    private static void returnTo(DashBoardControllerActivity dash, ShadowActivity.IntentForResult started,
                                 Activity scanner) throws Exception {
        // The scanner must already be finishing, so the result code and intent read here are
        // final.
        assertTrue(scanner.isFinishing());
        // Passes the scanner's recorded result to the dashboard, as the system would on return.
        shadowOf(dash).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    /** Waits for the done page after Submit. */
    private static Dialog done() {
        // Waits by condition because the done page appears only after Submit's work has run.
        Session.idleUntil(() -> showing(R.id.done_list_view) != null);
        return showing(R.id.done_list_view);
    }

    /** The showing dialog that holds the view. */
    private static Dialog dialog(int id) {
        Dialog d = showing(id);
        if (d == null) {
            // The message names the missing id, so a failing step shows which view was expected.
            throw new AssertionError("no dialog shows " + id);
        }
        return d;
    }

    private static Dialog showing(int id) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest, so when several shown dialogs hold the id, such as repeated
        // Next dialogs, the most recent one still showing wins; dismissed dialogs are skipped.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && all.get(i).findViewById(id) != null) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The showing warning that leaving erases the added extenders. */
    private static AlertDialog goingBack() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Matches on the exact message text, so any change in that wording makes every
            // back-navigation check fail here.
            if (d.isShowing() && d instanceof AlertDialog && ((TextView) d.findViewById(android.R.id.message)).getText().toString()
                    .equals("Going back before submitting will erase the added Mesh Extenders. Are you sure want to continue?")) {
                return (AlertDialog) d;
            }
        }
        throw new AssertionError("no warning");
    }

    /** The stand-in's pending AP of that MAC. */
    private static JSONObject pending(String mac) throws Exception {
        // Parses the pending_aps array from the current state on each call.
        JSONArray aps = new JSONObject(StandIn.state()).getJSONArray("pending_aps");
        for (int i = 0; i < aps.length(); i++) {
            // Exact string match, so the MAC's case must be as it was sent; in byMacAddress the
            // typed uppercase form is found as typed.
            if (aps.getJSONObject(i).getString("mac").equals(mac)) {
                return aps.getJSONObject(i);
            }
        }
        throw new AssertionError(mac + " is not pending");
    }

    private static Fragment shown(DashBoardControllerActivity dash) {
        // The fragment currently in tabFrameLayout, which is where the overview and the MAC form
        // are both shown.
        return dash.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
    }

    private static String text(View root, int id) {
        // Casts to TextView, so a missing id throws NullPointerException and a different view type
        // throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of a 30 ms sleep followed by draining the main looper, about 300 ms in all,
        // so work posted from other threads has time to reach the looper before it is drained
        // again.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }
}
