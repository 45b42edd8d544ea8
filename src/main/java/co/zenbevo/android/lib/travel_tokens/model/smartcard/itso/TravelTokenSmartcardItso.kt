package co.zenbevo.android.lib.travel_tokens.model.smartcard.itso

import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The ITSO data of a smartcard: issuer and card numbers, holder details, expiry and entitlements. */
@Parcelize
@Serializable
data class TravelTokenSmartcardItso(
    val issuerId: Int?,
    val cardType: Int?,
    val cardVersion: Int?,
    val isrn: String?,
    val holderName: String?,
    val holderReference: String?,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val expiry: ZonedDateTime,
    val entitlements: List<TravelTokenSmartcardItsoEntitlement>?,
) : Parcelable
