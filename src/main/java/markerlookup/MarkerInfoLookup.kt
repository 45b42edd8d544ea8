package markerlookup

import com.google.android.gms.maps.model.Marker

/** Finds the marker info (markers.MarkerInfo) of a map marker, or null. */
typealias MarkerInfoLookup = (Marker) -> Any?
