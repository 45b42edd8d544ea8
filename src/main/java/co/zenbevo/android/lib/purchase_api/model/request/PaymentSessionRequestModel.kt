/*
 * Carries the payment method and basket for a payment session request with optional redirect
 * targets, serializable and Parcelable.
 */
package co.zenbevo.android.lib.purchase_api.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PaymentSessionRequestModel(
    val paymentMethodId: String,
    val basketId: String,
    val authorizeRedirect: String? = null,
    val cancelRedirect: String? = null,
) : Parcelable
