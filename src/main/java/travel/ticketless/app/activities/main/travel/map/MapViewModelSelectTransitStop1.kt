/*
 * Wraps the view model's selectTransitStop as a function object that takes one TransitStopModel.
 */
package travel.ticketless.app.activities.main.travel.map

import co.zenbevo.android.lib.transit_api.model.TransitStopModel

private class MapViewModelSelectTransitStop1(private val receiver: MapViewModel) : (TransitStopModel) -> Unit {
    override fun invoke(p1: TransitStopModel) {
        receiver.selectTransitStop(p1)
    }
}
