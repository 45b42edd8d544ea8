package co.zenbevo.android.lib.travel_tokens.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The travel token types the user may add. */
@Parcelize
@Serializable
data class TravelTokenTypeListModel(
    @SerialName("items")
    @JvmField val types: List<TravelTokenTypeModel>,
) : Parcelable
