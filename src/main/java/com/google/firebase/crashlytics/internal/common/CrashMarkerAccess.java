package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches what the app's copy of CrashlyticsController.didCrashOnPreviousExecution
 * (app.config.settings.BackgroundTask case 4) reads: the core's controller, its crash marker (name
 * and file store), the current session id and the native component. The library keeps them private
 * or package-private; controller and marker are handed out as Object because their classes are
 * package-private.
 */
public final class CrashMarkerAccess {
    private CrashMarkerAccess() {
    }

    public static Object controller(CrashlyticsCore core) {
        return core.getController();
    }

    public static Object crashMarker(Object controller) {
        return field(CrashlyticsController.class, controller, "crashMarker");
    }

    public static String markerName(Object marker) {
        return (String) field(CrashlyticsFileMarker.class, marker, "markerName");
    }

    public static FileStore fileStore(Object marker) {
        return (FileStore) field(CrashlyticsFileMarker.class, marker, "fileStore");
    }

    public static File filesDir(FileStore fileStore) {
        return (File) field(FileStore.class, fileStore, "filesDir");
    }

    public static String currentSessionId(Object controller) {
        try {
            Method method = CrashlyticsController.class.getDeclaredMethod("getCurrentSessionId");
            method.setAccessible(true);
            return (String) method.invoke(controller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static CrashlyticsNativeComponent nativeComponent(Object controller) {
        return (CrashlyticsNativeComponent) field(CrashlyticsController.class, controller, "nativeComponent");
    }

    /** A private field's value; the settings access (internal.settings.SettingsAccess) reads with it too. */
    public static Object field(Class<?> owner, Object target, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
