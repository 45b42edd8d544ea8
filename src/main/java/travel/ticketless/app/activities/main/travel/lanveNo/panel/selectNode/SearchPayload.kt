package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

data class SearchPayload(
    val items: List<Any>,
    override val currentLocation: SelectNodeContract.NodeModel.CurrentLocation?,
) : SelectNodeBase() {

    /**
     * Labels the string "Search" rather than using the class name.
     */
    override fun toString(): String = "Search(items=$items, currentLocation=$currentLocation)"
}
