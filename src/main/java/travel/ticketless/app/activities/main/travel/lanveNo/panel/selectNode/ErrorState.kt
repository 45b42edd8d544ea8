package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

/**
 * Failure state. Both the throwable and the current location may be null.
 */
internal data class ErrorState(
    val throwable: Throwable?,
    private val currentLocation: SelectNodeContract.NodeModel.CurrentLocation?
) : SelectNodeBase() {
    // SelectNodeBase is Java: its getter is overridden as a function.
    override fun getCurrentLocation() = currentLocation

    override fun toString() = "Error(throwable=$throwable, currentLocation=$currentLocation)"
}
