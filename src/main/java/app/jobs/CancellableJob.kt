package app.jobs

/** A job [app.disruptions.TaskRunner] kind 9 cancels. */
typealias CancellableJob = kotlinx.coroutines.Job
