/*
 * Drives the setup-wizard screen where the user enters the employee and guest wireless networks.
 * initView binds the widgets, wires live validation and the list dialogs, and must run before any
 * other method because every widget field stays null until then. The two toggles and the dialogs'
 * selected indexes decide which sub-panels are shown, which checks isSettingsValidated runs and
 * which keys onViewSwitched writes, so those indexes are state that many methods read.
 * isSettingsValidated calls the private validators, each returning the first Day0SettingsError it
 * finds, and reports every failure through setError, which getErrorTextViewResource maps to a text
 * view. onViewSwitched(true) copies the entered values into the inherited mRequestMap and shows a
 * read-only summary, and onViewSwitched(false) restores the editable form.
 */
package com.cisco.dashboard.day0.helper;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.business.R;
import com.cisco.dashboard.day0.ui.Day0ListDialog;
import com.cisco.dashboard.day0.utils.Day0RequestConstants;
import com.cisco.dashboard.day0.utils.Day0StringUtils;
import com.cisco.dashboard.day0.utils.Day0ValidationUtils;
import com.cisco.dashboard.dto.SystemInfoItem;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.PopupDialog;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

import java.util.Map;

/**
 * Class represents the Settings:Create Wireless Network view controller. The class handles all
 * interactions and validations of the Create Wireless setting view. See
 * {@link BAbstractDay0UiController} for more information on the view controller design.
 */
public class Day0SettingsCreateWirelessNetworkController extends BAbstractDay0UiController {
    /**
     * Appended to the fixed tag in each Log.d call of this class, so messages from this screen can
     * be filtered by this prefix.
     */
    private static final String      TAG                             = "FirstUseSettingsCreateWirelessNetworkController - ";

    /**
     * Switch for the employee network. Its checked state shows or hides the employee block,
     * decides whether the employee checks run in isSettingsValidated, and decides whether
     * onViewSwitched writes form values or the defaults from loadDefaultEmployeeNetworkValues;
     * several guest validators also read it before comparing against employee fields.
     */
    private ToggleButton             mEmployeeNetworkToggle;
    /**
     * Container for all employee-network inputs; checkAndUpdateNetworkView sets it VISIBLE or GONE
     * to follow the employee toggle.
     */
    private View                     mEmployeeNetworkView;
    /**
     * Switch for the guest network. initView hides it from the user, but its checked state still
     * gates the guest branch of isSettingsValidated and onViewSwitched and the guest comparisons
     * inside the employee validators.
     */
    private ToggleButton             mGuestNetworkToggle;
    private View                     mGuestNetworkView;
    /**
     * Confirm-passphrase field; it must match mPass, which validateEmployeeConfirmPassPhrase
     * checks through Day0ValidationUtils.isPassPhraseConfirmed.
     */
    private EditText                 mPassconfirm;
    /**
     * Plain TextView used as a spinner: it shows the security dialog's selected text and opens
     * that dialog on click.
     */
    private TextView                 mEmployeeSecuritySpinner;
    /**
     * Employee security choices. Index 0 is sent as WPA2Personal and every other index as
     * WPA2and3Personal; which list is offered depends on the system-version check in initView.
     */
    private Day0ListDialog           mEmployeeSecurityDialog;
    private TextView                 mEmployeeVLANSpinner;
    /**
     * Employee VLAN choice: index 0 sends MgmtVLANForCorp, index 1 shows the new-VLAN panel and
     * makes the IP, mask, gateway and VLAN ID fields mandatory.
     */
    private Day0ListDialog           mEmployeeVLANDialog;
    private TextView                 mGuestSecuritySpinner;
    /**
     * Guest security choice: index 0 sends WebConsent with no passphrase, index 1 sends WebPSK and
     * makes the guest passphrase and its confirmation mandatory.
     */
    private Day0ListDialog           mGuestSecurityDialog;
    /**
     * Guest VLAN choice: index 0 sends CorpVLANForGuest and is only kept while the employee
     * network is on; index 1 sends NewVLANForGuest with its own IP, mask, gateway, VLAN ID and
     * optional DHCP address.
     */
    private Day0ListDialog           mGuestVLANDialog;
    private TextView                 mGuestVLANSpinner;
    /**
     * Employee passphrase field, masked unless mShowpass is checked.
     */
    private EditText                 mPass;
    /**
     * Employee network name field, read back by validateEmpNetworkName through its view id.
     */
    private EditText                 mUser;
    /**
     * When checked, both passphrase fields show plain text; unchecking masks them again.
     */
    private CheckBox                 mShowpass;
    /**
     * Status icons beside the passphrase, confirm and name fields; the name watcher puts the red
     * error icon into userImage or clears it, and onViewSwitched hides all three in review mode.
     */
    private ImageView                passImage;
    private ImageView                confirmImage;
    private ImageView                userImage;
    /**
     * Error texts under the name, passphrase and confirm fields, colored red in initView and
     * filled by the text watchers; getErrorTextViewResource points name, passphrase and confirm
     * errors at these same views.
     */
    private TextView                 errorText;
    private TextView                 passErrorText;
    private TextView                 confirmErrorText;
    /**
     * Returned by isPreviousClicked. This class only initializes it to false; because it is
     * public, any other value has to be set from outside this class.
     */
    public boolean                   ispreviousclicked=false;

    /**
     * Constructs the Create Wireless Network view controller.
     *
     * @param context the context
     * @param mControllerView the controller view id
     * @param map the map that contains the settings data for the view controller
     */
    public Day0SettingsCreateWirelessNetworkController(AppCompatActivity context, int mControllerView,
            Map<String, String> map) {
        // Passes the activity, view id and settings map to BAbstractDay0UiController; mContext,
        // mControllerView and mRequestMap used throughout this class are inherited from it.
        super(context, mControllerView, map);
    }

    /**
     * Builds the screen: binds widgets, installs listeners, creates the four list dialogs and
     * syncs the panels with each initial selection. Every other method dereferences fields set
     * here, so this must run first. Base initialization runs near the end, after all local widgets
     * exist, and the demo prefill runs last.
     */
    @Override
    public void initView() {
        Log.d("CISCO Dashboard - ", TAG + "initView ");

        // Every findViewById result is cast without a check, so the layout must contain each id
        // with the matching widget type for these casts and the calls on them to succeed.
        mEmployeeNetworkToggle = (ToggleButton) mControllerView.findViewById(R.id.first_use_settings_create_network_emp_network_toggle);
        mEmployeeNetworkView = mControllerView.findViewById(R.id.first_use_settings_create_network_emp_network_view);
        mUser=(EditText)mControllerView.findViewById(R.id.first_use_setting_create_network_emp_edit_text);
        userImage=(ImageView) mControllerView.findViewById(R.id.check_network_name);
        errorText=(TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_text);
        // All three error texts are made red once here, so the watchers only have to switch
        // visibility and text.
        errorText.setTextColor(mContext.getResources().getColor(R.color.red));
        passErrorText=(TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_pass_phrase_text);
        passErrorText.setTextColor(mContext.getResources().getColor(R.color.red));
        confirmErrorText=(TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_pass_phrase_info_error_text);
        confirmErrorText.setTextColor(mContext.getResources().getColor(R.color.red));
        mPass=(EditText)mControllerView.findViewById(R.id.first_use_setting_create_network_emp_pass_phrase_edit_text);
        mPassconfirm=(EditText)mControllerView.findViewById(R.id.first_use_setting_create_network_emp_confirm_pass_phrase_edit_text);
        mShowpass=(CheckBox)mControllerView.findViewById(R.id.show_password);
        passImage=(ImageView) mControllerView.findViewById(R.id.check_network_pass);
        confirmImage=(ImageView) mControllerView.findViewById(R.id.check_network_confirm_pass);
        // Red-tinted info icon used by the name watcher as its error marker; SRC_ATOP recolors
        // only the drawable's opaque pixels, and setBounds gives it its intrinsic size.
        PorterDuffColorFilter errorFilter = new PorterDuffColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        final Drawable errorIcon = mContext.getResources().getDrawable(R.drawable.info_more);
        errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
        errorIcon.setColorFilter(errorFilter);
        // Check icon tinted with the header background color and placed in the settings header,
        // which onViewSwitched shows in review mode and hides in edit mode.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(mContext.getResources().getColor(R.color.first_use_header_bg), PorterDuff.Mode.SRC_ATOP);
        final Drawable correctIcon = mContext.getResources().getDrawable(R.drawable.check_icon);
        correctIcon.setBounds(0, 0, correctIcon.getIntrinsicWidth(), correctIcon.getIntrinsicHeight());
        correctIcon.setColorFilter(filter);
        ((ImageView)mControllerView.findViewById(R.id.first_use_check_settings_header)).setImageDrawable(correctIcon);
        // The text watcher is attached only on the first focus gain and the focus listener then
        // removes itself, so the watcher is added once and no message appears before the user
        // touches the field; text set in code before that, such as the demo prefill, is not
        // validated live.
        mUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    mUser.setOnFocusChangeListener(null);
                    mUser.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {}

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            // Re-runs the full name check on every keystroke. Typing "guest net"
                            // returns ERROR_EMP_NETWORK_NAME_CONTAINS_SPACE and shows the
                            // whitespace message; clearing the field returns
                            // ERROR_EMP_NETWORK_NAME_EMPTY and shows the name hint instead.
                            Day0SettingsError error=validateEmpNetworkName();
                            // A name containing a space never reaches NO_ERROR, because the
                            // validator reports the space first. ERROR_EMP_NETWORK_GUEST_SAME
                            // matches none of these branches, leaving icon and text as the
                            // previous keystroke left them.
                            if (error== Day0SettingsError.NO_ERROR&&!s.toString().contains(" "))
                            {
                                userImage.setImageDrawable(null);
                                userImage.setVisibility(View.GONE);
                                errorText.setVisibility(View.GONE);
                            }
                            else if(error== Day0SettingsError.ERROR_EMP_NETWORK_NAME_CONTAINS_SPACE)
                            {
                                userImage.setVisibility(View.VISIBLE);
                                userImage.setImageDrawable(errorIcon);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(mContext.getResources().getString(R.string.first_use_setting_network_whitespace_error));
                            }
                            else if(error== Day0SettingsError.ERROR_EMP_NETWORK_NAME_INCORRECT||error== Day0SettingsError.ERROR_EMP_NETWORK_NAME_EMPTY)
                            {
                                userImage.setVisibility(View.VISIBLE);
                                userImage.setImageDrawable(errorIcon);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(R.string.master_ap_name_hint);
                            }

                        }
                    });
                }
            }
        });


        mPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    mPass.setOnFocusChangeListener(null);
                    mPass.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {}

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            // On error the message is the same fixed hint for both EMPTY and
                            // INCORRECT; it is only made visible while the field holds text, so
                            // clearing the field hides it instead of showing an empty-field error.
                            // This watcher checks only the passphrase itself, so the confirm
                            // message is refreshed only when the confirm field changes.
                            Day0SettingsError error=validateEmployeePassPhrase();
                            if (error== Day0SettingsError.NO_ERROR)
                            {
                                passImage.setImageDrawable(null);
                                passImage.setVisibility(View.GONE);
                                passErrorText.setVisibility(View.GONE);
                            }
                              else   {
                                if(s.toString().length()>0)
                                {
                                    passErrorText.setVisibility(View.VISIBLE);
                                    passImage.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    passErrorText.setVisibility(View.GONE);
                                    passImage.setVisibility(View.GONE);
                                }
                                passErrorText.setText(mContext.getResources().getString(R.string.first_use_setting_create_network_emp_pass_phrase_info_text));
                            }

                        }
                    });
                }
            }
        });

        mPassconfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    mPassconfirm.setOnFocusChangeListener(null);
                    mPassconfirm.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {}

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            // Compares the current confirm text with mPass on every keystroke; as
                            // with the passphrase, an empty confirm field hides the message
                            // instead of reporting it.
                            Day0SettingsError error=validateEmployeeConfirmPassPhrase();
                            if (error== Day0SettingsError.NO_ERROR)
                            {
                                confirmImage.setImageDrawable(null);
                                confirmImage.setVisibility(View.GONE);
                                confirmErrorText.setVisibility(View.GONE);
                            }
                            else   {
                                if(s.toString().length()>0)
                                {
                                    confirmErrorText.setVisibility(View.VISIBLE);
                                    confirmImage.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    confirmErrorText.setVisibility(View.GONE);
                                    confirmImage.setVisibility(View.GONE);
                                }
                                confirmErrorText.setText(mContext.getResources().getString(R.string.first_use_setting_create_network_emp_confirm_pass_phrase_error_text));
                            }

                        }
                    });
                }
            }
        });

        // HideReturnsTransformationMethod displays characters as typed and
        // PasswordTransformationMethod masks them; both fields switch together so the user can
        // compare them.
        mShowpass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    mPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPassconfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else
                {
                    mPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPassconfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Re-evaluates the employee block every time the toggle flips, which can also force the
        // guest VLAN away from index 0.
        mEmployeeNetworkToggle.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkAndUpdateNetworkView(mEmployeeNetworkToggle, isChecked);
            }
        });
        // Applies the toggle's current state once at startup, because the listener only fires on
        // later changes.
        checkAndUpdateNetworkView(mEmployeeNetworkToggle, mEmployeeNetworkToggle.isChecked());

        mEmployeeSecuritySpinner = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_security);

        // The listener reads mEmployeeSecurityDialog at click time, so the dialog being assigned
        // after this registration is enough as long as initView completes before the user can
        // click.
        mEmployeeSecuritySpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmployeeSecurityDialog.show();
            }
        });
        // When the version check on Constants.DAY0_SYSVER passes, the full security list is
        // offered; otherwise only the personal list is loaded and the spinner is made unclickable,
        // leaving the default selection in place.
        if(SystemInfoItem.isCBWVersionValidForWpa3(Constants.DAY0_SYSVER)==true)
        {
            mEmployeeSecurityDialog = new Day0ListDialog(mContext,mContext.getResources().getStringArray(R.array.first_use_setting_create_network_emp_security_spiner),R.string.first_use_dialog_security_title);

        }
        else
        {

            mEmployeeSecuritySpinner.setClickable(false);
            mEmployeeSecurityDialog = new Day0ListDialog(mContext,mContext.getResources().getStringArray(R.array.first_use_setting_create_network_emp_security_spiner_Personal), R.string.first_use_dialog_security_title);

        }
        // Fills the spinner text and panels from the dialog's initial selection before any
        // dismissal has happened.
        checkAndUpdateSpinnerViews(mEmployeeSecurityDialog,mEmployeeSecurityDialog.getSelectedIndex());
        // After each dismissal the chosen text is copied to the spinner and the personal and
        // enterprise panels are recomputed from the selected index.
        mEmployeeSecurityDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface arg0) {
                mEmployeeSecuritySpinner.setText(mEmployeeSecurityDialog.getSelectedText());
                int position = mEmployeeSecurityDialog.getSelectedIndex();
                Log.d("CISCO Dashboard - ", TAG + "security spinner onItemSelected " + position);
                checkAndUpdateSpinnerViews(mEmployeeSecurityDialog, position);
            }
        });

        mEmployeeVLANSpinner = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_vlan_emp);
        // When Constants.isMEController is set, the VLAN list comes from the _mec array instead of
        // the standard one.
        mEmployeeVLANDialog = new Day0ListDialog(mContext, mContext.getResources().getStringArray(Constants.isMEController ?
                R.array.first_use_setting_create_network_emp_vlan_spiner_mec : R.array.first_use_setting_create_network_emp_vlan_spiner),
                R.string.first_use_dialog_wlan_title);
        // Shows the initial selection at once; the sync call below also shows or hides the
        // new-VLAN panel for it.
        mEmployeeVLANSpinner.setText(mEmployeeVLANDialog.getSelectedText());
        checkAndUpdateSpinnerViews(mEmployeeVLANDialog,mEmployeeVLANDialog.getSelectedIndex());
        mEmployeeVLANSpinner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEmployeeVLANDialog.show();
            }
        });
        // On dismissal only the panel and spinner text need refreshing; checkAndUpdateSpinnerViews
        // does both from the selected index.
        mEmployeeVLANDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface arg0) {
                checkAndUpdateSpinnerViews(mEmployeeVLANDialog,mEmployeeVLANDialog.getSelectedIndex());
            }
        });

        // The guest toggle is hidden and the guest block is hidden first; the sync call below
        // shows the block again only if the toggle starts checked.
        mGuestNetworkToggle = (ToggleButton) mControllerView.findViewById(R.id.first_use_settings_create_network_guest_network_toggle);
        mGuestNetworkToggle.setVisibility(View.GONE);
        mGuestNetworkView = mControllerView.findViewById(R.id.first_use_settings_create_network_guest_network_view);
        mGuestNetworkView.setVisibility(View.GONE);
        mGuestNetworkToggle.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkAndUpdateNetworkView(mGuestNetworkToggle, isChecked);
            }
        });
        // Matches the guest block to the toggle's initial state.
        checkAndUpdateNetworkView(mGuestNetworkToggle, mGuestNetworkToggle.isChecked());

        mGuestSecuritySpinner = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_security);

        mGuestSecuritySpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuestSecurityDialog.show();
            }
        });
        mGuestSecurityDialog = new Day0ListDialog(mContext, mContext.getResources().getStringArray(R.array.first_use_setting_create_network_guest_security_spiner),
               R.string.first_use_dialog_security_guest_title, 0);
        // Syncs the guest passphrase panel with the initial selection: index 0 hides it, any other
        // index shows it.
        checkAndUpdateSpinnerViews(mGuestSecurityDialog,mGuestSecurityDialog.getSelectedIndex());
        // Each dismissal recomputes the guest passphrase panel and the spinner text.
        mGuestSecurityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkAndUpdateSpinnerViews(mGuestSecurityDialog,mGuestSecurityDialog.getSelectedIndex());
            }
        });

        // Built before its spinner view is looked up; the spinner's click listener only needs it
        // by the time the user clicks.
        mGuestVLANDialog = new Day0ListDialog(mContext, mContext.getResources().getStringArray(R.array.first_use_setting_create_network_guest_vlan_spiner),
                 R.string.first_use_dialog_wlan_guest_title, 1);


        mGuestVLANSpinner = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_vlan_guest);

        mGuestVLANSpinner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mGuestVLANDialog.show();
            }
        });
        // Enforces the guest-VLAN rule after each choice. Picking index 0 while the employee
        // network is off is undone by setting index 1 and showing error_emp_nw_off. With the
        // employee network on and the employee VLAN also at index 0, the choice is kept but a
        // warning is shown, its text chosen by Constants.isMEController. The panel refresh runs
        // last so it reflects any forced change.
        mGuestVLANDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(mGuestVLANDialog.getSelectedIndex() == 0)
                {
                    if(!mEmployeeNetworkToggle.isChecked()) {
                        mGuestVLANDialog.setIndex(1);
                        showDialog(R.string.error_emp_nw_off);
                    } else if(mEmployeeVLANDialog.getSelectedIndex() == 0) {
                        if (Constants.isMEController) {
                            showDialog(R.string.error_guest_security_warning_me);
                        } else {
                            showDialog(R.string.error_guest_security_warning);
                        }

                    }
                }
                checkAndUpdateSpinnerViews(mGuestVLANDialog,mGuestVLANDialog.getSelectedIndex());
            }
        });
        // Syncs the guest new-VLAN panel with the dialog's initial selection.
        checkAndUpdateSpinnerViews(mGuestVLANDialog,mGuestVLANDialog.getSelectedIndex());
        // In this mode the new-VLAN and DHCP rows of both networks are hidden, matching
        // isSettingsValidated, which then skips the IP, mask, gateway and DHCP checks and keeps
        // only the VLAN ID check.
        if (Constants.isMEController) {
            mControllerView.findViewById(R.id.employee_new_vlan).setVisibility(View.GONE);
            mControllerView.findViewById(R.id.employee_dhcp).setVisibility(View.GONE);
            mControllerView.findViewById(R.id.guest_new_vlan).setVisibility(View.GONE);
            mControllerView.findViewById(R.id.guest_dhcp).setVisibility(View.GONE);
        }
        // Base initialization runs only after every widget and dialog above exists.
        super.initView();
        // In demo mode fixed sample values are filled in; checking mShowpass fires its listener,
        // so both passphrases appear unmasked. Because the focus listeners have not attached their
        // watchers yet, these values trigger no live messages.
        if(offlineGlobalVariableClass.getInstance().isDemoModeDay0Fetch)
        {
            mUser.setText("CBW-SSID");
            mPass.setText("qwerty123");
            mPassconfirm.setText("qwerty123");
            mShowpass.setChecked(true);
        }
    }


	/*** View Update Methods***/

    /**
     * Method enables or disables the employee/guest networks views based off of the button that is passed in along with
     * whether its checked or not.
     *
     * @param view the view that we are checking
     * @param isChecked whether this view is checked or not (enabled, or disabled)
     */
    private void checkAndUpdateNetworkView(ToggleButton view, boolean isChecked) {
        // Dispatches by reference identity on the toggle passed in. Turning the employee network
        // off while the guest network is on with guest VLAN index 0 forces the guest VLAN to index
        // 1 and refreshes its panel, the same rule the guest VLAN dismiss listener applies,
        // because index 0 depends on the employee network.
        if (view == mEmployeeNetworkToggle) {
            mEmployeeNetworkView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if(!isChecked&&mGuestNetworkToggle.isChecked()&& mGuestVLANDialog.getSelectedIndex() == 0) {
                mGuestVLANDialog.setIndex(1);
                checkAndUpdateSpinnerViews(mGuestVLANDialog, 1);
            }
        } else if (view == mGuestNetworkToggle) {
            mGuestNetworkView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Method enables/disables the contents of the spinners in this view based off of which spinner is selected and
     * the position of the item selected.
     *
     * @param spinner the spinner we are looking at currently
     * @param position the position that it is at
     */
    private void checkAndUpdateSpinnerViews(Day0ListDialog spinner, int position)
    {
        // Dispatches by comparing references with each dialog field, so a field still null when
        // this runs just fails to match. Each branch first copies the selected text to its
        // spinner, then uses position: for either VLAN dialog 1 shows the new-VLAN panel and any
        // other value hides it; for guest security 0 hides the passphrase panel and any other
        // value shows it.
        Log.d("CISCO Dashboard - ", TAG + "security spinner onItemSelected " + position);
        if (mEmployeeVLANDialog == spinner)
        {
            mEmployeeVLANSpinner.setText(mEmployeeVLANDialog.getSelectedText());
            if(position==1)
            {
                mControllerView.findViewById(R.id.first_use_setting_create_network_emp_vlan_new_view).setVisibility(View.VISIBLE);

            }
            else
            {

                mControllerView.findViewById(R.id.first_use_setting_create_network_emp_vlan_new_view).setVisibility(View.GONE);

            }
		}
        else if(mEmployeeSecurityDialog==spinner )
        {
            mEmployeeSecuritySpinner.setText(mEmployeeSecurityDialog.getSelectedText());
            // Index 0 shows the personal panel and hides the enterprise panel; any other index
            // also shows the personal panel and leaves the enterprise panel as it was.
            if(position==0)
            {
                mControllerView.findViewById(R.id.first_use_setting_create_network_emp_security_personal_view).setVisibility(View.VISIBLE);
                mControllerView.findViewById(R.id.first_use_setting_create_network_emp_security_enterprise_view).setVisibility(View.GONE);
            }
            else
            {
                mControllerView.findViewById(R.id.first_use_setting_create_network_emp_security_personal_view).setVisibility(View.VISIBLE);
            }
        }
        else if(mGuestSecurityDialog==spinner )
        {
            mGuestSecuritySpinner.setText(mGuestSecurityDialog.getSelectedText());
            if(position==0)
            {
                mControllerView.findViewById(R.id.first_use_setting_create_network_guest_security_personal_view).setVisibility(View.GONE);

            }
            else
            {
                mControllerView.findViewById(R.id.first_use_setting_create_network_guest_security_personal_view).setVisibility(View.VISIBLE);

            }
        }
        else if(mGuestVLANDialog==spinner)
        {
            mGuestVLANSpinner.setText(mGuestVLANDialog.getSelectedText());


            if(position==1)
            {
                mControllerView.findViewById(R.id.first_use_setting_create_network_guest_vlan_new_view).setVisibility(View.VISIBLE);

            }
            else
            {
                mControllerView.findViewById(R.id.first_use_setting_create_network_guest_vlan_new_view).setVisibility(View.GONE);

            }
        }
    }

	/*** View Control Interface Methods ***/

    @Override
    public View getView() {
        return mControllerView;
    }

    /**
     * ERROR_NO_NW_SELECTED belongs to no single field, so it is shown as a popup; every other
     * error goes to the base implementation.
     */
    @Override
    protected void setError(Day0SettingsError error) {
        if (error == Day0SettingsError.ERROR_NO_NW_SELECTED) {
            showDialog(R.string.error_create_configure_nw);
        } else {
            super.setError(error);
        }
    }

    /**
     * Runs every applicable check without stopping at the first failure, so each field with a
     * problem is reported through setError; the result is true only if none failed. Example: with
     * both toggles off the popup is shown, both network branches are skipped and false is
     * returned.
     */
    @Override
    public boolean isSettingsValidated() {
        boolean isValid = true;

        if (!mEmployeeNetworkToggle.isChecked() && !mGuestNetworkToggle.isChecked()) {
            setError(Day0SettingsError.ERROR_NO_NW_SELECTED);
            isValid = false;
        }
        Day0SettingsError error;
        if (mEmployeeNetworkToggle.isChecked()) {
            error = validateEmpNetworkName();
            if (error != Day0SettingsError.NO_ERROR) {
                setError(error);
                isValid = false;
            }
            // Both security indexes run the same passphrase and confirm checks, so the security
            // choice does not change what is validated here.
            if (mEmployeeSecurityDialog.getSelectedIndex() == 0) {
                error = validateEmployeePassPhrase();
                if (error != Day0SettingsError.NO_ERROR) {
                    setError(error);
                    isValid = false;
                }
                error = validateEmployeeConfirmPassPhrase();
                if (error != Day0SettingsError.NO_ERROR) {
                    setError(error);
                    isValid = false;
                }
            } else {
                error = validateEmployeePassPhrase();
                if (error != Day0SettingsError.NO_ERROR) {
                    setError(error);
                    isValid = false;
                }
                error = validateEmployeeConfirmPassPhrase();
                if (error != Day0SettingsError.NO_ERROR) {
                    setError(error);
                    isValid = false;
                }

            }

            // For a new employee VLAN the mask is checked first because its result, subnetValid,
            // decides whether the IP and gateway checks compare against it; an invalid mask skips
            // those subnet comparisons instead of running them on bad input. The IP error is
            // reported before the mask error, then the gateway error.
            if (mEmployeeVLANDialog.getSelectedIndex() == 1) {
                if (!Constants.isMEController) {
                    error = validateEmpSubnetMask();
                    boolean subnetValid = (error == Day0SettingsError.NO_ERROR);
                    Day0SettingsError ipError = validateEmployeeVLANIP(subnetValid);
                    if (ipError != Day0SettingsError.NO_ERROR) {
                        setError(ipError);
                        isValid = false;
                    }
                    if (error != Day0SettingsError.NO_ERROR) {
                        setError(error);
                        isValid = false;
                    }

                    error = validateEmployeeGateway(subnetValid);
                    if (error != Day0SettingsError.NO_ERROR) {
                        setError(error);
                        isValid = false;
                    }
                }
                // The VLAN ID is checked in both controller modes.
                error = validateEmployeeVLANID();
                if (error != Day0SettingsError.NO_ERROR) {
                    setError(error);
                    isValid = false;
                }
            }
            // The employee DHCP address is checked whenever the employee network is on, not only
            // for a new VLAN; an empty address passes.
            if (!Constants.isMEController) {
                error = validateEmployeeDHCP();
                if (error != Day0SettingsError.NO_ERROR) {
                    setError(error);
                    isValid = false;
                }
            }
        }

        if (mGuestNetworkToggle.isChecked()) {
            error = validateGuestName();
            if (error != Day0SettingsError.NO_ERROR) {
                setError(error);
                isValid = false;
            }
            // Guest passphrase checks run only for security index 1, WebPSK; WebConsent needs
            // none.
            if (mGuestSecurityDialog.getSelectedIndex() == 1) {
                error = validateGuestPassPhrase();
                if (error != Day0SettingsError.NO_ERROR) {
                    setError(error);
                    isValid = false;
                }
                error = validateGuestPassPhraseConfirmed();
                if (error != Day0SettingsError.NO_ERROR) {
                    setError(error);
                    isValid = false;
                }
            }

            // Same mask-first order as the employee branch; unlike the employee branch, the guest
            // DHCP address is only checked when the guest uses a new VLAN.
            if (mGuestVLANDialog.getSelectedIndex() == 1) {
                if (!Constants.isMEController) {
                    error = validateGuestSubnetMask();
                    boolean subnetValid = (error == Day0SettingsError.NO_ERROR);
                    Day0SettingsError ipError = validateGuestVLANIP(subnetValid);
                    if (ipError != Day0SettingsError.NO_ERROR) {
                        setError(ipError);
                        isValid = false;
                    }
                    if (error != Day0SettingsError.NO_ERROR) {
                        setError(error);
                        isValid = false;
                    }

                    error = validateGuestGateway(subnetValid);
                    if (error != Day0SettingsError.NO_ERROR) {
                        setError(error);
                        isValid = false;
                    }
                }
                error = validateGuestVLANID();
                if (error != Day0SettingsError.NO_ERROR) {
                    setError(error);
                    isValid = false;
                }
                if (!Constants.isMEController) {
                    error = validateGuestDHCPIP();
                    if (error != Day0SettingsError.NO_ERROR) {
                        setError(error);
                        isValid = false;
                    }
                }
            }
        }
        Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + isValid);
        return isValid;
    }


    /**
     * Info text view ids; this array has the same length, four, and order as getInfoTextResources.
     */
    @Override
    public int[] getInfoTextViewResources() {
        return new int[] {
                R.id.first_use_setting_create_network_emp_info_text,
                R.id.first_use_setting_create_network_emp_security_info_text,
                R.id.first_use_setting_create_network_emp_pass_phrase_info_text,
                R.id.first_use_setting_create_network_emp_confirm_pass_phrase_info_text
        };
    }

    /**
     * Ids of the info and error texts of both networks, including the server-IP, shared-secret,
     * VLAN and DHCP ones, returned in a fresh array on each call.
     */
    @Override
    public int[] getAllErrorTextResources() {
        return new int[] {
                R.id.first_use_setting_create_network_emp_info_text,
                R.id.first_use_setting_create_network_emp_security_info_text,
                R.id.first_use_setting_create_network_emp_server_ip_info_text,
                R.id.first_use_setting_create_network_emp_shared_secret_info_text,
                R.id.first_use_setting_create_network_emp_confirm_shared_secret_info_text,
                R.id.first_use_setting_create_network_emp_vlan_ip_address_info_text,
                R.id.first_use_setting_create_network_emp_vlan_subnetmask_info_text,
                R.id.first_use_setting_create_network_emp_vlan_default_gateway_info_text,
                R.id.first_use_setting_create_network_emp_pass_phrase_info_text,
                R.id.first_use_setting_create_network_emp_confirm_pass_phrase_info_text,
                R.id.first_use_setting_create_network_emp_vlan_info_text,
                R.id.first_use_setting_create_network_emp_vlan_id_info_text,
                R.id.first_use_setting_create_network_emp_dhcp_server_address_info_text,
                R.id.first_use_setting_create_network_guest_info_text,
                R.id.first_use_setting_create_network_guest_security_info_text,
                R.id.first_use_setting_create_network_guest_pass_phrase_info_text,
                R.id.first_use_setting_create_network_guest_confirm_pass_phrase_info_text,
                R.id.first_use_setting_create_network_guest_vlan_info_text,
                R.id.first_use_setting_create_network_guest_vlan_ip_address_info_text,
                R.id.first_use_setting_create_network_guest_vlan_subnetmask_info_text,
                R.id.first_use_setting_create_network_guest_vlan_default_gateway_info_text,
                R.id.first_use_setting_create_network_guest_vlan_id_info_text,
                R.id.first_use_setting_create_network_guest_dhcp_server_address_info_text

        };
    }

    /**
     * The passphrase info string appears twice, keeping this array the same length as
     * getInfoTextViewResources.
     */
    @Override
    public int[] getInfoTextResources() {
        return new int[] {
                R.string.first_use_setting_create_network_emp_title_info_text,
                R.string.first_use_setting_create_network_emp_security_info_text,
                R.string.first_use_setting_create_network_emp_pass_phrase_info_text,
                R.string.first_use_setting_create_network_emp_pass_phrase_info_text,

        };
    }


    /**
     * Message wording comes from Day0StringUtils, so this screen only chooses where a message
     * appears, not what it says.
     */
    @Override
    public int getErrorTextResource(Day0SettingsError error) {
        return Day0StringUtils.getErrorTextResource(error);
    }

    /**
     * Maps each error to the text view under the field it concerns; an error not listed, such as
     * NO_ERROR or ERROR_NO_NW_SELECTED, yields 0. Because this is a switch on an enum, a null
     * error throws NullPointerException. Name, passphrase and confirm errors go to the same views
     * that the live watchers in initView use.
     */
    @Override
    public int getErrorTextViewResource(Day0SettingsError error) {
        int textView = 0;
        switch (error) {
            case ERROR_EMP_NETWORK_GUEST_SAME:
            case ERROR_EMP_NETWORK_NAME_EMPTY:
            case ERROR_EMP_NETWORK_NAME_CONTAINS_SPACE:
            case ERROR_EMP_NETWORK_NAME_INCORRECT:
                textView = R.id.first_use_setting_create_network_emp_text;
                break;
            case ERROR_EMP_PASS_PHRASE_EMPTY:
            case ERROR_EMP_PASS_PHRASE_INCORRECT:
                textView = R.id.first_use_setting_create_network_emp_pass_phrase_text;
                break;
            case ERROR_EMP_CONFIRM_PASS_PHRASE_INCORRECT:
            case ERROR_EMP_CONFIRM_PASS_PHRASE_EMPTY:
                // Confirm-passphrase errors use the view bound to confirmErrorText in initView.
                textView = R.id.first_use_setting_create_network_emp_pass_phrase_info_error_text;

                break;
            case ERROR_EMP_DHCP_SERVER_ADDRESS_255_MASK:
            case ERROR_EMP_DHCP_SERVER_ADDRESS_127_MASK:
            case ERROR_EMP_DHCP_SERVER_ADDRESS_240_MASK:
            case ERROR_EMP_DHCP_SERVER_ADDRESS_224_MASK:
            case ERROR_EMP_DHCP_SERVER_ADDRESS_MGMT_SAME:
            case ERROR_EMP_DHCP_SERVER_ADDRESS_EMP_VLAN_SAME:
            case ERROR_EMP_DHCP_SERVER_ADDRESS_GUEST_VLAN_SAME:
            case ERROR_EMP_DHCP_SERVER_VIRTUAL_SAME:
            case ERROR_EMP_DHCP_SERVER_ADDRESS_INCORRECT:
                textView = R.id.first_use_setting_create_network_emp_dhcp_server_address_info_text;
                break;
            case ERROR_AUTH_SERVER_255_MASK:
            case ERROR_AUTH_SERVER_127_MASK:
            case ERROR_AUTH_SERVER_240_MASK:
            case ERROR_AUTH_SERVER_224_MASK:
            case ERROR_AUTH_SERVER_GUEST_VLAN_SAME:
            case ERROR_AUTH_SERVER_EMP_VLAN_SAME:
            case ERROR_AUTH_SERVER_SUBNET_MASK_SAME:
            case ERROR_AUTH_SERVER_VIRTUAL_SAME:
            case ERROR_AUTH_SERVER_MGMT_SAME:
            case ERROR_AUTH_SERVER_EMPTY:
            case ERROR_AUTH_SERVER_IP_INCORRECT:
                textView = R.id.first_use_setting_create_network_emp_server_ip_info_text;
                break;
            case ERROR_EMP_SHARED_SECRET_EMPTY:
            case ERROR_EMP_SHARED_SECRET_INCORRECT:
                textView = R.id.first_use_setting_create_network_emp_shared_secret_info_text;
                break;
            case ERROR_EMP_CONFIRM_SHARED_SECRET_EMPTY:
            case ERROR_EMP_CONFIRM_SHARED_SECRET_INCORRECT:
                textView = R.id.first_use_setting_create_network_emp_confirm_shared_secret_info_text;
                break;
            case ERROR_EMP_VLAN_IP_EMP_GATEWAY_SAME:
            case ERROR_EMP_VLAN_IP_AUTH_SAME:
            case ERROR_EMP_VLAN_IP_DHCP_SAME:
            case ERROR_EMP_VLAN_IP_NTP_SAME:
            case ERROR_EMP_VLAN_IP_GUEST_DHCP_SAME:
            case ERROR_EMP_VLAN_IP_MGMT_SAME:
            case ERROR_EMP_VLAN_IP_GUEST_VLAN_IP_SAME:
            // The IP-against-gateway result from validateEmployeeVLANIP is shown under the VLAN IP
            // field, not under the gateway field.
            case ERROR_EMP_VLAN_IP_MGMT_OVERLAP:

            case ERROR_EMP_VLAN_IP_EMP_GATEWAY_OVERLAP:
            case ERROR_EMP_VLAN_IP_GUEST_VLAN_IP_OVERLAP:
            case ERROR_EMP_VLAN_IP_VIRTUAL:
            case ERROR_EMP_VLAN_IP_EMPTY:
            case ERROR_EMP_VLAN_IP_ADDRESS_INCORRECT:
            case ERROR_EMP_VLAN_IP_255_MASK:
            case ERROR_EMP_VLAN_IP_127_MASK:
            case ERROR_EMP_VLAN_IP_240_MASK:
            case ERROR_EMP_VLAN_IP_224_MASK:
                textView = R.id.first_use_setting_create_network_emp_vlan_ip_address_info_text;
                break;
            case ERROR_EMP_VLAN_SUBNET_MASK_EMPTY:
            case ERROR_EMP_VLAN_SUBNET_MASK_INCORRECT:
                textView = R.id.first_use_setting_create_network_emp_vlan_subnetmask_info_text;
                break;
            case ERROR_EMP_VLAN_DEFAULT_GATEWAY_EMP_VLAN_SAME:
            case ERROR_EMP_VLAN_DEFAULT_GATEWAY_EMPTY:
            case ERROR_EMP_VLAN_DEFAULT_GATEWAY_VIRTUAL_SAME:
            case ERROR_EMP_VLAN_DEFAULT_GATEWAY_SUBNET:
            case ERROR_EMP_VLAN_DEFAULT_GATEWAY_OVERLAP:
            case ERROR_EMP_VLAN_GUEST_GATEWAY_OVERLAP:
            case ERROR_EMP_VLAN_DEFAULT_GATEWAY_INCORRECT:
                textView = R.id.first_use_setting_create_network_emp_vlan_default_gateway_info_text;
                break;
            case ERROR_EMP_VLAN_ID_EMPTY:
            case ERROR_EMP_VLAN_ID_INCORRECT:
            case ERROR_EMP_VLAN_ID_MGMT_SAME:
            case ERROR_EMP_VLAN_ID_GUEST_SAME:
                textView = R.id.first_use_setting_create_network_emp_vlan_id_info_text;
                break;
            case ERROR_GUEST_NETWORK_NAME_EMPTY:
            case ERROR_GUEST_NETWORK_NAME_EMP_SAME:
            case ERROR_GUEST_NETWORK_NAME_INCORRECT:
                textView = R.id.first_use_setting_create_network_guest_info_text;
                break;
            case ERROR_GUEST_PASS_PHRASE_INCORRECT:
            case ERROR_GUEST_PASS_PHRASE_EMPTY:
                textView = R.id.first_use_setting_create_network_guest_pass_phrase_info_text;
                break;
            case ERROR_GUEST_CONFIRM_PASS_PHRASE_EMPTY:
            case ERROR_GUEST_CONFIRM_PASS_PHRASE_INCORRECT:
                textView = R.id.first_use_setting_create_network_guest_confirm_pass_phrase_info_text;
                break;
            case ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_SAME:
            case ERROR_GUEST_VLAN_IP_ADDRESS_EMPTY:
            case ERROR_GUEST_VLAN_IP_ADDRESS_INCORRECT:
            case ERROR_GUEST_VLAN_IP_MGMT_SAME:
            case ERROR_GUEST_VLAN_IP_EMP_VLAN_IP_SAME:
            case ERROR_GUEST_VLAN_IP_DHCP_EMP_SAME:
            case ERROR_GUEST_VLAN_IP_NTP_SAME:
            case ERROR_GUEST_VLAN_IP_DHCP_GUEST_SAME:
            case ERROR_GUEST_VLAN_IP_AUTH_SAME:
            case ERROR_GUEST_VLAN_IP_MGMT_OVERLAP:
            case ERROR_GUEST_VLAN_IP_EMP_VLAN_IP_OVERLAP:
            case ERROR_GUEST_VLAN_IP_VIRTUAL_SAME:
            // These first-octet errors carry DEFAULT_GATEWAY in their names but are produced by
            // validateGuestVLANIP, so they appear under the guest VLAN IP field.
            case ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_SUBNET:
            case ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_255_MASK:
            case ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_224_MASK:
            case ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_240_MASK:
            case ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_127_MASK:
                textView = R.id.first_use_setting_create_network_guest_vlan_ip_address_info_text;
                break;
            case ERROR_GUEST_VLAN_SUBNET_MASK_EMPTY:
            case ERROR_GUEST_VLAN_SUBNET_MASK_INCORRECT:
                textView = R.id.first_use_setting_create_network_guest_vlan_subnetmask_info_text;
                break;
            case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_EMPTY:
            case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_OVERLAP:
            case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_EMP_VLAN_GATEWAY_OVERLAP:
            case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_MGMT_SAME:
            case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_VIRTUAL_SAME:
            case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_VLAN_IP_SUBNET:
            case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_INCORRECT:
                textView = R.id.first_use_setting_create_network_guest_vlan_default_gateway_info_text;
                break;
            case ERROR_GUEST_VLAN_ID_EMP_ID_SAME:
            case ERROR_GUEST_VLAN_ID_EMPTY:
            case ERROR_GUEST_VLAN_ID_MGMT_ID_SAME:
            case ERROR_GUEST_VLAN_ID_INCORRECT:
                textView = R.id.first_use_setting_create_network_guest_vlan_id_info_text;
                break;
            case ERROR_GUEST_DHCP_SERVER_ADDRESS_GUEST_VLAN_SAME:
            case ERROR_GUEST_DHCP_SERVER_ADDRESS_EMP_VLAN_SAME:
            case ERROR_GUEST_DHCP_SERVER_ADDRESS_INCORRECT:
            case ERROR_GUEST_DHCP_SERVER_ADDRESS_VIRTUAL_SAME:
            case ERROR_GUEST_DHCP_SERVER_ADDRESS_255_MASK:
            case ERROR_GUEST_DHCP_SERVER_ADDRESS_127_MASK:
            case ERROR_GUEST_DHCP_SERVER_ADDRESS_240_MASK:
            case ERROR_GUEST_DHCP_SERVER_ADDRESS_224_MASK:
            case ERROR_GUEST_DHCP_SERVER_ADDRESS_MGMT_SAME:
                textView = R.id.first_use_setting_create_network_guest_dhcp_server_address_info_text;
                break;
        }
        return textView;
    }

    /**
     * Read-only summary texts for review mode; this array and getEditTextViewResources both hold
     * sixteen ids in the same field order.
     */
    @Override
    public int[] getTextViewResources() {
        return new int[] {
                R.id.first_use_setting_create_network_emp_text,
                R.id.first_use_setting_create_network_emp_pass_server_ip_text,
                R.id.first_use_setting_create_network_emp_shared_secret_text,
                R.id.first_use_setting_create_network_emp_pass_phrase_text,
                R.id.first_use_setting_create_network_emp_vlan_ip_address_text,
                R.id.first_use_setting_create_network_emp_vlan_subnetmask_text,
              R.id.first_use_setting_create_network_emp_vlan_default_gateway_text,
                R.id.first_use_setting_create_network_emp_vlan_id_text,
                R.id.first_use_setting_create_network_emp_dhcp_server_address_text,
                R.id.first_use_setting_create_network_guest_text,
                R.id.first_use_setting_create_network_guest_pass_phrase_text,
                R.id.first_use_setting_create_network_guest_vlan_ip_address_text,
                R.id.first_use_setting_create_network_guest_vlan_subnetmask_text,
                R.id.first_use_setting_create_network_guest_vlan_default_gateway_text,
                R.id.first_use_setting_create_network_guest_vlan_id_text,
                R.id.first_use_setting_create_network_guest_dhcp_server_address_text
        };
    }
    /**
     * Reports the public ispreviousclicked flag as it stands.
     */
    @Override
    public boolean isPreviousClicked()
    {
        return ispreviousclicked;
    }

    /**
     * Editable field ids, in the same order as the summary ids of getTextViewResources.
     */
    @Override
    public int[] getEditTextViewResources() {
        return new int[] {
                R.id.first_use_setting_create_network_emp_edit_text,
                R.id.first_use_setting_create_network_emp_pass_server_ip_edit_text,
                R.id.first_use_setting_create_network_emp_shared_secret_edit_text,
                R.id.first_use_setting_create_network_emp_pass_phrase_edit_text,
                R.id.first_use_setting_create_network_emp_vlan_ip_address_edit_text,
                R.id.first_use_setting_create_network_emp_vlan_subnetmask_edit_text,
                R.id.first_use_setting_create_network_emp_vlan_default_gateway_edit_text,
                R.id.first_use_setting_create_network_emp_vlan_id_edit_text,
                R.id.first_use_setting_create_network_emp_dhcp_server_address_edit_text,
                R.id.first_use_setting_create_network_guest_edit_text,
                R.id.first_use_setting_create_network_guest_pass_phrase_edit_text,
                R.id.first_use_setting_create_network_guest_vlan_ip_address_edit_text,
                R.id.first_use_setting_create_network_guest_vlan_subnetmask_edit_text,
                R.id.first_use_setting_create_network_guest_vlan_default_gateway_edit_text,
                R.id.first_use_setting_create_network_guest_vlan_id_edit_text,
                R.id.first_use_setting_create_network_guest_dhcp_server_address_edit_text
        };
    }

    /**
     * isNextView true enters review mode: edit-only controls are hidden and the request map is
     * rebuilt from the form; false returns to editing and hides the summaries. The employee VLAN
     * spinner is hidden in both directions.
     */
    @Override
    public void onViewSwitched(boolean isNextView) {
        Log.d("CISCO Dashboard - ", TAG + "onViewSwitched " + isNextView);
        // Each ternary hides the control when entering review mode and shows it again when going
        // back.
        mControllerView.findViewById(R.id.show_password_layout).setVisibility(isNextView ? View.GONE : View.VISIBLE);
        mControllerView.findViewById(R.id.first_use_settings_create_network_emp_network_toggle_view).setVisibility(isNextView ? View.GONE : View.VISIBLE);
        mControllerView.findViewById(R.id.first_use_settings_create_network_guest_network_toggle_view).setVisibility(isNextView ? View.GONE : View.VISIBLE);
        mControllerView.findViewById(R.id.first_use_setting_create_network_emp_confirm_pass_phrase_edit_text).setVisibility(isNextView ? View.GONE : View.VISIBLE);
        mControllerView.findViewById(R.id.first_use_setting_create_network_guest_confirm_pass_phrase_edit_text).setVisibility(isNextView ? View.GONE : View.VISIBLE);
        passImage.setVisibility(isNextView ? View.GONE : View.VISIBLE);
        confirmImage.setVisibility(isNextView ? View.GONE : View.VISIBLE);
        userImage.setVisibility(isNextView ? View.GONE : View.VISIBLE);
        mControllerView.findViewById(R.id.first_use_setting_create_network_emp_confirm_pass_phrase_title).setVisibility(isNextView ? View.GONE : View.VISIBLE);
        mControllerView.findViewById(R.id.first_use_setting_create_network_guest_confirm_pass_phrase_title).setVisibility(isNextView ? View.GONE : View.VISIBLE);
        mControllerView.findViewById(R.id.first_use_setting_create_network_emp_confirm_shared_secret_edit_text).setVisibility(isNextView ? View.GONE : View.VISIBLE);
        mControllerView.findViewById(R.id.first_use_setting_create_network_emp_confirm_shared_secret_title).setVisibility(isNextView ? View.GONE : View.VISIBLE);
        mControllerView.findViewById(R.id.day0_create_wireless_network_id).setVisibility(isNextView ? View.GONE : View.VISIBLE);
        mGuestVLANSpinner.setVisibility(isNextView ? View.GONE : View.VISIBLE);
        mEmployeeSecuritySpinner.setVisibility(isNextView ? View.GONE : View.VISIBLE);
        mEmployeeVLANSpinner.setVisibility(View.GONE);
        mGuestSecuritySpinner.setVisibility(isNextView ? View.GONE : View.VISIBLE);
        if (isNextView) {
            // Clears the create-network entries of mRequestMap through Day0RequestConstants before
            // they are written again from the form below.
            Day0RequestConstants.clearCreateNetworkSettings(mRequestMap);
            mControllerView.findViewById(R.id.first_use_check_settings_header).setVisibility(View.VISIBLE);
            mControllerView.findViewById(R.id.first_use_sub_herader_title_edit).setVisibility(View.VISIBLE);
            if (mEmployeeNetworkToggle.isChecked()) {
                // csp_1_checkbox set to on marks the employee network as enabled in the request;
                // it is written only when the toggle is checked.
                mRequestMap.put("csp_1_checkbox", "on");
                mControllerView.findViewById(R.id.first_use_setting_create_network_emp_network_text).setVisibility(View.VISIBLE);
                String userID = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_edit_text)).getText().toString();
                mRequestMap.put("day0CorpNetworkName", userID);
                // Security index 0 is sent as WPA2Personal, every other index as WPA2and3Personal.
                // Both branches store the passphrase under both passphrase keys, since the confirm
                // value was already required to match, and set day0VirtualIPAddr from the
                // DAY0_WIRELESS_STATIC_IP string through getEncodedIPAddressString.
                if (mEmployeeSecurityDialog.getSelectedIndex() == 0) {
                    String pass = ((EditText)
                            mControllerView.findViewById(R.id.first_use_setting_create_network_emp_pass_phrase_edit_text)).getText().toString();
                    EditText emp_virtual_ip_address = (EditText)
                            mControllerView.findViewById(R.id.first_use_settings_optional_settings_virtual_ip_edit_text);

                    String APS = "WPA2Personal";
                    mRequestMap.put("day0CorpSecurity", APS);
                    mRequestMap.put("day0CorpPassPhrase", pass);
                    mRequestMap.put("day0CorpPassPhraseConfirm", pass);
                    mRequestMap.put("day0VirtualIPAddr",  Day0RequestConstants.getEncodedIPAddressString(
                            mContext.getResources().getString(R.string.DAY0_WIRELESS_STATIC_IP)));

                    TextView emp_pass_phrase = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_pass_phrase_text);
                    // The summary shows the passphrase text as entered.
                    emp_pass_phrase.setText(pass);
                    emp_pass_phrase.setVisibility(View.VISIBLE);

                } else {
                    Log.d("WPA3","Selected");
                    String pass = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_pass_phrase_edit_text)).getText().toString();
                    String APS = "WPA2and3Personal";
                    mRequestMap.put("day0CorpSecurity", APS);
                    mRequestMap.put("day0CorpPassPhrase", pass);
                    mRequestMap.put("day0CorpPassPhraseConfirm", pass);
                    mRequestMap.put("day0VirtualIPAddr", Day0RequestConstants.getEncodedIPAddressString(
                            mContext.getResources().getString(R.string.DAY0_WIRELESS_STATIC_IP)));

                    TextView emp_pass_phrase = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_pass_phrase_text);
                    emp_pass_phrase.setText(pass);
                    emp_pass_phrase.setVisibility(View.VISIBLE);


                }
                TextView securityText = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_security_text);
                securityText.setText(mEmployeeSecurityDialog.getSelectedText());
                securityText.setVisibility(View.VISIBLE);
                // VLAN index 0 sends only MgmtVLANForCorp; index 1 sends NewVLANForCorp plus the
                // gateway, IP, VLAN number and mask exactly as typed.
                if (mEmployeeVLANDialog.getSelectedIndex() == 0) {
                    mRequestMap.put("day0CorpVlan", "MgmtVLANForCorp");
                } else {
                    mRequestMap.put("day0CorpVlan", "NewVLANForCorp");
                    String vlan_ip = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_vlan_ip_address_edit_text)).getText().toString();
                    String vlan_subnetmask = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_vlan_subnetmask_edit_text)).getText().toString();
                    String vlan_gateway = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_vlan_default_gateway_edit_text)).getText().toString();
                    String vlan_id = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_vlan_id_edit_text)).getText().toString();

                    mRequestMap.put("day0CorpVlanDefaultGateway", vlan_gateway);
                    mRequestMap.put("day0CorpVlanIpAddr", vlan_ip);
                    mRequestMap.put("day0CorpVlanNumber", vlan_id);
                    mRequestMap.put("day0CorpVlanSubnetMask", vlan_subnetmask);
                }

                TextView vlanTextView = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_vlan_emp_text);
                vlanTextView.setText(mEmployeeVLANDialog.getSelectedText());
                // The VLAN summary text is filled but kept hidden.
                vlanTextView.setVisibility(View.GONE);
                String empDHCPAddress = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_dhcp_server_address_edit_text)).getText().toString();
                // An empty employee DHCP address is still sent, as an empty string.
                if (!TextUtils.isEmpty(empDHCPAddress)) {
                    mRequestMap.put("day0CorpDHCPAddr", empDHCPAddress);
                } else {
                    mRequestMap.put("day0CorpDHCPAddr", "");
                    TextView emp_dhcp_address_text = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_dhcp_server_address_text);
                }
            } else {
                // With the employee network off, Day0RequestConstants fills the employee keys with
                // its defaults instead of form values.
                Day0RequestConstants.loadDefaultEmployeeNetworkValues(mRequestMap);
            }
            if (mGuestNetworkToggle.isChecked()) {
                // csp_2_checkbox set to on marks the guest network as enabled.
                mRequestMap.put("csp_2_checkbox", "on");
                mControllerView.findViewById(R.id.first_use_setting_create_network_guest_network_text).setVisibility(View.VISIBLE);
                String guestNetworkName = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_edit_text)).getText().toString();
                mRequestMap.put("day0GuestNetworkName", guestNetworkName);
                // Guest security index 0 sends WebConsent with no passphrase; otherwise WebPSK
                // with the guest passphrase stored under both passphrase keys and shown in the
                // summary.
                if (mGuestSecurityDialog.getSelectedIndex() == 0) {
                    mRequestMap.put("day0GuestSecurity", "WebConsent");
                } else {
                    String APS = "WebPSK";
                    String guest_pass_phrase = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_pass_phrase_edit_text)).getText().toString();
                    mRequestMap.put("day0GuestSecurity", APS);
                    mRequestMap.put("day0GuestPassPhrase", guest_pass_phrase);
                    mRequestMap.put("day0GuestPassPhraseConfirm", guest_pass_phrase);
                    TextView guest_pass_phrase_text = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_pass_phrase_text);
                    guest_pass_phrase_text.setText(guest_pass_phrase);
                    guest_pass_phrase_text.setVisibility(View.VISIBLE);
                }
                TextView guestSecurityText = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_security_text);
                guestSecurityText.setText(mGuestSecurityDialog.getSelectedText());
                guestSecurityText.setVisibility(View.VISIBLE);

                // Guest VLAN index 0 sends CorpVLANForGuest; index 1 sends NewVLANForGuest with
                // the guest gateway, IP, VLAN number and mask.
                if (mGuestVLANDialog.getSelectedIndex() == 0) {
                    mRequestMap.put("day0GuestVlan", "CorpVLANForGuest");
                } else {
                    String guest_vlan_ip = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_vlan_ip_address_edit_text)).getText().toString();
                    String guest_vlan_subnetmask = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_vlan_subnetmask_edit_text)).getText().toString();
                    String guest_vlan_gateway = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_vlan_default_gateway_edit_text)).getText().toString();
                    String guest_vlan_id = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_vlan_id_edit_text)).getText().toString();
                    mRequestMap.put("day0GuestVlan", "NewVLANForGuest");
                    mRequestMap.put("day0GuestVlanDefaultGateway", guest_vlan_gateway);
                    mRequestMap.put("day0GuestVlanIpAddr", guest_vlan_ip);
                    mRequestMap.put("day0GuestVlanNumber", guest_vlan_id);
                    mRequestMap.put("day0GuestVlanSubnetMask", guest_vlan_subnetmask);
                }
                TextView guestVlanTextView = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_vlan_guest_text);
                guestVlanTextView.setText(mGuestVLANDialog.getSelectedText());
                guestVlanTextView.setVisibility(View.VISIBLE);
                String guestDHCPAddress = ((EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_dhcp_server_address_edit_text)).getText().toString();
                // A non-empty guest DHCP address is sent; an empty one writes no key and sets the
                // summary text to the empty_character string, which the edit-mode branch looks for
                // later.
                if (!TextUtils.isEmpty(guestDHCPAddress)) {
                    mRequestMap.put("day0GuestDHCPAddr", guestDHCPAddress);
                } else {
                    TextView guest_DHCP_address_text = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_dhcp_server_address_text);
                    guest_DHCP_address_text.setText(R.string.empty_character);
                }
            } else {
                // Guest network off: default guest values come from Day0RequestConstants.
                Day0RequestConstants.loadDefaultGuestNetworkValues(mRequestMap);
            }

        } else {
            // Back in edit mode the review summaries are hidden, the title number image returns to
            // its selected drawable and the settings header is hidden.
            mControllerView.findViewById(R.id.first_use_setting_create_network_emp_network_text).setVisibility(View.GONE);

            TextView empSecurity = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_security_text);
            empSecurity.setVisibility(View.GONE);
            TextView empPassPharse = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_pass_phrase_text);
            empPassPharse.setVisibility(View.GONE);
            TextView empSharedSecret = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_shared_secret_text);
            empSharedSecret.setVisibility(View.GONE);
            TextView empVLAN = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_vlan_emp_text);
            empVLAN.setVisibility(View.GONE);

            ((ImageView) mControllerView.findViewById(R.id.first_use_settings_title_item_number)).setBackground(mContext.getResources().getDrawable(R.drawable.no_03_selected));
            mControllerView.findViewById(R.id.first_use_check_settings_header).setVisibility(View.GONE);
            mControllerView.findViewById(R.id.first_use_setting_create_network_guest_network_text).setVisibility(View.GONE);

            TextView guestSecurityText = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_security_text);
            guestSecurityText.setVisibility(View.GONE);
            TextView guestPassText = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_pass_phrase_text);
            guestPassText.setVisibility(View.GONE);
            TextView guestVlan = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_vlan_guest_text);
            guestVlan.setVisibility(View.GONE);
            TextView empDHCPAddressTitle = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_dhcp_server_address_title);
            empDHCPAddressTitle.setVisibility(View.GONE);

            CharSequence empNetworkText = ((TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_dhcp_server_address_text)).getText();

            // When the summary holds the empty_character string, the matching DHCP edit field is
            // hidden and its text cleared.
            if (empNetworkText.equals(mContext.getString(R.string.empty_character))) {
                EditText dhcpText = (EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_emp_dhcp_server_address_edit_text);
                dhcpText.setVisibility(View.GONE);
                dhcpText.setText("");
            }

            TextView guestDHCPAddressTitle = (TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_dhcp_server_address_title);
            guestDHCPAddressTitle.setVisibility(View.GONE);
            CharSequence guestNetworkText = ((TextView) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_dhcp_server_address_text)).getText();
            // Same rule for the guest DHCP field, whose summary review mode sets to
            // empty_character when no address was entered.
            if (guestNetworkText.equals(mContext.getString(R.string.empty_character))) {
                EditText dhcpText = (EditText) mControllerView.findViewById(R.id.first_use_setting_create_network_guest_dhcp_server_address_edit_text);
                dhcpText.setVisibility(View.GONE);
                dhcpText.setText("");
            }
        }
    }

    @Override
    public Day0Settings getSettingsTag() {
        // Identifies this controller as the SETTING_CREATE_WIRELESS_NETWORK step.
        return Day0Settings.SETTING_CREATE_WIRELESS_NETWORK;
    }

	/*** Employee Network ***/

    private Day0SettingsError validateEmpNetworkName() {
        // Reads the name through the inherited getText and returns the first failure in this
        // order: empty, contains a space, rejected by isEmployeeNetworkNameValid, or equal to the
        // guest name while the guest toggle is on. Example: "Office Net" stops at CONTAINS_SPACE
        // before the validity check runs.
        String networkName = getText(R.id.first_use_setting_create_network_emp_edit_text);
        if (TextUtils.isEmpty(networkName)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_NETWORK_NAME_EMPTY");
            return Day0SettingsError.ERROR_EMP_NETWORK_NAME_EMPTY;
        }
        else if(networkName.contains(" "))
        {
            return Day0SettingsError.ERROR_EMP_NETWORK_NAME_CONTAINS_SPACE;

        }
        else if (!Day0ValidationUtils.isEmployeeNetworkNameValid(networkName)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_NETWORK_NAME_INCORRECT");
            return Day0SettingsError.ERROR_EMP_NETWORK_NAME_INCORRECT;
        }else if (mGuestNetworkToggle.isChecked() && !Day0ValidationUtils.validateNotEqualSetting(networkName, getText(R.id.first_use_setting_create_network_guest_edit_text))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_NETWORK_GUEST_SAME");
            return Day0SettingsError.ERROR_EMP_NETWORK_GUEST_SAME;
        } else {
            return Day0SettingsError.NO_ERROR;
        }
    }

    /**
     * Empty is reported before format, so an empty field gives ERROR_EMP_PASS_PHRASE_EMPTY;
     * isPassPhraseValid decides everything else.
     */
    private Day0SettingsError validateEmployeePassPhrase() {
        String pass = getText(R.id.first_use_setting_create_network_emp_pass_phrase_edit_text);
        if (TextUtils.isEmpty(pass)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_PASS_PHRASE_EMPTY");
            return Day0SettingsError.ERROR_EMP_PASS_PHRASE_EMPTY;
        } else if (!Day0ValidationUtils.isPassPhraseValid(pass)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_PASS_PHRASE_INCORRECT");
            return Day0SettingsError.ERROR_EMP_PASS_PHRASE_INCORRECT;
        } else
            return Day0SettingsError.NO_ERROR;
    }

    /**
     * Only the confirm field's emptiness is checked first; an empty passphrase with a filled
     * confirm reaches isPassPhraseConfirmed, which decides whether the two match.
     */
    private Day0SettingsError validateEmployeeConfirmPassPhrase() {
        String password = getText(R.id.first_use_setting_create_network_emp_pass_phrase_edit_text);
        String confirmPassword = getText(R.id.first_use_setting_create_network_emp_confirm_pass_phrase_edit_text);
        if (TextUtils.isEmpty(confirmPassword)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_CONFIRM_PASS_PHRASE_EMPTY");
            return Day0SettingsError.ERROR_EMP_CONFIRM_PASS_PHRASE_EMPTY;
        } else if (!Day0ValidationUtils.isPassPhraseConfirmed(password, confirmPassword)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_CONFIRM_PASS_PHRASE_INCORRECT");
            return Day0SettingsError.ERROR_EMP_CONFIRM_PASS_PHRASE_INCORRECT;
        } else
            return Day0SettingsError.NO_ERROR;
    }

    private Day0SettingsError validateEmployeeAuthSecret() {
        String secret = getText(R.id.first_use_setting_create_network_emp_shared_secret_edit_text);
        if (TextUtils.isEmpty(secret)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_SHARED_SECRET_EMPTY");
            return Day0SettingsError.ERROR_EMP_SHARED_SECRET_EMPTY;
        } else if (!Day0ValidationUtils.isAuthServerSharedSecretValid(secret)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_SHARED_SECRET_INCORRECT");
            return Day0SettingsError.ERROR_EMP_SHARED_SECRET_INCORRECT;
        } else
            return Day0SettingsError.NO_ERROR;
    }

    private Day0SettingsError validateEmployeeAuthSecretConfirmed() {
        String secret = getText(R.id.first_use_setting_create_network_emp_shared_secret_edit_text);
        String confirm = getText(R.id.first_use_setting_create_network_emp_confirm_shared_secret_edit_text);
        if (TextUtils.isEmpty(confirm)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_CONFIRM_SHARED_SECRET_EMPTY");
            return Day0SettingsError.ERROR_EMP_CONFIRM_SHARED_SECRET_EMPTY;
        } else if (!Day0ValidationUtils.isAuthServerSharedSecretConfirmed(secret, confirm)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_CONFIRM_SHARED_SECRET_INCORRECT");
            return Day0SettingsError.ERROR_EMP_CONFIRM_SHARED_SECRET_INCORRECT;
        } else
            return Day0SettingsError.NO_ERROR;
    }

    /**
     * Returns the first failure among: empty, bad format, first-octet checks against 255 and 127
     * and then 240 and 224 with an extra true flag, equal to the employee gateway, then, if the
     * caller found the mask valid, subnet and management-overlap tests. After that it must differ
     * from the auth server IP for security index 1, both DHCP addresses, the NTP, virtual and
     * management IPs, and with a new guest VLAN it must neither equal nor overlap the guest VLAN.
     */
    private Day0SettingsError validateEmployeeVLANIP(boolean subnet) {
        String vlanIP = getText(R.id.first_use_setting_create_network_emp_vlan_ip_address_edit_text);
        if (TextUtils.isEmpty(vlanIP)) {

            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_EMP_VLAN_IP_EMPTY);
            return Day0SettingsError.ERROR_EMP_VLAN_IP_EMPTY;
        } else if (!Day0ValidationUtils.isVLANIPAddressValid(vlanIP)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_IP_ADDRESS_INCORRECT");
            return Day0SettingsError.ERROR_EMP_VLAN_IP_ADDRESS_INCORRECT;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(vlanIP,"255"))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_EMP_VLAN_IP_255_MASK);
            return Day0SettingsError.ERROR_EMP_VLAN_IP_255_MASK;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(vlanIP,"127"))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_EMP_VLAN_IP_127_MASK);
            return Day0SettingsError.ERROR_EMP_VLAN_IP_127_MASK;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(vlanIP,"240",true))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_EMP_VLAN_IP_240_MASK);
            return Day0SettingsError.ERROR_EMP_VLAN_IP_240_MASK;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(vlanIP,"224",true))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_EMP_VLAN_IP_224_MASK);
            return Day0SettingsError.ERROR_EMP_VLAN_IP_224_MASK;
        }
        // The gateway is read here because equality with it is checked before the subnet test,
        // which needs it too.
        String defaultGateway=getText(R.id.first_use_setting_create_network_emp_vlan_default_gateway_edit_text);
        if (!Day0ValidationUtils.validateNotEqualSetting(vlanIP, defaultGateway)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_IP_EMP_GATEWAY_SAME");
            return Day0SettingsError.ERROR_EMP_VLAN_IP_EMP_GATEWAY_SAME;

        }
        // The flag is the caller's result from validateEmpSubnetMask; checkSubnet and isIPOverlap
        // only run when the mask passed, so an invalid mask is never used in these comparisons.
        if (subnet) {
            String subnet_mask = getText(R.id.first_use_setting_create_network_emp_vlan_subnetmask_edit_text);
            if (!Day0ValidationUtils.checkSubnet(vlanIP,defaultGateway,subnet_mask)) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_IP_MGMT_OVERLAP");
                // A failed checkSubnet of IP, gateway and mask is reported as
                // ERROR_EMP_VLAN_IP_EMP_GATEWAY_OVERLAP, which appears under the VLAN IP field.
                return Day0SettingsError.ERROR_EMP_VLAN_IP_EMP_GATEWAY_OVERLAP;
            }
            if (Day0ValidationUtils.isIPOverlap(vlanIP, subnet_mask, getIPField(IPField.MANAGEMENT_IP), getIPField(IPField.SUBNET_MASK))) {

                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_IP_MGMT_OVERLAP");
                return Day0SettingsError.ERROR_EMP_VLAN_IP_MGMT_OVERLAP;
            }
        }

        // The auth server field is only compared when security index 1 is selected.
        if (mEmployeeSecurityDialog.getSelectedIndex() == 1 &&
                !Day0ValidationUtils.validateNotEqualSetting(vlanIP, getText(R.id.first_use_setting_create_network_emp_pass_server_ip_edit_text))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_IP_AUTH_SAME");
            return Day0SettingsError.ERROR_EMP_VLAN_IP_AUTH_SAME;

        }
        if (!Day0ValidationUtils.validateNotEqualSetting(vlanIP, getText(R.id.first_use_setting_create_network_emp_dhcp_server_address_edit_text))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_IP_DHCP_SAME");
            return Day0SettingsError.ERROR_EMP_VLAN_IP_DHCP_SAME;

        }
        if (!Day0ValidationUtils.validateNotEqualSetting(vlanIP, getIPField(IPField.NTP))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_IP_NTP_SAME");
            return Day0SettingsError.ERROR_EMP_VLAN_IP_NTP_SAME;
        }
        if (!Day0ValidationUtils.validateNotEqualSetting(vlanIP, getIPField(IPField.VIRTUAL))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_IP_VIRTUAL");
            return Day0SettingsError.ERROR_EMP_VLAN_IP_VIRTUAL;
        }
        if (mGuestNetworkToggle.isChecked() && !Day0ValidationUtils.validateNotEqualSetting(vlanIP,
                getText(R.id.first_use_setting_create_network_guest_dhcp_server_address_edit_text))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_IP_GUEST_DHCP");
            return Day0SettingsError.ERROR_EMP_VLAN_IP_GUEST_DHCP_SAME;
        }
        if (!Day0ValidationUtils.validateNotEqualSetting(vlanIP, getIPField(IPField.MANAGEMENT_IP))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_IP_MGMT_SAME");
            return Day0SettingsError.ERROR_EMP_VLAN_IP_MGMT_SAME;
        }
        // Guest VLAN comparisons apply only when the guest network is on and uses its own VLAN;
        // the overlap test uses each network's own mask.
        if (mGuestNetworkToggle.isChecked()&& mGuestVLANDialog.getSelectedIndex() == 1) {
            String guestVlan = getText(R.id.first_use_setting_create_network_guest_vlan_ip_address_edit_text);
            String empMask = getText( R.id.first_use_setting_create_network_emp_vlan_subnetmask_edit_text);
            String guestMask = getText(R.id.first_use_setting_create_network_guest_vlan_subnetmask_edit_text);

            if (!Day0ValidationUtils.validateNotEqualSetting(vlanIP, guestVlan)) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_IP_GUEST_VLAN_IP_SAME");
                return Day0SettingsError.ERROR_EMP_VLAN_IP_GUEST_VLAN_IP_SAME;
            }
            if(Day0ValidationUtils.isIPOverlap(vlanIP, empMask, guestVlan, guestMask)) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_IP_GUEST_VLAN_IP_OVERLAP");
                return Day0SettingsError.ERROR_EMP_VLAN_IP_GUEST_VLAN_IP_OVERLAP;
            }
        }


        return Day0SettingsError.NO_ERROR;
    }

    /**
     * Empty is reported first; otherwise the mask fails if isVLANSubnetMaskValid rejects it alone
     * or isSubnetMaskValid rejects it for the typed VLAN IP. isSettingsValidated turns NO_ERROR
     * here into the subnet flag passed to the IP and gateway checks.
     */
    private Day0SettingsError validateEmpSubnetMask() {
        String empIP = getText(R.id.first_use_setting_create_network_emp_vlan_ip_address_edit_text);
        String subnet = getText( R.id.first_use_setting_create_network_emp_vlan_subnetmask_edit_text);
        if (TextUtils.isEmpty(subnet)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_SUBNET_MASK_EMPTY");
            return Day0SettingsError.ERROR_EMP_VLAN_SUBNET_MASK_EMPTY;
        } else if (!Day0ValidationUtils.isVLANSubnetMaskValid(subnet) || !Day0ValidationUtils.isSubnetMaskValid(empIP, subnet)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_SUBNET_MASK_INCORRECT");
            return Day0SettingsError.ERROR_EMP_VLAN_SUBNET_MASK_INCORRECT;
        } else
            return Day0SettingsError.NO_ERROR;
    }

    /**
     * Checks empty and format, then that the gateway differs from the VLAN IP. With a valid mask
     * it also requires the gateway in the VLAN IP's subnet and no overlap with the management
     * gateway and mask; the guest gateway overlap is only tested, for a guest new VLAN, when the
     * management test passes. The virtual-IP comparison runs last whether or not the mask was
     * valid.
     */
    private Day0SettingsError validateEmployeeGateway(boolean subnet) {
        String gateway = getText(R.id.first_use_setting_create_network_emp_vlan_default_gateway_edit_text);
        if (TextUtils.isEmpty(gateway)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_DEFAULT_GATEWAY_EMPTY");
            return Day0SettingsError.ERROR_EMP_VLAN_DEFAULT_GATEWAY_EMPTY;
        } else if (!Day0ValidationUtils.isVLANDefaultGatewayValid(gateway)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_DEFAULT_GATEWAY_INCORRECT");
            return Day0SettingsError.ERROR_EMP_VLAN_DEFAULT_GATEWAY_INCORRECT;
        }
        String vlanIP = getText(R.id.first_use_setting_create_network_emp_vlan_ip_address_edit_text);

        if (!Day0ValidationUtils.validateNotEqualSetting(gateway, vlanIP)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_DEFAULT_GATEWAY_EMP_VLAN_SAME");
            return Day0SettingsError.ERROR_EMP_VLAN_DEFAULT_GATEWAY_EMP_VLAN_SAME;
        }

        if (subnet) {
            String subnetMask = getText(R.id.first_use_setting_create_network_emp_vlan_subnetmask_edit_text);
            if (!Day0ValidationUtils.checkSubnet(vlanIP,gateway,subnetMask)) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_DEFAULT_GATEWAY_SUBNET");
                return Day0SettingsError.ERROR_EMP_VLAN_DEFAULT_GATEWAY_SUBNET;
            }
            String defaultGateway = getIPField(IPField.DEFAULT_GATEWAY);
            String mask = getIPField(IPField.SUBNET_MASK);
            String guestIPAddress = getText(R.id.first_use_setting_create_network_guest_vlan_ip_address_edit_text);
            // Overlap with the management network is only tested when both the VLAN IP and the
            // management IP are non-empty.
            if (!TextUtils.isEmpty(vlanIP) && !TextUtils.isEmpty(getIPField(IPField.MANAGEMENT_IP)) &&
                    Day0ValidationUtils.isIPOverlap(gateway, subnetMask, defaultGateway, mask) == true) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_DEFAULT_GATEWAY_OVERLAP");
                return Day0SettingsError.ERROR_EMP_VLAN_DEFAULT_GATEWAY_OVERLAP;
            } else if (mGuestNetworkToggle.isChecked() && mGuestVLANDialog.getSelectedIndex() == 1) {
                String guestGatewayAddress = getText(R.id.first_use_setting_create_network_guest_vlan_default_gateway_edit_text);
                String guestMask = getText(R.id.first_use_setting_create_network_guest_vlan_subnetmask_edit_text);
                if (!TextUtils.isEmpty(vlanIP) && !TextUtils.isEmpty(guestIPAddress) &&
                        Day0ValidationUtils.isIPOverlap(gateway, subnetMask, guestGatewayAddress, guestMask) == true) {
                    Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_GUEST_GATEWAY_OVERLAP");
                    return Day0SettingsError.ERROR_EMP_VLAN_GUEST_GATEWAY_OVERLAP;
                }

            }
        }
        if (!Day0ValidationUtils.validateNotEqualSetting(gateway, getIPField(IPField.VIRTUAL))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_DEFAULT_GATEWAY_VIRTUAL_SAME");
            return Day0SettingsError.ERROR_EMP_VLAN_DEFAULT_GATEWAY_VIRTUAL_SAME;
        }
        return Day0SettingsError.NO_ERROR;
    }

    private Day0SettingsError validateAuthServerIP() {
        String serverIP = getText(R.id.first_use_setting_create_network_emp_pass_server_ip_edit_text);
        if (TextUtils.isEmpty(serverIP)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_AUTH_SERVER_EMPTY);
            return Day0SettingsError.ERROR_AUTH_SERVER_EMPTY;
        } else if (!Day0ValidationUtils.isAuthServerIPAddressValid(serverIP)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_AUTH_SERVER_IP_INCORRECT");
            return Day0SettingsError.ERROR_AUTH_SERVER_IP_INCORRECT;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(serverIP,"255"))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_AUTH_SERVER_255_MASK);
            return Day0SettingsError.ERROR_AUTH_SERVER_255_MASK;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(serverIP,"127"))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_AUTH_SERVER_127_MASK);
            return Day0SettingsError.ERROR_AUTH_SERVER_127_MASK;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(serverIP,"240",true))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_AUTH_SERVER_240_MASK);
            return Day0SettingsError.ERROR_AUTH_SERVER_240_MASK;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(serverIP,"224",true))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_AUTH_SERVER_224_MASK);
            return Day0SettingsError.ERROR_AUTH_SERVER_224_MASK;
        }
        else if (!Day0ValidationUtils.validateNotEqualSetting(serverIP, getIPField(IPField.MANAGEMENT_IP))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_AUTH_SERVER_MGMT_SAME");
            return Day0SettingsError.ERROR_AUTH_SERVER_MGMT_SAME;
        } else if (mEmployeeVLANDialog.getSelectedIndex() == 1
                && !Day0ValidationUtils.validateNotEqualSetting(serverIP, getText(R.id.first_use_setting_create_network_emp_vlan_ip_address_edit_text))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_AUTH_SERVER_EMP_VLAN_SAME");
            return Day0SettingsError.ERROR_AUTH_SERVER_EMP_VLAN_SAME;
        } else if (mGuestNetworkToggle.isChecked() && mGuestVLANDialog.getSelectedIndex() == 1
                && !Day0ValidationUtils.validateNotEqualSetting(serverIP,
                getText(R.id.first_use_setting_create_network_guest_vlan_ip_address_edit_text))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_AUTH_SERVER_GUEST_VLAN_SAME");
            return Day0SettingsError.ERROR_AUTH_SERVER_GUEST_VLAN_SAME;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(serverIP, getIPField(IPField.SUBNET_MASK))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_AUTH_SERVER_SUBNET_MASK_SAME");
            return Day0SettingsError.ERROR_AUTH_SERVER_SUBNET_MASK_SAME;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(serverIP, getIPField(IPField.VIRTUAL))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_AUTH_SERVER_VIRTUAL_SAME");
            return Day0SettingsError.ERROR_AUTH_SERVER_VIRTUAL_SAME;
        } else
            return Day0SettingsError.NO_ERROR;
    }

    /**
     * The DHCP address is optional: empty returns NO_ERROR at once. Otherwise it checks format,
     * the four first-octet rules, then inequality with the management IP, the employee VLAN IP for
     * a new VLAN, the guest VLAN IP when the guest uses a new VLAN, and the virtual IP, returning
     * the first failure.
     */
    private Day0SettingsError validateEmployeeDHCP() {
        String vlanDHCP = getText(R.id.first_use_setting_create_network_emp_dhcp_server_address_edit_text);
        if (TextUtils.isEmpty(vlanDHCP)) {
            return Day0SettingsError.NO_ERROR;
        } else if (!Day0ValidationUtils.isDHCPServerAddressValid(vlanDHCP)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_DHCP_SERVER_ADDRESS_INCORRECT");
            return Day0SettingsError.ERROR_EMP_DHCP_SERVER_ADDRESS_INCORRECT;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(vlanDHCP,"255"))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_EMP_DHCP_SERVER_ADDRESS_255_MASK);
            return Day0SettingsError.ERROR_EMP_DHCP_SERVER_ADDRESS_255_MASK;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(vlanDHCP,"127"))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_EMP_DHCP_SERVER_ADDRESS_127_MASK);
            return Day0SettingsError.ERROR_EMP_DHCP_SERVER_ADDRESS_127_MASK;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(vlanDHCP,"240",true))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_EMP_DHCP_SERVER_ADDRESS_240_MASK);
            return Day0SettingsError.ERROR_EMP_DHCP_SERVER_ADDRESS_240_MASK;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(vlanDHCP,"224",true))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_EMP_DHCP_SERVER_ADDRESS_224_MASK);
            return Day0SettingsError.ERROR_EMP_DHCP_SERVER_ADDRESS_224_MASK;
        }
        else if (!Day0ValidationUtils.validateNotEqualSetting(vlanDHCP, getIPField(IPField.MANAGEMENT_IP))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_DHCP_SERVER_ADDRESS_MGMT_SAME");
            return Day0SettingsError.ERROR_EMP_DHCP_SERVER_ADDRESS_MGMT_SAME;
        } else if (mEmployeeVLANDialog.getSelectedIndex() == 1
                && !Day0ValidationUtils.validateNotEqualSetting(vlanDHCP, getText(R.id.first_use_setting_create_network_emp_vlan_ip_address_edit_text))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_DHCP_SERVER_ADDRESS_MGMT_SAME");
            return Day0SettingsError.ERROR_EMP_DHCP_SERVER_ADDRESS_EMP_VLAN_SAME;
        } else if (mGuestNetworkToggle.isChecked() && mGuestVLANDialog.getSelectedIndex() == 1
                && !Day0ValidationUtils.validateNotEqualSetting(vlanDHCP,
                getText(R.id.first_use_setting_create_network_guest_vlan_ip_address_edit_text))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_DHCP_SERVER_ADDRESS_MGMT_SAME");
            return Day0SettingsError.ERROR_EMP_DHCP_SERVER_ADDRESS_GUEST_VLAN_SAME;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(vlanDHCP, getIPField(IPField.VIRTUAL))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_DHCP_SERVER_ADDRESS_INCORRECT");
            return Day0SettingsError.ERROR_EMP_DHCP_SERVER_VIRTUAL_SAME;
        } else
            return Day0SettingsError.NO_ERROR;
    }

    /**
     * After emptiness and format, the ID must differ from the day0NativeVlanId value already held
     * in the shared request map and, when the guest uses a new VLAN, from the guest VLAN ID.
     */
    private Day0SettingsError validateEmployeeVLANID() {
        String vlanID = getText(R.id.first_use_setting_create_network_emp_vlan_id_edit_text);
        if (TextUtils.isEmpty(vlanID)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_ID_EMPTY");
            return Day0SettingsError.ERROR_EMP_VLAN_ID_EMPTY;
        } else if (!Day0ValidationUtils.isVLANIDValid(vlanID)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_ID_INCORRECT");
            return Day0SettingsError.ERROR_EMP_VLAN_ID_INCORRECT;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(vlanID, mRequestMap.get("day0NativeVlanId"))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_ID_MGMT_SAME");
            return Day0SettingsError.ERROR_EMP_VLAN_ID_MGMT_SAME;
        } else if (mGuestNetworkToggle.isChecked() && mGuestVLANDialog.getSelectedIndex() == 1
                && !Day0ValidationUtils.validateNotEqualSetting(vlanID,
                getText(R.id.first_use_setting_create_network_guest_vlan_id_edit_text))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_ID_GUEST_SAME");
            return Day0SettingsError.ERROR_EMP_VLAN_ID_GUEST_SAME;
        } else
            return Day0SettingsError.NO_ERROR;
    }

	/*** Guest Network ***/

    private Day0SettingsError validateGuestName() {
        // Same order as the employee name without the separate space check: empty,
        // isEmployeeNetworkNameValid, then equality with the employee name while the employee
        // toggle is on. Any space is judged only by that validity rule.
        String guestName = getText(R.id.first_use_setting_create_network_guest_edit_text);
        if (TextUtils.isEmpty(guestName)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_NETWORK_NAME_EMPTY");
            return Day0SettingsError.ERROR_GUEST_NETWORK_NAME_EMPTY;
        } else if (!Day0ValidationUtils.isEmployeeNetworkNameValid(guestName)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_NETWORK_NAME_INCORRECT");
            return Day0SettingsError.ERROR_GUEST_NETWORK_NAME_INCORRECT;
        } else if (mEmployeeNetworkToggle.isChecked() && !Day0ValidationUtils.validateNotEqualSetting(guestName,
                getText(R.id.first_use_setting_create_network_emp_edit_text))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_NETWORK_NAME_EMP_SAME");
            return Day0SettingsError.ERROR_GUEST_NETWORK_NAME_EMP_SAME;
        } else
            return Day0SettingsError.NO_ERROR;
    }

    /**
     * Same rules as the employee passphrase, applied to the guest field.
     */
    private Day0SettingsError validateGuestPassPhrase() {
        String pass = getText(R.id.first_use_setting_create_network_guest_pass_phrase_edit_text);
        if (TextUtils.isEmpty(pass)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_PASS_PHRASE_EMPTY");
            return Day0SettingsError.ERROR_GUEST_PASS_PHRASE_EMPTY;
        } else if (!Day0ValidationUtils.isPassPhraseValid(pass)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_PASS_PHRASE_INCORRECT");
            return Day0SettingsError.ERROR_GUEST_PASS_PHRASE_INCORRECT;
        } else
            return Day0SettingsError.NO_ERROR;
    }

    /**
     * Same rules as the employee confirm check, applied to the guest fields.
     */
    private Day0SettingsError validateGuestPassPhraseConfirmed() {
        String password = getText(R.id.first_use_setting_create_network_guest_pass_phrase_edit_text);
        String confirmPassword = getText(R.id.first_use_setting_create_network_guest_confirm_pass_phrase_edit_text);
        if (TextUtils.isEmpty(confirmPassword)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_CONFIRM_PASS_PHRASE_EMPTY");
            return Day0SettingsError.ERROR_GUEST_CONFIRM_PASS_PHRASE_EMPTY;
        } else if (!Day0ValidationUtils.isPassPhraseConfirmed(password, confirmPassword)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_CONFIRM_PASS_PHRASE_INCORRECT");
            return Day0SettingsError.ERROR_GUEST_CONFIRM_PASS_PHRASE_INCORRECT;
        } else
            return Day0SettingsError.NO_ERROR;
    }

    /**
     * Mirrors the employee VLAN IP check for the guest: empty, format, first-octet rules, equality
     * with the guest gateway, then the mask-dependent subnet and management-overlap tests. It must
     * differ from the management IP, NTP and guest DHCP; employee fields are compared only while
     * the employee network is on, and the virtual-IP comparison runs last. The first failure is
     * returned.
     */
    private Day0SettingsError validateGuestVLANIP(boolean subnet) {
        String vlanIP = getText(R.id.first_use_setting_create_network_guest_vlan_ip_address_edit_text);
        if (TextUtils.isEmpty(vlanIP)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_IP_ADDRESS_EMPTY");
            return Day0SettingsError.ERROR_GUEST_VLAN_IP_ADDRESS_EMPTY;
        } else if (!Day0ValidationUtils.isVLANIPAddressValid(vlanIP)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_IP_ADDRESS_INCORRECT");
            return Day0SettingsError.ERROR_GUEST_VLAN_IP_ADDRESS_INCORRECT;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(vlanIP,"255"))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_255_MASK);
            return Day0SettingsError.ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_255_MASK;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(vlanIP,"127"))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_127_MASK);
            return Day0SettingsError.ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_127_MASK;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(vlanIP,"240",true))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_240_MASK);
            return Day0SettingsError.ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_240_MASK;
        }
        else if(!Day0ValidationUtils.checkFirstMaskValid(vlanIP,"224",true))
        {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_224_MASK);
            return Day0SettingsError.ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_224_MASK;
        }
        String defaultGateway=getText(R.id.first_use_setting_create_network_guest_vlan_default_gateway_edit_text);
        if(!Day0ValidationUtils.validateNotEqualSetting(vlanIP,defaultGateway)){
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_SAME");
            return Day0SettingsError.ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_SAME;
        }
        if (subnet) {
            String subnetMask = getText(R.id.first_use_setting_create_network_guest_vlan_subnetmask_edit_text);
            if (!Day0ValidationUtils.checkSubnet(vlanIP,defaultGateway,subnetMask)) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_SUBNET");
                return Day0SettingsError.ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_SUBNET;
            }
            if (Day0ValidationUtils.isIPOverlap(vlanIP, subnetMask, getIPField(IPField.MANAGEMENT_IP), getIPField(IPField.SUBNET_MASK)) == true) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_IP_MGMT_OVERLAP");
                return Day0SettingsError.ERROR_GUEST_VLAN_IP_MGMT_OVERLAP;
            }
        }

        if (!Day0ValidationUtils.validateNotEqualSetting(vlanIP,getIPField(IPField.MANAGEMENT_IP))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_IP_MGMT_SAME");
            return Day0SettingsError.ERROR_GUEST_VLAN_IP_MGMT_SAME;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(vlanIP, getIPField(IPField.NTP))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_IP_NTP_SAME");
            return Day0SettingsError.ERROR_GUEST_VLAN_IP_NTP_SAME;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(vlanIP, getText(R.id.first_use_setting_create_network_guest_dhcp_server_address_edit_text))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_IP_DHCP_GUEST_SAME");
            return Day0SettingsError.ERROR_GUEST_VLAN_IP_DHCP_GUEST_SAME;
        } else if (mEmployeeNetworkToggle.isChecked()) {
            if (!Day0ValidationUtils.validateNotEqualSetting(vlanIP, getText(R.id.first_use_setting_create_network_emp_dhcp_server_address_edit_text))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_IP_DHCP_EMP_SAME");
                return Day0SettingsError.ERROR_GUEST_VLAN_IP_DHCP_EMP_SAME;
            } else if (mEmployeeVLANDialog.getSelectedIndex() == 1) {
                String empVlanIP = getText(R.id.first_use_setting_create_network_emp_vlan_ip_address_edit_text);
                String empMask = getText( R.id.first_use_setting_create_network_emp_vlan_subnetmask_edit_text);
                String guestMask = getText(R.id.first_use_setting_create_network_guest_vlan_subnetmask_edit_text);

                if (!Day0ValidationUtils.validateNotEqualSetting(vlanIP, empVlanIP)) {
                    Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_EMP_VLAN_IP_SAME");
                    return Day0SettingsError.ERROR_GUEST_VLAN_IP_EMP_VLAN_IP_SAME;
                }
                if(Day0ValidationUtils.isIPOverlap(empVlanIP, empMask, vlanIP,guestMask)) {
                    Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_IP_EMP_VLAN_IP_OVERLAP");
                    return Day0SettingsError.ERROR_GUEST_VLAN_IP_EMP_VLAN_IP_OVERLAP;
                }
            }
            if (mEmployeeSecurityDialog.getSelectedIndex() == 1
                    && !Day0ValidationUtils.validateNotEqualSetting(vlanIP, getText(R.id.first_use_setting_create_network_emp_pass_server_ip_edit_text))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_IP_MGMT_SAME");
                return Day0SettingsError.ERROR_GUEST_VLAN_IP_AUTH_SAME;
            }
        }

        if (!Day0ValidationUtils.validateNotEqualSetting(vlanIP,getIPField(IPField.VIRTUAL))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_IP_VIRTUAL_SAME");
            return Day0SettingsError.ERROR_GUEST_VLAN_IP_VIRTUAL_SAME;
        } else
            return Day0SettingsError.NO_ERROR;
    }

    /**
     * Same mask rules as validateEmpSubnetMask, using the guest VLAN IP.
     */
    private Day0SettingsError validateGuestSubnetMask() {
        String guestIP = getText(R.id.first_use_setting_create_network_guest_vlan_ip_address_edit_text);
        String subnet = getText(R.id.first_use_setting_create_network_guest_vlan_subnetmask_edit_text);
        if (TextUtils.isEmpty(subnet)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_SUBNET_MASK_EMPTY");
            return Day0SettingsError.ERROR_GUEST_VLAN_SUBNET_MASK_EMPTY;
        } else if (!Day0ValidationUtils.isVLANSubnetMaskValid(subnet) || !Day0ValidationUtils.isSubnetMaskValid(guestIP, subnet)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_SUBNET_MASK_INCORRECT");
            return Day0SettingsError.ERROR_GUEST_VLAN_SUBNET_MASK_INCORRECT;
        } else
            return Day0SettingsError.NO_ERROR;
    }

    /**
     * Checks empty and format, then returns ERROR_GUEST_VLAN_DEFAULT_GATEWAY_MGMT_SAME when the
     * gateway equals the guest VLAN IP. With a valid mask it requires the gateway in the IP's
     * subnet, then tests overlap with the management gateway and, only when that passes and the
     * employee uses a new VLAN, with the employee gateway. The virtual-IP comparison runs last.
     */
    private Day0SettingsError validateGuestGateway(boolean subnet) {
        String gateway = getText(R.id.first_use_setting_create_network_guest_vlan_default_gateway_edit_text);
        if (TextUtils.isEmpty(gateway)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_DEFAULT_GATEWAY_EMPTY");
            return Day0SettingsError.ERROR_GUEST_VLAN_DEFAULT_GATEWAY_EMPTY;
        } else if (!Day0ValidationUtils.isVLANDefaultGatewayValid(gateway)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_DEFAULT_GATEWAY_INCORRECT");
            return Day0SettingsError.ERROR_GUEST_VLAN_DEFAULT_GATEWAY_INCORRECT;
        }
        String ip = getText(R.id.first_use_setting_create_network_guest_vlan_ip_address_edit_text);
        if (!Day0ValidationUtils.validateNotEqualSetting(gateway, ip)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_DEFAULT_GATEWAY_MGMT_SAME");
            return Day0SettingsError.ERROR_GUEST_VLAN_DEFAULT_GATEWAY_MGMT_SAME;
        } else {

            if (subnet) {
                String subnetMask = getText(R.id.first_use_setting_create_network_guest_vlan_subnetmask_edit_text);
                if (!Day0ValidationUtils.checkSubnet(ip,gateway,subnetMask)) {
                    Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_DEFAULT_GATEWAY_VLAN_IP_SUBNET");
                    return Day0SettingsError.ERROR_GUEST_VLAN_DEFAULT_GATEWAY_VLAN_IP_SUBNET;
                }
                String defaultGateway = getIPField(IPField.DEFAULT_GATEWAY);
                String mask = getIPField(IPField.SUBNET_MASK);
                String guestgatewayAddress = getText(R.id.first_use_setting_create_network_guest_vlan_default_gateway_edit_text);
                if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(getIPField(IPField.MANAGEMENT_IP)) &&
                        Day0ValidationUtils.isIPOverlap(guestgatewayAddress, subnetMask, defaultGateway, mask) == true) {
                    Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_EMP_VLAN_DEFAULT_GATEWAY_OVERLAP");
                    return Day0SettingsError.ERROR_GUEST_VLAN_DEFAULT_GATEWAY_OVERLAP;
                } else if (mEmployeeNetworkToggle.isChecked() && mEmployeeVLANDialog.getSelectedIndex() == 1) {
                    String empgatewayAddress = getText(R.id.first_use_setting_create_network_emp_vlan_default_gateway_edit_text);
                    String empMask = getText(R.id.first_use_setting_create_network_emp_vlan_subnetmask_edit_text);
                    String empVlan = getText(R.id.first_use_setting_create_network_emp_vlan_ip_address_edit_text);
                    if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(empVlan) &&
                            Day0ValidationUtils.isIPOverlap(guestgatewayAddress, subnetMask, empgatewayAddress, empMask) == true) {
                        Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_DEFAULT_GATEWAY_EMP_VLAN_GATEWAY_OVERLAP");
                        return Day0SettingsError.ERROR_GUEST_VLAN_DEFAULT_GATEWAY_EMP_VLAN_GATEWAY_OVERLAP;
                    }

                }
            }
            if (!Day0ValidationUtils.validateNotEqualSetting(gateway, getIPField(IPField.VIRTUAL))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_DEFAULT_GATEWAY_VIRTUAL_SAME");
                return Day0SettingsError.ERROR_GUEST_VLAN_DEFAULT_GATEWAY_VIRTUAL_SAME;
            } else
                return Day0SettingsError.NO_ERROR;

        }
    }

    /**
     * Empty, format, different from day0NativeVlanId in the request map, and different from the
     * employee VLAN ID when the employee network is on with a new VLAN.
     */
    private Day0SettingsError validateGuestVLANID() {
        String vlanID = getText(R.id.first_use_setting_create_network_guest_vlan_id_edit_text);
        if (TextUtils.isEmpty(vlanID)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_ID_EMPTY");
            return Day0SettingsError.ERROR_GUEST_VLAN_ID_EMPTY;
        } else if (!Day0ValidationUtils.isVLANIDValid(vlanID)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_ID_INCORRECT");
            return Day0SettingsError.ERROR_GUEST_VLAN_ID_INCORRECT;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(vlanID, mRequestMap.get("day0NativeVlanId"))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_ID_MGMT_ID_SAME");
            return Day0SettingsError.ERROR_GUEST_VLAN_ID_MGMT_ID_SAME;
        } else if (mEmployeeNetworkToggle.isChecked() && mEmployeeVLANDialog.getSelectedIndex() == 1 &&
                !Day0ValidationUtils.validateNotEqualSetting(vlanID,
                        getText(R.id.first_use_setting_create_network_emp_vlan_id_edit_text))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_VLAN_ID_EMP_ID_SAME");
            return Day0SettingsError.ERROR_GUEST_VLAN_ID_EMP_ID_SAME;
        } else
            return Day0SettingsError.NO_ERROR;
    }

    /**
     * Optional like the employee DHCP address: an empty field skips every check. A filled one must
     * pass format and first-octet rules and differ from the management IP, the guest VLAN IP, the
     * employee VLAN IP for a new employee VLAN, and the virtual IP.
     */
    private Day0SettingsError validateGuestDHCPIP() {
        String dhcpIP = getText(R.id.first_use_setting_create_network_guest_dhcp_server_address_edit_text);
        if (!TextUtils.isEmpty(dhcpIP)) {

            if (!Day0ValidationUtils.isDHCPServerAddressValid(dhcpIP)) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_DHCP_SERVER_ADDRESS_INCORRECT");
                return Day0SettingsError.ERROR_GUEST_DHCP_SERVER_ADDRESS_INCORRECT;
            }
            else if(!Day0ValidationUtils.checkFirstMaskValid(dhcpIP,"255"))
            {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_DHCP_SERVER_ADDRESS_255_MASK");
                return Day0SettingsError.ERROR_GUEST_DHCP_SERVER_ADDRESS_255_MASK;
            }
            else if(!Day0ValidationUtils.checkFirstMaskValid(dhcpIP,"127"))
            {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_DHCP_SERVER_ADDRESS_127_MASK");
                return Day0SettingsError.ERROR_GUEST_DHCP_SERVER_ADDRESS_127_MASK;
            }
            else if(!Day0ValidationUtils.checkFirstMaskValid(dhcpIP,"240",true))
            {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_DHCP_SERVER_ADDRESS_240_MASK");
                return Day0SettingsError.ERROR_GUEST_DHCP_SERVER_ADDRESS_240_MASK;
            }
            else if(!Day0ValidationUtils.checkFirstMaskValid(dhcpIP,"224",true))
            {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_DHCP_SERVER_ADDRESS_224_MASK");
                return Day0SettingsError.ERROR_GUEST_DHCP_SERVER_ADDRESS_224_MASK;
            }
            else if (!Day0ValidationUtils.validateNotEqualSetting(dhcpIP, getIPField(IPField.MANAGEMENT_IP))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_DHCP_SERVER_ADDRESS_MGMT_SAME");
                return Day0SettingsError.ERROR_GUEST_DHCP_SERVER_ADDRESS_MGMT_SAME;
            } else if (!Day0ValidationUtils.validateNotEqualSetting(dhcpIP,
                    getText(R.id.first_use_setting_create_network_guest_vlan_ip_address_edit_text))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_DHCP_SERVER_ADDRESS_GUEST_VLAN_SAME");
                return Day0SettingsError.ERROR_GUEST_DHCP_SERVER_ADDRESS_GUEST_VLAN_SAME;
            } else if (mEmployeeNetworkToggle.isChecked() && mEmployeeVLANDialog.getSelectedIndex() == 1 &&
                    !Day0ValidationUtils.validateNotEqualSetting(dhcpIP,
                            getText(R.id.first_use_setting_create_network_emp_vlan_ip_address_edit_text))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_DHCP_SERVER_ADDRESS_EMP_VLAN_SAME");
                return Day0SettingsError.ERROR_GUEST_DHCP_SERVER_ADDRESS_EMP_VLAN_SAME;
            } else if (!Day0ValidationUtils.validateNotEqualSetting(dhcpIP, getIPField(IPField.VIRTUAL))) {
                Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_GUEST_DHCP_SERVER_ADDRESS_VIRTUAL_SAME");
                return Day0SettingsError.ERROR_GUEST_DHCP_SERVER_ADDRESS_VIRTUAL_SAME;
            }
        }
        return Day0SettingsError.NO_ERROR;
    }

    /**
     * Shows the given string resource in an alert popup with an OK label and null as the last
     * argument; used for the no-network error and the guest VLAN messages.
     */
    private void showDialog(int resource) {
        PopupDialog.launchAlertPopup(mContext, resource, R.string.button_generic_ok, null);
    }

    /**
     * Title number drawable for this step; onViewSwitched swaps in no_03_selected when returning
     * to edit mode.
     */
    @Override
    public int getTitleNumberResource() {
        return R.drawable.no_03_normal;
    }

    @Override
    public int getTitleResource() {
        return R.string.first_use_create_wireless_network_title;
    }

}
