// A stand-in for the camera video Recorder's internal state, whose fields are private in the served
// library: the pending release future, the current encoder, the recording settings.
package androidx.camera.video

import java.util.concurrent.Future

class d_2 {
    /** The future of the pending encoder release. */
    @JvmField
    var x: Future<*>? = null

    /** The encoder in use. */
    @JvmField
    var r: Any? = null

    /** The recording settings. */
    @JvmField
    var z: g_2? = null

    /** The recording that waits for the encoder. */
    private var pending: Any? = null

    fun o(recording: Any?) {
        pending = recording
    }

    /** Starts the pending recording, if any, with the current encoder. */
    fun m() {
        pending = null
    }

    /** The surface request the recorder was last handed (app/config/TaskRunnable kind 16). */
    @JvmField
    var m: camera.PendingSurfaceRequest? = null

    /** The timebase of that request's frames. */
    @JvmField
    var n: androidx.camera.core.impl.Timebase? = null

    /** Configures the recorder for [request]'s surface; this stand-in opens no encoder. */
    fun g(request: camera.PendingSurfaceRequest?, timebase: androidx.camera.core.impl.Timebase?) {}

    companion object {
        /** Releases [encoder]. */
        @JvmStatic
        fun k(encoder: Any) {
            (encoder as? AutoCloseable)?.close()
        }
    }
}
