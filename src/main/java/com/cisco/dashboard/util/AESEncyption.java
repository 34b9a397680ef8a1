package com.cisco.dashboard.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts strings with one key kept in the given SharedPreferences. Both directions
 * read the same stored entry, so if that entry is removed, text encrypted earlier can no longer be
 * decrypted.
 */
public class AESEncyption {

    private static final String PREFS_AES_KEY = "prefs_aes_key";

    private static final String ALGO = "Blowfish";

    /**
     * Method to encrypt simple text
     * @param data text to encrypt
     * @return encrypted text
     * @throws Exception when something at encryption goes wrong
     */
    public static String encrypt(SharedPreferences sharedPreferences, String data) throws Exception {
        // On first use this creates the key and stores it.
        Key key = generateKey(sharedPreferences);
        Cipher c = Cipher.getInstance(ALGO);
        c.init(Cipher.ENCRYPT_MODE, key);
        byte[] encVal = c.doFinal(data.getBytes());
        // NO_WRAP gives single-line output. decrypt decodes with the same flag.
        String encryptedValue = Base64.encodeToString(encVal, Base64.NO_WRAP);
        return encryptedValue;
    }


    /**
     * Method to decrypt simple text
     * @param encryptedData text to decrypt
     * @return decrypted text
     * @throws Exception when something at encryption goes wrong
     */
    public static String decrypt(SharedPreferences sharedPreferences, String encryptedData) throws Exception {
        Key key = generateKey(sharedPreferences);
        Cipher c = Cipher.getInstance(ALGO);
        c.init(Cipher.DECRYPT_MODE, key);
        byte[] decodedValue = Base64.decode(encryptedData, Base64.NO_WRAP);
        byte[] decValue = c.doFinal(decodedValue);
        // Uses the platform default charset, the same one encrypt uses in getBytes.
        String decryptedValue = new String(decValue);
        return decryptedValue;
    }


    /**
     * Method to generate an unique key to maintain
     * on userfriendly place (SharedPreferences for example)
     * first encrypting/decrypting will save the key
     *
     * @param sharedPreferences preferences to save/read the key
     * @return return a generated key
     * @throws Exception when something at encryption goes wrong
     */
    private static Key generateKey(SharedPreferences sharedPreferences) throws Exception {
        String savedKey = sharedPreferences.getString(PREFS_AES_KEY, null);
        // If the entry is missing or empty, a 256-bit key is generated from SecureRandom. commit()
        // writes it synchronously, so the next call reads the same key back.
        if(TextUtils.isEmpty(savedKey)) {
            SecureRandom secureRandom = new SecureRandom();
            final int outputKeyLength = 256;
            KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGO);
            keyGenerator.init(outputKeyLength,secureRandom);
            SecretKey secretKey = keyGenerator.generateKey();
            // saving a key on prefs
            savedKey = Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT);
            sharedPreferences.edit().putString(PREFS_AES_KEY, savedKey).commit();

            return secretKey;
        } else {
            // The key was stored with DEFAULT flags, so it is decoded with the same flags.
            byte[] decodedKey = Base64.decode(savedKey, Base64.DEFAULT);

            Key key = new SecretKeySpec(decodedKey, ALGO);
            return key;
        }
    }
}
