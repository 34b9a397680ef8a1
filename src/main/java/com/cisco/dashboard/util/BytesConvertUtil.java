/*
 * Formats raw numbers for display. A byte count becomes a rounded size with a unit. A count of
 * seconds becomes an uptime phrase built from string resources. A third check tells whether a
 * string holds only digits. All three methods are static and keep no state.
 */
package com.cisco.dashboard.util;

import android.content.Context;
import android.text.TextUtils;

import com.cisco.business.R;

import java.text.DecimalFormat;

public class BytesConvertUtil {
    /**
     * A larger unit is computed only when the unit below it reaches 1, so the first unit of at
     * least 1, checked from TB down, is chosen and rounded to a whole number. Example: 5,000,000
     * gives 4882.8 KB, 4.77 MB and 0.0047 GB, so the result is "5 MB". 1536 gives 1.5 KB and
     * rounds to "2 KB". Zero or negative input falls through to Bytes.
     */
    static public String formatFileSize(long v_sizeInBytes) {
        double r_sizeInKB = v_sizeInBytes / 1024.0, r_sizeInMB = 0, r_sizeInGB = 0, r_sizeInTB = 0;
        double r_sizeInByte = v_sizeInBytes;
        DecimalFormat decimalFormat = new DecimalFormat("0");
        if (r_sizeInKB >= 1) {
            r_sizeInMB = r_sizeInKB / 1024;
        }
        if (r_sizeInMB >= 1) {
            r_sizeInGB = r_sizeInMB / 1024;
        }
        if (r_sizeInGB >= 1) {
            r_sizeInTB = r_sizeInGB / 1024;
        }
        if (r_sizeInTB >= 1) {
            return decimalFormat.format(Math.round(r_sizeInTB)).concat(" " + "TB");
        } else if (r_sizeInGB >= 1) {
            return decimalFormat.format(Math.round(r_sizeInGB)).concat(" " + "GB");
        } else if (r_sizeInMB >= 1) {
            return decimalFormat.format(Math.round(r_sizeInMB)).concat(" " + "MB");
        } else if (r_sizeInKB >= 1) {
            return decimalFormat.format(Math.round(r_sizeInKB)).concat(" " + "KB");
        } else {
            return decimalFormat.format(Math.round(r_sizeInByte)).concat(" " + "Bytes");
        }
    }

    /**
     * Takes seconds and drops any remainder under a minute. Example: 90061 splits into i=1 day,
     * j=3661 leftover seconds, k=1 hour and m=1 minute. The result has day, hour and minute parts,
     * and each later part follows the space resource.
     */
    static public String formateTime(Context context, long paramInt) {
        StringBuilder localStringBuilder = new StringBuilder();
        int i = (int) (paramInt / 86400L);
        int j = (int) (paramInt - i * 86400);
        int k = j / 3600;
        int m = (j - k * 3600) / 60;

        if (i > 0) {
            localStringBuilder.append(i);
            if (i > 1) {
                localStringBuilder.append(context.getString(R.string.uptime_days));
            } else {
                localStringBuilder.append(context.getString(R.string.uptime_day));
            }
            // The joining text before minutes is added here only when the hours part will be
            // skipped, because the hours block adds it otherwise.
            if ((k == 0) && (m != 0)) {
                localStringBuilder.append(context.getString(R.string.uptime_between));
            }
        }
        if (k > 0) {
            if (localStringBuilder.length() > 0) {
                localStringBuilder.append(context.getString(R.string.uptime_space));
            }
            localStringBuilder.append(k);
            if (k > 1) {
                localStringBuilder.append(context.getString(R.string.uptime_hours));
            } else {
                localStringBuilder.append(context.getString(R.string.uptime_hour));
            }
            if (m > 0) {
                localStringBuilder.append(context.getString(R.string.uptime_between));
            }
        }
        if (m > 0) {
            if (localStringBuilder.length() > 0) {
                localStringBuilder.append(context.getString(R.string.uptime_space));
            }
            localStringBuilder.append(m);
            if (m > 1) {
                localStringBuilder.append(context.getString(R.string.uptime_minutes));
            } else {
                localStringBuilder.append(context.getString(R.string.uptime_minute));
            }
        }
        // Input below 60 seconds produces no parts, so it is shown as one minute instead of an
        // empty string.
        if(TextUtils.isEmpty(localStringBuilder)) {
            localStringBuilder.append("1");
            localStringBuilder.append(context.getString(R.string.uptime_minute));
        }

        return localStringBuilder.toString();
    }

    /**
     * matches needs the whole string to be digits, so "12a" gives false, and an empty or null
     * string is rejected before matching.
     */
    static public boolean containDigits(String paramString) {
        return ((!TextUtils.isEmpty(paramString)) && paramString.matches("\\d+"));
    }
}
