package travel.ticketless.app.ui.googleMap.manager

import android.content.Context
import app.map.marker.AddMarkerChange
import app.map.marker.DisplayedMarker2
import app.map.marker.RemoveMarkerChange
import app.map.marker.UpdateMarkerChange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mapsupport.toLatLng
import markerchange.MarkerChange

/**
 * The place manager's first draw path, as the first commit wrote it inside [GoogleMapPlaceManager]: a diff keyed by
 * item id into a cache of map markers, taken under the mutex, the changes only written to the cache, and the nearest
 * markers ordered by a plain distance in degrees. The manager now runs the same steps through its split pieces
 * (DisplayMarkersAction, RefreshMarkersAction, OnMapReadyAction, DrawMarkersAction, {Add,Update,Remove}MarkerAction.kt),
 * whose cache is keyed by DisplayedMarker2 and whose changes reach the orchestrator. Kept here unchanged, out of the
 * build, as GoogleMapTransitManagerInlinePath.kt keeps the transit manager's.
 */
internal class GoogleMapPlaceManagerInlinePath {
    internal suspend fun drawMarkers(markers: Collection<DisplayedMarker2>, zoom: Float, context: Context) {
        withContext(Dispatchers.Default) {
            mapReady.await()
            // The mutex serialises redraws launched from displayMarkers, refreshMarkers and
            // onMapReady, so one diff and its cache writes finish before the next begins.
            mutex.withLock {
                // A set makes the removal scan below a constant-time lookup per cached entry.
                val ids = markers.map { it.mapMarker.itemId }.toSet()
                val changes = ArrayList<MarkerChange>()

                // Markers that are no longer shown
                markerCache.filterKeys { it !in ids }.values.forEach { cached ->
                    (cached.info as? DisplayedMarker2)?.let { info -> changes.add(RemoveMarkerChange(info)) }
                }

                // Every incoming marker yields a change, even if it is unchanged, so icons and
                // anchors are recomputed for the new zoom. It is an update if already cached,
                // otherwise an add.
                markers.forEach { marker ->
                    val anchor = computeAnchors(marker.mapMarker, zoom)
                    val icon = createMarkerIcon(marker.mapMarker, zoom, context)
                    changes.add(
                        if (markerCache.containsKey(marker.mapMarker.itemId))
                            UpdateMarkerChange(marker, icon, anchor)
                        else
                            AddMarkerChange(marker, icon, anchor)
                    )
                }

                // Changes run in list order, so removals come before adds and updates. The
                // orchestrator is refreshed once after all of them.
                execute(changes)
            }
        }
    }

    private suspend fun addMarker(change: AddMarkerChange) {
        withContext(Dispatchers.Default) {
            markerCache[change.info.mapMarker.itemId] = toMarkerModel(change)
        }
    }

    private suspend fun removeMarker(change: RemoveMarkerChange) =
        withContext(Dispatchers.Default) {
            markerCache.remove(change.info.mapMarker.itemId)
        }

    private suspend fun updateMarker(change: UpdateMarkerChange) {
        withContext(Dispatchers.Default) {
            markerCache[change.info.mapMarker.itemId] = toMarkerModel(change)
        }
    }

    fun onMapReady(context: Context) {
        // Redraws whatever was cached while no map was attached, at the new map's zoom.
        val zoom = this.map.zoomOf
        scope.launch {
            drawMarkers(markerCache.values.mapNotNull { it.info as? DisplayedMarker2 }, zoom, context)
        }
    }

    fun displayMarkers(markers: Collection<DisplayedMarker2>, context: Context) {
        scope.launch {
            // Nearest markers to the visible centre are drawn first
            val ordered = if (position == null) markers else markers.sortedBy { marker ->
                val latLng = marker.mapMarker.location.toLatLng()
                // This is a plain distance in degrees with no longitude scaling, used only for
                // ordering. A marker 0.3 off in latitude and 0.4 off in longitude scores 0.5.
                Math.hypot(latLng.latitude - position.latitude, latLng.longitude - position.longitude)
            }
            drawMarkers(ordered, zoom, context)
        }
    }

    fun refreshMarkers(context: Context) {
        // Icons only depend on the zoom level, so redraw only when it changed
        if (lastZoom != zoom) {
            scope.launch {
                val cached = markerCache.values.mapNotNull { it.info as? DisplayedMarker2 }
                val ordered = if (position == null) cached else cached.sortedBy { marker ->
                    val latLng = marker.mapMarker.location.toLatLng()
                    Math.hypot(latLng.latitude - position.latitude, latLng.longitude - position.longitude)
                }
                drawMarkers(ordered, zoom, context)
            }
        }
    }
}
