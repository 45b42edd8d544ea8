// Stand-in for a camera-camera2 internal (minified e_2, not public in the served camera-camera2):
// the object whose a() step app.disruptions.TaskRunner kind 4 posts. Nothing in the app creates one.
package androidx.camera.camera2.internal

open class e_2 {
    open fun a() {}
}
