/*
 * Runs the first setup step, where the user names the system, picks a country and timezone, sets
 * date, time and an optional NTP server, and toggles mesh. initView fills the country and timezone
 * list dialogs. It preselects entries guessed from the device's July and January UTC offsets, and
 * wires a live check on the system name. onViewSwitched flips the step between editable widgets
 * and a read-only summary; on the way to the summary it writes the chosen values into mRequestMap.
 * isSettingsValidated runs the private validators over the same widgets and passes each failure to
 * setError.
 */
package com.cisco.dashboard.day0.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.cisco.business.R;
import com.cisco.dashboard.day0.ui.Day0DateTimePicker;
import com.cisco.dashboard.day0.ui.Day0ListDialog;
import com.cisco.dashboard.day0.utils.Day0RequestConstants;
import com.cisco.dashboard.day0.utils.Day0StringUtils;
import com.cisco.dashboard.day0.utils.Day0ValidationUtils;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Day0SetingsNamePlaceController extends BAbstractDay0UiController {

    private static final String TAG = "FirstUseSetingsNamePlaceController - ";
    /**
     * The two list dialogs hold the current country and timezone selection. The validators, the
     * spinner labels and the summary request all read it back through getSelectedIndex and
     * getSelectedText.
     */
    private Day0ListDialog mCountryDialog, mTimezoneDialog;
    /**
     * Made lazily on the first switch to edit mode and kept afterwards, so date and time picks
     * survive a trip to the summary and back.
     */
    private Day0DateTimePicker mDateTimePicker;
    /**
     * errorText is the red label under the system name field; the text watcher set up in initView
     * fills it with the live name error or hint.
     */
    private TextView mCountrySpinner, mTimezoneSpinner, errorText;
    private SwitchCompat mMeshswitch;
    /**
     * Holds the inverse of the mesh switch: a checked switch sets it false, and false is the state
     * that adds meshCheckboxInput=1 to the request.
     */
    private boolean mesh;
    private boolean sysnameCheck=false;
    /**
     * Guard that keeps the name field from getting a second text watcher each time it regains
     * focus.
     */
    private boolean sysnameWatcherAdded;
    /**
     * Defaults found in initView. Country and timezone hold codes from getCountryCode and
     * getTimezone; name and zone hold the matching display names used to preselect dialog entries.
     * name or zone stays null if its parser lookup throws.
     */
    private String name,zone,Country,timezone;
    private Day0SettingsError nameError;
    /**
     * Read back through isPreviousClicked; this class itself never changes it from false.
     */
    public boolean ispreviousclicked = false;

    /**
     * Parser made in initView. It supplies the static country list, the code-to-name lookups and,
     * at summary time, the country and timezone codes put into the request.
     */
    private Day0JSONParser mParser;
    private Day0JSONParser mFirstUseJSONParser = new Day0JSONParser();


    /**
     * After the base constructor returns, the second parser is filled from the context. Field
     * initializers like the one that creates it run only once the super call has finished.
     */
    public Day0SetingsNamePlaceController(AppCompatActivity context, int currentStep, Map<String, String> setupMap) {
        super(context, currentStep, setupMap);
        mFirstUseJSONParser.parseData(context);
    }

    /**
     * Every validator runs even after an earlier one fails, so all current errors reach setError
     * in a single pass rather than only the first. The result is false if any of the four checks
     * failed.
     */
    @Override
    public boolean isSettingsValidated() {
        boolean isValidated = true;
        Day0SettingsError error = validateSystemName();
        if(error!=Day0SettingsError.NO_ERROR){
            Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+error);
            setError(error);
            isValidated = false;
        }

        error = validateCountry();
        if(error!=Day0SettingsError.NO_ERROR){
            Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+error);
            setError(error);
            isValidated = false;
        }

        error = validateTimezone();
        if(error!=Day0SettingsError.NO_ERROR){
            Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+error);
            setError(error);
            isValidated = false;
        }

        // NTP is checked last; an empty NTP field gives NO_ERROR, which makes the server optional.
        error = validateNTP();
        if(error!=Day0SettingsError.NO_ERROR){
            Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+error);
            setError(error);
            isValidated = false;
        }

        Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+isValidated);
        return isValidated;
    }

    @Override
    public View getView() {
        Log.d("CISCO Dashboard - ", TAG+"getView ");
        return mControllerView;
    }

    @Override
    public int[] getInfoTextViewResources() {
        // The five view ids are matched by index with the five string ids from
        // getInfoTextResources: title, country, timezone, NTP server and mesh.
        int[] viewResources = {R.id.first_use_name_place_title_info_text,
                R.id.first_use_name_place_country_info_text, R.id.first_use_name_place_timezone_info_text, R.id.first_use_name_place_ntp_server_info_text,
                R.id.first_use_name_place_mesh_info_text};
        return viewResources;
    }

    @Override
    public int[] getAllErrorTextResources() {
        // Errors are shown in the same info views that carry the help text, so both methods return
        // the same id list.
        return getInfoTextViewResources();
    }

    @Override
    public int[] getEditTextViewResources() {
        // Only the system name and NTP server are typed in; country and timezone are TextViews
        // that open list dialogs.
        int[] viewResources = {R.id.first_use_name_place_title_edit_text,
                R.id.first_use_name_place_ntp_server_edit_text};
        return viewResources;
    }

    @Override
    public int[] getTextViewResources() {
        int[] viewResources = {R.id.first_use_name_place_title_text, R.id.first_use_name_place_ntp_server_text};
        return viewResources;
    }

    @Override
    public boolean isPreviousClicked() {
        return ispreviousclicked;
    }

    @Override
    public int[] getInfoTextResources() {
        int[] textResources = {R.string.first_use_setting_name_place_title_info_text,
                R.string.first_use_setting_name_place_country_info_text,
                R.string.first_use_setting_name_place_timezone_info_text,
                R.string.first_use_setting_name_place_ntp_server_info_text,
                R.string.first_use_setting_name_place_mesh_info_text};
        return textResources;
    }

    @Override
    public int getErrorTextResource(Day0SettingsError error) {
        return Day0StringUtils.getErrorTextResource(error);
    }

    @Override
    public int getErrorTextViewResource(Day0SettingsError error) {
        // Chooses the view that shows an error. Name errors go to the red label under the name
        // field, and NTP and country errors go to their own info texts. Every other value,
        // ERROR_TIMEZONE_INCORRECT included, falls to the timezone info text.
        switch(error){
            case ERROR_COUNTRY_INCORRECT:
                return R.id.first_use_name_place_country_info_text;
            case ERROR_NAME_WHITESPACE:
            case ERROR_NAME_SPECIAL_CHARACTERS:
            case ERROR_NAME_EMPTY:
            case ERROR_NAME_INCORRECT:
                return R.id.first_use_name_place_title_text;
            case ERROR_NTP_MGMT_SAME:
            case ERROR_NTP_INCORRECT:
            case ERROR_NTP_VIRTUAL_SAME:
            case ERROR_NTP_VLAN_EMP_SAME:
            case ERROR_NTP_VLAN_GUEST_SAME:
            case ERROR_NTP_255_MASK:
            case ERROR_NTP_127_MASK:
            case ERROR_NTP_240_MASK:
            case ERROR_NTP_224_MASK:
                return R.id.first_use_name_place_ntp_server_info_text;
            default:
                return R.id.first_use_name_place_timezone_info_text;
        }
    }

    @Override
    public void initView() {
        // Filled from the country list saved in shared preferences; if it is still empty after
        // parsing, the parser's static list is used instead.
        ArrayList<String> countryList = new ArrayList<>();

        Log.d("CISCO Dashboard - ", TAG+"initView ");
        mParser = new Day0JSONParser();
        mParser.parseData(mContext);
        ArrayList<String> country = mParser.getCountries();
        Log.d("Static countries", country.toString());
        SharedPreferences preferences = mContext.getSharedPreferences("COUNTRY_LIST", Context.MODE_PRIVATE);
        // The stored value is expected to be an object whose "countries" array holds objects with
        // a "name" string. The default empty string is not valid JSON, so with nothing stored the
        // parse throws, the exception is caught, and countryList stays empty.
        String countries = preferences.getString("countryList", "");
        Log.d("Shared pref. country", countries);
        try {
            JSONObject mainObject = new JSONObject(countries);
            JSONArray mCountries = mainObject.getJSONArray("countries");
            // Names added before a malformed element are kept, because the exception only ends the
            // loop; a partly filled list still counts as non-empty further down.
            for (int i = 0; i < mCountries.length(); i++) {
                Log.d("Country name", mCountries.getJSONObject(i).getString("name"));
                countryList.add(i, mCountries.getJSONObject(i).getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("Shared pref. country:", countries);

        ArrayList<String> mCountryCodes = mParser.mCountryCodes;

        // Both defaults come from the device's current time zone offsets, and the codes are turned
        // into display names just below.
        Country = getCountryCode();
        timezone = getTimezone();
        Log.d("Code",Country);
        Log.d("zone",timezone);
        // Lookup failures are caught and only printed, leaving name null so the country dialog
        // keeps its own default selection.
        try {
            name = mParser.CountryName(mContext,Country);
            Log.d("Name",name);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Same handling for the timezone: a failed lookup leaves zone null and the timezone dialog
        // keeps its default.
        try {
            zone = mParser.TimeZone(mContext,timezone);
            Log.d("Name of timezone",zone);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The name label is always drawn in red because it only ever shows an error or the name
        // hint.
        errorText=(TextView)mControllerView.findViewById(R.id.first_use_name_place_title_text);
        errorText.setTextColor(mContext.getResources().getColor(R.color.red));
        EditText sysname=(EditText)mControllerView.findViewById(R.id.first_use_name_place_title_edit_text);
        ImageView systemImage =(ImageView)mControllerView.findViewById(R.id.check_system_name);
        // SRC_ATOP tints the info icon red while keeping its shape; this one drawable is shown for
        // every name error the watcher reports.
        PorterDuffColorFilter errorFilter = new
                PorterDuffColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        Drawable errorIcon = mContext.getResources().getDrawable(R.drawable.info_more);
        errorIcon.setBounds(0,0,errorIcon.getIntrinsicWidth(),errorIcon.getIntrinsicHeight());
        errorIcon.setColorFilter(errorFilter);
        // The check icon is tinted with the header background colour and put in the summary
        // header, which onViewSwitched shows only in summary mode.
        PorterDuffColorFilter Headericoncolor = new
                PorterDuffColorFilter(mContext.getResources().getColor(R.color.first_use_header_bg), PorterDuff.Mode.SRC_ATOP);
        Drawable hIcon = mContext.getResources().getDrawable(R.drawable.check_icon);
        hIcon.setBounds(0,0,hIcon.getIntrinsicWidth(),hIcon.getIntrinsicHeight());
        hIcon.setColorFilter(Headericoncolor);
        ImageView sumimage = (ImageView) mControllerView.findViewById(R.id.first_use_check_settings_header);
        sumimage.setImageDrawable(hIcon);

        // Cleared before the listener is set, so this view waits for its first focus before
        // attaching the watcher.
        sysnameWatcherAdded = false;
        sysname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The watcher is attached on the first gain of focus only. Without the flag, each
                // refocus would add another watcher and the same validation would run once per
                // watcher on every keystroke.
                if (hasFocus == true && !sysnameWatcherAdded) {
                    sysnameWatcherAdded = true;
                    sysname.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // validateSystemName reads the field through getText, which already
                            // holds the new text at this point; only the first failing check is
                            // shown.
                            Day0SettingsError error = validateSystemName();
                            Log.d("System name error", String.valueOf(error));
                            if (error == Day0SettingsError.NO_ERROR) {
                                systemImage.setImageDrawable(null);
                                systemImage.setVisibility(View.GONE);
                                errorText.setVisibility(View.GONE);
                            } else if(error == Day0SettingsError.ERROR_NAME_WHITESPACE) {
                                systemImage.setVisibility(View.VISIBLE);
                                systemImage.setImageDrawable(errorIcon);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(mContext.getResources().getString(R.string.first_use_setting_whitespace_error));
                            }else if(error == Day0SettingsError.ERROR_NAME_EMPTY){
                                systemImage.setVisibility(View.VISIBLE);
                                systemImage.setImageDrawable(errorIcon);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(R.string.Master_ap_name_empty);
                            }
                            else if(error == Day0SettingsError.ERROR_NAME_SPECIAL_CHARACTERS) {
                                systemImage.setVisibility(View.VISIBLE);
                                systemImage.setImageDrawable(errorIcon);
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(mContext.getResources().getString(R.string.first_use_setting_special_character_error));
                            } else {
                                    // Only ERROR_NAME_INCORRECT reaches this branch, since
                                    // validateSystemName returns just the five values handled in
                                    // this chain. No icon is shown, and the label shows the
                                    // general name hint instead of a specific error.
                                    systemImage.setVisibility(View.GONE);
                                    if (s.toString().length() > 0) {
                                        errorText.setVisibility(View.VISIBLE);
                                    } else {
                                        errorText.setVisibility(View.GONE);
                                    }
                                errorText.setText(mContext.getResources().getString(R.string.first_use_setting_name_place_title_info_text));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
            }
        });

        mMeshswitch = (SwitchCompat) mControllerView.findViewById(R.id.mesh_option_switch);
        // Set here, not by a field initializer: initView runs from the super constructor, before
        // initializers, which would undo the demo's checked switch below.
        mesh = true;
        mMeshswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means mesh false. Example: switching it on sets mesh false, and the next
                // summary puts meshCheckboxInput=1 into the request; switching it off sets mesh
                // true and removes that key.
                if (isChecked) {
                    mesh = false;
                } else {
                    mesh = true;
                }
            }
        });

        mCountrySpinner =(TextView) mControllerView.findViewById(R.id.first_use_name_place_country_edit_text);

        // The list read from preferences wins whenever it has at least one entry; otherwise the
        // dialog uses the parser's static countries.
        if(!countryList.isEmpty()){
            mCountryDialog = new Day0ListDialog(mContext, countryList, R.string.first_use_dialog_country_title);}
        else {
            mCountryDialog = new Day0ListDialog(mContext, country, R.string.first_use_dialog_country_title);
        }


        // With a detected name, the dialog selects the index that getIndex finds for it. Either
        // way the spinner then shows the dialog's current selected text, so label and selection
        // start out equal.
        if (name != null && !name.isEmpty()){
            mCountryDialog.setIndex(mCountryDialog.getIndex(name));
            mCountrySpinner.setText(mCountryDialog.getSelectedText());
        }else {
            mCountrySpinner.setText(mCountryDialog.getSelectedText());
        }
        mCountrySpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountryDialog.show();
            }
        });
        // On dismiss the spinner label is refreshed from the dialog's selection, keeping the shown
        // text in step with the index that validateCountry checks.
        mCountryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkAndUpdateSpinnerViews(mCountryDialog, mCountryDialog.getSelectedIndex());
            }
        });


        mTimezoneSpinner =(TextView) mControllerView.findViewById(R.id.first_use_name_place_timezone_edit_text);
        AppCompatActivity activity = mContext;
        String[] timezoneArray;
        boolean isMEController = Constants.isMEController;
        // Timezone entries come from a string array resource, not the parser. The index picked
        // here is later passed to mParser.getTimezoneCode, so the two lists are tied together by
        // position.
        timezoneArray = mContext.getResources().getStringArray(R.array.time_zone);
        mTimezoneDialog = new Day0ListDialog(activity, timezoneArray, R.string.first_use_dialog_timezone_title);
        // Preselects the detected timezone name the same way as the country above, falling back to
        // the dialog's default when zone is null or empty.
        if (zone != null && !zone.isEmpty()){
            Log.d("Timezone",zone);
            mTimezoneDialog.setIndex(mTimezoneDialog.getIndex(zone));
            mTimezoneSpinner.setText(mTimezoneDialog.getSelectedText());
        }else {
            mTimezoneSpinner.setText(mTimezoneDialog.getSelectedText());
        }
        mTimezoneSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimezoneDialog.show();
            }
        });
        mTimezoneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Refreshes the timezone label through the shared helper, which picks the spinner
                // by comparing the dialog it receives.
                checkAndUpdateSpinnerViews(mTimezoneDialog, mTimezoneDialog.getSelectedIndex());

            }
        });
        super.initView();
        // Demo mode fills in a system name and turns the mesh switch on, which through the
        // listener leaves mesh false. Setting the name text here does not run the live check,
        // because the watcher is attached only once the field gets focus.
        if(offlineGlobalVariableClass.getInstance().isDemoModeDay0Fetch){
            sysname.setText("CBW-PRIMARY");
            mMeshswitch.setChecked(true);
        }
    }

    @Override
    public void onViewSwitched(boolean isSummary) {
        // isSummary true shows the read-only texts and writes the request values; false restores
        // the editable widgets and the pickers.
        Log.d("CISCO Dashboard - ", TAG+"onViewSwitched "+isSummary);
        TextView sDTextView = (TextView) mControllerView.findViewById(R.id.first_use_name_place_date_text);
        TextView sTTextView = (TextView) mControllerView.findViewById(R.id.first_use_name_place_time_text);
        TextView sCTextView = (TextView) mControllerView.findViewById(R.id.first_use_name_place_country_text);
        TextView sTZTextView = (TextView) mControllerView.findViewById(R.id.first_use_name_place_timezone_text);

        TextView inDateTextView = (TextView) mControllerView.findViewById(R.id.first_use_name_place_date_edit_text);
        TextView inTimeTextView = (TextView) mControllerView.findViewById(R.id.first_use_name_place_time_edit_text);

        // The name check icon and the day0_name_place_id block appear only while editing.
        mControllerView.findViewById(R.id.check_system_name).setVisibility(isSummary?View.GONE:View.VISIBLE);
        mControllerView.findViewById(R.id.day0_name_place_id).setVisibility(isSummary?View.GONE:View.VISIBLE);

        if(!isSummary) {
            // The picker is made on the first switch to edit mode; later switches keep its picks.
            if (mDateTimePicker == null) {
                mDateTimePicker = new Day0DateTimePicker(mContext);
                // The inputs are seeded with the picker's date and time just once, when the picker
                // is made; later edit visits keep whatever the user picked.
                inDateTextView.setText(mDateTimePicker.getSystemDateFormatString());
                inTimeTextView.setText(mDateTimePicker.getTimeString());
            }

            // In edit mode the summary check header is hidden and the step's number badge switches
            // to its selected drawable.
            mControllerView.findViewById(R.id.first_use_check_settings_header).setVisibility(View.GONE);
            ImageView sumimage = (ImageView) mControllerView.findViewById(R.id.first_use_settings_title_item_number);
            sumimage.setBackground(mContext.getResources().getDrawable(R.drawable.no_01_selected));
            mDateTimePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    // mode 1 is the date picker, otherwise the time picker
                    if(mDateTimePicker.getMode() == 1) {
                        inDateTextView.setText(mDateTimePicker.getSystemDateFormatString());

                    }else{
                        inTimeTextView.setText(mDateTimePicker.getTimeString());

                    }

                }
            });

            // Click listeners are set again on each switch to edit mode; setOnClickListener
            // replaces the previous one, so they do not pile up.
            inDateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show(1) opens the date mode and show(2) the time mode, matching the getMode
                    // check in the dismiss listener above.
                    mDateTimePicker.show(1);

                }
            });

            inTimeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDateTimePicker.show(2);
                }
            });

            TextView title = (TextView) mControllerView.findViewById(R.id.first_use_setting_name_place_ntp_server_title);
            TextView textView = (TextView) mControllerView.findViewById(R.id.first_use_name_place_ntp_server_text);
            EditText ntpServerIPEditView = (EditText) mControllerView.findViewById(R.id.first_use_name_place_ntp_server_edit_text);

            // When the NTP label shows the empty-character string, the NTP input is hidden and
            // cleared, so validateNTP then sees empty text and passes.
            if(textView.getText().equals(mContext.getString(R.string.empty_character))){
                ntpServerIPEditView.setVisibility(View.GONE);
                ntpServerIPEditView.setText("");
            }
        } else {
            // The summary branch calls formatDate on mDateTimePicker, so it relies on the picker
            // made by an earlier switch to edit mode.
            sTZTextView.setText(mTimezoneDialog.getSelectedText());
            sCTextView.setText(mCountryDialog.getSelectedText());
            sDTextView.setText(inDateTextView.getText());
            sTTextView.setText(inTimeTextView.getText());

            mControllerView.findViewById(R.id.first_use_check_settings_header).setVisibility(View.VISIBLE);

            EditText systemNameEditTxt = (EditText) mControllerView.findViewById(R.id.first_use_name_place_title_edit_text);
            String systemName = systemNameEditTxt.getText().toString();
            // The system name goes into the request as typed; validation has already happened in
            // isSettingsValidated.
            mRequestMap.put("day0SystemName", systemName);

            // The request carries a code looked up from the selected display text, not the text
            // itself, and stores the same code under two keys.
            String countryCode = mParser.getStringCountryCode(mContext, mCountryDialog.getSelectedText());
            Log.d("Selected Country", countryCode);
            mRequestMap.put("countryString", countryCode);
            mRequestMap.put("day0ConfigCountry", countryCode);

            boolean isMesh = mesh;
            if (isMesh == false) {
                Log.d("Is mesh? :", String.valueOf(isMesh));
                mRequestMap.put("meshCheckboxInput", "1");
            } else if (mRequestMap.containsKey("meshCheckboxInput")) {
                mRequestMap.remove("meshCheckboxInput");
            }

            // The code is found by dialog index. Example: a code of t05 is stored as
            // day0ConfigTimezone t05 and as timezoneString 05, since replace drops every lowercase
            // t.
            String timezone = mParser.getTimezoneCode(mTimezoneDialog.getSelectedIndex());
            String timeZoneString  = timezone.replace("t", "");
            Log.d("Timezone string",timeZoneString);
            mRequestMap.put("day0ConfigTimezone", timezone);
            mRequestMap.put("timezoneString", timeZoneString);


            // The date is reformatted by the picker before encoding. Both date and time go through
            // getEncodedIPAddressString and are each stored under two keys.
            String date = mDateTimePicker.formatDate(inDateTextView.getText().toString());
            String time = inTimeTextView.getText().toString();

            mRequestMap.put("dateString", Day0RequestConstants.getEncodedIPAddressString(date));
            mRequestMap.put("day0Date", Day0RequestConstants.getEncodedIPAddressString(date));
            mRequestMap.put("timeString", Day0RequestConstants.getEncodedIPAddressString(time));
            mRequestMap.put("day0Time", Day0RequestConstants.getEncodedIPAddressString(time));
            EditText ntpServerIPEditView = (EditText) mControllerView.findViewById(R.id.first_use_name_place_ntp_server_edit_text);
            ntpServerIPEditView.setVisibility(View.GONE);
            // An empty NTP field still writes day0NTPServer, as an empty string, so a value from
            // an earlier summary does not linger in the map.
            if(ntpServerIPEditView.getText() != null && !TextUtils.isEmpty(ntpServerIPEditView.getText().toString())){
                String ntpIP = ntpServerIPEditView.getText().toString();
                mRequestMap.put("day0NTPServer", Day0RequestConstants.getEncodedIPAddressString(ntpIP));
            } else{
                mRequestMap.put("day0NTPServer", "");
                TextView textView = (TextView) mControllerView.findViewById(R.id.first_use_name_place_ntp_server_text);
            }
        }
        // Final visibility pass: the summary texts show and the inputs hide when isSummary is
        // true, and the reverse otherwise.
        sTZTextView.setVisibility(isSummary?View.VISIBLE:View.GONE);
        sDTextView.setVisibility(isSummary?View.VISIBLE:View.GONE);
        sTTextView.setVisibility(isSummary?View.VISIBLE:View.GONE);
        sCTextView.setVisibility(isSummary?View.VISIBLE:View.GONE);

        inDateTextView.setVisibility(isSummary?View.GONE:View.VISIBLE);
        inTimeTextView.setVisibility(isSummary?View.GONE:View.VISIBLE);
        mCountrySpinner.setVisibility(isSummary?View.GONE:View.VISIBLE);
        mTimezoneSpinner.setVisibility(isSummary?View.GONE:View.VISIBLE);
    }

    @Override
    public Day0Settings getSettingsTag() {
        // Identifies this controller's step as SETTING_NAME_PLACE.
        return Day0Settings.SETTING_NAME_PLACE;
    }

    /**
     * Checks run in a fixed order and the first failure is returned: empty text, then
     * isSystemNameValid, then a literal space, then isAdminNameValid. A name with a space is
     * therefore reported as ERROR_NAME_WHITESPACE only if isSystemNameValid accepted it.
     */
    private Day0SettingsError validateSystemName(){
        Day0SettingsError error = Day0SettingsError.NO_ERROR;
        String systemNameTxt = getText(R.id.first_use_name_place_title_edit_text);
        if(TextUtils.isEmpty(systemNameTxt)){
            error = Day0SettingsError.ERROR_NAME_EMPTY;
        } else if(!Day0ValidationUtils.isSystemNameValid(systemNameTxt)){
            error = Day0SettingsError.ERROR_NAME_INCORRECT;
            Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+error);
        }else if((systemNameTxt.contains(" "))){
            error = Day0SettingsError.ERROR_NAME_WHITESPACE;
        }
        else if (!Day0ValidationUtils.isAdminNameValid(systemNameTxt)) {
            error = Day0SettingsError.ERROR_NAME_SPECIAL_CHARACTERS;
        }
        return error;
    }

    private Day0SettingsError validateCountry(){
        Day0SettingsError error = Day0SettingsError.NO_ERROR;
        // -1 means the dialog has no selection; any index from 0 up passes.
        if (mCountryDialog.getSelectedIndex() == -1) {
            error = Day0SettingsError.ERROR_COUNTRY_INCORRECT;
        }
        return error;
    }

    private Day0SettingsError validateTimezone(){
        Day0SettingsError error = Day0SettingsError.NO_ERROR;
        // Same rule as the country check: only a missing selection (-1) is an error.
        if (mTimezoneDialog.getSelectedIndex() == -1) {
            error = Day0SettingsError.ERROR_TIMEZONE_INCORRECT;
        }
        return error;
    }

    /**
     * Empty NTP text returns NO_ERROR. Otherwise the first failing test wins: the name or address
     * format first, then first-mask checks against 255, 127, 240 and 224, the last two with the
     * extra true flag. After that come equality checks against the IPs returned by getIPField.
     */
    private Day0SettingsError validateNTP(){
        Day0SettingsError error = Day0SettingsError.NO_ERROR;
        EditText ntpServerIPEditView = (EditText) mControllerView.findViewById(R.id.first_use_name_place_ntp_server_edit_text);
        Log.d("NTP text", String.valueOf(ntpServerIPEditView.getText()));
        if (!TextUtils.isEmpty(ntpServerIPEditView.getText())) {
            String ntpServer = ntpServerIPEditView.getText().toString();
            if (!Day0ValidationUtils.isNTPServerNameValid(ntpServer)) {
                error = Day0SettingsError.ERROR_NTP_INCORRECT;
                Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+error);
            } else if(!Day0ValidationUtils.checkFirstMaskValid(ntpServer,"255")){
                error = Day0SettingsError.ERROR_NTP_255_MASK;
                Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+Day0SettingsError.ERROR_NTP_MGMT_SAME);

            }else if(!Day0ValidationUtils.checkFirstMaskValid(ntpServer,"127")){
                error = Day0SettingsError.ERROR_NTP_127_MASK;
                Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+Day0SettingsError.ERROR_NTP_MGMT_SAME);
            }
            else if(!Day0ValidationUtils.checkFirstMaskValid(ntpServer,"240",true)){
                error = Day0SettingsError.ERROR_NTP_240_MASK;
                Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+Day0SettingsError.ERROR_NTP_MGMT_SAME);
            }
            else if(!Day0ValidationUtils.checkFirstMaskValid(ntpServer,"224",true)){
                error = Day0SettingsError.ERROR_NTP_224_MASK;
                Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+Day0SettingsError.ERROR_NTP_MGMT_SAME);
            }
            else if(!Day0ValidationUtils.validateNotEqualSetting(ntpServer, getIPField(IPField.MANAGEMENT_IP))){
                error = Day0SettingsError.ERROR_NTP_MGMT_SAME;
                Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+error);
            }
            else if(!Day0ValidationUtils.validateNotEqualSetting(ntpServer, getIPField(IPField.VIRTUAL))){
                error = Day0SettingsError.ERROR_NTP_VIRTUAL_SAME;
                Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+error);
            }
            else if(!Day0ValidationUtils.validateNotEqualSetting(ntpServer, getIPField(IPField.VLAN_IP_EMP))){
                error = Day0SettingsError.ERROR_NTP_VLAN_EMP_SAME;
                Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+error);
            }
            else if (!Day0ValidationUtils.validateNotEqualSetting(ntpServer, getIPField(IPField.VLAN_IP_GUEST))) {
                error = Day0SettingsError.ERROR_NTP_VLAN_GUEST_SAME;
                Log.d("CISCO Dashboard - ", TAG+"isSettingsValidated "+error);
            }
        }
        return error;
    }

    /**
     * Chooses the spinner by the identity of the dialog passed in; position is only logged, and
     * the label text always comes from getSelectedText.
     */
    private void checkAndUpdateSpinnerViews(Day0ListDialog dialog, int position) {
        Log.d("CISCO Dashboard - ", TAG+"security spinner onItemSelected "+position);
        if (mCountryDialog == dialog) {
            mCountrySpinner.setText(mCountryDialog.getSelectedText());
        }
        else if (mTimezoneDialog == dialog) {
            mTimezoneSpinner.setText(mTimezoneDialog.getSelectedText());
        }

    }


    /**
     * Guesses a timezone code from two UTC offsets of the device's default time zone and returns
     * the code of the first matching pair.
     */
    public String getTimezone() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so 6 is July 30 2005. Month 12 below is out of range,
        // and the lenient default Calendar rolls it into January 30 2006. Jan therefore holds the
        // July offset and jan the January offset, both in minutes with daylight saving included.
        calendar.set(2005, 6, 30, 0, 0, 0);
        // Example: a zone at UTC-7 in July and UTC-8 in January gives -25,200,000 / 60000 = -420
        // for Jan and -480 for jan, which matches the pair that returns t05.
        int Jan = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(2005, 12, 30, 0, 0, 0);
        int jan = (calendar1.get(Calendar.ZONE_OFFSET) + calendar1.get(Calendar.DST_OFFSET)) / 60000;
        //condition if the time offset is same throughout the year
        if (-660 == Jan && -660 == jan) {
            return "t02";
        }
        if (-600 == Jan && -600 == jan) {
            return "t03";
        }
        // Offsets can be off the hour; -570 is nine and a half hours behind UTC, and it shares a
        // code with the -600 pair above.
        if (-570 == Jan && -570 == jan) {
            return "t03";
        }
        // Unequal pairs are zones with daylight saving, such as -540 in July and -600 in January;
        // several different pairs map to one code.
        if (-540 == Jan && -600 == jan) {
            return "t04";
        }
        if (-540 == Jan && -540 == jan) {
            return "t04";
        }
        if (-480 == Jan && -540 == jan) {
            return "t04";
        }
        if (-480 == Jan && -480 == jan) {
            return "t04";
        }
        if (-420 == Jan && -480 == jan) {
            return "t05";
        }
        if (-420 == Jan && -420 == jan) {
            return "t05";
        }
        if (-360 == Jan && -420 == jan) {
            return "t06";
        }
        if (-360 == Jan && -360 == jan) {
            return "t06";
        }
        if (-360 == Jan && -300 == jan) {
            return "t06";
        }
        if (-300 == Jan && -360 == jan) {
            return "t07";
        }
        if (-300 == Jan && -300 == jan) {
            return "t07";
        }
        if (-240 == Jan && -300 == jan) {
            return "t08";
        }
        if (-240 == Jan && -240 == jan) {
            return "t09";
        }
        if (-240 == Jan && -180 == jan) {
            return "t09";
        }
        if (-180 == Jan && -240 == jan) {
            return "t09";
        }
        if (-180 == Jan && -180 == jan) {
            return "t010";
        }
        if (-180 == Jan && -120 == jan) {
            return "t010";
        }
        if (-150 == Jan && -210 == jan) {
            return "t010";
        }
        if (-120 == Jan && -180 == jan) {
            return "t010";
        }
        if (-120 == Jan && -120 == jan) {
            return "t011";
        }
        if (Jan == 0 && -60 == jan) {
            return "t012";
        }
        if (Jan == 0 && jan == 0) {
            return "t013";
        }
        if (60 == Jan && jan == 0) {
            return "t013";
        }
        if (-60 == Jan && -60 == jan) {
            return "t012";
        }
        if (60 == Jan && 60 == jan) {
            return "t014";
        }
        if (60 == Jan && 120 == jan) {
            return "t014";
        }
        if (120 == Jan && 60 == jan) {
            return "t014";
        }
        if (120 == Jan && 120 == jan) {
            return "t015";
        }
        if (180 == Jan && 120 == jan) {
            return "t015";
        }
        if (180 == Jan && 180 == jan) {
            return "t016";
        }
        if (240 == Jan && 180 == jan) {
            return "t017";
        }
        if (240 == Jan && 240 == jan) {
            return "t017";
        }
        if (270 == Jan && 210 == jan) {
            return "t017";
        }
        if (270 == Jan && 270 == jan) {
            return "t018";
        }
        if (300 == Jan && 240 == jan) {
            return "t017";
        }
        if (300 == Jan && 300 == jan) {
            return "t019";
        }
        if (330 == Jan && 330 == jan) {
            return "t020";
        }
        if (345 == Jan && 345 == jan) {
            return "t021";
        }
        if (360 == Jan && 300 == jan) {
            return "t022";
        }
        if (360 == Jan && 360 == jan) {
            return "t020";
        }
        if (390 == Jan && 390 == jan) {
            return "t023";
        }
        if (420 == Jan && 360 == jan) {
            return "t022";
        }
        if (420 == Jan && 420 == jan) {
            return "t024";
        }
        if (480 == Jan && 420 == jan) {
            return "t025";
        }
        if (480 == Jan && 480 == jan) {
            return "t025";
        }
        if (540 == Jan && 480 == jan) {
            return "t026";
        }
        if (540 == Jan && 540 == jan) {
            return "t026";
        }
        if (570 == Jan && 570 == jan) {
            return "t027";
        }
        if (570 == Jan && 630 == jan) {
            return "t028";
        }
        if (600 == Jan && 540 == jan) {
            return "t028";
        }
        if (600 == Jan && 600 == jan) {
            return "t028";
        }
        if (600 == Jan && 660 == jan) {
            return "t028";
        }
        if (630 == Jan && 660 == jan) {
            return "t029";
        }
        if (660 == Jan && 600 == jan) {
            return "t029";
        }
        if (660 == Jan && 660 == jan) {
            return "t029";
        }
        if (690 == Jan && 690 == jan) {
            return "t029";
        }
        if (720 == Jan && 660 == jan) {
            return "t030";
        }
        if (720 == Jan && 720 == jan) {
            return "t030";
        }
        if (720 == Jan && 780 == jan) {
            return "t031";
        }
        if (765 == Jan && 825 == jan) {
            return "t030";
        }
        if (780 == Jan && 780 == jan) {
            return "t030";
        }
        if (840 == Jan && 840 == jan) {
            return "t030";
        }
        // Any pair not listed, for example -660 in July with -600 in January, falls through to
        // t05.
        return "t05";
    }

    /**
     * Uses the same July and January offset pair as getTimezone and maps it to a two-letter code,
     * which initView turns into a display name through mParser.CountryName.
     */
    public String getCountryCode() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2005, 6, 30, 0, 0, 0);
        int Jan = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(2005, 12, 30, 0, 0, 0);
        int jan = (calendar1.get(Calendar.ZONE_OFFSET) + calendar1.get(Calendar.DST_OFFSET)) / 60000;
        // The first matching pair wins. Fewer pairs are listed here than in getTimezone; for
        // example, -660 in both months and 0 in July with -60 in January have no entry.
        if (-480 == Jan && -540 == jan) {
            return "US";
        }
        if (-480 == Jan && -480 == jan) {
            return "US";
        }
        if (-420 == Jan && -480 == jan) {
            return "US";
        }
        if (-420 == Jan && -420 == jan) {
            return "US";
        }
        if (-360 == Jan && -420 == jan) {
            return "US";
        }
        if (-360 == Jan && -360 == jan) {
            return "US";
        }
        if (-360 == Jan && -300 == jan) {
            return "US";
        }
        if (-300 == Jan && -360 == jan) {
            return "US";
        }
        if (-300 == Jan && -300 == jan) {
            return "US";
        }
        if (-240 == Jan && -300 == jan) {
            return "US";
        }
        if (-240 == Jan && -240 == jan) {
            return "VE";
        }
        if (-240 == Jan && -180 == jan) {
            return "CL";
        }
        if (-180 == Jan && -240 == jan) {
            return "CA";
        }
        if (-180 == Jan && -180 == jan) {
            return "UY";
        }
        if (-180 == Jan && -120 == jan) {
            return "BR";
        }
        if (-150 == Jan && -210 == jan) {
            return "CA";
        }
        if (-120 == Jan && -120 == jan) {
            return "BR";
        }
        if (Jan == 0 && jan == 0) {
            return "MA";
        }
        if (60 == Jan && jan == 0) {
            return "GB";
        }
        if (60 == Jan && 60 == jan) {
            return "NL";
        }
        if (60 == Jan && 120 == jan) {
            return "NL";
        }
        if (120 == Jan && 60 == jan) {
            return "NL";
        }

        if (180 == Jan && 120 == jan) {
            return "GR";
        }
        if (180 == Jan && 180 == jan) {
            return "KN";
        }
        if (240 == Jan && 180 == jan) {
            return "RU";
        }
        if (240 == Jan && 240 == jan) {
            return "AE";
        }
        if (300 == Jan && 300 == jan) {
            return "PK";
        }
        if (330 == Jan && 330 == jan) {
            return "IN";
        }
        if (345 == Jan && 345 == jan) {
            return "IN";
        }
        if (360 == Jan && 300 == jan) {
            return "RU";
        }
        if (360 == Jan && 360 == jan) {
            return "LK";
        }
        if (420 == Jan && 360 == jan) {
            return "KZ";
        }
        if (420 == Jan && 420 == jan) {
            return "TH";
        }
        if (480 == Jan && 420 == jan) {
            return "CN";
        }
        if (480 == Jan && 480 == jan) {
            return "CN";
        }
        if (540 == Jan && 480 == jan) {
            return "RU";
        }
        if (540 == Jan && 540 == jan) {
            return "J4";
        }
        if (570 == Jan && 570 == jan) {
            return "AU";
        }
        if (570 == Jan && 630 == jan) {
            return "AU";
        }
        if (600 == Jan && 540 == jan) {
            return "RU";
        }
        if (600 == Jan && 600 == jan) {
            return "AU";
        }
        if (600 == Jan && 660 == jan) {
            return "AU";
        }
        if (630 == Jan && 660 == jan) {
            return "AU";
        }
        if (660 == Jan && 600 == jan) {
            return "RU";
        }

        if (720 == Jan && 660 == jan) {
            return "RU";
        }
        if (720 == Jan && 720 == jan) {
            return "FJ";
        }
        if (720 == Jan && 780 == jan) {
            return "NZ";
        }
        if (765 == Jan && 825 == jan) {
            return "NZ";
        }

        // Unlisted pairs give US. Example: -660 in both months returns US here, while getTimezone
        // maps the same pair to t02.
        return "US";
    }
    @Override
    public int getTitleNumberResource() {
        // The step's number badge in its normal state; onViewSwitched swaps in the selected
        // variant while editing.
        return R.drawable.no_01_normal;
    }

    @Override
    public int getTitleResource() {
        // Title string shown for this setup step.
        return R.string.first_use_name_place_title;
    }

}
