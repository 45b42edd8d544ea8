package co.zenbevo.android.lib.travel_tokens.model

import android.os.Parcelable
import co.zenbevo.android.lib.travel_tokens.model.smartcard.TravelTokenSmartcard
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** One of the user's travel tokens (a smartcard or a contactless card), as the travel tokens API gives it. */
@Parcelize
@Serializable
data class TravelTokenModel(
    @JvmField val id: String,
    @JvmField val type: TravelTokenType,
    @JvmField val title: String?,
    @JvmField val name: String? = null,
    @JvmField val label: String? = null,
    @JvmField val icon: TravelTokenIconModel,
    @JvmField val description: String? = null,
    @JvmField val subtitle: String? = null,
    @JvmField val textColor: String? = null,
    @JvmField val backgroundColor: String? = null,
    @JvmField val createdAt: String? = null,
    @JvmField val updatedAt: String? = null,
    @JvmField val textDisplay: TravelTokenTextDisplay? = null,
    @JvmField val order: Int? = null,
    @JvmField val smartcard: TravelTokenSmartcard? = null,
) : Parcelable
