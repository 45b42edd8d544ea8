package com.lanraren.buschecker.config;

import android.text.TextUtils;

/** Holds the app's current remote configuration for the whole process. */
public class RealTimeConfigProvider {
    private static RealTimeConfigProvider instance;

    private volatile RealTimeConfig config = new RealTimeConfig();

    public static synchronized RealTimeConfigProvider getInstance() {
        if (instance == null) {
            instance = new RealTimeConfigProvider();
        }
        return instance;
    }

    public RealTimeConfig getConfig() {
        return config;
    }

    /** Analytics runs only when the configuration names a tracking id. */
    public boolean isAnalyticsEnabled() {
        return !TextUtils.isEmpty(config.getAnalyticsId());
    }

    /** The configuration now in force (the same as getConfig). */
    public RealTimeConfig getCurrentConfig() {
        return config;
    }
}
