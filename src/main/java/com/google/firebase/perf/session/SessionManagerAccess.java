package com.google.firebase.perf.session;

import android.content.Context;
import java.lang.reflect.Method;

/**
 * Runs SessionManager's application context step (its gauge metadata set-up for the session),
 * which the library keeps private, for the app's copy of it (app.config.TaskRunnable, its default
 * kind).
 */
public final class SessionManagerAccess {
    private SessionManagerAccess() {
    }

    public static void b(SessionManager manager, Context context, PerfSession session) {
        try {
            Method method = SessionManager.class.getDeclaredMethod(
                    "lambda$setApplicationContext$0", Context.class, PerfSession.class);
            method.setAccessible(true);
            method.invoke(manager, context, session);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
