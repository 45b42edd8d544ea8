package nodes

/** The list of places offered when picking a journey's origin or destination. */
interface NodeAdapter {
    /** Replaces the rows shown; an empty list clears them. */
    fun submitItems(items: List<Any>)
}
