package co.zenbevo.android.lib.travel_tokens.model.smartcard.itso

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The ITSO product codes a product restriction names. */
@Parcelize
@Serializable
data class TravelTokenSmartcardProductRestrictionItso(
    val productOwner: Int?,
    val productType: Int?,
    val productCode: String?,
    val productName: String?,
    val description: String?,
) : Parcelable
