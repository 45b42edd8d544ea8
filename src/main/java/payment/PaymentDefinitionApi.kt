package payment

import io.reactivex.rxjava3.core.Single

/**
 * The server API a payment method uses to create its payment definition: the definition that the
 * server answers for the method's provider (Stripe's is its session as JSON).
 */
fun interface PaymentDefinitionApi {
    operator fun invoke(provider: String): Single<*>
}
