package co.zenbevo.android.lib.dvd.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * All three flags lack defaults, so each must be present to deserialize.
 */
@Serializable
@Parcelize
public data class VehicleDetailsTicketTypesModel(
    val mobile: Boolean,

    val smartcard: Boolean,

    val onboard: Boolean,

    // The ticket types as the vehicle details panel reads them; absent from a payload, they read false.
    val eContactless: Boolean = false,
    val eOnboardPurchase: Boolean = false,
    val ePreBoardPurchase: Boolean = false,
) : Parcelable
