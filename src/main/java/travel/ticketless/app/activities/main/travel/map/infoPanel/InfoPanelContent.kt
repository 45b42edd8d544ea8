package travel.ticketless.app.activities.main.travel.map.infoPanel

/**
 * The info panel's content (InfoPanelContentFragment) as the screens inside it find it: the
 * arrivals list looks it up as its parent fragment or its activity.
 */
interface InfoPanelContent
