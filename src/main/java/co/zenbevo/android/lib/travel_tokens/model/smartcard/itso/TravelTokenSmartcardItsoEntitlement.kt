package co.zenbevo.android.lib.travel_tokens.model.smartcard.itso

import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** One ITSO entitlement (concession) on a smartcard, with its expiry. */
@Parcelize
@Serializable
data class TravelTokenSmartcardItsoEntitlement(
    val code: Int?,
    val typeCode: Int?,
    val name: String?,
    val description: String?,
    val reference: String?,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val expiry: ZonedDateTime,
) : Parcelable
