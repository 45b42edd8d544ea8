/*
 * Of all the callbacks, only onActivityStarted does anything. It reads MyApplication's initialized
 * flag and lastInitTime, so nothing happens before initialized is set.
 */
package com.lanraren.buschecker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities: when one starts and the last initialisation is over an hour old, the app is
 * initialised again.
 */
class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long REINIT_AFTER_MILLIS = 60 * 60 * 1000L;
    private final MyApplication app;

    AppLifecycleCallbacks(MyApplication app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // This is checked each time any activity starts, so an app left for over an hour
        // reinitialises when one of its screens next starts.
        if (app.initialized && System.currentTimeMillis() - app.lastInitTime > REINIT_AFTER_MILLIS) {
            app.reinitialize();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
