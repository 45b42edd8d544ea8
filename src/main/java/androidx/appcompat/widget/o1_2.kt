package androidx.appcompat.widget

/**
 * The program's own merged holder class (minified o1) under the package its callers import; X is the
 * value it holds (app/support/DispatchHolder's component factory reads its context holder there).
 */
open class o1_2 {
    @JvmField
    var X: Any? = null
}
