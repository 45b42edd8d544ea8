package app.maps.events

/** Google Maps' marker, as the map managers and presenters name it. */
typealias MapMarker = com.google.android.gms.maps.model.Marker

/** Google Maps' marker icon, as the map managers and marker changes name it. */
typealias BitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptor
