package app.camera.processing

import android.view.Surface

/** Holds a surface until it is closed. */
class SurfaceHandle(private val surface: Surface) {
    fun close() {
        surface.release()
    }
}
