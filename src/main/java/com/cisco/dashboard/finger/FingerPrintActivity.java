/*
 * Runs a fingerprint check: onCreate fetches the keyguard and fingerprint services, makes the
 * title button go back and calls checkFingerPrintScanner. That method shows a toast and stops at
 * the first unmet requirement (hardware, permission, an enrolled fingerprint, a secure lock
 * screen); otherwise it creates an AES key in the Android keystore, initialises the cipher field
 * with it and hands the cipher to FingerprintAuthenticationSuport to start the scan. generateKey
 * must run before cipherInit, because cipherInit loads the keystore field and the key it leaves.
 * The static instance lets the authentication callback reach and close the live activity.
 */
package com.cisco.dashboard.finger;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.cisco.business.R;
import com.cisco.dashboard.view.CiscoActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class FingerPrintActivity extends CiscoActivity {
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    ImageButton btn;
    private KeyStore keyStore;
    private Cipher cipher;
    /**
     * Alias under which generateKey stores the key and cipherInit looks it up again; both must use
     * the same name.
     */
    private static final String KEY_NAME = "ciscoFing";
    private static  FingerPrintActivity instance;

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_fingerprint);
        // Holds the most recently created activity for getInstance. It is null until the first
        // onCreate and is cleared again when that activity is destroyed.
        instance = this ;
            // Both services must be set before checkFingerPrintScanner runs, since it calls
            // methods on them directly.
            keyguardManager=(KeyguardManager)getSystemService(KEYGUARD_SERVICE);
            fingerprintManager=(FingerprintManager)getSystemService(Context.FINGERPRINT_SERVICE);
            btn=(ImageButton) findViewById(R.id.btnMenuTitle);
            btn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {

                    onBackPressed();
                }
            });
        checkFingerPrintScanner();

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onDestroy(){
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    protected void checkFingerPrintScanner() {

        if (!fingerprintManager.isHardwareDetected()) {
            Toast.makeText(this,R.string.your_device_doesnot_have_fingerprint,Toast.LENGTH_SHORT).show();
        }
        else if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this,R.string.fingerprint_option_not_enabled,Toast.LENGTH_SHORT).show();
        }
        else if (!fingerprintManager.hasEnrolledFingerprints()) {

            Toast.makeText(this,R.string.regester_atleast_one_fingerprint,Toast.LENGTH_SHORT).show();
        }

        else if (!keyguardManager.isKeyguardSecure()) {
            Toast.makeText(this,R.string.lock_screen_security_not_enabled,Toast.LENGTH_SHORT).show();
        }
        else{
            // A key is generated on every pass through this branch, and the scan starts only when
            // cipherInit returns true; on false the method ends with no message.
            generateKey();

            if (cipherInit()) {
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                FingerprintAuthenticationSuport fingerprintAuthenticationSuport = new FingerprintAuthenticationSuport(this);
                fingerprintAuthenticationSuport.startAuth(fingerprintManager, cryptoObject);
            }
        }


    }

    protected void generateKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }



        KeyGenerator keyGenerator;
        try {

            // Generate KeyGenerator instance using "AES" algorithm with AndroidKeyStore as the provider
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }


        try {
            // The AndroidKeyStore takes no input stream, so load(null) is the call that
            // initialises it before use.
            keyStore.load(null);
             /* Configure this key so that the user has to confirm their identity
     before it can be used */
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(KEY_NAME,
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());

            // The key is AES with CBC mode and PKCS7 padding, and its operations need the user to
            // authenticate, which is why the cipher is passed to the scan as a CryptoObject.
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
    }


    public boolean cipherInit() {
        try {
            // The transformation must match the block mode and padding set in generateKey, or init
            // rejects the key.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            Log.d("Success", "su2");
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            keyStore.load(null);
            SecretKey key=(SecretKey)keyStore.getKey(KEY_NAME,null);
            // Only KeyPermanentlyInvalidatedException becomes a false result; every other failure
            // here, or in getInstance above, is rethrown as RuntimeException and propagates out of
            // checkFingerPrintScanner.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            Log.d("Success", "su1");
            //return true if the cipher was initialized
            return true;

        } catch (KeyPermanentlyInvalidatedException e) {
            Log.d("Success", "su3");
            return false;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }


    }
    /**
     * Returns the activity recorded in onCreate, which is null before the first onCreate and after
     * that activity is destroyed.
     */
    public static FingerPrintActivity getInstance(){
        return instance;
    }



}
