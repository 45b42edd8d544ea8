// A stand-in for a minified appcompat listener interface (b0) that app.dispatch6.MultiFunction implements with
// empty bodies; no served appcompat class has this shape. Only the members MultiFunction overrides.
package androidx.appcompat.widget

interface b0_2 {
    fun f(i: Int)

    fun g(i: Int)

    fun h(i: Int, f1: Float)
}
