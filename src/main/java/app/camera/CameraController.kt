package app.camera

import app.callbacks.CallbackRegistry

/** A camera's control: its capture callbacks, session update ids and count of operations in use. */
class CameraController {
    val callbackRegistry = CallbackRegistry()
    private var nextId = 1L
    private var useCount = 0

    /** Each call gives the next session update id. */
    fun nextRequestId(): Long = nextId++

    fun finishOperation() {
        useCount--
    }
}
