/*
 * A map item that wraps a place marker; equality and hash come from the marker's itemId.
 */
package mapmarker

data class Place(
    val mapMarker: PlaceMapMarker
) : MapItem() {
    override fun equals(other: Any?): Boolean {
        return this === other || other is Place && mapMarker == other.mapMarker
    }

    override fun hashCode(): Int {
        return mapMarker.hashCode()
    }
}
