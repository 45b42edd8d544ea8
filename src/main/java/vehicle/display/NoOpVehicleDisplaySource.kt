/*
 * NoOpVehicleDisplaySource is a VehicleDisplaySource whose id is "null" and whose loads all fail.
 */
package vehicle.display

import co.zenbevo.android.lib.dvd.model.VehicleDirectionModel
// A display is the list of a query's vehicles.
import co.zenbevo.android.lib.dvd.model.VehicleDisplayListModel as VehicleDisplayModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayQuery
import io.reactivex.rxjava3.core.Single
import vehicle.source.VehicleDisplaySource

object NoOpVehicleDisplaySource : VehicleDisplaySource {
    override val id: String = "null"

    override fun loadDisplay(query: VehicleDisplayQuery, networkId: String?, serviceAlertId: String?, direction: VehicleDirectionModel?): Single<VehicleDisplayModel> {
        // Each subscriber gets UnsupportedOperationException whatever the arguments, so callers
        // must handle the error path.
        return Single.error(UnsupportedOperationException())
    }
}
