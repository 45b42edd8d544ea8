package co.zenbevo.android.lib.travel_tokens.model.request

import android.os.Parcelable
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A token kept in the list, with its (new) name and position. */
@Parcelize
@Serializable
data class ModifyTravelTokenListUpdate(
    val id: String,
    val type: TravelTokenType,
    val name: String?,
    val order: Int?,
) : Parcelable
