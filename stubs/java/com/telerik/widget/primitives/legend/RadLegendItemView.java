// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.primitives.legend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cisco.business.R;

/**
 * One legend row, inflated from the given layout. setLegendItem puts the item's title in the
 * row's R.id.legendItemTitleView and its colour on R.id.legendItemIconView, where the layout has
 * them.
 */
public class RadLegendItemView extends FrameLayout {

    public RadLegendItemView(Context context, int layoutRes) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
    }

    public void setLegendItem(LegendItem item) {
        TextView title = findViewById(R.id.legendItemTitleView);
        if (title != null) {
            title.setText(item == null ? "" : item.title());
        }
        View icon = findViewById(R.id.legendItemIconView);
        if (icon != null && item != null) {
            icon.setBackgroundColor(item.color());
        }
    }
}
