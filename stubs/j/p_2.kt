package j

import androidx.concurrent.futures.CallbackToFutureAdapter

/*
 * Stand-in for camera2's Camera2CameraControlImpl session-update runnable as the merged code in
 * app/callbacks4/CallbackAdapter (kind 14) names it (the served lambda is private): with no capture session here the
 * update completes at once.
 */
class p_2(
    private val control: Any,
    private val kind: Int,
    private val completer: CallbackToFutureAdapter.Completer<Any?>
) : Runnable {
    override fun run() {
        completer.set(null)
    }
}
