/*
 * Routes values from map-related streams into MapViewModel state. Each instance is bound to one
 * branch by kind when it is built, so this one class can serve as the callback for many
 * subscriptions. The chosen branch casts the untyped argument to the type it expects. It then
 * either posts the value with postValue, pushes it into a subject or setter on one of owner's
 * services, or reports it to CrashReporting. If the emitted value does not match the type its kind
 * expects, the call throws ClassCastException.
 */
package app.map.layers

import tracking.AnalyticsContext
import app.config2.ClientConfigSource
import app.ui.support.RouteViewState
import app.ui.support.MapQueryAreaMapper
import app.util2.appContext
import co.zenbevo.android.lib.dvd.model.VehicleDisplayQuery
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import java.util.Optional
import app.transit.stops.StopListSync
import travel.ticketless.app.activities.main.travel.map.MapViewModel
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

/**
 * Any kind outside 0 to 15 falls into the else branch, which expects a Boolean.
 */
class MapEventHandler(val owner: MapViewModel, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val optional = p1 as Optional<*>
                // Only presence is passed on: a filled Optional posts true and an empty one posts
                // false.
                owner.loadingStateData.postValue(optional.isPresent)
            }
            1 -> {
                val value = p1 as Boolean
                (owner.tripPlannerService as RouteViewState).visibilitySubject.onNext(value)
            }
            2 -> {
                // This cast is unchecked: the element types are not checked here, so the list is
                // posted as it is.
                val list = p1 as List<Any>
                owner.vehiclesData.postValue(list)
            }
            3 -> {
                val value = p1 as Boolean
                owner.trafficData.postValue(value)
            }
            4 -> {
                val value = p1 as Boolean
                owner.vehiclesLayerData.postValue(value)
            }
            5 -> {
                val value = p1 as Boolean
                owner.vehicleRoutesLayerData.postValue(value)
            }
            6 -> {
                val value = p1 as Boolean
                owner.transitLayerData.postValue(value)
            }
            7 -> {
                val layers = p1 as String
                (owner.connectivityMonitor as AnalyticsContext).setUserProperty("enabled_map_layers", layers)
            }
            8 -> {
                val area = p1 as MapQueryArea
                val sync = owner.timetable
                // With no timetable sync the area is dropped. Otherwise it becomes a stop query
                // that uses the client from settingsHost.
                if (sync != null) {
                    val query = MapQueryAreaMapper.toStopQuery(
                        area,
                        (owner.settingsHost as ClientConfigSource).client
                    )
                    (sync as StopListSync).stopsSubject.onNext(query)
                }
            }
            9 -> {
                val area = p1 as MapQueryArea
                val feed = owner.tripPlannerService
                val box = VehicleDisplayQuery.BoundingBox(
                    area.minLatitude,
                    area.minLongitude,
                    area.maxLatitude,
                    area.maxLongitude,
                    null
                )
                (feed as RouteViewState).vehicleDisplay.setBoundingBox(box)
            }
            10 -> {
                // The cast is nullable, so a null area is posted as well.
                val area = p1 as MapQueryArea?
                owner.queryAreaData.postValue(area)
            }
            11 -> {
                val enabled = p1 as Boolean
                val state = owner.locationControlsState
                // Pairs the incoming flag with locationEnabled, read from settings at the moment
                // of the event.
                state.postValue(LocationControlsState(enabled, owner.settings.locationEnabled()))
            }
            12 -> {
                val error = p1 as Throwable
                // Kinds 12 to 14 behave the same. Kind 15 differs only in taking its context from
                // appContext().
                CrashReporting.reportError(owner.getApplication(), error, false)
            }
            13 -> {
                val error = p1 as Throwable
                CrashReporting.reportError(owner.getApplication(), error, false)
            }
            14 -> {
                val error = p1 as Throwable
                CrashReporting.reportError(owner.getApplication(), error, false)
            }
            15 -> {
                val error = p1 as Throwable
                CrashReporting.reportError(owner.appContext(), error, false)
            }
            else -> {
                val value = p1 as Boolean
                (owner.tripPlannerService as RouteViewState).vehicleDisplay.activeSubject.onNext(value)
            }
        }
    }
}
