package androidx.work.impl.utils;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.List;

/**
 * Reaches StatusRunnable's tag query, which Kotlin keeps internal to work-runtime, for the app's
 * ticket-reminder status check (app.tickets4.TypedWrapper kind 26).
 */
public final class StatusRunnableAccess {
    private StatusRunnableAccess() {
    }

    public static ListenableFuture<List<WorkInfo>> forTag(WorkDatabase database, TaskExecutor executor, String tag) {
        return StatusRunnable.forTag(database, executor, tag);
    }
}
