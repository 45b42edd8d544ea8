package wiring

import android.content.Context
import com.google.android.gms.maps.GoogleMap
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
}
