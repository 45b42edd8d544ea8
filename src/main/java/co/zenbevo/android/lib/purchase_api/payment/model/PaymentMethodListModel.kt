package co.zenbevo.android.lib.purchase_api.payment.model

import android.os.Parcelable
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Wrapper for a list of [PaymentMethodModel].
 */
@Parcelize
@Serializable
data class PaymentMethodListModel(
  val items: List<PaymentMethodModel>,
  val _links: List<LinkModel>
) : Parcelable
