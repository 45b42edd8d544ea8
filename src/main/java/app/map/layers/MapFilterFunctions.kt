/*
 * Implements two RxJava function shapes on a single class. The three-argument apply folds three
 * flags and the vehicle filter setting into one Boolean. The one-argument apply picks by mode: 0
 * maps a list through the custom-location filters subject, 1 scales an area by 3.0, and any other
 * mode rebuilds vehicle markers whenever the selected vehicle changes.
 */
package app.map.layers

import app.settings.hasVehicleFilter
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import travel.ticketless.app.activities.main.travel.map.MapViewModel
import travel.ticketless.app.ui.googleMap.model.MapQueryArea
import app.tickets2.TaskDispatcher
import customlocations.CustomLocationFiltersUseCaseImpl
import org.koin.java.KoinJavaComponent
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationFiltersUseCase

internal class MapFilterFunctions(
    private val mapScreen: MapViewModel,
    private val mode: Int
) :
    Function<Any, Any>,
    Function3<Any, Any, Any, Any> {

    /**
     * True only when transit is off or all stops are filtered, and the vehicle filter is off or
     * vehicles are disabled. Example: transit on and stops not all filtered give false, whatever
     * the vehicle flags are.
     */
    override fun apply(vehiclesEnabled: Any, transitEnabled: Any, allStopsFiltered: Any): Boolean =
        ((!(transitEnabled as Boolean) || allStopsFiltered as Boolean) && (!mapScreen.settings.hasVehicleFilter() || !(vehiclesEnabled as Boolean)))

    override fun apply(vehicle: Any): Any {
        return when (mode) {

            0 -> {
                vehicle as List<Any>

                // the area's custom locations of the categories the map layers sheet shows, again on each switch
                val repository = KoinJavaComponent.get<CustomLocationFiltersUseCase>(CustomLocationFiltersUseCase::class.java) as CustomLocationFiltersUseCaseImpl
                repository.filtersSubject.map(TaskDispatcher(vehicle, 6, repository))
            }

            1 -> {
                val mapArea = vehicle as MapQueryArea

                MapViewModel.scaleArea(mapArea, 3.0)
            }

            else -> {
                vehicle as List<Any>

                // distinctUntilChanged drops repeated selections, so RouteListMapper mode 1 reruns
                // over the vehicle list only when the selection changes.
                mapScreen.transitStopSelector.observeUserLocations()
                    .map(RxFunctions.VEHICLE_TYPE_MAPPER)
                    .startWithItem(java.util.Optional.empty<Any>()) // no vehicle is selected until one is picked (the selection store starts empty)
                    .distinctUntilChanged()
                    .map(RouteListMapper(1, vehicle))
            }
        }
    }
}
