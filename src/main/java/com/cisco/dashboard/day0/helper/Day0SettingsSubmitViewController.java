/*
 * Controls the final submit section of the day-0 setup wizard by keeping one completion flag for
 * each of the three earlier steps and showing the section only while all three are set.
 * onSettingsCompleted and onSettingsFailed set or clear the flag for the reported step and then
 * recompute visibility, so the latest callback for each step decides whether the section appears.
 * initView styles the header with a tinted check icon, a title and a number badge, and
 * onViewSwitched shows or hides that check header as the section gains or loses focus. The caller
 * attaches the cancel and submit handlers, and the field and error resource getters return null or
 * 0 because the section has no inputs.
 */
package com.cisco.dashboard.day0.helper;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.business.R;
import com.cisco.dashboard.day0.ui.Day0ConfigurationWizardFragment;

import java.util.Map;

public class Day0SettingsSubmitViewController extends BAbstractDay0UiController implements Day0ConfigurationWizardFragment.ISettingsListener, Day0ConfigurationWizardFragment.OnPreviousListener
{
    private static final String TAG = "FirstUseSettingsSubmitViewController - ";

    /**
     * Flag index 0 is name/place, 1 is connect network and 2 is create wireless network; all start
     * false, so the section cannot be shown until each step has reported completion at least once.
     */
    private boolean[] mSettingsCompleted = { false, false, false };
    /**
     * isPreviousClicked returns this public field unchanged; it starts as false.
     */
    public boolean ispreviousclicked = false;

    public Day0SettingsSubmitViewController(AppCompatActivity context, int viewId, Map<String, String> summeryViewMap)
    {
        super(context, viewId, summeryViewMap);
    }

    @Override
    public void initView()
    {
        // Styling runs only when both resources are positive; the title ID is fixed, so the
        // outcome depends on the one-argument getTitleNumberResource overload for this section's
        // tag.
        int titleResource = getTitleResource();
        int titleNumberResource = getTitleNumberResource(getSettingsTag());

        if (titleResource > 0 && titleNumberResource > 0) {
            // INVISIBLE rather than GONE keeps the edit and question icons' layout space, so the
            // header does not shift.
            View imageWhiteEdit = mControllerView.findViewById(R.id.first_use_sub_herader_title_edit);
            imageWhiteEdit.setVisibility(View.INVISIBLE);

            View imageWhiteQes = mControllerView.findViewById(R.id.first_use_sub_herader_title_question);
            imageWhiteQes.setVisibility(View.INVISIBLE);

            PorterDuffColorFilter mColorFilter;
            // SRC_ATOP paints the header background colour over the check icon's opaque pixels and
            // keeps its transparent ones.
            mColorFilter = new PorterDuffColorFilter(mContext.getResources().getColor(R.color.first_use_header_bg), PorterDuff.Mode.SRC_ATOP);

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.check_icon);
            // Setting bounds to the intrinsic size gives the drawable a defined size before it is
            // tinted and placed in the image view.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.setColorFilter(mColorFilter);

            ImageView BgCheckImage = mControllerView.findViewById(R.id.first_use_check_settings_header);
            BgCheckImage.setImageDrawable(drawable);

            TextView titleTextView;
            ImageView itemNumberImageView;

            titleTextView = mControllerView.findViewById(R.id.first_use_settings_title_item_name);
            itemNumberImageView = mControllerView.findViewById(R.id.first_use_settings_title_item_number);

            itemNumberImageView.setBackgroundResource(titleNumberResource);
            titleTextView.setText(titleResource);
            titleTextView.setTextColor(mContext.getResources().getColor(R.color.first_use__title));
            // The badge ends up with the fixed no_04_selected drawable, the same one
            // getTitleNumberResource returns.
            itemNumberImageView.setBackground(mContext.getResources().getDrawable(R.drawable.no_04_selected));
        }
    }

    /**
     * Only wires the caller's handler to the button; mControllerView must already hold the
     * inflated layout, because findViewById is called on it.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        TextView cancel = (TextView) mControllerView.findViewById(R.id.first_use_settings_cancel_buton);
        cancel.setOnClickListener(listener);
    }

    public void setSubmitClickListener(View.OnClickListener listener) {
        TextView submit = (TextView) mControllerView.findViewById(R.id.first_use_settings_submit_buton);
        submit.setOnClickListener(listener);
    }

    @Override
    public void onSettingsCompleted(final Day0Settings settingsTag)
    {
        Log.d("CISCO Dashboard - ", TAG + "onSettingsCompleted " + settingsTag);
        // A tag outside the three steps, such as SETTING_SUBMIT_CONTROLLER, matches no case and
        // changes no flag, but visibility is still recomputed.
        switch (settingsTag) {
            case SETTING_NAME_PLACE: {
                mSettingsCompleted[0] = true;
                break;
            }
            case SETTING_CONNECT_NETWORK: {
                mSettingsCompleted[1] = true;
                break;
            }
            case SETTING_CREATE_WIRELESS_NETWORK: {
                mSettingsCompleted[2] = true;
                break;
            }
        }

        // The submit view is shown only once all three settings are completed
        if (mSettingsCompleted[0] && mSettingsCompleted[1] && mSettingsCompleted[2]) {
            // Example: with name/place and connect network done the flags are {true, true, false}
            // and the view is GONE; completing the wireless step makes it VISIBLE.
            mControllerView.setVisibility(View.VISIBLE);
        } else {
            mControllerView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors onSettingsCompleted but clears the flag, so a failure in any one step hides an
     * already shown submit section again.
     */
    @Override
    public void onSettingsFailed(final Day0Settings settingsTag)
    {
        Log.d("CISCO Dashboard - ", TAG + "onSettingsCompleted " + settingsTag);
        switch (settingsTag) {
            case SETTING_NAME_PLACE: {
                mSettingsCompleted[0] = false;
                break;
            }
            case SETTING_CONNECT_NETWORK: {
                mSettingsCompleted[1] = false;
                break;
            }
            case SETTING_CREATE_WIRELESS_NETWORK: {
                mSettingsCompleted[2] = false;
                break;
            }
        }

        if (mSettingsCompleted[0] && mSettingsCompleted[1] && mSettingsCompleted[2]) {
            mControllerView.setVisibility(View.VISIBLE);
        } else {
            mControllerView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return mControllerView;
    }

    @Override
    public boolean isPreviousClicked()
    {
        return this.ispreviousclicked;
    }

    /**
     * Always true, since the submit section has no input of its own to check.
     */
    @Override
    public boolean isSettingsValidated() {
        return true;
    }

    @Override
    public Day0Settings getSettingsTag() {
        return Day0Settings.SETTING_SUBMIT_CONTROLLER;
    }

    /**
     * This section has no edit, text, info or error fields, so these getters return null arrays
     * and 0 IDs.
     */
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
        return R.string.first_use_submit_controller_title;
    }

    @Override
    public int getTitleNumberResource() {
        return R.drawable.no_04_selected;
    }

    @Override
    public int getErrorTextResource(final Day0SettingsError error) {
        return 0;
    }

    @Override
    public int getErrorTextViewResource(final Day0SettingsError error) {
        return 0;
    }

    /**
     * Active shows the check header; inactive collapses it with GONE and puts the no_04_selected
     * badge back.
     */
    @Override
    public void onViewSwitched(boolean isActiveView)
    {
        if (isActiveView)
        {
            View imageCheckHeader = mControllerView.findViewById(R.id.first_use_check_settings_header);
            imageCheckHeader.setVisibility(View.VISIBLE);

        }
        else
        {
            ImageView itemNumberImageView = mControllerView.findViewById(R.id.first_use_settings_title_item_number);
            itemNumberImageView.setBackground(mContext.getResources().getDrawable(R.drawable.no_04_selected));

            View imageCheckHeader = mControllerView.findViewById(R.id.first_use_check_settings_header);
            imageCheckHeader.setVisibility(View.GONE);

        }
    }
}
