package androidx.work.impl.utils;

/**
 * Reaches SerialExecutorImpl.scheduleNext, which the library keeps package-private, for the app's
 * copy of its queued task (app.util3.TaskRunnable kinds 0 and 5).
 */
public final class SerialExecutorAccess {
    private SerialExecutorAccess() {
    }

    public static void scheduleNext(SerialExecutorImpl executor) {
        executor.scheduleNext();
    }
}
