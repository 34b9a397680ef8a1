/*
 * Loads country and timezone lists from JSON assets into parallel name and code lists and answers
 * lookups between names, list positions and codes. parseData has to run first: it reads both files
 * through loadJsonLocally and fills six lists via parseJSON, and the list-based getters then read
 * those lists, returning null while the list they check is unset or empty. The Context-taking
 * lookups (getStringCountryCode, CountryName, TimeZone) instead reparse an asset on every call and
 * return an empty string when nothing matches. A name at index i always pairs with the code at
 * index i.
 */
package com.cisco.dashboard.day0.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.cisco.business.R;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.view.AbstractDashboardFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Day0JSONParser extends AbstractDashboardFragment {

	private static final String COUNTRY_JSON = "app/assets/country_names.json";
	private static final String TIMEZONE_JSON = "app/assets/timezones.json";

	private AssetManager assetManager;
	 public ArrayList<String> mCountryNames;
	 public ArrayList<String> mCountryCodes;
	 public ArrayList<String> mTimezoneNames;
	 public ArrayList<String> mTimezoneCodes;
   public ArrayList<String> mTimezoneCollection;
	 public ArrayList<String> mTimezoneMapping;

	/**
	 * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; on an
	 * IOException it only logs, so callers receive null instead of the text.
	 */
	public String loadJsonLocally(Context context, String fileName) {

		assetManager = context.getResources().getAssets();
		String myData = null;
		try {
			InputStream in = assetManager.open(fileName);
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();

			myData = new String(buffer, "UTF-8");
		} catch (IOException e) {
			Log.e("CISCO Dashboard - ", "AppConfig - ", e);
		}

		return myData;
	}
public void parseData(Context a_Context){

  Arrays.asList(a_Context.getResources().getStringArray(R.array.countrys));

  final String jsonCountry = loadJsonLocally(a_Context, a_Context.getString(R.string.country_list_json));
  final String jsonTimezone = loadJsonLocally(a_Context, a_Context.getString(R.string.timezone_list_json));

  mCountryNames = new ArrayList<String>();
  mCountryCodes = new ArrayList<String>();
  mTimezoneNames = new ArrayList<String>();
  mTimezoneCodes = new ArrayList<String>();
  mTimezoneCollection = new ArrayList<>();
  mTimezoneMapping = new ArrayList<>();
  // The country file also feeds each entry's "tz" value into mTimezoneCollection, so that list
  // stays index-aligned with mCountryNames and mCountryCodes.
  parseJSON(jsonCountry, mCountryNames, mCountryCodes, "country", "name", "code", "tz",mTimezoneCollection);
  // The timezone file is read with the same keys, and its "tz" values go to mTimezoneMapping in
  // the same order as mTimezoneNames.
  parseJSON(jsonTimezone, mTimezoneNames, mTimezoneCodes, "timezone", "name", "code", "tz",mTimezoneMapping);

}

/**
 * Hands back a copy, so callers can change the returned list without touching the parsed data;
 * null means parseData has not run or found no entries.
 */
public ArrayList<String> getCountries(){
  if(mCountryNames != null && mCountryNames.isEmpty()==false){
    return new ArrayList<String>(mCountryNames);
  }else {
    return null;
  }
}

public ArrayList<String> getTimezones(){
  if(mTimezoneNames != null && mTimezoneNames.isEmpty() == false){
    return new ArrayList<String>(mTimezoneNames);
  }else{
    return null;
  }
}

/**
 * Uses the fragment's own resources rather than a passed Context, and returns null after printing
 * the stack trace if the asset cannot be opened.
 */
public String readJSONFromAsset() {
		String json = null;
		try {
			InputStream is = getResources().getAssets().open("country_names.json");

			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();

			json = new String(buffer, "UTF-8");
			Log.d("asmith",json);


		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}
public int getCurrentCountryIndex(){
	return 0;
}
/**
 * The name must be in mCountryNames: indexOf gives -1 for an unknown name, and
 * mCountryCodes.get(-1) throws.
 */
public String getCountryCode(String selectedCountry){
	if(mCountryNames != null && mCountryNames.isEmpty() == false){
	int index = mCountryNames.indexOf(selectedCountry);
  return mCountryCodes.get(index);
  }else {
    return null;
  }
}

  /**
   * The emptiness check is on mTimezoneCodes, but the index comes from mTimezoneNames; both are
   * filled together, so they have the same length after parseData.
   */
  public String getTimezoneCode(String selectedTimezone){
    if(mTimezoneCodes!= null && mTimezoneCodes.isEmpty() == false){
      int index = mTimezoneNames.indexOf(selectedTimezone);
      return mTimezoneCodes.get(index);
    }else {
      return null;
    }

  }

public int getCurrentTimezoneIndex(){
	return 0;
}

  /**
   * Position -1 falls back to the first code; any other position must lie within mCountryCodes.
   */
  public String getCountryCode(int position){
    if(mCountryNames != null && mCountryNames.isEmpty() == false){
      if(position == -1){
        return mCountryCodes.get(0);
      }else {
        return mCountryCodes.get(position);
      }
    }else {
      return null;
    }
  }

	/**
	 * Matches names case-insensitively and keeps scanning, so if several entries match, the last
	 * one's code wins; "" means no match or a parse failure.
	 */
	public String getStringCountryCode(Context a_Context, String countryName) {

		final String jsonCountry = loadJsonLocally(a_Context, a_Context.getString(R.string.country_list_json));
		final String COUNTRY_ARRAY = "country";
		final String SP_NAME = "name";
		final String SP_CODE = "code";

		String countryCode="";
		try {
			// Parsing the country list and looking up the code for the given name
			JSONObject obj = new JSONObject(jsonCountry);
			JSONArray countriesJsonArray = obj.getJSONArray(COUNTRY_ARRAY);
			for (int i = 0; i < countriesJsonArray.length(); i++) {
				if (countriesJsonArray.getJSONObject(i).getString(SP_NAME).equalsIgnoreCase(countryName)) {
					countryCode = countriesJsonArray.getJSONObject(i).getString(SP_CODE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return countryCode;
	}

	/**
	 * Out-of-range input falls back to the first code: with 3 codes, positions -1 and 5 both
	 * return the code at index 0, while position 2 returns the last.
	 */
	public String getTimezoneCode(int position){

		Log.d("Timezone code",String.valueOf(position));

    if(mTimezoneCodes != null && mTimezoneCodes.isEmpty() == false){
      if(position == -1 || position >= mTimezoneCodes.size()){
        return mTimezoneCodes.get(0);
      }else{
        return mTimezoneCodes.get(position);
      }
    }else {
      return null;
    }
  }

  private void parseJSON(String jsonString, ArrayList<String> namesList, ArrayList<String> codesList, String groupName,
			String labelKey, String valueKey, String timezoneKey, ArrayList<String> timezoneToMap) {
    // Any exception, such as an entry lacking one of the keys, ends the whole pass; the lists keep
    // the entries added before it.
    try {
      final JSONObject obj = new JSONObject(jsonString);
      final JSONArray array = obj.getJSONArray(groupName);
			if(array != null && array.length()>0) {
	      final int length = array.length();
	      for (int i = 0; i < length; i++) {
	        // Null slots in the array are skipped, so list indexes count only the entries that
	        // were added.
	        if(!array.isNull(i)) {
						final JSONObject countryObject = array.getJSONObject(i);
						final String code = countryObject.getString(valueKey);
						// Skip the J2 entry on ME controllers
						if (Constants.isMEController && code.equalsIgnoreCase("J2")) {
							// Don't show this country
						} else {
							namesList.add(countryObject.getString(labelKey));
							codesList.add(code);
							// With an empty timezoneKey or a null target list, only names and
							// codes are collected.
							if (!TextUtils.isEmpty(timezoneKey) && timezoneToMap != null) {
								timezoneToMap.add(countryObject.getString(timezoneKey));
							}
					}
	        }
	      }
      }
    } catch (Exception e) {
      Log.e("CISCO Dashboard - ", "AppConfig - ", e);
    }
  }
  
  /**
   * Entries without a "code" key are passed over rather than making getString throw; stored codes
   * are trimmed and then compared exactly, and the last match wins.
   */
  public String CountryName(Context a_Context, String countrycode)
  {
	  String countryStr = "";  
	  String jsonCountry = loadJsonLocally(a_Context, a_Context.getString(R.string.country_list_json));
	  final String     COUNTRY_ARRAY  = "country";
	  final String     SP_NAME = "name";
	  final String     SP_CODE = "code";

		try {
			// Parsing the country list and looking up the name for the given code
			JSONObject obj = new JSONObject(jsonCountry);
			JSONArray countriesJsonArray = obj.getJSONArray(COUNTRY_ARRAY);

			for (int i = 0; i < countriesJsonArray.length(); i++) {
				if(!countriesJsonArray.getJSONObject(i).has(SP_CODE)) continue;

				if (countriesJsonArray.getJSONObject(i).getString(SP_CODE).trim().equals(countrycode)) {
					countryStr = countriesJsonArray.getJSONObject(i).getString(SP_NAME);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return countryStr;	  
  }

/**
 * Same lookup as CountryName, but over the "timezone" array of the timezone asset; "" is returned
 * when no code matches.
 */
public String TimeZone(Context a_Context, String timezonecode)
{
  String timeStr = "";
  String jsonCountry = loadJsonLocally(a_Context, a_Context.getString(R.string.timezone_list_json));
  final String     TIMEZONE_ARRAY  = "timezone";
  final String     SP_NAME = "name";
  final String     SP_CODE = "code";

  try {
    // Parsing the timezone list and looking up the name for the given code
    JSONObject obj = new JSONObject(jsonCountry);
    JSONArray countriesJsonArray = obj.getJSONArray(TIMEZONE_ARRAY);

    for (int i = 0; i < countriesJsonArray.length(); i++) {
      if(!countriesJsonArray.getJSONObject(i).has(SP_CODE)) continue;

      if (countriesJsonArray.getJSONObject(i).getString(SP_CODE).trim().equals(timezonecode)) {
        timeStr = countriesJsonArray.getJSONObject(i).getString(SP_NAME);
      }
    }

  } catch (JSONException e) {
    e.printStackTrace();
  }
  return timeStr;
}


  
}
