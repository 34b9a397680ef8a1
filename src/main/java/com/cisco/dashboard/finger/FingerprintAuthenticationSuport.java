/*
 * Receives the results of one fingerprint scan started by startAuth and turns a success into
 * navigation: it closes the screen returned by FingerPrintActivity.getInstance and passes the
 * position stored in ControllerHomeFragment.pos to the home fragment's handleOnItemClick.
 * startAuth ties the scan to the activity given as context, cancelling it when that activity is
 * destroyed. Error, help and failure results are passed to update with their message.
 */
package com.cisco.dashboard.finger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.cisco.business.R;
import com.cisco.dashboard.view.ControllerHomeFragment;

public class FingerprintAuthenticationSuport extends FingerprintManager.AuthenticationCallback {
    private Context context;
    FingerPrintActivity myDb;

    public FingerprintAuthenticationSuport(Context mContext) {
        context = mContext;

    }


    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {

        final CancellationSignal cancellationSignal = new CancellationSignal();
        // Without the fingerprint permission the scan never starts, so no callback on this object
        // will fire.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The cancellation signal created above is kept so the lifecycle hook below can stop this
        // scan.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // The hook is registered on the whole Application, so it checks that the destroyed
            // activity is the one that started the scan before cancelling it and unregistering
            // itself.
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == activity) {
                        cancellationSignal.cancel();
                        a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        update("Fingerprint Authentication error\n" + errString, false);

    }


    @Override
    public void onAuthenticationHelp(int helpMsgId, final CharSequence helpString) {
        update("Fingerprint Authentication help\n" + helpString, false);
    }

    @Override
    public void onAuthenticationFailed() {
        // This toast is shown for each failed attempt the manager reports.
        Toast.makeText(context, "Fingerprint Authentication Failed.", Toast.LENGTH_SHORT).show();
        update("Fingerprint Authentication failed.", false);

    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {
        // Both static instances must be non-null and context must be an Activity, or this method
        // throws; the fingerprint screen is closed before the stored position is handed to the
        // home fragment.
        ControllerHomeFragment controllerHomeFragment = ControllerHomeFragment.getInstance();
        FingerPrintActivity fingerPrintActivity = FingerPrintActivity.getInstance();
        TextView testing = (TextView) ((Activity) context).findViewById(R.id.testing);
        fingerPrintActivity.onBackPressed();
        int posi = ControllerHomeFragment.pos;
        Log.d("pos", "" + posi);
        controllerHomeFragment.handleOnItemClick(posi);
        Toast.makeText(context, "Fingerprint Authentication succeeded.", Toast.LENGTH_SHORT).show();
        update("Fingerprint Authentication succeeded.", true);

    }

    public void update(String s, Boolean b) {

    }
}
