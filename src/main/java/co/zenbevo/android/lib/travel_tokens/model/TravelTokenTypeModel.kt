package co.zenbevo.android.lib.travel_tokens.model

import android.os.Parcelable
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A kind of travel token the user may add; type is the API name TravelTokenType.fromValue reads. */
@Parcelize
@Serializable
data class TravelTokenTypeModel(
    @JvmField val type: String,
    @JvmField val name: String,
    @JvmField val icon: TravelTokenIconModel,
    @JvmField val description: String? = null,
    @SerialName("_links")
    @JvmField val _links: List<LinkModel> = emptyList(),
) : Parcelable
