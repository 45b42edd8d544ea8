/*
 * Reads and replaces DeviceCacheManager's private sharedPref field through reflection. Both
 * accessors share one lookup helper, and a reflective failure becomes an IllegalStateException.
 */
package com.google.firebase.perf.config;

import android.content.SharedPreferences;
import java.lang.reflect.Field;

/**
 * Reaches DeviceCacheManager's shared preferences, which the library keeps private, for the app's
 * copy of its setContext step (app.util3.TaskRunnable kind 6).
 */
public final class DeviceCacheAccess {
    private DeviceCacheAccess() {
    }

    /**
     * The field is looked up and made accessible again on every call.
     */
    private static Field field() throws NoSuchFieldException {
        Field field = DeviceCacheManager.class.getDeclaredField("sharedPref");
        field.setAccessible(true);
        return field;
    }

    public static SharedPreferences sharedPref(DeviceCacheManager manager) {
        try {
            return (SharedPreferences) field().get(manager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This replaces the preferences object the manager holds. Null is accepted, since the field
     * holds an object.
     */
    public static void setSharedPref(DeviceCacheManager manager, SharedPreferences preferences) {
        try {
            field().set(manager, preferences);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
