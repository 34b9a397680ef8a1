package com.cisco.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cisco.dashboard.view.DashboardSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command (README): opens the launcher activity under Robolectric, lets the splash hand
 * over to the screen it starts, and prints what that screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(DashboardSplashActivity.class).setup().get();
        System.out.println("== " + splash.getClass().getSimpleName() + "\n" + Screen.text(splash.getWindow().getDecorView()));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 20; i++) { // let discovery answer
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("== " + home.getClass().getSimpleName() + "\n" + Screen.text(home.getWindow().getDecorView()));
    }
}
