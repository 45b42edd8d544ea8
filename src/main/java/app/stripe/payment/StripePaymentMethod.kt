/*
 * Offers card payment through Stripe as a PaymentMethodOperation that is always reported
 * available. Building an instance sets Stripe's 3-D Secure 2 configuration. startPayment and
 * createPayment each choose a path. An intent that was already returned is read on a callable.
 * Otherwise the payment call supplies session JSON, which StripeSessionMapper decodes and turns
 * into further work. Results are typed Single<*>, which leaves the cast to the caller.
 */
package app.stripe.payment

import app.alerts.ui.BasketUtils
import app.background.MultiTaskCallable
import app.map.ui.ConstructorMarker
import app.payment.paypal.IntentResultCallable
import app.billing2.CompositeAdapter as MultiTaskMapper
import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.Stripe
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable
import kotlinx.serialization.json.Json
import purchase.PaymentApi
import payment.PaymentMethodView
import payment.PaymentMethodId
import payment.PaymentMethodOperation
import payment.PaymentDefinitionApi

class StripePaymentMethod(
    context: Context,
    stripe: Stripe
) : PaymentMethodOperation {
    val providerKey: String = "stripe"
    val typeName = "Card"
    val title: String
        get() = context.getString(R.string.card_payment_option_title)
    override val icon: Drawable?
        get() = context.getDrawable(R.drawable.credit_card)
    override val amountFormat: String = "%s"
    val serializer: Json = DefaultJson
    val context: Context = context
    val stripe: Stripe = stripe

    override val identifier: String get() = providerKey
    override val type: String get() = typeName
    override fun isAvailable(): Single<Boolean> = Single.just(true)
    override fun createView(
        context: Context,
        method: PaymentMethodModel,
        basket: BasketModel,
        googlePayLauncher: com.stripe.android.googlepaylauncher.GooglePayLauncher.ReadyCallback,
    ): View {
        return PaymentMethodView(context).apply {
            // The attach-state listener receives the Google Pay ready callback and the view
            // itself.
            addOnAttachStateChangeListener(ConstructorMarker(googlePayLauncher, 3, this))
            paymentMethodText = method.descriptor ?: ""
        }
    }

    override fun startPayment(
        method: PaymentMethodModel,
        basket: BasketModel,
        paymentRequest: PaymentApi,
        intent: Intent?,
    ): Single<*> {
        return when {
            // Free baskets resolve at once with a PaymentMethodId and never reach Stripe or the
            // payment call.
            BasketUtils.isFree(basket) -> {
                Single.just(PaymentMethodId(""))
            }
            intent != null -> {
                // An intent means a payment screen has already returned. It is read on the io
                // scheduler, and the callable's result must be a String or PaymentIdMapper throws
                // ClassCastException.
                SingleFromCallable(MultiTaskCallable(intent, 12, this) as Callable<Any>)
                    .subscribeOn(Schedulers.io())
                    .map(PaymentIdMapper)
            }
            else -> {
                // Requests a session for this provider, payment method and basket, with the last
                // two arguments null.
                val sessionResponse = paymentRequest(
                    method.provider,
                    method.paymentMethodId,
                    basket.basketId,
                    null,
                    null
                )
                    .map(StripeSessionMapper(this, 0))
                // The unchecked cast lets the mapper serve flatMap; the subscribeOn at the end of
                // the chain still moves the whole subscription, payment call included, onto the io
                // scheduler.
                @Suppress("UNCHECKED_CAST")
                val sessionMapper = StripeSessionMapper(this, 1) as Function<Any, SingleSource<Any>>
                // Kind 1 casts its input to StripeSession, so the session must decode from the
                // JSON the payment call answers (kind 0) or the chain fails.
                SingleFlatMap(sessionResponse, sessionMapper)
                    .map(PaymentResultMapper(this))
                    .subscribeOn(Schedulers.io())
            }
        }
    }

    override fun createPayment(
        paymentDefinitionId: String,
        intent: Intent?,
        function: PaymentDefinitionApi?,
    ): Single<*> {
        // Same intent split as startPayment, but no scheduler is set here, so the callable runs on
        // the subscribing thread.
        return if (intent != null) {
            SingleFromCallable(IntentResultCallable(1, intent))
        } else {
            // function must be non-null when intent is null, otherwise the !! throws
            // NullPointerException before any Single is made.
            function!!.invoke(providerKey)
                .map(StripeSessionMapper(this, 0))
                .map(MultiTaskMapper(9, this))
        }
    }

    init {
        // Runs on every construction and replaces Stripe's process-wide authentication
        // configuration: a titled toolbar with text size 22 and a 3-D Secure 2 timeout of 5.
        val topBarCustomization = PaymentAuthConfig.Stripe3ds2ToolbarCustomization.Builder()
            .setHeaderText(context.getString(R.string.card_authentication_title))
            .setTextFontSize(22)
            .build()
        val uiCustomization = PaymentAuthConfig.Stripe3ds2UiCustomization.Builder()
            .setToolbarCustomization(topBarCustomization)
            .build()

        val config = PaymentAuthConfig.Builder()
            .set3ds2Config(
                PaymentAuthConfig.Stripe3ds2Config.Builder()
                    .setTimeout(5)
                    .setUiCustomization(uiCustomization)
                    .build()
            )
            .build()
        PaymentAuthConfig.init(config)
    }
}
