/*
 * Lists image upgrade progress for each access point, with every row showing a name and a
 * percentage plus either a progress bar or an error message. getView takes the model at the row's
 * position from the list given to the constructor. It reuses a recycled row when the list passes
 * one, and chooses between the bar and the error line by whether the model's error string is
 * empty.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.ImageUpgradeModel;

import java.util.ArrayList;
import java.util.List;

public class ImageUpgradeListAdapter extends ArrayAdapter<ImageUpgradeModel> {

    private List<ImageUpgradeModel> imageList = new ArrayList<>();
    private Context mContext;

    public ImageUpgradeListAdapter(Context context, ArrayList<ImageUpgradeModel> arraylist) {
        super(context, R.layout.image_upgrade_list_view_item, arraylist);
        mContext = context;
        imageList = arraylist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.image_upgrade_list_view_item, null);
        }

        ImageUpgradeModel mImageUpgradeModel = imageList.get(position);

        // The holder is filled by fresh lookups on each call and is never attached to the row, so
        // it only groups the four views for this call.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mapName = row.findViewById(R.id.ap_name_text);
        viewHolder.mProgressText = row.findViewById(R.id.percentage_text);
        viewHolder.mProgressBar = row.findViewById(R.id.image_upgrade_status_bar);
        viewHolder.mError = row.findViewById(R.id.progress_text);

        viewHolder.mapName.setText(mImageUpgradeModel.getApName());
        viewHolder.mProgressText.setText(mImageUpgradeModel.getUpgradePercent() + "%");

        // With an empty error string the bar shows the percentage; for example, 40 with no error
        // gives a bar at 40 beside the text "40%". Any non-empty error hides the bar and shows the
        // message in its place.
        if (mImageUpgradeModel.getErrorString().equalsIgnoreCase("")) {
            viewHolder.mProgressBar.setVisibility(View.VISIBLE);
            viewHolder.mError.setVisibility(View.GONE);
            viewHolder.mProgressBar.setProgress(mImageUpgradeModel.getUpgradePercent());
        } else {
            viewHolder.mProgressBar.setVisibility(View.GONE);
            viewHolder.mError.setVisibility(View.VISIBLE);
            viewHolder.mError.setText(mImageUpgradeModel.getErrorString());
        }

        // Return the completed view to render on screen
        return row;
    }

    private static class ViewHolder {
        TextView mapName, mError;
        TextView mProgressText;
        ProgressBar mProgressBar;
    }
}
