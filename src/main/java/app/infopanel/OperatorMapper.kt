package app.infopanel

import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract.SelectableTransitRoute

/**
 * The route lozenge list the info panel and disruptions screens hand their routes to;
 * RouteLozengeAdapter implements it.
 */
interface OperatorMapper {
    fun submitList(list: List<SelectableTransitRoute>?)
}
