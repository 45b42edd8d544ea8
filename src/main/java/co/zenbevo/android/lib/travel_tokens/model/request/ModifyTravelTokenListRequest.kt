package co.zenbevo.android.lib.travel_tokens.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The body that changes the user's token list: tokens kept (renamed, reordered) and tokens removed. */
@Parcelize
@Serializable
data class ModifyTravelTokenListRequest(
    val updates: List<ModifyTravelTokenListUpdate>?,
    val deletes: List<ModifyTravelTokenListDelete>?,
) : Parcelable
