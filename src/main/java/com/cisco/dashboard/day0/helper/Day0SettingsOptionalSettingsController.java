/*
 * Drives one page of the day-0 setup wizard that collects optional RF deployment settings, a
 * virtual IP address and a local mobility group name, and writes them into the shared request map.
 * initView binds the widgets and has to run first, because the listeners and onViewSwitched read
 * the fields it sets. isSettingsValidated checks the two text fields. onViewSwitched(true) copies
 * the values into mRequestMap and turns the page into a read-only summary, and
 * onViewSwitched(false) turns it back into the editable form. When Constants.isMEController is
 * set, the advanced block is hidden, validation is skipped and an empty mobility group name is
 * sent.
 */
package com.cisco.dashboard.day0.helper;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.business.R;
import com.cisco.dashboard.day0.ui.Day0ListDialog;
import com.cisco.dashboard.day0.utils.Day0RequestConstants;
import com.cisco.dashboard.day0.utils.Day0StringUtils;
import com.cisco.dashboard.day0.utils.Day0ValidationUtils;
import com.cisco.dashboard.util.Constants;

import java.util.Map;

public class Day0SettingsOptionalSettingsController extends BAbstractDay0UiController {
    private static final String TAG = "FirstUseSettingsOptionalSettingsController - ";

    /**
     * Values sent as day0TrafficType: traffic dialog index 0 maps to "none", and any other index
     * maps to "voice".
     */
    private static final String TRAFIC_DATA_VOICE = "voice";
    private static final String TRAFFIC_DATA = "none";

    /**
     * When checked, the RF density and traffic choices are sent; when unchecked, onViewSwitched
     * loads default advanced settings instead.
     */
    private ToggleButton mRfOptions;
    /**
     * The snapping listener keeps progress at 0, 50 or 100, and onViewSwitched relies on that to
     * map it to deployment types 0, 1 and 2.
     */
    private SeekBar mRfDensityBar;
    private TextView mTrafficType;

    /**
     * Holds the selected traffic entry; its selected text is copied into mTrafficType at init and
     * whenever the dialog is dismissed.
     */
    private Day0ListDialog mTrafficDialog;

    /**
     * Passes the host activity, layout resource and shared request map to the base class;
     * mControllerView, mContext and mRequestMap used below are inherited from it.
     */
    public Day0SettingsOptionalSettingsController(AppCompatActivity context, int viewResource, Map<String, String> requestMap) {
        super(context, viewResource, requestMap);
    }

    @Override
    public void initView() {
        Log.d("CISCO Dashboard - ", TAG + "initView ");
        mRfDensityBar = (SeekBar) mControllerView.findViewById(R.id.first_use_settings_optional_settings_rf_seekbar);
        // Start at the middle position, which onViewSwitched reports as deployment type 1 with the
        // typical label.
        mRfDensityBar.setProgress(50);
        mRfDensityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last progress reported during dragging; onStopTrackingTouch re-reads the bar, so
            // this value is overwritten before it is used.
            private int mProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Snap to low, typical or high density
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snapping examples: release at 20 gives 0, at 30 gives 50, at 80 gives 100. Low
                // density also forces the first traffic entry and disables the selector so it
                // cannot be clicked, so a low setting goes out with traffic "none".
                mProgress = seekBar.getProgress();
                if (mProgress <= 25) {
                    mTrafficDialog.setIndex(0);
                    mTrafficType.setText(mTrafficDialog.getSelectedText());
                    mTrafficType.setEnabled(false);
                    seekBar.setProgress(0);
                } else if (mProgress >= 75) {
                    // Leaving the low band re-enables the selector but keeps whatever traffic
                    // entry is currently selected.
                    mTrafficType.setEnabled(true);
                    seekBar.setProgress(100);
                } else {
                    mTrafficType.setEnabled(true);
                    seekBar.setProgress(50);
                }
            }
        });
        mRfOptions = (ToggleButton) mControllerView.findViewById(R.id.first_use_settings_optional_settings_rf_param_toggle);
        mRfOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle only shows or hides the RF parameter block here; its checked state is
                // read again in onViewSwitched to choose between RF values and defaults.
                mControllerView.findViewById(R.id.first_use_settings_optional_settings_rf_param_view).setVisibility(isChecked
                        ? View.VISIBLE
                        : View.GONE);
            }
        });
        mTrafficType = (TextView) mControllerView.findViewById(R.id.first_use_settings_optional_settings_rf_traffic_type);
        mTrafficType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTrafficDialog is read when the click happens, so creating it a few lines below
                // is enough.
                mTrafficDialog.show();
            }
        });
        // Entries come from a string array resource; their order defines the index-to-traffic
        // mapping used in onViewSwitched.
        mTrafficDialog = new Day0ListDialog(mContext, mContext.getResources().getStringArray(
                R.array.first_use_settings_optional_settings_rf_traffic_type_spinner), R.string.first_use_dialog_traffic);
        mTrafficDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTrafficType.setText(mTrafficDialog.getSelectedText());
            }
        });
        // Show the dialog's initial selection before the user ever opens it.
        mTrafficType.setText(mTrafficDialog.getSelectedText());
        // For this controller type the advanced block is hidden, and isSettingsValidated skips its
        // checks to match.
        if (Constants.isMEController) {
            mControllerView.findViewById(R.id.advance_settings).setVisibility(View.GONE);
        }
        // Called last, after every widget field of this class is assigned.
        super.initView();
    }

    @Override
    public View getView() {
        return mControllerView;
    }

    @Override
    public int getTitleNumberResource() {
        return R.drawable.no_04_normal;
    }

    @Override
    public int getTitleResource() {
        return R.string.first_use_settings_optional_settings_title;
    }

    @Override
    public boolean isSettingsValidated() {
        // Both checks run even if the first fails, and setError is called for each failing one, so
        // both fields can show an error at the same time.
        boolean result = true;
        if (!Constants.isMEController) {
            Day0SettingsError error = validateVirtualIP();
            if (error != Day0SettingsError.NO_ERROR) {
                setError(error);
                result = false;
            }
            error = validateLocalMobilityGroup();
            if (error != Day0SettingsError.NO_ERROR) {
                setError(error);
                result = false;
            }
        }
        Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + result);
        return result;
    }

    @Override
    public boolean isPreviousClicked() {
        return false;
    }

    @Override
    public int[] getInfoTextViewResources() {
        // Three info views including the RF one; getAllErrorTextResources lists only the two views
        // that validation can write errors into.
        return new int[] {R.id.first_use_settings_optional_settings_rf_info_text,
                R.id.first_use_settings_optional_settings_virtual_ip_info_text,
                R.id.first_use_settings_optional_settings_local_mobility_info_text};
    }

    @Override
    public int[] getAllErrorTextResources() {
        return new int[] {R.id.first_use_settings_optional_settings_virtual_ip_info_text,
                R.id.first_use_settings_optional_settings_local_mobility_info_text};
    }

    @Override
    public int[] getInfoTextResources() {
        return new int[] {R.string.first_use_settings_optional_settings_rf_param_info_text,
                R.string.first_use_settings_optional_settings_virtual_ip_info_text,
                R.string.first_use_settings_optional_settings_local_mobility_info_text};
    }

    @Override
    public int getErrorTextResource(Day0SettingsError error) {
        return Day0StringUtils.getErrorTextResource(error);
    }

    @Override
    public int getErrorTextViewResource(Day0SettingsError error) {
        // Every error validateVirtualIP can return is listed here and maps to the virtual IP info
        // view; anything else, including both mobility group errors, falls to the local mobility
        // view.
        switch (error) {
        case ERROR_VIRTUAL_IP_EMPTY:
        case ERROR_VIRTUAL_MGMT_SAME:
        case ERROR_VIRTUAL_DEFAULT_GATEWAY_SAME:
        case ERROR_VIRTUAL_NTP_SAME:
        case ERROR_VIRTUAL_AUTH_SAME:
        case ERROR_VIRTUAL_DHCP_EMP_SAME:
        case ERROR_VIRTUAL_EMP_VLAN_SAME:
        case ERROR_VIRTUAL_EMP_GATEWAY_SAME:
        case ERROR_VIRTUAL_GUEST_VLAN_SAME:
        case ERROR_VIRTUAL_DHCP_GUEST_SAME:
        case ERROR_VIRTUAL_GUEST_GATEWAY_SAME:
        case ERROR_VIRTUAL_SUBNETMASK_SAME:
        case ERROR_VIRTUAL_255_MASK:
        case ERROR_VIRTUAL_127_MASK:
        case ERROR_VIRTUAL_224_MASK:
        case ERROR_VIRTUAL_240_MASK:
        case ERROR_VIRTUAL_IP_INCORRECT:
            return R.id.first_use_settings_optional_settings_virtual_ip_info_text;
        default:
            return R.id.first_use_settings_optional_settings_local_mobility_info_text;
        }
    }

    @Override
    public int[] getTextViewResources() {
        // Same field order as getAllErrorTextResources and getEditTextViewResources: virtual IP
        // first, then local mobility group.
        return new int[] {R.id.first_use_settings_optional_settings_virtual_ip_text,
                R.id.first_use_settings_optional_settings_local_mobility_text};
    }

    @Override
    public int[] getEditTextViewResources() {
        return new int[] {R.id.first_use_settings_optional_settings_virtual_ip_edit_text,
                R.id.first_use_settings_optional_settings_local_mobility_edit_text};
    }

    @Override
	public void onViewSwitched(boolean next) {
        Log.d("CISCO Dashboard - ", TAG + "onViewSwitched " + next);
		// Moving forward: write this page's advanced values into the request from the current
		// widget state.
		if (next) {
            // Called before either branch writes its advanced keys.
            Day0RequestConstants.clearAdvancedSettings(mRequestMap);
            if (mRfOptions.isChecked()) {
                mRequestMap.put("csp_3_checkbox", "on");
                // Relies on the snapped progress: 0 gives 0, 50 gives 1, anything else (100 after
                // snapping) gives 2.
                int deployment = mRfDensityBar.getProgress() == 0
                        ? 0
                        : (mRfDensityBar.getProgress() == 50 ? 1 : 2);
                mRequestMap.put("day0RfDeploymentType", String.valueOf(deployment));
                String data = mTrafficDialog.getSelectedIndex() == 0
                        ? TRAFFIC_DATA
                        : TRAFIC_DATA_VOICE;
                mRequestMap.put("day0TrafficType", data);
            } else {
                Day0RequestConstants.loadDefaultAdvancedSettings(mRequestMap);
            }
            EditText virtualIpEditor =
                    (EditText) mControllerView.findViewById(R.id.first_use_settings_optional_settings_virtual_ip_edit_text);
            // The virtual IP text is passed through getEncodedIPAddressString before it is stored.
            if (virtualIpEditor.getText() != null) {
    			mRequestMap.put("day0VirtualIPAddr",
    			                Day0RequestConstants.getEncodedIPAddressString(virtualIpEditor.getText().toString()));
    		}
            EditText localMobilityGroupNameEditor =
                    (EditText) mControllerView.findViewById(R.id.first_use_settings_optional_settings_local_mobility_edit_text);
            if (localMobilityGroupNameEditor.getText() != null) {
				// For the ME controller case an empty name is stored, matching the hidden field
				// and the skipped validation.
				mRequestMap.put("day0MobilityGroupName", 
				                Constants.isMEController ? "" : localMobilityGroupNameEditor.getText().toString());
			}
		}
		
		// From here the same view switches between form and summary: going forward shows text
		// summaries and hides the input widgets, and going back reverses that.
		View rfText = mControllerView.findViewById(R.id.first_use_setting_optional_settings_rf_text);
		if (mRfOptions.isChecked()) {
			TextView rfParam = (TextView) mControllerView.findViewById(R.id.first_use_settings_optional_settings_rf_seekbar_text);
			TextView rfTraffic = (TextView) mControllerView.findViewById(R.id.first_use_settings_optional_settings_rf_traffic_type_text);
			View rfParamTextIndicator = mControllerView.findViewById(R.id.first_use_settings_optional_settings_rf_seekbar_names);
			if (next) {
                // Same 0, 50, other mapping as the deployment type above, so the summary label
                // matches the value sent in the request.
                rfParam.setText(mRfDensityBar.getProgress() == 0
                        ? R.string.first_use_settings_optional_settings_rf_param_low
                        : (mRfDensityBar.getProgress() == 50
                                ? R.string.first_use_settings_optional_settings_rf_param_typical
                                : R.string.first_use_settings_optional_settings_rf_param_high));
                // Shows the traffic entry text the user picked, not the "none" or "voice" value
                // sent.
                rfTraffic.setText(mTrafficDialog.getSelectedText());
                rfParamTextIndicator.setVisibility(View.GONE);
                rfText.setVisibility(View.VISIBLE);
                rfParam.setVisibility(View.VISIBLE);
                rfTraffic.setVisibility(View.VISIBLE);
            } else {
                rfParam.setVisibility(View.GONE);
                rfTraffic.setVisibility(View.GONE);
                rfParamTextIndicator.setVisibility(View.VISIBLE);
                rfText.setVisibility(View.GONE);
            }
        } else {
            rfText.setVisibility(View.GONE);
        }
		
		// Covers the unchecked-toggle case as well as the back branch above, so the RF summary
		// heading is hidden whenever the form is shown again.
		if (!next) {
		    rfText.setVisibility(View.GONE);
        }
        ((View) mControllerView.findViewById(R.id.first_use_settings_optional_settings_rf_param_toggle_view))
                .setVisibility(next ? View.GONE : View.VISIBLE);
		mRfDensityBar.setVisibility(next ? View.GONE : View.VISIBLE);
        mTrafficType.setVisibility(next ? View.GONE : View.VISIBLE);
        mRfOptions.setVisibility(next ? View.GONE : View.VISIBLE);
	}

    @Override
    public Day0Settings getSettingsTag() {
        return Day0Settings.SETTING_OPTIONAL_ADVANCED;
    }

    private Day0SettingsError validateVirtualIP() {
        // Stops at the first failure and returns its error, so the order decides which message the
        // user sees: empty, then format, then first-octet checks, then clashes with other wizard
        // IP fields.
        String virtualIP = getText(R.id.first_use_settings_optional_settings_virtual_ip_edit_text);

        if (TextUtils.isEmpty(virtualIP)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                    + Day0SettingsError.ERROR_VIRTUAL_IP_EMPTY);
            return Day0SettingsError.ERROR_VIRTUAL_IP_EMPTY;
        }
        // A malformed address skips every later check and ends as ERROR_VIRTUAL_IP_INCORRECT at
        // the bottom.
        if (Day0ValidationUtils.isVirtualIPAddressValid(virtualIP)) {
            if (!Day0ValidationUtils.checkFirstMaskValid(virtualIP, "255")) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + Day0SettingsError.ERROR_VIRTUAL_255_MASK);
                return Day0SettingsError.ERROR_VIRTUAL_255_MASK;
            }
            if (!Day0ValidationUtils.checkFirstMaskValid(virtualIP, "127")) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + Day0SettingsError.ERROR_VIRTUAL_127_MASK);
                return Day0SettingsError.ERROR_VIRTUAL_127_MASK;
            }
            // The 240 and 224 checks pass an extra true flag that the 255 and 127 checks do not;
            // its effect is defined in Day0ValidationUtils.
            if (!Day0ValidationUtils.checkFirstMaskValid(virtualIP, "240", true)) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + Day0SettingsError.ERROR_VIRTUAL_240_MASK);
                return Day0SettingsError.ERROR_VIRTUAL_240_MASK;
            }
            if (!Day0ValidationUtils.checkFirstMaskValid(virtualIP, "224", true)) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + Day0SettingsError.ERROR_VIRTUAL_224_MASK);
                return Day0SettingsError.ERROR_VIRTUAL_224_MASK;
            }
            // Each remaining check compares against a value from another wizard page read through
            // getIPField, and the first failing comparison is the one reported.
            if (!Day0ValidationUtils.validateNotEqualSetting(virtualIP, getIPField(IPField.MANAGEMENT_IP))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + "ERROR_VIRTUAL_MGMT_SAME");
                return Day0SettingsError.ERROR_VIRTUAL_MGMT_SAME;
            }
            if (!Day0ValidationUtils.validateNotEqualSetting(virtualIP, getIPField(IPField.DEFAULT_GATEWAY))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + "ERROR_VIRTUAL_DEFAULT_GATEWAY_SAME");
                return Day0SettingsError.ERROR_VIRTUAL_DEFAULT_GATEWAY_SAME;
            }
            if (!Day0ValidationUtils.validateNotEqualSetting(virtualIP, getIPField(IPField.NTP))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + "ERROR_VIRTUAL_NTP_SAME");
                return Day0SettingsError.ERROR_VIRTUAL_NTP_SAME;
            }
            if (!Day0ValidationUtils.validateNotEqualSetting(virtualIP, getIPField(IPField.AUTH_SERVER_IP))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + "ERROR_VIRTUAL_AUTH_SAME");
                return Day0SettingsError.ERROR_VIRTUAL_AUTH_SAME;
            }
            if (!Day0ValidationUtils.validateNotEqualSetting(virtualIP, getIPField(IPField.DHCP_EMP))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + "ERROR_VIRTUAL_DHCP_EMP_SAME");
                return Day0SettingsError.ERROR_VIRTUAL_DHCP_EMP_SAME;
            }
            if (!Day0ValidationUtils.validateNotEqualSetting(virtualIP, getIPField(IPField.VLAN_IP_EMP))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + "ERROR_VIRTUAL_EMP_VLAN_SAME");
                return Day0SettingsError.ERROR_VIRTUAL_EMP_VLAN_SAME;
            }
            if (!Day0ValidationUtils.validateNotEqualSetting(virtualIP, getIPField(IPField.DEFAULT_GATEWAY_EMP))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + "ERROR_VIRTUAL_EMP_GATEWAY_SAME");
                return Day0SettingsError.ERROR_VIRTUAL_EMP_GATEWAY_SAME;
            }
            if (!Day0ValidationUtils.validateNotEqualSetting(virtualIP, getIPField(IPField.DEFAULT_GATEWAY_GUEST))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + "ERROR_VIRTUAL_GUEST_GATEWAY_SAME");
                return Day0SettingsError.ERROR_VIRTUAL_GUEST_GATEWAY_SAME;
            }
            if (!Day0ValidationUtils.validateNotEqualSetting(virtualIP, getIPField(IPField.VLAN_IP_GUEST))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + "ERROR_VIRTUAL_GUEST_VLAN_SAME");
                return Day0SettingsError.ERROR_VIRTUAL_GUEST_VLAN_SAME;
            }
            if (!Day0ValidationUtils.validateNotEqualSetting(virtualIP, getIPField(IPField.DHCP_GUEST))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + "ERROR_VIRTUAL_DHCP_GUEST_SAME");
                return Day0SettingsError.ERROR_VIRTUAL_DHCP_GUEST_SAME;
            }
            if (!Day0ValidationUtils.validateNotEqualSetting(virtualIP, getIPField(IPField.SUBNET_MASK))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                        + "ERROR_VIRTUAL_SUBNETMASK_SAME");
                return Day0SettingsError.ERROR_VIRTUAL_SUBNETMASK_SAME;
            }
            // Reached only when the address has a valid format and passed every octet and clash
            // check above.
            return Day0SettingsError.NO_ERROR;
        }
        Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                + "ERROR_VIRTUAL_IP_INCORRECT");
        return Day0SettingsError.ERROR_VIRTUAL_IP_INCORRECT;
    }

    private Day0SettingsError validateLocalMobilityGroup() {
        // Empty is checked first and reported as its own error, separate from a name that fails
        // the format check.
        String  mobilityGroup = getText(R.id.first_use_settings_optional_settings_local_mobility_edit_text);

        if (TextUtils.isEmpty(mobilityGroup)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                    + "ERROR_LOCAL_MOBILITY_GROUP_EMPTY");
            return Day0SettingsError.ERROR_LOCAL_MOBILITY_GROUP_EMPTY;
        }
        if (!Day0ValidationUtils.isLocalMobilityGroupValid(mobilityGroup)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated "
                    + "ERROR_LOCAL_MOBILITY_GROUP_INCORRECT");
            return Day0SettingsError.ERROR_LOCAL_MOBILITY_GROUP_INCORRECT;
        }
        return Day0SettingsError.NO_ERROR;
    }
}
