package app.util2

import androidx.camera.core.Logger

/** Debug lines of the camera code paths, tagged as the camera library tags them. */
object Logger2 {
    @JvmStatic
    fun debug(tag: String, message: String) = Logger.d(tag, message)
}
