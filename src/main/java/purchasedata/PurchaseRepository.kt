package purchasedata

import account.AccountProvider
import app.di.modules.PaymentConfig
import co.zenbevo.android.lib.purchase_api.model.CheckoutResponseModel
import co.zenbevo.android.lib.purchase_api.model.CheckoutStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import payment.PaymentGateway

/**
 * Checkout through the payment gateway (ZenbeVoPurchaseManager.submitCheckoutRequest when the
 * gateway is on): [client] makes the calls for the signed-in user of [accountProvider], and
 * [paymentGateway] holds the gateway's settings.
 */
class PurchaseRepository(
    val client: PurchaseService,
    val accountProvider: AccountProvider,
    val paymentGateway: PaymentGateway,
) : PaymentConfig {

    companion object {
        /**
         * Completes once the checkout [checkoutId] is completed. While the gateway answers Pending
         * it is asked again after the answer's pollDelay (milliseconds); Failed or Cancelled end
         * in an error.
         */
        @JvmStatic
        fun awaitOrder(repository: PurchaseRepository, checkoutId: String, response: CheckoutResponseModel): Completable {
            return when (response.status) {
                CheckoutStatus.Completed -> Completable.complete()
                CheckoutStatus.Pending -> Single.timer(response.pollDelay, TimeUnit.MILLISECONDS)
                    .flatMap {
                        repository.accountProvider.authorizedSingle { user ->
                            repository.client.confirmCheckout(user.token.getAuthorizationHeader(), checkoutId).map { it as Any }
                        }
                    }
                    .flatMapCompletable { awaitOrder(repository, checkoutId, it as CheckoutResponseModel) }
                else -> Completable.error(IllegalStateException("Checkout $checkoutId ended as ${response.status}"))
            }
        }
    }
}
