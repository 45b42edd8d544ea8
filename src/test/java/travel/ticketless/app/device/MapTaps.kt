package travel.ticketless.app.device

import app.map.marker.DisplayedMarker
import app.map.marker.DisplayedMarker2
import app.map.marker.DisplayedMarkerHolder
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import mapmarker.CustomLocationMapMarker
import mapmarker.PlaceMapMarker
import mapmarker.TransitMapMarker
import mapmarker.VehicleMarker
import markerstyles.DefaultScale
import travel.ticketless.app.activities.main.travel.map.MapFragment
import java.lang.reflect.Proxy

/**
 * Taps on the travel map's markers, handed on as Google Maps hands them (the map does not render under Robolectric, so
 * no marker is drawn): a marker drawn by one of the map's managers carries the tag that manager draws it with, and the
 * map's marker click listener (the GoogleMapOrchestrator) hands a tap on it to every manager's own onMarkerClick; a tap
 * on a marker's info window reaches every manager's onInfoWindowClick.
 */
object MapTaps {
    /**
     * The stop, custom location and place markers the travel map hands its managers, each as its id, its position and
     * the tag its manager draws it with.
     */
    fun markers(map: MapFragment): List<Triple<String, LatLng, Any>> =
        map.viewModel.transitStopsData.value.orEmpty().filterIsInstance<TransitMapMarker>().map {
            Triple(it.itemId, LatLng(it.location.latitude, it.location.longitude), DisplayedMarker(it, DefaultScale))
        } + map.viewModel.customLocationsData.value.orEmpty().filterIsInstance<CustomLocationMapMarker>().map {
            Triple(it.itemId, LatLng(it.location.latitude, it.location.longitude), DisplayedMarkerHolder(it, DefaultScale))
        } + map.viewModel.placeResultData.value.orEmpty().filterIsInstance<PlaceMapMarker>().map {
            Triple(it.itemId, LatLng(it.location.latitude, it.location.longitude), DisplayedMarker2(it, DefaultScale))
        }

    /** A tap on the marker whose id is [id] among [markers]. */
    fun tapMarker(map: MapFragment, id: String) {
        val (_, position, tag) = markers(map).first { it.first == id }
        map.googleMapOrchestrator.onMarkerClick(drawnMarker(tag, position))
    }

    /** A tap on the info window of the vehicle's marker (the vehicle manager tags its markers with their VehicleMarker). */
    fun tapInfoWindow(map: MapFragment, vehicle: VehicleMarker) {
        val marker = drawnMarker(vehicle, LatLng(vehicle.location!!.latitude, vehicle.location.longitude))
        map.googleMapOrchestrator.listeners.forEach { it.onInfoWindowClick(marker) }
    }

    /** A marker as the map hands it to its listeners: it reads [tag] and [position]; the rest reads as unset. */
    private fun drawnMarker(tag: Any, position: LatLng): Marker {
        // the marker's delegate (the map's side of the marker), whose type the maps library keeps to itself
        val delegate = Marker::class.java.constructors.single().parameterTypes.single()
        val proxy = Proxy.newProxyInstance(delegate.classLoader, arrayOf(delegate)) { self, method, args ->
            when (method.returnType) {
                IObjectWrapper::class.java -> ObjectWrapper.wrap(tag)
                LatLng::class.java -> position
                java.lang.Boolean.TYPE -> method.name == "equals" && args?.single() === self
                java.lang.Float.TYPE -> 0f
                Integer.TYPE -> System.identityHashCode(self)
                String::class.java -> if (method.name == "toString") "Marker($tag)" else null
                else -> null
            }
        }
        return Marker::class.java.constructors.single().newInstance(proxy) as Marker
    }
}
