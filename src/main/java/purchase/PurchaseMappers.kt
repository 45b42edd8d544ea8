package purchase

import app.billing.FurtherActionResult
import app.navigation.LaunchIntent
import io.reactivex.rxjava3.functions.Function

/** Maps of the checkout's results into the checkout screen's outcomes. */
object PurchaseMappers {
    /**
     * A checkout that answers with an intent to launch (a payment step still to take) becomes a
     * FurtherActionResult carrying that intent.
     */
    @JvmField
    val TO_OUTCOME: Function<Any, Any> = Function { value -> FurtherActionResult((value as LaunchIntent).intent) }
}
