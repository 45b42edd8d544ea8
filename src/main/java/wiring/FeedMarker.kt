package wiring

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng

/**
 * The marker a map manager hands to GoogleMapOrchestrator's add, update and remove calls (its
 * toMapMarker): [id] identifies it, so an update or removal finds the marker added under the same
 * id; [mapFeed] names the feed whose cluster manager holds it, null for the default one.
 */
class FeedMarker(
    val id: String,
    private val position: LatLng,
    val icon: BitmapDescriptor?,
    val anchor: Pair<Float, Float>?,
    private val zIndex: Float?,
    override val mapFeed: String?,
    val tag: Any?,
) : MapMarker {
    override fun getPosition(): LatLng = position

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = zIndex

    override fun equals(other: Any?): Boolean = other is FeedMarker && other.id == id

    override fun hashCode(): Int = id.hashCode()
}
