package app.camera.processing

import android.view.Surface

/** A surface a processing node writes to; closed on the main thread when the node's outputs are released. */
open class OutputSurface(private val surface: Surface) {
    var closed = false

    fun close() {
        surface.release()
    }
}
