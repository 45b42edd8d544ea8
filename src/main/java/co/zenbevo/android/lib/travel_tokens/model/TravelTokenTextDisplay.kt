package co.zenbevo.android.lib.travel_tokens.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** Where a token's text is drawn on its card image, as fractions of the image's size. */
@Parcelize
@Serializable
data class TravelTokenTextDisplay(
    @JvmField val x: Float? = null,
    @JvmField val y: Float? = null,
) : Parcelable
