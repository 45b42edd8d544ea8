// Stand-in for camera-core's DefaultSurfaceProcessor internals that app/callbacks/MultiTypeCallback.kt
// (kind 19) and remoteconfig.SharedRunnable name (the served camera-core keeps them private). Nothing
// in the app creates one.
package processing

import cameracore.RenderSettings

interface SurfaceProcessor {
    /** Runs [task] on the processor's GL thread, or [onFailure] when the processor is released. */
    fun executeSafely(task: Runnable, onFailure: Runnable)

    fun initRenderer(settings: RenderSettings)
}
