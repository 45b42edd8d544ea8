package preview

import android.util.Size
import android.view.SurfaceView
import camera.PendingSurfaceRequest
import personalization.ResultListener

/** A preview shown on [surfaceView]; [requestCallback] follows the surface and the camera's request for it. */
class SurfaceViewImplementation(@JvmField val surfaceView: SurfaceView) {
    @JvmField
    val requestCallback = RequestCallback(this)

    class RequestCallback(@JvmField val implementation: SurfaceViewImplementation) {
        var surfaceRequest: PendingSurfaceRequest? = null
        var listener: ResultListener? = null
        var targetSize: Size? = null
        var wasSurfaceProvided = false

        /** Set when the request to come must be cancelled at once. */
        var cancelPending = false

        /** A request that never got a surface is cancelled. */
        fun cancelPreviousRequest() {
            val request = surfaceRequest ?: return
            if (!wasSurfaceProvided) request.cancel()
            surfaceRequest = null
        }

        /** True once the current surface has the requested size and is handed to the request. */
        fun tryToComplete(): Boolean {
            val holder = implementation.surfaceView.holder
            val surface = holder.surface
            val size = targetSize
            if (wasSurfaceProvided || surfaceRequest == null || size == null || surface == null || !surface.isValid) {
                return false
            }
            val frame = holder.surfaceFrame
            if (frame.width() != size.width || frame.height() != size.height) return false
            wasSurfaceProvided = true
            return true
        }
    }
}
