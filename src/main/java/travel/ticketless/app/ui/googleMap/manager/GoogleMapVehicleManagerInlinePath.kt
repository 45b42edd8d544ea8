/*
 * Turns each batch of vehicle markers into map operations and keeps pendingMarkers in step with
 * what is on the map. Inside a coroutine on job, a vehicle whose id is not yet in pendingMarkers
 * becomes an add and a known one an animated update, and the whole list goes to execute at once.
 * The add, update and remove helpers switch to the main dispatcher before touching the map. Add
 * stores the marker it gets back under its id, remove drops the entry, and update animates the
 * stored marker.
 */
package travel.ticketless.app.ui.googleMap.manager

import app.util2.BitmapDescriptorBridge
import app.util2.ClockAndCurveUtils
import app.ui.wiring.MapInteractionHandler as MapEventListener
import mapmanager.MapState
import app.alerts.ui.IconRenderer2
import markers.MapMarker
import app.map.marker.MapMarkerAdd
import app.map.marker.MapMarkerRemove
import app.map.marker.MapMarkerUpdate
import app.map.marker.MarkerBase
import app.ui.transitions.RouteMarkerView
import app.settings.AppSettingsProvider
import app.icons.IconTheme
import mapmarker.MapClickEvent
import mapmarker.Vehicle
import mapmarker.VehicleMarker
import co.zenbevo.android.lib.dvd.model.VehicleDisplayType
import co.zenbevo.android.lib.logging.logi
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import googlemap.GoogleMapWrapper
import io.reactivex.rxjava3.subjects.PublishSubject
import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import java.time.Clock
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/**
 * The vehicle manager's first draw path, as the first commit wrote it inside [GoogleMapVehicleManager]: a diff loop
 * that builds markers.MapMarker / MapMarkerUpdate with parameters those classes don't have (its batch then goes to the
 * manager's execute), its own add, update and remove wrappers, and an info anchor read from a setting that exists
 * nowhere. The manager now runs the same steps through its split pieces (GoogleMapVehicleManager{DisplayVehicles,AddMarker,UpdateMarker,RemoveMarker}.kt). Kept
 * here unchanged, out of the build, as app/dispatch4/SwitchLambdaCases.kt keeps SwitchLambda's unbuilt cases.
 */
internal class GoogleMapVehicleManagerInlinePath {
    /**
     * Worked out once, on first read: the centre anchor (0.5, 0.5) when the cached drawable
     * resource, read as a BitmapDescriptor, is null, and null otherwise.
     */
    internal val infoAnchorLazy = lazy {
        when (markerIconCache.drawableResource as BitmapDescriptor?) {
            null -> Pair(0.5f, 0.5f)
            else -> null
        }
    }

    fun displayVehicles(vehicles: Collection<VehicleMarker>, context: Context) {
        logi {
            "Received ${vehicles.size} vehicle markers"
        }
        // With vehicles hidden, the batch is still logged but builds no operations, so markers
        // already on the map stay where they are.
        if (!showVehicles) return

        job.launch {
            val updateQueue = ArrayList<MarkerBase>()

            // Nothing in this loop changes pendingMarkers, so an id that appears twice in one
            // batch and is not yet held gives two adds. Vehicles missing from the batch get no
            // remove here.
            for (v in vehicles) {
                // Markers already on the map are moved, new ones are added
                val found = pendingMarkers.containsKey(v.id)
                if (!found) {
                    // The icon is passed as a lambda that takes its context later, while updates
                    // build the icon at once from the given context. zIndex is 1 only for vehicles
                    // on the selected route, which draws them above the rest.
                    val marker = MapMarker(
                        id = v.id,
                        location = v.location,
                        icon = {
                            getVehicleIcon(v, it)
                        },
                        anchor = computeIconAnchor(v),
                        tappable = true,
                        enabled = computeMarkerAlpha(v),
                        flat = !v.billboard,
                        title = v.name,
                        info = computeInfoAnchor(v),
                        windowAdapter = this@GoogleMapVehicleManager,
                        data = v,
                        zIndex = if (selected && selectedRouteId == v.route) 1f else 0f,
                    )
                    updateQueue.add(
                        MapMarkerAdd(marker)
                    )
                } else {
                    updateQueue.add(
                        MapMarkerUpdate(
                            id = v.id,
                            animationDuration = animationDurationLazy.value.toInt(),
                            icon = getVehicleIcon(v, context),
                            anchor = computeIconAnchor(v),
                            title = v.name,
                            position = v.location,
                            rotationDegrees = v.bearing,
                            zIndex = if (selected && selectedRouteId == v.route) 1f else 0f,
                            data = v
                        )
                    )
                }
            }

            // Runs once per batch, after the loop, so an empty collection still hands execute an
            // empty list.
            execute(updateQueue)
        }
    }

    private suspend fun addMarker(add: MapMarkerAdd) {
        withContext(Dispatchers.Main) {
            // When there is no map host or no marker comes back, nothing is stored, and the next
            // batch tries to add that id again.
            mapHost?.addMarker(add.marker)?.let { pendingMarkers[add.marker.id] = it }
        }
    }

    private suspend fun updateMarker(update: MapMarkerUpdate): Animator? =
        withContext(Dispatchers.Main) {
            // An id that is missing, or held by something other than a Marker, gives null and no
            // animation.
            val marker = pendingMarkers[update.id] as? Marker ?: return@withContext null
            mapHost?.animateMarker(marker, update)
        }

    private suspend fun removeMarker(remove: MapMarkerRemove) {
        // The entry is dropped even when it is not a Marker. Only a Marker is also taken off the
        // map.
        withContext(Dispatchers.Main) {
            (pendingMarkers.remove(remove.id) as? Marker)?.remove()
        }
    }
}
