package com.cisco.dashboard.day0.helper;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.business.R;
import com.cisco.dashboard.day0.ui.Day0ConfigurationWizardFragment.ISettingsListener;
import com.cisco.dashboard.day0.ui.Day0ConfigurationWizardFragment.OnPreviousListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * BAbstractDay0UiController is controller class for the Day0 configuration setup
 * wizard.
 *
 */
public abstract class BAbstractDay0UiController implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener,OnPreviousListener {

	private static final String TAG = "BAbstractFirstUseUiController - ";

	/**
	 * Each value maps to exactly one request map key in getIPField. A new value without a case
	 * there reads as null.
	 */
	static public enum IPField {
		MANAGEMENT_IP, NTP, DEFAULT_GATEWAY, AUTH_SERVER_IP, VLAN_IP_EMP, VLAN_IP_EMP_SUBNET_MASK, VLAN_IP_GUEST, VLAN_IP_GUEST_SUBNET_MASK, DHCP_GUEST, VIRTUAL,SUBNET_MASK, DHCP_EMP, DEFAULT_GATEWAY_EMP,DEFAULT_GATEWAY_GUEST
	};

	protected AppCompatActivity mContext;
	protected View mControllerView;
	protected Map<String, String> mRequestMap;
	private ArrayList<ISettingsListener> mSettingsListeners;

	protected ToggleButton mEditView;
	protected TextView mDoneButtonView;
	protected TextView mPreviousButtonView;
	protected ImageView mQuestionImage;
	protected LinearLayout mDhcpLayout;

	/** Returns the Setting name of this Controller. */
	abstract public Day0Settings getSettingsTag();

	/**
	 * Runs initView() before a subclass constructor body runs, so subclass overrides of the
	 * abstract getters it calls must not read fields the subclass sets in its own constructor.
	 */
	public BAbstractDay0UiController(AppCompatActivity a_Context,
			int a_LayoutResourceId, Map<String, String> a_RequestMap) {
		this.mContext = a_Context;
		this.mControllerView = a_Context.findViewById(a_LayoutResourceId);
		// The map is kept by reference, so entries put into it elsewhere are seen by getIPField
		// and printRequestParams.
		this.mRequestMap = a_RequestMap;
		initView();
	}

	/** Returns the IP in a human readable form or null. */
	public String getIPField(IPField field) {
		// Returns null when the key has no entry in the request map.
		switch (field) {
		case DHCP_GUEST:
			return mRequestMap.get("day0GuestDHCPAddr");
		case MANAGEMENT_IP:
			return mRequestMap.get("day0MgmtIpAddr");
		case NTP:
			return mRequestMap.get("day0NTPServer");
		case VIRTUAL:
			return mRequestMap.get("day0VirtualIPAddr");
		case AUTH_SERVER_IP:
			return mRequestMap.get("day0AuthServerIPAddr");
		case DEFAULT_GATEWAY:
			return mRequestMap.get("day0DefaultGateway");
		case SUBNET_MASK:
			return mRequestMap.get("day0SubnetMask");
		case DEFAULT_GATEWAY_EMP:
			return mRequestMap.get("day0CorpVlanDefaultGateway");
		case DEFAULT_GATEWAY_GUEST:
			return mRequestMap.get("day0GuestVlanDefaultGateway");
		case VLAN_IP_EMP:
			return mRequestMap.get("day0CorpVlanIpAddr");
		case VLAN_IP_EMP_SUBNET_MASK:
			return mRequestMap.get("day0CorpVlanSubnetMask");
		case VLAN_IP_GUEST:
			return mRequestMap.get("day0GuestVlanIpAddr");
		case VLAN_IP_GUEST_SUBNET_MASK:
			return mRequestMap.get("day0GuestVlanSubnetMask");
		case DHCP_EMP:
			return mRequestMap.get("day0CorpDHCPAddr");
		default:
			return null;
		}
	}

	/** Returns the title text resource. */
	abstract public int getTitleResource();

	/** Returns the title number resource. */
	abstract public int getTitleNumberResource();

	/** Returns the title number drawable for the given settings page. */
	public int getTitleNumberResource(Day0Settings a_SettingsTag) {
		Log.d("CISCO Dashboard - ", TAG + "getTitleNumberResource " + a_SettingsTag);
		// SETTING_NAME_PLACE and any step without a case use the first number. A new step needs
		// its own case here. The argument must not be null, since switching on a null enum throws.
		switch (a_SettingsTag) {
		case SETTING_CONNECT_NETWORK:
			return R.drawable.no_02_normal;
		case SETTING_CREATE_WIRELESS_NETWORK:
			return R.drawable.no_03_normal;
		case SETTING_OPTIONAL_ADVANCED:
			return R.drawable.no_04_normal;
		case SETTING_SUBMIT_CONTROLLER:
			return R.drawable.no_05_normal;
		default:
			return R.drawable.no_01_normal;
		}
	}

	/** Returns the array resources for the TextView children to updated in edit mode. */
	abstract public int[] getTextViewResources();

	/** Returns the array resources for the EditText children in edit mode. */
	abstract public int[] getEditTextViewResources();

	/** Returns the array resources for the TextView to display additional informational text. */
	abstract public int[] getInfoTextViewResources();

	/** Returns the array resources for the additional information texts for getInfoTextViewResources(). */
	abstract public int[] getInfoTextResources();

	/** Returns the array resources for the {@link TextView} to show error code messages. */
	abstract public int[] getAllErrorTextResources();

	/** Returns the {@link TextView} identifier for a given error code. */
	abstract public int getErrorTextViewResource(Day0SettingsError a_Error);

	/** Returns the text resource for a given error code. */
	abstract public int getErrorTextResource(Day0SettingsError a_Error);

	/** Returns {@link View} object for the controller. */
	abstract public View getView();

	/** Function to validate the settings and proceed to next one. */
	abstract public boolean isSettingsValidated();

	/** Handle view change on display edittexts. */
	abstract public void onViewSwitched(boolean a_SwitchedToDisplay);

	/** Is previous button clicked on the next page? */
	abstract public boolean isPreviousClicked();

	public void addSettingsListener(ISettingsListener settingsListener) {
		Log.d("CISCO Dashboard - ", TAG + "addSettingsListener ");
		if (mSettingsListeners == null) {
			mSettingsListeners = new ArrayList<>();
		}
		// Adding the same listener twice has no effect, so each listener is notified once per
		// event.
		if (!mSettingsListeners.contains(settingsListener))
			mSettingsListeners.add(settingsListener);
	}

	public void initView() {
		Log.d("CISCO Dashboard - ", TAG + "initView ");
		int titleRes = getTitleResource();
		int numberRes = getTitleNumberResource(getSettingsTag());
		// A resource ID of zero or less skips the title, leaving the layout's own title and
		// number.
		if ((titleRes > 0) && (numberRes > 0)) {
			TextView title = (TextView) mControllerView.findViewById(R.id.first_use_settings_title_item_name);
			ImageView number = (ImageView) mControllerView.findViewById(R.id.first_use_settings_title_item_number);
			number.setBackgroundResource(numberRes);
			title.setText(titleRes);
			title.setTextColor(mContext.getResources().getColor(R.color.first_use__title));
		}
		//title editview
		mQuestionImage = (ImageView) mControllerView.findViewById(R.id.first_use_sub_herader_title_question);
		mQuestionImage.setOnClickListener(this);
		mEditView = (ToggleButton) mControllerView.findViewById(R.id.first_use_sub_herader_title_edit);
		mEditView.setOnCheckedChangeListener(this);

		//To hide the edit view
		mDhcpLayout = (LinearLayout) mControllerView.findViewById(R.id.using_dhcp_config_text);

		mDoneButtonView = (TextView) mControllerView.findViewById(R.id.first_use_footer_save_button);
		mDoneButtonView.setOnClickListener(this);
		mPreviousButtonView = (TextView) mControllerView.findViewById(R.id.first_use_footer_previous_button);
		mPreviousButtonView.setOnClickListener(this);

		//By default Edit view must be enable.
		mEditView.setChecked(true);
	}

	/* Hiding all error views */
	protected void hideAllErrorViews() {
		Log.d("CISCO Dashboard - ", TAG + "hideAllErrorViews ");
		int[] errroViews = getAllErrorTextResources();
		for(int i=0;i<errroViews.length;i++) {
			TextView errorView = (TextView) mControllerView.findViewById(errroViews[i]);
			errorView.setVisibility(View.GONE);
		}
	}

	/** Switch edit view. */
	protected void switchEditViews(final int[] a_TextViewIds, final int[] a_EditTextIds, boolean a_SetGone) {
		Log.d("CISCO Dashboard - ", TAG + "switchEditViews " + a_SetGone);
		if (a_SetGone) hideAllErrorViews();
		for(int controlIndex=0; controlIndex< a_TextViewIds.length; controlIndex++) {
			TextView textView = (TextView) mControllerView.findViewById(a_TextViewIds[controlIndex]);
			EditText editText = (EditText) mControllerView.findViewById(a_EditTextIds[controlIndex]);
			textView.setVisibility(a_SetGone ? View.VISIBLE : View.GONE);
			editText.setVisibility(a_SetGone ? View.GONE : View.VISIBLE);
			if (a_SetGone) {
				// An empty EditText leaves the previous display text in place, so clearing a field
				// does not clear what is shown.
				if (!TextUtils.isEmpty(editText.getText())) {
					textView.setText(editText.getText().toString());
				}
			} else {
				if(!TextUtils.isEmpty(textView.getText())) {
				}
			}
		}
		// Settings is failed
		if (!a_SetGone) {
			// Listeners are created lazily on the first add, so this list is null until
			// addSettingsListener is called.
			if (mSettingsListeners != null && !mSettingsListeners.isEmpty()) {
				for (ISettingsListener iSettingsListener : mSettingsListeners) {
					if(iSettingsListener!=null && getSettingsTag()!=null) {
						iSettingsListener.onSettingsFailed(getSettingsTag());
					}
				}
			}
		}
		onViewSwitched(a_SetGone);
		// The question icon and the done button are usable only in edit mode.
		mQuestionImage.setEnabled(!a_SetGone);
		mDoneButtonView.setVisibility(a_SetGone ? View.GONE : View.VISIBLE);
		// Close info text if on mode switch. Info text is opened again on demand.
		if (a_SetGone) mQuestionImage.setTag(null);
		printRequestParams();
	}



	/* Logging the non-empty request parameters */
	private void printRequestParams() {
		Log.d("CISCO Dashboard - ", TAG + "printRequestParams ");
		Iterator<String> iterator = mRequestMap.keySet().iterator();
		while (iterator != null && iterator.hasNext()) {
			String key = iterator.next();
			String value = mRequestMap.get(key);
			// Only non-empty values are logged.
			if(!TextUtils.isEmpty(value))
				Log.d("CISCO Dashboard - ", key + "=" + value);
		}
	}

	/** Show informative text based on the error code. */
	protected void showInformativeTextView(Day0SettingsError a_Error, boolean a_Status) {
		Log.d("CISCO Dashboard - ", TAG + "showInformativeTextView Error: " + a_Error + ", Visibility: " + a_Status);
		int[] infoTextViews = getInfoTextViewResources();
		Log.d("Text View Rsources", Arrays.toString(infoTextViews));
		// With NO_ERROR only the info texts are shown or hidden. Any other code hides them and
		// shows that code's error view instead. getInfoTextResources() must be at least as long as
		// getInfoTextViewResources().
		if (a_Error == Day0SettingsError.NO_ERROR) {
			int[] infoTexts = getInfoTextResources();
			for(int controlIndex=0; controlIndex< infoTextViews.length; controlIndex++) {
				TextView textView = (TextView) mControllerView.findViewById(infoTextViews[controlIndex]);
				textView.setEnabled(true);
				textView.setText(infoTexts[controlIndex]);
				textView.setVisibility(a_Status ? View.VISIBLE : View.GONE);
			}
		}
		else {
			int[] infoTexts = getInfoTextResources();
			for(int controlIndex=0; controlIndex< infoTextViews.length; controlIndex++) {
				TextView textView = (TextView) mControllerView.findViewById(infoTextViews[controlIndex]);
				textView.setText(infoTexts[controlIndex]);
				textView.setVisibility(View.GONE);
			}
			// Show error text
			int errorTextViewId = getErrorTextViewResource(a_Error);
			int errorTextId = getErrorTextResource(a_Error);
			// An ID of zero or less means this page has no view or text for the error, and nothing
			// is shown.
			if ((errorTextViewId > 0) && (errorTextId > 0)) {
				TextView errorTextView = (TextView) mControllerView.findViewById(errorTextViewId);
				errorTextView.setEnabled(false);
				errorTextView.setVisibility(View.VISIBLE);
				errorTextView.setText(errorTextId);
			}
		}
	}

	/** Check network setting, and switch to info text if incorrect. */
	protected void onPressedDoneButton(boolean a_IsChecked) {
		Log.d("CISCO Dashboard - ", TAG + "onPressedDoneButton a_IsChecked:"+a_IsChecked);
		Log.d("CISCO Dashboard - ", TAG + "is previoubutton clicked: "+isPreviousClicked());
		if (a_IsChecked) {
			// Entering edit mode shows the EditTexts and reports this step as failed to every
			// listener.
			switchEditViews(getTextViewResources(), getEditTextViewResources(), !a_IsChecked);
		}else {
			 hideAllErrorViews();

			// Leaving edit mode is accepted only if the subclass validates. On success the fields
			// switch to display text and listeners get onSettingsCompleted.
			if (isSettingsValidated()) {

				switchEditViews(getTextViewResources(), getEditTextViewResources(), !a_IsChecked);
				 mEditView.setVisibility(View.VISIBLE);
                 if(mSettingsListeners!=null && !mSettingsListeners.isEmpty()) {
					 for (ISettingsListener iSettingsListener : mSettingsListeners) {
						 if(iSettingsListener!=null && getSettingsTag()!=null) {
							 iSettingsListener.onSettingsCompleted(getSettingsTag());
                             Log.d("Settings tag",String.valueOf(getSettingsTag()));
						 }
					}
				}
			}
			else{
                 // On failure the toggle goes back to edit mode and the EditTexts stay shown. The
                 // edit toggle is hidden, so the save button is the way to retry. The info text
                 // state is reset to closed.
                 Log.d("jdoe","Check false");
				mEditView.setOnCheckedChangeListener(null);
				mEditView.setChecked(true);
				mEditView.setVisibility(View.INVISIBLE);
				mQuestionImage.setTag(Boolean.FALSE);
				mEditView.setOnCheckedChangeListener(this);
			 }

		}
	}

	/* Returns the text of the given EditText */
	protected String getText(int a_TextViewId) {
		EditText textView = (EditText) mControllerView.findViewById(a_TextViewId);
		return (textView.getText() != null) ? textView.getText().toString(): null;
	}

	//Listener for the previousbutton
	@Override
	public void onNextClicked() {
		Log.d("Previous listener:,", String.valueOf(isPreviousClicked()));
		// Flips the toggle the same way as the save button.
		mEditView.toggle();
	}

	@Override
	public void onClick(View a_View) {
		switch(a_View.getId()) {
			case R.id.first_use_footer_save_button: {
				Log.d("CISCO Dashboard - ", TAG + "onClick first_use_footer_save_button");
				Log.d("Settings listener save", String.valueOf(mSettingsListeners));
				// Toggling from edit mode to unchecked triggers onCheckedChanged and with it
				// validation. It does not validate directly.
				mEditView.toggle();
				break;
			}
			case R.id.first_use_sub_herader_title_question: {
				Log.d("CISCO Dashboard - ", TAG + "onClick first_use_sub_herader_title_question");
				// Toggle info text
				Object tagValue = mQuestionImage.getTag();
				boolean currentVisibility = false;
				if (tagValue != null && tagValue instanceof Boolean) {
					currentVisibility = (Boolean) tagValue;
				}
				mQuestionImage.setTag(currentVisibility = !currentVisibility);
				showInformativeTextView(Day0SettingsError.NO_ERROR, currentVisibility);
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton a_CompoundButton, boolean a_IsChecked) {
        mEditView.setVisibility(a_IsChecked? View.INVISIBLE:View.VISIBLE);
        Log.d("Edit View value",String.valueOf(a_IsChecked));
		onPressedDoneButton(a_IsChecked);
	}

	/** Display error using TextView. */
	protected void setError(Day0SettingsError a_Error) {
		Log.d("CISCO Dashboard - ", TAG + "setError:"+a_Error);
		// NO_ERROR does nothing here. It does not hide error views; hideAllErrorViews does that.
		if (a_Error != Day0SettingsError.NO_ERROR) {
			int errorTextId = getErrorTextResource(a_Error);
			int errorTextViewId = getErrorTextViewResource(a_Error);
			if ((errorTextId > 0) && (errorTextViewId > 0)) {
				TextView errorTextView = (TextView) mControllerView.findViewById(errorTextViewId);
				errorTextView.setEnabled(false);
				errorTextView.setVisibility(View.VISIBLE);
				errorTextView.setText(errorTextId);
			}
		}
	}
}
