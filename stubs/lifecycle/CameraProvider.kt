// Stand-in for camera-lifecycle's ProcessCameraProvider internals that app/callbacks/MultiTypeCallback.kt
// (kind 21) names (the served library keeps its lock private). Nothing in the app creates one.
package lifecycle

interface CameraProvider {
    val lock: Any
}
