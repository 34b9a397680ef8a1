/*
 * Feeds an ExpandableListView of FAQ entries, where each group is a header string and its children
 * are the strings stored under that header in the map. The child methods first look up the header
 * by group index and then index into the list mapped to it, so every header in the list needs a
 * key in the map. Group and child rows are inflated fresh on each call, and the recycled view
 * passed in is ignored.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cisco.business.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FAQListAdapter extends BaseExpandableListAdapter {

    Context context;
    HashMap<String, ArrayList<String>> mlistMap;
    List<String> mListHeaderGroup;

    public FAQListAdapter(Context context, HashMap<String, ArrayList<String>> listMap, List<String> listGroupHeader) {
        this.context = context;
        mlistMap = listMap;
        mListHeaderGroup = listGroupHeader;
    }

    @Override
    public int getGroupCount() {
        return mListHeaderGroup.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The count comes from the list mapped to the header found at group index i.
        return mlistMap.get(mListHeaderGroup.get(i)).size();
    }

    @Override
    public Object getGroup(int i) {
        return mListHeaderGroup.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mlistMap.get(mListHeaderGroup.get(i)).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Child ids are just the child position, so they repeat across groups, and hasStableIds
        // reports false.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        String header = (String) getGroup(i);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = inflater.inflate(R.layout.expandable_list_group, null);
        TextView tvParentText = view1.findViewById(R.id.list_parent);
        tvParentText.setText(header);
        return view1;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        String line = (String) getChild(i, i1);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = inflater.inflate(R.layout.expandable_list_child, null);
        TextView tvParentText = (TextView) view1.findViewById(R.id.list_child);
        tvParentText.setText(line);
        return view1;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child line reports itself selectable, so child clicks reach the list's child-click
        // listener.
        return true;
    }
}
