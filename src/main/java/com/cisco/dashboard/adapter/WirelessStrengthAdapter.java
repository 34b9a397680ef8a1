/*
 * Binds a list of RecordedDataPoint records to list rows, each showing the point's index and its
 * speed to one decimal place followed by a localized unit label. Rows are inflated once and then
 * recycled, with their child views cached in a ViewHolder kept as the row's tag, so binding only
 * refills text and resets colors.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.RecordedDataPoint;

import java.text.DecimalFormat;
import java.util.List;

public class WirelessStrengthAdapter extends ArrayAdapter<RecordedDataPoint> {

    private LayoutInflater layoutInflater;
    private int highlightTextColor;
    private int normalTextColor;
    private int highlightBGColor;
    private int normalBGColor;
    private Context context;
    private DecimalFormat decimalFormat;

    public WirelessStrengthAdapter(Context context, int resource, List<RecordedDataPoint> items) {
        super(context, resource, items);
        this.context = context;
        // The "0.0" pattern always prints one fractional digit, so 7 shows as 7.0 and 54.26 shows
        // as 54.3.
        decimalFormat = new DecimalFormat("0.0");
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources resources = context.getResources();
        // Colors are resolved once here so each getView call reuses plain int values instead of
        // looking up resources per row.
        highlightTextColor = resources.getColor(R.color.text_colour_blue);
        normalTextColor = resources.getColor(R.color.black);
        highlightBGColor = resources.getColor(R.color.white);
        normalBGColor = resources.getColor(R.color.white);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView;
        ViewHolder viewHolder;
        // A new row is inflated and its three child views are cached in a holder stored as the
        // tag; a recycled row gets its holder back from the tag, which works only if that row was
        // first built by this method.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            resultView = layoutInflater.inflate(R.layout.wireless_strength_list_row, null);
            viewHolder.speedTextView = resultView.findViewById(R.id.speed_text_view);
            viewHolder.serialNoTextView = resultView.findViewById(R.id.serial_no_text_view);
            viewHolder.averagedOnTextView = resultView.findViewById(R.id.averaged_on_text_view);
            resultView.setTag(viewHolder);
        } else {
            resultView = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RecordedDataPoint dataPoint = getItem(position);
        double strength = dataPoint.getSpeed();
        // State is reset on every bind because a recycled row may still carry settings from the
        // item it showed before.
        viewHolder.averagedOnTextView.setVisibility(View.GONE);
        viewHolder.speedTextView.setTextColor(normalTextColor);
        resultView.setBackgroundColor(normalBGColor);

        viewHolder.serialNoTextView.setText(Integer.toString(dataPoint.getIndex()));
        // For example, index 3 with speed 54.26 shows "3" and "54.3 " followed by the wifi_speed
        // string.
        viewHolder.speedTextView.setText(decimalFormat.format(strength) + " " + context.getString(R.string.wifi_speed));

        return resultView;
    }

    /**
     * Inner holder whose fields are filled only when a row is first inflated.
     */
    class ViewHolder {
        TextView speedTextView;
        TextView serialNoTextView;
        TextView averagedOnTextView;
    }
}
