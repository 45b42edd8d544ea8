/*
 * Serves as both an RxJava Function and a Predicate for map queries, with kind picking the branch.
 * Kind 0 scales an area. Kind 1 decides whether a new map area must be queried, comparing it to
 * owner.queryArea and returning an Optional. Kind 3 switches on preference state, and every other
 * kind, 2 included, maps route filters. The predicate ignores its input and depends only on
 * settings.
 */
package app.map.layers

import app.filter2.RouteFilterRepository
import app.geo.FilteredStopHeap
import app.util2.zoomLevelFor3dBuildings
import app.util2.zoomLevelStateThroughBuildings
import app.settings.hasMap
import app.settings.mustEmulateCalendar
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional
import optionals.toOptional
import travel.ticketless.app.activities.main.travel.map.MapViewModel
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

class VehicleQueryMapper(
    val owner: MapViewModel,
    val kind: Int
) : Function<Any, Any>, Predicate<Any> {

    override fun apply(p1: Any): Any {
        when (kind) {
            0 -> {
                val area = p1 as MapQueryArea
                // Passes factor 3.0 to scaleArea and returns its result unchanged.
                return MapViewModel.scaleArea(area, 3.0)
            }
            1 -> {
                val area = p1 as MapQueryArea
                val zoomLevel = area.zoomLevel
                val minZoom = owner.settings.zoomLevelStateThroughBuildings()
                val subject = owner.showCustomLocationsSubject
                // true when the area has to be queried again; below the minimum zoom the cache is cleared
                var needsUpdate = false
                // Below the minimum zoom the subject gets true and the cache is cleared. Because
                // needsUpdate stays false, the result is empty.
                if (zoomLevel < minZoom) {
                    subject.onNext(true)
                    owner.queryArea = null
                } else {
                    val cached = owner.queryArea
                    if (cached != null) {
                        val buildingsZoom = owner.settings.zoomLevelFor3dBuildings()
                        val cachedZoom = cached.zoomLevel
                        // The cache is widened by 2.0 when it was taken below
                        // zoomLevelFor3dBuildings() and by 1.3333333333333333 otherwise, so the
                        // tolerance depends on the cached zoom.
                        if (owner.isWithin(
                                area,
                                if (cachedZoom < buildingsZoom) MapViewModel.scaleArea(cached, 2.0)
                                else MapViewModel.scaleArea(cached, 1.3333333333333333)
                            )
                        ) {
                            val currentBuildingsZoom = owner.settings.zoomLevelFor3dBuildings()
                            // No update happens only when area and cache sit on the same side of
                            // that threshold. For example, with threshold 15, cached zoom 14 and
                            // new zoom 16, the new area crosses it and needs an update.
                            if (if (area.zoomLevel < currentBuildingsZoom) cachedZoom < owner.settings.zoomLevelFor3dBuildings()
                                else cachedZoom >= owner.settings.zoomLevelFor3dBuildings()
                            ) {
                                subject.onNext(false)
                            } else {
                                subject.onNext(false)
                                needsUpdate = true
                            }
                        } else {
                            subject.onNext(false)
                            needsUpdate = true
                        }
                    } else {
                        subject.onNext(false)
                        needsUpdate = true
                    }
                }
                // Nothing in this branch stores area into queryArea. When no update is needed,
                // eventData receives Unit and the caller gets an empty Optional.
                return if (needsUpdate) {
                    toOptional(area)
                } else {
                    owner.eventData.postValue(Unit)
                    Optional.empty<MapQueryArea>()
                }
            }
            3 -> {
                val vehicles = p1 as List<*>
                // switchMap drops the previous inner stream each time stateSubject emits.
                return owner.appPreferences.stateSubject.switchMap { FilteredStopHeap(2, vehicles).apply(it) as ObservableSource<Any> }
            }
            else -> {
                val list = p1 as List<*>
                // A new RouteFilterRepository is built on every call.
                val repository = RouteFilterRepository(owner.getApplication())
                val filter = FilteredStopHeap(4, list)
                return repository.routes.map(filter)
            }
        }
    }

    /**
     * Passes only when both hasMap and mustEmulateCalendar hold.
     */
    override fun test(p1: Any): Boolean
            = owner.settings.hasMap() && owner.settings.mustEmulateCalendar()

}
