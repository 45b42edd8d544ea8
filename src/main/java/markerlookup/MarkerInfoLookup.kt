package markerlookup

import app.maps.events.MapMarker

/** Finds the marker info (markers.MarkerInfo) of a map marker, or null. */
typealias MarkerInfoLookup = (MapMarker) -> Any?
