package app.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import androidx.camera.core.impl.CaptureConfig
import app.callbacks.CallbackRegistry
import camera2.FocusResultListener
import camera2.ZoomImpl

/** A camera's control: its capture callbacks, session update ids and count of operations in use. */
class CameraController {
    val callbackRegistry = CallbackRegistry()
    private var nextId = 1L
    private var useCount = 0

    /** The camera's characteristics, set when it opens. */
    lateinit var characteristics: CameraCharacteristics

    @JvmField
    val zoomControl = ZoomControl()

    /** The capture session's result listeners. */
    @JvmField
    val sessionCallback = SessionCallback()

    /** Capture requests handed on to the capture session; this control opens no session itself. */
    @JvmField
    val submittedRequests = ArrayList<CaptureConfig>()

    /** Each call gives the next session update id. */
    fun nextRequestId(): Long = nextId++

    fun finishOperation() {
        useCount--
    }

    /** Updates the session config and gives its session update id. */
    fun updateSessionConfigSynchronous(): Long = nextRequestId()

    /** [preferredMode] if the camera has it, else ON (1) if it has that, else OFF (0). */
    fun supportedAeMode(preferredMode: Int): Int =
        supportedMode(characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES), preferredMode)

    /** [preferredMode] if the camera has it, else AUTO (1) if it has that, else OFF (0). */
    fun supportedAfMode(preferredMode: Int): Int =
        supportedMode(characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), preferredMode)

    private fun supportedMode(modes: IntArray?, preferredMode: Int): Int = when {
        modes == null -> CameraMetadata.CONTROL_MODE_OFF
        preferredMode in modes -> preferredMode
        1 in modes -> 1
        else -> CameraMetadata.CONTROL_MODE_OFF
    }

    fun submitCaptureRequests(requests: List<CaptureConfig>) {
        submittedRequests.addAll(requests)
    }

    fun addCaptureResultListener(listener: FocusResultListener) {
        sessionCallback.callbacks.add(listener)
    }

    class ZoomControl {
        var zoomImpl: ZoomImpl? = null
    }

    class SessionCallback {
        val callbacks = HashSet<Any?>()
    }
}
