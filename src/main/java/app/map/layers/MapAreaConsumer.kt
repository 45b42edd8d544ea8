/*
 * Stores each incoming MapQueryArea on the view model: mode 0 sets queryArea and any other mode
 * sets selectedArea. A value of another type throws ClassCastException.
 */
package app.map.layers

import io.reactivex.rxjava3.functions.Consumer
import travel.ticketless.app.activities.main.travel.map.MapViewModel
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

internal class MapAreaConsumer(
    private val mapScreen: MapViewModel, private val mode: Int
) : Consumer<Any> {

    override fun accept(mapArea: Any) {
        when (mode) {

            0 -> {
                mapArea as MapQueryArea

                mapScreen.queryArea = mapArea
            }

            else -> {
                mapArea as MapQueryArea

                mapScreen.selectedArea = mapArea
            }
        }
    }
}
