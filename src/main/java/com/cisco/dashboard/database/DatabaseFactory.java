/*
 * Static entry points that forward to ControllerDatabaseComponent's singleton accessor and its
 * reset.
 */
package com.cisco.dashboard.database;

import android.content.Context;

public class DatabaseFactory {

	public static ControllerDatabaseComponent getControllerDatabaseComponent(Context context) {
		return ControllerDatabaseComponent.getInstance(context);
	}

	public static void closeInstance(){
		ControllerDatabaseComponent.closeInstance();
	}

}
