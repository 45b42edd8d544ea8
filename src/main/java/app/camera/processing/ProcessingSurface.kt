package app.camera.processing

import android.view.Surface

/** A surface a processing node reads from; marked closed before it is released. */
open class ProcessingSurface(private val surface: Surface) {
    var closed = false

    fun release() {
        surface.release()
    }
}
