package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;

/**
 * Reaches WorkProgressUpdater's log tag and database, which work-runtime keeps package-private, for
 * the app's copy of its progress update step (app.composables.SwitchActionCases kind 3).
 */
public final class WorkProgressUpdaterAccess {
    public static final String TAG = WorkProgressUpdater.TAG;

    private WorkProgressUpdaterAccess() {
    }

    public static WorkDatabase workDatabase(WorkProgressUpdater updater) {
        return updater.mWorkDatabase;
    }
}
