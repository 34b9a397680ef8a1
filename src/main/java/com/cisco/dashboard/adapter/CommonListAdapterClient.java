/*
 * Lists the busiest clients, each row showing the client id, device type, an icon for the device
 * type and the formatted byte total. The list from the constructor is kept by reference. getView
 * reuses a recycled row when given one, looking up each TextView by id on every call.
 */
package com.cisco.dashboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.TopBusiestClientsModel;
import com.cisco.dashboard.util.BytesConvertUtil;
import com.cisco.dashboard.util.CustomIconUtil;

import java.util.List;

public class CommonListAdapterClient extends BaseAdapter {

	private List<TopBusiestClientsModel> clientApsItems;
	private Context context;
	
	public CommonListAdapterClient(Context context, List<TopBusiestClientsModel> list) {
		this.context = context;
		// Not copied; getCount dereferences it, so it must be non-null.
		clientApsItems = list;
	}

	@Override
	public int getCount() {
		return clientApsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return clientApsItems.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the row id.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.top_clients_list_item, null);
		}

		TextView clientName = (TextView) vi.findViewById(R.id.client_name);

		// The client id fills the client_name field.
		clientName.setText(clientApsItems.get(position).getCl_id());

		TextView os_possession = (TextView) vi.findViewById(R.id.os);
		String dev_type = clientApsItems.get(position).getDev_type();
		os_possession.setText(dev_type);

		// The device type both fills the os field and selects the icon.
		CustomIconUtil.setIcons(context,vi,R.id.top_client_icon,dev_type);
		
		String dataTransfered=BytesConvertUtil.formatFileSize(clientApsItems.get(position).getBytes_total());
		TextView date = (TextView) vi.findViewById(R.id.data_transfered);
		date.setText(dataTransfered);

		return vi;
	}
}
