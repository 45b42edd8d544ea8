package com.google.android.gms.auth.api.signin.internal;

import android.content.SharedPreferences;
import java.lang.reflect.Field;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Reaches the lock and preferences that the sign-in Storage keeps private, for the app's own
 * sign-in store (app.tickets4.TypedWrapper kind 0), which clears them under that lock.
 */
public final class StorageAccess {
    private StorageAccess() {
    }

    public static ReentrantLock lock(Storage storage) {
        return (ReentrantLock) field(storage, "zac");
    }

    public static SharedPreferences preferences(Storage storage) {
        return (SharedPreferences) field(storage, "zad");
    }

    private static Object field(Storage storage, String name) {
        try {
            Field field = Storage.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(storage);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
