package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

data class SearchPayload(
    val items: List<Any>,
    private val currentLocation: SelectNodeContract.NodeModel.CurrentLocation?,
) : SelectNodeBase() {

    // SelectNodeBase is Java: its getter is overridden as a function.
    override fun getCurrentLocation() = currentLocation

    /**
     * Labels the string "Search" rather than using the class name.
     */
    override fun toString(): String = "Search(items=$items, currentLocation=$currentLocation)"
}
