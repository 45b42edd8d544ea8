// Stand-in for a camera-camera2 internal (minified d_2, not public in the served camera-camera2):
// the object whose a() step app.disruptions.TaskRunner kind 5 posts. Nothing in the app creates one.
package androidx.camera.camera2.internal

open class d_2 {
    open fun a() {}
}
