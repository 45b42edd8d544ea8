package co.zenbevo.android.lib.travel_tokens.model.request

import android.os.Parcelable
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A token removed from the list. */
@Parcelize
@Serializable
data class ModifyTravelTokenListDelete(
    val id: String,
    val type: TravelTokenType,
) : Parcelable
