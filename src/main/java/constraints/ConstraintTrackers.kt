/*
 * Builds and holds four constraint trackers, each created once at construction from the
 * application context and the shared task executor.
 */
package constraints

import U3.TaskExecutor
import android.content.Context

/**
 * Service Locator for trackers.
 */
class ConstraintTrackers(context: Context, taskExecutor: TaskExecutor) {
    val context: Context
    val batteryChargingTracker: ConstraintTracker
    val storageNotLowTracker: BroadcastConstraintTracker
    val networkStateTracker: ConstraintTracker
    val batteryNotLowTracker: ConstraintTracker

    /**
     * Creates an instance of [ConstraintTrackers] with the task executor.
     *
     * @param context A context object.
     */
    init {
        // The three broadcast trackers differ here only in the integer passed last (0, 1 or 2), so
        // swapping those values swaps which field holds which tracker.
        this.batteryChargingTracker = BroadcastConstraintTracker(
            context.applicationContext,
            taskExecutor,
            0
        )

        this.storageNotLowTracker = BroadcastConstraintTracker(
            context.applicationContext,
            taskExecutor,
            1
        )
        this.networkStateTracker = NetworkStateTracker(context.applicationContext, taskExecutor)
        this.batteryNotLowTracker = BroadcastConstraintTracker(
            context.applicationContext,
            taskExecutor,
            2
        )
        // Assigned last, this keeps the caller's context as given, while every tracker was handed
        // its application context.
        this.context = context
    }
}
