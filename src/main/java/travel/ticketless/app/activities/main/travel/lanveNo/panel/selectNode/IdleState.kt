package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

/**
 * Idle state. currentLocation may be null, and toString prints it as Idle(...).
 */
internal data class IdleState(
    override val currentLocation: SelectNodeContract.NodeModel.CurrentLocation?
) : SelectNodeBase() {
    override fun toString() = "Idle(currentLocation=$currentLocation)"
}
