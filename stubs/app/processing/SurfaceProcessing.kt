// Stand-in for camera-core's DefaultSurfaceProcessor and its OpenGlRenderer as app/camera/SurfaceReleaser.java names
// them (the served camera-core keeps the processor's output surfaces and renderer private and the renderer's checks and
// surface removal protected): the output surfaces by their SurfaceOutput, and the renderer's steps on the served
// OpenGlRenderer. Nothing in the app creates a processor.
package app.processing

import android.view.Surface
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.processing.OpenGlRenderer

class SurfaceRenderer : OpenGlRenderer() {
    fun checkInitialized(initialized: Boolean) =
        check(mInitialized.get() == initialized) { if (initialized) "OpenGlRenderer is not initialized" else "OpenGlRenderer is already initialized" }

    fun checkThread() = check(mGlThread === Thread.currentThread()) { "Method call must be called on the GL thread." }

    fun removeOutputSurface(surface: Surface, unregister: Boolean) = removeOutputSurfaceInternal(surface, unregister)
}

class SurfaceProcessor(@JvmField val renderer: SurfaceRenderer) {
    @JvmField
    val outputSurfaces: MutableMap<SurfaceOutput, Surface> = LinkedHashMap()
}
