/*
 * Routes Google Map callbacks to a set of MarkerListener objects and keeps one ClusterManager per
 * marker feed. configure must run first to supply the listeners and the setup block; onMapReady
 * then applies settings, creates the shared MarkerManager and hooks everything in. Markers are
 * added, updated and removed on the Default dispatcher under each algorithm's lock, while cluster
 * managers are created and reclustered on the Main dispatcher. Before onMapReady and after destroy
 * no cluster manager exists, so marker calls then do nothing.
 */
package travel.ticketless.app.ui.googleMap

import settings.ActionDispatcher
import android.content.Context
import android.os.RemoteException
import android.view.View
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.maps.android.collections.MarkerManager
import app.config2.ClientConfigSource
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerDragListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.android.gms.maps.model.Marker
import maputil.attach
import app.settings.AppSettingsProvider
import app.settings.isTransitEnabled
import wiring.ConstructorMarker
import app.ui.wiring.MapStateHandler as MapLifecycleListener
import wiring.MapMarker
import app.ui.wiring.MarkerListener

class GoogleMapOrchestrator(
    private val context: Context,
    private val preferences: AppSettingsProvider,
) : MapLifecycleListener,
    OnMapReadyCallback,
    InfoWindowAdapter,
    OnMapClickListener,
    OnCameraMoveStartedListener,
    OnMarkerDragListener,
    OnCameraIdleListener,
    OnMarkerClickListener,
    ClusterManager.OnClusterItemClickListener<MapMarker>,
    ClusterManager.OnClusterItemInfoWindowClickListener<MapMarker>,
    ClusterManager.OnClusterItemInfoWindowLongClickListener<MapMarker>,
    ClusterManager.OnClusterClickListener<MapMarker> {
    /**
     * Set at the end of onMapReady's setup and nulled by destroy, so the null-safe calls in
     * destroy do nothing on a second call.
     */
    var map: GoogleMap? = null

    /** Whether the map shows the my-location layer, kept also while no map is ready. */
    var myLocationEnabled: Boolean = false
    /**
     * Keyed by feed name, or "default" for a null feed; read from the Default dispatcher while
     * entries are written on Main.
     */
    private val clusterManagers: ConcurrentHashMap<String, ClusterManager<MapMarker>> = ConcurrentHashMap()
    /**
     * Iteration keeps insertion order and works on a snapshot, so a listener added during a
     * dispatch is first called on the next event; adding the same listener twice keeps one entry.
     */
    internal val listeners: CopyOnWriteArraySet<MarkerListener> = CopyOnWriteArraySet()
    /**
     * Unset until configure runs; onMapReady reads it, so a map arriving before configure throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var setupBlock: (GoogleMap) -> Unit
    /**
     * Read only in onMapReady, so a change after the map is ready has no effect on that map.
     */
    var liteMode = false
    /**
     * One MarkerManager shared by all cluster managers; non-null only between onMapReady and
     * destroy, and getClusterManager uses it as the sign that a map is ready.
     */
    private var clusterSetup: MarkerManager? = null

    /**
     * Repeated calls add more listeners and replace the setup block.
     */
    fun configure(managers: Set<MarkerListener>, context: Context, setup: (GoogleMap) -> Unit) {
        listeners.addAll(managers)
        setupBlock = setup
    }

    override fun onMapReady(map: GoogleMap) {
        // Applied before the setup block, which may set the layer itself from the permissions.
        map.isMyLocationEnabled = myLocationEnabled
        // Runs before the settings below, so the indoor flag set next overrides any indoor setting
        // made by the block.
        setupBlock(map)
        map.isIndoorEnabled = liteMode
        this.map = map
        // Created once the map is known; from here on getClusterManager can build managers.
        clusterSetup = MarkerManager(map)
        map.attach(ActionDispatcher(14, this))
        map.setOnMarkerClickListener(this)
        map.setOnCameraIdleListener(this)
        map.setOnMapClickListener(this)
        // Listeners are attached last, after the click and camera callbacks are registered.
        listeners.forEach { it.attach(map, this, context) }
    }

    override fun getInfoWindow(marker: Marker): View? {
        // The first listener in insertion order that returns a view wins; if all return null, the
        // map falls back to getInfoContents and then its default window.
        listeners.forEach { listener ->
            listener.getInfoWindow(marker)?.let { return it }
        }
        return null
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        clusterManagers.values.forEach { it.onMarkerClick(marker) }
        listeners.forEach { it.onMarkerClick(marker) }
        // Returning true consumes the click, so the map's default behaviour of centering on the
        // marker and opening its info window does not run.
        return true
    }

    override fun getInfoContents(marker: Marker): View? {
        listeners.forEach { feed ->
            feed.getInfoContents(marker)?.let { return it }
        }
        return null
    }

    override fun onCameraMoveStarted(reason: Int) {
        // 1 is the Maps SDK's gesture reason; camera moves started by code or the API are not
        // passed on.
        if (reason == 1) {
            listeners.forEach { it.onCameraGesture() }
        }
    }

    override fun onCameraIdle() {
        // Cluster managers run first so they can recluster for the new zoom before the listeners
        // react.
        clusterManagers.values.forEach { it.onCameraIdle() }
        listeners.forEach { it.onCameraIdle() }
    }

    override fun onMapClick(latLng: LatLng) {
        listeners.forEach { it.onMapClick(latLng) }
    }

    override fun onMarkerDragStart(marker: Marker) {
        // Each manager's marker collections see the drag start; the drag end goes only to the
        // listeners.
        clusterManagers.values.forEach { it.markerManager.onMarkerDragStart(marker) }
        listeners.forEach { it.onMarkerDragStart(marker) }
    }

    // Moves during a drag are not passed on.
    override fun onMarkerDrag(marker: Marker) {}

    override fun onMarkerDragEnd(marker: Marker) {
        listeners.forEach { it.onMarkerDragEnd(marker) }
    }

    /**
     * The clicked item's marker has already reached every listener through onMarkerClick, which
     * the map calls first; the click counts as consumed.
     */
    override fun onClusterItemClick(item: MapMarker): Boolean = true

    // Info window clicks reach the listeners through the renderer's callback (app.callbacks3.DispatchingCallback).
    override fun onClusterItemInfoWindowClick(item: MapMarker) {}

    override fun onClusterItemInfoWindowLongClick(item: MapMarker) {}

    /** A cluster click is left to the map (not consumed). */
    override fun onClusterClick(cluster: Cluster<MapMarker>): Boolean = false

    fun onLowMemory() {
        listeners.forEach { it.onLowMemory() }
    }

    /**
     * Listeners are destroyed first, then every feed's items are cleared under its lock and
     * reclustered so their markers are taken off the map before the map itself is cleared.
     */
    fun destroy() {
        listeners.forEach { it.destroy() }
        clusterManagers.values.forEach {
            val markers = it.algorithm
            markers.lock()
            try {
                markers.clearItems()
            } finally {
                markers.unlock()
            }
            it.cluster()
        }
        clusterManagers.clear()
        // With this null, getClusterManager returns null, so later add, update and cluster calls
        // do nothing.
        clusterSetup = null
        map?.isMyLocationEnabled = false
        map?.let {
            // Direct remote call on the underlying map delegate
            try {
                it.clear()
            } catch (e: RemoteException) {
                // Rethrown unchecked, so the caller is not forced to handle the checked
                // RemoteException.
                throw RuntimeRemoteException(e)
            }
        }
        map = null
    }

    /**
     * Moves a marker to the cluster manager of its feed, creating that manager if needed; nothing
     * here reclusters, so the change shows only after cluster(...). Example: a marker with feed
     * "a" held by the "default" manager fails updateItem on "a", is added to "a" and removed from
     * "default".
     */
    suspend fun updateMarker(marker: MapMarker) {
        withContext(Dispatchers.Default) {
            // Also returns early when no map is ready, since then no manager can be made.
            val manager = getClusterManager(marker.mapFeed) ?: return@withContext

            // Try an in-place update (remove + re-add) first
            val markers = manager.algorithm
            markers.lock()
            val handled = try {
                // Remove and re-add form one step, and the cached clusters are dropped only when
                // the marker was actually replaced. A false result means this manager does not
                // hold the marker.
                markers.updateItem(marker)
            } finally {
                markers.unlock()
            }
            if (handled) {
                return@withContext
            }

            // Not known to this manager yet: add it here and drop it from the others
            val target = manager.algorithm
            target.lock()
            try {
                target.addItem(marker)
            } finally {
                target.unlock()
            }

            (clusterManagers.values - manager).forEach { other ->
                val otherMarkers = other.algorithm
                otherMarkers.lock()
                try {
                    otherMarkers.removeItem(marker)
                } finally {
                    otherMarkers.unlock()
                }
            }
        }
    }

    /**
     * Removes from every manager whatever the marker's feed, so a marker held under an older feed
     * is still found; reclustering is left to cluster(...).
     */
    suspend fun removeMarker(marker: MapMarker) {
        withContext(Dispatchers.Default) {
            clusterManagers.values.forEach { manager ->
                val markers = manager.algorithm
                markers.lock()
                try {
                    markers.removeItem(marker)
                } finally {
                    markers.unlock()
                }
            }
        }
    }

    /**
     * Adds to the feed's manager, creating it if needed; does nothing before onMapReady or after
     * destroy, and reclustering is left to cluster(...).
     */
    suspend fun addMarker(marker: MapMarker) {
        withContext(Dispatchers.Default) {
            getClusterManager(marker.mapFeed)?.let { manager ->
                val markers = manager.algorithm
                markers.lock()
                try {
                    markers.addItem(marker)
                } finally {
                    markers.unlock()
                }
            }
        }
    }

    /**
     * With no feeds, every existing manager is reclustered; otherwise each named feed is
     * reclustered together with the default manager, creating either if missing. Example:
     * cluster("a", "b") runs a, default, b, default.
     */
    suspend fun cluster(vararg feeds: String) {
        withContext(Dispatchers.Main) {
            val feeds = feeds.takeIf { it.isNotEmpty() }
            if (feeds == null) {
                clusterManagers.values.forEach { it.cluster() }
                return@withContext
            }

            feeds.forEach {
                getClusterManager(it)?.cluster()
                getClusterManager(null)?.cluster()
            }
        }
    }

    /**
     * Runs wholly on Main with no suspension inside the block, so two callers cannot both create a
     * manager for one key. A feed literally named "default" shares the null-feed manager, and
     * whichever call creates it decides the renderer settings.
     */
    private suspend fun getClusterManager(feedKey: String?): ClusterManager<MapMarker>? {
        return withContext(Dispatchers.Main) {
            if (clusterSetup == null) return@withContext null
            val key = feedKey ?: "default"
            clusterManagers[key] ?: ClusterManager<MapMarker>(context, map, clusterSetup).also { clusterManager ->
                val renderer = ConstructorMarker(this@GoogleMapOrchestrator, context, map, clusterManager)
                if (feedKey == null) {
                    // The null feed's renderer, and that of a transit_ feed while transit is
                    // disabled in the client config, get maxZoom Int.MAX_VALUE; other feeds keep
                    // the renderer's own value.
                    renderer.maxZoom = Int.MAX_VALUE
                } else if (feedKey.startsWith("transit_")) {
                    // preferences must also be a ClientConfigSource here, or the cast throws
                    // ClassCastException.
                    val kmlFeedEnabled = (preferences as ClientConfigSource).client.isTransitEnabled()

                    if (!kmlFeedEnabled) {
                        renderer.maxZoom = Int.MAX_VALUE
                    }
                }

                // Detach the previous renderer and its marker collections, then attach the new
                // renderer with the manager's current handlers (onAdd runs before the handlers are
                // set on it) and cluster again
                clusterManager.setRenderer(renderer)

                // Route all cluster events to this orchestrator
                clusterManager.setOnClusterItemClickListener(this@GoogleMapOrchestrator)
                clusterManager.setOnClusterItemInfoWindowClickListener(this@GoogleMapOrchestrator)
                clusterManager.setOnClusterItemInfoWindowLongClickListener(this@GoogleMapOrchestrator)
                clusterManager.setOnClusterClickListener(this@GoogleMapOrchestrator)
                // Stored only after the renderer and all handlers are set, so the map never holds
                // a half-built manager.
                clusterManagers[key] = clusterManager
            }
        }
    }
}
