package wiring

import com.google.maps.android.clustering.ClusterItem

/**
 * A marker the map orchestrator (GoogleMapOrchestrator) clusters: [mapFeed] names the feed whose
 * cluster manager holds it, null for the default one.
 */
interface MapMarker : ClusterItem {
    val mapFeed: String?
}
