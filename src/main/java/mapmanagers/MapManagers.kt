package mapmanagers

import app.map.marker.MapQueryAreaEmitter
import travel.ticketless.app.ui.googleMap.manager.GoogleMapTransitManager

/** The map layer that reports the visible area as a query (its throttled areas feed the view model). */
typealias AreaManager = MapQueryAreaEmitter

/** The map layer that shows the stop markers (its marker clicks feed the view model). */
typealias StopManager = GoogleMapTransitManager
