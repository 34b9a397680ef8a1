/*
 * Runs the same flow as the compat handler, but on the platform FingerprintManager. startAuth
 * scans once the fingerprint permission is granted. A match dismisses the home fragment's shared
 * dialog, then inserts or updates the site row for the fragment's IP using the on-screen name and
 * location, and then calls newOnClickLogin(true). Unlike the compat class, its overrides make no
 * super calls.
 */
package com.cisco.dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.cisco.business.R;
import com.cisco.dashboard.view.ControllerHomeFragment;

public class FingerprintAuthenticationHandler extends FingerprintManager.AuthenticationCallback {
    private Context context;
    /**
     * Reassigned on each success and closed after use, so it holds no open connection between
     * callbacks.
     */
    DatabaseHelper myDb;


    public FingerprintAuthenticationHandler(Context context){

        this.context = context;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject){

        CancellationSignal cancellationSignal = new CancellationSignal();
        // When USE_FINGERPRINT is not granted, this returns silently, so none of the callbacks
        // below run.
        if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The platform argument order differs from the compat call: the cancellation signal comes
        // before the flags.
        manager.authenticate(cryptoObject, cancellationSignal, 0 , this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        this.update("Fingerprint Authentication error\n" + errString, false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
      this.update("Fingerprint Authentication help\n" + helpString, false);
    }

    @Override
    public void onAuthenticationFailed() {
        Toast.makeText(this.context,"Fingerprint Authentication Failed.", Toast.LENGTH_SHORT).show();
        this.update("Fingerprint Authentication failed.", false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Assumes the fragment's static dialog was shown and is non-null when a match arrives.
        ControllerHomeFragment.alertDialog.dismiss();
        ControllerHomeFragment controllerHomeFragment = ControllerHomeFragment.getInstance();
        // Casts context to Activity, so the constructor must be given an Activity that shows both
        // site fields.
        EditText site_name = (EditText) ((Activity) context).findViewById(R.id.home_site_name);
        EditText site_location = (EditText) ((Activity) context).findViewById(R.id.home_site_location);
        String ip_address = controllerHomeFragment.retIp();
        //check if a row for this IP exists
        myDb = new DatabaseHelper(context);
        Cursor res = myDb.getAllData(ip_address.toString());

        // With no row for this IP it inserts; otherwise the existing rows are overwritten with the
        // same fields.
        if(res.getCount()==0){
            boolean isInserted = myDb.insertData("2",ip_address.toString(),site_name.getText().toString(),site_location.getText().toString());
            if(isInserted ==true) {
                controllerHomeFragment.newOnClickLogin(true);
            }
            else
                Toast.makeText(this.context,"Data not Inserted",Toast.LENGTH_LONG).show();
        }
        else{
            boolean isUpdated = myDb.updateData("2",ip_address.toString(),site_name.getText().toString(),site_location.getText().toString());
            if(isUpdated ==true){
                controllerHomeFragment.newOnClickLogin(true);
            }
            else
                Toast.makeText(context,"Data not Updated",Toast.LENGTH_LONG).show();
            // Success is reported only on the update path; the insert path goes straight to login.
            this.update("Fingerprint Authentication succeeded.", true);
        }

        // Both the cursor and the helper are closed here, whichever branch ran.
        res.close();
        myDb.close();
    }

    public void update(String e, Boolean success){
        if(!success){
        }else{
        }
    }


}
