package operatorlist

/**
 * Loaded with nothing to show, e.g. a filter that matches no operator.
 */
object LoadedState : ListState() {
    override fun toString(): String = "Loaded"
}
