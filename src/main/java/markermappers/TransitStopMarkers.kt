package markermappers

import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import mapmarker.TransitMapMarker

/** The travel map's marker of a stop that is not a favourite (app.map.layers.TransitStopListMerger). */
fun TransitStopModel.toMarker(selected: Boolean) =
    TransitMapMarker(primaryCode, type, location, false, selected, stopIndicator, bearing, icon)
