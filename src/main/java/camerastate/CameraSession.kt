package camerastate

import androidx.camera.core.impl.CameraConfig

/** A camera's session: whether it is active, and the control that takes its config. */
class CameraSession(@JvmField val controller: Controller) {
    @Volatile
    var isActive = false

    fun interface Controller {
        fun updateConfig(config: CameraConfig)
    }
}
