package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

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

    /**
     * What the controller's crash-time settings continuation runs once settings arrive (the app's
     * DispatchingCallback.then): logs the app exception events and sends the reports. The handler
     * must be the controller's uncaught exception Callable; the members it reaches are private.
     */
    public static Task<Void> sendReportsAtCrash(Object handler) throws Exception {
        Field outer = handler.getClass().getDeclaredField("this$0");
        outer.setAccessible(true);
        CrashlyticsController controller = (CrashlyticsController) outer.get(handler);
        Method logEvents = CrashlyticsController.class.getDeclaredMethod("logAnalyticsAppExceptionEvents");
        logEvents.setAccessible(true);
        Field coordinator = CrashlyticsController.class.getDeclaredField("reportingCoordinator");
        coordinator.setAccessible(true);
        Field workers = CrashlyticsController.class.getDeclaredField("crashlyticsWorkers");
        workers.setAccessible(true);
        return Tasks.whenAll((Task<?>) logEvents.invoke(controller),
                ((SessionReportingCoordinator) coordinator.get(controller))
                        .sendReports(((CrashlyticsWorkers) workers.get(controller)).common, null));
    }

    /**
     * What the controller's start-up settings continuation runs once settings arrive (the app's
     * ActionHandler.then): logs the app exception events, sends the cached reports and marks the
     * unsent reports handled. The handler must be submitAllReports' continuation, whose this$0 is
     * the controller; the members it reaches are private.
     */
    public static Task<Void> sendCachedReports(Object handler) throws Exception {
        // The events are logged and the reports sent as at crash time.
        sendReportsAtCrash(handler);
        Field outer = handler.getClass().getDeclaredField("this$0");
        outer.setAccessible(true);
        ((CrashlyticsController) outer.get(handler)).unsentReportsHandled.trySetResult(null);
        return Tasks.forResult(null);
    }
}
