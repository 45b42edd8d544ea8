package app.concurrent

import com.google.common.util.concurrent.ListenableFuture

/** The scrambled name app.media's classes use for Guava's ListenableFuture (CameraX's futures). */
typealias PendingResult = ListenableFuture<*>
