package co.zenbevo.android.lib.purchase_api.payment.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Request model used to create a new payment method.
 */
@Parcelize
@Serializable
data class PaymentMethodCreateRequestModel(
  val paymentDefinitionId: String,
  val name: String? = null,
  val descriptor: String? = null,
  val providerSourceId: String? = null
) : Parcelable
