package checkoutflow

import app.di.modules.PurchaseManager
import app.navigation.LaunchIntent
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function
import java.time.ZonedDateTime
import payment.PaymentResult

/**
 * The checkout step after the payment (ZenbeVoPurchaseManager.checkout, kind 4): a payment that
 * still needs the user (a LaunchIntent) is emitted for the screen to start; a paid one is checked
 * out with its reference as the payment session and completes empty, as a basket that costs
 * nothing does.
 */
class CheckoutFlatMapMaybe(
    private val manager: PurchaseManager,
    private val basket: BasketModel,
    private val paymentMethod: PaymentMethodModel,
    private val recipient: String?,
    private val startDate: ZonedDateTime?,
    private val smartcardId: String?,
    private val smartcardNumber: String?,
    private val address: CheckoutRequestAddressModel?,
    val kind: Int,
) : Function<Any, MaybeSource<Any>> {
    override fun apply(result: Any): MaybeSource<Any> {
        if (result is LaunchIntent) {
            return Maybe.just(result)
        }
        return manager.submitCheckoutRequest(CheckoutRequestModel(
            basket.basketId,
            paymentMethod.paymentMethodId,
            paymentMethod.type,
            (result as PaymentResult).reference,
            recipient,
            startDate,
            smartcardId,
            smartcardNumber,
            null, address
        )).andThen(Maybe.empty<Any>())
    }
}
