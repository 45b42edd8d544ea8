package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

/**
 * Failure state. Both the throwable and the current location may be null.
 */
internal data class ErrorState(
    val throwable: Throwable?,
    override val currentLocation: SelectNodeContract.NodeModel.CurrentLocation?
) : SelectNodeBase() {
    override fun toString() = "Error(throwable=$throwable, currentLocation=$currentLocation)"
}
