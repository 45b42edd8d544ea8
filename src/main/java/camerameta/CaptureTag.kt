package camerameta

/** The tags a capture request carries (CameraX's TagBundle). */
typealias CaptureTag = androidx.camera.core.impl.TagBundle
