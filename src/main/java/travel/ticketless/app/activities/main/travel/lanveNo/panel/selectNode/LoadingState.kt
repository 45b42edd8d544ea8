package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

/**
 * Loading state. currentLocation may be null, and toString prints it as Loading(...).
 */
internal data class LoadingState(
    override val currentLocation: SelectNodeContract.NodeModel.CurrentLocation?
) : SelectNodeBase() {
    override fun toString() = "Loading(currentLocation=$currentLocation)"
}
