package callbacks

/** A callback for the result of a future (Guava's FutureCallback): onSuccess or onFailure. */
typealias ResultCallback = com.google.common.util.concurrent.FutureCallback<Any?>
