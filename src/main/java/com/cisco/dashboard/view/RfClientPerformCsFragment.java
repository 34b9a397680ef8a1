/*
 * Labels the shared RF view with the client performance heading and the signal connection rate
 * subtitle.
 */
package com.cisco.dashboard.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class RfClientPerformCsFragment extends AbstractRfFragment {

    public RfClientPerformCsFragment(AppCompatActivity aActivity, View aContainerView) {
        super(aActivity, aContainerView);
    }

    @Override
    public View onCreateView() {
        // Both headers are set in place on the inherited mCurrentView, which is then returned.
        TextView mApdistributionHeader = (TextView)mCurrentView.findViewById(R.id.txtApdistribution);
        mApdistributionHeader.setText(mContext.getResources().getString(R.string.client_performance));
        TextView protocolHeader = (TextView)mCurrentView.findViewById(R.id.txtprotocol);
        protocolHeader.setText(mContext.getResources().getString(R.string.signal_connection_rate));

        return mCurrentView;
    }

}
