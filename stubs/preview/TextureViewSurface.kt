// Stand-in for camera-view's package-private TextureViewImplementation that
// app/callbacks/MultiTypeCallback.kt names: only the surface request it reads. Nothing in the app creates one.
package preview

import androidx.camera.core.SurfaceRequest

interface TextureViewSurface {
    val surfaceRequest: SurfaceRequest
}
