package co.zenbevo.android.lib.travel_tokens.model.smartcard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The smartcard scheme; ITSO cards carry a TravelTokenSmartcardItso. */
@Parcelize
@Serializable
enum class TravelTokenSmartcardType : Parcelable {
    Itso,
}
