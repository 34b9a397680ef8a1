/*
 * Shows an animated splash screen, then opens the controller launcher. onCreate fixes the
 * orientation, records it in Constants.isLandscape, and starts a worker thread whose only job is
 * to queue message 0 on a main-thread handler with a 3000 ms delay. When that message arrives, the
 * handler starts the launcher and finishes the splash. onDestroy drops any queued message, so a
 * splash closed early launches nothing.
 */
package com.cisco.dashboard.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.Utils;

public class DashboardSplashActivity extends AppCompatActivity {

    private AnimationDrawable animationDrawable;
    /**
     * Delay in milliseconds before the launcher opens.
     */
    private static final int DELAY = 3000;
    Drawable drawable;
    /**
     * Created during field initialisation on the main thread, so its messages run there and may
     * start activities. It returns true for any non-null message, but only what 0 triggers the
     * launch.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null) {
                if (msg.what == 0) {
                    Intent intent = new Intent(DashboardSplashActivity.this, DashboardControllerLauncherActivity.class);
                    startActivity(intent);
                    DashboardSplashActivity.this.finish();
                }
                return true;
            }
            return false;
        }
    });

    private Runnable mControllerRunnable = new Runnable() {
        @Override
        public void run() {
            // Only posts the delayed message; the wait happens in the handler's queue, not on this
            // thread.
            mHandler.sendEmptyMessageDelayed(0, DELAY); // keep the splash screen visible before launching the next screen
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (!Utils.isXLargeScreen(this.getApplicationContext())) {
            // On API 26, any screen size follows the user's rotation and isLandscape is false.
            // Otherwise, smaller screens are locked to portrait and extra-large ones to landscape
            // with isLandscape true.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                Constants.isLandscape = false;
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Constants.isLandscape = false;
            }
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                Constants.isLandscape = false;
            } else {
                Constants.isLandscape = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }


        setContentView(R.layout.activity_splash);

        final ImageView splashImageView = (ImageView) findViewById(R.id.splash_image_animation);
        splashImageView.setBackgroundResource(R.drawable.splash_animation);
        animationDrawable = (AnimationDrawable) splashImageView.getBackground();
        // Bigger-screen devices get the larger logo image.
        if (Utils.isBiggerScreenDevice(this)) {
            ImageView logoView = (ImageView) findViewById(R.id.splash_app_logo);
            logoView.setImageResource(R.drawable.wireless_logo144);
        }

        // Keeps the status bar visible during the splash.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        new Thread(mControllerRunnable).start();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Started here rather than in onCreate, because the frame animation needs the window
        // attached before it can run.
        animationDrawable.start();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending launch message, so backing out of the splash does not open the
        // launcher afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!Utils.isXLargeScreen(this.getApplicationContext())) {
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    break;
            }
        }
    }

}
