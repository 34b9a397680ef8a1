/*
 * Drives a fingerprint prompt through the androidx compatibility manager and, on a match, saves
 * the site entered on the home screen and logs in. startAuth starts the scan once the fingerprint
 * permission is granted, and the manager then calls back here. On success it dismisses the home
 * fragment's shared dialog and reads the IP from the fragment and the site fields from the
 * Activity. It then inserts or updates the row for that IP before calling newOnClickLogin(true).
 * Errors, help and failed matches pass a message to update.
 */
package com.cisco.dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.cisco.business.R;
import com.cisco.dashboard.view.ControllerHomeFragment;

public class FingerPrintCompatAuthenticationHandler extends FingerprintManagerCompat.AuthenticationCallback {
    private Context context;
    /**
     * Assigned afresh on each success and closed before that callback ends.
     */
    DatabaseHelper myDb;



    public FingerPrintCompatAuthenticationHandler(Context context){

        this.context = context;
    }

    public void startAuth(FingerprintManagerCompat manager, FingerprintManagerCompat.CryptoObject cryptoObject){

        CancellationSignal cancellationSignal = new CancellationSignal();
        // Without USE_FINGERPRINT granted, this returns before scanning, so no callback fires.
        if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        manager.authenticate(cryptoObject, 0 , cancellationSignal, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        this.update("Fingerprint Authentication error\n" + errString, false);
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // A failed match leaves the dialog open; only success dismisses it.
        Toast.makeText(this.context,"Fingerprint Authentication Failed.", Toast.LENGTH_SHORT).show();
        this.update("Fingerprint Authentication failed.", false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
        this.update("Fingerprint Authentication help\n" + helpString, false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        ControllerHomeFragment.alertDialog.dismiss();
        ControllerHomeFragment controllerHomeFragment = ControllerHomeFragment.getInstance();
        // context must be an Activity whose layout holds both site fields, or the cast or the
        // later getText call throws.
        EditText site_name = (EditText) ((Activity) context).findViewById(R.id.home_site_name);
        EditText site_location = (EditText) ((Activity) context).findViewById(R.id.home_site_location);
        String ip_address = controllerHomeFragment.retIp();
        //check if a row for this IP exists

        myDb = new DatabaseHelper(context);
        // ip_address must be non-null, since toString is called on it; an empty cursor means no
        // row exists yet for this IP.
        Cursor res = myDb.getAllData(ip_address.toString());

        if(res.getCount()==0){
            // VALUE is always stored as the literal "2"; name and location come from the fields as
            // typed.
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
            // Only the branch that updates an existing row reports success to update.
            this.update("Fingerprint Authentication succeeded.", true);
        }

        res.close();
        myDb.close();


    }

    public void update(String e, Boolean success){
        if(!success){
        }else{
        }
    }


}
