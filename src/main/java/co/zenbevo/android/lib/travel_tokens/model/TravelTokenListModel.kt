package co.zenbevo.android.lib.travel_tokens.model

import android.os.Parcelable
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The user's travel tokens. */
@Parcelize
@Serializable
data class TravelTokenListModel(
    @SerialName("items")
    @JvmField val tokens: List<TravelTokenModel>,
    @SerialName("_links")
    @JvmField val _links: List<LinkModel> = emptyList(),
) : Parcelable
