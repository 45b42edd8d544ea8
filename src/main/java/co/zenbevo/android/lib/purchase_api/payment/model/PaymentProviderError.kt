package co.zenbevo.android.lib.purchase_api.payment.model

/** The ways a payment provider's flow can end without a payment; thrown by the provider's calls. */
sealed class PaymentProviderError : Exception() {
    object Declined : PaymentProviderError()
    object UserCancelled : PaymentProviderError()
    object Cancelled : PaymentProviderError()
    object InternalError : PaymentProviderError()
}
