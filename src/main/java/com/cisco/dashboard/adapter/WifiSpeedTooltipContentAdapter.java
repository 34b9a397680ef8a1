/*
 * Builds the tooltip for the speed chart. getView takes the first touched chart point, unwraps its
 * WifiDataPoint, and customToolTipView inflates a new view holding the x-axis label and that
 * point's time. Inflation uses the context given to the constructor, or the activity given later
 * to setContext.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.business.R;
import com.cisco.dashboard.model.WifiDataPoint;
import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.chart.visualization.behaviors.ChartTooltipContentAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Chart tooltip that shows the time of the touched speed data point as HH:mm:ss.
 */
public class WifiSpeedTooltipContentAdapter extends ChartTooltipContentAdapter {

    private SimpleDateFormat sdf;
    private Context context;

    /**
     * The activity passed here replaces the constructor's context for every tooltip built
     * afterwards.
     */
    public void setContext(AppCompatActivity context) {
        this.context = context;
    }

    public WifiSpeedTooltipContentAdapter(Context context) {
        super(context);
        this.context = context;
        // "HH" is the 24-hour clock, so 13:05:09 shows as 13:05:09.
        sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    }

    @Override
    public View getView(Object[] dataItems) {
        // A null or empty array means that nothing is touched, so the method returns null and
        // builds no view.
        if (dataItems == null || dataItems.length == 0) {
            return null;
        }
        // Only the first item is read; its data item must be a WifiDataPoint, or the cast throws
        // ClassCastException.
        return this.customToolTipView((WifiDataPoint) ((DataPoint) dataItems[0]).getDataItem());
    }

    public View customToolTipView(WifiDataPoint dataPoint) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new tooltip view.
        View view = layoutInflater.inflate(R.layout.custom_tooltip_view, null);

        TextView lblCategory = view.findViewById(R.id.txt_category);
        TextView lblValue = view.findViewById(R.id.txt_value);

        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone and locale, so the time is shown on the
        // local clock.
        calendar.setTimeInMillis(dataPoint.getTimeInMillis());

        lblCategory.setText(R.string.speed_check_x_axis);
        lblValue.setText(sdf.format(calendar.getTime()));

        return view;
    }
}
