/*
 * Backs the navigation drawer's controller list, with search filtering, swipe-to-reveal delete and
 * a highlighted selected controller. mControllerItems holds the full set. mSearchItems holds what
 * the list shows, and row positions in getView, clicks and deletes all refer to it.
 * setControllerEventListener must run before searching or deleting, because it stores the ListView
 * that those paths re-attach the adapter to, and it starts the swipe handling. Each row also reads
 * a site name and location from the local database by management IP and formats the controller's
 * uptime.
 */
package com.cisco.dashboard.adapter;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.OnIntentReceived;
import com.cisco.business.R;
import com.cisco.dashboard.DatabaseHelper;
import com.cisco.dashboard.app.DashboardApp;
import com.cisco.dashboard.dto.ControllerItem;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.view.SwipeControllerListView;

import java.util.ArrayList;
import java.util.Locale;

public class NavDrawerListAdapter extends BaseAdapter implements SwipeControllerListView.SwipeListViewCallback, OnIntentReceived {

    DatabaseHelper myDb;
    /**
     * Request code sent with the device credential screen that password() opens.
     */
    private static int CODE_AUTHENTICATION_VERIFICATION = 241;
    /**
     * Static, and overwritten with each row's IP as rows are bound, so it holds the IP of
     * whichever row updateView handled last.
     */
    public static String ip;
    private Context context;
    /**
     * A non-null session stops updateView from drawing the selection highlight, and the value
     * "timeout" also clears the icon and bold text.
     */
    private String session;
    private ListView listView;
    /**
     * Position of the row whose delete text is showing; -1 means no row is swiped.
     */
    private int swipedPosition = -1;
    private String mSelectedIP = null;
    private IControllerEventListener listener;
    private Filter mSearchFilter = new SearchFilter();
    private ArrayList<IControllerItem> mControllerItems;
    private ArrayList<IControllerItem> mSearchItems;
    private boolean mSwiping = false;

    public NavDrawerListAdapter(Context context, ArrayList<IControllerItem> controllerList, String session) {
        this.context = context;
        this.session = session;
        setControllersList(controllerList);
    }

    @Override
    public void onIntent(Intent intent, int resultCode) {
        Log.d("resultCoDE", "" + resultCode);
    }

    public void setListView(ListView listView) {
        listView.setAdapter(this);
    }

    public interface IControllerEventListener {
        void onClickController(String controllerIP);

        void onDeleteController(String controllerIP);
    }

    public int getControllerCount() {
        return mControllerItems != null ? mControllerItems.size() : 0;
    }

    public void setControllerEventListener(final ListView listView, final IControllerEventListener listener) {
        this.listener = listener;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the filtered list, so clicking a row opens the controller
                // shown in that row.
                IControllerItem controller = mSearchItems.get(position);
                {
                    listener.onClickController(controller.getManagementIP());
                }
            }
        });
        this.listView = listView;
        setListView(listView);
        // Swipe handling is started last, after the list field is set, because the callback
        // interface gives the list through getListView.
        new SwipeControllerListView(context, this).exec();
    }

    public void onSearchTextChanged(CharSequence charSequence) {
        mSearchFilter.filter(charSequence);
    }

    /**
     * Removal uses a new ControllerItem made from the IP as its key, so which entries match
     * depends on that type's equals.
     */
    public void deleteController(String controllerIP) {
        IControllerItem controller = new ControllerItem(controllerIP);
        // The full list is locked because SearchFilter walks it under the same lock on the
        // filter's worker thread.
        synchronized (this) {
            mControllerItems.remove(controller);
        }
        mSearchItems.remove(controller);
        listView.setAdapter(this);
        notifyDataSetChanged();
    }

    /**
     * Both lists are new and filled with the given entries, so later removals and filtering leave
     * the caller's list unchanged; a null or empty input leaves both lists empty.
     */
    public void setControllersList(ArrayList<IControllerItem> controlleList) {
        mControllerItems = new ArrayList<>();
        mSearchItems = new ArrayList<>();
        if (controlleList != null && !controlleList.isEmpty()) {
            mControllerItems.addAll(controlleList);
            mSearchItems.addAll(controlleList);
        }
    }

    public void setSelectedController(String ipAddr) {
        mSelectedIP = ipAddr;
    }

    @Override
    public int getCount() {
        return mSearchItems != null ? mSearchItems.size() : 0;
    }

    @Override
    public IControllerItem getItem(int position) {
        return mSearchItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.drawer_list_item, parent, false);
        }

        updateView(view, position);

        return view;
    }

    /**
     * Binds one row from the filtered list: its text fields, the site line from the database, the
     * uptime, the selection style and the swipe delete text.
     */
    public void updateView(View convertView, final int position) {
        IControllerItem item = getItem(position);

        ip = item.getManagementIP();

        TextView controllerIP = convertView.findViewById(R.id.controller_ip);
        controllerIP.setText(item.getManagementIP());

        TextView controllerName = convertView.findViewById(R.id.controller_name);
        controllerName.setText(item.getControllerName());

        TextView controllerVersion = convertView.findViewById(R.id.controller_version);
        controllerVersion.setText(item.getModelNumber());
        /**
         * Fetching the controller site name and location from DB to display under the controller IP address
         */
        TextView SiteName = convertView.findViewById(R.id.sitename_location);
        // Cleared first so that a recycled row shows no old site when the database has no row for
        // this IP.
        SiteName.setText("");
        myDb = new DatabaseHelper(DashboardApp.getContext());
        Cursor cursor = myDb.getAllData(ip);
        // When several database rows match the IP, the last one wins, because each pass overwrites
        // the text. Name and location join as "name, location"; for example, "Lab" and "Bldg 2"
        // give "Lab, Bldg 2". An empty name shows only the location, and an empty location shows
        // only the name.
        if (cursor.moveToFirst()) {
            do {
                String sname = cursor.getString(cursor.getColumnIndex("S_NAME"));
                String loc = cursor.getString(cursor.getColumnIndex("S_LOCATION"));
                if (!loc.equals("") && !sname.equals("")) {
                    sname = sname + ", " + loc;
                } else if (sname.equals("")) {
                    sname = loc;
                }
                SiteName.setText(sname);
            } while (cursor.moveToNext());
        }
        cursor.close();
        myDb.close();

        TextView controllerLastSeen = convertView.findViewById(R.id.controller_last_seen);
        controllerLastSeen.setText(getFormattedString(context, item.getUpTime()));

        // With a session string the selection icon is never turned on, and "timeout" explicitly
        // clears it. Without one, the row matching mSelectedIP gets the icon and bold text, and
        // every other row has them cleared, since rows are recycled.
        if (session != null) {
            if (session.equalsIgnoreCase("timeout")) {
                convertView.findViewById(R.id.selected_controller_icon).setVisibility(View.INVISIBLE);
                controllerIP.setTypeface(Typeface.DEFAULT);
                controllerName.setTypeface(Typeface.DEFAULT);
            }
        } else {

            if (TextUtils.equals(mSelectedIP, item.getManagementIP())) {
                convertView.findViewById(R.id.selected_controller_icon).setVisibility(View.VISIBLE);
                controllerIP.setTypeface(Typeface.DEFAULT_BOLD);
                controllerName.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                convertView.findViewById(R.id.selected_controller_icon).setVisibility(View.INVISIBLE);
                controllerIP.setTypeface(Typeface.DEFAULT);
                controllerName.setTypeface(Typeface.DEFAULT);
            }
        }
        TextView textView = convertView.findViewById(R.id.swipe_menu_text1);
        if (null != textView) {
            // Only the swiped row shows its delete text, so opening a new row hides the old one at
            // the next redraw.
            if (position == swipedPosition) {
                textView.setVisibility(View.VISIBLE);
            } else textView.setVisibility(View.GONE);

        }
        myDb = new DatabaseHelper(DashboardApp.getContext());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click takes the controller at the row's bound position in the filtered list.
                // It deletes that controller's database row, tells the listener, closes the swipe
                // and clears the stored host name.
                if (listener != null && mSearchItems != null) {
                    IControllerItem controller = mSearchItems.get(position);
                    {
                        myDb.deleteData(controller.getManagementIP());

                        listener.onDeleteController(controller.getManagementIP());
                        swipedPosition = -1;
                        notifyDataSetChanged();
                        Constants.HOSTNAME = "";
                    }
                }
            }
        });
    }


    /**
     * Turns "days,hours,minutes" into text built from localized unit strings, skips zero parts and
     * uses the singular unit for 1. For example, "2,0,5" gives "2", the days suffix, the between
     * string, a space, "5" and the minutes suffix. The input needs at least three comma-separated
     * integers, and an empty or null uptime returns null.
     */
    private final static String getFormattedString(Context context, String uptime) {
        if (!TextUtils.isEmpty(uptime)) {
            String[] times = uptime.split(",");
            StringBuilder stringBuilder = new StringBuilder();
            int daysValue = Integer.parseInt(times[0]);
            int minutesValue = Integer.parseInt(times[2]);
            int hoursValue = Integer.parseInt(times[1]);

            if (daysValue > 0) {
                stringBuilder.append(times[0]);
                if (daysValue > 1) {
                    stringBuilder.append(context.getString(R.string.uptime_sf_days));
                } else {
                    stringBuilder.append(context.getString(R.string.uptime_sf_day));
                }
                // After days, the separator is added here only when there are no hours but some
                // minutes; the hours block adds its own before the minutes.
                if (hoursValue == 0 && minutesValue > 0) {
                    stringBuilder.append(context.getString(R.string.uptime_between));
                }
            }

            if (hoursValue > 0) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(context.getString(R.string.uptime_space));
                }
                stringBuilder.append(times[1]);

                if (hoursValue > 1) {
                    stringBuilder.append(context.getString(R.string.uptime_sf_hours));
                } else {
                    stringBuilder.append(context.getString(R.string.uptime_sf_hour));
                }
                if (minutesValue > 0) {
                    stringBuilder.append(context.getString(R.string.uptime_between));
                }
            }

            if (minutesValue > 0) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(context.getString(R.string.uptime_space));
                }
                stringBuilder.append(times[2]);

                if (minutesValue > 1) {
                    stringBuilder.append(context.getString(R.string.uptime_sf_minutes));
                } else {
                    stringBuilder.append(context.getString(R.string.uptime_sf_minute));
                }

            }
            // When all three parts are zero nothing is appended, so the row shows one minute
            // instead of empty text.
            if (TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append("1");
                stringBuilder.append(context.getString(R.string.uptime_minute));
            }
            return stringBuilder.toString();
        }

        return null;
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    /**
     * The start of a swipe closes any open row, and its end opens the row at position; the redraw
     * applies the change in updateView.
     */
    @Override
    public void onSwipeController(boolean start, int position) {
        if (start)
            swipedPosition = -1;
        else
            swipedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Opens the controller at this position in the filtered list through the listener, then logs
     * the database rows stored for its IP.
     */
    @Override
    public void onControllerClickListener(ListAdapter listAdapter, final int position) {
        myDb = new DatabaseHelper(context);
        if (listener != null && mSearchItems != null) {
            IControllerItem controller = mSearchItems.get(position);
            {
                listener.onClickController(controller.getManagementIP());
                Cursor cursor = myDb.getAllData(controller.getManagementIP());
                StringBuffer buffer = new StringBuffer();
                Log.d("viswaText", buffer.toString());
                while (cursor.moveToNext()) {
                    buffer.append("Id :" + cursor.getString(0) + "\n");
                    buffer.append("Value :" + cursor.getString(1) + "\n");
                    buffer.append("Ip :" + cursor.getString(2) + "\n");
                    Log.d("ID", cursor.getString(0) + "value" + cursor.getString(1) + "IP" + cursor.getString(2));
                    cursor.getString(1);
                }
                cursor.close();
                myDb.close();
            }
        }
    }

    /**
     * When a secure lock screen is set, opens the device credential screen, and its result returns
     * to the activity under CODE_AUTHENTICATION_VERIFICATION; otherwise shows a toast. The context
     * is cast, so it must be an AppCompatActivity.
     */
    public void password() {

        Context activity = context;
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;

        KeyguardManager myKM = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (myKM.isKeyguardSecure()) {
            // startActivityForResult triggered within activity
            appCompatActivity
                    .startActivityForResult(
                            myKM.createConfirmDeviceCredentialIntent("Authentication required", "password"),
                            CODE_AUTHENTICATION_VERIFICATION);
        } else {
            Toast.makeText(context, "No any security setup done by user(pattern or password or pin or fingerprint", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * performFiltering runs on the Filter's worker thread, and publishResults runs on the main
     * thread.
     */
    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constrain) {
            String data = "";
            // An empty query or an empty full list returns null, which publishResults treats as a
            // request to show everything.
            if (!TextUtils.isEmpty(constrain) && mControllerItems != null && !mControllerItems.isEmpty()) {
                ArrayList<IControllerItem> tempList = new ArrayList<IControllerItem>();

                // search content in controller list
                data = constrain.toString().toLowerCase(Locale.getDefault());


                synchronized (NavDrawerListAdapter.this) {
                    for (IControllerItem controller: mControllerItems) {
                        String controllerIP = controller.getManagementIP();
                        String controllerName = controller.getControllerName().toLowerCase(Locale.getDefault());
                        String searchString = data.toLowerCase(Locale.getDefault());
                        if (controllerIP.contains(data) || controllerName.contains(searchString)) {
                            tempList.add(controller);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.count = tempList.size();
                filterResults.values = tempList;
                return filterResults;
            }

            return null;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if (results != null) {
                mSearchItems = (ArrayList<IControllerItem>) results.values;
            } else {
                // Null results restore a copy of the full list, so clearing the query shows every
                // controller again.
                mSearchItems = new ArrayList<>(mControllerItems);
            }
            listView.setAdapter(NavDrawerListAdapter.this);
            notifyDataSetChanged();
        }
    }
}
