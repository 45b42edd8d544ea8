// Stand-in for camera-camera2's Camera2CameraImpl (minified h_2; the served class is package-private and keeps these
// members private) as app.util3.TaskRunnable kinds 13, 15 and 16 name it: its control, use case states and repeating
// metering session. Nothing in the app creates one.
package androidx.camera.camera2.internal

import android.util.Log
import app.camera.CameraController
import app.media.UseCaseState
import app.sessions.SessionInfo

class h_2(@JvmField val q0: CameraController) {
    @JvmField
    var B0: SessionInfo? = null

    @JvmField
    val t = AttachState()

    /** The camera's use cases by id. */
    class AttachState {
        val useCaseStates = LinkedHashMap<String, UseCaseState>()

        fun isUseCaseAttached(id: String): Boolean = useCaseStates[id]?.attached == true
    }

    /** Attaches the use cases, each known by its string form. */
    fun G(useCases: Collection<*>) {
        for (useCase in useCases) {
            t.useCaseStates.getOrPut(useCase.toString()) { UseCaseState() }.attached = true
        }
    }

    fun r(message: String, error: Throwable?) {
        Log.d("Camera2CameraImpl", message, error)
    }

    /** Updates the capture session's config; this stand-in opens no capture session. */
    fun J() {}

    companion object {
        @JvmStatic
        fun u(session: SessionInfo): String = session.name + session.hashCode()
    }
}
