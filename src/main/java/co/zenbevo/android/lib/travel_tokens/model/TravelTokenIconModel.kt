package co.zenbevo.android.lib.travel_tokens.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A travel token's (or token type's) icon: the image url, its dark-theme variant and its key. */
@Parcelize
@Serializable
data class TravelTokenIconModel(
    @JvmField val url: String?,
    @JvmField val darkUrl: String? = null,
    @JvmField val key: String? = null,
) : Parcelable
