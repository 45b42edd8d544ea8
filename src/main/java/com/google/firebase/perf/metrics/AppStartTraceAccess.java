package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;
import java.lang.reflect.Field;

/**
 * Reaches AppStartTrace's transport manager, which the library keeps private, for the app's copy
 * of its trace logging step (app.util3.TaskRunnable kind 7).
 */
public final class AppStartTraceAccess {
    private AppStartTraceAccess() {
    }

    public static TransportManager transportManager(AppStartTrace trace) {
        try {
            Field field = AppStartTrace.class.getDeclaredField("transportManager");
            field.setAccessible(true);
            return (TransportManager) field.get(trace);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
