/*
 * Builds the PayPal payment option: it reports itself always available, draws its button, and runs
 * a payment through one of three paths in startPayment. A free basket finishes at once without any
 * network call. A non-null intent is mapped locally through the redirect handler and the
 * authorized mapper. Otherwise paymentApi is called with the two return URLs built from the
 * package name, and its result is mapped through the result, error and cancellation mappers in
 * that order.
 */
package app.payment.paypal

import app.alerts.ui.isFree
import app.util2.loadDrawable
import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import io.reactivex.rxjava3.core.Single
import kotlinx.serialization.json.Json
import payment.PaymentDefinition
import payment.PaymentDefinitionApi
import payment.PaymentMethodId
import payment.PaymentMethodOperation
import payment.PaymentResult
import purchase.PaymentApi
import widgets.PayPalButtonView
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class PayPalPaymentMethod(
  val context: Context
): PaymentMethodOperation {

  val json: Json = DefaultJson

  override val type: String = "PayPal"

  override val identifier: String = "paypal"

  /**
   * The getter has no backing field, so the drawable is loaded again on each read of icon.
   */
  override val icon: Drawable?
    get() = R.drawable.ic_payment_paypal.loadDrawable(context)

  override val amountFormat: String = "%s"

  /**
   * No device or account check is made; the Single emits true immediately.
   */
  override fun isAvailable() = Single.just(true)

  /**
   * All three arguments are ignored and the same fixed definition is emitted on every call.
   */
  override fun createPayment(
    paymentDefinitionId: String,
    data: Intent?,
    api: PaymentDefinitionApi?
  ) = Single.just(PaymentDefinition(identifier = "", data = null, scope = null))

  override fun startPayment(
    method: PaymentMethodModel,
    basket: BasketModel,
    paymentApi: PaymentApi,
    data: Intent?
  ): Single<out PaymentResult> {
    // Branch order matters: a free basket wins even when an intent is present, and an intent wins
    // over starting a new API call.
    return when {
      basket.isFree -> Single.just(PaymentMethodId(""))
      // fromCallable defers reading the intent until subscription, and any exception it throws
      // reaches the subscriber as an error.
      data != null -> Single.fromCallable(data.intentCallable())
        .map(PayPalRedirectHandler(this))
        .map(PayPalMappers.authorizedMapper)
      else -> paymentApi(
        method.provider,
        method.paymentMethodId,
        basket.basketId,
        authorizedUrl,
        cancelledUrl
      )
        .map(PayPalResultMapper(this))
        .map(PayPalErrorMapper(this))
        .map(PayPalMappers.cancelledMapper)
    }
  }

  /**
   * Only the context is used; method, basket and options do not affect the view.
   */
  override fun createView(
    context: Context,
    method: PaymentMethodModel,
    basket: BasketModel,
    options: GooglePayLauncher.ReadyCallback
  ): View = PayPalButtonView(context).also {
    LayoutInflater.from(context).inflate(R.layout.include_paypal_button, it)
    it.layoutParams = ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
  }

  /**
   * Both return URLs are fixed at construction from context.packageName, so they differ per
   * application id; only the else branch of startPayment sends them to paymentApi.
   */
  private val authorizedUrl = "paypal-payment-ticketless://${context.packageName}/authorized"

  private val cancelledUrl = "paypal-payment-ticketless://${context.packageName}/cancelled"

}
