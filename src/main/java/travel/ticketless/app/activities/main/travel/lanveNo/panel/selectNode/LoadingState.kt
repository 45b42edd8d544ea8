package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

/**
 * Loading state. currentLocation may be null, and toString prints it as Loading(...).
 */
internal data class LoadingState(
    private val currentLocation: SelectNodeContract.NodeModel.CurrentLocation?
) : SelectNodeBase() {
    // SelectNodeBase is Java: its getter is overridden as a function.
    override fun getCurrentLocation() = currentLocation

    override fun toString() = "Loading(currentLocation=$currentLocation)"
}
