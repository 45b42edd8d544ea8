package mapmarker

/**
 * A tap on the map itself, away from any marker: clears the selection.
 */
object MapClickEvent : MapItem() {
    override fun toString(): String = "MapClickEvent"
}
