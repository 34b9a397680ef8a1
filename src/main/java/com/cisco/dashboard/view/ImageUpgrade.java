/*
 * Lets the user upgrade the current controller's software image, either right away or at a date
 * and time chosen for later. onCreateView reads the controller's management IP and credentials
 * from the database and the image version and reference clock values from the fragment arguments.
 * It then wires the tab buttons, the pickers and the submit button. The date and time listeners
 * fill shared fields (selectedDay, selectedHour, Date, Time). The submit handler checks those
 * fields, builds a JSON body and runs ImageUpgradePost, which POSTs it over HTTPS. isUpgradeNow is
 * shared state: it picks the request body and the navigation after a successful reply.
 */
package com.cisco.dashboard.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen holds two panels, upgrade-now and schedule-later; the two tab buttons switch between
 * them. The submit button's label and behaviour follow the panel that is showing.
 */
public class ImageUpgrade extends AbstractDashboardFragment {
    private Button upgrade_now_btn, schedule_later_btn, cancel_btn, upgrade_btn;
    private LinearLayout upgrade_now_layout, schedule_later_layout;
    private TextView image_version_text, schedule_later_text, set_date_text, set_time_text, show_date_text, show_time_text;
    /**
     * img_version comes from the arguments and goes into both request bodies. Date and Time are
     * display strings built by the picker listeners. They stay null until a date and a valid time
     * are picked, and scheduleLaterUpgrade relies on that null check.
     */
    private String img_version, Date, Time;
    private String csrfToken, date_time;
    /**
     * Starts as true to match the initial layout, where the schedule panel is hidden.
     */
    private boolean isUpgradeNow = true;
    /**
     * day and monthNo come from the arguments and serve as "today" in the date checks.
     * selectedDay, selectedMonth, selectedHour and selectedMinute are set by the pickers and stay
     * 0 until a choice is made.
     */
    private int selectedMonth, day, monthNo, selectedDay, selectedHour, selectedMinute;
    /**
     * hr and min come from the arguments. hr is the starting hour of the time picker and is
     * changed for a moment while that picker is open.
     */
    private int hr, min;

    /**
     * These default to empty strings. With no current controller, baseURL is then just the
     * Constants.IMG_UPGRADE path, and new URL fails inside doInBackground.
     */
    private String mBaseUrl = "", mUserName = "", mPassword = "", baseURL = "";
    private IControllerItem controllerItem;
    private boolean fetchFromSelectedController = true;
    private DatePickerDialog.OnDateSetListener mDateSetListenener;
    private TimePickerDialog.OnTimeSetListener mTimeSetListener;
    private SSLContext sc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFragmentHeader(R.string.title_image_upgrade, true, false, false);
        // The CSRF token is read once, when the view is created, and embedded as text in both
        // request bodies.
        csrfToken = CSRFToken.getInstance().getCsrf_token();

        // Only the current controller is used. Its management IP becomes an https base address,
        // and its username and password later form the Basic auth header.
        controllerItem = DatabaseFactory.getControllerDatabaseComponent(getActivity()).getCurrentControllerItem();
        if (controllerItem != null) {
            if (fetchFromSelectedController) {
                mBaseUrl = "https://" + controllerItem.getManagementIP();
                mUserName = controllerItem.getUsername();
                mPassword = controllerItem.getPassword();
            }
        }

        // baseURL is both the POST target and the source of the IP address that the hostname
        // verifier accepts.
        baseURL = mBaseUrl + Constants.IMG_UPGRADE;
        Log.d("Post URL", baseURL);

        View view = inflater.inflate(R.layout.image_upgrade, container, false);

        // Every one of these keys must be present. Casting a missing (null) value to int throws a
        // NullPointerException during unboxing.
        img_version = (String) getArguments().get("Img_ver");
        hr = (int) getArguments().get("hour");
        min = (int) getArguments().get("minute");
        day = (int) getArguments().get("Day");
        monthNo = (int) getArguments().get("monthInt");

        upgrade_now_btn = view.findViewById(R.id.upgrade_now_btn);
        schedule_later_btn = view.findViewById(R.id.schedule_later_btn);
        upgrade_now_layout = view.findViewById(R.id.upgrade_now_layout);
        schedule_later_layout = view.findViewById(R.id.schedule_later_layout);
        image_version_text = view.findViewById(R.id.image_version_text);
        schedule_later_text = view.findViewById(R.id.schedule_later_text);
        set_date_text = view.findViewById(R.id.set_date_text);
        set_time_text = view.findViewById(R.id.set_time_text);
        show_date_text = view.findViewById(R.id.show_date_text);
        show_time_text = view.findViewById(R.id.show_time_text);
        cancel_btn = view.findViewById(R.id.cancel_btn);
        upgrade_btn = view.findViewById(R.id.upgrade_btn);

        // The schedule panel starts hidden, so the first submit goes down the upgrade-now path.
        schedule_later_layout.setVisibility(View.GONE);
        upgrade_now_btn.setTextColor(getResources().getColor(R.color.white));
        schedule_later_btn.setTextColor(getResources().getColor(R.color.cisco_blue));

        image_version_text.setText(getString(R.string.update_latest_software_msg) + " " + img_version);

        schedule_later_text.setText(getString(R.string.update_latest_software_msg) + " " + img_version);

        /*Schedule later button click*/
        schedule_later_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps tab styling so the schedule tab looks selected and the now tab looks
                // unselected, then shows the schedule panel.
                schedule_later_btn.setBackground(getResources().getDrawable(R.drawable.img_upgrade_design_4));
                schedule_later_btn.setTextColor(getResources().getColor(R.color.white));
                upgrade_now_btn.setBackground(getResources().getDrawable(R.drawable.img_upgrade_design_3));
                upgrade_now_btn.setTextColor(getResources().getColor(R.color.cisco_blue));
                upgrade_now_layout.setVisibility(View.GONE);
                schedule_later_layout.setVisibility(View.VISIBLE);
                upgrade_btn.setText(R.string.submit_text);
                // With this false, submit goes through the date/time checks and
                // scheduleLaterUpgrade. A successful reply also pops back instead of opening the
                // status screen.
                isUpgradeNow = false;
            }
        });


        /*upgrade now button click*/
        upgrade_now_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the initial state: now tab highlighted, update label on the submit
                // button, and the upgrade-now panel showing.
                isUpgradeNow = true;
                upgrade_btn.setText(R.string.update_button);
                schedule_later_btn.setBackground(getResources().getDrawable(R.drawable.img_upgrade_design_2));
                schedule_later_btn.setTextColor(getResources().getColor(R.color.cisco_blue));
                upgrade_now_btn.setBackground(getResources().getDrawable(R.drawable.img_upgrade_design));
                upgrade_now_btn.setTextColor(getResources().getColor(R.color.white));
                upgrade_now_layout.setVisibility(View.VISIBLE);
                schedule_later_layout.setVisibility(View.GONE);
            }
        });

        /*submit button for image upgrade*/
        upgrade_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // date_time is built before any check. If a picker was never used, Java string
                // concatenation puts the text "null" into it. scheduleLaterUpgrade refuses to send
                // in that case because it checks Date and Time directly.
                date_time = Date + " " + Time;
                // In demo mode the submit button does nothing, so no request is ever sent.
                if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                    return;
                }
                if (isUpgradeNow) {
                    // The upgrade-now body uses optionforconfirm 2 and has no date field. The
                    // scheduled body in scheduleLaterUpgrade uses 4 and adds
                    // cco_dateTimeForAdvance. The values are joined as plain text, so any quote in
                    // the version or token would end up in the JSON unchanged.
                    final String jsonUpdate = "{\"trans_mode\":2,\"check_update\":0,\"cec_username\":\"\",\"cec_password\":\"\",\"latest_sw_check\":\"" + img_version + "\",\"auto_reboot\":1,\"optionforconfirm\":2,\"csrftoken\":\"" + csrfToken + "\"}";

                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.alert_text);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.update_confirmation_text);
                    // The request starts only after the user confirms; Cancel just closes the
                    // dialog.
                    builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new ImageUpgradePost().execute(jsonUpdate);
                        }
                    });

                    builder.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    // The time is checked against the clock only when the chosen day number equals
                    // today's day from the arguments. Any other chosen day goes straight to
                    // scheduleLaterUpgrade. A selectedDay of 0 (no date picked) also takes that
                    // path, where the null Date check stops it.
                    if (day == selectedDay) {
                        Calendar rightNow = Calendar.getInstance();
                        int currentHour = rightNow.get(Calendar.HOUR_OF_DAY);
                        int currentMinute = rightNow.get(Calendar.MINUTE);

                        // earliest allowed time is about 30 minutes from now
                        if (currentMinute > 30) {
                            currentHour++;
                            currentMinute += 30;
                            currentMinute -= 60;
                        } else if (currentMinute < 30) {
                            currentMinute += 30;
                        }

                        // With a threshold of 14:40: choosing 14:35 shows the first alert,
                        // choosing 13:50 shows the second, and choosing 14:50 or 15:05 schedules
                        // the upgrade. Only the hour is compared when the hours differ.
                        if (currentHour == selectedHour && selectedMinute < currentMinute) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setCancelable(false);
                            builder.setTitle(R.string.alert_text);
                            builder.setMessage(R.string.schedule_text_alert_one);
                            builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            if (selectedHour < currentHour) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setCancelable(false);
                                builder.setTitle(R.string.alert_text);
                                builder.setMessage(R.string.schedule_text_alert_two);
                                builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                AlertDialog dialog = builder.create();
                                dialog.show();
                            } else {
                                scheduleLaterUpgrade();
                            }
                        }

                    } else {
                        scheduleLaterUpgrade();
                    }
                }
            }
        });

        /*cancel button for imageupgrade*/
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the screen by popping the fragment back stack; nothing is sent.
                getFragmentManager().popBackStackImmediate();
            }
        });

        /*set scheduleDate*/
        set_date_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date. The minimum is now and the maximum is five
                // days ahead, so only today and the next five days can be chosen.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                calendar.add(Calendar.DAY_OF_MONTH, 0);
                // mDateSetListenener is read when the click happens. By then onCreateView has
                // assigned it, even though that assignment comes later in the method.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Dialog_MinWidth, mDateSetListenener, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());

                // Calendar.add rolls the month over. From the 28th of a 30-day month the last
                // selectable day is the 3rd of the next month, which is why onTimeSet accepts a
                // smaller day number when the month is the following one.
                calendar.add(Calendar.DAY_OF_MONTH, 5);
                dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

                Window window = dialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                dialog.show();
            }
        });

        /*set scheduleTime*/
        set_time_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time picker opens about 30 minutes ahead of now, using the same rule as the
                // submit check.
                int minute;
                int hour;

                Calendar rightNow = Calendar.getInstance();
                minute = rightNow.get(Calendar.MINUTE);

                // hr is only advanced when the extra 30 minutes roll into the next hour
                final boolean hourAdvanced = minute > 30;
                if (minute > 30) {
                    hr++;
                    minute += 30;
                    minute -= 60;
                } else if (minute < 30) {
                    minute += 30;
                }
                // Example: with hr 9 from the arguments and the clock at minute 45, hr becomes 10
                // and the picker opens at 10:15. The hour therefore comes from the arguments,
                // while the minute comes from the device clock.
                hour = hr;
                Log.d("Minutes", String.valueOf(min));
                // The last argument false makes the picker a 12-hour AM/PM clock, matching the
                // AM/PM strings built in onTimeSet.
                TimePickerDialog dialog = new TimePickerDialog(getActivity(), android.R.style.Theme_Holo_Dialog_MinWidth, mTimeSetListener, hour, minute, false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Window window = dialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                // Undoes the temporary hr increment when the picker closes, so opening the picker
                // again does not keep pushing the hour forward.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (hourAdvanced) {
                            hr--;
                        }
                    }
                });
                dialog.show();
            }
        });

        /*schedule date set*/
        mDateSetListenener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at zero, so March arrives as 2 and is stored as 3.
                // selectedMonth is therefore 1-based, and onTimeSet compares it against monthNo %
                // 12 + 1.
                month += 1;
                selectedDay = dayOfMonth;
                selectedMonth = month;
                Log.d("Date mm/dd/yy", month + "/" + dayOfMonth + "/" + year);

                // Only the month is zero-padded. Month 3, day 7 gives "03/7/" followed by the
                // year, while December gives "12/…". This text becomes the date part of
                // cco_dateTimeForAdvance.
                if (month > 0 && month < 10) {
                    Date = "0" + month + "/" + dayOfMonth + "/" + year;
                } else {
                    Date = month + "/" + dayOfMonth + "/" + year;
                }
                show_date_text.setText("Selected Date: " + Date);
            }
        };

        /*schedule time set*/
        mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                int nowHour, nowMinute;

                Calendar rightNow = Calendar.getInstance();
                nowHour = rightNow.get(Calendar.HOUR_OF_DAY);
                nowMinute = rightNow.get(Calendar.MINUTE);

                Log.d("Date check current", String.valueOf(day));
                Log.d("Date check set", String.valueOf(selectedDay));

                // The chosen hour and minute are saved before validation. Even when an alert
                // rejects them, the submit button still sees them and runs its own check again.
                selectedHour = hourOfDay;
                selectedMinute = minute;

                int currentHour = nowHour;
                int currentMinute = nowMinute;

                // earliest allowed time is about 30 minutes from now
                if (currentMinute > 30) {
                    currentHour++;
                    currentMinute += 30;
                    currentMinute -= 60;
                } else if (currentMinute < 30) {
                    currentMinute += 30;
                }


                // Today's date uses the same two alerts as submit. Time is updated only when the
                // choice passes, so a rejected choice leaves the earlier Time string in place.
                if (day == selectedDay) {
                    Log.d("Date is", "same as the current date");

                    if (currentHour == hourOfDay && minute < currentMinute) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setTitle(R.string.alert_text);
                        builder.setMessage(R.string.schedule_text_alert_one);
                        builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else if (hourOfDay < currentHour) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setTitle(R.string.alert_text);
                        builder.setMessage(R.string.schedule_text_alert_two);
                        builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        // Formats a 12-hour string: hour 0 becomes 12 AM, hour 12 becomes 12 PM,
                        // and hour 13 becomes 1 PM. A minute below 10 gets a leading zero, so
                        // 13:05 becomes "1:05 PM" and 9:30 becomes "9:30 AM".
                        if (minute >= 0 && minute < 10) {
                            String min = "0" + String.valueOf(minute);
                            if (hourOfDay < 12) {
                                Time = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":" + min + " " + "AM";
                                Log.d("Time", Time);
                                show_time_text.setText(getString(R.string.selected_time)  + Time);
                            } else {
                                Time = String.valueOf(hourOfDay == 12 ? 12 : hourOfDay - 12) + ":" + min + " " + "PM";
                                Log.d("Time", Time);
                                show_time_text.setText(getString(R.string.selected_time) + Time);
                            }
                        } else {
                            String min = String.valueOf(minute);
                            if (hourOfDay < 12) {
                                Time = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":" + min + " " + "AM";
                                Log.d("Time", Time);
                                show_time_text.setText(getString(R.string.selected_time) + Time);
                            } else {
                                Time = String.valueOf(hourOfDay == 12 ? 12 : hourOfDay - 12) + ":" + min + " " + "PM";
                                Log.d("Time", Time);
                                show_time_text.setText(getString(R.string.selected_time) + Time);
                            }
                        }

                    }
                }
                else if (selectedDay > day || (selectedDay < day && selectedMonth == monthNo % 12 + 1)) {
                    Log.d("Date is", "greater than the current date");
                    // No time check is made for a later day, so any hour and minute are formatted
                    // and accepted.
                    if (minute >= 0 && minute < 10) {
                        String min = "0" + String.valueOf(minute);
                        if (hourOfDay < 12) {
                            Time = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":" + min + " " + "AM";
                            Log.d("Time", Time);
                            show_time_text.setText(getString(R.string.selected_time) + Time);
                        } else {
                            Time = String.valueOf(hourOfDay == 12 ? 12 : hourOfDay - 12) + ":" + min + " " + "PM";
                            Log.d("Time", Time);
                            show_time_text.setText(getString(R.string.selected_time)  + Time);
                        }
                    } else {
                        String min = String.valueOf(minute);
                        if (hourOfDay < 12) {
                            Time = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":" + min + " " + "AM";
                            Log.d("Time", Time);
                            show_time_text.setText(getString(R.string.selected_time)  + Time);
                        } else {
                            Time = String.valueOf(hourOfDay == 12 ? 12 : hourOfDay - 12) + ":" + min + " " + "PM";
                            Log.d("Time", Time);
                            show_time_text.setText(getString(R.string.selected_time)  + Time);
                        }
                    }
                } else {
                    // A selectedDay of 0 means no date was picked yet, because the date listener
                    // only ever stores a real day of the month.
                    if (String.valueOf(selectedDay).equalsIgnoreCase("0")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setTitle(R.string.alert_text);
                        builder.setMessage(R.string.please_set_date_before_time);
                        builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        // In demo mode a date outside the accepted range still gets its time
                        // formatted. Otherwise Time is left as it was and only a log line is
                        // written.
                        if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                            if (minute >= 0 && minute < 10) {
                                String min = "0" + String.valueOf(minute);
                                if (hourOfDay < 12) {
                                    Time = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":" + min + " " + "AM";
                                    Log.d("Time", Time);
                                    show_time_text.setText(getString(R.string.selected_time) + Time);
                                } else {
                                    Time = String.valueOf(hourOfDay == 12 ? 12 : hourOfDay - 12) + ":" + min + " " + "PM";
                                    Log.d("Time", Time);
                                    show_time_text.setText(getString(R.string.selected_time)  + Time);
                                }
                            } else {
                                String min = String.valueOf(minute);
                                if (hourOfDay < 12) {
                                    Time = String.valueOf(hourOfDay == 0 ? 12 : hourOfDay) + ":" + min + " " + "AM";
                                    Log.d("Time", Time);
                                    show_time_text.setText(getString(R.string.selected_time) + Time);
                                } else {
                                    Time = String.valueOf(hourOfDay == 12 ? 12 : hourOfDay - 12) + ":" + min + " " + "PM";
                                    Log.d("Time", Time);
                                    show_time_text.setText(getString(R.string.selected_time) + Time);
                                }
                            }
                        } else {
                            Log.d("Date is", "Invalid date");
                        }
                    }
                }
            }
        };

        return view;
    }

    @Override
    public void onMenuBackPressed() {
        // The menu back action and the system back action both pop this fragment without sending
        // anything.
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true after popping the back stack.
        getFragmentManager().popBackStackImmediate();
        return true;
    }

    /**
     * Builds the scheduled-upgrade body from date_time, which the submit handler sets just before
     * calling here. If either picker was never completed, the dialog only tells the user to try
     * again and offers OK. Otherwise it asks for confirmation and then posts the body.
     */
    public void scheduleLaterUpgrade() {
        final String jsonSchedule = "{\"trans_mode\":2,\"check_update\":0,\"cec_username\":\"\",\"cec_password\":\"\",\"latest_sw_check\":\"" + img_version + "\",\"cco_dateTimeForAdvance\":\"" + date_time + "\",\"auto_reboot\":1,\"optionforconfirm\":4,\"csrftoken\":\"" + csrfToken + "\"}";

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.alert_text);
        builder.setCancelable(false);
        // Date is null until a date is picked, and Time is null until a time passes validation.
        // Either one being null blocks the request, even though jsonSchedule has already been
        // built.
        if (Date == null || Time == null) {
            builder.setMessage(R.string.date_time_not_avaiable_try_again);
            builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setMessage(R.string.schedule_info_confirm_msg);
            builder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new ImageUpgradePost().execute(jsonSchedule);
                }
            });

            builder.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /*Posts the image upgrade request to the controller*/
    public class ImageUpgradePost extends AsyncTask<String, String, String> {
        /**
         * responseCode is recorded, but only responseBody is returned to onPostExecute.
         */
        String responseCode, responseBody;

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The server chain must be non-empty and authType non-empty. The issuer DN of the
                // first certificate must equal Constants.CONTROLLER_ISSUER_DN exactly, or the
                // handshake fails with a CertificateException. getAcceptedIssuers returns an empty
                // array.
                final TrustManager[] trustAllCerts = new TrustManager[]{
                        new X509TrustManager() {
                            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                                return new java.security.cert.X509Certificate[]{};
                            }

                            public void checkClientTrusted(X509Certificate[] chain,
                                                           String authType) throws CertificateException {

                                if (chain == null || chain.length == 0) {
                                    throw new CertificateException(
                                            "null or zero-length certificate chain");
                                }

                            }

                            public void checkServerTrusted(X509Certificate[] chain,
                                                           String authType) throws CertificateException {
                                if (chain == null || chain.length == 0) {
                                    throw new CertificateException(
                                            "null or zero-length certificate chain");
                                }
                                if (authType == null || authType.length() == 0) {
                                    throw new CertificateException(
                                            "null or zero-length authentication type");
                                }


                                String issuerCN = chain[0].getIssuerDN().getName();

                                if (!issuerCN.equals(Constants.CONTROLLER_ISSUER_DN)) {
                                    throw new CertificateException("Not an valid server side certificate");
                                }

                            }
                        }};

                // On each call, finds the first dotted IPv4 address in baseURL and accepts the
                // session host only if it matches that address or one of two fixed host names. If
                // baseURL holds no IPv4 address, host stays null, equalsIgnoreCase(null) returns
                // false, and only the fixed names can pass.
                final HostnameVerifier myHostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        String host = null;
                        String pattern = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
                        Pattern r = Pattern.compile(pattern);
                        Matcher m = r.matcher(baseURL);
                        if (m.find()) {
                            host = m.group();
                            Log.d("Hostname ip verify", m.group());
                        }
                        return s.equalsIgnoreCase(host) || s.equalsIgnoreCase("device-gateway.example") || s.equalsIgnoreCase("app-backend.example");
                    }
                };

                URL url = new URL(baseURL);
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                // The Basic credential is "username:password" Base64-encoded with NO_WRAP, so no
                // line break ends up inside the header value. getBytes uses the platform default
                // charset.
                String userpass = mUserName + ":" + mPassword;
                String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), Base64.NO_WRAP);

                httpsURLConnection.setRequestMethod("POST");
                httpsURLConnection.setRequestProperty("Content-Type", "application/json; utf-8");
                httpsURLConnection.setRequestProperty("Accept", "application/json");
                httpsURLConnection.setRequestProperty("Authorization", basicAuth);
                // Cookies from the shared CookiesList map are joined as "name=value;
                // name2=value2". The order follows HashMap iteration, and the header is added only
                // when the map is non-null and non-empty.
                if (!(CookiesList.getInstance().getCookiesList() == null) && (CookiesList.getInstance().getCookiesList().size() > 0)) {
                    HashMap<String, String> map = CookiesList.getInstance().getCookiesList();
                    StringBuilder cookieHeader = new StringBuilder();
                    for (String keys : map.keySet()) {
                        if (cookieHeader.length() > 0) cookieHeader.append("; ");
                        cookieHeader.append(keys).append("=").append(map.get(keys));
                    }
                    httpsURLConnection.setRequestProperty("Cookie", cookieHeader.toString());
                }
                // The TLSv1.2 context uses the custom trust manager above. The null key managers
                // mean no client certificate is offered.
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, trustAllCerts, new SecureRandom());
                httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                httpsURLConnection.setHostnameVerifier(myHostnameVerifier);
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setDoOutput(true);
                // Connecting is limited to 10000 ms; this is the only timeout set on the
                // connection.
                httpsURLConnection.setConnectTimeout(10000);

                OutputStream os = httpsURLConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, StandardCharsets.UTF_8));
                // The JSON text is run through URLEncoder before writing, so braces, quotes and
                // colons go out percent-encoded and spaces become plus signs.
                writer.write(URLEncoder.encode(params[0], "UTF-8"));
                writer.flush();
                writer.close();
                os.close();

                // getResponseCode finishes the request and reads the status line. The later calls
                // reuse the status that was already read.
                Log.d("response code", String.valueOf(httpsURLConnection.getResponseCode()));
                responseCode = String.valueOf(httpsURLConnection.getResponseCode());

                try {
                    // A status below 400 is read from the input stream, and anything else from the
                    // error stream. Error replies from the controller therefore still reach
                    // onPostExecute as a body. Lines are joined without newlines.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpsURLConnection.getResponseCode() < 400
                            ? httpsURLConnection.getInputStream() : httpsURLConnection.getErrorStream()));
                    String line, responseOutput = "";
                    StringBuffer responseBuffer = new StringBuffer(responseOutput);

                    while ((line = reader.readLine()) != null) {
                        responseBuffer.append(line);
                    }
                    reader.close();
                    responseBody = responseBuffer.toString();
                    Log.d("Full Body", "" + responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("response code", String.valueOf(httpsURLConnection.getResponseCode()));
                httpsURLConnection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody;
        }

        @Override
        public void onPostExecute(String s) {
            dismissProgressDialog();
            // If the fragment is no longer attached to an activity there is nothing to update, so
            // the result is dropped after the progress dialog is closed.
            if (getActivity() == null) return;
            if (s != null) {
                // The exact body "[]" is taken as success. An immediate upgrade replaces this
                // screen with ImageUpgradeStatus on the back stack, while a scheduled one just
                // returns to the previous screen.
                if (s.equalsIgnoreCase("[]")) {
                    if (isUpgradeNow) {
                        ImageUpgradeStatus imageUpgradeStatus = new ImageUpgradeStatus();
                        getFragmentManager().beginTransaction().replace(R.id.tabFrameLayout, imageUpgradeStatus).addToBackStack(null).commitAllowingStateLoss();
                    } else {
                        getFragmentManager().popBackStackImmediate();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Alert");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        // Known error codes map to fixed messages; for example,
                        // {"errorCode":"722"} gives the message about an AP that is upgrading. An
                        // error_string value is shown as sent. JSON with neither key, or a body
                        // that is not JSON (the JSONException is caught), still shows an alert
                        // with a title and OK but no message.
                        if (jsonObject.has("errorCode")) {
                            if (jsonObject.getString("errorCode").equalsIgnoreCase("723")) {
                                builder.setMessage("Unable to set cco mode.\nPlease try again later");
                            } else if (jsonObject.getString("errorCode").equalsIgnoreCase("722")) {
                                builder.setMessage("Transfer cannot happen because at least one AP is upgrading.\nPlease try again later");
                            } else if (jsonObject.getString("errorCode").equalsIgnoreCase("507")) {
                                builder.setMessage("Invalid date/time format in cco mode.\nPlease try again later");
                            } else {
                                builder.setMessage("Error in upgrading.\nPlease try again later");
                            }
                        } else if (jsonObject.has("error_string")) {
                            builder.setMessage(jsonObject.getString("error_string").toString() + "\nPlease try again later");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }
    }
}
