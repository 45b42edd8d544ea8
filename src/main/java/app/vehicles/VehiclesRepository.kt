package app.vehicles

import co.zenbevo.android.lib.dvd.model.VehicleDirectionModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayListModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayQuery
import io.reactivex.rxjava3.core.Single
import vehicle.source.VehicleDisplaySource

/**
 * The vehicles module's repository over the vehicles API [service]: the live vehicle source the map
 * screens' vehicle feeds load from (also bound as [VehicleDisplaySource]).
 */
class VehiclesRepository(val service: VehiclesApiService) : VehicleDisplaySource {
    override val id: String = "zenbevo"

    /** A box query asks the API for the vehicles inside it; the network, alert and direction narrow nothing here. */
    override fun loadDisplay(
        query: VehicleDisplayQuery,
        networkId: String?,
        serviceAlertId: String?,
        direction: VehicleDirectionModel?
    ): Single<VehicleDisplayListModel> = when (query) {
        is VehicleDisplayQuery.BoundingBox ->
            service.vehiclesInBounds(query.minLatitude, query.minLongitude, query.maxLatitude, query.maxLongitude, query.operatorRef)
    }
}
