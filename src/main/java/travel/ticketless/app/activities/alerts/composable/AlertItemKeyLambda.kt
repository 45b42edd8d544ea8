package travel.ticketless.app.activities.alerts.composable

import app.di.modules.ModuleLambda as AlertKeyFunction
import kotlin.jvm.internal.Lambda

// Maps a lazy list index to the key of the item at that index.
class AlertItemKeyLambda(val itemContent: AlertKeyFunction, val items: List<Any?>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The index must lie within items, or this throws IndexOutOfBoundsException.
        return itemContent(items[index])
    }
}
