package coupon

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.billing.BaseViewModel
import app.billing.GiftingViewModel
import app.coupon.CouponState
import app.main.handlers.PurchaseNavigation
import app.settings.AppSettings
import bundle.AnalyticsHost
import bundle.BundleWrapper
import errors.ErrorInfo

/** The result of submitting a coupon code on the coupon screen. */
sealed class CouponOutcome {
    /** The code became the checkout's coupon. */
    object Valid : CouponOutcome()

    /** The code was refused; [cause] says why, null when unknown. */
    data class ErrorState(val cause: Throwable?) : CouponOutcome()
}

/**
 * Makes [code] the checkout's coupon (CouponHandler kind 1): the basket is priced with it, and the
 * purchase API's refusal (an unknown code: CouponNotFound, ...) is the outcome's cause.
 */
fun BaseViewModel.fetchRecipient(code: String): LiveData<CouponOutcome> =
    (this as GiftingViewModel).redeemCoupon(code)
        .map<CouponOutcome> { CouponOutcome.Valid }
        .onErrorReturn { CouponOutcome.ErrorState(it) }
        .toFlowable()
        .toLiveData()

/** The purchase screen the coordinator runs in. */
val CouponState.activity get() = (this as PurchaseNavigation).activity

/** The client's web page, which the coupon screen's information link opens. */
val AppSettings.url: String get() = supportUrl

/** The string resource of the error's message. */
val ErrorInfo.messageId: Int get() = bodyId

fun AnalyticsHost.logEvent(params: (BundleWrapper) -> Unit, name: String) = log(params, name)

/** What an analytics event records of a failure: its type and message. */
fun Throwable?.toLogMetadata(): Map<String, String?> =
    mapOf("error" to this?.javaClass?.simpleName, "message" to this?.message)

/** Observes with a callback whose result is ignored, as the coupon screen's handlers return one. */
fun <T> LiveData<T>.observeWithCallback(owner: LifecycleOwner, callback: (T) -> Any) =
    observe(owner) { callback(it) }
