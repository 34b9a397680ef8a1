/*
 * Shows search matches as text rows, each with an icon chosen from a parallel type array: type 2
 * picks the access point icon and type 1 the client icon. The type array is indexed by row
 * position, so it must have at least as many entries as the match list.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cisco.business.R;

import java.util.List;

public class GlobalSearchListAdapter extends BaseAdapter {

	private Context context;
	private List<String> matchList;
	private int[] type;
	/**
	 * Holds the icon view of the row that getView bound most recently, and setImgApsClient changes
	 * that row's image.
	 */
	private ImageView imgApsClient;

	public ImageView getImgApsClient() {
		return imgApsClient;
	}

	public void setImgApsClient(Drawable drawApsClients) {
		imgApsClient.setImageDrawable(drawApsClients);
	}

	public GlobalSearchListAdapter(Context context, List<String> array,int[] type) {
		this.context = context;
		this.matchList = array;
		this.type = type;
	}

	@Override
	public int getCount() {
		return matchList.size();
	}

	@Override
	public String getItem(int position) {
		return matchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.global_search_aps_client_list, null);
		}
		TextView txt_aps_client = row.findViewById(R.id.txtApsClient);
		imgApsClient = row.findViewById(R.id.imgApsClient);
		// A type other than 1 or 2 leaves the icon unchanged, so a recycled row keeps the previous
		// row's image.
		if (type[position] == 2) {
			imgApsClient.setImageResource(R.drawable.accesspoint_on);
		} else if (type[position] == 1) {
			imgApsClient.setImageResource(R.drawable.client_search);
		}

		txt_aps_client.setText(getItem(position));
		return row;
	}
}
