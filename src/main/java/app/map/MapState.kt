package app.map

import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel

/** The map's journey selection: the destination node picked, if any. */
data class MapState(val selectedDestination: NodeModel? = null)
