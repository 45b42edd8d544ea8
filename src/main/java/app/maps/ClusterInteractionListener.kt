/*
 * Handles marker events for a MapClusterHost; type picks the branch taken in p. e resolves a
 * marker to a cluster through the host's clusterRegistry cache, adds the position of each StopItem
 * in the cluster to a builder that yields a LatLngBounds, and passes that bounds with 200 to the
 * cluster orchestrator's map.
 */
package app.maps

import app.markers.ItemSelectionListener
import app.markers.StopItem
import com.google.android.gms.maps.model.LatLngBounds
import db.j_2
import db.l
import travel.ticketless.app.ui.googleMap.ClusterOrchestrator

class ClusterInteractionListener(val owner: MapClusterHost, val type: Int) : db.f_2, db.h_2, db.e_2 {

    override fun c(marker: fb.e_2) {
        owner::class.java
    }

    override fun e(marker: fb.e_2): Boolean {
        val clusterOrchestrator: ClusterOrchestrator? = owner.clusterOrchestrator
        if (clusterOrchestrator != null) {
            val cluster = (owner.clusterRegistry.cache as HashMap<*, *>)[marker] as Md.a_2?
            if (cluster != null) {
                val builder = fb.d_2()
                // Every item must be a StopItem or the cast throws ClassCastException.
                val items: Collection<*> = cluster.a()
                for (item in items) {
                    builder.b((item as StopItem).position)
                }
                val latLngBounds: LatLngBounds? = builder.a()
                val map: j_2? = clusterOrchestrator.map
                if (map != null) {
                    map.c(l.c(latLngBounds, 200))
                }
            }
            // True whenever a cluster orchestrator exists, even if the marker has no cluster or
            // the map is null; false only without an orchestrator.
            return true
        }
        return false
    }

    override fun p(marker: fb.e_2) {
        when (type) {
            0 -> {
                val markerOrchestrator: ClusterOrchestrator? = owner.markerOrchestrator
                if (markerOrchestrator != null) {
                    // Type 0 looks the marker up as a StopItem in the marker registry cache, then
                    // walks the orchestrator's listeners.
                    val item = (owner.markerRegistry.cache as HashMap<*, *>)[marker] as StopItem?
                    for (listener: ItemSelectionListener in markerOrchestrator.listeners) {
                        listener::class.java
                    }
                }
            }
            else -> {
                owner::class.java
            }
        }
    }
}
