/*
 * Describes a Google Pay payment option backed by Stripe, built from a context, a Stripe instance
 * and an app configuration. Construction creates a Wallet payments client whose environment is
 * picked by a configuration flag, while the JSON factory is built on first use. Icon, key and
 * matching go through PaymentMethodDefaults. startPayment picks one of three Single pipelines,
 * checked in order: free basket, returned intent data, or a call to the payment processor.
 * createView builds the pay button from the allowed-payment-methods part of an is-ready-to-pay
 * request, and isAvailable defers its check to a SingleSubscribeAction.
 */
package app.background

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import co.zenbevo.android.lib.json_utx.JsonDefaults
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.button.ButtonOptions
import com.stripe.android.GooglePayJsonFactory
import com.stripe.android.Stripe
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import app.stripe.payment.PaymentIdMapper
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleCreate
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.schedulers.Schedulers
import journey.SingleSubscribeAction
import journeydetail.IndexedClickListener
import paybutton.PayButtonView
import payment.PaymentDefinition
import payment.PaymentDefinitionApi
import billing.BasketRepository as PaymentManager
import payment.PaymentMethodOperation as PaymentMethodProvider
import billing.BillingResults as PaymentOption
import payment.PaymentMethodId as PaymentSuccess
import helpers.ModelUtils as PaymentMethodDefaults
import purchase.PaymentApi as PaymentRequestFunction
import app.alerts.ui.isFree
import app.delegate.TypedDelegate as IndexedFunction
import app.common.TypedDelegate as BasketFunction
import kotlinx.serialization.json.Json
import app.payment.PaymentWidget as AppConfiguration
import travel.ticketless.app.R

/**
 * Acts both as the provider of the Google Pay method and as the billing option it offers, so both
 * interfaces read the same provider, type and key values.
 */
class GooglePayMethod(
        val context: Context,
        val stripe: Stripe,
        val config: AppConfiguration,
) : PaymentMethodProvider, PaymentOption {
    /**
     * Created on first access, which in this class happens only in createView.
     */
    val jsonFactory by lazy { GooglePayJsonFactory(context) }
    /**
     * Built eagerly during construction, so the configuration must already be readable when the
     * object is made.
     */
    val paymentsClient: PaymentsClient = run {
        val optionsBuilder = Wallet.WalletOptions.Builder()
        // 3 selects the test wallet environment, 1 the production one
        val environment =
                when (config.config.stripeGooglePayTestEnvironment) {
                    true -> 3
                    false -> 1
                }
        optionsBuilder.setEnvironment(environment)
        Wallet.getPaymentsClient(context, optionsBuilder.build())
    }
    /**
     * identifier is computed from provider, so both always read "stripe".
     */
    override val provider: String = "stripe"
    override val identifier: String get() = provider
    override val type: String = "GooglePay"
    val jsonMapper: Json = JsonDefaults.json

    /**
     * getDrawable is called on every read, so each access may return a new Drawable.
     */
    override val icon: Drawable? get() {
        return context.getDrawable(R.drawable.ic_logo_google_pay)
    }

    /**
     * The format inserts the amount unchanged, with no currency text around it.
     */
    override val amountFormat: String get() {
        return "%s"
    }

    override fun loadIcon(paymentManager: PaymentManager): Drawable {
        return PaymentMethodDefaults.loadIcon(this, paymentManager)
    }

    /**
     * Ignores all three arguments and emits a fixed PaymentDefinition with no further data.
     */
    override fun createPayment(
            paymentDefinitionId: String,
            resultData: Intent?,
            result: PaymentDefinitionApi?
    ): Single<*> {
        val addressValue = ""
        return Single.just(PaymentDefinition(addressValue, null, null))
    }

    override fun startPayment(
            method: PaymentMethodModel,
            basket: BasketModel,
            paymentProcessor: PaymentRequestFunction,
            data: Intent?
    ): Single<*> {
        // Order matters: a free basket succeeds before intent data or the processor is looked at,
        // even when data is present. Only when data is null does the processor get the method's
        // provider and id plus the basket id, and its result is mapped by the two delegates in
        // turn.
        return when {
            // No payment is made for a free basket, so the success carries no real payment id.
            basket.isFree -> Single.just(PaymentSuccess(""))
            data != null -> {
                // The callable runs on this scheduler and its result is delivered on it, then
                // PaymentIdMapper maps it.
                val scheduler: Scheduler = Schedulers.io()
                // SingleFromCallable is lazy, so the callable runs only when the result is
                // subscribed, and again on each new subscription.
                SingleFromCallable(MultiTaskCallable(data, 0, this))
                        .subscribeOn(scheduler)
                        .observeOn(scheduler)
                        .map(PaymentIdMapper)
            }
            else ->
                    (paymentProcessor.invoke(
                                    method.provider,
                                    method.paymentMethodId,
                                    basket.basketId,
                                    null,
                                    null
                            ) as Single<Any>)
                            .map(IndexedFunction(7, this))
                            .map(BasketFunction(this, 2, basket))
        }
    }

    override fun matches(other: PaymentOption): Boolean {
        return PaymentMethodDefaults.matches(this, other)
    }

    override val key: String
        get() = PaymentMethodDefaults.getKey(this)

    /**
     * The button is built with the passed-in context rather than the one held by this class.
     */
    override fun createView(
            context: Context,
            method: PaymentMethodModel,
            basket: BasketModel,
            launcher: GooglePayLauncher.ReadyCallback
    ): View {
        val button = PayButtonView(context)
        // Only the allowedPaymentMethods array of the request is kept, turned back into a JSON
        // string because ButtonOptions takes the allowed methods as a string.
        val paymentRequest =
                jsonFactory.createIsReadyToPayRequest(null, existingPaymentMethodRequired = true)
                        .getJSONArray("allowedPaymentMethods")
                        .toString()
        val isReadyToPayRequestJson = paymentRequest
        val binding = button.binding
        binding.payButton.initialize(
                ButtonOptions.newBuilder()
                        .setButtonTheme(1)
                        .setButtonType(6)
                        .setCornerRadius(4)
                        .setAllowedPaymentMethods(isReadyToPayRequestJson)
                        .build()
        )
        // The listener is given the PayButtonView wrapper, not the inner button that gets the
        // click.
        binding.payButton.setOnClickListener(IndexedClickListener(7, button))
        return button
    }

    /**
     * SingleCreate runs the action again for each subscriber, so every subscription repeats the
     * availability check.
     */
    override fun isAvailable(): Single<Boolean> {
        val creator = SingleSubscribeAction(1, this)
        return SingleCreate(creator)
    }
}
