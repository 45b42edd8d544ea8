/*
 * Wraps a provider function and a numeric kind, and builds a T by handing that function to one of
 * six static factories chosen by the kind.
 */
package app.compose.ui

import com.stripe.android.StripePaymentController
import com.stripe.android.link.injection.NativeLinkModule
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.stripe.android.payments.PaymentIntentFlowResultProcessor
import com.stripe.android.payments.SetupIntentFlowResultProcessor
import com.stripe.android.view.CardNumberEditText

class ServiceProvider2<T : Any>(provider: () -> Any?, kind: Int) :
    tg.a_2<T>, B1.k {
    val source=provider
    val kinds =kind
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
       // Kinds 1 to 5 each pick a factory, and any other value, including 0 or a negative, falls
       // to the last. The function itself is passed rather than its result, and the cast to T is
       // unchecked.
       when(kinds)
       {
           1->   return StripePaymentController.b(
               source
           ) as T
           2->   return NativeLinkModule.a(
               source
           ) as T
           3->   return PaymentAnalyticsRequestFactory.c(
               source
           ) as T
           4->   return PaymentIntentFlowResultProcessor.a(
               source
           ) as T
           5->   return SetupIntentFlowResultProcessor.a(
               source
           ) as T
            else ->
                return CardNumberEditText.i(
                    source
                ) as T



       }

    }

    /**
     * Ignores api and calls the provider, discarding what it returns.
     */
    override fun a(api: B1.j_2) {

        source.invoke()
    }
}
