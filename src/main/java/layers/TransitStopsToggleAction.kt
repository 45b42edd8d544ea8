package layers

import app.map.layers2.ToggleCallback

/** A map layer switch's change: [ToggleCallback] of [kind] (past 2, the transit stops layer) handing it to [callback]. */
class TransitStopsToggleAction(kind: Int, callback: kotlin.jvm.functions.Function2<*, *, *>) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    val toggle = ToggleCallback(kind, callback as Function2<Any?, Any?, Any?>)

    override fun invoke(checked: Boolean) {
        toggle.invoke(checked)
    }
}
