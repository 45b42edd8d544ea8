package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

/**
 * Idle state. currentLocation may be null, and toString prints it as Idle(...).
 */
internal data class IdleState(
    private val currentLocation: SelectNodeContract.NodeModel.CurrentLocation?
) : SelectNodeBase() {
    // SelectNodeBase is Java: its getter is overridden as a function.
    override fun getCurrentLocation() = currentLocation

    override fun toString() = "Idle(currentLocation=$currentLocation)"
}
