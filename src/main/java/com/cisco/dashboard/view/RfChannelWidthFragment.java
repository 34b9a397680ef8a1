/*
 * Sets up the shared RF view for the channel width panel by hiding the AP distribution header and
 * setting the protocol subtitle.
 */
package com.cisco.dashboard.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class RfChannelWidthFragment extends AbstractRfFragment {

    public RfChannelWidthFragment(AppCompatActivity a_Context,View aContainerView) {
        super(a_Context,aContainerView);
    }


    @Override
    public View onCreateView() {
       // This local variable shadows the inherited mCurrentView, so the headers are set on
       // whatever getView() returns and that view is returned.
       View mCurrentView = getView();
        TextView mApdistributionHeader = (TextView)mCurrentView.findViewById(R.id.txtApdistribution);
        mApdistributionHeader.setVisibility(View.GONE);

        TextView protocolHeader = (TextView)mCurrentView.findViewById(R.id.txtprotocol);
        protocolHeader.setText(mContext.getResources().getString(R.string.subtitile_channel_width));

        return mCurrentView;

    }


}
