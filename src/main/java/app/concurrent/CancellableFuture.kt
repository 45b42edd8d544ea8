package app.concurrent

/** A future [app.disruptions.TaskRunner] kind 6 cancels. */
typealias CancellableFuture = java.util.concurrent.Future<*>
