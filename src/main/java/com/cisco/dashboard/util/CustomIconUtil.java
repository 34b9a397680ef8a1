package com.cisco.dashboard.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cisco.business.R;

import java.util.Locale;

/**
 * Shows a glyph in a TextView using the icon typeface. The glyph is chosen by matching a client
 * name against the table below.
 */
public class CustomIconUtil {
	private static Typeface fontFamily;

    /**
     * Entry i pairs with clientNamesIcons[i], so both arrays must keep the same length and order.
     * The first matching entry wins, so earlier entries take precedence over later ones.
     */
    static private String[] clientNames = {
        "android",  /*android*/
		"MotorolaMobile-Device",
		"windows",                     /* windows */
		"microsoft",                   /* microsoft */
		"google",                      /* google */
		"exchange",                    /* exchange */
		"http",                        /* http */
		"os_x", 					   /* os_x */
		"linux",                       /* linux */
		"youtube",                     /* youtube */
		"facebook",                    /* facebook */
		"whatsapp",                    /* whatsapp */
		"linkedin",                    /* linkedin */
		"yahoo",                       /* yahoo */
		"twitter",                     /* twitter */
		"skype",                       /* skype */
		"home",                        /* home */
		"angle_down",                  /* angle-down */
		"angle_up",                    /* angle-up */
		"info",                        /* info */
		"sign_out",                    /* sign-out */
		"tools",       			       /* tools */
		"Huawei-Device",               /*Huawei-Device*/
        "Apple-device",                /*Apple-Device*/
        "Liteon",                      
        "Shenzhen"
    };

    /**
     * This array runs parallel to clientNames. Every id is resolved with getString.
     */
    static private int[] clientNamesIcons = {
       R.string.android_icon,
	   R.drawable.wifi_off,
       R.string.windows_icon,         /* windows */
       R.string.microsoft_icon,       /* microsoft */
       R.string.google_icon,          /* google */
       R.string.exchange_icon,        /* exchange */
	   R.string.http_icon,            /* http */
	   R.string.http_icon,            /* os_x */
       R.string.linux_icon,           /* linux */
       R.string.youtube_icon,         /* youtube */
       R.string.facebook_icon,        /* facebook */
       R.string.whatsapp_icon,        /* whatsapp */
       R.string.linkedin_icon,        /* linkedin */
       R.string.yahoo_icon,           /* yahoo */
	   R.string.twitter_icon,         /* twitter */
       R.string.skype_icon,           /* skype */
       R.string.home_icon,            /* home */
       R.string.angle_down,            /* down */
       R.string.angle_up,            /* up */
       R.string.info_circle,          /* info */
        R.string.sign_out,             /* sign out */
	   R.string.tool_icon,        		/* tools */
	   R.string.http_icon,           /*Huawei*/
       R.string.apple_icon,          /*Apple*/
       R.string.all_aps_title,
	   R.string.all_aps_title    
	};

    static private int getIconResourceString(String clientName) {
    	for (int i = 0; i < clientNames.length; i++) {
			// The name is lowercased but entries are compared as written, so only lowercase
			// entries can match. A null clientName throws here.
			if (clientName.toLowerCase(Locale.getDefault()).startsWith(clientNames[i])) {
				return clientNamesIcons[i];
			}
			if (clientName.toLowerCase(Locale.getDefault()).contains(clientNames[i])) {
				return clientNamesIcons[i];
			}
		}

		// If no entry matches, the default icon is used.
		return R.string.default_icon;
    }
    
    
/**
  * Method to setup proper icon to specific view in view hierarchy
  * @param context context
  * @param generalView view that contains the icon view
  * @param viewId id of view to be set with new icon
  * @param clientName client name to pick the icon for
  */
	static public void setIcon (Context context, View generalView, int viewId, String clientName) {
		// Unlike the TextView overload, this one has no null or empty check. The view must exist
		// and clientName must be non-null.
		TextView iconView = (TextView)generalView.findViewById(viewId);
		iconView.setTypeface(fontFamily);
		iconView.setText(context.getResources().getString(getIconResourceString(clientName)));
	}

	static public void setIcons (Context context, View generalView, int viewId, String clientName) {
		setIcon(context, (TextView) generalView.findViewById(viewId), clientName);
	}

	/**
	 * Method to setup proper icon to specific icon view (TextView)
	 * @param context
	 * @param iconView TextView to be set with icon
	 * @param clientName client name to pick the icon for
	 */
	static public void setIcon (Context context, TextView iconView, String clientName) {
		// An empty name or a null view changes nothing and leaves the previous text in place.
		if (!TextUtils.isEmpty(clientName) && iconView != null) {
			iconView.setTypeface(fontFamily);
			iconView.setText(context.getResources().getString(getIconResourceString(clientName)));
		}
	}

	/**
	 * Method to release Typeface font
	 */
	static public void releaseFont() {
		// Clears the shared typeface used by both setIcon overloads.
		fontFamily = null;
	}
}
