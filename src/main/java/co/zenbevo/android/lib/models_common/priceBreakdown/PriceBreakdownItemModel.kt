/*
 * Describes one typed price breakdown entry: a gross amount with optional tax and discount, usable
 * both as an Android parcel and as serialized data.
 */
package co.zenbevo.android.lib.models_common.priceBreakdown

import android.os.Parcelable
import co.zenbevo.android.lib.models_common.money.MoneyModel
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.serial.BigDecimalSerializer

/**
 * Tax rate, tax amount and discount default to null, so encoded input may leave them out.
 */
@Parcelize
@Serializable
data class PriceBreakdownItemModel(
    val type: PriceBreakdownItemType,
    val grossAmount: MoneyModel,
    @Serializable(with = BigDecimalSerializer::class)
    val taxRate: BigDecimal? = null,
    val taxAmount: MoneyModel? = null,
    val discount: PriceBreakdownDiscountModel? = null,
) : Parcelable
