/*
 * A map item that wraps a custom location marker; equality and hash come from the marker's itemId.
 */
package mapmarker

data class CustomLocation(
    val mapMarker: CustomLocationMapMarker
) : MapItem() {
    override fun equals(other: Any?): Boolean {
        return this === other || other is CustomLocation && mapMarker == other.mapMarker
    }

    override fun hashCode(): Int {
        return mapMarker.hashCode()
    }
}
