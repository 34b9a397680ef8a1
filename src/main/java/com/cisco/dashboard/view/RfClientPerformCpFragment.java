/*
 * Sets up the shared RF view for a client performance panel, hiding the AP distribution header and
 * setting the protocol subtitle to the connected-protocols string.
 */
package com.cisco.dashboard.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class RfClientPerformCpFragment extends AbstractRfFragment {

    public RfClientPerformCpFragment(AppCompatActivity aActivity, View aContainerView) {
        super(aActivity,aContainerView);
    }

    @Override
    public View onCreateView() {
        // Edits the inherited mCurrentView in place and returns it.
        TextView mApdistributionHeader = (TextView)mCurrentView.findViewById(R.id.txtApdistribution);
        mApdistributionHeader.setVisibility(View.GONE);
        TextView protocolHeader = (TextView)mCurrentView.findViewById(R.id.txtprotocol);
        protocolHeader.setText(mContext.getResources().getString(R.string.subtitile_connected_protocols));
        return mCurrentView ;
    }

}
