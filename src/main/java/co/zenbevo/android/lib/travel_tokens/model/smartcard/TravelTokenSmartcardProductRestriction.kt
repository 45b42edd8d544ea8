package co.zenbevo.android.lib.travel_tokens.model.smartcard

import android.os.Parcelable
import co.zenbevo.android.lib.travel_tokens.model.smartcard.itso.TravelTokenSmartcardProductRestrictionItso
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A product a smartcard may (or may not) carry, with its ITSO details. */
@Parcelize
@Serializable
data class TravelTokenSmartcardProductRestriction(
    val productId: String?,
    val itso: TravelTokenSmartcardProductRestrictionItso? = null,
) : Parcelable
