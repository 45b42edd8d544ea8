/*
 * Holds one item of a basket-creation request, serializable with kotlinx.serialization and
 * Parcelable for passing between Android components.
 */
package co.zenbevo.android.lib.purchase_api.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * Callers must give productId, productVariantId and quantity; productType defaults to Ticket, and
 * startDate is encoded through ZonedDateTimeSerializer.
 */
@Parcelize
@Serializable
data class CreateBasketRequestItemModel(
    val productId: String,
    val productVariantId: String,
    val productType: CreateBasketProductType = CreateBasketProductType.Ticket,
    val quantity: Int,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val startDate: ZonedDateTime? = null,
    val smartcardId: String? = null,
    val smartcardNumber: String? = null,
    val metadata: Map<String, String>? = null,
) : Parcelable
