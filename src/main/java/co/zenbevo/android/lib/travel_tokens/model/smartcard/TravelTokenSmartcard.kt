package co.zenbevo.android.lib.travel_tokens.model.smartcard

import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import co.zenbevo.android.lib.travel_tokens.model.smartcard.itso.TravelTokenSmartcardItso
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The smartcard behind a smartcard travel token: its number, label, scheme, status and expiry. */
@Parcelize
@Serializable
data class TravelTokenSmartcard(
    @JvmField val id: String?,
    @JvmField val number: String?,
    @JvmField val type: TravelTokenSmartcardType,
    @JvmField val label: String?,
    @JvmField val status: TravelTokenSmartcardStatus,
    @Serializable(with = ZonedDateTimeSerializer::class)
    @JvmField val expiry: ZonedDateTime,
    @JvmField val itso: TravelTokenSmartcardItso? = null,
    @JvmField val productRestrictions: List<TravelTokenSmartcardProductRestriction>? = null,
) : Parcelable
