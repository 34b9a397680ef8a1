/*
 * Binds RF overview items into rows that show a title and a left icon. A ViewHolder is stored in
 * each row's tag, so views are looked up only when a row is first inflated. When
 * Constants.isLandscape is set at inflation time, the title's weight and the left icon's margin
 * are changed. getItem returns the item, and getItemId returns the position.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.RfOverViewItem;
import com.cisco.dashboard.util.Constants;

import java.util.ArrayList;

public class WirelessOverviewAdapter extends BaseAdapter {

    private ArrayList<RfOverViewItem> dashboardOverViewList;
    private LayoutInflater layoutInflater;
    /**
     * Used only as a short-lived handle on whichever view's params are being changed, and keeps
     * nothing between rows.
     */
    private LinearLayout.LayoutParams layoutParams;

    public WirelessOverviewAdapter(Context context, ArrayList<RfOverViewItem> overViewList) {
        this.dashboardOverViewList = overViewList;
        // The inflater is taken from the context once and reused for every new row.
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dashboardOverViewList.size();
    }

    @Override
    public Object getItem(int position) {
        return dashboardOverViewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are looked up only when a row is first inflated. A recycled convertView is bound
        // again through the holder kept in its tag.
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_wirelessoverview_item, null);
            viewHolder = new ViewHolder();

            viewHolder.overviewText = (TextView) convertView.findViewById(R.id.rfOverViewTitles);
            viewHolder.leftImage = (ImageView) convertView.findViewById(R.id.leftRfOverViewIcons);
            viewHolder.rightImage = (ImageView) convertView.findViewById(R.id.rightRfOverViewIcons);
            viewHolder.dividerImage = (ImageView) convertView.findViewById(R.id.divider);
            // The flag is read only when a row is inflated, so rows created earlier keep the
            // params they were given then.
            if (Constants.isLandscape) {
                // getLayoutParams returns the view's own params object, so changing it takes
                // effect without setting it back; the row has not been laid out yet.
                layoutParams = (LinearLayout.LayoutParams) viewHolder.overviewText.getLayoutParams();
                // The weight shares the row's spare width with the other weighted children of the
                // same LinearLayout, in proportion to their weights.
                layoutParams.weight = (float) 0.2;
                layoutParams = (LinearLayout.LayoutParams) viewHolder.leftImage.getLayoutParams();
                // Layout margins are in pixels, so this is 30 px on every screen density.
                layoutParams.leftMargin = 30;
            }
            // The holder is stored in the tag and read back when the row is recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Title and icon are set on every bind, new or recycled, so a reused row never shows the
        // previous item.
        viewHolder.overviewText.setText(dashboardOverViewList.get(position).getTitle());
        // The returned value is used as a drawable resource id.
        viewHolder.leftImage.setImageResource(dashboardOverViewList.get(position).getIconLeftRfOverOview());

        return convertView;
    }

    class ViewHolder {
        TextView overviewText;
        ImageView leftImage;
        ImageView rightImage;
        ImageView dividerImage;
    }
}
