package com.cisco.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cisco.business.R;
import com.cisco.dashboard.Screen;
import com.cisco.dashboard.database.DatabaseFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /** The splash hands over to the launcher after its delay, which shows the home fragment, also when re-created. */
    @Test
    public void splashOpensHomeScreen() throws Exception {
        ActivityController<DashboardSplashActivity> splash =
                Robolectric.buildActivity(DashboardSplashActivity.class).setup();
        Thread.sleep(200); // the splash posts its delayed message from a worker thread
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DashboardControllerLauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        DashboardControllerLauncherActivity home =
                Robolectric.buildActivity(DashboardControllerLauncherActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        View root = home.findViewById(R.id.home_start_fragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_controller_login).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_start_controllers_list_parent).getVisibility());
        String shown = Screen.text(root);
        assertTrue(shown, shown.contains("Set up my network"));
        assertTrue(shown, shown.contains("Site setup demo"));
        assertTrue(shown, shown.contains("Network monitoring demo"));

        // Re-created from saved state: the one home page is kept, and it still opens the dashboard.
        DatabaseFactory.closeInstance(); // no controller left logged in by an earlier test
        ActivityController<DashboardControllerLauncherActivity> again =
                Robolectric.buildActivity(DashboardControllerLauncherActivity.class, next).setup();
        again.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ControllerHomeFragment).count());
        again.get().findViewById(R.id.network_monitoring_mode).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(again.get()).getNextStartedActivity();
        while (started.getComponent() == null) {
            started = shadowOf(again.get()).getNextStartedActivity();
        }
        assertEquals(DashBoardControllerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(again.get().isFinishing()); // the new launcher handed over, not the one it replaced
    }
}
