package dispatch

import androidx.compose.runtime.MutableState

/**
 * A past trip's More menu entry [kind] (0 the map request, 1 the alert, 2 the QR code, 3 the deletion): closes the
 * menu ([menuState]) and hands the entry and the trip to [menuChoice].
 */
class DispatchMenuClick(
    val menuChoice: kotlin.jvm.functions.Function2<*, *, *>,
    val trip: Any?,
    val menuState: MutableState<*>,
    val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (menuState as MutableState<Boolean>).value = false
        (menuChoice as (Any?, Any?) -> Any?)(kind, trip)
    }
}
