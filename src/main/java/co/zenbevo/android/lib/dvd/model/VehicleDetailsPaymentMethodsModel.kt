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

    val cash: VehicleDetailsCashPaymentType = VehicleDetailsCashPaymentType.Unknown,

    // The payment methods as the vehicle details panel reads them; absent from a payload, the flags
    // read false and the ticket machine eUnknown.
    val eCash: Boolean = false,
    val eCreditCard: Boolean = false,
    val eTicketMachine: TicketMachine = TicketMachine.eUnknown,
) : Parcelable {
    /** The state of the vehicle's ticket machine. */
    enum class TicketMachine { eOn, eOff, eCheck, eUnknown }
}
