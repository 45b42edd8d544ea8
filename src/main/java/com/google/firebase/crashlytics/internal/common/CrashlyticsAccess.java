package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

/**
 * Reaches CrashlyticsController's package-private uncaught exception handling from the app's own
 * crash listener (MultiAdapter's uncaughtException); the controller must be a CrashlyticsController.
 */
public final class CrashlyticsAccess {
    private CrashlyticsAccess() {
    }

    public static void handleUncaughtException(Object controller, SettingsProvider settings, Thread thread, Throwable ex) {
        ((CrashlyticsController) controller).handleUncaughtException(settings, thread, ex);
    }
}
