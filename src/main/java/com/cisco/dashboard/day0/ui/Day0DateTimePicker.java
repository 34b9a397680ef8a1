/*
 * A dialog that edits either a calendar date or a time of day, starting from the current clock.
 * Picker callbacks write only into temporary fields. OK copies the temporaries for the shown mode
 * into the committed fields, while Cancel leaves the committed values as they were. Callers open
 * it with show(int) so that both pickers are reset to the committed values and only the picker for
 * that mode is visible. The string getters then format the committed values.
 */
package com.cisco.dashboard.day0.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cisco.business.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A dialog including a DatePicker and a TimePicker, user can change date and time by this dialog.
 */
public class Day0DateTimePicker extends Dialog implements TimePicker.OnTimeChangedListener, DatePicker.OnDateChangedListener {

    /**
     * show treats any value other than MODE_DATE as time mode, but saveData commits only for
     * exactly MODE_DATE or MODE_TIME.
     */
    public static final int MODE_DATE = 1;
    public static final int MODE_TIME = 2;

    /**
     * The year and hour start at -1 but are overwritten in the constructor. Months are stored
     * 1-based, from 1 to 12, unlike Calendar and DatePicker.
     */
    private int mYear = -1;
    private int mMonth;
    private int mDay;

    private int mHour = -1;
    private int mMinute;

    /**
     * A value of -1 in mTempYear or mTempHour means the picker has not reported a change, so
     * saveData keeps the committed value.
     */
    private int mTempYear = -1;
    private int mTempMonth;
    private int mTempDay;
    private int mTempHour = -1;
    private int mTempMinute;

    /**
     * Source patterns that formatDate tries in list order.
     */
    private List<String> dateFormatsList;


    /**
     * mMode stays 0 until show(int) is called, and saveData commits nothing in that state.
     */
    private int mMode;

    public Day0DateTimePicker(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.day0_date_picker_view);

        dateFormatsList = new ArrayList<>();
        dateFormatsList.add("MM/dd/yy");
        dateFormatsList.add("yy. MM. dd.");

        DatePicker datePicker = findViewById(R.id.first_use_settings_name_place_date_picker);
        TimePicker timePicker = findViewById(R.id.first_use_settings_name_place_time_picker);

        timePicker.setOnTimeChangedListener(this);

        mYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so the third month reads 2 and is stored as 3.
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        mMinute = Calendar.getInstance().get(Calendar.MINUTE);

        // DatePicker also takes a 0-based month, hence mMonth - 1. Passing this registers
        // onDateChanged.
        datePicker.init(mYear, mMonth - 1, mDay, this);
        timePicker.setCurrentHour(mHour);
        timePicker.setCurrentMinute(mMinute);

        TextView btnOk = (TextView) findViewById(R.id.first_use_settings_name_place_date_time_picker_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit before dismissing, so callers reading the getters after dismissal see the
                // new values.
                saveData();
                dismiss();
            }
        });
        TextView btnCancel = (TextView) findViewById(R.id.first_use_settings_name_place_date_time_picker_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                dismiss();
            }
        });
    }

    /**
     * Cancel needs no work because edits live only in the temporary fields until saveData runs.
     */
    private void reset() {
    }

    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        mTempYear = year;
        // The picker reports a 0-based month, so 11 for the twelfth month is stored as 12.
        mTempMonth = monthOfYear + 1;
        mTempDay = dayOfMonth;

    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        mTempHour = hourOfDay;
        mTempMinute = minute;
    }

    public String getDateTimeString() {
        // Joins the two parts with two spaces, giving MM/dd/yyyy  HH:mm:00.
        return getDateString() + "  " + getTimeString();
    }

    public String getSystemDateFormatString(){

        // Only year, month and day are set, so the formatted date comes from the committed fields,
        // while the other Calendar fields keep the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth -1);
        calendar.set(Calendar.DAY_OF_MONTH,mDay);

        // This uses the device's short date format, so the result differs by locale and settings.
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(getContext());
        String today = dateFormat.format(calendar.getTime());


        formatDate(today);

        return today;
    }

    /**
     * Tries each pattern in dateFormatsList in order and keeps the first that parses, then
     * rewrites the date as MM/dd/yyyy. For example, "12/31/24" fails no pattern before the first
     * and comes back as "12/31/2024". It returns null when no pattern parses. SimpleDateFormat is
     * lenient by default and parse(String) needs only a matching prefix.
     */
    public String formatDate(String dateString){

        SimpleDateFormat fromDateFormat;
        SimpleDateFormat toDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        Date parsed = null;
        for (String format : dateFormatsList){

             fromDateFormat = new SimpleDateFormat(format, Locale.getDefault());

            try{
                parsed = fromDateFormat.parse(dateString);
                break;
            }catch (ParseException pe){
                // A pattern that fails just moves on to the next; parsed stays null if all of them
                // fail.
                continue;
            }
        }

        String date = null;
        if (parsed != null){
            date = toDateFormat.format(parsed);
        }

        return date;
    }

    public String getDateString() {
        StringBuilder strBuilder = new StringBuilder();
        // Month and day are zero-padded and the year is not, so month 3 and day 7 give "03/07/"
        // followed by the year.
        if (mMonth < 10) {
            strBuilder.append("0");
        }
        strBuilder.append(mMonth);
        strBuilder.append("/");
        if (mDay < 10) {
            strBuilder.append("0");
        }
        strBuilder.append(mDay).append("/").append(mYear);

        return strBuilder.toString();
    }

    /**
     * Builds a 24-hour time with fixed zero seconds, so hour 9 and minute 5 give "09:05:00".
     */
    public String getTimeString() {
        StringBuilder strBuilder = new StringBuilder();
        if (mHour < 10) {
            strBuilder.append("0");
        }
        strBuilder.append(mHour);
        strBuilder.append(":");
        if (mMinute < 10) {
            strBuilder.append("0");
        }
        String s = "00";
        strBuilder.append(mMinute).append(":").append(s);

        return strBuilder.toString();
    }

    private void saveData() {

        // If the mode is date , gets the each of the components of the date
        if (mMode == MODE_DATE) {
            // Committed values change only if the picker reported a date since construction;
            // otherwise the earlier date is kept.
            if (mTempYear != -1) {
                mYear = mTempYear;
                mMonth = mTempMonth;
                mDay = mTempDay;
            }
        } // gets the hour and minutes
        else if (mMode == MODE_TIME) {
            if (mTempHour != -1) {
                mMinute = mTempMinute;
                mHour = mTempHour;
            }
        }
    }

    /**
     * Re-initialising both pickers from the committed fields discards any on-screen edits left
     * from an earlier opening. The mode then picks the visible picker and the title.
     */
    public void show(int pickMode) {
        mMode = pickMode;
        final DatePicker datePicker = (DatePicker) findViewById(R.id.first_use_settings_name_place_date_picker);

        final TimePicker timePicker = (TimePicker) findViewById(R.id.first_use_settings_name_place_time_picker);
        datePicker.init(mYear, mMonth - 1, mDay, this);

        timePicker.setCurrentHour(mHour);
        timePicker.setCurrentMinute(mMinute);

        if (pickMode == MODE_DATE) {
            timePicker.setVisibility(View.GONE);
            datePicker.setVisibility(View.VISIBLE);
            TextView titleTextView = findViewById(R.id.first_use_settings_name_place_date_time_picker_title);
            titleTextView.setText(R.string.first_use_dialog_date_title);
        } else {
            timePicker.setVisibility(View.VISIBLE);
            datePicker.setVisibility(View.GONE);
            TextView titleTextView = findViewById(R.id.first_use_settings_name_place_date_time_picker_title);
            titleTextView.setText(R.string.first_use_dialog_time_title);
        }
        // The dialog is shown only after its content has been set up for the chosen mode.
        super.show();
    }

    public int getMode(){
        return this.mMode;
    }
}
