package app.resolvers

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.CameraController

/**
 * Waits for the camera's session update [requestId]. The controller runs no capture session here,
 * so no capture result will carry the id: the update counts as done at once.
 */
class SessionResolver(private val controller: CameraController, private val requestId: Long) :
    CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        completer.set(null)
        return "waitForSessionUpdateId:$requestId"
    }
}
