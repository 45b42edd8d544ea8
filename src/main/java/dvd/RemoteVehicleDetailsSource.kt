package dvd

import co.zenbevo.android.lib.dvd.model.VehicleDetailsModel
import io.reactivex.rxjava3.core.Single
import vehicledetails.VehicleDetailsSource

/**
 * The vehicle details source over the vehicle details API [service] (app.di.definitions.ModuleLambda
 * 13 registers it, also as VehicleDetailsSource).
 */
class RemoteVehicleDetailsSource(@JvmField val service: VehicleDetailsService) : VehicleDetailsSource {
    override fun vehicleDetails(vehicleRef: String): Single<VehicleDetailsModel> = service.vehicleDetails(vehicleRef)
}
