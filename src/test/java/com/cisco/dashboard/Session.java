package com.cisco.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cisco.business.R;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.cisco.dashboard.view.DashBoardControllerActivity;
import com.cisco.dashboard.view.DashboardControllerLauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Test helper: opens the app's home screen and logs in to the controller stand-in through its real
 * views, or opens the dashboard in demo mode through the home screen's demo button.
 */
public final class Session {

    private Session() {
    }

    /**
     * The home screen as a fresh start shows it (the app's singletons, which outlive a test, are
     * dropped first) on a phone with a fingerprint sensor but no enrolled finger, once discovery
     * has named the primary.
     */
    public static DashboardControllerLauncherActivity home() {
        DatabaseFactory.closeInstance();
        offlineGlobalVariableClass.getInstance().setIsDemoModeFetch(false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(0);
        DashboardControllerLauncherActivity home =
                Robolectric.buildActivity(DashboardControllerLauncherActivity.class).setup().get();
        Button primary = home.findViewById(R.id.new_controller_login);
        idleUntil(() -> primary.getText().toString().startsWith("Primary ("));
        return home;
    }

    /**
     * Logs in to the stand-in (reset first) as its admin: taps the discovered Primary, fills the
     * form (remember me ticked), taps Login, chooses the device passcode, and returns the dashboard
     * that opens.
     */
    public static DashBoardControllerActivity login() throws Exception {
        StandIn.reset();
        DashboardControllerLauncherActivity home = home();
        home.findViewById(R.id.new_controller_login).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) home.findViewById(R.id.home_start_username)).setText(StandIn.USER);
        ((EditText) home.findViewById(R.id.home_start_password)).setText(StandIn.PASSWORD);
        ((EditText) home.findViewById(R.id.home_site_name)).setText("Harbor");
        ((EditText) home.findViewById(R.id.home_site_location)).setText("Office");
        home.findViewById(R.id.home_start_login_remember).performClick();
        home.findViewById(R.id.home_start_login_1).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return open(home, DashBoardControllerActivity.class);
    }

    /** Opens the dashboard in demo mode through the home screen's "network monitoring" demo button. */
    public static DashBoardControllerActivity demo() {
        DashboardControllerLauncherActivity home = home();
        home.findViewById(R.id.network_monitoring_mode).performClick();
        return open(home, DashBoardControllerActivity.class);
    }

    /** Waits until the activity starts one of the given type, then builds it from that intent. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            for (Intent i; next[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                next[0] = i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()) ? i : null;
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Lets the main looper run (answers come from worker threads) until the condition holds. */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
        if (!done.getAsBoolean()) {
            Dialog d = ShadowDialog.getLatestDialog();
            throw new AssertionError("timed out; the latest dialog: "
                    + (d != null && d.isShowing() ? Screen.text(d.getWindow().getDecorView()) : "none"));
        }
    }
}
