// Stand-in for a camera-video internal (minified e_2, not public in the served camera-video): the
// object whose o() step app.disruptions.TaskRunner kind 25 posts. Nothing in the app creates one.
package androidx.camera.video

open class e_2 {
    open fun o() {}
}
