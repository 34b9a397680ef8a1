/*
 * Shows a filterable list of clients with name, IP address and optional hostname, followed by one
 * "load more" footer row. The constructor copies the input into a master list and a displayed
 * list, creates the filter, and inflates the footer once. getCount adds a footer position whenever
 * at least one client is displayed, and getView hands back the stored footer for that position.
 * The filter searches the master list by client name off the UI thread, and publishResults refills
 * the displayed list and notifies the view.
 */
package com.cisco.dashboard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.AllClientsModel;
import com.cisco.dashboard.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AllClientsListAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /**
     * Master copy filled once in the constructor; only the filter reads it.
     */
    private List<AllClientsModel> mAllClientsList;
    /**
     * Rows on screen; publishResults swaps its contents in place.
     */
    private List<AllClientsModel> mFilteredList;
    private CustomFilter mFilter;
    private Button loadMoreBtn;
	/**
	 * Footer row built once; it carries no ViewHolder tag.
	 */
	private View mConvertView;


	public Button getLoadMoreBtn() {
		return loadMoreBtn;
	}
	public void enableFooter() {
		loadMoreBtn.setVisibility(View.VISIBLE);
	}
	public void disableFooter() {
		loadMoreBtn.setVisibility(View.GONE);
	}
	/**
	 * true shows the button; false uses GONE, so the footer row gives up the button's space.
	 */
	public void setFooterVisibility(boolean b) {
		if(b) {
			loadMoreBtn.setVisibility(View.VISIBLE);
		}
		else {
			loadMoreBtn.setVisibility(View.GONE);			
		}
	}


    public AllClientsListAdapter(Context context, List<AllClientsModel> list) {
        this.mContext = context;
        this.mAllClientsList = new ArrayList<AllClientsModel>();
        mAllClientsList.addAll(list);
        this.mFilteredList = new ArrayList<AllClientsModel>();
        mFilteredList.addAll(list);
        // Creates the filter now so every later getFilter call returns this one instance.
        getFilter();
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mConvertView = inflater.inflate(R.layout.load_more,null);
		loadMoreBtn = (Button)mConvertView.findViewById(R.id.loadmorebtn);
		loadMoreBtn.setText(mContext.getResources().getString(R.string.load_more_btn_text));
    }
    
    @Override
    public int getCount() {
    	
    	// Three clients give a count of 4, the fourth position being the footer; an empty list
    	// gives 0 and no footer.
    	if(mFilteredList != null && mFilteredList.size()!=0)
    		return mFilteredList.size() + 1;
    	else
    		return 0;
    }

    @Override
    public AllClientsModel getItem(int position) {
        return mFilteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
    	
		// Positions below getCount()-1 are client rows; the last one is the footer.
		if(position < getCount()-1) {
			
			ViewHolder holder=null;
			
			// A recycled footer has no ViewHolder tag, so it is replaced by a freshly inflated
			// client row instead of being cast.
			if(convertView == mConvertView || convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.all_clients_list_item,null);
				holder = new ViewHolder();
				holder.txtClientName = (TextView) convertView.findViewById(R.id.client_name);
				holder.txtClientIPaddr = (TextView)convertView.findViewById(R.id.client_ip_addr);
				holder.txtClientHostname = (TextView) convertView.findViewById(R.id.client_hostname);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txtClientName.setText(getItem(position).getClientName());
			holder.txtClientIPaddr.setText(getItem(position).getIpVal());
			String hostName = getItem(position).getHostName();
	    	// Both branches set visibility, because a recycled row may still hold the hidden or
	    	// shown state left by another client.
	    	if(Utils.isNotEmpty(hostName))
	    	{
	    		holder.txtClientHostname.setText(hostName);
	    		holder.txtClientHostname.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    		holder.txtClientHostname.setVisibility(View.GONE);
	    	}

		}
		else {
			// Always the same footer instance, whatever view was offered for reuse.
			convertView = mConvertView;
		}

        return convertView;
    }

    private static class ViewHolder {
    	TextView txtClientName;
    	TextView txtClientIPaddr;
    	TextView txtClientHostname;
    }
    @Override
    public Filter getFilter()
    {
        if(mFilter == null)
        {
            mFilter = new CustomFilter();
        }
        return mFilter;
    }
    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Only a non-null query is lowercased; the check below then treats null and an empty
            // query alike, as "show all".
            if (constraint != null) {
                constraint = constraint.toString().toLowerCase(Locale.getDefault());
            }
            FilterResults result = new FilterResults();
            if(constraint != null && constraint.length() > 0) 
            {
            	ArrayList<AllClientsModel> filterList = new ArrayList<AllClientsModel>();
                for (int i = 0; i < mAllClientsList.size(); i++) 
                {
					AllClientsModel clientdetailitem = mAllClientsList.get(i);
					// Case-insensitive substring match on the client name, so "iph" matches
					// "iPhone-12"; every client name must be non-null.
					if (clientdetailitem.getClientName().toLowerCase(Locale.getDefault()).contains(constraint)) {
						filterList.add(clientdetailitem);
					}
                }

                result.count = filterList.size();
                result.values = filterList;
            } else {
     	        // With no query the master list object itself is the result.
     	        synchronized(this) {
     	            result.values = mAllClientsList;         
     	            result.count = mAllClientsList.size();
     	        }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Items are copied into the displayed list, so it never becomes the master list
            // object.
            mFilteredList.clear();
            mFilteredList.addAll((ArrayList<AllClientsModel>) results.values);
            notifyDataSetChanged();
        }
    }
}
