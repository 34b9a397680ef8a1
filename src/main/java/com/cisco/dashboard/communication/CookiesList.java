/*
 * Holds one process-wide name-to-value cookie map in a lazily created singleton. The getter
 * returns the stored map itself, so callers share and mutate it. After removeCookiesList, the
 * getter returns null until a new map is set.
 */
package com.cisco.dashboard.communication;

import java.util.HashMap;

public class CookiesList {
    /**
     * The field is volatile so that double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile CookiesList mInstance;

    private HashMap<String, String> mCookiesList = new HashMap<>();

    public static CookiesList getInstance() {
        if (mInstance == null) {
            synchronized (CookiesList.class) {
                if (mInstance == null) {
                    mInstance = new CookiesList();
                }
            }
        }
        return mInstance;
    }

    public HashMap<String, String> getCookiesList() {
        return mCookiesList;
    }

    public void setCookiesList(HashMap<String, String> cookiesList) {
        mCookiesList = cookiesList;
    }

    public void removeCookiesList() {
        setCookiesList(null);
    }
}
