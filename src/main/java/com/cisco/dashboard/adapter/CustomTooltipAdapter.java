/*
 * Builds the chart tooltip for a touched data point and passes the point's MAC value to a callback
 * when the tooltip is touched. getView reads the first data point's item as an IInterfaceTitle and
 * stores its MAC value in macAddr. It then either keeps the library's default tooltip view or
 * swaps in the two-line layout from customToolTipView, depending on the constructor flag. The
 * touch listener reads macAddr only when the touch happens, so it reports the MAC stored by the
 * latest getView call that had one. The constructor casts the context, so it must be an
 * AppCompatActivity.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.business.R;
import com.cisco.dashboard.model.IInterfaceTitle;
import com.cisco.dashboard.util.Utils;
import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.chart.visualization.behaviors.ChartTooltipContentAdapter;

public class CustomTooltipAdapter extends ChartTooltipContentAdapter {

    private AppCompatActivity context;
    private toolTipClickInterface mCallback;
    private boolean mIsCustomTooltipNeeded;
    /**
     * Last non-empty MAC value seen by getView; an item with an empty MAC leaves the earlier value
     * in place.
     */
    private String macAddr;

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String mac) {
        this.macAddr = mac;
    }

    public CustomTooltipAdapter(Context context, toolTipClickInterface onClickInterface, boolean isNeededCustomToolTip) {
        super(context);
        this.context = (AppCompatActivity) context;
        mCallback = onClickInterface;
        mIsCustomTooltipNeeded = isNeededCustomToolTip;
    }

    public interface toolTipClickInterface {
        void CustomOnClick(String macValue);
    }

    /**
     * Each of the two lines is a label followed by its data, or by the localized unknown-name
     * string when the data is empty; for example, an empty category shows the category label
     * followed by that string.
     */
    public View customToolTipView(String title, String titleValue, String category, String value) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_tooltip_view, null);
        TextView txt_category = view.findViewById(R.id.txt_category);
        TextView txt_value = view.findViewById(R.id.txt_value);

        if (!Utils.isEmpty(category)) {
            txt_category.setText(title + category);
        } else {
            txt_category.setText(title + context.getString(R.string.name_unknown));
        }

        if (!Utils.isEmpty(value)) {
            txt_value.setText(titleValue + value);
        } else {
            txt_value.setText(titleValue + context.getString(R.string.name_unknown));
        }
        return view;
    }

    @Override
    public View getView(Object[] objects) {

        // With no data point there is nothing to describe, so no tooltip view is returned.
        if (objects == null || objects.length == 0) {
            return null;
        }
        DataPoint dataPoint = (DataPoint) objects[0];

        // The default view is built first so that it stays the result when the item is null or no
        // custom layout is wanted.
        View defaultViewStyle = super.getView(objects);
        IInterfaceTitle item = (IInterfaceTitle) dataPoint.getDataItem();
        View customlayout = defaultViewStyle;

        if (item != null) {
            String value = item.getValue();
            String category = item.getCategoryValue();
            String macValue = item.getMacValue();

            if (!TextUtils.isEmpty(macValue)) {
                setMacAddr(macValue);
            }

            if (mIsCustomTooltipNeeded) {
                customlayout = customToolTipView(context.getString(item.getTitleCategory()), context.getString(item.getTitleValue()), category, value);
            }
        }

        if (customlayout != null) {
            customlayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false leaves the touch unconsumed, so the view still gets its
                    // normal touch handling after the callback.
                    mCallback.CustomOnClick(getMacAddr());
                    return false;
                }
            });
        }
        return customlayout;
    }
}
