package wiring

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator

/**
 * The renderer of one feed's cluster manager (GoogleMapOrchestrator.getClusterManager): markers are
 * drawn as clusters only while the map's zoom is below [maxZoom].
 */
class ConstructorMarker(
    val orchestrator: GoogleMapOrchestrator,
    context: Context,
    private val map: GoogleMap?,
    clusterManager: ClusterManager<MapMarker>
) : DefaultClusterRenderer<MapMarker>(context, map, clusterManager) {

    /** From this zoom on, every marker is drawn on its own. */
    var maxZoom: Int = 15

    /** The zoom when the clusters last changed (read on the main thread). */
    private var zoom: Float = 0f

    override fun onClustersChanged(clusters: Set<Cluster<MapMarker>>) {
        map?.let { zoom = it.cameraPosition.zoom }
        super.onClustersChanged(clusters)
    }

    override fun shouldRenderAsCluster(cluster: Cluster<MapMarker>): Boolean =
        zoom < maxZoom && super.shouldRenderAsCluster(cluster)

    /** A manager's marker (FeedMarker) is drawn with its own icon and anchor. */
    override fun onBeforeClusterItemRendered(item: MapMarker, markerOptions: MarkerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions)
        (item as? FeedMarker)?.let { feedMarker ->
            feedMarker.icon?.let { markerOptions.icon(it) }
            feedMarker.anchor?.let { markerOptions.anchor(it.first, it.second) }
        }
    }

    /** The drawn marker carries the manager's tag, which its click handlers read. */
    override fun onClusterItemRendered(clusterItem: MapMarker, marker: Marker) {
        super.onClusterItemRendered(clusterItem, marker)
        (clusterItem as? FeedMarker)?.let { marker.tag = it.tag }
    }

    /** An updated marker takes the new icon and anchor. */
    override fun onClusterItemUpdated(item: MapMarker, marker: Marker) {
        super.onClusterItemUpdated(item, marker)
        (item as? FeedMarker)?.let { feedMarker ->
            feedMarker.icon?.let { marker.setIcon(it) }
            feedMarker.anchor?.let { marker.setAnchor(it.first, it.second) }
        }
    }
}
