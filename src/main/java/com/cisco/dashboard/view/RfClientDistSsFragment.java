/*
 * Labels the shared RF view for client distribution, setting the heading to the client
 * distribution text and the protocol subtitle to the spatial stream string.
 */
package com.cisco.dashboard.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class RfClientDistSsFragment extends AbstractRfFragment {

    public RfClientDistSsFragment(AppCompatActivity aActivity, View aContainerView) {
        super(aActivity,aContainerView);
    }


    @Override
    public View onCreateView() {
       // This local variable shadows the inherited mCurrentView, so the labels go onto the view
       // from getView().
       View mCurrentView = getView();
        TextView mApdistributionHeader = (TextView)mCurrentView.findViewById(R.id.txtApdistribution);
        mApdistributionHeader.setText(mContext.getResources().getString(R.string.heading_client_distribution));
        TextView protocolHeader = (TextView)mCurrentView.findViewById(R.id.txtprotocol);
        protocolHeader.setText(mContext.getResources().getString(R.string.subtitile_spatial_stream));

        return mCurrentView;
    }



}
