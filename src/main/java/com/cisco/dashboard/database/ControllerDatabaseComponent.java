/*
 * Keeps the controllers a user has logged into, both as rows in the controllers table and as an
 * in-memory list that mirrors them. The row whose management IP is "lastSuccessive" is held apart
 * from that list. getInstance creates the single instance and runs init, which loads every row
 * newest login first, decrypting username and password. addController, deleteController,
 * logoutController and clearData write the table and then patch the list so it need not be
 * reloaded. The current controller's management IP is saved in shared preferences, so
 * checkLastLogedInController can find it again later. Lookups build a ControllerItem from just a
 * management IP and rely on its equals.
 */
package com.cisco.dashboard.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.dto.ControllerItem;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.util.AESEncyption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ControllerDatabaseComponent extends AbstractDatabaseComponent implements BaseColumns {

	private static final int MAX_COUNT = 25;// maximum limit for the number of
	                                        // controller that can be added in
	                                        // application

	private static final String PREFS_CURRENT_CONTROLLER_IP = "prefs_current_controller_ip";

	private static final String TABLE_NAME = "controllers";

	private static final String COLUMN_USERNAME = "username";

	private static final String COLUMN_PASSWORD = "password";

	private static final String COLUMN_MANAGEMENTIP = "managementip";

	private static final String COLUMN_SYSTEMNAME = "systemname";

	private static final String COLUMN_VERSION = "controllerversion";

	private static final String COLUMN_MODEL = "controllermodel";

	private static final String COLUMN_TIME = "lastlogintime";

	private static final String COLUMN_UPTIME = "up_time";

	/**
	 * This order fixes the cursor indexes that init and checkAndUpdateOldData read (1 username, 2
	 * password, 3 management IP, 7 login time, 8 up time) and must stay aligned with
	 * getColumnTypes.
	 */
	private static final String[] PROJECTION = new String[] { _ID, COLUMN_USERNAME, COLUMN_PASSWORD,
	        COLUMN_MANAGEMENTIP, COLUMN_SYSTEMNAME, COLUMN_VERSION, COLUMN_MODEL, COLUMN_TIME, COLUMN_UPTIME };

	/**
	 * Newest login first.
	 */
	private static final String ORDER_BY = COLUMN_TIME + " DESC";

	private static ControllerDatabaseComponent mInstance;

	/**
	 * Mirrors the table rows other than "lastSuccessive"; addController and getControllers re-sort
	 * it by login time.
	 */
	private ArrayList<ControllerItem> mControllerItems;

	/**
	 * Set by addController and checkLastLogedInController; getCurrentSelectedIndex finds its
	 * position in mControllerItems through equals.
	 */
	private IControllerItem currentControllerItem;

	/**
	 * Kept out of mControllerItems, so it never counts toward isMaxCountReached.
	 */
	private IControllerItem lastSuccessiveItem = null;

	private Comparator<IControllerItem> mControllerComparator = new Comparator<IControllerItem>() {

		@Override
		public int compare(IControllerItem lhs, IControllerItem rhs) {
			// A null item compares equal to anything, leaving its place to the sort.
			int result = 0;
			if (lhs != null && rhs != null) {
				// Order reversed, we want the order to be from the latest login
				// to earliest
				result = Long.compare(rhs.getLastLoginTime(), lhs.getLastLoginTime());
			}
			return result;
		}
	};

	/**
	 * init runs only when a new instance is made; later calls replace the context and helper but
	 * keep the list as the last operations left it.
	 */
	public static ControllerDatabaseComponent getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ControllerDatabaseComponent();
			mInstance.initDatabaseComponent(context);
			mInstance.init();
		} else {
			mInstance.initDatabaseComponent(context);
		}
		return mInstance;
	}

	private ControllerDatabaseComponent() {
		// Singleton, use getInstance
	};

	/**
	 * Reads every row through the self-opening querry, then closeDatabase closes the handle that
	 * querry left open. A username or password that is empty, or whose decryption throws, becomes
	 * null, and a null password makes the flag passed after the system name false.
	 */
	public void init() {
		currentControllerItem = null;
		lastSuccessiveItem = null;
		mControllerItems = new ArrayList<ControllerItem>();
		Cursor cursor = querry(null, null, null, null, ORDER_BY);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String username = null;
					try {
						username = TextUtils.isEmpty(cursor.getString(1)) ? null : AESEncyption.decrypt(
						        getSharedPreferences(), cursor.getString(1));
					} catch (Exception e) {

					}
					String password = null;
					try {
						password = TextUtils.isEmpty(cursor.getString(2)) ? null : AESEncyption.decrypt(
						        getSharedPreferences(), cursor.getString(2));

					} catch (Exception e) {

					}
					String managementIp = cursor.getString(3);
					String systemName = cursor.getString(4);
					String controllerVersion = cursor.getString(5);
					String modelNumber = cursor.getString(6);
					long lastLoginTime = cursor.getLong(7);
					String upTime = cursor.getString(8);

					ControllerItem newItem = new ControllerItem(username, password, managementIp, systemName,
					        !TextUtils.isEmpty(password), controllerVersion, modelNumber, lastLoginTime, upTime);

					// addController refuses an empty IP before writing, so the rows it writes
					// always carry one here.
					if (managementIp.equals("lastSuccessive")) {
						// If several rows carry this IP, the last one read wins, which is the
						// oldest login under ORDER_BY.
						lastSuccessiveItem = newItem.clone();
					} else {
						mControllerItems.add(newItem);
					}

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		closeDatabase();
	}

	/**
	 * Returns null when the list is empty, no IP is saved, or the saved IP is not in the list; the
	 * assignment inside the condition runs only after both list checks pass.
	 */
	public IControllerItem checkLastLogedInController() {

		String currentControllersManagementIP = null;
		int currentSelectedIndex = -1;
		if (mControllerItems != null && !mControllerItems.isEmpty()
		        && !TextUtils.isEmpty((currentControllersManagementIP = getCurrentControllerIP()))) {
			currentSelectedIndex = mControllerItems.indexOf(new ControllerItem(currentControllersManagementIP));
			if (currentSelectedIndex >= 0) {
				currentControllerItem = mControllerItems.get(currentSelectedIndex).clone();
				return currentControllerItem;
			}
		}
		return null;
	}

	public IControllerItem getLastSuccessiveItem() {
		// Returns the stored object itself, so changes the caller makes reach this instance.
		return lastSuccessiveItem != null ? lastSuccessiveItem : null;
	};

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void checkAndUpdateOldData(SQLiteDatabase db) {
		// Old rows store the up time as text ("x days y hours ..."); convert
		// them to the "days,hours,minutes" format
		Cursor cursor = querry(db, null, null, null, null, ORDER_BY);
		ArrayList<String> oldControllers = new ArrayList<String>();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String upTime = cursor.getString(8);
					if (upTime != null && (upTime.contains("day") || upTime.contains("hour") || upTime.contains("minute"))) {
						oldControllers.add(upTime);
					} else {
						// Collection stops at the first row, in newest-login order, whose up time
						// is null or lacks these words; rows after it are not examined.
						break;
					}

				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		if (!oldControllers.isEmpty()) {
			ContentValues values;
			for (String upTime : oldControllers) {
				values = new ContentValues();
				values.put(COLUMN_UPTIME, convertUptime(upTime));
				// Matches by the old text, so one update converts every row sharing it; a later
				// duplicate entry in the list then matches no row.
				update(db, values, COLUMN_UPTIME + "=?", new String[] { upTime });
			}
		}
	}

	/**
	 * Reads the text as number-word pairs: "3 days 4 hours 5 minutes" splits into [3, days, 4,
	 * hours, 5, minutes] and gives "3,4,5", while "2 hours" gives "0,2,0". startsWith accepts
	 * singular and plural words.
	 */
	private String convertUptime(String upTime) {
		String[] values = upTime.split(" ");
		String days = "0";
		String hours = "0";
		String minutes = "0";

		for (int index = 0; index < values.length; index += 2) {
			if (values[index + 1].startsWith("day")) {
				days = values[index];
			} else if (values[index + 1].startsWith("hour")) {
				hours = values[index];
			}
			if (values[index + 1].startsWith("minute")) {
				minutes = values[index];
			}
		}
		return days + "," + hours + "," + minutes;
	}

	@Override
	protected String[] getColumnNames() {
		return PROJECTION;
	}

	@Override
	protected String[] getColumnTypes() {
		// Paired by index with PROJECTION, so the login time column is the INTEGER entry.
		return new String[] { "INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT",
		        "INTEGER", "TEXT" };
	}

	public long addController(ControllerItem controllerItem) {
		// Stamps a fresh login time.
		return addController(controllerItem, true);
	}

	/**
	 * Writes an update when the IP is already known (in the list, or equal to lastSuccessiveItem's
	 * IP) and an insert otherwise; at MAX_COUNT a new IP is refused. Returns the changed row count
	 * or new row ID, and -1 for a null item, an empty IP or a refused add.
	 */
	public long addController(ControllerItem controllerItem, boolean resetLastLoginTime) {
		long result = -1;
		if (controllerItem == null || TextUtils.isEmpty(controllerItem.getManagementIP())) {
			return result;
		}

		boolean isController = false;

		String managementIp = controllerItem.getManagementIP();

		// If null or not null but not equal to this, check the list is max
		// count is reached of not.
		if ((lastSuccessiveItem != null && lastSuccessiveItem.getManagementIP().equals(managementIp))
		        || mControllerItems.contains(controllerItem)) {
			isController = true;
		} else {
			if (isMaxCountReached()) {
				return result;
			}
		}

		ContentValues values = new ContentValues();

		if (!TextUtils.isEmpty(controllerItem.getUsername())) {
			String userName = "";
			// If encryption throws, an empty string is stored instead of null.
			try {
				userName = AESEncyption.encrypt(getSharedPreferences(), controllerItem.getUsername());
			} catch (Exception e) {

			}
			values.put(COLUMN_USERNAME, userName);
		} else {
			values.putNull(COLUMN_USERNAME);
		}

		if (!TextUtils.isEmpty(controllerItem.getControllerName())) {
			values.put(COLUMN_SYSTEMNAME, controllerItem.getControllerName());
		} else {
			values.putNull(COLUMN_SYSTEMNAME);
		}

		if (!TextUtils.isEmpty(controllerItem.getManagementIP())) {
			values.put(COLUMN_MANAGEMENTIP, controllerItem.getManagementIP());
		} else {
			values.putNull(COLUMN_MANAGEMENTIP);
		}

		// The password is stored only when rememberMe is set or this is the lastSuccessive entry;
		// otherwise the column is null, which init reads back as no password.
		if (!TextUtils.isEmpty(controllerItem.getPassword())
		        && (controllerItem.rememberMe() || managementIp.equals("lastSuccessive"))) {
			String password = "";
			try {
				password = AESEncyption.encrypt(getSharedPreferences(), controllerItem.getPassword());
			} catch (Exception e) {

			}
			values.put(COLUMN_PASSWORD, password);
		} else {
			values.putNull(COLUMN_PASSWORD);
		}

		if (!TextUtils.isEmpty(controllerItem.getControllerVersion())) {
			values.put(COLUMN_VERSION, controllerItem.getControllerVersion());
		} else {
			values.putNull(COLUMN_VERSION);
		}

		if (!TextUtils.isEmpty(controllerItem.getModelNumber())) {
			values.put(COLUMN_MODEL, controllerItem.getModelNumber());
		} else {
			values.putNull(COLUMN_MODEL);
		}

		if (!TextUtils.isEmpty(controllerItem.getUpTime())) {
			values.put(COLUMN_UPTIME, controllerItem.getUpTime());
		} else {
			values.putNull(COLUMN_UPTIME);
		}

		ControllerItem newControllerItem = new ControllerItem(controllerItem);

		if (resetLastLoginTime) {
			// resetLoginTime is applied to this new object, not to the argument.
			newControllerItem.resetLoginTime();
		}

		// Stored as a decimal string; SQLite's INTEGER affinity stores it as a number, so ORDER_BY
		// sorts by value.
		values.put(COLUMN_TIME, String.valueOf(newControllerItem.getLastLoginTime()));

		if (isController) {
			result = update(values, COLUMN_MANAGEMENTIP + "=?", new String[] { managementIp });
			if (result != -1 && !managementIp.equals("lastSuccessive")) {
				// set returns the replaced entry, whose ID carries over to the new object; indexOf
				// finds it because contains matched above.
				newControllerItem.setControllerID(mControllerItems.set(mControllerItems.indexOf(controllerItem),
				        newControllerItem).getID());
			} else if (result != -1) {
				lastSuccessiveItem = controllerItem.clone();
			}
		} else {
			result = insert(values);
			if (result != -1 && !managementIp.equals("lastSuccessive")) {
				// For an insert, the returned row ID becomes the item's ID.
				newControllerItem.setControllerID(result);
				mControllerItems.add(newControllerItem);
			} else if (result != -1) {
				lastSuccessiveItem = controllerItem.clone();
			}
		}

		// Keeps the list newest-first after the login time changed.
		Collections.sort(mControllerItems, mControllerComparator);

		// Runs even when the write returned -1.
		saveCurrentController(newControllerItem.getManagementIP());
		// Copy the item for checking if its same or not while selecting a
		// controller from the controllers list (loggedInIP)
		currentControllerItem = controllerItem.clone();
		return result;
	}

	public int deleteController(String manamgmentIP) {
		if (!TextUtils.isEmpty(manamgmentIP)) {
			// Removes every row with this IP and the matching list entry; clearing the saved IP
			// for the current controller stops checkLastLogedInController from finding it again.
			int result = delete(COLUMN_MANAGEMENTIP + "=?", new String[] { manamgmentIP });
			if (result != -1) {
				mControllerItems.remove(new ControllerItem(manamgmentIP));
			}

			if (currentControllerItem != null && currentControllerItem.getManagementIP().equals(manamgmentIP)) {
				currentControllerItem = null;
				saveCurrentController(null);
			}
			return result;
		}
		return -1;
	}

	/**
	 * Below MAX_COUNT any IP may be added; at the limit only an IP already in the list, which
	 * addController would update rather than insert.
	 */
	public boolean canAddController(String managementIP) {
		boolean canAdd = true;
		if (isMaxCountReached()) {
			canAdd = mControllerItems.contains(new ControllerItem(managementIP));
		}
		return canAdd;
	}

	/**
	 * Clears the cookies and the list item's password, then rewrites its row without changing its
	 * login time; the current item and saved IP are cleared whether or not that write succeeds.
	 * Returns false if the IP is not in the list.
	 */
	public boolean logoutController(String managementIP) {
		int index = mControllerItems.indexOf(new ControllerItem(managementIP));
		boolean isLoggedOut = false;

		if (index >= 0) {
			ControllerItem controllerItem = mControllerItems.get(index);
			if (controllerItem != null) {
				CookiesList.getInstance().setCookiesList(null);
				controllerItem.clearPassword();
				if (addController(controllerItem, false) != -1) {
					isLoggedOut = true;
				}
				currentControllerItem = null;
				saveCurrentController(null);
			}
		}
		return isLoggedOut;
	}

	public boolean clearData() {
		// Deletes every row, including lastSuccessive, but keeps currentControllerItem and the
		// saved IP; getCurrentControllerItem still returns null because the list is then empty.
		delete(null, null);
		lastSuccessiveItem = null;
		if (mControllerItems != null) {
			mControllerItems.clear();
			mControllerItems = new ArrayList<ControllerItem>();
		}
		return true;
	}

	public boolean isMaxCountReached() {
		// Checked by addController before inserting a new IP and by canAddController.
		return mControllerItems != null ? mControllerItems.size() == MAX_COUNT : false;
	}

	public ArrayList<IControllerItem> getControllers() {
		if (mControllerItems != null) {
			Collections.sort(mControllerItems, mControllerComparator);
			// A new list of the same item objects: reordering it leaves mControllerItems as it is,
			// but changes to an item reach it.
			return new ArrayList<IControllerItem>(mControllerItems);
		}
		return new ArrayList<IControllerItem>();
	}

	public int getCurrentSelectedIndex() {
		int selectedIndex = -1;
		if (mControllerItems != null && !mControllerItems.isEmpty()) {
			if (currentControllerItem != null) {
				// Stays -1 when there is no current item or it is not in the list.
				selectedIndex = mControllerItems.indexOf(currentControllerItem);
			}
		}
		return selectedIndex;
	}

	public IControllerItem getCurrentControllerItem() {
		return mControllerItems != null && !mControllerItems.isEmpty() ? currentControllerItem : null;
	}

	private void saveCurrentController(String managementIP) {
		SharedPreferences sharedPreferences = getSharedPreferences();
		// commit writes synchronously; a null IP removes the key, so getCurrentControllerIP then
		// returns null.
		sharedPreferences.edit().putString(PREFS_CURRENT_CONTROLLER_IP, managementIP).commit();
	}

	private String getCurrentControllerIP() {
		SharedPreferences sharedPreferences = getSharedPreferences();
		String ip = sharedPreferences.getString(PREFS_CURRENT_CONTROLLER_IP, null);
		return ip;
	}

	public boolean hasController(String managementIP) {
		if (mControllerItems != null && !mControllerItems.isEmpty()) {
			return mControllerItems.contains(new ControllerItem(managementIP));
		} else {
			return false;
		}
	}

	/**
	 * Drops the singleton so the next getInstance builds a new one and reloads from the table; the
	 * database handle is not closed here.
	 */
	public static void closeInstance() {
		if (mInstance != null) {
			if (mInstance.mControllerItems != null) {
				mInstance.mControllerItems.clear();
			}

			mInstance.mControllerItems = null;
			mInstance.currentControllerItem = null;

		}
		mInstance = null;
	}
}
