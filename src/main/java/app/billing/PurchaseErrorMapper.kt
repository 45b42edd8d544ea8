/*
 * Turns a purchase failure into an ErrorInfo for display, or into null when nothing should be
 * shown. mapError only delegates to toErrorDisplay, which walks an ordered chain of checks where
 * the first match picks the icon and message. The chain runs through a null error, known error
 * codes, coupon exceptions, an expired smartcard, and then broad network cases. Specific codes are
 * tested before the client-error and silent-error filters, so a 4xx response with a known code
 * keeps its message.
 */
package app.billing

import alerts.BaseErrorMapper as ErrorMapper
import app.coupons.isCouponAlreadyRedeemedException
import app.coupons.isCouponExpiredException
import app.coupons.isCouponNotFoundException
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import co.zenbevo.android.lib.networking.error.hasErrorCode
import co.zenbevo.android.lib.networking.error.isSilentError
import errors.ErrorInfo
import travel.ticketless.app.R

class PurchaseErrorMapper : ErrorMapper(), ErrorInfoProvider, errors.ErrorMapperBase, CheckoutDialogListener {

    /**
     * Both interface entry points give the same result.
     */
    override fun mapError(t: Throwable?): ErrorInfo? = toErrorDisplay(t)

    override fun toErrorDisplay(e: Throwable?): ErrorInfo? {
        return when {
            // A null error still yields the generic message rather than null.
            e == null -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_generic,
                null
            )
            // Declined is checked ahead of the PaymentFailed code further down, so an error
            // matching both shows the declined message.
            hasErrorCode("PaymentDeclined", e) -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_declined,
                null
            )
            // The timeout is the only case that uses the ic_error icon; every other ErrorInfo here
            // uses the credit card icon.
            hasErrorCode("PurchaseTimeout", e) -> ErrorInfo(
                R.drawable.ic_error,
                null,
                R.string.purchase_error_details_timeout,
                null
            )

            // The coupon exception checks come before the coupon error codes below, so an error
            // matching both gets the exception's message.
            e.isCouponNotFoundException -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_coupon_invalid,
                null
            )
            e.isCouponExpiredException -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_coupon_expired,
                null
            )
            e.isCouponAlreadyRedeemedException -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_coupon_already_redeemed,
                null
            )
            hasErrorCode("CouponRedemptionLimitExceeded", e) -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_coupon_redemption_limit_exceeded,
                null
            )
            hasErrorCode("CouponNotValidForBasket", e) -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_coupon_not_valid_for_basket,
                null
            )
            hasErrorCode("CouponNotStarted", e) -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_coupon_not_started,
                null
            )

            hasErrorCode("IneligibleProduct", e) -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_ineligible_product,
                null
            )
            // This chain checks InsufficientFunds before AccountDeleted and AccountSuspended, the
            // reverse of ErrorLogger mode 2, so an error matching several codes can be shown and
            // logged under different categories.
            hasErrorCode("InsufficientFunds", e) -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_insufficient_funds,
                null
            )
            hasErrorCode("AccountDeleted", e) -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_account_deleted,
                null
            )
            hasErrorCode("AccountSuspended", e) -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_account_suspended,
                null
            )
            hasErrorCode("PaymentFailed", e) -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_payment_failed,
                null
            )
            hasErrorCode("PurchaseFailed", e) -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_purchase_failed,
                null
            )
            hasErrorCode("ProductNotFound", e) -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_product_not_found,
                null
            )
            hasErrorCode("ActivationFailed", e) -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_activation_failed,
                null
            )
            // This reads the response's error code directly instead of going through hasErrorCode.
            e is NetworkErrorException.Response && e.response?.code == "C_SmartcardExpired" -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_smartcard_expired,
                null
            )

            // Connection problems and other client errors show nothing here
            e is NetworkErrorException.Connection -> null
            // For example, a response with status 404 and no matched code returns null, while
            // status 500 with no matched code falls through to the silent check.
            e is NetworkErrorException.Response && e.statusCode in 400..499 -> null
            // Whatever remains shows the payment-failed message unless isSilentError flags it, in
            // which case null is returned.
            !isSilentError(e) -> ErrorInfo(
                R.drawable.ic_credit_card,
                null,
                R.string.purchase_error_details_payment_failed,
                null
            )
            else -> null
        }
    }
}
