/*
 * Joins two tasks into one CombinedTask. A single CombineCallback is registered on both tasks
 * through e with a same-thread executor. The callback shares the completion source, the task
 * source and an AtomicBoolean that starts false, and the caller gets the completion source's
 * result.
 */
package app.tasks2;

import app.config.settings.CombineCallback;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.atomic.AtomicBoolean;

import executors.SameThreadExecutor;

import tasks.CombinedTask;
import com.google.android.gms.tasks.TaskCompletionSource;
import tasks.TaskSource;

public abstract class TaskCombiner {

    public static final SameThreadExecutor CALLBACK_EXECUTOR = new SameThreadExecutor(
            0);

    public static CombinedTask combineTasks(final Task task1, final Task task2) {
        final TaskSource source = new TaskSource();
        final TaskCompletionSource observer = new TaskCompletionSource(source.task);
        final AtomicBoolean count = new AtomicBoolean(false);

        final CombineCallback listener = new CombineCallback(observer, count,
                source, 6);

        task1.e(CALLBACK_EXECUTOR, listener);
        task2.e(CALLBACK_EXECUTOR, listener);

        return observer.result;
    }

}
