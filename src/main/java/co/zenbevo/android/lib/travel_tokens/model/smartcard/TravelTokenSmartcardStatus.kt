package co.zenbevo.android.lib.travel_tokens.model.smartcard

import kotlinx.serialization.Serializable

/** A smartcard's state at its issuer. */
@Serializable
enum class TravelTokenSmartcardStatus {
    Active,
    Inactive,
    Blocked,
    Expired,
}
