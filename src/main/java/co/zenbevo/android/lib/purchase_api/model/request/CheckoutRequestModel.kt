package co.zenbevo.android.lib.purchase_api.model.request

import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A checkout of one basket: how it is paid (all null for a basket that costs nothing), the gift
 * recipient, the start date, the smartcard it is loaded onto and the delivery address. The fields
 * are in the order ZenbeVoPurchaseManager and MultiParcelCreator 19 pass them.
 */
@Parcelize
@Serializable
data class CheckoutRequestModel(
    val basketId: String,
    val paymentMethodId: String? = null,
    val paymentMethodType: String? = null,
    val paymentSessionId: String? = null,
    val recipient: String? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val startDate: ZonedDateTime? = null,
    val smartcardId: String? = null,
    val smartcardNumber: String? = null,
    val metadata: Map<String, String>? = null,
    val address: CheckoutRequestAddressModel? = null,
) : Parcelable {
    /** The checkout is made on the basket, so the API names it by the basket's id. */
    val checkoutId: String get() = basketId
}
