package app.camera

import android.hardware.camera2.TotalCaptureResult
import androidx.camera.camera2.internal.Camera2CameraControlImpl

/** A capture session's callback: the requests still waiting for a matching capture result. */
class CaptureResultListener {
    val pendingRequests = HashSet<Camera2CameraControlImpl.CaptureResultListener>()
}
