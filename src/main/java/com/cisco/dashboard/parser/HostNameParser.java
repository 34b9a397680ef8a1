/*
 * Builds a SystemInfoItem of system details from a JSON object, falling back to the bundled
 * hostname.json asset when the input is null or empty. Each item field is copied from one
 * top-level key. The system name is also written to the shared Constants.HOSTNAME, so other code
 * sees the last parsed name. A JSON error is logged and null is returned.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cisco.dashboard.dto.SystemInfoItem;
import com.cisco.dashboard.util.Constants;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class HostNameParser extends BaseParser {
	
	/**
	 * Needed only for its assets when loading the local fallback.
	 */
	private Context context;
	public HostNameParser(Context context) {
		this.context = context;
	}
	
	// Reads the bundled hostname.json asset, used when no response is given
	String loadJsonLocally() {
		String json = null;
		try {
			InputStream is = this.context.getAssets().open("hostname.json");
			// The buffer is sized by available() and filled with a single read, then decoded as
			// UTF-8.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			// On an I/O error the plain word "hostname" is returned. It is not JSON, so the
			// JSONObject constructor in parseData throws and parseData returns null.
			json = "hostname";
			return json;
		}
		return json;

	}
	
	@Override
	public Object parseData(String strJson) {
		JSONObject jsonObject = new JSONObject();
		try
		{
			if(TextUtils.isEmpty(strJson)){
				jsonObject = new JSONObject(loadJsonLocally());
		
			}else{
				jsonObject = new JSONObject(strJson);
			}
		
		SystemInfoItem item = new SystemInfoItem();
		item._systemName = getString(jsonObject, "sysname");
		// Side effect: a static value shared with the rest of the app is updated on every call
		// that gets this far.
		Constants.HOSTNAME=item._systemName;
		item._apInst = getString(jsonObject, "apinst");
		item._apInUse = getString(jsonObject, "apinuse");
		item._apMax = getString(jsonObject, "apmax");
		item._country = getString(jsonObject, "country");
		item._countryTooltip = getString(jsonObject, "country_tooltip");
		item._eversion = getString(jsonObject, "eversion");
		item._ipaddr = getString(jsonObject, "ipaddr");
		item._memory = getString(jsonObject, "memory");
		item._platform = getString(jsonObject, "platform");
		item._platformTooltip = getString(jsonObject, "platform_tooltip");
		item._proid = getString(jsonObject, "prodid");
		item._redunt = getString(jsonObject, "redund");
		item._serial = getString(jsonObject, "serial");
		item._systemName = getString(jsonObject, "sysname");
		item._systemNameTooltip = getString(jsonObject, "sysname_tooltip");
		item._time = getString(jsonObject, "time");
		item._timezone = getString(jsonObject, "timezone");
		item._timezoneTooltip = getString(jsonObject, "timezone_tooltip");
		item._uptime = getString(jsonObject, "uptime");
		item._version = getString(jsonObject, "version");

		
		return item;
		}catch (JSONException e)
		{
			Log.e("CISCO Dashboard - ", "AppConfig - ", e);
			return null;
		}
	
	}
}
