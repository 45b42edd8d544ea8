package co.zenbevo.android.lib.dvd.model

import android.os.Parcelable
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One vehicle as the vehicle details API describes it (looked up by its vehicleRef): who runs it,
 * what it is, and what it offers riders. The parcel order is the constructor order (ParcelCreator
 * kind 4 reads it so); the four offer models are required, the texts may be missing.
 */
@Serializable
@Parcelize
data class VehicleDetailsModel(
    val id: String? = null,
    val vehicleRef: String? = null,
    val registration: String? = null,
    val fleetNumber: String? = null,
    val operatorRef: String? = null,
    val operatorName: String? = null,
    val make: String? = null,
    val subType: VehicleSubType = VehicleSubType.Unknown,
    val model: String? = null,
    val livery: String? = null,
    val colour: String? = null,
    val description: String? = null,
    val year: Int? = null,
    val ticketTypes: VehicleDetailsTicketTypesModel,
    val paymentMethods: VehicleDetailsPaymentMethodsModel,
    val accessibility: VehicleDetailsAccessibilityModel,
    val features: VehicleDetailsFeaturesModel,
    val _links: List<LinkModel> = emptyList(),
) : Parcelable
