/*
 * Base for the JSON parsers: each subclass turns a response string into its own model through
 * parseData, and the helpers read an asset file as text or a field with a blank fallback.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser {
    private static final String LOGTAG = "BaseParser";

    public abstract Object parseData(String jsonString);

    public String loadJsonLocally(Context context, String fileName) {
        // Returned unchanged if opening or reading the asset throws an IOException.
        String json = "data";
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            Log.e(LOGTAG, "Exception Occured" + ex.getMessage());
        }
        return json;
    }

    protected String getString(JSONObject jsonObj, String field) {
        String result = new String();
        try {
            // isNull is true for an absent key and for a JSON null, so either yields an empty
            // string.
            if (!jsonObj.isNull(field)) {
                result = jsonObj.getString(field);
            }
        } catch (JSONException e) {
            Log.e(LOGTAG, "Exception Occured while parsing", e);
        }
        return result;
    }

}
