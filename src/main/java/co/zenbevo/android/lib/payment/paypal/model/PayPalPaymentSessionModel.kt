/*
 * Carries a session id and payment URL, read from JSON key authorizeUrl and parcelable between
 * Android components.
 */
package co.zenbevo.android.lib.payment.paypal.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PayPalPaymentSessionModel(
    val sessionId: String,
    @SerialName("authorizeUrl")
    val paymentUrl: String,
) : Parcelable
