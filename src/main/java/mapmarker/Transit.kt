/*
 * A map item that wraps a transit stop marker; equality and hash come from the marker's itemId.
 */
package mapmarker

data class Transit(
    val mapMarker: TransitMapMarker
) : MapItem() {
    override fun equals(other: Any?): Boolean {
        return this === other || other is Transit && mapMarker == other.mapMarker
    }

    override fun hashCode(): Int {
        return mapMarker.hashCode()
    }
}
