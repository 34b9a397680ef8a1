/*
 * Labels the shared RF view for low-band channel utilization, setting the AP distribution header
 * to the AP performance text and the protocol subtitle to the low-band string.
 */
package com.cisco.dashboard.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class RfAppChannelLowFreqFragment extends AbstractRfFragment {

    public RfAppChannelLowFreqFragment(AppCompatActivity aActivity, View aContainerView) {
        super(aActivity, aContainerView);
    }


    @Override
    public View onCreateView() {
        // Both headers are set in place on the inherited mCurrentView, which is then returned.
        TextView mApdistributionHeader = (TextView)mCurrentView.findViewById(R.id.txtApdistribution);
        mApdistributionHeader.setText(mContext.getResources().getString(R.string.ap_performance));

        TextView protocolHeader = (TextView)mCurrentView.findViewById(R.id.txtprotocol);
        protocolHeader.setText(mContext.getResources().getString(R.string.subtitile_channel_util_low));
        return mCurrentView;
    }


}
