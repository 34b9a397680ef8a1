/*
 * Shows a filterable list of access points followed by one "load more" button row. The constructor
 * copies the input into a master list and a displayed list, creates the filter, and inflates the
 * footer view once. getCount reports the displayed size plus one, and getView returns that shared
 * footer for the last position and an AP row otherwise. A filter query runs performFiltering off
 * the UI thread over the master list, and publishResults refills the displayed list and notifies
 * the list view. Callers show or hide the footer button through the footer methods.
 */
package com.cisco.dashboard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.AllAPsModel;
import com.cisco.dashboard.util.BytesConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AllApsListAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /**
     * Master copy of every AP given to the constructor; the filter searches it and nothing else
     * writes to it.
     */
    private List<AllAPsModel> mAllAPsList;
    /**
     * Rows actually on screen; publishResults clears and refills it.
     */
    private List<AllAPsModel> mFilteredList;
    private customFilter mFilter;
	/**
	 * Footer row, inflated once and returned for the last position; it never gets a ViewHolder
	 * tag, which is why getView checks for it before reusing a recycled view.
	 */
	private View mConvertView;
	private Button loadMoreBtn;
	/**
	 * Holds the internal flag of whichever row was bound last; it is only read inside getView.
	 */
	private String isInternalFlag;
	
	public Button getLoadMoreBtn() {
		return loadMoreBtn;
	}
	public void enableFooter() {
		loadMoreBtn.setVisibility(View.VISIBLE);
	}
	public void disableFooter() {
		// GONE rather than INVISIBLE, so the hidden button also gives up its space in the footer
		// row.
		loadMoreBtn.setVisibility(View.GONE);
	}
	public void setFooterVisibility(boolean b) {
		if(b) {
			loadMoreBtn.setVisibility(View.VISIBLE);
		}
		else {
			loadMoreBtn.setVisibility(View.GONE);			
		}
	}

    public AllApsListAdapter(Context context, List<AllAPsModel> list) {
        this.mContext = context;
        this.mAllAPsList = new ArrayList<AllAPsModel>();
        mAllAPsList.addAll(list);
        mFilteredList = new ArrayList<AllAPsModel>();
        mFilteredList.addAll(list);
        // Creates the filter up front so mFilter is already set before any caller asks for it.
        getFilter();
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent and kept for the adapter's lifetime.
		mConvertView = inflater.inflate(R.layout.load_more,null);
		loadMoreBtn = (Button)mConvertView.findViewById(R.id.loadmorebtn);
		loadMoreBtn.setText(mContext.getResources().getString(R.string.load_more_btn_text));
    }
    
    @Override
    public int getCount() {
    	// One extra position for the footer: 10 APs give a count of 11, position 10 being the
    	// footer; an empty displayed list gives 0, so the footer is not shown either.
    	if(mFilteredList != null && mFilteredList.size()!=0)
    		return mFilteredList.size() + 1;
    	else
    		return 0;
    }

    @Override
    public AllAPsModel getItem(int position) {
        // Valid only for positions below the displayed size; getView never passes the footer
        // position here.
        return mFilteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
    	
    	// getCount()-1 is the footer index; with a count of 11, positions 0 to 9 are AP rows and
    	// 10 is the footer.
    	if(position < getCount()-1) {

			ViewHolder holder=null;
	        // A recycled view may be the footer, which has no ViewHolder tag, so it is treated
	        // like a missing view and a fresh AP row is inflated.
	        if(convertView == mConvertView || convertView == null) 
	        {
	        	
	            LayoutInflater inflater = (LayoutInflater) mContext
	                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	            convertView = inflater.inflate(R.layout.all_aps_list_item,null);
	            holder = new ViewHolder();
	            holder.txtAPName = (TextView) convertView.findViewById(R.id.ap_name);
	            holder.txtclientConnected = (TextView) convertView.findViewById(R.id.clients_connected);
	            holder.txtdataTransfered = (TextView) convertView.findViewById(R.id.usage);
	            convertView.setTag(holder);
	        }
	        else {
	        	holder = (ViewHolder) convertView.getTag();
	        }
	        String bytesConverted = BytesConvertUtil.formatFileSize(getItem(position).getAp_Vm());
	        String apName =getItem(position).getAp_name();
	        // Internal APs get a bold asterisk after the name, which only renders because this
	        // text goes through Html.fromHtml.
	        String apNameText= apName + "<b>*</b>";
	
	        
	        if(getItem(position).getIsInternalAP()!=null){
	        	 isInternalFlag=getItem(position).getIsInternalAP();
	        	 // Only the exact string "1" marks an internal AP; null or any other value shows
	        	 // the plain name.
	        	 if(isInternalFlag.equals("1"))
	        	 {
	        		 holder.txtAPName.setText(Html.fromHtml(apNameText));
	        	 }
	        	 else
	        	 {
	        		 holder.txtAPName.setText(apName);
	        	 }
	        }
	        else{
	        	holder.txtAPName.setText(apName);
	        }
	        holder.txtclientConnected.setText(String.valueOf(getItem(position).getAp_cl()));
	        holder.txtdataTransfered.setText(bytesConverted);
	        
		}
		else {
			// The same footer instance is returned every time, whatever view was offered for
			// recycling.
			convertView = mConvertView;
		}
        return convertView;
    }

    private static class ViewHolder {
        TextView txtAPName;
        TextView txtclientConnected;
        TextView txtdataTransfered;
    }
    @Override
    public Filter getFilter()
    {
        if(mFilter == null)
        {
            mFilter = new customFilter();
        }
        return mFilter;
    }
    private class customFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query and the names below are both lowercased with the default locale, making
            // this a case-insensitive substring match: "lob" matches "Lobby-AP".
            constraint = constraint == null ? null : constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults result = new FilterResults();
            if(constraint != null && constraint.length() > 0) 
            {
            	ArrayList<AllAPsModel> filterList = new ArrayList<AllAPsModel>();
                for (int i = 0; i < mAllAPsList.size(); i++) 
                {
					AllAPsModel apdetailitem = mAllAPsList.get(i);
					// Each AP name is dereferenced, so every AP in the master list needs a
					// non-null name.
					if (apdetailitem.getAp_name().toLowerCase(Locale.getDefault()).contains(constraint)) {
						filterList.add(apdetailitem);
					}
                }

                result.count = filterList.size();
                result.values = filterList;
            } else {
     	        // A null or empty query returns the master list object itself, not a copy.
     	        synchronized(this) {
     	            result.values = mAllAPsList;         
     	            result.count = mAllAPsList.size();
     	        }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing and refilling keeps mFilteredList the same object; when the query was
            // empty, the master list's items are copied in rather than the list being shared.
            mFilteredList.clear();
            mFilteredList.addAll((ArrayList<AllAPsModel>) results.values);
            notifyDataSetChanged();
        }
    }
}
