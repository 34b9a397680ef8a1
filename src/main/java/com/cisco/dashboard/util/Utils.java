/*
 * Static helpers shared by the dashboard screens: screen-size checks, dp-to-pixel conversions,
 * color and legend lookups from resources, a relative-time formatter, a chart axis maximum picker,
 * and a routine that binds the process to a connected VPN or Wi-Fi network. Two static fields
 * carry a donut chart's indicator text and center value from a setter to a getter, so every caller
 * in the process sees the last value written. Most methods take a Context only to reach resources
 * or system services and keep no other state.
 */
package com.cisco.dashboard.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.business.R;
import com.cisco.dashboard.graph.DoughnutSeriesResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class Utils {

	/**
	 * Read and written only through the donut value accessors below; because it is static, all
	 * callers share it.
	 */
	private static long valueInDonut = 0;
	/**
	 * Stays null until setTxtValueIndicator is called; the getter turns null into an empty string.
	 */
	private static String valueText = null;
	public static int PARAM_HEIGHT_WITH_ACTIONBAR = 0;

	/**
	 * Calculates the height of the ListView from the measured heights of its items.
	 * 
	 * @return Height of the listview matter
	 */
	public static int calculateListHeight(BaseAdapter aListAdapter,ListView mPListItemsListView) {

		// Each adapter row is measured with unconstrained specs so it reports its natural height,
		// and the heights are summed; rows the adapter returns as null add nothing, and an empty
		// adapter yields 0.
		int totalHeight = 0;
		for (int i = 0; i < aListAdapter.getCount(); i++) {
			View listItem = null;
			// No recycled view is offered, so the adapter must supply its own row for each
			// position.
			listItem = aListAdapter.getView(i, null, mPListItemsListView);
			if (listItem != null) {
				ViewGroup.LayoutParams listItemLayoutParams = new ViewGroup.LayoutParams(
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				listItem.setLayoutParams(listItemLayoutParams);
				listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				totalHeight += listItem.getMeasuredHeight();
			}
			Log.w("HEIGHT" + i, String.valueOf(totalHeight));
		}
		return totalHeight;
	}

	/**
	 * Returns a fixed list of five sample chart slices whose values add up to 100 (30 + 20 + 30 +
	 * 15 + 5), each with its own gray shade.
	 */
	public static ArrayList<DoughnutSeriesResult> initdata() {
		ArrayList<DoughnutSeriesResult> data = new ArrayList<>();
		data.add(new DoughnutSeriesResult("Application-1", 30.0, Color.parseColor("#9f9e9e")));
		data.add(new DoughnutSeriesResult("Application-2", 20.0, Color.parseColor("#908f8f")));
		data.add(new DoughnutSeriesResult("Application-3", 30.0, Color.parseColor("#727070")));
		data.add(new DoughnutSeriesResult("Application-4", 15.0, Color.parseColor("#656363")));
		data.add(new DoughnutSeriesResult("Application-5", 5.0, Color.parseColor("#d4d3d3")));
		return data;

	}

	/**
	 * Whitespace-only text counts as empty, so a string of spaces gives true, as does null.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isXLargeScreen(Context context) {
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		// Masks out the size bits of screenLayout; the sizes compare numerically, so anything at
		// or above the xlarge constant counts.
		int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		boolean isXLargeScreen = screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
		return isXLargeScreen;
	}
	
	public static boolean isBiggerScreenDevice(AppCompatActivity activity){
	    DisplayMetrics metrics = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

	    int mWidthPixels = metrics.widthPixels;
	    int mHeightPixels = metrics.heightPixels;
	    float density = metrics.density;

	    // Both sides are converted to dp and the shorter is kept; for example, 1080 x 1920 at
	    // density 3.0 gives 360 and 640 dp, so 360 is compared.
	    float smallestScreenWidthDp = Math.min(mWidthPixels / density, mHeightPixels / density);

	    // The comparison is strict: a device whose shorter side is exactly 600 dp returns false.
	    return smallestScreenWidthDp > 600;
	}
	
	/*
	 * Returns the colors configured for the donut chart cells.
	 */
	public static int[]	donutColors(Context mContext)
	{
		// Each entry is read as a color, falling back to transparent for entries that are not
		// colors; the TypedArray is recycled only after every entry has been copied into the int
		// array.
		TypedArray cellColors = mContext.getResources().obtainTypedArray(R.array.donut_cell_colors_array);
		int colors[] = new int[cellColors.length()];
		
		for(int i = 0; i<cellColors.length();i++)
			colors[i] = cellColors.getColor(i, Color.TRANSPARENT);
		
		cellColors.recycle();
		
		return colors;
	}
	
	public static int legendHeight(Context mContext)
	{
		// The legend_height integer resource is treated as a dp value and converted to pixels for
		// the current display, truncated toward zero.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				(float)mContext.getResources().getInteger(R.integer.legend_height), mContext.getResources().getDisplayMetrics());
	}
	
	public static int leftMaginForYaxis(Context mContext, int numberOfCharAvailable)
	{
		// The count is used directly as a dp amount; for example, 40 at density 2.0 gives 80
		// pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				(float) numberOfCharAvailable, mContext.getResources().getDisplayMetrics());
	}
	
	public static void setTxtValueIndicator(String txtto)
	{
		valueText = txtto;
	}
	
	public static String getTxtValueIndicator()
	{
		// The unset state maps to an empty string, so callers can display the result without a
		// null check.
		if (valueText == null) {
			return "";
		}
        return valueText;
	}
	
	public static void setTxtValueInDonut(long dynamicvalue)
	{
		valueInDonut = dynamicvalue;
	}
	
	public static long getTxtValueInDonut()
	{
		return valueInDonut;
	}


    public static String getTimeString(Context context, long durationMilis) {
        // Each unit is derived from the one before with integer division, so partial units are
        // dropped: 7,200,000 ms gives 7200 s, 120 min, 2 h and 0 days.
        long seconds = durationMilis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        // The array is indexed by position: 0 for under a minute, 1 and 2 for one minute and
        // several minutes, 3 and 4 for hours, 5 and 6 for days.
        String[] agoStrings = context.getResources().getStringArray(R.array.controller_last_seen_text);

        String value;
        // The largest unit is tried first, and the empty branches only end the chain once a unit
        // yields a string. In the 2-hour example days is 0, so hours produces the format string at
        // index 4, filled with 2.
        if ((value = checkAndGetString(days, 5, agoStrings)) != null) {
        } else if ((value = checkAndGetString(hours, 3, agoStrings)) != null) {
        } else if ((value = checkAndGetString(minutes, 1, agoStrings)) != null) {
        } else {
            // Reached when even minutes is 0, that is, for durations under 60 seconds or negative
            // ones.
            value = agoStrings[0];
        }
        return value;
    }

    /**
     * Returns null for a zero or negative count so the caller moves on to the next smaller unit; a
     * count of 1 uses the singular entry as it is, and larger counts fill the next entry with the
     * number.
     */
    private static String checkAndGetString(long value, int singuar, String[] agoStrings) {
        if (value <= 0) {
            return null;
        }

        if (value == 1) {
            return agoStrings[singuar]; // 1
        } else {
            return String.format(agoStrings[singuar+1], value); // "* x hours ago"
        }
    }
	
	/*
	 * This method will check the interval and returns the nearby maximum values for chart
	 * @param: maximum value to chk for interval
	 */
	public static int chkforInterval(int value)
	{
		// The value is divided by 5 and an extra half is added before rounding; for example, 23
		// gives 4.6 + 0.5 = 5.1, rounded to 5. The method then returns the first entry of the
		// constant array that is at least that, or 1 if none is.
		int tmpval = Math.round((float)value/5.0F + 0.5F);
		
		for(int i=0;i<Constants.PARAM_BAR_MAX_VALUE_ARRAY.length;i++)
		{
			if(tmpval <= Constants.PARAM_BAR_MAX_VALUE_ARRAY[i])
			{
				return Constants.PARAM_BAR_MAX_VALUE_ARRAY[i];
			}
		}
		
		return 1;
	}
	
	/*
	 * Method to convert density independent pixels into pixels
	 */
	public static int convertToDp(Context context, int dip)
	{
	// Converts dp to pixels with truncation; for example, 3 dp at density 1.5 gives 4.5, returned
	// as 4.
	return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}
    
    /**
     * Parallel to legendResIDs: each string must stay at the same index as its localized resource,
     * and both arrays hold 15 entries.
     */
    private final static String legends[] = {
            "Online",
            "Excluded",
            "Authenticating",
            "Getting IP Address",
            "Other",
            "Unknown",
            "No Assigned IP",
            "Assoc Failure",
            "WebAuth Failure",
            "Unknown Failure",
            "Logged Out",
            "Inactive",
            "Dot1x Failure",
            "Network Issues",
            "Admin Reset"
    };

    private final static int legendResIDs[] = {
            R.string.client_connectivity_states_online_legend,
            R.string.client_connectivity_states_excluded_legend,
            R.string.client_connectivity_states_authenticating_legend,
            R.string.client_connectivity_states_getting_ip_address_legend,
            R.string.client_connectivity_states_other_legend,
            R.string.client_connectivity_states_unknown_legend,
            R.string.auth_failure_no_assigned_ip,
            R.string.auth_failure_assoc_fail,
            R.string.auth_failure_web_auth_fail,
            R.string.auth_failure_unknown_fail,
            R.string.auth_failure_logged_out,
            R.string.auth_failure_inactive,
            R.string.auth_failure_dot1x_fail,
            R.string.auth_failure_network_issue,
            R.string.auth_failure_admin_reset

    };

    public static String getLegendLocaleString(Context context,String legend){
        // Matching is exact and case-sensitive; an unlisted legend, including null, is returned
        // unchanged.
        int index = Arrays.asList(legends).indexOf(legend);
        if(index==-1)
            return legend;
        else
            return context.getResources().getString(legendResIDs[index]);
    }

    public static void forceOnNetwork(final Context context) {
        // Only runs on API 23 and later; on older releases the call does nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                Network network = null;
                Network[] networks = connectivityManager.getAllNetworks();

                if (networks != null) {
                    // A connected VPN ends the search at once. A connected Wi-Fi network is
                    // remembered but the loop keeps going, so a later VPN still wins, and among
                    // several Wi-Fi networks the last one counts.
                    for (int i = 0; i < networks.length; i++) {
                        NetworkInfo ni = connectivityManager.getNetworkInfo(networks[i]);
                        if (ni == null) {
                            continue;
                        }
                        if (ni.getType() == ConnectivityManager.TYPE_VPN && ni.getState() == NetworkInfo.State.CONNECTED) {
                            network = networks[i];
                            break;
                        }
                        if (ni.getType() == ConnectivityManager.TYPE_WIFI && ni.getState() == NetworkInfo.State.CONNECTED) {
                            network = networks[i];
                        }
                    }
                }

                // When neither a connected VPN nor a connected Wi-Fi network was found, the
                // process binding is left as it was.
                if (network != null) {
                    try {
                        Class processCls = connectivityManager.getClass();
                        // The binding is made through reflection; any failure is logged and
                        // swallowed, so callers get no signal that the binding did not happen.
                        Method boundNetworkForProcess = processCls.getMethod("bindProcessToNetwork", Network.class);
                        boundNetworkForProcess.invoke(connectivityManager, network);
                    } catch (Exception e) {
                        Log.e("CISCO Dashboard - ", " failed to call bindProcessToNetwork ", e);
                    }

                }
            }
        }
    }

}
