package app.background

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import apisettings.ApiSettings
import co.zenbevo.android.lib.json_utx.JsonDefaults
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import com.google.android.gms.wallet.button.ButtonOptions
import com.stripe.android.GooglePayJsonFactory
import com.stripe.android.Stripe
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleCreate
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.schedulers.Schedulers
import journey.SingleSubscribeAction
import journeydetail.IndexedClickListener
import paybutton.PayButtonView
import payment.PaymentDefinition
import payment.PaymentManager
import payment.PaymentMethodProvider
import payment.PaymentOption
import payment.PaymentSuccess
import paymentdefaults.PaymentMethodDefaults
import processing.PaymentRequestFunction
import purchase.isZeroValue
import rxfunctions.IndexedFunction
import rxlambdas.BasketFunction
import serialization.JsonCodec
import app.payment.PaymentWidget as AppConfiguration
import travel.ticketless.app.R
import walletclient.WalletApi
import walletclient.WalletClient
import walletclient.WalletOptions
import walletsetup.WalletOptionsBuilder

class GooglePayMethod(
        val context: Context,
        val stripe: Stripe,
        val config: AppConfiguration,
) : PaymentMethodProvider {
    /**
     * Created on first use, so the JSON factory is built only once a pay button is made.
     */
    val jsonFactory by lazy { GooglePayJsonFactory(context) }
    val paymentsClient: WalletClient = run {
        // The environment set below must be on the builder before WalletOptions is built from it.
        val optionsBuilder = WalletOptionsBuilder(16)
        // 3 selects the test wallet environment, 1 the production one
        val environment =
                when (config.config.stripeGooglePayTestEnvironment) {
                    true -> 3
                    false -> 1
                }
        optionsBuilder.setEnvironment(environment)
        WalletClient(context, WalletApi.API, WalletOptions(optionsBuilder), ApiSettings.DEFAULT)
    }
    /**
     * Stays a fixed pair with type; both feed the key that PaymentMethodDefaults derives.
     */
    override val providerId: String = "stripe"
    override val type: String = "GooglePay"
    val jsonMapper: JsonCodec = JsonDefaults.json

    override fun getIcon(): Drawable? {
        return context.getDrawable(R.drawable.ic_logo_google_pay)
    }

    override fun getLabelFormat(): String {
        // The label is shown exactly as given, with nothing added around it.
        return "%s"
    }

    override fun getDisplayIcon(paymentManager: PaymentManager): Drawable? {
        return PaymentMethodDefaults.getDisplayIcon(this, paymentManager)
    }

    override fun fetchPaymentDefinition(
            paymentDefinitionId: String,
            resultData: Intent?,
            result: Function1<*, *>?
    ): Single<*> {
        // Ignores all its arguments and emits the same definition on every call.
        val addressValue = ""
        return Single.d(PaymentDefinition(addressValue, null, null))
    }

    override fun processPayment(
            method: PaymentMethodModel,
            basket: BasketModel,
            paymentProcessor: PaymentRequestFunction?,
            data: Intent?
    ): Single<*> {
        // Branch order matters: a zero-value basket succeeds even when a wallet result is present,
        // and the processor is reached only when there is no result data.
        return when {
            basket.isZeroValue() -> Single.d(PaymentSuccess(""))
            data != null -> {
                // The callable runs on this scheduler and its result is delivered on it, then
                // PaymentDataMapper maps it.
                val scheduler: Scheduler = Schedulers.c
                SingleFromCallable(PaymentDataCallable(data, 0, this))
                        .i(scheduler)
                        .f(scheduler)
                        .e(PaymentDataMapper.INSTANCE)
            }
            else ->
                    (paymentProcessor!!.invoke(
                                    method.provider,
                                    method.paymentMethodId,
                                    basket.id,
                                    null,
                                    null
                            ) as Single<Any?>)
                            .e(IndexedFunction(7, this))
                            .e(BasketFunction(this, 2, basket))
        }
    }

    override fun isCompatibleWith(other: PaymentOption): Boolean {
        return PaymentMethodDefaults.isCompatibleWith(this, other)
    }

    override val key: String
        get() = PaymentMethodDefaults.getKey(this)

    override fun createPayButton(
            context: Context?,
            method: PaymentMethodModel,
            basket: BasketModel,
            launcher: com.stripe.android.googlepaylauncher.a_2?
    ): View {
        val button = PayButtonView(context)
        // ButtonOptions takes only the allowedPaymentMethods array as a JSON string, so the array
        // is lifted out of the full ready-to-pay request.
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
        binding.payButton.setOnClickListener(IndexedClickListener(7, button))
        return button
    }

    override fun observeResult(): Single<*> {
        // The subscribe action decides when the Single emits, and each subscription runs it again.
        val creator = SingleSubscribeAction(1, this)
        return SingleCreate(creator)
    }
}
