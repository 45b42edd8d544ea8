package app.camera.processing

import android.graphics.SurfaceTexture
import android.view.Surface

/** Releases a surface together with the texture it draws into. */
class SurfaceReleaser(private val surface: Surface, private val texture: SurfaceTexture) {
    fun release() {
        surface.release()
        texture.release()
    }
}
