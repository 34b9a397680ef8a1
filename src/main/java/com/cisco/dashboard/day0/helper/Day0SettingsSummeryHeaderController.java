/*
 * Drives a summary header that lists the four wizard sections as clickable rows, each with a
 * number badge, a title and a check image. initView fills the rows from two static resource tables
 * by position and routes each row's clicks to onClick. onClick finds the matching section in the
 * activity, focuses its title and scrolls the parent ScrollView to it. onSettingsCompleted and
 * onSettingsFailed forward to setSettingsCompleted, which shows or hides the row's check image and
 * enables or disables its badge. Being a header rather than a step, it reports no settings tag,
 * always validates and returns no field or error resources.
 */
package com.cisco.dashboard.day0.helper;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.business.R;
import com.cisco.dashboard.day0.ui.Day0ConfigurationWizardFragment;

import java.util.Map;

public class Day0SettingsSummeryHeaderController extends BAbstractDay0UiController
    implements Day0ConfigurationWizardFragment.ISettingsListener
{
    private static final String TAG = "FirstUseSettingsSummeryHeaderController - ";

    /**
     * Both tables are read by row position in initView, so row i gets TITLE_LIST[i] and
     * SERIAL_NUMBER_LIST[i]; their order must match the order of viewResIds.
     */
    private static int[] TITLE_LIST = {R.string.first_use_name_place_title, R.string.first_use_connect_network_title, R.string.first_use_create_wireless_network_title, R.string.first_use_submit_controller_title};
    private static int[] SERIAL_NUMBER_LIST = { R.drawable.day0_title_bg_1, R.drawable.day0_title_bg_2, R.drawable.day0_title_bg_3, R.drawable.day0_title_bg_4, R.drawable.day0_title_bg_5 };


    public Day0SettingsSummeryHeaderController(AppCompatActivity context, int viewId, Map<String, String> summeryViewMap)
    {
        super(context, viewId, summeryViewMap);
    }

    /**
     * Single-argument form always marks the row as completed.
     */
    public void setSettingsCompleted(Day0Settings settings) {
        Log.d("CISCO Dashboard - ", TAG + "setSettingsCompleted " + settings);
        setSettingsCompleted(settings, true);
    }

    /**
     * The submit tag and any tag without its own case map to row summery_5. Example:
     * onSettingsFailed(SETTING_CONNECT_NETWORK) selects row summery_2, hides its check image and
     * disables its badge.
     */
    public void setSettingsCompleted(Day0Settings settings, boolean isCompleted) {

        Log.d("CISCO Dashboard - ", TAG + " setSettingsCompleted " + settings + " : " + isCompleted);
        boolean enableViews;
        View childView = null;
        switch (settings) {
            case SETTING_NAME_PLACE: {
                childView = getChildView(R.id.first_use_settings_summery_1);
                break;
            }
            case SETTING_CONNECT_NETWORK: {
                childView = getChildView(R.id.first_use_settings_summery_2);
                break;
            }
            case SETTING_CREATE_WIRELESS_NETWORK: {
                childView = getChildView(R.id.first_use_settings_summery_3);
                break;
            }
            case SETTING_SUBMIT_CONTROLLER:
            default: {
                childView = getChildView(R.id.first_use_settings_summery_5);
                break;
            }
        }

        // INVISIBLE keeps the check image's space, so the row does not reflow when its state
        // toggles.
        enableViews = isCompleted;
        ((ImageView) childView.findViewById(R.id.first_use_settings_title_item_check_image)).setVisibility(enableViews ? View.VISIBLE : View.INVISIBLE);
        ((ImageView) childView.findViewById(R.id.first_use_settings_title_item_number)).setEnabled(enableViews);
    }

    @Override
    public boolean isSettingsValidated() {
        Log.d("CISCO Dashboard - ", TAG + " isSettingValidated " + Day0SettingsError.NO_ERROR);
        return true;
    }

    private View getChildView(int id) {
        Log.d("CISCO Dashboard - ", TAG + " getChildView ");
        return mControllerView.findViewById(id);
    }

    @Override
    public View getView()
    {
        Log.d("CISCO Dashboard - ", TAG + " getView ");
        return mControllerView;
    }

    /**
     * No tag, because this header is not one of the wizard's settings steps.
     */
    @Override
    public Day0Settings getSettingsTag() {
        return null;
    }

    @Override
    public int[] getEditTextViewResources() {
        return null;
    }

    @Override
    public int[] getTextViewResources() {
        return null;
    }

    @Override
    public int[] getInfoTextViewResources() {
        return null;
    }

    @Override
    public int[] getInfoTextResources() {
        return null;
    }

    @Override
    public int[] getAllErrorTextResources() {
        return null;
    }

    @Override
    public int getTitleResource() {
        return 0;
    }

    @Override
    public int getTitleNumberResource() {
        return 0;
    }

    @Override
    public int getErrorTextResource(Day0SettingsError error) {
        return 0;
    }

    @Override
    public int getErrorTextViewResource(Day0SettingsError error) {
        return 0;
    }

    @Override
    public void initView()
    {
        Log.d("CISCO Dashboard - ", TAG + " initView ");
        // Four rows; summery_5 holds the submit section.
        int[] viewResIds = { R.id.first_use_settings_summery_1, R.id.first_use_settings_summery_2, R.id.first_use_settings_summery_3, R.id.first_use_settings_summery_5 };
        View itemView;
        ImageView itemNumberImageView;
        TextView titleTextView;
        for (int i = 0; i < viewResIds.length; i++) {
            itemView = mControllerView.findViewById(viewResIds[i]);

            itemNumberImageView = itemView.findViewById(R.id.first_use_settings_title_item_number);
            // Every badge starts disabled, so each row shows the not-completed state until
            // setSettingsCompleted enables it.
            itemNumberImageView.setEnabled(false);

            titleTextView = itemView.findViewById(R.id.first_use_settings_title_item_name);

            itemNumberImageView.setBackgroundResource(SERIAL_NUMBER_LIST[i]);
            titleTextView.setText(TITLE_LIST[i]);

            // Rows route clicks to onClick below, which tells them apart by view ID.
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onViewSwitched(boolean isActiveView) {

    }

    @Override
    public void onClick(View v)
    {
        Log.d("CISCO Dashboard - ", TAG + " onClick ");
        // The ScrollView and the target sections are looked up in the whole activity, not in this
        // header's view.
        ScrollView viewScroll = (ScrollView) mContext.findViewById(R.id.day0_scroll_parent);

        View focusView = null;
        // An ID that matches no case leaves focusView null, and the click does nothing.
        switch (v.getId()) {
            case R.id.first_use_settings_summery_1: {
                focusView = mContext.findViewById(R.id.first_use_settings_name_place_view);
                break;
            }
            case R.id.first_use_settings_summery_2: {
                focusView = mContext.findViewById(R.id.first_use_settings_connect_network_view);
                break;
            }
            case R.id.first_use_settings_summery_3: {
                focusView = mContext.findViewById(R.id.first_use_settings_create_wireless_network_view);
                break;
            }
            case R.id.first_use_settings_summery_5: {
                focusView = mContext.findViewById(R.id.first_use_settings_submit_view);
                break;
            }

        }

        // Focus the section's title and scroll the section into view
        if (focusView != null) {
            View targetFocusView = focusView.findViewById(R.id.first_use_settings_title_item_name);
            if (targetFocusView != null) {
                targetFocusView.requestFocus();
                // The horizontal offset stays 0, and the section's Y position is truncated to an
                // int for the vertical scroll.
                viewScroll.scrollTo(0, (int) focusView.getY());
            } else {
                // A section with no title view gets focus itself and is not scrolled to.
                focusView.requestFocus();
            }
        }
    }

    /**
     * Completion and failure both go through setSettingsCompleted and differ only in the flag
     * passed.
     */
    @Override
    public void onSettingsCompleted(Day0Settings settingsTag)
    {
        setSettingsCompleted(settingsTag);
    }

    @Override
    public void onSettingsFailed(Day0Settings settingsTag)
    {
        setSettingsCompleted(settingsTag, false);
    }

    /**
     * Always false for the header.
     */
    @Override
    public boolean isPreviousClicked()
    {
        return false;
    }
}
