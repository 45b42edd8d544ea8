package co.zenbevo.android.lib.dvd.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Cash defaults to Unknown, so payloads omitting it still deserialize; other flags are required.
 */
@Serializable
@Parcelize
public data class VehicleDetailsPaymentMethodsModel(
    val mobile: Boolean,

    val contactless: Boolean,

    val cash: VehicleDetailsCashPaymentType = VehicleDetailsCashPaymentType.Unknown
) : Parcelable
