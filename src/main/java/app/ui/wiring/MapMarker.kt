package app.ui.wiring

/** The map SDK's marker under the name the map code uses. */
typealias MapMarker = com.google.android.gms.maps.model.Marker
