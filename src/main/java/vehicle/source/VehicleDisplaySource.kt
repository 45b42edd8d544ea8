package vehicle.source

import co.zenbevo.android.lib.dvd.model.VehicleDirectionModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayListModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayQuery
import io.reactivex.rxjava3.core.Single

/**
 * A source of live vehicle displays (the vehicles of a query's area, as one list), picked by id.
 */
interface VehicleDisplaySource {
    val id: String

    fun loadDisplay(
        query: VehicleDisplayQuery,
        networkId: String?,
        serviceAlertId: String?,
        direction: VehicleDirectionModel?
    ): Single<VehicleDisplayListModel>
}
