/*
 * Runs a day zero setup wizard as a sequence of fragments shown one at a time in the
 * first_use_fragment container. onCreate fixes the orientation from the screen size, reads the
 * controller name from the launching intent's "title" extra, and shows the sign-up fragment.
 * Fragments then call onFragmentChangeRequested, which either swaps in the next fragment or
 * finishes the activity, depending on the fragment id and whether arguments are null.
 * mControllerName is read once in onCreate and passed to every fragment this class creates.
 */
package com.cisco.dashboard.day0.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentTransaction;

import com.cisco.business.R;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.Utils;
import com.cisco.dashboard.view.CiscoActivity;

import java.util.Locale;

/**
 * A MainActivity for running Day Zero Wizard.
 *
 */

public class MainActivity extends CiscoActivity implements  BAbstractDay0Fragment.IFragmentListener {

    /**
     * Holds the launching intent's "title" extra, which is null when the extra is absent; it is
     * handed to each fragment created here.
     */
    private String mControllerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // Extra-large screens are locked to landscape and all others to portrait, and the static
        // Constants.isLandscape flag is set to match the chosen orientation.
        if (!Utils.isXLargeScreen(getApplicationContext())) {
            Constants.isLandscape = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            Constants.isLandscape = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Controller name shown as the wizard title
        Intent intentMain = getIntent();
        mControllerName = intentMain.getStringExtra("title");

        // The first fragment gets an empty Bundle, while the sign-up fragment rebuilt in
        // onFragmentChangeRequested gets null instead.
        Day0SignupWizardFragment day0SignupWizardFragment = new Day0SignupWizardFragment(new Bundle(), this, mControllerName);
        FragmentTransaction transactionTemp = getSupportFragmentManager().beginTransaction();
        transactionTemp.replace(R.id.first_use_fragment, day0SignupWizardFragment);
        // commitAllowingStateLoss still commits after the activity state has been saved, but that
        // replacement can be lost if the state is later restored.
        transactionTemp.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed(){
        // When the container holds no fragment, the instanceof check is false, so the default back
        // behaviour runs.
        if(getSupportFragmentManager().findFragmentById(R.id.first_use_fragment) instanceof BAbstractDay0Fragment) {
            BAbstractDay0Fragment fragment = (BAbstractDay0Fragment)getSupportFragmentManager().findFragmentById(R.id.first_use_fragment);
            fragment.onBackPressed();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Worked cases: sign-up with arguments shows the configuration fragment with those arguments;
     * sign-up with null finishes; any other id with arguments finishes; any other id with null
     * shows a fresh sign-up fragment.
     */
    @Override
    public void onFragmentChangeRequested(Day0FragmentId fragmentId,
                                          Bundle arguments) {

        // Account creation changes tab to configuration.
        if (fragmentId == Day0FragmentId.FRAGMENT_DAY0_SIGNUP) {

            if (arguments != null) {
                Day0ConfigurationWizardFragment day0ConfigurationWizardFragment = new Day0ConfigurationWizardFragment(arguments, this, mControllerName);
                FragmentTransaction transactionTemp2 = getSupportFragmentManager().beginTransaction();
                transactionTemp2.replace(R.id.first_use_fragment, day0ConfigurationWizardFragment);
                transactionTemp2.commitAllowingStateLoss();
            }

            else {
                finish();
            }
        }

        // Any other fragment either finishes or returns to sign up.
        else {
            if (arguments != null) {
                finish();
            }

            // Restore sign up tab.
            else {
                Day0SignupWizardFragment day0SignupWizardFragment = new Day0SignupWizardFragment(null, this, mControllerName);
                FragmentTransaction transactionTemp = getSupportFragmentManager().beginTransaction();
                transactionTemp.replace(R.id.first_use_fragment, day0SignupWizardFragment);
                transactionTemp.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Locale locale = getResources().getConfiguration().locale;
        super.onConfigurationChanged(newConfig);
        if (!Utils.isXLargeScreen(getApplicationContext())) {
        }
    }


}
