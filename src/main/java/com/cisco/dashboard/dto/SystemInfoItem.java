/*
 * Holds a controller's system details in public string fields and offers static helpers that
 * compare dotted version strings and format uptime text. Every feature check (minimum version, MR1
 * and MR2 branch, WPA3 support) calls isVersionLessOrEqual with a version constant first and the
 * reported version second. Both getUptimeText overloads take the text between the first '[' and
 * the first ']' and split it on commas into days, hours and minutes.
 */
package com.cisco.dashboard.dto;

import android.content.Context;
import android.text.TextUtils;

import com.cisco.business.R;

import java.util.Arrays;

/**
 * The system information item DTO.
 */
public class SystemInfoItem {
	/***
	 * minimum system version required for various features
	 */
	public static final String MIN_VERSION 		= "10.0";

	/**
	 * Several of these minimums equal MIN_VERSION, so isSystemVersionValid, isMR1Branch and
	 * isMR2Branch give the same answer for any non-empty version.
	 */
	public static final String MIN_8_2GA_VERSION 		= "10.0";
	public static final String ME_8_3_VERSION 		= "10.0";
	private static final String MR2_MIN_VERSION 		= "10.0";
	private static final String RF_MIN_VERSION 		= "10.0";
	/**
	 * WPA3 uses two thresholds: a version containing the local match prefix must reach the full
	 * local version, and any other version must reach CBW_MIN_WPA3_VERSION.
	 */
	public static final String CBW_MIN_WPA3_VERSION = "10.4.1.0";
	public static final String CBW_MIN_WPA3_VERSION_LOCAL_MATCHCASE = "10.0.252";
	public static final String CBW_MIN_WPA3_VERSION_LOCAL = "10.0.252.33";

	/**
	 * String.split takes a regular expression, so the dot is escaped; an unescaped dot would match
	 * every character.
	 */
	private static final String VERSION_DELIMITER = "\\.";
	
	
	public static final String PROD_ID_AIR_CT = "AIR-CT";
	public static final String PROD_ID_AIR_AP = "AIR-AP";
	
	public static final String TITLE_MOBILITY_EXPRESS = "Mobility Express";

	public static final String SYSNAME = "sysname";
	public static final String IPADDRESS = "ipaddr";
	public static final String VERSION = "version";
	public static final String PLATFORM = "platform";
	public static final String SERIAL = "serial";
	public static final String APMAX = "apmax";
	public static final String APINST = "apinst";
	public static final String APIUSE = "apinuse";
	public static final String UPTIME = "uptime";
	public static final String MEMORY = "memory";
	public static final String TIME = "time";
	public static final String PROID = "prodid";
	public static final String EVERSION = "eversion";
	public static final String REDUND = "redund";
	public static final String TIMEZONE = "timezone";
	public static final String COUNTRY = "country";
	public static final String COUNTRY_TOOLTIP = "country_tooltip";
	public static final String TIMEZONE_TOOLTIP = "timezone_tooltip";
	public static final String PLATFORM_TOOLTIP = "platform_tooltip";
	public static final String SYSTEM_NAME_TOOLTIP = "sysname_tooltip";

	public String _systemName;
	public String _ipaddr;
	public String _version;
	public String _platform;
	public String _serial;
	public String _apMax;
	public String _apInst;
	public String _apInUse;
	public String _uptime;
	public String _memory;
	public String _time;
	public String _proid;
	public String _eversion;
	public String _redunt;
	public String _timezone;
	public String _country;
	public String _countryTooltip;
	public String _timezoneTooltip;
	public String _platformTooltip;
	public String _systemNameTooltip;

	/***
	 * Determines if the system version is valid for this application
	 * @param systemVersion
	 * @return true if valid
	 */
	public static boolean isSystemVersionValid(String systemVersion) {
		// No empty check here: null throws inside split, and an empty string compares as 0 against
		// 10 and gives false.
		return isVersionLessOrEqual(MIN_VERSION, systemVersion);
	}
	
	/***
	 * determines whether is the MR1 macro branch
	 * @return
	 */
	public static boolean isMR1Branch(String systemVersion) {
		// Null or empty versions return false before the comparison, which would throw on null.
		if(!TextUtils.isEmpty(systemVersion)) {
			return isVersionLessOrEqual(RF_MIN_VERSION, systemVersion);
		}
		
		return false;
	}
	
	/**
	 * Program to compare the version input numbers
	 * and determine which one is minor number
	 * @param inputVersion
	 * @param fixVersion
	 * @return
	 */
	public  static boolean isVersionLessOrEqual(String inputVersion, String fixVersion ) {
		
		String[] inverarray 	= inputVersion.split(VERSION_DELIMITER);
		String[] fixVerArray 	= fixVersion.split(VERSION_DELIMITER);
		String[] inVerIntArray = null;
		String[] fixVerIntArray = null;
		
		if (inverarray.length > fixVerArray.length ) {
			inVerIntArray = new String[inverarray.length];
			fixVerIntArray = new String[inverarray.length];

		} else if (fixVerArray.length > inverarray.length) {
			inVerIntArray = new String[fixVerArray.length];
			fixVerIntArray = new String[fixVerArray.length];
		} else {
			inVerIntArray = new String[inverarray.length];
			fixVerIntArray = new String[inverarray.length];
		}

		
		// These copies are swapped relative to their names: fixVerIntArray holds inputVersion's
		// parts and inVerIntArray holds fixVersion's, and the loop runs over inputVersion's part
		// count.
		inVerIntArray 	= Arrays.copyOf(fixVerArray, fixVerArray.length); 
		fixVerIntArray 	= Arrays.copyOf(inverarray, inverarray.length);
		
		for(int i =0 ;i < fixVerIntArray.length ; i++ ) {
			
			int inVal 		= 0;
			int fixVal 		= 0;
			
			// A part that is not a plain int, or is past int range, counts as 0, and so does a
			// part fixVersion lacks: ("10.0.1", "10.0") compares 1 with 0 at the third part and
			// returns false.
			if ( i < fixVerIntArray.length && fixVerIntArray[i] != null && isNumeric(fixVerIntArray[i]) )
				inVal = Integer.parseInt(fixVerIntArray[i]);
			
			if (  i < inVerIntArray.length && inVerIntArray[i] != null && isNumeric(inVerIntArray[i]) )
				fixVal = Integer.parseInt(inVerIntArray[i]);
			
			// Equal parts move on; equality through the last inputVersion part returns true, and
			// the first unequal part decides the result.
			if ( inVal == fixVal ){
				
				if (i == fixVerIntArray.length -1) {
					return true;
				}
				
				continue;
			} else if (inVal < fixVal) {
				return true;
			} else {
				return false;
			}
		}
		// Reached only when inputVersion splits into no parts, such as a string of only dots.
		return false;
			
	}
	
	private static boolean isNumeric(String str)  
	{  
	  try  
	  {  
	    Integer.parseInt(str);  
	  }  
	  catch(Exception nfe)  {
	    return false;  
	  }  
	  return true;  
	}
	
	/***
	 * Determines if the version is a mr2 branch
	 * @param systemVersion
	 * @return
	 */
	public static boolean isMR2Branch(String systemVersion) {
		if(!TextUtils.isEmpty(systemVersion)) {
			return isVersionLessOrEqual(MR2_MIN_VERSION, systemVersion);
		}
		
		return false;
	}
	/***
	 * Extracts the "days,hours,minutes" part between the brackets of the uptime
	 * @return
	 */
	public static final String getUptimeText(String uptime) {
		// Returns null for null or empty input. Otherwise a ']' must follow any '[' and at least
		// three comma-separated parts must lie between them, or substring or the array access
		// throws. Example: "up [2,5,30,7]" gives "2,5,30".
		String text = null;
		if ( !TextUtils.isEmpty(uptime)) {
			int uptimeStart = uptime.indexOf("[") + 1;
			int uptimeEnd = uptime.indexOf("]");
			text = uptime.substring(uptimeStart, uptimeEnd);
			text = text.trim();
			String[] parts = text.split(",");
			text = parts[0] + "," + parts[1] + "," + parts[2] ;
		}
		return text;
	}

	/***
	 * Builds a localized, human readable uptime text
	 * @param context
	 * @return
	 */
	public static final String getUptimeText(Context context, String uptime) {
		// Same cut as the overload above, but each of the first three parts must parse as an int,
		// so spaces around a comma throw NumberFormatException; only the whole cut text is
		// trimmed.
		String text = null;
		if ( !TextUtils.isEmpty(uptime)) {
			int uptimeStart = uptime.indexOf("[") + 1;
			int uptimeEnd = uptime.indexOf("]");
			text = uptime.substring(uptimeStart, uptimeEnd);
			text = text.trim();
			
			StringBuilder uptimeBuilder = new StringBuilder();
			
			String[] parts = text.split(",");
			int days = Integer.parseInt(parts[0]);
			int hours = Integer.parseInt(parts[1]);
			int minutes = Integer.parseInt(parts[2]);
			
			// Each positive unit adds its number and its singular or plural resource, and
			// uptime_space separates it from earlier text. For days=1, hours=0, minutes=5 the
			// result is "1", uptime_day, uptime_between, uptime_space, "5", uptime_minutes.
			if (days > 0) {
				uptimeBuilder.append(parts[0]);
				if (days > 1) {
					uptimeBuilder.append(context.getString(R.string.uptime_days));
				} else {
					uptimeBuilder.append(context.getString(R.string.uptime_day));
				}
				
				if ( hours == 0 && minutes != 0) {
					uptimeBuilder.append(context.getString(R.string.uptime_between));
				}
			}
			if (hours > 0) {
				if ( uptimeBuilder.length() > 0) {
					uptimeBuilder.append(context.getString(R.string.uptime_space));
				}
				uptimeBuilder.append(parts[1]);
				if (hours > 1) {
					uptimeBuilder.append(context.getString(R.string.uptime_hours));
				} else {
					uptimeBuilder.append(context.getString(R.string.uptime_hour));
				}
				if (minutes > 0) {
					uptimeBuilder.append(context.getString(R.string.uptime_between));
				}
			}
			if (minutes > 0) {
				if ( uptimeBuilder.length() > 0) {
					uptimeBuilder.append(context.getString(R.string.uptime_space));
				}
				uptimeBuilder.append(parts[2]);
				if (minutes > 1) {
					uptimeBuilder.append(context.getString(R.string.uptime_minutes));
				} else {
					uptimeBuilder.append(context.getString(R.string.uptime_minute));
				}
			}
			// When no unit is positive nothing was appended, so the text falls back to one minute.
			if ( TextUtils.isEmpty(uptimeBuilder)) {
				uptimeBuilder.append("1");
				uptimeBuilder.append(context.getString(R.string.uptime_minute));
			}
			text = uptimeBuilder.toString();
			
		}
		return text;
	}

	/***
	 * Determines if CBW version supports WPA3:
	 * 10.0.252.x (x>=33) and all 10.4.1.0+ releases
	 * @param systemVersion
	 * @return
	 */
	public static boolean isCBWVersionValidForWpa3(String systemVersion) {

		if (systemVersion.contains(CBW_MIN_WPA3_VERSION_LOCAL_MATCHCASE) &&
				isVersionLessOrEqual(CBW_MIN_WPA3_VERSION_LOCAL, systemVersion)) {
			return true;
		}
		else if (isVersionLessOrEqual(CBW_MIN_WPA3_VERSION, systemVersion)) {
			return true;
		}

		return false;
	}
}
