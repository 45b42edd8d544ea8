package androidx.recyclerview.widget

/**
 * A case holder of the app (the build placed it in this package; it is no library class): the
 * [target] text of SwitchDelegate's text constructor with its [kind]; nothing reads it yet.
 */
class b_2(val target: Any?, val kind: Int)
