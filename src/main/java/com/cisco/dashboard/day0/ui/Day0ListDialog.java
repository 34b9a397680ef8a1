/*
 * A list dialog for picking one string, backed by either a String array or an ArrayList. Every
 * public constructor delegates to one private constructor, which builds the adapter and its own
 * copy of the items. Tapping an item records its position and dismisses the dialog. Callers then
 * read the choice through getSelectedIndex or getSelectedText. Before any tap, the selection is
 * the index passed in, or 0.
 */
package com.cisco.dashboard.day0.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cisco.business.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * List dialog can let user select items.
 *
 */
public class Day0ListDialog extends Dialog {

	/**
	 * The initial -1 is replaced by the constructor's selectIndex, so before a tap this holds the
	 * caller's starting index, unchecked against the list size.
	 */
	private int mIndex = -1;
	private ArrayList<String> mTextArray;
	
	private Day0ListDialog(Context context, String[] arrayTextArray, ArrayList<String> listTextArray, int titleResource, int selectIndex) {

		super(context);
		setTitle(titleResource);

		setContentView(R.layout.day0_list_view);
		ListView listView = (ListView) findViewById(R.id.first_use_dialog_listview);
		ArrayAdapter<String> arrayAdapter = null;
		// The array wins if both sources are given. With neither, the ListView gets no adapter and
		// mTextArray stays null.
		if(arrayTextArray != null) {
			arrayAdapter = new ArrayAdapter<>(context,
					android.R.layout.simple_list_item_1,
					arrayTextArray);
			// Copying into a new ArrayList decouples the lookups from later changes to the
			// caller's array.
			mTextArray = new ArrayList<>(Arrays.asList(arrayTextArray));
		}
		else if(listTextArray != null) {
			arrayAdapter = new ArrayAdapter<>(context,
					android.R.layout.simple_list_item_1,
					listTextArray);
			mTextArray = new ArrayList<>(listTextArray);
		}
		listView.setAdapter(arrayAdapter);
		setCanceledOnTouchOutside(true);


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position matches the mTextArray index because the adapter and the copy hold
				// the same items in the same order.
				mIndex = position;
				Log.d("CISCO Dashboard - ", "AppConfig - onItemClick " + position);
				dismiss();
			}
		});

		this.mIndex = selectIndex;
	}

	/**
	 * Creates a Day0ListDialog instance.
	 * @param context
	 * @param textArray
	 * @param titleResource
	 */
	public Day0ListDialog(Context context, String[] textArray, int titleResource) {
		this(context, textArray, null, titleResource, 0);
	}
	
	/**
	 * Creates a Day0ListDialog instance.
	 * @param context
	 * @param textArray
	 * @param titleResource
	 */
	public Day0ListDialog(Context context, ArrayList<String> textArray, int titleResource) {

		this(context, null, textArray, titleResource, 0);
	}

	/**
	 * Creates a Day0ListDialog instance.
	 * @param context
	 * @param textArray
	 * @param titleResource
	 * @param selectIndex
	 */
	public Day0ListDialog(Context context, String[] textArray, int titleResource, int selectIndex) {

		this(context, textArray, null, titleResource, selectIndex);
	}

	/**
	 * Creates a Day0ListDialog instance.
	 * @param context
	 * @param textList
	 * @param titleResource
	 * @param selectIndex
	 */
	public Day0ListDialog(Context context, ArrayList<String> textList, int titleResource, int selectIndex) {
		this(context, null, textList, titleResource, selectIndex);
	}

	/**
	 * Gets the selected index.
	 */
	public int getSelectedIndex() {
		return mIndex;
	}
	
	/**
	 * Gets the selected text.
	 */
	public String getSelectedText() {
		// A value of -1 or an out-of-range index yields an empty string rather than an exception.
		if (this.mIndex >= 0 && this.mIndex < this.mTextArray.size()) {
			return this.mTextArray.get(this.mIndex);
		}
		return "";
	}

	public void setIndex(int index) {
		// An out-of-range index is ignored and the previous selection stays.
		if (this.mTextArray.size() > index && index >= 0)
			this.mIndex = index;
	}

	public int getIndex(String text){
		Log.d("Get Index String ", text);
		Log.d("Index position", String.valueOf(mTextArray.indexOf(text)));
		// indexOf matches by equals and returns the first match, so with duplicate texts only the
		// earliest position is found. It returns -1 if the text is absent.
		int i = mTextArray.indexOf(text);
		return i;
	}

}
