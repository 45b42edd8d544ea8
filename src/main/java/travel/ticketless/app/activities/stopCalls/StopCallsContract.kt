/*
 * Defines the stop calls screen's data: a payload describing the route, destination and vehicle,
 * and list items that pair a stop call with whether it is passed.
 */
package travel.ticketless.app.activities.stopCalls

import android.os.Parcelable

import co.zenbevo.android.lib.dvd.model.VehicleDirectionModel
import co.zenbevo.android.lib.transit_api.model.StopCallModel

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

class StopCallsContract {
	/**
	 * Both serializable and parcelable, so it can be encoded as text or placed in a Bundle.
	 */
	@Serializable
	@Parcelize
	data class Payload(
		val token: String,
		val routeName: String,
		val routeColor: Int?,
		val routeTextColor: Int?,
		val destination: String,
		val stopId: String?,
		val supportsVehiclePositions: Boolean,
		val vehicleDirection: VehicleDirectionModel?,
		val vehicleId: String?,
	) : Parcelable

	@Parcelize
	data class StopCallItem(val stopCall: StopCallModel, val isPassed: Boolean) : Parcelable
}
