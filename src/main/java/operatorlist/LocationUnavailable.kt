package operatorlist

/**
 * No location fix, so nearby operators can't be listed.
 */
object LocationUnavailable : ListState() {
    override fun toString(): String = "LocationUnavailable"
}
