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
) : Parcelable
