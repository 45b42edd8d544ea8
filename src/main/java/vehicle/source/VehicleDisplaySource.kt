package vehicle.source

import co.zenbevo.android.lib.dvd.model.VehicleDirectionModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayQuery
import io.reactivex.rxjava3.core.Single

/**
 * A source of live vehicle displays (the vehicles running a route or serving a stop), picked by
 * id.
 */
interface VehicleDisplaySource {
    val id: String

    fun loadDisplay(
        query: VehicleDisplayQuery,
        networkId: String?,
        serviceAlertId: String?,
        direction: VehicleDirectionModel?
    ): Single<VehicleDisplayModel>
}
