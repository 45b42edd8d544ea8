/*
 * Fills the "reason" entry of a BundleWrapper from the cause captured at construction, with mode
 * choosing the wording. Mode 0 and any unlisted mode copy cause.errorReason() and leave the bundle
 * untouched when cause is null. Mode 2 maps the cause to a fixed category instead. Each handled
 * path returns Unit.
 */
package app.billing

import app.coupons.isCouponAlreadyRedeemedException
import app.coupons.isCouponExpiredException
import app.coupons.isCouponNotFoundException
import bundle.BundleWrapper
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import co.zenbevo.android.lib.networking.error.hasErrorCode
import extensions.errorReason

class ErrorLogger(val cause: Throwable?, val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                val params = o as BundleWrapper
                if (cause != null) {
                    params.putString("reason", cause.errorReason())
                }
                Unit
            }
            // Mode 1 is Stripe Link's sign-up lambda (SignUpViewModel.C(cause, SignUpScreenState)), which the served
            // Stripe (20.47.3) lacks; nothing builds this mode.
            1 -> throw UnsupportedOperationException("The served Stripe has no SignUpViewModel lambda for ${o?.javaClass?.name}")
            // Unlike mode 0 and the default, this branch writes a reason even when cause is null.
            2 -> {
                val params = o as BundleWrapper
                // Purchase failures are logged by category
                params.putString("reason",
                    when {
                        // The first match wins, so a connection error logs "network" whatever its
                        // codes, and a cause carrying both AccountSuspended and AccountDeleted
                        // logs account_suspended. A null or unmatched cause logs "general".
                        cause is NetworkErrorException.Connection -> "network"
                        cause != null && hasErrorCode("AccountSuspended", cause) -> "account_suspended"
                        cause != null && hasErrorCode("AccountDeleted", cause) -> "account_deleted"
                        cause != null && hasErrorCode("InsufficientFunds", cause) -> "insufficient_funds"
                        cause != null && cause.isCouponAlreadyRedeemedException -> "coupon_already_redeemed"
                        cause != null && cause.isCouponExpiredException -> "coupon_expired"
                        cause != null && cause.isCouponNotFoundException -> "coupon_not_found"
                        else -> "general"
                    }
                )
                Unit
            }
            else -> {
                val params = o as BundleWrapper
                if (cause != null) {
                    params.putString("reason", cause.errorReason())
                }
                Unit
            }
        }
    }
}
