/*
 * Routes one untyped callback value into one of sixteen handlers chosen by the fixed caseIndex, so
 * a separate instance is made for each stream it observes. Every handler reads from or writes to
 * the shared GiftingViewModel: most post the value, or something derived from it, to a view-model
 * holder, while others push into its subjects. The purchase-error handler logs the failure and
 * picks a navigation event by error kind. The checkout-effect handler records the purchase kind in
 * preferences before posting completion.
 */
package app.billing

import analytics.events.TicketPurchaseEvent
import accountapi.UserInfoModel
import analytics.events.PointsPromptController
import android.app.Application
import bundle.BundleWrapper
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.activation.ActivationType
import co.zenbevo.android.lib.networking.error.ErrorMatchers
import co.zenbevo.android.lib.networking.error.hasErrorCode
import co.zenbevo.android.lib.networking.error.isNetworkError
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodListModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentProviderError
import coupon.CouponData
import diagnostics.StackTraces
import app.gifting.GiftingData
import app.result.BasketResult.ErrorState as AlertsFailure
import app.result.BasketResult.AlertsLoading
import app.logging.LogMessage
import app.logging.Logger2
import app.store.StoreRegistry
import app.alerts.ui.ClassUtils
import app.alerts.ui.ErrorTypes
import app.util2.TicketlessPrefs
import java.util.Date
import java.util.concurrent.TimeoutException

class PurchaseEventHandler(
  val viewModel: GiftingViewModel,
  val caseIndex: Int
) : Function1<Any?, Unit> {

  /**
   * With an existing coupon, false clears it to CouponData(null, false) and true keeps its code
   * with the flag set. With no coupon, the result is CouponData(null, purchaseComplete).
   */
  private fun onCouponEnabledChanged(purchaseComplete: Boolean) {
    val coupon = viewModel.couponSubject
    coupon.onNext(
      if (coupon.value != null) when (purchaseComplete) {
        false -> CouponData(null, false)
        true -> viewModel.couponSubject.value?.code.let { CouponData(it, true) }
      }
      else CouponData(null, purchaseComplete)
    )
  }

  private fun onBasketState(data: GiftingData) {
    viewModel.recipientsState.postValue(data)
  }

  private fun onCheckoutAction(it: CheckoutAction) {
    if (it is PaymentSuccess) viewModel.paymentMethod.postValue(it.paymentMethod)
  }

  private fun onLoadResult(it: CheckoutData) {
    val ds = it.datePickerViewState
    viewModel.datePickerState.postValue(ds)
  }

  /**
   * The Boolean value is ignored; every emission reloads payment methods.
   */
  private fun onReadyChanged(it: Boolean) {
    viewModel.loadPaymentMethods()
  }

  private fun onLoadError(it: Throwable) {
    viewModel.emailVerificationState.postValue(VerificationFailed)
  }

  private fun onAvailabilityResult(it: UserInfoModel) {
    // The check fails only when the refreshed user info still has the email unverified.
    if (!it.emailVerified) viewModel.emailVerificationState.postValue(VerificationFailed)
  }

  private fun onAvailabilityError(it: Throwable) {
    viewModel.emailVerificationState.postValue(VerificationFailed)
  }

  private fun onPurchaseError(it: Throwable) {
    // The view-model's class is logged as the source, not this handler's.
    val source = ClassUtils.javaClassOf(viewModel)
    val level = LogLevel.ERROR
    if (Logger2.isEnabled(level)) {
      val stackTrace = StackTraces.capture("stackTrace")
      // Use the fifth frame, or the last one when the trace is shorter.
      val element = when {
        stackTrace.isEmpty() -> null
        stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
        else -> stackTrace[4]
      }
      Logger2.log(
        LogMessage(
          it.toString(),
          level,
          Date(),
          Thread.currentThread().id,
          Thread.currentThread().name,
          null,
          null,
          source,
          element?.methodName ?: "n/a",
          element?.lineNumber ?: -1
        )
      )
    }
    // Checked before cancellation and decline, so a timeout or network error always yields
    // ProbableProduct, even if it also matches a later branch.
    val isTimeoutOrNetwork = when {
      it.isNetworkError() -> true
      hasErrorCode("PurchaseTimeout", it) -> true
      ErrorMatchers.isTimeout(it) -> true
      it is TimeoutException -> true
      else -> false
    }
    with(viewModel.navigationEvents) {
      if (isTimeoutOrNetwork) {
        val basket = viewModel.productSubject.value?.basket
        // Without a basket, the product is assumed to be a ticket.
        val product = if (basket != null) {
          GiftingViewModel.productTypeOf(basket)
        } else {
          CreateBasketProductType.Ticket
        }

        postValue(ProbableProduct(product))
      } else if (it is PaymentProviderError.UserCancelled
        || it is PaymentProviderError.Cancelled
      ) {
        postValue(PaymentCancelledState)
        viewModel.resetSelection(false)
      } else if (hasErrorCode("PaymentDeclined", it)
        || it is PaymentProviderError.Declined
      ) {
        postValue(DeclinedEvent)
        viewModel.resetSelection(false)
      } else {
        postValue(ErrorItem(it))
        val canRetry = ErrorTypes.isServerError(it)
          || ErrorTypes.isClientError(it)
          || ErrorTypes.isUnknownError(it)
        viewModel.resetSelection(canRetry)
      }
    }
  }

  private fun onCheckoutData(it: CheckoutData) {
    viewModel.checkoutState.postValue(AlertsLoading(it))
  }

  private fun onCheckoutDataError(it: Throwable) {
    viewModel.checkoutState.postValue(AlertsFailure(error = it))
  }

  private fun onCheckoutInput(it: CheckoutInput) {
    viewModel.purchaseBarStep.postValue(it)
  }

  private fun onCheckoutEffect(qp: CheckoutEffect) {
    when (qp) {
      is CompleteResult -> {
        if (!qp.recipient.isNullOrEmpty()) TicketlessPrefs.setRecentPurchaseType(TicketlessPrefs.getPreferences(
          viewModel.getApplication<Application>()
        ), "PURCHASE_TYPE_GIFT")
        else {
          // Manual activation is recorded as an inbox purchase. Any other activation is recorded
          // as active and also sets TICKET_PURCHASED_OR_DOWNLOADED.
          if (qp.activationType == ActivationType.ManualActivation) {
            TicketlessPrefs.setRecentPurchaseMade(TicketlessPrefs.getPreferences(viewModel.getApplication<Application>()), true)
            TicketlessPrefs.setRecentPurchaseType(TicketlessPrefs.getPreferences(viewModel.getApplication<Application>()), "PURCHASE_TYPE_INBOX")

            val editor = TicketlessPrefs.getPreferences(viewModel.getApplication<Application>()).edit()
            editor.putBoolean("PURCHASE_MADE", true)
            editor.apply()

          } else {
            val editor = TicketlessPrefs.getPreferences(viewModel.getApplication<Application>()).edit()
            editor.putBoolean("TICKET_PURCHASED_OR_DOWNLOADED", true)
            editor.apply()

            TicketlessPrefs.setRecentPurchaseMade(TicketlessPrefs.getPreferences(viewModel.getApplication<Application>()), true)
            TicketlessPrefs.setRecentPurchaseType(TicketlessPrefs.getPreferences(viewModel.getApplication<Application>()), "PURCHASE_TYPE_ACTIVE")

            val editor1 = TicketlessPrefs.getPreferences(viewModel.getApplication<Application>()).edit()
            editor1.putBoolean("PURCHASE_MADE", true)
            editor1.apply()
          }
        }
        (viewModel.couponRepository as PointsPromptController).onPointsAwarded(TicketPurchaseEvent.INSTANCE)
        viewModel.navigationEvents.postValue(CompleteItem(qp.productType, qp.recipient))
      }
      is FurtherActionResult -> {
        viewModel.furtherActions.postValue(qp.intent)
      }

    }
  }

  private fun logToggleState(event: BundleWrapper) {
    // A null enabled state counts as true. The logged value is the opposite: true is reported as
    // "contracted", false as "expanded".
    val toState = (viewModel.checkoutEnabled.value ?: true)
      .let {
        when (it) {
          true -> "contracted"
          false -> "expanded"
        }
      }

    event.putString("to_state", toState)
  }

  private fun onBasketContainer(it: BasketContainer) {
    viewModel.productSubject.onNext(it)
  }

  private fun onPaymentMethods(it: PaymentMethodListModel) {
    // Reads the default id from the USER store. The cast assumes storeManager is a StoreRegistry.
    val defaultId = StoreRegistry.getString(
      (viewModel.storeManager as StoreRegistry).getStore(StoreManager.StoreType.USER),
      "KEY_DEFAULT_PAYMENT_METHOD_ID"
    )
    val methods = it.items
    // Prefer the stored default payment method, else the first one marked as last used.
    val selected = defaultId?.let { id -> methods.firstOrNull { method -> method.paymentMethodId == id } }
      ?: methods.firstOrNull { method -> method.lastUsed }
    viewModel.paymentSubject.onNext(PaymentSuccess(selected))
  }


  /**
   * Each cast throws ClassCastException if the stream's value type does not match caseIndex. A
   * null value fails every cast to a non-null type.
   */
  override fun invoke(p: Any?) {
    when (caseIndex) {
      0 -> onCouponEnabledChanged(p as Boolean)

      1 -> onBasketState(p as GiftingData)

      2 -> onCheckoutAction(p as CheckoutAction)

      3 -> onLoadResult(p as CheckoutData)

      4 -> onReadyChanged(p as Boolean)

      5 -> onLoadError(p as Throwable)

      6 -> onAvailabilityResult(p as UserInfoModel)

      7 -> onAvailabilityError(p as Throwable)

      8 -> onPurchaseError(p as Throwable)

      9 -> onCheckoutEffect(p as CheckoutEffect)

      10 -> logToggleState(p as BundleWrapper)

      11 -> onCheckoutDataError(p as Throwable)

      12 -> onPaymentMethods(p as PaymentMethodListModel)

      13 -> onBasketContainer(p as BasketContainer)

      14 -> onCheckoutData(p as CheckoutData)

      else -> onCheckoutInput(p as CheckoutInput)
    }
  }
}
