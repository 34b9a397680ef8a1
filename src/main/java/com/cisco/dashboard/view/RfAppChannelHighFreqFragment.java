/*
 * Fills the shared RF view from AbstractRfFragment for a high-band channel utilization panel,
 * hiding the AP distribution header and setting the protocol subtitle.
 */
package com.cisco.dashboard.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class RfAppChannelHighFreqFragment extends AbstractRfFragment {

    public RfAppChannelHighFreqFragment(AppCompatActivity aActivity, View aContainerView) {
        super(aActivity, aContainerView);
    }


    @Override
    public View onCreateView() {
        // mCurrentView is the inherited view; its headers are edited in place and the same view is
        // returned.
        TextView mApdistributionHeader = (TextView)mCurrentView.findViewById(R.id.txtApdistribution);
        mApdistributionHeader.setVisibility(View.GONE);

        TextView protocolHeader = (TextView)mCurrentView.findViewById(R.id.txtprotocol);
        protocolHeader.setText(mContext.getResources().getString(R.string.subtitile_channel_util_high));

        return mCurrentView;
    }

}
