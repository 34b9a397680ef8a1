package com.cisco.dashboard.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class CiscoActivity extends AppCompatActivity {

	private Locale mCurrentLocale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured once at creation and compared on each configuration change.
		mCurrentLocale = getResources().getConfiguration().locale;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Detect changes of locale
		Locale newLocale = newConfig.locale;
		
		//restart the activity only if new locale is not same as current locale
		if (newLocale == null ? mCurrentLocale != null : !newLocale.equals(mCurrentLocale)) { 
			// Relaunches from the splash screen and finishes this activity, so screens are rebuilt
			// with the new locale's resources.
			startActivity(new Intent(this, DashboardSplashActivity.class));
			finish();
		}

	}
}
