package work

/** A chain of work requests to enqueue (WorkManager's WorkContinuationImpl). */
public typealias WorkRequestHandle = androidx.work.impl.WorkContinuationImpl
