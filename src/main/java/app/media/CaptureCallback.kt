package app.media

import androidx.camera.core.impl.CameraCaptureFailure
import androidx.camera.core.impl.CameraCaptureResult

/** Told when a capture completes or fails; both do nothing unless overridden. */
abstract class CaptureCallback {
    open fun onCompleted(result: CameraCaptureResult) {}

    open fun onFailed(failure: CameraCaptureFailure) {}
}
