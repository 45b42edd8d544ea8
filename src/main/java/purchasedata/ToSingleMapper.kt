package purchasedata

import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

/**
 * Maps of the purchase API's answers. SESSION: the payment session answer as the JSON text a
 * payment method decodes its session from (StripeSessionMapper kind 0 takes a String).
 */
enum class ToSingleMapper : Function<Any, Any> {
    SESSION;

    override fun apply(value: Any): Any = (value as ResponseBody).string()
}
