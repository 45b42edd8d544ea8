/*
 * Describes a whole price with optional tax and an optional list of item entries, usable both as a
 * parcel and as serialized data.
 */
package co.zenbevo.android.lib.models_common.priceBreakdown

import android.os.Parcelable
import co.zenbevo.android.lib.models_common.money.MoneyModel
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.serial.BigDecimalSerializer

/**
 * The tax rate needs a custom serializer because kotlinx.serialization has no built-in BigDecimal
 * support.
 */
@Parcelize
@Serializable
data class PriceBreakdownModel(
    val grossAmount: MoneyModel,
    @Serializable(with = BigDecimalSerializer::class)
    val taxRate: BigDecimal? = null,
    val taxAmount: MoneyModel? = null,
    val breakdown: List<PriceBreakdownItemModel>? = null,
) : Parcelable
