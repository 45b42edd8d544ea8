package com.lanraren.android.common.util;

/**
 * Debug switches of the older app: diagnostic logging and debug-only behaviour. All off in a release build.
 */
public class DebugFlags {
    /** Turns on diagnostic logging and debug-only code paths. */
    public static boolean enabled = false;
    /** Turns on verbose logging only. */
    public static boolean loggingEnabled = false;
    /** Turns on debug-only behaviour (test data, extra checks). */
    public static boolean debugEnabled = false;
}
