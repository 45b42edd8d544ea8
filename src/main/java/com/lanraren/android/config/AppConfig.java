package com.lanraren.android.config;

/**
 * App-wide configuration switches of the older app.
 */
public class AppConfig {
    /** Debug switches read through AppConfig: both off in a release build. */
    public static class DebugFlags {
        public static boolean enabled = false;
        public static boolean logEnabled = false;
    }
}
