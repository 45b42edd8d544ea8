package com.lanraren.buschecker;

import android.util.Log;

import com.lanraren.android.common.util.DebugFlags;

/**
 * The app's start-up work, run on its own thread: makes and loads the bus data provider, then marks the app
 * initialised (or records the error) and opens the latch that awaitInit waits on.
 */
class InitTask implements Runnable {
    private final MyApplication app;

    InitTask(MyApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.initAttempted = true;
        try {
            app.getBusDataProvider();
            app.initError = null;
            app.initialized = true;
            app.lastInitTime = System.currentTimeMillis();
        } catch (RuntimeException e) {
            if (DebugFlags.enabled) Log.e(MyApplication.LOG_TAG, "Initialization failed", e);
            app.initError = e.getMessage();
            app.initialized = false;
        } finally {
            app.initLatch.open();
        }
    }
}
