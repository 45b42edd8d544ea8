package app.maps

import com.google.android.gms.maps.model.Marker
import java.util.concurrent.CopyOnWriteArraySet
import mapmarker.MapItem

/**
 * The map's marker host: the map item each marker shows, and the orchestrator whose listeners hear
 * of a clicked marker's item. A marker click counts as handled only while an orchestrator is set.
 */
class MapClusterHost {
    var orchestrator: ItemClickOrchestrator? = null

    val markerManager = MarkerItems()

    /** The map item shown by each marker on the map. */
    class MarkerItems {
        val itemsByMarker = HashMap<Marker, MapItem>()
    }

    /** The listeners told of each clicked map item. */
    class ItemClickOrchestrator {
        val listeners = CopyOnWriteArraySet<ItemClickListener>()
    }

    fun interface ItemClickListener {
        /** The item is null when the clicked marker shows none. */
        fun onItemClicked(item: MapItem?)
    }
}
