package capture

import android.hardware.camera2.CameraCaptureSession

/** Wraps a capture session's state callback, which it hands the session's events. */
class SessionCallbackWrapper(@JvmField val callback: CameraCaptureSession.StateCallback)
