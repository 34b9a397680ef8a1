/*
 * Fills two text views inside an already inflated view, passed to the constructor, with a heading
 * and a protocol subtitle from string resources, then returns that same view without inflating a
 * new one.
 */
package com.cisco.dashboard.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * This fragment creates the view for RF Protocol
 * that consists static info regarding radio
 * protocol.
 *
 */
public class RfProtocolFragment extends AbstractRfFragment{

	public RfProtocolFragment(AppCompatActivity context, View currentViewArrived){
		super(context, currentViewArrived);
	}

	@Override
	public View onCreateView() {
		// mCurrentView and mContext come from the superclass constructor, so the view given there
		// must contain both text ids.
		TextView mTextView = (TextView) mCurrentView.findViewById(R.id.txtApdistribution);
		mTextView.setText(mContext.getResources().getString(R.string.heading_ap_distribution));
		mTextView = (TextView) mCurrentView.findViewById(R.id.txtprotocol);
		mTextView.setText(mContext.getResources().getString(R.string.subtitile_protocol));
		return mCurrentView;
	}
}
