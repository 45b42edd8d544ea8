// Stand-in for a camera-core internal (minified c_2, not public in the served camera-core): the
// object whose o() step app.disruptions.TaskRunner kind 1 posts. Nothing in the app creates one.
package androidx.camera.core

open class c_2 {
    open fun o() {}
}
