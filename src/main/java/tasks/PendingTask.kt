package tasks

/** A Play services task whose result the callers read as a plain value. */
typealias PendingTask = com.google.android.gms.tasks.Task<Any?>
