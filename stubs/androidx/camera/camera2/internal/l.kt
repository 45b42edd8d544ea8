package androidx.camera.camera2.internal

import androidx.concurrent.futures.CallbackToFutureAdapter

/*
 * Stand-in for camera2's CaptureSession as the merged code in app/callbacks4/CallbackAdapter (kind 16) names it
 * (minified l; the served class is package-private): its state lock and the completer of its release.
 */
class l {
    @JvmField
    val a_3 = Any()

    @JvmField
    var n: CallbackToFutureAdapter.Completer<Any?>? = null
}
