package vehicledetails

import co.zenbevo.android.lib.dvd.model.VehicleDetailsModel
import io.reactivex.rxjava3.core.Single

/**
 * The vehicle details source, as app.di.definitions.ModuleLambda binds it: the vehicle details module's RemoteVehicleDetailsSource is also registered under this
 * type, so a lookup of VehicleDetailsSource gets that singleton.
 */
interface VehicleDetailsSource {
    /** The details of the vehicle [vehicleRef] names (the vehicle panel's load, E1_2 case 23). */
    fun vehicleDetails(vehicleRef: String): Single<VehicleDetailsModel>
}
