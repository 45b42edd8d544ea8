package travel.ticketless.app.activities.alerts.composable

import app.di.modules.ModuleLambda as AlertKeyFunction
import kotlin.jvm.internal.Lambda

// Every alert row shares the same content type.
class AlertItemContentTypeLambda(val onItem: AlertKeyFunction, val items: List<Any?>) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // The result is discarded, but an out-of-range index still throws here.
        onItem(items[index])

        return "alert"
    }
}
