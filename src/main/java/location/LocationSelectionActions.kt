package location

/**
 * The location selection screen's actions.
 */
interface LocationSelectionActions {
    /** Leaves the screen without choosing a location. */
    fun onBack()
}
